/*
 * Holds six count fields for one rent type, all as strings, with plain getters and setters.
 * Nothing here computes the counts or keeps them consistent with each other. The class does not
 * implement Serializable.
 */
package com.jalroza.huoban.beans;

/**
 * House counts of one rent type on the workbench.
 */
public class HouseCount {
    /**
     * vacancyRate is stored as text and is not derived from the other counts, so it can disagree
     * with them. All six fields start as null.
     */
    private String vacancyRate;
    private String daiZuCount;
    private String kongZhi;
    private String zhuanZu;
    private String shenTui;
    private String yuDaoQi;

    public String getVacancyRate() {
        return vacancyRate;
    }

    public void setVacancyRate(String vacancyRate) {
        this.vacancyRate = vacancyRate;
    }

    public String getDaiZuCount() {
        return daiZuCount;
    }

    public void setDaiZuCount(String daiZuCount) {
        this.daiZuCount = daiZuCount;
    }

    public String getKongZhi() {
        return kongZhi;
    }

    public void setKongZhi(String kongZhi) {
        this.kongZhi = kongZhi;
    }

    public String getZhuanZu() {
        return zhuanZu;
    }

    public void setZhuanZu(String zhuanZu) {
        this.zhuanZu = zhuanZu;
    }

    public String getShenTui() {
        return shenTui;
    }

    public void setShenTui(String shenTui) {
        this.shenTui = shenTui;
    }

    public String getYuDaoQi() {
        return yuDaoQi;
    }

    public void setYuDaoQi(String yuDaoQi) {
        this.yuDaoQi = yuDaoQi;
    }
}
