/*
 * Holds one member entry (an int icon value, a name and a position) with plain accessors. The
 * fields have package access, so code in this package can bypass the accessors.
 */
package com.jalroza.huoban.beans;

public class MembersAllBean {
    //头像
    int membersicon;
    //member名字
    String membersname;
    //位置
    String position;

    public int getMembersicon() {
        return membersicon;
    }

    public void setMembersicon(int membersicon) {
        this.membersicon = membersicon;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getMembersname() {
        return membersname;
    }

    public void setMembersname(String membersname) {
        this.membersname = membersname;
    }
}
