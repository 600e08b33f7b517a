/*
 * Collects a company's registration details in a form, checks them, and submits them through the
 * presenter. initViewAndData binds the views and wires the submit, agreement, opening-bank and
 * document-type handlers. SelectBankActivity returns the chosen branch through onActivityResult,
 * which fills the bank, union bank, province and city fields. On submit, check copies each trimmed
 * input into a String field and rejects the first empty or malformed one with a toast; only a full
 * pass shows loading and calls oneDocumentCommit. The presenter answers through commitSuccess,
 * which caches the returned user id and closes the activity, or through commitFailure.
 */
package com.jalroza.huoban.ui.user.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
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
import com.jalroza.huoban.base.QcloudFragment;
import com.jalroza.huoban.beans.EnterpriseBean;
import com.jalroza.huoban.ui.user.presenter.impl.OneDocumentPresenterImpl;
import com.jalroza.huoban.ui.user.view.IOneDocumentView;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.ValidateUtil;
import com.jalroza.huoban.widgets.pop.BankPop;
import com.jalroza.huoban.widgets.pop.KeyValuePop;

import java.util.List;

import org.jsoup.helper.StringUtil;

/**
 * Description: 一证通
 */
public class OneDocumentFragment extends QcloudFragment<IOneDocumentView, OneDocumentPresenterImpl> implements IOneDocumentView {

    private EditText etEnterpriseName, etCreditCode, etPublicAccount;
    private RelativeLayout btnOpingBank, btnDocumentType;
    private TextView tvOpingBank, tvDocumentType;
    private EditText etLegalPersonName, etDocumentNumber, etPhoneNumber, etEmail, etAccreditName, etAccreditPhone;
    private Button btnComplete;
    private TextView btnAgreement;
    private CheckBox cbAgree;

    /**
     * check() refreshes these values from the edit texts on each submit attempt; between attempts
     * they keep the last values read.
     */
    private String enterpriseName;
    private String creditCode;
    private String publicAccount;
    private String legalPersonName;
    private String documentNumber;
    private String phoneNumber;
    private String eMail;
    private String accreditName;
    private String accreditPhone;

    private KeyValuePop bankPop;
    private KeyValuePop documentTypePop;

    /**
     * Sent as the first argument of the commit. It starts at 1, and every document type choice
     * sets it to 1 again.
     */
    private int identityType = 1;
    private int bankType = 1;//1服务银行列表,2联行
    /**
     * These five fields are set only in onActivityResult; openingBank is set only by the bank
     * popup in initBankName.
     */
    private String bankName;//所属银行--银行名称
    private String unionBank;//联行号
    private String unionBankName;//联行名称
    private String province;//所属地区-省
    private String city;//所属地区-市
    private String openingBank;//开户银行

    /**
     * Starts true and changes only through the checkbox listener, so it is not read from the
     * checkbox's initial state in the layout.
     */
    private boolean isAgree = true; //用户是否同意用户注册协议

    /**
     * Request code for every SelectBankActivity launch, matched again in onActivityResult. It is
     * public, static and not final, so changing it between a launch and its result would make that
     * result be ignored.
     */
    public static int CODE_ONE = 1024;

    /**
     * Company code read from the cache key "login_companyCode", with an empty default when the key
     * is absent; it is passed unchanged to the commit.
     */
    private String gcid;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one_document;
    }

    @Override
    protected OneDocumentPresenterImpl initPresenter() {
        return new OneDocumentPresenterImpl();
    }

    @Override
    protected void initViewAndData() {
        gcid = BaseApplication.mCache.getString("login_companyCode", "");
        etEnterpriseName = mView.findViewById(R.id.et_enterprise_name);
        etCreditCode = mView.findViewById(R.id.et_credit_code);
        etPublicAccount = mView.findViewById(R.id.et_public_account);
        btnOpingBank = mView.findViewById(R.id.btn_opening_bank);
        tvOpingBank = mView.findViewById(R.id.tv_opening_bank);
        etLegalPersonName = mView.findViewById(R.id.et_legal_person_name);
        btnDocumentType = mView.findViewById(R.id.btn_document_type);
        tvDocumentType = mView.findViewById(R.id.tv_document_type);
        etDocumentNumber = mView.findViewById(R.id.et_document_number);
        etPhoneNumber = mView.findViewById(R.id.et_phone_number);
        btnComplete = mView.findViewById(R.id.btn_complete);
        etEmail = mView.findViewById(R.id.et_user_email);
        etAccreditName = mView.findViewById(R.id.et_accredit_name);
        etAccreditPhone = mView.findViewById(R.id.et_accredit_phone);

        // Loading starts only after check() passes; commitSuccess and commitFailure both cancel
        // it. The argument order must match the presenter's parameter list, and a literal empty
        // string sits between city and eMail.
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check()) {
                    Utils.startLoading(mContext);
                    mPresenter.oneDocumentCommit(identityType, enterpriseName, legalPersonName, documentNumber,
                            phoneNumber, publicAccount, bankName, creditCode,
                            gcid, bankType, unionBankName, unionBank, province, city, "", eMail, accreditName, accreditPhone);
                }
            }
        });

        cbAgree = mView.findViewById(R.id.cb_agree);
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree = isChecked;
            }
        });

        btnAgreement = mView.findViewById(R.id.btn_agreement);
        // setFlags replaces the paint's existing flags with the underline flag alone instead of
        // adding it to them.
        btnAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    AgreementActivity.openActivity(getActivity(), "FFQ20180913104500", "钱包服务协议");
                }
            }
        });

        // Tapping the opening-bank row sets bankType to 2 and starts branch selection. The chosen
        // branch comes back through onActivityResult under CODE_ONE.
        btnOpingBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bankType = 2;
                if (getActivity() != null) {
                    SelectBankActivity.openActivity(getActivity(), CODE_ONE);
                }
            }
        });
        // Only the document type picker is set up here. Its popup exists only after the posted
        // runnable has run.
        initDocumentType();
    }

    /**
     * Builds the service-bank dropdown and replaces the row's click listener so that a tap shows
     * this popup. Choosing the "其他" entry sets bankType to 2 and opens branch selection; any other
     * entry sets bankType to 1.
     */
    private void initBankName() {
        // post defers the work until the row has been laid out, so getWidth returns the measured
        // width and the popup matches the row instead of having zero width.
        btnOpingBank.post(new Runnable() {
            @Override
            public void run() {
                List<String> mBankList = mPresenter.getServiceBank(true);
                int width = btnOpingBank.getWidth();
                bankPop = new KeyValuePop(mContext, width);
                bankPop.replaceList(mBankList);
                bankPop.setOnItemClickListener(new KeyValuePop.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        tvOpingBank.setText(item);
                        openingBank = item;
                        if (openingBank.equals("其他")) {
                            bankType = 2;
                            if (getActivity() != null) {
                                SelectBankActivity.openActivity(getActivity(), CODE_ONE);
                            }
                        } else {
                            bankType = 1;
                        }

                    }
                });
            }
        });
        btnOpingBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bankPop is assigned inside the posted runnable, so this handler depends on that
                // runnable having run first.
                bankPop.showAsDropDown(btnOpingBank);
            }
        });
    }

    /**
     * Follows the same deferred pattern as initBankName. The picked label is shown in
     * tvDocumentType, and identityType stays 1 whichever item is chosen.
     */
    private void initDocumentType() {
        btnDocumentType.post(new Runnable() {
            @Override
            public void run() {
                List<String> mDocumentTypeList = mPresenter.getDocumentType();
                int width = btnDocumentType.getWidth();
                documentTypePop = new KeyValuePop(mContext, width);
                documentTypePop.replaceList(mDocumentTypeList);
                documentTypePop.setOnItemClickListener(new KeyValuePop.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        tvDocumentType.setText(item);
                        identityType = 1;
                    }
                });
            }
        });
        btnDocumentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // documentTypePop is null until the posted runnable has run.
                documentTypePop.showAsDropDown(btnDocumentType);
            }
        });
    }

    /**
     * Reads every field first, then tests them in a fixed order; the first failing test shows a
     * toast and returns false, so the user sees one message at a time. Example: with a blank
     * credit code and a malformed phone, only the credit-code toast appears, because format checks
     * run only after every blank check passes.
     */
    private boolean check() {
        enterpriseName = etEnterpriseName.getText().toString().trim();
        creditCode = etCreditCode.getText().toString().trim();
        publicAccount = etPublicAccount.getText().toString().trim();
        legalPersonName = etLegalPersonName.getText().toString().trim();
        documentNumber = etDocumentNumber.getText().toString().trim();
        phoneNumber = etPhoneNumber.getText().toString().trim();
        eMail = etEmail.getText().toString().trim();
        accreditName = etAccreditName.getText().toString().trim();
        accreditPhone = etAccreditPhone.getText().toString().trim();

        if (StringUtil.isBlank(enterpriseName)) {
            Utils.showToast(getContext(), getString(R.string.input_enterprise_name));
            return false;
        }

        if (StringUtil.isBlank(creditCode)) {
            Utils.showToast(getContext(), getString(R.string.input_credit_code));
            return false;
        }

        if (StringUtil.isBlank(publicAccount)) {
            Utils.showToast(getContext(), getString(R.string.input_public_account));
            return false;
        }

        // unionBank is filled only by a branch-selection result, so the form cannot pass until a
        // branch has been picked.
        if (StringUtil.isBlank(unionBank)) {
            Utils.showToast(getContext(), getString(R.string.please_select_bank));
            return false;
        }

        if (StringUtil.isBlank(legalPersonName)) {
            Utils.showToast(getContext(), getString(R.string.input_legal_person_name));
            return false;
        }

        if (StringUtil.isBlank(documentNumber)) {
            Utils.showToast(getContext(), getString(R.string.input_document_number));
            return false;
        }

        if (StringUtil.isBlank(phoneNumber)) {
            Utils.showToast(getContext(), getString(R.string.hint_input_mobile));
            return false;
        }

        if (StringUtil.isBlank(eMail)) {
            Utils.showToast(getContext(), getString(R.string.hint_input_email));
            return false;
        }

        if (StringUtil.isBlank(accreditName)) {
            Utils.showToast(getContext(), getString(R.string.hint_input_accredit_name));
            return false;
        }

        if (StringUtil.isBlank(accreditPhone)) {
            Utils.showToast(getContext(), getString(R.string.hint_input_accredit_phone));
            return false;
        }

        // The same phone message serves both the contact phone and the authorised person's phone,
        // so the toast does not say which one failed.
        if (!ValidateUtil.isMobilePhone(phoneNumber)) {
            Utils.showToast(getContext(), getString(R.string.toast_input_right_phone));
            return false;
        }

        if (!ValidateUtil.isMobilePhone(accreditPhone)) {
            Utils.showToast(getContext(), getString(R.string.toast_input_right_phone));
            return false;
        }

        if (bankType == 2 && StringUtil.isBlank(unionBank)) {
            Utils.showToast(getContext(), "请选择所属支行");
            if (getActivity() != null) {
                SelectBankActivity.openActivity(getActivity(), CODE_ONE);
            }
            return false;
        }

        // The agreement is checked last, so missing or invalid fields are reported before a
        // missing consent.
        if (!isAgree) {
            Utils.showToast(getActivity(), "请同意钱包注册协议");
            return false;
        }

        return true;
    }

    @Override
    protected void beginLoad() {

    }


    /**
     * Does nothing unless isInFragment is true. It caches the returned bizUserId and an operator
     * type of 0, then finishes the host activity.
     */
    @Override
    public void commitSuccess(EnterpriseBean bean) {
        if (isInFragment) {
            Utils.cancelLoading();
            Utils.showToast(getContext(), getString(R.string.toast_authentication_success));
            // commit() writes synchronously, so the values are stored before finish() runs.
            BaseApplication.mCacheEditor.putString("biz_user_id", bean.getBizUserId()).commit();  //提交用户id到缓存
            BaseApplication.mCacheEditor.putInt("operator_type", 0).commit();//提交用户类型到缓存
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void commitFailure(boolean isNetworkError, int code, String message) {
        if (isInFragment) {
            Utils.cancelLoading();
            // For failure code 40036, shows a BankPop centred over the submit button's window,
            // listing getServiceBank(false). Every other code gets the generic failure toast;
            // isNetworkError and message are not read.
            if (code == 40036) {
                BankPop pop = new BankPop(getActivity());
                pop.replaceList(mPresenter.getServiceBank(false));
                pop.showAtLocation(btnComplete, Gravity.CENTER, 0, 0);
            } else {
                Utils.showToast(getContext(), getString(R.string.toast_authentication_failure));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns before the request code is checked, so a result without an intent leaves every
        // bank field as it was.
        if (data == null) {
            return;
        }
        // getStringExtra returns null for a missing extra. A missing UNION_BANK therefore leaves
        // unionBank null, and check() then reports the bank as not selected.
        if (requestCode == CODE_ONE && resultCode == Activity.RESULT_OK) {
            bankName = data.getStringExtra("BANK_NAME");
            unionBank = data.getStringExtra("UNION_BANK");
            unionBankName = data.getStringExtra("UNION_BANK_NAME");
            province = data.getStringExtra("PROVINCE");
            city = data.getStringExtra("CITY");
            Log.e("TAG", "支行信息: bankName = " + bankName + ",unionBank = " + unionBank + ", province = " + province + ", city = " + city + ", unionBankName = " + unionBankName);

            // The row shows the branch name instead of the bank name.
            tvOpingBank.setText(unionBankName);
        }
    }

    /**
     * Dismisses open popups so they do not outlive the visible fragment. The bank popup is released
     * only if it was showing; the document type popup is kept for reuse.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (bankPop != null && bankPop.isShowing()) {
            bankPop.dismiss();
            bankPop = null;
        }

        // Unlike bankPop, the reference is kept after dismissal, so the row's click handler can
        // show the popup again.
        if (documentTypePop != null && documentTypePop.isShowing()) {
            documentTypePop.dismiss();
        }
    }
}
