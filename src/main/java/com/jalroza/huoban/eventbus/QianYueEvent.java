/*
 * Wraps one MySharerBean as an event payload, and getBean returns it unchanged.
 */
package com.jalroza.huoban.eventbus;

import com.jalroza.huoban.beans.MySharerBean;

public class QianYueEvent {
    private MySharerBean mBean;
    public QianYueEvent(MySharerBean bean){
        this.mBean = bean;
    }

    public MySharerBean getBean() {

        return mBean;
    }
}
