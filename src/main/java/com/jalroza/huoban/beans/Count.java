/*
 * Holds one statistics line's name and title plus a nested Detail object, all stored as set.
 */
package com.jalroza.huoban.beans;

/**
 * One line of the attendance statistics.
 */
public class Count {
    private String name;
    private String title;
    /**
     * detail is null until set, so any read of it needs a null check.
     */
    private Detail detail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }
}
