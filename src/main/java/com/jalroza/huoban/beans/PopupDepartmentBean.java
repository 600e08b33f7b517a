/*
 * Holds a picked department, one picked person and a list of people as plain fields with getters
 * and setters; nothing keeps the single person and the list consistent with each other.
 */
package com.jalroza.huoban.beans;

import java.util.List;

/**
 * What was picked in a department (and person) picker.
 */
public class PopupDepartmentBean {
    private String departmentId;
    private String departmentName;
    private String personId;
    private String personName;
    /**
     * The getter hands back this very list and the setter keeps the caller's list, so changes on
     * either side show in both; it is null until set.
     */
    private List<Person> personList;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public List<Person> getPersonList() {
        return personList;
    }

    public void setPersonList(List<Person> personList) {
        this.personList = personList;
    }
}
