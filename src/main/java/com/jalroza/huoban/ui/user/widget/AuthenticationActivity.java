/*
 * Runs the personal identity step: the user enters a name, an ID card number and a mobile number,
 * requests a verification code, and then submits everything through the presenter. The presenter
 * reports back through the IAuthenticationView callbacks, and each callback acts only while the
 * inherited isRunning flag is true. A successful code request starts a 60-second countdown on the
 * get-code button and stores the bizUserId that commit later sends. A successful commit opens
 * AuthenticationNextActivity with the ID card and bizUserId, then finishes this screen. The
 * validation methods fill name, idCard, mobile and code just before each request is sent.
 */
package com.jalroza.huoban.ui.user.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.QcloudActivity;
import com.jalroza.huoban.beans.PersonalCodeBean;
import com.jalroza.huoban.ui.user.presenter.impl.AuthenticationPresenterImpl;
import com.jalroza.huoban.ui.user.view.IAuthenticationView;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.ValidateUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.TimeUnit;

import org.jsoup.helper.StringUtil;

public class AuthenticationActivity extends QcloudActivity<IAuthenticationView, AuthenticationPresenterImpl> implements IAuthenticationView {

    private Button mBtnGetCode;
    private EditText mEtUserName;
    private EditText mEtIdCard;
    private EditText mEtMobile;
    private EditText mEtCode;

    private String name = null;
    private String idCard = null;
    private String mobile = null;
    private String code = null;
    private String bizUserId = null;
    private String gcid = null;

    /**
     * Holds the active countdown subscriber. It is non-null and undisposed while a countdown runs,
     * and startTimer relies on this to refuse to start a second countdown.
     */
    private DisposableSubscriber<Long> mCheckPaperThread = null;

    @Override
    protected int initLayout() {
        return R.layout.activity_to_authentication;
    }

    @Override
    protected AuthenticationPresenterImpl initPresenter() {
        return new AuthenticationPresenterImpl();
    }

    @Override
    protected void initViewAndData() {
        initView();
    }

    private void initView() {
        mEtUserName = findViewById(R.id.et_user_name);
        mEtIdCard = findViewById(R.id.et_user_idcard);
        mEtMobile = findViewById(R.id.et_user_mobile);
        mEtCode = findViewById(R.id.et_code);

        // Company code, read once from the app cache at setup and empty if absent; it is sent with
        // every commit.
        gcid = BaseApplication.mCache.getString("login_companyCode","");

        mBtnGetCode = findViewById(R.id.btn_get_code);
        mBtnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPhone also stores the trimmed number in mobile, which is the value the
                // presenter receives.
                if (checkPhone()) {
                    mPresenter.getCode(mobile);
                }
            }
        });

        findViewById(R.id.btn_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check refreshes name, idCard and code. mobile and bizUserId keep the values set
                // by the last checkPhone call and the last successful code request.
                if (check()) {
                    mPresenter.commit(mobile, name, idCard, code, bizUserId, gcid);
                }
            }
        });
    }

    /**
     * Validates in this order: name, ID card presence, ID card format, then code. The first
     * failure shows its toast and returns false, so later fields are not checked. mobile is not
     * re-read here.
     */
    private boolean check() {
        name = mEtUserName.getText().toString().trim();
        idCard = mEtIdCard.getText().toString().trim();
        code = mEtCode.getText().toString().trim();

        if (StringUtil.isBlank(name)) {
            Utils.showToast(this, getString(R.string.hint_input_user_name));
            return false;
        }
        if (StringUtil.isBlank(idCard)) {
            Utils.showToast(this, getString(R.string.hint_input_user_idcard));
            return false;
        }
        if (!ValidateUtil.isIdCard(idCard)) {
            Utils.showToast(this, getString(R.string.toast_input_right_idcard));
            return false;
        }
        if (StringUtil.isBlank(code)) {
            Utils.showToast(this, getString(R.string.hint_input_code));
            return false;
        }
        return true;
    }

    /**
     * Reads and trims the mobile field into mobile, then rejects it if it is blank or if
     * ValidateUtil.isMobilePhone fails.
     */
    private boolean checkPhone() {
        mobile = mEtMobile.getText().toString().trim();

        if (StringUtil.isBlank(mobile)) {
            Utils.showToast(this, getString(R.string.hint_input_mobile));
            return false;
        }
        if (!ValidateUtil.isMobilePhone(mobile)) {
            Utils.showToast(this, getString(R.string.toast_input_right_phone));
            return false;
        }
        return true;
    }

    /**
     * Starts a 60-tick countdown on the get-code button, unless a countdown is already live.
     */
    private void startTimer() {
        if (mCheckPaperThread != null && !mCheckPaperThread.isDisposed()) {
            Log.e("TAG", "getCodeThread has init ");
            return;
        }
        // stopTimer and onComplete make the button clickable again; the other subscriber callbacks
        // below change only its text.
        mBtnGetCode.setClickable(false);

        mCheckPaperThread = new DisposableSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                if (aLong != null) {
                    // interval emits 0, 1, 2 and so on, one per second, and take(60) stops after
                    // 59. The label therefore counts down from 60 to 1; for example, tick 5 shows
                    // 55.
                    mBtnGetCode.setText(String.format(getString(R.string.btn_get_code_after), 60 - aLong));
                }
            }

            @Override
            public void onError(Throwable t) {
                mBtnGetCode.setText(R.string.btn_get_code_again);
            }

            @Override
            public void onComplete() {
                mBtnGetCode.setText(R.string.btn_get_code);
                mBtnGetCode.setClickable(true);
            }
        };

        // observeOn delivers each tick on the main thread, which the button updates in the
        // subscriber require.
        Flowable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCheckPaperThread);
    }

    /**
     * Always re-enables the button. The label is reset only when a live countdown was disposed, so
     * a failure that arrives before any countdown keeps the text the caller set.
     */
    private void stopTimer() {
        mBtnGetCode.setClickable(true);
        if (mCheckPaperThread != null && !mCheckPaperThread.isDisposed()) {
            mCheckPaperThread.dispose();
            mBtnGetCode.setText(R.string.btn_get_code);
        }
    }

    @Override
    public void getCodeSuccess(PersonalCodeBean bean) {
        if (isRunning) {
            startTimer();

            Utils.showToast(this, String.format(getString(R.string.toast_send_code_to_phone_success), mobile));
            // Kept so the later commit call can send it.
            bizUserId = bean.getBizUserId();
        }
    }

    @Override
    public void getCodeFailure(boolean isNetError, String error) {
        if (isRunning) {
            // stopTimer runs after this line; if a countdown was live, its reset label replaces
            // this text.
            mBtnGetCode.setText(R.string.btn_get_code_again);
            Utils.showToast(this, "获取验证码失败");
            stopTimer();
        }
    }

    @Override
    public void commitSuccess(PersonalCodeBean bean) {
        if (isRunning) {
            Utils.showToast(this, getString(R.string.toast_authentication_success));
            bizUserId = bean.getBizUserId();
            // Passes the idCard from the last check and the bizUserId returned here; finish then
            // closes this screen.
            AuthenticationNextActivity.openActivity(this, idCard, bizUserId);

            finish();
        }
    }

    @Override
    public void commitFailure(boolean isNetError, String error) {
        if (isRunning) {
            Utils.showToast(this, getString(R.string.toast_authentication_failure));
            stopTimer();
        }
    }

    public static void openActivity(@NonNull Context context) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any live countdown so that no later tick touches the button after destruction.
        stopTimer();
    }
}
