/*
 * Holds one cost entry in two parallel sets of String fields, plus fuKuanType, all with plain
 * accessors and no logic. One set is feiYong money, description and type id; the other is t_fy
 * describe, money, payment and type. It implements Serializable.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

public class MyCostBean implements  Serializable{
    private String feiYongMoney;
    private String feiYongDesc;
    private String feiYongTypeId;

    /**
     * The t_fy fields are separate from the feiYong ones. Setting one set leaves the other null
     * until set, so callers read whichever set their source filled.
     */
    private String t_fy_describe;
    private String t_fy_money;
    private String t_fy_payment;
    private String t_fy_type;



    public String getT_fy_type() {
        return t_fy_type;
    }

    public void setT_fy_type(String t_fy_type) {
        this.t_fy_type = t_fy_type;
    }

    public String getT_fy_payment() {
        return t_fy_payment;
    }

    public void setT_fy_payment(String t_fy_payment) {
        this.t_fy_payment = t_fy_payment;
    }

    public String getT_fy_money() {
        return t_fy_money;
    }

    public void setT_fy_money(String t_fy_money) {
        this.t_fy_money = t_fy_money;
    }

    public String getT_fy_describe() {
        return t_fy_describe;
    }

    public void setT_fy_describe(String t_fy_describe) {
        this.t_fy_describe = t_fy_describe;
    }

    /**
     * Declared among the accessors; its position has no effect, and it is not linked to
     * t_fy_payment.
     */
    private String fuKuanType;

    public String getFuKuanType() {
        return fuKuanType;
    }

    public void setFuKuanType(String fuKuanType) {
        this.fuKuanType = fuKuanType;
    }

    public String getFeiYongTypeId() {
        return feiYongTypeId;
    }

    public void setFeiYongTypeId(String feiYongTypeId) {
        this.feiYongTypeId = feiYongTypeId;
    }

    public String getFeiYongMoney() {
        return feiYongMoney;
    }

    public void setFeiYongMoney(String feiYongMoney) {
        this.feiYongMoney = feiYongMoney;
    }

    public String getFeiYongDesc() {
        return feiYongDesc;
    }

    public void setFeiYongDesc(String feiYongDesc) {
        this.feiYongDesc = feiYongDesc;
    }
}
