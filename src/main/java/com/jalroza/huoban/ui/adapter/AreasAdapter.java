/*
 * Lists area names and colors the one at selectedPosition green (#31C27C) and all others black.
 * The initial value -1 matches no adapter position, so at first nothing is highlighted.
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

public class AreasAdapter extends BaseQuickAdapter<AreaCircleBean, BaseViewHolder> {
    private int selectedPosition = -1;

    /**
     * Only stores the index. Because convert reads it only when a row is bound, the caller must
     * notify the adapter afterwards for rows already on screen to recolor.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public AreasAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<AreaCircleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AreaCircleBean item) {
        holder.setText(R.id.tvProvince, item.getName());

        if (selectedPosition == holder.getAdapterPosition()) {
            holder.setTextColor(R.id.tvProvince, Color.parseColor("#31C27C"));
        } else {
            holder.setTextColor(R.id.tvProvince, Color.parseColor("#000000"));
        }
    }
}
