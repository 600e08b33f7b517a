package com.jalroza.huoban.beans;

import java.util.List;

/**
 * The houses of one floor, for the floor-by-floor house state list.
 */
public class HouseTypeData {
    private String louCheng;
    private List<HouseType> list;

    public String getLouCheng() {
        return louCheng;
    }

    public void setLouCheng(String louCheng) {
        this.louCheng = louCheng;
    }

    public List<HouseType> getList() {
        return list;
    }

    public void setList(List<HouseType> list) {
        this.list = list;
    }
}
