package com.jalroza.huoban.beans;

/**
 * One period of an owner contract's rent steps, with what is paid in it.
 */
public class YeZuFenJieData extends Contract {
    private String lastMoney;
    private String feiYongTypeId;
    private String fuKuanName;

    public String getLastMoney() {
        return lastMoney;
    }

    public void setLastMoney(String lastMoney) {
        this.lastMoney = lastMoney;
    }

    public String getFeiYongTypeId() {
        return feiYongTypeId;
    }

    public void setFeiYongTypeId(String feiYongTypeId) {
        this.feiYongTypeId = feiYongTypeId;
    }

    public String getFuKuanName() {
        return fuKuanName;
    }

    public void setFuKuanName(String fuKuanName) {
        this.fuKuanName = fuKuanName;
    }
}
