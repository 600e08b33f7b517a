/*
 * Lists finance products in a two-column grid inside a scroll view with pull-to-refresh and
 * load-more, and asks the presenter for ten items per page. The presenter answers through
 * replaceList for a fresh first page, addListAtEnd for a further page, or loadErr. Each answer
 * ends the matching refresh or load-more animation. On success, load-more is turned on or off by
 * the isMore flag. Tapping a product opens its details screen with that product's id.
 */
package com.jalroza.huoban.ui.finance.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.QcloudActivity;
import com.jalroza.huoban.beans.FinanceBean;
import com.jalroza.huoban.ui.adapter.FinanceAdapter;
import com.jalroza.huoban.ui.finance.presenter.impl.FinancePresenterImpl;
import com.jalroza.huoban.ui.finance.view.IFinanceView;
import com.jalroza.huoban.ui.widget.RoundAngleImageView;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.widgets.customview.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

/**
 * @description 金融列表页
 */
public class FinanceActivity extends QcloudActivity<IFinanceView, FinancePresenterImpl>
        implements IFinanceView{

	private SmartRefreshLayout mRefreshLayout;
	private NestedScrollView mScrollView;
	private RecyclerView mListFinance;
	private EmptyView mEmptyView;
	private RoundAngleImageView imgBanner;

	private FinanceAdapter mAdapter;

	/**
	 * Zero-based page requested next from the presenter: set to 0 on refresh and raised by one on
	 * each load-more.
	 */
	private int pageIndex = 0;

	@Override
	protected int initLayout() {
		return R.layout.activity_finance;
	}

	@Override
	protected FinancePresenterImpl initPresenter() {
		return new FinancePresenterImpl();
	}

	@Override
	protected void initViewAndData() {
		initView();
	}
	private void initView() {
		initRefreshView();
		initFinanceList();
		imgBanner = (RoundAngleImageView) findViewById(R.id.img_banner);
		imgBanner.setImageResource(R.drawable.bg_finance_banner);
	}

	/*
	 * 初始化刷新控件
	 */
	private void initRefreshView() {
		mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
		mRefreshLayout.setEnableRefresh(true);// 是否启用下拉刷新功能
		mRefreshLayout.setEnableLoadmore(true);// 是否启用上拉加载功能
		mRefreshLayout.autoRefresh();
		mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// The page number is raised before the request and is lowered again in loadErr if
				// the request fails.
				pageIndex ++;
				loadData();
			}

			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				pageIndex = 0;
				loadData();
			}
		});

		mScrollView = (NestedScrollView) findViewById(R.id.scrollView);
		mScrollView.setFocusableInTouchMode(true);
		mScrollView.requestFocus();
		mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				// Pull-to-refresh is allowed only while the scroll view is at its very top, so a
				// downward drag in the middle of the list scrolls instead of starting a refresh.
				mRefreshLayout.setEnabled(mScrollView.getScrollY() == 0);
			}
		});
	}

	/*
	 * 初始化列表数据
	 */
	private void initFinanceList() {
		mListFinance = (RecyclerView) findViewById(R.id.list_finance);
		mEmptyView = (EmptyView) findViewById(R.id.no_data_view);
		// With nested scrolling off, the grid does not scroll on its own; the outer scroll view
		// moves it.
		mListFinance.setNestedScrollingEnabled(false);
		mListFinance.setLayoutManager(new GridLayoutManager(this, 2));
		mAdapter = new FinanceAdapter(this);
		mListFinance.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// 借款人id
				BaseApplication.mCache.getString("biz_user_id", "");
				// The position indexes the adapter's current list, so the tapped cell maps to the
				// product shown at that place.
				FinanceBean bean = mAdapter.getList().get(position);

				FinanceDetailsActivity.openActivity(FinanceActivity.this, bean.getId());
			}
		});
	}

	private void loadData() {
		// Always asks for 10 items; for example, the third load-more after a refresh requests page
		// 3 with size 10.
		mPresenter.loadData(pageIndex, 10);
	}

	@Override
	public void replaceList(List<FinanceBean> list, boolean isMore) {
		if (isRunning) {
			if (mRefreshLayout != null) {
				mRefreshLayout.finishRefresh();
				mRefreshLayout.setEnableLoadmore(isMore);
			}
			// An empty first page swaps the grid for the empty view; a non-empty one restores the
			// grid and replaces all items.
			if (!list.isEmpty()) {
				hideEmptyView();
				if (mAdapter != null) {
					mAdapter.replaceList(list);
				}
			} else {
				showEmptyView();
			}
		}
	}

	@Override
	public void addListAtEnd(List<FinanceBean> list, boolean isMore) {
		if (isRunning) {
			if (mRefreshLayout != null) {
				mRefreshLayout.finishLoadmore();
				mRefreshLayout.setEnableLoadmore(isMore);
			}
			if (mAdapter != null) {
				// Appending leaves the empty view alone, so an empty extra page does not change
				// what is visible.
				mAdapter.addListAtEnd(list);
			}
		}
	}

	@Override
	public void showEmptyView() {
		if (isRunning) {
			mListFinance.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
		}
	}

	private void hideEmptyView() {
		if (isRunning) {
			mListFinance.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void loadErr(boolean isNetError, String errMsg) {
		// A failed request for page 3 puts pageIndex back to 2, so the next load-more asks for
		// page 3 again; at 0 nothing changes.
		if (pageIndex > 0) {
			pageIndex --;
		}
		if (isRunning) {
			if (mRefreshLayout != null) {
				mRefreshLayout.finishRefresh();
				mRefreshLayout.finishLoadmore();
			}
			// Network errors are shown to the user as a toast; other errors are only logged.
			if (isNetError) {
				Utils.showToast(this, errMsg);
			} else {
				Log.e("TAG", errMsg);
			}
		}
	}

	public static void openActivity(Context context) {
		context.startActivity(new Intent(context, FinanceActivity.class));
	}

}
