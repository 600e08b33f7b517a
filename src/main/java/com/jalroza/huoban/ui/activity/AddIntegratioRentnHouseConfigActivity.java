/*
 * Screen where the user builds the list of configuration items for a whole-rent house and saves it
 * to the server. Every row shown comes from mListAddHouseConfig, and dynamicAddConfig rebuilds all
 * row views from that list, so child index i in the container is list index i. The list can be
 * filled three ways: from a chosen template, from the house's existing configuration in edit mode,
 * or from AddToModifyHouseConfigActivity results. In edit mode, saving first deletes each
 * previously stored record and posts the new list only after the last delete answers. Otherwise it
 * posts the list and opens the photo upload screen.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.AddHousePeizhiBean;
import com.jalroza.huoban.beans.HouseName;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.beans.RoomPeizhi;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.OnClickListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.PromptDialog;
import com.jalroza.huoban.utils.SortListUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 添加整租房源配置界面
 * </pre>
 */
public class AddIntegratioRentnHouseConfigActivity extends BaseActivity {

    private TextView mTv_aaih_configtemplate;//配置模板
    private TextView mTv_aaih_addcofig;//添加配置
    /**
     * House id from the launching intent; sent as houseId, parentHouseId and parentId in the
     * requests, and set on every bean built here.
     */
    private String mHousetId = "";
    /**
     * Value of the "isIntegrationRent" extra; setOpenHousePotoPage switches on "0" or "1" and then
     * rewrites it to "2" or "3".
     */
    private String mHouseTagType = "";
    private LinearLayout mLl_aaih_includehouseconfig;
    /**
     * Child rooms returned by getBetweenHouse; stays null until that request returns a non-null
     * list.
     */
    private List<HouseType> mListBetweenHouse;
    /**
     * Id of the last chosen template; sent as "beforeId" to the chooser and as houseRoomTypeId
     * when loading items, and reset to "" once the list is edited by hand.
     */
    private String mConfigTemplateBeforeId = "";
    /**
     * Reassigned for every row inflated in dynamicAddConfig, so afterwards it holds only the last
     * row.
     */
    private View mItemAddCofingView;
    private LinearLayout mLl_iac_condiglayout;
    /**
     * "1" when adding an item and "2" when editing one; passed to AddToModifyHouseConfigActivity
     * as "configType".
     */
    private String configType = "";
    private List<RoomPeizhi> mConfigList = new ArrayList<RoomPeizhi>();
    /**
     * Records already stored for this house, loaded in edit mode; on save each id here is deleted
     * before the new list is posted.
     */
    private List<RoomPeizhi> mEditConfigList = new ArrayList<RoomPeizhi>();
    /**
     * Items currently shown and later posted as "peiZhiList"; its order must match the row views
     * in the container.
     */
    private List<AddHousePeizhiBean> mListAddHouseConfig = new ArrayList<AddHousePeizhiBean>();
    /**
     * Index of the row last opened for editing, read back when request 105 returns.
     */
    private int position = 0;
    private View view;

    //是否是修改配置房源 1是
    private String isEditHouse = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // mContext is the application context; it is used for intents and HTTP calls, while
        // dialogs take the activity itself.
        mContext = AddIntegratioRentnHouseConfigActivity.this.getApplicationContext();
        view = View.inflate(this, R.layout.activity_add_integraiorentn_houseconfig, null);
        // The inflated layout is handed to the base activity; getView later searches only inside
        // this root.
        addViewToParentLayout(view);
        mTv_aaih_configtemplate = (TextView) findViewById(R.id.tv_aaih_configtemplate);
        mTv_aaih_addcofig = (TextView) findViewById(R.id.tv_aaih_addcofig);

        mLl_aaih_includehouseconfig = (LinearLayout) findViewById(R.id.ll_aaih_includehouseconfig);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("房屋配置");
    }

    @Override
    protected void initData() {

        // Missing extras come back as null; later checks use StringUtil.isNotEmpty or equals on
        // literals before reading them.
        try {
            Intent intent = getIntent();
            mHousetId = intent.getStringExtra("HousetId");
            mHouseTagType = intent.getStringExtra("isIntegrationRent");
            isEditHouse = intent.getStringExtra("isEditHouse");

        } catch (Exception e) {
        }
        // Both requests are only sent when a network is available; with no network the screen
        // opens empty and mListBetweenHouse stays null.
        if (isNetworkAvailable(AddIntegratioRentnHouseConfigActivity.this)) {
            // Edit mode is on only when isEditHouse is exactly "1".
            if (StringUtil.isNotEmpty(isEditHouse) && "1".equals(isEditHouse)) {
                // Loads the stored items so they can be shown and later deleted; this call and
                // getBetweenHouse both run asynchronously, with no ordering between their replies.
                getHouseConfigData();//获取之前的配置
            }
            getBetweenHouse();//获取房间信息
        }
    }

    /**
     * Looks up a view inside the inflated content layout instead of the whole window.
     */
    private View getView(int id) {
        return view.findViewById(id);
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        mTv_aaih_configtemplate.setOnClickListener(this);
        mTv_aaih_addcofig.setOnClickListener(this);
        getView(R.id.btn_aaih_save).setOnClickListener(this);
    }


    /**
     * Hardware back key: edit mode closes at once, while a new house asks for confirmation first.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        if (StringUtil.isNotEmpty(isEditHouse) && "1".equals(isEditHouse)) {
            finish();
        } else {
            goBack();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                if (StringUtil.isNotEmpty(isEditHouse) && "1".equals(isEditHouse)) {
                    finish();
                } else {
                    goBack();
                }
                break;
            // Opens the template chooser with the current template id and waits for request code
            // 101.
            case R.id.tv_aaih_configtemplate://配置模板
                intent.setClass(mContext, ChoiceConfigTemplateActivity.class);
                bundle.putString("beforeId", mConfigTemplateBeforeId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
                break;
            // Opens the item editor in add mode ("1"); the new bean comes back under request code
            // 104.
            case R.id.tv_aaih_addcofig://添加整租配置
                configType = "1";
                intent.setClass(mContext, AddToModifyHouseConfigActivity.class);
                bundle.putString("configType", configType);
                bundle.putString("mHousetId", mHousetId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 104);
                break;
            case R.id.btn_aaih_save:   //保存
                // In edit mode with stored records, each stored id gets its own delete request
                // with a 1-based position; for example, 3 records send positions 1, 2 and 3, and
                // only the reply for position 3 goes on to save.
                if (StringUtil.isNotEmpty(isEditHouse) && "1".equals(isEditHouse)) {

                    if (mEditConfigList != null && mEditConfigList.size() > 0) {

                        for (int i = 0; i < mEditConfigList.size(); i++) {
                            if (mEditConfigList.get(i) != null && StringUtil.isNotEmpty(mEditConfigList.get(i).getId())) {
                                setDeleteHouseConfigData(mEditConfigList.get(i).getId(), i + 1);
                            }
                        }
                    } else {
                        setSaveHouseConfigData();
                    }
                } else {
                    setSaveHouseConfigData();
                }
                break;
        }
    }

    /**
     * Shows a confirmation dialog and closes the screen only when the user confirms.
     */
    private void goBack() {
        PromptDialog.getInstance().showDialog(AddIntegratioRentnHouseConfigActivity.this, true, "确定要退出当前页面的编辑吗?\n退出后可在房源详情中继续编辑", new OnClickListenerInterface() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * startActivityForResult的回调方法
     *
     * @param requestCode int类型，
     *                    请求的标记，根据这个标记判断是哪个界面返回的数据
     * @param resultCode  int类型，
     *                    要返回的结果码
     * @param data        Intent类型，
     *                    被打开界面返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 101 is the template chooser, 104 adds a new item, 105 edits or deletes
        // the item at position.
        switch (requestCode) {
            case 101:   //配置模板
                if (data != null) {
                    try {
                        // An empty returned id keeps the previous template id, but the label and
                        // the reload below still run.
                        if (StringUtil.isNotEmpty(data.getStringExtra("cofigId"))) {
                            mConfigTemplateBeforeId = data.getStringExtra("cofigId");
                        }
                        mTv_aaih_configtemplate.setText(data.getStringExtra("cofigName"));
                        // Reloading replaces the whole list with the template's items, so
                        // hand-added rows are discarded.
                        getConfigListData();
                    } catch (Exception e) {

                    }
                }
                break;
            case 104://添加房间配置返回时
                try {
                    // Results arrive in a bundle under "add", with the bean stored as
                    // "addHousePeiZhiBean"; any exception, such as a missing bundle, is swallowed
                    // and the list stays unchanged.
                    if (data != null && data.getBundleExtra("add").getSerializable("addHousePeiZhiBean") != null) {
                        mListAddHouseConfig.add((AddHousePeizhiBean) data.getBundleExtra("add").getSerializable("addHousePeiZhiBean"));
                        // The list no longer equals a template, so the stored template id is
                        // cleared.
                        mConfigTemplateBeforeId = "";
                        dynamicAddConfig(mListAddHouseConfig);
                    }
                } catch (Exception e) {

                }
                break;
            case 105://修改房间配置返回时
                try {
                    // A non-empty "delete" string in the result bundle means the user deleted the
                    // item; otherwise a returned bean replaces it.
                    if (data != null && StringUtil.isNotEmpty(data.getBundleExtra("add").getString("delete"))) {//删除时返回
                        if (mLl_aaih_includehouseconfig != null && mListAddHouseConfig != null && mListAddHouseConfig.size() > 0) {
                            // The view and the list entry at position are removed together, which
                            // keeps the index match that the click handlers depend on.
                            mLl_aaih_includehouseconfig.removeViewAt(position);
                            mListAddHouseConfig.remove(position);
                            if (mLl_aaih_includehouseconfig.getChildCount() == 0) {
                                mTv_aaih_configtemplate.setHint("请选择模板");
                            }
                            mConfigTemplateBeforeId = "";
                        }
                    } else if (data != null) {//修改时返回
                        if (data.getBundleExtra("add").getSerializable("addHousePeiZhiBean") != null) {
                            // The edited bean is removed and appended, so it moves to the end; for
                            // example, editing B in [A, B, C] gives [A, C, B'] and the rows are
                            // rebuilt in that order.
                            mListAddHouseConfig.remove(position);
                            mListAddHouseConfig.add((AddHousePeizhiBean) data.getBundleExtra("add").getSerializable("addHousePeiZhiBean"));
                            dynamicAddConfig(mListAddHouseConfig);
                        }
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    //选择配置模板之后获取数据
    private void getConfigListData() {
        // Fetches the items of the chosen template and turns each one into a bean for this house.
        String url = NetUrl.GENJUMOBANHUOQUPEIZHILISE;
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("pageNo", "1");
            // A page size of 999 fetches the template's items in a single page.
            jobj.put("pageSize", "999");
            jobj.put("houseRoomTypeId", mConfigTemplateBeforeId);//获取配置模板的id
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, url, jobj, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    String code = Utils.jsonResult(mContext, response);
                    if ("200".equals(code)) {//成功

                        // The response is parsed with fastjson, using the generic type captured by
                        // a Gson TypeToken subclass.
                        ResultObj<RoomPeizhi> obj = new ResultObj<RoomPeizhi>();
                        String jsonText = response.toString();
                        Type type = new TypeToken<ResultObj<RoomPeizhi>>() {
                        }.getType();
                        obj = JSON.parseObject(jsonText, type);

                        if (obj.getResult() != null) {//获取配置数据

                            mConfigList = obj.getResult().getList();
                            // The previous list is cleared only after a successful reply with a
                            // non-null result, so a failed request leaves the shown rows
                            // unchanged.
                            mListAddHouseConfig.clear();

                            for (int i = 0; i < mConfigList.size(); i++) {
                                AddHousePeizhiBean bean = new AddHousePeizhiBean();
                                // Each bean gets the fixed label "整租", uses the house id for both
                                // houseId and parentHouseId, and fixed flag values; the same
                                // mapping is repeated in getHouseConfigData.
                                bean.setFangJianName("整租");//房间名称
                                bean.setHouseId(mHousetId);//主键
                                bean.setParentHouseId(mHousetId);//父主键
                                bean.setIsInuse("1");//是否使用
                                bean.setIsBroken("0");//是否损坏
                                bean.setStatus("1");//标签类型
                                bean.setIsDelete("1");
                                bean.setIsdelete("1");
                                // Count is copied only when non-empty; otherwise the bean keeps
                                // its own default.
                                if(StringUtil.isNotEmpty(mConfigList.get(i).getCount())){
                                    bean.setCount(mConfigList.get(i).getCount());
                                }

                                // Guishu type "1" gets the label 业主 and "2" gets 公司; any other
                                // non-empty type is copied without a label.
                                if (StringUtil.isNotEmpty(mConfigList.get(i).getGuishuType())) {
                                    if ("1".equals(mConfigList.get(i).getGuishuType())) {
                                        bean.setGuishuName("业主");//物品归属
                                    } else if ("2".equals(mConfigList.get(i).getGuishuType())) {
                                        bean.setGuishuName("公司");//物品归属
                                    }
                                    bean.setGuishuType(mConfigList.get(i).getGuishuType());//物品归属
                                }

                                // Key and id are copied only as a pair when both are non-empty;
                                // otherwise both become "", so a name never sits next to a missing
                                // id.
                                if (mConfigList.get(i).getZhongLeiId() != null && StringUtil.isNotEmpty(mConfigList.get(i).getZhongLeiId().getKey()) && StringUtil.isNotEmpty(mConfigList.get(i).getZhongLeiId().getId())) {
                                    bean.setZhongLeiName(mConfigList.get(i).getZhongLeiId().getKey());
                                    bean.setZhongLeiId(mConfigList.get(i).getZhongLeiId().getId());
                                } else {
                                    bean.setZhongLeiName("");
                                    bean.setZhongLeiId("");
                                }

                                if (mConfigList.get(i).getPeiZhiId() != null && StringUtil.isNotEmpty(mConfigList.get(i).getPeiZhiId().getKey()) && StringUtil.isNotEmpty(mConfigList.get(i).getPeiZhiId().getId())) {
                                    bean.setPeiZhiKey(mConfigList.get(i).getPeiZhiId().getKey());
                                    bean.setPeiZhiId(mConfigList.get(i).getPeiZhiId().getId());
                                } else {
                                    bean.setPeiZhiKey("");
                                    bean.setPeiZhiId("");
                                }

                                if(StringUtil.isNotEmpty(mConfigList.get(i).getPrice())){
                                    bean.setPrice(mConfigList.get(i).getPrice());//价格
                                }else{
                                    bean.setPrice("");
                                }
                                // Brand, worker, buy time and note are not part of the template
                                // and are sent as empty strings.
                                bean.setBrandId("");//品牌
                                bean.setBrandName("");//品牌
                                bean.setWorkerId("");//办理人
                                bean.setWorkerName("");//办理人
                                bean.setBuyTime("");//购买时间
                                bean.setWpbz("");//物品备注

                                mListAddHouseConfig.add(bean);
                            }

                            // Rows are rebuilt only after the full list is built, so the container
                            // and list stay the same length.
                            dynamicAddConfig(mListAddHouseConfig);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or mapping failure only shows a toast; the list may already have
                    // been cleared at that point.
                    Utils.showToast(AddIntegratioRentnHouseConfigActivity.this, "JOSN转换异常");
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    //加载该房源的配置数据
    private void getHouseConfigData() {
        // Loads the house's stored items in edit mode; the reply fills both mEditConfigList, used
        // for deletes, and the displayed list.
        String url = NetUrl.GET_HOUSE_PEIZHI;
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("houseId", mHousetId);
            jobj.put("parentHouseId", mHousetId);
            jobj.put("status", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, url, jobj, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    String code = Utils.jsonResult(mContext, response);
                    if ("200".equals(code)) {//成功

                        ResultObj<RoomPeizhi> obj = new ResultObj<RoomPeizhi>();
                        String jsonText = response.toString();
                        Type type = new TypeToken<ResultObj<RoomPeizhi>>() {
                        }.getType();
                        obj = JSON.parseObject(jsonText, type);

                        if (obj.getResult() != null) {
                            // Kept separately so the save step knows which stored ids to delete,
                            // even after the user edits the displayed list.
                            mEditConfigList = obj.getResult().getList();
                            mListAddHouseConfig.clear();

                            for (int i = 0; i < mEditConfigList.size(); i++) {
                                AddHousePeizhiBean bean = new AddHousePeizhiBean();
                                bean.setFangJianName("整租");//房间名称
                                bean.setHouseId(mHousetId);//主键
                                bean.setParentHouseId(mHousetId);//父主键
                                bean.setIsInuse("1");//是否使用
                                bean.setIsBroken("0");//是否损坏
                                bean.setStatus("1");//标签类型
                                bean.setIsDelete("1");
                                bean.setIsdelete("1");
                                if(StringUtil.isNotEmpty(mEditConfigList.get(i).getCount())){
                                    bean.setCount(mEditConfigList.get(i).getCount());
                                }

                                if (StringUtil.isNotEmpty(mEditConfigList.get(i).getGuishuType())) {
                                    if ("1".equals(mEditConfigList.get(i).getGuishuType())) {
                                        bean.setGuishuName("业主");//物品归属
                                    } else if ("2".equals(mEditConfigList.get(i).getGuishuType())) {
                                        bean.setGuishuName("公司");//物品归属
                                    }
                                    bean.setGuishuType(mEditConfigList.get(i).getGuishuType());//物品归属
                                }

                                if (mEditConfigList.get(i).getZhongLeiId() != null && StringUtil.isNotEmpty(mEditConfigList.get(i).getZhongLeiId().getKey()) && StringUtil.isNotEmpty(mEditConfigList.get(i).getZhongLeiId().getId())) {
                                    bean.setZhongLeiName(mEditConfigList.get(i).getZhongLeiId().getKey());
                                    bean.setZhongLeiId(mEditConfigList.get(i).getZhongLeiId().getId());
                                } else {
                                    bean.setZhongLeiName("");
                                    bean.setZhongLeiId("");
                                }

                                if (mEditConfigList.get(i).getPeiZhiId() != null && StringUtil.isNotEmpty(mEditConfigList.get(i).getPeiZhiId().getKey()) && StringUtil.isNotEmpty(mEditConfigList.get(i).getPeiZhiId().getId())) {
                                    bean.setPeiZhiKey(mEditConfigList.get(i).getPeiZhiId().getKey());
                                    bean.setPeiZhiId(mEditConfigList.get(i).getPeiZhiId().getId());
                                } else {
                                    bean.setPeiZhiKey("");
                                    bean.setPeiZhiId("");
                                }

                                if(StringUtil.isNotEmpty(mEditConfigList.get(i).getPrice())){
                                    bean.setPrice(mEditConfigList.get(i).getPrice());//价格
                                }else{
                                    bean.setPrice("");
                                }

                                bean.setBrandId("");//品牌
                                bean.setBrandName("");//品牌
                                bean.setWorkerId("");//办理人
                                bean.setWorkerName("");//办理人
                                bean.setBuyTime("");//购买时间
                                bean.setWpbz("");//物品备注

                                mListAddHouseConfig.add(bean);
                            }

                            dynamicAddConfig(mListAddHouseConfig);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    //保存编辑房间配置之前调用的删除接口
    private void setDeleteHouseConfigData(String id, int positions) {
        String url = NetUrl.DELETEHOUSECONFIG;
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("id", id);
            // The record is sent with isdelete "0" to this delete endpoint.
            jobj.put("isdelete", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, url, jobj, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = JSON.parseObject(response);
                    JSON.parseObject(object.getString("result"));
                    // The reply carries a status object; code "200" means success, and otherwise
                    // its msg is shown.
                    JSONObject status = JSON.parseObject(object.getString("status"));
                    String code = status.getString("code");
                    String msg = status.getString("msg");
                    if ("200".equals(code)) {
                        // Only the reply whose position equals the stored record count continues;
                        // with 2 records, the reply for position 2 saves no matter which reply
                        // arrives first.
                        if (positions == mEditConfigList.size()) {

                            // If the user removed every row, a prompt asks for at least one item
                            // and nothing is posted.
                            if (mListAddHouseConfig == null || mListAddHouseConfig.size() <= 0) {//没有添加房间配置
                                showToast("请添加房屋配置！");
                            } else {
                                setSaveHouseConfigData();
                            }
                        }

                    } else {
                        showToast(msg);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    //保存房间配置
    private void setSaveHouseConfigData() {
        // Posts the whole current list as "peiZhiList" in one request, including an empty list
        // when not in edit mode.
        String url = NetUrl.ADDHOUSESAVECONFIGDATA;
        JSONObject jobj = new JSONObject();
        jobj.put("peiZhiList", mListAddHouseConfig);

        AbHttpManager.getInstance().post(mContext, url, jobj, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {

                try {
                    // The loading indicator is cancelled before parsing, so it also closes when
                    // the reply has a non-success code.
                    cancelLoading();
                    JSONObject object = JSON.parseObject(response);
                    JSON.parseObject(object.getString("result"));
                    JSONObject status = JSON.parseObject(object.getString("status"));
                    String code = status.getString("code");
                    String msg = status.getString("msg");
                    if ("200".equals(code)) {
                        showToast("保存成功");
                        // In edit mode, the two earlier screens are closed through their static
                        // instance fields and a broadcast limited to this app's package announces
                        // the change.
                        if (StringUtil.isNotEmpty(isEditHouse) && "1".equals(isEditHouse)) {
                            showToast("保存成功");
                            ChoiceEditHousingModuleActivity.instance.finish();
                            HousingDetailsActivity.instance.finish();
                            Intent intent = new Intent("xiugaiHouseInfo");
                            sendBroadcast(intent.setPackage(getPackageName()));
                            finish();
                        } else {
                            // For a new house, the flow continues to photo upload and this screen
                            // is closed.
                            setOpenHousePotoPage();
                            finish();
                        }
                    } else {
                        showToast(msg);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    //获取所有房间信息
    private void getBetweenHouse() {
        // Fetches the child rooms of the house; the result is used only when a new house goes on
        // to photo upload.
        String url = NetUrl.GETZIJIANHOUSELIST;
        JSONObject jobj = new JSONObject();
        jobj.put("parentId", mHousetId);

        AbHttpManager.getInstance().post(mContext, url, jobj, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    ResultArray<HouseType> resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<HouseType>>() {
                    }.getType());
                    // The field is left unchanged when the reply has no result or no list.
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        mListBetweenHouse = resultArray.getResult().getList();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    //整理房间名称 并且跳转到上传房源图片界面
    private void setOpenHousePotoPage() {
        // Builds the room names for the photo screen: for type "0", one entry per child room
        // sorted by fangjianName descending; for type "1", one whole-rent entry that uses the
        // house id.
        ArrayList<HouseName> names = new ArrayList<HouseName>();
        Bundle bundle = new Bundle();
        switch (mHouseTagType) {
            case "0":
                mListBetweenHouse = SortListUtil.sort(mListBetweenHouse, "fangjianName", "desc");
                for (HouseType item : mListBetweenHouse) {
                    names.add(new HouseName(item.getId(), item.getFangjianName(), item.getParentId()));
                }
                break;
            case "1":
                names.add(new HouseName(mHousetId, "整租", mHousetId));
                break;
        }
        bundle.putSerializable("names", names);
        // Rewrites the type for the photo screen: "0" becomes "2" and "1" becomes "3"; any other
        // value is passed on unchanged.
        if ("0".equals(mHouseTagType)) {
            mHouseTagType = "2";
        } else if ("1".equals(mHouseTagType)) {
            mHouseTagType = "3";
        }
        bundle.putString("type", mHouseTagType);
        bundle.putString("isPage", "1");
        Intent intent = new Intent(this, UploadHousingPhotoActivity.class).putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Clears the container and inflates one row per bean in list order, so row i always shows list
     * item i.
     */
    private void dynamicAddConfig(List<AddHousePeizhiBean> list) {
        if (null != mLl_aaih_includehouseconfig) {
            mLl_aaih_includehouseconfig.removeAllViews();
        }

        for (int i = 0; i < list.size(); i++) {
            mItemAddCofingView = View.inflate(this, R.layout.item_addhouse_config, null);
            TextView tv_iac_cofingname = (TextView) mItemAddCofingView.findViewById(R.id.tv_iac_cofingname);
            TextView tv_iac_cofingtype = (TextView) mItemAddCofingView.findViewById(R.id.tv_iac_cofingtype);
            Button butn_iac_delete = (Button) mItemAddCofingView.findViewById(R.id.butn_iac_delete);
            mLl_iac_condiglayout = (LinearLayout) mItemAddCofingView.findViewById(R.id.ll_iac_condiglayout);

            // The first line is fangJianName-peiZhiKey, for example "整租-" followed by the key; a
            // missing key leaves a trailing dash.
            String tag = "";
            if (StringUtil.isNotEmpty(list.get(i).getFangJianName())) {
                tag = list.get(i).getFangJianName() + "-";
            }
            if (StringUtil.isNotEmpty(list.get(i).getPeiZhiKey())) {
                tag += list.get(i).getPeiZhiKey();
            }
            tv_iac_cofingname.setText(tag);

            // The second line is zhongLeiName-guishuName, such as "<name>-公司", built with the same
            // skipping rules.
            String tag1 = "";
            if (StringUtil.isNotEmpty(list.get(i).getZhongLeiName())) {
                tag1 = list.get(i).getZhongLeiName() + "-";
            }
            if (StringUtil.isNotEmpty(list.get(i).getGuishuName())) {
                tag1 += list.get(i).getGuishuName();
            }
            tv_iac_cofingtype.setText(tag1);
            mLl_aaih_includehouseconfig.addView(mItemAddCofingView);
            // Each row's delete button and item area get their handlers, which receive the
            // container and the same list.
            deleteHouseConfig(butn_iac_delete, mLl_aaih_includehouseconfig, list);
            modifyHouseConfig(mLl_iac_condiglayout, mLl_aaih_includehouseconfig, list);

        }
    }

    //删除房间配置
    private void deleteHouseConfig(Button v, final LinearLayout linearLayout, final List list) {

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    // The index is copied into a final local so the dialog callback removes the
                    // row that was clicked.
                    final int index = i;
                    if (v == linearLayout.getChildAt(i).findViewById(R.id.butn_iac_delete)) {//找出被点击的条目
                        PromptDialog.getInstance().showDialog(AddIntegratioRentnHouseConfigActivity.this, true, "确定要删除这条配置吗?", new OnClickListenerInterface() {
                            @Override
                            public void onClick(View view) {
                                linearLayout.removeViewAt(index);
                                list.remove(index);
                                // Once the last row is gone, the template label shows its hint
                                // again.
                                if (linearLayout.getChildCount() == 0) {
                                    mTv_aaih_configtemplate.setHint("请选择模板");
                                }
                            }
                        });
                    }
                }

            }
        });
    }

    //修改房间配置
    private void modifyHouseConfig(LinearLayout lay, final LinearLayout linearLayout, final List list) {
        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    if (v == linearLayout.getChildAt(i).findViewById(R.id.ll_iac_condiglayout)) {//找出被点击的条目
                        position = i;
                        configType = "2";
                        AddHousePeizhiBean bean = (AddHousePeizhiBean) list.get(i);
                        Intent intent = new Intent(AddIntegratioRentnHouseConfigActivity.this, AddToModifyHouseConfigActivity.class);
                        Bundle bd = new Bundle();
                        // The bean is sent under "addHousePeizhiBean", with the mode and the house
                        // id.
                        bd.putSerializable("addHousePeizhiBean", bean);
                        bd.putString("configType", configType);
                        bd.putString("mHousetId", mHousetId);
                        intent.putExtras(bd);
                        startActivityForResult(intent, 105);
                    }
                }

            }
        });
    }
}
