/*
 * Shows a contact list in which the user ticks people to remove from a RongIM discussion. A
 * pull-to-refresh runs onRefresh, then toCheckNet, then getListData, which replaces the list.
 * Loading more runs getMoreList, which appends the next page. Tapping a row toggles that person
 * between status "1" and "2" and keeps chooseIds and names in step with the ticks. Pressing the
 * title-bar action sends one remove request per chosen id and counts successes down in
 * removePosition. When the count reaches zero, the screen closes the open ConversationActivity,
 * starts a new discussion chat with the passed title, and finishes itself.
 */
package com.jalroza.huoban.ui.activity;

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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.Personnel;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.GroupChatContactAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class GroupChatDeleteContactActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadmoreListener {
    /**
     * Current search text; only getMoreList sends it (as jjrUserLikeName), and an empty string
     * means no filter.
     */
    private String mohu = "";
    private EditText et_amc_search;
    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;
    private List<Personnel> list = new ArrayList<>();
    private GroupChatContactAdapter messageCheckAdapter;
    private LoadMore loadMore;
    /**
     * Guards against overlapping first-page requests: cleared when one starts and set back in both
     * success and failure callbacks.
     */
    private boolean getList = true;
    private TextView tv_tfour_size12_;
    /**
     * The same list object is handed to the adapter in initData, so ticks made here are visible to
     * it without copying.
     */
    private List<String> chooseIds = new ArrayList<>();//点击选择后的id集合
    private List<String> names = new ArrayList<>();//点击选择后的名字集合
    /**
     * Stays null if the extra is absent or the cast fails, and is passed to the adapter as is.
     */
    private List<String> passUserIds;//从上个页面跳转过来的用户Id
    private String discussionId = "";
    private String title = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = getApplicationContext();
        addViewToParentLayout(View.inflate(this, R.layout.activity_groupchatcontact, null));
        srl_rlv_refresh = findViewById(R.id.srl_rlv_refresh);
        rv_rlv_recycler = findViewById(R.id.rv_rlv_recycler);
        et_amc_search = findViewById(R.id.et_amc_search);
        // The search row is hidden here, although its listeners are still registered in
        // initOnclickListenter.
        findViewById(R.id.ll_amc_search).setVisibility(View.GONE);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_size12_ = findViewById(R.id.tv_tfour_size12_);
        // ARGB value: fully opaque white.
        tv_tfour_size12_.setTextColor(0xffffffff);
        tv_tfour_size12_.setText("踢出");
        tv_tfour_name.setText("群管理");
    }

    @Override
    protected void initData() {
        loadMore = new LoadMore(mContext);
        // Missing extras come back as null; any exception is swallowed, leaving later fields at
        // their defaults ("" or null).
        try {
            title = (String) getIntent().getSerializableExtra("title");
            discussionId = (String) getIntent().getSerializableExtra("discussionId");
            passUserIds = (List<String>) getIntent().getSerializableExtra("userIds");
        } catch (Exception e) {
        }
        messageCheckAdapter = new GroupChatContactAdapter(R.layout.messagebook_item, list);
        messageCheckAdapter.setData(chooseIds, passUserIds, "");
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        rv_rlv_recycler.setAdapter(messageCheckAdapter);
        srl_rlv_refresh.setEnableRefresh(true);
        // Triggers onRefresh, which loads the first page through toCheckNet.
        srl_rlv_refresh.autoRefresh();
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        messageCheckAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initOnclickListenter() {
        findViewById(R.id.iv_amc_search).setOnClickListener(this);
        findViewById(R.id.iv_amc_delete).setOnClickListener(this);
        iv_tfour_back.setOnClickListener(this);
        tv_tfour_size12_.setOnClickListener(this);
        findViewById(R.id.tv_rlv_again).setOnClickListener(this);
        et_amc_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//设置软键盘的搜索按钮可点击
        et_amc_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                /*判断是否是搜索键或回车键*/
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    try {
                        mohu = v.getText().toString().trim();
                        // An empty query only shows a toast and leaves the list unchanged.
                        if (mohu.equals(""))
                            Utils.showToast(GroupChatDeleteContactActivity.this, "请输入姓名或手机号!");
                        else {
                            srl_rlv_refresh.autoRefresh();
                        }
                    } catch (Exception e) {
                        Utils.showToast(GroupChatDeleteContactActivity.this, "搜索异常,请重新输入!");
                    }
                    return true;
                }
                return false;
            }
        });
        et_amc_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box after a search resets the filter and reloads; for example, if
                // mohu is "Li" and the text is deleted, mohu becomes "" and a refresh starts.
                if (et_amc_search.getText().toString().trim().length() > 0) {
                    findViewById(R.id.iv_amc_delete).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_amc_delete).setVisibility(View.GONE);
                    if (StringUtil.isNotEmpty(mohu)) {
                        mohu = "";
                        srl_rlv_refresh.autoRefresh();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Any key routed here closes the screen, not only Back.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_amc_search://输入搜索条件搜索
                if (StringUtil.isNotEmpty(et_amc_search.getText().toString().trim())) {
                    srl_rlv_refresh.autoRefresh();
                } else {
                    Utils.showToast(this, "请输入姓名或手机号!");
                }
                break;
            case R.id.iv_amc_delete:
                et_amc_search.setText("");
                break;
            case R.id.iv_tfour_back:
                finish();
                break;
            case R.id.tv_rlv_again://重新加载
                srl_rlv_refresh.autoRefresh();
                break;
            case R.id.tv_tfour_size12_://确定踢出
                // The counter is set to the full selection size before any request is sent; with 3
                // ids it goes 3, 2, 1, 0 as successes arrive, and only 0 triggers the restart.
                if (chooseIds.size() > 0) {
                    removePosition = chooseIds.size();
                    for (String memberId : chooseIds) {
                        removeDiscussion(memberId);
                    }
                } else {
                    showToast("请选择联系人");
                }
                break;
        }
    }

    private int removePosition = 0;

    private void removeDiscussion(String memberId) {
        RongIM.getInstance().getRongIMClient().removeMemberFromDiscussion(discussionId, memberId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // onError does not decrement, so after any failure the counter never reaches zero
                // and this screen stays open.
                removePosition--;
                if (removePosition == 0) {
                    // Relies on the static ConversationActivity.instance being set; the old chat
                    // is closed first so that startDiscussionChat opens a fresh one.
                    ConversationActivity.instance.finish();
                    RongIM.getInstance().startDiscussionChat(GroupChatDeleteContactActivity.this, discussionId, title);
                    finish();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                showToast("踢出失败");
            }
        });
    }

    /*判断有没有网，有网则获取列表*/
    public void toCheckNet() {
        // When offline, no request is made; the spinner is just stopped.
        if (isNetworkAvailable(mContext)) {
            if (getList) {
                getList = false;
                getListData();
            }
        } else {
            finishRefresh();
        }
    }

    /*获取通讯录数据*/
    private void getListData() {
        loadMore.inItData();
        String url = NetUrl.GET_USER_LIST_BY_IDS;
        JSONObject object = new JSONObject();
        AbHttpManager.getInstance().post(mContext, url, object, true, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String content) {
                // Parsing uses fastjson; the Gson TypeToken only supplies the generic
                // ResultArray<Personnel> type.
                ResultArray<Personnel> result = JSON.parseObject(content.toString(), new TypeToken<ResultArray<Personnel>>() {
                }.getType());
                list.clear();
                if (result.getResult() != null && result.getResult().getList() != null) {
                    // The field is replaced by the returned list and handed to the adapter, so
                    // positions in onItemClick index into what is shown.
                    list = result.getResult().getList();
                    messageCheckAdapter.setNewData(list);
                }
                loadMore.isComplete(content);
                Utils.listBackgroundVisible(list.size(), findViewById(R.id.ll_rlv_background), (TextView) findViewById(R.id.tv_rlv_tishi), "通讯录");
                // Reset in both callbacks so the next refresh can start a request.
                getList = true;
                finishRefresh();
            }

            @Override
            public void onFailure() {
                finishRefresh();
                Utils.listBackgroundVisible(list.size(), findViewById(R.id.ll_rlv_background), (TextView) findViewById(R.id.tv_rlv_tishi), "通讯录");
                getList = true;
            }

        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    /*获取更多的通讯录数据*/
    private void getMoreList() {
        String url = NetUrl.GET_USER_LIST_BY_IDS;
        JSONObject object = new JSONObject();
        try {
            // Paging values are sent as strings, with a fixed page size of 10.
            object.put("pageNo", String.valueOf(loadMore.getPageNo()));
            object.put("pageSize", "10");
            object.put("jjrUserLikeName", mohu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, object, true, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String content) {
                ResultArray<Personnel> result = JSON.parseObject(content.toString(), new TypeToken<ResultArray<Personnel>>() {
                }.getType());
                if (result.getResult() != null && result.getResult().getList() != null) {
                    messageCheckAdapter.addData(result.getResult().getList());
                }
                loadMore.isComplete(content);
                srl_rlv_refresh.finishLoadmore();
            }

            @Override
            public void onFailure() {
                srl_rlv_refresh.finishLoadmore();
            }

        });
    }

    /*停止刷新组件*/
    public void finishRefresh() {
        srl_rlv_refresh.finishRefresh();
        // Re-enables load-more after each refresh, even if an earlier page was marked as the last.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    public void completeLoadMore() {
        messageCheckAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // LoadMore decides whether another page exists; if not, the load-more spinner is just
        // closed.
        if (loadMore.isLoad()) {
            getMoreList();
        } else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        toCheckNet();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Personnel personnel = list.get(position);
        // The current user's own row cannot be ticked.
        if (!personnel.getId().equals(BaseApplication.getCurrentUser().getId())) {
            ImageView iv_item_msgBook_check = view.findViewById(R.id.iv_item_msgBook_check);
            // Status "1" means unticked and "2" means ticked; "3" rows ignore clicks. The row
            // image is swapped directly, with no adapter notify.
            if (personnel.getCheckStatus().equals("1")) {//未选中状态状态点击之后勾选，选中状态就取消勾选
                personnel.setCheckStatus("2");
                iv_item_msgBook_check.setImageResource(R.drawable.book_select_two);
                chooseIds.add(personnel.getId());
                names.add(personnel.getNickName());
            } else if (personnel.getCheckStatus().equals("2")) {
                personnel.setCheckStatus("1");
                iv_item_msgBook_check.setImageResource(R.drawable.book_select_one);
                // remove(Object) drops the first equal entry, so with duplicate nicknames the
                // names list may lose another person's entry of the same name.
                chooseIds.remove(personnel.getId());
                names.remove(personnel.getNickName());
            } else if (personnel.getCheckStatus().equals("3")) {
            }
        }
    }
}
