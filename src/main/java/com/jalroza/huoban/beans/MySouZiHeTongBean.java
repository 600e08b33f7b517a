/*
 * Groups the payment terms for one charge as Strings: pay type and fee type ids, monthly amount,
 * prepayment period and its type, start and end dates, and yaJin. All accessors are plain, with no
 * validation or conversion.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

public class MySouZiHeTongBean implements Serializable{

    //缴费方式Id
    private String payTypeId;
    //每月应缴款
    private String monthMoney;
    //预付款期限
    private String prepaymentDays;
    //开始日期
    private String beginDate;
    //结束日期
    private String endDate;
    //费用类型Id
    private String feiYongTypeId;
    //预付款类型
    private String prepaymentDaysType;

    private String yaJin;


    public String getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        this.payTypeId = payTypeId;
    }

    /**
     * The monthly amount is stored as given, so code that computes totals must parse the String
     * and handle null or non-numeric input itself.
     */
    public String getMonthMoney() {
        return monthMoney;
    }

    public void setMonthMoney(String monthMoney) {
        this.monthMoney = monthMoney;
    }

    /**
     * prepaymentDays and prepaymentDaysType are set separately, so nothing here keeps the period
     * consistent with its type.
     */
    public String getPrepaymentDays() {
        return prepaymentDays;
    }

    public void setPrepaymentDays(String prepaymentDays) {
        this.prepaymentDays = prepaymentDays;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    /**
     * Begin and end dates are independent Strings; no ordering or format check is made.
     */
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFeiYongTypeId() {
        return feiYongTypeId;
    }

    public void setFeiYongTypeId(String feiYongTypeId) {
        this.feiYongTypeId = feiYongTypeId;
    }

    public String getPrepaymentDaysType() {
        return prepaymentDaysType;
    }

    public void setPrepaymentDaysType(String prepaymentDaysType) {
        this.prepaymentDaysType = prepaymentDaysType;
    }

    public String getYaJin() {
        return yaJin;
    }

    public void setYaJin(String yaJin) {
        this.yaJin = yaJin;
    }
}
