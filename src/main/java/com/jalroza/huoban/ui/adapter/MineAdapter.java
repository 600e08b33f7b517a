/*
 * Binds ButtonSet entries to button items that show a name and a drawable. The entry named "考勤审批"
 * also gets a red dot, whose visibility follows the adapter-wide isShowReddot flag set through
 * setIsShowReddot.
 */
package com.jalroza.huoban.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.ButtonSet;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<ButtonSet, BaseViewHolder> {

    /**
     * This value is unboxed when passed to setVisible, so it must not be set to null, or binding
     * the matching row throws NullPointerException.
     */
    Boolean isShowReddot = false;
    public MineAdapter(@LayoutRes int layoutResId, @Nullable List<ButtonSet> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ButtonSet item) {
        helper.setText(R.id.tv_mine_name, item.getName());
        if (item.getName().equals("考勤审批")) {
            helper.setVisible(R.id.im_fq_reddot, isShowReddot);
        }
        helper.setImageResource(R.id.iv_mine_button,item.getDrawable());
    }

    /**
     * This only stores the flag; the dot changes once the matching row is bound again, for example
     * after notifyDataSetChanged.
     */
    public void setIsShowReddot(Boolean isShowReddot) {
        this.isShowReddot = isShowReddot;
    }
}
