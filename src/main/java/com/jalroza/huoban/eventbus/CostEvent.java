/*
 * Wraps one MyCostBean so it can travel as an event and be read back through getBean.
 */
package com.jalroza.huoban.eventbus;

import com.jalroza.huoban.beans.MyCostBean;

public class CostEvent {
    private MyCostBean mBean;
    public CostEvent(MyCostBean bean){
        this.mBean = bean;
    }

    public MyCostBean getBean() {

        return mBean;
    }
}
