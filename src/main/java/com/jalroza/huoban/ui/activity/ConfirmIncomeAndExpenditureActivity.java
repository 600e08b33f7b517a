/*
 * Shows a screen for confirming income and expenditure that holds only a title and a back arrow,
 * with no data loaded. The back arrow and the BaseActivity key hook both go through forBack, which
 * finishes the screen.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;

/**
 * 功能：确认收支
 */
public class ConfirmIncomeAndExpenditureActivity extends BaseActivity {

    private Context mContext;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = getApplicationContext();
        // The layout is inflated with the application context stored above rather than with the
        // activity itself.
        View view = View.inflate(mContext,
                R.layout.activity_confirmincomeandexpenditure, null);
        addViewToParentLayout(view);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitleBar() {
        // 初始化标题栏
        addStatusBar(v_tfour_status_bar);
        tv_tfour_name.setText("确认收支");
    }

    @Override
    protected void initOnclickListenter() {
        // 初始化监听
        iv_tfour_back.setOnClickListener(this);

    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Finishes the screen whatever key code arrives, taking the same path as the back arrow.
        forBack();
    }

    /**
     * 功能：返回
     */
    private void forBack() {
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_tfour_back:
                // 返回
                forBack();
                break;
            default:
                break;

        }

    }

    /**
     * Only passes through to the superclass; this class holds nothing of its own to release.
     */
    @Override
    protected void onDestroy() {
        // 销毁
        super.onDestroy();
    }

}
