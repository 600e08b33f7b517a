/*
 * Binds a list of strings into item_of_key_value rows, writing each string to the tv_value view of
 * its row.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.recyclerview.BaseViewHolder;
import com.jalroza.huoban.base.recyclerview.CommonRecyclerAdapter;

public class KeyValueAdapter extends CommonRecyclerAdapter<String> {
    public KeyValueAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_of_key_value;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setText(R.id.tv_value, mList.get(position));
    }
}
