/*
 * Summarizes one collection reminder: payer, address, amount, due date, day count and the list of
 * unpaid items, with plain accessors.
 */
package com.jalroza.huoban.beans;

import java.util.List;

/**
 * A collection reminder: who pays, how much, by when, and the balance-sheet items due.
 */
public class CollectionBean {
    private String payerName;
    private String payerPhone;
    private String address;
    /**
     * The total is stored separately as text. Nothing here sums the amounts in balanceList, so the
     * two can differ if they are set inconsistently.
     */
    private String money;
    private String predictTime;
    /**
     * days is a string kept as given, and the class does not derive it from predictTime.
     */
    private String days;
    /**
     * The list is null until set, and an empty list is kept as it is, so callers must handle both
     * cases.
     */
    private List<BalanceListBean> balanceList;

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPayerPhone() {
        return payerPhone;
    }

    public void setPayerPhone(String payerPhone) {
        this.payerPhone = payerPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPredictTime() {
        return predictTime;
    }

    public void setPredictTime(String predictTime) {
        this.predictTime = predictTime;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public List<BalanceListBean> getBalanceList() {
        return balanceList;
    }

    public void setBalanceList(List<BalanceListBean> balanceList) {
        this.balanceList = balanceList;
    }
}
