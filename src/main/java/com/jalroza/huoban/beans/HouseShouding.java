package com.jalroza.huoban.beans;

/**
 * The reservation of a house; the same record as YuDingInFoBean, with the id of the reserved
 * house.
 */
public class HouseShouding extends YuDingInFoBean {
    private String houseId;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
}
