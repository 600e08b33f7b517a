/*
 * Shows the confirmation screen after a contract is created. Its single button, and the back key,
 * close the earlier screens of the signing flow through their static instance fields. The button
 * also posts QianyueUpDateEventBus and may open the unfinished electronic contract list at a tab
 * chosen by the "tag" extra.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.eventbus.QianyueUpDateEventBus;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import io.rong.eventbus.EventBus;

/**
 * (创建成功后的)合同创建成功的界面
 */

public class EstablishSuccessedActivity extends BaseActivity {
    private TextView mTv_ahs_qukankan;
    private String tag = "";
    private TextView tv_hta_wenzi;

    @Override
    protected void initView(Bundle savedInstanceState) {
        addViewToParentLayout(R.layout.activity_establishsuccessed);
        mContext = this;
        mTv_ahs_qukankan = (TextView) findViewById(R.id.tv_ahs_qukankan);
        tv_hta_wenzi = (TextView) findViewById(R.id.tv_hta_wenzi);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("创建成功");
        // The back icon is hidden, so the screen is left only through the button or the back key.
        iv_tfour_back.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        if (Constants.HOUSE_ZK_QIANYUE_HTTYPE) {
            tv_hta_wenzi.setVisibility(View.GONE);
        } else {
            tv_hta_wenzi.setVisibility(View.GONE);
        }
        try {
            // Stays null when the intent has no "tag" extra, and onClick then shows the toast.
            tag = getIntent().getStringExtra("tag");
        } catch (Exception e) {

        }
    }


    @Override
    protected void initOnclickListenter() {
        mTv_ahs_qukankan.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Unwinds the same chain of screens as the button, but calls forBack() on
        // TenantSigningActivity here where the button calls finish(). It does not post the update
        // event or open the list.
        CheckIncomeAndExpenditureActivity.instance.finish();
        TenantSigningActivity.instance.forBack();
        if (null != HousingDetailsActivity.instance) {
            HousingDetailsActivity.instance.finish();
        }
        if (null != TenantContractDetailsActivity.instance) {
            TenantContractDetailsActivity.instance.forBack();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ahs_qukankan://去看看
                if (StringUtil.isNotEmpty(tag)) {
                    // The list is opened only when the user holds the permission keyed
                    // "fq_ht_zk_lbck". The closing steps below run either way.
                    boolean isHavePer = Utils.havePermissions(mContext, true, "fq_ht_zk_lbck");
                    if (isHavePer) {
                        // The tag picks the list tab, so "1" gives position 1 and "2" gives
                        // position 2. Any other non-empty tag opens nothing but still closes the
                        // flow.
                        if ("1".equals(tag)) {
                            startActivity(new Intent(mContext, NoCompletedElectronicContractActivity.class).putExtra("position", 1));
                        } else if ("2".equals(tag)) {
                            startActivity(new Intent(mContext, NoCompletedElectronicContractActivity.class).putExtra("position", 2));
                        }
                    }
                } else {
                    showToast("未获取到合同类型!");
                }
                // Posted whatever the outcome of the tag and permission checks above, before the
                // earlier screens are closed.
                EventBus.getDefault().post(new QianyueUpDateEventBus());
                CheckIncomeAndExpenditureActivity.instance.finish();
                TenantSigningActivity.instance.finish();
                if (null != HousingDetailsActivity.instance) {
                    HousingDetailsActivity.instance.finish();
                }
                if (null != TenantContractDetailsActivity.instance) {
                    TenantContractDetailsActivity.instance.forBack();
                }

                finish();
                break;
        }
    }
}
