/*
 * Extends PactInfo with five more fields, each with a plain getter and setter; the fields and
 * accessors inherited from PactInfo are left unchanged.
 */
package com.jalroza.huoban.beans;

import java.util.List;

/**
 * A tenant contract in the contract lists; a PactInfo with its state against its successor
 * contract and its workflow steps.
 */
public class Pact extends PactInfo {
    /**
     * isElectron is text, not a boolean, so callers must compare its string value.
     */
    private String isElectron;
    private String daoQiTime;
    private String childreStatus;
    /**
     * A day count kept as text, so any arithmetic on it needs parsing first.
     */
    private String childreStatusDiffDays;
    /**
     * The getter returns this very list and the setter keeps the caller's list, so both sides see
     * later changes to it; it is null until set.
     */
    private List<WorkFlow> workFlowTaskFormList;

    public String getIsElectron() {
        return isElectron;
    }

    public void setIsElectron(String isElectron) {
        this.isElectron = isElectron;
    }

    public String getDaoQiTime() {
        return daoQiTime;
    }

    public void setDaoQiTime(String daoQiTime) {
        this.daoQiTime = daoQiTime;
    }

    public String getChildreStatus() {
        return childreStatus;
    }

    public void setChildreStatus(String childreStatus) {
        this.childreStatus = childreStatus;
    }

    public String getChildreStatusDiffDays() {
        return childreStatusDiffDays;
    }

    public void setChildreStatusDiffDays(String childreStatusDiffDays) {
        this.childreStatusDiffDays = childreStatusDiffDays;
    }

    public List<WorkFlow> getWorkFlowTaskFormList() {
        return workFlowTaskFormList;
    }

    public void setWorkFlowTaskFormList(List<WorkFlow> workFlowTaskFormList) {
        this.workFlowTaskFormList = workFlowTaskFormList;
    }
}
