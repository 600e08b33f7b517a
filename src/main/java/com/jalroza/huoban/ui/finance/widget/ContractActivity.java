/*
 * Shows a web page whose address comes in through the "URL" intent extra, inside a
 * JavaScript-enabled bridge web view wrapped in a pull-to-refresh layout. Each pull-down reloads
 * that address, including the automatic refresh started at setup, and the chrome client ends the
 * refresh animation once load progress reaches 100. Link clicks stay in the same web view. The
 * back key walks web history before leaving the screen, and the web view is detached and destroyed
 * together with the activity.
 */
package com.jalroza.huoban.ui.finance.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.QcloudActivity;
import com.jalroza.huoban.ui.finance.presenter.impl.ContractPresenterImpl;
import com.jalroza.huoban.ui.finance.view.IContractView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * @description 查看合同详情页
 */
public class ContractActivity extends QcloudActivity<IContractView, ContractPresenterImpl> implements IContractView {

    private BridgeWebView mWebView;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Read once in initViewAndData and reloaded on every refresh; it is null if the caller put no
     * "URL" extra.
     */
    private String url;

    @Override
    protected int initLayout() {
        return R.layout.activity_contract_details;
    }

    @Override
    protected ContractPresenterImpl initPresenter() {
        return new ContractPresenterImpl();
    }

    @Override
    protected void initViewAndData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("URL");

        // The web view is set up before the refresh layout because the refresh listener calls
        // mWebView.loadUrl, so mWebView must already be assigned when a refresh fires.
        initWebView();
        initRefreshView();
    }

    /*
     * 初始化刷新控件
     */
    private void initRefreshView() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadmore(false);//是否启用上拉加载功能
        // Starts a refresh right away so the page loads on open without a user pull; the listener
        // below does the actual loading.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mWebView.loadUrl(url);
            }
        });
    }

    /*
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView = (BridgeWebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        //缩放
        mWebView.getSettings().setSupportZoom(true);
        //自适应
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置为false才能加载网络图片
        mWebView.getSettings().setBlockNetworkImage(false);
        //开启本地DOM存储（解决加载缓慢的问题）
        mWebView.getSettings().setDomStorageEnabled(true);
        //开启本地数据库（解决加载缓慢的问题）
        mWebView.getSettings().setDatabaseEnabled(true);
        //开启缓存（如果需要离线缓存——无网络的情况下可展示之前的页面的网页）
        mWebView.getSettings().setAppCacheEnabled(true);

        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * WebViewClient对象，为了使当Webview进行页面跳转的时候，会继续在当前webview中加载而不是再打开系统内置浏览器
     */
    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The bridge client sees the URL first and returns true for the ones it handles
            // itself. Any other URL is loaded here and true is returned, so the system never hands
            // the link to an outside browser.
            if (super.shouldOverrideUrlLoading(webView, url)) {
                return true;
            }
            webView.loadUrl(url);
            return true;
        }

    }

    /**
     * WebChromeClient对象，辅助webview处理JavaScript的对话框，网站图标，网站标题等等
     */
    class MyWebChromeClient extends WebChromeClient {

        private MyWebChromeClient() {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            Log.e("TAG", "newProgress = " + progress);
            // Reaching 100 is the only point that ends the refresh spinner started by autoRefresh
            // or by a pull.
            if (progress == 100) {
                mRefreshLayout.finishRefresh();
            }
            super.onProgressChanged(view, progress);

        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The web view is removed from its parent before destroy(), so the layout no longer
            // holds a destroyed web view.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            // The true argument also removes cached files on disk, not only the in-memory cache.
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.clearFormData();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    //重写onKeyDown，当webView可以返回时执行
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key, or back with no web history left, falls through to the normal handling,
        // which closes the screen on back.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Other screens use this to open the page; the url is stored under the same "URL" key that
     * initViewAndData reads.
     */
    public static void openActivity(@NonNull Context context, String url) {
        Intent intent = new Intent(context, ContractActivity.class);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }
}
