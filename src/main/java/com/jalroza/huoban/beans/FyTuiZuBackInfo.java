/*
 * Holds one settlement line as five string fields, with plain getters and setters and no checks.
 * All fields start as null. Unlike FyTuizuSZInfo, this class does not implement Serializable.
 */
package com.jalroza.huoban.beans;

/**
 * One income or expense line settled when a tenant leaves.
 */
public class FyTuiZuBackInfo {
    /**
     * shouZhiType and moneyTypeId are independent strings, and nothing here validates either one.
     */
    private String shouZhiType;
    private String moneyTypeId;
    /**
     * money and predictTime are kept as text, so any sum or date handling must parse them and deal
     * with null or malformed values.
     */
    private String money;
    private String predictTime;
    private String desc;

    public String getShouZhiType() {
        return shouZhiType;
    }

    public void setShouZhiType(String shouZhiType) {
        this.shouZhiType = shouZhiType;
    }

    public String getMoneyTypeId() {
        return moneyTypeId;
    }

    public void setMoneyTypeId(String moneyTypeId) {
        this.moneyTypeId = moneyTypeId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPredictTime() {
        return predictTime;
    }

    public void setPredictTime(String predictTime) {
        this.predictTime = predictTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
