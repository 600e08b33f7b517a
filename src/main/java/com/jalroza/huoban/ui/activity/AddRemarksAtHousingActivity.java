/*
 * Lets the user write or dictate a remark for one house and save it to the server. The house id
 * and any existing remark come from intent extras, and the voice button fills the text box through
 * XunFeiSoundDialog. Saving posts the id and remark to NetUrl.ADD_HOUSE_BEIZU. On status code
 * "200" it asks HousingDetailsActivity.instance to reload and then closes, so that screen's static
 * instance must be set while this one runs.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.XunFeiSoundDialog;

/**
 * 房源详情中的添加备注
 *
 */
public class AddRemarksAtHousingActivity extends BaseActivity {

	private TextView tv_afab_save;
	private EditText et_afab_content;
	private ImageView ivYuyin;
	/**
	 * Taken from the "houseId" extra. When it is empty, the request is sent without an "id" field.
	 */
	private String houseId;
	@Override
	protected void initView(Bundle savedInstanceState) {
		mContext = this;
		View mContent = View.inflate(mContext, R.layout.activity_addremarksathousing, null);
		addViewToParentLayout(mContent);
		tv_tfour_name = (TextView)findViewById(R.id.tv_tfour_name);
		et_afab_content = (EditText)findViewById(R.id.et_afab_content);
		tv_afab_save = (TextView)findViewById(R.id.tv_afab_save);
		ivYuyin = (ImageView)findViewById(R.id.ivYuyin);
	}

	@Override
	protected void initTitleBar() {
		addStatusBar(findViewById(R.id.v_tfour_status_bar));
		tv_tfour_name.setText("添加备注");
	}

	@Override
	protected void initData() {
		try {
			houseId = getIntent().getStringExtra("houseId");
			String remark = getIntent().getStringExtra("remark");
			// Only a non-empty remark is prefilled, so an edit starts from the saved text.
			if (StringUtil.isNotEmpty(remark))
				et_afab_content.setText(remark);
		} catch (Exception ex) {}
	}

	@Override
	protected void initOnclickListenter() {
		iv_tfour_back.setOnClickListener(this);
		tv_afab_save.setOnClickListener(this);
		ivYuyin.setOnClickListener(this);
	}

	@Override
	protected void OnKeyDown(int keyCode, KeyEvent event) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_tfour_back://返回
			finish();
			break;
		case R.id.tv_afab_save://保存
			// Save does nothing here unless isNetworkAvailable returns true.
			if (isNetworkAvailable(mContext)) {
				setHouseBeiZu();
			}
			break;
		case R.id.ivYuyin:  //语音输入
			new XunFeiSoundDialog(this, et_afab_content);
			break;
		default:
			break;
		}
	}
	
	private void setHouseBeiZu(){
		final String url = NetUrl.ADD_HOUSE_BEIZU;
		
		JSONObject paramsJSON = new JSONObject();
		try {
			if (StringUtil.isNotEmpty(houseId))
				paramsJSON.put("id", houseId);
			// A blank remark stops the save before any request is made.
			if (et_afab_content.getText()==null || !StringUtil.isNotEmpty(et_afab_content.getText().toString())) {
				showToast("请添加房源备注!");
				return;
			}
			paramsJSON.put("remark", et_afab_content.getText().toString());
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		AbHttpManager.getInstance().post(mContext, url, paramsJSON, true, new AbHttpResponseListenerInterface() {
			@Override
			public void onSuccess(String resultString) {
				JSONObject rootJSON = JSON.parseObject(resultString);
				// The response is expected to hold a "status" object with "code" and "msg". For
				// example, {"status":{"code":"200"}} refreshes the detail screen and closes this
				// one.
				JSONObject sJSON = JSON.parseObject(rootJSON.getString("status")); // 请求状态
				if (sJSON != null) {
					String statusString = sJSON.getString("code");
					JSON.parseObject(rootJSON.getString("result")); // 返回的数据
					// An empty or missing code is ignored, and the screen stays open.
					if (!StringUtil.isNotEmpty(statusString)) {
					} else {
						if (statusString.equals("200")) {
							// The network is checked again before the refresh. If it is offline,
							// the screen stays open even though the save succeeded.
							if (isNetworkAvailable(mContext)) {
								HousingDetailsActivity.instance.getHouseInFo();
								finish();
							}
						} else {
							// For any code other than "200", the server's message is shown if it
							// is non-empty.
							if (StringUtil.isNotEmpty(sJSON.getString("msg")))
								showToast(sJSON.getString("msg")); // 请求状态信息
						}
					}
				}
			}
			@Override
			public void onFailure() {
			}
		});
		
	}


}
