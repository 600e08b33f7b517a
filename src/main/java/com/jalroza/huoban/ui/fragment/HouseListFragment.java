/*
 * Shows a paged, pull-to-refresh list of housing entries fetched from the server, with filters set
 * from outside through setters before a refresh. A pull gesture or toRefresh goes through
 * onRefresh to getListData, which builds a JSON request from the current filters and statusType
 * and replaces the shown rows. Load-more goes through onLoadmore to getMoreListData, which pages
 * with the shared LoadMore object and appends rows. For statusType 1 each response only yields
 * distinct parent ids, and a second request (getZiHoseList or getMoreZiHoseList) fetches the child
 * rows that are actually shown. The getData flag keeps a second refresh from starting while one is
 * in flight, and tapping a row opens HousingDetailsActivity with that row.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jalroza.huoban.ui.adapter.HouseListAdapter;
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
 * des:房源列表Fragment
 */

public class HouseListFragment extends Fragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        OnRefreshLoadmoreListener {

    /**
     * views
     */
    private View view;
    /**
     * Pull-to-refresh container; its refresh and load-more callbacks are routed to this fragment
     * in initData, and each request path ends by calling finishRefresh or finishLoadmore on it.
     */
    private SmartRefreshLayout srl_rlv_refresh;                 // 下拉刷新视图控件
    private RecyclerView rv_rlv_recycler;                       // recyclerView视图控件

    /**
     * param
     */
    private Context mContext;                                   // 上下文
    /**
     * Adapter bound to houseList; refresh paths hand it a list with setNewData, while load-more
     * paths for statusType 1 and 2 append with addData.
     */
    private HouseListAdapter houseListAdapter;                  // 列表适配器
    /**
     * Rows currently shown; onItemClick indexes into this list by adapter position, and several
     * request callbacks reassign the field to a freshly parsed or sorted list.
     */
    private List<HouseType> houseList = new ArrayList<>();      // 房源集合
    /**
     * Same literal that the request builders compare quyuBId against; a quyuBId equal to it is
     * left out of the request.
     */
    public final String ISEMPTY = "isEmpty";
    /**
     * Cleared when getListData starts and set back on success, failure or an early return;
     * onRefresh skips a new request while it is false, so only one refresh request runs at a time.
     */
    private boolean getData = true;                             // 是否允许请求数据
    private String likeName = "";                               // 模糊查询关键字
    /**
     * Paging state shared by refresh and load-more: getPageNo supplies pageNo, isComplete is fed
     * each raw response, and isLoad tells onLoadmore whether to request another page.
     */
    private LoadMore loadMore;                                  // 加载
    private boolean loading = false;                            // 是否处于加载中
    private String quyuAId = "";                               // 区域A
    private String quyuBId = "";                                  // 分公司或片区
    private String buMenId = "";                                // 部门
    private String houseProjectId = "";                         // 房源项目项目
    private String houseBuilding = "";                          // 房源楼号
    private String cityId = "";                                 // 城市id
    /**
     * Values outside 0 to 3, including null, add no sortFields or sortType to the request.
     */
    private String sortId = "0";                                // 排序条件 0：时间降序、1：时间升序  2：台账降序、3：台账升序
    private String houseJJRUserId = "";                         //标识 经纪人ID
    /**
     * Selects the endpoint, the request fields and how responses are parsed; any other value
     * matches no branch, so the URL stays an empty string.
     */
    private String statusType = "1";                            // 标识符 1.表示合租房源列表  2.表示镇租房源列表  3.表示户型
    private String houseStatus = "";                            // 房源状态
    private String shoudingStatus = "";                         // 预定状态



    /**
     * A null argument is ignored so the field keeps its previous value, starting from an empty
     * string; new values only take effect on the next refresh or load-more request.
     */
    public void setLikeName(String likeName) {
        if (likeName != null) {
            this.likeName = likeName;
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
        if (cityId != null) {
            this.cityId = cityId;
        }
    }

    /**
     * Unlike the other string setters this stores null as given; the request builders then treat
     * it as an unknown sort and send no sort fields.
     */
    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setHouseJJRUserId(String houseJJRUserId) {
        if (houseJJRUserId != null) {
            this.houseJJRUserId = houseJJRUserId;
        }
    }

    /**
     * Read when a request is built and again inside each response callback, so the value current
     * when a response arrives decides how it is parsed.
     */
    public void setStatusType(String statusType) {
        if (statusType != null) {
            this.statusType = statusType;
        }
    }

    public void setHouseStatus(String houseStatus) {
        if (houseStatus != null) {
            this.houseStatus = houseStatus;
        }
    }

    public void setShoudingStatus(String shoudingStatus) {
        if (shoudingStatus != null) {
            this.shoudingStatus = shoudingStatus;
        }
    }

    public void setloading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Inflates the layout first because the private getView helper searches that inflated view;
     * initView must then run before initData, which uses the RecyclerView and refresh layout it
     * looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recycle_list_view, container, false);
        // Cached host activity used for toasts, the layout manager, LoadMore and the network
        // checks.
        mContext = getActivity();
        initView();
        initData();
        initOnclickListenter();
        return view;
    }

    // 初始化控件
    private void initView() {
        srl_rlv_refresh = (SmartRefreshLayout) getView(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) getView(R.id.rv_rlv_recycler);
    }

    // 设置列表背景
    private void setListBackground() {
        // Passes the current row count, which is why this is called after list changes to toggle
        // the empty-list background and its hint text.
        Utils.listBackgroundVisible(getListSize(), getView(R.id.ll_rlv_background),
                (TextView) getView(R.id.tv_rlv_tishi), "房源列表");
    }

    // 并实例化数据
    private void initData() {
        // Runs before the adapter is attached, so the empty background shows from the start while
        // houseList is still empty.
        setListBackground();
        loadMore = new LoadMore(mContext);
        houseListAdapter = new HouseListAdapter(R.layout.houselist_item, houseList);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        rv_rlv_recycler.setAdapter(houseListAdapter);
        srl_rlv_refresh.setEnableRefresh(true);
        // Registering this fragment as the listener is what routes pull and load-more gestures to
        // onRefresh and onLoadmore.
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        houseListAdapter.setOnItemClickListener(this);
    }

    // 点击监听
    private void initOnclickListenter() {
        // The retry button sits in the empty-list background and triggers an animated refresh,
        // which then goes through onRefresh with its network and getData checks.
        getView(R.id.tv_rlv_again).setOnClickListener(this);
    }

    // 控件单击
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rlv_again://当点击刷新按钮时
                srl_rlv_refresh.autoRefresh();
                break;
        }
    }

    // 根据id查找控件
    private View getView(int viewId) {
        // Searches the fragment's own inflated layout rather than calling Fragment.getView, so it
        // only works after onCreateView has assigned view.
        return view.findViewById(viewId);
    }

    // 获取集合条数
    public int getListSize() {
        return houseList.size();
    }

    /**
     * 数据请求相关
     */
    // 获取房源列表数据
    private void getListData() {
        // Blocks further refreshes until a callback or an early return below sets this back to
        // true.
        getData = false;
        // Called on the shared LoadMore before getPageNo is read below, so the refresh request
        // uses the page number as it stands after this call.
        loadMore.inItData();
        JSONObject jsonObject = new JSONObject();
        String url = "";
        try {
            // statusType 1 and 2 build the same body and differ only in the endpoint; statusType 3
            // needs a building and a project instead and asks for up to 999 rows in one page.
            if ("1".equals(statusType)) {
                url = NetUrl.HEZU_HOUSETYPE;
                jsonObject.put("city", cityId);
                jsonObject.put("quyuAId",quyuAId);
                // quyuBId is sent only when it is non-empty and not the ISEMPTY literal, whereas
                // quyuAId, department and agent ids are always sent, possibly as empty strings.
                if (StringUtil.isNotEmpty(quyuBId) && !"isEmpty".equals(quyuBId)) {
                    jsonObject.put("quyuBId",quyuBId);
                }
                jsonObject.put("houseDepartmentId",buMenId);
                jsonObject.put("houseJJRUserId",houseJJRUserId);
                // sortId maps to a field and direction: 0 gives ct desc, 1 ct asc, 2 taizhang
                // desc, 3 taizhang asc.
                if ("0".equals(sortId)){
                    jsonObject.put("sortFields", "ct");
                    jsonObject.put("sortType", "desc");
                }else if ("1".equals(sortId)){
                    jsonObject.put("sortFields", "ct");
                    jsonObject.put("sortType", "asc");
                }else if ("2".equals(sortId)){
                    jsonObject.put("sortFields", "taizhang");
                    jsonObject.put("sortType", "desc");
                }else if ("3".equals(sortId)){
                    jsonObject.put("sortFields", "taizhang");
                    jsonObject.put("sortType", "asc");
                }
                // For statusType 1 these ten rows are parents, so the number of child rows finally
                // shown per page can differ from ten.
                jsonObject.put("pageSize", "10");
            } else if ("2".equals(statusType)) {
                url = NetUrl.HEZU_HOUSEZHENGZU;
                jsonObject.put("city", cityId);
                jsonObject.put("quyuAId",quyuAId);
                if (StringUtil.isNotEmpty(quyuBId) && !"isEmpty".equals(quyuBId)) {
                    jsonObject.put("quyuBId",quyuBId);
                }
                jsonObject.put("houseDepartmentId",buMenId);
                jsonObject.put("houseJJRUserId",houseJJRUserId);
                if ("0".equals(sortId)){
                    jsonObject.put("sortFields", "ct");
                    jsonObject.put("sortType", "desc");
                }else if ("1".equals(sortId)){
                    jsonObject.put("sortFields", "ct");
                    jsonObject.put("sortType", "asc");
                }else if ("2".equals(sortId)){
                    jsonObject.put("sortFields", "taizhang");
                    jsonObject.put("sortType", "desc");
                }else if ("3".equals(sortId)){
                    jsonObject.put("sortFields", "taizhang");
                    jsonObject.put("sortType", "asc");
                }
                jsonObject.put("pageSize", "10");
            } else if ("3".equals(statusType)) {
                url = NetUrl.HOUSE_TYPELIST;
                // A missing building or project aborts before any request: getData is restored and
                // the refresh indicator closed so the user can pull again after choosing.
                if (!StringUtil.isNotEmpty(houseBuilding)) {
                    Utils.showToast(mContext, "请选择座栋!");
                    getData = true;
                    finishRefresh();
                    return;
                } else {
                    jsonObject.put("louNo", houseBuilding);
                }
                if (!StringUtil.isNotEmpty(houseProjectId)) {
                    Utils.showToast(mContext, "请选择需要查看的项目!");
                    getData = true;
                    finishRefresh();
                    return;
                } else {
                    jsonObject.put("houseItemId", houseProjectId);
                }
                jsonObject.put("pageSize", "999");
            }
            // Fields common to every statusType, added after the branch-specific ones.
            jsonObject.put("pageNo", loadMore.getPageNo());
            jsonObject.put("likeName", likeName);
            jsonObject.put("houseStatus", houseStatus);
            jsonObject.put("shoudingStatus", shoudingStatus);
            Log.e("TAG------", "获取房源列表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager manager = AbHttpManager.getInstance();
        // The callbacks run asynchronously, so each exit path in them restores getData and closes
        // the refresh indicator.
        manager.post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "获取房源列表返回：" + content);
                try {
                    // For statusType 1 this response is not displayed directly; it only supplies
                    // the parent ids whose child rows are fetched next.
                    if ("1".equals(statusType)) {
                        ResultArray<HouseType> houseTypeData = JSON.parseObject(content.toString(), new TypeToken<ResultArray<HouseType>>() {
                        }.getType());
                        List<String> parentIds = new ArrayList<>();
                        if (houseTypeData.getResult() != null && houseTypeData.getResult().getList() != null && houseTypeData.getResult().getList().size() > 0) {
                            List<HouseType> list = houseTypeData.getResult().getList();
                            // Collects distinct non-empty parent ids in first-seen order; the
                            // inner loop stops on a match and appends only when it reaches the
                            // last entry without one. For parents A, B, A it yields [A, B].
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i) != null && StringUtil.isNotEmpty(list.get(i).getParentId())) {
                                    if (parentIds.size() == 0) {
                                        parentIds.add(list.get(i).getParentId());
                                    } else {
                                        for (int j = 0; j < parentIds.size(); j++) {
                                            if (parentIds.get(j).equals(list.get(i).getParentId())) {
                                                break;
                                            } else if (j == parentIds.size() - 1) {
                                                parentIds.add(list.get(i).getParentId());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Paging state is only updated here when the page had rows; an empty
                            // page leaves LoadMore untouched.
                            loadMore.isComplete(content);
                        }
                        // 获取子集
                        if (Utils.isNetworkAvailable(mContext)) {
                            // Sent with an empty id list as well; without network no child request
                            // is made and the rows shown stay as they were.
                            getZiHoseList(parentIds);
                        }
                    } else {
                        // statusType 2 and 3 display this response itself instead of fetching
                        // children.
                        ResultArray<HouseType> houseTypeData = JSON.parseObject(content.toString(), new TypeToken<ResultArray<HouseType>>() {
                        }.getType());
                        if (houseTypeData.getResult() != null && houseTypeData.getResult().getList() != null && houseTypeData.getResult().getList().size() > 0) {
                            // An empty or missing result falls to the else branch, which empties
                            // the list instead.
                            houseList = houseTypeData.getResult().getList();
                            if (StringUtil.isNotEmpty(statusType)) {
                                if (statusType.equals("2")) {
                                    houseListAdapter.setNewData(houseList);
                                } else if (statusType.equals("3")) {
                                    // Sorted by fangNo and then re-sorted by loucengA, both
                                    // ascending, so the last sort decides the primary order by
                                    // floor.
                                    houseList = SortListUtil.sort(houseList, "fangNo", "asc");
                                    houseList = SortListUtil.sort(houseList, "loucengA", "asc");
                                    // Walks the floor-sorted rows and starts a new HouseTypeData
                                    // each time loucengA differs from the previous value, so
                                    // floors 1, 1, 2 give groups 1 and 2; the second loop then
                                    // puts each row into the group with the same floor. A first
                                    // floor equal to the starting empty string gets no group.
                                    List<HouseTypeData> houseTypeDataList = new ArrayList<>();
                                    String str = "";
                                    for (HouseType houseType : houseList) {
                                        if (!str.equals(houseType.getLoucengA())) {
                                            str = houseType.getLoucengA();
                                            HouseTypeData houseTypeData1 = new HouseTypeData();
                                            List<HouseType> houseTypeList = new ArrayList<>();
                                            houseTypeData1.setLouCheng(str);
                                            houseTypeData1.setList(houseTypeList);
                                            houseTypeDataList.add(houseTypeData1);
                                        }
                                    }
                                    for (HouseTypeData houseTypeData1 : houseTypeDataList) {
                                        for (HouseType houseType : houseList) {
                                            if (houseTypeData1.getLouCheng().equals(houseType.getLoucengA())) {
                                                houseTypeData1.getList().add(houseType);
                                            }
                                        }
                                    }
                                    // The adapter receives the flat sorted list, not the floor
                                    // groups.
                                    houseListAdapter.setNewData(houseList);
                                }
                            }
                        } else {
                            // Clears and notifies rather than replacing the list, so the adapter
                            // shows the emptied rows.
                            houseList.clear();
                            houseListAdapter.notifyDataSetChanged();
                        }
                        // Unlike statusType 1, every response on this path updates the paging
                        // state, empty or not.
                        loadMore.isComplete(content);
                        setListBackground();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                    setListBackground();
                } finally {
                    getData = true;
                }
                // For statusType 1 this closes the indicator as soon as the parent response is
                // handled; the child request calls finishRefresh again when it returns.
                finishRefresh();
            }

            @Override
            public void onFailure() {
                // getData must be restored here too, or onRefresh would never send another
                // request.
                getData = true;
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                finishRefresh();
                setListBackground();
            }
        });
    }


    /**
     * Builds the same request body as getListData for the next page, but leaves getData alone,
     * does not call inItData, and its callbacks close the load-more footer instead of the refresh
     * indicator.
     */
    private void getMoreListData() {
        JSONObject jsonObject = new JSONObject();
        String url = "";
        try {
            if ("1".equals(statusType)) {
                url = NetUrl.HEZU_HOUSETYPE;
                jsonObject.put("city", cityId);
                jsonObject.put("quyuAId",quyuAId);
                if (StringUtil.isNotEmpty(quyuBId) && !"isEmpty".equals(quyuBId)) {
                    jsonObject.put("quyuBId",quyuBId);
                }
                jsonObject.put("houseDepartmentId",buMenId);
                jsonObject.put("houseJJRUserId",houseJJRUserId);
                if ("0".equals(sortId)){
                    jsonObject.put("sortFields", "ct");
                    jsonObject.put("sortType", "desc");
                }else if ("1".equals(sortId)){
                    jsonObject.put("sortFields", "ct");
                    jsonObject.put("sortType", "asc");
                }else if ("2".equals(sortId)){
                    jsonObject.put("sortFields", "taizhang");
                    jsonObject.put("sortType", "desc");
                }else if ("3".equals(sortId)){
                    jsonObject.put("sortFields", "taizhang");
                    jsonObject.put("sortType", "asc");
                }
                jsonObject.put("pageSize", "10");
            } else if ("2".equals(statusType)) {
                url = NetUrl.HEZU_HOUSEZHENGZU;
                jsonObject.put("city", cityId);
                jsonObject.put("quyuAId",quyuAId);
                if (StringUtil.isNotEmpty(quyuBId) && !"isEmpty".equals(quyuBId)) {
                    jsonObject.put("quyuBId",quyuBId);
                }
                jsonObject.put("houseDepartmentId",buMenId);
                jsonObject.put("houseJJRUserId",houseJJRUserId);
                if ("0".equals(sortId)){
                    jsonObject.put("sortFields", "ct");
                    jsonObject.put("sortType", "desc");
                }else if ("1".equals(sortId)){
                    jsonObject.put("sortFields", "ct");
                    jsonObject.put("sortType", "asc");
                }else if ("2".equals(sortId)){
                    jsonObject.put("sortFields", "taizhang");
                    jsonObject.put("sortType", "desc");
                }else if ("3".equals(sortId)){
                    jsonObject.put("sortFields", "taizhang");
                    jsonObject.put("sortType", "asc");
                }
                jsonObject.put("pageSize", "10");
            } else if ("3".equals(statusType)) {
                url = NetUrl.HOUSE_TYPELIST;
                if (!StringUtil.isNotEmpty(houseBuilding)) {
                    Utils.showToast(mContext, "请选择座栋!");
                    // The load-more footer is closed before this early return.
                    srl_rlv_refresh.finishLoadmore();
                    return;
                } else {
                    jsonObject.put("louNo", houseBuilding);
                }
                if (!StringUtil.isNotEmpty(houseProjectId)) {
                    Utils.showToast(mContext, "请选择需要查看的项目!");
                    srl_rlv_refresh.finishLoadmore();
                    return;
                } else {
                    jsonObject.put("houseItemId", houseProjectId);
                }
                jsonObject.put("pageSize", "999");
            }
            // pageNo is whatever LoadMore reports at this moment; inItData is not called on this
            // path.
            jsonObject.put("pageNo", loadMore.getPageNo());
            jsonObject.put("likeName", likeName);
            jsonObject.put("houseStatus", houseStatus);
            jsonObject.put("shoudingStatus", shoudingStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager manager = AbHttpManager.getInstance();
        manager.post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    // As in a refresh, statusType 1 only gathers distinct parent ids here and the
                    // rows themselves come from getMoreZiHoseList.
                    if ("1".equals(statusType)) {
                        ResultArray<HouseType> houseTypeData = JSON.parseObject(content.toString(), new TypeToken<ResultArray<HouseType>>() {
                        }.getType());
                        List<String> parentIds = new ArrayList<>();
                        if (houseTypeData.getResult() != null && houseTypeData.getResult().getList() != null && houseTypeData.getResult().getList().size() > 0) {
                            List<HouseType> list = houseTypeData.getResult().getList();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i) != null && StringUtil.isNotEmpty(list.get(i).getParentId())) {
                                    if (parentIds.size() == 0) {
                                        parentIds.add(list.get(i).getParentId());
                                    } else {
                                        for (int j = 0; j < parentIds.size(); j++) {
                                            if (parentIds.get(j).equals(list.get(i).getParentId())) {
                                                break;
                                            } else if (j == parentIds.size() - 1) {
                                                parentIds.add(list.get(i).getParentId());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            loadMore.isComplete(content);
                        }
                        // 获取子集
                        if (Utils.isNetworkAvailable(mContext)) {
                            getMoreZiHoseList(parentIds);
                        }
                    } else {
                        ResultArray<HouseType> houseTypeData = JSON.parseObject(content.toString(), new TypeToken<ResultArray<HouseType>>() {
                        }.getType());
                        if (houseTypeData.getResult() != null && houseTypeData.getResult().getList() != null && houseTypeData.getResult().getList().size() > 0) {
                            // statusType 2 appends the new page through the adapter; statusType 3
                            // merges it into houseList, re-sorts by floor and hands the whole list
                            // to the adapter again.
                            if (statusType.equals("2")) {
                                houseListAdapter.addData(houseTypeData.getResult().getList());
                            } else if (statusType.equals("3")) {
                                houseList.addAll(houseTypeData.getResult().getList());
                                houseList = SortListUtil.sort(houseList, "fangNo", "asc");
                                houseList = SortListUtil.sort(houseList, "loucengA", "asc");
                                List<HouseTypeData> houseTypeDataList = new ArrayList<>();
                                String str = "";
                                for (HouseType houseType : houseList) {
                                    if (!str.equals(houseType.getLoucengA())) {
                                        str = houseType.getLoucengA();
                                        HouseTypeData houseTypeData1 = new HouseTypeData();
                                        List<HouseType> houseTypeList = new ArrayList<>();
                                        houseTypeData1.setLouCheng(str);
                                        houseTypeData1.setList(houseTypeList);
                                        houseTypeDataList.add(houseTypeData1);
                                    }
                                }
                                for (HouseTypeData houseTypeData1 : houseTypeDataList) {
                                    for (HouseType houseType : houseList) {
                                        if (houseTypeData1.getLouCheng().equals(houseType.getLoucengA())) {
                                            houseTypeData1.getList().add(houseType);
                                        }
                                    }
                                }
                                houseListAdapter.setNewData(houseList);
                            }
                        }
                        // Called even when the page is empty, unlike the statusType 1 branch
                        // above.
                        loadMore.isComplete(content);
                    }
                } catch (Exception e) {

                }
                // Runs after the try block whatever happened in it, so the footer closes on each
                // successful response.
                srl_rlv_refresh.finishLoadmore();
            }

            @Override
            public void onFailure() {
                srl_rlv_refresh.finishLoadmore();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }


    // 获取子集
    private void getZiHoseList(List<String> parentIds) {
        // Fetches the child rows for the given parent ids and replaces the whole list with them,
        // sorted by fangjianName ascending; it is the second half of a statusType 1 refresh.
        String url = NetUrl.HEZU_HOUSEZIJIAN;
        JSONObject jsonObject = new JSONObject();
        try {
            // The id list is sent as a JSON array field together with the house status filter.
            jsonObject.put("ids", parentIds);
            jsonObject.put("houseStatus", houseStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager mAbHttpManager = AbHttpManager.getInstance();
        mAbHttpManager.post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                ResultArray<HouseType> houseTypeData = JSON.parseObject(content.toString(), new TypeToken<ResultArray<HouseType>>() {
                }.getType());
                // Clears the shown rows before checking the result, so a missing result leaves the
                // list empty and the background then reflects that.
                houseList.clear();
                houseListAdapter.notifyDataSetChanged();
                if (houseTypeData.getResult() != null && houseTypeData.getResult().getList() != null) {
                    List<HouseType> houseTypeList = houseTypeData.getResult().getList();
                    // houseList is reassigned to the sorted list, the same list handed to the
                    // adapter, so onItemClick indexes the rows being shown.
                    houseList = SortListUtil.sort(houseTypeList, "fangjianName", "asc");
                    houseListAdapter.setNewData(houseList);
                }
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

    // 获取子集
    private void getMoreZiHoseList(List<String> parentIds) {
        // Load-more counterpart of getZiHoseList: sorts one page of child rows by fangjianName and
        // appends them, leaving earlier rows in place; an empty result adds nothing.
        String url = NetUrl.HEZU_HOUSEZIJIAN;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ids", parentIds);
            jsonObject.put("houseStatus", houseStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager mAbHttpManager = AbHttpManager.getInstance();
        mAbHttpManager.post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                ResultArray<HouseType> houseTypeData = JSON.parseObject(content.toString(), new TypeToken<ResultArray<HouseType>>() {
                }.getType());
                if (houseTypeData.getResult() != null && houseTypeData.getResult().getList() != null && houseTypeData.getResult().getList().size() > 0) {
                    List<HouseType> houseTypeList = SortListUtil.sort(houseTypeData.getResult().getList(), "fangjianName", "asc");
                    houseListAdapter.addData(houseTypeList);
                }
                // Closes the footer opened by onLoadmore; this path does not call finishRefresh.
                srl_rlv_refresh.finishLoadmore();
            }

            @Override
            public void onFailure() {
                srl_rlv_refresh.finishLoadmore();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    // 结束下拉刷新
    public void finishRefresh() {
        // Also resets the no-more-data state so load-more works again after a refresh.
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    // 停止加载更多
    public void completeLoadMore() {
        // Used when LoadMore reports nothing more to load; closes both the adapter's own load-more
        // state and the refresh layout's footer.
        houseListAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes houseList directly, so the field must hold the rows the adapter shows.
        HouseType houseType = houseList.get(position);
        Bundle data = new Bundle();
        // The biaoshi extra is set only when the row's status key equals that literal; otherwise
        // it is absent.
        if(houseType.getZhuangtai().getKey().equals("有效")){
            data.putSerializable("biaoshi","1");
        }
        if (StringUtil.isNotEmpty(houseType.getId())) {
            data.putSerializable("id", houseType.getId());
        }
        if (StringUtil.isNotEmpty(houseType.getParentId())) {
            data.putSerializable("parentId", houseType.getParentId());
        }
        // The code extra maps statusType to a different number: 1 gives 2, 2 gives 3, 3 gives 1.
        if (statusType.equals("1")) {
            data.putSerializable("code", "2");
        } else if (statusType.equals("2")) {
            data.putSerializable("code", "3");
        } else if (statusType.equals("3")) {
            data.putSerializable("code", "1");
        }
        // The whole row is passed as well, on top of the separate id and parentId extras.
        data.putSerializable("housingItem", houseType);
        startActivity(new Intent(mContext, HousingDetailsActivity.class).putExtras(data));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Without network the footer is closed at once; with network LoadMore decides between
        // fetching another page and ending load-more.
        if (Utils.isNetworkAvailable(mContext)) {
            if (loadMore.isLoad()) {
                getMoreListData();
            } else {
                // 没数据
                completeLoadMore();
            }
        } else {
            refreshlayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh needs both network and no refresh in flight; otherwise the indicator is closed
        // at once.
        if (Utils.isNetworkAvailable(mContext) && getData) {
            getListData();
        } else {
            finishRefresh();
        }
    }

    /**
     * 自动刷新
     */
    public void toRefresh() {
        // The refresh layout is only assigned once onCreateView has run, so a call before that
        // does nothing.
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }
}
