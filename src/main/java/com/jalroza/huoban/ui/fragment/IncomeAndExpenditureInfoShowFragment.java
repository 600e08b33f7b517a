/*
 * Shows the ShouZhi records of one pactId (sent as indentChengzuId) from GET_SHOU_ZHI_LIST with
 * pull-to-refresh and paging. Refresh replaces mList and load-more appends to it; after either,
 * paixu reorders mList in place, dropping records with bizPaymentType "1" or "2" when removOutRent
 * is set and moving type "2" records to the end. getList allows one request at a time and
 * finishRefresh or finishLoadmore restore it. initData starts no request, so setPactId and
 * setRemovOutRent must be called before the caller triggers autoRefresh.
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
import com.jalroza.huoban.ui.adapter.IncomeAndExpenditureInfoAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：业务流水
 */
public class IncomeAndExpenditureInfoShowFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {


    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private IncomeAndExpenditureInfoAdapter mAdapter;
    private LoadMore loadMore;
    //是否需要过滤支出设置
    private boolean removOutRent = false;
    /**
     * True while no list request is in flight; cleared before each post and restored in
     * finishRefresh or finishLoadmore on every outcome.
     */
    private boolean getList = true;
    private List<ShouZhi> mList = new ArrayList<>();

    /**
     * Read on each request, so it must be set before autoRefresh.
     */
    public void setPactId(String pactId) {
        this.pactId = pactId;
    }

    /**
     * Sent as is, so an empty value still goes out as indentChengzuId.
     */
    private String pactId = "";


    public void setRemovOutRent(boolean removOutRent) {
        this.removOutRent = removOutRent;
    }


    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }

    public List<ShouZhi> getList() {
        return mList;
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
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new IncomeAndExpenditureInfoAdapter(mContext, R.layout.item_incomeandexpenditureinfo, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_rlv_again) {
            autoRefresh();
        }
    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);
    }


    private void setListBackground() {
        // Driven by mList size; only the refresh path calls it.
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "收支");
    }

    /**
     * 获取收支列表
     */
    private void getListData() {
        // Runs before getPageNo is read; getMoreList skips it and uses the page number as it
        // stands.
        loadMore.inItData();
        String url = NetUrl.GET_SHOU_ZHI_LIST;
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the tenant list, this request carries only the pact id and paging fields.
            jsonObject.put("indentChengzuId", pactId);
            jsonObject.put("pageNo", loadMore.getPageNo());
            jsonObject.put("pageSize", "10");
            Log.e("TAG------", "获取收支列表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "获取收支列表返回：" + content);
                try {
                    ResultArray<ShouZhi> shouZhiResultArray = JSON.parseObject(content.toString(), new TypeToken<ResultArray<ShouZhi>>() {
                    }.getType());
                    if (shouZhiResultArray.getResult() != null && shouZhiResultArray.getResult().getList() != null) {
                        // The new list is reordered in place before the adapter receives it, so
                        // the first page is shown already sorted.
                        mList = shouZhiResultArray.getResult().getList();
                        paixu();
                        mAdapter.setNewData(mList);
                    }
                    // Gets the raw response; onLoadmore consults loadMore.isLoad() afterwards.
                    loadMore.isComplete(content);
                } catch (Exception e) {

                } finally {
                    setListBackground();
                }
                // Outside the try so a bad response still stops the spinner and resets getList.
                finishRefresh();
            }

            @Override
            public void onFailure() {
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                finishRefresh();
                setListBackground();
            }
        });

    }

    //重新排序(需要过滤时去掉业务支付类型为1、2的记录，类型为2的记录放在最后面显示)
    private void paixu() {
        // Collects type "2" records to be appended after the others, keeping their relative order.
        List<ShouZhi> shouZhiList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            ShouZhi data = mList.get(i);
            if (removOutRent && ("1".equals(data.getBizPaymentType()) || "2".equals(data.getBizPaymentType()))) {
                // Stepping i back after a removal keeps the loop on the element that shifted into
                // slot i. Example with removOutRent false: [A type1, B type2, C type1] gives [A,
                // C] plus [B], so [A, C, B]. When removOutRent is true, a record with
                // bizPaymentType "1" or "2" is dropped whatever its type.
                mList.remove(i);
                i--;
            } else if ("2".equals(data.getType())) {
                shouZhiList.add(data);
                mList.remove(i);
                i--;
            }
        }
        mList.addAll(shouZhiList);
    }


    private void getMoreList() {
        String url = NetUrl.GET_SHOU_ZHI_LIST;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("indentChengzuId", pactId);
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
                        // Appends and re-sorts the whole list, so type "2" records from every page
                        // stay grouped at the end. Example: [A, C, B(type2)] plus [D(type1),
                        // E(type2)] becomes [A, C, D, B, E]. Positions shift, hence a full notify
                        // instead of an insert.
                        mList.addAll(shouZhiResultArray.getResult().getList());
                        paixu();
                        mAdapter.notifyDataSetChanged();
                    }
                    loadMore.isComplete(content);
                } catch (Exception e) {

                }
                // Outside the try so parse failures still allow the next request.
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

    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        // Fetch the next page, stop the footer because a request is running or there is no
        // network, or finish because loadMore reports no more pages.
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
        // Without network or while busy, only the spinner stops and getList stays as it is.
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
