/*
 * Lets the user build a list of owner income or expense items and submit them to the server in one
 * request. Each item is created or edited in AddIncomeAndExpenditureActivity, which is started
 * with request code 213. onActivityResult merges the returned bean into balanceSheetList and into
 * the matching row of ll_oasz_sz_list. The income/expense toggle (souRuTag) and the chosen date
 * (needLiveTime) are shared by every row. Changing either one calls refresh to redraw all rows.
 * The save button posts the type, the date and the whole list, then on success updates whichever
 * caller screen is still open and closes this one.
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
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddOwnerIncomeAndExpenditureActivity extends BaseActivity {
    private TextView tv_oasz_address;
    private TextView tv_oasz_bTwo;
    private TextView tv_oasz_bOne;
    private EditText tv_oasz_name;
    private TextView tv_oasz_save;
    private TextView tv_oasz_sfkTime;
    private TextView tv_oasz_time;
    /**
     * "1" means income (收入) and "2" means expense (支出), as set by the two toggle buttons. The same
     * value is sent as "type" to the server and to the item editor, and addView reads it to choose
     * row labels.
     */
    private String souRuTag = "1";
    /**
     * Read from the "HetongNo" extra and sent to the server as "yezhuId"; it is omitted from the
     * request when empty.
     */
    private String hetongNo;
    private TextView tv_oasz_add_sz;
    private LinearLayout ll_oasz_sz_list;
    //添加收支时候的集合
    private List<AddIncomeAndExpenditureBean> balanceSheetList = new ArrayList<>();
    private TextView tv_oasz_count;
    /**
     * The row last tapped for editing. onActivityResult uses it to find which row and bean a
     * "modify" result replaces or deletes.
     */
    private View view;
    /**
     * Receipt or payment date in yyyy-MM-dd form, starting as today. It is sent as "shouFuTime"
     * and printed on every row.
     */
    private String needLiveTime = "";


    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_addownerincomeandexpenditure, null));
        tv_oasz_address = (TextView) findViewById(R.id.tv_oasz_address);
        tv_oasz_bOne = (TextView) findViewById(R.id.tv_oasz_bOne);

        tv_oasz_bTwo = (TextView) findViewById(R.id.tv_oasz_bTwo);
        tv_oasz_name = (EditText) findViewById(R.id.tv_oasz_name);
        tv_oasz_save = (TextView) findViewById(R.id.tv_oasz_save);
        tv_oasz_time = (TextView) findViewById(R.id.tv_oasz_time);
        tv_oasz_sfkTime = (TextView) findViewById(R.id.tv_oasz_sfkTime);
        tv_oasz_add_sz = (TextView) findViewById(R.id.tv_oasz_add_sz);
        tv_oasz_count = (TextView) findViewById(R.id.tv_oasz_count);
        ll_oasz_sz_list = (LinearLayout) findViewById(R.id.ll_oasz_sz_list);

        // Uses the same yyyy-MM-dd pattern the date picker produces, so the initial value and
        // picked values look alike.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tv_oasz_sfkTime.setText(today);
        needLiveTime = today;
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("添加业主收支");
    }

    @Override
    protected void initData() {
        try {
            // Any exception while reading the extras is ignored, leaving hetongNo null and the
            // address label unchanged.
            hetongNo = getIntent().getStringExtra("HetongNo");
            String address = getIntent().getStringExtra("address");
            tv_oasz_address.setText(address);

        } catch (Exception e) {
        }
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);

        tv_oasz_bOne.setOnClickListener(this);
        tv_oasz_bTwo.setOnClickListener(this);
        tv_oasz_sfkTime.setOnClickListener(this);
        tv_oasz_save.setOnClickListener(this);
        tv_oasz_add_sz.setOnClickListener(this);

    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.tv_oasz_add_sz:
                // A new empty bean is passed with isModify "add", so the result handler appends
                // instead of replacing. Add and edit share request code 213 and are told apart
                // only by this flag.
                bundle.putSerializable("isModify", "add");
                bundle.putSerializable("type", souRuTag);
                AddIncomeAndExpenditureBean addSZ = new AddIncomeAndExpenditureBean();
                bundle.putSerializable("AddIncomeAndExpenditureBean", addSZ);
                Intent intent = new Intent(mContext, AddIncomeAndExpenditureActivity.class).putExtras(bundle);
                startActivityForResult(intent, 213);
                break;
            case R.id.tv_oasz_bOne:
                //收入
                tv_oasz_bOne.setTextColor(getResources().getColor(R.color.white));
                tv_oasz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftdown_green));
                tv_oasz_bTwo.setTextColor(getResources().getColor(R.color.green_up));
                tv_oasz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));
                // Rows are redrawn because their badges and date prefix depend on souRuTag.
                // Existing items keep their data and are not reset.
                souRuTag = "1";
                refresh();

                tv_oasz_time.setText("收款日期");

                break;
            case R.id.tv_oasz_bTwo:
                //支出
                tv_oasz_bOne.setTextColor(getResources().getColor(R.color.green_up));
                tv_oasz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftup_green));
                tv_oasz_bTwo.setTextColor(getResources().getColor(R.color.white));
                tv_oasz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightdown_green));
                souRuTag = "2";

                refresh();

                tv_oasz_time.setText("付款日期");

                break;
            case R.id.tv_oasz_save:

                // needLiveTime starts as today and is only replaced by picked dates, so this check
                // mainly guards the empty case.
                if (!StringUtil.isNotEmpty(needLiveTime)) {
                    Utils.showToast(mContext, "请选择收付款日期");
                    return;
                }
                if (balanceSheetList != null && balanceSheetList.size() > 0) {
                    addOwnerSZ();
                } else {
                    Utils.showToast(mContext, "请添加收支");
                    return;
                }

                break;
            case R.id.tv_oasz_sfkTime:
                // The current label text is passed, but the picker below always opens on the
                // current date.
                chooseTime(tv_oasz_sfkTime.getText().toString(), tv_oasz_sfkTime);
                break;
        }
    }

    private void forBack() {
        finish();
    }

    /**
     * Returns the live list, so callers that add or remove beans change what is submitted and
     * counted.
     */
    public List<AddIncomeAndExpenditureBean> getBalanceSheetList() {
        return balanceSheetList;
    }

    private void chooseTime(String teime, final TextView view) {
        Utils.closeInPut(this);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateAndTimeDate = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                // A picked date whose formatted text contains "1900" is ignored, keeping the
                // previous date. An accepted date redraws all rows because each row prints
                // needLiveTime.
                if (!dateAndTimeDate.contains("1900")) {
                    view.setText(dateAndTimeDate);
                    needLiveTime = dateAndTimeDate;
                    refresh();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setTitleSize(20).setTitleText("选择时间")
                .isCenterLabel(false).setSubmitColor(getResources().getColor(R.color.green_style)).setCancelColor(getResources().getColor(R.color.green_style)).build();
        pvTime.returnData();
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * 刷新页面
     */
    private void refresh() {
        // Rebuilds every row from balanceSheetList in order, re-inflating each so its labels
        // follow the current souRuTag and needLiveTime. The count text is not touched, since the
        // items themselves do not change.
        ll_oasz_sz_list.removeAllViews();

        for (AddIncomeAndExpenditureBean item : balanceSheetList) {
            View vItem = View.inflate(mContext, R.layout.item_contractincomeandexpenditure, null);
            addView(item, vItem);
            ll_oasz_sz_list.addView(vItem);
        }
    }


    /**
     * 添加业主收支
     */
    private void addOwnerSZ() {
        String url = NetUrl.ADD_OWNER_SZ;
        JSONObject jsonObject = new JSONObject();
        try {
            // yezhuId is set only for a non-empty hetongNo, so a missing extra sends the request
            // without that key.
            if (StringUtil.isNotEmpty(hetongNo)) {
                jsonObject.put("yezhuId", hetongNo);
            }
            jsonObject.put("type", souRuTag);
            jsonObject.put("shouFuTime", needLiveTime);
            // The bean list is put into the JSON object as it is, so later edits before the post
            // would also be sent.
            jsonObject.put("balanceSheetList", balanceSheetList);
            Log.e("TAG------", "获取合同列表URL："+url );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Only a result code of "200" shows the toast and closes the screen. Any other
                    // code, a thrown exception or onFailure leaves the activity open with the list
                    // intact.
                    if ("200".equals(Utils.jsonResult(mContext, response))) {
                        Utils.showToast(mContext, "添加成功!");
                        // The else-if means at most one caller is updated: the income/expense
                        // screen reloads lists 0 and 2 and switches to page 2. Only when it is
                        // absent is the owner contract details screen closed.
                        if (IncomeAndExpenditureActivity.instance != null) {
                            IncomeAndExpenditureActivity.instance.getListData(0);
                            IncomeAndExpenditureActivity.instance.getListData(2);
                            IncomeAndExpenditureActivity.instance.choosePager(2);
                        } else if (OwnerContractDetailsActivity.instance != null) {
                            OwnerContractDetailsActivity.instance.forBack();
                        }
                        forBack();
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
                // A null Intent, for example when the editor is closed without returning data,
                // leaves the list and rows unchanged.
                if (data != null) {
                    AddIncomeAndExpenditureBean formData = (AddIncomeAndExpenditureBean) data.getSerializableExtra("addSZ");
                    String isModify = data.getStringExtra("isModify");
                    String isDelete = data.getStringExtra("isDelete");
                    // For an added item the row is built and the total recomputed before the row
                    // is attached. The bean was already appended, so list size and row count stay
                    // equal.
                    if ("add".equals(isModify)) {
                        getBalanceSheetList().add(formData);

                        View vItem= View.inflate(mContext,R.layout.item_contractincomeandexpenditure,null);
                        addView(formData,vItem);
                        setCound();
                        ll_oasz_sz_list.addView(vItem);
                    } else if ("modify".equals(isModify)) {
                        //   删除
                        if (isDelete.equals("isDelete")) {
                            ll_oasz_sz_list.removeView(view);
                            getBalanceSheetList().remove(view.getTag());
                            setCound();
                        } else {

                            // Matches by reference (==) against the tapped row's tag, so only the
                            // exact bean shown in that row is replaced. addView then re-tags the
                            // same view with the new bean and redraws it in place.
                            for (int i = 0; i < getBalanceSheetList().size(); i++) {
                                if (getBalanceSheetList().get(i) == view.getTag()) {
                                    getBalanceSheetList().set(i, formData);
                                    addView(formData,view);
                                }
                            }

                            setCound();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 添加item布局中的数据
     */
    private void addView(final AddIncomeAndExpenditureBean addSZ, final View vItem) {
        // Fills one row from the bean and wires its edit and delete actions. The row is tagged
        // with the bean so later handlers can map the view back to its list entry.
        LinearLayout ll_pis_itemtm = (LinearLayout) vItem.findViewById(R.id.ll_pis_itemtm);
        TextView tv_pis_sz_state = (TextView) vItem.findViewById(R.id.tv_pis_sz_state);
        TextView tv_ipi_zujname = (TextView) vItem.findViewById(R.id.tv_ipi_zujname);
        TextView tv_pis_price = (TextView) vItem.findViewById(R.id.tv_pis_price);
        TextView tv_pis_sk_time = (TextView) vItem.findViewById(R.id.tv_pis_sk_time);
        TextView tv_pis_fy_time = (TextView) vItem.findViewById(R.id.tv_pis_fy_time);
        TextView tv_pis_note = (TextView) vItem.findViewById(R.id.tv_pis_note);
        Button but_qif_szdelete = (Button) vItem.findViewById(R.id.but_qif_szdelete);
        vItem.setTag(addSZ);

        //修改
        ll_pis_itemtm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers this row before opening the editor, because the result arrives later
                // in onActivityResult without any row reference.
                view = vItem;
                Bundle bundle = new Bundle();
                bundle.putSerializable("isModify", "modify");
                bundle.putSerializable("type", souRuTag);
                bundle.putSerializable("AddIncomeAndExpenditureBean", addSZ);
                Intent intent = new Intent(mContext, AddIncomeAndExpenditureActivity.class).putExtras(bundle);
                startActivityForResult(intent, 213);
            }
        });

        //删除
        but_qif_szdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog isExit = new AlertDialog.Builder(mContext).create();
                isExit.setMessage("确定要删除这条收支信息？");
                isExit.setButton("确定", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the row, the bean and the total together so the three stay in
                        // step. Cancel only closes the dialog.
                        ll_oasz_sz_list.removeView(vItem);
                        getBalanceSheetList().remove(addSZ);
                        setCound();
                        isExit.dismiss();
                    }
                });

                isExit.setButton2("取消", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isExit.dismiss();
                    }
                });
                isExit.show();
            }
        });

        // The badge text depends on both toggles. For example, souRuTag "2" with indentType "1"
        // shows 预支 on a blue background, while "1" with "2" shows 实收 on red. An empty indentType
        // hides the badge.
        if (StringUtil.isNotEmpty(addSZ.getIndentType())) {
            if ("1".equals(souRuTag)) {
//                收入
                if ("1".equals(addSZ.getIndentType())) {
                    tv_pis_sz_state.setText("预收");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_blue));
                } else if ("2".equals(addSZ.getIndentType())) {
                    tv_pis_sz_state.setText("实收");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_round_red3));
                }
            } else if ("2".equals(souRuTag)) {
                //支出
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

        // The prefix follows souRuTag: "1" gives 收款日期 and "2" gives 付款日期. Rows are redrawn after a
        // toggle or a new date.
        if (StringUtil.isNotEmpty(needLiveTime)) {

            if ("1".equals(souRuTag)) {
                tv_pis_sk_time.setText("收款日期：" + needLiveTime);
            } else if ("2".equals(souRuTag)) {
                tv_pis_sk_time.setText("付款日期：" + needLiveTime);
            }

        }

        if (StringUtil.isNotEmpty(addSZ.getDesc())) {
            tv_pis_note.setText("描述：" + addSZ.getDesc());
        }
        if (StringUtil.isNotEmpty(addSZ.getTypeName())) {
            tv_ipi_zujname.setText(addSZ.getTypeName() + "：");
        }
        if (StringUtil.isNotEmpty(addSZ.getMoney())) {
            tv_pis_price.setText(addSZ.getMoney() + "元");
        }
        // Dashes become slashes. With both dates the text reads 费用周期：begin - end; with one date
        // only that date follows the prefix. With neither date the label is left as inflated.
        if (StringUtil.isNotEmpty(addSZ.getBeginTime()) || StringUtil.isNotEmpty(addSZ.getEndTime())) {
            String feiyongtime = "费用周期：";
            if (StringUtil.isNotEmpty(addSZ.getBeginTime())) {
                feiyongtime = "费用周期：" + addSZ.getBeginTime().replace("-", "/");
            }
            if (StringUtil.isNotEmpty(addSZ.getEndTime())) {
                if (StringUtil.isNotEmpty(addSZ.getBeginTime())) {
                    feiyongtime += " - " + addSZ.getEndTime().replace("-", "/");
                } else {
                    feiyongtime += addSZ.getEndTime().replace("-", "/");
                }
            }
            tv_pis_fy_time.setText(feiyongtime);
        }
    }

    /**
     * Recomputes the count and total from balanceSheetList, so call it after every add, edit or
     * removal. For amounts "100" and "250" it shows "共2笔，350元"; decimal amounts are summed exactly.
     */
    private void setCound() {
        // The item count is the list size, and the money is summed with BigDecimal from each
        // bean's money string. stripTrailingZeros plus toPlainString prints "350" rather than
        // "350.00" or exponent form.
        int commNum = balanceSheetList.size();
        BigDecimal price = BigDecimal.ZERO;
        for (AddIncomeAndExpenditureBean item : balanceSheetList) {
            price = price.add(new BigDecimal(item.getMoney()));
        }
        tv_oasz_count.setText("共" + commNum + "笔，" + price.stripTrailingZeros().toPlainString() + "元");
    }


}
