/*
 * Holds one message as seven String fields with plain getters and setters; nothing is parsed or
 * derived, and each field is null until set.
 */
package com.jalroza.huoban.beans;

/**
 * One message of the battlefield report, with its likes.
 */
public class Report {
    private String id;
    private String msg;
    private String ct;
    /**
     * isGood is text rather than a boolean and goodCount is text rather than a number, so changing
     * the count means parsing it, adjusting it and storing it back, and nothing here keeps the two
     * fields in step.
     */
    private String isGood;
    private String goodCount;
    private String districtName;
    private String townName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getIsGood() {
        return isGood;
    }

    public void setIsGood(String isGood) {
        this.isGood = isGood;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(String goodCount) {
        this.goodCount = goodCount;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }
}
