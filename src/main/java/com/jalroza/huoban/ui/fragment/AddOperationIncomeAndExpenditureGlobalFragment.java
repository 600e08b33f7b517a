/*
 * Collects a batch of income or expense entries under one payer name, phone and date, and posts
 * them together. A two-way toggle sets souRuTag, which drives the labels, the row wording and the
 * posted type. The add button and each row open AddIncomeAndExpenditureActivity under request code
 * 213. onActivityResult or the row delete dialog then updates balanceSheetList and the rows in
 * ll_hasz_sz_list together, and setCound re-totals them. Save checks the picked date, name and
 * phone before addHouseSZ sends everything as one JSON object. The view field starts as the layout
 * root and later holds the last tapped row.
 */
package com.jalroza.huoban.ui.fragment;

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
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddOperationIncomeAndExpenditureGlobalFragment extends Fragment implements View.OnClickListener{

    /**
     * Holds the inflated layout after onCreateView, but a row click in addView reassigns it to
     * that row so onActivityResult knows which row to edit or delete.
     */
    private View view;
    private Context mContext;
    private TextView tv_hasz_bOne,tv_hasz_bTwo,tv_hasz_name,tv_hasz_phone,tv_hasz_count,
            tv_hasz_add_sz,tv_hasz_save,tv_hasz_time,tv_hasz_sfkTime,tv_hasz_address;
    private EditText et_hasz_sfkName,et_hasz_sfkPhone,et_arc_search;
    private LinearLayout ll_hasz_skTime, ll_hasz_sz_list;

    /**
     * Starts at "1", so the form opens on the first toggle. It is posted as "type" and chooses
     * between receive and pay wording in the labels and rows.
     */
    private String souRuTag = "1";
    private String houseId,feiYongId = "";
    /**
     * Entries in the order they were added, kept in step with the row views in ll_hasz_sz_list;
     * each row's tag is its entry here.
     */
    private List<AddIncomeAndExpenditureBean> balanceSheetList = new ArrayList<>();
    /**
     * Date chosen in the picker as yyyy-MM-dd; it is posted as shouFuTime and printed on every row
     * by addView.
     */
    private String needLiveTime = "";
    /**
     * Filled from a non-empty houseId returned under request code 5.
     */
    String searchHouseId = "";
    private SouZi mSz;//收支实体

    /**
     * 收付人姓名、电话
     */
    private String sfkName,sfkPhone;

    /**
     * Inflation must come first because every lookup in initView goes through view, and mContext
     * must be set before any toast or row inflation uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_addoperationincomeandexpenditureglobal, container, false);
        mContext = getActivity();
        initView();
        initData();
        initOnclickListenter();

        return view;
    }

    /**
     * Binds the widgets and pre-fills the date field with today's date, for display only.
     */
    private void initView()
    {
        tv_hasz_bOne = (TextView) view.findViewById(R.id.tv_hasz_bOne);
        tv_hasz_bTwo = (TextView) view.findViewById(R.id.tv_hasz_bTwo);
        tv_hasz_name = (TextView) view.findViewById(R.id.tv_hasz_name);
        et_hasz_sfkName = (EditText) view.findViewById(R.id.et_hasz_sfkName);
        tv_hasz_phone = (TextView) view.findViewById(R.id.tv_hasz_phone);
        et_hasz_sfkPhone = (EditText) view.findViewById(R.id.et_hasz_sfkPhone);
        tv_hasz_count = (TextView) view.findViewById(R.id.tv_hasz_count);
        tv_hasz_add_sz = (TextView) view.findViewById(R.id.tv_hasz_add_sz);
        tv_hasz_save = (TextView) view.findViewById(R.id.tv_hasz_save);
        tv_hasz_time = (TextView) view.findViewById(R.id.tv_hasz_time);
        tv_hasz_sfkTime = (TextView) view.findViewById(R.id.tv_hasz_sfkTime);
        ll_hasz_skTime = (LinearLayout) view.findViewById(R.id.ll_hasz_skTime);
        ll_hasz_sz_list = (LinearLayout) view.findViewById(R.id.ll_hasz_sz_list);

        //当前日期
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate =  new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        tv_hasz_sfkTime.setText(str);

    }

    private void initData()
    {

    }

    /**
     * Only the two toggles, the add button, the date field and save react to taps; rows get their
     * listeners when addView binds them.
     */
    private void initOnclickListenter()
    {
        tv_hasz_bOne.setOnClickListener(this);
        tv_hasz_bTwo.setOnClickListener(this);
        tv_hasz_add_sz.setOnClickListener(this);
        tv_hasz_sfkTime.setOnClickListener(this);
        tv_hasz_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the add case fills this bundle; the other cases ignore it.
        Bundle bundle = new Bundle();
        switch (v.getId())
        {
            // Restyles the toggle pair so the first one looks selected. Rows are redrawn so their
            // state labels and date prefixes follow the new type.
            case R.id.tv_hasz_bOne:
                tv_hasz_bOne.setTextColor(getResources().getColor(R.color.white));
                tv_hasz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftdown_green));
                tv_hasz_bTwo.setTextColor(getResources().getColor(R.color.green_up));
                tv_hasz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));
                souRuTag = "1";
                refresh();
                tv_hasz_name.setText("付款人姓名");//1:收款、2:付款
                tv_hasz_phone.setText("付款人电话");
                tv_hasz_time.setText("收款日期");
                break;
            // Mirror of the first toggle with type "2". Entries already in the list keep their
            // data and are only relabelled.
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
                // Inputs are trimmed, so a name or phone of only spaces becomes empty.
                sfkName = et_hasz_sfkName.getText().toString().trim();
                sfkPhone = et_hasz_sfkPhone.getText().toString().trim();

                // The date shown on first load is only displayed.
                // needLiveTime stays empty until a date is picked, so saving is blocked until
                // then.
                if(!StringUtil.isNotEmpty(needLiveTime))
                {
                    Utils.showToast(mContext,"请选择收付款日期!");
                    break;
                }
                // Checks run date first, then name, then phone; the first one that fails shows its
                // toast and stops the save.
                if(!StringUtil.isNotEmpty(sfkName))
                {
                    Utils.showToast(mContext,"请填写收付款人姓名!");
                    break;
                }
                if(!StringUtil.isNotEmpty(sfkPhone))
                {
                    Utils.showToast(mContext,"请填写收付款人电话!");
                    break;
                }
                addHouseSZ();

                break;
            // Opens the entry editor with an empty bean and the current type; the result arrives
            // in onActivityResult under request code 213 with isModify "add".
            case R.id.tv_hasz_add_sz:
                bundle.putSerializable("isModify","add");
                bundle.putSerializable("type",souRuTag);
                bundle.putSerializable("AddIncomeAndExpenditureBean",new AddIncomeAndExpenditureBean());
                startActivityForResult(new Intent(mContext,
                        AddIncomeAndExpenditureActivity.class).putExtras(bundle), 213);
                break;
            case R.id.tv_hasz_sfkTime:
                // A picked date is written into tv_hasz_sfkTime and needLiveTime by the picker
                // callback.
                chooseTime(tv_hasz_add_sz.getText().toString(),tv_hasz_sfkTime);
                break;
            default:
                break;
        }
    }

    /**
     * 选择时间
     */
    private void chooseTime(String str,final TextView tv_hrl_needLiveTime)
    {
        // The keyboard is closed first so it does not cover the picker.
        Utils.closeInPut(getActivity());// 收键盘
        TimePickerView pvCustomTime = new TimePickerView.Builder(getActivity(),
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {// 选中事件回调
                        // The date is formatted without a time part, matching the year, month and
                        // day wheels set below.
                        String time = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                        // A formatted date containing "1900" is ignored, leaving the field and
                        // needLiveTime as they were.
                        if (!time.contains("1900")) {
                            tv_hrl_needLiveTime.setText(time);// 通过Date更新原始时间
                            needLiveTime = time;
                            // Rows are redrawn so each shows the new date line.
                            refresh();
                        }
                    }
                }).setType(new boolean[] { true, true, true, false, false, false })// 只显示年月日
                .setTitleSize(20)// 标题文字大小
                .setTitleText("选择时间")// 标题文字
                .isCenterLabel(false)// 是否只显示中间选中项的label文字
                // 注：主要是针对可循环的情况
                .setSubmitColor(getResources().getColor(R.color.green_style))// 确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.green_style))// 取消按钮文字颜色
                .build();
        pvCustomTime.returnData();
        // The wheels open on the current day, whatever date the field shows.
        pvCustomTime.setDate(Calendar.getInstance());// 默认选中当前时间
        pvCustomTime.show();// 弹出选择时间窗口
    }

    /**
     * 更新列表
     */
    private void refresh() {
        // Rebuilds every row from the list in order. Each rebuilt row gets its entry as its tag
        // again, so later edit and delete lookups still match.
        ll_hasz_sz_list.removeAllViews();
        for (AddIncomeAndExpenditureBean szBean : getBalanceSheetList()) {
            View view = View.inflate(mContext,
                    R.layout.item_contractincomeandexpenditure, null);
            addView(szBean, view);
            ll_hasz_sz_list.addView(view);
        }
    }

    /**
     * Returns the fragment's own list, so callers that change it change what is posted and
     * totalled.
     */
    public List<AddIncomeAndExpenditureBean> getBalanceSheetList() {
        return balanceSheetList;
    }

    /**
     * 提交运营收支
     */
    private void addHouseSZ()
    {
        String requestURL = NetUrl.ADD_YUNYING_SZ;
        JSONObject jsonobj = new JSONObject();

        // Every entry gets the name and phone typed on the form, for both receive and pay.
        for (AddIncomeAndExpenditureBean szBean : getBalanceSheetList()) {
            if("1".equals(souRuTag))
            {
                szBean.setPayerName(sfkName);
                szBean.setPayerPhone(sfkPhone);
            }else if("2".equals(souRuTag)){
                szBean.setPayerName(sfkName);
                szBean.setPayerPhone(sfkPhone);
            }
        }

        try {

            // The body holds the type, the picked date and the whole entry list; fastjson
            // serialises the beans when the object is written out.
            jsonobj.put("type",souRuTag);
            jsonobj.put("shouFuTime",needLiveTime);
            jsonobj.put("balanceSheetList",balanceSheetList);
            Log.e("TAG------", "获取合同列表URL：" + requestURL);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), requestURL, jsonobj,
                false, new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("TAG------", "获取合同列表返回：" + s);
                        try {
                            // Utils.jsonResult reduces the response to a status string; only "200"
                            // counts as success, and other codes show nothing here.
                            if ("200".equals(Utils.jsonResult(mContext, s)))
                            {

                                Utils.showToast(mContext,"添加成功!");
                                // These are static instances. Each screen is updated only while it
                                // exists, and both checks are made separately.
                                if (IncomeAndExpenditureActivity.instance != null) {
                                    // Lists 0 and 3 are reloaded and page 3 is shown.
                                    IncomeAndExpenditureActivity.instance.getListData(0);
                                    IncomeAndExpenditureActivity.instance.getListData(3);
                                    IncomeAndExpenditureActivity.instance.choosePager(3);
                                }
                                if(AddIncomeAndExpenditureGlobalActivity.instance != null)
                                {
                                    AddIncomeAndExpenditureGlobalActivity.instance.finish();
                                }
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure() {
                        Utils.showToast(mContext,"亲，当前网络环境欠佳，请稍后重试!");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 returns a house id and address. Either one is used only when it is
        // non-empty, and any exception while reading shows a retry toast.
        if (requestCode == 5 && data != null) {
            try {
                if (StringUtil.isNotEmpty(data.getStringExtra(
                        "houseId"))) {
                    searchHouseId = data.getStringExtra(
                            "houseId");
                }
                if (StringUtil.isNotEmpty(data.getStringExtra(
                        "houseAddress"))) {
                    String houseAddressValue = data
                            .getStringExtra("houseAddress");
                    et_arc_search.setText(houseAddressValue);
                }
            } catch (Exception e) {
                Utils.showToast(getActivity(), "搜索异常,请重新输入!");
            }
        }
        // Request code 213 is the entry editor. isModify "add" appends, and "modify" edits or
        // deletes the row remembered in view.
        if (requestCode == 213 && data != null) {
            AddIncomeAndExpenditureBean szBean1 = (AddIncomeAndExpenditureBean) data
                    .getSerializableExtra("addSZ");
            String isModify = data.getStringExtra("isModify");
            String isDelete = data.getStringExtra("isDelete");
            if ("add".equals(isModify)) {
                // 新添收支
                getBalanceSheetList().add(szBean1);
                View view = View.inflate(mContext,
                        R.layout.item_income_and_expenditure, null);
                addView(szBean1, view);
                setCound();
                ll_hasz_sz_list.addView(view);
            } else if ("modify".equals(isModify)) {
                // The editor reports deletion through isDelete with the value "isDelete".
                if (isDelete.equals("isDelete")) {
                    // 删除收支
                    ll_hasz_sz_list.removeView(view);
                    // The row's tag is the entry bound to it, so the same entry leaves the list as
                    // its row leaves the layout.
                    getBalanceSheetList().remove(view.getTag());
                    setCound();
                } else {
                    // 修改收支
                    for (int i = 0; i < getBalanceSheetList().size(); i++) {
                        // The remembered row's tag is its list entry; that entry is replaced and
                        // the row is redrawn with the returned values.
                        if (getBalanceSheetList().get(i) == view.getTag()) {
                            // The match uses ==, not equals, because the tag is the exact object
                            // bound to the row. After addView the tag becomes szBean1, so a later
                            // edit of this row matches the new entry.
                            getBalanceSheetList().set(i, szBean1);
                            addView(szBean1, view);
                        }
                    }
                    setCound();
                }
            }
        }
    }

    /**
     * 添加收支
     *
     * @param szBean
     * @param vItem
     */
    private void addView(final AddIncomeAndExpenditureBean szBean, final View vItem) {
        // Binds one entry into a row view. It is used both for new rows and for rebinding an
        // existing row after an edit.
        LinearLayout ll_pis_itemtm = (LinearLayout) vItem
                .findViewById(R.id.ll_pis_itemtm);
        TextView tv_pis_sz_state = (TextView) vItem
                .findViewById(R.id.tv_pis_sz_state);
        TextView tv_ipi_zujname = (TextView) vItem
                .findViewById(R.id.tv_ipi_zujname);
        TextView tv_pis_price = (TextView) vItem
                .findViewById(R.id.tv_pis_price);
        TextView tv_pis_sk_time = (TextView) vItem
                .findViewById(R.id.tv_pis_sk_time);
        TextView tv_pis_fy_time = (TextView) vItem
                .findViewById(R.id.tv_pis_fy_time);
        TextView tv_pis_note = (TextView) vItem
                .findViewById(R.id.tv_pis_note);
        Button but_qif_szdelete = (Button) vItem
                .findViewById(R.id.but_qif_szdelete);
        // The tag links the row back to its entry for onActivityResult's edit and delete lookups.
        vItem.setTag(szBean);
        ll_pis_itemtm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row is remembered in the shared field, since the editor's result only
                // says modify or delete and does not say which row.
                view = vItem;
                Bundle bundle = new Bundle();
                bundle.putSerializable("isModify", "modify");
                bundle.putSerializable("type",souRuTag);
                // The bean captured at bind time is handed to the editor as the starting values.
                bundle.putSerializable("AddIncomeAndExpenditureBean", szBean);
                startActivityForResult(new Intent(mContext,
                        AddIncomeAndExpenditureActivity.class).putExtras(bundle), 213);
            }
        });
        but_qif_szdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog isExit = new AlertDialog.Builder(
                        getActivity()).create();
                isExit.setMessage("确定要删除这条收支信息？");
                isExit.setButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removal only happens on confirm; removing the row and its entry together
                        // keeps the list and layout in step before re-totalling.
                        ll_hasz_sz_list.removeView(vItem);
                        getBalanceSheetList().remove(szBean);
                        setCound();
                        isExit.dismiss();
                    }
                });
                isExit.setButton2("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isExit.dismiss();
                            }
                        });
                isExit.show();
            }
        });
        // indentType "1" reads as advance and "2" as actual; with souRuTag "1" that gives 预收 or
        // 实收, and with "2" gives 预支 or 实支. Any other non-empty value leaves the label's text and
        // background unchanged.
        if(StringUtil.isNotEmpty(szBean.getIndentType()))
        {
            if("1".equals(souRuTag))
            {
                if ("1".equals(szBean.getIndentType())) {
                    tv_pis_sz_state.setText("预收");
                    tv_pis_sz_state.setBackgroundDrawable(mContext
                            .getResources().getDrawable(
                                    R.drawable.background_blue));
                } else if ("2".equals(szBean.getIndentType())) {
                    tv_pis_sz_state.setText("实收");
                    tv_pis_sz_state.setBackgroundDrawable(mContext
                            .getResources().getDrawable(
                                    R.drawable.background_round_red3));
                }
            }else if("2".equals(souRuTag)){
                if ("1".equals(szBean.getIndentType())) {
                    tv_pis_sz_state.setText("预支");
                    tv_pis_sz_state.setBackgroundDrawable(mContext
                            .getResources().getDrawable(
                                    R.drawable.background_blue));
                } else if ("2".equals(szBean.getIndentType())) {
                    tv_pis_sz_state.setText("实支");
                    tv_pis_sz_state.setBackgroundDrawable(mContext
                            .getResources().getDrawable(
                                    R.drawable.background_round_red3));
                }
            }
        }else {
            // With no indentType the label is hidden rather than left blank.
            tv_pis_sz_state.setVisibility(View.GONE);
        }
        // The date line uses the form's date, not anything stored in the entry, so every row shows
        // the same date.
        if(StringUtil.isNotEmpty(needLiveTime))
        {
            if("1".equals(souRuTag))
            {
                tv_pis_sk_time.setText("收款日期：" + needLiveTime);
            }else if("2".equals(souRuTag)){
                tv_pis_sk_time.setText("付款日期：" + needLiveTime);
            }
        }

        if (StringUtil.isNotEmpty(szBean.getDesc())) {
            tv_pis_note.setText("描述：" + szBean.getDesc());
        }
        if (StringUtil.isNotEmpty(szBean.getTypeName())) {
            tv_ipi_zujname.setText(szBean.getTypeName() + "：");
        }
        if (StringUtil.isNotEmpty(szBean.getMoney())) {
            tv_pis_price.setText(szBean.getMoney() + "元");
        }
        // Builds the period line from whichever ends exist, with dashes turned into slashes. Both
        // ends give "费用周期：begin - end", only an end gives "费用周期：end", and only a beginning gives
        // "费用周期：begin".
        if (StringUtil.isNotEmpty(szBean.getBeginTime())|| StringUtil.isNotEmpty(szBean.getEndTime())) {
            String beginTime = "";
            String endTime = "";
            // 开始时间
            if (StringUtil.isNotEmpty(szBean.getBeginTime())) {
                beginTime =  "费用周期：" + szBean.getBeginTime().replace("-", "/");
            } else {
                beginTime = "费用周期：";
            }
            // 结束时间
            if (StringUtil.isNotEmpty(szBean.getEndTime())) {
                if (StringUtil.isNotEmpty(szBean.getBeginTime())) {
                    endTime = " - "
                            + szBean.getEndTime().replace("-", "/");
                } else {
                    endTime = szBean.getEndTime().replace("-", "/");
                }

            } else {
                endTime = "";
            }
            tv_pis_fy_time.setText(beginTime + endTime);

        }

    }

    /**
     * 计算收支条数与总金额
     */
    private void setCound() {
        // 费用总数
        int count = getBalanceSheetList().size();
        // 费用总金额
        BigDecimal money = BigDecimal.ZERO;
        // Every entry's money must parse as a decimal, since the BigDecimal constructor throws
        // NumberFormatException on text that is not a number.
        for (AddIncomeAndExpenditureBean item : getBalanceSheetList()) {
            // Decimal amounts are summed exactly. For example, rows of "300" and "150" give "共2笔，450元".
            money = money.add(new BigDecimal(item.getMoney()));
        }
        // 共n笔、共n元
        tv_hasz_count.setText("共" + count + "笔，" + money.stripTrailingZeros().toPlainString() + "元");
    }

}
