/*
 * Runs a screen that closes out a rental contract. It loads the contract summary, a fee-type
 * dictionary and a server-computed set of income and expense rows, lets the user add, edit and
 * delete rows, pick a date and attach photos and a handover sheet, then posts it all in one
 * request. Rows live in tuizuList while their views sit at the same indices in ll_aft_tkxRongqi,
 * so every add, edit and delete changes both at one index and then reruns jisuanPrice for the
 * total. Switching between the two type buttons clears the rows and refetches the computed rows
 * for the chosen type. Editor, handover-sheet and photo results come back through
 * onActivityResult, and added rows arrive as EventBus events.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.jalroza.huoban.beans.FyTuiZuBackInfo;
import com.jalroza.huoban.beans.FyTuizuSZInfo;
import com.jalroza.huoban.beans.MyWuTJBen;
import com.jalroza.huoban.beans.MyWuYeBean;
import com.jalroza.huoban.beans.PactInfo;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.eventbus.FyAddShouzhiEvent;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 房源退租
 */
public class HousingOutRentActivity extends BaseActivity {

    /**
     * Read from the intent and only forwarded to the handover sheet; no request built here sends
     * it.
     */
    private String houseId;// 房源id
    private String houseStatus;// 状态
    private PhotoHorizontalScrollView hsv_afy_showphoto;
    /**
     * Sent as tuiZuType to the auto calculation and as tuizuType on submit; the two type buttons
     * set it before refetching.
     */
    private String tuiZuTag = "0"; //退租类型 0正常退租 1非正常退租
    private TextView tv_aft_summoney, tv_aft_selecttime;
    /**
     * Last row received through onFyAddShouzhiEvent, kept only to hand it to addView.
     */
    private FyTuizuSZInfo bean;
    private Button bt_aft_zct;
    private TextView bt_aft_fzct;
    /**
     * True while ll_ift_parnet is hidden, matching the GONE state set in initData; each tap on
     * iv_aft_gengduo flips it.
     */
    private boolean zkORsq = true;//展开收起
    /**
     * Row model behind the total and the submitted shouZhiList. Entry i must belong to child i of
     * ll_aft_tkxRongqi, because the click and delete handlers find a child index and then apply it
     * to this list.
     */
    private List<FyTuizuSZInfo> tuizuList = new ArrayList<>();
    /**
     * Index of the row being edited, set by tuizuOnClick just before the editor starts with
     * request code 1 and read back in onActivityResult.
     */
    private int position = 0;
    /**
     * Running total; jisuanPrice resets and rebuilds it on every call.
     */
    private BigDecimal num = BigDecimal.valueOf(0.0);
    /**
     * Fee-type entries matched by id against each row's typeId to fill its label. The lookup
     * happens only when a row is drawn, so rows drawn before the dictionary arrives keep an empty
     * fee-type label.
     */
    private List<DictionaryBean> otherChargesList = new ArrayList();//其他费用字典
    /**
     * Photo list taken from the strip at submit time and sent as picList.
     */
    private List<PictureUrlBean> tuiZuPicList = new ArrayList<>();
    /**
     * Handover data passed to and returned from PropertyDeliverySheetActivity, so reopening the
     * sheet starts from what it last returned.
     */
    private MyWuYeBean mWy_bean = new MyWuYeBean();// 物业交割单实体类
    /**
     * Built from mWy_bean's item and meter lists when the sheet returns; submit sends it as
     * houseDelivery only when non-null, so a sheet never opened adds nothing.
     */
    private MyWuTJBen wy_bean;
    private List<PictureUrlBean> deliveryPicList;
    /**
     * Contract id; when it is empty initData starts no requests, and every request omits its id
     * field.
     */
    private String chengZuId = "";
    /**
     * Today's date as yyyy-MM-dd, fixed in initView and used only for the auto calculation, not as
     * the date the user picks.
     */
    private String date;// 当前时间
    private LinearLayout ll_aft_tkxRongqi;
    private String parentHouseId;
    private String address = "";
    /**
     * Written by the date picker; the submit path reads the label text instead.
     */
    private String needLiveTime = "";// 退租时间
    /**
     * Last rows returned by the auto calculation; addView(null) converts them into tuizuList
     * entries.
     */
    private List<FyTuiZuBackInfo> list;

    /**
     * Registers with EventBus here and unregisters in onDestroy, so the two stay paired. The view
     * lookups below run after the inflated layout is added through addViewToParentLayout.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mContext = this;
        View view = View.inflate(mContext, R.layout.activity_housingoutrent, null);
        addViewToParentLayout(view);

        // Uses the same yyyy-MM-dd pattern that the date picker writes into its label.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        date = format.format(new Date());

        bt_aft_zct = (Button) findViewById(R.id.bt_aft_zct);
        bt_aft_fzct = (TextView) findViewById(R.id.bt_aft_fzct);
        tv_aft_selecttime = (TextView) findViewById(R.id.tv_aft_selecttime);
        tv_aft_summoney = (TextView) findViewById(R.id.tv_aft_summoney);
        ll_aft_tkxRongqi = (LinearLayout) findViewById(R.id.ll_aft_tkxRongqi);
        hsv_afy_showphoto = findViewById(R.id.hsv_afy_showphoto);
    }

    /**
     * Fills the title bar fields that BaseActivity provides.
     */
    @Override
    protected void initTitleBar() {
        View statusBar = findViewById(R.id.v_tfour_status_bar);
        addStatusBar(statusBar);
        tv_tfour_name.setText("退租");
    }

    /**
     * Reads the contract context from the intent and, only when a contract id is present, starts
     * three separate requests: fee dictionary, contract summary and the auto calculation for type
     * "0". Their responses can arrive in any order. Any exception while reading the extras or
     * starting the requests closes the screen.
     */
    @Override
    protected void initData() {
        // Starts the extra details section collapsed, matching zkORsq's initial true.
        findViewById(R.id.ll_ift_parnet).setVisibility(View.GONE);
        try {
            houseId = getIntent().getStringExtra("houseId");
            parentHouseId = getIntent().getStringExtra("parentHouseId");
            chengZuId = getIntent().getStringExtra("ChengZuId");
            address = getIntent().getStringExtra("address");
            if (StringUtil.isNotEmpty(chengZuId)) {
                getZiDian();
                getTuiZuInfoData();
                getTuiZuData(tuiZuTag);
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Routes every button to the shared onClick switch; the photo strip gets its own add listener.
     */
    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        bt_aft_zct.setOnClickListener(this);
        bt_aft_fzct.setOnClickListener(this);
        tv_aft_selecttime.setOnClickListener(this);
        findViewById(R.id.tv_aft_add_tkx).setOnClickListener(this);
        findViewById(R.id.iv_aft_gengduo).setOnClickListener(this);
        findViewById(R.id.ll_if_tuzuwuye).setOnClickListener(this);
        findViewById(R.id.bt_aft_save).setOnClickListener(this);

        hsv_afy_showphoto.setAddPhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector starts only when the network check passes, and its result returns
                // under request code 2.
                if (isNetworkAvailable(mContext)) {
                    startActivityForResult(new Intent(mContext, PhotoSelectorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION), 2);
                }
            }
        });

    }

    /**
     * Closes the screen at once; rows, date and photos entered so far are not kept.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Filled only for the handover-sheet launch; other branches ignore it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.bt_aft_fzct://非正常退租
                // Rows, views and total are cleared before refetching because the auto calculation
                // result is appended to tuizuList rather than replacing it; rows added or edited
                // by hand are dropped as well.
                tuizuList.clear();
                ll_aft_tkxRongqi.removeAllViews();
                tv_aft_summoney.setText("");
                num = BigDecimal.valueOf(0.0);
                // The two buttons swap text colour and background so the selected type stands out.
                bt_aft_zct.setTextColor(getResources().getColor(R.color.green_up));
                bt_aft_zct.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.background_button_leftup_green));
                bt_aft_fzct.setTextColor(getResources().getColor(R.color.white));
                bt_aft_fzct.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.background_button_rightdown_green));
                tuiZuTag = "1";
                // The refetched rows are computed against today's date, not a picked one.
                getTuiZuData(tuiZuTag);
                break;
            case R.id.bt_aft_save:
                String str_selectTime = tv_aft_selecttime.getText().toString();
                String str_describe = ((EditText) findViewById(R.id.et_ift_describe)).getText().toString().trim();
                // Blocks submit while the photo strip reports that its upload has not finished.
                if (!hsv_afy_showphoto.isUploadWin()) Utils.showToast(this, "正在上传凭证!");
                else {
                    // The label still holding its placeholder text means no date was picked;
                    // otherwise the label's date string is what gets sent as tuiOrWeiDate.
                    if (str_selectTime.equals("请选择")) {
                        Utils.showToast(this, "请选择退款日期");
                    } else {
                        tuiZuPicList.clear();
                        tuiZuPicList = hsv_afy_showphoto.getPhotos("4", "");
                        // tuizuList is passed as the row list, and submit reads the same field.
                        getTuiZu(str_selectTime, str_describe, tuiZuTag, tuizuList);
                    }
                }
                break;
            case R.id.bt_aft_zct://正常退租
                tuizuList.clear();
                ll_aft_tkxRongqi.removeAllViews();
                tv_aft_summoney.setText("");
                num = BigDecimal.valueOf(0.0);
                bt_aft_zct.setTextColor(getResources().getColor(R.color.white));
                bt_aft_zct.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.background_button_leftdown_green));
                bt_aft_fzct.setTextColor(getResources().getColor(R.color.green_up));
                bt_aft_fzct.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.background_button_rightup_green));
                tuiZuTag = "0";
                getTuiZuData(tuiZuTag);
                break;
            case R.id.iv_aft_gengduo://展开收起
                // Shows or hides ll_ift_parnet and swaps the arrow icon to match.
                if (zkORsq) {
                    findViewById(R.id.ll_ift_parnet).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.iv_aft_gengduo)).setImageResource(R.drawable.qy_pack_up);
                    zkORsq = false;
                } else {
                    findViewById(R.id.ll_ift_parnet).setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.iv_aft_gengduo)).setImageResource(R.drawable.qy_unfold);
                    zkORsq = true;
                }
                break;
            case R.id.iv_tfour_back:
                finish();
                break;
            case R.id.ll_if_tuzuwuye://进入退租物业交割单
                bundle.putString("houseId", houseId);
                bundle.putString("parentHouseId", parentHouseId);
                bundle.putString("ChengZuId", chengZuId);
                // Passes the current handover bean so the sheet opens with what it last returned;
                // its result is read under request code 212.
                bundle.putSerializable("Wy_bean", mWy_bean);
                startActivityForResult(new Intent(mContext, PropertyDeliverySheetActivity.class).putExtras(bundle), 212);
                break;
            case R.id.tv_aft_add_tkx://添加收支项
                // No result is read back; rows reach tuizuList only through addView, fed by
                // onFyAddShouzhiEvent or the auto calculation.
                startActivity(new Intent(mContext, AddIncomeAndExpenditureHORActivity.class));
                break;
            case R.id.tv_aft_selecttime:
                // The picker opens on today's date whatever the label currently shows.
                chooseTime(tv_aft_selecttime.getText().toString(), tv_aft_selecttime);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a year-month-day picker and, on confirmation, writes the date as yyyy-MM-dd into the
     * given label and needLiveTime. The keyboard is closed first so it does not sit over the
     * picker.
     */
    private void chooseTime(String mStartTime, final TextView view) {


        Utils.closeInPut(this);

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调
                String s = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                // A formatted date containing 1900 is ignored, leaving the label and needLiveTime
                // as they were.
                if (!s.contains("1900")) {
                    view.setText(s);
                    // Switches the label to black once a real date is set.
                    view.setTextColor(Color.BLACK);
                    needLiveTime = s;
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleSize(20).setTitleText("选择时间")
                .isCenterLabel(false).setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style)).build();
        pvTime.returnData();

        // Preselects the current day each time the picker opens.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Recomputes the total from scratch. Type "1" rows are added, type "2" rows are subtracted,
     * and any other type is ignored. Example: rows ("1", "100") and ("2", "30.5") give 69.5. The
     * running sum stays a BigDecimal at every step. A null type or money
     * throws, and money must be a numeric string for new BigDecimal.
     */
    private void jisuanPrice(List<FyTuizuSZInfo> tuizuList) {
        num = BigDecimal.valueOf(0.0);
        for (int i = 0; i < tuizuList.size(); i++) {
            if (tuizuList.get(i).getType().equals("1")) {
                BigDecimal a = new BigDecimal(tuizuList.get(i).getMoney());
                num = num.add(a);

                Log.e("num+", num + "");
            }
            if (tuizuList.get(i).getType().equals("2")) {
                BigDecimal a = new BigDecimal(tuizuList.get(i).getMoney());
                num = num.subtract(a);
                Log.e("num-", num + "");
            }
        }

        // BigDecimal.toString keeps the scale of the 0.0 start, so a single income of 100 prints
        // as 100.0, while the example above prints 69.5.
        tv_aft_summoney.setText("总额  " + num + "元");
    }

    /**
     * With a non-null bean it appends one row to tuizuList and one view to the container together,
     * keeping their indices aligned, then refreshes the total and wires edit and delete on the new
     * view. With null it takes the rebuild path driven by list.
     */
    private void addView(final FyTuizuSZInfo bean) {
        if (bean != null) {
            View view = View.inflate(mContext, R.layout.item_housingoutrent_refunds, null);
            final TextView tv_tem_feiyongtype;
            final TextView tv_tem_type;
            final TextView tv_tem_price;
            final TextView tv_tem_desc;
            Button but_tuizu_delete;


            final LinearLayout ll_temp = (LinearLayout) view.findViewById(R.id.ll_itt_item);
            tv_tem_type = (TextView) view.findViewById(R.id.tv_itt_type);
            tv_tem_feiyongtype = (TextView) view.findViewById(R.id.tv_itt_feiyongtype);
            tv_tem_price = (TextView) view.findViewById(R.id.tv_itt_price);
            tv_tem_desc = (TextView) view.findViewById(R.id.tv_itt_desc);
            but_tuizu_delete = (Button) view.findViewById(R.id.but_tuizu_delete);
            // Added before jisuanPrice runs below, so the total already counts this row.
            tuizuList.add(bean);

            if (StringUtil.isNotEmpty(bean.getType())) {
                if (bean.getType().equals("1")) {
                    tv_tem_type.setText("收入");
                    tv_tem_type.setBackgroundResource(R.drawable.background_blue);
                } else if (bean.getType().equals("2")) {
                    tv_tem_type.setText("支出");
                    tv_tem_type.setBackgroundResource(R.drawable.background_round_red1);
                }
            }
            // Scans the whole dictionary without stopping, so if two entries share an id the later
            // entry's key is shown; no match leaves the label blank.
            if (bean.getTypeId() != null) {
                for (int i = 0; i < otherChargesList.size(); i++) {
                    if (otherChargesList.get(i) != null && StringUtil.isNotEmpty(otherChargesList.get(i).getKey())) {
                        if (bean.getTypeId().equals(otherChargesList.get(i).getId())) {
                            tv_tem_feiyongtype.setText(otherChargesList.get(i).getKey());
                        }
                    }
                }
            }
            if (StringUtil.isNotEmpty(bean.getMoney())) {
                tv_tem_price.setText(" :" + bean.getMoney() + "元");
            }
            if (StringUtil.isNotEmpty(bean.getDesc())) {
                tv_tem_desc.setText("描述 :" + bean.getDesc());
            }
            // Appended last, so its child index equals the row's new index in tuizuList.
            ll_aft_tkxRongqi.addView(view);

            //计算总金额
            jisuanPrice(tuizuList);

            //点击退租Item进行编辑
            tuizuOnClick(ll_temp, ll_aft_tkxRongqi, tuizuList);

            //点击退租item删除
            removeView(but_tuizu_delete, ll_aft_tkxRongqi, tuizuList);
        } else {
            // Rebuild path used after the auto calculation. It clears every row view and appends
            // each returned item to tuizuList. Every row, including ones already in tuizuList, is
            // then redrawn from tuizuList. The tab handlers clear it before each fetch.
            ll_aft_tkxRongqi.removeAllViews();
            // Each server row's money type id, predicted time, type, description and amount are
            // copied into a new row object.
            for (FyTuiZuBackInfo tuizubean : list) {
                FyTuizuSZInfo example = new FyTuizuSZInfo();
                example.setTypeId(tuizubean.getMoneyTypeId());
                example.setPredictTime(tuizubean.getPredictTime());
                example.setType(tuizubean.getShouZhiType());
                example.setDesc(tuizubean.getDesc());
                example.setMoney(tuizubean.getMoney());
                tuizuList.add(example);
            }
            if (tuizuList.size() > 0) {
                for (int i = 0; i < tuizuList.size(); i++) {
                    View view = View.inflate(mContext, R.layout.item_housingoutrent_refunds, null);
                    final TextView tv_tem_feiyongtype;
                    final TextView tv_tem_type;
                    final TextView tv_tem_price;
                    final TextView tv_tem_desc;
                    Button but_tuizu_delete;
                    final LinearLayout ll_temp = view.findViewById(R.id.ll_itt_item);
                    tv_tem_type = view.findViewById(R.id.tv_itt_type);
                    tv_tem_feiyongtype = view.findViewById(R.id.tv_itt_feiyongtype);
                    tv_tem_price = view.findViewById(R.id.tv_itt_price);
                    tv_tem_desc = view.findViewById(R.id.tv_itt_desc);
                    but_tuizu_delete = view.findViewById(R.id.but_tuizu_delete);

                    if (tuizuList.get(i) != null) {
                        if (StringUtil.isNotEmpty(tuizuList.get(i).getType())) {
                            if (tuizuList.get(i).getType().equals("1")) {
                                tv_tem_type.setText("收入");
                                tv_tem_type.setBackgroundResource(R.drawable.background_blue);
                            } else if (tuizuList.get(i).getType().equals("2")) {
                                tv_tem_type.setText("支出");
                                tv_tem_type.setBackgroundResource(R.drawable.background_round_red1);
                            }
                        }
                        // Unlike the single-row path, a dictionary entry here needs a non-empty id
                        // rather than a non-empty key before it is compared.
                        for (int j = 0; j < otherChargesList.size(); j++) {
                            if (StringUtil.isNotEmpty(tuizuList.get(i).getTypeId())) {
                                if (otherChargesList.get(j) != null && StringUtil.isNotEmpty(otherChargesList.get(j).getId())) {
                                    if (tuizuList.get(i).getTypeId().equals(otherChargesList.get(j).getId())) {
                                        Log.e("adafdsf", otherChargesList.get(j).getId());
                                        tv_tem_feiyongtype.setText(otherChargesList.get(j).getKey());
                                    }
                                }
                            }
                        }
                        if (StringUtil.isNotEmpty(tuizuList.get(i).getMoney())) {
                            tv_tem_price.setText(" :" + tuizuList.get(i).getMoney() + "元");
                        }
                        if (StringUtil.isNotEmpty(tuizuList.get(i).getDesc())) {
                            tv_tem_desc.setText("描述 :" + tuizuList.get(i).getDesc());
                        }
                        ll_aft_tkxRongqi.addView(view);
                        //点击退租Item进行编辑
                        tuizuOnClick(ll_temp, ll_aft_tkxRongqi, tuizuList);

                        //点击退租item删除
                        removeView(but_tuizu_delete, ll_aft_tkxRongqi, tuizuList);
                    }

                }

                // The total is recomputed once after all views are drawn; when the combined list
                // is empty the total label keeps its current text.
                jisuanPrice(tuizuList);
            }
        }


    }

    /**
     * Makes a row open the editor. The row's index is found at click time by comparing the clicked
     * view with each child's ll_itt_item, so it stays correct after earlier rows are deleted or
     * replaced. The index goes into position and the row itself is sent as tuizu_update under
     * request code 1; onActivityResult applies the edited row.
     */
    private void tuizuOnClick(final LinearLayout ll_tem, final LinearLayout ll_tkxRongqi, final List<FyTuizuSZInfo> tuizuList) {
        ll_tem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < ll_tkxRongqi.getChildCount(); i++) {
                    View view2 = ll_tkxRongqi.getChildAt(i);
                    if ((v == view2.findViewById(R.id.ll_itt_item))) {
                        position = i;

                        Intent intent = new Intent(mContext, AddIncomeAndExpenditureHORActivity.class);
                        intent.putExtra("tuizu_update", (Serializable) tuizuList.get(i));
                        TextView tv_itt_feiyongtype = (TextView) ll_tem.findViewById(R.id.tv_itt_feiyongtype);

                        startActivityForResult(intent, 1);
                    }


                }
            }
        });
    }

    /**
     * Deletes a row from its delete button. The index is found at click time by matching the
     * button against each child's but_tuizu_delete, and that index is removed from both the
     * container and the list. Example: with three rows, tapping the second row's button removes
     * child 1 and entry 1, and the third row moves to index 1.
     */
    private void removeView(Button but_tuizu_delete, final LinearLayout ll_tkxRongqi, final List<?> tuizuList) {
        but_tuizu_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < ll_tkxRongqi.getChildCount(); i++) {
                    View view2 = ll_tkxRongqi.getChildAt(i);
                    if ((v == view2.findViewById(R.id.but_tuizu_delete))) {
                        ll_tkxRongqi.removeViewAt(i);
                        tuizuList.remove(i);
                    }
                }

                num = BigDecimal.valueOf(0.0);
                tv_aft_summoney.setText("");
                // Recomputes from the field rather than the parameter; at every call here both are
                // the same list.
                jisuanPrice(HousingOutRentActivity.this.tuizuList);
            }
        });
    }

    /**
     * Fills the contract summary labels; each is set only when its value is non-empty, so missing
     * values keep the layout's text. The address comes from the intent, not from the contract
     * response.
     */
    private void setData(PactInfo pactinfo) {
        if (pactinfo != null) {
            if (StringUtil.isNotEmpty(pactinfo.getJiage())) {
                ((TextView) findViewById(R.id.tv_aft_zujin)).setText("租金" + pactinfo.getJiage() + "元/月");
            }
            if (StringUtil.isNotEmpty(pactinfo.getYaJin())) {
                ((TextView) findViewById(R.id.tv_aft_yajin)).setText("押金" + pactinfo.getYaJin() + "元");
            }
            if (StringUtil.isNotEmpty(pactinfo.getStartTime())) {
                ((TextView) findViewById(R.id.tv_aft_starttime)).setText(pactinfo.getStartTime());
            }
            if (StringUtil.isNotEmpty(pactinfo.getEndTime())) {
                ((TextView) findViewById(R.id.tv_aft_endtime)).setText(pactinfo.getEndTime());
            }
            if (StringUtil.isNotEmpty(address)) {
                ((TextView) findViewById(R.id.tv_aft_dizhi)).setText(address);
            }
        }
    }

    /**
     * Handles three request codes: 212 for the handover sheet, 1 for an edited row and 2 for
     * chosen photos.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 212:
                if (data != null) {
                    try {
                        // The sheet returns the whole bean, which replaces mWy_bean so the next
                        // launch passes it back.
                        mWy_bean = (MyWuYeBean) data.getSerializableExtra("Wy_bean");

                        // Only the item and meter lists go into houseDelivery; the sheet's photos
                        // are kept apart as deliveryPicList and sent as their own field.
                        wy_bean = new MyWuTJBen();
                        wy_bean.setArticlesDetaile(mWy_bean.getmList_ConfigurationBean());
                        wy_bean.setMeterDetaile(mWy_bean.getMeterHousingList());
                        deliveryPicList = mWy_bean.getDeliveryPicList();

                        // The status label reads as added when any one of the three lists is
                        // non-empty, and as not added otherwise.
                        if ((mWy_bean.getmList_ConfigurationBean() != null && mWy_bean.getmList_ConfigurationBean().size() > 0)
                                || (mWy_bean.getMeterHousingList() != null && mWy_bean.getMeterHousingList().size() > 0) || (mWy_bean.getDeliveryPicList() != null && mWy_bean.getDeliveryPicList().size() > 0)) {
                            ((TextView) findViewById(R.id.tv_ift_tianjia)).setText("已添加");
                        } else {
                            ((TextView) findViewById(R.id.tv_ift_tianjia)).setText("未添加");
                        }
                    } catch (Exception e) {
                    }
                }

                break;
            // A fresh view is inflated for the edited row instead of updating the old one.
            case 1:
                //退租Item中的编辑逻辑
                View view = View.inflate(mContext, R.layout.item_housingoutrent_refunds, null);

                final LinearLayout ll_temp = (LinearLayout) view.findViewById(R.id.ll_itt_item);
                TextView tv_tem_type = (TextView) view.findViewById(R.id.tv_itt_type);
                TextView tv_tem_feiyongtype = (TextView) view.findViewById(R.id.tv_itt_feiyongtype);
                TextView tv_tem_price = (TextView) view.findViewById(R.id.tv_itt_price);
                TextView tv_tem_desc = (TextView) view.findViewById(R.id.tv_itt_desc);
                Button but_tuizu_delete = (Button) view.findViewById(R.id.but_tuizu_delete);


                // The row is replaced only when the editor returns result code 1 with data;
                // otherwise the inflated view is dropped and nothing changes.
                if (requestCode == 1 && resultCode == 1 && data != null) {
                    FyTuizuSZInfo tuizuBean = (FyTuizuSZInfo) data.getSerializableExtra("update");

                    // If type id, type or money is missing the labels stay blank, but the row is
                    // still swapped in below.
                    if (tuizuBean.getTypeId() != null && tuizuBean.getType() != null && tuizuBean.getMoney() != null) {
                        if (tuizuBean.getType().equals("1")) {
                            tv_tem_type.setText("收入");
                            tv_tem_type.setBackgroundResource(R.drawable.background_blue);
                        } else if (tuizuBean.getType().equals("2")) {
                            tv_tem_type.setText("支出");
                            tv_tem_type.setBackgroundResource(R.drawable.background_round_red1);
                        }
                        for (int i = 0; i < otherChargesList.size(); i++) {
                            if (otherChargesList.get(i) != null && StringUtil.isNotEmpty(otherChargesList.get(i).getKey())) {
                                if (tuizuBean.getTypeId().equals(otherChargesList.get(i).getId())) {
                                    tv_tem_feiyongtype.setText(otherChargesList.get(i).getKey());
                                }
                            }
                        }
                        tv_tem_price.setText(" :" + tuizuBean.getMoney() + "元");
                        tv_tem_desc.setText("描述 :" + tuizuBean.getDesc());
                    }

                    // position is the index tuizuOnClick recorded; the old view and entry there
                    // are removed and the new ones inserted at the same index, keeping alignment
                    // and order. Example: editing row 2 of 4 leaves rows 0, 1 and 3 where they
                    // were.
                    ll_aft_tkxRongqi.removeViewAt(position);
                    tuizuList.remove(position);

                    ll_aft_tkxRongqi.addView(view, position);
                    tuizuList.add(position, tuizuBean);

                    jisuanPrice(tuizuList);
                    // The new view needs its own listeners because the earlier ones were attached
                    // to the removed view.
                    tuizuOnClick(ll_temp, ll_aft_tkxRongqi, tuizuList);
                    removeView(but_tuizu_delete, ll_aft_tkxRongqi, tuizuList);
                }
                break;

            case 2:// 添加凭证
                // Missing data or extras ends handling; a missing or empty photo list returns as
                // well, with the same effect.
                if (data == null || data.getExtras() == null) break;
                List photos = (List) data.getExtras().getSerializable("photos");
                if (photos == null || photos.isEmpty())
                    return;
                // The strip takes the chosen photos, and submit later waits on its upload state.
                hsv_afy_showphoto.forAddPhotoCut(photos);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread because addView inflates and adds views; a non-null bean appends
     * exactly one row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFyAddShouzhiEvent(FyAddShouzhiEvent event) {
        bean = event.getBean();
        addView(bean);
    }

    /**
     * Unregisters the subscriber registered in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 自动计算退租或违约后应退金额
     */
    private void getTuiZuData(String tuiZuType) {
        String urlString = NetUrl.FY_AUTO_COUNT;
        JSONObject json = new JSONObject();
        try {
            // The id is omitted when empty; tuiOrWeiDate is today's date from initView, not the
            // picked date.
            if (StringUtil.isNotEmpty(chengZuId)) json.put("chengzuId", chengZuId);
            json.put("tuiZuType", tuiZuType);
            json.put("tuiOrWeiDate", date);
            Log.e("TAG------", "获取自动计算退租或违约后应退金额详情URL：" + urlString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success the parsed rows replace list and trigger addView(null), which appends to
        // tuizuList, so callers clear the list first. Parse errors and failures are swallowed and
        // leave the rows untouched.
        AbHttpManager.getInstance().post(mContext, urlString, json, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    // fastjson parses using the generic type captured by the TypeToken subclass.
                    ResultArray<FyTuiZuBackInfo> bean = JSON.parseObject(content.toString(), new TypeToken<ResultArray<FyTuiZuBackInfo>>() {
                    }.getType());
                    if (bean.getResult() != null && bean.getResult().getList() != null) {
                        list = bean.getResult().getList();
                        addView(null);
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
     * @function: 提交退租
     */
    private void getTuiZu(String tuiTime, String desc, String tuiType, List<FyTuizuSZInfo> shouZhiList) {
        // Sends the picked date, remark, type, row list and photos, plus the handover data when
        // present, in one JSON body.
        String urlString = NetUrl.FY_ZK_TUIZU;
        JSONObject json = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(chengZuId)) json.put("id", chengZuId);
            json.put("tuiOrWeiDate", tuiTime);
            json.put("tuiOrWeiRemark", desc);
            json.put("tuizuType", tuiType);
            // Sends the field tuizuList; the shouZhiList parameter refers to the same list at its
            // only call.
            json.put("shouZhiList", tuizuList);
            json.put("picList", tuiZuPicList);
            //物业交割单
            if (wy_bean != null)
                json.put("houseDelivery", wy_bean);
            // deliveryPicList is set only after the handover sheet returns, so without that the
            // field is absent.
            if (deliveryPicList != null)
                json.put("deliveryPicList", deliveryPicList);
            Intent extra = getIntent();
            // shoudingStatus is added as "1" only when both intent extras are present and both
            // equal "1"; otherwise it is left out.
            if (extra.getExtras().getString("houseStatus") != null && extra.getExtras().getString("shoudingStatus") != null) {
                String houseStatus = extra.getExtras().getString("houseStatus");
                String shoudingStatus = extra.getExtras().getString("shoudingStatus");
                if (houseStatus.equals("1") && shoudingStatus.equals("1")) {
                    json.put("shoudingStatus", "1");
                }
            }

            Log.e("TAG------", "提交租客退租URL：" + urlString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, urlString, json, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    String resultCode = Utils.jsonResult(mContext, content);
                    // Only a 200 result refreshes other screens and closes this one; any other
                    // code leaves the form open.
                    if ("200".equals(resultCode)) {
                        // Refreshes the first open screen found in this order: house details,
                        // contract details, then the reservation list; only one branch runs.
                        if (HousingDetailsActivity.instance != null) {
                            HousingDetailsActivity.instance.getHouseInFo();
                        } else if (TenantContractDetailsActivity.instance != null) {
                            TenantContractDetailsActivity.instance.forBack();
                            if (NoCompletedElectronicContractActivity.instance != null) {
                                NoCompletedElectronicContractActivity.instance.getListData(NoCompletedElectronicContractActivity.instance.getViewPagerIndex());
                            }else{
                                // Result code 100 is set only in the contract-details branch, when
                                // the electronic contract list screen has no instance.
                                setResult(100,new Intent().putExtra("Intent","刷新"));
                            }
                        } else if (MyReserveActivity.instance != null) {
                            ReserveDetailsActivity.instance.forBack();
                            MyReserveActivity.instance.autoRefresh();
                        }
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

    /**
     * 获取退租信息
     */
    private void getTuiZuInfoData() {
        // Asks for the contract with the flag fields set to 1; the result only fills the summary
        // labels through setData.
        String urlString = NetUrl.GET_CONTRACT_INFO;
        JSONObject json = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(chengZuId))
                json.put("id", chengZuId);
            json.put("isGetFuzeren", 1);
            json.put("isGetHeZuRen", 1);
            json.put("isGetChengZuRen", 1);
            json.put("isGetHouse", 1);
            Log.e("TAG------", "获取退租信息URL：" + urlString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, urlString, json, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "获取退租信息返回：" + content);
                try {
                    ResultObj<PactInfo> bean = JSON.parseObject(content.toString(), new TypeToken<ResultObj<PactInfo>>() {
                    }.getType());
                    // A response without a result leaves the summary labels as they are.
                    if (bean.getResult() != null) {
                        PactInfo example = bean.getResult();
                        setData(example);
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
     * @function: 获取字典接口
     */
    public void getZiDian() {
        // Posts a fixed mark to the dictionary endpoint; the returned list replaces
        // otherChargesList for rows drawn later.
        String urlString = NetUrl.GET_ZI_DIAN;
        JSONObject json = new JSONObject();
        try {
            json.put("mark", "93e9ae54-12b6-47ad-9419-11514d8c1712");
            Log.e("TAG------", "获取其他费用URL：" + urlString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, urlString, json, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "获取其他费用返回：" + content);
                try {
                    ResultArray<DictionaryBean> bean = JSON.parseObject(content.toString(), new TypeToken<ResultArray<DictionaryBean>>() {
                    }.getType());
                    if (bean.getResult() != null && bean.getResult().getList() != null) {
                        // Rows already on screen are not relabeled when this list arrives.
                        otherChargesList = bean.getResult().getList();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
