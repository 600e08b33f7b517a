/*
 * Lists loans of one type for the borrower id cached under "biz_user_id". newInstance stores the
 * type under "TYPE", and initViewAndData reads it and the borrower id before setting up the
 * refresh and the list. beginLoad and each pull-down refresh make the same
 * presenter.loadData(type, borrowerId) request. Results return through replaceList, which switches
 * between the list and the empty view, or through loadErr. Tapping a row opens LoanDetailsActivity
 * with that row's order id.
 */
package com.jalroza.huoban.ui.finance.widget;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.QcloudFragment;
import com.jalroza.huoban.beans.LoanBean;
import com.jalroza.huoban.ui.adapter.LoanListAdapter;
import com.jalroza.huoban.ui.finance.presenter.impl.MyLoanPresenterImpl;
import com.jalroza.huoban.ui.finance.view.IMyLoanView;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.widgets.customview.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * @ Describe：我的融资列表
 */
public class MyLoanFragment extends QcloudFragment<IMyLoanView, MyLoanPresenterImpl> implements
        IMyLoanView {

    private int                         mType = 0;
    private String                      borrowerId = "";

    private SmartRefreshLayout          mRefreshLayout;
    private NestedScrollView            mScrollView;

    private RecyclerView                mListLoan;
    private EmptyView                   mEmptyView;
    private LoanListAdapter             mAdapter;

    @Override
    protected MyLoanPresenterImpl initPresenter() {
        return new MyLoanPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loan_list;
    }

    @Override
    protected void initViewAndData() {

        // getArguments() is null unless the fragment was built by newInstance, so creating it
        // otherwise fails here; a missing TYPE falls back to 0.
        mType = getArguments().getInt("TYPE", 0);
        // Empty string when no id is cached; it is still sent to the presenter unchanged.
        borrowerId = BaseApplication.mCache.getString("biz_user_id", "");

        initRefreshView();

        initLoanList();
    }

    @Override
    protected void beginLoad() {
        // Same request as a pull-down refresh, using the type and borrower id read in
        // initViewAndData.
        mPresenter.loadData(mType,borrowerId);
    }

    private void initRefreshView() {
        mRefreshLayout = mView.findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.loadData(mType, borrowerId);
            }
        });

        mScrollView = mView.findViewById(R.id.scrollView);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.requestFocus();//初始化获取焦点
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Refresh is enabled only at scrollY 0, so a downward drag in the middle of the
                // list scrolls the list instead of starting a refresh.
                mRefreshLayout.setEnabled(mScrollView.getScrollY() == 0);
            }
        });

    }


    private void initLoanList() {
        mListLoan = mView.findViewById(R.id.list_loan);
        mEmptyView = mView.findViewById(R.id.no_data_view);
        // The RecyclerView sits inside the NestedScrollView, so the outer view handles all
        // scrolling and the list scrolls with it.
        mListLoan.setNestedScrollingEnabled(false);
        mListLoan.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new LoanListAdapter(mContext, mType);
        mListLoan.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's current list, so a click is mapped to the rows
                // shown when it happens.
                LoanBean bean = mAdapter.getList().get(i);
                // getActivity() is null while the fragment is detached, and then the click does
                // nothing.
                if (getActivity() != null) {
                    LoanDetailsActivity.openActivity(getActivity(), bean.getLoanOrderId());
                }
            }
        });
    }

    @Override
    public void replaceList(List<LoanBean> list) {
        if (!isInFragment) return;

        mRefreshLayout.finishRefresh();
        // list must be non-null. An empty list shows the empty view but leaves the adapter's old
        // rows in place, hidden.
        if (!list.isEmpty()) {
            hideEmptyView();
            if (mAdapter != null) mAdapter.replaceList(list);
        } else {
            showEmptyView();
        }
    }

    @Override
    public void showEmptyView() {
        if (!isInFragment) return;
        mEmptyView.setVisibility(View.VISIBLE);
        mListLoan.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        if (!isInFragment) return;
        mEmptyView.setVisibility(View.GONE);
        mListLoan.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadErr(boolean showToast, String msg) {
        if (!isInFragment) return;
        mRefreshLayout.finishRefresh();
        // With showToast false the message is only logged under "TAG" and the user sees nothing.
        if (showToast) {
            Utils.showToast(mContext, msg);
        } else {
            Log.e("TAG", msg);
        }
    }

    /**
     * The only shown way to supply the "TYPE" argument that initViewAndData requires.
     */
    public static MyLoanFragment newInstance(int type) {
        MyLoanFragment fragment = new MyLoanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
