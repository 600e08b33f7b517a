/*
 * Carries one red-versus-blue team contest record as a plain data holder. For each side it holds a
 * code, department, user, vote count, image and in/out counts. It also holds the contest's time
 * window, targets, mode, reward, punishment, winner and creator/updater fields. Every member is a
 * private field with a matching getter and setter and no other logic, so nothing here validates,
 * parses or keeps fields consistent with each other. All values except isRed are Strings, so
 * counts, votes and rates pass through as text and callers do any number conversion.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes it, and data serialized under the old shape will no longer deserialize.
 */
public class LeiTiBean implements Serializable {
    /**
     * 主键ID
     */
    private String id;
    /**
     * １蓝队０红队
     */
    private int isRed;
    /**
     * Each red-side field has a blue-side twin with the same suffix (Code, DepartmentId,
     * DepartmentName, UserId, UserName, Votes, Img, InCount, OutCount); keep the two sets in step
     * when adding or changing one.
     */
    private String redCode;
    /**
     * 红队部门id
     */
    private String redDepartmentId;
    /**
     * Stored independently of redDepartmentId: setting the id neither fills nor checks the name,
     * so the two can disagree if a caller sets only one.
     */
    private String redDepartmentName;
    private String redUserId;
    private String redUserName;
    /**
     * 红队投票数
     */
    private String redVotes;
    /**
     * Held as an opaque String; the bean neither loads nor checks it.
     */
    private String redImg;
    /**
     * Like the targets, the in and out counts are text, so comparing them with targetInCount or
     * targetOutCount needs parsing by the caller, which must cope with null when a value was never
     * set.
     */
    private String redInCount;
    private String redOutCount;
    /**
     * Start of the blue-side fields, which mirror the red ones name for name.
     */
    private String blueCode;
    private String blueDepartmentId;
    private String blueDepartmentName;
    private String blueUserId;
    private String blueUserName;
    /**
     * 蓝队投票数
     */
    private String blueVotes;
    private String blueImg;
    private String blueInCount;
    private String blueOutCount;
    /**
     * 运营开始时间
     */
    private String beginTime;
    /**
     * 运营结束时间
     */
    private String endTime;
    /**
     * 目标拉新人数
     */
    private String targetInCount;
    /**
     * 目标成交人数
     */
    private String targetOutCount;
    /**
     * 对战模式编码
     */
    private String pkModel;
    /**
     * 对战模式类型
     */
    private String pkType;
    /**
     * reward, punishment and remark are free text with no format imposed here.
     */
    private String reward;
    private String punishment;
    private String remark;
    /**
     * 获胜方  1为蓝队;0为红队
     */
    private String winner;
    /**
     * isStop is a String whose allowed values are not defined in this class, and it is not tied to
     * isRed or winner.
     */
    private String isStop;
    private String ct;
    private String et;
    //投票数
    private String votes;
    //红队票数百分比
    private String redRate;
    //蓝队票数百分比
    private String blueRate;
    private String ctId;//创建人id
    private String etId;//更新人id
    private String gcid;//工程id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * isRed is a primitive int, so a bean whose setter was never called reports 0, the value the
     * field comment assigns to the red team; an unset record and a red one look the same.
     */
    public int getIsRed() {
        return isRed;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    public String getRedCode() {
        return redCode;
    }

    public void setRedCode(String redCode) {
        this.redCode = redCode;
    }

    public String getRedDepartmentId() {
        return redDepartmentId;
    }

    public void setRedDepartmentId(String redDepartmentId) {
        this.redDepartmentId = redDepartmentId;
    }

    public String getRedDepartmentName() {
        return redDepartmentName;
    }

    public void setRedDepartmentName(String redDepartmentName) {
        this.redDepartmentName = redDepartmentName;
    }

    public String getRedUserId() {
        return redUserId;
    }

    public void setRedUserId(String redUserId) {
        this.redUserId = redUserId;
    }

    public String getRedUserName() {
        return redUserName;
    }

    public void setRedUserName(String redUserName) {
        this.redUserName = redUserName;
    }

    public String getRedImg() {
        return redImg;
    }

    public void setRedImg(String redImg) {
        this.redImg = redImg;
    }

    public String getRedInCount() {
        return redInCount;
    }

    public void setRedInCount(String redInCount) {
        this.redInCount = redInCount;
    }

    public String getRedOutCount() {
        return redOutCount;
    }

    public void setRedOutCount(String redOutCount) {
        this.redOutCount = redOutCount;
    }

    public String getRedVotes() {
        return redVotes;
    }

    public void setRedVotes(String redVotes) {
        this.redVotes = redVotes;
    }

    public String getBlueCode() {
        return blueCode;
    }

    public void setBlueCode(String blueCode) {
        this.blueCode = blueCode;
    }

    public String getBlueDepartmentId() {
        return blueDepartmentId;
    }

    public void setBlueDepartmentId(String blueDepartmentId) {
        this.blueDepartmentId = blueDepartmentId;
    }

    public String getBlueDepartmentName() {
        return blueDepartmentName;
    }

    public void setBlueDepartmentName(String blueDepartmentName) {
        this.blueDepartmentName = blueDepartmentName;
    }

    public String getBlueUserId() {
        return blueUserId;
    }

    public void setBlueUserId(String blueUserId) {
        this.blueUserId = blueUserId;
    }

    public String getBlueUserName() {
        return blueUserName;
    }

    public void setBlueUserName(String blueUserName) {
        this.blueUserName = blueUserName;
    }

    public String getBlueImg() {
        return blueImg;
    }

    public void setBlueImg(String blueImg) {
        this.blueImg = blueImg;
    }

    public String getBlueInCount() {
        return blueInCount;
    }

    public void setBlueInCount(String blueInCount) {
        this.blueInCount = blueInCount;
    }

    public String getBlueOutCount() {
        return blueOutCount;
    }

    public void setBlueOutCount(String blueOutCount) {
        this.blueOutCount = blueOutCount;
    }

    public String getBlueVotes() {
        return blueVotes;
    }

    public void setBlueVotes(String blueVotes) {
        this.blueVotes = blueVotes;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTargetInCount() {
        return targetInCount;
    }

    public void setTargetInCount(String targetInCount) {
        this.targetInCount = targetInCount;
    }

    public String getTargetOutCount() {
        return targetOutCount;
    }

    public void setTargetOutCount(String targetOutCount) {
        this.targetOutCount = targetOutCount;
    }

    public String getPkModel() {
        return pkModel;
    }

    public void setPkModel(String pkModel) {
        this.pkModel = pkModel;
    }

    public String getPkType() {
        return pkType;
    }

    public void setPkType(String pkType) {
        this.pkType = pkType;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getPunishment() {
        return punishment;
    }

    public void setPunishment(String punishment) {
        this.punishment = punishment;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * winner is a String, so an unset record returns null, which differs from both "0" and "1";
     * compare with equals, not ==.
     */
    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public String getIsStop() {
        return isStop;
    }

    public void setIsStop(String isStop) {
        this.isStop = isStop;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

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

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    /**
     * votes, redVotes and blueVotes are separate fields; setting the side counts does not update
     * this one.
     */
    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    /**
     * Returns the rate exactly as set. Nothing here derives it from redVotes and votes, so any
     * percentage shown comes from whoever filled the bean.
     */
    public String getRedRate() {
        return redRate;
    }

    public void setRedRate(String redRate) {
        this.redRate = redRate;
    }

    public String getBlueRate() {
        return blueRate;
    }

    public void setBlueRate(String blueRate) {
        this.blueRate = blueRate;
    }
}
