/*
 * Shows workers in a list with slide buttons, and lets the user edit, delete or return the chosen
 * one. initData reads the mode flag and fetches the list for the current user's gcid, and setView
 * rebuilds the adapter and its listeners from the response. Each row's slide buttons either open
 * AddWorkerActivity for editing or delete the worker after confirmation, while a plain tap returns
 * the worker only in mode 999. The title-bar add button and the search field lead to other
 * screens, and an EventBus RemindEvent triggers a reload.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.GongrenBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.eventbus.RemindEvent;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.SelectWorkerAdapter;
import com.jalroza.huoban.ui.widget.DialogConfigView;
import com.jalroza.huoban.ui.widget.SlideDeleteCancelListView;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择工人
 */
public class SelectWorkerActivity extends BaseActivity {
    private Context mContext;
    private List<String> mDatas = null;
    private EditText et_arc_search;
    /**
     * House id returned by SearchActivity under request code 110.
     */
    private String searchHouseId = "";
    private ImageView iv_tfour_pad14;
    private SlideDeleteCancelListView gongren_list;
    private List<GongrenBean> beanList = new ArrayList<>();
    private SelectWorkerAdapter adapter;
    /**
     * Read from the launching intent's "gongren" extra. Only the value 999 makes tapping a row
     * return that worker to the caller.
     */
    private int flag;

    @Override
    protected void initView(Bundle save) {
        mContext = this;
        View layout = View.inflate(mContext, R.layout.activity_selectworker, null);
        addViewToParentLayout(layout);
        // Registered here and unregistered in onDestroy, so RemindEvent posts reach
        // onConfigurationEvent only while this screen exists.
        EventBus.getDefault().register(this);
        gongren_list = (SlideDeleteCancelListView) layout.findViewById(R.id.gongren_list);
        et_arc_search = (EditText) layout.findViewById(R.id.tv_lws_search);
    }

    @Override
    protected void onDestroy() {
        // 解除注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    protected void initTitleBar() {
        // 状态栏高度
        addStatusBar(v_tfour_status_bar);
        tv_tfour_name.setText("选择工人");
        iv_tfour_pad14 = (ImageView) findViewById(R.id.iv_tfour_pad14);
        iv_tfour_pad14.setBackgroundResource(R.drawable.add_white);
    }

    /**
     * 刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationEvent(RemindEvent event) {
        // A RemindEvent, delivered on the main thread, reloads the list through initData when
        // online, which also re-reads flag from the intent.
        if (Utils.isNetworkAvailable(mContext))
            initData();
    }

    @Override
    protected void initData() {
        // getExtras must carry the "gongren" int. If the key is absent, getInt returns 0, so row
        // taps do nothing.
        flag = getIntent().getExtras().getInt("gongren");
        if (isNetworkAvailable(mContext))
            getGongrenList();
    }

    private void getGongrenList(){
        String url = NetUrl.GET_WORKERS_LIST;
        JSONObject jsonObject = new JSONObject();
        try {
            // gcid is added only when a current user exists and has a non-empty value. Otherwise
            // the posted body is an empty JSON object.
            if (BaseApplication.getCurrentUser() != null ) {
                if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getGcid())){
                    jsonObject.put("gcid", BaseApplication.getCurrentUser().getGcid());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "获取未做维修数量返回：" + response);
                try {
                    ResultArray resultArray = JSON.parseObject(response.toString(),
                            new TypeToken<ResultArray<GongrenBean>>() {
                            }.getType());
                    // Parsing errors are caught and printed, and a null result leaves the previous
                    // list on screen. onFailure likewise changes nothing.
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null ) {
                        setView(resultArray.getResult().getList());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }


    private void setView(List<GongrenBean> list){
        // Copies the rows into beanList, which is also passed to the adapter, so the slide-button
        // and tap callbacks below index the same list by position.
        beanList.clear();
        beanList.addAll(list);

        // A new adapter and new listeners are set on every load, replacing the previous ones.
        adapter = new SelectWorkerAdapter(mContext,beanList);
        gongren_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // This slide button opens AddWorkerActivity in edit mode (isType "2" plus the serialized
        // worker) and then closes this screen.
        gongren_list.setDelButtonClickListener(new SlideDeleteCancelListView.DelButtonClickListener() {
            @Override
            public void onDelClick(int position) {
                GongrenBean gongrenBean = beanList.get(position);
                Intent intent = new Intent(mContext,AddWorkerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("gongrenBean", gongrenBean);
                bundle.putString("isType","2");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });

        // This slide button asks for confirmation and then deletes the worker through delGongren.
        // The bean is captured as final so the dialog callback can use it.
        gongren_list.setCancelButtonClickListener(new SlideDeleteCancelListView.CancelButtonClickListener() {
            @Override
            public void onCancelClick(int position) {
                final GongrenBean gongrenBean = beanList.get(position);
                new DialogConfigView().showTwoSelcetDialog(mContext, "","确定删除该工人吗", new DialogConfigView.OnDialogButtonClickedListenered() {
                    @Override
                    public void onConfirmClicked() {
                        delGongren(gongrenBean);
                    }

                    @Override
                    public void onCancelClicked() {}
                });
            }
        });

        gongren_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only when launched with flag 999: returns the worker's id as "gongrendi" and
                // getCustomer as "gongrenn", using 999 itself as the result code.
                if(flag == 999){
                    GongrenBean gongrenBean = beanList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("gongrendi", gongrenBean.getId());
                    intent.putExtra("gongrenn", gongrenBean.getCustomer());
                    setResult(flag, intent);
                    finish();
                }
            }
        });
    }

    private void delGongren(  final GongrenBean gongrenBean){
        String url = NetUrl.DEL_GONGREN_LIST;
        JSONObject jsonObject = new JSONObject();
        try {
            // The id and an empty deleteWhy are sent only when a user is logged in. Otherwise an
            // empty body is posted.
            if (BaseApplication.getCurrentUser() != null ) {
                jsonObject.put("deleteWhy", "");
                jsonObject.put("id", gongrenBean.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "获取未做维修数量返回：" + response);
                try {
                    JSONObject json = JSON.parseObject(response);
                    // The row is removed locally only when the server's code field equals the
                    // string "200". Any other code, a parse error or a failure leaves the list
                    // unchanged.
                    if("200".equals(json.getString("code"))) {
                        beanList.remove(gongrenBean);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_pad14.setOnClickListener(this);
        et_arc_search.setOnClickListener(this);
    }

    /**
     * 点击键盘按键时的操作
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the SearchActivity result. houseId and houseAddress are each applied only when
        // non-empty, so a partial result keeps the earlier value. Any exception shows a toast
        // instead.
        if (requestCode == 110 && data != null) {
            try {
                if (StringUtil.isNotEmpty(data.getStringExtra("houseId"))) {
                    searchHouseId = data.getStringExtra("houseId");
                }
                if (StringUtil.isNotEmpty(data.getStringExtra("houseAddress"))) {
                    et_arc_search.setText(data.getStringExtra("houseAddress"));
                }
            } catch (Exception e) {
                showToast("搜索异常,请重新输入!");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_pad14://添加工人
                // Add mode is isType "1". This screen finishes rather than waiting for a result.
                Intent intent = new Intent(mContext, AddWorkerActivity.class);
                intent.putExtra("isType","1");
                startActivity(intent);
                finish();
                break;
            case R.id.tv_lws_search://搜索
                Intent intent2 = new Intent();
                // The search field opens SearchActivity for a result. chooseMap and the request
                // code are both 110, matching the check in onActivityResult.
                intent2.setClass(mContext, SearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("chooseMap", 110);
                intent2.putExtras(bundle);
                startActivityForResult(intent2, 110);
                break;
        }
    }


}
