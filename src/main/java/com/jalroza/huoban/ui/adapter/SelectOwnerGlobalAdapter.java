/*
 * Binds each YeZhu owner into a BaseQuickAdapter row, showing the owner's name and phone, or fixed
 * placeholder text when either is empty, plus the same person icon on every row.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.YeZhu;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

/**
 * 选择房主
 * 
 */
public class SelectOwnerGlobalAdapter extends BaseQuickAdapter<YeZhu, BaseViewHolder> {
	private Context mContext;

	public SelectOwnerGlobalAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<YeZhu> data) {
		super(layoutResId, data);
		mContext = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, YeZhu item) {
		// 昵称
		if (StringUtil.isNotEmpty(item.getFangZhuName())) {
			helper.setText(R.id.tv_isa_name, item.getFangZhuName());
		}else {
			// Both branches set the text, so an anonymous placeholder replaces an empty name and a
			// reused row never keeps the previous owner's name.
			helper.setText(R.id.tv_isa_name, "【匿名】");
		}
		
		// 电话
		if (StringUtil.isNotEmpty(item.getFangZhuPhone())) {
			helper.setText(R.id.tv_isa_phoneNum, item.getFangZhuPhone());
		}else {
			helper.setText(R.id.tv_isa_phoneNum, "暂未录入");
		}
		helper.setImageResource(R.id.iv_isa_pic, R.drawable.qy_item_person);
	}
}
