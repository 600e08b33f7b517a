/*
 * Holds one record's data as a mutable, Serializable bean whose fields each have a plain getter
 * and setter, with no logic, validation or derived values. Callers fill it through setters and
 * read it back through getters. Most values, including times, amounts and flags, are kept as raw
 * Strings, so any parsing and checking is left to the code that uses the bean. Several fields hold
 * nested beans or lists of beans, which are stored by reference and never copied.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The class declares no serialVersionUID, so Java computes the stream version from the class
 * structure. Adding, removing or retyping a field therefore makes earlier serialized instances
 * fail to deserialize. No field is transient, so the nested bean types and the List
 * implementations stored here must also be Serializable, or writing an instance throws
 * NotSerializableException.
 */
public class OwnerPact implements Serializable {

    /**
     * Every field starts as null except isRed, which starts at 0. No setter checks or defaults its
     * argument, so any getter may return null until its setter has run.
     */
    private String yajin;
    private String id;
    private String houseAddr;
    private String fangZhuName;
    private String chuZuTime;
    private String et;
    private String etId;
    private String zuJin;
    private String daoQiTime;
    private String mianji;
    private String status;
    private String fangZhuId;
    private String ctId;
    private String fangZhuTypeId;
    private String gcid;
    private String zuJinTypeKey;
    /**
     * fangZhu is held as a DictionaryBean, while fangZhuId, fangZhuTypeId and fangZhuType are
     * separate Strings. Nothing here keeps them consistent, so a caller that changes one must
     * update the others itself.
     */
    private DictionaryBean fangZhu;
    private String fangZhuPhone;
    private String fangZhuPhoneBeiyong;
    private String remark;
    private String dailiHetongNo;
    private String intentType;
    private String weiyueTime;
    private String qizuTime;
    private String mianzuDay;
    private String qianyuerenId;
    /**
     * zhifuType and zhifuTypeId are likewise independent: setZhifuType does not refresh
     * zhifuTypeId, and setZhifuTypeId does not touch zhifuType.
     */
    private DictionaryBean zhifuType;
    private String zhifuTypeId;
    /**
     * buMenId and houseId hold whole Department and HouseBean objects, not id Strings. A caller
     * that needs only the id must read it from the nested object, which may be null.
     */
    private Department buMenId;
    private HouseBean houseId;
    private String qianyuerenName;
    private String weiyueRemark;
    private String taskId;
    //代理人：
    private String isDaili;//是否有代理人参与签约
    /**
     * The dailiren fields are plain Strings with no link to isDaili, so they may be filled or left
     * null whatever isDaili holds.
     */
    private String dailirenName;
    private String dailirenPhone;
    private String dailirenSfz;
    private String dailirenSfzType;
    private String payerName;
    private String weiyueJin;
    private String taiZhangNo;
    /**
     * Flags such as isDelete, isTodo, isCanEdit and isWorkflowOpened are Strings rather than
     * booleans, so tests must compare text. A null flag differs from every set value, and the
     * accepted values are not fixed in this class.
     */
    private String isDelete;//是否删除
    /**
     * contractAuditStatus and contractAuditStatusDesc are set separately, so changing the status
     * leaves the old description in place unless the caller replaces it too.
     */
    private String contractAuditStatus;//合同审批状态
    private String contractAuditStatusDesc;//合同审批状态描述
    private String qiandingTime;
    private String ct;
    private String isTodo;//当前合同有没有任务在办理
    private String fangZhuType;//房主类型
    private String isCanEdit;
    private String quitRentPersonId;
    private String isWorkflowOpened;//是否开启流程
    /**
     * List fields are stored by reference: each setter keeps the caller's list and each getter
     * returns that same list. Changes made through either side therefore show in the bean, and a
     * null list stays null rather than becoming empty.
     */
    private List<WorkFlow> workFlowTaskFormList;
    private List<FuZeRen> fzrList;
    private HouseType house;
    private HouseUser houseUser;
    private List<PictureUrlBean> picList;
    private List<Contract> stepContractInfo;
    /**
     * isRed is the only primitive field, so it reads 0 when never set and cannot express absence
     * the way a String field's null can.
     */
    private int isRed;

    public int getIsRed() {
        return isRed;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getIsWorkflowOpened() {
        return isWorkflowOpened;
    }

    public void setIsWorkflowOpened(String isWorkflowOpened) {
        this.isWorkflowOpened = isWorkflowOpened;
    }

    public List<WorkFlow> getWorkFlowTaskFormList() {
        return workFlowTaskFormList;
    }

    public void setWorkFlowTaskFormList(List<WorkFlow> workFlowTaskFormList) {
        this.workFlowTaskFormList = workFlowTaskFormList;
    }

    public List<FuZeRen> getFzrList() {
        return fzrList;
    }

    public void setFzrList(List<FuZeRen> fzrList) {
        this.fzrList = fzrList;
    }

    public HouseType getHouse() {
        return house;
    }

    public void setHouse(HouseType house) {
        this.house = house;
    }

    public HouseUser getHouseUser() {
        return houseUser;
    }

    public void setHouseUser(HouseUser houseUser) {
        this.houseUser = houseUser;
    }

    public List<PictureUrlBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PictureUrlBean> picList) {
        this.picList = picList;
    }

    public List<Contract> getStepContractInfo() {
        return stepContractInfo;
    }

    public void setStepContractInfo(List<Contract> stepContractInfo) {
        this.stepContractInfo = stepContractInfo;
    }

    public HouseBean getHouseId() {
        return houseId;
    }

    /**
     * Only the HouseBean reference is stored here; getHouse and setHouse work on the separate
     * HouseType field, and neither pair updates the other.
     */
    public void setHouseId(HouseBean houseId) {
        this.houseId = houseId;
    }

    public Department getBuMenId() {
        return buMenId;
    }

    public void setBuMenId(Department buMenId) {
        this.buMenId = buMenId;
    }

    public DictionaryBean getZhifuType() {
        return zhifuType;
    }

    public void setZhifuType(DictionaryBean zhifuType) {
        this.zhifuType = zhifuType;
    }

    public DictionaryBean getFangZhu() {
        return fangZhu;
    }

    public void setFangZhu(DictionaryBean fangZhu) {
        this.fangZhu = fangZhu;
    }

    public String getFangZhuPhone() {
        return fangZhuPhone;
    }

    /**
     * Any text or null is accepted without a format check, and the backup number in
     * fangZhuPhoneBeiyong is set on its own.
     */
    public void setFangZhuPhone(String fangZhuPhone) {
        this.fangZhuPhone = fangZhuPhone;
    }

    public String getEtId() {
        return etId;
    }

    public void setEtId(String etId) {
        this.etId = etId;
    }

    public String getWeiyueJin() {
        return weiyueJin;
    }

    public void setWeiyueJin(String weiyueJin) {
        this.weiyueJin = weiyueJin;
    }

    public String getTaiZhangNo() {
        return taiZhangNo;
    }

    public void setTaiZhangNo(String taiZhangNo) {
        this.taiZhangNo = taiZhangNo;
    }

    public String getZhifuTypeId() {
        return zhifuTypeId;
    }

    public void setZhifuTypeId(String zhifuTypeId) {
        this.zhifuTypeId = zhifuTypeId;
    }

    public String getContractAuditStatusDesc() {
        return contractAuditStatusDesc;
    }

    public void setContractAuditStatusDesc(String contractAuditStatusDesc) {
        this.contractAuditStatusDesc = contractAuditStatusDesc;
    }

    public String getWeiyueRemark() {
        return weiyueRemark;
    }

    public void setWeiyueRemark(String weiyueRemark) {
        this.weiyueRemark = weiyueRemark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHouseAddr() {
        return houseAddr;
    }

    public void setHouseAddr(String houseAddr) {
        this.houseAddr = houseAddr;
    }

    public String getFangZhuName() {
        return fangZhuName;
    }

    public void setFangZhuName(String fangZhuName) {
        this.fangZhuName = fangZhuName;
    }

    public String getChuZuTime() {
        return chuZuTime;
    }

    public void setChuZuTime(String chuZuTime) {
        this.chuZuTime = chuZuTime;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public String getZuJin() {
        return zuJin;
    }

    /**
     * The rent is kept exactly as given, so "1500" and "1500.00" remain different strings. Any
     * arithmetic requires the caller to parse the value first.
     */
    public void setZuJin(String zuJin) {
        this.zuJin = zuJin;
    }

    public String getIsTodo() {
        return isTodo;
    }

    public void setIsTodo(String isTodo) {
        this.isTodo = isTodo;
    }

    public String getMianji() {
        return mianji;
    }

    public void setMianji(String mianji) {
        this.mianji = mianji;
    }

    public String getDaoQiTime() {
        return daoQiTime;
    }

    /**
     * Times are Strings with no enforced format, and nothing here checks that daoQiTime falls
     * after chuZuTime or qizuTime.
     */
    public void setDaoQiTime(String daoQiTime) {
        this.daoQiTime = daoQiTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFangZhuId() {
        return fangZhuId;
    }

    public void setFangZhuId(String fangZhuId) {
        this.fangZhuId = fangZhuId;
    }

    public String getCtId() {
        return ctId;
    }

    public void setCtId(String ctId) {
        this.ctId = ctId;
    }

    public String getFangZhuTypeId() {
        return fangZhuTypeId;
    }

    public void setFangZhuTypeId(String fangZhuTypeId) {
        this.fangZhuTypeId = fangZhuTypeId;
    }

    public String getDailirenSfz() {
        return dailirenSfz;
    }

    public void setDailirenSfz(String dailirenSfz) {
        this.dailirenSfz = dailirenSfz;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public String getZuJinTypeKey() {
        return zuJinTypeKey;
    }

    public void setZuJinTypeKey(String zuJinTypeKey) {
        this.zuJinTypeKey = zuJinTypeKey;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDailirenSfzType() {
        return dailirenSfzType;
    }

    public void setDailirenSfzType(String dailirenSfzType) {
        this.dailirenSfzType = dailirenSfzType;
    }

    public String getYajin() {
        return yajin;
    }

    public void setYajin(String yajin) {
        this.yajin = yajin;
    }

    public String getWeiyueTime() {
        return weiyueTime;
    }

    public void setWeiyueTime(String weiyueTime) {
        this.weiyueTime = weiyueTime;
    }

    public String getContractAuditStatus() {
        return contractAuditStatus;
    }

    /**
     * Only the status code changes here; contractAuditStatusDesc must be set in a separate call to
     * match it.
     */
    public void setContractAuditStatus(String contractAuditStatus) {
        this.contractAuditStatus = contractAuditStatus;
    }

    public String getQizuTime() {
        return qizuTime;
    }

    public void setQizuTime(String qizuTime) {
        this.qizuTime = qizuTime;
    }

    public String getQianyuerenId() {
        return qianyuerenId;
    }

    public void setQianyuerenId(String qianyuerenId) {
        this.qianyuerenId = qianyuerenId;
    }

    public String getDailirenPhone() {
        return dailirenPhone;
    }

    public void setDailirenPhone(String dailirenPhone) {
        this.dailirenPhone = dailirenPhone;
    }

    public String getIsCanEdit() {
        return isCanEdit;
    }

    public void setIsCanEdit(String isCanEdit) {
        this.isCanEdit = isCanEdit;
    }

    public String getQuitRentPersonId() {
        return quitRentPersonId;
    }

    public void setQuitRentPersonId(String quitRentPersonId) {
        this.quitRentPersonId = quitRentPersonId;
    }

    public String getMianzuDay() {
        return mianzuDay;
    }

    public void setMianzuDay(String mianzuDay) {
        this.mianzuDay = mianzuDay;
    }

    public String getDailirenName() {
        return dailirenName;
    }

    public void setDailirenName(String dailirenName) {
        this.dailirenName = dailirenName;
    }

    public String getIsDelete() {
        return isDelete;
    }

    /**
     * Setting this flag only stores the text; the bean stays fully usable and none of its other
     * fields are cleared.
     */
    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIsDaili() {
        return isDaili;
    }

    /**
     * Changing this flag leaves dailirenName, dailirenPhone, dailirenSfz and dailirenSfzType as
     * they were, so clearing them is up to the caller.
     */
    public void setIsDaili(String isDaili) {
        this.isDaili = isDaili;
    }

    public String getQiandingTime() {
        return qiandingTime;
    }

    public void setQiandingTime(String qiandingTime) {
        this.qiandingTime = qiandingTime;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getFangZhuPhoneBeiyong() {
        return fangZhuPhoneBeiyong;
    }

    public void setFangZhuPhoneBeiyong(String fangZhuPhoneBeiyong) {
        this.fangZhuPhoneBeiyong = fangZhuPhoneBeiyong;
    }

    public String getFangZhuType() {
        return fangZhuType;
    }

    public void setFangZhuType(String fangZhuType) {
        this.fangZhuType = fangZhuType;
    }

    public String getQianyuerenName() {
        return qianyuerenName;
    }

    public void setQianyuerenName(String qianyuerenName) {
        this.qianyuerenName = qianyuerenName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getDailiHetongNo() {
        return dailiHetongNo;
    }

    public void setDailiHetongNo(String dailiHetongNo) {
        this.dailiHetongNo = dailiHetongNo;
    }

    public String getIntentType() {
        return intentType;
    }

    /**
     * As with every other setter, the new value replaces the old one without validation, so after
     * two calls only the last value remains.
     */
    public void setIntentType(String intentType) {
        this.intentType = intentType;
    }
}
