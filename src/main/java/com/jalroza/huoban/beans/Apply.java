/*
 * Serializable record of one employee leave application: who applied, from which post and
 * department, the leave type, the period, the reason, attached pictures and the approval status.
 * All values, codes and dates included, are Strings kept exactly as set. No method validates a
 * code, checks that startDate comes before endDate or converts anything, so callers own every
 * check and conversion.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

public class Apply implements Serializable {
    private String ctId;
    private String status;
    private String ct;
    private String applyNo;//编号
    /*
        类型: 1-病假，2-事假，3-年假，4-补偿假，5-调休假，6-婚假，7-产假 ，8-陪产假
     */
    private String leaveType;//类型
    /*
        1、待确认 2、已删除 3、已撤销 4、请假中 5、请假完成
     */
    private String checkStatus;//状态
    private String applyUserId;//申请人id
    private String employeepostId;//岗位id
    private String gcid;//公司id
    private String et;//修改时间
    private String dpetId;//部门id
    private String employeeNo;//申请人工号
    private String etId;//修改人id
    private String employeepostName;//岗位名称
    private String applyUserName;//申请人姓名
    private String id;
    private String dpetName;//部门名称
    /**
     * Milliseconds held as text, so turning this into a time needs Long.parseLong first; for
     * example "3600000" parses to 3600000 ms, one hour after the epoch.
     */
    private String startDate;//请假开始（长型日期字符串：毫秒数）
    private String endDate;//结束时间
    private String taskId;
    private String isDelete;//是否删除 0 未删除 1 已删除
    private String reason;//事由
    //附件图片
    private List<PictureUrlBean> picList;
    /**
     * 员工请假申请配置表
     */
    private String configureId;

    public String getConfigureId() {
        return configureId;
    }

    public void setConfigureId(String configureId) {
        this.configureId = configureId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getEmployeepostId() {
        return employeepostId;
    }

    public void setEmployeepostId(String employeepostId) {
        this.employeepostId = employeepostId;
    }

    public String getCtId() {
        return ctId;
    }

    public void setCtId(String ctId) {
        this.ctId = ctId;
    }

    public String getEmployeepostName() {
        return employeepostName;
    }

    public void setEmployeepostName(String employeepostName) {
        this.employeepostName = employeepostName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEtId() {
        return etId;
    }

    public void setEtId(String etId) {
        this.etId = etId;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public String getDpetId() {
        return dpetId;
    }

    public void setDpetId(String dpetId) {
        this.dpetId = dpetId;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getLeaveType() {
        return leaveType;
    }

    /**
     * Any String is accepted; nothing rejects codes outside 1 to 8.
     */
    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getDpetName() {
        return dpetName;
    }

    public void setDpetName(String dpetName) {
        this.dpetName = dpetName;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made by the caller change this
     * application's pictures; it is null until setPicList runs.
     */
    public List<PictureUrlBean> getPicList() {
        return picList;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here too. Serializing
     * this object also serializes the list's PictureUrlBean elements.
     */
    public void setPicList(List<PictureUrlBean> picList) {
        this.picList = picList;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    /**
     * Any String is accepted, including codes outside 1 to 5.
     */
    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }
}
