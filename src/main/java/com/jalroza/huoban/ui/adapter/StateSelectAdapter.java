/*
 * Renders each ClickBean as a coloured status chip: the text is the bean's name in white, and the
 * background drawable is chosen by the bean's id code.
 */
package com.jalroza.huoban.ui.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.ClickBean;

import java.util.List;

/**
 * 状态选择
 * 
 */
public class StateSelectAdapter extends BaseQuickAdapter<ClickBean, BaseViewHolder> {

	public StateSelectAdapter(@LayoutRes int layoutResId, @Nullable List<ClickBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ClickBean item) {
		helper.setTextColor(R.id.tv_pss_text, Color.WHITE);
		helper.setText(R.id.tv_pss_text, item.getName());
		// Ids "20" through "25" share the green chip. An id that matches no case keeps white text
		// and leaves the background as the layout or an earlier binding set it. A null id throws
		// NullPointerException, because a switch on a String dereferences it.
		switch (item.getId()) {
			case "10":
				helper.setBackgroundRes(R.id.tv_pss_text, R.drawable.background_button_orange1);
				break;
			case "20":
			case "21":
			case "22":
			case "23":
			case "24":
			case "25":
				helper.setBackgroundRes(R.id.tv_pss_text, R.drawable.background_button_green1);
				break;
			case "30":
				helper.setBackgroundRes(R.id.tv_pss_text, R.drawable.background_button_orange2);
				break;
			case "40":
				helper.setBackgroundRes(R.id.tv_pss_text, R.drawable.background_button_red1);
				break;
			case "50":
				helper.setBackgroundRes(R.id.tv_pss_text, R.drawable.background_button_gray1);
				break;
			case "60":
				helper.setBackgroundRes(R.id.tv_pss_text, R.drawable.background_button_orange3);
				break;
			// The empty id is the no-filter entry: it overrides the white text set above with
			// black and replaces the name with a fixed no-limit label.
			case "":
				helper.setTextColor(R.id.tv_pss_text, Color.BLACK);
				helper.setText(R.id.tv_pss_text, "不限");
				helper.setBackgroundRes(R.id.tv_pss_text, R.drawable.background_button_unlimited);
				break;
		}
	}
}
