/*
 * Loads one record for the house id passed in the intent and shows its name, phone, ID card,
 * address and remark. It then fetches the photo list attached to that record's id. The user can
 * switch between a default container and a change container, pick a type tag and a date, and
 * submit. The submission posts the record id, tag, amount, date, remark and a status flag built
 * from intent extras. The network calls must run in order: the details request first, because the
 * photo request needs the id it returns, and the submit call later reads that same id. When the
 * submit response arrives and a network is available, the screen sets result code 100 and closes.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.FyTuiDingInfo;
import com.jalroza.huoban.beans.HouseBean;
import com.jalroza.huoban.beans.PhotoUrlData;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HousingUnsubscribeActivity extends BaseActivity {
    private TextView tv_aftd_name;
    private TextView tv_aftd_phonenumber;
    private TextView tv_aftd_idcard;
    private TextView tv_aftd_dizhi;
    private TextView tv_aftd_beizhu;
    private TextView tv_aftd_tuikuanmoney;               //退款金额
    private TextView tv_aftd_selecttime;
    private TextView tv_aftd_shizhi;
    private TextView tv_aftd_yuzhi;
    private TextView tv_aftd_biangeng;
    private TextView tv_aftd_save;
    private TextView tv_aftd_fujian;

    private RelativeLayout rl_aftd_biangeng;    //变更显示的页面
    private RelativeLayout rela_aftd_biangeng;
    private LinearLayout ll_aftd_moren;         //正常显示的页面
    private LinearLayout ll_aftd_morenx;
    private LinearLayout ll_aftd_biangeng;      //变更显示的页面
    private TextView tv_aftd_fanhui;
    private ImageView iv_aftd_back;

    //输入退款金额
    private EditText et_aftd_tuikuanjine;
    private String beizhu;
    private String tuikuan_money;
    /**
     * Whole-number amount parsed in getData; it keeps its last value (0 at start) when the change
     * container is hidden at submit time.
     */
    private int money;
    private String selecttime;          //租客预计退款日期

    /**
     * Set from the "td_fyid" extra in initData; it becomes null when that extra is absent, and
     * then no details are loaded.
     */
    private String fyId = "";
    /**
     * Filled from the details response, then sent as "id" on submit and as "tblId" for photos;
     * while it is empty neither key is sent.
     */
    private String fy_tuiding_id = "";  //退订房源合同表ID
    /**
     * Sent as "money" when the default container is visible; nothing in this class changes it from
     * 0.
     */
    private int fy_tuiding_money = 0;   //获取房源退定金额
    /**
     * Sent as "indentType"; it is "1" at start and after tapping tv_aftd_yuzhi, and "2" after
     * tapping tv_aftd_shizhi.
     */
    private String shouzhiTag="1";
    /**
     * Photo entries handed to the photo viewer; the list stays empty until FyTuiPic gets a
     * non-empty result.
     */
    private ArrayList<PictureUrlBean> photoUrlList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_housingunsubscribe, null));

        tv_aftd_name = (TextView) findViewById(R.id.tv_aftd_name);
        tv_aftd_phonenumber = (TextView) findViewById(R.id.tv_aftd_phonenumber);
        tv_aftd_idcard = (TextView) findViewById(R.id.tv_aftd_idcard);
        tv_aftd_dizhi = (TextView) findViewById(R.id.tv_aftd_dizhi);
        tv_aftd_beizhu = (TextView) findViewById(R.id.tv_aftd_beizhu);
        tv_aftd_fujian = (TextView) findViewById(R.id.tv_aftd_fujian);
        tv_aftd_tuikuanmoney = (TextView) findViewById(R.id.tv_aftd_tuikuanmoney);
        tv_aftd_biangeng = (TextView) findViewById(R.id.tv_aftd_biangeng);
        tv_aftd_save = (TextView) findViewById(R.id.tv_aftd_save);
        ll_aftd_moren = (LinearLayout) findViewById(R.id.ll_aftd_moren);
        ll_aftd_morenx = (LinearLayout) findViewById(R.id.ll_aftd_morenx);
        ll_aftd_biangeng = (LinearLayout) findViewById(R.id.ll_aftd_biangeng);
        rl_aftd_biangeng = (RelativeLayout) findViewById(R.id.rl_aftd_biangeng);
        rela_aftd_biangeng = (RelativeLayout) findViewById(R.id.rela_aftd_biangeng);
        tv_aftd_fanhui = (TextView) findViewById(R.id.tv_aftd_fanhui);
        iv_aftd_back = (ImageView) findViewById(R.id.iv_aftd_back);
        tv_aftd_yuzhi = (TextView) findViewById(R.id.tv_aftd_yuzhi);
        tv_aftd_shizhi = (TextView) findViewById(R.id.tv_aftd_shizhi);
        et_aftd_tuikuanjine = (EditText) findViewById(R.id.et_aftd_tuikuanjine);
        tv_aftd_selecttime = (TextView) findViewById(R.id.tv_aftd_selecttime);
        // Prefills the date field with today in yyyy-MM-dd form, so a submit without picking a
        // date sends the current day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String str = formatter.format(date);
        tv_aftd_selecttime.setText(str);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("退定");
    }

    @Override
    protected void initData() {  //获取到这个房源ID
        try {
            Intent intent = getIntent();
            fyId = intent.getStringExtra("td_fyid");
            // Details are requested only when the extra is present; any exception while reading
            // the intent closes the screen.
            if (fyId != null) getTuiDingInfoData();
        } catch (Exception e) {
            finish();
        }

    }

    private void setData(FyTuiDingInfo info) {
        if (info == null) return;
        if (info == null) return;
        // Name and phone are shown only as a pair; if either is null, both fields keep their
        // layout text.
        if (info.getZukeName() != null && info.getZukePhone() != null) {
            tv_aftd_name.setText(info.getZukeName());
            tv_aftd_phonenumber.setText(info.getZukePhone());
        }
        // A null or empty ID number shows a placeholder text instead.
        if (info.getZukeSfz() == null || info.getZukeSfz().equals("")) {
            tv_aftd_idcard.setText("身份证号暂无");
        } else tv_aftd_idcard.setText(info.getZukeSfz());
        com.jalroza.huoban.beans.HouseBean houseBean = info.getHouse();
        if (houseBean != null) {
            // The address joins area name, building number, unit and room with fixed labels
            // between them; a null part prints as "null".
            tv_aftd_dizhi.setText(houseBean.getQuyuCName() + houseBean.getLouNo() + "栋" + houseBean.getMen() + "单元" + houseBean.getFangNo());
        }
        // This display field is reset to "0" rather than filled from the record.
        tv_aftd_tuikuanmoney.setText("0");
        tv_aftd_beizhu.setText(info.getRemark());
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        tv_aftd_biangeng.setOnClickListener(this);
        tv_aftd_fanhui.setOnClickListener(this);
        iv_aftd_back.setOnClickListener(this);
        tv_aftd_yuzhi.setOnClickListener(this);
        tv_aftd_shizhi.setOnClickListener(this);
        tv_aftd_selecttime.setOnClickListener(this);
        tv_aftd_save.setOnClickListener(this);
        tv_aftd_fujian.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Any key event passed here by the base class closes the screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                finish();
                break;
            // Shows the change container and hides the default ones; the next two cases reverse
            // this. getData and FyTuiData read these visibilities to decide what to send.
            case R.id.tv_aftd_biangeng:
                ll_aftd_morenx.setVisibility(View.GONE);
                rela_aftd_biangeng.setVisibility(View.GONE);
                ll_aftd_biangeng.setVisibility(View.VISIBLE);
                rl_aftd_biangeng.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_aftd_fanhui:
                ll_aftd_morenx.setVisibility(View.VISIBLE);
                rela_aftd_biangeng.setVisibility(View.VISIBLE);
                ll_aftd_biangeng.setVisibility(View.GONE);
                rl_aftd_biangeng.setVisibility(View.GONE);
                break;
            case R.id.iv_aftd_back:
                ll_aftd_morenx.setVisibility(View.VISIBLE);
                rela_aftd_biangeng.setVisibility(View.VISIBLE);
                ll_aftd_biangeng.setVisibility(View.GONE);
                rl_aftd_biangeng.setVisibility(View.GONE);
                break;
            // The two tag buttons swap text colours and backgrounds so only the selected one looks
            // active, and each sets the tag sent on submit.
            case R.id.tv_aftd_yuzhi:
                tv_aftd_yuzhi.setTextColor(getResources().getColor(R.color.white));
                tv_aftd_yuzhi.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftdown_green));
                tv_aftd_shizhi.setTextColor(getResources().getColor(R.color.green_up));
                tv_aftd_shizhi.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));
                shouzhiTag="1";
                break;
            case R.id.tv_aftd_shizhi:
                tv_aftd_yuzhi.setTextColor(getResources().getColor(R.color.green_up));
                tv_aftd_yuzhi.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftup_green));
                tv_aftd_shizhi.setTextColor(getResources().getColor(R.color.white));
                tv_aftd_shizhi.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightdown_green));
                shouzhiTag="2";
                break;
            case R.id.tv_aftd_selecttime:
                chooseTime(null,tv_aftd_selecttime);
                break;
            case R.id.tv_aftd_save:
                getData();
                break;
            case R.id.tv_aftd_fujian:
                // The viewer opens at the first photo; with no photos loaded, only a toast is
                // shown.
                if (photoUrlList != null && photoUrlList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("photoUrlList", photoUrlList);
                    bundle.putInt("photoIndext", 0);
                    mContext.startActivity(new Intent(mContext, HousingPhotoShowActivity.class).putExtras(bundle));
                } else {
                    Utils.showToast(mContext, "暂无附件");
                }
                break;
        }
    }

    /**
     * Validation and parsing run only while the change container is visible. An empty amount or
     * the placeholder date text stops with a toast; otherwise the amount is parsed, e.g. "1500"
     * becomes 1500. When the container is hidden, money keeps its previous value and FyTuiData
     * picks the amount itself.
     */
    private void getData() {
        beizhu = tv_aftd_beizhu.getText().toString();

        tuikuan_money = et_aftd_tuikuanjine.getText().toString().trim();
        selecttime = tv_aftd_selecttime.getText().toString();

        if (ll_aftd_biangeng.getVisibility() == View.VISIBLE) {
            if (tuikuan_money.equals("")) {
                Utils.showToast(this, "请输入退款金额");
                return;
            }
            if (selecttime.equals("请选择")) {
                Utils.showToast(this, "请选择预计退款日期");
                return;
            }

            if(tuikuan_money!=null){
                money = Integer.parseInt(tuikuan_money);
            }
        }

        FyTuiData(money, selecttime);
    }

    //根据房源ID从服务器端获取房源预定数据
    private void getTuiDingInfoData() {
        // Posts houseId (omitted when fyId is empty). On a non-null result it fills the views,
        // stores the record id and only then asks for photos, since that request needs the id.
        String url = NetUrl.Fy_GET_YDMSG;
        JSONObject object = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(fyId)) {
                object.put("houseId", fyId);
            }
            Log.e("TAG------", "根据ID获取房源预定详情URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, object, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "根据ID获取房源预定详情返回：" + content);
                try {
                    // fastjson parses into the generic ResultObj using the Type from Gson's
                    // TypeToken; any parse or access exception is swallowed and the screen stays
                    // unfilled.
                    ResultObj<FyTuiDingInfo> rs = JSON.parseObject(content.toString(), new TypeToken<ResultObj<FyTuiDingInfo>>() {
                    }.getType());
                    if (rs.getResult() != null) {
                        FyTuiDingInfo tuidingInfo = rs.getResult();
                        setData(tuidingInfo);
                        fy_tuiding_id = rs.getResult().getId();
                        FyTuiPic(fy_tuiding_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {

            }
        });

    }

    //房源退定数据上传
    private void FyTuiData(int money, String time) {
        // Builds the submit body; the record id is sent only when known, and "indentType" always
        // carries the current tag.
        String url = NetUrl.FY_ZK_TUIDING;
        JSONObject object = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(fy_tuiding_id)) {
                object.put("id", fy_tuiding_id);
            }
            object.put("indentType",shouzhiTag);
            // Change container: sends the amount parsed in getData, the chosen date and the
            // remark.
            if (ll_aftd_biangeng.getVisibility() == View.VISIBLE) {
                object.put("money",money);
                object.put("predictTime", time);
                object.put("remark", beizhu);
            }
            // Default container: sends fy_tuiding_money and the current date from DateUtils. This
            // check runs second, so if both containers are visible its money and predictTime
            // replace the values put above.
            if (ll_aftd_moren.getVisibility() == View.VISIBLE){
                object.put("money",fy_tuiding_money);
                try {
                    object.put("predictTime", DateUtils.getCurrentDate());
                } catch (Exception e) {

                }
                object.put("remark", beizhu);
            }

            //房源状态
            Intent intent = getIntent();
            // shoudingStatus is sent as "1" only when both extras are "1", as "0" when houseStatus
            // is absent, and omitted otherwise; e.g. houseStatus "1" with shoudingStatus "0" sends
            // no flag.
            String houseStatus = intent.getExtras().getString("houseStatus");
            String shoudingStatus=intent.getExtras().getString("shoudingStatus");
            if (houseStatus != null) {
                if (houseStatus.equals("1")&&shoudingStatus.equals("1")) {
                    object.put("shoudingStatus", "1");
                }
            } else {
                object.put("shoudingStatus", "0");
            }
            Log.e("TAG------", "获取房源退定详情URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, object, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "获取房源退定详情返回：" + content);
                // The result is set and the screen closed only if a network is reported available
                // when the response arrives; the response body is not checked.
                if (isNetworkAvailable(mContext)) {
                    setResult(100,new Intent());
                    finish();
                    Utils.showToast(mContext, "退定成功");
                }
            }

            @Override
            public void onFailure() {

            }
        });

    }

    //房源图片获取
    private void FyTuiPic(String fy_tuiding_id) {
        // Requests photos for the given record id, sending "tblId" only when the id is non-empty.
        final String url = NetUrl.HOUSE_TUPIAN;
        JSONObject object = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(fy_tuiding_id)) {
                object.put("tblId", fy_tuiding_id);
            }
            Log.e("TAG------", "获取房源退定图片URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, object, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "获取房源图片返回：" + content);
                ResultObj<PhotoUrlData> photoObj = JSON.parseObject(content.toString(), new TypeToken<ResultObj<PhotoUrlData>>() {
                }.getType());

                // The list is replaced only by a non-empty result, so an empty or missing list
                // leaves any earlier photos in place.
                if (photoObj.getResult() != null && photoObj.getResult().getList() != null && photoObj.getResult().getList().size() > 0) {
                    photoUrlList.clear();
                    photoUrlList.addAll(photoObj.getResult().getList());
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Holds the last accepted pick; the submission reads the date from the text view instead.
     */
    private String needLiveTime = "";

    /**
     * Opens a year-month-day picker that starts at today and writes an accepted pick, in black,
     * into the given view.
     */
    private void chooseTime(final String time, final TextView view) {
        Utils.closeInPut(this);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String d = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                // Picks whose formatted text contains "1900" are ignored and leave the view
                // unchanged.
                if (!d.contains("1900")) {
                    view.setText(d);
                    view.setTextColor(Color.BLACK);
                    needLiveTime = d;
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleSize(20)
                .setTitleText("选择时间")
                .isCenterLabel(false)
                .setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style))
                .build();
        pvTime.returnData();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

}
