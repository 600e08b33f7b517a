/*
 * Lets the user enter or edit a client id and client secret pair and posts it to
 * NetUrl.LOGIN_DING_DING. initData prefills both fields from the intent extras "permissionsId" and
 * "permissionsKey" and picks the title. onClick checks the trimmed inputs and passes them to
 * toLoginDingDing, which closes the screen when the response code is "200". The two String fields
 * first hold the extras, and each save tap overwrites them with the edited values.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

public class ChangePermissionsActivity extends BaseActivity{

	private EditText et_cgp_number,et_cgp_key;
	private Button tv_cgp_save;
	/**
	 * These hold the extras at start and the trimmed field text after each save tap.
	 * toLoginDingDing takes parameters with the same names, which shadow these fields inside it.
	 */
	private String client_id,client_secret;

	@Override
	protected void initView(Bundle savedInstanceState) {
		mContext = this;
		addViewToParentLayout(View.inflate(mContext, R.layout.activity_changepermissions,null));
		et_cgp_number = findViewById(R.id.et_cgp_number);
		et_cgp_key = findViewById(R.id.et_cgp_key);
		tv_cgp_save = findViewById(R.id.tv_cgp_save);
	}

	@Override
	protected void initTitleBar() {
		addStatusBar(findViewById(R.id.v_tfour_status_bar));
		// This is the change wording; initData replaces it with the bind wording when either extra
		// is missing.
		tv_tfour_name.setText("变更授权账号");

	}

	@Override
	protected void initData() {
		try{
			client_id = getIntent().getStringExtra("permissionsId");
			client_secret = getIntent().getStringExtra("permissionsKey");
			// The fields are prefilled only when StringUtil.isNotEmpty returns true for both extras.
			// In every other case the fields stay blank and the title switches to the bind
			// wording. Any exception here is swallowed and the default title stays.
			if(StringUtil.isNotEmpty(client_id) && StringUtil.isNotEmpty(client_secret)){
				et_cgp_number.setText(client_id);
				et_cgp_key.setText(client_secret);
			}else{
				tv_tfour_name.setText("绑定授权账号");
			}
		}catch (Exception e){

		}

	}

	@Override
	protected void initOnclickListenter() {
		iv_tfour_back.setOnClickListener(this);
		tv_cgp_save.setOnClickListener(this);
	}

	@Override
	protected void OnKeyDown(int keyCode, KeyEvent event) {
		// keyCode and event are ignored, so every key routed here closes the screen.
		forBack();
	}

	private void forBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_tfour_back:
				forBack();
				break;
			case R.id.tv_cgp_save:
				client_id = et_cgp_number.getText().toString().trim();
				client_secret = et_cgp_key.getText().toString().trim();
				// The request is sent only when StringUtil.isNotEmpty returns true for both trimmed
				// values. Otherwise the first failing check shows its prompt and returns before
				// any network call.
				if(!StringUtil.isNotEmpty(client_id)){
					Utils.showToast(mContext,"请输入权限编号!");
					return;
				}
				if(!StringUtil.isNotEmpty(client_secret)){
					Utils.showToast(mContext,"请输入权限秘钥!");
					return;
				}
				toLoginDingDing(client_id,client_secret);
				break;
		}
	}

	/**
	 * Builds a JSON body with the keys client_id and client_secret and posts it with
	 * AbHttpManager; the response handler decides whether the screen closes.
	 */
	private void toLoginDingDing(String client_id,String client_secret) {
		String url = NetUrl.LOGIN_DING_DING;
		JSONObject map = new JSONObject();
			try {
				map.put("client_id", client_id);
				map.put("client_secret",client_secret);
				Log.e("TAG------","登录丁盯URL："+url);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		AbHttpManager.getInstance().post(mContext, url,map, false,
				new AbHttpResponseListenerInterface() {
					@Override
					public void onSuccess(String responseBody) {
						try {
							// Whatever Utils.jsonResult returns is compared with "200". Any other
							// code, or an exception while reading the body, leaves the screen open
							// with the entered values.
							String code = Utils.jsonResult(mContext, responseBody);
							if("200".equals(code)){
								Utils.showToast(mContext,"完成变更!");
								// No setResult call comes before finish, so the caller receives no
								// result data from this screen.
								finish();
							}
						}catch (Exception e){

						}
					}
					@Override
					public void onFailure() {

					}

				});
	}

}
