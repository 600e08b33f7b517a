/*
 * Holds one reservation record as a plain serializable bean, with every scalar value kept as a
 * String, including money and the contract counts, beside a nested HouseBean and two lists of
 * related objects. Each field starts null and changes only through its setter. Nothing is parsed,
 * checked or copied, so callers keep the lists they pass in and see any later changes made through
 * them. Because the class implements Serializable, Java serialization of an instance succeeds only
 * if the HouseBean, HouseDingFZR and PictureUrlBean objects it holds are serializable too.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

public class YuDingInFoBean implements Serializable{
    private String acceptDate;
    private String certificateType;
    /**
     * Both contract counts are Strings, so comparing them as text puts "10" before "9"; numeric
     * checks must parse them first.
     */
    private String contractMaxNum;
    private String contractNowNum;
    private String ct;
    private String ctId;
    private String depositIndentType;
    private String endtime;
    private String et;
    private String etId;
    private String gcid;
    /**
     * Returned as-is by getHouse, so changes made through that reference also show up through this
     * bean.
     */
    private HouseBean house;
    private String houseType;
    private String id;
    /**
     * The flags are Strings rather than booleans, which gives getters of the getIsX form, and any
     * test must compare text values.
     */
    private String isDelete;
    private String isUsed;
    /**
     * Stored as text, so any arithmetic needs the caller to parse it; an empty or non-numeric
     * value is not rejected here.
     */
    private String money;
    private String parenthouseId;
    private String remark;
    private String tbsId;
    private String zukeName;
    private String zukePayType;
    private String zukePhone;
    private String zukeSfz;
    private List<HouseDingFZR> HouseShoudingFzrList;
    /**
     * Stored and returned by reference with no default, so code that iterates it must handle a
     * null list.
     */
    private List<PictureUrlBean> picList;

    public List<PictureUrlBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PictureUrlBean> picList) {
        this.picList = picList;
    }

    public String getZukePhone() {
        return zukePhone;
    }

    public void setZukePhone(String zukePhone) {
        this.zukePhone = zukePhone;
    }

    public String getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptDate(String acceptDate) {
        this.acceptDate = acceptDate;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getContractMaxNum() {
        return contractMaxNum;
    }

    public void setContractMaxNum(String contractMaxNum) {
        this.contractMaxNum = contractMaxNum;
    }

    public String getContractNowNum() {
        return contractNowNum;
    }

    public void setContractNowNum(String contractNowNum) {
        this.contractNowNum = contractNowNum;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getCtId() {
        return ctId;
    }

    public void setCtId(String ctId) {
        this.ctId = ctId;
    }

    public String getDepositIndentType() {
        return depositIndentType;
    }

    public void setDepositIndentType(String depositIndentType) {
        this.depositIndentType = depositIndentType;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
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

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(String isUsed) {
        this.isUsed = isUsed;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getParenthouseId() {
        return parenthouseId;
    }

    public void setParenthouseId(String parenthouseId) {
        this.parenthouseId = parenthouseId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTbsId() {
        return tbsId;
    }

    public void setTbsId(String tbsId) {
        this.tbsId = tbsId;
    }

    public String getZukeName() {
        return zukeName;
    }

    public void setZukeName(String zukeName) {
        this.zukeName = zukeName;
    }

    public String getZukePayType() {
        return zukePayType;
    }

    public void setZukePayType(String zukePayType) {
        this.zukePayType = zukePayType;
    }

    public String getZukeSfz() {
        return zukeSfz;
    }

    public void setZukeSfz(String zukeSfz) {
        this.zukeSfz = zukeSfz;
    }

    public HouseBean getHouse() {
        return house;
    }

    public void setHouse(HouseBean house) {
        this.house = house;
    }


    public List<HouseDingFZR> getHouseShoudingFzrList() {
        return HouseShoudingFzrList;
    }

    public void setHouseShoudingFzrList(List<HouseDingFZR> houseShoudingFzrList) {
        // The parameter differs from the field only in the case of its first letter, so this plain
        // assignment reaches the field without needing this.
        HouseShoudingFzrList = houseShoudingFzrList;
    }
}
