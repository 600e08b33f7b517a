/*
 * Wraps one int icon value with plain accessors; it reads 0 until set.
 */
package com.jalroza.huoban.beans;

public class MembersIconBean {
    int membersicon;
    public int getMembersicon() {
        return membersicon;
    }

    public void setMembersicon(int membersicon) {
        this.membersicon = membersicon;
    }

}
