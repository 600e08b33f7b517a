/*
 * Lists the step contract entries held by the host OwnerContractDetailsActivity, with
 * pull-to-refresh turned off. Data is pushed in: setData reads the activity's bean and replaces
 * the adapter's list. The retry button asks the activity to fetch the contract data again. Each
 * activity call casts getActivity(), so this fragment needs that activity as its host.
 */
package com.jalroza.huoban.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.Contract;
import com.jalroza.huoban.ui.activity.OwnerContractDetailsActivity;
import com.jalroza.huoban.ui.adapter.StepInfoShowAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class StepInfoShowFragment extends BaseFragment implements View.OnClickListener {
    /**
     * setData replaces this list as a whole, so a reference returned earlier by getList still
     * points at the old list.
     */
    private List<Contract> mList = new ArrayList<>();
    private LoadMore loadMore;
    private StepInfoShowAdapter mAdapter;
    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;

    public List<Contract> getList() {
        return mList;
    }

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }

    @Override
    protected void createView() {
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
    }

    @Override
    protected void initData() {
        // Run on the empty list first, so the empty-state views match before any data arrives.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new StepInfoShowAdapter(mContext, R.layout.item_stepinfoshow, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        // With refresh disabled, data changes only through setData, for example after the retry
        // button below.
        srl_rlv_refresh.setEnableRefresh(false);
    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rlv_again:
                ((OwnerContractDetailsActivity) getActivity()).getPactInfoData();
                break;
        }
    }

    /**
     * Leaves the current rows unchanged when the bean or its step list is null. It must run after
     * initData, which creates mAdapter.
     */
    public void setData() {
        if (((OwnerContractDetailsActivity) getActivity()).getBean() == null || ((OwnerContractDetailsActivity) getActivity()).getBean().getStepContractInfo() == null) {
            return;
        }
        mList = ((OwnerContractDetailsActivity) getActivity()).getBean().getStepContractInfo();
        setListBackground();
        mAdapter.setNewData(mList);
    }

    private void setListBackground() {
        // Recomputed from the current size after every change to mList.
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), gTV(R.id.tv_rlv_tishi), "分阶");
    }
}
