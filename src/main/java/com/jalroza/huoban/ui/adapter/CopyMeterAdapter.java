/*
 * Binds meter-reading records into list rows: the record time split into year and month-day, the
 * meter number, the operator account, and the reading with a bracketed count type. Each field gets
 * an empty string when its source is empty, so a reused row does not keep values from an earlier
 * record.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Record;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class CopyMeterAdapter extends BaseQuickAdapter<Record, BaseViewHolder> {

    private Context mContext;
    private String meterType;

    public CopyMeterAdapter(Context mContext, String meterType, @LayoutRes int layoutResId, @Nullable List<Record> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.meterType = meterType;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Record record) {

        // 年月日
        try {
            // Expects a "yyyy-MM-dd..." string: characters 0-3 give the year and 5-9 give "MM-dd".
            // A shorter string throws, and the fields not yet set stay blank.
            holder.setText(R.id.tv_ict_year, "");
            holder.setText(R.id.tv_ict_monthDay, "");
            if (StringUtil.isNotEmpty(record.getCtRecordTime())) {
                holder.setText(R.id.tv_ict_year, record.getCtRecordTime().substring(0, 4));// 年
                holder.setText(R.id.tv_ict_monthDay, record.getCtRecordTime().substring(5, 10));// 月日
            }
        }catch (Exception ex){

        }


        // 表号
        if (StringUtil.isNotEmpty(record.getMeterNo())) {
            holder.setText(R.id.tv_ict_tableNum, "表号：" + record.getMeterNo());
        } else {
            holder.setText(R.id.tv_ict_tableNum, "");
        }

        // 录入人
        if (StringUtil.isNotEmpty(record.getOperatorAccount())) {
            holder.setText(R.id.tv_ict_name, record.getOperatorAccount());
        } else {
            holder.setText(R.id.tv_ict_name, "");
        }

        // thisRead holds the reading text and str its suffix; both start empty, so an unknown or
        // empty count type adds no suffix.
        String thisRead = "";
        String str = "";
        if (StringUtil.isNotEmpty(record.getThisRead())) {
            thisRead = record.getThisRead();
        }

        //1 余数 2 底数 3 金额
       if (StringUtil.isNotEmpty(record.getCountType())) {
            if ("1".equals(record.getCountType())) {
                str = "  [余数]";
            } else if ("2".equals(record.getCountType())) {
                str = "  [底数]";
            }else if ("3".equals(record.getCountType())) {
                str = "  [金额]";
            }
        }

        // 抄表数
        if (StringUtil.isNotEmpty(record.getThisRead())) {
            holder.setText(R.id.tv_ict_count, thisRead + str);
        } else {
            holder.setText(R.id.tv_ict_count, "");
        }


        // The divider view_ict is shown only when the adapter position equals the size of the data
        // list; every other row hides it.
        if (getData().size() == holder.getAdapterPosition()) {
            holder.setVisible(R.id.view_ict, true);// 间隔线
        } else {
            holder.setVisible(R.id.view_ict, false);// 间隔线
        }

    }


}
