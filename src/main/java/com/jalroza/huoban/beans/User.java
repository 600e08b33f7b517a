/*
 * Holds one user's record as a mutable bean: dozens of String fields, two Department references, a
 * Role, a Permission list and an int operatorType, each reached through a plain getter and setter
 * pair. No method validates, converts or links fields. A setter stores exactly what it gets and
 * the matching getter hands it back, so null, empty or malformed values pass through unchanged.
 * Every field starts null except operatorType, which starts at 1.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that id, and streams written with the earlier shape then
 * fail to deserialize with InvalidClassException.
 */
public class User implements Serializable {
    /**
     * Its accessors are getfAddress and setfAddress, with a lowercase f, which the JavaBeans
     * Introspector maps to the property name fAddress. Renaming them getFAddress would yield
     * FAddress instead, because a name whose first two letters are capitals keeps its case.
     */
    private String fAddress;
    private String id;
    /**
     * lat and lon are Strings, so this class never parses them; code that needs numbers must
     * convert them and cope with null or unparsable text itself.
     */
    private String lat;
    private String lon;
    private String phone;
    private String qq;
    private String nickName;
    private String token;
    private String pic;
    private String msn;
    private String rongyunToken;
    private String gender;
    private String grade;
    /**
     * Kept as a String with no default, so an unset status reads as null rather than as any value;
     * grade, checkStatus and becomeStatus behave the same way.
     */
    private String status;
    private String remark;
    /**
     * ip is plain text with no address parsing, so any form the caller passes is stored exactly as
     * given.
     */
    private String ip;
    private String handleId;
    private String birthday;
    private String idNumber;
    private String userLevelId;
    private String email;
    private String bankCard;
    private String bankNumber;
    private String openBank;
    private String bankCardName;
    private String accountPwd;
    private String accountName;
    private String developId;
    private String gcid;
    private String zhaoPinRen;
    private String inductionTime;
    private String weixin;
    private String instancyUserName;
    private String instancyUserPhone;
    private String instancyUserRelation;
    private String et;
    private String etId;
    private String becomeStatus;
    private String becomeTime;
    private String ifTooRuZhi;
    private String zhuJiao;
    private String jieShaoRen;
    private String wenhuacd;
    private String ct;
    private String ctId;
    private String lastDepartment;
    /**
     * department and dptm are two separate Department references with their own accessors. Setting
     * one leaves the other untouched, so a caller that fills only one will read null from the
     * other.
     */
    private Department department;
    /**
     * When a User is written with ObjectOutputStream, role, both Department fields and
     * systemResourcesList with its elements are written too. Each must be Serializable or null,
     * otherwise writeObject throws NotSerializableException.
     */
    private Role role;
    private String mountTime;
    private String suSheName;
    private String ifSuShe;
    private String handleMan;
    /**
     * The setter stores the caller's list itself and the getter returns that same reference, so
     * adding to or removing from either side changes this user's list. An unset list reads as
     * null, not empty.
     */
    private List<Permission> systemResourcesList;
    private String surcess;
    private String employeeNum;
    private String companyCityId;
    private String companyName;
    private String companyCityName;
    private String bizUserId;
    private String checkStatus;
    /**
     * The only field with a non-null default: a newly constructed User reports 1 until
     * setOperatorType runs. As a primitive it can never be null, unlike every other field.
     */
    private  int operatorType=1;
    private Department dptm;


    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCompanyCityName() {
        return companyCityName;
    }

    public void setCompanyCityName(String companyCityName) {
        this.companyCityName = companyCityName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyCityId() {
        return companyCityId;
    }

    public void setCompanyCityId(String companyCityId) {
        this.companyCityId = companyCityId;
    }

    public String getEmployeeNum() {
        return employeeNum;
    }

    public void setEmployeeNum(String employeeNum) {
        this.employeeNum = employeeNum;
    }

    public String getEtId() {
        return etId;
    }

    public void setEtId(String etId) {
        this.etId = etId;
    }

    public String getBecomeTime() {
        return becomeTime;
    }

    public void setBecomeTime(String becomeTime) {
        this.becomeTime = becomeTime;
    }


    public String getMsn() {
        return msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }


    public String getJieShaoRen() {
        return jieShaoRen;
    }

    public void setJieShaoRen(String jieShaoRen) {
        this.jieShaoRen = jieShaoRen;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLastDepartment() {
        return lastDepartment;
    }

    public void setLastDepartment(String lastDepartment) {
        this.lastDepartment = lastDepartment;
    }

    public String getZhuJiao() {
        return zhuJiao;
    }

    public void setZhuJiao(String zhuJiao) {
        this.zhuJiao = zhuJiao;
    }

    public String getIfSuShe() {
        return ifSuShe;
    }

    public void setIfSuShe(String ifSuShe) {
        this.ifSuShe = ifSuShe;
    }

    public String getSurcess() {
        return surcess;
    }

    public void setSurcess(String surcess) {
        this.surcess = surcess;
    }

    public String getId() {
        return id;
    }

    /**
     * Any String is accepted, null and empty included; no format or uniqueness check is made on
     * the id here.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getfAddress() {
        return fAddress;
    }

    public void setfAddress(String fAddress) {
        this.fAddress = fAddress;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getInductionTime() {
        return inductionTime;
    }

    public void setInductionTime(String inductionTime) {
        this.inductionTime = inductionTime;
    }


    /**
     * Returns the dptm reference, not department, so the two Department getters can return
     * different objects, or one null and one not.
     */
    public Department getDptm() {
        return dptm;
    }

    public void setDptm(Department dptm) {
        this.dptm = dptm;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public String getBecomeStatus() {
        return becomeStatus;
    }

    public void setBecomeStatus(String becomeStatus) {
        this.becomeStatus = becomeStatus;
    }


    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getZhaoPinRen() {
        return zhaoPinRen;
    }

    public void setZhaoPinRen(String zhaoPinRen) {
        this.zhaoPinRen = zhaoPinRen;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getMountTime() {
        return mountTime;
    }

    public void setMountTime(String mountTime) {
        this.mountTime = mountTime;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIfTooRuZhi() {
        return ifTooRuZhi;
    }

    public void setIfTooRuZhi(String ifTooRuZhi) {
        this.ifTooRuZhi = ifTooRuZhi;
    }

    public String getHandleMan() {
        return handleMan;
    }

    public void setHandleMan(String handleMan) {
        this.handleMan = handleMan;
    }

    /**
     * birthday is a String rather than a date type, so its format is whatever the setter received
     * and no date arithmetic happens here.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCtId() {
        return ctId;
    }

    public void setCtId(String ctId) {
        this.ctId = ctId;
    }

    public Role getRole() {
        return role;
    }

    /**
     * Stores the Role reference itself, so later changes made through the caller's Role object
     * show up through getRole.
     */
    public void setRole(Role role) {
        this.role = role;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getAccountPwd() {
        return accountPwd;
    }

    public void setAccountPwd(String accountPwd) {
        this.accountPwd = accountPwd;
    }

    public String getWenhuacd() {
        return wenhuacd;
    }

    public void setWenhuacd(String wenhuacd) {
        this.wenhuacd = wenhuacd;
    }

    public String getInstancyUserName() {
        return instancyUserName;
    }

    public void setInstancyUserName(String instancyUserName) {
        this.instancyUserName = instancyUserName;
    }

    public String getInstancyUserPhone() {
        return instancyUserPhone;
    }

    public void setInstancyUserPhone(String instancyUserPhone) {
        this.instancyUserPhone = instancyUserPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserLevelId() {
        return userLevelId;
    }

    /**
     * The level id is a String, so numeric-looking ids compare as text, where "10" sorts before
     * "9".
     */
    public void setUserLevelId(String userLevelId) {
        this.userLevelId = userLevelId;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getSuSheName() {
        return suSheName;
    }

    public void setSuSheName(String suSheName) {
        this.suSheName = suSheName;
    }

    public String getInstancyUserRelation() {
        return instancyUserRelation;
    }

    public void setInstancyUserRelation(String instancyUserRelation) {
        this.instancyUserRelation = instancyUserRelation;
    }

    public String getDevelopId() {
        return developId;
    }

    public void setDevelopId(String developId) {
        this.developId = developId;
    }

    public String getToken() {
        return token;
    }

    /**
     * Replaces the stored token outright; rongyunToken is a separate field that this setter does
     * not touch.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getRongyunToken() {
        return rongyunToken;
    }

    public void setRongyunToken(String rongyunToken) {
        this.rongyunToken = rongyunToken;
    }

    public String getHandleId() {
        return handleId;
    }

    public void setHandleId(String handleId) {
        this.handleId = handleId;
    }

    public List<Permission> getSystemResourcesList() {
        return systemResourcesList;
    }

    public void setSystemResourcesList(List<Permission> systemResourcesList) {
        this.systemResourcesList = systemResourcesList;
    }


    public Department getDepartment() {
        return department;
    }

    /**
     * Only department changes here; dptm keeps whatever setDptm last stored.
     */
    public void setDepartment(Department department) {
        this.department = department;
    }

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    /**
     * Reads 1 on a newly constructed User, because the field initializer runs as part of
     * construction.
     */
    public int getOperatorType() {
        return operatorType;
    }

    /**
     * Accepts any int, zero and negatives included, and enforces no range.
     */
    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }
}
