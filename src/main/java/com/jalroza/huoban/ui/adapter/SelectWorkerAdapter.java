/*
 * Lists GongrenBean workers with their customer name and call number in selectworker_item rows,
 * reusing rows through a view holder kept in each row's tag.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.GongrenBean;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

/**
 * 选择工人
 * 
 */
public class SelectWorkerAdapter extends BaseAdapter{
	private Context context;
	private List<GongrenBean> mDatas;
	public SelectWorkerAdapter(Context context,List<GongrenBean> mDatas){
		this.context = context;
		this.mDatas = mDatas;
	}
	@Override
	public int getCount() {
		return mDatas.size()>0 ? mDatas.size():0;
	}

	@Override
	public Object getItem(int i) {
		return mDatas.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		viewHoldr holdr;
		View tempView = view;
		// A new row is inflated against the parent without attaching it, and its two text views
		// are cached in a holder stored as the tag; a recycled row reads that holder back and
		// skips the lookups.
		if(view == null){
			holdr = new viewHoldr();
			tempView = LayoutInflater.from(context).inflate(R.layout.selectworker_item,viewGroup,false);
			holdr.name = (TextView)tempView.findViewById(R.id.item_fit_name_tv);
			holdr.phone = (TextView)tempView.findViewById(R.id.itme_fit_tv_phone);
			tempView.setTag(holdr);
		}else{
			holdr = (viewHoldr)view.getTag();
		}
		if(StringUtil.isNotEmpty(mDatas.get(i).getCustomer())){
			holdr.name.setText(mDatas.get(i).getCustomer());
		}else{
			// The text is cleared explicitly because a recycled row would otherwise still show the
			// previous worker's values.
			holdr.name.setText("");
		}
		if(StringUtil.isNotEmpty(mDatas.get(i).getCustomerCalls())){
			holdr.phone.setText(mDatas.get(i).getCustomerCalls());
		}else{
			holdr.phone.setText("");
		}
		return tempView;
	}
	class viewHoldr{
		TextView name;
		TextView phone;
	}
}
