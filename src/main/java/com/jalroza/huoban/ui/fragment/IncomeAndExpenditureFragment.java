/*
 * Shows a paged list of ShouZhi records fetched from GET_SHOU_ZHI_LIST with bigType 2, filtered by
 * the host activity's parenthouseId and by identityType when these are non-empty. Pull-to-refresh
 * goes onRefresh → getListData, which replaces the list. Pull-up goes onLoadmore → getMoreList,
 * which appends the next page to the adapter. The getList flag allows one request at a time and is
 * restored by finishRefresh or finishLoadmore. setIdentityType must be called before initData,
 * because initData hands identityType to the adapter and decides from it whether to load at once.
 */
package com.jalroza.huoban.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ShouZhi;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.IncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.adapter.IncomeAndExpenditureAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：租客（收支管理）
 */
public class IncomeAndExpenditureFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private IncomeAndExpenditureAdapter mAdapter;
    private List<ShouZhi> mList = new ArrayList<>();
    private LoadMore loadMore;
    private boolean loading = false;
    /**
     * True while no list request is in flight: onRefresh and onLoadmore clear it before posting,
     * and finishRefresh or finishLoadmore set it again on success, parse failure and network
     * failure alike.
     */
    private boolean getList = true;
    /**
     * Empty by default, meaning no identityType is sent and initData starts loading by itself.
     */
    private String identityType = "";

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }

    /**
     * Takes effect only if called before initData, which passes the value to the adapter and
     * checks it to decide on the first load.
     */
    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public void setLoadingBoolean(boolean loading) {
        this.loading = loading;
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
        // Runs before any data arrives, so the empty-list background shows while mList is still
        // empty.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));


        mAdapter = new IncomeAndExpenditureAdapter(mContext, identityType, R.layout.item_incomeandexpenditure, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);

        // Only a fragment without an identityType loads itself; otherwise nothing loads until
        // autoRefresh() is called or the user pulls to refresh.
        if (identityType.equals("")) {
            autoRefresh();
        }
    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_rlv_again) {
            autoRefresh();
        }
    }


    private void setListBackground() {
        // Uses the current mList size, so it must run after mList is replaced to reflect the new
        // result.
        Utils.listBackgroundVisible(getList().size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "合同");
    }

    public List getList() {
        return mList;
    }

    /**
     * 获取列表
     */
    private void getListData() {
        // Runs before getPageNo is read, so whatever paging state it sets applies to this request;
        // getMoreList skips this call and sends the page number as it stands.
        loadMore.inItData();
        String url = NetUrl.GET_SHOU_ZHI_LIST;
        JSONObject jsonObject = new JSONObject();
        try {

            // parenthouseId is added only when the activity holds a non-empty one, so an empty
            // value means no house filter rather than an empty filter.
            if (StringUtil.isNotEmpty(IncomeAndExpenditureActivity.instance.getParenthouseId())) {
                jsonObject.put("parenthouseId", IncomeAndExpenditureActivity.instance.getParenthouseId());
            }

            if (StringUtil.isNotEmpty(identityType)) {
                jsonObject.put("identityType", identityType);
            }

            jsonObject.put("bigType", 2);

            jsonObject.put("pageNo", loadMore.getPageNo());
            // pageSize is sent as the string "10", while bigType and pageNo go in as numbers.
            jsonObject.put("pageSize", "10");
            Log.e("TAG------", "获取合同列表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Utils.e("TAG------", "获取合同列表返回：" + content);
                try {
                    // Any exception while parsing or reading the response is swallowed; the
                    // finally block and the finishRefresh after it still run, so the spinner stops
                    // and getList is reset.
                    ResultArray<ShouZhi> shouZhiResultArray = JSON.parseObject(content.toString(), new TypeToken<ResultArray<ShouZhi>>() {
                    }.getType());
                    if (shouZhiResultArray.getResult() != null && shouZhiResultArray.getResult().getList() != null) {
                        // Replaces the reference so getList() returns the new page; a response
                        // without result or list leaves the previous items on screen.
                        mList = shouZhiResultArray.getResult().getList();
                        mAdapter.setNewData(mList);
                    }
                    // Gets the raw response; onLoadmore later asks loadMore.isLoad() whether
                    // another page may be requested.
                    loadMore.isComplete(content);
                } catch (Exception e) {

                } finally {
                    setListBackground();
                }
                finishRefresh();
            }

            @Override
            public void onFailure() {
                // The failure path resets getList too, so a later refresh is not blocked.
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                finishRefresh();
                setListBackground();
            }
        });

    }

    /**
     * 上拉加载更多数据
     */
    private void getMoreList() {
        String url = NetUrl.GET_SHOU_ZHI_LIST;
        JSONObject jsonObject = new JSONObject();
        try {

            if (StringUtil.isNotEmpty(IncomeAndExpenditureActivity.instance.getParenthouseId())) {
                jsonObject.put("parenthouseId", IncomeAndExpenditureActivity.instance.getParenthouseId());
            }

            if (StringUtil.isNotEmpty(identityType)) {
                jsonObject.put("identityType", identityType);
            }

            jsonObject.put("bigType", 2);

            jsonObject.put("pageNo", loadMore.getPageNo());
            jsonObject.put("pageSize", "10");


        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    ResultArray<ShouZhi> shouZhiResultArray = JSON.parseObject(content.toString(), new TypeToken<ResultArray<ShouZhi>>() {
                    }.getType());
                    if (shouZhiResultArray.getResult() != null && shouZhiResultArray.getResult().getList() != null) {
                        // Appends the page to the adapter; unlike a refresh this path never calls
                        // setListBackground.
                        mAdapter.addData(shouZhiResultArray.getResult().getList());
                    }
                    loadMore.isComplete(content);
                } catch (Exception e) {

                }
                // Outside the try so a bad response still re-enables requests.
                finishLoadmore();
            }

            @Override
            public void onFailure() {
                finishLoadmore();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");

            }
        });
    }

    public void autoRefresh() {
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Re-enables pull-up loading after each refresh.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * Used when loadMore reports no further pages; it stops the footer without posting a request.
     */
    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        // Three outcomes: fetch the next page, stop the footer because a request is running or
        // there is no network, or finish because nothing more is available.
        if (loadMore.isLoad()) {
            if (getList && Utils.isNetworkAvailable(mContext)) {
                getList = false;
                getMoreList();
            } else {
                srl_rlv_refresh.finishLoadmore();
            }
        } else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Without network or while another request runs, only the spinner stops and getList stays
        // as it is.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getListData();
        } else {
            srl_rlv_refresh.finishRefresh();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
