/*
 * Backs a single-choice list of DictionaryBean entries using the item_selectcosts row: getView
 * inflates a new row on every call, sets the entry key as text and its id as the text view's tag,
 * and logs the list size. The row at the stored selection index gets a green background and white
 * text, and all other rows get gray. setSeclection only changes the field, so the owner must
 * refresh the list before the highlight moves.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.DictionaryBean;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class SelectPaymentAdapter extends BaseAdapter {
    private Context mContext;
    private List<DictionaryBean> peizhiList;
    private LayoutInflater inflater;
    /**
     * Highlighted position; it defaults to the first row.
     */
    private int seclection = 0;
    LinearLayout lin_text_bg;
    TextView title;

    public SelectPaymentAdapter(Context context, List<DictionaryBean> obj) {
        mContext = context;
        peizhiList = obj;
        AsyncHttpClient.log.e("xxxxxxxxx " + "Adapter初始化", peizhiList.size() + "");
    }

    @Override
    public int getCount() {
        return peizhiList.size();
    }

    @Override

    public Object getItem(int position) {

        return peizhiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View paizhiView = View.inflate(mContext, R.layout.item_selectcosts,
                null);

        title = (TextView) paizhiView
                .findViewById(R.id.text);
        lin_text_bg = (LinearLayout) paizhiView
                .findViewById(R.id.lin_text_bg);

        title.setText(peizhiList.get(position).getKey());
        // The tag keeps the entry id on the row's text view, so the id can be read back from that
        // view.
        title.setTag(peizhiList.get(position).getId());

        AsyncHttpClient.log.e("xxxxxxxxx Adapter", peizhiList.size() + "");

        if (seclection == position) {//是否被选择，改变背景颜色
            lin_text_bg.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.green00c76a));
            title.setTextColor(Color.WHITE);
        } else {
            lin_text_bg.setBackgroundColor(mContext.getResources().getColor(
                    R.color.gray_e3e3e3));
            title.setTextColor(Color.GRAY);
        }


        return paizhiView;
    }

    public void setSeclection(int position) {
        seclection = position;
    }

}
