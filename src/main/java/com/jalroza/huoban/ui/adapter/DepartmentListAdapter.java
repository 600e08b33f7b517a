/*
 * ListView adapter that shows department names and colours the row at selectedPosition green and
 * all others black. Each getView inflates a fresh item_text view. initView stores that view's
 * widgets in fields, and adapterInitData then fills them, so those two calls must run in that
 * order.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Department;

import java.util.List;

/***
 * 部门列表Adapter
 */
public class DepartmentListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Set by initView for the view being built and read straight after by adapterInitData; they
     * only refer to the current row during one getView call.
     */
    private TextView tv_item_text;
    private LinearLayout ll_item_ll;
    private List<Department> list ;
    /**
     * With -1 no row matches, since positions start at 0, so nothing is highlighted until a caller
     * sets an index.
     */
    private int selectedPosition = -1;

    public DepartmentListAdapter(Context c ,List<Department> list){
        this.mContext = c;
        this.list = list;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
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
        // The id is simply the position, so it changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A new view is inflated on every call and convertView is not reused, so no text or colour
        // carries over from another row.
        View result =View.inflate(mContext, R.layout.item_text, null);
        // Must run before adapterInitData, which writes into the fields this sets.
        initView(result);
        adapterInitData(position);
        return result;
    }

    private void initView(View view){
        ll_item_ll = (LinearLayout) view.findViewById(R.id.ll_item_ll);
        tv_item_text = (TextView) view.findViewById(R.id.tv_item_text);
    }

    private void adapterInitData(int position){
        tv_item_text.setText(list.get(position).getName());
        if (selectedPosition == position){
            tv_item_text.setTextColor(mContext.getResources().getColor(R.color.green_style));
        }else {
            tv_item_text.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }
}
