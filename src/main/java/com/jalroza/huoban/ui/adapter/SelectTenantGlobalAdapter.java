/*
 * Binds each ZuKe tenant into a BaseQuickAdapter row with name and phone, falling back to fixed
 * placeholder text when either is empty, and shows the same person icon on all rows.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.ZuKe;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

/**
 * 全局选择租客
 */
public class SelectTenantGlobalAdapter extends BaseQuickAdapter<ZuKe, BaseViewHolder> {

	private Context mContext;

	public SelectTenantGlobalAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<ZuKe> data) {
		super(layoutResId, data);
		mContext = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, ZuKe item) {
		// 昵称
		if (StringUtil.isNotEmpty(item.getZukeName())) {
			helper.setText(R.id.tv_isa_name, item.getZukeName());
		}else {
			helper.setText(R.id.tv_isa_name, "【匿名】");
		}
		
		// 电话
		if (StringUtil.isNotEmpty(item.getZukePhone())) {
			helper.setText(R.id.tv_isa_phoneNum, item.getZukePhone());
		}else {
			// Both branches set the text, so a recycled row never shows the previous tenant's
			// phone number.
			helper.setText(R.id.tv_isa_phoneNum, "暂未录入");
		}
		helper.setImageResource(R.id.iv_isa_pic, R.drawable.qy_item_person);
	}
}
