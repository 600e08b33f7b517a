package com.jalroza.huoban.beans;

/**
 * One line of a rent total: the name and the amount.
 */
public class ShouZhiBean {
    private String activeName;
    private double money;

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
