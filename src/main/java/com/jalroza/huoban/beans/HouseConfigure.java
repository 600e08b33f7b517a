/*
 * Holds one configuration item as string fields plus an int pic, with plain getters and setters
 * and no logic.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * One item of a room's configuration (furniture, appliance...) with its state and the icon shown
 * for it.
 */
public class HouseConfigure implements Serializable {
    private String id;
    private String peiZhiKey;
    private String guishuType;
    /**
     * count is a string, so a quantity must be parsed before use and may be null.
     */
    private String count;
    private String status;
    private String wpbz;
    /**
     * pic is a primitive int, so an item whose icon was never set holds 0, not null. Code that
     * reads it has to treat 0 as unset.
     */
    private int pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPeiZhiKey() {
        return peiZhiKey;
    }

    public void setPeiZhiKey(String peiZhiKey) {
        this.peiZhiKey = peiZhiKey;
    }

    public String getGuishuType() {
        return guishuType;
    }

    public void setGuishuType(String guishuType) {
        this.guishuType = guishuType;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWpbz() {
        return wpbz;
    }

    public void setWpbz(String wpbz) {
        this.wpbz = wpbz;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
}
