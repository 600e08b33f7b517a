package com.jalroza.huoban.eventbus;

/**
 * Values for one RxBusEvent; RxBusEvent copies them when it is built.
 */
public class RxBusEventBuilder {
    public int type;
    public Object obj;
    public int clickId;

    public RxBusEventBuilder(int type) {
        this.type = type;
    }
}
