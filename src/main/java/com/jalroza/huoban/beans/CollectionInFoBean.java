/*
 * Holds the full details of one collection reminder: amount, type, house, dates, payer,
 * description, note, creation data and photos. The nested objects are a DictionaryBean, a
 * HouseBean and a Person. Every field is stored as set through plain accessors, with no checks.
 */
package com.jalroza.huoban.beans;

import java.util.List;

/**
 * Details of one collection reminder.
 */
public class CollectionInFoBean {
    private String id;
    private String money;
    /**
     * typeId is a whole DictionaryBean rather than an id string, like the field of the same name
     * in BalanceListBean.
     */
    private DictionaryBean typeId;
    private HouseBean house;
    /**
     * predictTime, beginTime and endTime are all strings, and no ordering among them is enforced.
     */
    private String predictTime;
    private String beginTime;
    private String endTime;
    private String payerName;
    private String payerPhone;
    private String desc;
    private String note;
    /**
     * ctId holds a whole Person object rather than an id string, while ct next to it is a plain
     * string.
     */
    private String ct;
    private Person ctId;
    /**
     * Unlike the other picture lists in these beans, this one holds plain strings rather than
     * PictureUrlBean objects. Code that reads picList from this bean must not expect
     * PictureUrlBean elements.
     */
    private List<String> picList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public DictionaryBean getTypeId() {
        return typeId;
    }

    public void setTypeId(DictionaryBean typeId) {
        this.typeId = typeId;
    }

    public HouseBean getHouse() {
        return house;
    }

    public void setHouse(HouseBean house) {
        this.house = house;
    }

    public String getPredictTime() {
        return predictTime;
    }

    public void setPredictTime(String predictTime) {
        this.predictTime = predictTime;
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

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPayerPhone() {
        return payerPhone;
    }

    public void setPayerPhone(String payerPhone) {
        this.payerPhone = payerPhone;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public Person getCtId() {
        return ctId;
    }

    public void setCtId(Person ctId) {
        this.ctId = ctId;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }
}
