/*
 * Collects one income or expenditure entry (amount, payer, account number, bank reference, note,
 * date and payment method), checks the required fields and posts it to the ADD_UNKNOW_SZ endpoint.
 * When the view is created it fills in today's date and requests a dictionary of payment methods,
 * which fills costTypeList asynchronously. Tapping the method field opens an action sheet built
 * from that list, and the chosen entry's id is stored as the field's tag, where addHouseSZ later
 * reads it. On a "200" reply it refreshes IncomeAndExpenditureActivity through its static instance
 * and finishes AddIncomeAndExpenditureGlobalActivity.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.AddIncomeAndExpenditureBean;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.AddIncomeAndExpenditureGlobalActivity;
import com.jalroza.huoban.ui.activity.IncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddUnknownIncomeAndExpenditureGlobalFragment extends Fragment implements View.OnClickListener{

    private View view;
    private Context mContext;

    private TextView tv_un_skdate, tv_un_sktype, tv_un_save;
    private EditText et_un_jine, et_un_skren, et_un_sknum, et_un_skliu, et_un_note;
    /**
     * Filled from the views when save is tapped, except skTypeId, which is set when a
     * payment-method sheet item is chosen.
     */
    private String jine, skre, sknum, skliu, note, skdate, sktype, skTypeId;
    private String souRuTag = "1";
    private AddIncomeAndExpenditureBean addSz;
    /**
     * Stays null until a getZiDian response with a non-null list arrives, and each such response
     * replaces it.
     */
    private List<DictionaryBean> costTypeList;//费用类型

    /**
     * Reused across saves and cleared before each one, so every request carries exactly one entry.
     */
    private List<AddIncomeAndExpenditureBean> balanceSheetList = new ArrayList<AddIncomeAndExpenditureBean>();


    private String needLiveTime = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_addunknownincomeandexpenditureglobal, container, false);
        mContext = getActivity();
        // initView must run before initOnclickListenter, because the listeners are set on the
        // views it looks up; initData only starts the dictionary request.
        initView();
        initData();
        initOnclickListenter();
        return view;

    }

    private void initView() {
        tv_un_skdate = (TextView) view.findViewById(R.id.tv_un_skdate);
        tv_un_sktype = (TextView) view.findViewById(R.id.tv_un_sktype);
        tv_un_save = (TextView) view.findViewById(R.id.tv_un_save);

        et_un_jine = (EditText) view.findViewById(R.id.et_un_jine);
        et_un_note = (EditText) view.findViewById(R.id.et_un_note);
        et_un_skren = (EditText) view.findViewById(R.id.et_un_skren);
        et_un_sknum = (EditText) view.findViewById(R.id.et_un_sknum);
        et_un_skliu = (EditText) view.findViewById(R.id.et_un_skliu);

        // Uses the same yyyy-MM-dd pattern the picker writes, so the date field already passes
        // validation if the picker is never opened.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = simpleDateFormat.format(new Date());
        tv_un_skdate.setText(time);

    }

    private void initOnclickListenter() {
        tv_un_skdate.setOnClickListener(this);
        tv_un_sktype.setOnClickListener(this);
        tv_un_save.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_un_save:
                // Values are read and trimmed only at save time, so input that is only whitespace
                // counts as empty.
                jine = et_un_jine.getText().toString().trim();
                skre = et_un_skren.getText().toString().trim();
                sknum = et_un_sknum.getText().toString().trim();
                skliu = et_un_skliu.getText().toString().trim();
                note = et_un_note.getText().toString().trim();
                skdate = tv_un_skdate.getText().toString().trim();
                sktype = tv_un_sktype.getText().toString().trim();
                // Only the amount, date and payment method are checked; payer, account, bank
                // reference and note may be sent as empty strings.
                if (!StringUtil.isNotEmpty(jine)) {
                    Utils.showToast(mContext, "填写金额");
                    return;
                }
                if (!StringUtil.isNotEmpty(skdate)) {
                    Utils.showToast(mContext, "请选择收款日期!");
                    return;
                }
                if (!StringUtil.isNotEmpty(sktype)) {
                    Utils.showToast(mContext, "请选择收款方式!");
                    return;
                }

                addHouseSZ();
                break;
            case R.id.tv_un_skdate:
                chooseTime(tv_un_skdate.getText().toString(), tv_un_skdate);
                break;
            case R.id.tv_un_sktype://收款方式
                // If the dictionary has not arrived yet, the request is started again and the tap
                // is dropped, so the user has to tap again once the list is loaded.
                if (costTypeList == null || costTypeList.size() == 0) {
                    Utils.showToast(mContext, "正在获取费用类型!");
                    initData();
                    return;
                }
                showListDialog(costTypeList, tv_un_sktype);
                break;
        }
    }
    /**
     * 收款方式列表
     * */
    public void showListDialog(List<DictionaryBean> items, final TextView textView) {
        // Builds a cancelable sheet with one item per dictionary entry, in list order.
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
        dialog.builder().setCancelable(true)
                .setCanceledOnTouchOutside(true);
        for (final DictionaryBean zidian : items) {
            dialog.addSheetItem(zidian.getKey(),
                    ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {

                        @Override
                        public void onClick(int which) {
                            // Each listener captures its own zidian: the key is shown as text and
                            // the id goes into the tag, which addHouseSZ sends as the payment
                            // method.
                            textView.setText(zidian.getKey());
                            textView.setTag(zidian.getId());
                            skTypeId = zidian.getId();
                            AsyncHttpClient.log.e("xxxxxxxxxxxxxxxx", "收款类型id" + skTypeId);
                        }
                    });
        }
        dialog.show();

    }
    private void initData() {
        getZiDian();
    }
    /**
     * 获取费用类型字典
     * ***/
    public void getZiDian() {
        String url = NetUrl.GET_ZI_DIAN;
        JSONObject args = new JSONObject();
        // The mark value tells the server which dictionary to return.
        args.put("mark", "eec5e676-c364-4dd1-a0a1-716ccfdb00f8");
        AbHttpResponseListenerInterface listenerInterface = new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "获取费用类型返回：" + content);
                try {
                    // fastjson is handed a Gson TypeToken's Type so that the generic
                    // ResultArray<DictionaryBean> can be parsed. A null result or list leaves the
                    // previous costTypeList in place, and any parse exception is swallowed with
                    // the same effect.
                    ResultArray<DictionaryBean> resultArray = JSON.parseObject(content.toString(),
                            new TypeToken<ResultArray<DictionaryBean>>() {}.getType());
                    if (resultArray != null) {
                        if (resultArray.getResult() != null) {
                            if (resultArray.getResult().getList() != null) {
                                costTypeList = resultArray.getResult().getList();
                            }
                        }
                    }
                } catch (Exception e) {

                }

            }
            @Override
            public void onFailure() {
            }
        };
        AbHttpManager.getInstance().post(getActivity(), url, args, false, listenerInterface);
    }
    /**
     * 弹出时间选择器  年月日
     */
    private void chooseTime(String message, final TextView textView) {
        // Hides the soft keyboard first so it does not cover the picker.
        Utils.closeInPut(getActivity());
        TimePickerView pickerView = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String dateString = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                // A selected date whose text contains "1900" is ignored, and the field and
                // needLiveTime keep their old values.
                if (!dateString.contains("1900")) {
                    textView.setText(dateString);
                    needLiveTime = dateString;
                }            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleSize(20)
                .setTitleText("选择时间")
                .isCenterLabel(false)
                .setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style))
                .build();
        pickerView.returnData();
        // The picker always opens on the current date, whatever the field currently shows.
        pickerView.setDate(Calendar.getInstance());
        pickerView.show();
    }

    /**
     * 添加收支 接口调用
     */
    private void addHouseSZ() {
        String url = NetUrl.ADD_UNKNOW_SZ;
        JSONObject args = new JSONObject();
        try {

            //收入
            addSz = new AddIncomeAndExpenditureBean();
            addSz.setMoney(jine);//金额
            addSz.setDesc(note);//说明
            // An empty id is sent for this new entry.
            addSz.setId("");
            addSz.setTableBankNo(skliu);
            // Sends the dictionary id stored by showListDialog, not the displayed text, as the
            // payment method.
            String type_tag = tv_un_sktype.getTag().toString();
            addSz.setPaymentMethod(type_tag);//收款方式
            AsyncHttpClient.log.e("xxxxxxxxxxxxxxxx", "收款类型" + tv_un_sktype.getTag().toString());
            addSz.setPaymentAccountNo(sknum);//收款帐号
            addSz.setPayerName(skre);//收款人
            addSz.setGotoTime(skdate);//收款时间

            // Clearing before adding keeps the list at one element even after repeated saves.
            balanceSheetList.clear();
            balanceSheetList.add(addSz);
            // fastjson serialises the bean list into the request body when the post is made.
            args.put("balanceSheetList", balanceSheetList);
            Log.e("TAG------", "获取合同列表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpResponseListenerInterface listenerInterface = new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {

                Log.e("TAG------", "获取合同列表返回：" + content);
                try {
                    // Utils.jsonResult pulls a status string out of the reply; only "200" shows
                    // the success toast, refreshes and closes anything.
                    String jsonResult = Utils.jsonResult(mContext, content);
                    if ("200".equals(jsonResult)) {
                        Utils.showToast(mContext, "添加成功!");
                        // Both activities are reached through static instance fields, so the
                        // refresh and the finish happen only if those instances are set. Lists 0
                        // and 3 are reloaded and pager 3 is selected before the host activity
                        // closes.
                        if (IncomeAndExpenditureActivity.instance != null) {
                            IncomeAndExpenditureActivity.instance.getListData(0);
                            IncomeAndExpenditureActivity.instance.getListData(3);
                            IncomeAndExpenditureActivity.instance.choosePager(3);
                        }
                        if (AddIncomeAndExpenditureGlobalActivity.instance != null) {
                            AddIncomeAndExpenditureGlobalActivity.instance.finish();
                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                // A network failure only shows a toast; the form stays filled so the user can tap
                // save again.
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        };
        AbHttpManager.getInstance().post(getActivity(), url, args, false, listenerInterface);
    }
}
