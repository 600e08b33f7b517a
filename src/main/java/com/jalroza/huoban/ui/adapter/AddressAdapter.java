/*
 * Binds search-result rows, each a map with "name" and "address" entries, into the two text views
 * of the item layout passed to the constructor.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;

import java.util.List;
import java.util.Map;

/**
 * 搜索列表信息类别
 **/
public class AddressAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
    private Context mContext;

    public AddressAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<Map<String, Object>> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {

        // Values are cast to String. If either cast throws, both views are blanked, so a reused
        // row does not keep the previous entry's text.
        try {
            holder.setText(R.id.tv_map_addrs_name, (String) item.get("name"));// 标题
            holder.setText(R.id.tv_map_addrs_info, (String) item.get("address"));// 内容

        } catch (Exception e) {
            holder.setText(R.id.tv_map_addrs_name, "");// 标题
            holder.setText(R.id.tv_map_addrs_info, "");// 内容
        }
    }
}
