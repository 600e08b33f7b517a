/*
 * Groups a house's location fields with the list of its decoration items, with plain getters and
 * setters and no logic. The class is not Serializable, even though each HouseDecorationList in its
 * list is, so a HouseFit itself cannot go through Java serialization.
 */
package com.jalroza.huoban.beans;

import java.util.List;

/**
 * A house with its decoration items.
 */
public class HouseFit {
    private String id;
    private String quyuCName;
    private String louNo;
    private String men;
    private String fangNo;
    private String fangjianName;
    /**
     * The list is kept and returned by reference and starts as null. Callers must check for null
     * before looping, and changes to the returned list change this house's list.
     */
    private List<HouseDecorationList> houseDecorationList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public List<HouseDecorationList> getHouseDecorationList() {
        return houseDecorationList;
    }

    public void setHouseDecorationList(List<HouseDecorationList> houseDecorationList) {
        this.houseDecorationList = houseDecorationList;
    }
}
