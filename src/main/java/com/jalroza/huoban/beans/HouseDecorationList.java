/*
 * Holds one decoration item: its own text fields plus a nested worker, a nested house and a list
 * of pictures, with plain getters and setters and no logic. Because the class is Serializable,
 * serializing an item also writes the GongrenBean, the HouseBean and every picture in picList. All
 * of them must therefore be serializable. HouseFit keeps a list of these items.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One decoration item of a house, with its worker.
 */
public class HouseDecorationList implements Serializable {
    private String id;
    private String gcid;
    private String name;
    private String decorationStatus;
    /**
     * beginTime, endTime, finishTime and checkTime are four separate text fields. Nothing here
     * orders them or checks that one comes after another.
     */
    private String beginTime;
    private String endTime;
    private String finishTime;
    private String checkTime;
    /**
     * predictMoney and isSettlement are strings, so amounts must be parsed and the settlement
     * state compared as text. getIsSettlement is named after the field as it stands.
     */
    private String predictMoney;
    private String isSettlement;
    private String comment;
    private GongrenBean worker;
    /**
     * houseId holds a full HouseBean object, not a string. The id itself is reached through
     * getHouseId().getId(), after a null check.
     */
    private HouseBean houseId;
    private List<PictureUrlBean> picList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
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

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public GongrenBean getWorker() {
        return worker;
    }

    public void setWorker(GongrenBean worker) {
        this.worker = worker;
    }

    public HouseBean getHouseId() {
        return houseId;
    }

    public void setHouseId(HouseBean houseId) {
        this.houseId = houseId;
    }

    public List<PictureUrlBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PictureUrlBean> picList) {
        this.picList = picList;
    }
}
