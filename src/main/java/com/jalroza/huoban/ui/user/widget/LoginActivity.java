/*
 * Collects a company code, user name and password, checks them locally and asks the presenter to
 * log in with the device id. Saved code and name are read from the shared cache at startup to
 * prefill the fields. A failed check, no network, or the presenter's loadErr re-enables the login
 * button, while loginSuccess re-enables it before opening MainActivity and finishing. An endlessly
 * repeating wave animation runs during the screen's life and is stopped and restarted with onStop
 * and onRestart. The back key asks for confirmation before sending the user home and killing the
 * process.
 */
package com.jalroza.huoban.ui.user.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.QcloudActivity;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.user.presenter.impl.LoginPresenterImpl;
import com.jalroza.huoban.ui.user.view.ILoginView;
import com.jalroza.huoban.ui.widget.ChuckWaveView;
import com.jalroza.huoban.ui.widget.MyScrollView;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页面
 */
public class LoginActivity extends QcloudActivity<ILoginView, LoginPresenterImpl> implements ILoginView {

    /**
     * Boolean extra key; when a new intent reaching this activity carries it as true, onNewIntent
     * finishes the screen.
     */
    public static final String EXIST = "exist";
    private EditText etCompanyCode, etUserName, etPassword;
    /**
     * Holds the cached value until loginCheck runs, then the last submitted value; loginCheck
     * compares against the cached value before overwriting it.
     */
    private String companyCode;
    private String accountName;
    private String accountPWD;
    private Button btnLogin;

    /**
     * Kept so loginSuccess can call reverse on the running shift animation.
     */
    private ObjectAnimator waveShiftAnim;
    /**
     * Kept so the lifecycle methods can cancel and restart the whole set.
     */
    private AnimatorSet waveAnimatorSet;
    private TextView tvDeviceId;
    private String deviceId;

    public static void openActivity(@NonNull Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenterImpl initPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void initViewAndData() {
        // Read before initView because initView writes this id into the device id label.
        deviceId = Utils.getDeviceId(this);
        initView();

        initWaveView();                                                                     // 登录动画

        // Clears the cached "user" entry each time this screen is set up.
        BaseApplication.mCacheEditor.putString("user", "").commit();
        Utils.setScrollViewSize((MyScrollView) findViewById(R.id.sv_lg_scroll), Constants.SCREEN_HEIGHT, 0);
        // An empty default means nothing was saved, so the field stays blank.
        companyCode = BaseApplication.mCache.getString("login_companyCode", "");
        if (!TextUtils.isEmpty(companyCode)) {
            etCompanyCode.setText(companyCode);
        }
        accountName = BaseApplication.mCache.getString("login_userName", "");
        if (!TextUtils.isEmpty(accountName)) {
            etUserName.setText(accountName);
        }
        accountPWD = BaseApplication.mCache.getString("login_password", "");
    }

    private void initView() {
        etCompanyCode = (EditText) findViewById(R.id.et_lg_code);
        etUserName = (EditText) findViewById(R.id.et_lg_userName);
        etPassword = (EditText) findViewById(R.id.et_lg_password);
        etCompanyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    findViewById(R.id.v_lg_code).setBackgroundColor(getResources().getColor(R.color.green_style));
                } else {
                    findViewById(R.id.v_lg_code).setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
                }
            }
        });
        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    findViewById(R.id.v_lg_userName).setBackgroundColor(getResources().getColor(R.color.green_style));
                } else {
                    findViewById(R.id.v_lg_userName).setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
                }
            }
        });
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    findViewById(R.id.v_lg_password).setBackgroundColor(getResources().getColor(R.color.green_style));
                } else {
                    findViewById(R.id.v_lg_password).setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
                }
            }
        });

        tvDeviceId = (TextView) findViewById(R.id.tv_sole);
        // The device id is inserted into the tag_device_id format string.
        tvDeviceId.setText(String.format(getString(R.string.tag_device_id), deviceId));
        btnLogin = (Button) findViewById(R.id.bt_lg_button);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginCheck();
            }
        });
    }

    /**
     * 加载登录动画
     */
    private void initWaveView() {
        ChuckWaveView waveView = (ChuckWaveView) findViewById(R.id.cwv_lg_wave);
        List<Animator> animators = new ArrayList<>();
        // ObjectAnimator drives the view's waveShiftRatio property from 0 to 1 by reflection; with
        // linear timing, 2000 ms duration and infinite repeats, the ratio sweeps 0 to 1 every 2
        // seconds without end.
        waveShiftAnim = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveView.setFrontWaveColor(0xffffffff);
        waveShiftAnim.setRepeatCount(ObjectAnimator.INFINITE);
        waveShiftAnim.setDuration(2000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);
        waveView.invalidate();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
        waveAnimatorSet = animatorSet;
    }

    /**
     * 验证信息，并跳转首页
     */
    public void loginCheck() {
        String inputCompanyCode = etCompanyCode.getText().toString().trim();
        String inputUserName = etUserName.getText().toString().trim();
        // Runs before the fields are overwritten below, so it compares the new input with the
        // previous values; for example, cached code "A" and typed code "B" clear the cached
        // WorkBenchBean entry.
        if (!inputCompanyCode.equals(companyCode) || !inputUserName.equals(accountName)) {
            BaseApplication.mCacheEditor.putString("WorkBenchBean", "").commit();
        }
        if (btnLogin != null) {
            // Disables the button so repeated taps cannot send several requests; every path below
            // that does not reach the presenter enables it again.
            btnLogin.setClickable(false);
        }
        companyCode = etCompanyCode.getText().toString().trim();
        accountName = etUserName.getText().toString().trim();
        accountPWD = etPassword.getText().toString().trim();
        // Checks run in field order, so only the first empty field gets focus and a toast; input
        // that is only spaces counts as empty because it was trimmed.
        if (companyCode.equals("")) {
            if (btnLogin != null) {
                btnLogin.setClickable(true);
            }
            Utils.forEdit(this, etCompanyCode);
            Utils.showToast(this, "请输入安全码");
            return;
        }
        if (accountName.equals("")) {
            if (btnLogin != null) {
                btnLogin.setClickable(true);
            }
            Utils.forEdit(this, etUserName);
            Utils.showToast(this, "请输入用户名");
            return;
        }
        if (accountPWD.equals("")) {
            if (btnLogin != null) {
                btnLogin.setClickable(true);
            }
            Utils.forEdit(this, etPassword);
            Utils.showToast(mContext, "请输入密码");
            return;
        }
        // With no network, only the button is re-enabled, with no message.
        if (Utils.isNetworkAvailable(mContext)) {
            mPresenter.login(companyCode, accountName, accountPWD, deviceId);
        } else {
            if (btnLogin != null) {
                btnLogin.setClickable(true);
            }
        }
    }

    @Override
    public void loginSuccess(final String result) {
        // The isRunning flag from the base class guards a late callback, so nothing here runs
        // unless that flag is true.
        if (isRunning) {
            if (btnLogin != null) {
                btnLogin.setClickable(true);
            }
            if (waveShiftAnim != null) {
                // Reverses the wave shift before the screen is finished.
                waveShiftAnim.reverse();
            }
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }
    }

    @Override
    public void loadErr(boolean isError, String err) {
        if (isRunning) {
            if (btnLogin != null) {
                btnLogin.setClickable(true);
            }
            Utils.showToast(this, err);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling stops the infinite animation while the screen is not visible.
        if (waveAnimatorSet != null) {
            waveAnimatorSet.cancel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The isStarted check avoids starting a set that is still running.
        if (waveAnimatorSet != null && !waveAnimatorSet.isStarted()) {
            waveAnimatorSet.start();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra defaults to false, so an ordinary new intent leaves the screen open.
            boolean isExist = intent.getBooleanExtra(EXIST, false);
            if (isExist) {
                finish();
            }
        }
    }

    //按返回键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not closed by default; the
        // dialog decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .create();
            //设置提示信息
            dialog.setMessage("〠_〠确定要离开我么？");
            //添加确定按钮和监听器
            dialog.setButton("确定", listener);
            //添加取消按钮和监听器
            dialog.setButton2("取消", listener);
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by both dialog buttons, which are told apart by the which value.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // 确定
                case DialogInterface.BUTTON_POSITIVE:
                    //跳转到桌面
                    Intent intent2 = new Intent(Intent.ACTION_MAIN);
                    // Goes to the home screen first, then kills this process, so every screen of
                    // the app ends and not only this one.
                    intent2.addCategory(Intent.CATEGORY_HOME);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                // 否定
                case DialogInterface.BUTTON_NEGATIVE:
                    // Cancel does nothing beyond the dialog closing, which leaves the login screen
                    // as it was.
                    break;
            }
        }
    };


}
