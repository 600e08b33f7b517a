/*
 * Holds one owner contract as plain fields with a getter and setter each, and no method checks,
 * converts or derives anything. Linked records are kept as objects (a HouseBean and DictionaryBean
 * entries), while money and dates are kept as unparsed text.
 */
package com.jalroza.huoban.beans;

/**
 * An owner contract in the owner contract lists, with its state as a number.
 */
public class OwnerContract {
    private String id;
    /**
     * An int, so an unset status reads as 0; no range of values is checked here.
     */
    private int status;
    /**
     * Kept as text rather than a number like status, so callers must compare it as a string.
     */
    private String contractAuditStatus;
    /**
     * A String, not a boolean, so callers compare its text, and null means it was never set.
     */
    private String isWorkflowOpened;
    /**
     * Holds the whole HouseBean, not just an id, despite the field name.
     */
    private HouseBean houseId;
    private DictionaryBean fangZhu;
    private String fangZhuName;
    private String fangZhuPhone;
    private DictionaryBean zhifuType;
    /**
     * zuJin and the two dates below are stored as text, so any sum or date comparison must parse
     * them first, and a null or malformed value fails there, not here.
     */
    private String zuJin;
    private String qizuTime;
    private String daoQiTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContractAuditStatus() {
        return contractAuditStatus;
    }

    public void setContractAuditStatus(String contractAuditStatus) {
        this.contractAuditStatus = contractAuditStatus;
    }

    public String getIsWorkflowOpened() {
        return isWorkflowOpened;
    }

    public void setIsWorkflowOpened(String isWorkflowOpened) {
        this.isWorkflowOpened = isWorkflowOpened;
    }

    public HouseBean getHouseId() {
        return houseId;
    }

    public void setHouseId(HouseBean houseId) {
        this.houseId = houseId;
    }

    public DictionaryBean getFangZhu() {
        return fangZhu;
    }

    public void setFangZhu(DictionaryBean fangZhu) {
        this.fangZhu = fangZhu;
    }

    public String getFangZhuName() {
        return fangZhuName;
    }

    public void setFangZhuName(String fangZhuName) {
        this.fangZhuName = fangZhuName;
    }

    public String getFangZhuPhone() {
        return fangZhuPhone;
    }

    public void setFangZhuPhone(String fangZhuPhone) {
        this.fangZhuPhone = fangZhuPhone;
    }

    public DictionaryBean getZhifuType() {
        return zhifuType;
    }

    public void setZhifuType(DictionaryBean zhifuType) {
        this.zhifuType = zhifuType;
    }

    public String getZuJin() {
        return zuJin;
    }

    public void setZuJin(String zuJin) {
        this.zuJin = zuJin;
    }

    public String getQizuTime() {
        return qizuTime;
    }

    public void setQizuTime(String qizuTime) {
        this.qizuTime = qizuTime;
    }

    public String getDaoQiTime() {
        return daoQiTime;
    }

    public void setDaoQiTime(String daoQiTime) {
        this.daoQiTime = daoQiTime;
    }
}
