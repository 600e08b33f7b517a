/*
 * A callback set for a department-and-person picker; all of its methods except
 * onClickAllDepartment and onDismiss pass along the chosen PopupDepartmentBean.
 */
package com.jalroza.huoban.interfaces;

import com.jalroza.huoban.beans.PopupDepartmentBean;

/**
 * Choices made in the department and person picker.
 */
public interface DepartmentAndPersonSelectListenerInterface {

    void onClickAllDepartment();

    void onClickAnyDepartment(PopupDepartmentBean bean);

    void onClickBackingOut(PopupDepartmentBean bean);

    void onClickSelectPerson(PopupDepartmentBean bean);

    void onClickSelectThisDepartment(PopupDepartmentBean bean);

    void onDismiss();
}
