/*
 * Shows a lease contract, passed in the intent under "bean", as a chain of rent segments and posts
 * them to the server to generate the income and expense list. initData builds one segment covering
 * the whole contract. yeZuFenJieDatasList holds the segments, and each one is drawn by addView as
 * one row in ll_oasz_sz_list. Editing a row's years, months or days drops every later segment and
 * recomputes that row's end date, clamped to the contract end. If time remains, a new segment is
 * appended to fill it, and then every row is rebuilt from the list. Saving sends the list and
 * returns the server's split to the caller with result code 215.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.FenJie;
import com.jalroza.huoban.beans.MyHeTongBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.YeZuFenJieData;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.StateDialog;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Rows and list entries are matched by position, so list index i must always be the i-th child of
 * ll_oasz_sz_list; the watchers and the rent propagation depend on this.
 */
public class OwnerIncomeAndExpenditureFastInputActivity extends BaseActivity {

    private TextView tv_aas_save;
    private EditText mFght_et_aheadDay;
    private TextView mFght_tv_rentDay;
    private TextView mTv1;
    private TextView mTv2;
    /**
     * Display labels for the prepayment rule, kept in the same order as the codes in ht_index;
     * both arrays are handed to StateDialog together.
     */
    private String[] ht_rentday = {"提前付款天数", "固定付款日期", "固定季付日期"};
    /**
     * initData tags mFght_tv_rentDay with one of these codes, and createPaymentsList sends that
     * tag as prepaymentDaysType.
     */
    private String[] ht_index = {"0", "1", "2"};
    private StateDialog mDialog;
    private LinearLayout ll_oasz_sz_list;
    /**
     * Ordered segments of the contract term, each beginning where the previous one ends; the text
     * watchers truncate and extend this list in place.
     */
    private List<YeZuFenJieData> yeZuFenJieDatasList = new ArrayList<>();
    /**
     * Filled asynchronously by getFuKuanZiDian and empty until the first successful response
     * arrives.
     */
    private List<DictionaryBean> mPaymentMethodList = new ArrayList<>();//付款方式
    /**
     * Written only by the date picker in chooseTime, with the chosen yyyy-MM-dd date.
     */
    private String needLiveTime = "";
    /**
     * Contract read in initData; its start and end times bound every segment, and it is sent back
     * to the caller with the generated lists attached.
     */
    MyHeTongBean bean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set before inflating because the inflate call and the later listeners all use mContext.
        mContext = this;
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_ownerincomeandexpenditurefastinput, null));
        mFght_et_aheadDay = (EditText) findViewById(R.id.fght_et_aheadDay);
        mFght_tv_rentDay = (TextView) findViewById(R.id.fght_tv_rentDay);
        mTv1 = (TextView) findViewById(R.id.httt_tv1);
        mTv2 = (TextView) findViewById(R.id.httt_tv2);
        // Shared StateDialog obtained from its getInstance factory.
        mDialog = StateDialog.getInstance();
        ll_oasz_sz_list = (LinearLayout) findViewById(R.id.ll_oasz_sz_list);
        tv_aas_save = (TextView) findViewById(R.id.tv_aas_save);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("快速生成费用收支");
    }

    @Override
    protected void initData() {
        // The payment-method request starts early so the list is usually loaded before the user
        // taps a payment type; the tap handler retries if it is still empty.
        getFuKuanZiDian();
        // Defaults the prepayment rule to code "0", the first label in ht_rentday.
        mFght_tv_rentDay.setTag(ht_index[0]);
        // The caller must supply a MyHeTongBean under "bean", because it is dereferenced on the
        // next line.
        bean = (MyHeTongBean) getIntent().getSerializableExtra("bean");
        // getDiffDates yields years, months and days in that order; the loop copies only the
        // entries that exist, so a shorter list leaves the remaining parts at 0.
        List<Integer> confirmTime = DateUtils.getDiffDates(bean.getH_start_time(), bean.getH_end_time());
        int year = 0;
        int month = 0;
        int days = 0;
        for (int i = 0; i < confirmTime.size(); i++) {
            confirmTime.get(i);
            if (i == 0) {
                year = confirmTime.get(0);
            } else if (i == 1) {
                month = confirmTime.get(1);
            } else if (i == 2) {
                days = confirmTime.get(2);
            }
        }
        // The first segment spans the whole contract, with the contract rent as both the current
        // rent (MonthMoney) and the base rent (LastMoney), a 0 percent increase and a free-rent
        // count of "1".
        YeZuFenJieData data = new YeZuFenJieData();
        data.setBeginDate(bean.getH_start_time());
        data.setEndDate(bean.getH_end_time());
        data.setMonthMoney(bean.getH_zujin());
        data.setLastMoney(bean.getH_zujin());
        data.setYears(year + "");
        data.setMonth(month + "");
        data.setDates(days + "");
        // Fixed fee type id; addNextData assigns the same value, so every segment carries it.
        data.setFeiYongTypeId("933283b8-3447-4582-b893-9ac266f387ce");
        data.setFreeRentDays(bean.getMianzuDay());
        data.setFuKuanName(bean.getH_fukuanfangshiname());
        data.setPayType(bean.getH_fukuanfangshiId());
        data.setFreeRentDaysNumber("1");
        data.setIncreasedPercent("0");
        yeZuFenJieDatasList.add(data);
        // An empty type means no row is given focus after it is added.
        addView(data, "", 0);
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        mFght_tv_rentDay.setOnClickListener(this);
        tv_aas_save.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key and the title-bar back icon both close the screen without
        // returning a result.
        forBack();
    }


    private void forBack() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.fght_tv_rentDay:
                // Opens the prepayment-rule chooser with both arrays and the views it may change,
                // including mTv1, whose text saveData later uses in its validation message.
                mDialog.showStateDialog(this, ht_rentday, ht_index,
                        mFght_et_aheadDay, mFght_tv_rentDay, mTv1, mTv2);
                break;
            case R.id.tv_aas_save:
                saveData();
                break;
        }
    }

    /**
     * 显示时间选择器
     */
    private void chooseTime(String showText, final TextView textView) {
        // Hides the soft keyboard so it does not cover the picker.
        Utils.closeInPut(this);
        TimePickerView mTimePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                // A formatted date containing "1900" is ignored, which leaves the TextView and
                // needLiveTime unchanged.
                if (!time.contains("1900")) {
                    textView.setText(time);
                    needLiveTime = time;
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setTitleSize(20)//标题字体大小
                .setTitleText("选择时间")//标题文字
                .isCenterLabel(false)//是否显示为对齐样式
                .setSubmitColor(getResources().getColor(R.color.green_style))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.green_style))//取消按钮文字颜色
                .build();
        mTimePickerView.returnData();
        // The picker always opens on the current date, whatever the TextView shows.
        Calendar calendar = Calendar.getInstance();
        mTimePickerView.setDate(calendar);
        mTimePickerView.show();
    }

    /**
     * Builds one segment row, binds it to data and appends it. The row index used by the duration
     * watchers is the child count before the append, which equals the row's final position. type
     * and number name the field and row that were just edited, so that row can get focus back
     * after a rebuild.
     */
    private void addView(final YeZuFenJieData data, final String type, final int number) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_ownerincomeandexpenditurefastinput, null);
        TextView tv_starttime = (TextView) inflate.findViewById(R.id.tv_aas_starttime);
        TextView tv_endtime = (TextView) inflate.findViewById(R.id.tv_aas_endtime);
        EditText tv_year = (EditText) inflate.findViewById(R.id.tv_aas_year);
        EditText tv_month = (EditText) inflate.findViewById(R.id.tv_aas_month);
        EditText tv_day = (EditText) inflate.findViewById(R.id.tv_aas_day);
        TextView rent = (TextView) inflate.findViewById(R.id.fght_et_rent);
        final TextView tv_payType = (TextView) inflate.findViewById(R.id.fght_tv_typeOfsPayment);
        EditText edt_fast_day = (EditText) inflate.findViewById(R.id.edt_fast_day);
        EditText edt_fast_qinum = (EditText) inflate.findViewById(R.id.edt_fast_qinum);
        EditText et_add_zujin = (EditText) inflate.findViewById(R.id.et_add_zujin);
        // All fields are filled before any watcher is attached, so filling them does not fire the
        // duration watchers; otherwise every rebuild would start another rebuild.
        tv_starttime.setText(data.getBeginDate());
        tv_endtime.setText(data.getEndDate());
        tv_year.setText(data.getYears());
        tv_month.setText(data.getMonth());
        tv_day.setText(data.getDates());
        rent.setText(data.getMonthMoney() + "");
        tv_payType.setText(data.getFuKuanName());
        edt_fast_day.setText(data.getFreeRentDays());
        edt_fast_qinum.setText(data.getFreeRentDaysNumber());
        et_add_zujin.setText(data.getIncreasedPercent());
        if (ll_oasz_sz_list.getChildCount() == 0) {
            et_add_zujin.setEnabled(false);
        }
        tv_payType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the method list is empty the tap only starts a new fetch (when the network
                // is up) and shows a toast; the user has to tap again after the response arrives.
                if (mPaymentMethodList == null || mPaymentMethodList.size() == 0) {
                    if (isNetworkAvailable(mContext)) {
                        getFuKuanZiDian();
                    }
                    Utils.showToast(mContext, "正在获取付款方式");
                } else {
                    if (mPaymentMethodList.size() > 0) {
                        showListDialog(mPaymentMethodList, tv_payType, data);
                    }
                }
            }
        });
        // Tags the row with its segment object.
        inflate.setTag(data);
        forChangeMianZuDaysEditText(edt_fast_day, data);
        forChangeMianZuDiKouEditText(edt_fast_qinum, data);
        // Only rows after the first get the rent-increase watcher.
        if (ll_oasz_sz_list.getChildCount() > 0) {
            forChangeDiZengEditText(et_add_zujin, rent, data);
        }
        // Each duration watcher is created with this row's index, which it uses to find its
        // segment in yeZuFenJieDatasList.
        forChangeYearEditText(tv_year, ll_oasz_sz_list.getChildCount());
        forChangeMonthEditText(tv_month, ll_oasz_sz_list.getChildCount());
        forChangeDayEditText(tv_day, ll_oasz_sz_list.getChildCount());
        // Appends at the end, so the index captured above matches this child's position.
        ll_oasz_sz_list.addView(inflate, ll_oasz_sz_list.getChildCount());
        // number equals childCount - 1 only for the row that was just appended. After a rebuild,
        // only the edited row therefore gets the matching field refocused, so the user can keep
        // typing in it.
        if ("year".equals(type) && number == ll_oasz_sz_list.getChildCount() - 1) {
            Utils.forEdit(this, tv_year);
        } else if ("month".equals(type) && number == ll_oasz_sz_list.getChildCount() - 1) {
            Utils.forEdit(this, tv_month);
        } else if ("day".equals(type) && number == ll_oasz_sz_list.getChildCount() - 1) {
            Utils.forEdit(this, tv_day);
        }

    }

    /**
     * Watches a row's years field. On each change the watcher recomputes that segment's end from
     * begin plus years, months and days minus one day. It then clamps the end to the contract end
     * or appends a segment for the time left, and redraws every row.
     */
    private void forChangeYearEditText(EditText tv_year, final int number) {
        tv_year.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Later segments were derived from this row's old end date, so every entry after
                // index number is removed before the end date is recomputed.
                int size = yeZuFenJieDatasList.size() - 1;
                for (int i = size; i > number; i--) {
                    yeZuFenJieDatasList.remove(i);
                }
                // The old views, and the watchers attached to them, are discarded; the loop at the
                // end rebuilds every row from the list.
                ll_oasz_sz_list.removeAllViews();
                YeZuFenJieData data = yeZuFenJieDatasList.get(number);
                // Stores the raw trimmed text first, so the branches below see the new years
                // value.
                data.setYears(s.toString().trim());
                String startTime = data.getBeginDate();
                // When the years field is cleared, the end becomes begin plus months plus days
                // minus one day if either of those is non-zero. Otherwise it equals the begin
                // date.
                if (!StringUtil.isNotEmpty(s.toString())) {
                    if (StringUtil.isNotEmpty(data.getMonth()) && (Integer.parseInt(data.getMonth()) != 0)
                            || (StringUtil.isNotEmpty(data.getDates()) && (Integer.parseInt(data.getDates()) != 0))) {
                        startTime = data.getBeginDate();
                        if (StringUtil.isNotEmpty(data.getMonth())) {
                            startTime = DateUtils.addMonth(startTime, Integer.parseInt(data.getMonth()));
                        }
                        if (StringUtil.isNotEmpty(data.getDates())) {
                            startTime = DateUtils.addDay(startTime, Integer.parseInt(data.getDates()));
                        }
                        // The one-day step back makes the end inclusive; for example, begin plus 0
                        // years, 2 months and 0 days ends the day before the same day two months
                        // later.
                        Date afterDayDate = DateUtils.getAfterDayDate(startTime, -1);
                        startTime = DateUtils.getString(afterDayDate.toString(), "yyyy-MM-dd");
                    } else {
                        startTime = data.getBeginDate();
                    }
                    data.setEndDate(startTime);
                }
                // With a years value the end is begin + years + months + days − 1 day, so 1 year,
                // 0 months and 0 days ends the day before the first anniversary of begin.
                if (StringUtil.isNotEmpty(s.toString())) {
                    int year = Integer.parseInt(s.toString());
                    startTime = DateUtils.addYear(data.getBeginDate(), year);
                    if (StringUtil.isNotEmpty(data.getMonth())) {
                        startTime = DateUtils.addMonth(startTime, Integer.parseInt(data.getMonth()));
                    }
                    if (StringUtil.isNotEmpty(data.getDates())) {
                        startTime = DateUtils.addDay(startTime, Integer.parseInt(data.getDates()));
                    }
                    Date afterDayDate = DateUtils.getAfterDayDate(startTime, -1);
                    startTime = DateUtils.getString(afterDayDate.toString(), "yyyy-MM-dd");
                    data.setEndDate(startTime);
                }
                // In the true branch the segment is cut to the contract end, its years, months and
                // days are recomputed from the actual span, and the user is told that dates must
                // lie within the contract.
                boolean b = DateUtils.timeCompare(startTime, bean.getH_end_time());
                if (b) {
                    data.setEndDate(bean.getH_end_time());
                    List<Integer> confirmTime = DateUtils.getDiffDates(data.getBeginDate(), data.getEndDate());
                    int year = 0;
                    int month = 0;
                    int days = 0;
                    for (int i = 0; i < confirmTime.size(); i++) {
                        if (i == 0) {
                            year = confirmTime.get(0);
                        } else if (i == 1) {
                            month = confirmTime.get(1);
                        } else if (i == 2) {
                            days = confirmTime.get(2);
                        }
                    }
                    data.setYears(year + "");
                    data.setMonth(month + "");
                    data.setDates(days + "");
                    Utils.showToast(mContext, "填写日期需在合同期内!");
                } else {
                    // The reversed comparison covers the case where time is left before the
                    // contract end; when neither comparison holds, no segment is appended.
                    b = DateUtils.timeCompare(bean.getH_end_time(), startTime);
                    if (b) {
                        // The next segment normally starts the day after this one ends. When begin
                        // equals end because all three fields are empty or zero, it starts on that
                        // same day. A segment of exactly one day also has begin equal to end, and
                        // the check below moves its successor to the following day.
                        String endLastTime = data.getEndDate();
                        if (!data.getBeginDate().equals(data.getEndDate())) {
                            Date afterDayDate = DateUtils.getAfterDayDate(data.getEndDate(), 1);
                            endLastTime = DateUtils.getString(afterDayDate.toString(), "yyyy-MM-dd");
                        }
                        // Also the day after the end when years and months are both empty or zero and
                        // the day count is exactly "1".
                        if ((!timeIsNotEmpty(data.getYears())) && (!timeIsNotEmpty(data.getMonth()))
                                && "1".equals(data.getDates())) {
                            Date afterDayDate = DateUtils.getAfterDayDate(data.getEndDate(), 1);
                            endLastTime = DateUtils.getString(afterDayDate.toString(), "yyyy-MM-dd");
                        }
                        // The appended remainder always runs to the contract end, so the segments
                        // keep covering the whole term.
                        String startLastTime = endLastTime;
                        String endLastTime1 = bean.getH_end_time();
                        addNextData(data, startLastTime, endLastTime1);
                    }
                }
                // Redraws every segment; passing "year" and number returns focus to the years
                // field of the row being edited.
                for (YeZuFenJieData data1 : yeZuFenJieDatasList) {
                    addView(data1, "year", number);
                }
            }
        });
    }

    /**
     * Appends a segment from startLastTime to endLastTime, with its years, months and days taken
     * from getDiffDates. It takes the previous segment's current rent as both its rent and its
     * base, so an earlier increase carries forward. The payment method and free-rent days are
     * reset from the contract rather than copied from the previous row, and the increase is set to
     * "0". Callers truncate the list first, so the new segment lands right after the edited row.
     */
    private void addNextData(YeZuFenJieData data, String startLastTime, String endLastTime) {
        YeZuFenJieData fenJieData = new YeZuFenJieData();
        fenJieData.setBeginDate(startLastTime);
        fenJieData.setEndDate(endLastTime);
        List<Integer> diffDates = DateUtils.getDiffDates(fenJieData.getBeginDate(), fenJieData.getEndDate());
        int year = 0;
        int month = 0;
        int days = 0;
        for (int i = 0; i < diffDates.size(); i++) {
            if (i == 0) {
                year = diffDates.get(0);
            } else if (i == 1) {
                month = diffDates.get(1);
            } else if (i == 2) {
                days = diffDates.get(2);
            }
        }
        fenJieData.setYears(year + "");
        fenJieData.setMonth(month + "");
        fenJieData.setDates(days + "");
        fenJieData.setMonthMoney(data.getMonthMoney());
        fenJieData.setLastMoney(data.getMonthMoney());
        fenJieData.setFreeRentDays(bean.getMianzuDay());
        fenJieData.setFeiYongTypeId("933283b8-3447-4582-b893-9ac266f387ce");
        fenJieData.setPayType(bean.getH_fukuanfangshiId());
        fenJieData.setFuKuanName(bean.getH_fukuanfangshiname());
        fenJieData.setFreeRentDaysNumber("1");
        fenJieData.setIncreasedPercent("0");
        yeZuFenJieDatasList.add(fenJieData);
    }

    /**
     * Watches a row's months field with the same truncate, recompute, clamp or extend, and redraw
     * flow as the years watcher. It also splits large month counts and normalises the row's years,
     * months and days from the computed span.
     */
    private void forChangeMonthEditText(EditText nt_month, final int number) {
        nt_month.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drops the segments after this row, because they depend on its old end date.
                int size = yeZuFenJieDatasList.size() - 1;
                for (int i = size; i > number; i--) {
                    yeZuFenJieDatasList.remove(i);
                }
                ll_oasz_sz_list.removeAllViews();
                YeZuFenJieData data = yeZuFenJieDatasList.get(number);
                data.setMonth(s.toString().trim());
                String endLastTime = data.getBeginDate();
                // If the months field is cleared, the end is begin + years + days − 1 day when
                // either is non-zero, or the begin date otherwise.
                if (!StringUtil.isNotEmpty(s.toString())) {
                    if ((StringUtil.isNotEmpty(data.getYears()) && (Integer.parseInt(data.getYears()) != 0))
                            || (StringUtil.isNotEmpty(data.getDates()) && (Integer.parseInt(data.getDates()) != 0))) {
                        endLastTime = data.getBeginDate();
                        if (StringUtil.isNotEmpty(data.getYears())) {
                            endLastTime = DateUtils.addYear(endLastTime, Integer.parseInt(data.getYears()));
                        }
                        if (StringUtil.isNotEmpty(data.getDates())) {
                            endLastTime = DateUtils.addDay(endLastTime, Integer.parseInt(data.getDates()));
                        }
                        Date afterDayDate = DateUtils.getAfterDayDate(endLastTime, -1);
                        endLastTime = DateUtils.getString(afterDayDate.toString(), "yyyy-MM-dd");
                    } else {
                        endLastTime = data.getBeginDate();
                    }
                    data.setEndDate(endLastTime);
                }
                if (StringUtil.isNotEmpty(s.toString())) {
                    int month = Integer.parseInt(s.toString());
                    // endLastTime still holds the begin date here, so the years are added onto the
                    // begin date.
                    if (StringUtil.isNotEmpty(data.getYears())) {
                        endLastTime = DateUtils.addYear(endLastTime, Integer.parseInt(data.getYears()));
                    }
                    // Counts of 12 or more are split into whole years plus the remainder; for
                    // example, 14 becomes +1 year and +2 months.
                    if (month >= 12) {
                        int year = month / 12;
                        endLastTime = DateUtils.addYear(endLastTime, year);
                        month = month % 12;
                        endLastTime = DateUtils.addMonth(endLastTime, month);
                    } else {
                        endLastTime = DateUtils.addMonth(endLastTime, month);
                    }
                    if (StringUtil.isNotEmpty(data.getDates())) {
                        endLastTime = DateUtils.addDay(endLastTime, Integer.parseInt(data.getDates()));
                    }
                    Date afterDayDate = DateUtils.getAfterDayDate(endLastTime, -1);
                    endLastTime = DateUtils.getString(afterDayDate.toString(), "yyyy-MM-dd");
                    // The stored years, months and days are recomputed from the real span, so
                    // entering 14 months with no years comes back shown as 1 year and 2 months.
                    List<Integer> confirmTime = DateUtils.getDiffDates(data.getBeginDate(), endLastTime);
                    int year = 0;
                    int months = 0;
                    int days = 0;
                    for (int i = 0; i < confirmTime.size(); i++) {
                        if (i == 0) {
                            year = confirmTime.get(0);
                        } else if (i == 1) {
                            months = confirmTime.get(1);
                        } else if (i == 2) {
                            days = confirmTime.get(2);
                        }
                    }
                    data.setYears(year + "");
                    data.setMonth(months + "");
                    data.setDates(days + "");
                    data.setEndDate(endLastTime);
                }
                // The clamp and the remainder segment work as in the years watcher, using the end
                // computed here.
                boolean b = DateUtils.timeCompare(endLastTime, bean.getH_end_time());
                if (b) {
                    data.setEndDate(bean.getH_end_time());
                    List<Integer> confirmTime = DateUtils.getDiffDates(data.getBeginDate(), data.getEndDate());
                    int year = 0;
                    int month = 0;
                    int days = 0;
                    for (int i = 0; i < confirmTime.size(); i++) {
                        if (i == 0) {
                            year = confirmTime.get(0);
                        } else if (i == 1) {
                            month = confirmTime.get(1);
                        } else if (i == 2) {
                            days = confirmTime.get(2);
                        }
                    }
                    data.setYears(year + "");
                    data.setMonth(month + "");
                    data.setDates(days + "");
                    Utils.showToast(mContext, "填写日期需在合同期内!");
                } else {
                    b = DateUtils.timeCompare(bean.getH_end_time(), endLastTime);
                    if (b) {
                        String endLastTime1 = data.getEndDate();
                        // The next segment starts the day after this end, except a zero-length
                        // segment (begin equals end with no one-day count), whose successor starts
                        // on the same day.
                        if (!data.getBeginDate().equals(data.getEndDate())) {
                            Date afterDayDate = DateUtils.getAfterDayDate(data.getEndDate(), 1);
                            endLastTime1 = DateUtils.getString(afterDayDate.toString(), "yyyy-MM-dd");
                        }
                        if ((!timeIsNotEmpty(data.getYears())) && (!timeIsNotEmpty(data.getMonth()))
                                && "1".equals(data.getDates())) {
                            Date afterDayDate = DateUtils.getAfterDayDate(data.getEndDate(), 1);
                            endLastTime1 = DateUtils.getString(afterDayDate.toString(), "yyyy-MM-dd");
                        }
                        String startLastTime = endLastTime1;
                        String endLastTime2 = bean.getH_end_time();
                        addNextData(data, startLastTime, endLastTime2);
                    }
                }
                // Rebuilds all rows and refocuses the months field of the edited row.
                for (YeZuFenJieData data1 : yeZuFenJieDatasList) {
                    addView(data1, "month", number);
                }
            }
        });
    }

    /**
     * Watches a row's days field, following the same flow as the years and months watchers; the
     * computed span is normalised, so a large day count can come back split into months and days.
     */
    private void forChangeDayEditText(EditText nt_day, final int number) {
        nt_day.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drops the segments after this row before its end is recomputed.
                int size = yeZuFenJieDatasList.size() - 1;
                for (int i = size; i > number; i--) {
                    yeZuFenJieDatasList.remove(i);
                }
                ll_oasz_sz_list.removeAllViews();
                YeZuFenJieData data = yeZuFenJieDatasList.get(number);
                data.setDates(s.toString().trim());
                String endLastTime = "";
                // If the days field is cleared, the end is begin + years + months − 1 day when
                // either is non-zero, or the begin date otherwise; both branches overwrite the
                // initial empty string.
                if (!StringUtil.isNotEmpty(s.toString())) {
                    if ((StringUtil.isNotEmpty(data.getYears()) && (Integer.parseInt(data.getYears()) != 0))
                            || (StringUtil.isNotEmpty(data.getMonth()) && (Integer.parseInt(data.getMonth()) != 0))) {
                        endLastTime = data.getBeginDate();
                        if (StringUtil.isNotEmpty(data.getYears())) {
                            endLastTime = DateUtils.addYear(endLastTime, Integer.parseInt(data.getYears()));
                        }
                        if (StringUtil.isNotEmpty(data.getMonth())) {
                            endLastTime = DateUtils.addMonth(endLastTime, Integer.parseInt(data.getMonth()));
                        }
                        Date afterDayDate = DateUtils.getAfterDayDate(endLastTime, -1);
                        endLastTime = DateUtils.getString(afterDayDate.toString(), "yyyy-MM-dd");
                    } else {
                        endLastTime = data.getBeginDate();
                    }
                    data.setEndDate(endLastTime);
                }
                if (StringUtil.isNotEmpty(s.toString())) {
                    int day = Integer.parseInt(s.toString());
                    endLastTime = data.getBeginDate();
                    if (StringUtil.isNotEmpty(data.getYears())) {
                        endLastTime = DateUtils.addYear(endLastTime, Integer.parseInt(data.getYears()));
                    }
                    if (StringUtil.isNotEmpty(data.getMonth())) {
                        endLastTime = DateUtils.addMonth(endLastTime, Integer.parseInt(data.getMonth()));
                    }
                    // Days are added last, after years and months, and one day is then taken off
                    // so the end is inclusive; for example, 10 days ends on the ninth day after
                    // begin.
                    endLastTime = DateUtils.addDay(endLastTime, day);
                    Date afterDayDate = DateUtils.getAfterDayDate(endLastTime, -1);
                    endLastTime = DateUtils.getString(afterDayDate.toString(), "yyyy-MM-dd");
                    // Re-derives years, months and days from the span so the row shows the
                    // normalised values.
                    List<Integer> confirmTime = DateUtils.getDiffDates(data.getBeginDate(), endLastTime);
                    int year = 0;
                    int month = 0;
                    int days = 0;
                    for (int i = 0; i < confirmTime.size(); i++) {
                        if (i == 0) {
                            year = confirmTime.get(0);
                        } else if (i == 1) {
                            month = confirmTime.get(1);
                        } else if (i == 2) {
                            days = confirmTime.get(2);
                        }
                    }
                    data.setYears(year + "");
                    data.setMonth(month + "");
                    data.setDates(days + "");
                    data.setEndDate(endLastTime);
                }
                // Clamps the segment to the contract end, or appends the remaining span as a new
                // segment, as the other duration watchers do.
                boolean b = DateUtils.timeCompare(endLastTime, bean.getH_end_time());
                if (b) {
                    data.setEndDate(bean.getH_end_time());
                    List<Integer> confirmTime = DateUtils.getDiffDates(data.getBeginDate(), data.getEndDate());
                    int year = 0;
                    int month = 0;
                    int days = 0;
                    for (int i = 0; i < confirmTime.size(); i++) {
                        if (i == 0) {
                            year = confirmTime.get(0);
                        } else if (i == 1) {
                            month = confirmTime.get(1);
                        } else if (i == 2) {
                            days = confirmTime.get(2);
                        }
                    }
                    data.setYears(year + "");
                    data.setMonth(month + "");
                    data.setDates(days + "");
                    Utils.showToast(mContext, "填写日期需在合同期内!");
                } else {
                    b = DateUtils.timeCompare(bean.getH_end_time(), endLastTime);
                    if (b) {
                        String endLastTime1 = data.getEndDate();
                        // Zero-length segments hand their begin date on unchanged, while a one-day
                        // segment moves its successor to the following day.
                        if (!data.getBeginDate().equals(data.getEndDate())) {
                            Date afterDayDate = DateUtils.getAfterDayDate(data.getEndDate(), 1);
                            endLastTime1 = DateUtils.getString(afterDayDate.toString(), "yyyy-MM-dd");
                        }
                        if ((!timeIsNotEmpty(data.getYears())) && (!timeIsNotEmpty(data.getMonth()))
                                && "1".equals(data.getDates())) {
                            Date afterDayDate = DateUtils.getAfterDayDate(data.getEndDate(), 1);
                            endLastTime1 = DateUtils.getString(afterDayDate.toString(), "yyyy-MM-dd");
                        }
                        String startLastTime = endLastTime1;
                        String endLastTime2 = bean.getH_end_time();
                        addNextData(data, startLastTime, endLastTime2);
                    }
                }
                // Rebuilds every row and refocuses the days field of the edited row.
                for (YeZuFenJieData data1 : yeZuFenJieDatasList) {
                    addView(data1, "day", number);
                }
            }
        });
    }

    /**
     * Copies the free-rent days text into the segment bound to this row on every change, without
     * redrawing; later rebuilds read the value back from the same object.
     */
    private void forChangeMianZuDaysEditText(final EditText edt_fast_day, final YeZuFenJieData data) {
        edt_fast_day.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                data.setFreeRentDays(edt_fast_day.getText().toString().trim());
            }
        });
    }

    /**
     * Stores the free-rent count for this row's segment on every change; no rows are redrawn.
     */
    private void forChangeMianZuDiKouEditText(final EditText edt_fast_qinum, final YeZuFenJieData data) {
        edt_fast_qinum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                data.setFreeRentDaysNumber(edt_fast_qinum.getText().toString().trim());
            }
        });
    }

    /**
     * Rent-increase watcher for rows after the first. The new rent is the base rent LastMoney
     * raised by the entered percent, so a base of 1000 with 5 gives 1050. That figure is formatted
     * by StringUtil.oneFormateInteager with 2. Clearing the field restores the base rent and
     * blanks the percent.
     */
    private void forChangeDiZengEditText(final EditText et_add_zujin, final TextView rent, final YeZuFenJieData data) {
        et_add_zujin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isNotEmpty(et_add_zujin.getText().toString().trim())) {
                    int dizeng = Integer.parseInt(et_add_zujin.getText().toString().trim());
                    data.setIncreasedPercent(dizeng + "");
                    double lastmoney = Double.parseDouble(data.getLastMoney());
                    double addMonet = lastmoney + lastmoney * dizeng / 100;
                    data.setMonthMoney(StringUtil.oneFormateInteager(2, addMonet) + "");
                    rent.setText(data.getMonthMoney() + "");
                } else {
                    data.setIncreasedPercent("");
                    data.setMonthMoney(data.getLastMoney());
                    rent.setText(data.getMonthMoney() + "");
                }
                // Finds this row by its rent TextView, then writes the new rent into this row and
                // every later row, in both the views and the matching list entries. Only
                // MonthMoney changes, so each later row keeps its own base rent.
                for (int i = 0; i < ll_oasz_sz_list.getChildCount(); i++) {
                    View childAt = ll_oasz_sz_list.getChildAt(i);
                    TextView tv = (TextView) childAt.findViewById(R.id.fght_et_rent);
                    if (rent == tv) {
                        for (int k = i; k < ll_oasz_sz_list.getChildCount(); k++) {
                            View childAt_1 = ll_oasz_sz_list.getChildAt(k);
                            TextView tv2 = (TextView) childAt_1.findViewById(R.id.fght_et_rent);
                            // Uses child index k as the list index, which relies on rows and
                            // segments sharing positions.
                            YeZuFenJieData yeZuFenJieData = yeZuFenJieDatasList.get(k);
                            yeZuFenJieData.setMonthMoney(data.getMonthMoney());
                            tv2.setText(data.getMonthMoney() + "");
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Adds one sheet item per dictionary entry; choosing one sets the row's text, tags the view
     * with the entry id, and stores both the name and the id on the segment.
     */
    public void showListDialog(List<DictionaryBean> categoryInfoBean, final TextView textView, final YeZuFenJieData data) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DictionaryBean dictionaryBean : categoryInfoBean) {
            dialog.addSheetItem(dictionaryBean.getKey(), ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(dictionaryBean.getKey());
                    textView.setTag(dictionaryBean.getId());
                    data.setFuKuanName(dictionaryBean.getKey());
                    data.setPayType(dictionaryBean.getId());
                }
            });
        }
        dialog.show();
    }

    /**
     * Requests the payment-method dictionary, identified by the fixed mark id. The list is
     * replaced only when the response has a non-null result list. Parse errors and failures are
     * ignored, which leaves the previous list, possibly empty, in place.
     */
    public void getFuKuanZiDian() {
        String urlString = NetUrl.GET_ZI_DIAN;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mark", "31841886-28ec-45dc-aaec-67c40f7a73fe");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, urlString, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The Gson TypeToken supplies the generic type that fastjson parses the
                    // response into.
                    ResultArray<DictionaryBean> dictionaryBeen = JSON.parseObject(result.toString(), new TypeToken<ResultArray<DictionaryBean>>() {
                    }.getType());
                    if ((dictionaryBeen.getResult() != null) && (dictionaryBeen.getResult().getList() != null)) {
                        mPaymentMethodList = dictionaryBeen.getResult().getList();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Requires the prepayment-days field to be non-empty before posting; the toast prefixes
     * "cannot be empty" with mTv1's current label.
     */
    private void saveData() {
        if (mFght_et_aheadDay.getText().toString().equals("")) {
            Utils.showToast(this, mTv1.getText().toString() + "不能为空");
        } else {
            createPaymentsList();
        }
    }

    /**
     * Posts the segment list together with the contract dates, prepayment settings, other costs,
     * deposit and the contract's tiqian days. A successful reply with a non-null list is stored on
     * bean along with the segments and sent back to the caller. A failed or unparseable reply
     * keeps the screen open without any message.
     */
    private void createPaymentsList() {
        String urlString = NetUrl.CREATE_PAYMENTS_LIST;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contractList", yeZuFenJieDatasList);
            jsonObject.put("beginDate", bean.getH_start_time());
            jsonObject.put("endDate", bean.getH_end_time());
            // The field's Editable is put as is, not converted to a String.
            jsonObject.put("prepaymentDays",
                    mFght_et_aheadDay.getText());
            // The tag set in initData, holding a code from ht_index.
            jsonObject.put("prepaymentDaysType",
                    mFght_tv_rentDay.getTag());
            jsonObject.put("qitaList", bean.getList_CostBeen());
            jsonObject.put("yaJin", bean.getH_yajin());
            jsonObject.put("tiqianDays", bean.getH_qiqian());
            Log.e("TAG------", "生成收支列表URL：" + urlString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, urlString, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG------", "生成收支列表返回：" + result);
                try {
                    ResultArray<FenJie> listResultObject = new ResultArray<>();
                    listResultObject = JSON.parseObject(result.toString(), new TypeToken<ResultArray<FenJie>>() {
                    }.getType());
                    if ((listResultObject.getResult() != null) && (listResultObject.getResult().getList() != null)) {
                        List<FenJie> list = listResultObject.getResult().getList();
                        bean.setFenJieList(list);
                        bean.setYeZuFenJieDatasList(yeZuFenJieDatasList);
                        Bundle b = new Bundle();
                        b.putSerializable("bean", bean);
                        // Result code 215 is what the calling screen has to check for, and the
                        // updated contract is read from the extras under "bean".
                        setResult(215, getIntent().putExtras(b));
                        forBack();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 判断是否非空且不为0
     */
    public boolean timeIsNotEmpty(String time) {
        // True only for non-null text that, once trimmed, is neither empty nor exactly "0"; so " 0
        // " gives false, while "00" gives true.
        if ((time != null) && (!time.trim().equals("")) && (!"0".equals(time.trim()))) {
            return true;
        }
        return false;
    }
}
