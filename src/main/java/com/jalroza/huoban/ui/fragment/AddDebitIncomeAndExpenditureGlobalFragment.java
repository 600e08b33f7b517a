/*
 * Shows a form for adding a debit record as income or expense, then posts it to the server. The
 * save handler copies the form text into fields, checks that it is present, and calls addHouseSZ,
 * which sends those fields plus the type flag and the selected person's ID. The person picker and
 * the photo picker return through onActivityResult under request codes 5 and 1. On a 200 result it
 * refreshes the list screen if that screen is alive and closes the host activity.
 */
package com.jalroza.huoban.ui.fragment;

import android.annotation.SuppressLint;
import com.photoselector.model.PhotoModel;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Personnel;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.AddIncomeAndExpenditureGlobalActivity;
import com.jalroza.huoban.ui.activity.IncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.SelectPersonActivity;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.photoselector.ui.PhotoSelectorActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 增加收入和支出
 */
@SuppressLint("SimpleDateFormat")
public class AddDebitIncomeAndExpenditureGlobalFragment extends Fragment implements OnClickListener{
	//View
	private	View view;
	private TextView tv_oas_name;//签约人
	private TextView tv_hasz_bOne;//收入按钮
	private TextView tv_hasz_bTwo;//支出按钮
	private TextView tv_hasz_zcTime;//支出日期
	private EditText et_hasz_sfkName;//金额
	private TextView tv_hasz_sfkTime;//还款日期
	private EditText et_asz_note;//备注
	private TextView tv_hasz_save;//保存
	private PhotoHorizontalScrollView dhs_asz_photo;//相机
	//Data
	private Personnel user;//签约人
	private Context mContext;
	/**
	 * Filled only by the save branch of onClick, just before addHouseSZ reads them, so they hold
	 * the text from the most recent save tap.
	 */
	private String uerName,zcDate,jine,skDate,mContents;//签约人,支出日期,金额,还款日期,备注
	/**
	 * Sent as indentType; the two toggle buttons set it, and it starts as income ("1") with no tap
	 * needed.
	 */
	private String souRuTag = "1";//类型（收入和支出标记1.收入2.支出）
	/**
	 * Set by whichever date picker last confirmed a date; nothing in this class reads it.
	 */
	private String needLiveTime = "";//最近选择的日期
	/**
	 * Sent as jjrUserId and set only from a person returned under request code 5.
	 */
	String quanyueRenId = "";//交接人ID
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view field must be set before initView, because every findViewById call there goes
		// through it.
		view = inflater.inflate(R.layout.fragment_adddebitincomeandexpenditureglobal, container, false);
		mContext = getActivity();
		initView();
		initData();
		initOnclickListenter();
		return view;
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		tv_oas_name = (TextView) view.findViewById(R.id.tv_oasz_name);
		tv_hasz_bOne = (TextView) view.findViewById(R.id.tv_hasz_bOne);
		tv_hasz_bTwo = (TextView) view.findViewById(R.id.tv_hasz_bTwo);
		tv_hasz_zcTime = (TextView) view.findViewById(R.id.tv_hasz_zcTime);
		et_hasz_sfkName = (EditText) view.findViewById(R.id.et_hasz_sfkName);
		tv_hasz_sfkTime = (TextView) view.findViewById(R.id.tv_hasz_sfkTime);
		et_asz_note = (EditText) view.findViewById(R.id.et_asz_note);
		tv_hasz_save = (TextView) view.findViewById(R.id.tv_hasz_save);
		dhs_asz_photo = (PhotoHorizontalScrollView) view.findViewById(R.id.dhs_asz_photo);
		// Both date fields start as today's date, for example "2024-03-05" in the yyyy-MM-dd
		// pattern, so the date checks on save pass unless that text is replaced.
		String needLiveTimeSimple = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		tv_hasz_zcTime.setText(needLiveTimeSimple);
		tv_hasz_sfkTime.setText(needLiveTimeSimple);
	}

	private void initData() {
		
	}
	/**
	 * 给控件设置点击事件
	 */
	private void initOnclickListenter() {
		tv_hasz_bOne.setOnClickListener(this);
		tv_hasz_bTwo.setOnClickListener(this);
		tv_hasz_sfkTime.setOnClickListener(this);
		tv_hasz_save.setOnClickListener(this);
		tv_oas_name.setOnClickListener(this);
		tv_hasz_zcTime.setOnClickListener(this);
		// The add-photo tap opens the photo selector under request code 1, which onActivityResult
		// matches to take the chosen photos.
		dhs_asz_photo.setAddPhotoListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddDebitIncomeAndExpenditureGlobalFragment.this.getActivity(), PhotoSelectorActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				AddDebitIncomeAndExpenditureGlobalFragment.this.startActivityForResult(intent, 1);
			}
		});
	}
	/**
	 * 选择时间弹出的
	 * @param title ：当前显示的文本
	 * @param tv ：textView
	 */
	private void chooseTime(String title,final TextView tv){
		Utils.closeInPut(getActivity());
		  // The picker writes into whichever TextView is passed in, so one method serves both the
		  // expense date and the repayment date.
		  TimePickerView build = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onTimeSelect(Date date, View v) {
				String recDate = DateUtils.toFormatTime(date,"yyyy-MM-dd");
				// A formatted date that contains "1900" is dropped, leaving the field and
				// needLiveTime unchanged.
				if(!recDate.contains("1900")){
					tv.setText(recDate);
					needLiveTime = recDate;
				}
			}
		})
				.setType(new boolean[]{true, true, true, false, false, false})
				.setTitleSize(20)
				.setTitleText("选择时间")
				.isCenterLabel(false)
				.setSubmitColor(getResources().getColor(R.color.green_style))
				.setCancelColor(getResources().getColor(R.color.green_style))
				.build();
		  build.returnData();
		  //Calendar.getInstance()   当前的时间
		  build.setDate(Calendar.getInstance());
		  build.show();
	}
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		// The two buttons act as one toggle: each tap swaps the white and green styles between
		// them and sets souRuTag to 1 (income) or 2 (expense).
		case R.id.tv_hasz_bOne://收入按钮
			tv_hasz_bOne.setTextColor(getResources().getColor(R.color.white));
			tv_hasz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftdown_green));
			tv_hasz_bTwo.setTextColor(getResources().getColor(R.color.green_up));
			tv_hasz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));
			souRuTag = "1";
			break;
		case R.id.tv_hasz_bTwo://支出按钮
			tv_hasz_bOne.setTextColor(getResources().getColor(R.color.green_up));
			tv_hasz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftup_green));
			tv_hasz_bTwo.setTextColor(getResources().getColor(R.color.white));
			tv_hasz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightdown_green));
			souRuTag = "2";
			break;
		case R.id.tv_hasz_zcTime://支出日期
			chooseTime(tv_hasz_zcTime.getText().toString(), tv_hasz_zcTime);
			break;
		case R.id.tv_hasz_sfkTime://实付款日期
			chooseTime(tv_hasz_sfkTime.getText().toString(), tv_hasz_sfkTime);
			break;
		case R.id.tv_hasz_save://保存
			// The name and amount are trimmed, so text made only of spaces counts as empty; the
			// note is sent exactly as typed and may be empty.
			uerName = tv_oas_name.getText().toString().trim();
			zcDate = tv_hasz_zcTime.getText().toString();
			jine = et_hasz_sfkName.getText().toString().trim();
			skDate = tv_hasz_sfkTime.getText().toString();
			mContents = et_asz_note.getText().toString();
			// The four values are checked in the order employee, expense date, repayment date,
			// amount, so only the first failing one is shown in a toast.
			if (!StringUtil.isNotEmpty(uerName)) {
				Utils.showToast(mContext, "请选择员工!");
				return;
			}
			if (!StringUtil.isNotEmpty(zcDate)) {
				Utils.showToast(mContext, "请选择支出日期!");
				return;
			}
			if (!StringUtil.isNotEmpty(skDate)) {
				Utils.showToast(mContext, "请选择还款日期!");
				return;
			}
			if (!StringUtil.isNotEmpty(jine)) {
				Utils.showToast(mContext, "请填写金额!");
				return;
			}
			addHouseSZ();
			break;
		case R.id.tv_oasz_name: //经纪人
			Intent intent = new Intent();
			intent.setClass(mContext,SelectPersonActivity.class);
			// Request code 5 is the one onActivityResult checks to read the chosen staff member.
			startActivityForResult(intent, 5);
			break;
		default:
			break;
		}
	}

	/**
	 * 确认添加金额
	 */
	private void addHouseSZ() {
		String url = NetUrl.ADD_DEBIT_SZ;
		// For example, an expense of 100 with no person picked sends jjrUserId "", indentType "2",
		// both dates as yyyy-MM-dd, desc and money "100", with money still a string.
		JSONObject object = new JSONObject();
		try {
			object.put("jjrUserId",quanyueRenId);//交接人
			object.put("indentType", souRuTag);//收入1，支出2
			object.put("predictTime", zcDate);//支出时间
			object.put("returnTime", skDate);//还款时间
			object.put("desc", mContents);//备注
			object.put("money", jine);
			Log.e("TAG------","获取合同列表URL："+url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AbHttpManager.getInstance().post(getActivity(), url, object , false, new AbHttpResponseListenerInterface() {

			@Override
			public void onSuccess(String content) {
				Log.e("TAG------", "获取合同列表返回："+content);
				try {
					String jsonResult = Utils.jsonResult(mContext, content);
					// Only a "200" result gives feedback here; any other result shows nothing from
					// this class.
					if ("200".equals(jsonResult)) {
						Utils.showToast(mContext, "添加成功!");
						// The list screen is reached through its static instance; it reloads lists
						// 0 and 3 and then switches to page 3 so the new record is visible.
						if (IncomeAndExpenditureActivity.instance != null) {
							IncomeAndExpenditureActivity.instance.getListData(0);
							IncomeAndExpenditureActivity.instance.getListData(3);
							IncomeAndExpenditureActivity.instance.choosePager(3);
							
						}
						// Finishing the host activity also removes this fragment after a
						// successful save.
						if (AddIncomeAndExpenditureGlobalActivity.instance != null) {
							AddIncomeAndExpenditureGlobalActivity.instance.finish();
						}
					}
				} catch (Exception e) {
					
				}
			}

			@Override
			public void onFailure() {
				// Called when the request itself fails; the form stays filled so the user can tap
				// save again.
				Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The person result is read without checking resultCode; a missing bundle or missing
		// staffInfo leaves the current selection as it was.
		if (requestCode == 5 && data != null) {//选择确认人
			try {
				if (data.getBundleExtra("bundle") == null) {
				} else if (data.getBundleExtra("bundle").get("staffInfo") == null) {
				} else {
					user = (Personnel) data.getBundleExtra("bundle").get("staffInfo");
					// quanyueRenId stays "" until a picked user has an ID, and that is what the
					// save request sends as jjrUserId.
					if(StringUtil.isNotEmpty(user.getNickName())){
						tv_oas_name.setText(user.getNickName());
					}
					if(StringUtil.isNotEmpty(user.getId())){
						quanyueRenId = user.getId();
					}
				}
			} catch (Exception e) {
				// A failure while reading the result, such as a staffInfo value that is not a
				// Personnel, is reported with a toast instead of being thrown.
				Utils.showToast(getActivity(), "未获取到签约人信息");
			}
		}
		// Photos are accepted only on RESULT_OK, and an empty or missing list leaves the photo
		// strip unchanged.
		if (requestCode == 1 && resultCode == getActivity().RESULT_OK && data != null) {//拍照
			if (data.getExtras() == null) {
				return;
			}
			@SuppressWarnings("unchecked")
			List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
			if (photos != null && !photos.isEmpty()) {
				dhs_asz_photo.forAddPhotoCut(photos);
			}
		}
	}
}
