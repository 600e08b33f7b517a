/*
 * Loads a page whose address arrives in the "imgUpUrl" intent extra into an in-app WebView and
 * shows load progress in a ProgressBar. initView inflates the layout and finds both views.
 * initTitleBar sets the heading. initData configures the WebView, starts the load and attaches the
 * clients, so initView must run before initData. Links followed from the page stay inside the same
 * WebView, and the key handler walks that WebView's history before closing the screen.
 */
package com.jalroza.huoban.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.utils.Utils;

/**
 * Shows a web page inside the app (the house-photo upload page). The URL comes from the "imgUpUrl"
 * intent extra.
 */
public class NewsDetailsActivity extends BaseActivity {
    private WebView wv_ni_note;
    private ProgressBar pb_ni_jindu;
    private String url;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The application context is used both to inflate the layout and, later, for toasts.
        mContext = getApplicationContext();
        View child = View.inflate(mContext, R.layout.activity_newsdetails, null);
        addViewToParentLayout(child);

        pb_ni_jindu = (ProgressBar) findViewById(R.id.pb_ni_jindu);
        wv_ni_note = (WebView) findViewById(R.id.wv_ni_note);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("上传房屋图片");
    }

    @Override
    protected void initData() {
        try {
            // The extra is read as a Serializable and cast to String. An exception here ends in
            // the catch, which shows a toast and finishes the activity.
            url = (String) getIntent().getSerializableExtra("imgUpUrl");
        } catch (Exception e) {
            Utils.showToast(mContext, "网页获取异常!");
            forBack();
        }
        wv_ni_note.getSettings().setSupportZoom(true);
        // 14 * 3 gives a default font size of 42.
        wv_ni_note.getSettings().setDefaultFontSize(14 * 3);
        // Together with the zero app-cache size below, each load goes to the network instead of a
        // cache.
        wv_ni_note.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_ni_note.getSettings().setAppCacheMaxSize(0);
        // A wide viewport plus overview mode lets a page lay out at its declared width and then
        // zoom out to fit the screen. SINGLE_COLUMN reflows text to that width.
        wv_ni_note.getSettings().setUseWideViewPort(true);
        wv_ni_note.getSettings().setLoadWithOverviewMode(true);
        wv_ni_note.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_ni_note.getSettings().setDefaultTextEncodingName("UTF-8");
        wv_ni_note.setHorizontalScrollBarEnabled(false);//水平不显示
        wv_ni_note.setVerticalScrollBarEnabled(false); //垂直不显示
        wv_ni_note.getSettings().setJavaScriptEnabled(true);//可用JS
        wv_ni_note.getSettings().setAllowFileAccess(true);


        wv_ni_note.loadUrl(url);
    wv_ni_note.setWebViewClient(new WebViewClient(){
   @Override
           public boolean shouldOverrideUrlLoading(WebView view, String url) {
       // Loads the tapped link in this same WebView and returns true, so the navigation is not
       // handed to the system browser.
       view.loadUrl(url);//不调用系统浏览器
           return true;
           }
        });//不用外部浏览器
        // Page progress reaches pb_ni_jindu through MyWebChromeClient.
        wv_ni_note.setWebChromeClient(new MyWebChromeClient());

    }
    class  MyWebViewClient extends WebViewClient{
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
          super.shouldOverrideUrlLoading(view, url);
          return true;
      }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Utils.showToast(mContext,"网页加载失败,请稍后重试!");
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is shown on every update and hidden once its progress equals its maximum.
            // With the ProgressBar default maximum of 100, the callback for 100 hides it, and a
            // later load shows it again on its first update.
            pb_ni_jindu.setVisibility(View.VISIBLE);
            pb_ni_jindu.setProgress(newProgress);
            if (pb_ni_jindu.getProgress() == pb_ni_jindu.getMax())
                pb_ni_jindu.setVisibility(View.GONE);
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // keyCode is not checked. Any key routed here first goes back one page in the WebView
        // history, and the activity closes only when no earlier page remains.
        if (wv_ni_note.canGoBack()) {
            wv_ni_note.goBack();
        } else {
            forBack();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
        }
    }

    private void forBack() {
        this.finish();
    }


}
