/*
 * Shows notices fetched from the server in a searchable, paged list. Each refresh resets paging
 * and replaces the list with the first page via getListData. The refresh can come from a
 * pull-down, onResume, a search, the reload button or a NoticeUpDateEventBus event. Pulling up
 * calls getMoreList, which appends the next page through the adapter. Both paths send the shared
 * keyword userTitleName and are gated by the getList flag, which is cleared when a request starts
 * and restored in finishRefresh or finishLoadmore. Tapping a row marks it in the adapter and opens
 * NoticeDetailsActivity with that notice's fields as extras.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.NoticeBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.eventbus.NoticeUpDateEventBus;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.NoticeListAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NoticeListActivity extends BaseActivity implements View.OnClickListener,BaseQuickAdapter.OnItemClickListener,
        OnRefreshLoadmoreListener {

    private RecyclerView rv_rlv_recycler;

    private LinearLayout  ll_rlv_background;

    private TextView tv_rlv_tishi;
    private NoticeListAdapter mAdapter;
    private LoadMore loadMore;
    /**
     * Keyword sent as "userTitleName" in every list request. It starts empty and is kept equal to
     * the trimmed search text by the text watcher and the search action.
     */
    private String userTitleName="";
    private EditText et_lgs_search;
    private ImageView iv_lgs_shDelete;
    private SmartRefreshLayout srl_rlv_refresh;
    /**
     * True while no list request is pending. onRefresh and onLoadmore clear it before posting, and
     * the finish methods set it back on success, failure or a declined gesture, so a second pull
     * cannot start an overlapping request.
     */
    private boolean getList=true;
    /**
     * Rows shown by the adapter. A successful refresh replaces this reference with the parsed
     * list, and setListBackground reads its size.
     */
    private List<NoticeBean> mList = new ArrayList<>();
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so this activity stops receiving
        // NoticeUpDateEventBus events once destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_noticelist, null));
        // Registration lets onEvent reload the list when a NoticeUpDateEventBus is posted.
        EventBus.getDefault().register(this);
        findViewById(R.id.ll_lgs_search).setVisibility(View.VISIBLE);
        et_lgs_search = (EditText) findViewById(R.id.et_lgs_search);
        iv_lgs_shDelete = (ImageView) findViewById(R.id.iv_lgs_shDelete);
        srl_rlv_refresh = (SmartRefreshLayout) findViewById(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) findViewById(R.id.rv_rlv_recycler);
        ll_rlv_background = (LinearLayout) findViewById(R.id.ll_rlv_background);
        tv_rlv_tishi = (TextView) findViewById(R.id.tv_rlv_tishi);
    }
    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("公告列表");
    }

    @Override
    protected void initData() {
        et_lgs_search.setHint("搜索关键字");

        setListBackground();
        loadMore = new LoadMore(mContext);

        mAdapter = new NoticeListAdapter(mContext, R.layout.noticelist_item, mList);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        rv_rlv_recycler.setAdapter(mAdapter);
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.autoRefresh();
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initOnclickListenter() {
        findViewById(R.id.iv_tfour_pad11).setOnClickListener(this);
        findViewById(R.id.iv_tfour_back).setOnClickListener(this);
        findViewById(R.id.tv_rlv_again).setOnClickListener(this);
        findViewById(R.id.iv_lgs_search).setOnClickListener(this);
        iv_lgs_shDelete.setOnClickListener(this);
        et_lgs_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_lgs_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs the search on the keyboard's search action or on a hardware Enter key. The
                // event can be null for IME actions, hence the null check. Returning true consumes
                // the action so the keyboard does not also handle it.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    try {
                        // Trimmed, so typing " rent " searches for "rent"; an all-space entry
                        // becomes "" and toSearch only shows the prompt toast.
                        userTitleName = v.getText().toString().trim();
                        toSearch();
                    } catch (Exception e) {
                        Utils.showToast(NoticeListActivity.this, "搜索异常,请重新输入!");
                    }
                    return true;
                }
                return false;
            }
        });
        et_lgs_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps userTitleName in step with the box on every edit, so the search icon uses
                // the latest text without reading the field again.
                if (et_lgs_search.getText().toString().trim().length() > 0) {
                    iv_lgs_shDelete.setVisibility(View.VISIBLE);
                    userTitleName = et_lgs_search.getText().toString().trim();
                } else {
                    iv_lgs_shDelete.setVisibility(View.GONE);
                    // An emptied box clears a non-empty userTitleName and reloads the list, so
                    // the next refresh no longer sends the old keyword.
                    if (StringUtil.isNotEmpty(userTitleName)) {
                        userTitleName = "";
                        iv_lgs_shDelete.setVisibility(View.GONE);
                        Utils.closeInPut(NoticeListActivity.this, et_lgs_search);
                        srl_rlv_refresh.autoRefresh();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 返回按钮
     * @param keyCode
     * @param event
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // keyCode is ignored: whatever key BaseActivity forwards here closes the screen.
        forBack();
    }

    private void forBack() {
        finish();
    }

    /**
     * TODO 点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 重新加载
            case R.id.tv_rlv_again:
                srl_rlv_refresh.autoRefresh();

                break;

                // 搜索按钮
            case R.id.iv_lgs_search:
                toSearch();
                break;
                //搜索删除按钮
            case R.id.iv_lgs_shDelete:
                    // Clearing the text fires the watcher, which hides this icon and, if a keyword
                    // was set, empties it and reloads the unfiltered list.
                    et_lgs_search.setText("");
                break;
            case R.id.iv_tfour_back:
                forBack();
                break;
        }
    }
    /**
     * 搜索
     */
    private void toSearch() {
        // An empty keyword only shows a prompt. Otherwise the keyboard is hidden and autoRefresh
        // leads to onRefresh, which calls getListData with the current keyword.
        if (userTitleName.equals("")) {
            Utils.showToast(this, "请输入关键字!");
        } else {
            Utils.closeInPut(this, et_lgs_search);
                srl_rlv_refresh.autoRefresh();
        }
    }
    @Subscribe
    public void onEvent(NoticeUpDateEventBus Event) {
        // Rebuilds the adapter and LoadMore from scratch and calls autoRefresh again, so the list
        // is reloaded from the first page.
        initData();
    }
    /**
     * TODO 判断前端数据
     */
    private void setListBackground() {
        // Empty-state handling is decided from mList's size. It runs at init and after every
        // refresh result, so an empty or failed first load shows the "公告" background.
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), gTV(R.id.tv_rlv_tishi), "公告");
    }
    /**
     * TODO 请求网络数据 请求最新一批数据
     */
    private void getListData() {
        // Lets loadMore reinitialise before pageNo is read. getMoreList skips this call and
        // continues from loadMore's current page.
        loadMore.inItData();
        JSONObject object = new JSONObject();
        object.put("userTitleName",userTitleName);
        object.put("pageNo",loadMore.getPageNo());
        // A full refresh and load-more both ask for 10 rows per page. In both cases
        // pageNo comes from loadMore.
        object.put("pageSize","10");

        AbHttpManager.getInstance().post(mContext, NetUrl.GET_NOTICES, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                // Cleared before parsing. If the response has no result or no list, mList stays
                // empty and the empty background appears.
                mList.clear();
                // fastjson parses the body into the generic ResultArray<NoticeBean>, using the
                // Type taken from a Gson TypeToken to keep the element type.
                ResultArray<NoticeBean> resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<NoticeBean>>() {
                }.getType());
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    mList = resultArray.getResult().getList();
                }
                mAdapter.setNewData(mList);
                // loadMore updates its state from the raw response, and onLoadmore later reads
                // that state through isLoad().
                loadMore.isComplete(response);
                setListBackground();
                finishRefresh();
            }

            @Override
            public void onFailure() {
                // Failure leaves mList and the adapter as they were, so earlier rows stay on
                // screen. finishRefresh still releases getList so the user can pull again.
                setListBackground();
                finishRefresh();
            }

        });
    }
        /**
         * TODO 请求网络数据 请求下一页数据
         */
        private void getMoreList() {
            JSONObject object = new JSONObject();
            object.put("userTitleName",userTitleName);
            object.put("pageNo",loadMore.getPageNo());
            object.put("pageSize","10");

            AbHttpManager.getInstance().post(mContext, NetUrl.GET_NOTICES, object, false, new AbHttpResponseListenerInterface() {
                @Override
                public void onSuccess(String response) {
                    ResultArray<NoticeBean> resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<NoticeBean>>() {
                    }.getType());
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        // Appends the page through the adapter. A missing result adds nothing, but
                        // isComplete still sees the response.
                        mAdapter.addData(resultArray.getResult().getList());
                    }
                    loadMore.isComplete(response);
                    finishLoadmore();
                }

                @Override
                public void onFailure() {
                    // Releases getList on failure too; otherwise every later pull-up would be
                    // declined.
                    finishLoadmore();
                }

            });
        }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the adapter's own data so position matches what is displayed,
        // including rows appended by load-more.
        NoticeBean noticeBean = (NoticeBean) adapter.getData().get(position);
        mAdapter.setIsShowRed(position);
        mAdapter.notifyDataSetChanged();
        Intent intent = new Intent(mContext,NoticeDetailsActivity.class);
        // The detail screen receives the notice through these extras.
        intent.putExtra("id",noticeBean.getId());
        intent.putExtra("title",noticeBean.getTitle());
        intent.putExtra("content",noticeBean.getContent());
        intent.putExtra("time",noticeBean.getEt());
        intent.putExtra("name",noticeBean.getCtId().getNickName());
        startActivity(intent);

    }
    /**
     * TODO 结束刷新
     */
    public void finishRefresh() {
        // Besides releasing getList and stopping the animation, finishRefresh re-enables pull-up,
        // which a previous "no more data" state may have turned off.
        getList = true;
        srl_rlv_refresh.finishRefresh();
        //重置没有更多数据
        srl_rlv_refresh.setLoadmoreFinished(false);
    }
    /**
     * TODO 结束加载
     */
    private void finishLoadmore(){
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * TODO 刷新成功并让条目加载结束
     */
    public void completeLoadMore() {
        // Used when loadMore reports nothing more to load: it ends both the adapter's and the
        // layout's load-more state without posting.
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground, for example back from the detail screen, reloads the
        // first page with the current keyword.
        srl_rlv_refresh.autoRefresh();
    }

    /**
     * 上拉加载
     * @param refreshlayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        //判断是否全部加载完毕
        if(loadMore.isLoad()){
            //不是，正常的加载数据，回调
            if(getList && Utils.isNetworkAvailable(mContext) && Utils.havePermissions(mContext, true, "fq_qy_qygg_lbck")){
                //获得下一页的网络数据
                getList = false;
                // Fetches the next page with the same keyword; getList stays false until
                // finishLoadmore runs.
                getMoreList();
            }else{
                // A pending request, no network or a missing "fq_qy_qygg_lbck" permission ends the
                // gesture at once without posting.
                refreshlayout.finishLoadmore();
            }
        }else{
            //加载完毕，结束
            completeLoadMore();
        }
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Same network, permission and busy checks as load-more; a refresh replaces the whole list
        // with the first page.
        if(Utils.isNetworkAvailable(mContext) && Utils.havePermissions(mContext, true, "fq_qy_qygg_lbck") && getList){
            getList = false;
            //获取最新一页的网络数据
            getListData();
        }else{
            // Declined refreshes still stop the animation through finishRefresh.
            finishRefresh();
        }
    }
}
