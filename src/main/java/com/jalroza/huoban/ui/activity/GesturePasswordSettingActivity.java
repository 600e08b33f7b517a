/*
 * Lets the user draw a gesture pattern, either to set a new one or to check it against a saved
 * one, depending on the "isGestureSwitch" extra. In set mode the first complete drawing is kept in
 * mPassword and the second must equal it. A match either opens GestureSettingActivity with
 * CLEAR_TOP (isPage 0) or returns result 100 with the pattern. In check mode the drawing is
 * compared with the second comma-separated field of the preference saved under the cached login
 * user name, and a match returns result 101. Drawings whose string is under four characters are
 * rejected in both modes.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.interfaces.PatternLockViewListenerInterface;
import com.jalroza.huoban.ui.widget.PatternLockView;
import com.jalroza.huoban.utils.PatternLockUtils;
import com.jalroza.huoban.utils.PreferenceUtils;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

/**
 * 程序锁 绘制手势密码
 */
public class GesturePasswordSettingActivity extends BaseActivity {

    private PatternLockView plv_agps_gesture_password;
    private TextView tv_agps_gesture_prompt;
    private TextView tv_agps_gesture_step;
    /**
     * Read in initData before the listener is registered, defaulting to false, so it is not null
     * when onLockViewComplete unboxes it.
     */
    private Boolean isGestureSwitch = null;
    /**
     * Defaults to 1 when the extra is absent. Only 0 leads to opening GestureSettingActivity.
     */
    private int isPage;
    /**
     * Empty means the next accepted drawing is treated as the first one.
     */
    private String mPassword = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        addViewToParentLayout(R.layout.activity_gesture_password_setting);
        tv_agps_gesture_step = (TextView) findViewById(R.id.tv_agps_gesture_step);
        tv_agps_gesture_prompt = (TextView) findViewById(R.id.tv_agps_gesture_prompt);
        plv_agps_gesture_password = (PatternLockView) findViewById(R.id.plv_agps_gesture_password);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("绘制手势");
    }

    @Override
    protected void initData() {
        tv_agps_gesture_prompt.setVisibility(View.GONE);
        tv_agps_gesture_step.setText("请绘制您的手势图案");
        isGestureSwitch = getIntent().getBooleanExtra("isGestureSwitch", false);
        isPage = getIntent().getIntExtra("isPage", 1);
        // 手势监听
        plv_agps_gesture_password.addPatternLockListener(mPatternLockViewListener);
        plv_agps_gesture_password.setTactileFeedbackEnabled(true);//震动效果
        plv_agps_gesture_password.resetPattern();//清除之前的手势痕迹
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_tfour_back://返回
                finish();
                break;

            default:
                break;
        }
    }

    // PatternLockView监听事件
    private PatternLockViewListenerInterface mPatternLockViewListener = new PatternLockViewListenerInterface() {
        @Override
        public void onStarted() {
            onLockViewStarted();
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> dots) {
            onLockViewProgress(dots);
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> dots) {
            onLockViewComplete(dots);
        }

        @Override
        public void onCleared() {
            onLockViewCleared();
        }
    };

    /**
     * 开启 手势
     */
    private void onLockViewStarted() {
        Log.d("gesture_lock", "手势开始");
        // The error prompt from a previous drawing is hidden as soon as a new one begins.
        tv_agps_gesture_prompt.setVisibility(View.GONE);
    }

    /**
     * 手势 进度
     */
    private void onLockViewProgress(List<PatternLockView.Dot> progressPattern) {
        Log.d("gesture_lock", "手势进度");
    }

    /**
     * 手势 最终密码
     */
    private void onLockViewComplete(List<PatternLockView.Dot> pattern) {
        Log.d("gesture_lock", "手势最终密码");
        // The drawn dots are turned into a string by PatternLockUtils, and that string is what is
        // compared and returned.
        String mPattern = PatternLockUtils.patternToString(plv_agps_gesture_password, pattern);//点连线的值
        //未选中点进行提示（长度限制）
        if (mPattern.length() < 4) {
            // A short drawing returns here without touching mPassword, so in set mode a short
            // second drawing keeps the first.
            tv_agps_gesture_prompt.setVisibility(View.VISIBLE);
            plv_agps_gesture_password.setViewMode(PatternLockView.WRONG);
            tv_agps_gesture_prompt.setTextColor(getResources().getColor(R.color.red_ff4642));
            tv_agps_gesture_prompt.setText("请至少连接四个点");
            PatternLockUtils.shock(tv_agps_gesture_prompt);
            return;
        }
        if (!isGestureSwitch) {
            if (StringUtil.isNotEmpty(mPassword)) {//当前输入的密码是否为第一次绘制
                //判断两次手势是否一致
                if (mPattern.equals(mPassword)) {
                    // isPage 0 opens GestureSettingActivity with the pattern. Any other value
                    // hands the pattern back as result 100.
                    if (isPage == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("password", mPattern);//当前的手势输入值
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setClass(this, GestureSettingActivity.class);
                        startActivity(intent);
                    } else {
                        setResult(100, new Intent().putExtra("password", mPattern));
                    }
                    finish();
                } else {
                    tv_agps_gesture_prompt.setVisibility(View.VISIBLE);
                    plv_agps_gesture_password.setViewMode(PatternLockView.WRONG);
                    tv_agps_gesture_prompt.setTextColor(getResources().getColor(R.color.red_ff4642));
                    tv_agps_gesture_prompt.setText("两次绘制的手势不一致，请从新绘制");
                    PatternLockUtils.shock(tv_agps_gesture_prompt);
                    // A mismatch clears the first drawing, so the user starts over with two new
                    // drawings.
                    mPassword = "";
                    tv_agps_gesture_step.setText("请绘制您的手势图案");
                    plv_agps_gesture_password.resetPattern();
                }
            } else {//首次绘制
                // The first drawing is stored and the pad cleared, and the step text asks for the
                // confirming drawing.
                mPassword = mPattern;//保存首次输入的密码
                plv_agps_gesture_password.resetPattern();//清除前面的输入痕迹
                tv_agps_gesture_prompt.setVisibility(View.GONE);
                tv_agps_gesture_step.setText("在次绘制手势图案进行确认");
            }
        } else {//手势锁进入
            // Without a cached user name, or without a saved preference for it, nothing happens:
            // no prompt is shown and the drawing stays on the pad.
            if (null != BaseApplication.mCache && StringUtil.isNotEmpty(BaseApplication.mCache.getString("login_userName", ""))) {
                //判断当前用户是否登录过手机
                String userName = BaseApplication.mCache.getString("login_userName", "");//获取当前登录用户名
                if (StringUtil.isNotEmpty(PreferenceUtils.getString(this, userName))) {
                    String uesrInfo = PreferenceUtils.getString(this, userName);
                    // The saved string is split on commas and field 1 is compared, so "x,y" checks
                    // against "y". With fewer than two fields the index throws, and the catch
                    // shows the same failure prompt.
                    String[] split = uesrInfo.split(",");
                    try {
                        //比对已保存的手势
                        String savedPattern = split[1];
                        if (StringUtil.isNotEmpty(savedPattern) && savedPattern.equals(mPattern)) {
                            // A match returns the whole saved string, not only the pattern, as
                            // result 101.
                            setResult(101, new Intent().putExtra("uesrInfo", uesrInfo));//传入用户信息
                            finish();
                        } else {
                            tv_agps_gesture_prompt.setVisibility(View.VISIBLE);
                            plv_agps_gesture_password.setViewMode(PatternLockView.WRONG);
                            tv_agps_gesture_prompt.setTextColor(getResources().getColor(R.color.red_ff4642));
                            tv_agps_gesture_prompt.setText("手势验证失败！");
                            PatternLockUtils.shock(tv_agps_gesture_prompt);
                            plv_agps_gesture_password.resetPattern();
                        }
                    } catch (Exception e) {
                        tv_agps_gesture_prompt.setVisibility(View.VISIBLE);
                        plv_agps_gesture_password.setViewMode(PatternLockView.WRONG);
                        tv_agps_gesture_prompt.setTextColor(getResources().getColor(R.color.red_ff4642));
                        tv_agps_gesture_prompt.setText("手势验证失败！");
                        PatternLockUtils.shock(tv_agps_gesture_prompt);
                        plv_agps_gesture_password.resetPattern();
                    }
                }
            }
        }
    }

    /**
     * 手势 取消
     */
    private void onLockViewCleared() {
        // Clearing the pad is only logged.
        Log.d("gesture_lock", "手势取消");
    }

}
