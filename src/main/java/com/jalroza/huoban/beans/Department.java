package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * A department of the company, with the id of its parent department.
 */
public class Department implements Serializable {
    private String id;
    private String name;
    private String parent;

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

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }
}
