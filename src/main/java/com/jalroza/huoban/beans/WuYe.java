/*
 * Holds one record tied to a compact by compactId and compactType, with article and meter detail
 * text, a comment, delivery time and type, several identifier fields and a list of PictureUrlBean
 * pictures. Every field starts null, and each accessor stores or returns the value as given. The
 * time and type strings are never parsed here.
 */
package com.jalroza.huoban.beans;

import java.util.List;

public class WuYe {
    private String compactId;
    private String id;
    private String compactType;
    /**
     * Both detail fields keep the spelling Detaile, which their getters and setters repeat, so the
     * JavaBeans Introspector derives articlesDetaile and meterDetaile as property names.
     */
    private String articlesDetaile;
    private String meterDetaile;
    private String comment;
    /**
     * Kept as text, so ordering or comparing delivery times needs parsing outside this class.
     */
    private String deliveryTime;
    private String deliveryType;
    private String etId;
    private String et;
    private String ctId;
    private String ct;
    private String gcid;
    /**
     * byA, byB and byC are three independent String slots with identical accessors, and nothing in
     * this class gives them different rules.
     */
    private String byA;
    private String byB;
    private String byC;
    /**
     * Starts null, not empty, so code iterating getPicList must handle null. The setter keeps the
     * caller's list reference and the getter returns it, so edits made through either side are
     * shared.
     */
    private List<PictureUrlBean> picList;

    public List<PictureUrlBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PictureUrlBean> picList) {
        this.picList = picList;
    }

    public String getCtId() {
        return ctId;
    }

    public void setCtId(String ctId) {
        this.ctId = ctId;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getEtId() {
        return etId;
    }

    public void setEtId(String etId) {
        this.etId = etId;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getByB() {
        return byB;
    }

    public void setByB(String byB) {
        this.byB = byB;
    }

    public String getByA() {
        return byA;
    }

    public void setByA(String byA) {
        this.byA = byA;
    }

    public String getByC() {
        return byC;
    }

    public void setByC(String byC) {
        this.byC = byC;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getMeterDetaile() {
        return meterDetaile;
    }

    public void setMeterDetaile(String meterDetaile) {
        this.meterDetaile = meterDetaile;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompactId() {
        return compactId;
    }

    public void setCompactId(String compactId) {
        this.compactId = compactId;
    }

    public String getCompactType() {
        return compactType;
    }

    public void setCompactType(String compactType) {
        this.compactType = compactType;
    }

    public String getArticlesDetaile() {
        return articlesDetaile;
    }

    public void setArticlesDetaile(String articlesDetaile) {
        this.articlesDetaile = articlesDetaile;
    }
}
