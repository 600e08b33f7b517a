/*
 * Holds one move-out line as text fields plus a list of pictures, with plain getters and setters
 * and no checks.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One income or expense line entered on the move-out screen.
 */
public class FyTuizuSZInfo implements Serializable {
    private String type;
    private String typeId;
    private String money;
    private String predictTime;
    private String desc;
    /**
     * picList is stored and returned by reference and starts as null. Because the class is
     * Serializable, serializing a line also serializes the list and each PictureUrlBean in it,
     * which fails unless they are serializable.
     */
    private List<PictureUrlBean> picList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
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

    public List<PictureUrlBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PictureUrlBean> picList) {
        this.picList = picList;
    }
}
