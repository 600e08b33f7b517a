/*
 * Draws one row per leave day. Each row shows the hours taken, the date and weekday, the actual
 * clock-in interval, the scheduled start and end, and a bar whose width and shift compare the
 * actual interval with the scheduled one. Times are joined to the day string, parsed to
 * milliseconds by getTime, reduced to whole minutes and scaled onto the screen width minus 60dp.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.LeaveTime;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.utils.DecimalCount;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ApplyLeaveCalculateDetailsAdapter extends BaseQuickAdapter<LeaveTime, BaseViewHolder> {
    private Context mContext;

    public ApplyLeaveCalculateDetailsAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<LeaveTime> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, LeaveTime item) {

        // Hours and minutes arrive as strings. Empty ones count as 0, while non-numeric text makes
        // parseInt throw. The label is hours plus minutes/60, rounded to one decimal; for example,
        // 7 and 30 show 7.5小时.
        int hour;
        if (StringUtil.isNotEmpty(item.getHour())) {
            hour = Integer.parseInt(item.getHour());
        } else {
            hour = 0;
        }
        int mute;
        if (StringUtil.isNotEmpty(item.getMinute())) {
            mute = Integer.parseInt(item.getMinute());
        } else {
            mute = 0;
        }

        holder.setText(R.id.tv_ild_hours, DecimalCount.round((hour + (mute / 60.0f)), 1) + "小时");

        String day = "";
        if (StringUtil.isNotEmpty(item.getDay())) {
            day = item.getDay() + " ";
        }
        String week = "";
        if (StringUtil.isNotEmpty(item.getWeek())) {
            week = item.getWeek();
        }
        holder.setText(R.id.tv_ild_dates, day + "  " + week);//Day Week

        //打卡时间
        String realstarttime = "00:00", realendtime = "00:00";
        // Each time keeps only its first five characters, turning a value like 08:30:00 into
        // 08:30. A non-empty value shorter than five characters throws. Missing times stay 00:00.
        if (StringUtil.isNotEmpty(item.getRealstarttime())) {
            realstarttime = item.getRealstarttime().substring(0, 5);
        }
        if (StringUtil.isNotEmpty(item.getRealendtime())) {
            realendtime = item.getRealendtime().substring(0, 5);
        }
        //规定时间
        String planstarttime = "00:00", planendtime = "00:00";
        if (StringUtil.isNotEmpty(item.getPlanstarttime())) {
            planstarttime = item.getPlanstarttime().substring(0, 5);

        }
        if (StringUtil.isNotEmpty(item.getPlanendtime())) {
            planendtime = item.getPlanendtime().substring(0, 5);
        }
        holder.setText(R.id.tv_ild_timeInterval, realstarttime + "~" + realendtime);
        holder.setText(R.id.tv_ild_stateTime, planstarttime);
        holder.setText(R.id.tv_ild_endTime, planendtime);

        // When day is present it ends in a space, so day + time can match getTime's yyyy-MM-dd
        // HH:mm pattern. Without a day the parse fails and getTime returns 0. The differences are
        // divided as longs, which yields whole minutes before the values become doubles.
        double totaldistance = Constants.SCREEN_WIDTH - Utils.dip2px(mContext, 60);
        long realStartLong = getTime(day + realstarttime);
        long realEndLong = getTime(day + realendtime);
        long planStartLong = getTime(day + planstarttime);
        long planEndLong = getTime(day + planendtime);
        double realTime = (realEndLong - realStartLong) / 60000;
        double planTime = (planEndLong - planStartLong) / 60000;
        double emptytime = (realStartLong - planStartLong) / 60000;

        // Read as quotients, A is totaldistance × realTime / planTime and L is totaldistance ×
        // emptytime / planTime. Example: totaldistance 1000px, plan 09:00–18:00 (540 min) and
        // actual 08:30–18:00 (570 min). Then W ≈ 0.94737 and A ≈ 1055.6. With emptytime −30, T is
        // −18 and L ≈ −55.6, so the bar is wider than the row and shifted left.
        double W = DecimalCount.div(planTime, realTime, 5);
        double A = DecimalCount.div(totaldistance, W, 5);

        // 打卡时间于规定时间的距离
        double L = 0;
        // A zero offset is handled separately so that planTime is never divided by zero minutes.
        if (emptytime == 0) {
            L = 0;
        } else {
            double T = DecimalCount.div(planTime, emptytime, 5);
            double queue = DecimalCount.div(totaldistance, T, 5);
            L = queue;
        }

        // The interval label moves by half of how far the bar width exceeds 60dp, plus L. It is
        // capped at totaldistance minus 62dp, but it has no lower bound, so it can be negative.
        int marginRigth = (int) ((A - Utils.dip2px(mContext, 60)) / 2 + L);
        if (marginRigth > (totaldistance - Utils.dip2px(mContext, 62))) {
            marginRigth = (int) (totaldistance - Utils.dip2px(mContext, 62));
        }

        LinearLayout proportion = (LinearLayout) holder.getView(R.id.ll_ild_proportion);
        proportion.setTranslationX((int) L);

        TextView timeInterval = (TextView) holder.getView(R.id.tv_ild_timeInterval);
        timeInterval.setTranslationX(marginRigth);

        ViewGroup.LayoutParams params = proportion.getLayoutParams();
        params.width = (int) A;
        proportion.setLayoutParams(params);


    }


    /**
     * 时间转long
     */
    private long getTime(String time) {
        // Returns 0, after printing the stack trace, when the text does not parse.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        long longTime = 0;
        try {
            date = sdr.parse(time);
            longTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime;
    }
}
