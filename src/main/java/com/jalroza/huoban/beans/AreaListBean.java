/*
 * Pairs a branch code with its display name, both strings kept as set and null until then.
 */
package com.jalroza.huoban.beans;

/**
 * A bank branch of an area.
 */
public class AreaListBean {
    private String bankSubCode;
    private String bankSubName;

    public String getBankSubCode() {
        return bankSubCode;
    }

    public void setBankSubCode(String bankSubCode) {
        this.bankSubCode = bankSubCode;
    }

    public String getBankSubName() {
        return bankSubName;
    }

    public void setBankSubName(String bankSubName) {
        this.bankSubName = bankSubName;
    }
}
