/*
 * Collects an enterprise's registration details in a form, checks them and sends them through the
 * presenter for authentication. initViewAndData binds the views and wires the clicks. The bank row
 * opens SelectBankActivity with request code CODE_THREE, and onActivityResult fills the bank,
 * branch, province and city fields from that result. The complete button runs check(), which
 * copies each trimmed field into a member string before the presenter call reads those strings.
 * The presenter answers through commitSuccess or commitFailure, and each of these acts only while
 * isInFragment is true.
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
import com.jalroza.huoban.ui.user.presenter.impl.ThreeDocumentPresenterImpl;
import com.jalroza.huoban.ui.user.view.IThreeDocumentView;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.ValidateUtil;
import com.jalroza.huoban.widgets.pop.BankPop;
import com.jalroza.huoban.widgets.pop.KeyValuePop;

import java.util.List;

import org.jsoup.helper.StringUtil;

/**
 * View half of the presenter pair: initPresenter supplies ThreeDocumentPresenterImpl, and the
 * presenter calls back into commitSuccess and commitFailure.
 */
public class ThreeDocumentFragment extends QcloudFragment<IThreeDocumentView, ThreeDocumentPresenterImpl> implements IThreeDocumentView {

    /**
     * Request code used both when launching SelectBankActivity and when matching the result in
     * onActivityResult; because the field is static and not final, both sides read whatever value
     * it holds at the time.
     */
    public static int CODE_THREE = 0x0401;

    /**
     * Company code read from the cache under "login_companyCode", or an empty string if none is
     * stored; it is passed unchanged into the commit.
     */
    private String gcid;
    private EditText etEnterpriseName;
    private EditText etBusinessLicenseNumber;
    private EditText etOrganizationCode;
    private EditText etTaxRegistrationNumber;
    private EditText etPublicAccount;
    private RelativeLayout btnOpingBank;
    private TextView tvOpingBank;
    private EditText etLegalPersonName;
    private RelativeLayout btnDocumentType;
    private TextView tvDocumentType;
    private EditText etDocumentNumber;
    private EditText etPhoneNumber;
    private EditText etEmail;
    private EditText etAccreditName;
    private EditText etAccreditPhone;
    private Button btnComplete;
    private KeyValuePop bankPop;
    private KeyValuePop documentTypePop;
    /**
     * The strings from here to accreditPhone are set only by check() and read by the commit call,
     * so they keep the last checked values until check() runs again.
     */
    private String enterpriseName;
    private String businessNumber;
    private String organizationCode;
    private String taxNumber;
    private String publicAccount;
    private String bankName;
    private String legalPersonName;
    private String documentNumber;
    private String phoneNumber;
    private String eMail;
    private String accreditName;
    private String accreditPhone;
    private TextView btnAgreement;
    private CheckBox cbAgree;

    /**
     * Sent to the presenter as the identity type; it starts at 1, and every document-type
     * selection sets it back to 1.
     */
    private int identityType = 1;
    /**
     * 1 when a bank is picked from the dropdown list, 2 when the branch comes from
     * SelectBankActivity; tapping the bank row sets it to 2 before the picker opens.
     */
    private int bankType = 1;
    private String openingBank;
    /**
     * unionBank and the fields after it are filled only from SelectBankActivity extras in
     * onActivityResult; they stay null until a result arrives.
     */
    private String unionBank;
    private String unionBankName;
    private String province;
    private String city;
    /**
     * 是否同意钱包注册协议
     */
    private boolean isAgree = true;

    @Override
    protected ThreeDocumentPresenterImpl initPresenter() {
        return new ThreeDocumentPresenterImpl();
    }

    @Override
    protected void beginLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_three_document;
    }

    @Override
    protected void initViewAndData() {
        gcid = BaseApplication.mCache.getString("login_companyCode", "");

        etEnterpriseName = mView.findViewById(R.id.et_enterprise_name);
        etBusinessLicenseNumber = mView.findViewById(R.id.et_business_license_number);
        etOrganizationCode = mView.findViewById(R.id.et_organization_code);
        etTaxRegistrationNumber = mView.findViewById(R.id.et_tax_registration_number);
        etPublicAccount = mView.findViewById(R.id.et_public_account);
        btnOpingBank = mView.findViewById(R.id.btn_opening_bank);
        tvOpingBank = mView.findViewById(R.id.tv_opening_bank);
        etLegalPersonName = mView.findViewById(R.id.et_legal_person_name);
        btnDocumentType = mView.findViewById(R.id.btn_document_type);
        tvDocumentType = mView.findViewById(R.id.tv_document_type);
        etDocumentNumber = mView.findViewById(R.id.et_document_number);
        etPhoneNumber = mView.findViewById(R.id.et_phone_number);
        etEmail = mView.findViewById(R.id.et_user_email);
        etAccreditName = mView.findViewById(R.id.et_accredit_name);
        etAccreditPhone = mView.findViewById(R.id.et_accredit_phone);

        btnComplete = mView.findViewById(R.id.btn_complete);
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check() both validates the form and snapshots its fields; only when it passes
                // does the loading indicator start and the commit go out, with a literal empty
                // string placed between city and eMail.
                if (check()) {
                    Utils.startLoading(mContext);
                    mPresenter.threeDocumentCommit(identityType,enterpriseName,  legalPersonName, documentNumber,
                            phoneNumber, publicAccount, bankName, businessNumber, organizationCode, taxNumber, gcid,
                            bankType, unionBankName, unionBank, province, city, "", eMail,
                            accreditName,  accreditPhone);
                }
            }
        });

        cbAgree = mView.findViewById(R.id.cb_agree);
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isAgree follows the checkbox after each change; until the first change it keeps
                // its initial value of true, whatever state the layout gives the checkbox.
                isAgree = isChecked;
            }
        });

        btnAgreement = mView.findViewById(R.id.btn_agreement);
        // Setting the paint flags underlines the agreement text so it reads as a link.
        btnAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Opens the agreement screen with a fixed identifier string and the wallet
                    // service agreement title; it is skipped when the fragment is detached.
                    AgreementActivity.openActivity(getActivity(), "FFQ20180913104500", "钱包服务协议");
                }
            }
        });

        btnOpingBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bankType becomes 2 before the picker opens, so it stays 2 even if the user backs
                // out of the picker.
                bankType = 2;
                if (getActivity() != null) {
                    SelectBankActivity.openActivity(getActivity(), CODE_THREE);
                }
            }
        });

        initDocumentType();
    }

    /**
     * Builds a dropdown of service banks and replaces the bank row's click listener with one that
     * shows it. post() delays the build until after layout, so getWidth returns the measured width
     * of the row. Tapping the row only works after the posted runnable has created bankPop.
     */
    private void initBankName() {
        btnOpingBank.post(new Runnable() {
            @Override
            public void run() {
                final List<String> bankList = mPresenter.getServiceBank(true);
                final int width = btnOpingBank.getWidth();

                bankPop = new KeyValuePop(mContext, width);
                bankPop.replaceList(bankList);
                bankPop.setOnItemClickListener(new KeyValuePop.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        tvOpingBank.setText(item);
                        openingBank = item;

                        // Choosing the "其他" entry sends the user to the branch picker with
                        // bankType 2; any other entry sets bankType to 1.
                        if (openingBank.equals("其他")) {
                            bankType = 2;
                            if (getActivity() != null) {
                                SelectBankActivity.openActivity(getActivity(), CODE_THREE);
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
            public void onClick(View v) {
                bankPop.showAsDropDown(btnOpingBank);
            }
        });
    }

    private void initDocumentType() {
        // Same post-after-layout pattern as initBankName, so the dropdown matches the measured
        // width of the document-type row. Tapping the row requires documentTypePop to have been
        // created first.
        btnDocumentType.post(new Runnable() {
            @Override
            public void run() {
                final List<String> bankList = mPresenter.getDocumentType();
                final int width = btnDocumentType.getWidth();

                documentTypePop = new KeyValuePop(mContext, width);
                documentTypePop.replaceList(bankList);
                documentTypePop.setOnItemClickListener(new KeyValuePop.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        tvDocumentType.setText(item);
                        // identityType is set to 1 whatever the position of the chosen item.
                        identityType = 1;
                    }
                });
            }
        });

        btnDocumentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                documentTypePop.showAsDropDown(btnDocumentType);
            }
        });
    }


    /**
     * Reads every field first and then tests them in a fixed order, stopping at the first failure
     * with a toast: required fields, then the format of both phone numbers, then the agreement.
     * Returns true only if every test passes. For example, if the email is blank and the phone
     * number is malformed, the email toast appears, because the blank-field tests run before the
     * format tests.
     */
    private boolean check() {
        enterpriseName = etEnterpriseName.getText().toString().trim();
        businessNumber = etBusinessLicenseNumber.getText().toString().trim();
        organizationCode = etOrganizationCode.getText().toString().trim();
        taxNumber = etTaxRegistrationNumber.getText().toString().trim();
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

        if (StringUtil.isBlank(businessNumber)) {
            Utils.showToast(getContext(), getString(R.string.input_business_license_number));
            return false;
        }

        if (StringUtil.isBlank(organizationCode)) {
            Utils.showToast(getContext(), getString(R.string.input_organization_code));
            return false;
        }

        if (StringUtil.isBlank(taxNumber)) {
            Utils.showToast(getContext(), getString(R.string.input_tax_registration_number));
            return false;
        }

        if (StringUtil.isBlank(publicAccount)) {
            Utils.showToast(getContext(), getString(R.string.input_public_account));
            return false;
        }

        // unionBank is set only by onActivityResult, so a branch must come back from
        // SelectBankActivity even when bankType is 1.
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

        // Both phone fields must pass ValidateUtil.isMobilePhone, and both failures show the same
        // message.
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
                SelectBankActivity.openActivity(getActivity(), CODE_THREE);
            }
            return false;
        }

        // The agreement is checked last, so its toast appears only when every field is valid.
        if (!isAgree) {
            Utils.showToast(getActivity(), "请同意钱包注册协议");
            return false;
        }

        return true;
    }

    @Override
    public void commitSuccess(EnterpriseBean bean) {
        if (isInFragment) {
            Utils.cancelLoading();
            Utils.showToast(getContext(), getString(R.string.toast_authentication_success));
            BaseApplication.mCacheEditor.putString("biz_user_id", bean.getBizUserId());
            BaseApplication.mCacheEditor.putInt("operator_type", 0);
            BaseApplication.mCacheEditor.commit();
            if(getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void commitFailure(boolean isSysError, int errCode, String errMsg) {
        if (isInFragment) {
            Utils.cancelLoading();
            // Error code 40036 shows a BankPop centred over the complete button, listing the
            // result of getServiceBank(false). Every other code shows the generic authentication
            // failure toast.
            if (errCode == 40036) {
                BankPop bankPop = new BankPop(getActivity());
                bankPop.replaceList(mPresenter.getServiceBank(false));
                bankPop.showAtLocation(btnComplete, Gravity.CENTER, 0, 0);
            } else {
                Utils.showToast(getContext(), getString(R.string.toast_authentication_failure));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            if (requestCode == CODE_THREE && resultCode == Activity.RESULT_OK) {

                bankName = data.getStringExtra("BANK_NAME");
                unionBank = data.getStringExtra("UNION_BANK");
                unionBankName = data.getStringExtra("UNION_BANK_NAME");
                province = data.getStringExtra("PROVINCE");
                city = data.getStringExtra("CITY");

                Log.e("TAG", "支行信息: bankName = " + bankName + ",unionBank = " + unionBank +
                        ", province = " + province + ", city = " + city + ", unionBankName = " + unionBankName);

                tvOpingBank.setText(unionBankName);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (bankPop != null && bankPop.isShowing()) {
            bankPop.dismiss();
            bankPop = null;
        }

        if (documentTypePop != null && documentTypePop.isShowing()) {
            documentTypePop.dismiss();
        }
    }
}
