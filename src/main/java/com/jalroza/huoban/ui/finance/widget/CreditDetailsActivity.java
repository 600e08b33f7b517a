/*
 * Shows the credit authorisation agreement in a WebView. Pull-to-refresh calls
 * mPresenter.loadDetails, and autoRefresh at start sends the first load through that same path.
 * The presenter answers with getAgreementSuccess or loadErr, and each of these ends the refresh.
 * Answers that arrive while isRunning is false are ignored.
 */
package com.jalroza.huoban.ui.finance.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.QcloudActivity;
import com.jalroza.huoban.beans.AgreementBean;
import com.jalroza.huoban.ui.finance.presenter.impl.CreditDetailsPresenterImpl;
import com.jalroza.huoban.ui.finance.view.ICreditDetailsView;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.widgets.toolbar.CustomToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 征信授权协议 (from ApplyActivity): the credit authorisation agreement the server returns (the
 * presenter picks its code by operator type); pull down to load it again.
 */
public class CreditDetailsActivity extends QcloudActivity<ICreditDetailsView, CreditDetailsPresenterImpl>
        implements ICreditDetailsView {

    private SmartRefreshLayout mRefreshLayout;
    private WebView mWebView;

    @Override
    protected int initLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    protected CreditDetailsPresenterImpl initPresenter() {
        return new CreditDetailsPresenterImpl();
    }

    @Override
    protected void initViewAndData() {
        ((CustomToolbar) findViewById(R.id.toolbar)).setTitleText("征信授权协议");
        mWebView = (WebView) findViewById(R.id.wv_agreement);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-down is used; loading more has no meaning for a single document.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.loadDetails();
            }
        });
        // Starts a refresh at once, which runs the listener above, so no separate first-load call
        // is needed.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void getAgreementSuccess(AgreementBean result) {
        // A reply that arrives while isRunning is false is dropped before any view is touched.
        if (!isRunning) {
            return;
        }
        mRefreshLayout.finishRefresh();
        // Null or empty content loads an empty page. The text is given as HTML in utf-8 with no
        // base URL.
        mWebView.loadDataWithBaseURL(null, StringUtil.isNotEmpty(result.getContent()) ? result.getContent() : "",
                "text/html", "utf-8", null);
    }

    @Override
    public void loadErr(boolean isNetError, String errMsg) {
        if (!isRunning) {
            return;
        }
        // The refresh is ended on failure too, so the pull can be repeated, and the message is
        // shown as a toast.
        mRefreshLayout.finishRefresh();
        Utils.showToast(this, errMsg);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView. The null check covers an activity destroyed before initViewAndData
        // ran.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    public static void openActivity(@NonNull Context context) {
        // Passes no extras; the presenter decides which agreement to load.
        context.startActivity(new Intent(context, CreditDetailsActivity.class));
    }
}
