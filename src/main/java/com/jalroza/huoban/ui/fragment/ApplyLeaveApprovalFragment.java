/*
 * Shows a pull-to-refresh list of leave-approval records, filtered by checkStatus and a search
 * term. A refresh (onRefresh, then getListData) resets LoadMore paging, replaces the whole list
 * and redraws the empty-list hint. A load-more (onLoadmore, then getMoreList) asks for the next
 * page with the same filters and adds it to the adapter. The getList flag lets only one request of
 * either kind run at a time. The search panel starts pushed above the screen and slides in or out
 * with paired translation and fade animations, while the search box, its clear icon and the IME
 * action change likeName and trigger autoRefresh.
 */
package com.jalroza.huoban.ui.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Apply;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.ApplyLeaveStateDetailsActivity;
import com.jalroza.huoban.ui.adapter.ApplyLeaveApprovalAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page of leave-approval records for a single checkStatus, fetched from
 * GET_ASK_LEAVE_LIST 10 at a time, with a search panel that slides down from above the screen.
 * checkStatus is also kept in the arguments, so a fragment the system recreates through the
 * no-argument constructor reads it back in onCreateView.
 */
@SuppressLint("ValidFragment")
public class ApplyLeaveApprovalFragment extends Fragment
        implements View.OnClickListener, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Set to the host activity in onCreateView and used for toasts, the adapter and the network
     * check, so it is null until the view exists.
     */
    private Context mContext;
    /**
     * Root inflated in onCreateView; the private getView(int) looks up children in it, so no
     * lookup works before inflation.
     */
    private View view;
    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;
    private ApplyLeaveApprovalAdapter mAdapter;
    /**
     * Records on screen. getListData replaces this reference with the server's list and passes it
     * to the adapter through setNewData, and onItemClick reads rows from it by position.
     */
    private List<Apply> mList = new ArrayList<>();
    private View v_lgs_background;
    private EditText et_lgs_search;
    /**
     * Search term sent with every request, where empty means no filter; the search button, the IME
     * action and the text watcher all set it from the edit text.
     */
    private String likeName = "";
    private String checkStatus = "";
    /**
     * True from the moment the dim background starts fading in until 345 ms after closing starts;
     * read by callers through isAnimStart.
     */
    private boolean animStart = false;
    /**
     * Read only in initData, so setting it after the view is built has no effect.
     */
    private boolean initLoading = false;

    /**
     * Guards against overlapping requests. onRefresh and onLoadmore clear it when they send a
     * request, and finishRefresh or the load-more reply sets it back to true.
     */
    private boolean getList = true;
    /**
     * Paging helper: inItData resets it before a full reload, getPageNo supplies the page to send,
     * isComplete reads each reply, and isLoad tells onLoadmore whether pages remain.
     */
    private LoadMore loadMore;

    /**
     * With this constructor checkStatus comes only from the arguments that the other constructor
     * saved.
     */
    public ApplyLeaveApprovalFragment() {
    }

    public ApplyLeaveApprovalFragment(String checkStatus) {
        this.checkStatus = checkStatus;
        Bundle args = new Bundle();
        args.putString("checkStatus", checkStatus);
        setArguments(args);
    }

    /**
     * Must be called before onCreateView, because initData is the only place the flag is read.
     */
    public void setInitLoading(boolean initLoading) {
        this.initLoading = initLoading;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_applyleaveapproval, container, false);

        mContext = getActivity();
        // Saved arguments win over the field, and a missing key gives an empty status.
        if (getArguments() != null) {
            checkStatus = getArguments().getString("checkStatus", "");
        }

        // The order matters: initView finds the views that initData configures, and listeners are
        // attached last.
        initView();

        initData();

        initOnclickListenter();

        return view;
    }

    /**
     * Overload of Fragment.getView() that takes an id and searches only the inflated root.
     */
    private View getView(int id) {
        return view.findViewById(id);
    }

    protected void initView() {
        srl_rlv_refresh = (SmartRefreshLayout) getView(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) getView(R.id.rv_rlv_recycler);
        et_lgs_search = (EditText) getView(R.id.et_lgs_search);
        v_lgs_background = getView(R.id.v_lgs_background);
    }

    protected void initData() {
        // The panel is made visible but shifted up by the full screen height, so it stays out of
        // sight until openTranslatAnim slides it to 0.
        getView(R.id.ll_lgs_search).setVisibility(View.VISIBLE);
        getView(R.id.ll_lgs_search).setTranslationY(-Constants.SCREEN_HEIGHT);

        // 是否显示背景提示图
        setListBackground();

        loadMore = new LoadMore(mContext);

        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter starts with the empty mList; getListData later swaps in the server list with
        // setNewData.
        mAdapter = new ApplyLeaveApprovalAdapter(mContext, R.layout.applyleaveapproval_item, mList);
        rv_rlv_recycler.setAdapter(mAdapter);

        srl_rlv_refresh.setEnableRefresh(true);
        // Only a page that had setInitLoading(true) called loads as soon as it is created.
        if (initLoading) {
            srl_rlv_refresh.autoRefresh();
        }
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Passes the current list size so Utils can show or hide the empty-list hint; called at start,
     * after a full reload and after a failed one.
     */
    private void setListBackground() {
        Utils.listBackgroundVisible(mList.size(), getView(R.id.ll_rlv_background),
                (TextView) getView(R.id.tv_rlv_tishi), "请假审批");
    }

    protected void initOnclickListenter() {
        getView(R.id.iv_lgs_shDelete).setOnClickListener(this);
        getView(R.id.iv_lgs_search).setOnClickListener(this);
        getView(R.id.tv_rlv_again).setOnClickListener(this);
        v_lgs_background.setOnClickListener(this);
        et_lgs_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_lgs_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME search action or an Enter key counts as submit; returning true
                // consumes it and false lets other actions pass.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    try {
                        likeName = v.getText().toString().trim();
                        // An empty term shows a prompt and sends nothing; a non-empty one closes
                        // the panel and reloads from the first page.
                        if (likeName.equals("")) {
                            Utils.showToast(mContext, "请输入房源地址、编号、房号!");
                        } else {
                            closeSearch();
                            srl_rlv_refresh.autoRefresh();
                        }
                    } catch (Exception e) {
                        Utils.showToast(mContext, "搜索异常,请重新输入!");
                    }
                    return true;
                }
                return false;
            }
        });
        if (et_lgs_search.getText() != null) {
            et_lgs_search.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each edit keeps likeName in step with the field and shows the clear icon
                    // only while there is text.
                    if (et_lgs_search.getText().toString().trim().length() > 0) {
                        // 清除显示
                        getView(R.id.iv_lgs_shDelete).setVisibility(View.VISIBLE);
                        likeName = et_lgs_search.getText().toString().trim();
                    } else {
                        getView(R.id.iv_lgs_shDelete).setVisibility(View.GONE);
                        // likeName is reset before autoRefresh so the reload it triggers is
                        // unfiltered.
                        if (StringUtil.isNotEmpty(likeName)) {
                            likeName = "";
                            // 如果输入框为空，如果以前有条件搜索,从新请求网络数据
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_lgs_shDelete:// 清除搜索条件
                // Clearing the text goes through the text watcher, which resets likeName and
                // reloads if a term had been set.
                et_lgs_search.setText("");
                break;
            case R.id.iv_lgs_search: // 头部右边搜索
                // Unlike the IME action, this path reloads without closing the search panel.
                likeName = et_lgs_search.getText().toString().trim();
                if (likeName.equals("")) {
                    Utils.showToast(mContext, "请输入房源地址、编号、房号!");
                    return;
                }
                srl_rlv_refresh.autoRefresh();
                break;
            case R.id.tv_rlv_again: // 网络异常点击刷新
                srl_rlv_refresh.autoRefresh();
                break;
            case R.id.v_lgs_background:// 点击背景关闭键盘
                closeSearch();
                break;
        }
    }

    // 搜索框 --------------------------------------------------------------------------S
    /**
     * 打开输入框动画
     *
     * @param mView 开启动画控件对象
     */
    public void openTranslatAnim(View mView) {
        // Slides the panel from one screen height above to its rest position in 350 ms while the
        // background fades to half opacity.
        v_lgs_background.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "translationY",
                new float[]{-Constants.SCREEN_HEIGHT, 0F});
        animator.setDuration(350);
        animator.start();
        startAlphaAnim(v_lgs_background);
    }

    /**
     * 关闭输入框动画
     *
     * @param mView 需要关闭动画控件对象
     */
    public void closeTranslatAnim(View mView) {
        // Reverses openTranslatAnim; endAlphaAnim hides the background just before both 350 ms
        // animations end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "translationY",
                new float[]{0F, -Constants.SCREEN_HEIGHT});
        animator.setDuration(350);
        animator.start();
        endAlphaAnim(v_lgs_background);
    }

    /**
     * 透明度动画
     */
    public void startAlphaAnim(View view) {
        // The view is shown first so the 0 to 0.5 fade is visible; animStart turns true at once,
        // not when the fade ends.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator alphaObjectOpen = ObjectAnimator.ofFloat(view, "alpha",
                new float[]{0F, 0.5F});
        alphaObjectOpen.setDuration(350);
        alphaObjectOpen.start();
        animStart = true;
    }

    /**
     * 透明度动画
     */
    public void endAlphaAnim(View view) {
        ObjectAnimator alphaObjectOpen = ObjectAnimator.ofFloat(view, "alpha",
                new float[]{0.5F, 0F});
        alphaObjectOpen.setDuration(350);
        alphaObjectOpen.start();

        // Hides the background and clears animStart at 345 ms, just before the 350 ms fade reaches
        // zero.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v_lgs_background.setVisibility(View.GONE);
                animStart = false;
            }
        }, 345);

    }


    /**
     * Size of mList, the same count used for the empty-list hint.
     */
    public int getListSize() {
        return mList.size();
    }

    private void getListData() {
        // Resets paging so this request asks for the first page; getMoreList skips this and sends
        // whatever page LoadMore currently holds.
        loadMore.inItData();
        String url = NetUrl.GET_ASK_LEAVE_LIST;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("checkStatus", checkStatus);
            jsonObject.put("likeName", likeName);
            jsonObject.put("pageNo", loadMore.getPageNo());
            jsonObject.put("pageSize", "10");
            Log.e("TAG------", "获取请假审批列表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "获取请假审批列表返回：" + response);
                // Utils.getResultCode decides whether the reply counts as success; if it does not,
                // the rows stay as they were and only the refresh state is released.
                if (Utils.getResultCode(mContext, response)) {
                    ResultArray<Apply> resultArray = JSON.parseObject(response.toString(),
                            new TypeToken<ResultArray<Apply>>() {
                            }.getType());
                    // Clearing first means a reply without a result or list ends with an empty
                    // page; otherwise mList becomes the server's list object.
                    mList.clear();
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        mList = resultArray.getResult().getList();
                    }
                    // Lets LoadMore judge from the reply whether more pages remain for onLoadmore.
                    loadMore.isComplete(response);
                    mAdapter.setNewData(mList);
                    mAdapter.notifyDataSetChanged();

                    setListBackground();
                }
                // Runs whether or not the result code was accepted, so getList is always released
                // and load-more is enabled again.
                finishRefresh();
            }

            @Override
            public void onFailure() {
                // On network failure the old rows stay and only the hint is redrawn.
                finishRefresh();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                setListBackground();
            }
        });
    }

    private void getMoreList() {
        String url = NetUrl.GET_ASK_LEAVE_LIST;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("checkStatus", checkStatus);
            jsonObject.put("likeName", likeName);
            jsonObject.put("pageNo", loadMore.getPageNo());
            jsonObject.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                if (Utils.getResultCode(mContext, response)) {
                    ResultArray<Apply> resultArray = JSON.parseObject(response.toString(),
                            new TypeToken<ResultArray<Apply>>() {
                            }.getType());
                    // isComplete runs only when the reply carries a list, so a reply without one
                    // leaves LoadMore as it was.
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        mAdapter.addData(resultArray.getResult().getList());
                        loadMore.isComplete(response);
                    }
                }
                // Released on every outcome so the next scroll to the bottom can request again.
                getList = true;
                srl_rlv_refresh.finishLoadmore();
            }

            @Override
            public void onFailure() {
                getList = true;
                srl_rlv_refresh.finishLoadmore();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    // 搜索框 --------------------------------------------------------------------------E

    public void openSearch() {
        // The keyboard opens after 350 ms, once the slide-in has finished.
        openTranslatAnim(getView(R.id.ll_lgs_search));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.forEdit(getActivity(), et_lgs_search);
            }
        }, 350);
    }

    public void closeSearch() {
        // The keyboard closes after 350 ms, once the slide-out has finished.
        closeTranslatAnim(getView(R.id.ll_lgs_search));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.closeInPut(getActivity(), et_lgs_search);
            }
        }, 350);
    }

    public boolean isAnimStart() {
        return animStart;
    }

    /**
     * Sets getList back to true and clears the no-more-data state, so after a reload scrolling can
     * load more pages again.
     */
    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    /**
     * Ends the load-more spinner without a request when LoadMore reports no further pages.
     */
    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With pages left and no request running, this claims getList and fetches the next page;
        // if a request is already running the event is ignored until that reply ends the spinner.
        if (loadMore.isLoad()) {
            // 如果请求数据还存在就再次发送请求
            if (getList) {
                getList = false;
                getMoreList();
            }
        } else {
            completeLoadMore();
        }
    }

    public void autoRefresh() {
        // Null until initView runs, so a call from the parent before the view exists does nothing.
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Without a network, or while a request is running, the refresh is ended at once and not
        // queued.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getListData();
        } else {
            finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mList, so this relies on mList holding the same rows the adapter shows.
        Apply apply = mList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("code", "1");
        bundle.putString("id", apply.getId());
        bundle.putString("checkStatus", checkStatus);
        startActivityForResult(new Intent(mContext, ApplyLeaveStateDetailsActivity.class).putExtras(bundle), 10);
    }
}
