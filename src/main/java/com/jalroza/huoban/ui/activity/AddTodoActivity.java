/*
 * Lets the user write a to-do item, by typing or by voice, optionally pick a reminder time, and
 * post the item to the server. Clicks from the four bound views all arrive at onViewClicked, which
 * opens the time picker, opens the voice dialog, closes the screen or runs the submit check.
 * chooseTime stores the picked time in remindTime, and addTodo reads it when building the request.
 * When the server answers with status code 200, the activity sets RESULT_OK, posts a
 * RemindUpDateEventBus and closes.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.eventbus.RemindUpDateEventBus;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;

import io.rong.eventbus.EventBus;

import java.util.Calendar;
import java.util.Date;

public class AddTodoActivity extends BaseActivity {

    @BindView(R.id.etEditTodo)
    EditText mEtEditTodo;
    @BindView(R.id.tvSetRemindTime)
    TextView mTvSetRemindTime;
    /**
     * Holds the time chooseTime formats as yyyy-MM-dd HH:mm. It stays at its initial value until a
     * time is picked, and addTodo sends it as it stands either way.
     */
    private String remindTime = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = getApplicationContext();
        View layout = View.inflate(mContext, R.layout.activity_addtodo, null);
        addViewToParentLayout(layout);
        // Binding has to come after addViewToParentLayout, because the lookup searches the
        // activity window and the inflated views can only be found once they are attached there.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOnclickListenter() {

    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("添加待办");
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * These four ids reach this method through the listeners that AddTodoActivity_ViewBinding
     * sets; the onClick override above is separate from them.
     */
    @OnClick({R.id.tvSetRemindTime, R.id.iv_tfour_back, R.id.ivYuyin, R.id.tvSureAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSetRemindTime:
                chooseTime();
                break;
            case R.id.iv_tfour_back:
                finish();
                break;
            case R.id.ivYuyin:
                new XunFeiSoundDialog(this, mEtEditTodo);
                break;
            case R.id.tvSureAdd://确认添加
                // The check uses the trimmed text, so whitespace-only input counts as empty, but
                // addTodo sends the untrimmed text.
                if (!StringUtil.isNotEmpty(mEtEditTodo.getText().toString().trim())) {
                    Utils.showToast(this, "请填写提醒内容!");
                } else {
                    addTodo();
                }
                break;

        }
    }

    private void addTodo() {
        JSONObject reqeustJson = new JSONObject();
        reqeustJson.put("content", mEtEditTodo.getText().toString());
        // Every new item is sent with these two fixed flag strings, whatever the user did on the
        // screen.
        reqeustJson.put("isDelete", "1");
        reqeustJson.put("isFinish", "0");
        reqeustJson.put("ctId", BaseApplication.getCurrentUser().getId());
        reqeustJson.put("remindTime", remindTime);
        AbHttpManager.getInstance().post(mContext, NetUrl.ADD_TO_DO, reqeustJson, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                JSONObject response = JSON.parseObject(content);
                // Only status.code is read; any code other than 200 leaves the screen open and
                // shows no message.
                String result = response.getJSONObject("status").getString("code");
                if (result.equals("200")) {
                    Toast.makeText(mContext, "添加待办成功", Toast.LENGTH_SHORT).show();
                    // The result is set before finish so that the calling screen sees RESULT_OK.
                    setResult(RESULT_OK, new Intent());
                    // Posted on the io.rong EventBus, so only subscribers registered with that bus
                    // receive it.
                    EventBus.getDefault().post(new RemindUpDateEventBus());
                    finish();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void chooseTime() {
        // Hides the keyboard so that it does not cover the picker.
        Utils.closeInPut(this, mEtEditTodo);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = DateUtils.toFormatTime(date, "yyyy-MM-dd HH:mm");
                // A formatted time containing "1900" is ignored and changes neither the label nor
                // remindTime. Any other time is shown with dots in place of dashes, while
                // remindTime keeps the dashed form.
                if (time.contains("1900")) {
                } else {
                    mTvSetRemindTime.setText(time.replace("-", "."));
                    remindTime = time;
                }
            }

        })
                .setType(new boolean[]{true, true, true, true, true, false})//显示年月日时分，不显示秒
                .setTitleSize(20)//标题文字大小
                .setTitleText("提醒时间")//标题文字
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setSubmitColor(getResources().getColor(R.color.green_style))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.green_style))//取消按钮文字颜色
                .build();
        pvTime.returnData();
        // The picker opens preselected at the current moment.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Every key routed here closes the screen, whatever keyCode is.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }
}
