/*
 * Binds each ClickBean's name into a text menu row and colors it green when its id equals
 * selectId, black otherwise, so at most the one matching entry is highlighted per bind.
 * setSelectId changes the choice for rows bound afterwards.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.ClickBean;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class TextMenuAdapter extends BaseQuickAdapter<ClickBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Id of the highlighted entry; null or empty leaves every row black.
     */
    private String selectId;

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public TextMenuAdapter(Context context, String selectId, @LayoutRes int layoutResId, @Nullable List<ClickBean> data) {
        super(layoutResId, data);
        mContext = context;
        this.selectId = selectId;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClickBean clickBean) {
        // The name is written on every bind; only the color depends on selectId.
        holder.setText(R.id.tv_item_text, clickBean.getName());
        // selectId.equals is reached only when StringUtil.isNotEmpty(selectId) returns true, so this
        // check must stay first.
        if (StringUtil.isNotEmpty(selectId) && selectId.equals(clickBean.getId())) {
            holder.setTextColor(R.id.tv_item_text, mContext.getResources().getColor(R.color.green_style));
        } else {
            holder.setTextColor(R.id.tv_item_text, Color.BLACK);
        }
    }
}
