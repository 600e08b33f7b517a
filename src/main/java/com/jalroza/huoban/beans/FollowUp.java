/*
 * Serializable record of one follow-up entry that holds ids for a house, a renter, a department
 * and a person, along with its content, an optional reminder and audit fields. All fields are
 * Strings except followTypeObj, which is a DictionaryBean, and every accessor stores or returns
 * its field with no conversion.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * 跟进实体类
 */
public class FollowUp implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM computes one from the class structure, and any
     * field change breaks reading older serialized copies.
     */
    private String address;
    private String ct;
    private String ctId;
    private String departmentId;
    private String departmentName;
    private String et;
    private String etId;
    private String followContent;
    private String followPerson;
    private String followPersonId;
    /**
     * followType holds a String while followTypeObj holds a DictionaryBean; the two are set
     * separately and nothing here keeps them consistent.
     */
    private String followType;
    /**
     * Java serialization of a FollowUp also writes this object, so it fails with
     * NotSerializableException unless DictionaryBean is serializable or the field is null.
     */
    private DictionaryBean followTypeObj;
    private String gCId;
    private String houseId;
    private String id;
    /**
     * Flags such as isDelete and isRemind are Strings rather than booleans, so callers compare
     * text values, and the class accepts any string, including null.
     */
    private String isDelete;
    private String isRemind;
    /**
     * processState is free text here, and no set of allowed states is enforced.
     */
    private String processState;
    private String remindContent;
    /**
     * remindTime and seeTime are kept as unparsed Strings, so their format depends on whoever sets
     * them.
     */
    private String remindTime;
    private String renterInfoId;
    private String seeTime;

    public DictionaryBean getFollowTypeObj() {
        return followTypeObj;
    }

    public void setFollowTypeObj(DictionaryBean followTypeObj) {
        this.followTypeObj = followTypeObj;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getCtId() {
        return ctId;
    }

    public void setCtId(String ctId) {
        this.ctId = ctId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getProcessState() {
        return processState;
    }

    public void setProcessState(String processState) {
        this.processState = processState;
    }

    public String getEtId() {
        return etId;
    }

    public void setEtId(String etId) {
        this.etId = etId;
    }

    public String getFollowType() {
        return followType;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getFollowPersonId() {
        return followPersonId;
    }

    public void setFollowPersonId(String followPersonId) {
        this.followPersonId = followPersonId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getRemindContent() {
        return remindContent;
    }

    public void setRemindContent(String remindContent) {
        this.remindContent = remindContent;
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

    public String getFollowContent() {
        return followContent;
    }

    public void setFollowContent(String followContent) {
        this.followContent = followContent;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(String isRemind) {
        this.isRemind = isRemind;
    }

    /**
     * JavaBeans introspection maps the getgCId and setgCId pair to the property name gCId, which
     * matches the field name.
     */
    public String getgCId() {
        return gCId;
    }

    public void setgCId(String gCId) {
        this.gCId = gCId;
    }

    public String getFollowPerson() {
        return followPerson;
    }

    public void setFollowPerson(String followPerson) {
        this.followPerson = followPerson;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRenterInfoId() {
        return renterInfoId;
    }

    public void setRenterInfoId(String renterInfoId) {
        this.renterInfoId = renterInfoId;
    }

    public String getSeeTime() {
        return seeTime;
    }

    public void setSeeTime(String seeTime) {
        this.seeTime = seeTime;
    }
}
