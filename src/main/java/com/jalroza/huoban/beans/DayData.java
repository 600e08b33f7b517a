/*
 * Groups one day's Clock records under the day string and that day's current type status.
 */
package com.jalroza.huoban.beans;

import java.util.List;

/**
 * The clock-in records of one day.
 */
public class DayData {
    private String day;
    private String currentTypeStatus;
    /**
     * The list is stored as given and may be null. Its order is whatever order the setter
     * received.
     */
    private List<Clock> list;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getCurrentTypeStatus() {
        return currentTypeStatus;
    }

    public void setCurrentTypeStatus(String currentTypeStatus) {
        this.currentTypeStatus = currentTypeStatus;
    }

    public List<Clock> getList() {
        return list;
    }

    public void setList(List<Clock> list) {
        this.list = list;
    }
}
