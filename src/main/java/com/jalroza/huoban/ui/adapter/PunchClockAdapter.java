/*
 * Binds each attendance record to one row of a punch-clock list. Each row shows the location, a
 * status label whose wording and background come from the record's type, current-type status and
 * status codes, and the apply time as hour and minute. The base adapter calls convert once per
 * bound row. The bottom spacer view is shown only for the row whose id matches the id of the final
 * element in getData().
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
import com.jalroza.huoban.beans.Clock;
import com.jalroza.huoban.enums.DateStyleUtils;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class PunchClockAdapter extends BaseQuickAdapter<Clock, BaseViewHolder> {
    private Context mContext;

    public PunchClockAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<Clock> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Clock item) {

        // A null or empty address still shows the "位置: " prefix, followed by the "暂无" placeholder,
        // so the location line is never blank.
        if (StringUtil.isNotEmpty(item.getAddress())) {
            helper.setText(R.id.tv_si_dizhi, "位置: " + item.getAddress().toString());
        } else {
            helper.setText(R.id.tv_si_dizhi, "位置: " + "暂无");
        }

        TextView mTextView = helper.getView(R.id.tv_si_state);
        // The label starts empty and is replaced only when a type and status combination matches
        // below. Any other pairing ends with an empty label and no background call; for example,
        // type "2" with current status "2" has no case.
        String mText = "";
        // 1打卡 2外勤打卡 3请假 5补卡
        if ("1".equals(item.getType())) {
            // 1正常 2缺卡 3上班迟到 4下班早退
            switch (item.getCurrentTypeStatus()){
                case "1":{
                    // Status "1" and "2" pick the start-of-work or end-of-work wording. Any other
                    // status leaves the text empty, but the background below is still applied.
                    if ("1".equals(item.getStatus())) {
                        mText = "正常上班";
                    } else if ("2".equals(item.getStatus())) {
                        mText = "正常下班";
                    }
                    // Only the normal case gets the green background. Every missing, late or
                    // early-leave case in this switch uses orange.
                    mTextView.setBackgroundResource(R.drawable.background_workstate_green);
                    break;
                }
                case "2":{
                    if ("1".equals(item.getStatus())) {
                        mText = "上班缺卡";
                    } else if ("2".equals(item.getStatus())) {
                        mText = "下班缺卡";
                    }
                    mTextView.setBackgroundResource(R.drawable.background_workstate_orange);
                    break;
                }
                case "3":{
                    mText = "上班迟到";
                    mTextView.setBackgroundResource(R.drawable.background_workstate_orange);
                    break;
                }
                case "4":{
                    mText = "下班早退";
                    mTextView.setBackgroundResource(R.drawable.background_workstate_orange);
                    break;
                }
            }
        } else if ("2".equals(item.getType())) {
            // 1外勤上班/下班 3外勤迟到 4外勤早退
            switch (item.getCurrentTypeStatus()){
                case "1":{
                    if ("1".equals(item.getStatus())) {
                        mText = "外勤上班";
                    } else if ("2".equals(item.getStatus())) {
                        mText = "外勤下班";
                    }
                    // Ordinary field check-ins get blue, which sets them apart from normal
                    // in-office punches (green) and from exceptions (orange).
                    mTextView.setBackgroundResource(R.drawable.background_workstate_blue);
                    break;
                }
                case "3":{
                    mText = "外勤迟到";
                    mTextView.setBackgroundResource(R.drawable.background_workstate_orange);
                    break;
                }
                case "4":{
                    mText = "外勤早退";
                    mTextView.setBackgroundResource(R.drawable.background_workstate_orange);
                    break;
                }
            }
        } else if ("3".equals(item.getType())) {
            // Leave records ignore the current-type status; only status "1"/"2" picks the start or
            // end wording, and the background is always orange.
            if ("1".equals(item.getStatus())) {
                mText = "请假开始";
            } else if ("2".equals(item.getStatus())) {
                mText = "请假结束";
            }
            mTextView.setBackgroundResource(R.drawable.background_workstate_orange);
        } else if ("5".equals(item.getType())) {
            if ("1".equals(item.getStatus())) {
                mText = "上班补卡";
            } else if ("2".equals(item.getStatus())) {
                mText = "下班补卡";
            }
            mTextView.setBackgroundResource(R.drawable.background_workstate_orange);
        }
        // This is set once, after all branches, so every path writes the label, even when it stays
        // empty.
        mTextView.setText(mText);

        // The apply date is reformatted to the style named by DateStyleUtils.HH_MM. An empty date
        // shows "暂无" instead.
        if (StringUtil.isNotEmpty(item.getApplyDate())) {
            helper.setText(R.id.tv_si_qiandao_time,
                    DateUtils.getString(item.getApplyDate(), DateStyleUtils.HH_MM));
        } else {
            helper.setText(R.id.tv_si_qiandao_time, "暂无");
        }

        // The check matches by id, not by position. If an earlier record has the same id as the
        // last one, that row also shows the spacer.
        if (item.getId().equals(getData().get(getData().size() - 1).getId())) {
            helper.getView(R.id.v_si_marginBot).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.v_si_marginBot).setVisibility(View.GONE);
        }
    }
}
