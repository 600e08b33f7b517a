/*
 * Department picker rows for BaseQuickAdapter. A row whose id equals the BACK_LAST_DEPARTMENT
 * string shows a back icon and hides the "choose this" control. Any other row shows the control,
 * and a click on it records the row as selected and reports id, name and position to the listener
 * given at construction. Selection state lives in selectedPosition, which either a click or
 * setSelectedPosition can change. The selected row gets white text, a text_white button background
 * and a green_down row background; the others get black text, a green button and a white row.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Department;
import com.jalroza.huoban.interfaces.DepartmentSelectAdapterListenerInterface;

import java.util.List;

/***
 * 部门选择Adapter
 */
public class DepartmentSelectAdapter extends BaseQuickAdapter<Department, BaseViewHolder> {
    private Context mContext;
    /**
     * Starts at -1, which matches no position, so no row is highlighted until a click or
     * setSelectedPosition.
     */
    private int selectedPosition = -1;
    /**
     * Invoked on every click without a null check, so it has to be supplied.
     */
    private DepartmentSelectAdapterListenerInterface departmentSelectAdapterListenerInterface;

    public DepartmentSelectAdapter(Context c, @LayoutRes int layoutResId, @Nullable List<Department> data, DepartmentSelectAdapterListenerInterface departmentSelectAdapterListenerInterface) {
        super(layoutResId, data);
        this.mContext = c;
        this.departmentSelectAdapterListenerInterface = departmentSelectAdapterListenerInterface;
    }




    /**
     * Only stores the index; rows take the new colours when they are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Department depart) {
        // The back row is marked by an id equal to a string resource, and its choose control is
        // hidden so it cannot be selected.
        if (mContext.getString(R.string.BACK_LAST_DEPARTMENT).equals(depart.getId())) {
            holder.setVisible(R.id.iv_deparm_back_last, true);
            holder.setVisible(R.id.ll_item_chooseThis, false);
        } else {
            holder.setVisible(R.id.iv_deparm_back_last, false);
            holder.setVisible(R.id.ll_item_chooseThis, true);
            // Setting the listener on each bind replaces the one from an earlier bind of a
            // recycled view, so a click always refers to the department bound last.
            holder.getView(R.id.ll_item_chooseThis).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rebind this requests runs on a later layout pass, after selectedPosition
                    // below has been updated, so both the old and the new selected rows are
                    // redrawn.
                    notifyDataSetChanged();
                    // The position is read when the click happens rather than at bind time, so it
                    // reflects where the row is now.
                    selectedPosition = holder.getAdapterPosition();
                    departmentSelectAdapterListenerInterface.onClickThis(depart.getId(), depart.getName(),selectedPosition);
                }
            });
        }
        // A null name clears whatever text the recycled row held.
        if (depart.getName()!=null) {
            holder.setText(R.id.tv_item_text, depart.getName());
        } else {
            holder.setText(R.id.tv_item_text, "");
        }
        // Every colour and background is set in both branches, so a recycled row keeps none of its
        // earlier highlight.
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.setTextColor(R.id.tv_item_text, Color.WHITE);
            holder.setTextColor(R.id.tv_item_chooseThis, Color.WHITE);
            holder.setBackgroundRes(R.id.tv_item_chooseThis, R.drawable.text_white);
            holder.setBackgroundColor(R.id.ll_item_parent, mContext.getResources().getColor(R.color.green_down));
        } else {
            holder.setTextColor(R.id.tv_item_text, Color.BLACK);
            holder.setTextColor(R.id.tv_item_chooseThis, mContext.getResources().getColor(R.color.green_style));
            holder.setBackgroundRes(R.id.tv_item_chooseThis, R.drawable.background_textview_green3);
            holder.setBackgroundColor(R.id.ll_item_parent, Color.WHITE);
        }
    }
}
