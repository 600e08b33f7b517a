/*
 * Loads the URL passed as "path" into a WebView set up for pinch zoom and page-fitting display,
 * with the cache switched off.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.utils.StringUtil;

/**
 * 预览合同: shows the contract file the server generated for a lease that is being signed
 * (CheckIncomeAndExpenditureActivity, YULANHETONG), from the "path" extra, in a WebView. Only a
 * preview: nothing is signed or saved here.
 */
public class TenantContractPreviewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        // Reuses the activity_memberintroduce layout, which must contain R.id.webview.
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_memberintroduce, null));
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE ignores cached copies, so each opening fetches the file again from the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("预览合同");
    }

    @Override
    protected void initData() {
        String path = getIntent().getStringExtra("path");
        if (StringUtil.isNotEmpty(path)) {
            webView.loadUrl(path);
        } else {
            // A null or empty path leaves the page blank and shows only this toast.
            showToast("未获取到文件地址");
        }
    }

    @Override
    protected void initOnclickListenter() {
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen rather than stepping back through the WebView's history.
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
