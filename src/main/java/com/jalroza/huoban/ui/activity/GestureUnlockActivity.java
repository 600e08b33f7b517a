/*
 * Lets the logged-in user unlock by drawing a pattern, or reset it through a server request. Each
 * pattern event goes through the listener field to the private onLockView* handlers. On completion
 * the drawn pattern becomes a string, which is checked for length and then compared with a value
 * stored in preferences under the cached login user name. A match finishes the activity. The
 * forget-password link opens a dialog whose password goes to forgetPasswordRequest; on success
 * that request deletes the stored gesture and opens GesturePasswordSettingActivity in place of
 * this screen.
 */
package com.jalroza.huoban.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.PatternLockViewListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.PatternLockView;
import com.jalroza.huoban.utils.PatternLockUtils;
import com.jalroza.huoban.utils.PreferenceUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

/**
 * 用户拖动手势页面
 */

public class GestureUnlockActivity extends BaseActivity {

    /**
     * 手势显示内容
     */
    private TextView tv_agu_gesture_step;
    /**
     * 手势提示语  按照格式来，错误、正确、初始加载
     */
    private TextView tv_agu_gesture_prompt;
    /**
     * 手势图案
     */
    private PatternLockView plv_agu_gesture_password;
    /**
     * 忘记密码
     */
    private TextView tv_agu_forget_password;

    /**
     * Forwards each pattern event to the matching private method of the activity; it only takes
     * effect once initData registers it on the lock view.
     */
    private PatternLockViewListenerInterface mPatternLockViewListener = new PatternLockViewListenerInterface() {

        @Override
        public void onStarted() {
            onLockViewStarted();
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            onLockViewProgress(progressPattern);
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            onLockViewComplete(pattern);
        }

        @Override
        public void onCleared() {
            onLockViewCleared();
        }

    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        addViewToParentLayout(R.layout.activity_gesture_unlock);
        removeTitle();
        tv_agu_gesture_step = (TextView) findViewById(R.id.tv_agu_gesture_step);
        tv_agu_gesture_prompt = (TextView) findViewById(R.id.tv_agu_gesture_prompt);
        plv_agu_gesture_password = (PatternLockView) findViewById(R.id.plv_agu_gesture_password);
        tv_agu_forget_password = (TextView) findViewById(R.id.tv_agu_forget_password);
    }

    @Override
    protected void OnKeyDown(int KeyCode, KeyEvent event) {

    }

    @Override
    protected void initData() {
        // The prompt stays hidden until a first attempt is judged; onLockViewStarted hides it
        // again at every new attempt.
        tv_agu_gesture_prompt.setVisibility(View.GONE);
        tv_agu_gesture_step.setText("请绘制您的手势图案");
        plv_agu_gesture_password.addPatternLockListener(mPatternLockViewListener);
        plv_agu_gesture_password.setTactileFeedbackEnabled(true);
        // Starts the view with no drawn dots, so the first drawing begins from an empty grid.
        plv_agu_gesture_password.resetPattern();
    }

    @Override
    protected void initOnclickListenter() {
        tv_agu_forget_password.setOnClickListener(this);
    }

    private void onLockViewStarted() {
        Log.d("devtag", "手势开始");
        // Clears the message left by the previous attempt as soon as a new drawing begins.
        tv_agu_gesture_prompt.setVisibility(View.GONE);
    }

    private void onLockViewProgress(List<PatternLockView.Dot> progressPattern) {
        Log.d("devtag", "手势进度: " + progressPattern.size());
    }

    private void onLockViewComplete(List<PatternLockView.Dot> pattern) {
        Log.d("devtag", "手势完成: " + pattern.size());
        // The same string is used twice: its length is tested against the minimum below, and its
        // content is compared with the stored gesture.
        String gesturePasswordStr = PatternLockUtils.patternToString(plv_agu_gesture_password, pattern);
        // A string shorter than four characters shows the warning, marks the view WRONG and
        // returns, so the stored gesture is never read for it.
        if (gesturePasswordStr.length() < 4) {
            tv_agu_gesture_prompt.setVisibility(View.VISIBLE);
            plv_agu_gesture_password.setViewMode(PatternLockView.WRONG);
            tv_agu_gesture_prompt.setText("请至少连接四个点");
            PatternLockUtils.shock(tv_agu_gesture_prompt);
            return;
        }
        // The stored gesture is keyed by the cached login user name. If no name is cached, or
        // nothing is stored for that name, the method returns and shows no prompt.
        if (BaseApplication.mCache != null && StringUtil.isNotEmpty(BaseApplication.mCache.getString("login_userName", ""))) {
            String userName = BaseApplication.mCache.getString("login_userName", "");
            if (StringUtil.isNotEmpty(PreferenceUtils.getString(this, userName))) {
                String gs_username_is_gesture_password = PreferenceUtils.getString(this, userName);
                // The stored value is comma-separated, and only the field at index 1 is compared
                // with the drawn string; for example, a stored "a,b" is compared as "b".
                String[] split = gs_username_is_gesture_password.split(",");
                try {
                    String gp = split[1];
                    if (StringUtil.isNotEmpty(gp) && gp.equals(gesturePasswordStr)) {
                        tv_agu_gesture_prompt.setVisibility(View.VISIBLE);
                        tv_agu_gesture_prompt.setText("手势正确！");
                        // A match closes this screen and returns to whichever activity is below
                        // it.
                        finish();
                    } else {
                        tv_agu_gesture_prompt.setVisibility(View.VISIBLE);
                        plv_agu_gesture_password.setViewMode(PatternLockView.WRONG);
                        tv_agu_gesture_prompt.setText("手势密码错误！");
                        PatternLockUtils.shock(tv_agu_gesture_prompt);
                        // After a mismatch the grid is cleared so the user can draw again straight
                        // away.
                        plv_agu_gesture_password.resetPattern();
                    }
                } catch (Exception e) {
                    plv_agu_gesture_password.setViewMode(PatternLockView.WRONG);
                    tv_agu_gesture_prompt.setText("手势密码错误！");
                    PatternLockUtils.shock(tv_agu_gesture_prompt);
                }
            }
        }

    }

    private void onLockViewCleared() {
        Log.d("devtag", "手势取消");
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_agu_forget_password:
                showForgetPasswordDialog();
                break;
        }
    }

    @Override
    protected void initTitleBar() {
    }

    /**
     * Builds and shows a dialog with the cached user name and a password field. Confirming with a
     * non-empty password passes the name and password to forgetPasswordRequest.
     */
    public void showForgetPasswordDialog() {
        // Stays empty when no name is cached, and an empty name is then what a confirm sends.
        String userName = "";
        // 防止 Cache 为null
        if (BaseApplication.mCache != null && StringUtil.isNotEmpty(BaseApplication.mCache.getString("login_userName", ""))) {
            userName = BaseApplication.mCache.getString("login_userName", "");
        }
        View inflate = LayoutInflater.from(GestureUnlockActivity.this).inflate(R.layout.dialog_gesture_forget_pwd, null);
        LinearLayout ll_dgfp_gesture_pwd_view = (LinearLayout) inflate.findViewById(R.id.ll_dgfp_gesture_pwd_view);
        TextView tv_dgfp_username = (TextView) inflate.findViewById(R.id.tv_dgfp_username);
        final EditText et_dgfp_pwd = (EditText) inflate.findViewById(R.id.et_dgfp_pwd);
        Button btn_dgfp_cancel = (Button) inflate.findViewById(R.id.btn_dgfp_cancel);
        Button btn_dgfp_confirm = (Button) inflate.findViewById(R.id.btn_dgfp_confirm);
        final Dialog dialog = new Dialog(this, R.style.ShareDialog);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_dgfp_gesture_pwd_view
                .getLayoutParams();
        // 弹窗宽度设为屏幕宽度减100像素，获取失败时保持原宽度
        try {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // For example, a widthPixels of 1080 gives a 980-pixel-wide panel. If any step throws,
            // the params keep their inflated width.
            layoutParams.width = dm.widthPixels - 100;
        } catch (Exception e) {
        }
        ll_dgfp_gesture_pwd_view.setLayoutParams(layoutParams);
        // 用户账号
        if (BaseApplication.mCache != null && StringUtil.isNotEmpty(BaseApplication.mCache.getString("login_userName", ""))) {
            tv_dgfp_username.setText(userName);
        }
        dialog.setContentView(inflate);
        dialog.show();

        // 取消
        final String finalUserName = userName;
        btn_dgfp_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // 确定
        btn_dgfp_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    // The request is sent only for a non-empty password, but the dialog is
                    // dismissed in both cases.
                    if (StringUtil.isNotEmpty(et_dgfp_pwd.getText().toString())) {
                        forgetPasswordRequest(finalUserName, et_dgfp_pwd.getText().toString());
                    }
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Posts the account name and password as a JSON body to NetUrl.FORGETPASSWORD. Only a reply
     * that Utils.getResultCode accepts changes any state.
     */
    private void forgetPasswordRequest(final String userName, final String password) {
        String url = NetUrl.FORGETPASSWORD;
        final JSONObject json = new JSONObject();
        try {
            json.put("accountName", userName);
            json.put("accountPwd", password);
            Log.e("TAG------", "获取请假明细列表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, json, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                // If the result code is rejected, nothing is removed and the activity stays open.
                if (Utils.getResultCode(mContext, result)) {
                    showToast("操作成功！");
                    if (StringUtil.isNotEmpty(PreferenceUtils.getString(GestureUnlockActivity.this, userName))) {
                        // With this key removed, onLockViewComplete finds no stored gesture for
                        // the user afterwards.
                        PreferenceUtils.remove(GestureUnlockActivity.this, userName);
                    }
                    Intent intent = new Intent();
                    // These extras configure GesturePasswordSettingActivity. Finishing this
                    // activity afterwards keeps it off the back stack.
                    intent.putExtra("isGestureSwitch", false);
                    intent.putExtra("isPage", 0);
                    intent.setClass(GestureUnlockActivity.this, GesturePasswordSettingActivity.class);
                    startActivity(intent);
                    GestureUnlockActivity.this.finish();
                }
            }

            @Override
            public void onFailure() {
            }
        });

    }

}
