/*
 * Lets the user type a query, loads matching houses from the server page by page into a list, and
 * returns the tapped house to the caller. Each text change starts a pull refresh. getListData
 * loads page 1 and, if the query is unchanged when the reply arrives, chains straight into
 * getMoreListData for page 2; later pages come from pull-up load-more. The getList flag allows one
 * request at a time and islod marks that the last page was reached. Each reply compares the query
 * it was sent with against likeName and restarts the refresh when they differ. A tap is checked
 * against isType and the house status before the result is set.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.HouseBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.SearchAdapter;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private List<HouseBean> mList = new ArrayList<>();
    private SearchAdapter mAdapter;
    /**
     * Value sent as nextPage. getListData sets it to 1, and getMoreListData sends it and then
     * increments it.
     */
    private int pager;
    private String searchValue = "";
    /**
     * Mode read from the extras. onItemClick uses it to decide which house statuses may be
     * returned.
     */
    private String isType = "";
    /**
     * Used as the result code in setResult. It stays 0 when the extras could not be read.
     */
    private int chooseMap;
    private String isAdd;
    /**
     * Current query, sent as likeName by both requests and compared with the query each reply
     * captured.
     */
    private String likeName = "";
    /**
     * True while no list request is in flight. onRefresh, onLoadmore and the page-2 chain clear it
     * before posting, and finishRefresh or finishLoadmore set it back.
     */
    private boolean getList = true;
    /**
     * Cleared once a page returns fewer than 9 items, and reset to true by getListData.
     */
    private boolean islod = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        removeTitle();
        addViewToParentLayout(R.layout.activity_search); // 添加布局
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(gV(R.id.v_tfour_status_bar)); // 增加状态栏
    }

    @Override
    protected void initData() {
        gV(R.id.iv_asp_delete).setVisibility(View.GONE);
        try {
            // Without extras getExtras returns null and the first read throws. The catch then
            // leaves chooseMap at 0 and isType at its empty default.
            Bundle bundleE = getIntent().getExtras();
            chooseMap = bundleE.getInt("chooseMap");
            isAdd = bundleE.getString("isAdd");
            isType = bundleE.getString("isType");
        } catch (Exception e) {

        }
        gV(R.id.ll_rlv_background).setVisibility(View.GONE);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_rlv_recycler.setLayoutManager(linearLayoutManager); // 布局管理
        mAdapter = new SearchAdapter(R.layout.item_search, mList);
        rv_rlv_recycler.setAdapter(mAdapter); // 设置Adapter
        srl_rlv_refresh.setEnableRefresh(true); //是否启用下拉刷新功能
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        rv_rlv_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getItemCount();
            }
        });
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.iv_asp_back).setOnClickListener(this);
        gV(R.id.iv_asp_delete).setOnClickListener(this); // 删除
        // Every text change stores the query in likeName and starts a refresh. onRefresh then
        // skips the refresh while a request is still in flight, and a reply for an older query
        // starts it again.
        gET(R.id.et_asp_srkuang).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                likeName = getTextString(R.id.et_asp_srkuang);
                autoRefresh();
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }
        });
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_asp_back:
                forBack();
                break;
            case R.id.iv_asp_delete:
                // setText("") fires the TextWatcher, so clearing the box also sets likeName to ""
                // and starts a refresh for the empty query.
                gET(R.id.et_asp_srkuang).setText("");
                gET(R.id.et_asp_srkuang).setHint("搜索房源编号、小区名称、房间号、租客姓名");
                searchValue = "";
                break;
        }
    }

    private void forBack() {
        Utils.closeInPut(mContext, gET(R.id.et_asp_srkuang));
        finish();
    }

    /**
     * 得到房源列表数据
     */

    public void getListData() {
        pager = 1;
        islod = true;
        // Captured so the reply can tell whether likeName changed while this request was in
        // flight.
        final String name = likeName;
        JSONObject request = new JSONObject();
        request.put("likeName", likeName);
        request.put("pageSize", 9);
        request.put("nextPage", pager);
        AbHttpManager.getInstance().post(mContext, NetUrl.ADD_TJWXBJ, request, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                // Cleared before the result is checked, so a rejected or empty reply ends up
                // showing only the placeholder row.
                mList.clear();
                if (Utils.getResultCode(mContext,result,true)) {
                    ResultArray<HouseBean> array = JSON.parseObject(result.toString(), new TypeToken<ResultArray<HouseBean>>() {
                    }.getType());
                    // Only a non-empty server list replaces mList. The adapter then holds that
                    // same list object.
                    if(array.getResult()!=null && array.getResult().getList()!=null && array.getResult().getList().size()>0){
                        mList = array.getResult().getList();
                        mAdapter.setNewData(mList);
                    }

                }
                // The placeholder row carries only a label. onItemClick recognises it by that
                // label and shows a toast instead of returning it.
                if (mList == null || mList.size() == 0) {
                    HouseBean houseBean = new HouseBean();
                    houseBean.setFangjianName("无对应房源!");
                    mList.add(houseBean);
                    mAdapter.setNewData(mList);
                }
                // finishRefresh sets getList back to true first, so the onRefresh call below
                // passes its guard and is not skipped.
                finishRefresh();
                if (!TextUtils.equals(name, likeName)) {
                    onRefresh(srl_rlv_refresh);
                } else if (pager == 1) {
                    // Page 2 is requested only after page 1 has been applied.
                    pager = 2;
                    // Marking the chained request as in flight makes a pull-up during page 2 end
                    // without posting a duplicate.
                    getList = false;
                    getMoreListData();
                }
            }

            @Override
            public void onFailure() {
                // Rows are cleared only in onSuccess, so a failed refresh leaves the previous
                // results on screen.
                finishRefresh();
                if (!TextUtils.equals(name, likeName)) {
                    onRefresh(srl_rlv_refresh);
                }
            }
        });
    }

    /**
     * 扩充列表数据
     */

    public void getMoreListData() {
        JSONObject request = new JSONObject();
        request.put("likeName", likeName);
        request.put("pageSize", 9);
        // Post-increment sends the current page and then advances it. After a refresh sets pager
        // to 2, this request asks for page 2 and leaves pager at 3 for the next load-more.
        request.put("nextPage", pager++);
        final String name = likeName;
        AbHttpManager.getInstance().post(mContext, NetUrl.ADD_TJWXBJ, request, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                ResultArray<HouseBean> array = JSON.parseObject(result.toString(), new TypeToken<ResultArray<HouseBean>>() {
                }.getType());
                if(array.getResult()!=null && array.getResult().getList()!=null){
                    // Rows are appended after the existing ones. In the refresh chain, page 2
                    // lands directly under page 1.
                    mAdapter.addData(array.getResult().getList());
                    // A page shorter than 9 items is taken as the last one. islod then routes
                    // later load-mores to completeLoadMore until the next refresh.
                    if(array.getResult().getList().size()<9){
                        islod = false;
                    }
                }
                finishLoadmore();
                // If the query changed during this request, the list is reloaded from page 1 for
                // the new text.
                if (!TextUtils.equals(name, likeName)) {
                    onRefresh(srl_rlv_refresh);
                }
            }

            @Override
            public void onFailure() {
                finishLoadmore();
                if (!TextUtils.equals(name, likeName)) {
                    onRefresh(srl_rlv_refresh);
                }
            }
        });
    }

    /**
     * 自动刷新
     */
    private void autoRefresh() {
        srl_rlv_refresh.autoRefresh(); // 自动刷新
    }

    /**
     * 完成刷新
     */

    private void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();// 完成刷新
        // Re-enables pull-up loading after each refresh, including after a refresh that followed a
        // short last page.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    /**
     * 完成加载更多
     */
    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();// 完成加载更多
    }

    /**
     * 完成上拉刷新
     */
    public void completeLoadMore() {
        Toast.makeText(mContext, "没有更多了、", Toast.LENGTH_SHORT).show();
        mAdapter.loadMoreComplete();// 完成上拉刷新
        srl_rlv_refresh.finishLoadmore();// 完成加载更多
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Once islod is false, the only response is the "no more" toast until a refresh resets it.
        if (islod) {
            if (getList && Utils.isNetworkAvailable(mContext)) {
                getList = false;
                getMoreListData();
            } else {
                srl_rlv_refresh.finishLoadmore(); // 完成加载更多
            }
        } else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // In the else branch getList is left as it is, so an in-flight request still finishes and
        // may restart the refresh itself.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getListData();
        } else {
            srl_rlv_refresh.finishRefresh();// 完成刷新
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Utils.closeInPut(mContext, gET(R.id.et_asp_srkuang));
        HouseBean houseBean = (HouseBean) adapter.getData().get(position);
        // The placeholder is never returned to the caller.
        if ("无对应房源!".equals(houseBean.getFangjianName())) {
            Utils.showToast(mContext, houseBean.getFangjianName());
        } else {
            // Both the mode and the house status must be present. Otherwise nothing is returned
            // and a toast explains why.
            if (!StringUtil.isNotEmpty(isType) || !StringUtil.isNotEmpty(houseBean.getStatus())) {
                Utils.showToast(this, "未获取到房源状态!");
                return;
            }
            // Example: with isType "1", status "10" returns the house, while status "30" only
            // shows the toast.
            if ("1".equals(isType)) {
                if (houseBean.getStatus().equals("20") || houseBean.getStatus().equals("10") || houseBean.getStatus().equals("11")) {
                    toSetResultAndFinish(houseBean);
                } else {
                    Utils.showToast(this, "空置和配置房源才可以预定");
                }
            } else if ("2".equals(isType) || "3".equals(isType) || "4".equals(isType)|| "5".equals(isType)|| "11".equals(isType)) {
                toSetResultAndFinish(houseBean);
            } else if ("6".equals(isType)) {
                if (houseBean.getStatus().equals("20") || houseBean.getStatus().equals("10") || houseBean.getStatus().equals("11") || houseBean.getStatus().equals("30")) {
                    toSetResultAndFinish(houseBean);
                } else {
                    Utils.showToast(this, "空置、配置、预定的房源才可以签约");
                }
            } else if ("7".equals(isType) || "8".equals(isType) || "9".equals(isType)) {
                if (houseBean.getStatus().equals("20")) {
                    toSetResultAndFinish(houseBean);
                } else {
                    Utils.showToast(this, "不可添加业主合同");
                }
            } else {
                // Any other isType value, including one the caller never set, accepts the house
                // without a status check.
                toSetResultAndFinish(houseBean);
            }
        }
    }

    // 房源信息返回给调用方：
    private void toSetResultAndFinish(HouseBean houseBean) {
        Intent intent = new Intent();
        // houseId is added only when the id is non-empty, whereas hetongNum is always present and
        // falls back to "".
        if (StringUtil.isNotEmpty(houseBean.getId())) {
            intent.putExtra("houseId", houseBean.getId());
        }
        if (houseBean.getHetongNo() != null) {
            intent.putExtra("hetongNum", houseBean.getHetongNo());
        } else {
            intent.putExtra("hetongNum", "");
        }
        // Missing parts become "", but the 栋, 单元 and "-" separators are always kept. Example: area
        // "A", building "3", no unit, room "201" and name "B" give "A3栋单元201-B".
        String address = (StringUtil.isNotEmpty(houseBean.getQuyuCName()) ? houseBean.getQuyuCName() : "") +
                (StringUtil.isNotEmpty(houseBean.getLouNo()) ? houseBean.getLouNo() : "") + "栋" +
                (StringUtil.isNotEmpty(houseBean.getMen()) ? houseBean.getMen() : "") + "单元" +
                (StringUtil.isNotEmpty(houseBean.getFangNo()) ? houseBean.getFangNo() : "") + "-" +
                (StringUtil.isNotEmpty(houseBean.getFangjianName()) ? houseBean.getFangjianName() : "");
        intent.putExtra("houseAddress", address);
        // The caller receives chooseMap as the result code rather than a standard result constant.
        setResult(chooseMap, intent);
        finish();
    }

}
