/*
 * Shows team PK entries, requested with isStop 1 and pkType 2, in a pull-to-refresh list and lets
 * the user vote on them. Refresh and load-more follow the same pattern as the ended list:
 * getListData replaces mList, getMoreList appends, and the getList flag lets only one request run
 * at a time. A row's vote action opens a VoteDialog, and either side's choice goes to setTouPao,
 * which posts the vote and removes the row at the shared item position. Tapping a row records item
 * and opens PkRingDetailsActivity for a result; a result with request code 200 reruns initData.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.LeiTiBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.VoteAdapterOnClickListenerInterface;
import com.jalroza.huoban.interfaces.VoteShowListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.PkRingDetailsActivity;
import com.jalroza.huoban.ui.adapter.VoteAdapter;
import com.jalroza.huoban.ui.widget.VoteDialog;
import com.jalroza.huoban.utils.JsonUtils;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class TeamVoteStartFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadmoreListener {
    private VoteAdapter mAdapter;
    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private LoadMore loadMore;
    /**
     * Holds the parsed page in mHandler cases 2 and 5.
     */
    private ArrayList<LeiTiBean> pklist;
    private List<LeiTiBean> mList = new ArrayList<>();
    /**
     * Handles messages whose Bundle carries a list JSON string under "Ltlb". Case 0 parses it into
     * mList and rebinds the adapter when the result is non-empty. Case 1 shows a network-error
     * toast. Case 2 empties mList and refills it with the parsed list, and case 5 appends it. A
     * null or empty parsed list leaves the rows unchanged in cases 2 and 5.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String jsonstring = msg.getData().getString("Ltlb");
                    mList = JsonUtils.getLeiTailist(jsonstring);
                    if (mList != null && mList.size() > 0) {
                        rv_rlv_recycler.setAdapter(mAdapter);
                    }
                    break;
                case 1:
                    Toast.makeText(getActivity(), "您的网络飞走了!", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    String loadmore = msg.getData().getString("Ltlb");
                    pklist = JsonUtils.getLeiTailist(loadmore);
                    if (pklist != null && pklist.size() > 0) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mList.addAll(pklist);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case 5:
                    String mdList = msg.getData().getString("Ltlb");
                    pklist = JsonUtils.getLeiTailist(mdList);
                    if (pklist != null && pklist.size() > 0) {
                        mList.addAll(pklist);
                        mAdapter.notifyDataSetChanged();
                    }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * True while no list request is in flight; onRefresh and onLoadmore check it, and
     * finishRefresh and finishLoadmore restore it.
     */
    private boolean getList = true;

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
        gV(R.id.tv_rlv_again).setVisibility(View.GONE);

        gTV(R.id.tv_rlv_tishi).setTextColor(Color.WHITE);
        gIV(R.id.iv_rlv_bgImg).setImageResource(R.drawable.quan_white);
        // Runs with the still-empty list, so the empty-state views start out matching zero rows.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row's vote action goes to showVoteDialog with that row's bean and position.
        mAdapter = new VoteAdapter(mContext, R.layout.vote_item, mList, new VoteAdapterOnClickListenerInterface() {
            @Override
            public void toShow(LeiTiBean leiTiBean, int item) {
                showVoteDialog(leiTiBean, item);
            }

        });
        rv_rlv_recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);

    }

    /**
     * Builds the same request as the ended list but with isStop 1, after loadMore.inItData() runs.
     * A parse failure is swallowed here and leaves resultArray null, so the null check below
     * treats it as an empty reply.
     */
    public void getListData() {
        loadMore.inItData();
        String url = NetUrl.GET_LEI_TAI_LIE_BIAO;
        JSONObject jsonRequest = new JSONObject();
        jsonRequest.put("pageSize", 10);
        jsonRequest.put("pageNo", loadMore.getPageNo());
        jsonRequest.put("isStop", 1);
        jsonRequest.put("pkType", 2);//1:个人，2:团队
        AbHttpManager.getInstance().post(getActivity(), url, jsonRequest, false, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String response) {
                ResultArray<LeiTiBean> resultArray = null;
                try {
                    resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<LeiTiBean>>() {
                    }.getType());
                } catch (Exception e) {
                }
                // Emptied before filling, so a failed parse or a missing list shows zero rows and
                // the empty-state views.
                mList.clear();
                if (resultArray != null && resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    mList = resultArray.getResult().getList();
                }
                mAdapter.setNewData(mList);
                // loadMore is given the raw reply, and isLoad() in onLoadmore later uses it to
                // decide whether to fetch another page.
                loadMore.isComplete(response);
                setListBackground();
                finishRefresh();

            }

            @Override
            public void onFailure() {
                setListBackground();
                finishRefresh();
            }
        });
    }

    /**
     * Records item before opening the dialog, so a successful vote removes this row. Both side
     * callbacks pass the dialog's ids unchanged to setTouPao, and a dismiss changes nothing.
     */
    private void showVoteDialog(LeiTiBean leiTiBean, int item) {
        this.item = item;
        new VoteDialog(leiTiBean, getActivity(), item, new VoteShowListenerInterface() {
            @Override
            public void toVoteForBule(String pkType, String userId, String departmentId, String pkId) {
                setTouPao(pkType, userId, departmentId, pkId);
            }

            @Override
            public void toVoteForRed(String pkType, String userId, String departmentId, String pkId) {
                setTouPao(pkType, userId, departmentId, pkId);
            }

            @Override
            public void onDismiss() {

            }
        });

    }

    /**
     * Appends the page that loadMore reports, using addData and the same filters as getListData;
     * success and failure both end in finishLoadmore, which sets getList back.
     */
    public void getMoreList() {
        String url = NetUrl.GET_LEI_TAI_LIE_BIAO;
        JSONObject jsonRequest = new JSONObject();
        jsonRequest.put("pageSize", 10);
        jsonRequest.put("pageNo", loadMore.getPageNo());
        jsonRequest.put("isStop", 1);
        jsonRequest.put("pkType", 2);//1:个人，2:团队
        AbHttpManager.getInstance().post(getActivity(), url, jsonRequest, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<LeiTiBean> resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<LeiTiBean>>() {
                }.getType());
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    mAdapter.addData(resultArray.getResult().getList());
                }
                loadMore.isComplete(response);
                finishLoadmore();
            }

            @Override
            public void onFailure() {
                finishLoadmore();
            }
        });
    }

    /**
     * Posts a vote. On success it removes the row at the field item, which onItemClick and
     * showVoteDialog set.
     */
    private void setTouPao(String pkType, String userId, String departmentId, String pkId) {
        String url = NetUrl.TOU_PIAO;
        JSONObject jsonRequest = new JSONObject();
        // Each id is sent only when non-empty, so the request carries just the fields the caller
        // filled in.
        if (StringUtil.isNotEmpty(departmentId)) jsonRequest.put("departmentId", departmentId);//部门id
        if (StringUtil.isNotEmpty(userId)) jsonRequest.put("userId", userId);//用户id
        if (StringUtil.isNotEmpty(pkType)) jsonRequest.put("pkType", pkType);//1、个人，2:团队
        if (StringUtil.isNotEmpty(pkId)) jsonRequest.put("pkId", pkId);//活动数据的id
        try {
            jsonRequest.put("accountName", URLDecoder.decode("", "UTF-8"));//姓名
        } catch (Exception e) {
        }
        // On failure the list is left as it is, so the row stays visible.
        AbHttpManager.getInstance().post(getActivity(), url, jsonRequest, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                // item is an int, so List.remove(int) drops the row at that position; for example,
                // after a vote from the third row (item 2), that row goes and the later rows shift
                // up.
                mList.remove(item);
                mAdapter.notifyDataSetChanged();
                mAdapter.setNewData(mList);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Position of the last row opened through onItemClick or the vote dialog; setTouPao uses it to
     * drop that row after a vote.
     */
    private int item;

    @Override
    protected void initOnclickListenter() {

    }

    /**
     * Fields that tpHandler fills from a message Bundle just before it calls setTouPao.
     */
    private String leixing_id, lanfang_gr_id, lanfang_bm_id, id,
            hongfang_gr_id, hongfang_bm_id;
    /**
     * Message 2 reads the lanfang_ ids and message 3 the hongfang_ ids, with leixing_id as pkType
     * and id as pkId in both cases. Other what values only reach super.
     */
    private Handler tpHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Bundle bundle = null;
            switch (msg.what) {
                case 2:// 投票
                    bundle = msg.getData();
                    leixing_id = bundle.getString("leixing_id");
                    lanfang_gr_id = bundle.getString("lanfang_gr_id");
                    lanfang_bm_id = bundle.getString("lanfang_bm_id");
                    id = bundle.getString("id");
                    setTouPao(leixing_id, lanfang_gr_id,
                            lanfang_bm_id, id);

                    break;
                case 3:// 红方投票
                    bundle = msg.getData();
                    leixing_id = bundle.getString("leixing_id");
                    hongfang_gr_id = bundle.getString("hongfang_gr_id");
                    hongfang_bm_id = bundle.getString("hongfang_bm_id");
                    id = bundle.getString("id");
                    setTouPao(leixing_id, hongfang_gr_id,
                            hongfang_bm_id, id);

                    break;
            }
            super.handleMessage(msg);
        }

        ;

    };

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the details screen started in onItemClick (request code 200) reruns
        // initData, which builds a new LoadMore and a new adapter over mList.
        if (requestCode == 200) {
            initData();
        }
    }

    /**
     * Gives the current row count to Utils.listBackgroundVisible and then sets the hint text; it
     * runs after each first-page load.
     */
    private void setListBackground() {
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), gTV(R.id.tv_rlv_tishi), "");
        gTV(R.id.tv_rlv_tishi).setText(getString(R.string.no_individual_or_team_pk));
    }

    /**
     * Does nothing until initView has set the refresh layout.
     */
    public void autoRefresh() {
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    /**
     * Starts a refresh only when mList is null or has no rows.
     */
    public void isNullToRefresh() {
        if(mList==null || mList.size()==0){
            autoRefresh();
        }
    }

    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Lets load-more run again after a first-page reload.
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
    public void onLoadmore(RefreshLayout refreshLayout) {
        // With no further page, completeLoadMore closes the footer; otherwise a request starts
        // only when none is running and the network is up.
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
    public void onRefresh(RefreshLayout refreshLayout) {
        // With no network, or with a request already running, the spinner is stopped straight
        // away.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getListData();
        } else {
            srl_rlv_refresh.finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stores the tapped position in item, so a later vote removes this row, then opens the
        // details screen for request code 200, whose return reruns initData. Without the
        // permission the tap does nothing.
        LeiTiBean leiTiBean = (LeiTiBean) adapter.getData().get(position);
        if (Utils.havePermissions(getActivity(), true, "fq_pz_ltgl_ckxq")) {
            item = position;
            Intent intent = new Intent(getActivity(), PkRingDetailsActivity.class);
            intent.putExtra("leitaibean", leiTiBean);
            startActivityForResult(intent, 200);
        }
    }
}
