/*
 * Displays a signing QR code image, loaded from the qr_code_url intent extra, inside
 * BaseActivity's frame and under the title 签约二维码. The back icon and the key handler both just
 * close the screen.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.utils.ImageLoaderUtil;

public class ShowQRCodeActivity extends BaseActivity {

    private ImageView iv_sqc_qrCode;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // mContext must be set before inflating, because the layout is inflated with it.
        mContext = this;
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_showqrcode,
                null));
        iv_sqc_qrCode = (ImageView) findViewById(R.id.iv_sqc_qrCode);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("签约二维码");
    }

    @Override
    protected void initData() {
        ImageLoaderUtil.setImageView(getIntent().getStringExtra("qr_code_url"), iv_sqc_qrCode);
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Every key code the base class forwards here closes the screen, not only Back.
        forBack();
    }

    private void forBack(){
        finish();
    }

    @Override
    public void onClick(View v) {
        /* --------------------返回---------------------------- */
        if (v.getId() == R.id.iv_tfour_back) {
            forBack();
        }
    }
}
