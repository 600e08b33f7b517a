/*
 * Carries one pact record as a serializable bean. Nearly every value is a String, alongside a few
 * typed nested objects (DictionaryBean, Department, HouseType, HouseUser, Person, Peple) and lists
 * of PictureUrlBean, HeZuRen and FuZeRen. Each getter returns its field as stored and each setter
 * replaces it, with no conversion, copying, validation or defaulting, so every field, lists
 * included, stays null until set. Under Java serialization, an instance can be written only if
 * each non-null nested object and list element is serializable too.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

public class PactInfo implements Serializable {
    /**
     * pdfTempNetAddress and pdfTempId are separate strings with no link kept between them, so a
     * caller updating one must set the other itself.
     */
    private String pdfTempNetAddress;
    /**
     * delRemark, yuedingRemark, buchongRemark, tuiOrWeiRemark and zukeRemark are free-text strings
     * with no length or content checks in this class.
     */
    private String delRemark;
    private String yuedingRemark;
    /**
     * quitRentPersonId, xuChengzuId and the other ...Id strings are kept as opaque text, and
     * nothing here resolves them to objects.
     */
    private String quitRentPersonId;
    private String xuChengzuId;

    private String zukeSfz;
    private String zukePhone;
    private String zukePhoneBeiyong;

    /**
     * et/etId and ct/ctId form two pairs of independent strings, and setting one member of a pair
     * never changes the other.
     */
    private String et;
    private String etId;
    private String ct;
    private String ctId;

    private String contractFileId;
    private String pdfTempId;

    private String parenthouseId;
    private String zukeId;
    /**
     * zhifuType and chengjiaoType hold DictionaryBean objects rather than string ids, so callers
     * must handle null before reading any of their members.
     */
    private DictionaryBean zhifuType;
    private DictionaryBean chengjiaoType;
    /**
     * isNotFeiYong, like the other is... fields below, is a String rather than a boolean, so
     * checks compare text and must treat null as its own case.
     */
    private String isNotFeiYong;


    private String zukeName;
    /**
     * Although its name ends in Id, this field holds a whole Department object, and its getter
     * returns that object rather than an id string.
     */
    private Department chengjiaorenBumenId;//房管或平台  取名字。
    private String discountTypeId;
    private String discountTypeName;
    /**
     * tiqianDays is kept as a String, so any arithmetic on it needs parsing, with null and
     * non-numeric text handled by the caller.
     */
    private String tiqianDays;//提前或逾期的天数
    private String buchongRemark;
    private String tuiOrWeiRemark;
    /**
     * tuiOrWeiDate is a String with no date parsing, so its format is whatever the setter was
     * given.
     */
    private String tuiOrWeiDate;
    private String wuyePhone;
    private String zukeRemark;
    /**
     * houseKezutimeDeff and parenthouseKezutimeDeff are separate Strings, and the bean derives
     * neither from house nor from parenthouseId.
     */
    private String houseKezutimeDeff;

    /**
     * contractZuKeMaxNum, contractZuKeNowNum and contractZuKeFree are three independent Strings;
     * the bean neither computes one from the others nor checks that they agree.
     */
    private String contractZuKeMaxNum;
    private String chengJiaoGenreName;

    private String checkstatusLevel;


    /**
     * caishenStatusMsg is set apart from caishenStatus, so the two can disagree unless the caller
     * updates both.
     */
    private String caishenStatusMsg;
    private String caishenStatus;//0未更新 1已更新
    /**
     * id and no are distinct fields, and setId and setNo each write only their own.
     */
    private String id;
    private String no;
    private String contractReceiveId;
    private String parenthouseKezutimeDeff;
    /**
     * yaJin and jiage are Strings, so sums or comparisons on them require parsing first.
     */
    private String yaJin;
    /**
     * signingStatus and contractIngStatus are two separate status strings, and neither is derived
     * from the other.
     */
    private String signingStatus;

    private String chengJiaoGenreId;

    private String contractZuKeNowNum;

    private String jiage;
    /**
     * startTime, endTime and time are raw Strings: no format is parsed, and no order between start
     * and end is enforced.
     */
    private String startTime;
    private String endTime;
    private String status;
    /**
     * isCanEdit, isPayment, isWorkflowOpened and isDeleteLevelA are text flags, and their allowed
     * values are not checked here.
     */
    private String isCanEdit;
    private String isPayment;
    private String isWorkflowOpened;
    private String isDeleteLevelA;
    private String time;

    /**
     * isAudited and auditTime are set independently, and the bean does not clear auditTime when
     * isAudited changes.
     */
    private String isAudited;
    private String auditTime;

    private String shoudingId;

    private String contractZuKeFree;

    private String contractConfigNo;
    private String contractIngStatus;
    private String isReadElectronic;

    private String certificateType;
    private String zuKeGradeName;
    /**
     * zuKeGradeName and zuKeGradeId are set separately, so the two can disagree unless both are
     * set.
     */
    private String zuKeGradeId;

    private String jianZheng;
    private String zukeSfzZheng;
    /**
     * picList keeps whatever List reference setPicList receives, so the bean and the caller share
     * the same list object.
     */
    private List<PictureUrlBean> picList;

    /**
     * house is a HouseType object and parenthouseId a separate String, and the bean keeps no
     * relation between them.
     */
    private HouseType house;

    private String gcid;
    private String count;

    private String taiZhang;
    private String zukeZjf;
    private String zukeSfzFan;

    /**
     * houseUser, auditUser and zuke are three different object types (HouseUser, Person, Peple),
     * each stored and returned as given.
     */
    private HouseUser houseUser;

    /**
     * heZuRenList and fzrList, like picList, are shared by reference with whoever set them and
     * stay null until set.
     */
    private List<HeZuRen> heZuRenList;


    private Person auditUser;

    private String contractAuditStatusDesc;


    private List<FuZeRen> fzrList;

    /**
     * contractAuditStatus and contractAuditStatusDesc are separate strings, so changing the status
     * does not update its description.
     */
    private String contractAuditStatus;

    /**
     * zuke is stored apart from zukeId, zukeName, zukePhone and zukeSfz, so setZuke leaves those
     * strings unchanged.
     */
    private Peple zuke;

    public String getSigningStatus() {
        return signingStatus;
    }

    public void setSigningStatus(String signingStatus) {
        this.signingStatus = signingStatus;
    }

    public Peple getZuke() {
        return zuke;
    }

    public void setZuke(Peple zuke) {
        this.zuke = zuke;
    }



    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean's list.
     */
    public List<PictureUrlBean> getPicList() {
        return picList;
    }

    /**
     * Stores the caller's list reference as is, so passing null makes getPicList return null.
     */
    public void setPicList(List<PictureUrlBean> picList) {
        this.picList = picList;
    }

    public List<HeZuRen> getHeZuRenList() {
        return heZuRenList;
    }

    /**
     * Stores the given reference without copying, so later changes the caller makes to that list
     * show through getHeZuRenList.
     */
    public void setHeZuRenList(List<HeZuRen> heZuRenList) {
        this.heZuRenList = heZuRenList;
    }

    public List<FuZeRen> getFzrList() {
        return fzrList;
    }

    /**
     * Like the other list setters, keeps the caller's reference rather than a copy.
     */
    public void setFzrList(List<FuZeRen> fzrList) {
        this.fzrList = fzrList;
    }

    public HouseUser getHouseUser() {
        return houseUser;
    }

    public void setHouseUser(HouseUser houseUser) {
        this.houseUser = houseUser;
    }

    public Person getAuditUser() {
        return auditUser;
    }

    public void setAuditUser(Person auditUser) {
        this.auditUser = auditUser;
    }

    public DictionaryBean getZhifuType() {
        return zhifuType;
    }

    public void setZhifuType(DictionaryBean zhifuType) {
        this.zhifuType = zhifuType;
    }

    public HouseType getHouse() {
        return house;
    }

    public void setHouse(HouseType house) {
        this.house = house;
    }

    /**
     * Returns the Department object held in chengjiaorenBumenId, or null if none was set.
     */
    public Department getChengjiaorenBumenId() {
        return chengjiaorenBumenId;
    }

    public void setChengjiaorenBumenId(Department chengjiaorenBumenId) {
        this.chengjiaorenBumenId = chengjiaorenBumenId;
    }

    public DictionaryBean getChengjiaoType() {
        return chengjiaoType;
    }

    public void setChengjiaoType(DictionaryBean chengjiaoType) {
        this.chengjiaoType = chengjiaoType;
    }


    public String getContractAuditStatusDesc() {
        return contractAuditStatusDesc;
    }

    public void setContractAuditStatusDesc(String contractAuditStatusDesc) {
        this.contractAuditStatusDesc = contractAuditStatusDesc;
    }


    /**
     * count is returned as a String, so callers needing a number must parse it.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }



    public String getContractAuditStatus() {
        return contractAuditStatus;
    }

    public void setContractAuditStatus(String contractAuditStatus) {
        this.contractAuditStatus = contractAuditStatus;
    }


    public String getIsCanEdit() {
        return isCanEdit;
    }

    public void setIsCanEdit(String isCanEdit) {
        this.isCanEdit = isCanEdit;
    }


    public String getIsWorkflowOpened() {
        return isWorkflowOpened;
    }

    public void setIsWorkflowOpened(String isWorkflowOpened) {
        this.isWorkflowOpened = isWorkflowOpened;
    }


    public String getQuitRentPersonId() {
        return quitRentPersonId;
    }

    public void setQuitRentPersonId(String quitRentPersonId) {
        this.quitRentPersonId = quitRentPersonId;
    }


    /**
     * Reads taskId, whose field declaration sits below these accessors, which Java allows since
     * methods may use fields declared later in the class.
     */
    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    private String taskId;


    public String getZukeSfz() {
        return zukeSfz;
    }

    public void setZukeSfz(String zukeSfz) {
        this.zukeSfz = zukeSfz;
    }

    public String getZukeId() {
        return zukeId;
    }

    public void setZukeId(String zukeId) {
        this.zukeId = zukeId;
    }

    public String getXuChengzuId() {
        return xuChengzuId;
    }

    public void setXuChengzuId(String xuChengzuId) {
        this.xuChengzuId = xuChengzuId;
    }


    public String getEtId() {
        return etId;
    }

    public void setEtId(String etId) {
        this.etId = etId;
    }


    public String getPdfTempNetAddress() {
        return pdfTempNetAddress;
    }

    public void setPdfTempNetAddress(String pdfTempNetAddress) {
        this.pdfTempNetAddress = pdfTempNetAddress;
    }

    public String getDelRemark() {
        return delRemark;
    }

    public void setDelRemark(String delRemark) {
        this.delRemark = delRemark;
    }

    public String getYuedingRemark() {
        return yuedingRemark;
    }

    public void setYuedingRemark(String yuedingRemark) {
        this.yuedingRemark = yuedingRemark;
    }


    public String getParenthouseId() {
        return parenthouseId;
    }

    public void setParenthouseId(String parenthouseId) {
        this.parenthouseId = parenthouseId;
    }

    public String getDiscountTypeId() {
        return discountTypeId;
    }

    public void setDiscountTypeId(String discountTypeId) {
        this.discountTypeId = discountTypeId;
    }

    public String getTuiOrWeiDate() {
        return tuiOrWeiDate;
    }

    public void setTuiOrWeiDate(String tuiOrWeiDate) {
        this.tuiOrWeiDate = tuiOrWeiDate;
    }

    public String getPdfTempId() {
        return pdfTempId;
    }

    public void setPdfTempId(String pdfTempId) {
        this.pdfTempId = pdfTempId;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * zukePhoneBeiyong is a separate field from zukePhone, and each setter writes only its own
     * field.
     */
    public String getZukePhoneBeiyong() {
        return zukePhoneBeiyong;
    }

    public void setZukePhoneBeiyong(String zukePhoneBeiyong) {
        this.zukePhoneBeiyong = zukePhoneBeiyong;
    }


    /**
     * isDeleteLevelA is a different field from isdelete further down; each has its own accessors,
     * and neither updates the other.
     */
    public String getIsDeleteLevelA() {
        return isDeleteLevelA;
    }

    public void setIsDeleteLevelA(String isDeleteLevelA) {
        this.isDeleteLevelA = isDeleteLevelA;
    }

    public String getIsNotFeiYong() {
        return isNotFeiYong;
    }

    public void setIsNotFeiYong(String isNotFeiYong) {
        this.isNotFeiYong = isNotFeiYong;
    }


    public String getChengJiaoGenreName() {
        return chengJiaoGenreName;
    }

    public void setChengJiaoGenreName(String chengJiaoGenreName) {
        this.chengJiaoGenreName = chengJiaoGenreName;
    }


    public String getTaiZhang() {
        return taiZhang;
    }

    public void setTaiZhang(String taiZhang) {
        this.taiZhang = taiZhang;
    }

    public String getZukePhone() {
        return zukePhone;
    }

    public void setZukePhone(String zukePhone) {
        this.zukePhone = zukePhone;
    }


    public String getDiscountTypeName() {
        return discountTypeName;
    }

    public void setDiscountTypeName(String discountTypeName) {
        this.discountTypeName = discountTypeName;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }


    public String getYaJin() {
        return yaJin;
    }

    public void setYaJin(String yaJin) {
        this.yaJin = yaJin;
    }

    public String getShoudingId() {
        return shoudingId;
    }

    public void setShoudingId(String shoudingId) {
        this.shoudingId = shoudingId;
    }


    public String getContractIngStatus() {
        return contractIngStatus;
    }

    public void setContractIngStatus(String contractIngStatus) {
        this.contractIngStatus = contractIngStatus;
    }


    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }


    public String getIsAudited() {
        return isAudited;
    }

    public void setIsAudited(String isAudited) {
        this.isAudited = isAudited;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContractZuKeFree() {
        return contractZuKeFree;
    }

    public void setContractZuKeFree(String contractZuKeFree) {
        this.contractZuKeFree = contractZuKeFree;
    }




    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getCtId() {
        return ctId;
    }

    public void setCtId(String ctId) {
        this.ctId = ctId;
    }



    public String getZuKeGradeId() {
        return zuKeGradeId;
    }

    public void setZuKeGradeId(String zuKeGradeId) {
        this.zuKeGradeId = zuKeGradeId;
    }


    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }


    public String getCaishenStatusMsg() {
        return caishenStatusMsg;
    }

    public void setCaishenStatusMsg(String caishenStatusMsg) {
        this.caishenStatusMsg = caishenStatusMsg;
    }



    public String getContractZuKeMaxNum() {
        return contractZuKeMaxNum;
    }

    public void setContractZuKeMaxNum(String contractZuKeMaxNum) {
        this.contractZuKeMaxNum = contractZuKeMaxNum;
    }



    public String getHouseKezutimeDeff() {
        return houseKezutimeDeff;
    }

    public void setHouseKezutimeDeff(String houseKezutimeDeff) {
        this.houseKezutimeDeff = houseKezutimeDeff;
    }

    public String getTuiOrWeiRemark() {
        return tuiOrWeiRemark;
    }

    public void setTuiOrWeiRemark(String tuiOrWeiRemark) {
        this.tuiOrWeiRemark = tuiOrWeiRemark;
    }

    public String getBuchongRemark() {
        return buchongRemark;
    }

    public void setBuchongRemark(String buchongRemark) {
        this.buchongRemark = buchongRemark;
    }

    public String getTiqianDays() {
        return tiqianDays;
    }

    public void setTiqianDays(String tiqianDays) {
        this.tiqianDays = tiqianDays;
    }

    public String getCaishenStatus() {
        return caishenStatus;
    }

    public void setCaishenStatus(String caishenStatus) {
        this.caishenStatus = caishenStatus;
    }


    public String getZukeName() {
        return zukeName;
    }

    public void setZukeName(String zukeName) {
        this.zukeName = zukeName;
    }

    public String getZukeZjf() {
        return zukeZjf;
    }

    public void setZukeZjf(String zukeZjf) {
        this.zukeZjf = zukeZjf;
    }

    public String getContractReceiveId() {
        return contractReceiveId;
    }

    public void setContractReceiveId(String contractReceiveId) {
        this.contractReceiveId = contractReceiveId;
    }



    public String getWuyePhone() {
        return wuyePhone;
    }

    public void setWuyePhone(String wuyePhone) {
        this.wuyePhone = wuyePhone;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getZukeRemark() {
        return zukeRemark;
    }

    public void setZukeRemark(String zukeRemark) {
        this.zukeRemark = zukeRemark;
    }


    public String getJianZheng() {
        return jianZheng;
    }

    public void setJianZheng(String jianZheng) {
        this.jianZheng = jianZheng;
    }

    public String getJiage() {
        return jiage;
    }

    public void setJiage(String jiage) {
        this.jiage = jiage;
    }

    public String getContractFileId() {
        return contractFileId;
    }

    public void setContractFileId(String contractFileId) {
        this.contractFileId = contractFileId;
    }


    public String getParenthouseKezutimeDeff() {
        return parenthouseKezutimeDeff;
    }

    public void setParenthouseKezutimeDeff(String parenthouseKezutimeDeff) {
        this.parenthouseKezutimeDeff = parenthouseKezutimeDeff;
    }


    /**
     * zukeSfzZheng, zukeSfzFan and zukeSfz are three separate String fields, so setting any one
     * leaves the others as they were.
     */
    public String getZukeSfzZheng() {
        return zukeSfzZheng;
    }

    public void setZukeSfzZheng(String zukeSfzZheng) {
        this.zukeSfzZheng = zukeSfzZheng;
    }


    public String getContractZuKeNowNum() {
        return contractZuKeNowNum;
    }

    public void setContractZuKeNowNum(String contractZuKeNowNum) {
        this.contractZuKeNowNum = contractZuKeNowNum;
    }

    /**
     * checkstatusLevel is plain text, and the setter enforces no level ordering or range.
     */
    public String getCheckstatusLevel() {
        return checkstatusLevel;
    }

    public void setCheckstatusLevel(String checkstatusLevel) {
        this.checkstatusLevel = checkstatusLevel;
    }

    public String getChengJiaoGenreId() {
        return chengJiaoGenreId;
    }

    public void setChengJiaoGenreId(String chengJiaoGenreId) {
        this.chengJiaoGenreId = chengJiaoGenreId;
    }




    public String getZukeSfzFan() {
        return zukeSfzFan;
    }

    public void setZukeSfzFan(String zukeSfzFan) {
        this.zukeSfzFan = zukeSfzFan;
    }


    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getIsPayment() {
        return isPayment;
    }

    public void setIsPayment(String isPayment) {
        this.isPayment = isPayment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Reads isdelete, declared just below, whose lower-case d sets it apart from isDeleteLevelA,
     * an unrelated field.
     */
    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    private String isdelete;

    public String getZuKeGradeName() {
        return zuKeGradeName;
    }

    public void setZuKeGradeName(String zuKeGradeName) {
        this.zuKeGradeName = zuKeGradeName;
    }


    /**
     * contractConfigNo is independent of no; both are opaque strings stored as given.
     */
    public String getContractConfigNo() {
        return contractConfigNo;
    }

    public void setContractConfigNo(String contractConfigNo) {
        this.contractConfigNo = contractConfigNo;
    }


    public String getIsReadElectronic() {
        return isReadElectronic;
    }

    public void setIsReadElectronic(String isReadElectronic) {
        this.isReadElectronic = isReadElectronic;
    }
}
