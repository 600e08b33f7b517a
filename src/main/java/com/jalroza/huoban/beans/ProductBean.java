package com.jalroza.huoban.beans;

/**
 * A loan product.
 */
public class ProductBean {
}
