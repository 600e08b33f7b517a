package com.jalroza.huoban.beans;

/**
 * The worker who took a repair or cleaning order; the same record as GongrenBean.
 */
public class WorkerId extends GongrenBean {
}
