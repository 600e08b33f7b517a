/*
 * Lists Count entries as rows, writing name to the content view and title to the count view only
 * when each is non-empty, and hides the bottom divider on the row picked by the position check.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Count;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class LeaveStatisticsAdapter extends BaseQuickAdapter<Count,BaseViewHolder> {
    private Context mContext;

    public LeaveStatisticsAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<Count> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Count item) {
        if (StringUtil.isNotEmpty(item.getName())) {
            helper.setText(R.id.tv_iwc_content, item.getName());
        }
        if (StringUtil.isNotEmpty(item.getTitle())) {
            helper.setText(R.id.tv_iwc_count, item.getTitle());
        }
        // The holder's adapter position counts BaseQuickAdapter header rows, so it equals the data
        // size on the last data row when one header precedes the list.
        if (helper.getAdapterPosition() == getData().size()) {
            View view = helper.getView(R.id.v_iwc_bottomLine);
            view.setVisibility(View.GONE);
        }
    }


}
