/*
 * Lets the user enter a unit price for one meter and posts it to a server endpoint chosen by the
 * meter's vendor code and the utility type. initData reads the "type" extra ("10" to "50") and the
 * serialized Meter from the intent, then sets the title and unit label to match. The save button
 * sends the trimmed price through one of three setters, picked by meter.getMeterType() ("1", "2"
 * or "3"). Each setter builds a JSON body and posts it. On a "200" result it tells
 * CopyMeterActivity.instance to reload its current page, flags that screen as modified and closes
 * this one.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.Meter;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

public class SetPriceActivity extends BaseActivity {
    /**
     * Utility type code from the intent; the setters read it again, either to pick the URL or to
     * send it in the request body.
     */
    private String type;
    /**
     * Meter being priced: its vendor code picks the setter and its number goes into the request
     * body.
     */
    private Meter meter;
    private EditText et_setP_price;
    private TextView tv_setP_unit, tv_setP_save;


    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        View view = View.inflate(mContext, R.layout.activity_setprice, null);
        this.addViewToParentLayout(view);
        et_setP_price = (EditText) findViewById(R.id.et_setP_price);
        tv_setP_unit = (TextView) findViewById(R.id.tv_setP_unit);
        tv_setP_save = (TextView) findViewById(R.id.tv_setP_save);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(this.findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("设置价格");
    }

    @Override
    protected void initData() {
        try {
            // Both extras are read inside one try block, so if the intent has no extras bundle the
            // exception is swallowed and the title and unit label below are never set.
            type = getIntent().getExtras().getString("type");
            meter = (Meter) getIntent().getSerializableExtra("meter");
            String typeStr = "";
            String unitStr = "";
            // Example: type "30" yields the title "设置燃气表价格" and the unit "元/m³". Any other code
            // leaves both strings empty, so the title becomes "设置价格" and the unit label is blank.
            if ("10".equals(type)) {
                typeStr = "水表";
                unitStr = "元/吨";
            } else if ("20".equals(type)) {
                typeStr = "热水表";
                unitStr = "元/吨";
            } else if ("30".equals(type)) {
                typeStr = "燃气表";
                unitStr = "元/m³";
            } else if ("40".equals(type)) {
                typeStr = "电表";
                unitStr = "元/度";
            } else if ("50".equals(type)) {
                typeStr = "中水表";
                unitStr = "元/吨";
            }
            tv_tfour_name.setText("设置" + typeStr + "价格");
            tv_setP_unit.setText(unitStr);
        } catch (Exception e) {

        }
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        tv_setP_save.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    private void forBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setP_save:
                // An empty field only shows a toast. Otherwise the meter's vendor code chooses the
                // endpoint, and a code other than "1", "2" or "3" sends nothing.
                if (!StringUtil.isNotEmpty(et_setP_price.getText().toString())) {
                    Utils.showToast(mContext, "请填写价格!");
                } else {
                    if ("1".equals(meter.getMeterType())) {
                        setDingDingMeterPrice(et_setP_price.getText().toString().trim());
                    } else if ("2".equals(meter.getMeterType())) {
                        setChaoYiMeterPrice(et_setP_price.getText().toString().trim());
                    } else if ("3".equals(meter.getMeterType())) {
                        setFengDianMeterPrice(et_setP_price.getText().toString().trim());
                    }
                }
                break;
            case R.id.iv_tfour_back:
                forBack();
                break;
        }
    }

    /**
     * 设置丁盯单价
     */
    private void setDingDingMeterPrice(String price) {
        // In this setter only type codes "10" and "40" select a URL.
        String requestUrl = "";
        JSONObject json = new JSONObject();
        try {
            if ("10".equals(type)) {
                requestUrl = NetUrl.SET_DING_DING_WATER_PRICE;
            } else if ("40".equals(type)) {
                requestUrl = NetUrl.SET_DING_DING_ELECTRIC_PRICE;
            }
            // The meter number is added under "eleid" only when it is present, while the price is
            // always sent under "eleprice".
            if (StringUtil.isNotEmpty(meter.getMeterNo())) {
                json.put("eleid", meter.getMeterNo());
            }
            json.put("eleprice", price);
            Log.e("TAG------", "设置丁盯单价URL：" + requestUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The post is outside the try block, so it is still sent with whatever the JSON holds if
        // building the body threw.
        AbHttpManager.getInstance().post(mContext, requestUrl, json, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "设置丁盯单价返回：" + response);
                try {
                    // 判断状态码
                    if (("200").equals(Utils.jsonResult(mContext, response))) {
                        // Only a "200" result from Utils.jsonResult reaches this point: the list
                        // screen reloads the page it is showing and is flagged modified before
                        // this screen closes. Any other result, an exception or onFailure leaves
                        // this screen open with the price still entered.
                        CopyMeterActivity.instance.getMeterData(CopyMeterActivity.instance.getViewPagerIndex());
                        CopyMeterActivity.instance.setModify(true);
                        finish();
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 设置超义单价
     */
    private void setChaoYiMeterPrice(String price) {
        // This vendor uses a single URL for every utility type and sends the type in the body
        // instead.
        String requestUrl = NetUrl.SET_CHAO_YI_METER_PRICE;
        JSONObject json = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(meter.getMeterNo())) {
                json.put("eleid", meter.getMeterNo());
            }
            json.put("eleprice", price);
            // The raw type code, for example "40", goes in as the field "type".
            json.put("type", type);
            Log.e("TAG------", "设置超义单价URL：" + requestUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, requestUrl, json, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "设置超义单价返回：" + response);
                try {
                    // 判断状态码
                    if (("200").equals(Utils.jsonResult(mContext, response))) {
                        CopyMeterActivity.instance.getMeterData(CopyMeterActivity.instance.getViewPagerIndex());
                        CopyMeterActivity.instance.setModify(true);
                        finish();
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 设置FengDian表单价
     */
    private void setFengDianMeterPrice(String price) {
        // This vendor also uses one URL regardless of the utility type.
        String requestUrl = NetUrl.SET_FENG_DIAN_METER_PRICE;
        JSONObject json = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(meter.getMeterNo())) {
                // This vendor's body uses the keys "meterno" and "price" rather than "eleid" and
                // "eleprice", and it carries no type code.
                json.put("meterno", meter.getMeterNo());
            }
            json.put("price", price);
            Log.e("TAG------", "设置超义单价URL：" + requestUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, requestUrl, json, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "设置超义单价返回：" + response);
                try {
                    // 判断状态码
                    if (("200").equals(Utils.jsonResult(mContext, response))) {
                        // This is the same success path as the other two setters: refresh the list
                        // page, mark it modified, then close this screen.
                        CopyMeterActivity.instance.getMeterData(CopyMeterActivity.instance.getViewPagerIndex());
                        CopyMeterActivity.instance.setModify(true);
                        finish();
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

}
