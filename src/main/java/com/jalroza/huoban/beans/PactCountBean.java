/*
 * Holds a set of pact-related counts and flags as a plain serializable bean. Each private field is
 * read and written only through its matching getter and setter, with no logic, validation or
 * cross-field rules. The fields mix int and String types: ints start at 0 by Java default; due,
 * YZAuditStatus, ZKAuditStatus and jiJiangBanChuCount start as the text "0"; pending and
 * countOverDue start as null. Callers reading an unset String field must therefore handle both
 * null and text.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

public class PactCountBean implements Serializable {

    private int notAudited;

    /**
     * pending has no initializer, so unlike due it reads back as null until setPending is called,
     * and parsing it as a number needs a null check first.
     */
    private String pending;
    private String due = "0";
    private int myChengzu;
    private int mySign;
    private int myQianyue;

    /**
     * ZKBAuditStatus is an int while ZKAuditStatus further down is a String, and setting one never
     * changes the other.
     */
    private int ZKBAuditStatus;





    /**
     * pendingIsRed, ZKAuditIsRed and YZAuditIsRed accept any int, since their setters apply no
     * range check.
     */
    private int pendingIsRed;

    private String YZAuditStatus = "0";//是否待自己核验
    private int ZKAuditIsRed;//是否为红色  审核
    private int YZAuditIsRed;//是否变红

    private String ZKAuditStatus="0";//是否待资客审核
    /**
     * YZBAuditStatus is an int kept apart from the String YZAuditStatus, and the bean keeps no
     * link between the two.
     */
    private int YZBAuditStatus;

    public int getPendingIsRed() {
        return pendingIsRed;
    }

    public void setPendingIsRed(int pendingIsRed) {
        this.pendingIsRed = pendingIsRed;
    }

    public int getZKAuditIsRed() {
        return ZKAuditIsRed;
    }

    public void setZKAuditIsRed(int ZKAuditIsRed) {
        this.ZKAuditIsRed = ZKAuditIsRed;
    }

    public int getYZAuditIsRed() {
        return YZAuditIsRed;
    }

    public void setYZAuditIsRed(int YZAuditIsRed) {
        this.YZAuditIsRed = YZAuditIsRed;
    }


    public String getYZAuditStatus() {
        return YZAuditStatus;
    }

    public void setYZAuditStatus(String YZAuditStatus) {
        this.YZAuditStatus = YZAuditStatus;
    }

    public String getZKAuditStatus() {
        return ZKAuditStatus;
    }

    public void setZKAuditStatus(String ZKAuditStatus) {
        this.ZKAuditStatus = ZKAuditStatus;
    }

    public int getZKBAuditStatus() {
        return ZKBAuditStatus;
    }

    public void setZKBAuditStatus(int ZKBAuditStatus) {
        this.ZKBAuditStatus = ZKBAuditStatus;
    }

    public int getYZBAuditStatus() {
        return YZBAuditStatus;
    }

    public void setYZBAuditStatus(int YZBAuditStatus) {
        this.YZBAuditStatus = YZBAuditStatus;
    }

    public String getDue() {
        return due;
    }

    public void setDue(String due) {
        this.due = due;
    }

    public int getNotAudited() {
        return notAudited;
    }

    public void setNotAudited(int notAudited) {
        this.notAudited = notAudited;
    }

    public String getPending() {
        return pending;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }

    public int getMySign() {
        return mySign;
    }

    public void setMySign(int mySign) {
        this.mySign = mySign;
    }

    public int getMyChengzu() {
        return myChengzu;
    }

    public void setMyChengzu(int myChengzu) {
        this.myChengzu = myChengzu;
    }

    public int getMyQianyue() {
        return myQianyue;
    }

    public void setMyQianyue(int myQianyue) {
        this.myQianyue = myQianyue;
    }

    /**
     * Reads jiJiangBanRuCount, whose declaration sits below these accessors, which Java allows for
     * methods.
     */
    public int getJiJiangBanRuCount() {
        return jiJiangBanRuCount;
    }

    public void setJiJiangBanRuCount(int jiJiangBanRuCount) {
        this.jiJiangBanRuCount = jiJiangBanRuCount;
    }

    private int jiJiangBanRuCount;

    public String getJiJiangBanChuCount() {
        return jiJiangBanChuCount;
    }

    public void setJiJiangBanChuCount(String jiJiangBanChuCount) {
        this.jiJiangBanChuCount = jiJiangBanChuCount;
    }

    /**
     * Unlike the int jiJiangBanRuCount, this count is a String that starts as "0", so the two need
     * different handling when compared or summed.
     */
    private String jiJiangBanChuCount = "0";



    public String getCountOverDue() {
        return countOverDue;
    }

    public void setCountOverDue(String countOverDue) {
        this.countOverDue = countOverDue;
    }

    /**
     * countOverDue has no default and stays null until set, unlike due, which starts as "0".
     */
    private String countOverDue;


}
