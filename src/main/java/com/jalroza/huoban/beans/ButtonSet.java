package com.jalroza.huoban.beans;

/**
 * One button of the "mine" grid: its key (cname), its label (name) and its icon.
 */
public class ButtonSet {
    private String cname;
    private String name;
    private int drawable;

    public ButtonSet(String cname, String name, int drawable) {
        this.cname = cname;
        this.name = name;
        this.drawable = drawable;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
