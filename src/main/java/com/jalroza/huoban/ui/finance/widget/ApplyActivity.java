/*
 * Runs a loan application form: it reads the product id, any preset document pictures, a prefilled
 * amount and a contract from the launching intent, then loads product details and the company's
 * contracts through the presenter on each pull-to-refresh. Each picture slot opens the same photo
 * picker with request code 158, and currPosition records which type code (1 to 7) the picked photo
 * is uploaded as; the presenter reports the uploaded URLs back through uploadSuccess with that
 * code. On submit, check() validates the form and serializes every picture with its type code to
 * JSON with Gson, the presenter sends the application, and its success or failure callback closes
 * the screen or re-enables the button.
 */
package com.jalroza.huoban.ui.finance.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.BaseLinearLayout;
import com.jalroza.huoban.base.QcloudActivity;
import com.jalroza.huoban.beans.ContractBean;
import com.jalroza.huoban.beans.FinanceDetailsBean;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.SubmitPicBean;
import com.jalroza.huoban.beans.ZJPicBean;
import com.jalroza.huoban.ui.adapter.SearchContractAdapter;
import com.jalroza.huoban.ui.finance.presenter.impl.ApplyPresenterImpl;
import com.jalroza.huoban.ui.finance.view.IApplyView;
import com.jalroza.huoban.utils.GUIDUtil;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.widgets.customview.UploadPictureLayout;
import com.jalroza.huoban.widgets.pop.TipsPop;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请贷款页面
 */

public class ApplyActivity extends QcloudActivity<IApplyView, ApplyPresenterImpl> implements IApplyView,
        View.OnClickListener {

    /**
     * The listener set in initView turns the checked radio id into a localized string stored in
     * loanUsage.
     */
    private RadioGroup rgUsage;//贷款用途
    private TextView tvProductName;//产品名称
    private TextView tvPayMethod;//还款方式
    private TextView tvYearRate;//贷款利率
    private EditText etApplyMoney;//输入贷款金额
    private TextView tvTipApplyMoney;//限制金额的tip
    /**
     * Suggests contract names once replaceContractList arrives; choosing a suggestion sets
     * qianYueId, while typed text alone does not.
     */
    private AutoCompleteTextView btnSelectContract;//选择合同
    private EditText etOtherInfo;//其他补充说明
    private CheckBox cbAgree;

    private ImageView ivHandUpIdCard;//上传手持身份证照片
    private ImageView ivIdCardPositive;//上传身份证正面照片
    private ImageView ivIdCardOpposite;//上传身份证反面照片

    private UploadPictureLayout layoutHouseProperty;//上传房产证
    private UploadPictureLayout layoutBusinessLicense;//上传营业执照
    private UploadPictureLayout layoutEnterpriseFlow;//上传企业近半年流水
    private UploadPictureLayout layoutOther;//其他补充材料

    private Button btnApply;//提交申请
    private TextView btnCreditAuthor;//征信授权协议
    private CardView mCvApply;
    /**
     * An empty string means no usage has been chosen yet; check() rejects the form on exactly this
     * value.
     */
    private String loanUsage = "";//贷款用途

    //刷新控件
    private SmartRefreshLayout mRefreshLayout;

    /**
     * productId and gcid are the arguments of the two presenter loads made on every refresh; gcid
     * and borrowerId come from the app cache and fall back to an empty string.
     */
    private String productId;
    private String gcid;
    private String contractName;
    private String qianYueId;
    private String loansComment;
    /**
     * Starts as the amount passed in the intent and is only used to prefill the input; check()
     * overwrites it with the parsed entry before submission.
     */
    private double loanMoney;

    /**
     * Mirrors the agreement checkbox and starts as true, so the agreement check passes until the
     * box is unchecked.
     */
    private boolean isAgree = true;

    //产品详情
    private FinanceDetailsBean currBean;

    //初始图片数据
    private List<ZJPicBean> picList;

    //合同数据
    private List<ContractBean> mContractList;

    //借款人id
    private String borrowerId;

    //当前上传图片类型
    private int currPosition = 3;

    /**
     * check() replaces the house, license, flow and other lists with the layouts' current picture
     * lists, whereas the three ID-card lists hold at most one URL and are filled directly by
     * uploadSuccess or by the preset pictures.
     */
    private List<String> housePrepertyList = new ArrayList<>();//房产证照片
    private List<String> mPositiveIdCardList = new ArrayList<>();//身份证正面照片
    private List<String> mOppositeIdCardList = new ArrayList<>();//身份证反面照片
    private List<String> mHandUpIdCardList = new ArrayList<>();//手持身份证正面照片
    private List<String> mBusinessLicenseList = new ArrayList<>();//营业执照照片
    private List<String> mEnterpriseFlowList = new ArrayList<>();//企业流水照片
    private List<String> otherList = new ArrayList<>();//其他照片

    /**
     * Set only by a check() that passes, and sent unchanged by the submit call that follows it.
     */
    private String submitPic;//提交图片的json字符串

    @Override
    protected int initLayout() {
        return R.layout.activity_apply;
    }

    @Override
    protected ApplyPresenterImpl initPresenter() {
        return new ApplyPresenterImpl();
    }


    @Override
    protected void initViewAndData() {
        // The extras are read before initView and initUploadLayout because those methods use
        // loanMoney, contractName and picList to prefill the form.
        productId = getIntent().getStringExtra("PRODUCT_ID");
        gcid = BaseApplication.mCache.getString("login_companyCode", "");
        borrowerId = BaseApplication.mCache.getString("biz_user_id", "");
        // A missing extra leaves picList null, and initUploadLayout then shows no preset pictures.
        Serializable serializableExtra = getIntent().getSerializableExtra("ZJPIC");
        if (serializableExtra != null) {
            picList = (List<ZJPicBean>) serializableExtra;
        }

        // A missing amount defaults to 0.0, which initView treats as nothing to prefill.
        loanMoney = getIntent().getDoubleExtra("LOAN_MONEY", 0.0);
        qianYueId = getIntent().getStringExtra("CONTRACT_ID");
        contractName = getIntent().getStringExtra("CONTRACT_NAME");

        initView();
        initRefreshView();
        //设置上传图片view回调和上传成功后展示图片
        initUploadLayout();
    }

    private void initView() {
        rgUsage = findViewById(R.id.rg_usage);
        tvProductName = findViewById(R.id.tv_product_name);
        tvPayMethod = findViewById(R.id.tv_pay_method);
        tvYearRate = findViewById(R.id.tv_year_rate);
        etApplyMoney = findViewById(R.id.et_apply_money);
        tvTipApplyMoney = findViewById(R.id.tv_tip_apply_money);
        btnSelectContract = findViewById(R.id.et_contract);
        // The cast drops any fraction, so an amount of 15000.8 shows as 15000; the cursor is then
        // placed after the last digit.
        if (loanMoney > 0) {
            String s = "" + (int) loanMoney;
            etApplyMoney.setText(s);
            etApplyMoney.setSelection(s.length());
        }

        if (!TextUtils.isEmpty(contractName)) {
            btnSelectContract.setText(contractName);
        }


        // Only the two known radio ids change loanUsage; any other checked id leaves its previous
        // value.
        rgUsage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_usage_first:
                        loanUsage = getResources().getString(R.string.text_loan_usage_first);
                        break;
                    case R.id.rb_usage_second:
                        loanUsage = getResources().getString(R.string.text_loan_usage_second);
                        break;
                }
            }
        });

        etOtherInfo = findViewById(R.id.et_other_info);
        cbAgree = findViewById(R.id.cb_agree);
        // Keeping isAgree in step here lets check() test agreement without reading the checkbox.
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree = isChecked;
            }
        });
        btnCreditAuthor = findViewById(R.id.btn_credit_author);
        btnCreditAuthor.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btnCreditAuthor.setOnClickListener(this);
        btnApply = findViewById(R.id.btn_apply);
        mCvApply = findViewById(R.id.cv_apply);
        btnApply.setOnClickListener(this);


    }

    private void initRefreshView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(false);

        // Each refresh, including this automatic one, is ended by loadDetailsSuccess; the contract
        // reply does not end the spinner.
        mRefreshLayout.autoRefresh();

        // Each refresh reloads both the product details and the contract list, so contract
        // suggestions are rebuilt on every pull.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.loadDetails(productId);
                mPresenter.getContract(gcid);
            }
        });
    }

    private void initUploadLayout() {

        layoutHouseProperty = findViewById(R.id.layout_house_property);
        layoutHouseProperty.setTitleText("房产证");
        layoutHouseProperty.setOnViewClickListener(new BaseLinearLayout.OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // All slots share request code 158, so this assignment is the only thing that
                // tells onActivityResult which document type the picked photo belongs to.
                currPosition = 3;
                Intent intent = new Intent(ApplyActivity.this, PhotoSelectorActivity.class);
                intent.putExtra("code", "can't_choose_more");
                // The "code" extra is the value every slot passes to the photo picker.
                CommonUtils.launchActivityForResult(ApplyActivity.this, intent, 158);
            }
        });

        ivIdCardPositive = findViewById(R.id.iv_idcard_positive);
        ivIdCardPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传身份证正面照
                currPosition = 1;
                Intent intent = new Intent(ApplyActivity.this, PhotoSelectorActivity.class);
                intent.putExtra("code", "can't_choose_more");
                CommonUtils.launchActivityForResult(ApplyActivity.this, intent, 158);
            }
        });

        ivIdCardOpposite = findViewById(R.id.iv_idcard_opposite);
        ivIdCardOpposite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传身份证反面照
                currPosition = 2;
                Intent intent = new Intent(ApplyActivity.this, PhotoSelectorActivity.class);
                intent.putExtra("code", "can't_choose_more");
                CommonUtils.launchActivityForResult(ApplyActivity.this, intent, 158);
            }
        });

        ivHandUpIdCard = findViewById(R.id.iv_hand_up_idcard);
        ivHandUpIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传手持身份证照片
                currPosition = 5;
                Intent intent = new Intent(ApplyActivity.this, PhotoSelectorActivity.class);
                intent.putExtra("code", "can't_choose_more");
                CommonUtils.launchActivityForResult(ApplyActivity.this, intent, 158);
            }
        });

        layoutBusinessLicense = findViewById(R.id.layout_business_license);
        layoutBusinessLicense.setTitleText("营业执照");
        layoutBusinessLicense.setOnViewClickListener(new BaseLinearLayout.OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                //上传营业执照
                currPosition = 7;
                Intent intent = new Intent(ApplyActivity.this, PhotoSelectorActivity.class);
                intent.putExtra("code", "can't_choose_more");
                CommonUtils.launchActivityForResult(ApplyActivity.this, intent, 158);
            }
        });

        layoutEnterpriseFlow = findViewById(R.id.layout_enterprise_flow);
        layoutEnterpriseFlow.setTitleText("企业近半年流水");
        layoutEnterpriseFlow.setOnViewClickListener(new BaseLinearLayout.OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                //上传企业近半年流水
                currPosition = 6;
                Intent intent = new Intent(ApplyActivity.this, PhotoSelectorActivity.class);
                intent.putExtra("code", "can't_choose_more");
                CommonUtils.launchActivityForResult(ApplyActivity.this, intent, 158);
            }
        });

        layoutOther = findViewById(R.id.layout_other);
        layoutOther.setTitleText("其他");
        layoutOther.isShowStart(false);
        layoutOther.setOnViewClickListener(new BaseLinearLayout.OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                //上传其他照片
                currPosition = 4;
                Intent intent = new Intent(ApplyActivity.this, PhotoSelectorActivity.class);
                intent.putExtra("code", "can't_choose_more");
                CommonUtils.launchActivityForResult(ApplyActivity.this, intent, 158);
            }
        });

        // zjPicType:
        // 1--身份证正面
        // 2--身份证反面
        // 3--房产证
        // 4--其他
        // 5--手持身份证半身照
        // 6--企业近半年流水
        // 7--营业执照

        if (picList != null) {
            //设置初始图片
            List<PictureUrlBean> housePropertyPics = new ArrayList<>();//房产证照片
            List<PictureUrlBean> positivePics = new ArrayList<>();//身份证正面照片
            List<PictureUrlBean> oppositePics = new ArrayList<>();//身份证反面照片
            List<PictureUrlBean> handUpPics = new ArrayList<>();//手持身份证正面照片
            List<PictureUrlBean> businessLicensePics = new ArrayList<>();//营业执照照片
            List<PictureUrlBean> enterpriseFlowPics = new ArrayList<>();//企业流水照片
            List<PictureUrlBean> otherPics = new ArrayList<>();//其他照片
            // Sorts the preset pictures by zjPicType; a type outside 1, 2, 3, 5, 6 and 7 falls
            // through to the other group.
            for (ZJPicBean bean : picList) {
                // The same URL serves as both big and small image, each entry gets a fresh UUID,
                // and simpleDelete is set to true.
                final PictureUrlBean pictureUrlBean = new PictureUrlBean(bean.getZjPicUrl(), bean.getZjPicUrl());
                pictureUrlBean.setId(GUIDUtil.getUUIDStr());
                pictureUrlBean.setSimpleDelete(true);
                if (bean.getZjPicType() == 3) {
                    housePropertyPics.add(pictureUrlBean);
                } else if (bean.getZjPicType() == 1) {
                    positivePics.add(pictureUrlBean);
                } else if (bean.getZjPicType() == 2) {
                    oppositePics.add(pictureUrlBean);
                } else if (bean.getZjPicType() == 5) {
                    handUpPics.add(pictureUrlBean);
                } else if (bean.getZjPicType() == 6) {
                    enterpriseFlowPics.add(pictureUrlBean);
                } else if (bean.getZjPicType() == 7) {
                    businessLicensePics.add(pictureUrlBean);
                } else {
                    otherPics.add(pictureUrlBean);
                }
            }
            // The four layouts receive their full groups, even empty ones, while the three
            // single-image slots below keep only the first picture of their group.
            layoutHouseProperty.notifyData(housePropertyPics);
            if (!positivePics.isEmpty()) {
                mPositiveIdCardList.add(positivePics.get(0).getBig());
                ImageLoaderUtil.setImageView(ivIdCardPositive, mPositiveIdCardList.get(0), R.drawable.home_load_fq);
            }
            if (!oppositePics.isEmpty()) {
                mOppositeIdCardList.add(oppositePics.get(0).getBig());
                ImageLoaderUtil.setImageView(ivIdCardOpposite, mOppositeIdCardList.get(0), R.drawable.home_load_fq);
            }
            if (!handUpPics.isEmpty()) {
                mHandUpIdCardList.add(handUpPics.get(0).getBig());
                ImageLoaderUtil.setImageView(ivHandUpIdCard, mHandUpIdCardList.get(0), R.drawable.home_load_fq);
            }
            layoutBusinessLicense.notifyData(businessLicensePics);
            layoutEnterpriseFlow.notifyData(enterpriseFlowPics);
            layoutOther.notifyData(otherPics);
        }
    }

    /**
     * 绑定数据
     */
    @SuppressLint("SetTextI18n")
    private void notifyData() {
        if (currBean != null) {
            tvProductName.setText(currBean.getProductName());
            tvPayMethod.setText(currBean.getPayWayName());
            tvYearRate.setText(currBean.getProductRate() + "%");
            // Quota is in 万元: R.string.tag_tip_apply_money shows it as given, and check() caps
            // the amount at quota × 10000.
            tvTipApplyMoney.setText(String.format(getString(R.string.tag_tip_apply_money), currBean.getQuota()));
        }
    }

    /**
     * The suggestion list holds names only, so selections are mapped back to ids by name.
     */
    private void initContractView(final List<ContractBean> contractList) {
        List<String> names = new ArrayList<>();
        for (ContractBean bean : contractList) {
            names.add(bean.getContractName());
        }

        Log.e("TAG", "contractList = " + contractList.toString());
        final SearchContractAdapter adapter = new SearchContractAdapter(mContext,
                R.layout.item_of_bank_name, R.id.tv_context, names);

        btnSelectContract.setAdapter(adapter);
        btnSelectContract.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectName = adapter.getItem(position);
                // Returns the id of the first contract whose name matches, so with duplicate names
                // the earlier contract wins.
                for (ContractBean bean : contractList) {
                    if (bean.getContractName().equals(selectName)) {
                        qianYueId = bean.getContractId();
                        break;
                    }
                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        // check() must run first because it sets loanMoney, loansComment and submitPic and
        // guarantees currBean is not null before currBean is used here.
        if (view.getId() == R.id.btn_apply) {
            if (check()) {
                mPresenter.submit(borrowerId, currBean.getId(), currBean.getProductName(),
                        loanMoney, currBean.getTerm(), qianYueId, submitPic, loansComment, gcid,
                        loanUsage);

                //防止两次点击
                btnApply.setClickable(false);
                // The grey card color marks the button as disabled; submitFailure restores the
                // click and color only for code 304.
                mCvApply.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_bfbfbf));

            }
        } else if (view.getId() == R.id.btn_credit_author) {
            //征信授权协议
            CreditDetailsActivity.openActivity(this);
        }
    }

    /**
     * 校验输入，通过后生成提交图片的json字符串
     *
     * @return 校验是否通过
     */
    private boolean check() {
        // The input and the layouts' picture lists are read before validation begins, so those
        // lists are refreshed even when a later check fails.
        String money = etApplyMoney.getText().toString().trim();
        loansComment = etOtherInfo.getText().toString().trim();

        housePrepertyList = layoutHouseProperty.getPictureList();
        mBusinessLicenseList = layoutBusinessLicense.getPictureList();
        mEnterpriseFlowList = layoutEnterpriseFlow.getPictureList();
        otherList = layoutOther.getPictureList();

        if (currBean == null) {
            Utils.showToast(this, "产品信息为空");
            return false;
        }
        if (!StringUtil.isNotEmpty(money)) {
            Utils.showToast(this, "请输入贷款金额");
            return false;
        }
        if (!StringUtil.isMoneyStr(money)) {
            Utils.showToast(this, "请输入正确的贷款金额");
            return false;
        }
        // Parsing follows isMoneyStr, which guards the format; a failed check above returns before
        // this line.
        loanMoney = Double.parseDouble(money);

        // Quota is multiplied by 10000, so with a quota of 50 the cap is 500000 and an entry of
        // 500001 is rejected.
        if (loanMoney > currBean.getQuota() * 10000.0) {
            Utils.showToast(this, "贷款金额不能大于限制金额");
            return false;
        }
        // The checks run in a fixed order, and only the first failing one shows its toast before
        // returning false.
        if (!StringUtil.isNotEmpty(qianYueId)) {
            Utils.showToast(this, "请选择申请合同");
            return false;
        }
        if (housePrepertyList.isEmpty()) {
            Utils.showToast(this, "请上传房产证");
            return false;
        }
        if (mPositiveIdCardList.isEmpty()) {
            Utils.showToast(this, "请上传身份证正面照");
            return false;
        }
        if (mOppositeIdCardList.isEmpty()) {
            Utils.showToast(this, "请上传身份证反面照");
            return false;
        }
        if (mHandUpIdCardList.isEmpty()) {
            Utils.showToast(this, "请上传手持身份证正面照");
            return false;
        }
        if (loanUsage.equals("")) {
            Utils.showToast(this, "请选择贷款用途");
            return false;
        }
        if (!isAgree) {
            Utils.showToast(this, "请同意征信授权");
            return false;
        }

        // Builds one entry per picture with the same type codes used for uploads: house 3, ID
        // front 1, ID back 2, hand-held ID 5, business license 7, enterprise flow 6, other 4, in
        // that order.
        List<SubmitPicBean> submitList = new ArrayList<>();
        SubmitPicBean bean;
        for (String photo : housePrepertyList) {
            bean = new SubmitPicBean();
            bean.setPic(photo);
            bean.setType(3);
            submitList.add(bean);
        }
        for (String photo : mPositiveIdCardList) {
            bean = new SubmitPicBean();
            bean.setPic(photo);
            bean.setType(1);
            submitList.add(bean);
        }
        for (String photo : mOppositeIdCardList) {
            bean = new SubmitPicBean();
            bean.setPic(photo);
            bean.setType(2);
            submitList.add(bean);
        }

        for (String photo : mHandUpIdCardList) {
            bean = new SubmitPicBean();
            bean.setPic(photo);
            bean.setType(5);
            submitList.add(bean);
        }

        for (String photo : mBusinessLicenseList) {
            bean = new SubmitPicBean();
            bean.setPic(photo);
            bean.setType(7);
            submitList.add(bean);
        }

        for (String photo : mEnterpriseFlowList) {
            bean = new SubmitPicBean();
            bean.setPic(photo);
            bean.setType(6);
            submitList.add(bean);
        }

        for (String photo : otherList) {
            bean = new SubmitPicBean();
            bean.setPic(photo);
            bean.setType(4);
            submitList.add(bean);
        }

        // Business license, flow and other lists may be empty here, in which case they add no
        // entries.
        submitPic = new Gson().toJson(submitList);

        return true;
    }

    @Override
    public void loadDetailsSuccess(FinanceDetailsBean bean) {
        // Every view callback is ignored while isRunning is false, so late presenter results do
        // not touch the views.
        if (isRunning) {
            mRefreshLayout.finishRefresh();
            currBean = bean;
            notifyData();
        }
    }

    @Override
    public void replaceContractList(List<ContractBean> list) {
        if (isRunning) {
            // Rebuilds the adapter from the newest list each time, replacing earlier suggestions.
            mContractList = list;
            initContractView(list);
        }
    }

    @Override
    public void uploadSuccess(List<PictureUrlBean> list, int type) {
        if (isRunning) {
            /*
             * 1--身份证正面
             * 2--身份证反面
             * 3--房产证
             * 4--其他
             * 5--手持身份证半身照
             * 6--企业近半年流水
             * 7--营业执照
             */
            if (type == 3) {//房产证
                // The multi-picture layouts receive the returned list directly, while the ID-card
                // types below keep only the big URL of its first item.
                layoutHouseProperty.notifyData(list);
            } else if (type == 6) {//企业近半年流水
                layoutEnterpriseFlow.notifyData(list);
            } else if (type == 7) {//营业执照
                layoutBusinessLicense.notifyData(list);
            } else if (type == 1) {//身份证正面
                // An empty result leaves the current ID-card image and its list as they were.
                if (!list.isEmpty()) {
                    mPositiveIdCardList.clear();
                    mPositiveIdCardList.add(list.get(0).getBig());
                    ImageLoaderUtil.setImageView(ivIdCardPositive, mPositiveIdCardList.get(0), R.drawable.home_load_fq);
                }
            } else if (type == 2) {//身份证反面
                if (!list.isEmpty()) {
                    mOppositeIdCardList.clear();
                    mOppositeIdCardList.add(list.get(0).getBig());
                    ImageLoaderUtil.setImageView(ivIdCardOpposite, mOppositeIdCardList.get(0), R.drawable.home_load_fq);
                }
            } else if (type == 5) {//手持身份证半身照
                if (!list.isEmpty()) {
                    mHandUpIdCardList.clear();
                    mHandUpIdCardList.add(list.get(0).getBig());
                    ImageLoaderUtil.setImageView(ivHandUpIdCard, mHandUpIdCardList.get(0), R.drawable.home_load_fq);
                }
            } else {//其他
                // Any type code not matched above, including 4, goes to the other layout.
                layoutOther.notifyData(list);
            }

        }
    }

    @Override
    public void submitSuccess() {
        if (isRunning) {
            //提交申请成功
            Utils.showToast(this, "贷款申请提交成功，请耐心等待审核.");
            // Closes the product details screen as well if the app manager still holds an instance
            // of it, then closes this one.
            Activity activity = BaseApplication.getAppManager().getActivity(FinanceDetailsActivity.class);
            if (activity != null) {
                activity.finish();
            }
            finish();
        }
    }

    @Override
    public void submitFailure(int code, String msg) {
        if (isRunning) {
            // Only code 304 shows the message in a centered popup and re-enables the submit
            // button.
            if (code == 304) {
                final TipsPop tipsPop = new TipsPop(this);
                tipsPop.setTip(msg);
                tipsPop.showAtLocation(btnApply, Gravity.CENTER, 0, 0);
                //恢复提交按钮
                btnApply.setClickable(true);
                // Restores the enabled card color that onClick replaced with grey.
                mCvApply.setCardBackgroundColor(ContextCompat.getColor(this, R.color.housetypedz));

            } else {
                // Other failure codes only show a toast, and the submit button stays unclickable.
                Utils.showToast(this, msg);
            }
        }
    }

    @Override
    public void loadErr(boolean showToast, String message) {
        if (isRunning) {
            // showToast decides whether the message is shown to the user or only written to the
            // log.
            if (showToast) {
                Utils.showToast(this, message);
            } else {
                Log.e("TAG", message);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from other request codes or cancelled picks are passed to the superclass only.
        if (resultCode == RESULT_OK && requestCode == 158) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            //取出选中的图片
            List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
            // Only the first selected photo is uploaded, tagged with the type code set by the slot
            // that opened the picker.
            if (photos == null || photos.isEmpty()) {
                return;
            }
            if (mPresenter != null) {
                // Pictures are not shown until the upload completes and uploadSuccess receives the
                // URLs.
                mPresenter.uploadPicture(photos.get(0), currPosition);
            }
        }
    }

    public static void openActivity(@NonNull Context context, String productId,
                                    List<ZJPicBean> list, double loanMoney
            , String contractId, String contractName) {
        // The extra keys here must match those read in initViewAndData.
        Intent intent = new Intent(context, ApplyActivity.class);
        intent.putExtra("PRODUCT_ID", productId);
        // The cast requires a Serializable list such as ArrayList; a null list passes through and
        // yields no preset pictures.
        intent.putExtra("ZJPIC", (Serializable) list);
        intent.putExtra("LOAN_MONEY", loanMoney);
        intent.putExtra("CONTRACT_ID", contractId);
        intent.putExtra("CONTRACT_NAME", contractName);
        context.startActivity(intent);
    }
}
