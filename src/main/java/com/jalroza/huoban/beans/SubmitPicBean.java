package com.jalroza.huoban.beans;

/**
 * A photo of a loan application as it is submitted: its URL and its kind.
 */
public class SubmitPicBean {
    private String pic;
    private int type;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
