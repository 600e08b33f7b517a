/*
 * Holds one photo's data in plain fields, with three constructors that build it from nothing, from
 * the big URL alone, or from both URLs. Getters and setters only store and return values. It
 * implements Serializable, and each field is a String or a boolean, so Java serialization can
 * write it whole.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * One photo: its big and small URLs, what it shows (type, subType), what it belongs to (tblId,
 * tblSubId) and how it may be deleted on screen.
 */
public class PictureUrlBean implements Serializable {
    private String id;
    private String big;
    private String small;
    private String type;
    private String subType;
    private String tblId;
    private String tblSubId;
    /**
     * indexNumber is text, so sorting by it as a string would put "10" before "2"; it must be
     * parsed first if it is used to order photos.
     */
    private String indexNumber;
    private boolean canDelete;
    private boolean simpleDelete;

    /**
     * Leaves every field at its default: the Strings null and both flags false.
     */
    public PictureUrlBean() {
    }

    /**
     * Sets only big; small stays null, so code that shows a thumbnail must handle a missing small
     * URL.
     */
    public PictureUrlBean(String big) {
        this.big = big;
    }

    public PictureUrlBean(String big, String small) {
        this.big = big;
        this.small = small;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBig() {
        return big;
    }

    public void setBig(String big) {
        this.big = big;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getTblId() {
        return tblId;
    }

    public void setTblId(String tblId) {
        this.tblId = tblId;
    }

    public String getTblSubId() {
        return tblSubId;
    }

    public void setTblSubId(String tblSubId) {
        this.tblSubId = tblSubId;
    }

    public String getIndexNumber() {
        return indexNumber;
    }

    public void setIndexNumber(String indexNumber) {
        this.indexNumber = indexNumber;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isSimpleDelete() {
        return simpleDelete;
    }

    public void setSimpleDelete(boolean simpleDelete) {
        this.simpleDelete = simpleDelete;
    }
}
