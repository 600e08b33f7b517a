/*
 * Serializable record whose fields describe one work order. It combines plain string fields with
 * nested objects: Person values for the people involved and the reviewer, a WorkerId, a HouseBean
 * and three lists of PictureUrlBean. Each field is reached only through its own getter and setter,
 * which store and return the reference as given, with no copying, parsing or checks. Dates,
 * prices, counts and status codes are all strings, so any ordering or arithmetic is left to
 * callers. Serializing an instance also serializes its nested objects, so those types must be
 * serializable as well for writeObject to succeed.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

public class RepairCleaningList implements Serializable{

    /**
     * id is stored independently. gcid, gCId, ctId, etId and the Person-typed fields are separate
     * values that are never derived from it here.
     */
    private String id;
    /**
     * personsInvolved and personsInvolvedId are both Person objects, not id strings, and they are
     * set independently. One can be null while the other is filled.
     */
    private Person personsInvolved;
    private Person personsInvolvedId;
    private WorkerId workerId;//承单人
    /**
     * The three picture lists start as null, not as empty lists. Check for null before iterating
     * them.
     */
    private List<PictureUrlBean> applyPicList;//申请图片
    private List<PictureUrlBean> finishPicList;//完成图片
    private List<PictureUrlBean> sendPicList;//点评图片
    private Person checkUser;//点评人
    /**
     * checkUserId is a plain string kept alongside the checkUser Person. Setting one does not
     * update the other.
     */
    private String checkUserId;
    private String chengdanType;//承单类型
    private String completeDepartmentId;
    private String completionTime;
    private String contractNumber;
    private String customerCalls;//租客电话
    private String degree;
    /**
     * expectCompletionTime and completionTime are free-form strings. Comparing them as text orders
     * correctly only if both use the same padded format; for example "9:00" sorts after "10:00"
     * because '9' is greater than '1'.
     */
    private String expectCompletionTime;
    /**
     * gcid and gCId are two distinct fields with separate accessors, getGcid and getgCId. A value
     * written through one pair is not visible through the other.
     */
    private String gcid;
    private String grade;
    private String maintenance;
    private String processType;
    /**
     * totalPrice is not computed from priceDetails here, so keeping them consistent is up to the
     * caller. Summing prices needs parsing first, e.g. new BigDecimal("12.50").add(new
     * BigDecimal("3")) gives 15.50.
     */
    private String priceDetails;
    private String repairContentJjr;//经纪人描述
    private String repairDetail;//维修内容
    private String repairServiceContent;

    /**
     * grade, gradeContent and gradeDate are set independently, so a grade can be present while its
     * content or date is still null.
     */
    private String gradeContent;
    private String gradeDate;
    private String checkDate;//点评日期
    private String checkRemark;    //点评内容
    private String weixiuTime;//维修日期
    private String etId;
    private String gCId;
    private String orderNo;
    /**
     * repairContent is a separate field from repairDetail and repairServiceContent. Each setter
     * writes only its own field.
     */
    private String repairContent;//维修内容
    /**
     * roomnumber and roomNumber are distinct fields with distinct accessor pairs, getRoomnumber
     * and getRoomNumber. Writing one leaves the other as it was.
     */
    private String roomnumber;
    private String address;
    private String baojieTime;//保洁日期
    private String ct;
    private String ctId;
    private String customer;
    /**
     * Nothing here ties deleteDate and deleteWhy to isDelete. Setting isDelete does not fill in
     * the date or the reason.
     */
    private String deleteDate;
    private String deleteWhy;
    private String department;
    private String dispatchTime;//调度时间
    /**
     * A plain string, unlike the Person-typed personsInvolved fields. It is not kept in step with
     * them.
     */
    private String dispatchInvolvedId;
    private String et;
    private String isDelete;
    private String parentHouseId;
    private String roomNumber;//房间编号
    private String status;//状态
    private String taiZhangHao;
    private String totalPrice;
    private String type;
    private String wancheng;
    /**
     * Held as text, so incrementing needs parsing: Integer.parseInt("2") + 1 gives 3. A null or
     * empty value throws NumberFormatException.
     */
    private String cancelNum;//已取消次数

    public Person getPersonsInvolved() {
        return personsInvolved;
    }

    public void setPersonsInvolved(Person personsInvolved) {
        this.personsInvolved = personsInvolved;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public String getCheckUserId() {
        return checkUserId;
    }

    public void setCheckUserId(String checkUserId) {
        this.checkUserId = checkUserId;
    }

    /**
     * Declared among the accessors, which Java allows anywhere in the class body. It is serialized
     * together with the other fields.
     */
    private HouseBean house;//房源

    public String getCtId() {
        return ctId;
    }

    public void setCtId(String ctId) {
        this.ctId = ctId;
    }

    public String getEtId() {
        return etId;
    }

    public void setEtId(String etId) {
        this.etId = etId;
    }

    public String getgCId() {
        return gCId;
    }

    public void setgCId(String gCId) {
        this.gCId = gCId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRepairContent() {
        return repairContent;
    }

    public void setRepairContent(String repairContent) {
        this.repairContent = repairContent;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    /**
     * Returns the held list itself, so a caller that modifies it changes this record. It returns
     * null until setApplyPicList has run.
     */
    public List<PictureUrlBean> getApplyPicList() {
        return applyPicList;
    }

    /**
     * Keeps the caller's list reference rather than a copy. Later changes the caller makes to that
     * list show up here, and the same holds for the finish and send picture lists.
     */
    public void setApplyPicList(List<PictureUrlBean> applyPicList) {
        this.applyPicList = applyPicList;
    }

    public List<PictureUrlBean> getFinishPicList() {
        return finishPicList;
    }

    public void setFinishPicList(List<PictureUrlBean> finishPicList) {
        this.finishPicList = finishPicList;
    }

    public List<PictureUrlBean> getSendPicList() {
        return sendPicList;
    }

    public void setSendPicList(List<PictureUrlBean> sendPicList) {
        this.sendPicList = sendPicList;
    }

    public Person getCheckUser() {
        return checkUser;
    }

    public void setCheckUser(Person checkUser) {
        this.checkUser = checkUser;
    }

    public String getGradeContent() {
        return gradeContent;
    }

    public void setGradeContent(String gradeContent) {
        this.gradeContent = gradeContent;
    }

    public String getGradeDate() {
        return gradeDate;
    }

    public void setGradeDate(String gradeDate) {
        this.gradeDate = gradeDate;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCheckRemark() {
        return checkRemark;
    }

    public void setCheckRemark(String checkRemark) {
        this.checkRemark = checkRemark;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getWeixiuTime() {
        return weixiuTime;
    }

    public void setWeixiuTime(String weixiuTime) {
        this.weixiuTime = weixiuTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBaojieTime() {
        return baojieTime;
    }

    public void setBaojieTime(String baojieTime) {
        this.baojieTime = baojieTime;
    }

    public String getChengdanType() {
        return chengdanType;
    }

    public void setChengdanType(String chengdanType) {
        this.chengdanType = chengdanType;
    }

    public String getCompleteDepartmentId() {
        return completeDepartmentId;
    }

    public void setCompleteDepartmentId(String completeDepartmentId) {
        this.completeDepartmentId = completeDepartmentId;
    }

    public String getCompletionTime() {
        return completionTime;
    }

    public void setCompletionTime(String completionTime) {
        this.completionTime = completionTime;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCustomerCalls() {
        return customerCalls;
    }

    public void setCustomerCalls(String customerCalls) {
        this.customerCalls = customerCalls;
    }

    public String getDeleteDate() {
        return deleteDate;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public String getDeleteWhy() {
        return deleteWhy;
    }

    public void setDeleteWhy(String deleteWhy) {
        this.deleteWhy = deleteWhy;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDispatchInvolvedId() {
        return dispatchInvolvedId;
    }

    public void setDispatchInvolvedId(String dispatchInvolvedId) {
        this.dispatchInvolvedId = dispatchInvolvedId;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public void setDispatchTime(String dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public String getExpectCompletionTime() {
        return expectCompletionTime;
    }

    public void setExpectCompletionTime(String expectCompletionTime) {
        this.expectCompletionTime = expectCompletionTime;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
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

    public String getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(String maintenance) {
        this.maintenance = maintenance;
    }

    public String getParentHouseId() {
        return parentHouseId;
    }

    public void setParentHouseId(String parentHouseId) {
        this.parentHouseId = parentHouseId;
    }

    public String getPriceDetails() {
        return priceDetails;
    }

    public void setPriceDetails(String priceDetails) {
        this.priceDetails = priceDetails;
    }

    public String getRepairContentJjr() {
        return repairContentJjr;
    }

    public void setRepairContentJjr(String repairContentJjr) {
        this.repairContentJjr = repairContentJjr;
    }

    public String getRepairDetail() {
        return repairDetail;
    }

    public void setRepairDetail(String repairDetail) {
        this.repairDetail = repairDetail;
    }

    public String getRepairServiceContent() {
        return repairServiceContent;
    }

    public void setRepairServiceContent(String repairServiceContent) {
        this.repairServiceContent = repairServiceContent;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    /**
     * No allowed values are defined here. Comparisons must match the exact text that callers set,
     * and the value is null until set.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTaiZhangHao() {
        return taiZhangHao;
    }

    public void setTaiZhangHao(String taiZhangHao) {
        this.taiZhangHao = taiZhangHao;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWancheng() {
        return wancheng;
    }

    public void setWancheng(String wancheng) {
        this.wancheng = wancheng;
    }

    public HouseBean getHouse() {
        return house;
    }

    public void setHouse(HouseBean house) {
        this.house = house;
    }

    /**
     * Returns a Person even though the name ends in Id. Callers reach its data through the Person
     * object, not as a string.
     */
    public Person getPersonsInvolvedId() {
        return personsInvolvedId;
    }

    public void setPersonsInvolvedId(Person personsInvolvedId) {
        this.personsInvolvedId = personsInvolvedId;
    }

    public WorkerId getWorkerId() {
        return workerId;
    }

    public void setWorkerId(WorkerId workerId) {
        this.workerId = workerId;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getCancelNum() {
        return cancelNum;
    }

    public void setCancelNum(String cancelNum) {
        this.cancelNum = cancelNum;
    }

}
