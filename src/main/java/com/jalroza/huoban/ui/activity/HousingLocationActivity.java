/*
 * Lets the user search places by name within the current user's company city, or 北京市 when none is
 * set, and returns the chosen place to the caller. Each text change in the search box calls
 * qingqiu, which sends a GET to a place-search endpoint and replaces the adapter data with the
 * parsed results. Tapping a row packs its name, address, lng and lat into an intent, sets it as
 * the result under chooseMap as the result code, and finishes. chooseMap and address come from the
 * launching extras. A prefilled address is set after the text watcher is attached, so it triggers
 * the first search.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.AddressAdapter;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 房源位置选择
 *
 */
public class HousingLocationActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
	/**
	 * Request code from the caller, sent back as the result code in onItemClick; the values 123
	 * and 101 also turn on the keyboard search action.
	 */
	private int chooseMap;
	private String address;
	private EditText et_housweizhi_shuru;//小区名称
	private ImageView iv_housweizhi_delete; // 删除按钮
	/**
	 * Search region, set in initData before any search can run.
	 */
	private String diquName = "";// 地区名称
	/**
	 * Initial list given to the adapter; later results replace it through setNewData.
	 */
	private List<Map<String, Object>> mList = new ArrayList<>();
	private AddressAdapter mAdapter;
	private RecyclerView mRecyclerView;

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Application context, used for toasts, the layout manager and the adapter.
		mContext = getApplicationContext();
		addViewToParentLayout(View.inflate(this, R.layout.activity_housinglocation, null));
		// Missing extras make bd null and fall into the catch, which leaves chooseMap at 0 and
		// address null.
		try {
			Bundle bd = getIntent().getExtras();
			chooseMap = bd.getInt("chooseMap");
			address = bd.getString("address");
		} catch (Exception e) {
			showToast("亲，当前网络环境欠佳，请稍后重试!");
		}
		// 搜索地址
		et_housweizhi_shuru = (EditText) findViewById(R.id.et_housweizhi_shuru);
		// 删除地址
		iv_housweizhi_delete = (ImageView) findViewById(R.id.iv_housweizhi_delete);

		mRecyclerView = (RecyclerView)findViewById(R.id.recyclerview) ;
	}

	@Override
	protected void initTitleBar() {
		addStatusBar(v_tfour_status_bar);
		tv_tfour_name.setText("房源位置");

	}

	@Override
	protected void initData() {
		diquName = "北京市";// 地区名称
		if (BaseApplication.getCurrentUser() != null
				&& StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getCompanyCityName())) {// 地区名称
			diquName = BaseApplication.getCurrentUser().getCompanyCityName();
		}
		gTV(R.id.tv_tfour_size12).setText(diquName);
		gTV(R.id.tv_tfour_size12).setTextColor(Color.WHITE);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mAdapter = new AddressAdapter(mContext, R.layout.item_mapaddress, mList);
		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * 请求经纬度
	 */
	private void qingqiu() {
		// An empty box sends no request, so clearing the text leaves the last results in the list.
		if (!et_housweizhi_shuru.getText().toString().equals("")) {

			// Query and region are URL-encoded, and output=json asks for a JSON body.
			String param ="query="+encodeParam(et_housweizhi_shuru.getText().toString())+"&region="+encodeParam(diquName)+"&output=json&ak=YOUR_BAIDU_AK&mcode=YOUR_BAIDU_MCODE";
			// The system property baidu.map.api can replace the base URL.
			String HttpUrl = System.getProperty("baidu.map.api", "http://api.map.baidu.com") + "/place/v2/search?"+param;

			AbHttpManager.getInstance().get(this, HttpUrl, false, new AbHttpResponseListenerInterface() {
				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jsonObject = JSON.parseObject(result);
						// Status 0 means success. Results is a JSON array of maps, each holding
						// name, address and a location map that onItemClick reads.
						if("0".equals(jsonObject.getString("status"))){
							List<Map<String, Object>> list = JSON.toJavaObject(jsonObject.getJSONArray("results"), List.class);
							mAdapter.setNewData(list);
						}else{// 验证失败的提示
							Utils.showToast(mContext, jsonObject.getString("message"));
							// Any other status clears the list after showing the returned message.
							mAdapter.setNewData(null);
						}
					} catch (Exception e) {
					}
				}

				@Override
				public void onFailure() {//请求网络失败的提示
					showToast("亲，当前网络环境欠佳，请稍后重试!");
				}
			});

		}
	}

	/**
	 * UTF-8 is a charset every Java platform must support, so the unencoded fallback is not
	 * reached in practice.
	 */
	private static String encodeParam(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}



	@Override
	protected void initOnclickListenter() {
		mAdapter.setOnItemClickListener(this);
		// 删除
		iv_housweizhi_delete.setOnClickListener(this);
		// 返回
		iv_tfour_back.setOnClickListener(this);

		et_housweizhi_shuru.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Searches on every change, including the programmatic setText of a prefilled
				// address and the clear done by the delete button.
				qingqiu();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// For 123 and 101 the enter key becomes a search key. Pressing it only checks for text and
		// hides the keyboard, because results already follow each text change.
		if (chooseMap == 123 || chooseMap == 101) {// 123 101 编辑位置通过键盘搜索地址 把键盘的回车改成搜索
			et_housweizhi_shuru.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			et_housweizhi_shuru.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Consumes only the search action or an enter key event; any other action
					// returns false and gets default handling.
					if ((actionId != EditorInfo.IME_ACTION_SEARCH)
							&& (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
						return false;
					}
					try {
						Intent intent = new Intent();
						if (v.getText().toString().trim().equals("")) {
							showToast("请输入需求地址");
						} else {
							Utils.closeInPut(mContext, gET(R.id.et_housweizhi_shuru));
						}
					} catch (Exception e) {
						showToast("请输入小区名称!");
					}
					return true;
				}
			});
		}

		//是否有地址显示
		if (StringUtil.isNotEmpty(address)) {
			et_housweizhi_shuru.setText(address);
			et_housweizhi_shuru.setSelection(address.length());
		}
	}

	@Override
	protected void OnKeyDown(int keyCode, KeyEvent event) {
		Utils.closeInPut(mContext, gET(R.id.et_housweizhi_shuru));
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_housweizhi_delete :
				et_housweizhi_shuru.setText("");
				break;

			case R.id.iv_tfour_back :
				Utils.closeInPut(mContext, gET(R.id.et_housweizhi_shuru));
				finish();
				break;

			default :
				break;
		}
	}

	/**
	 * 确定地址
	 */
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
		Utils.closeInPut(mContext, gET(R.id.et_housweizhi_shuru));
		try {
			Intent intent = new Intent();
			// Rows are the raw maps from the search response. A row without a location map throws,
			// so the toast shows and the screen stays open.
			Map<String,Object> map = (Map<String,Object>)(adapter.getData().get(i));
			String name = (String)map.get("name");
			String address = (String)map.get("address");
			Map<String,Object> map_location = (Map<String,Object>)map.get("location");
			intent.putExtra("name",name);
			intent.putExtra("address",address);
			// Missing coordinates are sent as the string 0.0, so lng and lat always reach the
			// caller as strings.
			if (map_location.get("lng")!=null) {
				intent.putExtra("lng",map_location.get("lng").toString());
			}else {
				intent.putExtra("lng","0.0");
			}

			if (map_location.get("lat")!=null) {
				intent.putExtra("lat",map_location.get("lat").toString());
			}else {
				intent.putExtra("lat","0.0");
			}

			// The result code is chooseMap itself, so the caller matches on the code it sent.
			setResult(chooseMap, intent);
			finish();
		} catch (Exception e) {
			showToast("请输入小区名称!");
		}
	}
}
