/*
 * Shows each IDCardBean's image resource in an item_of_idcard row, and lets callers insert a card
 * at an index with a matching insert notification.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.recyclerview.BaseViewHolder;
import com.jalroza.huoban.base.recyclerview.CommonRecyclerAdapter;
import com.jalroza.huoban.beans.IDCardBean;

public class IDCardAdapter extends CommonRecyclerAdapter<IDCardBean> {

    public IDCardAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_of_idcard;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setImageResource(R.id.iv_idcard, mList.get(position).getIDCardImage());
    }

    /**
     * Position must lie from 0 to the list size inclusive, or the list add throws.
     */
    public void addData(int position, IDCardBean iDCardBean) {
        mList.add(position, iDCardBean);
        notifyItemInserted(position);
    }
}
