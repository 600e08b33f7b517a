/*
 * Builds an editing screen for one house's income or expense entries and posts them to the server
 * in one request. The first toggle sets type "1" and the second type "2"; the type relabels the
 * payer fields and each row's status badge. Each entry is filled in by
 * AddIncomeAndExpenditureActivity (request 213) and comes back through onActivityResult. It is
 * kept in balanceSheetList, and addView draws it as a row view tagged with that same bean. Save
 * checks that a date is set and the list is not empty, then sends type, date and list. On a "200"
 * result it refreshes the static IncomeAndExpenditureActivity.instance, if one is alive, and
 * finishes.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.AddIncomeAndExpenditureBean;
import com.jalroza.huoban.beans.SouZi;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddHousingIncomeAndExpenditureActivity extends BaseActivity {

    private TextView tv_hasz_address;
    private TextView tv_hasz_bOne;
    private TextView tv_hasz_bTwo;
    private TextView tv_hasz_name;
    private EditText et_hasz_sfkName;
    private TextView tv_hasz_phone;
    private EditText et_hasz_sfkPhone;
    private TextView tv_hasz_count;
    private TextView tv_hasz_add_sz;
    private TextView tv_hasz_save;
    private TextView tv_hasz_time;
    private TextView tv_hasz_sfkTime;
    private LinearLayout ll_hasz_skTime;
    private LinearLayout ll_hasz_sfkTime;
    private LinearLayout ll_hasz_sz_list;
    private String houseId;
    private String sfkName;
    private String sfkPhone;
    private SouZi mSz;
    /**
     * Entry type sent on save and used by addView to pick row labels: "1" is set by the first
     * toggle (payer labels), "2" by the second.
     */
    private String souRuTag = "1";
    /**
     * Only read by setSzIfo; nothing in this class assigns it, so it stays an empty string.
     */
    private String feiYongId = "";
    /**
     * Source of truth for the entries; row views in ll_hasz_sz_list are kept in the same order and
     * each carries its bean as its tag.
     */
    private List<AddIncomeAndExpenditureBean> balanceSheetList = new ArrayList();
    /**
     * Selected date as "yyyy-MM-dd"; seeded with today in initView, replaced by the picker, sent
     * as shouFuTime and shown on every row.
     */
    private String needLiveTime = "";
    /**
     * Row view last tapped for editing; onActivityResult uses it to find the row and, through its
     * tag, the list entry to change or drop.
     */
    private View view;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The screen layout is inflated and handed to the base class container before any
        // findViewById call, so the lookups below find these ids.
        mContext = AddHousingIncomeAndExpenditureActivity.this;
        View addview = View.inflate(mContext, R.layout.activity_addhousingincomeandexpenditure, null);
        addViewToParentLayout(addview);

        tv_hasz_address = (TextView) findViewById(R.id.tv_hasz_address);
        tv_hasz_bOne = (TextView) findViewById(R.id.tv_hasz_bOne);
        tv_hasz_bTwo = (TextView) findViewById(R.id.tv_hasz_bTwo);
        tv_hasz_name = (TextView) findViewById(R.id.tv_hasz_name);
        et_hasz_sfkName = (EditText) findViewById(R.id.et_hasz_sfkName);
        tv_hasz_phone = (TextView) findViewById(R.id.tv_hasz_phone);
        et_hasz_sfkPhone = (EditText) findViewById(R.id.et_hasz_sfkPhone);
        tv_hasz_count = (TextView) findViewById(R.id.tv_hasz_count);
        tv_hasz_add_sz = (TextView) findViewById(R.id.tv_hasz_add_sz);
        tv_hasz_save = (TextView) findViewById(R.id.tv_hasz_save);
        tv_hasz_time = (TextView) findViewById(R.id.tv_hasz_time);
        tv_hasz_sfkTime = (TextView) findViewById(R.id.tv_hasz_sfkTime);
        ll_hasz_skTime = (LinearLayout) findViewById(R.id.ll_hasz_skTime);
        ll_hasz_sfkTime = (LinearLayout) findViewById(R.id.ll_hasz_sfkTime);
        ll_hasz_sz_list = (LinearLayout) findViewById(R.id.ll_hasz_sz_list);


        // Defaulting the date to today lets the save check pass without the user ever opening the
        // picker.
        SimpleDateFormat ss = new SimpleDateFormat("yyyy-MM-dd");
        String needLiveTime1 = ss.format(new Date());
        tv_hasz_sfkTime.setText(needLiveTime1);
        needLiveTime = needLiveTime1;
    }

    @Override
    protected void initTitleBar() {

        View v_tfour_status_bar = findViewById(R.id.v_tfour_status_bar);
        addStatusBar(v_tfour_status_bar);
        tv_tfour_name.setText("添加房源收支");
    }

    @Override
    protected void initData() {
        try {
            // Any exception while reading the extras or logging them is caught and ignored, so the
            // screen still opens, possibly with no address shown.
            houseId = getIntent().getStringExtra("houseId");
            String address = getIntent().getStringExtra("address");
            AsyncHttpClient.log.e("xxxxxx房源id", houseId);
            AsyncHttpClient.log.e("xxxxxx房源地址", address);
            tv_hasz_address.setText(address);
        } catch (Exception e) {
        }

    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        tv_hasz_bOne.setOnClickListener(this);
        tv_hasz_bTwo.setOnClickListener(this);
        tv_hasz_add_sz.setOnClickListener(this);
        ll_hasz_sfkTime.setOnClickListener(this);
        tv_hasz_save.setOnClickListener(this);
    }

    /**
     * Closes the screen through forBack; entries added but not saved are dropped.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    @Override
    public void onClick(View v) {

        // Only the add case fills this bundle; the other cases ignore it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_tfour_back://返回
                forBack();
                break;
            case R.id.tv_hasz_bOne:
                tv_hasz_bOne.setTextColor(getResources().getColor(R.color.white));
                tv_hasz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftdown_green));
                tv_hasz_bTwo.setTextColor(getResources().getColor(R.color.green_up));
                tv_hasz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));

                // The list is kept when the type changes; refresh redraws every row so badges and
                // date prefixes follow the new type.
                souRuTag = "1";
                refresh();
                tv_hasz_name.setText("付款人姓名");
                tv_hasz_phone.setText("付款人电话");
                tv_hasz_time.setText("收款日期");
                break;
            case R.id.tv_hasz_bTwo:
                tv_hasz_bOne.setTextColor(getResources().getColor(R.color.green_up));
                tv_hasz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftup_green));
                tv_hasz_bTwo.setTextColor(getResources().getColor(R.color.white));
                tv_hasz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightdown_green));
                souRuTag = "2";
                refresh();
                tv_hasz_name.setText("收款人姓名");
                tv_hasz_phone.setText("收款人电话");
                tv_hasz_time.setText("付款日期");
                break;
            case R.id.ll_hasz_sfkTime://实付款
                // Opens the date picker; a chosen date goes into tv_hasz_sfkTime and needLiveTime.
                chooseTime(tv_hasz_add_sz.getText().toString(), tv_hasz_sfkTime);
                break;
            case R.id.tv_hasz_add_sz:
                // An empty bean in "add" mode, plus the current type, is sent; the filled bean
                // returns under "addSZ" in onActivityResult with request 213.
                bundle.putSerializable("isModify", "add");
                bundle.putSerializable("type", souRuTag);
                bundle.putSerializable("AddIncomeAndExpenditureBean", new AddIncomeAndExpenditureBean());
                startActivityForResult(new Intent(mContext, AddIncomeAndExpenditureActivity.class).putExtras(bundle), 213);
                break;
            case R.id.tv_hasz_save:
                // Name and phone are read only at save time and not checked, so empty values are
                // sent as they are.
                sfkName = et_hasz_sfkName.getText().toString().trim();
                sfkPhone = et_hasz_sfkPhone.getText().toString().trim();
                // Checks run in order (date, then at least one entry), and each failure shows a
                // toast and stops before any request.
                if (!StringUtil.isNotEmpty(needLiveTime)) {
                    Utils.showToast(mContext, "请选择收付款日期");
                    return;
                }
                if (balanceSheetList == null || balanceSheetList.size() <= 0) {
                    Utils.showToast(mContext, "请添加收支");
                    return;
                } else {
                    addHouseSZ();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 返回
     */
    private void forBack() {
        finish();
    }

    /**
     * Closes the keyboard and shows a picker with only year, month and day columns, preset to
     * today. A chosen date is written to dateView and needLiveTime, and refresh then redraws every
     * row with it.
     */
    private void chooseTime(final String chengShiId1, final TextView dateView) {
        Utils.closeInPut(this);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

                String time = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                // A formatted date that contains "1900" is dropped, so the earlier date stays.
                if (!time.contains("1900")) {
                    dateView.setText(time);
                    needLiveTime = time;
                    refresh();
                }
            }

        }).setType(new boolean[]{true, true, true, false, false, false}).setTitleSize(20).setTitleText("选择时间")
                .isCenterLabel(false).setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style)).build();
        pvTime.returnData();
        // Presets the picker to the current moment, not to the date already chosen.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Rebuilds every row from the list in order. Each addView call re-tags the row and puts new
     * click handlers on it. These rows use item_contractincomeandexpenditure, while rows added in
     * onActivityResult use item_income_and_expenditure; addView looks up the same ids in both.
     */
    private void refresh() {
        ll_hasz_sz_list.removeAllViews();
        for (AddIncomeAndExpenditureBean incomeAndExpenditureBean : balanceSheetList) {

            View mView = View.inflate(mContext, R.layout.item_contractincomeandexpenditure, null);
            addView(incomeAndExpenditureBean, mView);
            ll_hasz_sz_list.addView(mView);
        }
    }

    /**
     * Returns the live list, not a copy, so add, remove and set done through it change what save
     * sends.
     */
    public List<AddIncomeAndExpenditureBean> getBalanceSheetList() {
        return balanceSheetList;
    }

    /**
     * Fills mSz from the current type, feiYongId, the add-button text and the date label text; the
     * two toggle texts it reads are not stored.
     */
    private void setSzIfo() {
        String szOne = tv_hasz_bOne.getText().toString();
        String szTwo = tv_hasz_bTwo.getText().toString();
        String szName = tv_hasz_add_sz.getText().toString();
        String szType = tv_hasz_sfkTime.getText().toString();
        mSz = new SouZi();
        mSz.setType(souRuTag);
        mSz.setFeiYongTypeId(feiYongId);
        mSz.setBqBeginDate(szName);
        mSz.setBqEndDate(szType);
    }

    private void addHouseSZ() {
        String url = NetUrl.ADD_HOUSE_SZ;
        JSONObject object = new JSONObject();

        // For either type, every entry gets the same name and phone typed on this screen as its
        // payer name and phone.
        for (AddIncomeAndExpenditureBean sz : balanceSheetList) {
            if ("1".equals(souRuTag)) {
                sz.setPayerName(sfkName);
                sz.setPayerPhone(sfkPhone);
            } else if ("2".equals(souRuTag)) {
                sz.setPayerName(sfkName);
                sz.setPayerPhone(sfkPhone);
            }
        }
        try {
            // houseId is left out of the body when the extra was missing or empty; type, date and
            // list are always put.
            if (StringUtil.isNotEmpty(houseId)) {
                object.put("houseId", houseId);
            }
            object.put("type", souRuTag);
            object.put("shouFuTime", needLiveTime);
            object.put("balanceSheetList", balanceSheetList);
            Log.e("TAG------", "获取合同列表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Utils.jsonResult pulls the result code from the response; only "200" counts as success.
        // Other codes, parse exceptions and onFailure do nothing, so the screen stays open with
        // its entries.
        AbHttpManager.getInstance().post(mContext, url, object, false, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String responseInfo) {
                Log.e("TAG------", "获取合同列表返回：" + responseInfo);
                try {
                    String code = Utils.jsonResult(mContext, responseInfo);
                    if ("200".equals(code)) {
                        Utils.showToast(mContext, "添加成功!");
                        // The static instance is null when that screen is not alive; then this one
                        // only finishes.
                        if (IncomeAndExpenditureActivity.instance != null) {
                            IncomeAndExpenditureActivity.instance.getListData(0);
                            IncomeAndExpenditureActivity.instance.getListData(3);
                            IncomeAndExpenditureActivity.instance.choosePager(3);
                        }

                        forBack();
                    } else {

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 213:

                // A null result intent, for example when the editor is closed without returning
                // data, leaves list and rows unchanged.
                if (data != null) {
                    AddIncomeAndExpenditureBean AddIncomeAndExpenditureBean = (com.jalroza.huoban.beans.AddIncomeAndExpenditureBean) data.getSerializableExtra("addSZ");
                    String isModify = data.getStringExtra("isModify");
                    String isDelete = data.getStringExtra("isDelete");
                    // New entries go to the end of both the list and the container, which keeps
                    // rows and list in the same order; setCound then updates the total.
                    if ("add".equals(isModify)) {
                        getBalanceSheetList().add(AddIncomeAndExpenditureBean);
                        View mView = View.inflate(mContext, R.layout.item_income_and_expenditure, null);
                        addView(AddIncomeAndExpenditureBean, mView);
                        setCound();
                        ll_hasz_sz_list.addView(mView);
                    } else if ("modify".equals(isModify)) {
                        // Delete removes the remembered row and then the list entry equal to its
                        // tag; ArrayList.remove(Object) drops only the first match.
                        if (isDelete.equals("isDelete")) {
                            ll_hasz_sz_list.removeView(view);
                            getBalanceSheetList().remove(view.getTag());
                            setCound();
                        } else {
                            // The tapped row's tag is its list entry. It is replaced by the returned bean
                            // and the row view is rebound with it, and setCound totals from the list.
                            for (int i = 0; i < getBalanceSheetList().size(); i++) {
                                if (getBalanceSheetList().get(i) == view.getTag()) {
                                    getBalanceSheetList().set(i, AddIncomeAndExpenditureBean);
                                    addView(AddIncomeAndExpenditureBean, view);
                                }
                            }
                            setCound();
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Binds one bean into a row view. It is called for new rows, by refresh, and again on an
     * existing row after an edit. Each call sets new click handlers that capture this bean, so a
     * later tap edits or deletes the entry the row now shows.
     */
    private void addView(final AddIncomeAndExpenditureBean addSZ, final View vItem) {

        LinearLayout ll_pis_itemtm = (LinearLayout) vItem.findViewById(R.id.ll_pis_itemtm);
        TextView tv_pis_sz_state = (TextView) vItem.findViewById(R.id.tv_pis_sz_state);
        TextView tv_pis_szplace = (TextView) vItem.findViewById(R.id.tv_ipi_zujname);
        TextView tv_pis_money = (TextView) vItem.findViewById(R.id.tv_pis_price);
        TextView tv_pis_skTime = (TextView) vItem.findViewById(R.id.tv_pis_sk_time);
        TextView tv_pis_time = (TextView) vItem.findViewById(R.id.tv_pis_fy_time);
        TextView tv_pis_beizhu = (TextView) vItem.findViewById(R.id.tv_pis_note);
        Button but_qif_szdelete = (Button) vItem.findViewById(R.id.but_qif_szdelete);


        // The per-row date line is hidden when the layout has it; its text is still set below.
        if (tv_pis_skTime != null) {
            tv_pis_skTime.setVisibility(View.GONE);
        }
        // The tag is the bean itself; onActivityResult and the edit loop match list entries
        // against it.
        vItem.setTag(addSZ);
        ll_pis_itemtm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers which row opened the editor, since one request code serves every row
                // and the add button.
                view = vItem;
                Bundle bundle = new Bundle();
                bundle.putSerializable("isModify", "modify");
                bundle.putSerializable("type", souRuTag);
                bundle.putSerializable("AddIncomeAndExpenditureBean", addSZ);
                startActivityForResult(new Intent(mContext, AddIncomeAndExpenditureActivity.class).putExtras(bundle), 213);
            }
        });
        but_qif_szdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button removes the row and its bean and recomputes the total;
                // cancel just closes the dialog.
                final AlertDialog isExit = new AlertDialog.Builder(mContext).create();
                isExit.setMessage("确定要删除这条收支信息？");
                // 设置点击事件
                isExit.setButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ll_hasz_sz_list.removeView(vItem);
                        getBalanceSheetList().remove(addSZ);
                        setCound();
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
            }
        });


        // Two badge values are known: with type "1", indentType "1" shows 预收 and "2" shows 实收;
        // with type "2" they show 预支 and 实支. Any other non-empty value leaves the badge as
        // inflated, and an empty one hides it.
        if (StringUtil.isNotEmpty(addSZ.getIndentType())) {
            if ("1".equals(souRuTag)) {
                if ("1".equals(addSZ.getIndentType())) {
                    tv_pis_sz_state.setText("预收");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_blue));
                } else if ("2".equals(addSZ.getIndentType())) {
                    tv_pis_sz_state.setText("实收");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_round_red3));
                }

            } else if ("2".equals(souRuTag)) {
                if ("1".equals(addSZ.getIndentType())) {
                    tv_pis_sz_state.setText("预支");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_blue));
                } else if ("2".equals(addSZ.getIndentType())) {
                    tv_pis_sz_state.setText("实支");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_round_red3));
                }
            }
        } else {
            tv_pis_sz_state.setVisibility(View.GONE);
        }
        // The prefix follows the current type: 收款日期 for "1", 付款日期 for "2", both followed by the
        // shared date.
        if (StringUtil.isNotEmpty(needLiveTime)) {
            if ("1".equals(souRuTag)) {
                tv_pis_skTime.setText("收款日期：" + needLiveTime);
            } else if ("2".equals(souRuTag)) {
                tv_pis_skTime.setText("付款日期：" + needLiveTime);
            }
        }
        // Shows the description with a label, or 暂无描述 when it is empty.
        if (StringUtil.isNotEmpty(addSZ.getDesc())) {
            tv_pis_beizhu.setText("描述：" + addSZ.getDesc());
        } else {
            tv_pis_beizhu.setText("暂无描述");
        }
        // Type name and amount are only written when non-empty; otherwise the layout's own text
        // stays.
        if (StringUtil.isNotEmpty(addSZ.getTypeName())) {
            tv_pis_szplace.setText(addSZ.getTypeName() + "：");
        }
        if (StringUtil.isNotEmpty(addSZ.getMoney())) {
            tv_pis_money.setText(addSZ.getMoney() + "元");
        }

        // The period line is set only when a begin or an end time exists. Dashes become slashes,
        // both present are joined with " - ", and a single one stands alone after the label.
        if (StringUtil.isNotEmpty(addSZ.getBeginTime()) || StringUtil.isNotEmpty(addSZ.getEndTime()) ) {


            String tip1 = "费用周期：";
            if (StringUtil.isNotEmpty(addSZ.getBeginTime())) {
                tip1 += addSZ.getBeginTime().replace("-", "/");
            }
            if (StringUtil.isNotEmpty(addSZ.getEndTime())) {
                if (StringUtil.isNotEmpty(addSZ.getBeginTime())) {
                    tip1 += " - " + addSZ.getEndTime().replace("-", "/");
                } else {
                    tip1 += addSZ.getEndTime().replace("-", "/");
                }
            }



            tv_pis_time.setText(tip1);
        }
    }

    /**
     * Decimal amounts are summed exactly. For example, entries "300" and "150" give "共2笔，450元".
     */
    private void setCound() {
        // Every entry's money must parse as a decimal, because the BigDecimal constructor throws
        // on empty or non-numeric text. stripTrailingZeros then toPlainString turns 1000.00 into
        // "1000", not "1E+3".
        int count = balanceSheetList.size();
        BigDecimal countMoney = BigDecimal.ZERO;
        for (AddIncomeAndExpenditureBean money : balanceSheetList) {
            countMoney = countMoney.add(new BigDecimal(money.getMoney()));
        }
        tv_hasz_count.setText("共" + count + "笔，" + countMoney.stripTrailingZeros().toPlainString() + "元");
    }
}
