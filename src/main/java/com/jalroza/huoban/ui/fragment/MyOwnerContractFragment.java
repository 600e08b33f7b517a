/*
 * Shows the user's owner contracts in a five-tab list with pull-to-refresh and paging, and opens a
 * contract's details when a row is tapped. onCreateView inflates the layout, then wires the views,
 * the adapter, the tabs and the retry button. Each tab sets a filter code, and putStatus turns
 * that code into request fields. A refresh and a load-more both post to the same URL. A refresh
 * replaces the list, and a load-more appends to it. The getList flag lets only one request run at
 * a time, and finishRefresh or finishLoadmore resets it.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.OwnerContract;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.OwnerContractDetailsActivity;
import com.jalroza.huoban.ui.adapter.OwnerRecyclerAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的，租赁合同页面
 */

public class MyOwnerContractFragment extends Fragment implements View.OnClickListener, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    private Context mContext;
    private View view;
    /**
     * The list the adapter shows. A successful refresh replaces this reference, and setNewData
     * hands the same object to the adapter, so setListBackground counts the rows on screen.
     */
    private List<OwnerContract> mList = new ArrayList<OwnerContract>();
    private OwnerRecyclerAdapter mAdapter;
    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private LoadMore loadMore;

    private String move = "";

    private XTabLayout tl_hrh_layout;


    public String getLikeName() {
        return likeName;
    }

    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }

    /**
     * Search text. It is sent as likeName only when StringUtil.isNotEmpty accepts it, and it is
     * read when the next request is built, so a caller sets it and then calls autoRefresh.
     */
    private String likeName = "";

    /**
     * Filter code for the selected tab, from "" to "4". It is only assigned string literals, so
     * the string switch in putStatus never sees null.
     */
    private String auditType = "";//签约类型

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Starts false. While it stays false, chooseStatus only records the filter and does not
     * refresh, so the tab selection in initData does not fetch anything by itself.
     */
    private boolean loading = false;
    /**
     * True when no list request is running. A handler sets it false before posting, and
     * finishRefresh or finishLoadmore sets it true again.
     */
    private boolean getList = true;
    /**
     * Tab titles as string resource ids, indexed by tab position. The label loop in initData reads
     * one entry per tab, so there must be at least as many entries as tabs.
     */
    private Integer[] tablaNames = new Integer[]{R.string.all,R.string.new_signing,
            R.string.renew,R.string.rent,R.string.breach_contract};

    protected void initView() {
        rv_rlv_recycler = (RecyclerView) view.findViewById(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) view.findViewById(R.id.srl_rlv_refresh);

        tl_hrh_layout = (XTabLayout) view.findViewById(R.id.tl_hrh_layout);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be assigned before initView, because initView and getView(int) search inside
        // it. mContext must be set before initData builds LoadMore and the adapter with it.
        view = inflater.inflate(R.layout.tablayout_recycleview_and_search,container,false);
        mContext = getActivity();
        initView();
        initData();
        initOnclickListenter();
        return view;
    }


    protected void initData() {
        move = "即将搬出";

        setListBackground();

        loadMore = new LoadMore(mContext);

        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives the same list object as mList, which is why setListBackground can
        // read mList.size() before the first request.
        mAdapter = new OwnerRecyclerAdapter(mContext, R.layout.ownercontract_item, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);

        // Exactly five tabs are added, which matches the five entries of tablaNames and the five
        // cases in chooseStatus.
        tl_hrh_layout.setxTabDisplayNum(5);
        tl_hrh_layout.addTab(tl_hrh_layout.newTab());
        tl_hrh_layout.addTab(tl_hrh_layout.newTab());
        tl_hrh_layout.addTab(tl_hrh_layout.newTab());
        tl_hrh_layout.addTab(tl_hrh_layout.newTab());
        tl_hrh_layout.addTab(tl_hrh_layout.newTab());

        for (int i = 0; i < tl_hrh_layout.getTabCount(); i++) {
            tl_hrh_layout.getTabAt(i).setText(tablaNames[i]);
        }
        tl_hrh_layout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                chooseStatus(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        // After the listener is registered, the first tab is selected and chooseStatus(0) is
        // called so that auditType starts as "" (no filter).
        tl_hrh_layout.getTabAt(0).select();

        chooseStatus(0);


    }

    /**
     * 选择标签刷新
     * @param index 对应的模块
     */
    public void chooseStatus(int index) {
        // Maps a tab position to a filter code: position 0 clears it, and positions 1 to 4 use
        // their own number as a string. Any other position leaves the previous code unchanged.
        switch (index){
            case 0:
                auditType = "";
                break;
            case 1:
                auditType = "1";
                break;
            case 2:
                auditType = "2";
                break;
            case 3:
                auditType = "3";
                break;
            case 4:
                auditType = "4";
                break;
            default:
                break;
        }
        // Uses autoRefresh on the refresh layout rather than calling getListData directly, so the
        // request goes through onRefresh and its network and in-flight checks.
        if(loading){
            srl_rlv_refresh.autoRefresh();
        }

    }

    private void setListBackground() {
        // Passes the current row count, so the empty-list background is shown or hidden to match
        // mList.
        Utils.listBackgroundVisible(mList.size(), getView(R.id.ll_rlv_background), (TextView) getView(R.id.tv_rlv_tishi), "客户");
    }

    /**
     * Overload of Fragment.getView that looks up a child of the inflated layout. It only works
     * after onCreateView has assigned view.
     */
    private View getView(int id) {
        return view.findViewById(id);
    }

    protected void initOnclickListenter() {
        getView(R.id.tv_rlv_again).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rlv_again:
                srl_rlv_refresh.autoRefresh();
                break;
        }
    }

    public boolean haveList() {
        // True only when at least one contract row is loaded.
        return mList != null && mList.size() > 0;
    }

    /**
     * 获取列表
     */
    private void getListData() {
        // inItData is called before getPageNo is read, so a refresh builds its page number from
        // the state that inItData leaves in LoadMore.
        loadMore.inItData();
        String url = NetUrl.GET_MY_OWNER_PACT_LIST;
        JSONObject entitys = new JSONObject();
        try {
            // statusType is always 0 for this list. putStatus adds the tab filter, and the paging
            // fields come after it.
            entitys.put("statusType", 0);
            if (StringUtil.isNotEmpty(likeName)) {
                entitys.put("likeName", likeName);
            }
            putStatus(entitys);
            entitys.put("pageNo", loadMore.getPageNo());
            entitys.put("pageSize", "10");
            Log.e("TAG------", "获取预约列表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, entitys, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------加载成功初始化", "获取预约列表返回：" + response);
                // The response is parsed only when Utils.getResultCode accepts it. The background
                // and refresh cleanup below run either way.
                if (Utils.getResultCode(mContext, response)) {
                    ResultArray<OwnerContract> resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<OwnerContract>>() {
                    }.getType());
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        // The old rows are replaced only when the response carries a list.
                        // Otherwise the previous rows stay on screen.
                        mList = resultArray.getResult().getList();
                        mAdapter.setNewData(mList);
                    }
                    loadMore.isComplete(response);
                }
                setListBackground();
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

    /**
     * Adds the tab filter to the request body. For example, tab 1 gives auditType "1" and adds
     * signType "1". Tab 3 gives auditType "3" but adds status "1". Tab 0 adds nothing.
     */
    private void putStatus(JSONObject entitys) {
        switch (auditType) {
            case "":

                break;
            case "1":
                entitys.put("signType", "1");
                break;
            case "2":
                entitys.put("signType", "2");
                break;
            case "3":
                entitys.put("status", "1");
                break;
            case "4":
                entitys.put("status", "2");
                break;
        }
    }

    /**
     * 获取更多列表
     */
    private void getMoreListData() {
        // Builds the same body as getListData but does not call inItData, so it requests whatever
        // page LoadMore reports next.
        JSONObject entitys = new JSONObject();
        try {
            entitys.put("statusType", 0);
            if (StringUtil.isNotEmpty(likeName)) {
                entitys.put("likeName", likeName);
            }
            putStatus(entitys);
            entitys.put("pageNo", loadMore.getPageNo());
            entitys.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), NetUrl.GET_MY_OWNER_PACT_LIST, entitys, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                if (Utils.getResultCode(mContext, response)) {
                    ResultArray<OwnerContract> resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<OwnerContract>>() {
                    }.getType());
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        // Appends to the adapter's data instead of replacing mList. Item clicks
                        // read adapter.getData(), so appended rows are included.
                        mAdapter.addData(resultArray.getResult().getList());
                    }
                    loadMore.isComplete(response);
                }
                // The spinner and the in-flight flag are cleared even when getResultCode rejects
                // the response.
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

    /**
     * Also sets the load-more-finished state back to false, so paging can start again after a
     * fresh first page.
     */
    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * Used when LoadMore reports that no more pages can be loaded. It ends both the adapter's
     * load-more state and the layout's spinner without posting a request.
     */
    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The checks run in order: are more pages available, is no request running, and is the
        // network up. Any failed check stops the spinner at once without posting.
        if (loadMore.isLoad()) {
            if (getList) {
                if (Utils.isNetworkAvailable(mContext)) {
                    getList = false;
                    getMoreListData();
                } else {
                    srl_rlv_refresh.finishLoadmore();
                }
            } else {
                srl_rlv_refresh.finishLoadmore();
            }
        } else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // With no network, finishRefresh stops the spinner and also resets the in-flight flag.
        if (Utils.isNetworkAvailable(mContext)) {
            if (getList) {
                getList = false;
                // When Utils.havePermissions rejects the permission key, finishRefresh resets the
                // flag so that a later refresh can still run.
                if (Utils.havePermissions(mContext, true, "fq_ht_yz_lbck")) {
                    getListData();
                } else {
                    finishRefresh();
                }
            } else {
                srl_rlv_refresh.finishRefresh();
            }
        } else {
            finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the adapter's data, not from mList, so rows from later pages are
        // looked up correctly. The extras sent are openEntry "3" and the contract id as pactId.
        OwnerContract contract = (OwnerContract) adapter.getData().get(position);

        Bundle bundle = new Bundle();
        bundle.putString("openEntry", "3");
        bundle.putString("pactId", contract.getId());
        mContext.startActivity(new Intent(mContext, OwnerContractDetailsActivity.class).putExtras(bundle));
    }
}
