/*
 * Provides a form to add or edit one income or expense entry, with an amount, a description, a fee
 * type and photos. initData reads an optional "tuizu_update" entry; if it is present, the form is
 * prefilled and the screen runs in edit mode. getZiDian fetches the fee-type list in the
 * background and keeps it in otherChargesList for the picker dialog. On save, setAddShouzhiInfo
 * copies the form into addshouzhi and the input is checked. In edit mode the entry goes back
 * through setResult; in add mode it is posted as an FyAddShouzhiEvent. Photos come from
 * PhotoSelectorActivity under request code 1.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.FyTuizuSZInfo;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.eventbus.FyAddShouzhiEvent;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.photoselector.ui.PhotoSelectorActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：里面收支修改添加
 */

public class AddIncomeAndExpenditureHORActivity extends BaseActivity {
    private TextView tv_afas_shou,
            tv_afas_zhi,
            tv_afas_feiyongtype;
    private Button tv_afas_save;
    private EditText et_afas_money,
            et_afas_describe;
    private PhotoHorizontalScrollView hsv_afas_scroll;
    /**
     * Holds "1" for income and "2" for expense, matching the two toggle clicks; it starts as
     * income, and setAddShouzhiInfo copies it into the entry's type.
     */
    private String shouZhiTag = "1";
    /**
     * These three are snapshots of the form, filled only by setAddShouzhiInfo, so tv_feiyongtype
     * stays null until the first save.
     */
    private String tv_feiyongtype;
    private String et_money;
    private String et_desc;
    /**
     * Id of the chosen fee type; it starts empty and is set from the existing entry or from a
     * dialog choice.
     */
    private String feiYongTypeId = "";
    /**
     * Entry being edited, or null in add mode; the save branch and the dictionary callback both
     * read it.
     */
    private FyTuizuSZInfo infobean;

    /**
     * New object built in initData and filled on save, so editing returns a fresh entry rather
     * than changing infobean.
     */
    private FyTuizuSZInfo addshouzhi;
    private List<DictionaryBean> otherChargesList = new ArrayList<DictionaryBean>();// 其他费用类型列表

    @Override
    protected void initView(Bundle savedInstanceState) {
        // mContext is set here because the dictionary request and the photo picker both pass it
        // on.
        addViewToParentLayout(R.layout.activity_addincomeandexpenditurehor);
        mContext = this;

        tv_afas_shou = (TextView) findViewById(R.id.tv_afas_shou);
        tv_afas_zhi = (TextView) findViewById(R.id.tv_afas_zhi);
        tv_afas_feiyongtype = (TextView) findViewById(R.id.tv_afas_feiyongtype);
        et_afas_money = (EditText) findViewById(R.id.et_afas_money);
        et_afas_describe = (EditText) findViewById(R.id.et_afas_describe);
        tv_afas_save = (Button) findViewById(R.id.tv_afas_save);
        hsv_afas_scroll = (PhotoHorizontalScrollView) findViewById(R.id.hsv_afas_scroll);
    }

    @Override
    protected void initTitleBar() {
        this.addStatusBar(this.findViewById(R.id.v_tfour_status_bar));
    }

    @Override
    protected void initData() {

        infobean = (FyTuizuSZInfo) getIntent().getSerializableExtra("tuizu_update");

        addshouzhi = new FyTuizuSZInfo();

        // The request starts before the form is filled, and its response arrives later on the
        // callback.
        getZiDian();

        if (infobean != null) {
            tv_tfour_name.setText("修改收支");
            // A type other than "1" or "2" leaves the default income tag and its colors unchanged.
            if (infobean.getType().equals("1")) {
                shouZhiTag = "1";
                setColor(1);
            } else if (infobean.getType().equals("2")) {
                shouZhiTag = "2";
                setColor(2);
            }

            if (infobean.getTypeId() != null) {
                feiYongTypeId = infobean.getTypeId();
            }

            et_afas_money.setText(infobean.getMoney());
            et_afas_describe.setText(infobean.getDesc());
            // setAddShouzhiInfo later overwrites this with feiYongTypeId.
            addshouzhi.setTypeId(infobean.getTypeId());

            // 添加已存在图片
            if (infobean.getPicList() != null) {
                hsv_afas_scroll.setPhotoView(infobean.getPicList());
            }
        } else {
            tv_tfour_name.setText("添加收支");
        }
    }

    @Override
    protected void initOnclickListenter() {
        tv_afas_shou.setOnClickListener(this);
        tv_afas_zhi.setOnClickListener(this);
        tv_afas_feiyongtype.setOnClickListener(this);
        tv_afas_save.setOnClickListener(this);

        // The picker opens only when the network is available, and its request code 1 is the one
        // onActivityResult checks.
        hsv_afas_scroll.setAddPhotoListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isNetworkAvailable(mContext)) {
                    Intent intent = new Intent(mContext, PhotoSelectorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    AddIncomeAndExpenditureHORActivity.this.startActivityForResult(intent, 1);
                }
            }
        });


    }

    /**
     * Gives the selected side white text and the "down" background, and the other side green text;
     * any value other than 1 or 2 changes nothing.
     */
    private void setColor(int type) {
        if (type == 1) {
            tv_afas_shou.setTextColor(getResources().getColor(R.color.white));
            tv_afas_shou.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftdown_green));

            tv_afas_zhi.setTextColor(getResources().getColor(R.color.green_up));
            tv_afas_zhi.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));
        } else if (type == 2) {
            tv_afas_shou.setTextColor(getResources().getColor(R.color.green_up));
            tv_afas_shou.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftup_green));

            tv_afas_zhi.setTextColor(getResources().getColor(R.color.white));
            tv_afas_zhi.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightdown_green));
        }
    }

    /**
     * Back finishes the screen without setting a result or posting an event, so changes are
     * dropped.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_afas_shou://收入
                setColor(1);
                shouZhiTag = "1";
                break;
            case R.id.tv_afas_zhi://支出
                setColor(2);
                shouZhiTag = "2";
                break;
            case R.id.tv_afas_save://保存
                // The form is copied first so the checks below read the current input.
                setAddShouzhiInfo();
                if (addshouzhi == null) {
                    return;
                }

                // The dialog replaces this text with a type's key, so while it still reads "请选择"
                // no fee type has been picked.
                if (tv_feiyongtype.equals("请选择")) {
                    Utils.showToast(this, "费用类型不能为空");
                    return;
                }
                // Money is trimmed, so an amount of only spaces counts as empty.
                if (addshouzhi.getMoney().equals("")) {
                    Utils.showToast(this, "金额不能为空");
                    return;
                }

                // Edit mode hands the entry back under result code 1 and the key "update"; add
                // mode broadcasts it. Both then close the screen.
                if (infobean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("update", (java.io.Serializable) addshouzhi);
                    setResult(1, intent);
                } else {
                    EventBus.getDefault().post(new FyAddShouzhiEvent(addshouzhi));
                }

                finish();
                break;
            case R.id.tv_afas_feiyongtype:

                // With no types loaded yet, the list is fetched again and the user must tap once
                // more after it arrives.
                if (otherChargesList == null || otherChargesList.size() == 0) {
                    this.getZiDian();
                    Utils.showToast(this, "正在获取费用类型!");
                    return;
                }

                if (otherChargesList.size() > 0) {
                    showListDialog(otherChargesList, tv_afas_feiyongtype);
                }
                break;
        }
    }

    /**
     * Sets the type only when the tag is "1" or "2"; otherwise addshouzhi keeps its earlier type.
     */
    private void setAddShouzhiInfo() {
        tv_feiyongtype = tv_afas_feiyongtype.getText().toString();
        et_money = et_afas_money.getText().toString().trim();
        et_desc = et_afas_describe.getText().toString().trim();

        if (shouZhiTag.equals("1")) {
            addshouzhi.setType("1");
        } else if (shouZhiTag.equals("2")) {
            addshouzhi.setType("2");
        }

        addshouzhi.setTypeId(feiYongTypeId);
        addshouzhi.setMoney(et_money);
        addshouzhi.setDesc(et_desc);
        addshouzhi.setPicList(hsv_afas_scroll.getPhotos("4", ""));

    }

    /**
     * 选择列表弹窗
     *
     * @param allbank
     * @param textView
     * @Title：showListDialog
     */
    public void showListDialog(List<DictionaryBean> allbank, final TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);

        // Each listener captures its own bean, so choosing an item writes that item's key, id and
        // black text color to the picker.
        for (final DictionaryBean dictionaryBean : allbank) {

            dialog.addSheetItem(dictionaryBean.getKey(), ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            textView.setText(dictionaryBean.getKey());
                            textView.setTag(dictionaryBean.getId());
                            feiYongTypeId = dictionaryBean.getId();
                            textView.setTextColor(Color.BLACK);
                        }
                    });
        }
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 1 are read; a non-empty "photos" list is passed to the
        // scroll view, and an empty or missing one is ignored.
        if (requestCode == 1 && data != null) {
            if (data != null && data.getExtras() != null) {
                List list = (List) data.getExtras().getSerializable("photos");

                if (list != null && !list.isEmpty()) {
                    hsv_afas_scroll.forAddPhotoCut(list);
                }
            }
        }

    }

    /**
     * Posts a JSON body with one "mark" field to the dictionary URL. The reply is parsed with
     * fastjson, using a Gson TypeToken to describe ResultArray<DictionaryBean>.
     */
    public void getZiDian() {
        final String url = NetUrl.GET_ZI_DIAN;
        JSONObject jsonObjectParent = new JSONObject();
        try {
            jsonObjectParent.put("mark", "93e9ae54-12b6-47ad-9419-11514d8c1712"); // MARK其他费用
            Log.e("TAG------", "获取其他费用URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObjectParent, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "获取其他费用返回：" + content);

                try {
                    String str = content.toString();
                    Type jsonType = new TypeToken<ResultArray<DictionaryBean>>() {
                    }.getType();
                    ResultArray<DictionaryBean> list = JSON.parseObject(str, jsonType);
                    // A reply with a result and a list replaces otherChargesList entirely, then
                    // scans it for the id equal to the edited entry's type id and shows that
                    // entry's key. Any exception is caught without action.
                    if (list.getResult() != null && list.getResult().getList() != null) {
                        otherChargesList = list.getResult().getList();
                        for (int i = 0; i < otherChargesList.size(); i++) {
                            if (StringUtil.isNotEmpty(infobean.getTypeId()) && otherChargesList.get(i) != null && StringUtil.isNotEmpty(otherChargesList.get(i).getId())) {
                                if (infobean.getTypeId().equals(otherChargesList.get(i).getId())) {
                                    tv_afas_feiyongtype.setText(otherChargesList.get(i).getKey());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }

            // On failure nothing changes, so the list stays as it was and the fee-type click will
            // request it again.
            @Override
            public void onFailure() {
            }
        });

    }

}
