/*
 * Holds one decoration item to be saved: id, name, status, dates, expected cost, settlement flag,
 * worker, comment, gcid and photos, all stored as given through plain accessors.
 */
package com.jalroza.huoban.beans;

import java.util.List;

/**
 * One decoration item as it is sent to be saved.
 */
public class DecorationList {
    /**
     * The bean never fills in id itself, so it stays null until a caller sets it.
     */
    private String id;
    private String name;
    private String decorationStatus;
    private String beginTime;
    private String endTime;
    /**
     * The expected cost is kept as text, with no parsing or rounding.
     */
    private String predictMoney;
    /**
     * The settlement flag is a string, and the class does not define which values mean settled.
     */
    private String isSettlement;
    /**
     * Only the worker's id is held here, not a worker object.
     */
    private String workerId;
    private String comment;
    private String gcid;
    /**
     * The list is null until set, and the setter keeps the caller's list object rather than a
     * copy, so later changes to that list show up here.
     */
    private List<PictureUrlBean> picList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDecorationStatus() {
        return decorationStatus;
    }

    public void setDecorationStatus(String decorationStatus) {
        this.decorationStatus = decorationStatus;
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

    public String getPredictMoney() {
        return predictMoney;
    }

    public void setPredictMoney(String predictMoney) {
        this.predictMoney = predictMoney;
    }

    public String getIsSettlement() {
        return isSettlement;
    }

    public void setIsSettlement(String isSettlement) {
        this.isSettlement = isSettlement;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public List<PictureUrlBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PictureUrlBean> picList) {
        this.picList = picList;
    }
}
