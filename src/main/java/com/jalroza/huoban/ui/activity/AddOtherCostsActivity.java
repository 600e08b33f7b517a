/*
 * Screen that adds a single "other cost" entry or edits and deletes one passed in by the caller.
 * initData reads an optional MyCostBean extra: when present it switches to edit mode, shows the
 * delete icon and prefills the fields through setBuju; either way it starts getZiDian, which loads
 * the cost-type dictionary into dictionaryBeanList in the background. Tapping the type field opens
 * an action sheet built from that list, and tapping the payment field opens a StateDialog over the
 * two parallel payment arrays. Save checks the fields and builds a MyCostBean. In edit mode it
 * returns the bean with result code 1, and in add mode it posts a CostEvent; delete returns the
 * current values with result code 2.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.MyCostBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.eventbus.CostEvent;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.StateDialog;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 合同管理->其他费用(新增)
 */
public class AddOtherCostsActivity extends BaseActivity {
    /**
     * Both fields are filled by pickers, not typed into, and save reads their text back.
     */
    private TextView mHt_tv_fyType, mHt_tv_fyPayment;
    private EditText mHt_et_fyMoney, mHt_et_fyDescribe;
    /**
     * Snapshots of the four fields, read again before each MyCostBean is built so later edits are
     * included.
     */
    private String mHt_qtfy_type, mHt_qtfy_payment, mHt_qtfy_money, mHt_qtfy_describe;
    /**
     * Null until a getZiDian response arrives with a non-null result list, and each such response
     * replaces it.
     */
    private List<DictionaryBean> dictionaryBeanList;
    private StateDialog mDialog;
    /**
     * Parallel to ht_index: the label at position i goes with the index at position i, so both
     * arrays must keep the same length and order.
     */
    private String ht_payment[] = {"一次付清", "随房租付", "月付", "季付", "半年付", "年付"};
    private String ht_index[] = {"0", "1", "2", "3", "4", "5"};
    /**
     * update is the bean passed in for editing and is null when adding; mCost is the bean most
     * recently built from the fields.
     */
    private MyCostBean update, mCost;
    /**
     * Delete icon, made visible only in edit mode.
     */
    private ImageView ig_delete;
    /**
     * Set when a type is picked in showListDialog, and restored by setBuju on edit when the passed
     * cost carries one; otherwise it stays "".
     */
    private String feiYongTypeId = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The content layout has to be added before the findViewById calls below can find its
        // views.
        addViewToParentLayout(R.layout.activity_addothercosts);
        mContext = this;
        mHt_tv_fyType = findViewById(R.id.ht_fy_tv_type);
        mHt_tv_fyPayment = findViewById(R.id.ht_fy_tv_payment);
        mHt_et_fyMoney = findViewById(R.id.ht_fy_et_money);
        // Decimal keyboard without the signed flag, so an amount such as "12.5" can be typed but a
        // minus sign cannot.
        mHt_et_fyMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mHt_et_fyDescribe = findViewById(R.id.ht_fy_et_describe);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        // Bound here; initData and initOnclickListenter use it, so this has to run before them.
        ig_delete = findViewById(R.id.iv_tfour_pad11);
    }

    @Override
    protected void initData() {
        // If the caller did not supply the "yuding_update" extra, this is null and the screen
        // stays in add mode.
        update = (MyCostBean) getIntent().getSerializableExtra("yuding_update");
        // The dictionary request starts early so the list is usually ready before the type field
        // is first tapped.
        getZiDian();
        mDialog = StateDialog.getInstance();

        if (update != null) {
            tv_tfour_name.setText("修改费用");
            ig_delete.setVisibility(View.VISIBLE);
            // Prefilling has to happen before the snapshot below so that the values read back are
            // the passed-in ones.
            setBuju(update);
        } else {
            tv_tfour_name.setText("添加其他费用");
        }
        mHt_qtfy_type = mHt_tv_fyType.getText().toString();
        mHt_qtfy_payment = mHt_tv_fyPayment.getText().toString();
        mHt_qtfy_money = mHt_et_fyMoney.getText().toString().trim();
        mHt_qtfy_describe = mHt_et_fyDescribe.getText().toString().trim();
        // Save and delete each replace this bean with a new one built from the fields at that
        // moment.
        mCost = new MyCostBean();
        mCost.setFeiYongTypeId(feiYongTypeId);
        mCost.setT_fy_type(mHt_qtfy_type);
        mCost.setT_fy_payment(mHt_qtfy_payment);
        // The mapping runs only when a payment label is set.
        if (StringUtil.isNotEmpty(mHt_qtfy_payment)) {
            // Example: "季付" sets FuKuanType to "3". A label outside the six known ones leaves
            // FuKuanType unset.
            if (mHt_qtfy_payment.equals("一次付清")) {
                mCost.setFuKuanType("0");
            } else if (mHt_qtfy_payment.equals("随房租付")) {
                mCost.setFuKuanType("-1");
            } else if (mHt_qtfy_payment.equals("月付")) {
                mCost.setFuKuanType("1");
            } else if (mHt_qtfy_payment.equals("季付")) {
                mCost.setFuKuanType("3");
            } else if (mHt_qtfy_payment.equals("半年付")) {
                mCost.setFuKuanType("6");
            } else if (mHt_qtfy_payment.equals("年付")) {
                mCost.setFuKuanType("12");
            }
        }
        // Money and description are each stored under two setters with the same value.
        mCost.setT_fy_money(mHt_qtfy_money);
        mCost.setFeiYongMoney(mHt_qtfy_money);
        mCost.setT_fy_describe(mHt_qtfy_describe);
        mCost.setFeiYongDesc(mHt_qtfy_describe);
    }

    @Override
    protected void initOnclickListenter() {
        findViewById(R.id.ht_fy_tv_save).setOnClickListener(this);
        mHt_tv_fyType.setOnClickListener(this);
        mHt_tv_fyPayment.setOnClickListener(this);
        ig_delete.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Finishes without setting a result or posting an event, so any unsaved input is dropped.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ht_fy_tv_type:
                // A null list means the dictionary request has not yet succeeded. A null or empty
                // list triggers a new request and a toast.
                if (dictionaryBeanList == null || dictionaryBeanList.size() == 0) {
                    getZiDian();
                    Utils.showToast(this, "费用类型");
                    break;
                }
                if (dictionaryBeanList.size() > 0) {
                    showListDialog(dictionaryBeanList, mHt_tv_fyType);
                }
                break;
            case R.id.ht_fy_tv_payment:
                // The payment label is later read back from mHt_tv_fyPayment's text when saving or
                // deleting.
                mDialog.showStateDialog(AddOtherCostsActivity.this, ht_payment, ht_index, mHt_tv_fyPayment);
                break;
            case R.id.ht_fy_tv_save:
                mHt_qtfy_type = mHt_tv_fyType.getText().toString();
                mHt_qtfy_payment = mHt_tv_fyPayment.getText().toString();
                mHt_qtfy_money = mHt_et_fyMoney.getText().toString().trim();
                mHt_qtfy_describe = mHt_et_fyDescribe.getText().toString().trim();
                // Payment method and amount are required, while type and description may be empty;
                // with no type chosen, feiYongTypeId is sent as "".
                if (!StringUtil.isNotEmpty(mHt_qtfy_payment)) {
                    Utils.showToast(this, "付款方式不能为空");
                    break;
                }
                if (!StringUtil.isNotEmpty(mHt_qtfy_money)) {
                    Utils.showToast(this, "金额不能为空");
                    break;
                }
                mCost = new MyCostBean();
                mCost.setFeiYongTypeId(feiYongTypeId);
                mCost.setT_fy_type(mHt_qtfy_type);
                mCost.setT_fy_payment(mHt_qtfy_payment);
                // Same label-to-code mapping as in initData and in the delete handler, so all
                // three copies must be kept in step.
                if (StringUtil.isNotEmpty(mHt_qtfy_payment)) {
                    if (mHt_qtfy_payment.equals("一次付清")) {
                        mCost.setFuKuanType("0");
                    } else if (mHt_qtfy_payment.equals("随房租付")) {
                        mCost.setFuKuanType("-1");
                    } else if (mHt_qtfy_payment.equals("月付")) {
                        mCost.setFuKuanType("1");
                    } else if (mHt_qtfy_payment.equals("季付")) {
                        mCost.setFuKuanType("3");
                    } else if (mHt_qtfy_payment.equals("半年付")) {
                        mCost.setFuKuanType("6");
                    } else if (mHt_qtfy_payment.equals("年付")) {
                        mCost.setFuKuanType("12");
                    }
                }
                mCost.setT_fy_money(mHt_qtfy_money);
                mCost.setFeiYongMoney(mHt_qtfy_money);
                mCost.setT_fy_describe(mHt_qtfy_describe);
                mCost.setFeiYongDesc(mHt_qtfy_describe);
                // In edit mode the caller gets the bean under key "update" with result code 1. In
                // add mode the bean goes out as a CostEvent on the default EventBus, and no result
                // is set.
                if (update != null) {
                    Intent intent = new Intent();
                    intent.putExtra("update", mCost);
                    setResult(1, intent);
                } else {
                    EventBus.getDefault().post(new CostEvent(mCost));
                }
                // Finishing comes after setResult so that the result is delivered to the caller.
                AddOtherCostsActivity.this.finish();
                break;
            case R.id.iv_tfour_pad11://删除
                // Deletion happens only when "确定" is pressed; "取消" just closes the dialog.
                final AlertDialog isExit = new AlertDialog.Builder(this).create();
                isExit.setMessage("确定要删除这条费用信息？");
                isExit.setButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Delete rebuilds the bean from the current fields rather than returning
                        // update as it was, so edits made before deleting are included.
                        mHt_qtfy_type = mHt_tv_fyType.getText().toString();
                        mHt_qtfy_payment = mHt_tv_fyPayment.getText().toString();
                        mHt_qtfy_money = mHt_et_fyMoney.getText().toString().trim();
                        mHt_qtfy_describe = mHt_et_fyDescribe.getText().toString().trim();
                        mCost = new MyCostBean();
                        mCost.setFeiYongTypeId(feiYongTypeId);
                        mCost.setT_fy_type(mHt_qtfy_type);
                        mCost.setT_fy_payment(mHt_qtfy_payment);
                        if (StringUtil.isNotEmpty(mHt_qtfy_payment)) {
                            if (mHt_qtfy_payment.equals("一次付清")) {
                                mCost.setFuKuanType("0");
                            } else if (mHt_qtfy_payment.equals("随房租付")) {
                                mCost.setFuKuanType("-1");
                            } else if (mHt_qtfy_payment.equals("月付")) {
                                mCost.setFuKuanType("1");
                            } else if (mHt_qtfy_payment.equals("季付")) {
                                mCost.setFuKuanType("3");
                            } else if (mHt_qtfy_payment.equals("半年付")) {
                                mCost.setFuKuanType("6");
                            } else if (mHt_qtfy_payment.equals("年付")) {
                                mCost.setFuKuanType("12");
                            }
                        }
                        mCost.setT_fy_money(mHt_qtfy_money);
                        mCost.setFeiYongMoney(mHt_qtfy_money);
                        mCost.setT_fy_describe(mHt_qtfy_describe);
                        mCost.setFeiYongDesc(mHt_qtfy_describe);
                        Intent intent = new Intent();
                        intent.putExtra("update", mCost);
                        // Result code 2 tells the caller this was a delete, while a save in edit
                        // mode uses code 1.
                        setResult(2, intent);
                        AddOtherCostsActivity.this.finish();
                        isExit.dismiss();
                    }
                });
                isExit.setButton2("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isExit.dismiss();
                    }
                });
                isExit.show();
                break;
        }
    }
    /**
     * Adds one green sheet item per dictionary entry, labelled with its key. Picking an item
     * writes the key as the view's text, stores the id as the view's tag and in feiYongTypeId, and
     * turns the text black.
     */
    public void showListDialog(final List<DictionaryBean> dictionaryBeanList, final TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DictionaryBean dictionaryBean : dictionaryBeanList) {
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

    /***
     * 网络请求-字典
     */
    public void getZiDian() {
        final String url = NetUrl.GET_ZI_DIAN;
        JSONObject object = new JSONObject();
        // The request body carries a single fixed "mark" value, sent as it stands.
        object.put("mark", "93e9ae54-12b6-47ad-9419-11514d8c1712");
        AbHttpManager.getInstance().post(mContext, url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String json) {
                try {
                    ResultArray<DictionaryBean> listResultArray = new ResultArray<>();
                    // Gson's TypeToken supplies the generic ResultArray<DictionaryBean> type that
                    // fastjson's parseObject needs to build typed list elements.
                    Type objectType = new TypeToken<ResultArray<DictionaryBean>>() {
                    }.getType();
                    listResultArray = JSON.parseObject(json.toString(), objectType);
                    if (listResultArray.getResult() != null) {
                        if (listResultArray.getResult() != null) {
                            if (listResultArray.getResult().getList() != null) {
                                // If the result or its list is null, or parsing throws, the
                                // previous list is kept. onFailure does nothing either, so a
                                // failed load is retried only when the type field is tapped again.
                                dictionaryBeanList = listResultArray.getResult().getList();
                            }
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

    /**
     * 传值布局
     */
    public void setBuju(MyCostBean update) {
        // Only fields with text are copied, so blank values keep the layout's defaults. The type
        // text and feiYongTypeId are set here but the tag is not.
        if (StringUtil.isNotEmpty(update.getT_fy_type())) {
            mHt_tv_fyType.setText(update.getT_fy_type());
        }
        if (StringUtil.isNotEmpty(update.getFeiYongTypeId())) {
            // Keeping the passed-in id means that saving without picking a type again still sends
            // the original type id.
            feiYongTypeId = update.getFeiYongTypeId();
        }
        if (StringUtil.isNotEmpty(update.getT_fy_payment())) {
            mHt_tv_fyPayment.setText(update.getT_fy_payment());
        }
        if (StringUtil.isNotEmpty(update.getFeiYongMoney())) {
            mHt_et_fyMoney.setText(update.getFeiYongMoney());
        }
        if (StringUtil.isNotEmpty(update.getFeiYongDesc())) {
            mHt_et_fyDescribe.setText(update.getFeiYongDesc());
        }
    }

}
