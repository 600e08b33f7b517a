/*
 * Two sources fill one list behind mAdapter. The first is pages of colleagues fetched from the
 * server while department is null. The second is the person list carried by a department chosen in
 * the picker. The department field decides between them: onRefresh and onLoadmore only send
 * requests while it is null, and a page reply that arrives after a department was chosen is
 * dropped. getList lets only one request run at a time, and finishRefresh and finishLoadmore clear
 * it again. A pick from the list or from the picker ends in returnPerson, which sets RESULT_OK and
 * closes the screen.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.Department;
import com.jalroza.huoban.beans.Person;
import com.jalroza.huoban.beans.Personnel;
import com.jalroza.huoban.beans.PopupDepartmentBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.DepartmentAndPersonSelectListenerInterface;
import com.jalroza.huoban.interfaces.SearchPopupListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.SelectPersonAdapter;
import com.jalroza.huoban.ui.widget.DepartmentAndPersonSelectPopupWindow;
import com.jalroza.huoban.ui.widget.SearchPopupWindow;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择人员: picks a colleague and hands the Personnel back to the screen that started it, as
 * "staffInfo" inside the "bundle" extra (callers read its id, nickName and dptm).
 * <p>
 * The list starts with all colleagues (NetUrl.GET_DEPARTMENT, paged, searchable by name or phone
 * from the title bar). The department bar opens the department → person picker: a person chosen
 * there is returned at once, "选择本部门" lists that department's people here, and "全部" goes back
 * to all colleagues.
 */
public class SelectPersonActivity extends BaseActivity implements OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private TextView tv_asp_department;
    private ImageView iv_search;

    private SelectPersonAdapter mAdapter;
    private List<Personnel> mList = new ArrayList<>();
    private LoadMore loadMore;
    /**
     * Search text sent as jjrUserLikeName with every page request; it stays "" until a search is
     * made, and it is kept when a department is shown.
     */
    private String mohu = "";
    /**
     * The department whose people are listed, or null while all colleagues are.
     */
    private Department department;
    /**
     * False while a list request is running.
     */
    private boolean getList = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        addViewToParentLayout(R.layout.activity_selectperson);
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
        tv_asp_department = gTV(R.id.tv_asp_department);
        // The search icon is added to the title bar at runtime, so onClick matches it by reference
        // rather than by id.
        iv_search = addImageBotton(R.drawable.search_white);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("选择人员");
    }

    @Override
    protected void initData() {
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectPersonAdapter(mContext, R.layout.item_selectassignhousekeeper, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        // Runs before any data arrives, so the empty-state view matches the empty list;
        // autoRefresh then triggers onRefresh, which loads the first page.
        setListBackground();
        srl_rlv_refresh.autoRefresh();
    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);
        gV(R.id.rl_asp_department).setOnClickListener(this);
        iv_search.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen without calling setResult, so the caller gets
        // RESULT_CANCELED and no person.
        finish();
    }

    @Override
    public void onClick(View v) {
        // The title-bar icon is checked by identity before the switch on view ids.
        if (v == iv_search) {
            openSearch();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_rlv_again:
                // A retry goes through the same refresh path, so all the onRefresh guards still
                // apply.
                srl_rlv_refresh.autoRefresh();
                break;
            case R.id.rl_asp_department:
                openDepartment();
                break;
        }
    }

    /**
     * 搜索: searches all colleagues by name or phone.
     */
    private void openSearch() {
        SearchPopupWindow searchPopupWindow = new SearchPopupWindow(SelectPersonActivity.this);
        // The search box reopens with the last search text.
        searchPopupWindow.setText(mohu);
        searchPopupWindow.setHint("请输入姓名或手机号!");
        searchPopupWindow.setSearchListener(new SearchPopupListenerInterface() {
            @Override
            public void onSearch(String text) {
                // A search always returns to the list of all colleagues: showAllDepartments clears
                // department and refreshes, and that refresh sends the new mohu.
                mohu = text;
                showAllDepartments();
            }

            @Override
            public void onDismiss() {
            }
        }).init(gV(R.id.rl_tfour_background), gV(R.id.v_rlv_translucent));
    }

    /**
     * 部门 → 人员
     */
    private void openDepartment() {
        new DepartmentAndPersonSelectPopupWindow(SelectPersonActivity.this, new DepartmentAndPersonSelectListenerInterface() {
            @Override
            public void onClickAllDepartment() {
                showAllDepartments();
            }

            @Override
            public void onClickAnyDepartment(PopupDepartmentBean bean) {
            }

            @Override
            public void onClickBackingOut(PopupDepartmentBean bean) {
            }

            @Override
            public void onClickSelectPerson(PopupDepartmentBean bean) {
                // The Personnel is built from the picker bean alone, so only id, nickName and dptm
                // are set; unlike a row picked from the list, phone, gender and pic stay unset.
                Personnel personnel = new Personnel();
                personnel.setId(bean.getPersonId());
                personnel.setNickName(bean.getPersonName());
                personnel.setDptm(toDepartment(bean));
                returnPerson(personnel);
            }

            @Override
            public void onClickSelectThisDepartment(PopupDepartmentBean bean) {
                showDepartment(bean);
            }

            @Override
            public void onDismiss() {
            }
        }).init(gV(R.id.rl_asp_department), gV(R.id.v_rlv_translucent));
    }

    /**
     * Only the id and name are copied.
     */
    private Department toDepartment(PopupDepartmentBean bean) {
        Department dptm = new Department();
        dptm.setId(bean.getDepartmentId());
        dptm.setName(bean.getDepartmentName());
        return dptm;
    }

    private void showAllDepartments() {
        // A null department is what lets onRefresh and onLoadmore send requests again.
        department = null;
        tv_asp_department.setText("全部部门");
        srl_rlv_refresh.autoRefresh();
    }

    /**
     * Lists the people the picker loaded for the chosen department; there is no further page.
     */
    private void showDepartment(PopupDepartmentBean bean) {
        department = toDepartment(bean);
        tv_asp_department.setText(StringUtil.isNotEmpty(bean.getDepartmentName()) ? bean.getDepartmentName() : "全部部门");
        // A new list replaces mList, so pages fetched earlier are no longer held; no request is
        // sent for a department.
        mList = new ArrayList<>();
        if (bean.getPersonList() != null) {
            for (Person person : bean.getPersonList()) {
                Personnel personnel = new Personnel();
                personnel.setId(person.getId());
                personnel.setNickName(person.getNickName());
                personnel.setPhone(person.getPhone());
                personnel.setGender(person.getGender());
                personnel.setPic(person.getPic());
                // A person without a dptm of their own gets the chosen department, so each
                // Personnel listed from here has one.
                personnel.setDptm(person.getDptm() != null ? person.getDptm() : department);
                mList.add(personnel);
            }
        }
        mAdapter.setNewData(mList);
        // Load more is switched off here; finishRefresh switches it back on once all colleagues
        // are fetched again.
        srl_rlv_refresh.setLoadmoreFinished(true);
        setListBackground();
    }

    /**
     * 获取第一页人员
     */
    private void getListData() {
        // Runs before getPageNo, so the page sent is the one loadMore holds after inItData;
        // getMoreList skips this call and sends the current page.
        loadMore.inItData();
        JSONObject request = new JSONObject();
        request.put("pageNo", String.valueOf(loadMore.getPageNo()));
        request.put("pageSize", "20");
        request.put("jjrUserLikeName", mohu);
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_DEPARTMENT, request, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<Personnel> array = JSON.parseObject(response, new TypeToken<ResultArray<Personnel>>() {
                }.getType());
                // A department chosen while this request was running wins: the reply is dropped,
                // and finishRefresh is bypassed so load more stays off as showDepartment left it.
                if (department != null) {
                    getList = true;
                    srl_rlv_refresh.finishRefresh();
                    return;
                }
                // A missing result or list gives an empty list rather than null, so the adapter
                // and the empty view still update.
                mList = new ArrayList<>();
                if (array != null && array.getResult() != null && array.getResult().getList() != null) {
                    mList = array.getResult().getList();
                }
                mAdapter.setNewData(mList);
                // loadMore is given the whole response; onLoadmore asks loadMore.isLoad() before
                // fetching another page.
                loadMore.isComplete(response);
                setListBackground();
                finishRefresh();
            }

            @Override
            public void onFailure() {
                // On failure the old rows stay, and the empty view is set from them.
                setListBackground();
                finishRefresh();
            }
        });
    }

    /**
     * 获取下一页人员
     */
    private void getMoreList() {
        JSONObject request = new JSONObject();
        request.put("pageNo", String.valueOf(loadMore.getPageNo()));
        request.put("pageSize", "20");
        request.put("jjrUserLikeName", mohu);
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_DEPARTMENT, request, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<Personnel> array = JSON.parseObject(response, new TypeToken<ResultArray<Personnel>>() {
                }.getType());
                // Rows are appended; a reply without a list adds nothing but still ends the load.
                if (array != null && array.getResult() != null && array.getResult().getList() != null) {
                    mAdapter.addData(array.getResult().getList());
                }
                loadMore.isComplete(response);
                setListBackground();
                finishLoadmore();
            }

            @Override
            public void onFailure() {
                finishLoadmore();
            }
        });
    }

    private void setListBackground() {
        // Passes the row count, or 0 when there is no adapter, to switch the empty-state view,
        // labelled with 人员.
        Utils.listBackgroundVisible(mAdapter == null ? 0 : mAdapter.getData().size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "人员");
    }

    private void finishRefresh() {
        // Clearing the in-flight flag lets the next refresh or load more start, and load more is
        // switched back on after showDepartment turned it off.
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A department's people came with the picker; only the list of all colleagues is fetched.
        if (department == null && getList && Utils.isNetworkAvailable(mContext)) {
            // The flag is set before the request and cleared only by finishRefresh, finishLoadmore
            // or the dropped-reply branch, so a second pull waits for this one to finish.
            getList = false;
            getListData();
        } else {
            // When no request is sent, for example offline or while a department is shown, the
            // spinner stops at once.
            srl_rlv_refresh.finishRefresh();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Also stops asking for pages once loadMore.isLoad() reports there are none left.
        if (department == null && loadMore.isLoad() && getList && Utils.isNetworkAvailable(mContext)) {
            getList = false;
            getMoreList();
        } else {
            // Ends the loading state on both the adapter and the refresh layout.
            mAdapter.loadMoreComplete();
            srl_rlv_refresh.finishLoadmore();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns the row's own object, carrying every field the server sent for it.
        returnPerson((Personnel) adapter.getData().get(position));
    }

    private void returnPerson(Personnel personnel) {
        // putSerializable compiles only because Personnel is Serializable; the caller reads it
        // back from the "bundle" extra.
        Bundle bundle = new Bundle();
        bundle.putSerializable("staffInfo", personnel);
        Intent intent = new Intent();
        intent.putExtra("bundle", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
