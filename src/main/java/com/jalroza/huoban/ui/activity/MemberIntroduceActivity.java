/*
 * Shows a single remote page. initData loads the URL into the WebView that initView configured,
 * and the back key walks the page's history before closing the screen.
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
import com.jalroza.huoban.global.NetUrl;

/**
 * 会员介绍 (from 关于我们): the member-level publicity page of the server
 * (NetUrl.GET_LEVEL_WEBVIEW) in a WebView.
 */
public class MemberIntroduceActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_memberintroduce, null));
        webView = (WebView) findViewById(R.id.webview);
        // JavaScript is enabled for the page's scripts. The wide viewport together with overview
        // mode shrinks a page wider than the screen to fit its width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE fetches the page from the server on every visit instead of reusing a
        // stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("会员介绍");
    }

    @Override
    protected void initData() {
        webView.loadUrl(NetUrl.GET_LEVEL_WEBVIEW);
    }

    @Override
    protected void initOnclickListenter() {
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through pages opened by links inside the WebView. Only at
        // the first page does it close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
