/*
 * Keeps one day of a leave as a Serializable mutable bean of String fields with plain accessors,
 * each null until set.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * The planned and real times of one day of a leave.
 */
public class LeaveTime implements Serializable {
    /**
     * day and week are stored separately; setting one does not derive or check the other.
     */
    private String day;
    private String week;
    /**
     * Duration parts are text, so adding them up needs parsing and a null check for unset values.
     */
    private String hour;
    private String minute;
    /**
     * Planned start and end are free strings; nothing parses them or checks that the end follows
     * the start.
     */
    private String planstarttime;
    private String planendtime;
    /**
     * The real times are independent of the planned ones and may stay null while the planned ones
     * are set.
     */
    private String realstarttime;
    private String realendtime;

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

    public String getPlanstarttime() {
        return planstarttime;
    }

    public void setPlanstarttime(String planstarttime) {
        this.planstarttime = planstarttime;
    }

    public String getPlanendtime() {
        return planendtime;
    }

    public void setPlanendtime(String planendtime) {
        this.planendtime = planendtime;
    }

    public String getRealstarttime() {
        return realstarttime;
    }

    public void setRealstarttime(String realstarttime) {
        this.realstarttime = realstarttime;
    }

    public String getRealendtime() {
        return realendtime;
    }

    public void setRealendtime(String realendtime) {
        this.realendtime = realendtime;
    }
}
