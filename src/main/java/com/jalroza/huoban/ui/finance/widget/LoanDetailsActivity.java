/*
 * Shows the details of one loan order, and lets the user apply again for it. The order id comes in
 * the "ID" intent extra that openActivity sets, and each pull-down refresh asks the presenter to
 * load that order. The presenter answers through notifyData or loadErr. notifyData fills the text
 * fields, sets the approval-opinion block and the re-apply button from the record status, passes
 * that status to the presenter, and sorts the document pictures into image views and picture
 * layouts by type code. The last loaded currInfo and picList feed the re-apply button. Each view
 * callback returns early when isRunning is false.
 */
package com.jalroza.huoban.ui.finance.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.QcloudActivity;
import com.jalroza.huoban.beans.ApplyStatusBean;
import com.jalroza.huoban.beans.LoanDetailsBean;
import com.jalroza.huoban.beans.LoanOrderInfo;
import com.jalroza.huoban.beans.ZJPicBean;
import com.jalroza.huoban.ui.adapter.ApplyStatusAdapter;
import com.jalroza.huoban.ui.finance.presenter.impl.LoanDetailsPresenterImpl;
import com.jalroza.huoban.ui.finance.view.ILoanDetailsView;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.widgets.customview.ContractPictureLayout;
import com.jalroza.huoban.widgets.toolbar.CustomToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Describe：贷款详情页
 */
public class LoanDetailsActivity extends QcloudActivity<ILoanDetailsView, LoanDetailsPresenterImpl> implements
        ILoanDetailsView {

    private SmartRefreshLayout  mRefreshLayout;
    private CustomToolbar       mToolbar;

    private LinearLayout        llApprovalOpinion;//审核意见
    private TextView            tvApprovalOpinion;//审核描述

    private TextView            tvUsage;//贷款用途
    private TextView            tvProductName;//产品名称，企业名称
    private TextView            tvPayMethod;//支付方式
    private TextView            tvYearRate;//年化利率
    private TextView            tvApplyMoney;//申请金额
    private TextView            tvApplyTerm;//申请期限
    private TextView            tvContractNo;//合同编号
    private TextView            tvStatus;//合同状态
    private TextView            tvOtherInfo;//其他信息
    private ImageView ivIdCardPositive;
    private ImageView ivIdCardOpposite;
    private ImageView ivHandUpIdCard;
    private ContractPictureLayout layoutHouseProperty;
    private ContractPictureLayout layoutBusinessLicense;
    private ContractPictureLayout layoutEnterpriseFlow;
    private ContractPictureLayout layoutOther;

    private LoanOrderInfo       currInfo;

    private String              orderId;
    private List<ZJPicBean> picList;

    @Override
    protected int initLayout() {
        return R.layout.activity_loan_details;
    }

    @Override
    protected LoanDetailsPresenterImpl initPresenter() {
        return new LoanDetailsPresenterImpl();
    }

    @Override
    protected void initViewAndData() {

        // Null if the activity is started without the "ID" extra; openActivity always writes it
        // under the same key.
        orderId = getIntent().getStringExtra("ID");

        initView();

        initStatusList();

        // Runs after initView and initStatusList, so the views and adapter that notifyData and
        // refreshStatus write to already exist when loading starts.
        initRefreshView();
    }

    private void initRefreshView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The only load request in this class; every refresh, manual or automatic, reloads
                // the same orderId.
                mPresenter.loadDetails(orderId);
            }
        });
    }

    private RecyclerView            mListStatus;
    private ApplyStatusAdapter      mStatusAdapter;

    private void initView() {

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setOnBtnClickListener(new CustomToolbar.OnBtnClickListener() {//右边按钮（重新申请），返回按钮监听
            @Override
            public void onBtnClick(View v) {
                // Re-apply forwards the product id, the last picture list, the amount and the
                // contract id and name to ApplyActivity. It reads currInfo, which is set only in
                // notifyData. notifyData makes this button visible only after setting currInfo,
                // and only when the status is 2.
                if (v.getId() == R.id.btn_right_name) {//重新申请
                    ApplyActivity.openActivity(LoanDetailsActivity.this, currInfo.getProductId(),
                            picList, currInfo.getLoansSum(),
                            currInfo.getLoansHetongid(), currInfo.getLoansHetongName());
                    // Closes this page after launching ApplyActivity, so it is not left on the
                    // back stack beneath the new application.
                    finish();
                } else {//返回按钮
                    finish();
                }
            }
        });

        llApprovalOpinion = findViewById(R.id.ll_approval_opinion);
        tvApprovalOpinion = findViewById(R.id.tv_approval_opinion);
        tvUsage = findViewById(R.id.tv_usage);
        tvProductName = findViewById(R.id.tv_product_name);
        tvPayMethod = findViewById(R.id.tv_pay_method);
        tvYearRate = findViewById(R.id.tv_year_rate);
        tvApplyMoney = findViewById(R.id.tv_apply_money);
        tvApplyTerm = findViewById(R.id.tv_apply_term);
        tvContractNo = findViewById(R.id.tv_contract_no);
        tvStatus = findViewById(R.id.tv_status);
        tvOtherInfo = findViewById(R.id.tv_other_info);

        ivIdCardPositive = findViewById(R.id.iv_idcard_positive);
        ivIdCardOpposite = findViewById(R.id.iv_idcard_opposite);
        ivHandUpIdCard = findViewById(R.id.iv_hand_up_idcard);
        layoutHouseProperty = findViewById(R.id.layout_house_property);
        layoutHouseProperty.setTitleText("房产证");
        layoutBusinessLicense = findViewById(R.id.layout_business_license);
        layoutBusinessLicense.setTitleText("营业执照");
        layoutEnterpriseFlow = findViewById(R.id.layout_enterprise_flow);
        layoutEnterpriseFlow.setTitleText("企业近半年流水");
        layoutOther = findViewById(R.id.layout_other);
        layoutOther.setTitleText("其他");
    }

    private void initStatusList() {
        mListStatus = findViewById(R.id.list_status);
        // Horizontal, non-reversed layout, so the status steps run left to right in one row.
        mListStatus.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false));
        mListStatus.setHasFixedSize(true);
        mStatusAdapter = new ApplyStatusAdapter(this);
        mListStatus.setAdapter(mStatusAdapter);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void notifyData(LoanDetailsBean detailsBean) {
        // Drops results that arrive while isRunning is false, so a late response does not touch
        // the views.
        if (!isRunning) return;

        // Stops the spinner first, whether or not the response carries order info.
        mRefreshLayout.finishRefresh();

        LoanOrderInfo info = detailsBean.getLoanOrderInfo();
        if (info != null) {
            // Only replaced by a non-null info, so a response without order info keeps the
            // previous currInfo for the re-apply button.
            currInfo = info;

            tvProductName.setText(info.getProductName());
            tvPayMethod.setText(info.getPayWayName());
            // String concatenation, so a productRate of 5.6 displays as "5.6%".
            tvYearRate.setText(info.getProductRate() + "%");
            tvApplyMoney.setText(info.getLoansSumFormat());
            // %d needs an integral loansTime; 12 gives "12个月", and a non-integral type would throw
            // IllegalFormatConversionException.
            tvApplyTerm.setText(String.format("%d个月", info.getLoansTime()));
            tvContractNo.setText(info.getLoansHetongNo());
            tvStatus.setText(info.getRecordStatusValue());
            tvOtherInfo.setText(info.getLoansComment());
            tvUsage.setText(info.getLoansUse());

            // Statuses 2 and 3 show the opinion block and any other status hides it. When the idea
            // is null or empty, the text view keeps whatever it showed before, for example an
            // earlier load's opinion.
            if (info.getRecordStatus() == 2 || info.getRecordStatus() == 3) {
                llApprovalOpinion.setVisibility(View.VISIBLE);
                if (info.getIdea() != null&&!info.getIdea().equals("")) {
                    tvApprovalOpinion.setText(info.getIdea());
                }
            } else {
                llApprovalOpinion.setVisibility(View.GONE);
            }

            // Only status 2 gets the re-apply button; status 3 shows the opinion but no button.
            mToolbar.showRightBtn(info.getRecordStatus() == 2);//状态是审核不过，显示重新申请按钮
            // The presenter builds the step list from this status; refreshStatus is the view
            // method that accepts such a list.
            mPresenter.initStatus(info.getRecordStatus());
        }

        // Overwritten even when null, and this value is what the re-apply button forwards.
        picList = detailsBean.getZjPic();
        if (picList != null) {
            List<ZJPicBean> houseProperties = new ArrayList<>();    // 3.房产证
            List<ZJPicBean> other = new ArrayList<>();
            List<ZJPicBean> businessLicenses = new ArrayList<>();   // 7.营业执照
            List<ZJPicBean> enterpriseFlows = new ArrayList<>();    // 6.企业近半年流水
            List<ZJPicBean> frontZjs = new ArrayList<>();
            List<ZJPicBean> behindZjs = new ArrayList<>();
            List<ZJPicBean> handZjs = new ArrayList<>();
            // Type codes: 1 goes to the ID front, 2 to the back, 5 to the hand-held photo, and 3,
            // 7 and 6 to the house, licence and flow layouts. Any other code, 4 for example, goes
            // to the "other" layout.
            for (ZJPicBean bean : picList) {
                if (bean.getZjPicType() == 1) {
                    frontZjs.add(bean);
                } else if (bean.getZjPicType() == 2) {
                    behindZjs.add(bean);
                } else if (bean.getZjPicType() == 3) {
                    houseProperties.add(bean);
                } else if (bean.getZjPicType() == 7) {
                    businessLicenses.add(bean);
                } else if (bean.getZjPicType() == 5) {
                    handZjs.add(bean);
                } else if (bean.getZjPicType() == 6) {
                    enterpriseFlows.add(bean);
                } else {
                    other.add(bean);
                }
            }

            // Each layout gets its list even when that list is empty.
            layoutHouseProperty.notifyData(houseProperties);
            layoutOther.notifyData(other);
            layoutBusinessLicense.notifyData(businessLicenses);
            layoutEnterpriseFlow.notifyData(enterpriseFlows);
            // Only the first picture of each ID type is shown. With none, the image view keeps its
            // previous image.
            if (!frontZjs.isEmpty()) {
                ImageLoaderUtil.setImageView(ivIdCardPositive, frontZjs.get(0).getZjPicUrl(), R.drawable.home_load_fq);
            }
            if (!behindZjs.isEmpty()) {
                ImageLoaderUtil.setImageView(ivIdCardOpposite, behindZjs.get(0).getZjPicUrl(), R.drawable.home_load_fq);
            }
            if (!handZjs.isEmpty()) {
                ImageLoaderUtil.setImageView(ivHandUpIdCard, handZjs.get(0).getZjPicUrl(), R.drawable.home_load_fq);
            }

        }

    }

    @Override
    public void refreshStatus(List<ApplyStatusBean> list) {
        if (!isRunning) return;

        // Replaces the whole step list rather than appending to it.
        mStatusAdapter.replaceList(list);
    }

    @Override
    public void loadErr(boolean show, String msg) {
        if (!isRunning) return;

        // Stops the spinner and always toasts msg; the show flag is not read here.
        mRefreshLayout.finishRefresh();
        Utils.showToast(this, msg);
    }

    /**
     * Only builds the intent and starts it; the caller's context must be able to start an
     * activity.
     */
    public static void openActivity(@NonNull Context context, String orderId) {
        Intent intent = new Intent(context, LoanDetailsActivity.class);
        intent.putExtra("ID", orderId);
        context.startActivity(intent);
    }
}
