/*
 * Pairs a bank code with the bank's name, both strings stored exactly as set.
 */
package com.jalroza.huoban.beans;

/**
 * A bank.
 */
public class BankListBean {
    private String bankCode;
    private String bankName;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
