/*
 * Lists the approval records of one leave application. Each row shows the actor's name, the record
 * time and a colored status word, all read from RecordBean. The status colors are resolved through
 * mContext.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.RecordBean;
import com.jalroza.huoban.enums.DateStyleUtils;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class ApplyLeaveStateDetailsAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {
    private Context context;

    public ApplyLeaveStateDetailsAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<RecordBean> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, RecordBean item) {

        // The bottom line is shown only when the adapter position equals getData().size(), and it
        // is hidden on every other row.
        if (holder.getAdapterPosition() == getData().size()) {
            holder.getView(R.id.v_lar_bottom).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.v_lar_bottom).setVisibility(View.GONE);
        }

        // Name and time are written only when non-empty; otherwise the view keeps the text it
        // already held.
        if (StringUtil.isNotEmpty(item.getUserName())) {
            holder.setText(R.id.tv_lar_name, item.getUserName());
        }

        if (StringUtil.isNotEmpty(item.getCt())) {
            holder.setText(R.id.tv_lar_time, DateUtils.getString(item.getCt(), DateStyleUtils.YYYY_MM_DD_DH));
        }

        //状态
        TextView textView = (TextView) holder.getView(R.id.tv_lar_state);
        // Codes map to a text and a color: 1 is approved in color_31c37c, 2 is rejected in red,
        // and 3 is application submitted in hui999999. A null status throws, because switching on
        // a String dereferences it.
        switch (item.getStatus()) {
            case "1":
                textView.setText("已通过");
                textView.setTextColor(mContext.getResources().getColor(R.color.color_31c37c));
                textView.setVisibility(View.VISIBLE);
                break;
            case "2":
                textView.setText("已拒绝");
                textView.setTextColor(mContext.getResources().getColor(R.color.red));
                textView.setVisibility(View.VISIBLE);
                break;
            case "3":
                textView.setText("发起申请");
                textView.setTextColor(mContext.getResources().getColor(R.color.hui999999));
                textView.setVisibility(View.VISIBLE);
                break;
            // Unknown codes hide the text view.
            default:
                textView.setVisibility(View.GONE);
                break;
        }
    }

}
