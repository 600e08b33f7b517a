/*
 * Confirms a login by scanned code: initData keeps the intent's "Code" extra, and tapping
 * tv_saoma_login calls seekNotice. That posts the code with the current user's latitude and
 * longitude and the cached company code, user name and password to NetUrl.SAOMIAO_LOGIN. On
 * success the screen closes and a login-success toast is shown; on failure nothing happens.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.utils.Utils;

public class ScanLoginActivity extends BaseActivity {

	private TextView tv_saoma_login;
	/**
	 * Sent unchanged as "scanCode"; it is null if the intent had no "Code" extra.
	 */
	private String resultCode;//扫码登录后的返回值

	@Override
	protected void initView(Bundle savedInstanceState) {
		// mContext is inherited from BaseActivity and set here to the application context.
		mContext = this.getApplicationContext();
		View view = View.inflate(mContext, R.layout.activity_scanlogin, null);
		addViewToParentLayout(view);
		tv_saoma_login = (TextView)findViewById(R.id.tv_saoma_login);
	}

	@Override
	protected void initTitleBar() {
		addStatusBar(findViewById(R.id.v_tfour_status_bar));
		tv_tfour_name.setText("扫描登录");
	}

	@Override
	protected void initData() {
		resultCode = getIntent().getStringExtra("Code");
		
	}

	@Override
	protected void initOnclickListenter() {
		iv_tfour_back.setOnClickListener(this);
		tv_saoma_login.setOnClickListener(this);
	}

	@Override
	protected void OnKeyDown(int keyCode, KeyEvent event) {
		forBack();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_tfour_back:
			forBack();
			break;
		case R.id.tv_saoma_login:
			seekNotice();
			break;
		default:
			break;
		}
	}
	
	private void forBack() {
		this.finish();
	}
    
	private void seekNotice() {
		JSONObject json = new JSONObject();
        // Location is read from BaseApplication.getCurrentUser(), so a current user must exist
        // before the button is tapped.
        json.put("lat",BaseApplication.getCurrentUser().getLat());// 纬度
        json.put("lon", BaseApplication.getCurrentUser().getLon());// 经度
        json.put("scanCode", resultCode);//扫码返回信息
        //企业编码、用户名、密码
		if(BaseApplication.mCache.getString("login_companyCode","") != null){
	        json.put("gcid", BaseApplication.mCache.getString("login_companyCode","").toString());
		}
		if(BaseApplication.mCache.getString("login_userName","") != null){
	        json.put("accountName", BaseApplication.mCache.getString("login_userName","").toString());
		}
		if(BaseApplication.mCache.getString("login_password","") != null){
	        json.put("accountPwd", BaseApplication.mCache.getString("login_password","").toString());
		}
        AbHttpManager.getInstance().post(mContext,NetUrl.SAOMIAO_LOGIN,json,true,
                new AbHttpResponseListenerInterface() {
                    // The response content is not inspected: any success callback counts as logged
                    // in and closes this screen.
                    public void onSuccess(final String content) {
                    	finish();
                    	Utils.showToast(mContext, ScanLoginActivity.this.getString(R.string.login_success));
                    }

                    // On failure the screen stays open and the user can tap again.
                    public void onFailure() {
                    }
                }
        );
	}
}
