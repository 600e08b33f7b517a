/*
 * Shows the approval screen: it inflates its layout into the base activity's parent layout, titles
 * the bar "审核" with a white search icon, and closes itself on the key hook or a tap on
 * iv_tfour_back.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;

public class ApprovalActivity extends BaseActivity {

    private ImageView imageSearch;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_approval, null));
    }

    @Override
    protected void initTitleBar() {
        // findViewById only finds v_ahs_status_bar once initView has added this screen's layout.
        addStatusBar(findViewById(R.id.v_ahs_status_bar));

        tv_tfour_name.setText("审核");

        imageSearch = (ImageView) findViewById(R.id.iv_tfour_pad7);
        imageSearch.setImageDrawable(getResources().getDrawable(R.drawable.search_white));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOnclickListenter() {

    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Every key routed to this hook closes the screen, whatever its keyCode.
        forBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
        }
    }

    //返回
    private void forBack() {
        finish();
    }

}
