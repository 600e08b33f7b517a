/*
 * Lists room-type templates by name and marks the one whose id matches the id that was chosen
 * before. The earlier choice is fixed at construction as beforeId, and convert compares each row
 * against it.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.DoorModle;
import com.jalroza.huoban.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TemplateListAdapter extends BaseQuickAdapter<DoorModle,BaseViewHolder> {
    private Context mContext;
    private String beforeId;

    private List<DoorModle> mList = new ArrayList<>();
    public TemplateListAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<DoorModle> data, String beforeId) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.beforeId = beforeId;
    }

    @Override
    protected void convert(BaseViewHolder helper, DoorModle item) {
        helper.setText(R.id.tv_aicc_templatename,item.getRoomTypeName());
        // The isNotEmpty test skips rows with no id before beforeId.equals runs. Because equals is
        // called on beforeId, it has to be non-null whenever a row has an id. Each bind sets
        // either VISIBLE or GONE, so a recycled row never keeps an old marker.
        if (StringUtil.isNotEmpty(item.getId()) && beforeId.equals(item.getId())){
            helper.getView(R.id.iv_aicc_beforechoice).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_aicc_beforechoice).setVisibility(View.GONE);
        }
    }
}
