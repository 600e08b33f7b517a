/*
 * Carries one wireless network entry as four String fields, configureId, wifiName, wifiMacaddress
 * and id, each read and written through a plain getter and setter that store values as given, null
 * included.
 */
package com.jalroza.huoban.beans;

public class WifiData {
    private String configureId;
    private String wifiName;
    private String wifiMacaddress;
    private String id;//无线数据id

    public String getConfigureId() {
        return configureId;
    }

    public void setConfigureId(String configureId) {
        this.configureId = configureId;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiMacaddress() {
        return wifiMacaddress;
    }

    /**
     * The value is stored without any format check.
     */
    public void setWifiMacaddress(String wifiMacaddress) {
        this.wifiMacaddress = wifiMacaddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
