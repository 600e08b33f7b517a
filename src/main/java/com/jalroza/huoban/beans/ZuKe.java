/*
 * A Serializable holder for a tenant's id, name and phone. Each accessor reads or writes its field
 * unchecked, and all three fields are null until set.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * A tenant.
 */
public class ZuKe implements Serializable {
    private String id;
    private String zukeName;
    private String zukePhone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZukeName() {
        return zukeName;
    }

    public void setZukeName(String zukeName) {
        this.zukeName = zukeName;
    }

    public String getZukePhone() {
        return zukePhone;
    }

    public void setZukePhone(String zukePhone) {
        this.zukePhone = zukePhone;
    }
}
