/*
 * Carries a single FyTuizuSZInfo as its payload; getBean returns the same reference the
 * constructor received.
 */
package com.jalroza.huoban.eventbus;

import com.jalroza.huoban.beans.FyTuizuSZInfo;

public class FyAddShouzhiEvent {

    private FyTuizuSZInfo mBean;
    public FyAddShouzhiEvent(FyTuizuSZInfo bean){
        this.mBean = bean;
    }

    public FyTuizuSZInfo getBean() {
        return mBean;
    }
}
