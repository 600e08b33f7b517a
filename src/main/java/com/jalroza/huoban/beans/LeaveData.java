/*
 * Carries a leave's per-day entries and its total duration as a Serializable mutable bean.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A computed leave: each day's times and the total duration.
 */
public class LeaveData implements Serializable {
    /**
     * Totals are strings stored as given; nothing checks them against the sum of the hour and
     * minute in list.
     */
    private String totalhour;
    private String totalminute;
    /**
     * Null until set, and the getter returns the stored list itself.
     */
    private List<LeaveTime> list;

    public String getTotalhour() {
        return totalhour;
    }

    public void setTotalhour(String totalhour) {
        this.totalhour = totalhour;
    }

    public String getTotalminute() {
        return totalminute;
    }

    public void setTotalminute(String totalminute) {
        this.totalminute = totalminute;
    }

    public List<LeaveTime> getList() {
        return list;
    }

    public void setList(List<LeaveTime> list) {
        this.list = list;
    }
}
