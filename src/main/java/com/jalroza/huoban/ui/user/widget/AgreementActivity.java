/*
 * Shows one server agreement, picked by the code passed in the start intent, inside a WebView.
 * initViewAndData reads the code and title, hooks pull-to-refresh to
 * mPresenter.loadAgreement(code), and starts a refresh right away. The presenter answers with
 * getAgreementSuccess, which may set the title and loads the HTML, or with loadErr; either one
 * ends the refresh. Answers that arrive while isRunning is false are ignored.
 */
package com.jalroza.huoban.ui.user.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.QcloudActivity;
import com.jalroza.huoban.beans.AgreementBean;
import com.jalroza.huoban.ui.user.presenter.impl.AgreementPresenterImpl;
import com.jalroza.huoban.ui.user.view.IAgreementView;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.widgets.toolbar.CustomToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 协议 (用户服务协议, 钱包服务协议 …): shows the agreement the server returns for an agreement code.
 * Opened with openActivity(context, code, title); pull down to load it again.
 */
public class AgreementActivity extends QcloudActivity<IAgreementView, AgreementPresenterImpl> implements IAgreementView {

    /**
     * Extra keys used both by openActivity to write and by initViewAndData to read; changing one
     * side alone loses the value.
     */
    private static final String CODE = "CODE";
    private static final String TITLE = "TITLE";

    private CustomToolbar mToolbar;
    private SmartRefreshLayout mRefreshLayout;
    private WebView mWebView;
    /**
     * Read once from the intent; every refresh reloads the same code.
     */
    private String code;
    private String title;

    @Override
    protected int initLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    protected AgreementPresenterImpl initPresenter() {
        return new AgreementPresenterImpl();
    }

    @Override
    protected void initViewAndData() {
        // A missing extra leaves code null, and it is passed to the presenter unchanged.
        code = getIntent().getStringExtra(CODE);
        title = getIntent().getStringExtra(TITLE);

        mToolbar = (CustomToolbar) findViewById(R.id.toolbar);
        // With no title given, the toolbar keeps its layout title until a reply names the
        // agreement.
        if (StringUtil.isNotEmpty(title)) {
            mToolbar.setTitleText(title);
        }
        mWebView = (WebView) findViewById(R.id.wv_agreement);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each pull, including the automatic first one, asks for the same agreement again.
                mPresenter.loadAgreement(code);
            }
        });
        // Fires the listener above, so the first load takes the same path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void getAgreementSuccess(AgreementBean bean) {
        // A reply that arrives while isRunning is false is dropped before any view is touched.
        if (!isRunning) {
            return;
        }
        mRefreshLayout.finishRefresh();
        // The caller's title wins; without one the agreement's own name is shown.
        if (!StringUtil.isNotEmpty(title) && StringUtil.isNotEmpty(bean.getContractName())) {
            mToolbar.setTitleText(bean.getContractName());
        }
        // Null or empty content loads an empty page. The text is given as HTML in utf-8 with no
        // base URL.
        mWebView.loadDataWithBaseURL(null, StringUtil.isNotEmpty(bean.getContent()) ? bean.getContent() : "",
                "text/html", "utf-8", null);
    }

    @Override
    public void loadErr(boolean isNet, String errInfo) {
        if (!isRunning) {
            return;
        }
        // The refresh is ended on failure too, so the user can pull again, and the error text is
        // shown as a toast.
        mRefreshLayout.finishRefresh();
        Utils.showToast(this, errInfo);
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

    /**
     * @param code  agreement code, e.g. FFQ20181225104021 (用户服务协议)
     * @param title shown in the title bar
     */
    public static void openActivity(@NonNull Context context, String code, String title) {
        // code and title travel as string extras under CODE and TITLE; a null title falls back to
        // the agreement's own name.
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra(CODE, code);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }
}
