package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.jalroza.huoban.beans.Personnel;

import java.util.List;

/**
 * 选择指派管家: the same staff row (name, phone, department, icon) as SelectPersonAdapter, whose
 * item layout must hold tv_isa_name, tv_isa_phoneNum, tv_isa_department and iv_isa_pic.
 */
public class SelectAssignHousekeeperAdapter extends SelectPersonAdapter {

    public SelectAssignHousekeeperAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<Personnel> data) {
        super(context, layoutResId, data);
    }
}
