/*
 * Shows a paged, pull-to-refresh list of decoration records in one of two modes, chosen by the
 * "isBiaoShi" extra. With "1" it uses GET_HOUSE_INFO_ZHUANGXIU, HouseDecorationList items and
 * DecorationItemAdapter; any other value uses GET_HOUSE_FIT_LIST, HouseFit items and
 * DecorationAdapter. Pulling down calls getListData, which resets paging and replaces the list;
 * pulling up calls getMoreListData, which appends the next page. Both requests send houseParentId,
 * the status filter in type and any search text; the status popup and the search popup change
 * those fields and call autoRefresh. The getList flag keeps refresh and load-more from starting
 * while a request runs, and a RemindEvent on the EventBus reruns the setup.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.HouseDecorationList;
import com.jalroza.huoban.beans.HouseFit;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.eventbus.RemindEvent;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.SearchPopupListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.DecorationAdapter;
import com.jalroza.huoban.ui.adapter.DecorationItemAdapter;
import com.jalroza.huoban.ui.widget.PopupWindowHelper;
import com.jalroza.huoban.ui.widget.SearchPopupWindow;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 装修页面
 */

public class DecorationActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;
    private DecorationAdapter decorationAdapter;
    private DecorationItemAdapter decorationItemAdapter;
    private LinearLayout ll_arc_addwxbjitem;
    private LinearLayout ll_arc_xfchuang;
    private ImageView imageSearch;
    private LinearLayout ll_arc_ztsxitem;
    private PopupWindowHelper popupWindowHelper;
    private TextView tv_iws_sxall;
    private TextView tv_iws_sxdaipingj;
    private TextView tv_iws_sxdys;
    private TextView tv_iws_sxpaidz;
    private TextView tv_iws_sxdaichuli;
    /**
     * decorationStatus filter: 0 to 3 are the states named in the popup, 9 is all. It starts at 0
     * unless isBiaoShi is non-empty, in which case initData sets it to 9.
     */
    private int type = 0;


    private List<HouseFit> houseFits = new ArrayList<>();
    /**
     * Used only in mode "1", houseFits otherwise; getListSize reads whichever list matches the
     * mode, so the empty-list background follows the active mode.
     */
    private List<HouseDecorationList> houseDecorationList1 = new ArrayList<>();
    /**
     * True when no list request is running. onRefresh and onLoadmore clear it before requesting,
     * and finishRefresh or finishLoadmore set it back.
     */
    private boolean getList = true;
    private TextView tv_iws_sxd_five;
    /**
     * Last search text. It pre-fills the search popup and is left out of the request while empty.
     */
    private String houseLikeName = "";
    private LoadMore loadMore;
    /**
     * Set in initView and cleared in onDestroy only while it still points to this activity, so
     * destroying an older instance cannot wipe a newer one.
     */
    public static DecorationActivity instance;
    private String houseParentId = "";
    private String isBiaoShi = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        instance = this;
        mContext = this;
        addViewToParentLayout(R.layout.activity_decoration);
        // Paired with the unregister in onDestroy so the event bus does not keep delivering to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        ll_arc_addwxbjitem = (LinearLayout) findViewById(R.id.ll_arc_addwxbjitem);
        ll_arc_xfchuang = (LinearLayout) findViewById(R.id.ll_arc_xfchuang);
        ll_arc_ztsxitem = (LinearLayout) findViewById(R.id.ll_arc_ztsxitem);


    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if(instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * 设置接收消息的方法
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationEvent(RemindEvent event) {
        // Needs network; rerunning initData rebuilds LoadMore, the adapter and the popup and
        // starts a refresh, and the click listeners are then set again on the new popup views.
        if(Utils.isNetworkAvailable(mContext)) {
            initData();
            initOnclickListenter();
        }
    }


    @Override
    protected void initTitleBar() {
        addStatusBar(v_tfour_status_bar);
        tv_tfour_name.setText("装修");
        imageSearch = (ImageView) findViewById(R.id.iv_tfour_pad11);
        imageSearch.setPadding(getCount(R.dimen.px_26), getCount(R.dimen.px_26), getCount(R.dimen.px_26), getCount(R.dimen.px_26));
        imageSearch.setImageDrawable(getResources().getDrawable(R.drawable.search_white));
    }

    @Override
    protected void initData() {
        try {
            // Both extras are read inside the try; if reading them throws, both become empty,
            // which selects HouseFit mode.
            isBiaoShi = getIntent().getStringExtra("isBiaoShi");
            houseParentId = (String) getIntent().getSerializableExtra("houseParentId");
        } catch(Exception e) {
            houseParentId = "";
            isBiaoShi = "";
        }
        loadMore = new LoadMore(mContext);
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The mode is decided once here; every later branch repeats the same "1".equals(isBiaoShi)
        // test, so it always uses the adapter and list created here.
        if("1".equals(isBiaoShi)) {
            decorationItemAdapter = new DecorationItemAdapter(mContext, R.layout.decoration_item, houseDecorationList1);
            rv_rlv_recycler.setAdapter(decorationItemAdapter);
            decorationItemAdapter.setOnItemClickListener(houseDecorationOnItemClickListener);
        } else {
            decorationAdapter = new DecorationAdapter(mContext, R.layout.item_decoration, houseFits);
            rv_rlv_recycler.setAdapter(decorationAdapter);
            decorationAdapter.setOnItemClickListener(houseFitOnItemClickListener);
        }
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        // Any non-empty value, not only "1", switches to filter 9. For example, "2" keeps HouseFit
        // mode but lists all states.
        if(StringUtil.isNotEmpty(isBiaoShi)) {
            type = 9;
        }
        // autoRefresh reaches onRefresh through the listener set just above, which loads the first
        // page, so the listener has to be set first.
        srl_rlv_refresh.autoRefresh();

        setPopupWindow();
    }

    private void setPopupWindow() {

        // Relabels the buttons of a shared status layout for decoration states and shows the fifth
        // button for 已验收; the trailing numbers are the matching type values.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_repaircleaningcomplaint_state, null);
        popupWindowHelper = new PopupWindowHelper(view);
        tv_iws_sxall = (TextView) view.findViewById(R.id.tv_iws_sxall);
        tv_iws_sxdaichuli = (TextView) view.findViewById(R.id.tv_iws_sxdaichuli);
        tv_iws_sxpaidz = (TextView) view.findViewById(R.id.tv_iws_sxpaidz);
        tv_iws_sxdys = (TextView) view.findViewById(R.id.tv_iws_sxdys);
        tv_iws_sxdaipingj = (TextView) view.findViewById(R.id.tv_iws_sxdaipingj);
        tv_iws_sxd_five = (TextView) view.findViewById(R.id.tv_iws_sxd_five);
        tv_iws_sxdaichuli.setText("待装修");//0
        tv_iws_sxpaidz.setText("装修中");//1
        tv_iws_sxdys.setText("已完成");//2
        tv_iws_sxd_five.setVisibility(View.VISIBLE);
        tv_iws_sxd_five.setText("已验收");//3
    }


    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);//返回单击事件
        ll_arc_addwxbjitem.setOnClickListener(this);
        ll_arc_ztsxitem.setOnClickListener(this);
        gV(R.id.tv_rlv_again).setOnClickListener(this);//重新加载
        tv_iws_sxdaichuli.setOnClickListener(this);
        tv_iws_sxpaidz.setOnClickListener(this);
        tv_iws_sxdys.setOnClickListener(this);
        tv_iws_sxd_five.setOnClickListener(this);
        tv_iws_sxall.setOnClickListener(this);
        // imageSearch is assigned in initTitleBar, so that method must have run before this one.
        imageSearch.setOnClickListener(this);//搜索

    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    /**
     * 返回
     */
    private void forBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_tfour_back://返回
                forBack();
                break;
            // 0-待装修，1-装修中，2-已完成，3-已验收，9-全部
            case R.id.iv_tfour_pad11://搜索弹窗
                openSearch();
                break;
            case R.id.tv_rlv_again://重新获取列表
                autoRefresh();
                break;
            case R.id.ll_arc_addwxbjitem://添加装修
                // Passes houseParentId and isBiaoShi on so the add screen works on the same house
                // and in the same mode.
                startActivity(new Intent(mContext, AddDecorationActivity.class).putExtra("houseParentId", houseParentId).putExtra("isBiaoShi", isBiaoShi));
                break;
            case R.id.ll_arc_ztsxitem://状态筛选
                popupWindowHelper.showAsPopUp(v);
                break;
            case R.id.tv_iws_sxall://全部
                // Every status button follows the same steps: set type, refresh, close the popup.
                // getListData reads type when it builds the request, so the reload uses the new
                // filter.
                type = 9;//点击那个状态  就根据那个状态展示数据  type 对应 状态

                autoRefresh();
                popupWindowHelper.dismiss();
                break;
            case R.id.tv_iws_sxdaichuli://待装修
                type = 0;
                autoRefresh();
                popupWindowHelper.dismiss();
                break;
            case R.id.tv_iws_sxpaidz://装修中
                type = 1;
                autoRefresh();
                popupWindowHelper.dismiss();
                break;
            case R.id.tv_iws_sxdys://已完成
                type = 2;
                autoRefresh();
                popupWindowHelper.dismiss();
                break;
            case R.id.tv_iws_sxd_five://已验收
                type = 3;
                autoRefresh();
                popupWindowHelper.dismiss();
                break;
        }
    }

    /**
     * 打开搜索框
     */
    public void openSearch() {
        SearchPopupWindow searchPopupWindow = new SearchPopupWindow(this);
        // Pre-fills the popup with the current search so it can be edited or cleared.
        searchPopupWindow.setText(houseLikeName);
        searchPopupWindow.setHint("请输入房源地址、编号、房号!");
        searchPopupWindow.setSearchListener(new SearchPopupListenerInterface() {
            @Override
            public void onSearch(String str) {
                // An empty string clears the search, since getListData then leaves houseLikeName
                // out of the request.
                houseLikeName = str;
                autoRefresh();
            }

            @Override
            public void onDismiss() {

            }
        }).init(gV(R.id.rl_tfour_background), gV(R.id.v_rlv_translucent));

    }

    /**
     * 获取装修列表信息
     */
    public void getListData() {
        // inItData runs before getPageNo is read, so this first-page request uses the page state
        // that call sets up.
        loadMore.inItData();
        String url = "1".equals(isBiaoShi) ? NetUrl.GET_HOUSE_INFO_ZHUANGXIU : NetUrl.GET_HOUSE_FIT_LIST;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("houseParentId", houseParentId);
        jsonObject.put("decorationStatus", type);//0-待装修，1-装修中，2-已完成，3-已验收，9-全部
        if(StringUtil.isNotEmpty(houseLikeName)) {
            jsonObject.put("houseLikeName", houseLikeName);//根据房源地址模糊查找
        }
        jsonObject.put("pageNo", loadMore.getPageNo());
        // pageNo comes from LoadMore and pageSize is sent as the string "10"; getMoreListData
        // builds the same body, so both requests page the same way.
        jsonObject.put("pageSize", "10");

        AbHttpManager.getInstance().post(mContext, url, jsonObject, false,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("TAG------", "获取未做维修数量返回：" + response);
                        try {
                            if("1".equals(isBiaoShi)) {
                                ResultArray<HouseDecorationList> resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<HouseDecorationList>>() {
                                }.getType());
                                // The list is cleared and then replaced by the server's list when
                                // result and list are both present; otherwise the cleared list is
                                // shown and the empty background appears.
                                houseDecorationList1.clear();
                                if(resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                                    houseDecorationList1 = resultArray.getResult().getList();
                                }
                                decorationItemAdapter.setNewData(houseDecorationList1);
                            } else {
                                ResultArray<HouseFit> resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<HouseFit>>() {
                                }.getType());
                                houseFits.clear();
                                if(resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                                    houseFits = resultArray.getResult().getList();
                                }
                                decorationAdapter.setNewData(houseFits);
                            }

                            // Hands the response to LoadMore; its isLoad() later decides whether
                            // onLoadmore fetches another page.
                            loadMore.isComplete(response);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        // These run after the try, so the background and spinner are updated even
                        // when parsing fails.
                        setListBackground();
                        finishRefresh();
                    }

                    @Override
                    public void onFailure() {
                        finishRefresh();
                        setListBackground();
                    }
                });
    }

    /**
     * 获取更多列表数据
     */
    private void getMoreListData() {
        String url = "1".equals(isBiaoShi) ? NetUrl.GET_HOUSE_INFO_ZHUANGXIU : NetUrl.GET_HOUSE_FIT_LIST;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("houseParentId", houseParentId);
        jsonObject.put("decorationStatus", type);//0-待装修，1-装修中，2-已完成，3-已验收，9-全部
        if(StringUtil.isNotEmpty(houseLikeName)) {
            jsonObject.put("houseLikeName", houseLikeName);//根据房源地址模糊查找
        }
        jsonObject.put("pageNo", loadMore.getPageNo());
        jsonObject.put("pageSize", "10");

        AbHttpManager.getInstance().post(mContext, url, jsonObject, false,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            if("1".equals(isBiaoShi)) {
                                ResultArray<HouseDecorationList> resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<HouseDecorationList>>() {
                                }.getType());
                                if(resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                                    // Appends the new page to what the adapter already shows; a
                                    // null result or list adds nothing.
                                    decorationItemAdapter.addData(resultArray.getResult().getList());
                                }
                            } else {
                                ResultArray<HouseFit> resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<HouseFit>>() {
                                }.getType());
                                if(resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                                    decorationAdapter.addData(resultArray.getResult().getList());
                                }
                            }

                            loadMore.isComplete(response);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        // Ends the load-more spinner and sets getList back to true whether or not
                        // the page parsed.
                        finishLoadmore();
                    }

                    @Override
                    public void onFailure() {
                        finishLoadmore();
                    }
                });
    }

    /**
     * 列表没有数据时显示背景图片
     */
    private void setListBackground() {
        // Passes the current item count, the background view, the tip text view and the label "装修"
        // to Utils.listBackgroundVisible, which gets them whenever the list changes.
        Utils.listBackgroundVisible(getListSize(), gV(R.id.ll_rlv_background),
                (TextView) gV(R.id.tv_rlv_tishi), "装修");
    }

    /**
     * 获取列表集合长度
     *
     * @return 当前列表的条目数
     */
    private int getListSize() {
        if("1".equals(isBiaoShi)) {
            return houseDecorationList1.size();
        } else {
            return houseFits.size();
        }

    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        if(srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    /**
     * 下拉刷新关闭
     */
    private void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Turns load-more back on after a refresh, since a fresh first page may be followed by
        // more pages.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    /**
     * 上拉加载关闭
     */
    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * 完成刷新
     */
    private void completeLoadMore() {
        // Reached only when LoadMore reports no further pages; it ends load-more on the active
        // adapter and on the refresh layout.
        if("1".equals(isBiaoShi)) {
            decorationItemAdapter.loadMoreComplete();
        } else {
            decorationAdapter.loadMoreComplete();
        }

        srl_rlv_refresh.finishLoadmore();
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Three outcomes: more pages, no request running and network available fetches the next
        // page; more pages but busy or offline just stops the spinner; no more pages calls
        // completeLoadMore.
        if(loadMore.isLoad()) {
            if(getList && Utils.isNetworkAvailable(mContext)) {
                getList = false;
                getMoreListData();
            } else {
                srl_rlv_refresh.finishLoadmore();
            }
        } else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refreshes only with network and no request running; otherwise it ends the spinner
        // through finishRefresh.
        if(Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getListData();
        } else {
            finishRefresh();
        }
    }

    /**
     * 列表点击事件
     */
    private BaseQuickAdapter.OnItemClickListener houseFitOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            HouseFit houseFit = (HouseFit) adapter.getData().get(position);
            StringUtil.isNotEmpty(houseFit.getId());
        }

    };
    private BaseQuickAdapter.OnItemClickListener houseDecorationOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // In mode "1" a tap opens ModifyDecorationStateActivity and passes the tapped record
            // as the Serializable extra "houseDecorationList".
            HouseDecorationList houseDecorationList = (HouseDecorationList) adapter.getData().get(position);
            Intent intent = new Intent(mContext, ModifyDecorationStateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("houseDecorationList", houseDecorationList);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

    };
}
