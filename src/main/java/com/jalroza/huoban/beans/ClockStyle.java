/*
 * Gathers a group's clock-in window, allowed radius, outside-work flag and the lists of permitted
 * places and Wi-Fi networks. The class only stores these values and does no checks.
 */
package com.jalroza.huoban.beans;

import java.util.List;

/**
 * The clock-in rules of the user's attendance group.
 */
public class ClockStyle {
    private String id;
    /**
     * Start and end times are strings, and nothing here checks that the start comes before the
     * end.
     */
    private String startTime;
    private String endTime;
    /**
     * The radius is text, so it must be parsed before a distance is compared against it. This
     * class fixes no unit for it.
     */
    private String radius;
    /**
     * The flag is a string, not a boolean, and the class does not define which values mean outside
     * work is allowed.
     */
    private String isOutsideWork;
    /**
     * Both lists are null until set, so a caller must check for null before iterating over either
     * one.
     */
    private List<AddressBean> oaConfigureAddressList;
    private List<WifiData> oaConfigureWifiList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getIsOutsideWork() {
        return isOutsideWork;
    }

    public void setIsOutsideWork(String isOutsideWork) {
        this.isOutsideWork = isOutsideWork;
    }

    public List<AddressBean> getOaConfigureAddressList() {
        return oaConfigureAddressList;
    }

    public void setOaConfigureAddressList(List<AddressBean> oaConfigureAddressList) {
        this.oaConfigureAddressList = oaConfigureAddressList;
    }

    public List<WifiData> getOaConfigureWifiList() {
        return oaConfigureWifiList;
    }

    public void setOaConfigureWifiList(List<WifiData> oaConfigureWifiList) {
        this.oaConfigureWifiList = oaConfigureWifiList;
    }
}
