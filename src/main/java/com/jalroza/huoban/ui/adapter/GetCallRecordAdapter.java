/*
 * ListView adapter for call-log entries. Rows are inflated from the layout id passed in and reused
 * when ListView offers a convertView. Each row shows the number, or 保密 when the number is null,
 * along with the formatted date. The call type picks a label, a colour and an icon.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.MyCallLog;

import java.util.List;

public class GetCallRecordAdapter extends BaseAdapter {

	Context mcontext;
	List<MyCallLog> mcalllogListData;
	LayoutInflater mLayoutInflater;
	/**
	 * This layout must contain the four views looked up in getView.
	 */
	int mitemLayoutId;

	public GetCallRecordAdapter(Context context,
								List<MyCallLog> calllogListData, int itemLayoutId) {
		mcontext = context;
		mcalllogListData = calllogListData;
		mitemLayoutId = itemLayoutId;
		// The inflater is created once from the context and reused for every row.
		mLayoutInflater = LayoutInflater.from(mcontext);
	}

	@Override
	public int getCount() {
		return mcalllogListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mcalllogListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the element's hashCode rather than from its position.
		return mcalllogListData.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated only when no recycled row is offered. A recycled row still holds
		// old values, so the number, date, label and icon are all set again below.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(mitemLayoutId, null);
		}
		TextView name = (TextView) convertView
				.findViewById(R.id.call_log_item_number);
		TextView date = (TextView) convertView
				.findViewById(R.id.call_log_item_date);
		TextView type = (TextView) convertView
				.findViewById(R.id.tv_cli_state);
		ImageView ivtype= (ImageView) convertView
				.findViewById(R.id.iv_cli_state);
		MyCallLog call = mcalllogListData.get(position);
		// A null number is shown as 保密 rather than left blank.
		if (null !=call.getTelNumber()) {
			name.setText(call.getTelNumber());
		}else{
			name.setText("保密");
		}
		date.setText(call.getDateFormat());
		// Incoming and outgoing calls are shown in grey. A missed call is shown in red with the
		// icon cleared via resource 0. Any other type clears the reused row's label and icon.
		switch (call.getType()) {
			case CallLog.Calls.INCOMING_TYPE:
				type.setText("呼入");
				type.setTextColor(mcontext.getResources().getColor(R.color.hui999999));
				ivtype.setImageResource(R.drawable.call_phone_in);
				break;
			case CallLog.Calls.OUTGOING_TYPE:
				type.setText("呼出");
				type.setTextColor(mcontext.getResources().getColor(R.color.hui999999));
				ivtype.setImageResource(R.drawable.call_phone_out);
				break;
			case CallLog.Calls.MISSED_TYPE:
				type.setText("未接");
				type.setTextColor(mcontext.getResources().getColor(R.color.red));
				ivtype.setImageResource(0);
				break;
			default:
				type.setText("");
				ivtype.setImageResource(0);
				break;
		}

		return convertView;
	}

}
