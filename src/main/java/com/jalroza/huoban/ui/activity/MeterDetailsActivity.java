/*
 * Shows the details of one bound meter and lets the user refresh it from the server or unbind it.
 * The meter type code and a serialized Meter arrive as intent extras; initData turns the code into
 * a name, price unit and icon, and setMeterInfo writes the Meter's fields into the views. Refresh
 * posts the house ids held by CopyMeterActivity.instance and redraws with the returned Meter.
 * Unbind posts the meter id, then tells that list screen to reload before closing. Both requests
 * and the back path rely on CopyMeterActivity.instance being set while this screen is open.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.Meter;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

/**
 * 表详情
 */
public class MeterDetailsActivity extends BaseActivity {
	/**
	 * Set by the refresh button so that forBack asks the list screen to reload on exit; it stays
	 * false if the user only viewed or unbound the meter.
	 */
	private boolean isRefresh = false;//是否刷新过
	/**
	 * meterName and unit start empty, so an unknown type code gives the title just "详情" and a
	 * price with no unit.
	 */
	private String type, meterName = "", unit = "";
	private Meter meter;

	private ImageView iv_ami_icon;// 表Logo
	private TextView tv_ami_brand;// 表型号
	private TextView tv_ami_price;//单价
	private TextView tv_ami_boundMeter;// 已绑定表
	private TextView tv_ami_unbundle;// 解绑
	private TextView tv_ami_refresh;// 刷新
	private TextView tv_ami_meterNo;// 序列号
	private TextView tv_ami_boundTime;// 绑定时间
	private TextView tv_ami_supplier;// 供应商
	/**
	 * Only the positive button starts the unbind; the dialog built in onClick adds no other
	 * button.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				unbundleMeter();
				break;
			}
		}
	};

	@Override
	protected void initView(Bundle savedInstanceState) {
		mContext = this;
		addViewToParentLayout(View.inflate(mContext, R.layout.activity_meterdetails, null));
		iv_ami_icon = (ImageView)findViewById(R.id.iv_ami_icon);
		tv_ami_brand = (TextView)findViewById(R.id.tv_ami_brand);
		tv_ami_price = (TextView)findViewById(R.id.tv_ami_price);
		tv_ami_boundMeter = (TextView)findViewById(R.id.tv_ami_boundMeter);
		tv_ami_unbundle = (TextView)findViewById(R.id.tv_ami_unbundle);
		tv_ami_refresh = (TextView)findViewById(R.id.tv_ami_refresh);
		tv_ami_meterNo = (TextView)findViewById(R.id.tv_ami_meterNo);
		tv_ami_boundTime = (TextView)findViewById(R.id.tv_ami_boundTime);
		tv_ami_supplier = (TextView)findViewById(R.id.tv_ami_supplier);
	}

	@Override
	protected void initTitleBar() {
		addStatusBar(findViewById(R.id.v_tfour_status_bar));
		tv_tfour_name.setText("表详情");
	}

	@Override
	protected void initData() {
		try {
			// If the extras are missing, the exception is swallowed by the empty catch below and
			// the screen keeps its layout defaults.
			type = getIntent().getExtras().getString("type");
			meter = (Meter)getIntent().getSerializableExtra("meter");
			// Type codes: "10" water, "20" hot water, "30" gas, "40" electric, "50" reclaimed
			// water; gas is priced per m³, electric per kWh and the rest per ton.
			if ("10".equals(type)) {// 水表
				meterName = "水表";
				unit = "元/吨";
				iv_ami_icon.setImageResource(R.drawable.water_meter);
			} else if ("20".equals(type)) {// 热水表
				meterName = "热水表";
				unit = "元/吨";
				iv_ami_icon.setImageResource(R.drawable.h_water_meter);
			} else if ("30".equals(type)) {// 燃气表
				meterName = "燃气表";
				unit = "元/m³";
				iv_ami_icon.setImageResource(R.drawable.gas_meter);
			} else if ("40".equals(type)) {// 电表
				meterName = "电表";
				unit = "元/度";
				iv_ami_icon.setImageResource(R.drawable.electric_meter);
			} else if ("50".equals(type)) {// 中水表
				meterName = "中水表";
				unit = "元/吨";
				iv_ami_icon.setImageResource(R.drawable.c_water_meter);
			}
			// Replaces the generic title set in initTitleBar, e.g. type "30" gives "燃气表详情".
			tv_tfour_name.setText(meterName + "详情");
			setMeterInfo();
		} catch (Exception e) {}
	}

	@Override
	protected void initOnclickListenter() {
		iv_tfour_back.setOnClickListener(this);
		tv_ami_unbundle.setOnClickListener(this);
		tv_ami_refresh.setOnClickListener(this);
	}

	@Override
	protected void OnKeyDown(int keyCode, KeyEvent event) {
		forBack();
	}

	private void forBack() {
		// The list is reloaded only after a refresh on this screen, so a plain view-and-back costs
		// no request.
		if (isRefresh)
			CopyMeterActivity.instance.getListData(CopyMeterActivity.instance.getViewPagerIndex());
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_tfour_back:
			forBack();
			break;

		case R.id.tv_ami_refresh:
			// The flag is set before the request runs, so the list reloads on back even if this
			// refresh fails.
			isRefresh = true;
			getMeterInfo();
			break;
		case R.id.tv_ami_unbundle:
			// 解绑
			AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
			alertDialog.setMessage("确定解除绑定该表吗?");
			alertDialog.setButton("确定", listener);
			alertDialog.show();
			break;

		}

	}

	/**
	 * Each view is written only when its field is non-empty, so after a refresh an empty field
	 * leaves the previous text in place.
	 */
	private void setMeterInfo() {
		String mtype = "";
		if (StringUtil.isNotEmpty(meter.getMeterType()))
			mtype = meter.getMeterType();
		if (StringUtil.isNotEmpty(mtype)) {
			// Codes "0" to "3" pick a brand label; any other code leaves the brand text unchanged.
			if ("0".equals(mtype))
				tv_ami_brand.setText("非智能");
			else if ("1".equals(mtype))
				tv_ami_brand.setText("丁盯");
			else if ("2".equals(mtype))
				tv_ami_brand.setText("超义");
			else if ("3".equals(mtype))
				tv_ami_brand.setText("蜂电");
		}
		if (StringUtil.isNotEmpty(meter.getPrice()))
			tv_ami_price.setText(meter.getPrice() + unit);
		// The bound line joins user name and time with four spaces only when both exist: userName
		// "A" and ct "T" give "A    T", ct alone gives "T".
		if (StringUtil.isNotEmpty(meter.getUserName()) || StringUtil.isNotEmpty(meter.getCt())) {
			String userName = "";
			String ct = "";
			if (StringUtil.isNotEmpty(meter.getUserName()))
				userName = meter.getUserName();
			if (StringUtil.isNotEmpty(meter.getCt())) {
				ct = meter.getCt();
				if (StringUtil.isNotEmpty(meter.getUserName()))
					ct = "    " + meter.getCt();
				// Uses the raw time, not the padded ct built just above.
				tv_ami_boundTime.setText("绑定时间：" + meter.getCt());
			}
			tv_ami_boundMeter.setText(userName + ct);
		}
		if (StringUtil.isNotEmpty(meter.getMeterNo()))
			tv_ami_meterNo.setText(meterName + "序列号：" + meter.getMeterNo());
		if (StringUtil.isNotEmpty(meter.getBrand()))
			tv_ami_supplier.setText("供应商：" + meter.getBrand());
	}

	/**
	 * 获取表信息
	 */
	public void getMeterInfo() {
		String url = NetUrl.GET_METER_INFO;
		JSONObject param = new JSONObject();
		try {
			// The query is keyed by the list screen's house and parent house ids plus this meter's
			// type, not by the meter's own id.
			if (StringUtil.isNotEmpty(CopyMeterActivity.instance.getHouseId()))
				param.put("houseId", CopyMeterActivity.instance.getHouseId());
			if (StringUtil.isNotEmpty(CopyMeterActivity.instance.getParentHouseId()))
				param.put("parentHouseId", CopyMeterActivity.instance.getParentHouseId());
			param.put("type", type);
			Log.e("TAG------", "获取表信息URL：" + url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AbHttpManager.getInstance().post(mContext, url, param, true, new AbHttpResponseListenerInterface() {
			@Override
			public void onSuccess(String response) {
				Log.e("TAG------", "获取表信息返回：" + response);
				try {
					// Only a "200" code from Utils.jsonResult is treated as success; other
					// responses are left to that helper.
					if ("200".equals(Utils.jsonResult(mContext, response))) {
						com.alibaba.fastjson.JSONObject json_result = JSON.parseObject(response);
						// Checks that "result" parses to an object before the full typed parse, so
						// an empty result does not clear the current meter.
						if (JSON.parseObject(json_result.getString("result")) != null) {
							ResultObj<Meter> resultInfo = new ResultObj<Meter>();
							// The Gson TypeToken only supplies the generic ResultObj<Meter> type;
							// fastjson does the parsing.
							resultInfo = (ResultObj<Meter>)JSON.parseObject(response.toString(), new TypeToken<ResultObj<Meter>>() {}.getType());
							if (resultInfo.getResult() != null) {
								meter = resultInfo.getResult();
								setMeterInfo();
								Utils.showToast(mContext, "已刷新!");
							}
						}
					}
				} catch (Exception e) {}
			}

			@Override
			public void onFailure() {}
		});
	}

	/**
	 * 解除绑定表
	 */
	private void unbundleMeter() {
		String url = NetUrl.UNBUNDLE_METER;
		JSONObject param = new JSONObject();
		try {
			// An empty id is left out of the request body rather than sent.
			if (StringUtil.isNotEmpty(meter.getId()))
				param.put("id", meter.getId());
			Log.e("TAG------", "解绑表URL：" + url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AbHttpManager.getInstance().post(mContext, url, param, true, new AbHttpResponseListenerInterface() {
			@Override
			public void onSuccess(String response) {
				Log.e("TAG------", "解绑表返回：" + response);
				try {
					if ("200".equals(Utils.jsonResult(mContext, response))) {
						// After a successful unbind, the list's meter data is reloaded and marked
						// modified before this screen closes.
						CopyMeterActivity.instance.getMeterData(CopyMeterActivity.instance.getViewPagerIndex());
						CopyMeterActivity.instance.setModify(true);
						finish();
					}
				} catch (Exception e) {}
			}

			@Override
			public void onFailure() {}
		});
	}

}
