package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.utils.Utils;

public class AboutFangQianActivity extends BaseActivity {

	private TextView tv_au_versionName;
	private LinearLayout ll_au_service_tel;
	private LinearLayout ll_au_member;
	private TextView tv_au_wxName;
	private TextView tv_au_website;
	private TextView tv_au_service_tel;
	private TextView tv_au_email;
	private TextView tv_au_copyright;
	private TextView tv_au_text;

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The application context, not the activity, is used both for inflating the layout and for
		// the version lookup in initData.
		mContext = getApplicationContext();
		addViewToParentLayout(View.inflate(mContext, R.layout.activity_aboutfangqian,
				null));
		tv_au_versionName = (TextView) findViewById(R.id.tv_au_versionName);
		ll_au_service_tel = (LinearLayout) findViewById(R.id.ll_au_service_tel);
		ll_au_member = (LinearLayout) findViewById(R.id.ll_au_member);
		tv_au_wxName = (TextView) findViewById(R.id.tv_au_wxName);
		tv_au_website = (TextView) findViewById(R.id.tv_au_website);
		tv_au_service_tel = (TextView) findViewById(R.id.tv_au_service_tel);
		tv_au_email = (TextView) findViewById(R.id.tv_au_email);
		tv_au_copyright = (TextView) findViewById(R.id.tv_au_copyright);
		tv_au_text = (TextView) findViewById(R.id.tv_au_text);

	}

	@Override
	protected void initTitleBar() {
		addStatusBar(findViewById(R.id.v_tfour_status_bar));
		tv_tfour_name.setText("关于示例伙伴");
	}

	@Override
	protected void initData() {
		// Branding is chosen by comparing the app-name resource at runtime; any other app name
		// keeps whatever the inflated layout already shows.
		if ("乐居家经纪人".equals(getString(R.string.appname))) {
			tv_au_wxName.setText("乐居家");
			tv_au_website.setText("http://www.lejujia.example");
			tv_au_service_tel.setText("400-555-0100");
			tv_au_email.setVisibility(View.GONE);
			tv_au_copyright.setVisibility(View.GONE);
			tv_au_text.setVisibility(View.GONE);
		}
		// The label is the result of Utils.getVersion followed by a fixed suffix, so a version of
		// 1.2 shows as "1.2 v 版本".
		tv_au_versionName.setText(Utils.getVersion(mContext) + " v 版本");
	}

	@Override
	protected void initOnclickListenter() {
		iv_tfour_back.setOnClickListener(this);
		ll_au_member.setOnClickListener(this);
		// The service-number row is handed to Utils.callPhone instead of this activity's listener,
		// which is why onClick has no case for it.
		Utils.callPhone(ll_au_service_tel, "01055550123", "", this);
	}

	@Override
	protected void OnKeyDown(int keyCode, KeyEvent event) {
		forBack();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_tfour_back:
				forBack();
				break;
			case R.id.ll_au_member://会员介绍
				startActivity(new Intent(mContext, MemberIntroduceActivity.class));
				break;
		}
	}

	private void forBack() {
		AboutFangQianActivity.this.finish();
	}
}
