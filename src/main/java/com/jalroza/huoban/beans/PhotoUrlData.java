/*
 * Holds three separately stored lists of PictureUrlBean: a general list plus mainHouse and
 * subHouse. Each getter returns the stored reference and each setter replaces it, and nothing
 * merges or fills the lists, so unset ones are null. Unlike the other beans, this class does not
 * implement Serializable.
 */
package com.jalroza.huoban.beans;

import java.util.List;

public class PhotoUrlData {

    private List<PictureUrlBean> list;

    private List<PictureUrlBean> mainHouse;  //分租-主房子
    private List<PictureUrlBean> subHouse;  //分租-子房子

    public List<PictureUrlBean> getList() {
        return list;
    }

    public void setList(List<PictureUrlBean> list) {
        this.list = list;
    }


    public List<PictureUrlBean> getMainHouse() {
        return mainHouse;
    }

    public void setMainHouse(List<PictureUrlBean> mainHouse) {
        this.mainHouse = mainHouse;
    }

    public List<PictureUrlBean> getSubHouse() {
        return subHouse;
    }

    public void setSubHouse(List<PictureUrlBean> subHouse) {
        this.subHouse = subHouse;
    }
}
