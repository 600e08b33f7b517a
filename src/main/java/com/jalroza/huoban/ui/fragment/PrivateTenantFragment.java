/*
 * Shows a paged, filterable list of private-tenant guest records inside a pull-to-refresh list.
 * Filter popups for status, importance degree, location and department or person, plus a filter
 * bean passed in from outside, write into fields and then call autoRefresh. The refresh layout's
 * onRefresh calls getListData, which builds one JSON request from all of those fields and replaces
 * the list with the first page; onLoadmore calls getMoreList to append the next page. The getList
 * flag is cleared before each request and set again in finishRefresh or finishLoadmore, so a
 * second request cannot start while one is running. The degree dictionary arrives through mHandler
 * messages, and tapping a row opens a details screen whose result code 100 reloads the list.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.AreaCircleBean;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.Guest;
import com.jalroza.huoban.beans.PopupDepartmentBean;
import com.jalroza.huoban.beans.PublicAndPrivateTenantSelectBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.DepartmentAndPersonSelectListenerInterface;
import com.jalroza.huoban.interfaces.ListListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.DictionaryManager;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.activity.TenantFollowUpDetailsActivity;
import com.jalroza.huoban.ui.adapter.ReserveTenantAdapter;
import com.jalroza.huoban.ui.widget.DepartmentAndPersonSelectPopupWindow;
import com.jalroza.huoban.ui.widget.LocationPopupWindow;
import com.jalroza.huoban.ui.widget.TextMenuPopupWindow;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class PrivateTenantFragment extends BaseFragment implements OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {


    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;

    private ReserveTenantAdapter mAdapter;
    /**
     * Guest rows shown by the adapter. getListData swaps in the parsed response list, so a
     * reference taken earlier through getList() can point to an older list.
     */
    private List<Guest> mList = new ArrayList();
    /**
     * Set from outside through setLoadingBoolean. initData auto-refreshes only when it is true, so
     * it has to be set before initData runs.
     */
    private boolean loading = false;
    /**
     * Renter type sent with every list request and also handed to the adapter.
     */
    private String guRenterType = "2";
    /**
     * True while no list or load-more request is in flight. onRefresh and onLoadmore start a
     * request only when it is true.
     */
    private boolean getList = true;
    private TextView tv_guest_statu;
    private TextView tv_guest_chengdu;
    /**
     * Search words, sent only when non-empty. Opening the status or degree popup clears them.
     */
    private String keyWords = "";
    /**
     * Page tracker: inItData resets paging, getPageNo supplies the page for a request, isComplete
     * reads the response and isLoad reports whether another page may follow.
     */
    private LoadMore loadMore;
    /**
     * The three location ids stay null until a location is picked and are added to every request
     * whatever their value.
     */
    private String guCityId;
    private String guTownId;
    private String guDistrictId;
    /**
     * Department and person filters. Picking a department clears the person id.
     */
    private String departmentId;
    private String guNowCreateId;
    /**
     * Status id, starting at "1" to match the "正常" label set in initView. The status popup uses
     * ids "0" to "5".
     */
    private String guNewStatus = "1";
    private String guestResource = "";
    /**
     * Id of the chosen degree entry. The "全部" entry has an empty id, so choosing it drops
     * guImportanceTypeId from the request.
     */
    private String guChengdu = "";
    /**
     * Degree entries for the popup. After setChengDu, index 0 is always the synthetic "全部" entry.
     */
    private ArrayList<DictionaryBean> chengduList = new ArrayList<>();
    /**
     * Extra filter set by screening(). While it is null, none of its fields are added to the
     * request.
     */
    private PublicAndPrivateTenantSelectBean bean;

    public String getGuestResource() {
        return guestResource;
    }

    public void setGuestResource(String guestResource) {
        this.guestResource = guestResource;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setLoadingBoolean(boolean loading) {
        this.loading = loading;
    }


    @Override
    protected void createView() {
        mContext = getActivity();
    }


    @Override
    protected int inflateView() {
        return R.layout.fragment_tenant;
    }

    @Override
    protected void initView() {
        srl_rlv_refresh = gSL(R.id.srl_rlv_refresh);
        rv_rlv_recycler = gRV(R.id.rv_rlv_recycler);
        tv_guest_statu = gTV(R.id.tv_guest_statu);
        tv_guest_chengdu = gTV(R.id.tv_guest_chengdu);
        // The label and its tag are set here to match the default guNewStatus of "1".
        tv_guest_statu.setText("正常");
        tv_guest_statu.setTag("");
        guNewStatus = "1";
        tv_guest_chengdu.setTag("");
    }

    @Override
    protected void initData() {
        // Prefetches the degree dictionary with message code 1, so the handler only stores it and
        // does not open the popup.
        DictionaryManager.instance().getChengDuList(mContext, false, mHandler, 1);
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ReserveTenantAdapter(getActivity(), guRenterType, R.layout.item_reservetenant, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
        // The first load happens only when the network is up, the loading flag is set and the
        // permission code passes. Otherwise the list stays empty and the empty-state hint shows.
        if (Utils.isNetworkAvailable(getActivity()) && loading) {
            if (Utils.havePermissi("fq_zyc_zk_sk_lbck")) {
                srl_rlv_refresh.autoRefresh();
            }
        }
    }

    private void setListBackground() {
        // Shows or hides the empty-state background from the current row count.
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), gTV(R.id.tv_rlv_tishi), "私客");
    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);
        gV(R.id.ll_guest_statu).setOnClickListener(this);
        gV(R.id.ll_guest_chengdu).setOnClickListener(this);
        gV(R.id.iv_fg_openDrawer).setOnClickListener(this);
        gV(R.id.rl_guest_address).setOnClickListener(this);
        gV(R.id.rl_guest_department).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fg_openDrawer:
                openDrawer();
                break;
            case R.id.tv_rlv_again:
                srl_rlv_refresh.autoRefresh();
                break;

            case R.id.rl_guest_address:
                chooseAreaAndCircle();
                break;
            case R.id.rl_guest_department:
                selectDepartment();
                break;
            case R.id.ll_guest_statu:
                if (Utils.havePermissions(mContext, true, "fq_zyc_zk_sk_lbck")) {
                    keyWords = "";
                    showStateDialog(tv_guest_statu, gIV(R.id.iv_guest_statu));
                }

                break;
            case R.id.ll_guest_chengdu:
                if (Utils.havePermissions(mContext, true, "fq_zyc_zk_sk_lbck")) {
                    keyWords = "";
                    // If nothing is loaded yet, the list is requested with code 0, so mHandler
                    // opens the popup once the data arrives.
                    if (chengduList == null || chengduList.size() == 0) {
                        DictionaryManager.instance().getChengDuList(mContext, true, mHandler, 0);
                    } else if (chengduList.size() > 0) {
                        showListDialog(chengduList, tv_guest_chengdu, gIV(R.id.iv_guest_chengdu));
                        // A size of 1 means only the synthetic "全部" entry is present, which means
                        // the loaded dictionary was empty. The popup still opens, and a quiet
                        // re-fetch with code 1 runs alongside it.
                        if (chengduList.size() == 1) {
                            DictionaryManager.instance().getChengDuList(mContext, false, mHandler, 1);
                        }
                    }
                }
                break;
        }
    }

    private void chooseAreaAndCircle() {
        // The empty text keeps the current label and only turns it and its arrow green while the
        // popup is open.
        setAddressText("", R.color.green_style);
        LocationPopupWindow window = new LocationPopupWindow(getActivity());
        window.setOnDialogClickListener(new LocationPopupWindow.DialogClickListenerInterface() {
            @Override
            public void cityListChooseNoLimit() {
                // "No limit" clears all three location ids and puts back the default "位置" label
                // before reloading.
                guCityId = "";
                guTownId = "";
                guDistrictId = "";
                setAddressText("位置", R.color.black);
                srl_rlv_refresh.autoRefresh();
            }

            @Override
            public void circleListChooseNoLimit(AreaCircleBean cityBean, AreaCircleBean townBean) {
                String textString = "";
                if (cityBean != null && StringUtil.isNotEmpty(cityBean.getId())) {
                    guCityId = cityBean.getId();
                }
                if (townBean != null && StringUtil.isNotEmpty(townBean.getId())) {
                    guTownId = townBean.getId();
                    textString = townBean.getName();
                }
                guDistrictId = "";
                setAddressText(textString, R.color.green_style);
                srl_rlv_refresh.autoRefresh();
            }

            @Override
            public void circleListChooseOther(AreaCircleBean cityBean, AreaCircleBean townBean, AreaCircleBean districtBean) {
                // The label is built as town, then "-" and district. For example, town "A" and
                // district "B" give "A-B". With no town name it starts with "-".
                String textString = "";
                if (cityBean != null && StringUtil.isNotEmpty(cityBean.getId())) {
                    guCityId = cityBean.getId();
                }
                if (townBean != null && StringUtil.isNotEmpty(townBean.getId())) {
                    guTownId = townBean.getId();
                    textString = townBean.getName();
                }
                if (districtBean != null && StringUtil.isNotEmpty(districtBean.getId())) {
                    guDistrictId = districtBean.getId();
                    if (StringUtil.isNotEmpty(districtBean.getName())) {
                        textString += "-" + districtBean.getName();
                    }
                }

                setAddressText(textString, R.color.green_style);
                srl_rlv_refresh.autoRefresh();
            }

            @Override
            public void onDismiss() {
                // Closing the popup keeps the label text and only sets the colour back to black
                // with the grey arrow.
                setAddressText("", R.color.black);
            }
        });
        window.init(gV(R.id.ll_ft_select_bar), gV(R.id.v_rlv_translucent));
    }

    private void setAddressText(String textString, int color) {
        setScreeningTextView(gTV(R.id.tv_guest_address), textString, color, gIV(R.id.iv_guest_address));
    }

    private void selectDepartment() {
        // Turns the department label green while the popup is open. An empty string keeps the
        // existing text.
        setDepartmentText("", R.color.green_style);
        DepartmentAndPersonSelectPopupWindow window = new DepartmentAndPersonSelectPopupWindow(getActivity(), new DepartmentAndPersonSelectListenerInterface() {
            @Override
            public void onClickSelectThisDepartment(PopupDepartmentBean bean) {
                // Selecting a whole department clears any person filter before reloading.
                departmentId = bean.getDepartmentId();
                guNowCreateId = "";
                setDepartmentText(bean.getDepartmentName(), R.color.green_style);
                srl_rlv_refresh.autoRefresh();
            }

            @Override
            public void onClickSelectPerson(PopupDepartmentBean bean) {
                departmentId = bean.getDepartmentId();
                guNowCreateId = bean.getPersonId();
                setDepartmentText(bean.getPersonName(), R.color.green_style);
                srl_rlv_refresh.autoRefresh();
            }

            @Override
            public void onClickBackingOut(PopupDepartmentBean bean) {
                // Backing out or browsing into a department only updates the label. The filters
                // stay as they were and no reload happens.
                setDepartmentText(bean.getDepartmentName(), R.color.green_style);
            }


            @Override
            public void onClickAnyDepartment(PopupDepartmentBean bean) {
                setDepartmentText(bean.getDepartmentName(), R.color.green_style);
            }

            @Override
            public void onClickAllDepartment() {
                // Reloads only if a department or person filter was actually set, so choosing
                // "all" when no filter is set causes no request.
                if (StringUtil.isNotEmpty(departmentId) || StringUtil.isNotEmpty(guNowCreateId)) {
                    departmentId = "";
                    guNowCreateId = "";
                    srl_rlv_refresh.autoRefresh();
                }
                setDepartmentText("部门", R.color.black);
            }

            @Override
            public void onDismiss() {
                setDepartmentText("", R.color.black);
            }
        });
        window.init(gV(R.id.ll_ft_select_bar), gV(R.id.v_rlv_translucent));

    }

    private void setDepartmentText(String textString, int color) {
        setScreeningTextView(gTV(R.id.tv_guest_department), textString, color, gIV(R.id.iv_guest_department));
    }

    /**
     * Black text gets the grey arrow and any other colour gets the green one. An empty textString
     * changes only the colour and arrow and leaves the text alone.
     */
    private void setScreeningTextView(TextView gtv, String textString, int color, ImageView iv_guest_department) {
        if (color == R.color.black) {
            iv_guest_department.setImageResource(R.drawable.sajiao_hui);
        } else {
            iv_guest_department.setImageResource(R.drawable.sanjiao_lv);
        }

        if (StringUtil.isNotEmpty(textString)) {
            // Text size shrinks by one step per character past three. Length 4 gives 14-1=13 and
            // length 9 gives 14-6=8. Shorter text uses 13.5, and length 10 or more keeps whatever
            // size was set before.
            if (textString.length() >= 4 && textString.length() < 10) {
                gtv.setTextSize(14 - (textString.length() - 3) * 1);
            } else if (textString.length() < 4) {
                gtv.setTextSize(13.5f);
            }
            // The arrow is hidden once the text is longer than four characters.
            if (textString.length() > 4) {
                iv_guest_department.setVisibility(View.GONE);
            } else {
                iv_guest_department.setVisibility(View.VISIBLE);
            }
            gtv.setText(textString);
        }

        gtv.setTextColor(mContext.getResources().getColor(color));
    }


    /**
     * Stores the outside filter and reloads. The bean's fields go into the next request built by
     * getListData or getMoreList.
     */
    public void screening(PublicAndPrivateTenantSelectBean bean) {
        this.bean = bean;
        srl_rlv_refresh.autoRefresh();
    }

    /**
     * Returns the live list reference, which is replaced on each successful refresh.
     */
    public List getList() {
        return mList;
    }

    public boolean haveList() {
        if (mList == null || mList.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 进行搜索、进行刷新、进入页面、返回键进行刷新
     */
    private void getListData() {
        // Paging must be reset before pageNo is read further down, so a refresh always asks for
        // the first page again.
        loadMore.inItData();
        JSONObject jColumn = new JSONObject();
        jColumn.put("guRenterType", guRenterType);
        if (StringUtil.isNotEmpty(keyWords)) {
            jColumn.put("keyWords", keyWords);
        }
        if (StringUtil.isNotEmpty(guNewStatus)) {
            jColumn.put("guNewStatus", guNewStatus);
        }
        if (StringUtil.isNotEmpty(guChengdu)) {
            jColumn.put("guImportanceTypeId", guChengdu);
        }
        // These location and department entries are added without an emptiness check, unlike
        // keyWords, guNewStatus and guImportanceTypeId above.
        jColumn.put("departmentId", departmentId);
        jColumn.put("guNowCreateId", guNowCreateId);
        jColumn.put("guCityId", guCityId);
        jColumn.put("guTownId", guTownId);
        jColumn.put("guDistrictId", guDistrictId);
        if (bean != null) {
            jColumn.put("guXuqiuZhengZu", bean.getDemandType());
            jColumn.put("guSourceTypeId", bean.getSource());
            jColumn.put("guSourceTypeName", bean.getSourceName());
            jColumn.put("guCt", bean.getInputTime());
            jColumn.put("guRuZhuTime", bean.getCheckInTime());
            jColumn.put("guMinMoney", bean.getMinPrice());
            jColumn.put("guMaxMoney", bean.getMaxPrice());
            jColumn.put("guCustomerSource", bean.getSourceType());
        }
        jColumn.put("pageNo", loadMore.getPageNo());
        // Page size is sent as the string "10".
        jColumn.put("pageSize", "10");
        AbHttpManager.getInstance().post(getActivity(), NetUrl.GET_GUEST_DATA, jColumn, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                // fastjson parses the response using the generic type taken from a Gson TypeToken.
                ResultArray<Guest> resultArray = (ResultArray<Guest>) JSON.parseObject(response.toString(), new TypeToken<ResultArray<Guest>>() {
                }.getType());
                // The old rows are cleared first. If the result or its list is missing, mList
                // stays empty and the empty-state hint appears.
                mList.clear();
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    mList = resultArray.getResult().getList();
                }
                // Lets loadMore decide from the raw response whether more pages can follow, before
                // the new rows are handed to the adapter.
                loadMore.isComplete(response);
                mAdapter.setNewData(mList);
                setListBackground();
                finishRefresh();
            }

            @Override
            public void onFailure() {
                // On failure the rows already shown stay. Only a toast, the empty-state check and
                // the end of the refresh happen.
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                setListBackground();
                finishRefresh();
            }
        });
    }

    /**
     * Sends the same filters as getListData but does not reset loadMore, so the page number comes
     * from loadMore's current state.
     */
    private void getMoreList() {
        JSONObject jColumn = new JSONObject();
        jColumn.put("guRenterType", guRenterType);
        if (StringUtil.isNotEmpty(keyWords)) {
            jColumn.put("keyWords", keyWords);
        }
        if (StringUtil.isNotEmpty(guNewStatus)) {
            jColumn.put("guNewStatus", guNewStatus);
        }
        if (StringUtil.isNotEmpty(guChengdu)) {
            jColumn.put("guImportanceTypeId", guChengdu);
        }
        jColumn.put("departmentId", departmentId);
        jColumn.put("guNowCreateId", guNowCreateId);
        jColumn.put("guCityId", guCityId);
        jColumn.put("guTownId", guTownId);
        jColumn.put("guDistrictId", guDistrictId);
        if (bean != null) {
            jColumn.put("guXuqiuZhengZu", bean.getDemandType());
            jColumn.put("guSourceTypeId", bean.getSource());
            jColumn.put("guSourceTypeName", bean.getSourceName());
            jColumn.put("guCt", bean.getInputTime());
            jColumn.put("guRuZhuTime", bean.getCheckInTime());
            jColumn.put("guMinMoney", bean.getMinPrice());
            jColumn.put("guMaxMoney", bean.getMaxPrice());
            jColumn.put("guCustomerSource", bean.getSourceType());
        }
        jColumn.put("pageNo", loadMore.getPageNo());
        jColumn.put("pageSize", "10");
        AbHttpManager.getInstance().post(getActivity(), NetUrl.GET_GUEST_DATA, jColumn, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<Guest> resultArray = (ResultArray<Guest>) JSON.parseObject(response.toString(), new TypeToken<ResultArray<Guest>>() {
                }.getType());
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    // New rows are appended to the adapter's data. A missing result adds nothing
                    // but still lets loadMore inspect the response.
                    mAdapter.addData(resultArray.getResult().getList());
                }
                loadMore.isComplete(response);
                finishLoadmore();
            }

            @Override
            public void onFailure() {
                // Failure only stops the load-more spinner and clears the in-flight guard, with no
                // message.
                finishLoadmore();
            }
        });

    }

    /**
     * The cast assumes the fragment is hosted by MainActivity. Any other host throws
     * ClassCastException.
     */
    private void openDrawer() {
        ((MainActivity) getActivity()).openDrawer();
    }

    private void closeDrawer() {
        ((MainActivity) getActivity()).closeDrawer();
    }

    /**
     * Receives the degree dictionary under the bundle key "list". Code 0 stores it and opens the
     * popup, and code 1 only stores it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ArrayList<DictionaryBean> loadList = (ArrayList<DictionaryBean>) msg.getData().getSerializable("list");
                    setChengDu(loadList);
                    showListDialog(chengduList, tv_guest_chengdu, gIV(R.id.iv_guest_chengdu));
                    break;
                case 1:
                    ArrayList<DictionaryBean> loadList1 = (ArrayList<DictionaryBean>) msg.getData().getSerializable("list");
                    setChengDu(loadList1);
                    break;
            }
        }
    };

    /**
     * Rebuilds the field list with a "全部" entry with an empty id in front of the loaded entries.
     * The parameter shadows the field, so "this." selects the field, and a null argument would
     * fail in addAll.
     */
    public void setChengDu(ArrayList<DictionaryBean> chengduList) {
        this.chengduList.clear();
        DictionaryBean all = new DictionaryBean();
        all.setKey("全部");
        all.setId("");
        this.chengduList.add(all);
        this.chengduList.addAll(chengduList);
    }


    /**
     * Checks for null because this can be called before initView has found the refresh layout.
     */
    public void autoRefresh() {
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    public void showListDialog(List<DictionaryBean> list, final TextView textView, final ImageView imageView) {
        // Turns the degree label green while the popup is open and keeps its text.
        setScreeningTextView(textView, "", R.color.green_style, imageView);
        TextMenuPopupWindow dialog = new TextMenuPopupWindow(mContext, gV(R.id.v_rlv_translucent), new ListListenerInterface() {
            @Override
            public void onItemClick(String id, String name, int position) {
                guChengdu = id;
                // Position 0 is the "全部" entry, so the label goes back to the degree string
                // resource, and guChengdu becomes its empty id.
                if (position == 0) {
                    textView.setText(getString(R.string.degree));
                } else {
                    textView.setText(name);
                }
                srl_rlv_refresh.autoRefresh();
            }

            @Override
            public void onDismiss() {
                setScreeningTextView(textView, "", R.color.black, imageView);
            }
        });
        for (DictionaryBean bean : list) {
            dialog.addItem(bean.getKey(), bean.getId());
        }
        // Marks the currently applied degree as selected in the popup.
        dialog.setSelectId(guChengdu);
        dialog.show(gV(R.id.ll_ft_select_bar));
    }

    public void showStateDialog(final TextView textView, final ImageView imageView) {
        setScreeningTextView(textView, "", R.color.green_style, imageView);

        TextMenuPopupWindow dialog = new TextMenuPopupWindow(mContext, gV(R.id.v_rlv_translucent), new ListListenerInterface() {
            @Override
            public void onItemClick(String id, String name, int position) {
                guNewStatus = id;
                if (position == 0) {
                    textView.setText(getString(R.string.state));
                } else {
                    textView.setText(name);
                }
                srl_rlv_refresh.autoRefresh();
            }

            @Override
            public void onDismiss() {
                setScreeningTextView(textView, "", R.color.black, imageView);
            }
        });
        // "全部" has id "0", which is non-empty, so picking it still sends guNewStatus=0, unlike the
        // degree popup's empty id.
        dialog.addItem("全部", "0");
        dialog.addItem("正常", "1");
        dialog.addItem("我租", "2");
        dialog.addItem("他租", "3");
        dialog.addItem("已退", "4");
        dialog.addItem("无效", "5");
        dialog.setSelectId(guNewStatus);
        dialog.show(gV(R.id.ll_ft_select_bar));

    }

    /**
     * Reopens the request guard and clears the layout's "no more data" state, so load-more works
     * again after a refresh.
     */
    private void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (loadMore.isLoad()) {
            // Without network, while another request is running, or without permission, the
            // spinner is stopped at once so it does not hang.
            if (Utils.isNetworkAvailable(mContext) && getList && Utils.havePermissions(mContext, true, "fq_zyc_zk_sk_lbck")) {
                getList = false;
                getMoreList();
            } else {
                srl_rlv_refresh.finishLoadmore();
            }
        } else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // If a request cannot start, finishRefresh still stops the spinner and sets getList back
        // to true.
        if (Utils.isNetworkAvailable(mContext) && getList && Utils.havePermissions(mContext, true, "fq_zyc_zk_sk_lbck")) {
            getList = false;
            getListData();
        } else {
            finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the adapter's own data, so the index matches what is on screen,
        // including appended pages.
        Guest guest = (Guest) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("chooseResource", "private_guest");
        bundle.putSerializable("Guest", guest);
        // Marks the tapped row, then redraws the whole list so the mark is shown before the
        // details screen opens with request code 10.
        mAdapter.setIsShowRed(position);
        mAdapter.notifyDataSetChanged();
        startActivityForResult(new Intent(mContext, TenantFollowUpDetailsActivity.class).putExtras(bundle), 10);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early only when the request code is -1 or no intent came back. After that,
        // result code 100 reloads the list.
        if (requestCode == -1 || data == null) {
            return;
        }
        switch (resultCode) {
            case 100:
                autoRefresh();
                break;
        }
    }

}
