/*
 * Shows house-state listings in one of three modes chosen by statusType: modes "1" and "3" show
 * grouped HouseTypeData rows through HouseStateMultipleAdapter, and mode "2" shows flat HouseType
 * rows through HouseStateAdapter. Callers set filters through the setters, then a pull-to-refresh
 * or toRefresh reaches onRefresh, which sends the filters to a server endpoint for the current
 * mode and replaces the list; onLoadmore sends the next page and appends it or rebuilds the list.
 * Mode "1" takes two requests: a page of houses, whose distinct parent ids are then posted to a
 * second endpoint for the rooms, which are grouped under each parent id. Tapping a row opens a
 * side drawer that shows the row's houses in a three-column grid, and tapping a house there opens
 * HousingDetailsActivity. The getData flag stops a new refresh from starting while a first-page
 * request is still running.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.beans.HouseTypeData;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.HousingDetailsActivity;
import com.jalroza.huoban.ui.adapter.HorizontalHouseStateAdapter;
import com.jalroza.huoban.ui.adapter.HouseStateAdapter;
import com.jalroza.huoban.ui.adapter.HouseStateMultipleAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.SortListUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the retry text, for item taps on the main list adapter, and for refresh
 * and load-more events from the SmartRefreshLayout.
 */
public class HouseStateFragment extends Fragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshLoadmoreListener {

    /**
     * Host activity, captured in onCreateView. It is used for the adapters, LoadMore, toasts and
     * network checks, so it must be set before initData runs.
     */
    private Context mContext;
    /**
     * Inflated root layout. The private getView(int) searches only inside it, so no view lookup
     * may run before onCreateView has inflated it.
     */
    private View view;

    //整租
    private HouseStateAdapter zhengZuAdapter;
    /**
     * Flat rows for mode "2". In mode "3" it holds the ungrouped rooms before they are grouped by
     * floor. The loaders assign the server's list to this field, so it can point to a new list
     * after each response.
     */
    private List<HouseType> houseZzList = new ArrayList<>();

    //合租及集中
    private HouseStateMultipleAdapter heZuJiZhongAdapter;
    /**
     * Grouped rows for modes "1" and "3". onItemClick reads it by adapter position, so it must
     * hold the same rows, in the same order, as the adapter shows.
     */
    private List<HouseTypeData> houseHeJzList = new ArrayList<>();

    /**
     * Paging helper, created in initData. Each request takes its pageNo from it. First-page
     * loaders reset it through inItData, every successful response is passed to isComplete, and
     * onLoadmore asks isLoad before it fetches another page.
     */
    private LoadMore loadMore;
    /**
     * Marker value for quyuBId. When quyuBId equals it, requests leave out the quyuBId key as if
     * no sub-area were chosen.
     */
    public final String ISEMPTY = "isEmpty";
    /**
     * False while a first-page request is running. onRefresh then only ends the refresh animation.
     * Each loader sets it back to true in its finally block, in onFailure, or on an early return.
     */
    private boolean getData = true;

    /**
     * Search text, sent as likeName in all six list requests. Its setter ignores null.
     */
    private String likeName = "";
    /**
     * Read only in initData, so it has to be set through setloading before the view is created to
     * start the automatic first refresh.
     */
    private boolean loading = false;

    /**
     * Starts as null, while the other filters start as empty strings. It is sent as shoudingStatus
     * in all six list requests.
     */
    private String shoudingStatus = null;
    /**
     * The area, department, agent and city filters below are sent only by the mode "1" and mode
     * "2" requests. Mode "3" sends building and project instead.
     */
    private String quyuAId = "";
    private String quyuBId = "";
    private String buMenId = "";
    private String houseProjectId = "";
    private String houseBuilding = "";
    private String cityId = "";
    /**
     * Selects the sort: "0" is ct desc, "1" is ct asc, "2" is taizhang desc and "3" is taizhang
     * asc. Any other value, null included, sends no sortFields or sortType key.
     */
    private String sortId = "0";
    private String houseJJRUserId = "";
    /**
     * Mode selector. initData builds the adapter and layout for this mode only, so it has to be
     * set before the view is created. Any value other than "1", "2" or "3" leaves getAdapter
     * returning null.
     */
    private String statusType = "1";
    private String houseStatus = "";
    /**
     * Its only effect here is in the mode "3" first-page load, where it decides whether the
     * missing-building toast is shown.
     */
    public boolean isXm = false;

    /**
     * Like most setters here, a null argument is ignored and the previous value stays in place.
     */
    public void setLikeName(String likeName) {
        if (likeName != null)
            this.likeName = likeName;
    }

    public void setShoudingStatus(String shoudingStatus) {
        if (shoudingStatus != null) {
            this.shoudingStatus = shoudingStatus;
        }
    }

    public void setQuyuAId(String quyuAId) {
        if (quyuAId != null) {
            this.quyuAId = quyuAId;
        }
    }

    public void setQuyuBId(String quyuBId) {
        if (quyuBId != null) {
            this.quyuBId = quyuBId;
        }
    }

    public void setBuMenId(String buMenId) {
        if (buMenId != null) {
            this.buMenId = buMenId;
        }
    }

    public void setHouseProjectId(String houseProjectId) {
        if (houseProjectId != null) {
            this.houseProjectId = houseProjectId;
        }
    }

    public void setHouseBuilding(String houseBuilding) {
        if (houseBuilding != null) {
            this.houseBuilding = houseBuilding;
        }
    }

    public void setCityId(String cityId) {
        if (cityId != null)
            this.cityId = cityId;
    }

    /**
     * Unlike the other string setters, it stores null as given. The sort chains then match no case
     * and send no sort keys.
     */
    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setHouseJJRUserId(String houseJJRUserId) {
        if (houseJJRUserId != null)
            this.houseJJRUserId = houseJJRUserId;
    }

    public void setStatusType(String statusType) {
        if (statusType != null)
            this.statusType = statusType;
    }

    public void setHouseStatus(String houseStatus) {
        if (houseStatus != null)
            this.houseStatus = houseStatus;
    }

    public void setHouseXmZd(boolean isXm) {
        this.isXm = isXm;
    }

    /**
     * Takes effect only when called before onCreateView, because only initData reads the flag.
     */
    public void setloading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Null until initView runs. toRefresh checks for that before it uses the layout.
     */
    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment returns it and the
        // framework adds it to the container.
        view = inflater.inflate(R.layout.fragment_housestate, container, false);
        mContext = getActivity();
        // The order matters: initView finds the views that initData configures, and initData
        // creates the adapters before the click listeners are attached.
        initView();
        initData();
        initOnclickListenter();

        return view;
    }

    private void initView() {
        srl_rlv_refresh = (SmartRefreshLayout) getView(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) getView(R.id.rv_rlv_recycler);
    }

    /**
     * Passes the current row count from getListSize, together with the background and hint views,
     * to Utils.listBackgroundVisible. It is called after each load or failure so the helper sees
     * the count after the change.
     */
    private void setListBackground() {
        Utils.listBackgroundVisible(getListSize(), getView(R.id.ll_rlv_background), (TextView) getView(R.id.tv_rlv_tishi),"房态视图");
    }

    private void initData() {
        ((DrawerLayout) getView(R.id.dl_fhs_drawer)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        loadMore = new LoadMore(mContext);
        // Runs before any data arrives, so the first call sees a count of 0.
        setListBackground();

        //非合租时隐藏总间布局并调整布局
        if (!"1".equals(statusType)) {
            getView(R.id.rela_zongjian).setVisibility(View.GONE);
            getView(R.id.ll_fh_kzlview).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.33f));
        }

        // Modes "1" and "3" share the grouped adapter over houseHeJzList, and mode "2" uses the
        // flat adapter over houseZzList. This chain must match getAdapter, which picks the adapter
        // again on every call.
        if ("1".equals(statusType)) {
            heZuJiZhongAdapter = new HouseStateMultipleAdapter(statusType, mContext, R.layout.item_housingreportform, houseHeJzList);
        } else if ("2".equals(statusType)) {
            zhengZuAdapter = new HouseStateAdapter(statusType, mContext, R.layout.item_housingreportform, houseZzList);
        } else if ("3".equals(statusType)) {
            heZuJiZhongAdapter = new HouseStateMultipleAdapter(statusType, mContext, R.layout.item_housingreportform, houseHeJzList);
        }

        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        rv_rlv_recycler.setAdapter(getAdapter());

        // Pull-to-refresh is always enabled. Load-more is switched on and off by the scroll
        // detector as the list reaches or leaves the bottom.
        srl_rlv_refresh.setEnableRefresh(true);

        // Starts the first load without user action when setloading(true) was called before the
        // view was created.
        if (loading) {
            srl_rlv_refresh.autoRefresh();
        }

        // Scrolling with a positive dy shows the ll_fhs_shuju panel and scrolling the other way
        // hides it. setScrollThreshold is not called here, so the threshold stays at 0 and any
        // nonzero dy counts.
        rv_rlv_recycler.setOnScrollListener(new RecyclerViewScrollDetector() {
            @Override
            void onScrollUp() {
                getView(R.id.ll_fhs_shuju).setVisibility(View.VISIBLE);
            }

            @Override
            void onScrollDown() {
                getView(R.id.ll_fhs_shuju).setVisibility(View.GONE);
            }
        });

        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        getAdapter().setOnItemClickListener(this);
    }

    /**
     * Reports whether the visible extent plus the scroll offset reaches the full scroll range. For
     * example, extent 800 plus offset 1200 against range 2000 gives true, and offset 1100 gives
     * false. A null view returns false.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }
    /**
     * Returns the adapter that initData built for the current statusType, or null for any other
     * mode.
     */
    private BaseQuickAdapter getAdapter() {
        if ("1".equals(statusType)) {
            return heZuJiZhongAdapter;
        } else if ("2".equals(statusType)) {
            return zhengZuAdapter;
        } else if ("3".equals(statusType)) {
            return heZuJiZhongAdapter;
        } else {
            return null;
        }
    }

    /**
     * The retry text starts a refresh, which goes through onRefresh like a pull.
     */
    private void initOnclickListenter() {
        getView(R.id.tv_rlv_again).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rlv_again:
                srl_rlv_refresh.autoRefresh();
                break;
        }
    }

    /**
     * 获取当前列表条数
     */
    public int getListSize() {
        int sizeNum = 0;
        // Counts the list behind the current mode only when StringUtil.isNotEmpty(statusType) returns
        // true. Otherwise, and for any other mode, the count is 0.
        if (StringUtil.isNotEmpty(statusType)) {
            if (statusType.equals("1") || statusType.equals("3")) {
                sizeNum = houseHeJzList.size();
            } else if (statusType.equals("2")) {
                sizeNum = houseZzList.size();
            }
        }

        return sizeNum;
    }

    /**
     * 获取房态视图数据
     */
    private void getListData() {
        if ("1".equals(statusType)) {
            getHeZuListData();
        } else if ("2".equals(statusType)) {
            getZhengZuListData();
        } else if ("3".equals(statusType)) {
            getJiZhongListData();
        }
    }

    /**
     * 获取房态视图合租数据
     */
    private void getHeZuListData() {
        // Blocks further refreshes, then resets paging so that pageNo below refers to the first
        // page.
        getData = false;
        loadMore.inItData();
        JSONObject object = new JSONObject();
        String url = NetUrl.HEZU_HOUSETYPE;
        try {
            object.put("city", cityId);
            object.put("quyuAId", quyuAId);
            // quyuBId is sent only when it passes the StringUtil.isNotEmpty check and is not the
            // ISEMPTY marker. Otherwise the key is left out of the request.
            if (StringUtil.isNotEmpty(quyuBId) && !ISEMPTY.equals(quyuBId))
                object.put("quyuBId", quyuBId);
            object.put("houseDepartmentId", buMenId);
            object.put("houseJJRUserId", houseJJRUserId);
            object.put("likeName", likeName);
            object.put("houseStatus", houseStatus);
            object.put("shoudingStatus", shoudingStatus);
            // Sort keys come from sortId as described on that field.
            if ("0".equals(sortId)) {
                object.put("sortFields", "ct");
                object.put("sortType", "desc");
            } else if ("1".equals(sortId)) {
                object.put("sortFields", "ct");
                object.put("sortType", "asc");
            } else if ("2".equals(sortId)) {
                object.put("sortFields", "taizhang");
                object.put("sortType", "desc");
            } else if ("3".equals(sortId)) {
                object.put("sortFields", "taizhang");
                object.put("sortType", "asc");
            }
            // The page size is sent as the string "10". pageNo comes from LoadMore.
            object.put("pageSize", "10");
            object.put("pageNo", loadMore.getPageNo());

            Log.e("TAG------", "获取房源列表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "获取房源列表返回：" + response);
                try {
                    // Untyped list of distinct parent ids for this page. It is handed to
                    // getZiHoseList, whose parameter is typed as List<String>.
                    List zhuHouseIdList = new ArrayList();
                    // fastjson parses the body using the generic Type from a Gson TypeToken, which
                    // keeps HouseType as the element type of the result list.
                    ResultArray resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<HouseType>>() {
                    }.getType());
                    // If the result or its list is missing, no ids are collected and isComplete is
                    // skipped, but the room request below still goes out with an empty id list.
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        List<HouseType> temHuseList = resultArray.getResult().getList();
                        // Collects the parent ids of this page in first-seen order, skipping
                        // duplicates. Only entries that pass the StringUtil.isNotEmpty check on
                        // getParentId() are considered. Parent ids A, B, A become [A, B]. These
                        // ids drive the second request, which fetches the rooms.
                        for (int i = 0; i < temHuseList.size(); i++) {
                            if (temHuseList.get(i) != null && StringUtil.isNotEmpty(temHuseList.get(i).getParentId())) {
                                if (zhuHouseIdList.size() != 0) {
                                    // Scans the ids kept so far: a match stops the scan without
                                    // adding, and reaching the last kept id without a match
                                    // appends the new one.
                                    for (int j = 0; j < zhuHouseIdList.size(); j++) {
                                        if (((String) (zhuHouseIdList.get(j))).equals(temHuseList.get(i).getParentId())) {
                                            break;
                                        } else if (j == zhuHouseIdList.size() - 1) {
                                            zhuHouseIdList.add(temHuseList.get(i).getParentId());
                                            break;
                                        }
                                    }
                                } else {
                                    zhuHouseIdList.add(temHuseList.get(i).getParentId());
                                }
                            }
                        }

                        // The raw response goes to LoadMore, which uses it to decide whether
                        // onLoadmore may fetch more.
                        loadMore.isComplete(response);
                    }

                    // The room request runs only when the network is available. The grouped list
                    // and the adapter are rebuilt only in that second response.
                    if (Utils.isNetworkAvailable(mContext))
                        getZiHoseList(zhuHouseIdList);
                } catch (Exception e) {
                    // A parse error is swallowed. The finally block still re-enables refreshing.
                    e.toString();
                } finally {
                    getData = true;
                }

                // Ends the refresh animation now. getZiHoseList calls finishRefresh again when the
                // rooms arrive.
                finishRefresh();
            }

            @Override
            public void onFailure() {
                // Re-enables refreshing, tells the user, stops the animation and updates the
                // empty-state views from the unchanged list.
                getData = true;
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                finishRefresh();
                setListBackground();
            }
        });
    }

    /**
     * 获取房态视图整租数据
     */
    private void getZhengZuListData() {
        // Same request shape as mode "1", but it posts to the whole-rent endpoint and shows the
        // returned rows directly with no second request.
        getData = false;
        loadMore.inItData();
        JSONObject object = new JSONObject();
        String url = NetUrl.HEZU_HOUSEZHENGZU;
        try {
            object.put("city", cityId);
            object.put("quyuAId", quyuAId);
            if (StringUtil.isNotEmpty(quyuBId) && !ISEMPTY.equals(quyuBId))
                object.put("quyuBId", quyuBId);
            object.put("houseDepartmentId", buMenId);
            object.put("houseJJRUserId", houseJJRUserId);
            object.put("shoudingStatus", shoudingStatus);
            if ("0".equals(sortId)) {
                object.put("sortFields", "ct");
                object.put("sortType", "desc");
            } else if ("1".equals(sortId)) {
                object.put("sortFields", "ct");
                object.put("sortType", "asc");
            } else if ("2".equals(sortId)) {
                object.put("sortFields", "taizhang");
                object.put("sortType", "desc");
            } else if ("3".equals(sortId)) {
                object.put("sortFields", "taizhang");
                object.put("sortType", "asc");
            }
            object.put("pageSize", "10");
            object.put("pageNo", loadMore.getPageNo());
            object.put("likeName", likeName);
            object.put("houseStatus", houseStatus);

            Log.e("TAG------", "获取房源列表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "获取房源列表返回：" + response);
                try {
                    ResultArray resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<HouseType>>() {
                    }.getType());

                    // Cleared first, so a response without a list shows an empty view instead of
                    // the old rows.
                    houseZzList.clear();
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        houseZzList = resultArray.getResult().getList();
                    }

                    // The new data is set before setListBackground so the empty-state check counts
                    // the new rows.
                    getAdapter().setNewData(houseZzList);
                    setListBackground();
                    loadMore.isComplete(response);
                } catch (Exception e) {
                    e.toString();

                } finally {
                    getData = true;
                }

                finishRefresh();
            }

            @Override
            public void onFailure() {
                getData = true;
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                finishRefresh();
                setListBackground();
            }
        });
    }

    /**
     * 获取房态视图集中数据
     */
    private void getJiZhongListData() {
        // Mode "3" filters by building and project only. It sends no city, area, department, agent
        // or sort keys.
        getData = false;
        loadMore.inItData();
        JSONObject object = new JSONObject();
        String url = NetUrl.HOUSE_TYPELIST;
        try {
                // Without a building no request is made. Because no response will reset them,
                // getData and the refresh animation are reset here. The toast appears only when
                // isXm is true.
                if (!StringUtil.isNotEmpty(houseBuilding)) {
                    getData = true;
                    if (isXm)
                        Utils.showToast(mContext, "请选择座栋!");

                    finishRefresh();
                    return;
                }

                object.put("louNo", houseBuilding);

                // Without a project it also returns early, but the toast is always shown.
                if (!StringUtil.isNotEmpty(houseProjectId)) {
                    getData = true;
                    Utils.showToast(mContext, "请选择需要查看的项目!");
                    finishRefresh();
                    return;
                }

                object.put("houseItemId", houseProjectId);

            // Asks for up to 999 rows at once, so one page normally holds a whole building.
            object.put("pageSize", "999");
            object.put("pageNo", loadMore.getPageNo());
            object.put("likeName", likeName);
            object.put("houseStatus", houseStatus);
            object.put("shoudingStatus", shoudingStatus);

            Log.e("TAG------", "获取房源列表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "获取房源列表返回：" + response);
                try {
                    ResultArray resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<HouseType>>() {
                    }.getType());

                    // Cleared first, so a response without a list leaves houseZzList empty. The
                    // adapter and houseHeJzList are left as they were in that case.
                    houseZzList.clear();
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        houseZzList = resultArray.getResult().getList();
                        // The list is sorted by fangNo and then by loucengA. After the second
                        // sort, rows with the same floor sit next to each other, which the
                        // grouping loop needs.
                        houseZzList = SortListUtil.sort(houseZzList, "fangNo", "asc");
                        houseZzList = SortListUtil.sort(houseZzList, "loucengA", "asc");
                        List<HouseTypeData> louchengList = new ArrayList<>();
                        String louChengStr = "";
                        // Starts a new group each time the floor differs from the previous row.
                        // For example, floors "1", "1", "2" give groups "1" and "2".
                        for (HouseType houseType : houseZzList) {
                            if (!louChengStr.equals(houseType.getLoucengA())) {
                                louChengStr = houseType.getLoucengA();
                                HouseTypeData houseTypeData = new HouseTypeData();
                                List<HouseType> houseTypeList = new ArrayList<>();
                                houseTypeData.setLouCheng(louChengStr);
                                houseTypeData.setList(houseTypeList);
                                louchengList.add(houseTypeData);
                            }
                        }

                        // Fills each floor group with every row whose loucengA equals the group's
                        // label, keeping the sorted order.
                        for (HouseTypeData houseTypeData : louchengList) {
                            for (HouseType houseType : houseZzList) {
                                if (houseTypeData.getLouCheng().equals(houseType.getLoucengA())) {
                                    houseTypeData.getList().add(houseType);
                                }
                            }
                        }

                        // houseHeJzList is replaced so that onItemClick reads the same grouped
                        // list the adapter shows.
                        houseHeJzList = louchengList;
                        getAdapter().setNewData(louchengList);
                        loadMore.isComplete(response);

                        setListBackground();
                    }
                } catch (Exception e) {
                    e.toString();
                } finally {
                    getData = true;
                }

                finishRefresh();
            }

            @Override
            public void onFailure() {
                getData = true;
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                finishRefresh();
                setListBackground();
            }
        });
    }

    /**
     * 获取加载更多数据
     */
    private void getMoreListData() {
        if ("1".equals(statusType)) {
            getMoreHeZuListData();
        } else if ("2".equals(statusType)) {
            getMoreZhengZuListData();
        } else if ("3".equals(statusType)) {
            getMoreJiZhongListData();
        }
    }

    /**
     * 获取房态视图合租加载更多数据
     */
    private void getMoreHeZuListData() {
        JSONObject object = new JSONObject();
        String url = NetUrl.HEZU_HOUSETYPE;
        try {
            object.put("city", cityId);
            object.put("shoudingStatus", shoudingStatus);
            object.put("quyuAId", quyuAId);
            if (StringUtil.isNotEmpty(quyuBId) && !ISEMPTY.equals(quyuBId))
                object.put("quyuBId", quyuBId);
            object.put("houseDepartmentId", buMenId);
            object.put("houseJJRUserId", houseJJRUserId);
            if ("0".equals(sortId)) {
                object.put("sortFields", "ct");
                object.put("sortType", "desc");
            } else if ("1".equals(sortId)) {
                object.put("sortFields", "ct");
                object.put("sortType", "asc");
            } else if ("2".equals(sortId)) {
                object.put("sortFields", "taizhang");
                object.put("sortType", "desc");
            } else if ("3".equals(sortId)) {
                object.put("sortFields", "taizhang");
                object.put("sortType", "asc");
            }
            object.put("pageSize", "10");
            object.put("pageNo", loadMore.getPageNo());
            object.put("likeName", likeName);
            object.put("houseStatus", houseStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Parent ids are collected with the same de-duplication as the first-page mode
                    // "1" load.
                    List zhuHouseIdList = new ArrayList();
                    ResultArray resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<HouseType>>() {
                    }.getType());
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        List<HouseType> temHuseList = resultArray.getResult().getList();
                        for (int i = 0; i < temHuseList.size(); i++) {
                            if (temHuseList.get(i) != null && StringUtil.isNotEmpty(temHuseList.get(i).getParentId())) {
                                if (zhuHouseIdList.size() != 0) {
                                    for (int j = 0; j < zhuHouseIdList.size(); j++) {
                                        if (((String) (zhuHouseIdList.get(j))).equals(temHuseList.get(i).getParentId())) {
                                            break;
                                        } else if (j == zhuHouseIdList.size() - 1) {
                                            zhuHouseIdList.add(temHuseList.get(i).getParentId());
                                            break;
                                        }
                                    }
                                } else {
                                    zhuHouseIdList.add(temHuseList.get(i).getParentId());
                                }
                            }
                        }

                        loadMore.isComplete(response);
                    }

                    // Rooms for this page are fetched and appended by getMoreZiHoseList.
                    if (Utils.isNetworkAvailable(mContext))
                        getMoreZiHoseList(zhuHouseIdList);
                } catch (Exception e) {
                }

                // Stops the load-more animation whether parsing succeeded or not.
                srl_rlv_refresh.finishLoadmore();
            }

            @Override
            public void onFailure() {
                srl_rlv_refresh.finishLoadmore();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * 获取房态视图整租加载更多数据
     */
    private void getMoreZhengZuListData() {
        JSONObject object = new JSONObject();
        String url = NetUrl.HEZU_HOUSEZHENGZU;
        try {
            object.put("city", cityId);
            object.put("shoudingStatus", shoudingStatus);
            object.put("quyuAId", quyuAId);
            if (StringUtil.isNotEmpty(quyuBId) && !ISEMPTY.equals(quyuBId))
                object.put("quyuBId", quyuBId);
            object.put("houseDepartmentId", buMenId);
            object.put("houseJJRUserId", houseJJRUserId);
            if ("0".equals(sortId)) {
                object.put("sortFields", "ct");
                object.put("sortType", "desc");
            } else if ("1".equals(sortId)) {
                object.put("sortFields", "ct");
                object.put("sortType", "asc");
            } else if ("2".equals(sortId)) {
                object.put("sortFields", "taizhang");
                object.put("sortType", "desc");
            } else if ("3".equals(sortId)) {
                object.put("sortFields", "taizhang");
                object.put("sortType", "asc");
            }
            object.put("pageSize", "10");
            object.put("pageNo", loadMore.getPageNo());
            object.put("likeName", likeName);
            object.put("houseStatus", houseStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    ResultArray resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<HouseType>>() {
                    }.getType());

                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        // Appends this page's rows after the ones already shown.
                        getAdapter().addData(resultArray.getResult().getList());
                    }

                    // Called even when the result has no list, so LoadMore still sees this
                    // response.
                    loadMore.isComplete(response);
                } catch (Exception e) {
                }

                srl_rlv_refresh.finishLoadmore();
            }

            @Override
            public void onFailure() {
                srl_rlv_refresh.finishLoadmore();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * 获取集中加载更多数据
     */
    private void getMoreJiZhongListData() {
        JSONObject object = new JSONObject();
        String url = NetUrl.HOUSE_TYPELIST;
        try {
            // Same building and project checks as the first-page mode "3" load, but here the
            // building toast is shown whatever isXm is.
            if (!StringUtil.isNotEmpty(houseBuilding)) {
                Utils.showToast(mContext, "请选择座栋!");
                srl_rlv_refresh.finishLoadmore();
                return;
            }

            object.put("louNo", houseBuilding);

            if (!StringUtil.isNotEmpty(houseProjectId)) {
                Utils.showToast(mContext, "请选择需要查看的项目!");
                srl_rlv_refresh.finishLoadmore();
                return;
            }

            object.put("houseItemId", houseProjectId);

            object.put("pageSize", "999");
            object.put("pageNo", loadMore.getPageNo());
            object.put("likeName", likeName);
            object.put("houseStatus", houseStatus);
            object.put("shoudingStatus", shoudingStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    ResultArray resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<HouseType>>() {
                    }.getType());

                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        // New rows are added to the full ungrouped list, and everything is sorted
                        // and grouped again. A floor that spans two pages therefore ends up in one
                        // group, and the adapter's data is replaced instead of appended.
                        houseZzList.addAll(resultArray.getResult().getList());
                        houseZzList = SortListUtil.sort(houseZzList, "fangNo", "asc");
                        houseZzList = SortListUtil.sort(houseZzList, "loucengA", "asc");
                        List<HouseTypeData> louchengList = new ArrayList<>();
                        String louChengStr = "";
                        for (HouseType houseType : houseZzList) {
                            if (!louChengStr.equals(houseType.getLoucengA())) {
                                louChengStr = houseType.getLoucengA();
                                HouseTypeData houseTypeData = new HouseTypeData();
                                List<HouseType> houseTypeList = new ArrayList<>();
                                houseTypeData.setLouCheng(louChengStr);
                                houseTypeData.setList(houseTypeList);
                                louchengList.add(houseTypeData);
                            }
                        }

                        for (HouseTypeData houseTypeData : louchengList) {
                            for (HouseType houseType : houseZzList) {
                                if (houseTypeData.getLouCheng().equals(houseType.getLoucengA())) {
                                    houseTypeData.getList().add(houseType);
                                }
                            }
                        }

                        houseHeJzList = louchengList;
                        getAdapter().setNewData(louchengList);
                    }

                    loadMore.isComplete(response);
                } catch (Exception e) {
                }

                srl_rlv_refresh.finishLoadmore();
            }

            @Override
            public void onFailure() {
                srl_rlv_refresh.finishLoadmore();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * 获取子房
     */
    private void getZiHoseList(final List<String> zhuHouseIdList) {
        String url = NetUrl.HEZU_HOUSEZIJIAN;
        JSONObject object = new JSONObject();
        try {
            object.put("ids", zhuHouseIdList);
            object.put("houseStatus", houseStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                // Unlike the list loaders, this callback does not catch parse errors.
                ResultArray resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<HouseType>>() {
                }.getType());

                // Builds one group per parent id, in the order the ids were collected, labeled
                // with that id. Rooms are sorted by fangjianName and placed under the group whose
                // label equals their parentId. For example, ids [A, B] with rooms A-2, B-1, A-1
                // give A: [A-1, A-2] and B: [B-1].
                houseHeJzList.clear();
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    List<HouseType> temHuseList = resultArray.getResult().getList();
                    List<HouseType> houseList = SortListUtil.sort(temHuseList, "fangjianName", "asc");
                    for (int i = 0; i < zhuHouseIdList.size(); i++) {
                        HouseTypeData htData = new HouseTypeData();
                        List<HouseType> houseTyList = new ArrayList<>();
                        htData.setLouCheng(zhuHouseIdList.get(i));
                        htData.setList(houseTyList);
                        houseHeJzList.add(htData);
                    }

                    for (HouseTypeData houseTypeData : houseHeJzList) {
                        for (HouseType houseType : houseList) {
                            if (houseTypeData.getLouCheng().equals(houseType.getParentId())) {
                                houseTypeData.getList().add(houseType);
                            }
                        }
                    }

                    getAdapter().setNewData(houseHeJzList);
                }

                // Runs even when the result is missing, so the empty-state views and the refresh
                // animation are always updated.
                setListBackground();
                finishRefresh();
            }

            @Override
            public void onFailure() {
                finishRefresh();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                setListBackground();
            }
        });
    }

    /**
     * 获取加载更多子房
     */
    private void getMoreZiHoseList(final List<String> zhuHouseIdList) {
        String url = NetUrl.HEZU_HOUSEZIJIAN;
        JSONObject object = new JSONObject();
        try {
            object.put("ids", zhuHouseIdList);
            object.put("houseStatus", houseStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<HouseType>>() {
                }.getType());

                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    List<HouseType> temHuseList = resultArray.getResult().getList();
                    List<HouseTypeData> newHouseZdList = new ArrayList<>();
                    List<HouseType> houseList = SortListUtil.sort(temHuseList, "fangjianName", "asc");
                    for (int i = 0; i < zhuHouseIdList.size(); i++) {
                        HouseTypeData htData = new HouseTypeData();
                        List<HouseType> houseTyList = new ArrayList<>();
                        htData.setLouCheng(zhuHouseIdList.get(i));
                        htData.setList(houseTyList);
                        newHouseZdList.add(htData);
                    }

                    for (HouseTypeData houseTypeData : newHouseZdList) {
                        for (HouseType houseType : houseList) {
                            if (houseTypeData.getLouCheng().equals(houseType.getParentId())) {
                                houseTypeData.getList().add(houseType);
                            }
                        }
                    }

                    getAdapter().addData(newHouseZdList);
                }

                srl_rlv_refresh.finishLoadmore();
            }

            @Override
            public void onFailure() {
                srl_rlv_refresh.finishLoadmore();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * Modes "1" and "3" pass the tapped group's whole room list. Mode "2" wraps the single tapped
     * row in a new list. The drawer opens only when that list has at least one entry, and its
     * header is taken from the first entry.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<HouseType> houseTypeList = new ArrayList<>();

        if (StringUtil.isNotEmpty(statusType)) {
            if (statusType.equals("1") || statusType.equals("3")) {
                houseTypeList = houseHeJzList.get(position).getList();
            } else if (statusType.equals("2")) {
                houseTypeList.add(houseZzList.get(position));
            }
        }

        if (houseTypeList != null && houseTypeList.size() > 0)
            openDrawer(houseTypeList, houseTypeList.get(0), statusType);
    }

    /**
     * Overload that takes an id. Unlike Fragment.getView(), it searches the root kept in view,
     * which is set as soon as inflation finishes.
     */
    private View getView(int id) {
        return view.findViewById(id);
    }

    /**
     * 关闭抽屉
     */
    public void closeDrawer() {
        // Closes the drawer only when it is open.
        if (((DrawerLayout) getView(R.id.dl_fhs_drawer)).isDrawerOpen(getView(R.id.left_drawer))) {
            ((DrawerLayout) getView(R.id.dl_fhs_drawer)).closeDrawer(getView(R.id.left_drawer));
        }
    }

    /**
     * 打开抽屉
     */
    public void openDrawer(final List<HouseType> list, HouseType houseType, String statusType) {
        // Parts default to empty strings, so a missing field simply drops out of the title.
        String qyA = "", qyB = "", qyC = "", lourNo = "";
        String menNo = "", fangNo = "";

        if (houseType != null) {
            TextView tv_housenum = (TextView) getView(R.id.tv_hmj_housenum);
            // Modes "1" and "2" show the taizhang number. When it is empty, only the label is set
            // and the visibility is not changed. Other modes make the field INVISIBLE, which keeps
            // its space in the layout.
            if (statusType.equals("1") || statusType.equals("2")) {
                if (StringUtil.isNotEmpty(houseType.getTaizhang())) {
                    tv_housenum.setVisibility(View.VISIBLE);
                    tv_housenum.setText("房源编号：" + houseType.getTaizhang());
                } else {
                    tv_housenum.setText("房源编号：");
                }
            } else {
                tv_housenum.setVisibility(View.INVISIBLE);
            }

            if (StringUtil.isNotEmpty(houseType.getQuyuAName()))
                qyA = houseType.getQuyuAName();

            if (StringUtil.isNotEmpty(houseType.getQuyuBName()))
                qyB = houseType.getQuyuBName();

            if (StringUtil.isNotEmpty(houseType.getQuyuCName()))
                qyC = houseType.getQuyuCName();

            if (StringUtil.isNotEmpty(houseType.getLouNo()))
                lourNo = houseType.getLouNo();

            if (StringUtil.isNotEmpty(houseType.getMen()))
                menNo = houseType.getMen();

            if (StringUtil.isNotEmpty(houseType.getFangNo()))
                fangNo = houseType.getFangNo();

            // Builds the location suffix: building "3", unit "2" and room "101" give "3栋2单元101".
            // Each part is added only when it passes the StringUtil.isNotEmpty check. The title joins
            // the three area names with spaces and appends this suffix without a space.
            String fangno = "";

            if (StringUtil.isNotEmpty(lourNo))
                fangno += lourNo + "栋";

            if (StringUtil.isNotEmpty(menNo))
                fangno += menNo + "单元";

            if (StringUtil.isNotEmpty(fangNo))
                fangno += fangNo;

            ((TextView) getView(R.id.tv_hmj_title)).setText(qyA + " " + qyB + " " + qyC + fangno);
        }

        // A new adapter and a three-column grid are built on every open, showing the list passed
        // in.
        HorizontalHouseStateAdapter hmjAdapter = new HorizontalHouseStateAdapter(statusType, mContext, R.layout.item_horizontalhousestate, list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        ((RecyclerView) getView(R.id.gv_hmj_allhouse)).setLayoutManager(gridLayoutManager);
        ((RecyclerView) getView(R.id.gv_hmj_allhouse)).setAdapter(hmjAdapter);
        ((DrawerLayout) getView(R.id.dl_fhs_drawer)).openDrawer(getView(R.id.left_drawer));
        // Opens the details screen only when the tapped house has a non-empty id. The id and the
        // whole HouseType go into the Bundle as Serializable extras.
        hmjAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HouseType houseType1 = list.get(position);

                if (StringUtil.isNotEmpty(houseType1.getId())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("id", houseType1.getId());
                    bundle.putSerializable("housingItem", houseType1);
                    startActivity(new Intent(mContext, HousingDetailsActivity.class).putExtras(bundle));
                }
            }
        });
    }

    /**
     * Also clears the load-more finished state, so paging can continue after a refresh.
     */
    public void finishRefresh() {
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    /**
     * Used when LoadMore reports nothing more to fetch. It ends the adapter's and the layout's
     * load-more state without making a request.
     */
    public void completeLoadMore(){
        getAdapter().loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Without a network the load-more animation just stops and no page is requested.
        if (Utils.isNetworkAvailable(mContext)) {
            if (loadMore.isLoad()) {
                getMoreListData();
            }else{
                completeLoadMore();
            }
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Skips loading when there is no network or a first-page request is still running, and
        // only stops the refresh animation.
        if (!Utils.isNetworkAvailable(mContext) || !getData) {
            finishRefresh();
        } else {
            getListData();
        }
    }

    /**
     * Public way to trigger a reload from outside. Before the view exists the layout is null and
     * nothing happens.
     */
    public void toRefresh() {
        if (srl_rlv_refresh != null)
            srl_rlv_refresh.autoRefresh();
    }

    /**
     * Scroll listener that toggles load-more and reports the scroll direction to its two abstract
     * callbacks.
     */
    abstract class RecyclerViewScrollDetector extends RecyclerView.OnScrollListener {
        private int mScrollThreshold;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Runs on every scroll event, so load-more is enabled only while the list is at the
            // bottom.
            srl_rlv_refresh.setEnableLoadmore(isSlideToBottom(recyclerView));
            // Movements no larger than the threshold are ignored for the direction callbacks.
            // Load-more is still updated for them on the line above.
            boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
            if (isSignificantDelta) {
                // A positive dy means the content moves toward later items and calls onScrollUp. A
                // negative dy calls onScrollDown.
                if (dy > 0) {
                    onScrollUp();
                } else {
                    onScrollDown();
                }
            }
        }

        abstract void onScrollUp();

        abstract void onScrollDown();

        /**
         * Sets the minimum absolute dy that counts as a scroll. It is not called anywhere in this
         * class.
         */
        public void setScrollThreshold(int scrollThreshold) {
            mScrollThreshold = scrollThreshold;
        }
    }
}
