/*
 * Holds a house's identifying and rent fields as strings so that other records can embed a whole
 * house. It has plain getters and setters and no logic. Every field starts as null. Because the
 * class is Serializable, a record that holds a HouseBean can be serialized along with it.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * A house (room) as other records point to it.
 */
public class HouseBean implements Serializable {
    private String id;
    private String status;
    /**
     * isJizhong and isShared are strings, not booleans, so their getters are getIsJizhong and
     * getIsShared, and callers compare their text instead of testing a flag.
     */
    private String isJizhong;
    private String isShared;
    private String hetongNo;
    private String quyuBName;
    private String quyuCName;
    /**
     * louNo, men, fangNo and fangjianName are separate parts of the location, and nothing here
     * joins them. Any code that shows a full address must put them together itself and skip the
     * ones that are null.
     */
    private String louNo;
    private String men;
    private String fangNo;
    private String fangjianName;
    private String shi;
    private String ting;
    private String wei;
    /**
     * zujin is text, so rent arithmetic must parse it first and handle null.
     */
    private String zujin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsJizhong() {
        return isJizhong;
    }

    public void setIsJizhong(String isJizhong) {
        this.isJizhong = isJizhong;
    }

    public String getIsShared() {
        return isShared;
    }

    public void setIsShared(String isShared) {
        this.isShared = isShared;
    }

    public String getHetongNo() {
        return hetongNo;
    }

    public void setHetongNo(String hetongNo) {
        this.hetongNo = hetongNo;
    }

    public String getQuyuBName() {
        return quyuBName;
    }

    public void setQuyuBName(String quyuBName) {
        this.quyuBName = quyuBName;
    }

    public String getQuyuCName() {
        return quyuCName;
    }

    public void setQuyuCName(String quyuCName) {
        this.quyuCName = quyuCName;
    }

    public String getLouNo() {
        return louNo;
    }

    public void setLouNo(String louNo) {
        this.louNo = louNo;
    }

    public String getMen() {
        return men;
    }

    public void setMen(String men) {
        this.men = men;
    }

    public String getFangNo() {
        return fangNo;
    }

    public void setFangNo(String fangNo) {
        this.fangNo = fangNo;
    }

    public String getFangjianName() {
        return fangjianName;
    }

    public void setFangjianName(String fangjianName) {
        this.fangjianName = fangjianName;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getTing() {
        return ting;
    }

    public void setTing(String ting) {
        this.ting = ting;
    }

    public String getWei() {
        return wei;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public String getZujin() {
        return zujin;
    }

    public void setZujin(String zujin) {
        this.zujin = zujin;
    }
}
