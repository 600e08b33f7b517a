/*
 * Shows one finance product, whose id arrives in the "ID" extra, and lets the user apply for it.
 * Each refresh, including the automatic one at start, asks the presenter for the product's
 * details. On success, the returned HTML is rewritten so images fit the width, shown in a bridge
 * web view, and the apply button is enabled. Pressing apply asks the presenter whether the cached
 * borrower may apply. The button stays greyed and unclickable until isCanApply answers, which then
 * either shows a refusal or opens the application screen.
 */
package com.jalroza.huoban.ui.finance.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.QcloudActivity;
import com.jalroza.huoban.beans.FinanceDetailsBean;
import com.jalroza.huoban.ui.finance.presenter.impl.FinanceDetailsPresenterImpl;
import com.jalroza.huoban.ui.finance.view.IFinanceDetailsView;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * @description 查看金融详情
 */
public class FinanceDetailsActivity extends QcloudActivity<IFinanceDetailsView, FinanceDetailsPresenterImpl>
		implements IFinanceDetailsView{

	private BridgeWebView mWebView;
	private SmartRefreshLayout mRefreshLayout;
	private Button mBtnApply;
	private CardView mCvApply;

	private String productId;
	/**
	 * Read from the app cache key "biz_user_id", with the empty string as fallback when nothing is
	 * stored.
	 */
	private String borrowerId;

	/**
	 * The last successfully loaded product. It stays null until loadDetailsSuccess, and the apply
	 * button refuses to act while it is null.
	 */
	private FinanceDetailsBean currBean;

	@Override
	protected int initLayout() {
		return R.layout.activity_finance_details;
	}

	@Override
	protected FinanceDetailsPresenterImpl initPresenter() {
		return new FinanceDetailsPresenterImpl();
	}

	@Override
	protected void initViewAndData() {
		borrowerId = BaseApplication.mCache.getString("biz_user_id", "");
		productId = getIntent().getStringExtra("ID");

		initWebView();
		initRefreshView();
		mCvApply = (CardView) findViewById(R.id.cv_apply);
		mBtnApply = (Button) findViewById(R.id.btn_apply);
		mBtnApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (currBean != null) {
					// 按借款人id检查是否可以申请
					mPresenter.isCanApply(borrowerId);
					// The button is disabled and greyed while the eligibility check is pending, so
					// repeated taps send no further requests; isCanApply restores it.
					mBtnApply.setClickable(false);
					mCvApply.setCardBackgroundColor(ContextCompat.getColor(FinanceDetailsActivity.this, R.color.color_bfbfbf));
				} else {
					Utils.showToast(FinanceDetailsActivity.this, "产品加载失败，请刷新试试");
				}
			}
		});
	}

	/*
	 * 初始化刷新控件
	 */
	private void initRefreshView() {
		mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
		mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
		mRefreshLayout.setEnableLoadmore(false);//是否启用上拉加载功能
		mRefreshLayout.autoRefresh();
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// A refresh reloads the product details from the presenter rather than reloading
				// the web page, because the page is built from the returned HTML.
				mPresenter.loadDetails(productId);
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

		mWebView.send("hello");
	}

	@Override
	public void loadDetailsSuccess(FinanceDetailsBean bean) {
		if (isRunning) {
			Log.e("TAG", "html = " + bean.getProductDetail());

			mRefreshLayout.finishRefresh();
			currBean = bean;
			if (mWebView != null) {
				// The HTML is loaded straight from the rewritten string with no base URL, rather
				// than fetched from an address.
				mWebView.loadDataWithBaseURL(null, replaceImage(bean.getProductDetail()), "text/html", "utf-8", null);
				//自适应
				mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			}
			if (mBtnApply != null) {
				mBtnApply.setClickable(true);
				mCvApply.setCardBackgroundColor(ContextCompat.getColor(this, R.color.housetypedz));
			}
		}
	}

	@Override
	public void isCanApply(int code) {
		if (isRunning) {
			if (mBtnApply != null) {
				mBtnApply.setClickable(true);
				mCvApply.setCardBackgroundColor(ContextCompat.getColor(this, R.color.housetypedz));
			}
			// Code 3 gets a refusal message. Any other code opens ApplyActivity for this product,
			// with the remaining arguments null or 0.
			if (code == 3) {
				Utils.showToast(this, "非常抱歉，您已无法申请");
			} else {
				ApplyActivity.openActivity(this, productId, null,
						0, null, null);
			}
		}
	}

	@Override
	public void loadErr(boolean isNetError, String errMsg) {
		if (isRunning) {
			Utils.showToast(this, errMsg);
			if (mRefreshLayout != null) {
				mRefreshLayout.finishRefresh();
			}
			if (mBtnApply != null) {
				// After a failed load, apply stays disabled and greyed until a later
				// loadDetailsSuccess re-enables it.
				mBtnApply.setClickable(false);
				mCvApply.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_bfbfbf));
			}
		}
	}

	private void imgReset() {
		mWebView.loadUrl("javascript:(function(){" +
				"var objs = document.getElementsByTagName('img'); " +
				"for(var i=0;i<objs.length;i++)  " +
				"{" +
				"var img = objs[i];    " +
				"img.style.maxWidth = '100%';img.style.height='auto';" +
				"}" +
				"})()");// 实现自适应
	}

	/**
	 * 将图片宽度设为100%、高度设为自适应，解析失败时返回原文
	 */
	private String replaceImage(String str) {
		// If parsing or rewriting throws any exception, the method returns its input unchanged.
		try {
			// 设置img标签的width、height属性
			Document doc = Jsoup.parse(str);// 加载HTML到Jsoup中
			Elements els = doc.getElementsByTag("img");// 获取img标签
			for (Element el : els) {// 遍历这些img标签
				// For example, <img src="a.png"> becomes <img src="a.png" width="100%"
				// height="auto">. doc.toString() then returns the whole reserialized document,
				// including the html, head and body wrapper that Jsoup adds.
				el.attr("width", "100%").attr("height", "auto");
			}
			return doc.toString(); // 返回处理后的HTML
		} catch (Exception e) {
			return str;
		}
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
			// URLs the bridge client does not take are loaded in this same web view, and true
			// stops the system from opening them elsewhere.
			if (super.shouldOverrideUrlLoading(webView, url)) {
				return true;
			}
			webView.loadUrl(url);
			return true;
		}

	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			ViewGroup parent = (ViewGroup) mWebView.getParent();
			if (parent != null) {
				parent.removeView(mWebView);
			}
			mWebView.removeAllViews();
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
		// While the web view has history, back steps through it; otherwise normal back handling
		// closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Other screens use this to open the details; the id is stored under the "ID" key that
	 * initViewAndData reads.
	 */
	public static void openActivity(@NonNull Context context, String id) {
		Intent intent = new Intent(context, FinanceDetailsActivity.class);
		intent.putExtra("ID", id);
		context.startActivity(intent);
	}

}
