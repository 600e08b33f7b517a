package com.jalroza.huoban.beans;

/**
 * A member of staff in the contact and people pickers; a User with the kind of their phone.
 */
public class Personnel extends User {
    private String phoneType;

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
}
