/*
 * Binds MembersAllBean items into item_of_members_all rows. Each row takes its icon, position text
 * and member name from the item at the bound index in the base class's mList. addData lets callers
 * insert one item with a single-row insertion notice instead of a full refresh.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.recyclerview.BaseViewHolder;
import com.jalroza.huoban.base.recyclerview.CommonRecyclerAdapter;
import com.jalroza.huoban.beans.MembersAllBean;

public class MembersAllAdapter extends CommonRecyclerAdapter<MembersAllBean> {


    public MembersAllAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_of_members_all;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        MembersAllBean membersAllBean = mList.get(position);
        holder.setImageResource(R.id.iv_membersmanagement_icon, membersAllBean.getMembersicon());
        holder.setText(R.id.tv_position, membersAllBean.getPosition());
        holder.setText(R.id.tv_membersname, membersAllBean.getMembersname());
    }

    /**
     * position must lie in 0..mList.size(), otherwise List.add throws IndexOutOfBoundsException
     * before any notification is sent; inserting at size() appends to the end.
     */
    public void addData(int position, MembersAllBean item) {
        mList.add(position, item);
        notifyItemInserted(position);
    }
}
