/*
 * Serializable record holding a house's listing attributes together with owner and follow-up data.
 * cityId, quId and shangquanId are AreaCircleBean objects, several lookup-style fields are
 * DictionaryBean objects, followMan and houseRenterTypeId are Person objects, and every other
 * field is a string. Each field has a plain getter and setter that store and return references as
 * given, with no validation, parsing or derived values. Fields are declared in several places
 * between the accessors, which Java permits, and each starts as null. Serializing an instance also
 * serializes its nested AreaCircleBean, DictionaryBean and Person values.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

public class ResourceOwnerBean implements Serializable {

    private String gcid;
    private String ct;
    private String et;
    private String cc;
    private String id;
    private String shiNo;
    private String houseChu;
    private String houseRemark;
    private String houseZuMoney;
    private String sheshi;
    /**
     * cityId is an AreaCircleBean object, not an id string, and so are quId and shangquanId.
     * Callers read their values through those objects.
     */
    private AreaCircleBean cityId;
    private String jiaotong;
    private AreaCircleBean quId;
    private String danNo;
    private String houseTerm;
    private AreaCircleBean shangquanId;
    /**
     * houseZuqiId, houseSourceId, houseLeaseTypeId, houseDecorationDegree and sourceType are
     * DictionaryBean objects. houseFukuanTypeId further down is a plain string, so the two kinds
     * must be read differently.
     */
    private DictionaryBean houseZuqiId;
    private String floorNo;
    private String allFloorNo;
    private DictionaryBean houseSourceId;
    /**
     * houseRenterTypeId is typed Person, and houseRenterType is a separate string field. Setting
     * one leaves the other unchanged.
     */
    private Person houseRenterTypeId;
    /**
     * ownerName and ownerPhone are stored here independently of ownerInformationId. Setting the id
     * does not fill in the name or phone, and the reverse is also true.
     */
    private String ownerName;
    private String ownerPhone;
    /**
     * minArea/maxArea and minCt/maxCt are kept as strings, so range checks need parsing first: as
     * text "100" sorts before "20", but parsed 100 is greater than 20. Nothing here checks that a
     * minimum is below its maximum.
     */
    private String minArea;
    private String maxArea;
    private String houseWei;
    private String floowCount;
    private String minCt;
    private String maxCt;
    private String houseArea;
    private String houseRenterType;
    private DictionaryBean houseLeaseTypeId;
    private String houseLookType;
    private DictionaryBean houseDecorationDegree;
    private String houseDeliver;
    private String houseShareLease;
    private String houseTing;
    private String houseTai;
    private String ownerInformationId;
    /**
     * folloContent, followStatus, followType, followTime and followMan are set separately.
     * Recording a follow-up means calling each setter needed, and any that is not called stays
     * null.
     */
    private String folloContent;
    private String followStatus;
    private String houseShi;
    private String buildingNo;
    private DictionaryBean sourceType;




    public AreaCircleBean getCityId() {
        return cityId;
    }

    public void setCityId(AreaCircleBean cityId) {
        this.cityId = cityId;
    }

    public DictionaryBean getHouseLeaseTypeId() {
        return houseLeaseTypeId;
    }

    public void setHouseLeaseTypeId(DictionaryBean houseLeaseTypeId) {
        this.houseLeaseTypeId = houseLeaseTypeId;
    }

    public AreaCircleBean getShangquanId() {
        return shangquanId;
    }

    public void setShangquanId(AreaCircleBean shangquanId) {
        this.shangquanId = shangquanId;
    }

    public DictionaryBean getSourceType() {
        return sourceType;
    }

    public void setSourceType(DictionaryBean sourceType) {
        this.sourceType = sourceType;
    }

    public DictionaryBean getHouseDecorationDegree() {
        return houseDecorationDegree;
    }

    public void setHouseDecorationDegree(DictionaryBean houseDecorationDegree) {
        this.houseDecorationDegree = houseDecorationDegree;
    }

    private Person followMan;

    public Person getFollowMan() {
        return followMan;
    }

    public void setFollowMan(Person followMan) {
        this.followMan = followMan;
    }

    public Person getHouseRenterTypeId() {
        return houseRenterTypeId;
    }

    public void setHouseRenterTypeId(Person houseRenterTypeId) {
        this.houseRenterTypeId = houseRenterTypeId;
    }

    public DictionaryBean getHouseSourceId() {
        return houseSourceId;
    }

    public void setHouseSourceId(DictionaryBean houseSourceId) {
        this.houseSourceId = houseSourceId;
    }

    public AreaCircleBean getQuId() {
        return quId;
    }

    public void setQuId(AreaCircleBean quId) {
        this.quId = quId;
    }

    public DictionaryBean getHouseZuqiId() {
        return houseZuqiId;
    }

    public void setHouseZuqiId(DictionaryBean houseZuqiId) {
        this.houseZuqiId = houseZuqiId;
    }

    public String getEtId() {
        return etId;
    }

    public void setEtId(String etId) {
        this.etId = etId;
    }

    private String etId;
    private String xiaoquName;

    /**
     * Stored as plain text. getHouseFukuanTypeId returns that string without any lookup into a
     * DictionaryBean.
     */
    private String houseFukuanTypeId;

    private String huXing;

    public String getHuXing() {
        return huXing;
    }

    public void setHuXing(String huXing) {
        this.huXing = huXing;
    }

    /**
     * houseZuMoney and houseYaMoney are strings, so adding them needs parsing: new
     * BigDecimal("3000").add(new BigDecimal("3000")) gives 6000. Using + on the strings instead
     * concatenates them to "30003000".
     */
    public String getHouseZuMoney() {
        return houseZuMoney;
    }

    public void setHouseZuMoney(String houseZuMoney) {
        this.houseZuMoney = houseZuMoney;
    }

    public String getHouseChu() {
        return houseChu;
    }

    public void setHouseChu(String houseChu) {
        this.houseChu = houseChu;
    }

    public String getHouseShi() {
        return houseShi;
    }

    public void setHouseShi(String houseShi) {
        this.houseShi = houseShi;
    }
    public String getShiNo() {
        return shiNo;
    }

    public void setShiNo(String shiNo) {
        this.shiNo = shiNo;
    }

    public String getOwnerInformationId() {
        return ownerInformationId;
    }

    public void setOwnerInformationId(String ownerInformationId) {
        this.ownerInformationId = ownerInformationId;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDanNo() {
        return danNo;
    }

    public void setDanNo(String danNo) {
        this.danNo = danNo;
    }

    public String getMinArea() {
        return minArea;
    }

    public void setMinArea(String minArea) {
        this.minArea = minArea;
    }

    public String getHouseShareLease() {
        return houseShareLease;
    }

    public void setHouseShareLease(String houseShareLease) {
        this.houseShareLease = houseShareLease;
    }

    public String getJiaotong() {
        return jiaotong;
    }

    public void setJiaotong(String jiaotong) {
        this.jiaotong = jiaotong;
    }

    public String getSheshi() {
        return sheshi;
    }

    public void setSheshi(String sheshi) {
        this.sheshi = sheshi;
    }


    public String getHouseYaMoney() {
        return houseYaMoney;
    }

    public void setHouseYaMoney(String houseYaMoney) {
        this.houseYaMoney = houseYaMoney;
    }

    public String getHouseTai() {
        return houseTai;
    }

    public void setHouseTai(String houseTai) {
        this.houseTai = houseTai;
    }

    private String houseYaMoney;

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public String getFollowType() {
        return followType;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    private String followType;
    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public String getHouseTerm() {
        return houseTerm;
    }

    public void setHouseTerm(String houseTerm) {
        this.houseTerm = houseTerm;
    }

    public String getHouseTing() {
        return houseTing;
    }

    public void setHouseTing(String houseTing) {
        this.houseTing = houseTing;
    }

    private String followTime;
    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    /**
     * floorNo and allFloorNo are independent strings. Nothing compares them, so a floorNo higher
     * than allFloorNo is accepted.
     */
    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public String getCtId() {
        return ctId;
    }

    public void setCtId(String ctId) {
        this.ctId = ctId;
    }

    private String ctId;
    /**
     * houseId is distinct from id. Each has its own accessors, and neither is filled from the
     * other.
     */
    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    private String houseId;


    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public String getAllFloorNo() {
        return allFloorNo;
    }

    public void setAllFloorNo(String allFloorNo) {
        this.allFloorNo = allFloorNo;
    }

    public String getFolloContent() {
        return folloContent;
    }

    public void setFolloContent(String folloContent) {
        this.folloContent = folloContent;
    }

    public String getMinCt() {
        return minCt;
    }

    public void setMinCt(String minCt) {
        this.minCt = minCt;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getMaxArea() {
        return maxArea;
    }

    public void setMaxArea(String maxArea) {
        this.maxArea = maxArea;
    }

    /**
     * The coordinates are strings and need Double.parseDouble before any distance math. That call
     * throws NumberFormatException on empty text and NullPointerException on null.
     */
    public String getXiaoquLat() {
        return xiaoquLat;
    }

    public void setXiaoquLat(String xiaoquLat) {
        this.xiaoquLat = xiaoquLat;
    }

    public String getMaxCt() {
        return maxCt;
    }

    public void setMaxCt(String maxCt) {
        this.maxCt = maxCt;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getHouseRenterType() {
        return houseRenterType;
    }

    public void setHouseRenterType(String houseRenterType) {
        this.houseRenterType = houseRenterType;
    }

    public String getHouseFukuanTypeId() {
        return houseFukuanTypeId;
    }

    public void setHouseFukuanTypeId(String houseFukuanTypeId) {
        this.houseFukuanTypeId = houseFukuanTypeId;
    }

    public String getHouseLookType() {
        return houseLookType;
    }

    public void setHouseLookType(String houseLookType) {
        this.houseLookType = houseLookType;
    }
    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getXiaoquName() {
        return xiaoquName;
    }

    public void setXiaoquName(String xiaoquName) {
        this.xiaoquName = xiaoquName;
    }

    private String xiaoquLat;


    public String getHouseWei() {
        return houseWei;
    }

    public void setHouseWei(String houseWei) {
        this.houseWei = houseWei;
    }

    public String getXiaoquLng() {
        return xiaoquLng;
    }

    public void setXiaoquLng(String xiaoquLng) {
        this.xiaoquLng = xiaoquLng;
    }
    private String xiaoquLng;

    /**
     * isDelete is a string, not a boolean, and it starts as null. Checks should compare text and
     * handle null before calling equals on the value.
     */
    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    private String isDelete;
    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }
    public String getHouseRemark() {
        return houseRemark;
    }

    public void setHouseRemark(String houseRemark) {
        this.houseRemark = houseRemark;
    }
    public String getHouseDeliver() {
        return houseDeliver;
    }

    public void setHouseDeliver(String houseDeliver) {
        this.houseDeliver = houseDeliver;
    }

    /**
     * Returns the value as stored. No counting happens here, so it changes only when setFloowCount
     * is called.
     */
    public String getFloowCount() {
        return floowCount;
    }

    public void setFloowCount(String floowCount) {
        this.floowCount = floowCount;
    }

}
