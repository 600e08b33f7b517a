/*
 * Shows one paged list of contracts awaiting approval, either tenant or owner contracts, inside a
 * pull-to-refresh layout. The caller picks the kind with chooseUrl and may set the search text,
 * audit status and audit type before the view is built. initData then binds the matching adapter
 * and, if initLoading was set, starts a refresh. A pull-to-refresh posts through getListData and
 * replaces the rows, while load-more posts through getMoreList and appends them. The getList flag
 * lets only one request run at a time, and both success and failure callbacks release it. Tapping
 * a row opens the tenant or owner details screen for that contract.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.jalroza.huoban.beans.OwnerPact;
import com.jalroza.huoban.beans.Pact;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.OwnerContractDetailsActivity;
import com.jalroza.huoban.ui.activity.TenantContractDetailsActivity;
import com.jalroza.huoban.ui.adapter.OwnerContractApprovalAdapter;
import com.jalroza.huoban.ui.adapter.TenantContractApprovalAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class ContractApprovalFragment extends BaseFragment implements View.OnClickListener,
        OnRefreshLoadmoreListener{

    private RecyclerView rv_rlv_recycler;//列表
    private SmartRefreshLayout srl_rlv_refresh;//刷新、加载
    private List<Pact> pactList = new ArrayList<>();//合同列表数据
    private List<OwnerPact> ownerPactList = new ArrayList<>();//合同列表数据
    private TenantContractApprovalAdapter pactAdapter;//合同列表适配器
    private OwnerContractApprovalAdapter ownerPactAdapter;//合同列表适配器
    private LoadMore loadMore;//列表加载更多
    /**
     * Read once in initData, so it must be set before the fragment's view is created to have any
     * effect.
     */
    private boolean initLoading = false;//判断是否自动刷新
    /**
     * Guard flag that is true while no list request is in flight. onRefresh and onLoadmore clear
     * it before posting, and finishRefresh or finishLoadmore set it back, so a pull during a
     * pending request is closed at once instead of sending a second one.
     */
    private boolean getList = true;
    /**
     * Endpoint for both first-page and next-page requests; it starts as the tenant list and is
     * changed only by chooseUrl.
     */
    private String url = NetUrl.GET_HETONG_TENANT_LIST;
    /**
     * Sent with every request and also handed to the adapter when it is built, so a change after
     * initData reaches later requests but not the adapter created earlier.
     */
    private String auditStatus = "0";//审核状态
    private String likeName = "";//搜索的详细类容
    private String auditType = "";//审核类型
    private String type = "";//列表类型：租客/业主

    /**
     * Sets the list kind and the endpoint together. A value other than "tenant" or "owner" stores
     * the type but keeps the previous URL, and chooseAdapter, getList and the reply parsers then
     * match neither branch. Call this before initData so the right adapter is bound.
     */
    public void chooseUrl(String type) {
        this.type = type;
        if("tenant".equals(type)){
            url = NetUrl.GET_HETONG_TENANT_LIST;
        }else if("owner".equals(type)){
            url = NetUrl.GET_OWNER_DAI_SP;
        }
    }

    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }

    public String getLikeName() {
        return likeName;
    }

    public String getAuditType() {
        return auditType;
    }

    public void setAuditType(String auditType) {
        this.auditType = auditType;
    }

    public void setAuditStatus(String auditStatus){
        this.auditStatus = auditStatus;
    }

    public String getType() {
        return type;
    }

    public void setInitLoading(boolean initLoading) {
        this.initLoading = initLoading;
    }

    @Override
    protected void createView(){
        mContext = getActivity();
    }

    @Override
    protected void initView(){
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);//列表
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);//刷新加载
    }

    @Override
    protected void initData() {
        // Passes the current list size, zero at this point, to the empty-list background before
        // any data has arrived.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));

        chooseAdapter();

        srl_rlv_refresh.setEnableRefresh(true);//支持下拉刷新
        // Refresh and load-more gestures both come back to this fragment's onRefresh and
        // onLoadmore.
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);//刷新监听
        if(initLoading){
            autoRefresh();
        }
    }

    /**
     * Binds the adapter and click listener for the current type. Each adapter is built over this
     * fragment's list field as it is now; later replies swap in new data through setNewData or
     * addData.
     */
    public void chooseAdapter() {
        //租客
        if("tenant".equals(getType())){
            pactAdapter = new TenantContractApprovalAdapter(mContext,auditStatus,R.layout.item_contractapproval,pactList);
            rv_rlv_recycler.setAdapter(pactAdapter);
            pactAdapter.setOnItemClickListener(pactAdapterItemClickListener);
        }else if("owner".equals(getType())){
            ownerPactAdapter = new OwnerContractApprovalAdapter(mContext,auditStatus,R.layout.item_contractapproval,ownerPactList);
            rv_rlv_recycler.setAdapter(ownerPactAdapter);
            ownerPactAdapter.setOnItemClickListener(ownerAdapterItemClickListener);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 异常页面-重新加载按钮
            case R.id.tv_rlv_again:
                autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);//重新加载
    }

    /**
     * 获取当前类型的列表
     */
    public List getList(){
        // Returns null for a type that is neither kind.
        if("tenant".equals(getType())){
            return pactList;
        }else if("owner".equals(getType())){
            return ownerPactList;
        }
        return null;
    }

    /**
     * 获取列表数据
     */
    private void getListData(){
        // Prepares the paging state before the page number is read below, so a refresh asks for
        // the page LoadMore sets up rather than continuing from a load-more position.
        loadMore.inItData();

        JSONObject js = new JSONObject();
        try {
            js.put("likeName", getLikeName());
            js.put("auditStatus",auditStatus);
            js.put("auditType",auditType);
            js.put("pageNo", loadMore.getPageNo());
            // The page size goes out as the string "10", not a number; the paging helper sees
            // every reply through isComplete.
            js.put("pageSize", "10");
            Log.e("TAG------","获取合同列表URL："+url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), url,
                js, false, new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String json) {
                        Log.e("TAG------","获取合同列表返回："+json);
                        try {
                            if("tenant".equals(getType())){
                                // The anonymous TypeToken subclass keeps the generic argument, so
                                // fastjson parses the list items as Pact.
                                ResultArray<Pact> result = JSON.parseObject(json.toString(), new TypeToken<ResultArray<Pact>>() {
                                }.getType());
                                // A reply without a result or a list leaves the current rows
                                // untouched, but isComplete still sees the reply.
                                if(result.getResult() != null && result.getResult().getList() !=null){
                                    // Replaces both the field and the adapter data, so a refresh
                                    // drops any rows that earlier load-more calls appended.
                                    pactList = result.getResult().getList();
                                    pactAdapter.setNewData(pactList);
                                }
                            } else if("owner".equals(getType())){
                                ResultArray<OwnerPact> result = JSON.parseObject(json.toString(), new TypeToken<ResultArray<OwnerPact>>() {
                                }.getType());
                                if(result.getResult() != null && result.getResult().getList() !=null){
                                    ownerPactList = result.getResult().getList();
                                    ownerPactAdapter.setNewData(ownerPactList);
                                }
                            }
                            loadMore.isComplete(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showToast(mContext,"数据加载失败，请稍后重试!");
                        }finally {
                            setListBackground();
                            finishRefresh();
                        }
                    }

                    @Override
                    public void onFailure() {
                        Utils.showToast(mContext,"亲，当前网络环境欠佳，请稍后重试!");
                        finishRefresh();
                        setListBackground();
                    }
                });
    }

    /**
     * 获取更多列表数据
     */
    private void getMoreList(){
        // Same request body as getListData, but LoadMore is not reset, so pageNo is whatever page
        // number LoadMore holds after the last reply.
        JSONObject js = new JSONObject();
        try {
            js.put("likeName", getLikeName());
            js.put("auditStatus",auditStatus);
            js.put("auditType",auditType);
            js.put("pageNo", loadMore.getPageNo());
            js.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), url,
                js, false, new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            if("tenant".equals(getType())){
                                ResultArray<Pact> result = JSON.parseObject(json.toString(), new TypeToken<ResultArray<Pact>>() {
                                }.getType());
                                if(result.getResult() != null && result.getResult().getList() !=null){
                                    // Appends the new page to the rows already shown instead of
                                    // replacing them.
                                    pactAdapter.addData(result.getResult().getList());
                                }
                            }else if("owner".equals(getType())){
                                ResultArray<OwnerPact> result = JSON.parseObject(json.toString(), new TypeToken<ResultArray<OwnerPact>>() {
                                }.getType());
                                if(result.getResult() != null && result.getResult().getList() !=null){
                                    ownerPactAdapter.addData(result.getResult().getList());
                                }
                            }
                            loadMore.isComplete(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showToast(mContext,"数据加载失败，请稍后重试!");
                        }
                        // Placed after the try block so that both parse success and parse failure
                        // release the guard; this path does not recompute the empty-state
                        // background.
                        finishLoadmore();
                    }

                    @Override
                    public void onFailure() {
                        finishLoadmore();
                        Utils.showToast(mContext,"亲，当前网络环境欠佳，请稍后重试!");
                    }
                });
    }

    /**
     * 初始化列表背景
     */
    private void setListBackground(){
        // Takes the size of the list for the current type and passes it, with the background
        // container, the hint TextView and the text "合同", to Utils.
        Utils.listBackgroundVisible(getList().size(),
                gV(R.id.ll_rlv_background),(TextView)gV(R.id.tv_rlv_tishi),"合同");

    }

    //租客合同列表的点击事件
    BaseQuickAdapter.OnItemClickListener pactAdapterItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes the adapter's own data, which after a load-more also holds the
            // appended rows.
            Pact info = (Pact) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("openEntry","openEntry");
            bundle.putString("auditStatus",info.getStatus());
            bundle.putString("pactId",info.getId());
            // Tenant and owner details are both opened for a result with request code 100; a
            // decision there answers 100, which reloads the list.
            startActivityForResult(new Intent(mContext, TenantContractDetailsActivity.class).putExtras(bundle),100);
        }
    };

    //业主合同列表的点击事件
    BaseQuickAdapter.OnItemClickListener ownerAdapterItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Carries the same extras as the tenant case, except that openEntry is "2" instead of
            // "openEntry".
            OwnerPact info = (OwnerPact) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("openEntry","2");
            bundle.putString("auditStatus",info.getStatus());
            bundle.putString("pactId",info.getId());
            startActivityForResult(new Intent(mContext,OwnerContractDetailsActivity.class).putExtras(bundle),100);
        }
    };

    public void autoRefresh() {
        // Skipped while the layout is not yet bound, so calling this before initView does nothing.
        if(srl_rlv_refresh != null){
            srl_rlv_refresh.autoRefresh();
        }
    }
    public void finishRefresh(){
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Clears any finished state on load-more, so the refreshed list can page again.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }
    private void finishLoadmore(){
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * 默认完成加载更多
     */
    public void completeLoadMore(){
        // Used when LoadMore reports there is nothing more to load. It closes the adapter's own
        // load-more state and the layout's animation without sending a request.
        if("tenant".equals(getType())){
            pactAdapter.loadMoreComplete();//加载更多，默认加载完毕
        }else if("owner".equals(getType())){
            ownerPactAdapter.loadMoreComplete();//加载更多，默认加载完毕
        }
        srl_rlv_refresh.finishLoadmore();
    }

    //加载
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // isLoad decides whether another page is fetched at all; when it is false the spinner is
        // only closed.
        if(loadMore.isLoad()){
            // Without a network connection, or while another request holds the guard, the
            // load-more animation is closed and nothing is posted.
            if(getList && Utils.isNetworkAvailable(mContext)){
                getList = false;
                getMoreList();
            }else{
                srl_rlv_refresh.finishLoadmore();
            }
        }else{
            completeLoadMore();
        }
    }

    //刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The same guard as load-more: a refresh during a pending request, or without a network
        // connection, closes the spinner and sends nothing.
        if(Utils.isNetworkAvailable(mContext) && getList){
            getList = false;
            getListData();
        }else{
            srl_rlv_refresh.finishRefresh();
        }
    }

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }

}
