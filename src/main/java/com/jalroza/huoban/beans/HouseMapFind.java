/*
 * Holds one map cluster: area ids and a name as text, two nested AreaCircleBean values, a position
 * and a house count. It has plain getters and setters and no logic.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * A map cluster of houses: an area with its position and the number of houses in it.
 */
public class HouseMapFind implements Serializable {
    private String quyuAId;
    private String quyuBId;
    private String quyuCName;
    /**
     * district and quyu are both AreaCircleBean objects. Serializing a cluster serializes them
     * too, so they must be serializable.
     */
    private AreaCircleBean district;
    private AreaCircleBean quyu;
    /**
     * lat, lng and houseNum are strings. Placing the cluster or showing its count requires parsing
     * them first and handling null or non-numeric text.
     */
    private String lat;
    private String lng;
    private String houseNum;

    public String getQuyuAId() {
        return quyuAId;
    }

    public void setQuyuAId(String quyuAId) {
        this.quyuAId = quyuAId;
    }

    public String getQuyuBId() {
        return quyuBId;
    }

    public void setQuyuBId(String quyuBId) {
        this.quyuBId = quyuBId;
    }

    public String getQuyuCName() {
        return quyuCName;
    }

    public void setQuyuCName(String quyuCName) {
        this.quyuCName = quyuCName;
    }

    public AreaCircleBean getDistrict() {
        return district;
    }

    public void setDistrict(AreaCircleBean district) {
        this.district = district;
    }

    public AreaCircleBean getQuyu() {
        return quyu;
    }

    public void setQuyu(AreaCircleBean quyu) {
        this.quyu = quyu;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }
}
