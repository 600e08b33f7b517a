/*
 * Keeps a reservation deposit's id and tenant details as a Serializable mutable bean of String
 * fields, each null until set.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * The deposit of a reservation that a tenant contract is signed from.
 */
public class IncomeDeposit implements Serializable {
    /**
     * Text id with no format check; an unset one is null.
     */
    private String id;
    private String zukeName;
    private String zukePhone;
    /**
     * Stored as given, with no length or format validation.
     */
    private String zukeSFZ;
    private String remark;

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

    public String getZukeSFZ() {
        return zukeSFZ;
    }

    public void setZukeSFZ(String zukeSFZ) {
        this.zukeSFZ = zukeSFZ;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
