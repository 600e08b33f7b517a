/*
 * Shows the user's to-do items as two lists on one scrolling screen: a header list of uncompleted
 * items fetched in one request of up to 100 rows, and a paged main list of 10 rows per page with
 * an optional isFinish filter. Each refresh of the SmartRefreshLayout sends both requests through
 * AbHttpManager, along with the search box text as likeName. The getList flag stops a new
 * main-list refresh or load-more from starting while one is pending. The pin, complete, uncomplete
 * and share actions post to the server and then call autoRefresh; results from the add, share and
 * detail screens and a ShareUpDateEventBus event also call it. The status picker stores its choice
 * in the tag of mTvSelectType, and the response handlers read that tag to empty one of the two
 * lists.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.Todo;
import com.jalroza.huoban.eventbus.ShareUpDateEventBus;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.TodoListAdapter;
import com.jalroza.huoban.ui.adapter.UnCompleteAdapter;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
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

/**
 * Implements OnRefreshLoadmoreListener so the pull-down and pull-up gestures of srl_rlv_refresh
 * arrive in onRefresh and onLoadmore below.
 */
public class TodoListActivity extends BaseActivity implements OnRefreshLoadmoreListener{
    private Context mContext;
    private EditText mEtSearchCon;
    private TextView mTvSelectType;
    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;
    /**
     * A successful refresh reassigns this field rather than refilling it, so afterwards it can
     * point at the list parsed from the response.
     */
    private List<Todo> mList=new ArrayList<>();//已完成列表
    private List<Todo> mUnList=new ArrayList<>();//未完成列表
    private LoadMore loadMore;
    private TodoListAdapter mAdapter;
    private RecyclerView rv_tdh_Recycler;
    private UnCompleteAdapter mUnCompleteAdapter;
    /**
     * Labels and tag values are paired by index, so both arrays must keep the same length.
     */
    private String[] fy_status = {"全部","未完成","已完成"};
    private String[] fy_index = {"0","1","2"};
    /**
     * Sent as the isFinish request field unless it is "2", in which case the field is left out.
     * Only showStateDialog1 changes it; the status picker does not.
     */
    private String isFinish = "2";//默认全部
    private TextView mTvUnComplete;
    private TextView mTvComplete;
    private boolean isSerch=false;//是不是在搜索栏搜索
    /**
     * False while a main-list request started by onRefresh or onLoadmore is pending; finishRefresh
     * and finishLoadmore set it back to true.
     */
    private boolean getList=true;


    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext=this;
       View mView=  View.inflate(mContext, R.layout.activity_todolist, null);
       removeTitle();
       addViewToParentLayout(mView);
       mEtSearchCon=findViewById(R.id.etSearchCon);
       mTvSelectType=findViewById(R.id.tvSelectType);
        srl_rlv_refresh=findViewById(R.id.srl_rlv_refresh);
        rv_rlv_recycler=findViewById(R.id.rv_rlv_recycler);
        // Wires the @OnClick ids to onViewClicked. It runs after the layout is added, because the
        // binding fails on any id it cannot find.
        ButterKnife.bind(this);

    }

    @Override
    protected void initTitleBar() {
       addStatusBar(findViewById(R.id.v_atl_status_bar));

    }

    @Override
    protected void initData() {
        // The help dialog is shown only on the first visit, tracked by a boolean in the private
        // "config" preferences. commit writes the flag synchronously.
        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        boolean isFirst = sharedPreferences.getBoolean("is_first_open_ToDo", true);
        if (isFirst){
            showDialog();
            sharedPreferences.edit().putBoolean("is_first_open_ToDo",false).commit();
        }
        setListBackground();
        loadMore=new LoadMore(mContext);
        mAdapter = new TodoListAdapter(R.layout.todolist_item, mList);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        rv_rlv_recycler.setAdapter(mAdapter);

        srl_rlv_refresh.setEnableRefresh(true);
        // Starts the refresh gesture from code; the loading itself is done by onRefresh.
        srl_rlv_refresh.autoRefresh();

        // The header holds the uncompleted list and both section titles. It is inflated against
        // rv_rlv_recycler without being attached, and addHeaderView then places it above the
        // main-list rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.headview_layout, rv_rlv_recycler,
                false);
         rv_tdh_Recycler = view.findViewById(R.id.recyclerNocomplete);
         mTvUnComplete = view.findViewById(R.id.tvUnComplete);
         mTvComplete = view.findViewById(R.id.tvComplete);
        mUnCompleteAdapter = new UnCompleteAdapter(R.layout.todolist_item, mUnList);
        rv_tdh_Recycler.setLayoutManager(new LinearLayoutManager(mContext));
        rv_tdh_Recycler.setAdapter(mUnCompleteAdapter);


        mAdapter.addHeaderView(view);

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mEtSearchCon.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // On key code 66 a full refresh applies the search text, which all three list
                // requests send as likeName. Returning false lets the EditText still handle the
                // key.
                if (keyCode==66){
                    isSerch=true;
                    srl_rlv_refresh.autoRefresh();
                }
                return false;
            }
        });
        // The header list and the main list get separate listeners, but both open the detail
        // screen with request code 3.
        mUnCompleteAdapter.setOnItemClickListener(new RecOnItemClickListener());
        mAdapter.setOnItemClickListener(new ReOnItemClickListener());


    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
     // Every key routed to this hook closes the screen, not only back.
     finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_tfour_back){
            finish();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ShareUpDateEventBus shareUpDateEventBus) {
        // Any ShareUpDateEventBus post reloads both lists.
        srl_rlv_refresh.autoRefresh();
    }



    @OnClick({R.id.ivGoback,  R.id.ivExplain, R.id.ivAdd, R.id.tvSelectType, R.id.lin_tvSelectType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivGoback:
                finish();
                break;
            case R.id.ivExplain://问号弹出引导页
                showDialog();
                break;
            case R.id.ivAdd:
                Intent intent1 = new Intent(mContext, AddTodoActivity.class);
                // onActivityResult refreshes for request code 1 when the add screen returns
                // RESULT_OK.
                startActivityForResult(intent1,1);
                break;
            case R.id.tvSelectType:
            case R.id.lin_tvSelectType:
                // The label and its surrounding layout open the same status picker, which writes
                // its choice to mTvSelectType.
                showStateDialog(this,fy_status,fy_index,mTvSelectType );
                break;
            default:
                break;
        }
    }

    /**
     * 列表背景设置
     */
    private void setListBackground() {
        // Passes the sum of both list sizes, so this must run again after either list is replaced;
        // both response handlers do so.
        Utils.listBackgroundVisible(mList.size() + mUnList.size() ,
                findViewById(R.id.ll_rlv_background),
                (TextView) findViewById(R.id.tv_rlv_tishi), "代办");
    }

    /**
     * Posts the id with the given toTop value. On success it reloads and shows a toast without
     * checking the response code; a failure does nothing.
     */
    public void onTop(String id, String toTop) {
        JSONObject obj1 = new JSONObject();
        obj1.put("id", id);
        obj1.put("toTop", toTop);

        AbHttpManager.getInstance().post(mContext, NetUrl.TO_TOP_REMIND_LIST, obj1, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                srl_rlv_refresh.autoRefresh();
                Utils.showToast(mContext, "操作成功");

            }

            @Override
            public void onFailure() {

            }

        });


    }

    public  void  openPopup(final int inded,final  String content,final  String id,final String ctid){

        // showStateDialog1 matches which against 1, 2 and 3. inded decides whether those values
        // act as copy and share actions (inded 2) or as isFinish filters.
        showStateDialog1(this, new String[]{"复制文字","共享通讯录好友", "以图片形式共享"}, new String[]{"0","1","2"}, mTvSelectType,content,inded,id,ctid);


    }






    /**
     * 弹出引导提示
     */
    private void showDialog() {
        // show() is called before setContentView so the custom layout replaces the alert's own
        // content instead of being overwritten when the dialog is first shown. The tvSure button
        // dismisses it.
        final AlertDialog dialog2 = new AlertDialog.Builder(this).create();
        dialog2.show();
        Window window = dialog2.getWindow();
        window.setContentView(R.layout.dialog_help_todolist);
        TextView tvSure = window.findViewById(R.id.tvSure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();

            }
        });
    }

    /**
     * Marks one item done. On success it reloads both lists and shows a toast without checking the
     * response code; a failure does nothing.
     */
    public void onComplete(String id) {
        JSONObject obj1 = new JSONObject();
        obj1.put("id", id);
        AbHttpManager.getInstance().post(mContext, NetUrl.TO_COMPLETE_REMIND_LIST, obj1, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                srl_rlv_refresh.autoRefresh();
                Utils.showToast(mContext, "已标记完成");
            }

            @Override
            public void onFailure() {

            }

        });
    }

    /**
     * Sends the given istop value as isFinish. It refreshes only when Utils.getResultCode accepts
     * the response.
     */
    public void onUnComplete(String id, int istop) {
        JSONObject obj1 = new JSONObject();
        obj1.put("id", id);
        obj1.put("isFinish", istop);

        AbHttpManager.getInstance().post(mContext, NetUrl.TO_NOT_COMPLETE_REMIND_LIST, obj1, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                if (Utils.getResultCode(mContext, response)) {
                    srl_rlv_refresh.autoRefresh();
                    Utils.showToast(mContext, "已标记未完成");
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void getListData() {
        // inItData runs before getPageNo is read, so the first request uses the page number
        // LoadMore holds after the reset. It asks for 10 rows.
        loadMore.inItData();
        final JSONObject obj1 = new JSONObject();
        obj1.put("pageSize", "10");
        obj1.put("pageNo", loadMore.getPageNo());
        // ctId is sent only for a logged-in user with a non-empty id; otherwise the field is left
        // out.
        if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) {
            obj1.put("ctId", BaseApplication.getCurrentUser().getId());
        }
        if (!"2".equals(isFinish)){
            obj1.put("isFinish", isFinish);
        }
        obj1.put("likeName",mEtSearchCon.getText().toString());
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_COMPLETE_REMIND_LIST, obj1, true,
                new AbHttpResponseListenerInterface() {



            @Override
            public void onSuccess(String response) {

                if (Utils.getResultCode(TodoListActivity.this, response)) {
                    ResultArray<Todo> followTaskResultArray = JSON.parseObject(response.toString(),
                            new TypeToken<ResultArray<Todo>>() {
                            }.getType());
                    // The old list is emptied first, so if the result or its list is null the main
                    // list ends empty instead of keeping stale rows.
                    mList.clear();
                    if (followTaskResultArray.getResult() != null && followTaskResultArray.getResult().getList() != null) {
                        List<Todo> list = followTaskResultArray.getResult().getList();
                        // Points mList at the parsed list, so setListBackground and later reads
                        // see the new rows.
                        mList = list;
                    }
                    // Status tag "1" shows only the uncompleted header, so the main list is
                    // emptied after parsing. Example: with tag "1" and 10 rows returned, the
                    // adapter receives 0 rows and the completed title is hidden.
                    if ("1".equals(mTvSelectType.getTag())){
                        mList.clear();
                    }
                    mAdapter.setNewData(mList);
                    // Hands the raw response to LoadMore, which onLoadmore and getMoreList later
                    // read through isLoad and getPageNo.
                    loadMore.isComplete(response);
                    setListBackground();
                }
                // Also runs when the result code is rejected, so the title follows whatever rows
                // the adapter still holds.
                if (mAdapter.getData().size() != 0) {
                    mTvComplete.setVisibility(View.VISIBLE);
                } else {
                    mTvComplete.setVisibility(View.GONE);
                }
                // Called on every success path so the gesture closes and getList is released;
                // getUnComplete never touches getList.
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
     * Does not call inItData, so it uses the page number LoadMore holds after the last isComplete
     * call. Rows are appended straight to the adapter with addData, and the status tag is not
     * applied here.
     */
    private void getMoreList() {
        final JSONObject obj1 = new JSONObject();
        obj1.put("pageSize", "10");
        obj1.put("pageNo", loadMore.getPageNo());
        if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) {
            obj1.put("ctId", BaseApplication.getCurrentUser().getId());
        }
        if (!"2".equals(isFinish)){
            obj1.put("isFinish", isFinish);
        }
        obj1.put("likeName",mEtSearchCon.getText().toString());
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_COMPLETE_REMIND_LIST, obj1, true,
                new AbHttpResponseListenerInterface() {

                    @Override
                    public void onSuccess(String response) {
                        if (Utils.getResultCode(TodoListActivity.this, response)) {
                            ResultArray<Todo> followTaskResultArray = JSON.parseObject(response.toString(),
                                    new TypeToken<ResultArray<Todo>>() {
                                    }.getType());
                            if (followTaskResultArray.getResult() != null && followTaskResultArray.getResult().getList() != null) {
                                List<Todo> list = followTaskResultArray.getResult().getList();
                                mAdapter.addData(list);
                            }
                            loadMore.isComplete(response);
                        }
                       // Called whether or not the result code is accepted, which releases
                       // getList.
                       finishLoadmore();

                    }

                    @Override
                    public void onFailure() {
                        finishLoadmore();

                    }
                });
    }

    /**
     * Fetches up to 100 uncompleted rows in one call, with no page number and no isFinish, so the
     * header list never pages.
     */
    private void getUnComplete() {
        final JSONObject obj = new JSONObject();
        obj.put("likeName", mEtSearchCon.getText().toString());
        if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) {
            obj.put("ctId", BaseApplication.getCurrentUser().getId());
        }
        obj.put("pageSize", "100");
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_NOT_COMPLETE_LIST, obj, false, new AbHttpResponseListenerInterface() {


            @Override
            public void onSuccess(String response) {
                if (Utils.getResultCode(TodoListActivity.this, response)) {
                    ResultArray<Todo> followTaskResultArray = JSON.parseObject(response.toString(),
                            new TypeToken<ResultArray<Todo>>() {
                            }.getType());
                    mUnList.clear();
                    if (followTaskResultArray.getResult() != null && followTaskResultArray.getResult().getList() != null) {
                        List<Todo> list = followTaskResultArray.getResult().getList();
                        mUnList = list;
                    }
                    // Status tag "2" shows only the completed list, so the header list is emptied.
                    // Example: with tag "2" the main list arrives unfiltered, because isFinish is
                    // still "2", and the uncompleted title is hidden.
                    if ("2".equals(mTvSelectType.getTag())){
                        mUnList.clear();
                    }
                    mUnCompleteAdapter.setNewData(mUnList);
                    setListBackground();
                }
                if (mUnCompleteAdapter.getData().size() != 0) {
                    mTvUnComplete.setVisibility(View.VISIBLE);
                } else {
                    mTvUnComplete.setVisibility(View.GONE);
                }
            }

            // A failure leaves the header list and its title unchanged and does not close the
            // refresh; only getListData's callbacks close it.
            @Override
            public void onFailure() {
            }
        });
    }

    public void autoRefresh() {
        // The null check lets callers use this before initView has found the layout.
        if(srl_rlv_refresh!=null){
            srl_rlv_refresh.autoRefresh();
        }

    }

    public void finishRefresh() {
        getList=true;
        srl_rlv_refresh.finishRefresh();
        // Re-enables load-more after each refresh, so an earlier "no more data" state does not
        // carry over to the new first page.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }
    private void finishLoadmore(){
        getList=true;
        srl_rlv_refresh.finishLoadmore();
    }
    /**
     * 设置加载更多完成
     */
    public void completeLoadMore() {
        // Used when LoadMore reports no further pages; it closes both the adapter's and the
        // layout's load-more indicators.
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Three cases. If more pages exist and nothing is pending, getMoreList starts. If a
        // request is pending, the gesture closes at once. If there are no more pages,
        // completeLoadMore closes it.
        if (loadMore.isLoad()) {
            if (getList){
                getList=false;
                getMoreList();
            }else{
                srl_rlv_refresh.finishLoadmore();
            }

        } else {
            completeLoadMore();
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With no network, or with a request already pending, the gesture closes without loading.
        // Both lists are requested together, but only the main-list reply calls finishRefresh.
        if (Utils.isNetworkAvailable(mContext)) {
            if (getList){
                getList=false;
                getListData();
                getUnComplete();
            }else{
                finishRefresh();
            }

        } else {
           finishRefresh();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1, 2 and 3 come from the add screen, ShareActivity and the detail screen;
        // each reloads only on RESULT_OK. ImageShareActivity is started without a result.
        if (requestCode==1){
            if (resultCode==RESULT_OK){
                srl_rlv_refresh.autoRefresh();
            }
        }else  if (requestCode==2){
            if (resultCode==RESULT_OK){
                srl_rlv_refresh.autoRefresh();
            }
        }
		 else  if (requestCode==3){
            if (resultCode==RESULT_OK){
                srl_rlv_refresh.autoRefresh();
            }
        }
    }

    /**
     * 分组dialog
     */
    public void showStateDialog(Context context, String[] fy_status, String[] fy_index, final TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        // Reads fy_index at the same position as each label, so fy_index must be at least as long
        // as fy_status.
        for (int i = 0; i < fy_status.length; i++) {
            final String name = fy_status[i];
            final String num = fy_index[i];
            dialog.addSheetItem(name, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {

                @Override
                public void onClick(int which) {
                    textView.setText(name);
                    textView.setTag(num);
                    textView.setTextColor(Color.WHITE);
                    // Tag "1" empties the main list in getListData, so paging is turned off for
                    // it; any other tag turns paging back on.
                    if ("1".equals(num)){
                        srl_rlv_refresh.setEnableLoadmore(false);

                    }else{
                        srl_rlv_refresh.setEnableLoadmore(true);
                    }
                    // The picker changes only the tag, not isFinish. The choice takes effect when
                    // the refresh responses read the tag.
                    srl_rlv_refresh.autoRefresh();
                }
            });
        }
        dialog.show();
    }
    /**
     * 分组dialog
     */
    public void showStateDialog1(Context context, String[] fy_status, String[] fy_index, final TextView textView,final  String content,final  int inded,final  String id,final String ctid) {
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (int i = 0; i < fy_status.length; i++) {
            final String name = fy_status[i];
            String num = fy_index[i];
            dialog.addSheetItem(name, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {

                @Override
                public void onClick(int which) {

                    // Only which values 1, 2 and 3 are handled. With inded 2 they copy the
                    // content, open ShareActivity or open ImageShareActivity. Otherwise they set
                    // isFinish to "2", "0" or "1" and reload.
                    if (which == 1) {
                        if (inded == 2) {
                            // Uses the android.text ClipboardManager, whose setText stores plain
                            // text.
                            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            cmb.setText(content);
                            Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();
                        } else {
                            isFinish = "2";
                            srl_rlv_refresh.autoRefresh();
                        }

                    } else if (which == 2) {
                        if (inded == 2) {
                            Intent intent = new Intent(mContext, ShareActivity.class);
                            intent.putExtra("id",id);
                            intent.putExtra("ctid",ctid);
                            intent.putExtra("content",content);
                            // Request code 2 makes onActivityResult reload on RESULT_OK.
                            startActivityForResult(intent,2);

                        } else {
                            isFinish = "0";
                            srl_rlv_refresh.autoRefresh();
                        }

                    } else if(which == 3){
                        if (inded == 2) {
                            Intent intent = new Intent(mContext, ImageShareActivity.class);
                            intent.putExtra("content",content);
                            startActivity(intent);

                        } else {
                            isFinish = "1";
                            srl_rlv_refresh.autoRefresh();
                        }

                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * Opens the detail screen for a header-list row and passes the row's fields as extras;
     * isFinish becomes a string by concatenation.
     */
    private class RecOnItemClickListener implements BaseQuickAdapter.OnItemClickListener {


        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int inded) {
            Todo remind = (Todo) adapter.getData().get(inded);
            Intent intent = new Intent(mContext, TodoDetailsActivity.class);
            intent.putExtra("id", remind.getId());
            intent.putExtra("ctId", remind.getCtId());
            intent.putExtra("content", remind.getContent());
            intent.putExtra("childCtId", remind.getChildCtId());
            intent.putExtra("remindTime", remind.getRemindTime());
            intent.putExtra("ct", remind.getCt());
            intent.putExtra("isFinish", remind.getIsFinish() + "");
            intent.putExtra("shareMan", remind.getShareMan());
            intent.putExtra("crowdedName", remind.getCrowdedName());
            // Request code 3 reloads both lists when the detail screen returns RESULT_OK.
            startActivityForResult(intent,3);

        }
    }

    /**
     * Same extras as RecOnItemClickListener, but for main-list rows.
     */
    private class ReOnItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int inded) {
            Todo remind = (Todo) adapter.getData().get(inded);
            Intent intent = new Intent(mContext, TodoDetailsActivity.class);
            intent.putExtra("id", remind.getId());
            intent.putExtra("ctId", remind.getCtId());
            intent.putExtra("content", remind.getContent());
            intent.putExtra("childCtId", remind.getChildCtId());
            intent.putExtra("remindTime", remind.getRemindTime());
            intent.putExtra("ct", remind.getCt());
            intent.putExtra("isFinish", remind.getIsFinish() + "");
            intent.putExtra("shareMan", remind.getShareMan());
            intent.putExtra("crowdedName", remind.getCrowdedName());
            startActivityForResult(intent,3);

        }
    }

}
