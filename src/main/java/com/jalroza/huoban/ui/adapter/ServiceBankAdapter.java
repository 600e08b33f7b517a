/*
 * Shows each bank name string from the inherited list mList in an item_of_service_bank row of a
 * CommonRecyclerAdapter.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.recyclerview.BaseViewHolder;
import com.jalroza.huoban.base.recyclerview.CommonRecyclerAdapter;

/**
 * Description :服务银行Adapter
 */
public class ServiceBankAdapter extends CommonRecyclerAdapter<String> {
	public ServiceBankAdapter(Context context) {
		super(context);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		holder.setText(R.id.tv_bank,mList.get(position));
	}

	@Override
	public int onCreateViewLayoutID(int viewType) {
		// The same layout is returned for every view type, so all rows share one look.
		return R.layout.item_of_service_bank;
	}
}
