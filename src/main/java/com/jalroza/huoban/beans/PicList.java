/*
 * Serializable holder for six String fields with plain accessors. Despite its name it holds a
 * single record rather than a list, and every field stays null until set.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

public class PicList implements Serializable {

    private String ct;

    private String describe;
    private String hid;
    private String hpid;
    /**
     * mpic and pic are separate strings, so setting one leaves the other unchanged.
     */
    private String mpic;
    private String pic;

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getHpid() {
        return hpid;
    }

    public void setHpid(String hpid) {
        this.hpid = hpid;
    }

    public String getMpic() {
        return mpic;
    }

    public void setMpic(String mpic) {
        this.mpic = mpic;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
