/*
 * Wraps one MyPrincipalBean as an event payload; getBean hands back the exact instance given at
 * construction.
 */
package com.jalroza.huoban.eventbus;

import com.jalroza.huoban.beans.MyPrincipalBean;

public class PrincipalEvent {
    private MyPrincipalBean mBean;
    public PrincipalEvent(MyPrincipalBean bean){
        this.mBean = bean;
    }

    public MyPrincipalBean getBean() {

        return mBean;
    }
}
