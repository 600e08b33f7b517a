/*
 * Holds an id and a name, which the constructor sets together and the setters can change later.
 */
package com.jalroza.huoban.beans;

/**
 * A picked entry, by id and name.
 */
public class ClickBean {
    private String id;
    private String name;

    public ClickBean(String id, String name) {
        this.id = id;
        this.name = name;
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
}
