/*
 * Pairs a project id with its hiItemName as two strings that start as null. The class has no logic
 * and does not implement Serializable.
 */
package com.jalroza.huoban.beans;

/**
 * A project (estate) of houses.
 */
public class HouseProject {
    private String id;
    private String hiItemName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHiItemName() {
        return hiItemName;
    }

    public void setHiItemName(String hiItemName) {
        this.hiItemName = hiItemName;
    }
}
