/*
 * Lets the user pick contacts from a paged, searchable server list and share a piece of content
 * with them. onCreate reads the content, id and ctid extras. initDate then wires a vertical
 * pull-to-refresh list backed by mList and a horizontal strip of chosen names backed by
 * mStringList. Refresh and load-more post the search text and page number to
 * NetUrl.GET_DEPARTMENT, and the getList flag blocks a second request while one is pending.
 * Ticking a row goes through itemClickListener, which keeps mMap keyed by user id and rebuilds
 * mStringList from it. The sure button opens a confirmation dialog, and confirming posts the
 * chosen ids and names to NetUrl.SHARE_REMIND.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.ClickBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ShareToBean;
import com.jalroza.huoban.eventbus.ShareUpDateEventBus;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.ShareAdapter;
import com.jalroza.huoban.ui.adapter.ShareToAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
设置的分享到的人
 */
public class ShareActivity extends AppCompatActivity implements OnRefreshLoadmoreListener {

    @BindView(R.id.ivGoback)
    ImageView mIvGoback;
    @BindView(R.id.tvSure)
    TextView mTvSure;

    @BindView(R.id.recyclerName)
    RecyclerView mRecyclerName;
    /**
     * Current page of contacts. getListData replaces this reference with the server's list and
     * hands it to mAdapter, so the positions given to itemClickListener index into this list.
     */
    private List<ShareToBean> mList=new ArrayList<>();
    /**
     * Selected contacts keyed by user id, so re-checking the same person never adds a duplicate.
     * The same map object is handed to ShareToAdapter.
     */
    private Map<String,ClickBean> mMap =new HashMap<>();
    /**
     * Flat copy of mMap's values, shown in the name strip and sent by shareTodo. It is rebuilt
     * from mMap after every change rather than edited directly.
     */
    private List<ClickBean> mStringList =new ArrayList<>();
    private ShareToAdapter mAdapter;
    private ShareAdapter mShareAdapter;
    @BindView(R.id.etInput)
    EditText mEtInput;
    /**
     * mContent, mId and mCtid come from the launching intent and are sent unchanged in the share
     * request; a missing extra leaves the field null.
     */
    private String mContent;
    private String mId;
    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;
    private LoadMore loadMore;
    private String mCtid;
    /**
     * True when no list request is pending. onRefresh and onLoadmore clear it before posting, and
     * finishRefresh or finishLoadmore set it back.
     */
    private boolean getList=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        srl_rlv_refresh=findViewById(R.id.srl_rlv_refresh);
        rv_rlv_recycler=findViewById(R.id.rv_rlv_recycler);
        mContent=getIntent().getStringExtra("content");
        mId=getIntent().getStringExtra("id");
        mCtid = getIntent().getStringExtra("ctid");
        initDate();
    }

    private void initDate() {
        setListBackground();
        loadMore = new LoadMore(this);
        mAdapter = new ShareToAdapter(this,mMap,R.layout.item_share,mList);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(this));
        rv_rlv_recycler.setAdapter(mAdapter);
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.autoRefresh();
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);


        mShareAdapter = new ShareAdapter(R.layout.layout_name,mStringList);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerName.setLayoutManager(manager);
        mRecyclerName.setAdapter(mShareAdapter);


        mEtInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 66 is Android's Enter key code, so pressing Enter in the search box reloads the
                // first page with the typed name. Returning false lets the key still reach the
                // EditText.
                if (keyCode == 66){
                    srl_rlv_refresh.autoRefresh();
                }
                return false;
            }
        });

    }


    @OnClick({R.id.ivGoback, R.id.tvSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivGoback:
                finish();
                break;
            case R.id.tvSure:
                // shareDialog joins the names and strips the last separator, so it must only run
                // with at least one person chosen.
                if (mStringList.size()!=0){
                    shareDialog();
                }else {
                    Toast.makeText(this, "您还没有添加要分享的人", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * 设置列表背景
     */
    private void setListBackground() {
        // Toggles the empty-state background from mList.size(). It is called before any data
        // arrives and again after each refresh result or failure.
        Utils.listBackgroundVisible(mList.size(), findViewById(R.id.ll_rlv_background),
                (TextView) findViewById(R.id.tv_rlv_tishi), "通讯录");
    }


    //获取列表的数据
    private void getListData() {
        // Unlike getMoreList, this calls loadMore.inItData before reading the page number for the
        // request.
        loadMore.inItData();
        JSONObject object2 =new JSONObject();
        object2.put("pageSize", "20");
        object2.put("pageNo", loadMore.getPageNo());
        // The search box text filters by name; an empty box sends an empty string.
        object2.put("jjrUserLikeName",mEtInput.getText().toString());
        AbHttpManager.getInstance().post(this, NetUrl.GET_DEPARTMENT,object2, true,new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String response) {
                if (Utils.getResultCode(ShareActivity.this, response)) {
                    ResultArray<ShareToBean> resultArray = JSON.parseObject(response
                            .toString(), new TypeToken<ResultArray<ShareToBean>>() {}.getType());
                    // mList is cleared before the null checks, so a successful response without a
                    // list still leaves mList empty, and the empty-state background follows that.
                    mList.clear();
                    if (resultArray.getResult() != null&&resultArray.getResult().getList()!=null) {
                        List<ShareToBean> List = resultArray.getResult().getList();
                        mList=List;
                        mAdapter.setNewData(mList);
                        mAdapter.notifyDataSetChanged();
                    }
                    // loadMore.isComplete inspects the response; onLoadmore later asks
                    // loadMore.isLoad whether another page may be fetched.
                    loadMore.isComplete(response);
                    setListBackground();
                }
                // finishRefresh runs even when the result code check fails, so the spinner stops
                // and getList is released on every success callback.
                finishRefresh();
            }

            @Override
            public void onFailure() {
                finishRefresh();
                setListBackground();
            }
        });
    }

    private void getMoreList() {
        JSONObject object2 =new JSONObject();
        object2.put("pageSize", "20");
        object2.put("pageNo", loadMore.getPageNo());
        object2.put("jjrUserLikeName",mEtInput.getText().toString());
        AbHttpManager.getInstance().post(this, NetUrl.GET_DEPARTMENT, object2,true,new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                if (Utils.getResultCode(ShareActivity.this, response)) {
                    ResultArray<ShareToBean> resultArray = JSON.parseObject(response
                            .toString(), new TypeToken<ResultArray<ShareToBean>>() {}.getType());
                    if (resultArray.getResult() != null&&resultArray.getResult().getList()!=null) {
                        List<ShareToBean> List = resultArray.getResult().getList();
                        // Appends the page to the adapter's data instead of replacing it.
                        // setListBackground is not re-run here.
                        mAdapter.addData(List);
                        mAdapter.notifyDataSetChanged();

                    }
                    loadMore.isComplete(response);
                }

                finishLoadmore();
            }

            @Override
            public void onFailure() {
                finishLoadmore();
            }
        });
    }

    private void shareDialog() {
        final AlertDialog dialog=new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_share);
        TextView mTvShareName = window.findViewById(R.id.tvSharename);
        TextView mTvShareCon = window.findViewById(R.id.tvShareCon);
        TextView mTvCancle = window.findViewById(R.id.tvCancle);

        TextView mTvShare = window.findViewById(R.id.tvShare);
        String nameTv="";
        // Example: chosen names A and B build "A，B，", and the substring drops the trailing
        // full-width comma to show "A，B".
        for (int i=0;i<mStringList.size();i++){
           nameTv+=  mStringList.get(i).getName()+"，";
        }
        mTvShareName.setText(nameTv.substring(0,nameTv.length()-1));
        mTvShareCon.setText(mContent);
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes as soon as the request is sent; the screen itself only
                // finishes later, when the server reports code 200.
                shareTodo();
                dialog.dismiss();
            }
        });
    }

    //分享数据
    private void shareTodo() {
        // Ids and names are collected in the same loop, so index i in both lists refers to the
        // same person.
        List<String> mCrowdId=new ArrayList<>();
        List<String> mCrowdName=new ArrayList<>();
        for (ClickBean bean : mStringList){
            mCrowdId.add(bean.getId());
            mCrowdName.add(bean.getName());
        }
        JSONObject object2 =new JSONObject();
        object2.put("id", mId);
        object2.put("ctId",mCtid);
        object2.put("crowdedId",mCrowdId);
        object2.put("content",mContent);
        object2.put("crowdedName",mCrowdName);
        AbHttpManager.getInstance().post(this,NetUrl.SHARE_REMIND,object2,true,new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                JSONObject object= JSON.parseObject(response);
                // Only a status code string of "200" counts as success: the caller gets RESULT_OK,
                // a ShareUpDateEventBus is posted, and the activity closes. Any other code, or
                // onFailure, leaves the screen open with no message.
                if (object.getJSONObject("status").getString("code").equals("200")){
                    Toast.makeText(ShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK,new Intent());
                    EventBus.getDefault().post(new ShareUpDateEventBus());
                    finish();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 刷新列表，首次进入页面请求第一页数据直接调该方法即可
     */
    public void autoRefresh() {
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }


    /**
     * 完成刷新处理
     */
    public void finishRefresh() {
        // Releases the request guard and re-enables load-more, because a fresh first page may have
        // further pages after it.
        getList=true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    /**
     * 完成加载更多
     */
    private void finishLoadmore() {
        getList=true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * 完成底部加载更多
     */
    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * 上拉加载事件监听器
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // When loadMore reports no more pages, completeLoadMore ends the footer. While a request
        // is pending, the pull is simply closed without sending a second request.
        if (loadMore.isLoad()) {
            if (getList) {
                getList=false;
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
        // Without network, or with a request already pending, the refresh is closed at once
        // through finishRefresh.
        if (Utils.isNetworkAvailable(this) && getList) {
            getList=false;
            getListData();
        } else {
            finishRefresh();
        }
    }

    /**
     * Reads the checkbox's current state. Unchecked removes the row's id from mMap; checked stores
     * a ClickBean built from the id and nick name. Either way mStringList is refilled from mMap in
     * HashMap iteration order, so the name strip need not follow click order.
     */
    public void itemClickListener(int position, CheckBox contact_cb_selector) {
        if (!contact_cb_selector.isChecked()){
            mMap.remove(mList.get(position).getId());
            if (mStringList.size()!=0){
                mStringList.clear();
            }
            for (String key:mMap.keySet()){
                mStringList.add(mMap.get(key));
            }
        }else {
            mMap.put(mList.get(position).getId(),new ClickBean(mList.get(position).getId(),mList.get(position).getNickName()));
            if (mStringList.size()!=0){
                mStringList.clear();
            }
            for (String key:mMap.keySet()){
                mStringList.add(mMap.get(key));
            }

        }

        // Only the name strip is refreshed here; the checkbox state of the rows is left to
        // ShareToAdapter.
        mShareAdapter.notifyDataSetChanged();
    }
}
