/*
 * Serializable data holder for one record's fields (shi, wei, ting, hetongNo, zujin and the rest),
 * its picture list and one nested HouseShouding object. It only stores and returns values, all
 * plain Strings apart from the list and the nested object, with no validation or parsing.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

public class AppointBean implements Serializable {

    private String shi;
    private String wei;
    private String ting;
    private String hetongNo;
    private String fangNo;
    private String zujin;
    private String quyuCName;
    /**
     * isShared and isJizhong are text flags; nothing here limits them to particular values.
     */
    private String isShared;
    private String louNo;
    private String men;
    private String fangjianName;
    private String isJizhong;
    /**
     * The getter returns this list itself and the setter keeps the caller's reference, so both
     * sides share one mutable list; it is null until set.
     */
    private List<PictureUrlBean> picList;
    /**
     * Serializing this bean also serializes houseShouding, so a non-null HouseShouding must be
     * Serializable, or writeObject throws NotSerializableException.
     */
    private HouseShouding houseShouding;


    public String getIsJizhong() {
        return isJizhong;
    }

    public void setIsJizhong(String isJizhong) {
        this.isJizhong = isJizhong;
    }

    public String getIsShared() {
        return isShared;
    }

    public void setIsShared(String isShared) {
        this.isShared = isShared;
    }

    public String getTing() {
        return ting;
    }

    public void setTing(String ting) {
        this.ting = ting;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getWei() {
        return wei;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public String getHetongNo() {
        return hetongNo;
    }

    public void setHetongNo(String hetongNo) {
        this.hetongNo = hetongNo;
    }

    public String getFangNo() {
        return fangNo;
    }

    public void setFangNo(String fangNo) {
        this.fangNo = fangNo;
    }

    public String getZujin() {
        return zujin;
    }

    public void setZujin(String zujin) {
        this.zujin = zujin;
    }

    public List<PictureUrlBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PictureUrlBean> picList) {
        this.picList = picList;
    }


    public String getQuyuCName() {
        return quyuCName;
    }

    public void setQuyuCName(String quyuCName) {
        this.quyuCName = quyuCName;
    }

    public String getLouNo() {
        return louNo;
    }

    public void setLouNo(String louNo) {
        this.louNo = louNo;
    }

    public String getMen() {
        return men;
    }

    public void setMen(String men) {
        this.men = men;
    }


    public String getFangjianName() {
        return fangjianName;
    }

    public void setFangjianName(String fangjianName) {
        this.fangjianName = fangjianName;
    }

    public HouseShouding getHouseShouding() {
        return houseShouding;
    }

    public void setHouseShouding(HouseShouding houseShouding) {
        this.houseShouding = houseShouding;
    }
}
