/*
 * Links one Person to a house role, with the department details held as text. It has plain getters
 * and setters and no logic. Serializing it also serializes the Person, which must be serializable.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * A person in charge of a house, with their department and role type.
 */
public class HouseFuZeRens implements Serializable {
    private String type;
    private Person fuzeren;
    /**
     * buMenName, fzrDeptId and fzrDeptName are three independent strings. Nothing here keeps the
     * name fields in step with the id, and all three start as null.
     */
    private String buMenName;
    private String fzrDeptId;
    private String fzrDeptName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Person getFuzeren() {
        return fuzeren;
    }

    public void setFuzeren(Person fuzeren) {
        this.fuzeren = fuzeren;
    }

    public String getBuMenName() {
        return buMenName;
    }

    public void setBuMenName(String buMenName) {
        this.buMenName = buMenName;
    }

    public String getFzrDeptId() {
        return fzrDeptId;
    }

    public void setFzrDeptId(String fzrDeptId) {
        this.fzrDeptId = fzrDeptId;
    }

    public String getFzrDeptName() {
        return fzrDeptName;
    }

    public void setFzrDeptName(String fzrDeptName) {
        this.fzrDeptName = fzrDeptName;
    }
}
