/*
 * Holds the delivery pictures, the meter list and the HouseConfigure list in one Serializable
 * bean, storing each list reference as passed.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

public class MyWuYeBean implements Serializable{

    private List<PictureUrlBean> deliveryPicList;
    //表集合
    private List<Meter> meterHousingList;
    private List<HouseConfigure> mList_ConfigurationBean;

    public List<PictureUrlBean> getDeliveryPicList() {
        return deliveryPicList;
    }

    public void setDeliveryPicList(List<PictureUrlBean> deliveryPicList) {
        this.deliveryPicList = deliveryPicList;
    }

    public List<Meter> getMeterHousingList() {
        return meterHousingList;
    }

    public void setMeterHousingList(List<Meter> meterHousingList) {
        this.meterHousingList = meterHousingList;
    }

    /**
     * The accessor keeps the field's lowercase m, so JavaBeans introspection derives the property
     * name mList_ConfigurationBean, which matches the field name.
     */
    public List<HouseConfigure> getmList_ConfigurationBean() {
        return mList_ConfigurationBean;
    }

    public void setmList_ConfigurationBean(List<HouseConfigure> mList_ConfigurationBean) {
        this.mList_ConfigurationBean = mList_ConfigurationBean;
    }
}
