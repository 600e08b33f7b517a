/*
 * A single event type carrying an int type, an optional Object payload and a clickId, all copied
 * from a builder at construction.
 */
package com.jalroza.huoban.eventbus;

import java.io.Serializable;

/**
 * @describe RxBus统一事件类
 **/
public class RxBusEvent implements Serializable {
    private static final long serialVersionUID = 1L;
    private int type = 0;
    private Object obj = null;
    private int clickId = 0;

    public RxBusEvent(RxBusEventBuilder builder) {
        this.type = builder.type;
        this.obj = builder.obj;
        this.clickId = builder.clickId;
    }

    /**
     * This is an instance method, so getting a builder this way needs an existing event.
     */
    public  RxBusEventBuilder newBuilder(int type){
        return new RxBusEventBuilder(type);
    }


}
