/*
 * Holds one to-do as twelve plain fields with getters and setters and no logic; every String is
 * null and every int is 0 until set.
 */
package com.jalroza.huoban.beans;

/**
 * A to-do (reminder), possibly shared with other people.
 */
public class Todo {
    private String id;
    private String content;
    /**
     * remindTime is unparsed text; nothing here schedules anything from it.
     */
    private String remindTime;
    private String ct;
    /**
     * ctId and childCtId are text here, unlike the Person objects held by ctId in NoticeBean and
     * OwnerFollowUpBean.
     */
    private String ctId;
    private String childCtId;
    private String et;
    /**
     * crowdedName and shareMan are set apart from shareStatus, and nothing keeps them consistent.
     */
    private String crowdedName;
    private String shareMan;
    /**
     * shareStatus, isFinish and toTop are ints, not booleans, so an unset value reads 0 and
     * callers compare numbers; no range is checked.
     */
    private int shareStatus;
    private int isFinish;
    private int toTop;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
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

    public String getChildCtId() {
        return childCtId;
    }

    public void setChildCtId(String childCtId) {
        this.childCtId = childCtId;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public String getCrowdedName() {
        return crowdedName;
    }

    public void setCrowdedName(String crowdedName) {
        this.crowdedName = crowdedName;
    }

    public String getShareMan() {
        return shareMan;
    }

    public void setShareMan(String shareMan) {
        this.shareMan = shareMan;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getToTop() {
        return toTop;
    }

    public void setToTop(int toTop) {
        this.toTop = toTop;
    }
}
