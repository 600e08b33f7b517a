/*
 * Lists people by nickname and colours the row at selectedPosition green_style, with every other
 * row black. The index starts at -1, which matches no row, so nothing is highlighted until a
 * caller sets one and the rows are rebound.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Person;

import java.util.List;

/***
 * 部门人员Adapter
 */
public class DepartmentPersonAdapter extends BaseQuickAdapter<Person, BaseViewHolder> {
    private Context mContext;
    private TextView tv_item_text;
    private List<Person> list ;
    private int selectedPosition = -1;

    public DepartmentPersonAdapter(Context c, @LayoutRes int layoutResId, @Nullable List<Person> data){
        super(layoutResId, data);
        this.mContext = c;
        this.list = data;
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; the colour changes when rows are next bound, so the adapter needs
     * notifying afterwards.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, Person person) {

        holder.setText(R.id.tv_item_text,person.getNickName());
        // Uses the holder's adapter position at bind time to decide the colour for this row.
        if (selectedPosition == holder.getAdapterPosition()){
            holder.setTextColor(R.id.tv_item_text,mContext.getResources().getColor(R.color.green_style));
        }else {
            holder.setTextColor(R.id.tv_item_text,mContext.getResources().getColor(R.color.black));
        }
    }
}
