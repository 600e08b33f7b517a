/*
 * Adds, edits or deletes one income or expenditure fee record and hands it back to the calling
 * activity as a SouZi through setResult; nothing is saved to a server here. initData reads the
 * "item_ob" SouZi and the "add" string extras. With no record it hides the detail section and
 * enters add mode. With no "add" extra it enters edit mode, fills the fields and lists the rent
 * amount plus the rows parsed from the record's tongJi JSON. getZiDian loads the fee type
 * dictionary into list and, for a passed record, turns its stored type id back into a display
 * label. Save checks the type label and amount, then packs the fields into mSz and finishes with
 * code 2 under "add" or code 1 under "update"; delete asks for confirmation, then finishes with
 * code 2 under "update".
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ShouZhiBean;
import com.jalroza.huoban.beans.SouZi;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base class hooks build the views, title bar, data and listeners, and every registered view
 * reports its click to this class's onClick, which switches on the view id.
 */
public class AddIncomeAndExpenditureTSActivity extends BaseActivity {
    private TextView mTv_aas_income, mTv_aas_expenditure, mTv_aas_feiyongtype, mTv_aas_selecttime, mTv_aas_save, mTv_aas_starttime, mTv_aas_endtime;
    private EditText mEt_aas_money, mEt_aas_describe;
    private LinearLayout mLl_shouzhi_tj;
    private ImageView iv_delete;
    TextView tv_mingxi_title;
    LinearLayout ly_mingxi_item;

    /**
     * "1" means income and "2" means expenditure, set by the two toggle buttons or by the record's
     * type in edit mode; it starts as income and is copied into the SouZi type on save.
     */
    private String souRuTag = "1";      // 收入或者费用的标记


    /**
     * Set either by a pick in showListDialog or by getZiDian matching the record's type id; if
     * neither happens it is still the empty string when saved, because save only checks the
     * visible label.
     */
    private String feiYongId = "";   // 费用类型的id


    private String needLiveTime = "";// 选择时间显示
    /**
     * Rebuilt from the current fields on save and before the delete dialog; it is the object put
     * into the result intent.
     */
    private SouZi mSz;
    /**
     * Null until a dictionary response with a list arrives; the fee type sheet opens only when it
     * holds at least one entry.
     */
    private List<DictionaryBean> list;
    /**
     * Record passed in as "item_ob"; null in add mode.
     */
    private SouZi mSouzi;             // 接收详情
    /**
     * Edit mode is chosen by this "add" extra being absent, not by the record being present.
     */
    private String mAdd;
    /**
     * True selects the "add" key and result code 2 on save, false the "update" key and code 1; it
     * defaults to false, so only a missing record makes it true.
     */
    private boolean tag;


    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        // The findViewById calls below search the activity's own hierarchy, so they rely on
        // addViewToParentLayout having attached this inflated view first.
        View view = View.inflate(mContext, R.layout.activity_addincomeandexpenditurepdf, null);
        addViewToParentLayout(view);

        tv_mingxi_title = (TextView) findViewById(R.id.tv_mingxi_title);
        ly_mingxi_item = (LinearLayout) findViewById(R.id.ly_mingxi_item);

        mTv_aas_income = (TextView) findViewById(R.id.tv_aas_income);
        mTv_aas_expenditure = (TextView) findViewById(R.id.tv_aas_expenditure);
        mTv_aas_feiyongtype = (TextView) findViewById(R.id.tv_aas_feiyongtype);
        mEt_aas_money = (EditText) findViewById(R.id.et_aas_money);
        // 只能输入数字,小数点
        mEt_aas_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        mTv_aas_selecttime = (TextView) findViewById(R.id.tv_aas_selecttime);
        mTv_aas_starttime = (TextView) findViewById(R.id.tv_aas_starttime);
        mTv_aas_endtime = (TextView) findViewById(R.id.tv_aas_endtime);
        mEt_aas_describe = (EditText) findViewById(R.id.et_aas_describe);
        mTv_aas_save = (TextView) findViewById(R.id.tv_aas_save);
        mLl_shouzhi_tj = (LinearLayout) findViewById(R.id.ll_shouzhi_tongji);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));

        tv_tfour_name.setText("添加费用");
        // The delete icon starts hidden; initData shows it only in edit mode.
        iv_delete = (ImageView) findViewById(R.id.iv_tfour_pad11);
        iv_delete.setImageResource(R.drawable.delete_white);
        // 图标周边的空白
        iv_delete.setPadding(getCount(R.dimen.px_60), getCount(R.dimen.px_30), getCount(R.dimen.px_30), getCount(R.dimen.px_30));
        iv_delete.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        mSouzi = (SouZi) intent.getSerializableExtra("item_ob");
        mAdd = intent.getStringExtra("add");
        // No record means add mode: the title stays "添加费用" and the detail header and list stay
        // hidden.
        if (mSouzi == null) {
            tv_tfour_name.setText("添加费用");
            tv_mingxi_title.setVisibility(View.GONE);
            ly_mingxi_item.setVisibility(View.GONE);
            tag = true;
        }
        // This branch reads mSouzi directly, so a caller that omits "add" must also pass
        // "item_ob".
        if (mAdd == null) {
            iv_delete.setVisibility(View.VISIBLE);
            tag = false;
            tv_tfour_name.setText("修改费用");
            tv_mingxi_title.setVisibility(View.VISIBLE);
            ly_mingxi_item.setVisibility(View.VISIBLE);
            String type = mSouzi.getType();
            // Type "1" styles income as selected and "2" styles expenditure and sets souRuTag; any
            // other value leaves the layout styling and souRuTag "1".
            if (type.equals("1")) {
                mTv_aas_income.setTextColor(getResources().getColor(R.color.white));
                mTv_aas_income.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftdown_green));
                mTv_aas_expenditure.setTextColor(getResources().getColor(R.color.green_up));
                mTv_aas_expenditure.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));
            } else if (type.equals("2")) {
                mTv_aas_income.setTextColor(getResources().getColor(R.color.green_up));
                mTv_aas_income.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftup_green));
                mTv_aas_expenditure.setTextColor(getResources().getColor(R.color.white));
                mTv_aas_expenditure.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightdown_green));
                souRuTag = "2";
            }
            mEt_aas_money.setText(mSouzi.getBqMonthMoney());
            mTv_aas_selecttime.setText(mSouzi.getBqBackPayDate());
            mTv_aas_starttime.setText(mSouzi.getBqBeginDate());
            mTv_aas_endtime.setText(mSouzi.getBqEndDate());
            mEt_aas_describe.setText(mSouzi.getFeiYongDesc());

            // 第一行显示租金
            ShouZhiBean shouZhiBean = new ShouZhiBean();
            // The rent row's amount needs bqMonthMoney to be a numeric string; Double.parseDouble
            // throws for empty or non-numeric text.
            shouZhiBean.setActiveName("租金");
            shouZhiBean.setMoney(Double.parseDouble(mSouzi.getBqMonthMoney()));
            ArrayList<ShouZhiBean> shouzhi = new ArrayList<>();
            shouzhi.add(shouZhiBean);


            // tongJi holds a JSON array of objects; each one is mapped by Gson into a ShouZhiBean
            // and added after the rent row, so a two-element array gives three rows in total.
            String tongJi = mSouzi.getTongJi();

            if (tongJi != null) {
                // 解析统计明细的json字符串
                JSONArray rcdListjson = null;
                try {
                    rcdListjson = new JSONArray(tongJi);
                    Gson gson = new Gson();
                    for (int i = 0; i < rcdListjson.length(); i++) {
                        org.json.JSONObject info = rcdListjson.getJSONObject(i);
                        ShouZhiBean shouzhiBean = gson.fromJson(info.toString(), ShouZhiBean.class);
                        shouzhi.add(shouzhiBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Rows are numbered from 1, so rent is row 1; amounts print through double
            // concatenation, so 1500 shows as "1500.0".
            for (int i = 0; i < shouzhi.size(); i++) {
                ShouZhiBean shouZhiBean1 = shouzhi.get(i);
                View detail = View.inflate(this, R.layout.item_shouzhi_detail, null);
                TextView id = (TextView) detail.findViewById(R.id.tv_detail_id);
                TextView typeText = (TextView) detail.findViewById(R.id.tv_detail_type);
                TextView money = (TextView) detail.findViewById(R.id.tv_detail_money);
                id.setText(i + 1 + "");
                typeText.setText(shouZhiBean1.getActiveName());
                money.setText(shouZhiBean1.getMoney() + "");
                mLl_shouzhi_tj.addView(detail);
            }

        }


        // Runs in both modes so the type sheet has entries; in edit mode the response also fills
        // in the record's type label.
        getZiDian();
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        mTv_aas_income.setOnClickListener(this); // 收入
        mTv_aas_expenditure.setOnClickListener(this);// 支出
        mTv_aas_feiyongtype.setOnClickListener(this);// 费用(收入)类型
        mTv_aas_selecttime.setOnClickListener(this);// 费用生成时间
        mTv_aas_starttime.setOnClickListener(this);// 开始日期
        mTv_aas_endtime.setOnClickListener(this);// 结束日期
        mTv_aas_save.setOnClickListener(this);// 保存提交数据
        iv_delete.setOnClickListener(this);

    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Whenever the base class forwards a key event here, the screen closes without setting a
        // result.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                finish();
                break;
            // Selecting income swaps the green and white styling of the pair and stores "1".
            case R.id.tv_aas_income:
                mTv_aas_income.setTextColor(getResources().getColor(R.color.white));
                mTv_aas_income.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftdown_green));

                mTv_aas_expenditure.setTextColor(getResources().getColor(R.color.green_up));
                mTv_aas_expenditure.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));

                souRuTag = "1";
                break;
            case R.id.tv_aas_expenditure:

                mTv_aas_income.setTextColor(getResources().getColor(R.color.green_up));
                mTv_aas_income.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftup_green));
                mTv_aas_expenditure.setTextColor(getResources().getColor(R.color.white));
                mTv_aas_expenditure.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightdown_green));

                souRuTag = "2";
                break;
            case R.id.tv_aas_feiyongtype:
                // If the dictionary is not loaded yet, a new request is sent and the user must tap
                // again after it returns.
                if (list == null || list.size() == 0) {
                    getZiDian();
                    Utils.showToast(this, "正在获取其他费用");
                } else {
                    if (list.size() > 0) {
                        showListDialog(list, mTv_aas_feiyongtype);
                    }


                }

                break;
            case R.id.tv_aas_selecttime:  // 费用选时
                // Each date field opens its own picker, which writes the chosen day as yyyy-MM-dd
                // into that field.
                chooseTime(null, mTv_aas_selecttime);
                break;
            case R.id.tv_aas_starttime:  // 账单开始时间
                chooseTime(null, mTv_aas_starttime);
                break;
            case R.id.tv_aas_endtime:  // 账单结束时间
                chooseTime(mTv_aas_starttime.getText().toString(), mTv_aas_endtime);
                break;
            case R.id.tv_aas_save:  // 保存提交数据
                // Only the type label and the amount are validated below; dates and description
                // may be saved empty.
                String souRuType = mTv_aas_income.getText().toString();
                String zhiChuType = mTv_aas_expenditure.getText().toString();
                String tv_feiyongtype = mTv_aas_feiyongtype.getText().toString();
                String money = mEt_aas_money.getText().toString().trim();
                String selecttime = mTv_aas_selecttime.getText().toString();
                String starttime = mTv_aas_starttime.getText().toString();
                String endtime = mTv_aas_endtime.getText().toString();
                String describe = mEt_aas_describe.getText().toString();

                // Save stops with a toast when the type label or the trimmed amount fails
                // StringUtil.isNotEmpty.
                if (!StringUtil.isNotEmpty(tv_feiyongtype)) {
                    Utils.showToast(this, "费用类型不能为空");
                    return;
                }
                if (!StringUtil.isNotEmpty(money)) {
                    Utils.showToast(this, "金额不能为空");
                    return;
                }

                // A fresh SouZi is built instead of changing mSouzi, so only these seven values
                // are set on the returned object.
                mSz = new SouZi();
                mSz.setType(souRuTag);
                mSz.setFeiYongTypeId(feiYongId);
                mSz.setBqBackPayDate(selecttime);
                mSz.setBqBeginDate(starttime);
                mSz.setBqEndDate(endtime);
                mSz.setBqMonthMoney(money);
                mSz.setFeiYongDesc(describe);


                Intent intent1 = new Intent();
                // The caller tells add from edit by the result code: 2 with "add", 1 with
                // "update".
                if (tag) {
                    intent1.putExtra("add", mSz);
                    Log.e("aa", "dsfsdf");
                    setResult(2, intent1);
                } else if (!tag) {
                    intent1.putExtra("update", mSz);
                    Log.e("aa", "dsfsdfsdfsfsdfsd");
                    setResult(1, intent1);
                }
                finish();
                break;
            case R.id.iv_tfour_pad11: // 删除费用
                // The current fields are copied into mSz before the dialog opens, so the confirm
                // callback returns the values shown when delete was tapped.
                setSzIfo();
                final AlertDialog ad = new AlertDialog.Builder(AddIncomeAndExpenditureTSActivity.this).create();
                ad.setMessage("确定要删除这条费用信息？");
                // Confirming returns the snapshot under "update" with result code 2 and closes the
                // screen.
                ad.setButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent2 = new Intent();
                        intent2.putExtra("update", mSz);
                        Log.e("aa", "dsfsdfsdfsfsdfsd");
                        setResult(2, intent2);
                        finish();
                        ad.dismiss();

                    }
                });
                // Cancel only closes the dialog; the screen and its fields stay as they were.
                ad.setButton2("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ad.dismiss();
                    }
                });
                ad.show();
                break;

            default:
                break;
        }
    }

    /**
     * 获取其他费用
     */
    public void getZiDian() {
        // Posts the request for the dictionary selected by the fixed mark value; the response is
        // handled asynchronously in the listener below.
        String httpUrl = NetUrl.GET_ZI_DIAN;
        JSONObject parm = new JSONObject();
        try {
            parm.put("mark", "93e9ae54-12b6-47ad-9419-11514d8c1712"); // 字典标识
            Log.e("TAG------", "获取其他费用URL：" + httpUrl);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, httpUrl, parm, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String string) {
                Log.e("TAG------", "获取其他费用返回：" + string);
                try {
                    ResultArray<DictionaryBean> resultArray = new ResultArray<DictionaryBean>();

                    // fastjson parses the text, using the Gson TypeToken only to supply the
                    // generic type ResultArray<DictionaryBean>.
                    ResultArray<DictionaryBean> array = JSON.parseObject(string.toString(), new TypeToken<ResultArray<DictionaryBean>>() {
                    }.getType());


                    // list is replaced only when both the result and its list are non-null;
                    // otherwise the earlier value stays.
                    if (array.getResult() != null && array.getResult() != null && array.getResult().getList() != null) {
                        list = array.getResult().getList();
                        // The record's type id is matched against each entry, and the last match
                        // sets the label and feiYongId; with no match both stay unchanged.
                        if (mSouzi != null) {
                            String feiYongTypeId = mSouzi.getFeiYongTypeId();
                            for (DictionaryBean bean : list) {
                                if (bean.getId().equals(feiYongTypeId)) {
                                    mTv_aas_feiyongtype.setText(bean.getKey());
                                    feiYongId = bean.getId();

                                }
                            }


                        }
                    }

                } catch (Exception e) {

                }
            }

            // A failed request changes nothing; list stays null and the next tap on the type field
            // retries.
            @Override
            public void onFailure() {
            }
        });


    }

    /**
     * Opens a cancellable action sheet with one green item per dictionary entry; picking one
     * writes its key into textView, stores its id as the view tag and sets feiYongId.
     */
    public void showListDialog(List<DictionaryBean> stringList, final TextView textView) {

        ActionSheetDialog actionSheet = new ActionSheetDialog(this);
        actionSheet.builder()
                .setCancelable(true) // 是否返回键消失
                .setCanceledOnTouchOutside(true);   // 外部点击消失

        for (final DictionaryBean string : stringList) {
            actionSheet.addSheetItem(string.getKey(), ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            textView.setText(string.getKey());
                            textView.setTag(string.getId());
                            feiYongId = string.getId();

                        }
                    });
        }

        actionSheet.show();
    }

    /**
     * 日期时间选择控件
     */
    private void chooseTime(String param, final TextView targetText) {
        // The soft keyboard is closed first so it does not cover the picker.
        Utils.closeInPut(AddIncomeAndExpenditureTSActivity.this);

        // The type array enables year, month and day only, so no time of day can be chosen.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String currentTime = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                // A formatted date containing "1900" is ignored and the field keeps its text.
                if (!currentTime.contains("1900")) {
                    targetText.setText(currentTime);
                    needLiveTime = currentTime;
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setTitleSize(20).setTitleText("选择时间").isCenterLabel(false)
                .setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style)).build();

        pvTime.returnData();
        // The picker always opens on today's date, whatever the field already shows.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Builds mSz from the current fields the same way save does, but with no validation and no
     * result; the delete handler uses it.
     */
    private void setSzIfo() {
        String souRuType = mTv_aas_income.getText().toString();
        String zhiChuType = mTv_aas_expenditure.getText().toString();
        String tv_feiyongtype = mTv_aas_feiyongtype.getText().toString();
        String money = mEt_aas_money.getText().toString().trim();
        String selecttime = mTv_aas_selecttime.getText().toString();
        String starttime = mTv_aas_starttime.getText().toString();
        String endtime = mTv_aas_endtime.getText().toString();
        String describe = mEt_aas_describe.getText().toString();


        mSz = new SouZi();
        mSz.setType(souRuTag);
        mSz.setFeiYongTypeId(feiYongId);
        mSz.setBqBackPayDate(selecttime);
        mSz.setBqBeginDate(starttime);
        mSz.setBqEndDate(endtime);
        mSz.setBqMonthMoney(money);
        mSz.setFeiYongDesc(describe);
    }
}
