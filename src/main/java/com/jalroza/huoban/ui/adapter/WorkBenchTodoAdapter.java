/*
 * Backs a ListView of to-do reminders with a plain BaseAdapter and shows at most the first four
 * entries. getView reuses rows through a GroupHolder stored in each view's tag. It then sets the
 * content and a time text taken from the reminder time, or from the ct value when the reminder
 * time is empty.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Todo;
import com.jalroza.huoban.utils.StringUtil;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class WorkBenchTodoAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The list is kept by reference, so changes to the caller's list appear after
	 * notifyDataSetChanged.
	 */
	private List<Todo> list;
	/**
	 * Shared field that is overwritten on every getView call; it only holds the item bound most
	 * recently.
	 */
	private Todo remind;
	public WorkBenchTodoAdapter(Context context, List<Todo> list) {
		this.mContext = context;
		this.list = list;

	}

	@Override
	public int getCount() {
		// Caps the row count: 10 items give 4 rows, 3 items give 3.
		if (list.size()>4) {
			return 4;
		}else {
			return list.size();
		}
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The index is always below list.size() because getCount never reports more rows than the
		// list holds.
		remind = list.get(position );

		// A null entry skips all binding and returns convertView as it was passed in.
		if (remind != null) {
			GroupHolder holder;

			if (convertView == null) {
				holder = new GroupHolder();
				// Passing parent with attachToRoot false applies the parent's layout params
				// without adding the row to it.
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_workbenchtodo, parent, false);
				holder.time = (TextView) convertView.findViewById(R.id.tv_iriw_time);
				holder.event = (TextView) convertView.findViewById(R.id.tv_iriw_content);
				convertView.setTag(holder);
			} else {
				holder = (GroupHolder) convertView.getTag();
			}
			// When both times are empty nothing is set, so a recycled row keeps the content and
			// time of its previous item.
			if (StringUtil.isNotEmpty(remind.getRemindTime()) || StringUtil.isNotEmpty(remind.getCt())) {

				try {
					String str;
					// The reminder time wins over ct whenever both are present.
					if (StringUtil.isNotEmpty(remind.getRemindTime())) {
						str = remind.getRemindTime();

					} else {
						str = remind.getCt();

					}
					// Keeps the token after the first space; a value with no space throws, and the
					// catch clears the time view.
					holder.event.setText(remind.getContent());
					String date = str.split(" ")[1];
					// For a value such as "A B C", split(" ")[1] yields "B".
					holder.time.setText(date);
				} catch (Exception e) {
					holder.time.setText("");
					AsyncHttpClient.log.e("xxxxxxxx", "日期格式异常!");
				}

			}
		}
		return convertView;
	}

	/**
	 * Caches the two TextViews so findViewById runs only when a row is inflated.
	 */
	class GroupHolder {
		TextView time;
		TextView event;
	}

}
