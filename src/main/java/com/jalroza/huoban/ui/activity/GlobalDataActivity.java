/*
 * Shows a read-only dashboard of rental-business figures for one day, with one card per topic: a
 * business report, vacancies, renewals and expiries, overdue rent, overdue check-outs, the running
 * balance and current room counts. On startup the views bound by ButterKnife are laid out and rows
 * are hidden by permission. getData then starts several independent HTTP posts, and each callback
 * parses its JSON and writes only into its own TextViews. The calendar icon opens a date picker
 * that stores the chosen day in needLiveTime, relabels the card titles and re-runs getData when
 * the picker closes. On first open a seven-step highlight tour walks down the cards, driven by the
 * shared tipIndex counter.
 */
package com.jalroza.huoban.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.guoqi.highlightview.Guide;
import com.guoqi.highlightview.GuideBuilder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.MyComponent;
import com.jalroza.huoban.ui.widget.NewScrollView;
import com.jalroza.huoban.ui.widget.SkipComponent;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.GuideBuilderUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 类说明：   全局数据
 */
public class GlobalDataActivity extends BaseActivity {

    /**
     * Vertical container of the dashboard cards. The jump buttons and the guided tour scroll to
     * its children by index (1 to 4), so reordering its children in the layout changes where those
     * scrolls land.
     */
    @BindView(R.id.ll_acd_vessel)
    LinearLayout ll_acd_vessel;

    /**
     * Scroll view wrapping ll_acd_vessel. It is scrolled by the jump buttons and by smoothScroll,
     * and reports offsets to the listener set in initOnclickListenter.
     */
    @BindView(R.id.sv_acd_scroll)
    NewScrollView myScrollView;//滚动的ScrollView

    /**
     * The five bound texts in this group are jump targets; onViewClicked maps each one to a scroll
     * position.
     */
    @BindView(R.id.tv_detail_state_onex)
    TextView tv_detail_state_onex;
    @BindView(R.id.tv_detail_state_onexb)
    TextView tv_detail_state_onexb;
    @BindView(R.id.tv_detail_state_onexc)
    TextView tv_detail_state_onexc;
    @BindView(R.id.tv_detail_state_onexe)
    TextView tv_detail_state_onexe;
    @BindView(R.id.tv_detail_state_onexf)
    TextView tv_detail_state_onexf;

    /**
     * Scroll offset from the previous onScroll callback, overwritten on every callback.
     */
    private int lastScrollY = 0;


    /**
     * 业务报表的标题
     */
    @BindView(R.id.tv_gdo_title)
    TextView tv_house_count_title_one;

    /**
     * 空置昨日的标题
     */
    @BindView(R.id.tv_gdt_title)
    TextView tv_house_count_title_two;


    /**
     * 昨日续租的标题
     */
    @BindView(R.id.tv_gdth_title)
    TextView tv_house_count_title_three;


    /**
     * 昨日到期未交租金订单的标题
     */
    @BindView(R.id.tv_gdf_title)
    TextView tv_house_count_title_four;


    /**
     * 昨日到期合同办理逾期的标题
     */
    @BindView(R.id.tv_gdfi_title)
    TextView tv_house_count_title_five;


    /**
     * Calendar button in the title bar; its click opens chooseTime.
     */
    private ImageView imageSearch;
    private Guide guide;


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Inflates with the application context, not the activity, and hands the view to the base
        // class's parent layout.
        mContext = getApplicationContext();
        View mainView = View.inflate(mContext, R.layout.activity_globaldata, null);
        addViewToParentLayout(mainView);
        // Binding must come after addViewToParentLayout: ButterKnife looks the @BindView ids up in
        // the activity's views, and before the layout is attached those ids cannot be found.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        // The title bar comes from BaseActivity (tv_tfour_name and the shared status bar), so only
        // its text and right-hand icon are set here.
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("全局数据");
        imageSearch = (ImageView) findViewById(R.id.iv_tfour_pad11);
        ViewGroup.LayoutParams layoutParams = imageSearch.getLayoutParams();
        // Makes the right-hand icon a fixed square, sized from dimension resources through
        // getCount. The uneven padding that follows shrinks the drawable inside that square.
        layoutParams.height = getCount(R.dimen.px_90);
        layoutParams.width = getCount(R.dimen.px_90);
        imageSearch.setLayoutParams(layoutParams);
        imageSearch.setPadding(
                getCount(R.dimen.px_26),
                getCount(R.dimen.px_28),
                getCount(R.dimen.px_30),
                getCount(R.dimen.px_28));
        // Uses the calendar drawable, which matches what a click on this icon does (chooseTime).
        imageSearch.setImageDrawable(getResources().getDrawable(R.drawable.title_rili_right));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void initData() {
        // Without the shared-rental list permission, hides that type's rows in every card, its
        // total and state rows, and the first divider line.
        if (!Utils.havePermissi("fq_ft_hz_lbck")) {
            findViewById(R.id.ll_newRent_hz).setVisibility(View.GONE);
            findViewById(R.id.ll_newGet_hz).setVisibility(View.GONE);
            findViewById(R.id.ll_newReserve_hz).setVisibility(View.GONE);
            findViewById(R.id.ll_gds_hz_total).setVisibility(View.GONE);
            findViewById(R.id.ll_gds_hz_state).setVisibility(View.GONE);
            findViewById(R.id.v_cdp_line_one).setVisibility(View.GONE);
        }
        // Same as above for whole-unit rentals, which also hides the second divider line.
        if (!Utils.havePermissi("fq_ft_zz_lbck")) {
            findViewById(R.id.ll_newRent_zz).setVisibility(View.GONE);
            findViewById(R.id.ll_newGet_zz).setVisibility(View.GONE);
            findViewById(R.id.ll_newReserve_zz).setVisibility(View.GONE);
            findViewById(R.id.ll_gds_zz_total).setVisibility(View.GONE);
            findViewById(R.id.ll_gds_zz_state).setVisibility(View.GONE);
            findViewById(R.id.v_cdp_line_two).setVisibility(View.GONE);
        }
        // For the centralized type there is no divider of its own. If whole-unit rows are still
        // shown, the second line is dropped so no divider trails the last visible block; otherwise
        // the first line is dropped when shared rows are also hidden.
        if (!Utils.havePermissi("fq_ft_jz_xmlbck")) {
            findViewById(R.id.ll_newRent_jz).setVisibility(View.GONE);
            findViewById(R.id.ll_newGet_jz).setVisibility(View.GONE);
            findViewById(R.id.ll_newReserve_jz).setVisibility(View.GONE);
            findViewById(R.id.ll_gds_jz_total).setVisibility(View.GONE);
            findViewById(R.id.ll_gds_jz_state).setVisibility(View.GONE);
            if (Utils.havePermissi("fq_ft_zz_lbck")) {
                findViewById(R.id.v_cdp_line_two).setVisibility(View.GONE);
            } else if (!Utils.havePermissi("fq_ft_hz_lbck")) {
                findViewById(R.id.v_cdp_line_one).setVisibility(View.GONE);
            }

        }
        // With none of the three permissions, the whole room-count panel is hidden, since all of
        // its rows would be empty.
        if (!Utils.havePermissi("fq_ft_jz_xmlbck") && !Utils.havePermissi("fq_ft_hz_lbck") && !Utils.havePermissi("fq_ft_zz_lbck")) {
            findViewById(R.id.rl_gds_total_num).setVisibility(View.GONE);
        }

        // Data is requested only after the permission pass, and getData skips the count request
        // for any type it just hid.
        getData();

    }

    /**
     * Starts every dashboard request in turn. Each is asynchronous, with its own callback that
     * fills only its own views, so the order of completion does not matter. Three of the requests
     * send needLiveTime as selectDay, and the date picker calls this method again to reload for a
     * new day.
     */
    private void getData() {
        //对昨日的统计报表数据
        getYesterdayBusinessReportData();

        //昨日房源空置情况
        getYesterdayIsEmptyData();

        //获取昨日续租和到期的数据
        getYesterdayContinueRentAndShouldBackData();

        //昨日到期应收租金总数以及范围
        getYesterdayPayRentData();

        // Room counts are fetched only for types the user may see, which matches the rows left
        // visible by initData.
        if (Utils.havePermissi("fq_ft_hz_lbck"))
            //房源当前合租数据统计
            getHouseCount(HZ_STATE);
        if (Utils.havePermissi("fq_ft_zz_lbck"))
            //房源当前整租数据统计
            getHouseCount(ZZ_STATE);
        if (Utils.havePermissi("fq_ft_jz_xmlbck"))
            //房源当前集中数据统计
            getHouseCount(JZ_STATE);

    }

    @Override
    protected void initOnclickListenter() {
        // Tracks the scroll view's offset on each scroll callback. The comparison with the px_310
        // dimension reads the previous offset before it is replaced.
        myScrollView.setOnScrollListener(new NewScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (scrollY == getCount(R.dimen.px_310)) {
                    if (lastScrollY == scrollY) {
                    }
                }
                // Stored after the check, so on the next callback lastScrollY still holds the
                // previous offset.
                lastScrollY = scrollY;
            }
        });
    }

    
    /**
     * One handler for the back arrow, the calendar icon and the five jump labels, all bound by
     * ButterKnife.
     */
    @OnClick({R.id.iv_tfour_back, R.id.iv_tfour_pad11,
            R.id.tv_detail_state_onex, R.id.tv_detail_state_onexb, R.id.tv_detail_state_onexc, R.id.tv_detail_state_onexe,
            R.id.tv_detail_state_onexf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.iv_tfour_pad11:
               // The argument passed here is not read by chooseTime; the picked day reaches the
               // requests through needLiveTime.
               this.chooseTime("");
                break;
            case R.id.tv_detail_state_onex:
                // The first and second jump labels go to the very top and the very bottom of the
                // scroll view.
                myScrollView.fullScroll(ScrollView.FOCUS_UP);
                break;
            case R.id.tv_detail_state_onexb:
                myScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            case R.id.tv_detail_state_onexc:
                // These three labels scroll to the top edge of a card by its child index in
                // ll_acd_vessel: index 3 here, then 2, then 1. Each index must match the card
                // order in the layout.
                myScrollView.smoothScrollTo(myScrollView.getScrollY(), ll_acd_vessel.getChildAt(3).getTop());
                break;
            case R.id.tv_detail_state_onexe:
                myScrollView.smoothScrollTo(myScrollView.getScrollY(), ll_acd_vessel.getChildAt(2).getTop());

                break;
            case R.id.tv_detail_state_onexf:
                myScrollView.smoothScrollTo(myScrollView.getScrollY(), ll_acd_vessel.getChildAt(1).getTop());
                break;

        }
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Every key event the base class forwards here closes the activity, the same as the back
        // arrow.
        forBack();
    }

    /**
     * 左上角返回按钮
     */
    private void forBack() {
        // Finishing is the only back action; no result is returned to the caller.
        finish();
    }

    /**
     * 日期选择的时间控件
     * @param dateTiem
     */
    private void chooseTime(String dateTiem) {
        // Hides the soft keyboard before the picker slides up, so the two do not overlap.
        Utils.closeInPut(this);
        try {
            //设置起始时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The earliest selectable day is parsed from a fixed string, so a ParseException is
            // impossible here, but the catch below would swallow it.
            Date date1 = sdf.parse("1949-01-01");
            Calendar startDate = Calendar.getInstance();
            startDate.setTime(date1);

            //设置终止时间
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            // The latest selectable day is today, taken from DateUtils.getThisDate in yyyy-MM-dd
            // form. Days after today cannot be picked.
            Date date2 = sdf2.parse(DateUtils.getThisDate());
            Calendar endDate = Calendar.getInstance();
            endDate.setTime(date2);

            // Builds a picker limited to startDate–endDate. The setType array enables only year,
            // month and day, with no time fields, and both buttons use the app's green.
            TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // The result of this first call is discarded; the value actually kept is
                    // computed again on the next lines.
                    DateUtils.toFormatTime(date, "yyyy-MM-dd");
                    String timesTpe = "yyyy-MM-dd";
                    // Stores the picked day as yyyy-MM-dd in shared state. Because the requests
                    // read needLiveTime only when getData runs, the new day takes effect at the
                    // next reload, which the dismiss listener triggers.
                    needLiveTime = DateUtils.toFormatTime(date, timesTpe);
                    // Cuts the stored day down to month and day for labels. For example
                    // "2020-03-05" becomes "03-05", so the first title reads "03-05业务报表".
                    String monthAndDay = DateUtils.getString(needLiveTime, "MM-dd");

                    // Every card title and the three report row labels get the MM-dd prefix, so
                    // the screen shows which day the figures belong to.
                    tv_house_count_title_one.setText(monthAndDay + "业务报表");//对昨日统计报表数据

                    ((TextView) findViewById(R.id.tv_gdo_newRent)).setText(monthAndDay +"新租");//新租
                    ((TextView) findViewById(R.id.tv_gdo_newGet)).setText(monthAndDay +"新收");//新收
                    ((TextView) findViewById(R.id.tv_gdo_newReserve)).setText(monthAndDay +"收定");//收定

                    tv_house_count_title_two.setText(monthAndDay +"累计空置");//到昨日空置情况

                    tv_house_count_title_three.setText(monthAndDay +"租客续租");//截止昨日到期情况 到期未续租订单

                    tv_house_count_title_four.setText(monthAndDay +"租客缴租逾期");//截止昨日到期未交租金订单

                    tv_house_count_title_five.setText(monthAndDay +"租客退房逾期");//截止昨日到期合同办理逾期
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setTitleSize(20)
                    .setTitleText("选择时间")
                    .isCenterLabel(false)
                    .setSubmitColor(getResources().getColor(R.color.green_style))
                    .setCancelColor(getResources().getColor(R.color.green_style))
                    .setRangDate(startDate, endDate)
                    .build();
            // The picker is preset to the current moment, so it opens on today and not on the
            // range start.
            pvTime.returnData();
            Calendar now = Calendar.getInstance();
            pvTime.setDate(now);
            pvTime.show();
            // The listener is added after show() but before any dismissal can happen. It reloads
            // on each close of the picker, so closing without a new choice reloads with whatever
            // day needLiveTime already holds.
            pvTime.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {//在关闭picker 执行刷新操作   外部传入的dateTime 无用
                    // Skips the reload while needLiveTime is empty (no day picked yet) or contains
                    // the substring "1900".
                    if (!needLiveTime.contains("1900") && StringUtil.isNotEmpty(needLiveTime)) {
                        getData();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The day sent as selectDay by three of the requests. It is written only by the picker
     * callback and stays empty until a day is picked.
     */
    private String needLiveTime = "";
    /**
     * 昨天对整体的数据统计列表
     */
    public void getYesterdayBusinessReportData() {
        String getYesterdayStateInfoUrl = NetUrl.YESTERDAY_BUSINESS_REPORT;
        JSONObject jsonObject = new JSONObject();
        // Sends the picked day so the report covers that day instead of the default.
        jsonObject.put("selectDay", needLiveTime);
        AbHttpManager.getInstance().post(mContext, getYesterdayStateInfoUrl, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The payload sits as a JSON string under "result" and is parsed a second
                    // time. A missing or unparsable body throws, the exception is only printed,
                    // and all views keep their old values.
                    JSONObject resultJson = JSON.parseObject(response);
                    JSONObject temp = JSON.parseObject(resultJson.getString("result"));
                    // Each null check below skips its whole section, and each isNotEmpty check
                    // leaves a view untouched. An absent field therefore never blanks an existing
                    // number; the view keeps what it showed before.
                    if (temp != null) {

                        //昨日租金收入统计
                        JSONObject chengzu = JSON.parseObject(temp.getString("chengzu"));
                        // New rentals: part/full/focus map to the shared, whole and centralized
                        // rows. The first three fields are day counts; the *MonthNum fields are
                        // cumulative figures with a unit suffix, 间 for rooms (shared, centralized)
                        // and 套 for whole units.
                        if (chengzu != null) {
                            //合租
                            if (StringUtil.isNotEmpty(chengzu.getString("partNum"))) {
                                ((TextView) findViewById(R.id.tv_newRent_hz_num)).setText(chengzu.getString("partNum"));
                            }

                            //整租
                            if (StringUtil.isNotEmpty(chengzu.getString("fullNum"))) {
                                ((TextView) findViewById(R.id.tv_newRent_zz_num)).setText(chengzu.getString("fullNum"));
                            }

                            //集中
                            if (StringUtil.isNotEmpty(chengzu.getString("focusNum"))) {
                                ((TextView) findViewById(R.id.tv_newRent_jz_num)).setText(chengzu.getString("focusNum"));
                            }

                            //合租
                            if (StringUtil.isNotEmpty(chengzu.getString("partMonthNum"))) {
                                ((TextView) findViewById(R.id.tv_newRent_hz_add_up)).setText(chengzu.getString("partMonthNum") + "间");
                            }

                            //整租
                            if (StringUtil.isNotEmpty(chengzu.getString("fullMonthNum"))) {
                                ((TextView) findViewById(R.id.tv_newRent_zz_add_up)).setText(chengzu.getString("fullMonthNum") + "套");
                            }

                            //集中
                            if (StringUtil.isNotEmpty(chengzu.getString("focusMonthNum"))) {
                                ((TextView) findViewById(R.id.tv_newRent_jz_add_up)).setText(chengzu.getString("focusMonthNum") + "间");
                            }

                        }
                        //新收
                        final JSONObject qianyue = JSON.parseObject(temp.getString("qianyue"));
                        // New acquisitions follow the same six-field layout and units as the
                        // rentals block, written into the newGet rows.
                        if (qianyue != null) {
                            //合租
                            if (StringUtil.isNotEmpty(qianyue.getString("partNum"))) {
                                ((TextView) findViewById(R.id.tv_newGet_hz_num)).setText(qianyue.getString("partNum"));
                            }

                            //整租
                            if (StringUtil.isNotEmpty(qianyue.getString("fullNum"))) {
                                ((TextView) findViewById(R.id.tv_newGet_zz_num)).setText(qianyue.getString("fullNum"));
                            }

                            //集中
                            if (StringUtil.isNotEmpty(qianyue.getString("focusNum"))) {
                                ((TextView) findViewById(R.id.tv_newGet_jz_num)).setText(qianyue.getString("focusNum"));
                            }

                            //合租
                            if (StringUtil.isNotEmpty(qianyue.getString("partMonthNum"))) {
                                ((TextView) findViewById(R.id.tv_newGet_hz_add_up)).setText(qianyue.getString("partMonthNum") + "间");
                            }

                            //整租
                            if (StringUtil.isNotEmpty(qianyue.getString("fullMonthNum"))) {
                                ((TextView) findViewById(R.id.tv_newGet_zz_add_up)).setText(qianyue.getString("fullMonthNum") + "套");

                            }

                            //集中
                            if (StringUtil.isNotEmpty(qianyue.getString("focusMonthNum"))) {
                                ((TextView) findViewById(R.id.tv_newGet_jz_add_up)).setText(qianyue.getString("focusMonthNum") + "间");
                            }

                        }


                        //昨日收定租金收入统计
                        final JSONObject shouding = JSON.parseObject(temp.getString("shouding"));
                        // Deposits taken follow the same day-count fields. This section also
                        // carries two extra totals shown apart from the three rows.
                        if (shouding != null) {

                            //合租
                            if (StringUtil.isNotEmpty(shouding.getString("partNum"))) {
                                ((TextView) findViewById(R.id.tv_newReserve_hz_num)).setText(shouding.getString("partNum"));
                            }

                            //整租
                            if (StringUtil.isNotEmpty(shouding.getString("fullNum"))) {
                                ((TextView) findViewById(R.id.tv_newReserve_zz_num)).setText(shouding.getString("fullNum"));
                            }

                            //集中
                            if (StringUtil.isNotEmpty(shouding.getString("focusNum"))) {
                                ((TextView) findViewById(R.id.tv_newReserve_jz_num)).setText(shouding.getString("focusNum"));
                            }

                            // These three cumulative values are read into locals, and nothing
                            // below writes them to a view.
                            String partMonthNum = shouding.getString("partMonthNum");//合租
                            String fullMonthNum = shouding.getString("fullMonthNum");//整租
                            String focusMonthNum = shouding.getString("focusMonthNum");//集中

                            // "effective" fills the waiting-reservation count and "overdue" fills
                            // the expired-reservation count.
                            if (StringUtil.isNotEmpty(shouding.getString("effective"))) {
                                ((TextView) findViewById(R.id.tv_waitReserve_num)).setText(shouding.getString("effective"));  //等待预定的房间数
                            }

                            if (StringUtil.isNotEmpty(shouding.getString("overdue"))) {
                                ((TextView) findViewById(R.id.tv_notReserve_num)).setText(shouding.getString("overdue"));  //已过期的房间数
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 昨日房源空置情况
     */
    public void getYesterdayIsEmptyData() {
        // Posts with no body at all, so the picked day does not change this card; it always shows
        // the server's current vacancy figures.
        AbHttpManager.getInstance().post(mContext, NetUrl.YESTERDAY_IS_EMPTY, null, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Same double parse of "result" as the other requests, with failures only
                    // printed.
                    JSONObject resultJson = JSON.parseObject(response);
                    JSONObject temp = JSON.parseObject(resultJson.getString("result"));
                    if (temp != null) {
                        JSONObject vacant = JSON.parseObject(temp.getString("vacant"));
                        if (vacant != null) {
                            // Vacancy buckets by length: within 7, 15, 20, 30 and 50 days, then
                            // over 50 ("others"). The server key "thirfy" feeds the 30-day view,
                            // so the key string must be kept as written.
                            if (StringUtil.isNotEmpty(vacant.getString("seven"))) {
                                ((TextView) findViewById(R.id.tv_gdt_SevenDays)).setText(vacant.getString("seven"));  // 空置日期7日内
                            }

                            if (StringUtil.isNotEmpty(vacant.getString("fifteen"))) {
                                ((TextView) findViewById(R.id.tv_gdt_FifteenDays)).setText(vacant.getString("fifteen"));  // 空置日期15日内
                            }

                            if (StringUtil.isNotEmpty(vacant.getString("twenty"))) {
                                ((TextView) findViewById(R.id.tv_gdt_TwentyDays)).setText(vacant.getString("twenty"));  // 空置日期20日内
                            }

                            if (StringUtil.isNotEmpty(vacant.getString("thirfy"))) {
                                ((TextView) findViewById(R.id.tv_gdt_ThirtyDays)).setText(vacant.getString("thirfy") );// 空置日期30日内
                            }

                            if (StringUtil.isNotEmpty(vacant.getString("fifty"))) {
                                ((TextView) findViewById(R.id.tv_gdt_FiftyDays)).setText(vacant.getString("fifty") );// 空置日期50日内
                            }

                            if (StringUtil.isNotEmpty(vacant.getString("others"))) {
                                ((TextView) findViewById(R.id.tv_gdt_fiftyOneDays)).setText(vacant.getString("others") );// 空置日期50日以上
                            }

                            // "total" fills the card's cumulative vacant count.
                            if (StringUtil.isNotEmpty(vacant.getString("total"))) {
                                ((TextView) findViewById(R.id.tv_gdt_add_up)).setText(vacant.getString("total"));
                            }

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        });

    }

    /**
     * 昨日续租和到期的数据
     */
    public void getYesterdayContinueRentAndShouldBackData() {
        String getYesterdayContinueRentAndShouldBackDataUrl = NetUrl.YESTERDAY_CONTINUE_RENT_SHOULD_BACK;
        JSONObject jsonObject = new JSONObject();
        // Sends the picked day like the business report, so this response and the one before it
        // describe the same day.
        jsonObject.put("selectDay", needLiveTime);
        AbHttpManager.getInstance().post(mContext, getYesterdayContinueRentAndShouldBackDataUrl, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject resultJson = JSON.parseObject(response);
                    JSONObject temp = JSON.parseObject(resultJson.getString("result"));
                    if (temp != null) {

                        //续约情况
                        JSONObject renewObject = JSON.parseObject(temp.getString("renewObject"));
                        // Renewal figures go into the renewal card: the day's renewals, the
                        // month-to-date renewals and the renewal rate, shown as the server formats
                        // it.
                        if (renewObject != null) {

                            //昨日续约数量
                            if (StringUtil.isNotEmpty(renewObject.getString("lastDayre"))) {
                                ((TextView) findViewById(R.id.tv_gdth_Continue)).setText(renewObject.getString("lastDayre"));  //最新日期的续约数量
                            }

                            //本月累计续约数量
                            if (StringUtil.isNotEmpty(renewObject.getString("lastMonthre"))) {
                                ((TextView) findViewById(R.id.tv_gdth_monthContinue)).setText(renewObject.getString("lastMonthre"));  //最新日期的本月累计续约数量
                            }

                            //续约率
                            if (StringUtil.isNotEmpty(renewObject.getString("renewRat"))) {
                                ((TextView) findViewById(R.id.tv_gdth_ContinueRate)).setText(renewObject.getString("renewRat"));  //续约率
                            }
                        }

                        //到期情况
                        JSONObject expireObject = JSON.parseObject(temp.getString("expireObject"));
                        // Expiry figures are split across two cards. The month-to-date expiry
                        // count goes to the renewal card's check-out view, and the latest day's
                        // expiry count goes to the overdue check-out card.
                        if (expireObject != null) {

                            //本月累计到期数量
                            if (StringUtil.isNotEmpty(expireObject.getString("lastMonthexpire"))) {
                                ((TextView) findViewById(R.id.tv_gdth_checkOut)).setText(expireObject.getString("lastMonthexpire"));
                            }

                            //最新一天到期
                            if (StringUtil.isNotEmpty(expireObject.getString("lastdayExpire"))) {
                                ((TextView) findViewById(R.id.tv_gdfi_checkOut)).setText(expireObject.getString("lastdayExpire"));
                            }
                        }


                        //逾期总数以及超期的订单
                        JSONObject overObject = JSON.parseObject(temp.getString("overObject"));
                        // Overdue check-outs by age: within 3 days, within 7 days, and beyond 7
                        // days ("others"). Each fills a bucket of the overdue check-out card.
                        if (overObject != null) {
                          //3天以内
                            if (StringUtil.isNotEmpty(overObject.getString("three"))) {
                                ((TextView) findViewById(R.id.tv_gdfi_ThreeDays)).setText(overObject.getString("three"));  // 3日以内
                            }

                            //7天以内
                            if (StringUtil.isNotEmpty(overObject.getString("seven"))) {
                                ((TextView) findViewById(R.id.tv_gdfi_SevenDays)).setText(overObject.getString("seven"));  // 7日以内
                            }

                            //7天以外
                            if (StringUtil.isNotEmpty(overObject.getString("others"))) {
                                ((TextView) findViewById(R.id.tv_gdfi_EightDays)).setText(overObject.getString("others"));  // 7日以外
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 昨日到期应收租金总数以及范围
     */
    public void getYesterdayPayRentData() {
        // Despite the variable name, this posts to the yesterday-pay-rent endpoint with the picked
        // day as selectDay.
        String welcomeUrl = NetUrl.YESTERDAY_PAY_RENT;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("selectDay", needLiveTime);
        AbHttpManager.getInstance().post(mContext, welcomeUrl, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject resultJson = JSON.parseObject(response);
                    JSONObject temp = JSON.parseObject(resultJson.getString("result"));
                    if (temp != null) {
                        // Unpaid rent: "lastday" is the day's unpaid order count, and the
                        // three/seven/others fields are the same age buckets as the check-out
                        // card.
                        JSONObject payRentObject = JSON.parseObject(temp.getString("payRentObject"));
                        if (payRentObject != null) {

                            //未付款租金
                            if (StringUtil.isNotEmpty(payRentObject.getString("lastday"))) {
                                ((TextView) findViewById(R.id.tv_gdf_notPayRent)).setText(payRentObject.getString("lastday"));  // 昨天的未交租金订单总数
                            }

                            // Rent-overdue buckets: within 3 days, within 7 days, and beyond 7
                            // days.
                            if (StringUtil.isNotEmpty(payRentObject.getString("three"))) {
                                ((TextView) findViewById(R.id.tv_gdf_ThreeDays)).setText(payRentObject.getString("three") );// 3日内
                            }

                            if (StringUtil.isNotEmpty(payRentObject.getString("seven"))) {
                                ((TextView) findViewById(R.id.tv_gdf_SevenDays)).setText(payRentObject.getString("seven") );// 7日内
                            }

                            if (StringUtil.isNotEmpty(payRentObject.getString("others"))) {
                                ((TextView) findViewById(R.id.tv_gdf_EightDays)).setText(payRentObject.getString("others") );// 7日以外
                            }

                        }

                        // The running balance figure. This is also the response that can start the
                        // first-open tour.
                        JSONObject balanceObject = JSON.parseObject(temp.getString("balanceObject"));  //金额部分
                        if (balanceObject != null) {
                            String remainMoney = balanceObject.getString("totalBalance");  //结余金额
                            if (StringUtil.isNotEmpty(remainMoney)) {
                                // Long amounts shrink the text so they fit. Up to 9 characters
                                // keep the layout's default size; from 10 on, the size is 45 minus
                                // 2 per extra character. For example 12 characters give 12-9=3 and
                                // 45-6=39.
                                if(remainMoney.length() >=10){
                                    // Number of characters past nine, used as the shrink step.
                                    int sizeDec = remainMoney.length()-9;
                                    gTV(R.id.tv_count_info_money).setTextSize(45 - (sizeDec*2));
                                }
                                gTV(R.id.tv_count_info_money).setText(remainMoney);
                                //判断是否为第一次打开
                                SharedPreferences sp = getSharedPreferences("config", 0);
                                // The tour runs once per install. It starts only after a non-empty
                                // balance arrives, so a failed or empty balance response postpones
                                // it to a later visit.
                                if(sp.getBoolean("is_first_open_HouseCountInfo", true)){
                                    // The flag is written synchronously before the tour is posted,
                                    // so a reload from the picker sees it as false and does not
                                    // start the tour again.
                                    sp.edit().putBoolean("is_first_open_HouseCountInfo",false).commit();
                                    // Deferred to the decor view's message queue, so the balance
                                    // text is laid out before showHighLight measures the view's
                                    // screen position.
                                    getWindow().getDecorView().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showHighLight(getHightLightView(), getStringText());
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void showHighLight(View view, String des) {

        // Builder settings for the highlight mask come from GuideBuilderUtil for the given view.
        GuideBuilder builder = new GuideBuilderUtil().getGuideBuilder(view);
        builder.addComponent(new MyComponent(des).setOnDialogClickListener(new MyComponent.ISeeClickListenerInterface() {
            @Override
            public void onClickISee() {
                // Order matters: smoothScroll increments tipIndex before getHightLightView and
                // getStringText read it for the next step.
                smoothScroll();
                guide.dismiss();
                // Steps run for tipIndex 0 to 6, seven in total. After step 6, the click raises
                // tipIndex to 7, which has no scroll case and fails this test, so the tour stops.
                if (tipIndex < 7) {
                    // The 250 ms delay gives the smooth scroll time to settle, so the next view is
                    // measured at its new position. A Handler created here runs on the main
                    // thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showHighLight(getHightLightView(), getStringText());
                        }
                    }, 250);
                }
            }
        }).bottom().setMarginLeft(37).setMarginRight(37));
        // Screen coordinates of the highlighted view, read now. They are only valid once it has
        // been laid out, which is why the first call is posted.
        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        // Skip dismisses the current step without touching tipIndex, so no later step is queued.
        builder.addComponent(new SkipComponent(location[0], location[1], new SkipComponent.SkipClickListenerInterface() {
            @Override
            public void onClickSkip() {
                guide.dismiss();
            }
        }));


        // Replaces the guide field with the new step before showing it.
        setGuide(builder);
    }

    /**
     * Advances the tour counter, then scrolls so the next step's card is in view. Step 1 goes to
     * the top, steps 2 to 5 go to children 1 to 4 of ll_acd_vessel, and step 6 goes to the bottom.
     * Any higher value only increments.
     */
    private void smoothScroll() {
        tipIndex ++;
        switch (tipIndex){
            case 1:
                myScrollView.fullScroll(NewScrollView.FOCUS_UP);
                break;
            case 2:
                myScrollView.smoothScrollTo(myScrollView.getScrollY(), ll_acd_vessel.getChildAt(1).getTop());
                break;
            case 3:
                myScrollView.smoothScrollTo(myScrollView.getScrollY(), ll_acd_vessel.getChildAt(2).getTop());
                break;
            case 4:
                myScrollView.smoothScrollTo(myScrollView.getScrollY(), ll_acd_vessel.getChildAt(3).getTop());
                break;
            case 5:
                myScrollView.smoothScrollTo(myScrollView.getScrollY(), ll_acd_vessel.getChildAt(4).getTop());
                break;
            case 6:
                myScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                break;
        }
    }

    /**
     * Maps tipIndex to the title row being highlighted: 0 is the balance block, 1 to 5 are the
     * five card titles, and 6 is the room-count title.
     */
    private View getHightLightView(){
        View hightLightView = null;
        switch (tipIndex){
            case  0:
                hightLightView = findViewById(R.id.ll_count_info_money);
                break;
            case 1:
                hightLightView = findViewById(R.id.ll_gdo_title);
                break;
            case 2:
                hightLightView = findViewById(R.id.ll_gdt_title);
                break;
            case 3:
                hightLightView = findViewById(R.id.ll_gdth_title);
                break;
            case 4:
                hightLightView = findViewById(R.id.ll_gdf_title);
                break;
            case 5:
                hightLightView = findViewById(R.id.ll_gdfi_title);
                break;
            case 6:
                hightLightView = findViewById(R.id.ll_gds_title);
                break;
            // Values outside 0–6 fall back to the balance block, so the method never returns null
            // for a layout that contains these ids.
            default:
                hightLightView = findViewById(R.id.ll_count_info_money);
                break;
        }
        return hightLightView;
    }

    /**
     * Description text for each step, indexed like getHightLightView. Indexes outside 0–6 give an
     * empty description.
     */
    private String getStringText(){
        String tv = "";
        switch (tipIndex){
            case  0:
                tv = "历史实际收入-实际支出";
                break;
            case 1:
                tv = "对昨日新租、新收、预定的统计";
                break;
            case 2:
                tv = "当前空置房源数量及空置的天数";
                break;
            case 3:
                tv = "昨日续租的合同统计";
                break;
            case 4:
                tv = "截止昨日合同逾期的统计";
                break;
            case 5:
                tv = "截止昨日退房逾期的合同统计";
                break;
            case 6:
                tv = "当前房间总数及空置率\n合租、整租、集中的房间数量状态统计";
                break;
        }
        return tv;
    }

    /**
     * Selector keys for getHouseCount, compared with equals. Each picks both the endpoint and the
     * set of views to fill.
     */
    private final String HZ_STATE = "hz_state";
    private final String ZZ_STATE = "zz_state";
    private final String JZ_STATE = "jz_state";
    /**
     * Tour step counter, starting at 0 (the balance block). It is read by getHightLightView and
     * getStringText and advanced only by smoothScroll.
     */
    private int tipIndex = 0;
    /**
     * Creates the guide from the builder, keeps it in the field so the click listeners can dismiss
     * it, and shows it over this activity.
     */
    private void setGuide(GuideBuilder builder) {
        guide = builder.createGuide();
        // Turns off the library's check of the view's location in the window before showing.
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }
    /**
     * 当前房源状况
     *
     * @param state
     */
    public void getHouseCount(final String state) {
        // The endpoint is chosen by the state key; a key matching none of the three constants
        // leaves url unchanged.
        String url = "";
        if (state.equals(HZ_STATE)) {
            url = NetUrl.GET_HZ_HOUSE_COUNT;  //合租门店状态的
        } else if (state.equals(ZZ_STATE)) {
            url = NetUrl.GET_ZZ_HOUSE_COUNT;  //整租门店状态的
        } else if (state.equals(JZ_STATE)) {
            url = NetUrl.GET_JZ_HOUSE_COUNT;   // 集中店状态的
        }
        // Posts with no body: room counts show current stock and ignore the picked day.
        AbHttpManager.getInstance().post(mContext, url, null, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Unlike the other requests, every field here is written without an emptiness
                    // check. A missing "result" throws at the first temp access, and the catch
                    // leaves that type's rows unchanged.
                    JSONObject resultJson = JSON.parseObject(response);
                    JSONObject temp = JSON.parseObject(resultJson.getString("result"));
                    //temp结构：
                    /**
                     * "allCount":"1" 所有房间的总数
                     * "daiZuCount":"0" 待租数量
                     * "peiZhiCount":"0" 未配置的数量
                     * "yuDingCount":"0" 预定中的数量
                     * "yiZuCount":"1" 已租的数量
                     * "buKeZuCount:0" 不可租的数量
                     * "vacancyRate":"100%" 空置率
                     */
                    if (state.equals(HZ_STATE)) {
                        ((TextView) findViewById(R.id.tv_gds_hz_total)).setText(temp.getString("allCount"));
                        ((TextView) findViewById(R.id.tv_gds_hz_emptyRate)).setText(temp.getString("vacancyRate"));
                        ((TextView) findViewById(R.id.tv_gds_hz_one)).setText(temp.getString("daiZuCount"));
                        ((TextView) findViewById(R.id.tv_gds_hz_two)).setText(temp.getString("peiZhiCount"));
                        ((TextView) findViewById(R.id.tv_gds_hz_three)).setText(temp.getString("yuDingCount"));
                        ((TextView) findViewById(R.id.tv_gds_hz_four)).setText(temp.getString("yiZuCount"));
                        ((TextView) findViewById(R.id.tv_gds_hz_five)).setText(temp.getString("buKeZuCount"));

                    } else if (state.equals(ZZ_STATE)) {
                        ((TextView) findViewById(R.id.tv_gds_zz_total)).setText(temp.getString("allCount"));
                        ((TextView) findViewById(R.id.tv_gds_zz_emptyRate)).setText(temp.getString("vacancyRate"));
                        ((TextView) findViewById(R.id.tv_gds_zz_one)).setText(temp.getString("daiZuCount"));
                        ((TextView) findViewById(R.id.tv_gds_zz_two)).setText(temp.getString("peiZhiCount"));
                        ((TextView) findViewById(R.id.tv_gds_zz_three)).setText(temp.getString("yuDingCount"));
                        ((TextView) findViewById(R.id.tv_gds_zz_four)).setText(temp.getString("yiZuCount"));
                        ((TextView) findViewById(R.id.tv_gds_zz_five)).setText(temp.getString("buKeZuCount"));
                    } else if (state.equals(JZ_STATE)) {
                        ((TextView) findViewById(R.id.tv_gds_jz_total)).setText(temp.getString("allCount"));
                        ((TextView) findViewById(R.id.tv_gds_jz_emptyRate)).setText(temp.getString("vacancyRate"));
                        ((TextView) findViewById(R.id.tv_gds_jz_one)).setText(temp.getString("daiZuCount"));
                        ((TextView) findViewById(R.id.tv_gds_jz_two)).setText(temp.getString("peiZhiCount"));
                        ((TextView) findViewById(R.id.tv_gds_jz_three)).setText(temp.getString("yuDingCount"));
                        ((TextView) findViewById(R.id.tv_gds_jz_four)).setText(temp.getString("yiZuCount"));
                        ((TextView) findViewById(R.id.tv_gds_jz_five)).setText(temp.getString("buKeZuCount"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Touch listener that can block scrolling. Returning true from onTouch consumes the event, so
     * while canScroll is false the view it is attached to receives no touch scrolling.
     */
    class ScrollViewOnTouchListene implements View.OnTouchListener {
        /**
         * Defaults to allowing scrolling; the constructor and setCanScroll overwrite it.
         */
        private boolean canScroll = true;

        public void setCanScroll(boolean canScroll) {
            this.canScroll = canScroll;
        }

        public ScrollViewOnTouchListene(boolean canScroll) {
            this.canScroll = canScroll;
        }

        /**
         * Returns the inverse of canScroll: true consumes the touch, and false passes it on to the
         * view.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return !canScroll;
        }
    }


}
