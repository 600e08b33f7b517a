/*
 * Holds one city as an id, a name and an areaCode, all text and null until set; the first two
 * match the fields of ProvinceListBean.
 */
package com.jalroza.huoban.beans;

/**
 * A city of a province.
 */
public class RegionListBean {
    private String regionId;
    private String regionName;
    /**
     * Kept as a String, so any leading zeros survive.
     */
    private String areaCode;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
