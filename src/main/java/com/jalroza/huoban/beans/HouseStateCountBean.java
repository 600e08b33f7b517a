/*
 * Holds the screen totals as a plain mutable bean: each value is a String with one getter and one
 * setter, and each stays null until its setter runs.
 */
package com.jalroza.huoban.beans;

/**
 * Totals of the house state screen.
 */
public class HouseStateCountBean {
    /**
     * Kept as text like every total here, so nothing parses it or rejects non-numeric input; a
     * reader doing arithmetic must convert it and handle a null that was never set.
     */
    private String totalNum;
    private String totalSpace;
    /**
     * The four counts are stored independently of each other and of totalNum; nothing in this
     * class sums them or checks that they add up.
     */
    private String peiZhiCount;
    private String daiZuCount;
    private String yuDingCount;
    private String yiZuCount;
    /**
     * Stored exactly as given and not computed from the counts above, so setting a count later
     * leaves it unchanged.
     */
    private String kzRate;

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(String totalSpace) {
        this.totalSpace = totalSpace;
    }

    public String getPeiZhiCount() {
        return peiZhiCount;
    }

    public void setPeiZhiCount(String peiZhiCount) {
        this.peiZhiCount = peiZhiCount;
    }

    public String getDaiZuCount() {
        return daiZuCount;
    }

    public void setDaiZuCount(String daiZuCount) {
        this.daiZuCount = daiZuCount;
    }

    public String getYuDingCount() {
        return yuDingCount;
    }

    public void setYuDingCount(String yuDingCount) {
        this.yuDingCount = yuDingCount;
    }

    public String getYiZuCount() {
        return yiZuCount;
    }

    public void setYiZuCount(String yiZuCount) {
        this.yiZuCount = yiZuCount;
    }

    public String getKzRate() {
        return kzRate;
    }

    public void setKzRate(String kzRate) {
        this.kzRate = kzRate;
    }
}
