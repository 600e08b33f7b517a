/*
 * Records a manual reading for one meter. initData takes the meter-type code and the Meter from
 * the intent extras to set the title and the reading label. The time row opens a date-only picker
 * that stores the chosen day in copyTime. The save button checks that a reading and a date are
 * filled, then posts a JSON record. On a "200" result it closes and has the static
 * CopyMeterActivity instance mark itself modified and reload. The house ids are also read from
 * that static instance, so it must be set before saving.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.Meter;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 抄表详情
 */
public class CopyMeterDetailsActivity extends BaseActivity {

    private TextView tv_copyM_meter_base;
    private EditText et_copyM_meter_base;
    private LinearLayout ll_copyM_time;
    private TextView tv_copyM_time;
    private EditText et_copyM_note;
    private TextView tv_copyM_save;
    /**
     * Meter-type code from the intent, sent unchanged as meterType when saving.
     */
    private String type;
    /**
     * Starts empty, so an unknown type code leaves the title as plain "抄表".
     */
    private String meterName = "";
    private String count;
    private String note;
    /**
     * Stays unset until the picker returns a date; save checks it with StringUtil.isNotEmpty
     * before posting.
     */
    private String copyTime;
    private Meter meter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        // The layout has to be attached to the parent first; the findViewById calls below only
        // find views after that.
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_copymeterdetails, null));
        tv_copyM_meter_base = findViewById(R.id.tv_copyM_meter_base);
        et_copyM_meter_base = findViewById(R.id.et_copyM_meter_base);
        ll_copyM_time = findViewById(R.id.ll_copyM_time);
        tv_copyM_time = findViewById(R.id.tv_copyM_time);
        et_copyM_note = findViewById(R.id.et_copyM_note);
        tv_copyM_save = findViewById(R.id.tv_copyM_save);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("抄表");
    }

    @Override
    protected void initData() {
        try {
            //10水表，20热水表，30燃气表，40电表，50中水表
            type = getIntent().getExtras().getString("type");
            meter = (Meter) getIntent().getSerializableExtra("meter");
            if("10".equals(type)) {
                meterName = "水表";
            } else if("20".equals(type)) {
                meterName = "热水表";
            } else if("30".equals(type)) {
                meterName = "燃气表";
            } else if("40".equals(type)) {
                meterName = "电表";
            } else if("50".equals(type)) {
                meterName = "中水表";
            }
            tv_tfour_name.setText(meterName + "抄表");
            // countType chooses the label: "1" gives 表余数, "2" 表底数, "3" 金额; any other value keeps
            // the layout's own text.
            if(StringUtil.isNotEmpty(meter.getCountType())) {
                if("1".equals(meter.getCountType())) {
                    tv_copyM_meter_base.setText("表余数");
                } else if("2".equals(meter.getCountType())) {
                    tv_copyM_meter_base.setText("表底数");
                } else if("3".equals(meter.getCountType())) {
                    tv_copyM_meter_base.setText("金额");
                }
            }
        } catch(Exception e) {
        }
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        ll_copyM_time.setOnClickListener(this);
        tv_copyM_save.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    private void forBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_tfour_back://返回
                forBack();
                break;
            case R.id.ll_copyM_time://抄表时间选择
                // The picker writes the chosen day back into tv_copyM_time and into copyTime.
                chooseTime(tv_copyM_time.getText().toString(), tv_copyM_time);
                break;
            case R.id.tv_copyM_save://保存
                // Both inputs are trimmed, so whitespace alone counts as empty; the reading is
                // checked before the date, so only one toast shows at a time.
                count = et_copyM_meter_base.getText().toString().trim();
                note = et_copyM_note.getText().toString().trim();
                if(!StringUtil.isNotEmpty(count)) {
                    Utils.showToast(mContext, "请填写表底数!");
                } else if(!StringUtil.isNotEmpty(copyTime)) {
                    Utils.showToast(mContext, "请选择抄表时间!");
                } else {
                    saveCopyMeter();
                }
                break;
        }
    }

    /**
     * 时间选择弹窗
     */
    private void chooseTime(String time, final TextView timeView) {
        // Hides the soft keyboard so it does not cover the picker.
        Utils.closeInPut(CopyMeterDetailsActivity.this);
        // 时间选择器
        TimePickerView timePickerView = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String timeStr = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                        // Any formatted date containing "1900" is ignored, so choosing 1900-05-01
                        // leaves both the label and copyTime at their previous values.
                        if(!timeStr.contains("1900")) {
                            timeView.setText(timeStr);
                            copyTime = timeStr;
                        }
                    }
                })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleSize(20)
                .setTitleText("选择时间")
                .isCenterLabel(false)
                .setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style))
                .build();
        timePickerView.returnData();
        // The picker always opens on today's date.
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    /**
     * 保存抄表信息
     */
    private void saveCopyMeter() {
        String url = NetUrl.SAVE_NON_INTELLIGENT;
        JSONObject jsonObject = new JSONObject();
        try {
            // meterNo and the two house ids are added only when non-empty; time, remarks, reading
            // and type are always put, even when the note is empty.
            if(StringUtil.isNotEmpty(meter.getMeterNo())) {
                jsonObject.put("meterNo", meter.getMeterNo());//表编号
            }
            if(StringUtil.isNotEmpty(CopyMeterActivity.instance.getHouseId())) {
                jsonObject.put("houseId", CopyMeterActivity.instance.getHouseId());//房源id
            }
            if(StringUtil.isNotEmpty(CopyMeterActivity.instance.getParentHouseId())) {
                jsonObject.put("parentHouseId", CopyMeterActivity.instance.getParentHouseId());//父房源id
            }
            jsonObject.put("ctRecordTime", copyTime);//抄表时间
            jsonObject.put("remarks", note);//备注信息
            jsonObject.put("thisRead", count);//本期读数
            jsonObject.put("meterType", type);//10水表，20热水表，30燃气表，40电表，50中水表
            Log.e("TAG------", "非智能" + meterName + "添加抄表URL：" + url);
        } catch(JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Utils.jsonResult pulls the result code from the response; any other code
                    // leaves the screen open.
                    if("200".equals(Utils.jsonResult(mContext, response))) {
                        // Finishes this screen, then flags the list screen as changed and reloads
                        // it at its current pager index so the open tab shows the new reading.
                        finish();
                        //表示数据有修改 强制刷新页面
                        CopyMeterActivity.instance.setModify(true);
                        CopyMeterActivity.instance.getListData(CopyMeterActivity.instance.getViewPagerIndex());
                    }
                } catch(Exception ignored) {
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

}
