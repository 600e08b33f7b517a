/*
 * Builds a 42-cell month grid of solar day numbers with lunar dates and draws each cell as a
 * square, coloring it and adding a status dot from attendance records. The constructor calls
 * getCalendar, which reads the month's figures from SpecialCalendar and then has getweek write
 * every cell into dayNumber as "day.lunar" text using LunarCalendar. getView splits that text back
 * into its two parts and builds a date key from currentYear, currentMonth and the day. Only for
 * cells of the shown month does it mark today and look the key up in workMap to choose the dot.
 * Filling the grid also records the shown year and month, zodiac year, leap month and cyclical
 * year.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.DayData;
import com.jalroza.huoban.enums.DateStyleUtils;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.LunarCalendar;
import com.jalroza.huoban.utils.SpecialCalendar;
import com.jalroza.huoban.utils.StringUtil;

import java.util.Map;

/**
 * description: 考勤气泡日历adapter
 */
public class AttendanceRecordAdapter extends BaseAdapter {

    /**
     * Used both to inflate cells and, through res, to resolve colors and drawables.
     */
    private Context context;
    // 判断是否闰年
    private boolean isLeapyear = false;
    // 某月的总天数
    private int daysOfMonth = 0;
    // 上个月的总天数
    private int lastDaysOfMonth = 0;
    // 下个月的总天数
    private int nextDaysOfMonth = 0;
    // 一共显示多少个方格
    private int dayLength = 42;
    // 每个方格的日期及农历
    private String[] dayNumber = new String[42];
    /**
     * Source of leap-year, month-length and first-weekday figures for getCalendar.
     */
    private SpecialCalendar sc = null;
    /**
     * Supplies the lunar text for each cell; its leapMonth field is read right after getLunarDate
     * calls.
     */
    private LunarCalendar lc = null;
    private Resources res = null;
    // 当前选择的日期信息（年，月，日）
    private String currentYear = "";
    private String currentMonth = "";
    // 当前日历显示的年份及月份
    private String showYear = "";
    private String showMonth = "";
    private String animalsYear = "";
    // 某月第一天在行列中的位置（第几个，从0开始）
    private int dayOfWeek = 0;

    // 某月的闰月
    private String leapMonth = "";
    // 某年的生肖以及中国农历
    private String cyclical = "";

    /**
     * Attendance records keyed by the same date string getView builds as fromDate; null or empty
     * means no dots are drawn.
     */
    private Map<String, DayData> workMap;

    public AttendanceRecordAdapter(Context context, int jumpMonth, int jumpYear, int year_c, Map<String, DayData> workMap) {
        this.context = context;
        this.workMap = workMap;
        sc = new SpecialCalendar();
        lc = new LunarCalendar();
        res = context.getResources();
        currentYear = String.valueOf(jumpYear);
        currentMonth = String.valueOf(jumpMonth);
        // The fields that getView reads are filled here, so the grid is complete before the
        // adapter is attached.
        getCalendar(jumpYear, jumpMonth);
    }

    public int getCount() {
        // Always 42, six rows of seven, whatever the month length.
        return dayNumber.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    // 取得选择区域的日期记录
    public String getDateByClickItem(int position) {
        // Returns the raw "day.lunar" text of the cell, e.g. "5.初五", not a full date.
        return dayNumber[position];
    }

    // 选择区域日期的开始位置
    public int getStartPositon() {
        // The grid index of the month's first day plus 7; e.g. dayOfWeek 3 gives 10.
        return dayOfWeek + 7;
    }

    // 选择区域日期的结束位置
    public int getEndPosition() {
        // With dayOfWeek 3 and a 30-day month this gives 3 + 30 + 7 - 1 = 39.
        return (dayOfWeek + daysOfMonth + 7) - 1;
    }

    public String getShowYear() {
        return showYear;
    }

    public void setShowYear(String showYear) {
        this.showYear = showYear;
    }

    public String getShowMonth() {
        return showMonth;
    }

    public void setShowMonth(String showMonth) {
        this.showMonth = showMonth;
    }

    public String getAnimalsYear() {
        return animalsYear;
    }

    public void setAnimalsYear(String animalsYear) {
        this.animalsYear = animalsYear;
    }

    public String getLeapMonth() {
        return leapMonth;
    }

    public void setLeapMonth(String leapMonth) {
        this.leapMonth = leapMonth;
    }

    public String getCyclical() {
        return cyclical;
    }

    public void setCyclical(String cyclical) {
        this.cyclical = cyclical;
    }

    // 得到某年的某月的天数且这月的第一天是星期几
    public void getCalendar(int year, int month) {
        // The same leap flag is passed for the previous and next month, since all three lookups
        // take the shown year.
        isLeapyear = sc.isLeapYear(year); // 是否为闰年
        daysOfMonth = sc.getDaysOfMonth(isLeapyear, month); // 某月的总天数
        dayOfWeek = sc.getWeekdayOfMonth(year, month); // 某月第一天为星期几
        lastDaysOfMonth = sc.getDaysOfMonth(isLeapyear, month - 1); // 上一个月的总天数
        nextDaysOfMonth = sc.getDaysOfMonth(isLeapyear, month + 1);// 下一个月的总天数
        // getweek reads dayOfWeek, daysOfMonth and lastDaysOfMonth, so it must run after they are
        // set.
        getweek(year, month);
    }

    // 将一个月中的每一天的值添加入数组dayNuber中
    private void getweek(int year, int month) {
        // Day counter for trailing cells of the next month, starting at 1.
        int j = 1;
        String lunarDay = "";     // 一月中的某一天的农历
        for (int i = 0; i < dayLength; i++) {
            //上个月
            if (i < dayOfWeek) {
                // Leading cells count back from the end of the previous month; with
                // lastDaysOfMonth 31 and dayOfWeek 3, cells 0 to 2 get days 29, 30 and 31.
                lunarDay = lc.getLunarDate(year, month - 1, lastDaysOfMonth - dayOfWeek + 1 + i, false);
                dayNumber[i] = (lastDaysOfMonth - dayOfWeek + 1 + i) + "." + lunarDay;
            }
            //当前显示月份
            else if (i < daysOfMonth + dayOfWeek) {
                // Cell index minus the first day's offset; with dayOfWeek 3, cell 3 is day 1.
                int day = i - dayOfWeek + 1;       //得到的日期
                lunarDay = lc.getLunarDate(year, month, i - dayOfWeek + 1, false);
                dayNumber[i] = (i - dayOfWeek + 1) + "." + lunarDay;
                // 记录当前显示的年月及农历信息
                setShowYear(String.valueOf(year));
                setShowMonth(String.valueOf(month));
                setAnimalsYear(lc.animalsYear(year));
                // A leapMonth of 0 is stored as an empty string, any other value as its digits.
                setLeapMonth(lc.leapMonth == 0 ? "" : String.valueOf(lc.leapMonth));
                setCyclical(lc.cyclical(year));
            }
            //下个月
            else {
                // Cells after the month run on with 1, 2, 3… until all 42 cells are filled.
                lunarDay = lc.getLunarDate(year, month + 1, j, false);
                dayNumber[i] = j + "." + lunarDay;
                j++;
            }
        }

        String abc = "";
        for (int i = 0; i < dayLength; i++) {
            abc = abc + dayNumber[i] + ":";
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on each call, so no state carries over from convertView.
        View convert = View.inflate(context, R.layout.item_calendar, null);
        RelativeLayout rl_ic_parnet = (RelativeLayout) convert.findViewById(R.id.rl_ic_parnet);
        TextView tv_ic_day = (TextView) convert.findViewById(R.id.tv_ic_day);
        ImageView iv_ic_status = (ImageView) convert.findViewById(R.id.iv_ic_status);

        //动态设置item的宽度,高度
        int length = Constants.SCREEN_WIDTH - 10;
        ViewGroup.LayoutParams layoutParams = rl_ic_parnet.getLayoutParams();
        layoutParams.width = length / 7;
        // Square cell of one seventh of the screen width less 10; e.g. width 1080 gives 1070 / 7 =
        // 152.
        layoutParams.height = length / 7;
        rl_ic_parnet.setLayoutParams(layoutParams);

        String fromDate = "";
        // s is the solar day number and h the lunar text; every entry holds exactly one dot
        // written by getweek.
        String s = dayNumber[position].split("\\.")[0];
        String h = dayNumber[position].split("\\.")[1];
        // The newline takes the place of the dot, so this text has the same length as
        // dayNumber[position] and its indexes match.
        SpannableString sp = new SpannableString(s + "\n" + h);
        // Bold and 1.2 times size cover only the day number, indexes 0 to s.length().
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置加粗，起始位置，结束位置
        sp.setSpan(new RelativeSizeSpan(1.2f), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置放大倍数
        if (h != null || h != "") {
            // The lunar part starts after the newline at s.length() + 1; for "5.初五" it runs from 2
            // to 4.
            sp.setSpan(new RelativeSizeSpan(0.75f), s.length() + 1, dayNumber[position].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        tv_ic_day.setText(sp);
        try {
            // The date uses the shown year and month with the cell's day; if parsing throws, the
            // tag stays unset and fromDate stays empty.
            convert.setTag(DateUtils.getString(currentYear + "-" + currentMonth + "-" + s, DateStyleUtils.YYYY_MM_DD_CN));
            fromDate = DateUtils.getString(currentYear + "-" + currentMonth + "-" + s, DateStyleUtils.YYYY_MM_DD_DH);
        } catch (Exception e) {
        }


        // Only the shown month's cells get today highlighting and status dots; other cells keep
        // the layout's colors.
        if (position >= dayOfWeek && position < daysOfMonth + dayOfWeek) {
            // getThisDate must give the same format as fromDate, YYYY_MM_DD_DH, or today never
            // matches.
            if (DateUtils.getThisDate().equals(fromDate)) {
                //如果是今天
                tv_ic_day.setTextColor(res.getColor(R.color.green_style));
                tv_ic_day.setBackgroundDrawable(res.getDrawable(R.drawable.today));
            } else {
                tv_ic_day.setTextColor(Color.WHITE);
            }

            if (workMap != null && workMap.size() > 0) {
                // A missing key or an empty status clears the dot through the else branch.
                DayData dayData = workMap.get(fromDate);
                if (dayData != null && StringUtil.isNotEmpty(dayData.getCurrentTypeStatus())) {
                    switch (dayData.getCurrentTypeStatus()) {
                        case "1":
                            //正常
                            iv_ic_status.setImageResource(R.drawable.blue_dots);
                            break;
                        case "2":
                            //迟到
                            iv_ic_status.setImageResource(R.drawable.yellow_dots);
                            break;
                        case "3":
                            //迟到30分钟
                            iv_ic_status.setImageResource(R.drawable.yellow_dots);
                            break;
                        case "4":
                            //迟到1小时
                            iv_ic_status.setImageResource(R.drawable.yellow_dots);
                            break;
                        case "5":
                            //迟到2小时
                            iv_ic_status.setImageResource(R.drawable.yellow_dots);
                            break;
                        case "6":
                            //不展示
                            iv_ic_status.setImageResource(0);
                            break;
                        case "7":
                            //早退
                            iv_ic_status.setImageResource(R.drawable.yellow_dots);
                            break;
                        case "8":
                            //旷工
                            iv_ic_status.setImageResource(R.drawable.yellow_dots);
                            break;
                        case "9":
                            //年假(不展示)
                            iv_ic_status.setImageResource(0);
                            break;
                        case "10":
                            //病假(不展示)
                            iv_ic_status.setImageResource(0);
                            break;
                        default:
                            iv_ic_status.setImageResource(0);

                    }
                    // The day's record is attached to the text view's tag so that a reader of the
                    // tag gets it.
                    tv_ic_day.setTag(dayData);
                } else {
                    iv_ic_status.setImageResource(0);
                }
            }
        }
        return convert;
    }

}
