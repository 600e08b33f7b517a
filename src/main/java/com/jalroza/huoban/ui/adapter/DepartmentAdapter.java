/*
 * Lists departments by name, drawing the row at selectedPosition in green_style and every other
 * row in black. Selection starts at 0, so the first row is highlighted until a caller sets another
 * index.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Department;

import java.util.List;

public class DepartmentAdapter extends BaseQuickAdapter<Department, BaseViewHolder> {
    private Context mContext;
    private int selectedPosition = 0;

    public DepartmentAdapter(Context c, @LayoutRes int layoutResId, @Nullable List<Department> data) {
        super(layoutResId, data);
        this.mContext = c;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index. Rows are recoloured when they are next bound, so the caller has to
     * notify the adapter after changing it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(final BaseViewHolder holder, Department department) {
        holder.setText(R.id.tv_item_text, department.getName());
        // The holder's current adapter position is compared, so the highlight follows the row's
        // position at bind time.
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.setTextColor(R.id.tv_item_text, mContext.getResources().getColor(R.color.green_style));
        } else {
            holder.setTextColor(R.id.tv_item_text, Color.BLACK);
        }
    }
}
