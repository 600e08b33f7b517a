/*
 * Screen for building a list of income or expense entries for one lease and submitting them
 * together under a single receipt or payment date. Entries are created and edited in
 * AddIncomeAndExpenditureActivity, started with request code 213, and onActivityResult merges each
 * result into balanceSheetList and the row container ll_rasz_sz_list. souRuTag, switched by two
 * toggle buttons, and needLiveTime, set by a date picker, drive how every row is labelled, so
 * changing either one redraws all rows through refresh. Saving checks the date and the list, then
 * addRenterSZ posts everything and, on a "200" result, refreshes whichever other open screen
 * exposes a static instance before closing.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddTenantIncomeAndExpenditureActivity extends BaseActivity {

    private TextView tv_rasz_bOne;
    private TextView tv_rasz_bTwo;
    /**
     * Mode flag sent as "type": "1" goes with the receipt-date label and the 预收/实收 badges, "2"
     * with the payment-date label and the 预支/实支 badges.
     */
    private String souRuTag = "1";
    private TextView tv_rasz_add_sz;
    private TextView tv_rasz_save;
    private TextView tv_rasz_address;
    private LinearLayout ll_rasz_sz_list;
    private EditText tv_rasz_name;
    /**
     * Lease id from the launching intent; when null or empty the request carries no chengzuId.
     */
    private String chengZuId;

    /**
     * Row last tapped for editing, remembered so the modify result from request 213 can find its
     * entry through the row's tag.
     */
    private View view;


    /**
     * Entries in the order they were added; the same list is shown as rows, summed by setCound and
     * sent whole in the request.
     */
    private List<AddIncomeAndExpenditureBean> balanceSheetList = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so callers' changes affect what is saved.
     */
    public List<AddIncomeAndExpenditureBean> getBalanceSheetList() {
        return balanceSheetList;
    }

    private TextView tv_rasz_sfkTime;
    /**
     * Chosen date as yyyy-MM-dd, shown on each row and sent as shouFuTime; save is refused while
     * it is empty.
     */
    private String needLiveTime="";
    private TextView tv_rasz_time;

    private TextView tv_rasz_count;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Inflates the layout into the base class's parent container before any findViewById, so
        // the lookups below can find these views.
        this.mContext = this;
        View createView = View.inflate(mContext, R.layout.activity_addtenantincomeandexpenditure, null);
        addViewToParentLayout(createView);
        tv_rasz_address = (TextView) this.findViewById(R.id.tv_rasz_address);
        tv_rasz_bOne = (TextView) findViewById(R.id.tv_rasz_bOne);
        tv_rasz_bTwo = (TextView) findViewById(R.id.tv_rasz_bTwo);
        tv_rasz_name = (EditText) this.findViewById(R.id.tv_rasz_name);
        tv_rasz_save = (TextView) this.findViewById(R.id.tv_rasz_save);
        tv_rasz_time = (TextView) this.findViewById(R.id.tv_rasz_time);
        tv_rasz_sfkTime = (TextView) this.findViewById(R.id.tv_rasz_sfkTime);
        tv_rasz_add_sz = (TextView) this.findViewById(R.id.tv_rasz_add_sz);
        tv_rasz_count = (TextView) this.findViewById(R.id.tv_rasz_count);
        ll_rasz_sz_list = (LinearLayout) this.findViewById(R.id.ll_rasz_sz_list);
        // Today's date fills both the label and needLiveTime, so save passes the date check unless
        // the user never touches the picker.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date());
        tv_rasz_sfkTime.setText(date);
        needLiveTime=date;
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("添加租客收支");
    }

    @Override
    protected void initData() {
        try {
            // Missing extras give null; the address label then stays empty and the lease id is
            // left out of the request.
            chengZuId = getIntent().getStringExtra("ChengZuId");
            String address = getIntent().getStringExtra("address");
            tv_rasz_address.setText(address);
        } catch (Exception e) {
        }
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        tv_rasz_bOne.setOnClickListener(this);
        tv_rasz_bTwo.setOnClickListener(this);
        tv_rasz_sfkTime.setOnClickListener(this);
        tv_rasz_add_sz.setOnClickListener(this);
        tv_rasz_save.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Any key event routed here closes the screen.
        forBack();
    }

    @Override
    public void onClick(View v) {
        // Only the add branch puts anything into this bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.tv_rasz_add_sz:
                // A fresh empty bean plus the current mode tells the editor this is a new entry;
                // its result arrives in onActivityResult under code 213.
                bundle.putSerializable("isModify", "add");
                bundle.putSerializable("type", this.souRuTag);
                bundle.putSerializable("AddIncomeAndExpenditureBean", new AddIncomeAndExpenditureBean());
                startActivityForResult(new Intent(mContext, AddIncomeAndExpenditureActivity.class).putExtras(bundle), 213);
                break;
            case R.id.tv_rasz_bOne:
                tv_rasz_bOne.setTextColor(getResources().getColor(R.color.white));
                tv_rasz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftdown_green));

                tv_rasz_bTwo.setTextColor(getResources().getColor(R.color.green_up));
                tv_rasz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));
                // The tag must change before refresh, because addView reads it to choose each
                // row's badge and date label.
                souRuTag = "1";
                refresh();
                tv_rasz_time.setText("收款日期");
                break;
            case R.id.tv_rasz_bTwo:
                tv_rasz_bOne.setTextColor(getResources().getColor(R.color.green_up));
                tv_rasz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftup_green));

                tv_rasz_bTwo.setTextColor(getResources().getColor(R.color.white));
                tv_rasz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightdown_green));
                souRuTag = "2";
                refresh();
                tv_rasz_time.setText("付款日期");
                break;
            case R.id.tv_rasz_save:
                // Date is checked first, then the list; either failure shows a toast and sends
                // nothing.
                if(!StringUtil.isNotEmpty(needLiveTime)){
                    Utils.showToast(mContext, "请选择收付款日期");
                    return;
                }
                if ((balanceSheetList == null || balanceSheetList.size() <= 0)) {
                    Utils.showToast(mContext, "请添加收支");
                    return;
                } else {
                    addRenterSZ();
                }
                break;
            case R.id.tv_rasz_sfkTime://收付款日期
                String time =tv_rasz_sfkTime.getText().toString();
                chooseTime(time,tv_rasz_sfkTime);
                break;
            default:
                break;
        }
    }

    private void forBack() {
        finish();
    }

    /**
     * 添加时间
     *
     * @param pickerview
     */
    private void chooseTime(String time,final TextView pickerview) {
        // Hides the soft keyboard so it does not cover the picker.
        Utils.closeInPut(this);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选完日期1900/01/01 00:00:00，过滤
                String selectedTime = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                if (!selectedTime.contains("1900")) {
                    pickerview.setText(selectedTime);
                    needLiveTime=selectedTime;
                    // Every row shows the date, so all rows are rebuilt after a new pick.
                    refresh();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setTitleSize(20).setTitleText("选择时间")
                .isCenterLabel(false).setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style)).build();
        pvTime.returnData();
        // The picker opens on the current date each time.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    private void refresh() {
        // Clears and re-inflates every row from balanceSheetList; addView gives each new row its
        // tag and listeners, so no old row view stays referenced except through view.
        ll_rasz_sz_list.removeAllViews();
        for (AddIncomeAndExpenditureBean szBean : balanceSheetList) {
            View vd = View.inflate(mContext, R.layout.item_contractincomeandexpenditure, null);
            addView(szBean, vd);
            ll_rasz_sz_list.addView(vd);
        }
    }

    private void addRenterSZ() {
        String message = "添加租客收支URL：";
        String url = NetUrl.ADD_RENTER_SZ;
        JSONObject param = new JSONObject();
        try {
            // chengzuId is added only when present; type, date and the whole entry list are always
            // added, and fastjson serializes the beans when the request is built.
            if (StringUtil.isNotEmpty(chengZuId)) {
                param.put("chengzuId", chengZuId);
            }
            param.put("type", souRuTag);
            param.put("shouFuTime", needLiveTime);
            param.put("balanceSheetList", balanceSheetList);
            Log.e("TAG------", message + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, url, param, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Utils.jsonResult turns the response into a status code; anything other than
                    // "200" leaves the screen open with the list intact.
                    String data = Utils.jsonResult(mContext, result);
                    if ("200".equals(data)) {
                        Utils.showToast(mContext, "添加成功!");
                        // Only the first open screen in this order is refreshed: the income and
                        // expenditure list reloads tabs 0 and 1 and switches to tab 1; otherwise
                        // the tenant contract detail is closed; otherwise the reserve list is
                        // refreshed.
                        if (IncomeAndExpenditureActivity.instance != null) {
                            IncomeAndExpenditureActivity.instance.getListData(0);
                            IncomeAndExpenditureActivity.instance.getListData(1);
                            IncomeAndExpenditureActivity.instance.choosePager(1);
                        } else if(TenantContractDetailsActivity.instance!=null){
                            TenantContractDetailsActivity.instance.forBack();
                            //通知未完成电子合同页面刷新
                            if(NoCompletedElectronicContractActivity.instance!=null){
                                NoCompletedElectronicContractActivity.instance.getListData(NoCompletedElectronicContractActivity.instance.getViewPagerIndex());
                            }else{
                                // Result code 100 is set before finish so the launching screen
                                // receives it when no unfinished-contract screen exists to refresh
                                // directly.
                                setResult(100, new Intent().putExtra("Intent", "刷新"));//回调方法
                            }
                        } else if(MyReserveActivity.instance!=null){
                            if(ReserveDetailsActivity.instance!=null){
                                ReserveDetailsActivity.instance.forBack();
                            }
                            MyReserveActivity.instance.autoRefresh();
                        }
                        // This screen closes only after a "200" result; onFailure below does
                        // nothing, so a failed post keeps the entries for another try.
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
        // Results carry the bean under addSZ plus isModify; isDelete is read only on the modify
        // branch.
        if (requestCode == 213) {
            if (data != null) {
                AddIncomeAndExpenditureBean szBean = (AddIncomeAndExpenditureBean) data.getSerializableExtra("addSZ");
                String isModify = data.getStringExtra("isModify");
                String isDelete = data.getStringExtra("isDelete");
                if ("add".equals(isModify)) {
                    // New entries are appended to the list and to the end of the row container, so
                    // rows and list keep the same order.
                    getBalanceSheetList().add(szBean);
                    View vd = View.inflate(mContext, R.layout.item_contractincomeandexpenditure, null);
                    addView(szBean, vd);
                    setCound();
                    ll_rasz_sz_list.addView(vd);
                } else if ("modify".equals(isModify)) {
                    if(isDelete.equals("isDelete")){
                        // Delete removes the remembered row and the bean stored in its tag, so
                        // list and rows stay matched.
                        ll_rasz_sz_list.removeView(view);
                        getBalanceSheetList().remove(view.getTag());
                        setCound();
                    }else{
                        List<AddIncomeAndExpenditureBean> list = getBalanceSheetList();
                        for (int i = 0; i < list.size(); i++) {
                            // Matches by reference, not equals, against the bean tagged on the
                            // edited row; addView then rebinds the same row and retags it with the
                            // new bean so a later edit still finds it.
                            if(list.get(i) == view.getTag()){
                                list.set(i, szBean);
                                addView(szBean, view);
                            }
                        }
                        setCound();
                    }
                }
            }
        }
    }

    /**
     * Binds one bean to a row view: tags the row with the bean, wires the edit and delete
     * listeners, then fills each text field only when its value is non-empty, so empty fields keep
     * what the layout or a previous binding set.
     */
    private void addView(final AddIncomeAndExpenditureBean addSZ, final View vItem) {
        LinearLayout ll_pis_itemtm = (LinearLayout) vItem.findViewById(R.id.ll_pis_itemtm);
        TextView tv_pis_sz_state = (TextView) vItem.findViewById(R.id.tv_pis_sz_state);
        TextView tv_ipi_zujname = (TextView) vItem.findViewById(R.id.tv_ipi_zujname);
        TextView tv_pis_price = (TextView) vItem.findViewById(R.id.tv_pis_price);
        TextView tv_pis_sk_time = (TextView) vItem.findViewById(R.id.tv_pis_sk_time);
        TextView tv_pis_fy_time = (TextView) vItem.findViewById(R.id.tv_pis_fy_time);
        TextView tv_pis_note = (TextView) vItem.findViewById(R.id.tv_pis_note);
        Button but_qif_szdelete = (Button) vItem.findViewById(R.id.but_qif_szdelete);
        vItem.setTag(addSZ);
        //跳转页面
        ll_pis_itemtm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembering the row here is what lets onActivityResult locate and replace or
                // remove this entry.
                view = vItem;
                Bundle bundle = new Bundle();
                bundle.putSerializable("isModify", "modify");
                bundle.putSerializable("type", souRuTag);
                bundle.putSerializable("AddIncomeAndExpenditureBean", addSZ);
                startActivityForResult(new Intent(mContext, AddIncomeAndExpenditureActivity.class).putExtras(bundle), 213);
            }
        });

        //删除
        but_qif_szdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
                dialog.setMessage("确定要删除这条收支信息？");
                dialog.setButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirmed delete removes row and bean together and recalculates the
                        // totals, without going through the editor.
                        ll_rasz_sz_list.removeView(vItem);
                        getBalanceSheetList().remove(addSZ);
                        setCound();
                        dialog.dismiss();
                    }
                });
                dialog.setButton2("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Badge comes from indentType combined with the current mode, for example indentType "2"
        // in mode "1" shows 实收 on the red background; an empty indentType hides the badge, and
        // values other than "1" or "2" leave it unchanged.
        if(StringUtil.isNotEmpty(addSZ.getIndentType())){
            if("1".equals(souRuTag)){
                if ("1".equals(addSZ.getIndentType()) ) {
                    tv_pis_sz_state.setText("预收");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_blue));
                } else if ("2".equals(addSZ.getIndentType())) {
                    tv_pis_sz_state.setText("实收");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_round_red3));
                }
            }else if ("2".equals(souRuTag)){
                if ("1".equals(addSZ.getIndentType())) {
                    tv_pis_sz_state.setText("预支");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_blue));
                } else if ("2".equals(addSZ.getIndentType())) {
                    tv_pis_sz_state.setText("实支");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_round_red3));
                }
            }
        }else{
            tv_pis_sz_state.setVisibility(View.GONE);
        }

        //收付款日期
        if(StringUtil.isNotEmpty(needLiveTime)){
            if("1".equals(souRuTag)){
                tv_pis_sk_time.setText("收款日期：" + needLiveTime);
            }else if("2".equals(souRuTag)){
                tv_pis_sk_time.setText("付款日期：" + needLiveTime);
            }
        }
        //备注
        if (StringUtil.isNotEmpty(addSZ.getDesc())) {
            tv_pis_note.setText("描述："+addSZ.getDesc());
        }
        //收支类型
        if (StringUtil.isNotEmpty(addSZ.getTypeName())) {
            tv_ipi_zujname.setText(addSZ.getTypeName()+"：");
        }
        //金额
        if (StringUtil.isNotEmpty(addSZ.getMoney())) {
            tv_pis_price.setText(addSZ.getMoney() + "元" );
        }
        // Fee period uses whichever ends exist, with dashes turned into slashes: both give "begin
        // - end", only one gives that date alone after the label.
        if(StringUtil.isNotEmpty(addSZ.getBeginTime())||StringUtil.isNotEmpty(addSZ.getEndTime())){
            String time="费用周期：";
            //费用周期
            if(StringUtil.isNotEmpty(addSZ.getBeginTime())){
                time=time+addSZ.getBeginTime().replace("-","/");
            }
            if(StringUtil.isNotEmpty(addSZ.getEndTime())){
                if(StringUtil.isNotEmpty(addSZ.getBeginTime())){
                    time+=" - "+addSZ.getEndTime().replace("-","/");
                }else{
                    time+=addSZ.getEndTime().replace("-","/");
                }
            }
            tv_pis_fy_time.setText(time);
        }
    }

    /**
     * Shows entry count and summed money, for example entries "100" and "50.5" give "共2笔，150.5元";
     * an empty list gives "共0笔，0.0元".
     */
    private void setCound(){
        int size = balanceSheetList.size();
        double money=0;
        for(AddIncomeAndExpenditureBean szitem:balanceSheetList){
            // Each money string is parsed as a double and added in list order, so the total is as
            // exact as double addition allows.
            money=money+Double.parseDouble(szitem.getMoney());
        }
        tv_rasz_count.setText("共"+size+"笔，"+money+"元");
    }
}
