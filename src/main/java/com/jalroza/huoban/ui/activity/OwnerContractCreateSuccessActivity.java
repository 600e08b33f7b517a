/*
 * Confirmation screen shown after an owner contract is created. Its only exit is the "qukankan"
 * button, because the title back button is hidden and OnKeyDown does nothing. With "fq_ht_yz_lbck"
 * the button posts QianyueUpDateEventBus and opens MyOwnerActivity with MOVE "1". In every case it
 * then broadcasts a close request to the signing screen, finishes any HousingDetailsActivity
 * instance and finishes itself.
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
import com.jalroza.huoban.utils.Utils;

import io.rong.eventbus.EventBus;

/**
 * 创建成功页面
 */

public class OwnerContractCreateSuccessActivity extends BaseActivity {

    private TextView mTv_ahs_qukankan;

    @Override
    protected void initView(Bundle savedInstanceState) {
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_ownercontractcreatesuccess, null));
        mContext = this;
        mTv_ahs_qukankan = (TextView) findViewById(R.id.tv_ahs_qukankan);

    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("创建成功");
        iv_tfour_back.setVisibility(View.GONE);//设置返回按钮不显示

    }

    @Override
    protected void initData() {

    }
    @Override
    protected void initOnclickListenter() {
        mTv_ahs_qukankan.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击跳转至业主列表页
            case R.id.tv_ahs_qukankan:
                // Without the permission no event is posted and no list opens, but the code after
                // the check still closes this screen and the screens before it.
                if (Utils.havePermissions(mContext,true,"fq_ht_yz_lbck")){
                    //TODO eventBus通知房东页面更新界面
                    EventBus.getDefault().post(new QianyueUpDateEventBus());
                    Bundle bundle = new Bundle();
                    bundle.putString("MOVE", "1");
                    // MOVE "1" is passed so MyOwnerActivity can tell it was opened from here.
                    startActivity(new Intent(mContext, MyOwnerActivity.class).putExtras(bundle));
                }
                goToBack(); //TODO goToBack返回按钮

                finish();
                break;
            default:
                break;
        }
    }

    /**
     * TODO 处理返回方式
     */
    private void goToBack() {

        //发广播关闭签约页面
        Bundle bundle = new Bundle();
        // The receiver reads isFinish=true as its signal to close the signing page.
        bundle.putBoolean(getString(R.string.isFinish), true);
        // setPackage limits delivery of the broadcast to receivers in this app.
        sendBroadcast(new Intent(getString(R.string.OwnerSigningReceiver)).putExtras(bundle).setPackage(getPackageName()));
        //关闭房源详情页
        if (HousingDetailsActivity.instance != null) {
            HousingDetailsActivity.instance.finish();
        }
        finish();
    }

    /**
     * 返回键不做处理
     * @param keyCode
     * @param event
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {

    }

}
