/*
 * Shows the name of each ClickBean in the tvNames text view of a BaseQuickAdapter row; the row
 * layout is whatever resource id the caller passes in.
 */
package com.jalroza.huoban.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.ClickBean;

import java.util.List;

/**
 * 分享展示列别adapter
 */

public class ShareAdapter extends BaseQuickAdapter<ClickBean,BaseViewHolder> {

    public ShareAdapter(@LayoutRes int layoutResId, @Nullable List<ClickBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClickBean item) {
        helper.setText(R.id.tvNames,item.getName());
    }
}
