/*
 * Collects filter criteria for a financial flow list and returns them to the caller as result code
 * 999. Two POST requests to the dictionary URL fill two grids: payment types go to
 * contract_gv_zhifu through costTypeList, and cost types go to contract_gv_fufei through
 * feiyongTypeList. Grid taps, house search (request 5), the time-type action sheet and the date
 * pickers write into shared fields and TextViews. The confirm cell reads all of them back into the
 * result intent.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.SelectCostsAdapter;
import com.jalroza.huoban.ui.adapter.SelectPaymentAdapter;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.MyGridView;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 财务流水筛选
 */
public class FinancialSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Context mContext;
    private TextView et_arc_search, tv_select_type, tv_select_startTime, tv_select_endTime;
    private LinearLayout ll_detail2_state_one;
    private RelativeLayout ll_detail2_state_four;
    private MyGridView contract_gv_fufei, contract_gv_zhifu;

    private SelectCostsAdapter configAdapter_feiyong;
    private SelectPaymentAdapter configAdapter_zhifu;

    /**
     * Empty until SearchActivity returns a non-empty "houseId". The reset cell clears it again.
     */
    String searchHouseId = "";
    /**
     * The picked cells of the two grids: costBean comes from the zhifu grid and feiyongBean from
     * the fufei grid. Each stays null until a tap or a reset, and is then sent as an empty id.
     */
    private DictionaryBean costBean, feiyongBean;
    //列表大类
    private List<DictionaryBean> costTypeList, feiyongTypeList;

    /**
     * Labels shown in the time-type action sheet. On confirm they are matched by substring to
     * sortFields: predictTime, gotoTime or confirmTime.
     */
    private String[] zk_Sexs = {"预计时间段", "确认时间段", "审核时间段"};
    /**
     * Passed beside zk_Sexs, and showStateDialog1 reads it at each label index, so it must be at
     * least as long as zk_Sexs.
     */
    private String[] zk_index = {"0", "1", "2"};

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The application context is used for inflating the layout, for the HTTP calls and for the
        // grid adapters.
        mContext = getApplicationContext();
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_financialselect, null));
        et_arc_search = (TextView) findViewById(R.id.tv_lws_search);
        tv_select_type = (TextView) findViewById(R.id.tv_select_type);
        tv_select_startTime = (TextView) findViewById(R.id.tv_select_startTime);
        tv_select_endTime = (TextView) findViewById(R.id.tv_select_endTime);
        contract_gv_fufei = (MyGridView) findViewById(R.id.contract_gv_fufei);
        contract_gv_zhifu = (MyGridView) findViewById(R.id.contract_gv_zhifu);
        ll_detail2_state_one = (LinearLayout) findViewById(R.id.ll_detail2_state_one);
        ll_detail2_state_four = (RelativeLayout) findViewById(R.id.ll_detail2_state_four);

    }


    @Override
    protected void initTitleBar() {
        addStatusBar(v_tfour_status_bar);
        tv_tfour_name.setText("财务流水筛选");
    }

    @Override
    protected void initData() {
        // Both requests are started together and may finish in either order. Each one fills only
        // its own list, adapter and grid.
        getZiDian_ZhiFu();
        getZiDian_FeiYong();
    }


    //获取支付类型
    public void getZiDian_ZhiFu() {
        String urlWholeMarks = NetUrl.GET_ZI_DIAN;
        JSONObject params_companyInfo = new JSONObject();
        // A fixed dictionary mark selects which dictionary the server returns, here the payment
        // types.
        params_companyInfo.put("mark", "eec5e676-c364-4dd1-a0a1-716ccfdb00f8");

        AbHttpManager.getInstance().post(mContext, urlWholeMarks, params_companyInfo, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String arg0) {
                Log.e("TAG------", "获取费用类型返回：" + arg0);
                try {
                    // fastjson parses the reply into the Type built by Gson's TypeToken. Any
                    // exception is swallowed, leaving the grid without an adapter.
                    ResultArray<DictionaryBean> dw = JSON.parseObject(arg0.toString(), new TypeToken<ResultArray<DictionaryBean>>() {
                    }.getType());
                    // With a null result or list, costTypeList and configAdapter_zhifu stay null.
                    // The grid then has no cells, so onItemClick cannot reach them.
                    if (null != dw.getResult() && null != dw.getResult().getList()) {
                        costTypeList = dw.getResult().getList();
                        // Unlike the cost grid, this adapter is set even for an empty list.
                        configAdapter_zhifu = new SelectPaymentAdapter(mContext, costTypeList);
                        contract_gv_zhifu.setAdapter(configAdapter_zhifu);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    //获取费用类型
    public void getZiDian_FeiYong() {
        String urlWholeMarks = NetUrl.GET_ZI_DIAN;

        JSONObject params_companyInfo = new JSONObject();
        try {
            // The other fixed dictionary mark, which selects the cost types.
            params_companyInfo.put("mark", "93e9ae54-12b6-47ad-9419-11514d8c1712");
            Log.e("TAG------", "获取其他费用URL：" + urlWholeMarks);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, urlWholeMarks, params_companyInfo, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String arg0) {
                Log.e("TAG------", "获取其他费用返回：" + arg0);
                try {
                    ResultArray<DictionaryBean> dw = JSON.parseObject(arg0.toString(), new TypeToken<ResultArray<DictionaryBean>>() {
                    }.getType());
                    if (null != dw.getResult() && null != dw.getResult().getList()) {
                        feiyongTypeList = dw.getResult().getList();
                        // An empty cost list leaves configAdapter_feiyong null, which the reset
                        // branch checks for.
                        if (feiyongTypeList.size() > 0) {
                            configAdapter_feiyong = new SelectCostsAdapter(mContext, feiyongTypeList);
                            contract_gv_fufei.setAdapter(configAdapter_feiyong);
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

    @Override
    protected void initOnclickListenter() {
        et_arc_search.setOnClickListener(this);
        iv_tfour_back.setOnClickListener(this);
        tv_select_startTime.setOnClickListener(this);
        tv_select_endTime.setOnClickListener(this);
        tv_select_type.setOnClickListener(this);
        ll_detail2_state_one.setOnClickListener(this);
        ll_detail2_state_four.setOnClickListener(this);
        contract_gv_zhifu.setOnItemClickListener(this);
        contract_gv_fufei.setOnItemClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Finishes without setResult, so the caller receives a cancelled result and no filter.
        forBack();
    }

    private void forBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back://返回
                forBack();
                break;
            case R.id.tv_lws_search://筛选-搜索
                Intent intent_to_houseByName = new Intent();
                Bundle bundle1 = new Bundle();
                intent_to_houseByName.setClass(mContext, SearchActivity.class);
                bundle1.putString("isType", "5");
                intent_to_houseByName.putExtras(bundle1);
                // Request code 5 is the one onActivityResult checks before reading "houseId" and
                // "houseAddress".
                startActivityForResult(intent_to_houseByName, 5);
                break;

            case R.id.tv_select_endTime://结束时间
                // The picked date is written into the TextView passed in. The first argument is
                // passed as null.
                chooseTime(null,tv_select_endTime);
                break;
            case R.id.tv_select_startTime://开始时间
                chooseTime(null,tv_select_startTime);
                break;
            case R.id.tv_select_type://条件类型选择
                // Tapping a label writes it into tv_select_type, and the confirm branch reads it
                // back from there.
                showStateDialog1(FinancialSelectActivity.this, zk_Sexs, zk_index, tv_select_type);
                break;

            // Reset clears the house search, selects the first cell of both grids and restores the
            // default type with empty dates. A grid whose dictionary request has not finished with
            // at least one entry is left as it is.
            case R.id.ll_detail2_state_one:
                et_arc_search.setText("");
                searchHouseId = "";
                if (null != configAdapter_feiyong && null != feiyongTypeList && feiyongTypeList.size() > 0) {
                    configAdapter_feiyong.setSeclection(0);
                    configAdapter_feiyong.notifyDataSetChanged();
                    feiyongBean = feiyongTypeList.get(0);
                }

                if (null != configAdapter_zhifu && null != costTypeList && costTypeList.size() > 0) {
                    configAdapter_zhifu.setSeclection(0);
                    configAdapter_zhifu.notifyDataSetChanged();
                    costBean = costTypeList.get(0);
                }
                // Restores the label that the confirm branch maps to "predictTime".
                tv_select_type.setText("预计时间段");
                tv_select_startTime.setText("");
                tv_select_endTime.setText("");
                break;
            // Confirm: packs the house id, both dictionary ids, the sort field and the two date
            // texts into the result intent, then closes.
            case R.id.ll_detail2_state_four:
                Intent intent = new Intent();
                intent.putExtra("searchHouseId", searchHouseId);
                if (null != costBean) {
                    intent.putExtra("costBeanId", costBean.getId());
                } else {
                    intent.putExtra("costBeanId", "");
                }
                if (null != feiyongBean) {
                    intent.putExtra("feiyongBeanId", feiyongBean.getId());
                } else {
                    intent.putExtra("feiyongBeanId", "");
                }
                // Matched by substring of the shown label, so "确认时间段" gives "gotoTime". Text
                // matching none of the three leaves "sortFields" out of the intent.
                if (tv_select_type.getText().toString().contains("预计时间")) {
                    intent.putExtra("sortFields", "predictTime");
                } else if (tv_select_type.getText().toString().contains("确认时间")) {
                    intent.putExtra("sortFields", "gotoTime");
                } else if (tv_select_type.getText().toString().contains("审核时间")) {
                    intent.putExtra("sortFields", "confirmTime");
                }
                // Dates go out as the views' text: yyyy-MM-dd once picked, and empty after a
                // reset.
                intent.putExtra("startTime", tv_select_startTime.getText().toString());
                intent.putExtra("endTime", tv_select_endTime.getText().toString());
                setResult(999, intent);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 接受活动结果  requestCode代表请求码 resultCode代表结果码   data代表返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request 5 with data. Each field is replaced only when its extra is
        // non-empty, so an empty "houseId" keeps the earlier selection.
        if (requestCode == 5 && data != null) {
            try {
                if (StringUtil.isNotEmpty(data.getStringExtra("houseId"))) {
                    searchHouseId = data.getStringExtra("houseId");
                }
                if (StringUtil.isNotEmpty(data.getStringExtra("houseAddress"))) {
                    String houseAddress = data.getStringExtra("houseAddress");
                    et_arc_search.setText(houseAddress);
                }
            } catch (Exception e) {
                // Any exception while reading the extras only shows this toast.
                Utils.showToast(mContext, "搜索异常,请重新输入!");
            }
        }
    }

    /**
     * 选择条件弹窗
     *
     * @param context
     */
    public void showStateDialog1(Context context, final String[] cont, final String[] indi, final TextView textView) {
        // Adds one sheet item per label, reading indi at the same index, so indi must be at least
        // as long as cont.
        final ActionSheetDialog myDialog = new ActionSheetDialog(context);
        myDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (int i = 0; i < cont.length; i++) {
            final String name = cont[i];
            final String index = indi[i];
            myDialog.addSheetItem(name, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // Each label is compared to the three known texts, and a match is copied into
                    // the target view. A label outside these three changes nothing.
                    if (name.equals("预计时间段")) {
                        textView.setText("预计时间段");

                    }
                    if (name.equals("审核时间段")) {
                        textView.setText("审核时间段");
                    }
                    if (name.equals("确认时间段")) {
                        textView.setText("确认时间段");
                    }
                }
            });
        }
        myDialog.show();
    }

    //选择时间
    private void chooseTime(String string, final TextView tv_time) {
        // The input keyboard is closed first so that it does not cover the picker.
        Utils.closeInPut(FinancialSelectActivity.this);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted as yyyy-MM-dd, for example 2023-05-01.
                String time = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                // A formatted date containing "1900" is ignored, and the view keeps its previous
                // text.
                if (!time.contains("1900")) {
                    tv_time.setText(time);
                    // Picked dates are drawn in opaque black.
                    tv_time.setTextColor(0xff000000);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setTitleSize(20).setTitleText("选择时间").isCenterLabel(false)
                .setSubmitColor(getResources().getColor(R.color.green_style))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.green_style))//取消按钮文字颜色
                .build(); //年月日时分秒 的显示与否，不设置则默认全部显示
        pvTime.returnData();
        // The picker opens at the current date.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grids are told apart by view id. The tapped cell becomes the adapter's selection,
        // and the entry at that position becomes costBean or feiyongBean.
        if (parent.getId() == R.id.contract_gv_zhifu) {
            configAdapter_zhifu.setSeclection(position);
            configAdapter_zhifu.notifyDataSetChanged();
            costBean = costTypeList.get(position);

        }
        if (parent.getId() == R.id.contract_gv_fufei) {
            configAdapter_feiyong.setSeclection(position);
            configAdapter_feiyong.notifyDataSetChanged();
            feiyongBean = feiyongTypeList.get(position);
        }
    }
}
