/*
 * Holds one day's attendance values as plain text. Each getter returns its field unchanged and
 * each setter overwrites it, with no parsing, checks or logic in between. Every field starts as
 * null, so a reader must handle null for any value never set. The class is Serializable but
 * declares no serialVersionUID, so the runtime derives one from the class shape; adding or
 * removing a field stops older serialized copies from being read back.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * One day's entry of an attendance statistics line.
 */
public class DetailData implements Serializable {
    private String day;
    private String week;
    private String time;
    private String hour;
    private String minute;
    private String address;
    /**
     * The start and the end are each split into a day part and a time part, held in separate
     * fields. Nothing here checks that the end comes after the start.
     */
    private String startday;
    private String starttime;
    private String endday;
    private String endtime;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStartday() {
        return startday;
    }

    public void setStartday(String startday) {
        this.startday = startday;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndday() {
        return endday;
    }

    public void setEndday(String endday) {
        this.endday = endday;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
