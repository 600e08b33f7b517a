/*
 * Shows the running personal PK rings as a paged list with pull-to-refresh and load-more, and lets
 * the user vote on a ring. SmartRefreshLayout callbacks start getListData for the first page or
 * getMoreList for later pages. The getList flag allows one list request at a time until
 * finishRefresh or finishLoadmore resets it. A vote from VoteDialog or tpHandler first stores the
 * row in item, then posts through setTouPao, and the reply's bean replaces that row in mList.
 * Tapping a row opens its details screen with request code 200, and returning from it refreshes
 * the list.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.LeiTiBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.VoteAdapterOnClickListenerInterface;
import com.jalroza.huoban.interfaces.VoteShowListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.PkRingDetailsActivity;
import com.jalroza.huoban.ui.adapter.VoteAdapter;
import com.jalroza.huoban.ui.widget.VoteDialog;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 进行个人PK的相关列表页面
 */
public class PersonalVoteStartFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,OnRefreshLoadmoreListener{

    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    /**
     * Built over mList, and setNewData later hands it mList again; setTouPao edits mList and then
     * notifies the adapter, so those edits show only while both refer to the same list.
     */
    private VoteAdapter mAdapter;

    /**
     * These six ids are copied out of tpHandler messages just before being passed to setTouPao;
     * nothing else in the class reads them.
     */
    private String leixing_id;
    private String id;
    private String lanfang_bm_id;
    private String lanfang_gr_id;
    private String hongfang_bm_id;
    private String hongfang_gr_id;
    /**
     * Position of the row being voted on. The vote success handler swaps in the server's bean at
     * this index, so it must hold that row's position before setTouPao is called. onItemClick,
     * showVoteDialog and tpHandler set it.
     */
    private int item;
    private List<LeiTiBean> mList = new ArrayList<>();
    private LoadMore loadMore;
    /**
     * True when no list request is running. onRefresh and onLoadmore set it false before starting
     * a request, and return early while it is false. The success and failure paths of both
     * requests call finishRefresh or finishLoadmore, which set it back.
     */
    private boolean getList  = true;

    @Override
    protected void createView() {
        mContext = getActivity();
    }

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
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
        // On first load mList is still empty, so the empty-state view is what shows until a reply
        // arrives.
        setListBackground(); //初始化背景显示
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter's toShow callback sends a row's vote action, with the row position, to
        // showVoteDialog.
        mAdapter = new VoteAdapter(mContext,R.layout.vote_item,mList,new VoteAdapterOnClickListenerInterface() {
            @Override
            public void toShow(LeiTiBean bean, int position) {
                showVoteDialog( bean,position);
            }
        });
        rv_rlv_recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        // autoRefresh makes the layout show its header and call onRefresh, which loads the first
        // page.
        autoRefresh();
    }
    /**
     * The position is stored before the dialog opens because the success handler in setTouPao
     * writes the returned bean back at item. Both dialog callbacks make the same setTouPao call,
     * so the side voted for is told apart only by the ids the dialog passes in.
     */
    private void showVoteDialog(LeiTiBean bean,int position) {
        item = position;
        new VoteDialog(bean, getActivity(), position, new VoteShowListenerInterface() {
            @Override
            public void toVoteForBule(String pkType, String userId, String departmentId, String pkId) {
                setTouPao(pkType,userId,departmentId,pkId);
            }

            @Override
            public void toVoteForRed(String pkType, String userId, String departmentId, String pkId) {
                setTouPao(pkType,userId,departmentId,pkId);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Loads the first page and replaces the whole list. loadMore.inItData runs before getPageNo is
     * read, while getMoreList reads the page number without it, so LoadMore alone decides which
     * page each call asks for. Both requests use the same query: 10 rows per page, isStop 1 and
     * pkType 1.
     */
    public void getListData() {
        loadMore.inItData();
        String url = NetUrl.GET_LEI_TAI_LIE_BIAO;
        JSONObject params = new JSONObject();
        params.put("pageSize",10);
        params.put("pageNo",loadMore.getPageNo());
        params.put("isStop",1);
        params.put("pkType",1);
        AbHttpManager.getInstance().post(getActivity(), url ,params,false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                ResultArray<LeiTiBean> obj = JSON.parseObject(result.toString(),new TypeToken<ResultArray<LeiTiBean>>(){}.getType());
                // The list is cleared before the null checks, so a reply without a list leaves the
                // screen empty rather than showing the old rows. When a list does arrive, mList is
                // pointed at the server's list object instead of being filled.
                mList.clear();
                if( obj.getResult()!=null && obj.getResult().getList()!=null ) {
                    mList =  obj.getResult().getList();
                }
                mAdapter.setNewData(mList);
                // loadMore reads the raw reply to decide whether onLoadmore may ask for another
                // page.
                loadMore.isComplete(result);
                setListBackground();
                // finishRefresh resets getList; if a path skipped it, every later refresh and
                // load-more would stop at the guard.
                finishRefresh();
            }
            @Override
            public void onFailure() {
                // On failure the old rows stay, and only the empty view and the refresh state are
                // updated.
                setListBackground();
                finishRefresh();
            }
        });
    }

    /**
     * Appends the next page to the adapter. Only onLoadmore starts it, after loadMore.isLoad()
     * allows it and no other list request is running.
     */
    public void getMoreList() {
        String url = NetUrl.GET_LEI_TAI_LIE_BIAO;
        JSONObject params = new JSONObject();
        try{
            params.put("pageSize",10);
            params.put("pageNo",loadMore.getPageNo());
            params.put("isStop",1);
            params.put("pkType",1);
        }catch (Exception e){
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(),url,params, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                ResultArray<LeiTiBean> obj = JSON.parseObject(result.toString(),new TypeToken<ResultArray<LeiTiBean>>(){}.getType());
                if( obj.getResult()!=null && obj.getResult().getList()!=null ){
                    // The rows go through addData rather than into mList directly. For example,
                    // with 10 rows loaded and 10 more returned, the adapter then holds 20.
                    mAdapter.addData(obj.getResult().getList());
                }
                loadMore.isComplete(result);
                // finishLoadmore resets getList on both paths, as finishRefresh does for the first
                // page.
                finishLoadmore();
            }

            @Override
            public void onFailure() {
                finishLoadmore();
            }
        });
    }

    /**
     * 投票功能
     * @param pkType
     * @param userId
     * @param departmentId
     * @param pkId
     */
    private void setTouPao(String pkType,String userId,String departmentId,String pkId) {
        // Only non-empty arguments are added, so a missing id is left out of the request instead
        // of being sent blank.
        String url = NetUrl.TOU_PIAO;
        JSONObject params = new JSONObject();
        if (StringUtil.isNotEmpty(departmentId)) {
            params.put("departmentId", departmentId);
        }
        if (StringUtil.isNotEmpty(userId)) {
            params.put("userId", userId);
        }
        if (StringUtil.isNotEmpty(pkType)) {
            params.put("pkType", pkType);
        }
        if (StringUtil.isNotEmpty(pkId)) {
            params.put("pkId", pkId);
        }
        try{
            params.put("accountName",URLDecoder.decode("","UTF-8"));
            // appNo carries the device id from Utils.getDeviceId. Any exception here is swallowed
            // and the vote is still posted, without whichever of these two fields was not yet set.
            params.put("appNo", Utils.getDeviceId(getActivity()));
        }catch (Exception e){
        }
        AbHttpManager.getInstance().post(getActivity(),url,params,true, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String result) {
                ResultObj<LeiTiBean> obj = JSON.parseObject(result.toString(), new TypeToken<ResultObj<LeiTiBean>>() {}.getType());
                Utils.showToast(getActivity(),"投票成功了!");
                // Replaces the voted row in place, and removing then adding at the same index
                // keeps the order. For example, with item 3 in a list of 10, the new bean becomes
                // row 3 and the size stays 10. item must be a valid index of mList when the reply
                // arrives.
                mList.remove(item);
                mList.add(item,obj.getResult());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * fragment activity结果回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from the details screen opened in onItemClick triggers a full refresh,
        // whatever its resultCode.
        if(requestCode== 200){
            autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default :
                break;
        }
    }
    @Override
    protected void initOnclickListenter() {
    }

    /**
     * Shows or hides the empty-state view from mList's size, then sets the hint text afterwards so
     * it overrides whatever the helper wrote.
     */
    private void setListBackground() {
        Utils.listBackgroundVisible(mList.size(),gV(R.id.ll_rlv_background),gTV(R.id.tv_rlv_tishi),"");
        gTV(R.id.tv_rlv_tishi).setText(getString(R.string.no_individual_or_team_pk));
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // The layout field exists only after initView, so a call made earlier does nothing.
        if (srl_rlv_refresh != null){
            srl_rlv_refresh.autoRefresh();
        }
    }

    /**
     * 检查列表是否装载
     */
    public void isNullToRefresh(){
        // Refreshes only when no rows are loaded, so returning to this tab keeps a list that is
        // already loaded.
        if( mList==null || mList.size()==0 ) {
            autoRefresh();
        }
    }

    /**
     * Besides closing the header, this clears the layout's finished state for load-more, so paging
     * can start again after a refresh.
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
     * Used when loadMore reports no further page: it stops the footer without a request and leaves
     * getList as it is.
     */
    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // When blocked, only the layout's spinner is closed, not this class's finishRefresh, so
        // getList stays false until the running request finishes.
        if( !Utils.isNetworkAvailable(mContext) || !getList ) {
            srl_rlv_refresh.finishRefresh();
            return;
        } else {
            getList = false;
            getListData();
        }
    }
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // isLoad false means there is no further page, and completeLoadMore closes the footer
        // without a network call.
        if( loadMore.isLoad() ) {
            if ( !getList || !Utils.isNetworkAvailable(mContext)) {
                srl_rlv_refresh.finishLoadmore();
            }else {
                getList = false;
                getMoreList();
            }
        } else {
            completeLoadMore();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean is read from the adapter's data, which also holds rows appended by load-more.
        LeiTiBean leiTiBean = (LeiTiBean)adapter.getData().get(position);
        // Only users who hold the named permission open the details screen; for others, nothing
        // here happens. Before the screen opens, setIsShowReddot is given the row's position and
        // the list is redrawn. Request code 200 must match the check in onActivityResult.
        if (Utils.havePermissions(getActivity(), true, "fq_pz_ltgl_ckxq")) {
            item = position;
            Intent it = new Intent(getActivity(),PkRingDetailsActivity.class);
            it.putExtra("leitaibean",leiTiBean);
            mAdapter.setIsShowReddot(position);
            mAdapter.notifyDataSetChanged();
            startActivityForResult(it,200);
        }
    }

    /**
     * Message code 2 votes with the lanfang ids, and code 3 votes with the hongfang ids. Both take
     * the type id, ring id and row position from the message Bundle, while codes 0 and 1 do
     * nothing. The no-argument Handler is bound to the looper of the thread that builds the
     * fragment.
     */
    private Handler tpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    Bundle data = msg.getData();
                    leixing_id = data.getString("leixing_id");

                    lanfang_gr_id = data.getString("lanfang_gr_id");
                    lanfang_bm_id = data.getString("lanfang_bm_id");
                    id = data.getString("id");
                    // item is set before setTouPao so that the reply lands on this row.
                    item = data.getInt("position");
                    //服务器请求
                    setTouPao(leixing_id,lanfang_gr_id,lanfang_bm_id,id);
                    break;
                case 3:
                    Bundle data1 = msg.getData();
                    leixing_id = data1.getString("leixing_id");

                    hongfang_gr_id = data1.getString("hongfang_gr_id");
                    hongfang_bm_id = data1.getString("hongfang_bm_id");
                    item = data1.getInt("position");
                    id = data1.getString("id");
                    //服务器请求
                    setTouPao(leixing_id,hongfang_gr_id,hongfang_bm_id,id);
                    break;
            }

            super.handleMessage(msg);
        }
    };
}
