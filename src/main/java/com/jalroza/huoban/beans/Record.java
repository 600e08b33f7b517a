/*
 * Holds one reading as five String fields with plain getters and setters; nothing is parsed or
 * checked.
 */
package com.jalroza.huoban.beans;

/**
 * One reading of a meter.
 */
public class Record {
    private String meterNo;
    private String countType;
    /**
     * The reading is text, so working out usage from two readings means parsing both to numbers
     * first, and a null or non-numeric value fails at that step.
     */
    private String thisRead;
    private String ctRecordTime;
    /**
     * operatorAccount is only text; it is not a Person object like ctId in NoticeBean.
     */
    private String operatorAccount;

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public String getCountType() {
        return countType;
    }

    public void setCountType(String countType) {
        this.countType = countType;
    }

    public String getThisRead() {
        return thisRead;
    }

    public void setThisRead(String thisRead) {
        this.thisRead = thisRead;
    }

    public String getCtRecordTime() {
        return ctRecordTime;
    }

    public void setCtRecordTime(String ctRecordTime) {
        this.ctRecordTime = ctRecordTime;
    }

    public String getOperatorAccount() {
        return operatorAccount;
    }

    public void setOperatorAccount(String operatorAccount) {
        this.operatorAccount = operatorAccount;
    }
}
