/*
 * Binds area-circle names into rows, drawing the row whose adapter position equals
 * selectedPosition in green (#31C27C) and every other row in black.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.AreaCircleBean;

import java.util.List;

/**
 * 圈子
 */

public class CirclesAdapter extends BaseQuickAdapter<AreaCircleBean, BaseViewHolder> {

    /**
     * Starts at -1, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public CirclesAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<AreaCircleBean> data) {
        super(layoutResId, data);
    }

    /**
     * Only stores the position; the caller must refresh the adapter for the colours to change on
     * screen.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaCircleBean item) {
        helper.setText(R.id.tvProvince, item.getName());
        // Both branches set a colour because holders are reused, and a row highlighted earlier
        // would otherwise stay green.
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.tvProvince, Color.parseColor("#31C27C"));
        } else {
            helper.setTextColor(R.id.tvProvince,Color.parseColor("#000000"));
        }
    }
}
