/*
 * Holds the company city's id and name as two strings with plain accessors, both null until set.
 */
package com.jalroza.huoban.beans;

/**
 * The company's city.
 */
public class City {
    private String companyCityId;
    private String companyCityName;

    public String getCompanyCityId() {
        return companyCityId;
    }

    public void setCompanyCityId(String companyCityId) {
        this.companyCityId = companyCityId;
    }

    public String getCompanyCityName() {
        return companyCityName;
    }

    public void setCompanyCityName(String companyCityName) {
        this.companyCityName = companyCityName;
    }
}
