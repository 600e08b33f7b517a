/*
 * Holds one approval step as five String fields with plain getters and setters and no logic.
 */
package com.jalroza.huoban.beans;

/**
 * One step of an approval record.
 */
public class RecordBean {
    private String userName;
    /**
     * status is text here, not an int as in OwnerContract, so callers compare strings.
     */
    private String status;
    private String ct;
    private String operateTime;
    /**
     * remark stays null when nothing was set, so code that shows it must handle that.
     */
    private String remark;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
