/*
 * Runs the bank-card binding step that follows identity verification. The user picks an opening
 * bank from a dropdown; choosing 其他 (Other) instead opens SelectBankActivity to pick a branch,
 * which comes back through onActivityResult. The user then enters a card number, an email and a
 * reserved mobile number, requests a verification code, and submits. The code request uses the
 * idCard and bizUserId passed in by openActivity. Its success stores tranceNum, transDate and a
 * new bizUserId, which checkSubmit requires and commit sends together with the code. A successful
 * commit saves biz_user_id and operator_type to the app cache and closes the screen, and each
 * presenter callback acts only while the inherited isRunning flag is true.
 */
package com.jalroza.huoban.ui.user.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.QcloudActivity;
import com.jalroza.huoban.beans.ApplyBindResBean;
import com.jalroza.huoban.beans.BindResBean;
import com.jalroza.huoban.ui.user.presenter.impl.AuthenticationNextPresenterImpl;
import com.jalroza.huoban.ui.user.view.IAuthenticationNextView;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.ValidateUtil;
import com.jalroza.huoban.widgets.pop.BankPop;
import com.jalroza.huoban.widgets.pop.KeyValuePop;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsoup.helper.StringUtil;

public class AuthenticationNextActivity extends QcloudActivity<IAuthenticationNextView, AuthenticationNextPresenterImpl>
        implements IAuthenticationNextView {

    private KeyValuePop bankPop;
    /**
     * Request code used both when opening SelectBankActivity and when matching its result in
     * onActivityResult.
     */
    public static int CODE_PERSONAL = 1023;

    private RelativeLayout btnOpingBank;
    private TextView tvOpingBank;
    private EditText mEtBank;
    private EditText mEtMobile;
    private EditText mEtCode;
    private Button mBtnGetCode;
    private Button mBtnCommit;
    private CheckBox cbAgree;
    private TextView btnAgreement;
    private EditText etEmail;

    private String openingBank = null;
    private String bank = null;
    private String mobile = null;
    private String code = null;
    private String gcid = null;
    private String idCard = null;
    /**
     * 1 for a bank chosen from the dropdown, 2 after choosing 其他. The value 2 makes check demand a
     * branch code in unionBank.
     */
    private int bankType = 1;

    private String bizUserId = null;
    /**
     * tranceNum and transDate come from a successful code request; checkSubmit blocks submission
     * until both are non-blank.
     */
    private String tranceNum = null;
    private String transDate = null;
    /**
     * Mirrors the agreement checkbox through its listener; check rejects the request while this is
     * false.
     */
    private boolean isAgree = true;

    private String bankName;
    /**
     * Branch data set by onActivityResult. unionBank is sent with the code request and
     * unionBankName is shown in the bank field; the other values are only logged.
     */
    private String unionBank;
    private String unionBankName;
    private String province;
    private String city;
    private String eMail;

    private DisposableSubscriber<Long> mCheckPaperThread = null;

    @Override
    protected int initLayout() {
        return R.layout.activity_to_authentication_next;
    }

    @Override
    protected AuthenticationNextPresenterImpl initPresenter() {
        return new AuthenticationNextPresenterImpl();
    }

    @Override
    protected void initViewAndData() {
        initView();
    }

    private void initView() {
        // Extras written by openActivity under the same keys. bizUserId is later replaced by the
        // one returned from a successful code request.
        idCard = getIntent().getStringExtra("ID_CARD");
        bizUserId = getIntent().getStringExtra("BIZ_USER_ID");
        gcid = BaseApplication.mCache.getString("login_companyCode", "");

        btnOpingBank = findViewById(R.id.btn_opening_bank);
        tvOpingBank = findViewById(R.id.tv_opening_bank);
        mEtBank = findViewById(R.id.et_user_bank);
        mEtMobile = findViewById(R.id.et_user_mobile_bank);
        mEtCode = findViewById(R.id.et_code);
        etEmail = findViewById(R.id.et_user_email);

        mBtnGetCode = findViewById(R.id.btn_get_code);
        mBtnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    // eMail is validated by check but is sent only with commit.
                    mPresenter.getCode(bank, idCard, mobile, bizUserId, gcid, unionBank);
                }
            }
        });

        mBtnCommit = findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkSubmit()) {
                    mPresenter.commit(bizUserId, tranceNum, transDate, mobile, code, gcid, eMail);
                }
            }
        });

        cbAgree = findViewById(R.id.cb_agree);
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree = isChecked;
            }
        });

        btnAgreement = findViewById(R.id.btn_agreement);
        btnAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        btnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the wallet agreement screen with a fixed agreement id and title.
                AgreementActivity.openActivity(AuthenticationNextActivity.this, "FFQ20180913104500", "钱包服务协议");
            }
        });
        initBankName();
    }

    private void initBankName() {
        // Posted so that it runs after layout, when getWidth returns the measured width used to
        // make the popup as wide as the button.
        btnOpingBank.post(new Runnable() {
            @Override
            public void run() {
                // getServiceBank(true) supplies the dropdown entries; getCodeFailure asks for
                // getServiceBank(false) for its own popup.
                List<String> list_forest = mPresenter.getServiceBank(true);
                int width = btnOpingBank.getWidth();
                bankPop = new KeyValuePop(mContext, width);
                bankPop.replaceList(list_forest);
                bankPop.setOnItemClickListener(new KeyValuePop.OnItemClickListener() {
                    @Override
                    public void onItemClick(int type, String selectName) {
                        tvOpingBank.setText(selectName);
                        openingBank = selectName;
                        // Choosing 其他 (Other) switches to branch mode and opens the branch picker
                        // immediately; its result arrives in onActivityResult.
                        if (selectName.equals("其他")) {
                            bankType = 2;
                            SelectBankActivity.openActivity(AuthenticationNextActivity.this, CODE_PERSONAL);

                        } else {
                            bankType = 1;
                            // Cleared so that a branch picked earlier is not sent along with a
                            // listed bank.
                            unionBank = null;
                        }
                    }
                });
            }
        });
        btnOpingBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankPop.showAsDropDown(btnOpingBank);
            }
        });

    }


    /**
     * Reads the form into fields and validates in this order: opening bank, card number, email,
     * mobile presence and format, branch when bankType is 2, then agreement. The first failure
     * shows a toast and returns false. Unlike bank and openingBank, mobile and eMail are not
     * trimmed. openingBank is read from the label, so after a branch is picked it holds
     * unionBankName.
     */
    private boolean check() {
        openingBank = tvOpingBank.getText().toString().trim();
        bank = mEtBank.getText().toString().trim();
        mobile = mEtMobile.getText().toString();
        eMail = etEmail.getText().toString();
        if (StringUtil.isBlank(openingBank)) {
            Utils.showToast(this, "请选择开户银行");
            return false;
        }
        if (StringUtil.isBlank(bank)) {
            Utils.showToast(this, getString(R.string.hint_input_user_bank));
            return false;
        }
        if (StringUtil.isBlank(eMail)) {
            Utils.showToast(this, getString(R.string.hint_input_email));
            return false;
        }
        if (StringUtil.isBlank(mobile)) {
            Utils.showToast(this, getString(R.string.hint_input_reserve_mobile));
            return false;
        }
        if (!ValidateUtil.isMobilePhone(mobile)) {
            Utils.showToast(this, getString(R.string.toast_input_right_phone));
            return false;
        }
        if (bankType == 2 && StringUtil.isBlank(unionBank)) {
            Utils.showToast(this, "请选择所属支行");
            // Reopens the branch picker so the user can supply the missing branch straight away.
            SelectBankActivity.openActivity(this, CODE_PERSONAL);
            return false;
        }
        if (!isAgree) {
            Utils.showToast(this, "请同意钱包注册协议");
            return false;
        }

        return true;
    }

    private boolean checkSubmit() {
        code = mEtCode.getText().toString().trim();
        // Called to refresh openingBank, bank, mobile and eMail; its result gates submission.
        if (!check()) {
            return false;
        }
        // commit needs tranceNum and transDate, and only getCodeSuccess sets them.
        if (StringUtil.isBlank(tranceNum) || StringUtil.isBlank(transDate)) {
            Utils.showToast(this, "请先获取验证码");
            return false;
        }
        if (StringUtil.isBlank(code)) {
            Utils.showToast(this, getString(R.string.hint_input_code));
            return false;
        }
        return true;
    }

    /**
     * Same 60-tick countdown as the first step: ticks 0 to 59 show 60 down to 1 on the button.
     */
    private void startTimer() {
        if (mCheckPaperThread != null && !mCheckPaperThread.isDisposed()) {
            Log.e("TAG", "getCodeThread has init ");
            return;
        }
        mBtnGetCode.setClickable(false);

        mCheckPaperThread = new DisposableSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                if (aLong != null) {
                    mBtnGetCode.setText(String.format(getString(R.string.btn_get_code_after), 60 - aLong));
                }
            }

            @Override
            public void onError(Throwable t) {
                // stopTimer re-enables the button and disposes the subscriber if it is still live;
                // the text set afterwards overrides any label it reset.
                stopTimer();
                mBtnGetCode.setText(R.string.btn_get_code_again);
            }

            @Override
            public void onComplete() {
                stopTimer();
                mBtnGetCode.setText(R.string.btn_get_code);
            }
        };

        Flowable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCheckPaperThread);
    }

    /**
     * Always re-enables the button; the label is reset only if a live countdown was disposed.
     */
    private void stopTimer() {
        mBtnGetCode.setClickable(true);
        if (mCheckPaperThread != null && !mCheckPaperThread.isDisposed()) {
            mCheckPaperThread.dispose();
            mBtnGetCode.setText(R.string.btn_get_code);
        }
    }

    @Override
    public void getCodeSuccess(ApplyBindResBean bean) {
        if (isRunning) {
            startTimer();
            Utils.showToast(this, String.format(getString(R.string.toast_send_code_to_phone_success), mobile));

            // Stored for checkSubmit and commit; this bizUserId overwrites the one received from
            // the intent.
            tranceNum = bean.getTranceNum();
            transDate = bean.getTransDate();
            bizUserId = bean.getBizUserId();
        }
    }

    @Override
    public void getCodeFailure(int errorCode, String msg) {
        if (isRunning) {
            // Set before stopTimer, which replaces it with the default label only if a countdown
            // was live.
            mBtnGetCode.setText(R.string.btn_get_code_again);
            stopTimer();
            // For this error code, a BankPop listing getServiceBank(false) is shown centred, using
            // the commit button as its anchor, in place of the generic failure toast.
            if (errorCode == 40036) {
                BankPop bankPop = new BankPop(this);
                bankPop.replaceList(mPresenter.getServiceBank(false));
                bankPop.showAtLocation(mBtnCommit, Gravity.CENTER, 0, 0);
            } else {
                Utils.showToast(this, "获取验证码失败");
            }
        }
    }

    @Override
    public void commitSuccess(BindResBean bean) {
        if (isRunning) {
            Utils.showToast(this, getString(R.string.toast_authentication_success));
            // Each put is committed separately, and operator_type is stored as 1.
            BaseApplication.mCacheEditor.putString("biz_user_id", bean.getBizUserId()).commit();
            BaseApplication.mCacheEditor.putInt("operator_type", 1).commit();
            finish();
        }
    }

    @Override
    public void loadErr(boolean isNetError, String message) {
        if (isRunning) {
            Utils.showToast(this, message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is checked first because a picker that closes without setting a result delivers
        // none. Only a result for CODE_PERSONAL with RESULT_OK is read.
        if (data != null) {
            if (requestCode == CODE_PERSONAL && resultCode == RESULT_OK) {

                bankName = data.getStringExtra("BANK_NAME");
                unionBank = data.getStringExtra("UNION_BANK");
                unionBankName = data.getStringExtra("UNION_BANK_NAME");
                province = data.getStringExtra("PROVINCE");
                city = data.getStringExtra("CITY");
                Log.e("TAG", "支行信息: " + "bankName = " + bankName + ","
                        + "unionBank = " + unionBank + ", "
                        + "province = " + province + ", "
                        + "city = " + city + ", "
                        + "unionBankName = " + unionBankName
                );
                // The label shows the branch name, and check then reads that name as openingBank.
                tvOpingBank.setText(unionBankName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any live countdown so that no later tick touches the button after destruction.
        stopTimer();
    }

    /**
     * Starts this screen with the ID_CARD and BIZ_USER_ID extras that initView reads back.
     */
    public static void openActivity(@NonNull Context context, String idCard, String bizUserId) {
        Intent intent = new Intent(context, AuthenticationNextActivity.class);
        intent.putExtra("ID_CARD", idCard);
        intent.putExtra("BIZ_USER_ID", bizUserId);
        context.startActivity(intent);
    }
}
