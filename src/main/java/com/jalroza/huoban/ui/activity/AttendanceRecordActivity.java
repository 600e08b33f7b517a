/*
 * Shows a monthly attendance calendar whose cells are marked from clock-in records fetched one
 * month at a time, and lists the chosen day's records under the grid. A ViewFlipper holds one
 * GridView at a time. Each month change builds a fresh grid and AttendanceRecordAdapter from the
 * static jumpYear/jumpMonth, flips to it, drops the old grid, then calls autoRefresh. That refresh
 * runs onRefresh, which reads the shown year and month back from the adapter, updates the header
 * and posts a request; the reply refills workMap and rebuilds the adapter. Flings on the grid and
 * taps on leading or trailing cells also change the month.
 */
package com.jalroza.huoban.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.Clock;
import com.jalroza.huoban.beans.DayData;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.enums.DateStyleUtils;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.AttendanceRecordAdapter;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打卡记录
 */
public class AttendanceRecordActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener{

    /**
     * Pull-to-refresh container; calling autoRefresh on it is how every month's records get
     * loaded, through onRefresh.
     */
    private SmartRefreshLayout srl_wd_refresh;//下拉刷新组件
    /**
     * Created lazily in setMonthData and shared by every grid's touch listener, so it must exist
     * before any grid receives a touch.
     */
    private GestureDetector gestureDetector = null;
    /**
     * Replaced on every month change and after each load; onRefresh and item clicks read the shown
     * year, month and cell range from it.
     */
    private AttendanceRecordAdapter attendanceRecordAdapter = null;
    private ViewFlipper vf_wd_flipper = null;
    /**
     * Day label highlighted last, so the next click can clear it or restore its today look.
     */
    private TextView lastTextView;
    private GridView gridView = null;
    private TextView tv_wd_calendar;//当前日历显示
    private LinearLayout ll_wd_item_view;
    /**
     * year_c, month_c and day hold today's date, set once in the constructor.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day = 0;
    /**
     * Static, so the shown month outlives this instance; the constructor and finish both reset it
     * to the current month.
     */
    private static int jumpMonth = 0; // 当前显示的月份
    private static int jumpYear = 0; // 当前显示的年份
    /**
     * Never set to anything but 0 in this class, so new grids are always inserted at flipper index
     * 1.
     */
    private int gvFlag = 0;
    private List<DayData> workList = new ArrayList<>();//一个月内的打卡记录
    /**
     * Records keyed by DayData.getDay(); entries with an empty day are left out.
     */
    private Map<String,DayData> workMap = new HashMap<>();
    /**
     * True when lastTextView is today's cell, whose special look must be restored when it is
     * deselected; it is only set right after lastTextView, so it never goes with a null label.
     */
    private Boolean lastIsTadaView = false;
    /**
     * Grid position of the selected cell, or -1 after a month change or refresh so that any cell
     * can be picked again.
     */
    private int num = 0;
    private String currentDate = "";//当前日期
    /**
     * Month picked in the picker, formatted yyyy-MM, and kept after the picker closes.
     */
    private String chooseTime = "";//选择的时间

    /**
     * Inflates the screen layout into the base activity's container without a title and caches the
     * views that the other methods use.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = getApplicationContext();
        View view = View.inflate(mContext, R.layout.activity_attendancerecord, null);
        removeTitle();
        addViewToParentLayout(view);
        srl_wd_refresh = (SmartRefreshLayout)findViewById(R.id.srl_wd_refresh);
        vf_wd_flipper = (ViewFlipper) findViewById(R.id.vf_wd_flipper);
        tv_wd_calendar = (TextView) findViewById(R.id.tv_wd_calendar);
        ll_wd_item_view = (LinearLayout) findViewById(R.id.ll_wd_item_view);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_wd_status_bar));//状态栏
    }

    /**
     * Sizes the calendar, enables pull refresh but not load-more, and shows the current month; the
     * autoRefresh in setMonthData performs the first load.
     */
    @Override
    protected void initData() {
        //下拉刷新
        srl_wd_refresh.setEnableRefresh(true);
        srl_wd_refresh.setEnableLoadmore(false);
        srl_wd_refresh.setOnRefreshListener(this);
        /*---日历网格显示---*/
        int screenWidth = Constants.SCREEN_WIDTH;//屏幕宽度
        ViewGroup.LayoutParams linearParams = vf_wd_flipper.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = screenWidth;// 控件的宽设成屏幕宽度
        // Each of 6 rows is a seventh of the width less 10, plus 2. Example: width 1080 gives
        // 1070/7 = 152 in integer math, plus 2 is 154, times 6 is 924.
        linearParams.height = ((screenWidth - 10)/7+2) * 6;//6行，每行看起来有间距
        vf_wd_flipper.setLayoutParams(linearParams);//使设置好的布局参数应用到控件中

        linearParams = findViewById(R.id.ll_wd_weekNames).getLayoutParams(); //取控件当前的布局参数
        linearParams.width = screenWidth;// 控件的宽设成屏幕宽度
        findViewById(R.id.ll_wd_weekNames).setLayoutParams(linearParams);
        /*---日历数据填充---*/
        List<String> list = new ArrayList<String>();
        for (int k = 0; k < 42; k++) {
            list.add("");
        }
        attendanceRecordAdapter = new AttendanceRecordAdapter(mContext, jumpMonth,jumpYear,day, workMap);
        setMonthData();
    }

    /**
     * 初始化日历数据
     */
    public void setMonthData(){
        // Built only once; later calls reuse the same detector.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(mContext, new MyGestureListener());
        }
        // Clears any old grid so the new one is the flipper's only child at index 0; no animation
        // is set here, unlike the month-step methods.
        vf_wd_flipper.removeAllViews();
        addGridView();
        attendanceRecordAdapter = new AttendanceRecordAdapter(mContext, jumpMonth,jumpYear,day, workMap);
        gridView.setAdapter(attendanceRecordAdapter);
        vf_wd_flipper.addView(gridView, 0);
        // Triggers onRefresh, which updates the header and requests this month's records.
        srl_wd_refresh.autoRefresh();//自动触发下拉刷新
    }

    /**
     * 点击返回当前月
     */
    public void backThisMonth(){
        // Returns to today's month without animation; num becomes -1 because cell positions belong
        // to the grid being replaced.
        attendanceRecordAdapter = null;
        num=-1;
        jumpYear = year_c;
        jumpMonth = month_c;
        gvFlag = 0;
        setMonthData();
    }

    /**
     * 选择月份跳到点击的月份
     */
    public void chooseTimeJumpMonth(){
        // Year and month are taken from the picker's yyyy-MM string; a result of 0 for either one
        // skips the jump.
        int year = DateUtils.getYear(DateUtils.getString(chooseTime, DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
        int month = DateUtils.getMonth(DateUtils.getString(chooseTime, DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
        // Nothing happens when the picked month is already the shown one.
        if(jumpYear != year || jumpMonth != month){//选择月份不是当前月份
            if(year != 0 && month != 0){
                attendanceRecordAdapter = null;
                num=-1;

                // Since equal months were ruled out above, this is true when the shown month is
                // strictly after the picked one. Example: showing month 5 and picking month 2 of
                // the same year enters here and slides in from the right through jumpAheadMonth;
                // picking month 8 falls to the else branch and jumpAfterMonth slides from the
                // left. jumpYear and jumpMonth are set first because those helpers build their
                // adapter from them.
                if(((jumpYear >= year) && (jumpYear != year || (jumpYear == year && jumpMonth >= month)))){//选择的月份在当前显示月份之前-带右飞
                    jumpYear = year;
                    jumpMonth = month;
                    jumpAheadMonth(0);
                }else if(((jumpYear <= year) && (jumpYear != year || (jumpYear == year && jumpMonth <= month)))){
                    jumpYear = year;
                    jumpMonth = month;
                    jumpAfterMonth(0);
                }
            }
        }
    }

    /**
     * 获取月份的打卡数据
     * @param yearStr 年份
     * @param monthStr 月份
     */
    private void getRequestMonthData(String yearStr,String monthStr){
        // Posts year and month as the strings the adapter reports to the calendar list endpoint.
        String url = NetUrl.GET_CALENDAR_LIST;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("year",yearStr);
            jsonObject.put("month",monthStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try{
                    // fastjson parses the reply with the generic type captured by Gson's
                    // TypeToken, so the list items come back as DayData.
                    ResultArray<DayData> result =  JSON.parseObject(content.toString(),new TypeToken<ResultArray<DayData>>(){}.getType());
                    // Both collections are emptied before the null checks, so a reply without a
                    // list leaves the map empty, while the grid is only rebuilt when a list is
                    // present.
                    workList.clear();
                    workMap.clear();
                    if(result.getResult() != null){
                        if(result.getResult().getList() != null){
                            workList = result.getResult().getList();
                            for (DayData dayData : workList) {
                                if(StringUtil.isNotEmpty(dayData.getDay())){
                                    workMap.put(dayData.getDay(),dayData);
                                }
                            }
                            //创建自定义数据源
                            attendanceRecordAdapter = new AttendanceRecordAdapter(mContext, jumpMonth,jumpYear,day,workMap);
                            gridView.setAdapter(attendanceRecordAdapter);
                        }
                    }
                }catch (Exception e){
                }
                // Runs whether parsing succeeded or threw, since the catch swallows every
                // exception; onFailure also ends the refresh, so the spinner stops on either path.
                srl_wd_refresh.finishRefresh();
            }
            @Override
            public void onFailure() {
                srl_wd_refresh.finishRefresh();
            }
        });
    }

    @Override
    protected void initOnclickListenter() {
        findViewById(R.id.iv_wd_back).setOnClickListener(this);
        findViewById(R.id.tv_wd_thisMonth).setOnClickListener(this);
    }

    /**
     * Any key the base activity routes here closes the screen, going through the reset in finish.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    /**
     * 下拉刷新
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Without a network the refresh ends at once, and the header and records area stay as they
        // were.
        boolean isAvailable = isNetworkAvailable(mContext);//调用网络管理对象进行判断
        if (isAvailable) {
            StringBuffer sb = new StringBuffer();
            // The adapter's shown year and month are joined with a dash, then reformatted by
            // DateUtils in the YYYY_MM style for the header.
            sb.append(attendanceRecordAdapter.getShowYear()).append("-").append(attendanceRecordAdapter.getShowMonth());
            tv_wd_calendar.setText(DateUtils.getString(sb.toString(), DateStyleUtils.YYYY_MM));//当前日历
            setTextView("点击日期，查看当天打卡记录！");
            // Clears the selection, because the records area has just been reset to the hint.
            num = -1;
            if(attendanceRecordAdapter != null){
                // The request is sent only when both parts are non-empty.
                if(StringUtil.isNotEmpty(attendanceRecordAdapter.getShowYear()) && StringUtil.isNotEmpty(attendanceRecordAdapter.getShowMonth())){
                    getRequestMonthData(attendanceRecordAdapter.getShowYear(),attendanceRecordAdapter.getShowMonth());
                }
            }
        } else {
            srl_wd_refresh.finishRefresh();
        }
    }

    /**
     * 进入下个月
     */
    private void enterNextMonth(int gvFlag) {
        // The grid is created before the month is stepped, but its adapter is made after, so it
        // shows the new month.
        addGridView(); // 添加一个gridView
        // Month 12 wraps to month 1 of the following year; any other month just increments.
        if (jumpMonth == 12) {
            jumpYear++;
            jumpMonth = 1;
        } else {
            jumpMonth++;
        }
        num = -1;
        // num -1 again, since positions from the old grid no longer apply.
        attendanceRecordAdapter = new AttendanceRecordAdapter(mContext, jumpMonth,jumpYear,day,workMap);
        gridView.setAdapter(attendanceRecordAdapter);
        // With gvFlag 0 the new grid sits at index 1 behind the shown one; showNext moves to it
        // and removeViewAt(0) drops the old grid, leaving one child again.
        vf_wd_flipper.addView(gridView, gvFlag + 1);
        vf_wd_flipper.setInAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_left_in));
        vf_wd_flipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_left_out));
        vf_wd_flipper.showNext();
        vf_wd_flipper.removeViewAt(0);
        // Loads the new month's records through onRefresh.
        srl_wd_refresh.autoRefresh();//自动触发下拉刷新
    }

    /**
     * 跳转到之后的月份
     * */
    private void jumpAfterMonth(int gvFlag) {
        // Same left-sliding flip as enterNextMonth, but the month is not stepped; the caller sets
        // jumpYear and jumpMonth beforehand.
        addGridView(); // 添加一个gridView
        attendanceRecordAdapter = new AttendanceRecordAdapter(mContext, jumpMonth,jumpYear,day, workMap);
        gridView.setAdapter(attendanceRecordAdapter);
        vf_wd_flipper.addView(gridView, gvFlag + 1);
        vf_wd_flipper.setInAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_left_in));
        vf_wd_flipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_left_out));
        vf_wd_flipper.showNext();
        vf_wd_flipper.removeViewAt(0);
        srl_wd_refresh.autoRefresh();//自动触发下拉刷新
    }

    /**
     * 进入上个月
     */
    private void enterPrevMonth(int gvFlag) {
        addGridView(); // 添加一个gridView
        // Month 1 wraps to month 12 of the previous year; any other month just decrements.
        if (jumpMonth == 1) {
            jumpYear--;
            jumpMonth = 12;
        } else {
            jumpMonth--;
        }
        num = -1;
        attendanceRecordAdapter = new AttendanceRecordAdapter(mContext, jumpMonth,jumpYear,day,workMap);
        gridView.setAdapter(attendanceRecordAdapter);

        vf_wd_flipper.addView(gridView, gvFlag + 1);
        vf_wd_flipper.setInAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_right_in));
        vf_wd_flipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_right_out));
        // With the old grid at index 0 and the new one at index 1, showPrevious wraps around to
        // index 1, so the new grid is shown before the old one is removed.
        vf_wd_flipper.showPrevious();
        vf_wd_flipper.removeViewAt(0);
        srl_wd_refresh.autoRefresh();//自动触发下拉刷新
    }

    /**
     * Same right-sliding flip as enterPrevMonth, but the month is not stepped; chooseTimeJumpMonth
     * sets jumpYear and jumpMonth before calling it.
     */
    private void jumpAheadMonth(int gvFlag) {
        addGridView(); // 添加一个gridView
        attendanceRecordAdapter = new AttendanceRecordAdapter(mContext, jumpMonth,jumpYear,day,workMap);
        gridView.setAdapter(attendanceRecordAdapter);

        vf_wd_flipper.addView(gridView, gvFlag + 1);
        vf_wd_flipper.setInAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_right_in));
        vf_wd_flipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_right_out));
        vf_wd_flipper.showPrevious();
        vf_wd_flipper.removeViewAt(0);
        srl_wd_refresh.autoRefresh();//自动触发下拉刷新
    }

    /**
     * 监听左右滑动
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only horizontal distance counts: more than 120 pixels leftward shows the next month,
            // more than 120 rightward the previous one, and shorter flings are not consumed.
            if (e1.getX() - e2.getX() > 120) {
                // 向左滑动
                enterNextMonth(0);
                return true;
            } else if (e1.getX() - e2.getX() < -120) {
                // 向右滑动
                enterPrevMonth(0);
                return true;
            }
            return false;
        }
    }

    /**
     * 选择时间
     */
    private void chooseTime(){

        //隐藏键盘
        Utils.closeInPut(this);

        // The picker shows only the year and month wheels; a pick updates the header and
        // chooseTime at once, and the actual jump waits until the picker is dismissed.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtils.toFormatTime(date,"yyyy-MM");
                // Formatted times containing "1900" are ignored, leaving the header and chooseTime
                // unchanged.
                if(!time.contains("1900")){
                    tv_wd_calendar.setText(time);
                    chooseTime = time;
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setTitleSize(20)
                .setTitleText("选择月份")
                .isCenterLabel(false)
                .setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style))
                .build();
        pvTime.returnData();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // chooseTime keeps its last value, so dismissing without a new pick reruns
                // chooseTimeJumpMonth on the old value, which does nothing if that month is
                // already shown.
                if ((!chooseTime.contains("1900")) && (StringUtil.isNotEmpty(chooseTime))) {//跳到选择的月份
                    chooseTimeJumpMonth();
                }
            }
        });
    }

    /**
     * 给日历添加布局
     */
    private void addGridView() {
        // Builds a fresh 7-column grid for one month; callers attach its adapter and add it to the
        // flipper.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridView = new GridView(mContext);
        gridView.setNumColumns(7);
        gridView.setColumnWidth(40);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//去掉点击效果
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Feeds every touch to the shared detector so flings change month; its return
                // value decides whether the grid's own touch handling is skipped.
                return gestureDetector.onTouchEvent(event);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView TV_cd_day = (TextView) view.findViewById(R.id.tv_ic_day);
                DayData tag = null;
                // The adapter may tag the day label with that day's DayData; an untagged day is
                // treated as having no records.
                if(TV_cd_day.getTag() != null){
                    tag = (DayData) TV_cd_day.getTag();
                }
                int startPosition = attendanceRecordAdapter.getStartPositon();
                int endPosition = attendanceRecordAdapter.getEndPosition();
                // Chooses the action from the cell's position compared with the adapter's start
                // and end positions. Example with start 10 and end 45: position 20 passes both
                // tests and selects the day; position 2 fails the first test (10 <= 9 is false)
                // and steps to the previous month; position 40 fails the second (40 <= 38 is
                // false) and steps to the next month.
                if (startPosition <= position + 7 && position <= endPosition - 7) {
                    // 点击的是当月的日期
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The first 10 characters of the formatted time give today as yyyy-MM-dd,
                    // which is compared below with the cell's tag.
                    String today = sdf.format(new Date(System.currentTimeMillis())).substring(0, 10);// 获取当前日期
                    // Clicking the already selected cell again changes nothing.
                    if (num != position) {
                        if (lastTextView != null) {
                            lastTextView.setBackgroundResource(0);
                        }
                        // The previous cell was today's, so its today colour and background are
                        // put back after the plain clear above.
                        if (lastIsTadaView) {
                            lastTextView.setTextColor(mContext.getResources().getColor(R.color.green_style));
                            lastTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.today));
                            lastIsTadaView = false;
                        }
                        // The cell view's tag holds its date string; today's cell gets white text
                        // so it stands out on the selected background.
                        if (DateUtils.getString(view.getTag().toString(), DateStyleUtils.YYYY_MM_DD_DH).equals(today)) {
                            TV_cd_day.setTextColor(mContext.getResources().getColor(R.color.white));
                            lastIsTadaView = true;
                        }
                        TV_cd_day.setBackgroundDrawable(getResources().getDrawable(R.drawable.calendar_other_day));
                        lastTextView = TV_cd_day;
                        num = position;

                        // Lists the day's records when there are any, otherwise shows a no-record
                        // hint.
                        if(tag != null && tag.getList().size() > 0){
                            setItemMsg(tag.getList());
                        }else{
                            setTextView("暂无当前天打卡记录");
                        }
                    }
                    String dateStr0 = (String) view.getTag();
                } else if (startPosition >= position + 7 && position <= endPosition - 7) {
                    // Taps before the month's range step back one month; a tap that fails every
                    // test does nothing.
                    enterPrevMonth(gvFlag);
                } else if (startPosition <= position + 7 && position > endPosition - 7) {
                    enterNextMonth(gvFlag);
                }

            }
        });
        gridView.setLayoutParams(params);
    }

    /**
     * 给item文案布局
     * @param msg
     */
    private void setTextView(String msg){
        // Replaces whatever the records area shows with a single centred message.
        ll_wd_item_view.removeAllViews();
        TextView textView = new TextView(mContext);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setTextSize(13);
        textView.setPadding(20,getCount(R.dimen.px_100),20,10);
        textView.setText(msg);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
        ll_wd_item_view.addView(textView);
    }

    /**
     * 给item打标签当日全部item
     * @param list
     */
    private void setItemMsg(List<Clock> list){
        // Rebuilds the records area with one inflated row per Clock, in list order.
        ll_wd_item_view.removeAllViews();
        for (Clock clock : list) {
            View clockView = View.inflate(mContext, R.layout.punchclock_item, null);
            TextView tv_si_qiandao_time = (TextView) clockView.findViewById(R.id.tv_si_qiandao_time);
            TextView tv_si_state = (TextView) clockView.findViewById(R.id.tv_si_state);
            TextView tv_si_dizhi = (TextView) clockView.findViewById(R.id.tv_si_dizhi);

            if(StringUtil.isNotEmpty(clock.getAddress())){
                tv_si_dizhi.setText("位置: "+clock.getAddress().toString());
            }else{
                tv_si_dizhi.setText("位置: "+"暂无");
            }

            // The label comes from the type and sub-status: type 1 is normal work, 2 field work, 3
            // leave and 5 a make-up punch, and status 1 or 2 picks the on-duty or off-duty
            // wording. Green marks normal punches, blue normal field punches and orange the rest;
            // a combination that no case matches leaves the label empty and the background
            // unchanged.
            String state = "";
            if ("1".equals(clock.getType())) {
                switch (clock.getCurrentTypeStatus()){
                    case "1":
                        if("1".equals(clock.getStatus())){
                            state = "正常上班";
                        }else if("2".equals(clock.getStatus())){
                            state = "正常下班";
                        }
                        tv_si_state.setBackgroundResource(R.drawable.background_workstate_green);
                        break;
                    case "2":
                        if("1".equals(clock.getStatus())){
                            state = "上班缺卡";
                        }else if("2".equals(clock.getStatus())){
                            state = "下班缺卡";
                        }
                        tv_si_state.setBackgroundResource(R.drawable.background_workstate_orange);
                        break;
                    case "3":
                        state = "上班迟到";
                        tv_si_state.setBackgroundResource(R.drawable.background_workstate_orange);
                        break;
                    case "4":
                        state = "下班早退";
                        tv_si_state.setBackgroundResource(R.drawable.background_workstate_orange);
                        break;
                }
            } else if ("2".equals(clock.getType())) {
                switch (clock.getCurrentTypeStatus()){
                    case "1":
                        if("1".equals(clock.getStatus())){
                            state = "外勤上班";
                        }else if("2".equals(clock.getStatus())){
                            state = "外勤下班";
                        }
                        tv_si_state.setBackgroundResource(R.drawable.background_workstate_blue);
                        break;
                    case "3":
                        state = "外勤迟到";
                        tv_si_state.setBackgroundResource(R.drawable.background_workstate_orange);
                        break;
                    case "4":
                        state = "外勤早退";
                        tv_si_state.setBackgroundResource(R.drawable.background_workstate_orange);
                        break;
                }
            } else if ("3".equals(clock.getType())) {
                if("1".equals(clock.getStatus())){
                    state = "请假开始";
                }else if("2".equals(clock.getStatus())){
                    state = "请假结束";
                }
                tv_si_state.setBackgroundResource(R.drawable.background_workstate_orange);
            } else if ("5".equals(clock.getType())) {
                if("1".equals(clock.getStatus())){
                    state = "上班补卡";
                }else if("2".equals(clock.getStatus())){
                    state = "下班补卡";
                }
                tv_si_state.setBackgroundResource(R.drawable.background_workstate_orange);
            }
            tv_si_state.setText(state);
            // Only hours and minutes of the punch time are shown.
            if(StringUtil.isNotEmpty(clock.getApplyDate())){
                tv_si_qiandao_time.setText(DateUtils.getString(clock.getApplyDate(),DateStyleUtils.HH_MM));
            }else{
                tv_si_qiandao_time.setText("暂无");
            }
            ll_wd_item_view.addView(clockView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_wd_back://返回按钮
                finish();
                break;
            // Jumps back to today's month from any shown month.
            case R.id.tv_wd_thisMonth://返回本月按钮
                backThisMonth();
                break;
        }
    }

    @Override
    public void finish() {
        // Resets the static month so the next opening starts from today's month; the constructor
        // does the same.
        attendanceRecordAdapter = null;
        num= 0;
        jumpYear = year_c;
        jumpMonth = month_c;
        gvFlag = 0;
        super.finish();
    }

    /**
     * Gets today's year, month and day by formatting with yyyy-M-d and splitting on "-", so the
     * three parts parse directly as ints; it also resets the static shown month to today's.
     */
    public AttendanceRecordActivity(){
        Date date = new Date();// 获得系统时间.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-M-d");
        currentDate = sDateFormat.format(date);
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day = Integer.parseInt(currentDate.split("-")[2]);
        jumpYear = year_c;
        jumpMonth = month_c;

    }
}
