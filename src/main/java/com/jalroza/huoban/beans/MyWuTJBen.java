/*
 * Pairs two lists in one Serializable bean: furniture and appliance entries as HouseConfigure, and
 * meters as Meter. The setters keep the caller's list objects, and the getters return null until
 * set.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

public class MyWuTJBen implements Serializable{

    //家具电器集合
    private List<HouseConfigure> articlesDetaile;
    //表集合
    private List<Meter> meterDetaile;

    public List<HouseConfigure> getArticlesDetaile() {
        return articlesDetaile;
    }

    public void setArticlesDetaile(List<HouseConfigure> articlesDetaile) {
        this.articlesDetaile = articlesDetaile;
    }

    public List<Meter> getMeterDetaile() {
        return meterDetaile;
    }

    public void setMeterDetaile(List<Meter> meterDetaile) {
        this.meterDetaile = meterDetaile;
    }
}
