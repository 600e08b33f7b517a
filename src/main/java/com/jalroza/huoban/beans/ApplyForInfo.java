/*
 * Wraps a list of Apply entries together with a total duration split into hours and minutes, all
 * kept as given.
 */
package com.jalroza.huoban.beans;

import java.util.List;

/**
 * A leave application with its total duration.
 */
public class ApplyForInfo {
    private List<Apply> data;
    /**
     * Hours and minutes are separate strings, and the class never combines them or carries minutes
     * over into hours.
     */
    private String totalhour;
    private String totalminute;

    public List<Apply> getData() {
        return data;
    }

    public void setData(List<Apply> data) {
        this.data = data;
    }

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
}
