/*
 * Edits an existing house configuration passed under "wuye_update", or creates a new one when the
 * intent has none. It fills the same fields as the plain editor and loads the dictionary list
 * itself through an asynchronous POST. Save rebuilds a fresh HouseConfigure from the fields. In
 * edit mode it returns that object with result code 1; otherwise it posts it as a
 * ConfigurationEvent. The title-bar delete icon returns the current values with result code 2. A
 * photo strip can open PhotoSelectorActivity, and its chosen photos are added to the strip.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.HouseConfigure;
import com.jalroza.huoban.beans.MyHeTongBean;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.eventbus.ConfigurationEvent;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.ui.widget.StateDialog;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 实体对象: HouseConfigure
 *
 */

public class HousingAllocationTSActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Title-bar icon shown as a delete image; its click returns the entry with result code 2.
     */
    private ImageView iv_tfour_pad14;

    private TextView mWy_tv_belong;
    private TextView mWy_tv_name;
    private EditText mWy_et_num;
    private EditText mWy_et_describe;
    private TextView mWy_tv_save;


    private String[] wy_guiSu = new String[] { "业主", "公司" };
    private String[] wy_gsindex = new String[] { "1", "2" };

    private StateDialog mDialog;

    private String mWy_suos = "";
    private String mWy_name = "";
    private String mWy_num = "";
    private String mWy_describe = "";
    private MyHeTongBean mHt_bean;

    private List<PictureUrlBean> PicUrlList = new ArrayList<PictureUrlBean>();
    /**
     * Replaced by a new instance on every setData, so returned objects never share identity with
     * mHouseConfigure and carry only the fields set there.
     */
    private HouseConfigure houseConfigure = new HouseConfigure();
    /**
     * Non-null means edit mode; that decides which save branch runs.
     */
    private HouseConfigure mHouseConfigure;
    /**
     * Stays null until a getZiDian response has been parsed successfully.
     */
    private List<DictionaryBean> dictionaryBeanList;
    private String housingPz = "";
    /**
     * Copied from the incoming object and passed through unchanged into each rebuilt entry.
     */
    private String status = "";

    private PhotoHorizontalScrollView hsv_housing_showphoto;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        View child = View.inflate(mContext, R.layout.activity_housingallocation, null);
        addViewToParentLayout(child);

        mDialog = StateDialog.getInstance();
        hsv_housing_showphoto = (PhotoHorizontalScrollView) findViewById(R.id.hsv_housing_showphoto);
        mWy_tv_belong = (TextView) findViewById(R.id.wy_pz_tv_belong);
        mWy_tv_name = (TextView) findViewById(R.id.wy_pz_tv_name);
        mWy_et_num = (EditText) findViewById(R.id.wy_pz_et_num);
        mWy_et_describe = (EditText) findViewById(R.id.wy_pz_et_describe);
        mWy_tv_save = (TextView) findViewById(R.id.wy_pz_tv_save);
    }

    @Override
    protected void initTitleBar() {
        View statusBar = findViewById(R.id.v_tfour_status_bar);
        addStatusBar(statusBar);
        tv_tfour_name.setText("添加房源配置");
        iv_tfour_pad14 = (ImageView) findViewById(R.id.iv_tfour_pad14);
        iv_tfour_pad14.setImageResource(R.drawable.delete_white);
        // The left padding uses px_60, and the other three sides use px_30.
        iv_tfour_pad14.setPadding(getCount(R.dimen.px_60), getCount(R.dimen.px_30) ,getCount(R.dimen.px_30) ,getCount(R.dimen.px_30));
    }

    @Override
    protected void initData() {
        // Started before the intent is read, so the fetch runs whatever the extras hold.
        getZiDian();
        try {
            iv_tfour_pad14.setVisibility(View.VISIBLE);
            mHouseConfigure = (HouseConfigure) getIntent().getSerializableExtra("wuye_update");
            // With no extra, mHouseConfigure is null and this call throws; the catch logs it, the
            // fields keep their layout defaults, and the screen stays in add mode.
            AsyncHttpClient.log.e("xxxxxx获取对象成功", mHouseConfigure.getPeiZhiKey() + "");
            if (StringUtil.isNotEmpty(mHouseConfigure.getGuishuType()))
                if (mHouseConfigure.getGuishuType().equals("1"))
                    mWy_tv_belong.setText("业主");
                else if (mHouseConfigure.getGuishuType().equals("2"))
                    mWy_tv_belong.setText("公司");
            if (StringUtil.isNotEmpty(mHouseConfigure.getPeiZhiKey()))
                mWy_tv_name.setText(mHouseConfigure.getPeiZhiKey());
            if (StringUtil.isNotEmpty(mHouseConfigure.getCount()))
                mWy_et_num.setText(mHouseConfigure.getCount());
            if (StringUtil.isNotEmpty(mHouseConfigure.getWpbz()))
                mWy_et_describe.setText(mHouseConfigure.getWpbz());
            if (StringUtil.isNotEmpty(mHouseConfigure.getId()))
                housingPz = mHouseConfigure.getId();
            if (StringUtil.isNotEmpty(mHouseConfigure.getStatus()))
                status = mHouseConfigure.getStatus();
        }
        catch (Exception e) {
            AsyncHttpClient.log.e("xxxxxx获取对象失败", e.toString());
        }

    }

    @Override
    protected void initOnclickListenter() {
        mWy_tv_belong.setOnClickListener(this);
        mWy_tv_name.setOnClickListener(this);
        mWy_tv_save.setOnClickListener(this);

        iv_tfour_back.setOnClickListener(this);
        iv_tfour_pad14.setOnClickListener(this);

        // Add-photo clicks come back through onClick as iv_phs_addPic.
        hsv_housing_showphoto.setAddPhotoListener(this);
    }

    public List<PictureUrlBean> getPicUrlList() {
        // Clearing first also empties the old list for anyone still holding it, and then the field
        // is replaced by the strip's result.
        PicUrlList.clear();
        PicUrlList = hsv_housing_showphoto.getPhotos("4", "");
        mHt_bean.setPicUrlList(PicUrlList);
        return PicUrlList;
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }


    private void setData(){
        mWy_suos = mWy_tv_belong.getText().toString();
        mWy_name = mWy_tv_name.getText().toString();
        mWy_num = mWy_et_num.getText().toString().trim();
        mWy_describe = mWy_et_describe.getText().toString().trim();
        houseConfigure = new HouseConfigure();
        houseConfigure.setPeiZhiKey(mWy_name);
        houseConfigure.setId(housingPz);

        houseConfigure.setCount(mWy_num);
        houseConfigure.setWpbz(mWy_describe);
        houseConfigure.setStatus(status);
        // An empty or unrecognised label leaves the type unset on the new object, since it is
        // freshly created.
        if (StringUtil.isNotEmpty(mWy_suos)) {
            if (mWy_suos.equals("业主"))
                houseConfigure.setGuishuType("1");
            else if (mWy_suos.equals("公司"))
                houseConfigure.setGuishuType("2");
        }
    }

    public void setBuju(HouseConfigure houseConfigure) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                finish();
                break;
            case R.id.iv_phs_addPic:
                // Without a network connection the tap does nothing and shows no message.
                if (Utils.isNetworkAvailable(HousingAllocationTSActivity.this)) {
                    Intent intent = new Intent();
                    intent.setClass(this, PhotoSelectorActivity.class);
                    intent.addFlags(65536);
                    // Request code 1 is the one onActivityResult checks.
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.wy_pz_tv_belong:
                mDialog.showStateDialog(this, wy_guiSu, wy_gsindex, mWy_tv_belong);
                break;
            case R.id.wy_pz_tv_name:
                if (dictionaryBeanList != null && dictionaryBeanList.size() != 0) {
                    if (dictionaryBeanList.size() > 0) {
                        showListDialog(dictionaryBeanList, mWy_tv_name);
                    }
                }
                else {
                    getZiDian();
                    Utils.showToast(this, "费用类型");
                }
                break;
            case R.id.wy_pz_tv_save:
                // Edit mode returns the rebuilt entry under "update"; add mode sets no result, so
                // the caller sees the default cancelled result and learns of the entry only
                // through the event.
                if (mHouseConfigure != null) {
                    setData();
                    Intent i = new Intent();
                    i.putExtra("update", houseConfigure);
                    setResult(1, i);
                }
                else {
                    setData();
                    //发送事件，通知已添加配置对象
                    EventBus.getDefault().post(new ConfigurationEvent(houseConfigure));

                }
                finish();
                break;
            case R.id.iv_tfour_pad14:
                // The delete path sends the current field values; the caller tells it apart from
                // save only by code 2 versus 1.
                setData();
                Intent i = new Intent();
                i.putExtra("update", houseConfigure);
                setResult(2, i);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; the result code is not, and photos are read from the
        // "photos" extra whenever extras exist.
        if (requestCode == 1) {
            if (data != null && data.getExtras() != null) {
                List<PhotoModel> photos = null;
                Bundle b = data.getExtras();
                photos = (List<PhotoModel>) b.getSerializable("photos");
                // A cancelled or empty selection leaves the strip unchanged.
                if (photos == null || photos.isEmpty()) {
                    return;
                }
                hsv_housing_showphoto.forAddPhotoCut(photos);
            }
        }
    }

    /**
     * Like the picker in the plain editor, but it also turns the chosen text black.
     */
    public void showListDialog(List<DictionaryBean> list, final TextView textView){
        ActionSheetDialog builder = new ActionSheetDialog(this);
        builder.builder().setCancelable(true).setCanceledOnTouchOutside(true);

        for (final DictionaryBean dictionaryBean : list) {
            builder.addSheetItem(dictionaryBean.getKey(), ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            textView.setText(dictionaryBean.getKey());
                            textView.setTag(dictionaryBean.getId());
                            housingPz = dictionaryBean.getId();
                            textView.setTextColor(Color.BLACK);
                        }
                    });
        }
        builder.show();
    }

    /**
     * [数据字典]
     * 获取房源配置
     */
    public void getZiDian(){
        // Posts a JSON body with a fixed "mark" value and returns at once; the list arrives later
        // in onSuccess.
        String buildingUrl = NetUrl.GET_ZI_DIAN;
        JSONObject params = new JSONObject();
        try {
            params.put("mark", "8c37aabd-7185-4467-967b-5b3cab887505");
            Log.e("TAG------", "获取房源配置URL：" + buildingUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpResponseListenerInterface listener = new AbHttpResponseListenerInterface(){
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "获取房源配置返回：" +response);
                try {
                    ResultArray<DictionaryBean> res = new ResultArray<DictionaryBean>();
                    // The Gson TypeToken only supplies a generic Type, so fastjson builds the list
                    // elements as DictionaryBean.
                    res = JSON.parseObject(response.toString(), new TypeToken<ResultArray<DictionaryBean>>(){}.getType());
                    // The list is replaced only when the result and its list are present; parse
                    // errors and onFailure are ignored, leaving the previous list as it was.
                    if (res.getResult() != null && res.getResult() != null && res.getResult().getList() != null){
                        dictionaryBeanList = res.getResult().getList();
                    }
                }
                catch (Exception e) {
                }
            }
            @Override
            public void onFailure() {
            }
        };
        AbHttpManager.getInstance().post(mContext, buildingUrl, params, false, listener);
    }
}
