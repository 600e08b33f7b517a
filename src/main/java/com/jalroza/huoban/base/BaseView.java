/*
 * Callback for views reporting a failed load, network or otherwise.
 */
package com.jalroza.huoban.base;

/**
 * 所有的view层都要继承自这个接口
 */

public interface BaseView {

    void loadErr(boolean isNet, String errInfo);
}
