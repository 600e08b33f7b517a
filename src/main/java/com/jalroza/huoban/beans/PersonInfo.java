/*
 * Holds fifteen String fields with a plain getter and setter each and no other logic, and each
 * field is null until set. Every field is a String and the class implements Serializable, so Java
 * serialization can write an instance whole. Nothing here validates a value or relates one field
 * to another.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * The tenant or owner and the house a contract is being signed for, handed from screen to screen.
 */
public class PersonInfo implements Serializable {
    /**
     * A single text field; which of its values means which case is decided by the callers, not
     * here.
     */
    private String xinQianAndXuQian;
    private String heTongNum;
    private String dailiHetongNo;
    /**
     * Only the house id and address are kept here, as text, unlike OwnerContract, which holds a
     * whole HouseBean.
     */
    private String houseId;
    private String houseAddress;
    private String chengZuId;
    private String renterId;
    private String guId;
    private String name;
    private String phone;
    private String gender;
    /**
     * certificateType and sfzNo are stored apart and are never checked against each other here;
     * any format rule lives in the callers.
     */
    private String certificateType;
    private String sfzNo;
    /**
     * Both dates are plain strings; nothing here checks their format or that startTime comes
     * before daoqiTime.
     */
    private String startTime;
    /**
     * Spelled daoqiTime with a lower-case q, unlike daoQiTime in Pact and OwnerContract, so the
     * accessors differ too: getDaoqiTime here, getDaoQiTime there.
     */
    private String daoqiTime;

    public String getXinQianAndXuQian() {
        return xinQianAndXuQian;
    }

    public void setXinQianAndXuQian(String xinQianAndXuQian) {
        this.xinQianAndXuQian = xinQianAndXuQian;
    }

    public String getHeTongNum() {
        return heTongNum;
    }

    public void setHeTongNum(String heTongNum) {
        this.heTongNum = heTongNum;
    }

    public String getDailiHetongNo() {
        return dailiHetongNo;
    }

    public void setDailiHetongNo(String dailiHetongNo) {
        this.dailiHetongNo = dailiHetongNo;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getChengZuId() {
        return chengZuId;
    }

    public void setChengZuId(String chengZuId) {
        this.chengZuId = chengZuId;
    }

    public String getRenterId() {
        return renterId;
    }

    public void setRenterId(String renterId) {
        this.renterId = renterId;
    }

    public String getGuId() {
        return guId;
    }

    public void setGuId(String guId) {
        this.guId = guId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getSfzNo() {
        return sfzNo;
    }

    public void setSfzNo(String sfzNo) {
        this.sfzNo = sfzNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDaoqiTime() {
        return daoqiTime;
    }

    public void setDaoqiTime(String daoqiTime) {
        this.daoqiTime = daoqiTime;
    }
}
