package com.jalroza.huoban.interfaces;

import com.jalroza.huoban.beans.Department;
import com.jalroza.huoban.beans.PopupDepartmentBean;

import java.util.List;

/**
 * Clicks in one column of the cascading department picker. index is the column (0 = first).
 */
public interface DepartmentSelectListener {

    void onClickBackingOut(int index);

    void oneListHaveChild(int index, List<Department> list);

    void oneListNulChild(PopupDepartmentBean bean);

    void twoListHaveChild(int index, List<Department> list);

    void twoListNulChild(PopupDepartmentBean bean);
}
