/*
 * Wraps one HouseConfigure value as an event payload, and getBean returns it unchanged.
 */
package com.jalroza.huoban.eventbus;

import com.jalroza.huoban.beans.HouseConfigure;

public class ConfigurationEvent {
    private HouseConfigure mBean;
    public ConfigurationEvent(HouseConfigure bean){
        this.mBean = bean;
    }

    public HouseConfigure getBean() {
        return mBean;
    }
}
