/*
 * Stores one vote as a mutable bean of String fields with a getter and setter each, none validated
 * and all null until set.
 */
package com.jalroza.huoban.beans;

/**
 * One vote of an arena PK.
 */
public class LeiTaiTpLb {
    /**
     * Every id here is text, so compare ids with String.equals rather than ==.
     */
    private String id;
    private String pkId;
    /**
     * Free text rather than an enum; any value is accepted.
     */
    private String pkType;
    private String userId;
    private String departmentId;
    /**
     * The voter fields are separate from userId and departmentId; nothing checks that a voter
     * differs from the user voted on.
     */
    private String voteUserId;
    /**
     * Stored alongside voteUserId but not looked up from it, so the two can disagree if only one
     * is set.
     */
    private String voteUserName;
    private String voteDepartmentId;
    /**
     * ct and ctId form a pair set by separate setters and are not kept in step.
     */
    private String ct;
    private String ctId;
    /**
     * et and etId likewise are set separately and not synced.
     */
    private String et;
    private String etId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public String getPkType() {
        return pkType;
    }

    public void setPkType(String pkType) {
        this.pkType = pkType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getVoteUserId() {
        return voteUserId;
    }

    public void setVoteUserId(String voteUserId) {
        this.voteUserId = voteUserId;
    }

    public String getVoteUserName() {
        return voteUserName;
    }

    public void setVoteUserName(String voteUserName) {
        this.voteUserName = voteUserName;
    }

    public String getVoteDepartmentId() {
        return voteDepartmentId;
    }

    public void setVoteDepartmentId(String voteDepartmentId) {
        this.voteDepartmentId = voteDepartmentId;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getCtId() {
        return ctId;
    }

    public void setCtId(String ctId) {
        this.ctId = ctId;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public String getEtId() {
        return etId;
    }

    public void setEtId(String etId) {
        this.etId = etId;
    }
}
