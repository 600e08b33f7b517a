/*
 * Lists Person entries by nickname in item_text rows and marks at most one as chosen. getView
 * inflates a new row, initView looks up its views into the shared fields, and adapterInitData
 * fills them, colouring the text green_style when the position equals selectedPosition and black
 * otherwise. The two helpers must run in that order, because adapterInitData writes through the
 * fields that initView has just set for the current row.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Person;

import java.util.List;

public class SelectDepartmentPersonAdapter extends BaseAdapter {
    private Context mContext;
    private LinearLayout ll_item_ll;
    private TextView tv_item_text;
    //定义一个变量，接收当前选中的position值
    private int selectedPosition = -1;
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores the index only; the initial -1 matches no row, so nothing is highlighted, and a new
     * value shows only after the list redraws its rows.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private List<Person> list;

    public SelectDepartmentPersonAdapter(Context mContext, List<Person> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_text, null);
        initView(view);
        adapterInitData(position);
        return view;
    }

    private void initView(View view) {
        ll_item_ll = (LinearLayout) view.findViewById(R.id.ll_item_ll);
        tv_item_text = (TextView) view.findViewById(R.id.tv_item_text);
    }

    private void adapterInitData(int position) {
        tv_item_text.setText(list.get(position).getNickName());
        if (selectedPosition == position) {
            tv_item_text.setTextColor(mContext.getResources().getColor(R.color.green_style));
        } else {
            tv_item_text.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }
}
