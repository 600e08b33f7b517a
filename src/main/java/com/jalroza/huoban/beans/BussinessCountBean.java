package com.jalroza.huoban.beans;

/**
 * Day and month totals of one kind of business.
 */
public class BussinessCountBean {
    private String num;
    private String monthNum;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(String monthNum) {
        this.monthNum = monthNum;
    }
}
