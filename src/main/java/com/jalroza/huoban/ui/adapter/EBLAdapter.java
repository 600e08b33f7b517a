/*
 * Shows each EBLBean's image resource in iv_ebl of item_of_ebl. addData inserts one item at a
 * given index.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.recyclerview.BaseViewHolder;
import com.jalroza.huoban.base.recyclerview.CommonRecyclerAdapter;
import com.jalroza.huoban.beans.EBLBean;

public class EBLAdapter extends CommonRecyclerAdapter<EBLBean> {
    public EBLAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_of_ebl;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        EBLBean eblBean = mList.get(position);
        holder.setImageResource(R.id.iv_ebl,eblBean.getCBLImage());
    }

    /**
     * 在指定位置添加一条数据
     */
    public void addData(int position,EBLBean eblBean){
        // The position must lie between 0 and the list size, otherwise List.add throws
        // IndexOutOfBoundsException. notifyItemInserted then binds only the new row, instead of
        // redrawing the whole list.
        mList.add(position,eblBean);
        notifyItemInserted(position);
    }
}
