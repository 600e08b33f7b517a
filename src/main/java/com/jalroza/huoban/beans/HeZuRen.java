package com.jalroza.huoban.beans;

/**
 * A co-tenant of a rent contract; the same record as MySharerBean.
 */
public class HeZuRen extends MySharerBean {
}
