/*
 * Holds a house with its child entries as a mutable bean whose fields are set and read through
 * plain accessors.
 */
package com.jalroza.huoban.beans;

import java.util.List;

/**
 * A house with smart locks and its rooms.
 */
public class LockZuHouse {
    private String id;
    /**
     * Text reference to another record's id; nothing here resolves or validates it.
     */
    private String parentId;
    private String houseType;
    private String houseNo;
    private String address;
    /**
     * A string flag, not a boolean, so an unset value is null and must be compared with a
     * null-safe equals.
     */
    private String hasLock;
    /**
     * Null until set; the getter returns the stored list itself, so changes through it affect this
     * object.
     */
    private List<HouseBean> childList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHasLock() {
        return hasLock;
    }

    public void setHasLock(String hasLock) {
        this.hasLock = hasLock;
    }

    public List<HouseBean> getChildList() {
        return childList;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setChildList(List<HouseBean> childList) {
        this.childList = childList;
    }
}
