/*
 * Collects a batch of income or expense entries for one house and submits them in one request. The
 * user picks a house through SearchActivity (request code 5) and a date through a year-month-day
 * picker. Entries are added or edited through AddIncomeAndExpenditureActivity (request code 213),
 * and each returned bean is kept in balanceSheetList, shown as a row in ll_hasz_sz_list and
 * totalled by setCound. souRuTag and needLiveTime are shared by every row, so switching type or
 * date redraws all rows through refresh. Saving checks the date, name and phone, writes the name
 * and phone onto each bean and posts house id, type, date and list as JSON.
 */
package com.jalroza.huoban.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.AddIncomeAndExpenditureBean;
import com.jalroza.huoban.beans.SouZi;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.AddIncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.AddIncomeAndExpenditureGlobalActivity;
import com.jalroza.huoban.ui.activity.IncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.SearchActivity;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 添加房屋收支
 */
public class AddHousingIncomeAndExpenditureGlobalFragment extends Fragment implements View.OnClickListener {
    /**
     * Starts as the inflated root, but a row tap in addView overwrites it with that row. The
     * modify branch of onActivityResult then removes or rebinds whatever row it holds, so after
     * the first row tap it no longer refers to the root.
     */
    private View view;
    private Context mContext;
    private SouZi mSz;
    private TextView tv_hasz_save;
    private TextView tv_hasz_add_sz;
    private LinearLayout ll_hasz_sz_list;
    private TextView tv_hasz_sfkTime;
    private LinearLayout ll_hasz_skTime;
    private TextView tv_hasz_name;
    private EditText et_hasz_sfkName;
    private TextView tv_hasz_phone;
    private EditText et_hasz_sfkPhone;
    private TextView et_arc_search;
    private TextView tv_hasz_bOne;
    private TextView tv_hasz_bTwo;
    private String souRuTag = "1";//1是收入，2是支出
    private TextView tv_hasz_count;
    private TextView tv_hasz_time;
    private TextView tv_hasz_address;
    private String houseId;
    private String feiYongId = "";
    private String sfkName;
    private String sfkPhone;
    /**
     * Entries in display order. Each row view carries its bean as its tag, and the edit branch
     * finds an entry by identity (==), not by equals.
     */
    private List<AddIncomeAndExpenditureBean> balanceSheetList = new ArrayList<AddIncomeAndExpenditureBean>();
    /**
     * Chosen payment date in yyyy-MM-dd form. Only the picker callback sets it.
     */
    private String needLiveTime = "";
    /**
     * House id from the search screen's result. addHouseSZ sends it as houseId, and it stays empty
     * until a search result supplies one.
     */
    String searchHouseId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_addhousingincomeandexpenditureglobal, container, false);
        mContext = getActivity();
        // initView must run before initOnclickListenter, because the listeners are attached to the
        // views it looks up.
        initView();
        initData();
        initOnclickListenter();

        return view;
    }

    private void initView() {

        tv_hasz_bOne = (TextView) view.findViewById(R.id.tv_hasz_bOne);
        tv_hasz_bTwo = (TextView) view.findViewById(R.id.tv_hasz_bTwo);

        tv_hasz_name = (TextView) view.findViewById(R.id.tv_hasz_name);
        et_hasz_sfkName = (EditText) view.findViewById(R.id.et_hasz_sfkName);
        tv_hasz_phone = (TextView) view.findViewById(R.id.tv_hasz_phone);
        et_hasz_sfkPhone = (EditText) view.findViewById(R.id.et_hasz_sfkPhone);
        // Looked up by the tv_lws_search id. A click opens SearchActivity, and the address
        // returned later is shown in this view.
        et_arc_search = (TextView) view.findViewById(R.id.tv_lws_search);
        tv_hasz_count = (TextView) view.findViewById(R.id.tv_hasz_count);
        tv_hasz_add_sz = (TextView) view.findViewById(R.id.tv_hasz_add_sz);
        tv_hasz_save = (TextView) view.findViewById(R.id.tv_hasz_save);

        tv_hasz_time = (TextView) view.findViewById(R.id.tv_hasz_time);
        tv_hasz_sfkTime = (TextView) view.findViewById(R.id.tv_hasz_sfkTime);
        ll_hasz_skTime = (LinearLayout) view.findViewById(R.id.ll_hasz_skTime);

        ll_hasz_sz_list = (LinearLayout) view.findViewById(R.id.ll_hasz_sz_list);

        // Today's date only fills the label. needLiveTime is left empty.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        String currentTime = myFmt.format(new Date());
        tv_hasz_sfkTime.setText(currentTime);
    }

    private void initOnclickListenter() {

        tv_hasz_bOne.setOnClickListener(this);
        tv_hasz_bTwo.setOnClickListener(this);
        tv_hasz_add_sz.setOnClickListener(this);
        tv_hasz_sfkTime.setOnClickListener(this);
        tv_hasz_save.setOnClickListener(this);
        et_arc_search.setOnClickListener(this);
    }

    private void initData() {


    }

    @Override
    public void onClick(View v) {
        // A new bundle per click. Only the add and search branches fill it.
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.tv_hasz_add_sz:
                // Mode "add" with an empty bean opens the entry editor for a new entry of the
                // current type. Its result returns under request code 213.
                bundle.putSerializable("isModify", "add");
                bundle.putSerializable("type", souRuTag);
                bundle.putSerializable("AddIncomeAndExpenditureBean", new AddIncomeAndExpenditureBean());
                startActivityForResult(new Intent(mContext, AddIncomeAndExpenditureActivity.class).putExtras(bundle), 213);
                break;

            // Switching to income restyles both tabs and redraws every row, because addView picks
            // the 预收/实收 wording and the date prefix from souRuTag.
            case R.id.tv_hasz_bOne:
                tv_hasz_bOne.setTextColor(getResources().getColor(R.color.white));
                tv_hasz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftdown_green));
                tv_hasz_bTwo.setTextColor(getResources().getColor(R.color.green_up));
                tv_hasz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));
                souRuTag = "1";
                refresh();

                tv_hasz_name.setText("付款人姓名");
                tv_hasz_phone.setText("付款人电话");
                tv_hasz_time.setText("收款日期");
                break;
            // Switching to expense mirrors the income branch with the tab styles swapped. Rows are
            // redrawn so their labels read 预支/实支 and 付款日期.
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

            case R.id.tv_hasz_save:
                // addHouseSZ runs only after all three checks below pass.
                sfkName = et_hasz_sfkName.getText().toString().trim();
                sfkPhone = et_hasz_sfkPhone.getText().toString().trim();
                // The date check reads needLiveTime, not the label, so the default date shown by
                // initView does not pass it until the picker confirms a date.
                if (!StringUtil.isNotEmpty(needLiveTime)) {
                    Utils.showToast(mContext, "请选择收付款日期!");
                    break;
                }
                if (!StringUtil.isNotEmpty(sfkName)) {
                    Utils.showToast(mContext, "请填写收付款人姓名!");
                    break;
                }
                if (!StringUtil.isNotEmpty(sfkPhone)) {
                    Utils.showToast(mContext, "请填写收付款人电话!");
                    break;
                }
                addHouseSZ();
                break;

            case R.id.tv_hasz_sfkTime:
                // Opens the date picker. A confirmed date is written both to tv_hasz_sfkTime and
                // to needLiveTime.
                chooseTime(tv_hasz_add_sz.getText().toString(), tv_hasz_sfkTime);
                break;

            case R.id.tv_lws_search:
                Intent intent = new Intent();
                // The search screen is started with isType "3". Its house id and address are read
                // under request code 5 in onActivityResult.
                bundle.putString("isType", "3");
                intent.setClass(mContext, SearchActivity.class).putExtras(bundle);
                startActivityForResult(intent, 5);
                break;


            default:
                break;
        }
    }

    /**
     * Shows a year-month-day picker. On confirm it formats the date as yyyy-MM-dd, writes it to
     * the given label and to needLiveTime, and redraws the rows so their date text follows. A
     * formatted date containing "1900" is ignored and changes nothing.
     */
    private void chooseTime(String beginTime, final TextView time) {
        Utils.closeInPut(getActivity());
        TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String chooseTime = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                if (!chooseTime.contains("1900")) {
                    time.setText(chooseTime);
                    needLiveTime = chooseTime;
                    refresh();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleSize(20).setTitleText("选择时间")
                .isCenterLabel(false)
                .setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style))
                .build();
        // The picker is preset to the current date each time, not to the date chosen before.
        pvTime.returnData();
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        pvTime.setDate(c);
        pvTime.show();
    }

    /**
     * Rebuilds every row from balanceSheetList with the item_contractincomeandexpenditure layout,
     * so each row's state and date labels follow the current souRuTag and needLiveTime. An empty
     * list leaves the container empty.
     */
    private void refresh() {
        ll_hasz_sz_list.removeAllViews();
        for (AddIncomeAndExpenditureBean pis : balanceSheetList) {
            // Each bean gets a new row. addView binds the bean, its tag and its edit and delete
            // handlers.
            View vItem = View.inflate(mContext, R.layout.item_contractincomeandexpenditure, null);
            addView(pis, vItem);
            ll_hasz_sz_list.addView(vItem);
        }
    }

    /**
     * Returns the live list itself, so onActivityResult and the delete dialog change the same
     * entries the rows show.
     */
    public List<AddIncomeAndExpenditureBean> getBalanceSheetList() {
        return balanceSheetList;
    }

    /*
    *房屋收支添加
     */
    private void addHouseSZ() {
        String loc = NetUrl.ADD_HOUSE_SZ;
        JSONObject json = new JSONObject();
        // For either type, each bean gets the entered name and phone as its payer fields, so all
        // entries carry the same two values.
        for (AddIncomeAndExpenditureBean ii : balanceSheetList) {
            if ("1".equals(souRuTag)) {
                ii.setPayerName(sfkName);
                ii.setPayerPhone(sfkPhone);
            } else if ("2".equals(souRuTag)) {
                ii.setPayerName(sfkName);
                ii.setPayerPhone(sfkPhone);
            }
        }
        try {
            // houseId comes from searchHouseId. The list is put as bean objects alongside the type
            // and date.
            json.put("houseId", searchHouseId);
            json.put("type", souRuTag);
            json.put("shouFuTime", needLiveTime);
            json.put("balanceSheetList", balanceSheetList);
            Log.e("TAG------", "获取合同列表URL：" + loc);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), loc, json, false, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(final String content) {
                Log.e("TAG------", "获取合同列表返回：" + content);
                try {
                    // Only a "200" result from Utils.jsonResult counts as success. The list screen
                    // then reloads pages 0 and 3 and switches to page 3. Each instance is
                    // null-checked, so a missing screen is skipped.
                    if ("200".equals(Utils.jsonResult(mContext, content))) {
                        Utils.showToast(mContext, "添加成功!");
                        if (IncomeAndExpenditureActivity.instance != null) {
                            IncomeAndExpenditureActivity.instance.getListData(0);
                            IncomeAndExpenditureActivity.instance.getListData(3);
                            IncomeAndExpenditureActivity.instance.choosePager(3);
                        }
                        if (AddIncomeAndExpenditureGlobalActivity.instance != null)
                            AddIncomeAndExpenditureGlobalActivity.instance.finish();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure() {
                // A failed request leaves the list and inputs unchanged, so the user can save
                // again.
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 5 is the house search. A null intent changes nothing.
        if (requestCode == 5 && data != null) {
            try {
                // Each value is copied only when StringUtil.isNotEmpty returns true for it. Otherwise
                // the previous house id and address label are kept.
                if (StringUtil.isNotEmpty(data.getStringExtra("houseId"))) {
                    searchHouseId = data.getStringExtra("houseId");
                }
                if (StringUtil.isNotEmpty(data.getStringExtra("houseAddress"))) {
                    String houseAddress = data.getStringExtra("houseAddress");
                    et_arc_search.setText(houseAddress);
                }
            } catch (Exception e) {
                Utils.showToast(getActivity(), "搜索异常,请重新输入!");
            }
        }

        // Request 213 is the entry editor. isModify says whether the returned bean is new or an
        // edit of the row tapped last.
        if (requestCode == 213 && data != null) {
            AddIncomeAndExpenditureBean addSZ = (AddIncomeAndExpenditureBean) data.getSerializableExtra("addSZ");
            String isModify = data.getStringExtra("isModify");
            String isDelete = data.getStringExtra("isDelete");
            if ("add".equals(isModify)) {
                // A new entry is appended to both the list and the layout, so row order matches
                // list order.
                getBalanceSheetList().add(addSZ);
                View vItem = View.inflate(mContext, R.layout.item_income_and_expenditure, null);
                addView(addSZ, vItem);
                setCound();
                ll_hasz_sz_list.addView(vItem);
            } else if ("modify".equals(isModify)) {
                // Deletion here uses the row held in the view field since the last tap and removes
                // that row's tagged bean from the list.
                if (isDelete.equals("isDelete")) {
                    ll_hasz_sz_list.removeView(view);
                    getBalanceSheetList().remove(view.getTag());
                    setCound();
                } else {
                    for (int i = 0; i < getBalanceSheetList().size(); i++) {
                        // The tapped row's tag is its list entry. That entry is replaced and the
                        // row is redrawn with the edited bean's values.
                        if (getBalanceSheetList().get(i) == view.getTag()) {
                            getBalanceSheetList().set(i, addSZ);
                            addView(addSZ, view);
                        }
                    }
                    // Recounted after the replacement, since the edited amount may differ.
                    setCound();
                }
            }
        }
    }

    /**
     * Binds one bean to a row view. It sets the tag, wires the edit and delete actions, and fills
     * each text only when StringUtil.isNotEmpty returns true for its source value.
     */
    private void addView(final AddIncomeAndExpenditureBean an, final View vItem) {
        LinearLayout ll_pis_itemtm = (LinearLayout) vItem.findViewById(R.id.ll_pis_itemtm);
        TextView tv_pis_sz_state = (TextView) vItem.findViewById(R.id.tv_pis_sz_state);
        TextView tv_ipi_zujname = (TextView) vItem.findViewById(R.id.tv_ipi_zujname);
        TextView tv_pis_price = (TextView) vItem.findViewById(R.id.tv_pis_price);
        TextView tv_pis_sk_time = (TextView) vItem.findViewById(R.id.tv_pis_sk_time);
        TextView tv_pis_fy_time = (TextView) vItem.findViewById(R.id.tv_pis_fy_time);
        TextView tv_pis_note = (TextView) vItem.findViewById(R.id.tv_pis_note);
        Button but_qif_szdelete = (Button) vItem.findViewById(R.id.but_qif_szdelete);

        // The tag links the row to its bean. onActivityResult compares it with list entries to
        // find the one to replace or remove.
        vItem.setTag(an);

        ll_pis_itemtm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Remembers this row so the edit result under request code 213 can rebind or
                // remove it.
                view = vItem;
                Bundle bundle = new Bundle();
                bundle.putSerializable("isModify", "modify");
                bundle.putSerializable("type", souRuTag);
                bundle.putSerializable("AddIncomeAndExpenditureBean", an);
                startActivityForResult(new Intent(mContext, AddIncomeAndExpenditureActivity.class).putExtras(bundle), 213);
            }
        });

        but_qif_szdelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog isExit = new AlertDialog.Builder(getActivity()).create();
                // 对话框
                isExit.setMessage("确定要删除这条收支信息？");
                // 确定
                isExit.setButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ll_hasz_sz_list.removeView(vItem);
                        getBalanceSheetList().remove(an);
                        setCound();
                        isExit.dismiss();
                    }
                });
                // 取消
                isExit.setButton2("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        isExit.dismiss();
                    }
                });
                isExit.show();


            }
        });
        // 判断预收/实收状态
        if (StringUtil.isNotEmpty(an.getIndentType())) {
            if ("1".equals(souRuTag)) {
                if ("1".equals(an.getIndentType())) {
                    tv_pis_sz_state.setText("预收");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_blue));
                } else if ("2".equals(an.getIndentType())) {
                    tv_pis_sz_state.setText("实收");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_round_red3));
                }
            } else if ("2".equals(souRuTag)) {
                if ("1".equals(an.getIndentType())) {
                    tv_pis_sz_state.setText("预支");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_blue));
                } else if ("2".equals(an.getIndentType())) {
                    tv_pis_sz_state.setText("实支");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_round_red3));
                }
            }
        } else {
            tv_pis_sz_state.setVisibility(View.GONE);
        }
        // 判断日期
        if (StringUtil.isNotEmpty(needLiveTime)) {
            if ("1".equals(souRuTag)) {
                tv_pis_sk_time.setText("收款日期：" + needLiveTime);
            } else if ("2".equals(souRuTag)) {
                tv_pis_sk_time.setText("付款日期：" + needLiveTime);
            }
        }

        if (StringUtil.isNotEmpty(an.getDesc())) {
            tv_pis_note.setText("描述：" + an.getDesc());
        }
        if (StringUtil.isNotEmpty(an.getTypeName())) {
            tv_ipi_zujname.setText(an.getTypeName() + "：");
        }
        if (StringUtil.isNotEmpty(an.getMoney())) {
            tv_pis_price.setText(an.getMoney() + "元");
        }
        // Example: a begin of A-B with no end gives 费用周期：A/B. Adding an end of C-D gives 费用周期：A/B
        // - C/D, and an end alone gives 费用周期：C/D. Each hyphen becomes a slash.
        if (StringUtil.isNotEmpty(an.getBeginTime()) || StringUtil.isNotEmpty(an.getEndTime())) {

            String time = "";
            if (StringUtil.isNotEmpty(an.getBeginTime())) {
                time = "费用周期：" + an.getBeginTime().replace("-", "/");
            } else {
                time = "费用周期：";
            }
            if (StringUtil.isNotEmpty(an.getEndTime())) {
                if (StringUtil.isNotEmpty(an.getBeginTime())) {
                    time = time + " - " + an.getEndTime().replace("-", "/");
                } else {
                    time = time + an.getEndTime().replace("-", "/");
                }
            }
            tv_pis_fy_time.setText(time);
        }
    }

    /**
     * 设置笔数金额
     */
    private void setCound() {
        // Decimal amounts are summed exactly. Example: amounts "100" and "250" show 共2笔，350元.
        int cSize = balanceSheetList.size();
        // Starts at zero, so an empty list shows 共0笔，0元.
        BigDecimal cPrice = BigDecimal.ZERO;
        for (AddIncomeAndExpenditureBean an : balanceSheetList) {
            cPrice = cPrice.add(new BigDecimal(an.getMoney()));
        }
        // stripTrailingZeros drops surplus scale, so amounts 10.50 and 2.50 show 13 rather than
        // 13.00. Each money string must parse as a decimal, otherwise new BigDecimal throws
        // NumberFormatException.
        tv_hasz_count.setText("共" + cSize + "笔，" + cPrice.stripTrailingZeros().toPlainString() + "元");
    }


}
