/*
 * Lets the user edit a customer appointment record that arrives as a serialized
 * AppointmentDetailBean and posts the edited fields to the server. initView reads the bean, finds
 * the views and registers with EventBus. initData then loads two dictionary lists through mHandler
 * and copies the bean into the form with setData. Each picker puts its display text on a TextView
 * and its code value either in that view's tag or in fields such as minPrice, needLiveTime or the
 * area ids. submit reads those tags and fields into a JSON object and, when the server returns
 * 200, hands result 100 back to the caller and finishes.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.AppointmentDetailBean;
import com.jalroza.huoban.beans.AreaCircleBean;
import com.jalroza.huoban.beans.ConEvent;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.DictionaryManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.LocationDialog;
import com.jalroza.huoban.ui.widget.PriceRangePickerDialog;
import com.jalroza.huoban.utils.AppointmentDetailUtil;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资料编辑界面
 */
public class ReserveEditInformationActivity extends BaseActivity {

    private EditText et_scd_name;//姓名
    private EditText et_scd_phone;//电话号码
    private EditText et_scd_weiXin;//微信号
    /**
     * For this view and the other picker TextViews below, the code value is stored in the view
     * tag, and that tag is what submit sends. The text is only for display.
     */
    private TextView tv_scd_source;//来源
    private TextView tv_scd_focus_type;//关注类型
    private TextView tv_scd_sex;//客户性别
    private TextView tv_scd_client_type;//客户类型
    private TextView tv_scd_state;//合作状态
    private TextView tv_scd_area;//需求区域
    private TextView tv_scd_address;//需求小区
    private TextView tv_scd_demand_type;//需求类型
    private TextView tv_scd_min_price;//最低价
    private TextView tv_scd_max_price;//最高价
    private TextView tv_scd_check_time;//预约时间
    private EditText et_scd_note;//备注

    /**
     * Kept as strings and filled either by setData or by getPrice. The price-row click parses
     * them, and submit sends each one only when it passes StringUtil.isNotEmpty.
     */
    private String minPrice = "";
    private String maxPrice = "";

    /**
     * Written only from the map result with request code 101, and only when both values come back
     * non-empty.
     */
    private String lng = ""; //经度
    private String lat = "";//纬度
    private String xiaoquName = "";//入住小区

    /**
     * Set by setData and by the LocationDialog callbacks. submit always sends all four, empty
     * strings included.
     */
    private String quYuId = ""; //区域id
    private String quYuName = ""; //区域名字
    private String shangQuanId = ""; //商圈id
    private String shangQuanName = ""; //商圈名字

    /**
     * Stays -1 until a choice is made in showStateListDialog, which sets it to 0, 1 or 2. After a
     * successful submit it is returned as chooseViewPage.
     */
    private int stateIndex = -1;
    /**
     * Assigned only in setData from the bean's city name. The area callbacks use it as the prefix
     * of the area text.
     */
    private String cityName; //城市名字
    private String cityId; //城市id
    //关注程度
    private ArrayList<DictionaryBean> chengduList = new ArrayList<>();
    //来源
    private ArrayList<DictionaryBean> laiYuanList = new ArrayList<>();

    /**
     * Stays null when the extra is absent or the cast throws, because that exception is swallowed.
     * In that case initData skips setData.
     */
    private AppointmentDetailBean appointmentDetailBean;

    /**
     * mContext is replaced with the application context before the layout is inflated with it. The
     * EventBus registration at the end is what lets getPrice receive ConEvent, and onDestroy
     * undoes it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = getApplicationContext();
        View translucentStatusBar = View.inflate(mContext, R.layout.activity_edittenantinformation, null);
        addViewToParentLayout(translucentStatusBar);
        try {
            appointmentDetailBean = (AppointmentDetailBean) getIntent().
                    getSerializableExtra("AppointmentDetailBean");
        } catch (Exception e) {
        }

        et_scd_name = (EditText) getView(R.id.et_scd_name);
        et_scd_phone = (EditText) getView(R.id.et_scd_phone);
        tv_scd_source = (TextView) getView(R.id.tv_scd_source);
        tv_scd_focus_type = (TextView) getView(R.id.tv_scd_focus_type);
        tv_scd_sex = (TextView) getView(R.id.tv_scd_sex);
        tv_scd_client_type = (TextView) getView(R.id.tv_scd_client_type);
        tv_scd_state = (TextView) getView(R.id.tv_scd_state);
        et_scd_weiXin = (EditText) getView(R.id.et_scd_weiXin);
        tv_scd_area = (TextView) getView(R.id.tv_scd_area);
        tv_scd_address = (TextView) getView(R.id.tv_scd_address);
        tv_scd_demand_type = (TextView) getView(R.id.tv_scd_demand_type);
        tv_scd_min_price = (TextView) getView(R.id.tv_scd_min_price);
        tv_scd_max_price = (TextView) getView(R.id.tv_scd_max_price);
        tv_scd_check_time = (TextView) getView(R.id.tv_scd_check_time);
        et_scd_note = (EditText) getView(R.id.et_scd_note);
        // The source-type row is hidden. submit still sends custSourceType, but it takes the value
        // from the bean, not from a view.
        getView(R.id.rl_scd_sourceType).setVisibility(View.GONE);

        EventBus.getDefault().register(this);
    }

    /**
     * Shorthand for findViewById on this activity.
     */
    private View getView(int id) {
        return findViewById(id);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initView, so the activity stops receiving ConEvent before
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initTitleBar() {
        // tv_tfour_name and iv_tfour_back are inherited from BaseActivity. They belong to the
        // title bar included in this layout.
        addStatusBar(getView(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("编辑资料");
    }

    @Override
    protected void initData() {
        // Result codes 1 and 4 only refill chengduList and laiYuanList. The click handlers use
        // codes 0 and 5 instead, so that the list dialog opens once the data arrives.
        DictionaryManager.instance().getChengDuList(mContext, false, mHandler, 1);
        //  来源
        DictionaryManager.instance().getLaiYuanList(mContext, true, mHandler, 4);

        // Only the tag is preset, so submit always has a custType. setData replaces the tag when
        // the bean's custType passes StringUtil.isNotEmpty. The visible text stays as the layout has
        // it until then.
        tv_scd_client_type.setTag("2");
        // This runs after the tag default above, so a custType from the bean takes precedence over
        // "2".
        if (appointmentDetailBean != null) {
            setData();
        }
    }

    @Override
    protected void initOnclickListenter() {
        // Every clickable row points at this activity, so all clicks go through the single onClick
        // switch.
        iv_tfour_back.setOnClickListener(this);
        getView(R.id.iv_scd_callLog).setOnClickListener(this);
        getView(R.id.ll_scd_source).setOnClickListener(this);
        getView(R.id.ll_scd_focus_type).setOnClickListener(this);
        getView(R.id.ll_scd_sex).setOnClickListener(this);
        getView(R.id.ll_scd_client_type).setOnClickListener(this);
        getView(R.id.ll_scd_address).setOnClickListener(this);
        getView(R.id.ll_scd_state).setOnClickListener(this);
        getView(R.id.ll_scd_area).setOnClickListener(this);
        getView(R.id.ll_scd_demand_type).setOnClickListener(this);
        getView(R.id.ll_scd_price).setOnClickListener(this);
        getView(R.id.ll_scd_check_time).setOnClickListener(this);
        getView(R.id.iv_ascd_yuyin).setOnClickListener(this);
        getView(R.id.bt_scd_submit).setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // The key callback from BaseActivity shows the exit confirmation instead of closing the
        // screen directly.
        toSwitchUser();
    }

    private void forBack() {
        // Finishes without calling setResult, so the caller gets the platform default result for
        // this path.
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ascd_yuyin:// 讯飞语音
                // The dialog is constructed with the note EditText as its target.
                new XunFeiSoundDialog(mContext, et_scd_note);
                break;
            case R.id.iv_scd_callLog: //通话记录
                // Request code 100. The returned phone is picked up in onActivityResult by
                // checking resultCode 100.
                Intent intent = new Intent(mContext, GetCallRecordActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_scd_source: //来源
                // When the list is still empty, it is fetched with handler code 5, which opens the
                // dialog after loading. Otherwise the cached list is shown right away.
                if (laiYuanList == null || laiYuanList.size() == 0) {
                    DictionaryManager.instance().getLaiYuanList(mContext, true, mHandler, 5);
                } else {
                    if (laiYuanList.size() > 0)
                        showListDialog(laiYuanList, tv_scd_source);
                }
                break;
            case R.id.ll_scd_focus_type: //关注类型
                // Same pattern as the source row, but code 0 is the handler case that opens the
                // focus-type dialog once the list is loaded.
                if (chengduList == null || chengduList.size() == 0)
                    DictionaryManager.instance().getChengDuList(mContext, true, mHandler, 0);
                else {
                    if (chengduList.size() > 0)
                        showListDialog(chengduList, tv_scd_focus_type);
                }
                break;
            case R.id.ll_scd_sex: //性别
                // Labels and codes are paired by index. Here 男 maps to "1" and 女 to "0", the same
                // mapping setData uses when reading the bean.
                showStateDialog(new String[]{"男", "女"}, new String[]{"1", "0"},
                        tv_scd_sex);
                break;
            case R.id.ll_scd_client_type: //客户类型
                // 公客 is code "1" and 私客 is code "2". These match the values setData recognises and
                // the "2" tag default set in initData.
                showStateDialog(new String[]{"公客", "私客"}, new String[]{"1", "2"},
                        tv_scd_client_type);
                break;
            case R.id.ll_scd_state: //合作状态
                // This is the only picker that also records an index. For example, choosing 无效
                // sets the tag to "4" and stateIndex to 2, because the codes are "1", "2" and "4".
                showStateListDialog(new String[]{"待受理", "已受理", "无效"}, new String[]{"1", "2", "4"},
                        tv_scd_state);
                break;
            case R.id.ll_scd_area: //需求区域
                chooseAreaAndCircle(tv_scd_area);
                break;
            case R.id.ll_scd_address: //需求小区
                // The map screen is opened with request code 101, and chooseMap is set to 101 as
                // well. The current address text is passed along, and onActivityResult handles the
                // reply.
                Intent intent1 = new Intent();
                intent1.setClass(mContext, HousingLocationActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("chooseMap", 101);
                bundle1.putString("address", tv_scd_address.getText().toString().trim());
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, 101);
                break;
            case R.id.ll_scd_demand_type://需求类型
                // Codes "1" to "7" follow the label order and match the mapping in setData.
                showStateDialog(new String[]{"整租一室", "整租二室", "整租三室", "整租四室", "合租主卧", "合租次卧", "床位"},
                        new String[]{"1", "2", "3", "4", "5", "6", "7"}, tv_scd_demand_type);
                break;
            case R.id.ll_scd_price: //价格区间
                // The dialog starts from the stored values, kept inside 500..10000. For example,
                // minPrice "300" becomes 500, and an empty or non-numeric value also becomes 500
                // because the parse throws. A maxPrice of "12000" or "200" falls outside the range
                // and becomes 10000.
                int min = 500;
                int max = 10000;
                int priceMin = 0;
                int priceMax = 0;
                try {
                    priceMin = Integer.parseInt(minPrice);
                    if (min > priceMin)
                        priceMin = min;
                } catch (Exception e) {
                    priceMin = min;
                }
                try {
                    priceMax = Integer.parseInt(maxPrice);
                    if (max < priceMax || min > priceMax)
                        priceMax = max;
                } catch (Exception e) {
                    priceMax = max;
                }
                // The currency symbol comes from the device's default locale. The dialog is shown
                // as a fragment tagged "slider".
                PriceRangePickerDialog d = PriceRangePickerDialog.newInstance(min, max, priceMin, priceMax, Currency.getInstance(Locale.getDefault()).getSymbol());
                d.show(getSupportFragmentManager(), "slider");
                break;
            case R.id.ll_scd_check_time: //预约时间
                // The bean's needLiveTime is passed when present. Otherwise an empty string is
                // passed.
                chooseTime(appointmentDetailBean != null && StringUtil.isNotEmpty(appointmentDetailBean.getNeedLiveTime())
                        ? appointmentDetailBean.getNeedLiveTime() : "");
                break;
            case R.id.bt_scd_submit: //提交信息
                // submit runs only when Utils.isNetworkAvailable returns true. Otherwise the tap
                // does nothing here.
                if (Utils.isNetworkAvailable(mContext))
                    submit();
                break;
            case R.id.iv_tfour_back:
                // The back icon shares the exit confirmation used by the key callback.
                toSwitchUser();
                break;
        }
    }

    /**
     * 选择区域和商圈
     */
    private void chooseAreaAndCircle(final View view) {
        LocationDialog dialog = new LocationDialog(this);
        dialog.initView(view);
        dialog.setOnDialogClickListener(new LocationDialog.DialogClickListenerInterface() {
            @Override
            public void cityListChooseNoLimit() {
                // Choosing the whole city clears all four area fields, so submit sends them as
                // empty strings. The text becomes just cityName.
                tv_scd_area.setText(cityName);
                quYuId = "";
                shangQuanId = "";
                quYuName = "";
                shangQuanName = "";
            }

            @Override
            public void circleListChooseNoLimit(AreaCircleBean area, AreaCircleBean circle) {
                // At this level the chosen circle is stored as the area: its id goes into quYuId
                // and the business fields are cleared. The text is cityName followed directly by
                // the circle name, with no slash.
                if (circle != null && StringUtil.isNotEmpty(circle.getName())) {
                    quYuId = circle.getId();
                    tv_scd_area.setText(cityName + circle.getName());
                    quYuName = circle.getName();
                    shangQuanName = "";
                    shangQuanId = "";
                }
            }

            @Override
            public void circleListChooseOther(AreaCircleBean city, AreaCircleBean area, AreaCircleBean circle) {
                // The area and circle are stored only when area is non-null and both names pass
                // StringUtil.isNotEmpty. Otherwise every field and the shown text stay unchanged.
                if (area != null && StringUtil.isNotEmpty(area.getName()) && StringUtil.
                        isNotEmpty(circle.getName())) {
                    quYuId = area.getId();
                    shangQuanId = circle.getId();
                    quYuName = area.getName();
                    shangQuanName = circle.getName();
                    tv_scd_area.setText(cityName + area.getName() + "/" + circle.getName());
                }
            }
        });
    }

    private void toSwitchUser() {
        // Both buttons share the listener below, and only the positive button leads to forBack.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage("是否确定退出？");
        dialog.setButton("确定", listener);
        dialog.setButton2("取消", listener);
        dialog.show();
    }

    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, int which) {

            // The buttons were registered with setButton and setButton2, which the listener
            // receives as BUTTON_POSITIVE and BUTTON_NEGATIVE.
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:// "确定"按钮退出界面
                    forBack();
                    break;
                case AlertDialog.BUTTON_NEGATIVE:// "取消"按钮取消对话框
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Holds the date as yyyy-MM-dd, while the view shows it with dots instead of dashes. submit
     * leaves it out while it is empty.
     */
    private String needLiveTime = "";

    /**
     * 选择时间
     */
    private void chooseTime(String chooseDate) {
        Utils.closeInPut(this);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                if (!time.contains("1900")) {
                    tv_scd_check_time.setText(time.replace("-", "."));
                    needLiveTime = time;
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setTitleSize(20)
                .setTitleText("选择时间")
                .isCenterLabel(false)
                .setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style)).build();

        pvTime.returnData();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();

    }

    /**
     * Same day-only picker with the same "1900" filter, but titled 预约时间. It stores needLiveTime
     * before setting the dotted text.
     */
    private void chooseTime() {
        Utils.closeInPut(this);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (!DateUtils.toFormatTime(date, "yyyy-MM-dd").contains("1900")) {
                    needLiveTime = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                    tv_scd_check_time.setText(needLiveTime.replace("-", "."));
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setTitleSize(20)
                .setTitleText("预约时间")
                .isCenterLabel(false)
                .setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style)).build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * 底部选择状态
     */
    public void showStateListDialog(final String[] name, final String[] num, final TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (int i = 0; i < name.length; i++) {
            final String sName = name[i];
            final String sNum = num[i];
            // The loop index is copied into a final local so the anonymous listener can capture
            // it.
            final int index = i;
            dialog.addSheetItem(sName, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(sName);
                    textView.setTag(sNum);
                    stateIndex = index;
                }
            });
        }
        dialog.show();
    }

    /**
     * 底部选择状态
     */
    public void showStateDialog(final String[] name, final String[] num, final TextView textView) {
        // The selected label becomes the text and its paired code becomes the tag. This is the
        // value submit later reads with getTag.
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (int i = 0; i < name.length; i++) {
            final String sName = name[i];
            final String sNum = num[i];
            dialog.addSheetItem(sName, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(sName);
                    textView.setTag(sNum);
                }
            });
        }
        dialog.show();

    }

    /**
     * 选择列表
     */
    public void showListDialog(List<DictionaryBean> list, final TextView textView) {
        // Each DictionaryBean's key is shown as an item. Choosing one puts the key in the view
        // text and the id in the tag, which submit converts with toString.
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DictionaryBean bean : list) {
            dialog.addSheetItem(bean.getKey(), ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(bean.getKey());
                    textView.setTag(bean.getId());
                }
            });
        }
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coordinates are updated only when both lng and lat pass StringUtil.isNotEmpty. The
        // community name always replaces the address text, whatever the coordinate check gives.
        if (requestCode == 101 && data != null) { //地图结果
            try {
                if (StringUtil.isNotEmpty(data.getStringExtra("lng"))
                        && StringUtil.isNotEmpty(data.getStringExtra("lat"))) {
                    lng = data.getStringExtra("lng");
                    lat = data.getStringExtra("lat");
                }
                xiaoquName = data.getStringExtra("name");
                tv_scd_address.setText(xiaoquName);
            } catch (Exception e) {
                showToast("搜索异常,请重新输入!");
            }
        }

        // This checks resultCode rather than requestCode, so any returning screen that uses result
        // 100 with a data intent replaces the phone text.
        if (resultCode == 100 && data != null) {
            et_scd_phone.setText(data.getStringExtra("phone"));
        }
    }

    /**
     * 接受数据
     */
    private Handler mHandler = new Handler() {
        // Every case reads the "list" entry from the message bundle. Clearing and refilling keeps
        // the same list instances that onClick checks. Cases 0 and 5 then open the dialog, while 1
        // and 4 only cache. Other codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle;
            switch (msg.what) {
                case 0: // 关注程度
                    bundle = msg.getData();
                    ArrayList<DictionaryBean> chengduList0 = (ArrayList<DictionaryBean>) bundle.getSerializable("list");
                    chengduList.clear();
                    chengduList.addAll(chengduList0);
                    showListDialog(chengduList, tv_scd_focus_type);
                    break;
                case 1: // 关注程度
                    bundle = msg.getData();
                    ArrayList<DictionaryBean> chengduList1 = (ArrayList<DictionaryBean>) bundle.getSerializable("list");
                    chengduList.clear();
                    chengduList.addAll(chengduList1);
                    break;
                case 4: //来源
                    bundle = msg.getData();
                    ArrayList<DictionaryBean> laiYuanList4 = (ArrayList<DictionaryBean>) bundle.getSerializable("list");
                    laiYuanList.clear();
                    laiYuanList.addAll(laiYuanList4);
                    break;
                case 5: //来源
                    bundle = msg.getData();
                    ArrayList<DictionaryBean> laiYuanList5 = (ArrayList<DictionaryBean>) bundle.getSerializable("list");
                    laiYuanList.clear();
                    laiYuanList.addAll(laiYuanList5);
                    showListDialog(laiYuanList, tv_scd_source);
                    break;
            }
        }
    };

    /**
     * 设置数据
     */
    private void setData() {
        // Each value is applied only when present, so anything missing keeps its layout default
        // and leaves the matching submit field as it was.
        if (StringUtil.isNotEmpty(appointmentDetailBean.getName())) {
            et_scd_name.setText(appointmentDetailBean.getName());
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getPhone())) {
            et_scd_phone.setText(appointmentDetailBean.getPhone());
        }
        if (appointmentDetailBean.getCustSource() != null) {
            if (StringUtil.isNotEmpty(appointmentDetailBean.getCustSource().getKey()))
                tv_scd_source.setText(appointmentDetailBean.getCustSource().getKey());
            if (StringUtil.isNotEmpty(appointmentDetailBean.getCustSource().getId()))
                tv_scd_source.setTag(appointmentDetailBean.getCustSource().getId());
        }
        if (appointmentDetailBean.getUrgent() != null) {
            if (StringUtil.isNotEmpty(appointmentDetailBean.getUrgent().getKey()))
                tv_scd_focus_type.setText(appointmentDetailBean.getUrgent().getKey());
            if (StringUtil.isNotEmpty(appointmentDetailBean.getUrgent().getId()))
                tv_scd_focus_type.setTag(appointmentDetailBean.getUrgent().getId());
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getSex())) {
            // Any non-empty sex other than "1" is shown as 女 with tag "0".
            if ("1".equals(appointmentDetailBean.getSex())) {
                tv_scd_sex.setText("男");
                tv_scd_sex.setTag("1");
            } else {
                tv_scd_sex.setText("女");
                tv_scd_sex.setTag("0");
            }
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getCustType())) {
            if ("1".equals(appointmentDetailBean.getCustType()))
                tv_scd_client_type.setText("公客");
            else if ("2".equals(appointmentDetailBean.getCustType()))
                tv_scd_client_type.setText("私客");
            // The tag takes the raw custType even when it is neither "1" nor "2". In that case the
            // displayed text is left unchanged.
            tv_scd_client_type.setTag(appointmentDetailBean.getCustType());
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getProcessState())) {
            // Only the label is set here, never the tag. So processState is submitted only if a
            // state is picked on this screen.
            tv_scd_state.setText(AppointmentDetailUtil.
                    chooseState(appointmentDetailBean.getProcessState()));
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getWeixin())) {
            et_scd_weiXin.setText(appointmentDetailBean.getWeixin());
        }
        String areaName = "";
        // The block runs when any of city, area or business name passes StringUtil.isNotEmpty. Each
        // later name is checked against the text built so far.
        if (StringUtil.isNotEmpty(appointmentDetailBean.getCityName())
                || StringUtil.isNotEmpty(appointmentDetailBean.getNeedArea()) ||
                StringUtil.isNotEmpty(appointmentDetailBean.getNeedBusiness())) {
            if (StringUtil.isNotEmpty(appointmentDetailBean.getCityName())) {
                areaName = appointmentDetailBean.getCityName();
                cityName = appointmentDetailBean.getCityName();
            }

            if (StringUtil.isNotEmpty(appointmentDetailBean.getNeedArea())) {
                // The area name is kept in quYuName. When the text built so far passes
                // StringUtil.isNotEmpty, the area name is appended after a slash. Otherwise the area
                // name replaces the text.
                quYuName = appointmentDetailBean.getNeedArea();
                if (StringUtil.isNotEmpty(areaName)) {
                    areaName = areaName + "/" + appointmentDetailBean.getNeedArea();
                } else
                    areaName = appointmentDetailBean.getNeedArea();
            }
            if (StringUtil.isNotEmpty(appointmentDetailBean.getNeedBusiness())) {
                // For the business name: it is appended after a slash and kept in
                // shangQuanName, or it replaces the text and shangQuanName is left as it was.
                if (StringUtil.isNotEmpty(areaName)) {
                    areaName = areaName + "/" + appointmentDetailBean.getNeedBusiness();
                    shangQuanName = appointmentDetailBean.getNeedBusiness();
                } else
                    areaName = appointmentDetailBean.getNeedBusiness();

            }
        }
        // The area text is always overwritten, with an empty string if none of the three names is
        // present. For example, city A, area B and business C give "A/B/C". A business C on its
        // own gives "C".
        tv_scd_area.setText(areaName);
        // Ids are copied independently of the names above, so an id can be set even when its name
        // is missing.
        if (StringUtil.isNotEmpty(appointmentDetailBean.getCityId())) {
            cityId = appointmentDetailBean.getCityId();
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getNeedAreaId())) {
            quYuId = appointmentDetailBean.getNeedAreaId();
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getNeedBusinessId())) {
            shangQuanId = appointmentDetailBean.getNeedBusinessId();
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getNeedAddress())) {
            tv_scd_address.setText(appointmentDetailBean.getNeedAddress());
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getNeedType())) {
            String[] needType = new String[]{"整租一室", "整租二室", "整租三室", "整租四室", "合租主卧", "合租次卧", "床位"};
            String[] needId = new String[]{"1", "2", "3", "4", "5", "6", "7"};
            // An unknown code matches none of the branches and keeps the current text, but the
            // line after still stores it as the tag.
            if ("1".equals(appointmentDetailBean.getNeedType()))
                tv_scd_demand_type.setText("整租一室");
            else if ("2".equals(appointmentDetailBean.getNeedType()))
                tv_scd_demand_type.setText("整租二室");
            else if ("3".equals(appointmentDetailBean.getNeedType()))
                tv_scd_demand_type.setText("整租三室");
            else if ("4".equals(appointmentDetailBean.getNeedType()))
                tv_scd_demand_type.setText("整租四室");
            else if ("5".equals(appointmentDetailBean.getNeedType()))
                tv_scd_demand_type.setText("合租主卧");
            else if ("6".equals(appointmentDetailBean.getNeedType()))
                tv_scd_demand_type.setText("合租次卧");
            else if ("7".equals(appointmentDetailBean.getNeedType()))
                tv_scd_demand_type.setText("床位");
            tv_scd_demand_type.setTag(appointmentDetailBean.getNeedType());
        }

        if (StringUtil.isNotEmpty(appointmentDetailBean.getNeedMinPrice())) {
            // The price fields are set here as well as the views, because submit and the price
            // picker read minPrice and maxPrice rather than the TextViews.
            minPrice = appointmentDetailBean.getNeedMinPrice();
            ((TextView) getView(R.id.tv_scd_min_price)).setText(appointmentDetailBean.getNeedMinPrice());
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getNeedMaxPrice())) {
            maxPrice = appointmentDetailBean.getNeedMaxPrice();
            ((TextView) getView(R.id.tv_scd_max_price)).setText(appointmentDetailBean.getNeedMaxPrice());
            ((TextView) getView(R.id.tv_scd_max_price)).setHint("");
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getNeedLiveTime())) {
            // The stored dash form is kept in needLiveTime for submit, and only the display uses
            // dots.
            tv_scd_check_time.setText(appointmentDetailBean.getNeedLiveTime().replace("-", "."));
            needLiveTime = appointmentDetailBean.getNeedLiveTime();
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getNeedRemark())) {
            et_scd_note.setText(appointmentDetailBean.getNeedRemark());
        }
    }

    /**
     * 提交资料
     */
    private void submit() {
        // id and custSourceType are always put from the bean. The four area fields are always put,
        // even when empty. Text fields are added only when their trimmed value passes
        // StringUtil.isNotEmpty, and picker fields only when their tag is non-null.
        String URL = NetUrl.SET_CLIENT_DATA;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", appointmentDetailBean.getId());
            if (StringUtil.isNotEmpty(et_scd_name.getText().toString().trim()))
                jsonObject.put("name", et_scd_name.getText().toString().trim());
            if (StringUtil.isNotEmpty(et_scd_phone.getText().toString().trim()))
                jsonObject.put("phone", et_scd_phone.getText().toString().trim());
            if (tv_scd_source.getTag() != null)
                jsonObject.put("custSource", tv_scd_source.getTag().toString());
            if (tv_scd_focus_type.getTag() != null)
                jsonObject.put("urgent", tv_scd_focus_type.getTag().toString());
            if (tv_scd_sex.getTag() != null)
                jsonObject.put("sex", tv_scd_sex.getTag());
            if (tv_scd_state.getTag() != null)
                jsonObject.put("processState", tv_scd_state.getTag());
            if (tv_scd_client_type.getTag() != null)
                jsonObject.put("custType", tv_scd_client_type.getTag());

            jsonObject.put("custSourceType", appointmentDetailBean.getCustSourceType());
            if (StringUtil.isNotEmpty(et_scd_weiXin.getText().toString().trim()))
                jsonObject.put("weixin", et_scd_weiXin.getText().toString().trim());

            if (StringUtil.isNotEmpty(minPrice))
                jsonObject.put("needMinPrice", minPrice);

            if (StringUtil.isNotEmpty(maxPrice))
                jsonObject.put("needMaxPrice", maxPrice);

            if (StringUtil.isNotEmpty(needLiveTime))
                jsonObject.put("needLiveTime", needLiveTime);

            jsonObject.put("needArea", quYuName);
            jsonObject.put("needAreaId", quYuId);
            jsonObject.put("needBusiness", shangQuanName);
            jsonObject.put("needBusinessId", shangQuanId);
            if (StringUtil.isNotEmpty(tv_scd_address.getText().toString().trim()))
                jsonObject.put("needAddress", tv_scd_address.getText().toString().trim());
            if (tv_scd_demand_type.getTag() != null)
                jsonObject.put("needType", tv_scd_demand_type.getTag());
            if (StringUtil.isNotEmpty(et_scd_note.getText().toString().trim()))
                jsonObject.put("needRemark", et_scd_note.getText().toString().trim());
            Log.e("TAG------", "提交资料URL：" + URL);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The boolean argument and the listener are passed to AbHttpManager. The success path acts
        // only when Utils.jsonResult returns "200", so any other result leaves the screen open
        // with its edits.
        AbHttpManager.getInstance().post(mContext, URL, jsonObject, true,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String content) {
                        Log.e("TAG------", "提交资料返回：" + content);
                        try {
                            if ("200".equals(Utils.jsonResult(mContext, content))) {
                                // The caller receives result 100 with a Refresh extra.
                                // chooseViewPage is added only when a state was picked on this
                                // screen.
                                Intent intent = new Intent();
                                intent.putExtra("Refresh", "This");
                                if (stateIndex != -1)
                                    intent.putExtra("chooseViewPage", stateIndex);
                                setResult(100, intent);
                                finish();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPrice(ConEvent conEvent) {
        tv_scd_min_price.setText(conEvent.getMinPrice());
        tv_scd_max_price.setText(conEvent.getMaxPrice());
        tv_scd_max_price.setHint("");
        minPrice = conEvent.getMinPrice();
        maxPrice = conEvent.getMaxPrice();
    }

}
