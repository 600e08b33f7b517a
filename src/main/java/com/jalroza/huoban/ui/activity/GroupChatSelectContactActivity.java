/*
 * Lets the user pick contacts from a paged, searchable company staff list and then either creates
 * a new RongIM discussion with them or adds them to an existing one. The refresh layout drives
 * loading: onRefresh goes through toCheckNet to getListData for the first page, and onLoadmore
 * goes to getMoreList for later pages, both filtered by mohu. onItemClick toggles a row and keeps
 * chooseIds and names in step. The confirm button and the select-all header both end in
 * getRongToken, whose success callback calls onCreateGroup; when checkType is "check_type_add",
 * addDiscussion is used instead.
 */
package com.jalroza.huoban.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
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

/**
 * 群聊页面添加人
 */
public class GroupChatSelectContactActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadmoreListener {
    /**
     * Search text sent as jjrUserLikeName; an empty value loads the unfiltered list and shows the
     * select-all header.
     */
    private String mohu = "";                            // 模糊搜索
    /**
     * Rows of the current first-page result; onItemClick reads rows from it by position and
     * changes their checkStatus in place.
     */
    private List<Personnel> list = new ArrayList<>();        // 通讯录列表数据
    /**
     * True while no first-page request is in flight; toCheckNet clears it before a request and
     * both getListData callbacks set it back.
     */
    private boolean getList = true;                        // 列表判断
    /**
     * Kept in step with names by onItemClick: each tick adds the id and the nick name, and each
     * untick removes both, so the two lists always have equal sizes.
     */
    private List<String> chooseIds = new ArrayList<>();        // 选中的联系人ID
    private List<String> names = new ArrayList<>();        // 选中的联系人名字
    private LoadMore loadMore;                            // 网络加载数据更多
    private GroupChatContactAdapter mAdapter;            // 列表适配器
    private SmartRefreshLayout srl_rlv_refresh;            // 列表刷新布局
    private RecyclerView rv_rlv_recycler;                // 列表控件
    private EditText et_amc_search;
    private TextView tv_message_select_all;
    /**
     * "check_type_add" makes the confirm button call addDiscussion on discussionId; any other
     * value, or null, creates a new discussion.
     */
    private String checkType = "";//标记从哪里传来的
    private TextView tv_tfour_size12_;
    private String discussionId = "";
    private String title = "";
    private List<String> passUserIds;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = getApplicationContext();
        addViewToParentLayout(View.inflate(this, R.layout.activity_groupchatcontact, null));
        srl_rlv_refresh = (SmartRefreshLayout) findViewById(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) findViewById(R.id.rv_rlv_recycler);
        et_amc_search = (EditText) findViewById(R.id.et_amc_search);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_size12_ = (TextView) findViewById(R.id.tv_tfour_size12_);
        tv_tfour_size12_.setTextColor(Color.WHITE);
        tv_tfour_size12_.setText("确定");
        tv_tfour_name.setText("选择联系人");
    }

    @Override
    protected void initData() {
        loadMore = new LoadMore(mContext);
        try {
            // A missing extra yields null, and a failed cast is swallowed, so these fields may be
            // null or keep their initial values.
            title = (String) getIntent().getSerializableExtra("title");
            discussionId = (String) getIntent().getSerializableExtra("discussionId");
            passUserIds = (List<String>) getIntent().getSerializableExtra("userIds");
            checkType = (String) getIntent().getSerializableExtra("checkType");
        } catch (Exception e) {
        }

        // Prefetches every company user id into ids with add=false, so a later tap on the
        // select-all header can often skip a second request.
        getAllUser(false);
        findViewById(R.id.iv_amc_delete).setVisibility(View.GONE);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GroupChatContactAdapter(R.layout.messagebook_item, list);
        mAdapter.setData(chooseIds, passUserIds, "");
        rv_rlv_recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);// 列表条目单击监听
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.autoRefresh();
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        // The header must exist before initOnclickListenter attaches its click listener; it is
        // added as an adapter header so it scrolls with the rows.
        tv_message_select_all = new TextView(mContext);
        tv_message_select_all.setTextColor(getResources().getColor(R.color.white));
        tv_message_select_all.setTextSize(14);
        tv_message_select_all.setText("选取公司所有员工");
        tv_message_select_all.setGravity(Gravity.CENTER);
        tv_message_select_all.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        tv_message_select_all.setHeight(getCount(R.dimen.px_80));
        tv_message_select_all.setBackground(getResources().getDrawable(R.drawable.background_title_gradient));
        mAdapter.addHeaderView(tv_message_select_all);
    }

    @Override
    protected void initOnclickListenter() {
        findViewById(R.id.iv_amc_delete).setOnClickListener(this);
        findViewById(R.id.iv_amc_search).setOnClickListener(this);
        tv_message_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the cached ids when getAllUser has already filled them; otherwise it
                // fetches them with add=true, and that callback calls getRongToken once the ids
                // arrive.
                if (ids.size() > 0)
                    getRongToken(ids, "公司所有人");
                else
                    getAllUser(true);
            }
        });
        iv_tfour_back.setOnClickListener(this);
        tv_tfour_size12_.setOnClickListener(this);
        findViewById(R.id.tv_rlv_again).setOnClickListener(this);
        /**
         * 模糊搜索监听
         */
        et_amc_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH); // 把回车键替换成搜索键
        et_amc_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Accepts both the IME search action and a hardware Enter; event is null for IME
                // actions, so it is checked before getKeyCode. Returning true consumes the key.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    try {
                        mohu = v.getText().toString().trim();
                        if (mohu.equals("")) {
                            Utils.showToast(GroupChatSelectContactActivity.this, "请输入姓名或手机号!");
                        } else {
                            srl_rlv_refresh.autoRefresh();
                        }
                    } catch (Exception e) {
                        Utils.showToast(GroupChatSelectContactActivity.this, "搜索异常,请重新输入!");
                    }
                    return true;
                }
                return false;
            }
        });

        et_amc_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field becomes empty, whether by typing or through the delete icon, and
                // a search was active, mohu is cleared and the unfiltered list is reloaded; the
                // mohu check avoids a reload when nothing was filtered.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_amc_delete:
                // Emptying the field triggers the TextWatcher, which resets the search.
                et_amc_search.setText("");
                break;
            case R.id.iv_amc_search:
                mohu = et_amc_search.getText().toString().trim();
                if (StringUtil.isNotEmpty(mohu)) {
                    srl_rlv_refresh.autoRefresh();
                } else {
                    Utils.showToast(this, "请输入姓名或手机号!");
                }
                break;
            case R.id.iv_tfour_back:
                finish();
                break;
            case R.id.tv_rlv_again:
                srl_rlv_refresh.autoRefresh();
                break;
            case R.id.tv_tfour_size12_:
                if (chooseIds.size() > 0) {
                    // Inviting into an existing discussion skips building a title.
                    if ("check_type_add".equals(checkType)) {
                        addDiscussion(chooseIds);
                        return;
                    }

                    // Joins names into a title, e.g. names A and B give cc "A、B、", and the
                    // substring drops the trailing separator to give "A、B". Since names grows with
                    // chooseIds, a non-empty chooseIds means cc is never empty here.
                    String cc = "";
                    for (String na : names) {
                        cc += na + "、";
                    }
                    String titlt = cc.substring(0, cc.length() - 1);
                    getRongToken(chooseIds, titlt);
                } else {
                    showToast("请选择联系人");
                }
                break;
        }
    }

    /**
     * 按所选人员ID请求用户列表，成功后创建讨论组
     */
    public void getRongToken(final List<String> chooseIds, final String titlt) {
        // Posts the ids and checks only the result code; the response body is otherwise unused. On
        // success the same ids go to onCreateGroup, and a network failure is silent.
        String url = NetUrl.GET_USER_LIST_BY_IDS;
        JSONObject jb = new JSONObject();
        try {
            jb.put("ids", chooseIds);
            Log.e("TAG------", "申请融云TOKENURL：" + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jb, true,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // An exception from the result check or from onCreateGroup shows the
                            // failure toast.
                            if (Utils.getResultCode(mContext, response)) {
                                onCreateGroup(titlt, chooseIds);
                            }
                        } catch (Exception e) {
                            showToast("创建失败");
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    private void addDiscussion(List<String> l) {
        // On success, closes the open ConversationActivity through its static instance, reopens
        // the discussion chat under title and finishes this screen, so the user lands back in the
        // conversation.
        RongIM.getInstance().getRongIMClient().addMemberToDiscussion(discussionId, l, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                ConversationActivity.instance.finish();
                RongIM.getInstance().startDiscussionChat(GroupChatSelectContactActivity.this, discussionId, title);
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Utils.showToast(GroupChatSelectContactActivity.this, "邀请失败");
            }
        });
    }

    private void onCreateGroup(final String titlt, List<String> l) {
        // createDiscussion passes the new discussion id as s, which is opened with titlt as its
        // title; if RongIM has no instance, nothing happens.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().createDiscussion(titlt, l, new RongIMClient.CreateDiscussionCallback() {
                @Override
                public void onSuccess(String s) {
                    RongIM.getInstance().startDiscussionChat(GroupChatSelectContactActivity.this, s, titlt);
                    finish();
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    showToast("创建失败");
                }
            });
        }
    }

    public void toCheckNet() {
        // With a network and no request in flight, it starts a load. With no network, it only
        // stops the spinner. With a request already in flight, it does nothing, and that request's
        // callback ends the refresh.
        if (isNetworkAvailable(mContext) && getList) {
            getList = false;
            getListData();
        } else if (!isNetworkAvailable(mContext)) {
            finishRefresh();
        }
    }

    private void getListData() {
        Utils.closeInPut(mContext, et_amc_search);
        // Resets paging so a refresh or a new search always starts from the first page.
        loadMore.inItData();
        String url = NetUrl.GET_DEPARTMENT;
        JSONObject jb = new JSONObject();
        try {
            jb.put("pageNo", String.valueOf(loadMore.getPageNo()));
            jb.put("pageSize", "10");
            jb.put("jjrUserLikeName", mohu);
            Log.e("TAG------", "获取员工列表URL：" + url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, url, jb, true, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String response) {
                ResultArray<Personnel> ra = JSON.parseObject(response.toString(), new TypeToken<ResultArray<Personnel>>() {
                }.getType());
                // The old rows are cleared and replaced by the server list; a null server list
                // leaves list empty, so the empty-state view shows.
                list.clear();
                if (ra.getResult().getList() != null) {
                    list = ra.getResult().getList();
                }
                mAdapter.setNewData(list);
                mAdapter.notifyDataSetChanged();
                loadMore.isComplete(response);
                // The select-all header is hidden while a search filter is active, because it
                // always targets every company user.
                if (StringUtil.isNotEmpty(mohu)) {
                    tv_message_select_all.setVisibility(View.GONE);
                } else {
                    tv_message_select_all.setVisibility(View.VISIBLE);
                }
                Utils.listBackgroundVisible(list.size(), findViewById(R.id.ll_rlv_background), (TextView) findViewById(R.id.tv_rlv_tishi), "通讯录");
                getList = true;
                finishRefresh();
            }

            @Override
            public void onFailure() {
                finishRefresh();
                // On failure the previous rows stay shown, and the empty-state view reflects their
                // count.
                Utils.listBackgroundVisible(list.size(), findViewById(R.id.ll_rlv_background), (TextView) findViewById(R.id.tv_rlv_tishi), "通讯录");
                getList = true;
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 加载更多列表数据
     */
    private void getMoreList() {
        // Uses the page number held by loadMore and appends rows through the adapter; it never
        // touches getList, so a refresh can still start meanwhile.
        String url = NetUrl.GET_DEPARTMENT;
        JSONObject jb = new JSONObject();
        try {
            jb.put("pageNo", String.valueOf(loadMore.getPageNo()));
            jb.put("pageSize", "10");
            jb.put("jjrUserLikeName", mohu);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, url, jb, true, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String response) {
                ResultArray<Personnel> ra = JSON.parseObject(response.toString(), new TypeToken<ResultArray<Personnel>>() {
                }.getType());
                if (ra.getResult().getList() != null) {
                    mAdapter.addData(ra.getResult().getList());
                    mAdapter.notifyDataSetChanged();
                }
                loadMore.isComplete(response);
                srl_rlv_refresh.finishLoadmore();
            }

            @Override
            public void onFailure() {
                srl_rlv_refresh.finishLoadmore();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows for the current user are ignored. A checkStatus of "1" becomes "2" and adds the
        // contact, "2" becomes "1" and removes it, and "3" leaves the row unchanged.
        Personnel p = list.get(position);
        if (!p.getId().equals(BaseApplication.getCurrentUser().getId())) {
            ImageView iv_item_msgBook_check = (ImageView) view.findViewById(R.id.iv_item_msgBook_check);
            if (p.getCheckStatus().equals("1")) {
                p.setCheckStatus("2");
                iv_item_msgBook_check.setImageResource(R.drawable.book_select_two);
                chooseIds.add(p.getId());
                names.add(p.getNickName());
            } else if (p.getCheckStatus().equals("2")) {
                p.setCheckStatus("1");
                iv_item_msgBook_check.setImageResource(R.drawable.book_select_one);
                chooseIds.remove(p.getId());
                names.remove(p.getNickName());
            } else if (p.getCheckStatus().equals("3")) {
            }
        }
    }

    /**
     * 完成下拉刷新
     */
    public void finishRefresh() {
        srl_rlv_refresh.finishRefresh();
        // Re-enables load-more after a refresh, so paging can continue through the new result.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    /**
     * 完成加载更多
     */
    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * 加载更多的数据
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // loadMore.isLoad decides whether another page is requested; otherwise only the load-more
        // spinner is closed.
        if (loadMore.isLoad()) {
            getMoreList();
        } else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        toCheckNet();
    }

    /**
     * Cached company user ids; each getAllUser success replaces the list, and it stays empty until
     * then.
     */
    private List<String> ids = new ArrayList<>();

    /**
     * 获取所有公司人员IDS
     * add 是否需要立即请求
     */
    private void getAllUser(final boolean add) {
        JSONObject jb = new JSONObject();
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_USER_IDS_LIST, jb, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<String> ra = JSON.parseObject(response.toString(), new TypeToken<ResultArray<String>>() {
                }.getType());
                // A null result leaves ids unchanged; when add is true the ids go straight to
                // getRongToken as "公司所有人".
                if (ra.getResult() != null) {
                    ids = ra.getResult().getList();
                    if (add)
                        getRongToken(ids, "公司所有人");
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }
}
