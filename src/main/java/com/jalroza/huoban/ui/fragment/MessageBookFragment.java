/*
 * Shows a searchable, paged list of personnel and opens a private RongIM chat when another
 * person's row is tapped. Every load goes through the SmartRefreshLayout: autoRefresh() leads to
 * onRefresh, which fetches the first page into list and hands it to the adapter, while pull-up
 * leads to onLoadmore, which appends the next page. Both requests post to the same endpoint with a
 * page number, a page size of 10 and the search text in mohu, so a search is applied by changing
 * mohu and calling autoRefresh(). The getData flag is cleared when a request starts and set again
 * by finishRefresh or finishLoadmore, and no request is sent while it is false.
 */
package com.jalroza.huoban.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.Personnel;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.MessageBookAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录页面
 */

public class MessageBookFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadmoreListener, View.OnClickListener {

    //初始化界面控件
    private EditText        et_amc_search;
    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView    rv_rlv_recycler;
    //初始化数据
    private String mohu="";
    /**
     * Backs both the adapter and the empty-state check; getListData replaces this reference with
     * the server's list before passing it to setNewData, so list.size() reflects the last loaded
     * first page.
     */
    private List<Personnel> list = new ArrayList<>();
    /**
     * Pager state: supplies the page number for each request, receives every successful response
     * through isComplete, and its isLoad() decides whether pull-up fetches another page.
     */
    private LoadMore loadMore;
    private MessageBookAdapter mAdapter;
    //防止重复发送请求的标志
    private boolean getData = true;

    /**
     * 初始化界面
     */
    @Override
    protected void createView() {
        // mContext is the hosting activity; LoadMore, the layout manager and every toast use it.
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        et_amc_search   = gET(R.id.et_amc_search);
        srl_rlv_refresh = gSL(R.id.srl_rlv_refresh);
        rv_rlv_recycler = gRV(R.id.rv_rlv_recycler);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        //根据列表数据设置空白背景显示
        setListBackground();
        //构建加载更多对象
        loadMore = new LoadMore(mContext);
        //构建列表显示适配器
        mAdapter                    = new MessageBookAdapter(R.layout.messagebook_item, list);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        rv_rlv_recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        //设置刷新监听
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        // Starts the first load: autoRefresh() shows the header and calls onRefresh, which fetches
        // page one with mohu still empty.
        srl_rlv_refresh.autoRefresh();
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initOnclickListenter() {
        gV(R.id.iv_amc_search).setOnClickListener(this);
        gV(R.id.iv_amc_delete).setOnClickListener(this);
        gV(R.id.tv_rlv_again).setOnClickListener(this);
        // Shows a search key on the soft keyboard so onEditorAction receives IME_ACTION_SEARCH.
        et_amc_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_amc_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard search action or an Enter key; returning true consumes the
                // event, and any other action returns false so the editor handles it normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    try {
                        mohu        = v.getText().toString().trim();
                        // mohu is already overwritten here, so an empty query clears the stored
                        // search text without reloading, and the next refresh fetches unfiltered.
                        if(mohu.equals("")){
                            Utils.showToast(mContext,"请输入姓名或手机号!");
                        }else{
                            srl_rlv_refresh.autoRefresh();
                        }
                    } catch (Exception e) {
                        Utils.showToast(mContext,"搜索异常,请重新输入!");
                    }
                    return true;
                }
                return false;
            }
        });
        if (et_amc_search.getText() != null) {
            et_amc_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the editor rather than s and trims, so input of only spaces counts as
                    // empty.
                    boolean isHaveInput = (et_amc_search.getText().toString().trim().length() > 0);
                    if (isHaveInput) {
                        gV(R.id.iv_amc_delete).setVisibility(View.VISIBLE);
                    } else {
                        gV(R.id.iv_amc_delete).setVisibility(View.INVISIBLE);
                        //输入清空后取消之前的搜索条件
                        if (StringUtil.isNotEmpty(mohu)) {
                            // Reloads only when a search was active, so emptying an already empty
                            // box sends no request; the delete icon's setText also arrives here.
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
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_amc_search:
                String input = et_amc_search.getText().toString().trim();
                // Same check as the keyboard path, except that an empty box leaves mohu unchanged.
                if (!StringUtil.isNotEmpty(input)) {
                    Utils.showToast(mContext,"请输入姓名或手机号!");
                } else {
                    mohu = input;
                    srl_rlv_refresh.autoRefresh();
                }
                break;

            case R.id.iv_amc_delete:
                // Clearing the text fires onTextChanged, which hides this icon and, if a search
                // was active, resets mohu and reloads.
                et_amc_search.setText("");
                break;

            case R.id.tv_rlv_again://重新加载
                // Goes through onRefresh, so a retry obeys the same network and getData checks.
                srl_rlv_refresh.autoRefresh();
                break;

            default:
                break;
        }
    }

    /**
     * 通过网络获取List数据:获取第一页信息
     */
    private void getListData() {
        // Called before getPageNo() is read below, so the first-page request uses the page number
        // LoadMore holds after this call.
        loadMore.inItData();
        String url = NetUrl.GET_DEPARTMENT;
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", loadMore.getPageNo());//当前页数
            object.put("pageSize", "10");//每页数量
            // jjrUserLikeName carries the search text; with no search it is sent as an empty
            // string.
            object.put("jjrUserLikeName", mohu);
            Log.e("TAG------","获取员工列表URL："+url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    ResultArray resultArray = JSON.parseObject(content.toString(), new TypeToken<ResultArray<Personnel>>() {
                    }.getType());
                    // Old rows are dropped first; if the response has no result or no list, list
                    // stays empty and the empty-state view is shown.
                    list.clear();
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        list = resultArray.getResult().getList();
                    }
                    // setNewData replaces the adapter's rows with this page, discarding any pages
                    // appended by load-more.
                    mAdapter.setNewData(list);
                    loadMore.isComplete(content);
                } catch (Exception e) {
                }
                // Runs even when parsing threw, because that exception is swallowed above, so
                // parse errors still close the header and restore getData.
                setListBackground();
                finishRefresh();
            }

            @Override
            public void onFailure() {
                // On failure the rows already shown are kept; only the background, header and flag
                // are updated.
                setListBackground();
                finishRefresh();
                Utils.showToast(mContext,"亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * 通过网络获取List数据:获取更多信息
     */
    private void getMoreList() {
        String url = NetUrl.GET_DEPARTMENT;
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", String.valueOf(loadMore.getPageNo()));//当前页数
            object.put("pageSize", "10");//每页数量
            object.put("jjrUserLikeName", mohu);
            Log.e("TAG------","获取员工列表URL："+url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                ResultArray resultArray = JSON.parseObject(content.toString(), new TypeToken<ResultArray<Personnel>>() {
                }.getType());
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    // Appends after the rows already shown; a response without a list adds nothing
                    // but still updates LoadMore and closes the footer.
                    mAdapter.addData(resultArray.getResult().getList());
                }
                loadMore.isComplete(content);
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
     * 通讯录->请求用户信息成功后开启私聊
     */
    public void getRongToken(final Personnel personnel,String[] ids) {
        String url = NetUrl.GET_USER_LIST_BY_IDS;
        JSONObject object = new JSONObject();
        // Holds only the tapped person's id, as built in onItemClick.
        object.put("ids",ids);
        AbHttpManager.getInstance().post(getActivity(), url, object, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    // The response body is not read; the chat opens only once the request
                    // succeeds, and a failure leaves the tap without effect.
                    RongIM.getInstance().startPrivateChat(mContext, personnel.getId(), personnel.getNickName());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 处理item点击
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Personnel personnel = (Personnel) adapter.getData().get(position);
        //判断点击的用户不是当前用户
        if (!personnel.getId().equals(BaseApplication.getCurrentUser().getId())) {
            // A person who already has a RongIM token opens the chat at once; otherwise
            // getRongToken first posts that person's id.
            if (StringUtil.isNotEmpty(personnel.getRongyunToken())) {
                RongIM.getInstance().startPrivateChat(mContext, personnel.getId(), personnel.getNickName());
            } else {
                getRongToken(personnel,new String[]{personnel.getId()});
            }
        }
    }

    /**
     * 根据列表数据设置空白背景显示
     */
    private void setListBackground() {
        // Driven by list.size(), so it must run after list is replaced in getListData.
        Utils.listBackgroundVisible(list.size(),gV(R.id.ll_rlv_background),gTV(R.id.tv_rlv_tishi),"通讯录");
    }

    public void finishRefresh() {
        // setLoadmoreFinished(false) below undoes an earlier no-more-data state, so pull-up works
        // again after a new first page.
        getData = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore() {
        getData = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * Used when LoadMore reports no further pages; it only closes the footer and leaves getData
     * untouched.
     */
    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * 处理上拉加载下一页
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Three cases: pages remain and nothing is pending, so the next page is fetched; a request
        // is pending, so the footer just closes; no pages remain, so completeLoadMore runs.
        if (loadMore.isLoad()) {
            if (getData) {
                getData = false;
                getMoreList();
            } else {
                refreshLayout.finishLoadmore();
            }
        } else {
            completeLoadMore();
        }
    }

    /**
     * 处理下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Without a network, or while getData is false, nothing is sent and finishRefresh closes
        // the header.
        if (Utils.isNetworkAvailable(mContext)) {
            if (getData) {
                getData = false;
                getListData();
            } else {
                finishRefresh();
            }
        } else {
            finishRefresh();
        }
    }

    @Override
    protected int inflateView() {
        return R.layout.fragment_messagebook;
    }


}
