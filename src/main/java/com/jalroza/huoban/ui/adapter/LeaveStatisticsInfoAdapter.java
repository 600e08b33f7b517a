/*
 * Renders attendance and leave details (DetailData) as timeline rows whose content depends on the
 * type string given at construction. The first row hides its top connector and the last row hides
 * its bottom one. Lateness and early-leave types show date, week, time and a duration sentence,
 * and field work shows date, week, time and address. Each leave kind delegates to leaveTime for
 * its duration and range, and any other type shows only date, week and time.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.DetailData;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class LeaveStatisticsInfoAdapter extends BaseQuickAdapter<DetailData, BaseViewHolder> {
    private Context mContext;
    private String type;

    public LeaveStatisticsInfoAdapter(String type, Context mContext, @LayoutRes int layoutResId, @Nullable List<DetailData> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, DetailData item) {
        View topLine = helper.getView(R.id.v_ici_topLine);
        // Position 0 hides the upper connector and the last data index hides the lower one; each
        // bind sets both, so recycled rows stay correct.
        topLine.setVisibility(helper.getAdapterPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
        View bottomLine = helper.getView(R.id.v_ici_bottomLine);
        bottomLine.setVisibility(helper.getAdapterPosition() == getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);
        // Switching on a String needs type to be non-null, or a NullPointerException is thrown.
        switch (type) {
            // 2外勤次数  3事假天数 4病假天数 5婚假天数 6产假天数 7年假 8调休 9丧假 10陪产假 0迟到次数 1早退次数
            case "迟到次数":
                dayWeekTime(helper, item);
                // Example: hour "1" and minute "20" give "上班迟到1小时20分". With no hour the text
                // starts from "0小时", and with no minute nothing is added.
                String value = "";
                if (StringUtil.isNotEmpty(item.getHour())) {
                    value = "上班迟到" + item.getHour() + "小时";
                } else {
                    value = "上班迟到" + "0小时";
                }
                if (StringUtil.isNotEmpty(item.getMinute())) {
                    value += item.getMinute() + "分";
                }
                helper.setText(R.id.tv_ici_content, value);
                helper.setVisible(R.id.tv_ici_content, true);
                break;
            case "早退次数":
                dayWeekTime(helper, item);
                // value was declared in the lateness case; a switch block shares one scope, so it
                // is reset and reused here.
                value = "";
                if (StringUtil.isNotEmpty(item.getHour())) {
                    value = "上班早退" + item.getHour() + "小时";
                } else {
                    value = "上班早退" + "0小时";
                }
                if (StringUtil.isNotEmpty(item.getMinute())) {
                    value += item.getMinute() + "分";
                }
                helper.setText(R.id.tv_ici_content, value);
                helper.setVisible(R.id.tv_ici_content, true);
                break;
            case "外勤次数":
                dayWeekTime(helper, item);
                if (StringUtil.isNotEmpty(item.getAddress())) {
                    helper.setText(R.id.tv_ici_content, item.getAddress());
                }
                helper.setVisible(R.id.tv_ici_content, true);
                break;
            case "事假":  // 3
                leaveTime(helper, item);
                break;
            case "病假":  //4
                leaveTime(helper, item);
                break;
            case "婚假":   //5
                leaveTime(helper, item);
                break;
            case "产假":  // 6
                leaveTime(helper, item);
                break;
            case "年假":  // 7
                leaveTime(helper, item);
                break;
            case "调休":  // 8
                leaveTime(helper, item);
                break;
            case "丧假":  // 9
                leaveTime(helper, item);
                break;
            case "陪产假":   // 10
                leaveTime(helper, item);
                break;
            // Types outside the listed cases show only date, week and time, and leave the content
            // view's visibility as it was.
            default:
                dayWeekTime(helper, item);
                break;
        }
    }

    private void dayWeekTime(BaseViewHolder helper, DetailData item) {

        if (StringUtil.isNotEmpty(item.getDay())) {
            helper.setText(R.id.tv_ici_dates, item.getDay());
        }
        if (StringUtil.isNotEmpty(item.getWeek())) {
            helper.setText(R.id.tv_ici_week, item.getWeek());
        }
        if (StringUtil.isNotEmpty(item.getTime())) {
            // Keeps the first five characters, e.g. "09:30" from "09:30:00"; a shorter time throws
            // StringIndexOutOfBoundsException.
            helper.setText(R.id.tv_ici_time, item.getTime().substring(0, 5));
        }
    }

    /**
     * Writes the leave duration into the date view, using 分钟 for minutes, and writes the leave
     * range into the content view, which it then shows.
     */
    private void leaveTime(BaseViewHolder helper, DetailData item) {
        String value = "";
        if (StringUtil.isNotEmpty(item.getHour())) {
            value = item.getHour() + "小时";
        } else {
            value = "0小时";
        }
        if (StringUtil.isNotEmpty(item.getMinute())) {
            value += item.getMinute() + "分钟";
        }
        helper.setText(R.id.tv_ici_dates, value);
        value = "";
        // Example: start day D1, start time "08:30:00", end day D2 and end time "17:30:00" give
        // "D1 08:30 - D2 17:30"; each part is skipped when empty.
        if (StringUtil.isNotEmpty(item.getStartday())) {
            value = item.getStartday();
        }
        if (StringUtil.isNotEmpty(item.getStarttime())) {
            value += " " + item.getStarttime().substring(0, 5);
        }

        if (StringUtil.isNotEmpty(item.getEndday())) {
            value += " - " + item.getEndday();
        }

        if (StringUtil.isNotEmpty(item.getEndtime())) {
            value += " " + item.getEndtime().substring(0, 5);
        }
        helper.setText(R.id.tv_ici_content, value);
        helper.setVisible(R.id.tv_ici_content, true);
    }
}
