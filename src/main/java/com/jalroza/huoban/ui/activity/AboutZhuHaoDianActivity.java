/*
 * Shows a plain about screen: it inflates a fixed layout, writes the version label from
 * Utils.getVersion, and finishes on the back icon or any routed key event. Its service-number row
 * is handed to Utils.callPhone with a fixed number.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.utils.Utils;

/**
 * 关于我们
 */
public class AboutZhuHaoDianActivity extends BaseActivity {

	@Override
	protected void initView(Bundle savedInstanceState) {
		mContext = getApplicationContext();
		addViewToParentLayout(View.inflate(mContext, R.layout.activity_aboutzhuhaodian,
				null));

	}

	@Override
	protected void initTitleBar() {
		addStatusBar(findViewById(R.id.v_tfour_status_bar));
		tv_tfour_name.setText("关于我们");
	}


	@Override
	protected void initData() {
		((TextView) findViewById(R.id.tv_au_versionName))
				.setText(Utils.getVersion(mContext) + " v 版本");
	}

	@Override
	protected void initOnclickListenter() {
		iv_tfour_back.setOnClickListener(this);
		Utils.callPhone(findViewById(R.id.ll_au_service_tel), "4005550100", "", this);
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

			default:
				break;
		}
	}

	private void forBack() {
		AboutZhuHaoDianActivity.this.finish();
	}
}
