package com.jalroza.huoban.beans;

import java.util.List;

/**
 * One item of a loan application with its photos.
 */
public class ApplyItemBean {
    private List<PictureUrlBean> picList;

    public List<PictureUrlBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PictureUrlBean> picList) {
        this.picList = picList;
    }
}
