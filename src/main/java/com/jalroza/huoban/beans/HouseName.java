/*
 * Holds a named room with a parent id and its photos. The only constructor takes id, name and
 * parentId, so Java supplies no no-argument constructor for this class.
 */
package com.jalroza.huoban.beans;

import java.util.List;

/**
 * A room of a house, with its photos, on the photo upload screen.
 */
public class HouseName {
    private String id;
    private String name;
    private String parentId;
    /**
     * The constructor does not set picList, so it stays null until setPicList is called. The same
     * list reference is kept and returned.
     */
    private List<PictureUrlBean> picList;

    public HouseName(String id, String name, String parentId) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<PictureUrlBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PictureUrlBean> picList) {
        this.picList = picList;
    }
}
