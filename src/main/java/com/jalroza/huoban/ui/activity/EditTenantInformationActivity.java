/*
 * Lets a user create a new tenant record or edit an existing one, then posts the form to the
 * server as JSON. When a Guest is passed in, the form is first filled from it. Each picker field
 * is set through action sheets, dictionary lists, a location dialog, a date picker, a price slider
 * or another activity. Most picker fields keep the label in their text and the server code in
 * their tag, and submit reads both back, so every picker must set both. Dictionary lists arrive
 * asynchronously through mHandler, and the "new" intent extra chooses the title, the endpoint and
 * what happens after success.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.AreaCircleBean;
import com.jalroza.huoban.beans.ConEvent;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.Guest;
import com.jalroza.huoban.beans.Personnel;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.DictionaryManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.LocationDialog;
import com.jalroza.huoban.ui.widget.PriceRangePickerDialog;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.ResourceOwnerTenantStatusUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:编辑租客信息
 */
public class EditTenantInformationActivity extends BaseActivity {

	/**
	 * Trimmed text from these fields goes into the submit JSON only when non-empty, except phone,
	 * which is always sent and must be non-empty before submitting or assigning.
	 */
	private EditText
			et_scd_name,            // 姓名
			et_scd_age,             // 年龄
			et_scd_phone,           // 电话
			et_scd_weiXin,          // 微信
			et_scd_note;            // 客户备注

	/**
	 * For the picker-backed fields the text is the label shown to the user, while submit mostly
	 * reads the tag, which holds the code set by the same picker.
	 */
	private TextView
			tv_scd_source,          // 客户来源
			tv_scd_sourceType,      // 来源渠道 公司 个人
			tv_scd_focus_type,      // 关注类型
			tv_scd_area,            // 区域
			tv_scd_demand_type,     // 需求 整租 合租 床位
			tv_scd_min_price,       // 最低价格
			tv_scd_max_price,       // 最高价格
			tv_scd_check_time,      // 入住时间
			tv_scd_sex,             // 性别
			tv_scd_client_type,     // 客户类型 公客 私客
			tv_scd_state,           // 客户状态
			tv_scd_check_zuqi,
			tv_scd_address;         // 房源小区


	/**
	 * Read from the "Guest" intent extra; null when entering a new tenant, in which case setData
	 * is skipped and no guest id is sent.
	 */
	private Guest guest; // 从详情过来的需要绑定数据

	/**
	 * Set only when the request-1012 result arrives, just before submit runs, so an assignment is
	 * sent together with the form.
	 */
	private Personnel mStaffInfo; // 指派的员工，submit 时作为归属人提交

	/**
	 * Cleared in initData when the screen is in new mode.
	 */
	private boolean more = true;

	/**
	 * Holds the "new" extra; only the exact string "new" selects create mode, and anything else,
	 * including the empty default, selects edit mode.
	 */
	private String isNew = "";

	/**
	 * Area selection state, filled either by setData from the guest or by the LocationDialog
	 * callbacks; submit sends all six whatever they hold, including empty strings or null.
	 */
	private String
			cityName, cityId, quYuName, quYuId, shangQuanName, shangQuanId;

	/**
	 * Dictionary caches filled by mHandler; the click handlers reuse a list if it is non-empty and
	 * otherwise request a fresh load whose arrival opens the dialog.
	 */
	private ArrayList<DictionaryBean>
			chengduList = new ArrayList<>(),
			zuQiList = new ArrayList<>(),
			laiYuanList = new ArrayList<>();


	/**
	 * Receives dictionary lists from DictionaryManager; msg.what is the code passed with the
	 * request and the data Bundle carries an ArrayList under "list".
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle;
			// Codes 1, 2 and 4 come from the preloads in initData and only fill the cache; codes
			// 0, 3 and 5 come from taps on an empty cache and also open the list dialog.
			switch (msg.what) {
				case 0:
					// 刷新客户关注
					bundle = msg.getData();
					ArrayList<DictionaryBean> list = (ArrayList<DictionaryBean>) bundle.getSerializable("list");

					// Clearing first makes each arrival replace the cached list instead of
					// appending duplicates.
					chengduList.clear();
					chengduList.addAll(list);
					showListDialog(chengduList, tv_scd_focus_type);
					break;
				case 1:
					// 城都数据
					bundle = msg.getData();
					ArrayList<DictionaryBean> list1 = (ArrayList<DictionaryBean>) bundle.getSerializable("list");

					chengduList.clear();
					chengduList.addAll(list1);
					break;
				case 2:
					// 租期
					bundle = msg.getData();
					ArrayList<DictionaryBean> zuQi1 = (ArrayList<DictionaryBean>) bundle.getSerializable("list");

					zuQiList.clear();
					zuQiList.addAll(zuQi1);
					break;
				case 3:
					// 刷新租期
					bundle = msg.getData();
					ArrayList<DictionaryBean> zuQi = (ArrayList<DictionaryBean>) bundle.getSerializable("list");

					zuQiList.clear();
					zuQiList.addAll(zuQi);
					showListDialog(zuQiList, tv_scd_check_zuqi);
					break;
				case 4:
					// 来源
					bundle = msg.getData();
					ArrayList<DictionaryBean> laiYuan = (ArrayList<DictionaryBean>) bundle.getSerializable("list");

					laiYuanList.clear();
					laiYuanList.addAll(laiYuan);
					break;
				case 5:
					// 刷新来源
					bundle = msg.getData();
					ArrayList<DictionaryBean> laiYuan2 = (ArrayList<DictionaryBean>) bundle.getSerializable("list");

					laiYuanList.clear();
					laiYuanList.addAll(laiYuan2);
					showListDialog(laiYuanList, tv_scd_source);
					break;
			}
		}
	};

	/**
	 * Shared by both buttons of the exit confirmation built in toSwitchUser.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				// BUTTON_POSITIVE is the "确定" button added with setButton. The "取消" button added
				// with setButton2 falls through and only dismisses the dialog.
				case DialogInterface.BUTTON_POSITIVE://确定逻辑
					forBack();
					break;
			}
		}
	};
	/**
	 * Check-in date as sent to the server in yyyy-MM-dd form; the view shows the same value with
	 * the hyphens replaced by dots.
	 */
	private String needLiveTime = "";
	/**
	 * Longitude and latitude are replaced only when the map result carries both as non-empty
	 * strings.
	 */
	private String lng = "";
	private String lat = "";
	/**
	 * Community name returned by the map activity and shown in tv_scd_address.
	 */
	private String xiaoquName = "";


	@Override
	protected void initView(Bundle savedInstanceState) {
		// mContext is replaced by the application context, which the inflation, the dictionary
		// requests and the HTTP call below use.
		mContext = getApplicationContext();

		View v = View.inflate(mContext, R.layout.activity_edittenantinformation, null);
		addViewToParentLayout(v);

		try {
			// getExtras() can be null when the activity is started without extras; the exception
			// is swallowed and isNew keeps its empty default, which means edit mode.
			isNew = getIntent().getExtras().getString("new");
		} catch (Exception e) {
		}

		try {
			// A missing or wrongly typed extra leaves guest null, so the screen behaves as if no
			// record was passed.
			guest = (Guest) getIntent().getSerializableExtra("Guest");
		} catch (Exception e) {
		}

		et_scd_name = (EditText) findViewById(R.id.et_scd_name);
		et_scd_age = (EditText) findViewById(R.id.et_scd_age);
		et_scd_phone = (EditText) findViewById(R.id.et_scd_phone);


		tv_scd_source = (TextView) findViewById(R.id.tv_scd_source);
		tv_scd_sourceType = (TextView) findViewById(R.id.tv_scd_sourceType);
		tv_scd_focus_type = (TextView) findViewById(R.id.tv_scd_focus_type);
		tv_scd_sex = (TextView) findViewById(R.id.tv_scd_sex);
		tv_scd_client_type = (TextView) findViewById(R.id.tv_scd_client_type);
		tv_scd_state = (TextView) findViewById(R.id.tv_scd_state);

		et_scd_weiXin = (EditText) findViewById(R.id.et_scd_weiXin);
		tv_scd_area = (TextView) findViewById(R.id.tv_scd_area);
		tv_scd_address = (TextView) findViewById(R.id.tv_scd_address);
		tv_scd_demand_type = (TextView) findViewById(R.id.tv_scd_demand_type);
		tv_scd_min_price = (TextView) findViewById(R.id.tv_scd_min_price);
		tv_scd_max_price = (TextView) findViewById(R.id.tv_scd_max_price);
		tv_scd_check_time = (TextView) findViewById(R.id.tv_scd_check_time);
		tv_scd_check_zuqi = (TextView) findViewById(R.id.tv_scd_check_zuqi);
		et_scd_note = (EditText) findViewById(R.id.et_scd_note);
		// The rent term row is forced visible here.
		findViewById(R.id.ll_scd_check_zuqi).setVisibility(View.VISIBLE);
		// Needed so that getPrice receives ConEvent; it is paired with the unregister in
		// onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initTitleBar() {
		// The title follows the same "new" check that submit uses to pick the endpoint.
		if ("new".equals(isNew)) {
			tv_tfour_name.setText("录入租客");
		} else {
			tv_tfour_name.setText("编辑资料");
		}
		addStatusBar(findViewById(R.id.v_tfour_status_bar));
	}

	@Override
	protected void initData() {
		// Preloads three dictionaries with codes 1, 2 and 4, which mHandler only caches, so the
		// first tap on a row can show its list at once.
		DictionaryManager.instance().getChengDuList(mContext, false, mHandler, 1);
		DictionaryManager.instance().getZuQiList(mContext, false, mHandler, 2);
		DictionaryManager.instance().getLaiYuanList(mContext, true, mHandler, 4);

		// Defaults for status "1", client type "2" and channel "2"; setData runs afterwards and
		// overwrites them when the guest holds values. The channel tag must be non-null because
		// submit calls toString() on it without a check.
		tv_scd_state.setTag("1");
		tv_scd_state.setText("正常");
		tv_scd_client_type.setTag("2");
		tv_scd_client_type.setText("私客");
		tv_scd_sourceType.setText("个人");
		tv_scd_sourceType.setTag("2");

		if ("new".equals(isNew)) {
			more = false;
		}
		// setData runs after the defaults above so the guest's values take priority.
		if (guest != null) {
			setData();
		}
	}

	@Override
	protected void initOnclickListenter() {

		// Every row below routes to onClick, which switches on the view id.
		iv_tfour_back.setOnClickListener(this);
		findViewById(R.id.iv_scd_callLog).setOnClickListener(this);
		findViewById(R.id.ll_scd_source).setOnClickListener(this);           // 客户来源
		findViewById(R.id.rl_scd_sourceType).setOnClickListener(this);  // 来源渠道
		findViewById(R.id.ll_scd_focus_type).setOnClickListener(this);       // 关注类型
		findViewById(R.id.ll_scd_sex).setOnClickListener(this);              // 性别
		findViewById(R.id.ll_scd_client_type).setOnClickListener(this);      // 客户类型
		findViewById(R.id.ll_scd_state).setOnClickListener(this);            // 客户状态
		findViewById(R.id.ll_scd_area).setOnClickListener(this);             // 区域
		findViewById(R.id.ll_scd_address).setOnClickListener(this);
		findViewById(R.id.ll_scd_demand_type).setOnClickListener(this);      // 需求类型
		findViewById(R.id.ll_scd_price).setOnClickListener(this);            // 价格
		findViewById(R.id.ll_scd_check_time).setOnClickListener(this);       // 入住时间
		findViewById(R.id.ll_scd_check_zuqi).setOnClickListener(this);       // 租期
		findViewById(R.id.iv_ascd_yuyin).setOnClickListener(this);           // 语音备注
		findViewById(R.id.bt_scd_submit).setOnClickListener(this);           // 提交资料
		findViewById(R.id.bt_scd_zhipai).setOnClickListener(this);           // 指派


		// Each change copies the whole phone text into the WeChat field, so typing a phone number
		// overwrites any WeChat entry. setData sets the phone before the WeChat value, so a
		// guest's stored WeChat id wins whenever it is non-empty.
		et_scd_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				Log.e("输入前确认执行该方法", "开始输入");

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.e("输入过程中执行该方法", "文字变化");
				et_scd_weiXin.setText(s);
			}

			@Override
			public void afterTextChanged(Editable s) {

				Log.e("输入结束执行该方法", "输入结束");
			}
		});
	}


	/**
	 * The hardware key goes through the same exit confirmation as the back icon instead of closing
	 * directly.
	 */
	@Override
	protected void OnKeyDown(int keyCode, KeyEvent event) {
		toSwitchUser();
	}


	/**
	 * Only finishes the activity; any setResult call has to happen before this.
	 */
	private void forBack() {

		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.iv_tfour_back:
				// The back icon asks for confirmation; only the positive button finishes.
				toSwitchUser();
				break;
			case R.id.iv_scd_callLog:
				// 通话记录
				startActivityForResult(new Intent(mContext, GetCallRecordActivity.class), 100);
				break;
			case R.id.ll_scd_source: // 客户来源
				// An empty cache triggers a load with code 5, and mHandler opens the dialog when
				// the data arrives; otherwise the cached list is shown directly.
				if (laiYuanList == null || laiYuanList.size() == 0) {
					DictionaryManager.instance().getLaiYuanList(mContext, true, mHandler, 5);
				} else {
					if (laiYuanList.size() > 0) {
						showListDialog(laiYuanList, tv_scd_source);
					}
				}
				break;
			case R.id.rl_scd_sourceType:
				// showStateDialog pairs labels and codes by index, so picking "个人" sets the tag
				// "2".
				showStateDialog(new String[]{"公司", "个人"}, new String[]{"1", "2"}, tv_scd_sourceType);
				break;
			case R.id.ll_scd_focus_type: // 关注点
				if (chengduList == null || chengduList.size() == 0) {
					DictionaryManager.instance().getChengDuList(mContext, true, mHandler, 0);
				} else {
					if (chengduList.size() > 0) {
						showListDialog(chengduList, tv_scd_focus_type);
					}
				}
				break;
			case R.id.ll_scd_sex: // 性别
				// Male is tagged "1" and female "0", the same mapping setData uses when it reads
				// the guest's gender.
				showStateDialog(new String[]{"男", "女"}, new String[]{"1", "0"}, tv_scd_sex);
				break;
			case R.id.ll_scd_client_type: // 公客私客
				showStateDialog(new String[]{"公客", "私客"}, new String[]{"1", "2"}, tv_scd_client_type);
				break;
			case R.id.ll_scd_state: // 客户状态
				// Status codes 1 to 5; setData later turns a stored code back into a label through
				// ResourceOwnerTenantStatusUtil.
				showStateDialog(new String[]{"正常", "我租", "他租", "已退", "无效"}, new String[]{"1", "2", "3", "4", "5"}, tv_scd_state);
				break;
			case R.id.ll_scd_area: // 区域
				chooseAreaAndCircle(tv_scd_area);
				break;
			case R.id.ll_scd_address:
				// 地址选择
				Intent intent = new Intent();
				intent.setClass(mContext, HousingLocationActivity.class);
				Bundle bundle = new Bundle();
				// The same value is also used as the request code, and the map result handled
				// under 101 fills lng, lat and the community name.
				bundle.putInt("chooseMap", 101);
				bundle.putString("address", tv_scd_address.getText().toString().trim());
				intent.putExtras(bundle);
				startActivityForResult(intent, 101);
				break;
			case R.id.ll_scd_demand_type: // 需求类型
				showStateDialog(new String[]{"整租", "合租", "床位"}, new String[]{"1", "2", "3"}, tv_scd_demand_type);
				break;
			case R.id.ll_scd_price: // 价格
				// The slider range is fixed at 500 to 10000, and the start values come from the
				// current text. A minimum below 500 or not parsable becomes 500, and a maximum
				// outside 500 to 10000 or not parsable becomes 10000. For example, texts "300" and
				// "15000" open at 500 and 10000.
				int min, max;
				try {
					min = Integer.parseInt(tv_scd_min_price.getText().toString().trim());
					if (500 > min) {
						min = 500;
					}
				} catch (Exception e) {
					min = 500;
				}

				try {
					max = Integer.parseInt(tv_scd_max_price.getText().toString().trim());
					if (10000 < max || 500 > max) {
						max = 10000;
					}
				} catch (Exception e) {
					max = 10000;
				}

				// The currency symbol follows the device's default locale, and the chosen range
				// comes back through getPrice.
				PriceRangePickerDialog.newInstance(
						500,
						10000,
						min,
						max,
						Currency.getInstance(Locale.getDefault()).getSymbol())
						.show(getSupportFragmentManager(), "slider");
				break;

			case R.id.ll_scd_check_time: // 入住时间
				// Passes the guest's stored check-in time or an empty string; the picker itself
				// opens on the current date.
				chooseTime(guest != null ? (StringUtil.isNotEmpty(guest.getGuRuZhuTime()) ? guest.getGuRuZhuTime() : "") : "");
				break;
			case R.id.ll_scd_check_zuqi: // 租期
				if (zuQiList == null || zuQiList.size() == 0) {
					//  刷新租期
					DictionaryManager.instance().getZuQiList(mContext, true, mHandler, 3);
				} else {
					if (zuQiList.size() > 0) {
						showListDialog(zuQiList, tv_scd_check_zuqi);
					}
				}
				break;
			case R.id.iv_ascd_yuyin: // 备注语音输入
				new XunFeiSoundDialog(this, et_scd_note);
				break;
			case R.id.bt_scd_submit: // 提交客户资料
				// Phone is required, and submit runs only when Utils.isNetworkAvailable returns
				// true.
				if (StringUtil.isNotEmpty(et_scd_phone.getText().toString().trim())) {
					if (Utils.isNetworkAvailable(mContext)) {
						submit();
					}
				} else {
					Utils.showToast(this, "请输入手机号!");
				}
				break;
			case R.id.bt_scd_zhipai: // 指派
				if (StringUtil.isNotEmpty(et_scd_phone.getText().toString().trim())) {
					if (Utils.isNetworkAvailable(mContext)) {
						// The staff chosen under request 1012 is stored and submitted at once in
						// onActivityResult, so assigning also saves the form.
						startActivityForResult(new Intent(this, SelectPersonActivity.class), 1012);
					}
				} else {
					Utils.showToast(this, "请输入手机号!");
				}
				break;
		}
	}

	/*退出确认*/
	private void toSwitchUser() {

		// Both buttons share listener, which finishes only on BUTTON_POSITIVE.
		AlertDialog dialog2 = new AlertDialog.Builder(this).create();     //创建消息框
		dialog2.setMessage("是否确定退出？");                         //消息内容
		dialog2.setButton("确定", listener);
		dialog2.setButton2("取消", listener);
		dialog2.show();
	}

	/**
	 * Each callback that accepts a selection writes all six area fields together with the display
	 * text, so the ids and names sent by submit come from the same choice.
	 */
	private void chooseAreaAndCircle(View v) {
		LocationDialog locationDialog = new LocationDialog(this);
		locationDialog.initView(v);
		locationDialog.setOnDialogClickListener(new LocationDialog.DialogClickListenerInterface() {
			@Override
			public void cityListChooseNoLimit() {
				// Choosing no limit at city level clears every area field and blanks the displayed
				// area.
				quYuId = "";
				quYuName = "";
				shangQuanName = "";
				shangQuanId = "";
				cityName = "";
				cityId = "";
				tv_scd_area.setText(cityName);
			}

			@Override
			public void circleListChooseNoLimit(AreaCircleBean areaCircleBean, AreaCircleBean areaCircleBean2) {
				// A district chosen without a circle clears the shangQuan pair and shows cityName
				// + "/" + quYuName; a null or empty second bean leaves the previous selection
				// unchanged.
				if (areaCircleBean2 != null) {
					if (StringUtil.isNotEmpty(areaCircleBean2.getName())) {
						quYuId = areaCircleBean2.getId();
						quYuName = areaCircleBean2.getName();
						shangQuanId = "";
						shangQuanName = "";
						cityName = areaCircleBean2.getCityName();
						cityId = areaCircleBean2.getCityId();
						tv_scd_area.setText(cityName + "/" + quYuName);
					}
				}

			}

			@Override
			public void circleListChooseOther(AreaCircleBean areaCircleBean, AreaCircleBean areaCircleBean2, AreaCircleBean areaCircleBean3) {
				if (areaCircleBean2 != null) {
					// Both the second and third beans need non-empty names; the text becomes
					// cityName/quYuName/shangQuanName, for example "A/B/C".
					if (StringUtil.isNotEmpty(areaCircleBean2.getName()) &&
							StringUtil.isNotEmpty(areaCircleBean3.getName())) {
						quYuId = areaCircleBean2.getId();
						quYuName = areaCircleBean2.getName();
						shangQuanId = areaCircleBean3.getId();
						shangQuanName = areaCircleBean3.getName();
						cityName = areaCircleBean2.getCityName();
						cityId = areaCircleBean2.getCityId();
						tv_scd_area.setText(cityName + "/" + quYuName + "/" + shangQuanName);
					}
				}
			}
		});
	}

	/**
	 * Shows only the year, month and day columns and opens on the current date. On confirm it
	 * formats the date as yyyy-MM-dd, drops any result whose text contains "1900", stores the
	 * hyphenated form in needLiveTime and shows the dotted form.
	 */
	private void chooseTime(String startTime) {
		Utils.closeInPut(this);
		TimePickerView timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				String rowTime = DateUtils.toFormatTime(date, "yyyy-MM-dd");
				if (!rowTime.contains("1900")) {
					tv_scd_check_time.setText(rowTime.replace("-", "."));
					needLiveTime = rowTime;
				}
			}
		}).setType(new boolean[]{true, true, true, false, false, false})
				.setTitleSize(20)
				.setTitleText("入住时间")
				.isCenterLabel(false)
				.setSubmitColor(getResources().getColor(R.color.green_style))//确定按钮文字颜色
				.setCancelColor(getResources().getColor(R.color.green_style))//取消按钮文字颜色
				.build();
		//填充数据
		timePickerView.returnData();
		timePickerView.setDate(Calendar.getInstance());
		timePickerView.show();
	}

	/**
	 * Same picker and result handling as the overload above, without a start value.
	 */
	private void chooseTime() {
		Utils.closeInPut(this);
		TimePickerView timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				String rowTime = DateUtils.toFormatTime(date, "yyyy-MM-dd");
				if (!rowTime.contains("1900")) {
					needLiveTime = DateUtils.toFormatTime(date, "yyyy-MM-dd");
					tv_scd_check_time.setText(needLiveTime.replace("-", "."));
				}
			}
		}).setType(new boolean[]{true, true, true, false, false, false})
				.setTitleSize(20)
				.setTitleText("入住时间")
				.isCenterLabel(false)
				.setSubmitColor(getResources().getColor(R.color.green_style))//确定按钮文字颜色
				.setCancelColor(getResources().getColor(R.color.green_style))//取消按钮文字颜色
				.build();
		//填充数据
		timePickerView.returnData();
		timePickerView.setDate(Calendar.getInstance());
		timePickerView.show();
	}

	/**
	 * nameS and valueS are parallel arrays, so valueS must be at least as long as nameS. The
	 * chosen label goes into the text and the matching code into the tag that submit reads.
	 */
	public void showStateDialog(String[] nameS, final String[] valueS, final TextView textView) {
		final ActionSheetDialog dialog = new ActionSheetDialog(this);
		dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
		for (int i = 0; i < nameS.length; i++) {
			final String name = nameS[i];
			final String num = valueS[i];
			dialog.addSheetItem(name, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					textView.setText(name);
					textView.setTag(num);
				}
			});
		}
		dialog.show();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Handles the map result: coordinates change only when both are present, but the name
		// always replaces the community text, even when it is absent.
		if (requestCode == 101 && data != null) {
			try {
				/*
				 * 设置地图
				 */
				if (StringUtil.isNotEmpty(data.getStringExtra("lng")) && StringUtil.isNotEmpty(data.getStringExtra("lat"))) {
					lng = data.getStringExtra("lng");
					lat = data.getStringExtra("lat");
				}
				xiaoquName = data.getStringExtra("name");
				tv_scd_address.setText(xiaoquName);
			} catch (Exception e) {
				showToast("搜索异常,请重新输入!");
			}
		}

		// Requires a Bundle under "bundle" holding a Personnel under "staffInfo"; submit then runs
		// with mStaffInfo set, so guNowCreateId and guNowCreateName are sent.
		if (requestCode == 1012 && data != null) {
			// 分配人的名字
			Bundle bundle = data.getBundleExtra("bundle");
			mStaffInfo = (Personnel) bundle.getSerializable("staffInfo");
			String name = mStaffInfo.getNickName();
			submit();
		}

		// The call log result is matched by resultCode 100 rather than by request code, and the
		// returned phone also reaches the WeChat field through the phone watcher.
		if (resultCode == 100 && data != null) {
			String arg = data.getStringExtra("phone");
			et_scd_phone.setText(arg);
		}
	}

	/**
	 * Each item shows DictionaryBean.getKey() and, when chosen, stores getId() in the tag, which
	 * is what submit sends for source, focus and term.
	 */
	public void showListDialog(List<DictionaryBean> beanList, final TextView textView) {
		final ActionSheetDialog dialog = new ActionSheetDialog(this);
		dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
		for (final DictionaryBean ziDian : beanList) {
			dialog.addSheetItem(ziDian.getKey(), ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					textView.setText(ziDian.getKey());
					textView.setTag(ziDian.getId());
				}
			});
		}
		dialog.show();
	}

	private void setData() {
		// Requires guest.getGuHouseUserId() to be non-null, since name, age, phone and WeChat are
		// read from it directly.
		if (StringUtil.isNotEmpty(guest.getGuHouseUserId().getNickname())) {
			et_scd_name.setText(guest.getGuHouseUserId().getNickname());
		}

		// An age of "0" is treated as absent and leaves the field empty.
		if (StringUtil.isNotEmpty(guest.getGuHouseUserId().getAge()) && !"0".equals(guest.getGuHouseUserId().getAge())) {
			et_scd_age.setText(guest.getGuHouseUserId().getAge());
		}

		if (StringUtil.isNotEmpty(guest.getGuHouseUserId().getPhone())) {
			et_scd_phone.setText(guest.getGuHouseUserId().getPhone());
		}

		if (guest.getGuSourceTypeId() != null) {
			if (StringUtil.isNotEmpty(guest.getGuSourceTypeId().getKey())) {
				// 是否需要编辑渠道来源
				tv_scd_source.setText(guest.getGuSourceTypeId().getKey());
			}
			if (StringUtil.isNotEmpty(guest.getGuSourceTypeId().getId())) {
				tv_scd_source.setTag(guest.getGuSourceTypeId().getId());
			}
		}

		// Joins the non-empty parts among city, town and district with "/". For example, city "A",
		// empty town and district "C" give "A/C". With only town "B", region becomes "B" but
		// quYuName is left as it was, because the name is stored only when a city is present.
		String region = "";
		// 区域
		if (StringUtil.isNotEmpty(guest.getGuCityName()) || StringUtil.isNotEmpty(guest.getGuTownName()) || StringUtil.isNotEmpty(guest.getGuDistrictName())) {
			if (StringUtil.isNotEmpty(guest.getGuCityName())) {
				region = region + guest.getGuCityName();
				cityName = guest.getGuCityName();
			}
			if (StringUtil.isNotEmpty(guest.getGuTownName())) {
				if (StringUtil.isNotEmpty(guest.getGuCityName())) {
					region = region + "/" + guest.getGuTownName();
					quYuName = guest.getGuTownName();
				} else {
					region = guest.getGuTownName();
				}
			}
			if (StringUtil.isNotEmpty(guest.getGuDistrictName())) {
				if (StringUtil.isNotEmpty(region)) {
					region = region + "/" + guest.getGuDistrictName();
					shangQuanName = guest.getGuDistrictName();
				} else {
					region = guest.getGuDistrictName();
				}
			}
		}
		tv_scd_area.setText(region);
		// Ids are copied independently of the names, so an id can be set even when its name was
		// skipped above.
		if (StringUtil.isNotEmpty(guest.getGuCityId())) {
			cityId = guest.getGuCityId();
		}
		if (StringUtil.isNotEmpty(guest.getGuTownId())) {
			quYuId = guest.getGuTownId();
		}
		if (StringUtil.isNotEmpty(guest.getGuDistrictId())) {
			shangQuanId = guest.getGuDistrictId();
		}

		// 客户来源渠道
		if (StringUtil.isNotEmpty(guest.getGuCustomerSource())) {
			// Channel "1" shows 公司 and "2" shows 个人; any other non-empty code keeps the default
			// label but still replaces the tag.
			if ("1".equals(guest.getGuCustomerSource())) {
				tv_scd_sourceType.setText("公司");
			} else if ("2".equals(guest.getGuCustomerSource())) {
				tv_scd_sourceType.setText("个人");
			}
			tv_scd_sourceType.setTag(guest.getGuCustomerSource());
		}
		// 关注重点
		if (guest.getGuImportanceTypeId() != null) {
			if (StringUtil.isNotEmpty(guest.getGuImportanceTypeId().getKey())) {
				tv_scd_focus_type.setText(guest.getGuImportanceTypeId().getKey());
			}
			if (StringUtil.isNotEmpty(guest.getGuImportanceTypeId().getId())) {
				tv_scd_focus_type.setTag(guest.getGuImportanceTypeId().getId());
			}
		}
		// 性别
		if (guest.getGuHouseUserId() != null) {
			// Any gender code other than "1" is shown as female with tag "0".
			if (StringUtil.isNotEmpty(guest.getGuHouseUserId().getGender())) {
				if ("1".equals(guest.getGuHouseUserId().getGender())) {
					tv_scd_sex.setText("男");
					tv_scd_sex.setTag("1");
				} else {
					tv_scd_sex.setText("女");
					tv_scd_sex.setTag("0");
				}
			}
		}
		// 租客类型
		if (StringUtil.isNotEmpty(guest.getGuRenterType())) {
			if ("1".equals(guest.getGuRenterType())) {
				tv_scd_client_type.setText("公客");
			} else if ("2".equals(guest.getGuRenterType())) {
				tv_scd_client_type.setText("私客");
			}
			tv_scd_client_type.setTag(guest.getGuRenterType());
		}
		// 租客状态
		if (StringUtil.isNotEmpty(guest.getGuNewStatus())) {
			// The label comes from the utility, while the tag keeps the raw status code that
			// submit sends back.
			tv_scd_state.setText(ResourceOwnerTenantStatusUtil.chooseTenantState(guest.getGuNewStatus()));
			tv_scd_state.setTag(guest.getGuNewStatus());
		}
		//  租期
		if (guest.getGuXuqiuZuqi() != null) {
			if (StringUtil.isNotEmpty(guest.getGuXuqiuZuqi().getKey())) {
				tv_scd_check_zuqi.setText(guest.getGuXuqiuZuqi().getKey());
			}
		}
		if (guest.getGuXuqiuZuqi() != null) {
			if (StringUtil.isNotEmpty(guest.getGuXuqiuZuqi().getId())) {
				tv_scd_check_zuqi.setTag(guest.getGuXuqiuZuqi().getId());
			}
		}

		if (StringUtil.isNotEmpty(guest.getGuHouseUserId().getWeiXin())) {
			et_scd_weiXin.setText(guest.getGuHouseUserId().getWeiXin());
		}
		// 小区
		if (StringUtil.isNotEmpty(guest.getGuXiaoquName())) {
			tv_scd_address.setText(guest.getGuXiaoquName());
		}
		// 需求
		if (StringUtil.isNotEmpty(guest.getGuXuqiuZhengZu())) {
			String[] nameSIn = {"整租", "合租", "床位"};
			String[] valueSIn = {"1", "2", "3"};
			// Codes 1 to 3 match the demand dialog in onClick; an unknown code leaves the text
			// empty but is still stored in the tag.
			if ("1".equals(guest.getGuXuqiuZhengZu())) {
				tv_scd_demand_type.setText("整租");
			} else if ("2".equals(guest.getGuXuqiuZhengZu())) {
				tv_scd_demand_type.setText("合租");
			} else if ("3".equals(guest.getGuXuqiuZhengZu())) {
				tv_scd_demand_type.setText("床位");
			}
			tv_scd_demand_type.setTag(guest.getGuXuqiuZhengZu());
		}
		// 价格
		if (StringUtil.isNotEmpty(guest.getGuMinMoney())) {
			tv_scd_min_price.setText(guest.getGuMinMoney());
		}
		if (StringUtil.isNotEmpty(guest.getGuMaxMoney())) {
			tv_scd_max_price.setText(guest.getGuMaxMoney());
			// The hint is cleared only when a maximum price is present.
			tv_scd_max_price.setHint("");
		}
		// 入住时间
		if (StringUtil.isNotEmpty(guest.getGuRuZhuTime())) {
			// Stored with hyphens and shown with dots, the same split chooseTime keeps.
			tv_scd_check_time.setText(guest.getGuRuZhuTime().replace("-", "."));
			needLiveTime = guest.getGuRuZhuTime();
		}
		// 备注
		if (StringUtil.isNotEmpty(guest.getGuGuestNote())) {
			et_scd_note.setText(guest.getGuGuestNote());
		}
	}

	/*
	*    提交
	* */
	private void submit() {
		// Create mode posts to SAVE_GUEST_INFO, and edit mode posts to EDIT_GUEST_INFO with the
		// guest id as gfGuestSourceId.
		String url = "new".equals(isNew) ? NetUrl.SAVE_GUEST_INFO : NetUrl.EDIT_GUEST_INFO;
		JSONObject jsonObject = new JSONObject();
		try {
			if (!"new".equals(isNew)) {
				if (guest != null) {
					if (StringUtil.isNotEmpty(guest.getGuId())) {
						jsonObject.put("gfGuestSourceId", guest.getGuId());
					}
				}
			}
			// 租客姓名
			if (StringUtil.isNotEmpty(et_scd_name.getText().toString().trim())) {
				jsonObject.put("nickname", et_scd_name.getText().toString().trim());
			}
			// 租客年龄
			if (StringUtil.isNotEmpty(et_scd_age.getText().toString().trim())) {
				jsonObject.put("age", et_scd_age.getText().toString().trim());
			}
			// 手机号
			jsonObject.put("phone", et_scd_phone.getText().toString().trim());

			if (tv_scd_source.getTag() != null) {
				// 客户来源
				jsonObject.put("guSourceTypeId", tv_scd_source.getTag().toString());
			}
			// 渠道来源
			jsonObject.put("guCustomerSource", tv_scd_sourceType.getTag().toString());

			if (tv_scd_focus_type.getTag() != null) {
				// 关注id
				jsonObject.put("guImportanceTypeId", tv_scd_focus_type.getTag());
			}
			// 关注
			if (StringUtil.isNotEmpty(tv_scd_focus_type.getText().toString().trim())) {
				jsonObject.put("guImportanceTypeName", tv_scd_focus_type.getText().toString().trim());
			}

			if (tv_scd_sex.getTag() != null) {
				// 性别
				jsonObject.put("gender", tv_scd_sex.getTag());
			}

			// 租客状态
			if (tv_scd_state.getTag() != null) {
				jsonObject.put("guNewStatus", tv_scd_state.getTag());
			}

			if (tv_scd_client_type.getTag() != null) {
				// 租客类型
				jsonObject.put("guRenterType", tv_scd_client_type.getTag());
			}

			//  微信号
			if (StringUtil.isNotEmpty(et_scd_weiXin.getText().toString().trim())) {
				jsonObject.put("weiXin", et_scd_weiXin.getText().toString().trim());
			}

			// 租客最低价格
			if (StringUtil.isNotEmpty(tv_scd_min_price.getText().toString().trim())) {
				jsonObject.put("guMinMoney", tv_scd_min_price.getText().toString().trim());
			}

			// 租客最高价格
			if (StringUtil.isNotEmpty(tv_scd_max_price.getText().toString().trim())) {
				jsonObject.put("guMaxMoney", tv_scd_max_price.getText().toString().trim());
			}

			// 租房时间
			if (StringUtil.isNotEmpty(needLiveTime)) {
				jsonObject.put("guRuZhuTime", needLiveTime);
			}
			// 城市
			jsonObject.put("guCityId", cityId);
			jsonObject.put("guCityName", cityName);
			// 镇/区
			jsonObject.put("guTownId", quYuId);
			jsonObject.put("guTownName", quYuName);
			// 片区
			jsonObject.put("guDistrictId", shangQuanId);
			jsonObject.put("guDistrictName", shangQuanName);
			// 指派人
			if (mStaffInfo != null) {
				jsonObject.put("guNowCreateId", mStaffInfo.getId());
				jsonObject.put("guNowCreateName", mStaffInfo.getNickName());
			}
			// 小区
			if (StringUtil.isNotEmpty(tv_scd_address.getText().toString().trim())) {
				jsonObject.put("guXiaoquName", tv_scd_address.getText().toString().trim());
			}
			// 需求描述
			if (StringUtil.isNotEmpty(tv_scd_demand_type.getText().toString().trim())) {
				// The demand label and its code are both sent, under guNeedType and
				// guXuqiuZhengZu.
				jsonObject.put("guNeedType", tv_scd_demand_type.getText().toString().trim());
			}
			// 需求
			if (tv_scd_demand_type.getTag() != null) {
				jsonObject.put("guXuqiuZhengZu", tv_scd_demand_type.getTag());
			}
			// 客户备注
			if (StringUtil.isNotEmpty(et_scd_note.getText().toString().trim())) {
				jsonObject.put("guGuestNote", et_scd_note.getText().toString().trim());
			}

			//  租期
			if (tv_scd_check_zuqi.getTag() != null) {
				// A term tag that is present but empty is skipped.
				if (StringUtil.isNotEmpty(tv_scd_check_zuqi.getTag().toString())) {
					jsonObject.put("guXuqiuZuqi", tv_scd_check_zuqi.getTag().toString());
				}
			}
			Log.e("TAG------", "提交资料URL：" + url);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
			@Override
			public void onSuccess(String response) {
				Log.e("TAG------", "提交资料返回：" + response);
				try {
					// Create mode shows a toast and closes; edit mode returns result code 100 with
					// a "Refresh" extra to the caller before finishing.
					if ("new".equals(isNew)) {
						Utils.showToast(EditTenantInformationActivity.this, "提交成功");
						forBack();
					} else {
						Intent darta = new Intent();
						darta.putExtra("Refresh", "This");
						setResult(100, darta);
						forBack();
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure() {
				// On failure the screen stays open with the form intact, so the user can submit
				// again.
				Utils.showToast(EditTenantInformationActivity.this, "提交资料失败");
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getPrice(ConEvent event) {
		// Both prices are taken from the event as strings, and the next slider opening reads and
		// clamps them again.
		tv_scd_min_price.setText(event.getMinPrice());
		tv_scd_max_price.setText(event.getMaxPrice());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering is needed so that no later ConEvent reaches this destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
