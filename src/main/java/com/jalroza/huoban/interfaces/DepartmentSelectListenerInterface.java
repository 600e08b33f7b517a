package com.jalroza.huoban.interfaces;

import com.jalroza.huoban.beans.PopupDepartmentBean;

/**
 * Choices made in the department picker popup.
 */
public interface DepartmentSelectListenerInterface {

    void onClickNoSubsetDepartment(PopupDepartmentBean bean);

    void onClickThisDepartment(PopupDepartmentBean bean);

    void onDismiss();
}
