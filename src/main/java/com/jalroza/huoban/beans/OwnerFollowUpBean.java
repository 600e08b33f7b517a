/*
 * Holds one follow-up as four plain fields with getters and setters; nothing is checked or
 * derived, and each field is null until set.
 */
package com.jalroza.huoban.beans;

/**
 * One follow-up of an owner resource.
 */
public class OwnerFollowUpBean {
    private String floowTypeId;
    private String floowContent;
    private String ct;
    /**
     * ctId is a whole Person object, as in NoticeBean, not an id string.
     */
    private Person ctId;

    public String getFloowTypeId() {
        return floowTypeId;
    }

    public void setFloowTypeId(String floowTypeId) {
        this.floowTypeId = floowTypeId;
    }

    public String getFloowContent() {
        return floowContent;
    }

    public void setFloowContent(String floowContent) {
        this.floowContent = floowContent;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public Person getCtId() {
        return ctId;
    }

    public void setCtId(Person ctId) {
        this.ctId = ctId;
    }
}
