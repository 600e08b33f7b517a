/*
 * Carries one income or expense line of a contract as a Serializable mutable bean with plain
 * accessors.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One income or expense line of a contract being signed.
 */
public class MySzListInfoBean implements Serializable {
    /**
     * The int type defaults to 0 and is set independently of the text typeId; nothing keeps the
     * two consistent.
     */
    private int type;
    private String typeId;
    /**
     * A primitive double, so an unset amount reads as 0.0 rather than as missing.
     */
    private double money;
    /**
     * The begin, end and predicted times are free strings with no parsing or order check.
     */
    private String beginTime;
    private String endTime;
    private String predictTime;
    private String desc;
    /**
     * Null until set; the getter returns the stored list, so edits through it change this line.
     */
    private List<DiscountBean> badi;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public List<DiscountBean> getBadi() {
        return badi;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setBadi(List<DiscountBean> badi) {
        this.badi = badi;
    }
}
