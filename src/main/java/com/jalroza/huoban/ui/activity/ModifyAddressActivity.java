/*
 * Lets the user pick a location on a map screen, add a door number, and return both with the
 * coordinates to the caller. Tapping the address opens HousingLocationActivity with request code
 * 101. onActivityResult stores the chosen name, lng and lat. The confirm button sends them back
 * with result code 101. Both the back button and the back key go through forBack, which asks for
 * confirmation when anything has been entered.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.utils.StringUtil;

/**
 * 修改地址
 *
 */
public class ModifyAddressActivity extends BaseActivity {
	private TextView tv_tfour_size11;// 右上角确定
	private EditText et_modify_address_door_num;// 门牌号码
	private TextView tv_modify_address_address;// 所在地址
	/**
	 * These stay empty until a map pick returns, so confirming without one returns empty
	 * coordinates and a name that is only the door number.
	 */
	private String name = "", lng = "", lat = "";
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface arg0, int which) {
			switch (which) {
			// The positive button closes the page and drops the input; "取消" is the negative
			// button, falls to default and only dismisses the dialog.
			case DialogInterface.BUTTON_POSITIVE:// "确定"按钮关闭页面
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void initView(Bundle savedInstanceState) {
		// This is the application context; forBack builds its dialog with the activity itself
		// instead.
		mContext = getApplicationContext();
		addViewToParentLayout(View.inflate(mContext, R.layout.activity_modifyaddress, null));

		tv_modify_address_address = (TextView)findViewById(R.id.tv_modify_address_address);// 所在地址
		et_modify_address_door_num = (EditText)findViewById(R.id.et_modify_address_door_num);// 门牌号码
	}

	@Override
	protected void initTitleBar() {
		addStatusBar(v_tfour_status_bar);
		tv_tfour_size11 = (TextView)findViewById(R.id.tv_tfour_size11);
		tv_tfour_size11.setText("确定");
		tv_tfour_size11.setTextColor(getResources().getColor(R.color.black));
		tv_tfour_name.setText("修改地址");
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initOnclickListenter() {
		iv_tfour_back.setOnClickListener(this);
		tv_tfour_size11.setOnClickListener(this);
		tv_modify_address_address.setOnClickListener(this);
	}

	@Override
	protected void OnKeyDown(int keyCode, KeyEvent event) {
		forBack();
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent is made on every click and used as the result or as the launch intent,
		// depending on the view.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_tfour_size11:
			// 确定
			intent.putExtra("name", name + et_modify_address_door_num.getText().toString().trim());
			intent.putExtra("lng", lng);
			intent.putExtra("lat", lat);
			setResult(101, intent);
			finish();
			break;
		case R.id.iv_tfour_back:
			forBack();
			break;

		case R.id.tv_modify_address_address:
			intent.setClass(mContext, HousingLocationActivity.class);
			Bundle bundle = new Bundle();
			// chooseMap 101 tells the map screen which mode it is opened in; the same number is
			// used as the request code below.
			bundle.putInt("chooseMap", 101);
			intent.putExtras(bundle);
			startActivityForResult(intent, 101);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 101:
			// 地图选点
			if (intent != null) {
				try {
					// Coordinates are replaced only when both come back non-empty, so a partial
					// result keeps the earlier pair, while the name is taken on every return.
					if (StringUtil.isNotEmpty(intent.getStringExtra("lng")) && StringUtil.isNotEmpty(intent.getStringExtra("lat"))) {
						lng = intent.getStringExtra("lng");
						lat = intent.getStringExtra("lat");
					}
					tv_modify_address_address.setText(intent.getStringExtra("name"));
					name = intent.getStringExtra("name");
				} catch (Exception e) {
					showToast("搜索异常,请重新输入!");
				}
			}
			break;
		}
	}

	/*
	 * 返回时若已填写地址或门牌号，则提示是否确定退出，否则直接返回
	 */
	public void forBack() {
		String address = tv_modify_address_address.getText().toString().trim();
		String doornum = et_modify_address_door_num.getText().toString().trim();
		// Both fields are trimmed first, so whitespace alone counts as empty and the page closes
		// without asking.
		if (address.equals("") && doornum.equals("")) {
			finish();
		} else {
			AlertDialog isExit = new AlertDialog.Builder(this).create();
			isExit.setMessage("信息未保存，确定要退出吗");
			isExit.setButton("确定", listener);
			isExit.setButton2("取消", listener);
			isExit.show();
		}
	}
}
