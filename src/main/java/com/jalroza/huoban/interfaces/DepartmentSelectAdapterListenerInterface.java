package com.jalroza.huoban.interfaces;

/**
 * A department row of the department list was chosen.
 */
public interface DepartmentSelectAdapterListenerInterface {

    void onClickThis(String id, String name, int position);
}
