/*
 * Describes one meter record tied to a property. It holds its ids (record, house, parent house,
 * project, creator and updater), meter number and brand, and the user's number, name and phone. It
 * also holds wiring and smart-meter type codes, capacity, balance, total use, price and price
 * mode, status flags and a base number. Every value is a String with a plain getter and setter.
 * Codes such as intelligenceType, priceStatus and meterStatus are kept as text, so callers compare
 * them with equals against the values listed on each field. It implements Serializable with no
 * serialVersionUID declared, so changing the fields changes the derived one.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

public class Meter implements Serializable {
    /**
     * 物业Id
     */
    private String biaoshihouseId;
    /**
     * 创建人id
     */
    private String ctId;
    /**
     * 物业房间id
     */
    private String houseId;
    /**
     * 表编号・编码
     */
    private String id;
    /**
     * 工程id
     */
    private String gcid;
    /**
     * 父节点的物业房间id
     */
    private String parentHouseId;
    /**
     * 表号
     */
    private String meterNo;
    /**
     * 用户编号
     */
    private String userno;
    /**
     * 电表品牌
     */
    private String brand;
    /**
     * 用户手机
     */
    private String userPhone;
    /**
     * 1为直插型,0为互感器型
     */
    private String type;
    /**
     * 容量
     */
    private String capacity;
    /**
     * 智能表类型
     * 0非智能表
     * 1智能表
     * 2预付费
     */
    private String intelligenceType;
    /**
     * 智能表余额
     */
    private String balance;
    /**
     * 用电总量
     */
    private String powerTotal;
    /**
     * 单价
     */
    private String price;
    /**
     * 价格模式
     * 0,统一计价
     * 1,峰平低计价
     */
    private String priceStatus;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 更新人
     */
    private String et;
    /**
     * 更新时间
     */
    private String ctRecordTime;
    /**
     * 表记录状态
     * 1,正常
     * -1,解绑
     */
    private String meterStatus;
    private String ct;
    /*
    是否删除
     */
    private String isDelete;
    /**
     * 电表类型(单相、单表、三相)
     */
    private String meterType;
    /**
     * 记录状态
     */
    private String recordStatus;
    /**
     * 名称
     */
    private String name;
    /**
     * 0：直插式 1：互感器式
     */
    private String countType;

    /**
     * 基数
     */
    private String baseNumber;

    /**
     * Three house-level ids sit side by side: biaoshihouseId, houseId and parentHouseId, each
     * documented differently on its field. None is derived from another here.
     */
    public String getBiaoshihouseId() {
        return biaoshihouseId;
    }

    public void setBiaoshihouseId(String biaoshihouseId) {
        this.biaoshihouseId = biaoshihouseId;
    }

    public String getCtId() {
        return ctId;
    }

    public void setCtId(String ctId) {
        this.ctId = ctId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getEtId() {
        return etId;
    }

    public void setEtId(String etId) {
        this.etId = etId;
    }

    /**
     * Declared among the accessors rather than with the other fields; in Java its position does
     * not change behavior.
     */
    private String etId;

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * The type field's comment gives 1 for the direct-plug kind and 0 for the transformer kind,
     * while countType's comment gives the reverse, so a value from one cannot be copied to the
     * other unchanged.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    /**
     * Returns the code as text ("0", "1" or "2" per the field comment) or null if unset; no check
     * limits it to those values.
     */
    public String getIntelligenceType() {
        return intelligenceType;
    }

    public void setIntelligenceType(String intelligenceType) {
        this.intelligenceType = intelligenceType;
    }

    /**
     * balance, powerTotal and price are text, so any arithmetic on them needs parsing that copes
     * with null and non-numeric input.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPowerTotal() {
        return powerTotal;
    }

    public void setPowerTotal(String powerTotal) {
        this.powerTotal = powerTotal;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getParentHouseId() {
        return parentHouseId;
    }

    public void setParentHouseId(String parentHouseId) {
        this.parentHouseId = parentHouseId;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getUserno() {
        return userno;
    }

    public void setUserno(String userno) {
        this.userno = userno;
    }

    /**
     * price is one String whichever mode is set; nothing here holds separate peak, flat and valley
     * prices.
     */
    public String getPriceStatus() {
        return priceStatus;
    }

    public void setPriceStatus(String priceStatus) {
        this.priceStatus = priceStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    /**
     * meterStatus uses "1" and "-1" as text, so compare with equals; recordStatus and isDelete are
     * separate flags with no values defined here.
     */
    public String getMeterStatus() {
        return meterStatus;
    }

    public void setMeterStatus(String meterStatus) {
        this.meterStatus = meterStatus;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }
    //房间id
    private String biaoshiroomId;

    /**
     * biaoshiroomId is declared beside its accessors near the end and is independent of houseId
     * and biaoshihouseId.
     */
    public String getBiaoshiroomId() {
        return biaoshiroomId;
    }

    public void setBiaoshiroomId(String biaoshiroomId) {
        this.biaoshiroomId = biaoshiroomId;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountType() {
        return countType;
    }

    public void setCountType(String countType) {
        this.countType = countType;
    }

    public String getCtRecordTime() {
        return ctRecordTime;
    }

    public void setCtRecordTime(String ctRecordTime) {
        this.ctRecordTime = ctRecordTime;
    }

    /**
     * baseNumber is text like the other readings and is not combined with powerTotal in this
     * class.
     */
    public String getBaseNumber() {
        return baseNumber;
    }

    public void setBaseNumber(String baseNumber) {
        this.baseNumber = baseNumber;
    }
}
