/*
 * Lets the user fill in a leave request (type, start and end time, reason, photos) and submit it
 * as a new request or as an edit of an existing one. When an Apply "bean" is passed, initData
 * pre-fills the form from it. Each time both times are set, getLeaveTime posts them to the
 * leave-detail endpoint and caches the reply in leaveData, which fills the hours field and is
 * handed to ApplyLeaveCalculateDetailsActivity by the "see detail" link. The submit button
 * validates the form in a fixed order before toAskLeaveRequest posts it. The type code lives in
 * tv_ava_type's tag, and the chosen times live in startTime and endTime.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import com.photoselector.model.PhotoModel;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.Apply;
import com.jalroza.huoban.beans.LeaveData;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.enums.DateStyleUtils;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.DecimalCount;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 请假申请
 */

public class ApplyLeaveModifyActivity extends BaseActivity {

    private TextView tv_ava_type, tv_ava_startTime, tv_ava_endTime;
    /**
     * Holds the last picked time in display format, without seconds. startTime and endTime keep
     * the values actually sent.
     */
    private String time = "";
    private PhotoHorizontalScrollView hsw_ava_showPic;
    private EditText et_ava_reason;
    private String startTime = "", endTime = "", id = "", configureId = "";//配置id
    private LeaveData leaveData;
    /**
     * Parallel to leaveIndex: the name at position i is sent as code leaveIndex[i], so the two
     * arrays must keep the same order and length.
     */
    private String[] leaveTypes = {"事假", "病假", "婚假", "产假", "年假", "调休", "丧假", "陪产假"};
    private String[] leaveIndex = {"1", "2", "3", "4", "5", "6", "7", "8"};

    /**
     * Non-null only when editing. It decides both which fields are pre-filled and how a successful
     * submit reports back.
     */
    private Apply apply;
    /*布局初始化*/
    @Override
    protected void initView(Bundle savedInstanceState) {
        this.mContext = getApplicationContext();
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_applyleavemodify, null));
        tv_ava_type = findViewById(R.id.tv_ava_type);
        tv_ava_startTime = findViewById(R.id.tv_ava_startTime);
        tv_ava_endTime = findViewById(R.id.tv_ava_endTime);
        hsw_ava_showPic = findViewById(R.id.hsw_ava_showPic);
        et_ava_reason = findViewById(R.id.et_ava_reason);
        et_ava_reason.clearFocus();
        et_ava_reason.setSelected(false);
    }
    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("请假申请");
    }
    @Override
    protected void initData() {
        try {
            // Exceptions are swallowed, so missing extras leave id and configureId as "" and apply
            // null. The screen then behaves as a new request.
            configureId = getIntent().getExtras().getString("configureId");
            id = getIntent().getExtras().getString("id");
            apply = (Apply) getIntent().getExtras().getSerializable("bean");
        } catch (Exception e) {

        }
        TextView textView = findViewById(R.id.tv_ava_seeDetail);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (apply != null){
            String name = "";
            // Maps codes "1" to "8" onto leaveTypes. Any other code leaves the visible name empty,
            // but the raw code is still stored in the tag below, so submit's null-tag check
            // passes.
            switch (apply.getLeaveType()){
                case "1":
                    name = leaveTypes[0];
                    break;
                case "2":
                    name = leaveTypes[1];
                    break;
                case "3":
                    name = leaveTypes[2];
                    break;
                case "4":
                    name = leaveTypes[3];
                    break;
                case "5":
                    name = leaveTypes[4];
                    break;
                case "6":
                    name = leaveTypes[5];
                    break;
                case "7":
                    name = leaveTypes[6];
                    break;
                case "8":
                    name = leaveTypes[7];
                    break;
                    default:
                        break;
            }
            tv_ava_type.setTag(apply.getLeaveType());
            tv_ava_type.setText(name);
            if (StringUtil.isNotEmpty(apply.getStartDate())){
                tv_ava_startTime.setText(apply.getStartDate());
                startTime = apply.getStartDate();
            }
            if (StringUtil.isNotEmpty(apply.getEndDate())){
                tv_ava_endTime.setText(apply.getEndDate());
                endTime = apply.getEndDate();
            }
            // Fetches hours only when both dates are present, so an edited request shows its total
            // straight away.
            if (StringUtil.isNotEmpty(startTime)&&StringUtil.isNotEmpty(endTime)){
                getLeaveTime();
            }
            if (StringUtil.isNotEmpty(apply.getReason())){
                et_ava_reason.setText(apply.getReason());
            }
            if (apply.getPicList()!=null){
                hsw_ava_showPic.setPhotoView(apply.getPicList());
            }
        }
    }
    /*给控件设置监听事件*/
    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        findViewById(R.id.ll_ava_type).setOnClickListener(this);
        tv_ava_startTime.setOnClickListener(this);
        tv_ava_endTime.setOnClickListener(this);
        findViewById(R.id.bt_ava_submit).setOnClickListener(this);
        findViewById(R.id.tv_ava_seeDetail).setOnClickListener(this);
        findViewById(R.id.iv_ava_yuyin).setOnClickListener(this);
        hsw_ava_showPic.setAddPhotoListener(addPhotoListener);

    }
    /*按键监听*/
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }
    /*单击事件监听*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                finish();
                break;
            case R.id.ll_ava_type:
                showStateDialog(leaveTypes, leaveIndex, tv_ava_type);
                break;
            case R.id.tv_ava_startTime:
                Utils.closeInPut(ApplyLeaveModifyActivity.this);
                chooseTime(tv_ava_startTime);
                break;
            case R.id.tv_ava_endTime:
                Utils.closeInPut(ApplyLeaveModifyActivity.this);
                chooseTime(tv_ava_endTime);
                break;
            case R.id.tv_ava_seeDetail:
                // The detail screen gets the cached leaveData as "bean". If getLeaveTime has not
                // succeeded yet, it gets null and loads the data itself.
                if (!StringUtil.isNotEmpty(startTime)){
                    Utils.showToast(mContext, "请选择开始时间!");
                } else if (!StringUtil.isNotEmpty(endTime)){
                    Utils.showToast(mContext, "请选择结束时间!");
                } else {
                    Bundle mBundle = new Bundle();//创建 Bundle对象
                    mBundle.putString("startTime", startTime);
                    mBundle.putString("endTime", endTime);
                    mBundle.putSerializable("bean",leaveData);
                    startActivity(new Intent(mContext, ApplyLeaveCalculateDetailsActivity.class).putExtras(mBundle));
                }
            break;
            case R.id.bt_ava_submit:
                // Checks run in this order, and only the first failing one shows a toast. A
                // request is sent only when all pass.
                if (tv_ava_type.getTag() == null) {
                    Utils.showToast(mContext, "请选择请假类型!");
                } else if (!StringUtil.isNotEmpty(startTime)) {
                    Utils.showToast(mContext, "请选择开始时间!");
                } else if (!StringUtil.isNotEmpty(endTime)) {
                    Utils.showToast(mContext, "请选择结束时间!");
                } else if (DateUtils.timeCompare(startTime,endTime)){
                    Utils.showToast(ApplyLeaveModifyActivity.this, "请检查所选时间!");
                } else if (!StringUtil.isNotEmpty(et_ava_reason.getText().toString().trim())) {
                    Utils.showToast(mContext, "请完善请假事由!");
                } else {
                    toAskLeaveRequest();
                }
                break;
            case R.id.iv_ava_yuyin:
                new XunFeiSoundDialog(ApplyLeaveModifyActivity.this, et_ava_reason);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void chooseTime(final TextView textView) { //选择时间弹窗
        // The picker shows year to minute. Seconds are turned off by the last false in setType.
        Utils.closeInPut(ApplyLeaveModifyActivity.this);
        TimePickerView pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String date2 = DateUtils.getString(date, DateStyleUtils.YYYY_MM_DD_HH_MM);
                // Any picked date whose formatted text contains "1900" is ignored, so neither the
                // label nor the stored time changes.
                if (!date2.contains("1900")) {
                    time = date2;
                    textView.setText(time);
                    switch (textView.getId()) {
                        case R.id.tv_ava_startTime:
                            // The displayed minute-level text is converted with the seconds style
                            // before it is stored, so what is sent uses a different format from
                            // what is shown.
                            startTime = DateUtils.getString(time, DateStyleUtils.YYYY_MM_DD_HH_MM_SS);
                            if (StringUtil.isNotEmpty(startTime)&&StringUtil.isNotEmpty(endTime)){
                                // This only warns. getLeaveTime still runs with the out-of-order
                                // times, and submit blocks them later.
                                if (DateUtils.timeCompare(startTime,endTime)){
                                    Utils.showToast(ApplyLeaveModifyActivity.this, "请检查所选时间!");
                                }
                                getLeaveTime();
                            }
                            break;
                        case R.id.tv_ava_endTime:
                            endTime = DateUtils.getString(time, DateStyleUtils.YYYY_MM_DD_HH_MM_SS);
                            if (StringUtil.isNotEmpty(startTime)&&StringUtil.isNotEmpty(endTime)){
                                if (DateUtils.timeCompare(startTime,endTime)){
                                    Utils.showToast(ApplyLeaveModifyActivity.this, "请检查所选时间!");
                                }
                                getLeaveTime();
                            }
                            break;
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setTitleSize(20).setTitleText("选择时间")
                .isCenterLabel(false)
                .setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style))
                .build();
        pickerView.setDate(Calendar.getInstance());
        pickerView.show();
    }

    /**
     * Each item writes its name to the TextView's text and the code at the same index of sp_two to
     * its tag. sp_two must be at least as long as sp_one.
     */
    public void showStateDialog(String[] sp_one, String[] sp_two, final TextView textView) {//显示下拉弹窗
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (int i = 0; i < sp_one.length; i++) {
            final String type = sp_one[i];
            final String num = sp_two[i];
            dialog.addSheetItem(type, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(type);
                    textView.setTag(num);
                }
            });
        }
        dialog.show();

    }

    /**
     * 提交请假申请
     */
    private void toAskLeaveRequest() {
        String url = NetUrl.ASK_LEAVE_REQUEST;
        JSONObject params = new JSONObject();
        try {
            // A non-empty id means an edit: the request goes to the modify endpoint and carries
            // the id. Otherwise a new request carries configureId instead.
            if (StringUtil.isNotEmpty(id)){
                url = NetUrl.ASK_LEAVE_REQUEST_MODIFY;
                params.put("id", id);
            }else{
                params.put("configureId", configureId);
            }
            params.put("startDate", startTime);
            params.put("endDate", endTime);
            params.put("reason", et_ava_reason.getText().toString());
            params.put("leaveType", tv_ava_type.getTag());
            // Photos are collected from the scroll view with the arguments "140" and "1" and sent
            // as picList.
            params.put("picList", hsw_ava_showPic.getPhotos("140", "1"));
            params.put("status", "1");
            // User fields are added only when a current user exists, each behind its own
            // StringUtil.isNotEmpty check.
            if (BaseApplication.getCurrentUser() != null) {
                // User fields are sent only when a current user exists. Each is left out when it
                // is empty.
                if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName()))
                    params.put("applyUserName", BaseApplication.getCurrentUser().getNickName());
                if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId()))
                    params.put("applyUserId", BaseApplication.getCurrentUser().getId());
            }
            Log.e("TAG------", "获取预约列表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                // In edit mode the caller gets result code 100. A new request instead sends a
                // broadcast limited to this app's package, telling the apply list to refresh.
                if (apply != null){
                    setResult(100,new Intent());
                }else{
                    sendBroadcast(new Intent(getString(R.string.ApplyForFragment)).putExtra("msg", getString(R.string.RefreshTwo)).setPackage(getPackageName()));
                }
                finish();
            }
            @Override
            public void onFailure() {
            }
        });

    }

    private void getLeaveTime() {
        // Unlike the details screen's request, only the two dates are sent, with no configure id.
        String url = NetUrl.GET_LEAVE_DETAIL_LIST;
        JSONObject params = new JSONObject();
        params.put("startDate", startTime);
        params.put("endDate", endTime);
        Log.e("TAG------", "获取请假明细列表URL：" + url);

        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultObj<LeaveData> obj = JSON.parseObject(response.toString(), new TypeToken<ResultObj<LeaveData>>() {
                }.getType());
                // Stored so the "see detail" link can pass it on without a second request.
                leaveData = obj.getResult();
                int hou = StringUtil.isNotEmpty(leaveData.getTotalhour()) ? Integer.parseInt(leaveData.getTotalhour()) : 0;
                int min = StringUtil.isNotEmpty(leaveData.getTotalminute()) ? Integer.parseInt(leaveData.getTotalminute()) : 0;
                ((TextView) findViewById(R.id.tv_ava_hours)).setText(DecimalCount.round(hou + (min / 60f), 1) + "");
            }

            @Override
            public void onFailure() {
            }
        });
    }
    //添加图片监听
    private PhotoHorizontalScrollView.AddPhotoListener addPhotoListener = new PhotoHorizontalScrollView.AddPhotoListener() {
        @Override
        public void onClick(ImageView iv_photo) {
            // The photo picker opens only when the network is available, and it uses request code
            // 2, which onActivityResult matches below.
            if (isNetworkAvailable(mContext)) {
                CommonUtils.launchActivityForResult(ApplyLeaveModifyActivity.this, PhotoSelectorActivity.class, 2);
            }
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (data != null && data.getExtras() != null && requestCode == 2) {
                    List<PhotoModel> urls = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                    // An empty or missing photo list from the picker leaves the current photos
                    // unchanged.
                    if (urls == null || urls.isEmpty()) {
                        return;
                    }
                    // The returned photos are handed to the scroll view, which shows them and
                    // later supplies picList on submit.
                    hsw_ava_showPic.forAddPhotoCut(urls);
                }
                break;
            default:
                break;
        }
    }
}
