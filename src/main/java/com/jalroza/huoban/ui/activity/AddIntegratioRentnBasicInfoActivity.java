/*
 * Runs the basic-info form for one house listing. initData reads the house id, a type flag and an
 * edit flag from the intent, and builds the fixed pay-method list. When the network is up it sends
 * four dictionary requests and the house-detail request, plus the sub-room list request unless the
 * type is "1". The responses can arrive in any order. So picker fields are filled both when the
 * house arrives (setInitHouseData) and when each dictionary arrives (getZiDian through
 * showHouseDictionary). A chosen picker entry is kept as its id in the view's tag, and a selected
 * feature is kept as desc "true" on its bean. setHouseInfoData reads both, checks the fields in
 * screen order and posts them; on success it either closes the edit flow or opens the config step.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.OnClickListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.PermissionManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.PromptDialog;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.EditTextUtil;
import com.jalroza.huoban.utils.SortListUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Basic-info step for adding or editing a house listing. It loads the house and its dictionaries,
 * fills the form, checks every required field, and then either closes the edit flow or moves on to
 * the config step.
 */
public class AddIntegratioRentnBasicInfoActivity extends BaseActivity {

	/**
	 * Picker-backed text views. For orientation, decoration, house nature and pay method, the
	 * chosen dictionary id is stored in the view's tag, and setHouseInfoData treats a null tag as
	 * "not chosen". The lease-time view holds the picked date text itself.
	 */
	private TextView mTv_aaib_orientation,mTv_aaib_decorationtype,mTv_aaib_houseessence,mTv_aaib_oklease,mTv_aaib_paymethod;
	private LinearLayout mLl_aaib_flatshareinfo;
	/**
	 * Count, floor, area, price and note inputs. setHouseInfoData reads them as text for its
	 * checks and sends their Editable contents.
	 */
	private EditText mEt_aaib_houseroom,mEt_aaib_ting,mEt_aaib_wei,mEt_aaib_chu,mEt_aaib_tai,mEt_aaib_currentfloor,mEt_aaib_commonlayer,mEt_aaib_acreage,mE_aaib_leaseprice,mEt_aaib_floorprice,mEt_aaib_note;

	/**
	 * view is the inflated content layout that getView searches. mFlatShareView only ever holds
	 * the last sub-room row inflated by setFlatShareData.
	 */
	private View view, mFlatShareView;
	private TagFlowLayout mTfl_aaib_flowlayout;
	/**
	 * Both values come from intent extras and can be null. A type of "0" selects the shared-rent
	 * URLs; "1" hides the add-sub-room section and skips loading sub-rooms.
	 */
	private String mHousetId = "",mHouseTagType = "";//本页需要上送的id , //当前房源类型 0 合租房源
	private HouseType housingObj;//房源详情
	/**
	 * Every dictionary list starts empty, and getZiDian replaces it whole when its response
	 * arrives. Only mListPayMethod is built locally, in initData.
	 */
	private List<DictionaryBean> mListOrientation = new ArrayList<>(),mListPayMethod = new ArrayList<>(),
			mListDecorationType = new ArrayList<>(),mListHouseEssence = new ArrayList<>(),mListHouseCharacteristic = new ArrayList<>();//方位，支付方式，装修类型,房屋性质,房屋特色
	private List<String> mListALLHouseCharacteristic = new ArrayList<>();//房屋特色
	/**
	 * Stays null until getFlatShareHouse succeeds. Its entries are in the same order as the rows
	 * of mLl_aaib_flatshareinfo, so a row index is also a list index.
	 */
	private List<HouseType> mListFlatShare;//子间房源
	/**
	 * Set by editBetween to the index of the sub-room row opened for editing.
	 */
	private int position = 0;//子间点击位置
	/**
	 * When "1", the back key and back button finish at once without the confirm dialog. A
	 * successful save then closes two other screens and broadcasts, instead of opening the config
	 * step.
	 */
	private String isEditHouse = "";//1 编辑房源流程

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The application context is used below for HTTP calls and toasts, and as the context of
		// the Intents built in this class.
		mContext = getApplicationContext();

		view = View.inflate(this, R.layout.activity_add_integraiorentn_basicinfo, null);
		addViewToParentLayout(view);

		// Each count field is limited through its input type to digits with an optional decimal
		// point.
		mEt_aaib_houseroom = (EditText) findViewById(R.id.et_aaib_houseroom);
		mEt_aaib_houseroom.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mEt_aaib_ting = (EditText) findViewById(R.id.et_aaib_ting);
		mEt_aaib_ting.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mEt_aaib_wei = (EditText) findViewById(R.id.et_aaib_wei);
		mEt_aaib_wei.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mEt_aaib_chu = (EditText) findViewById(R.id.et_aaib_chu);
		mEt_aaib_chu.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mEt_aaib_tai = (EditText) findViewById(R.id.et_aaib_tai);
		mEt_aaib_tai.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		mEt_aaib_currentfloor = (EditText) findViewById(R.id.et_aaib_currentfloor);
		mEt_aaib_currentfloor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mEt_aaib_commonlayer = (EditText) findViewById(R.id.et_aaib_commonlayer);
		mEt_aaib_commonlayer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mTv_aaib_orientation = (TextView) findViewById(R.id.tv_aaib_orientation);
		mEt_aaib_acreage = (EditText) findViewById(R.id.et_aaib_acreage);
		mEt_aaib_acreage.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		mTv_aaib_oklease = (TextView) findViewById(R.id.tv_aaib_oklease);
		mE_aaib_leaseprice = (EditText) findViewById(R.id.et_aaib_leaseprice);
		// The two price fields also go through EditTextUtil.setEditTextNum before their input type
		// is set.
		EditTextUtil.getInstance().setEditTextNum(mE_aaib_leaseprice);
		mE_aaib_leaseprice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		mEt_aaib_floorprice = (EditText) findViewById(R.id.et_aaib_floorprice);
		EditTextUtil.getInstance().setEditTextNum(mEt_aaib_floorprice);
		mEt_aaib_floorprice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mEt_aaib_note = (EditText) findViewById(R.id.et_aaib_note);
		mTv_aaib_decorationtype = (TextView) findViewById(R.id.tv_aaib_decorationtype);

		mTv_aaib_houseessence = (TextView) findViewById(R.id.tv_aaib_houseessence);
		mTv_aaib_paymethod = (TextView) findViewById(R.id.tv_aaib_paymethod);
		mTfl_aaib_flowlayout = (TagFlowLayout) findViewById(R.id.tfl_aaib_flowlayout);
		mLl_aaib_flatshareinfo = (LinearLayout) findViewById(R.id.ll_aaib_flatshareinfo);

	}

	@Override
	protected void initTitleBar() {
		addStatusBar(findViewById(R.id.v_tfour_status_bar));
		tv_tfour_name.setText("基本信息");
	}

	@Override
	protected void initData() {

		//房源ID
		try {
			Intent intent = getIntent();
			mHousetId = intent.getStringExtra("HousetId");
			mHouseTagType = intent.getStringExtra("isIntegrationRent");
			isEditHouse = intent.getStringExtra("isEditHouse");
		}catch (Exception e){

		}
		// Type "1" hides the add-sub-room section; the same flag also keeps getFlatShareHouse from
		// running below.
		if (StringUtil.isNotEmpty(mHouseTagType) && "1".equals(mHouseTagType)){
			getView(R.id.ll_aaib_addbetweenlayout).setVisibility(View.GONE);//隐藏添加隔间模块
		}

		//支付方式
		for (int i = 0;i < 5;i ++){
			DictionaryBean  bean = new DictionaryBean();
			switch (i){
				case 0:
					bean.setKey("押一付一");
					bean.setId("1");
					mListPayMethod.add(bean);
					break;
				case 1:
					bean.setKey("押一付三");
					bean.setId("2");
					mListPayMethod.add(bean);
					break;
				case 2:
					bean.setKey("半年付");
					bean.setId("3");
					mListPayMethod.add(bean);
					break;
				case 3:
					bean.setKey("年付");
					bean.setId("4");
					mListPayMethod.add(bean);
					break;
				case 4:
					bean.setKey("押一付二");
					bean.setId("5");
					mListPayMethod.add(bean);
					break;
			}
		}
		// When offline nothing is requested. The form then stays blank and every dictionary but
		// pay methods stays empty, though tapping a picker later requests its dictionary again.
		if (isNetworkAvailable(this)) {

			//字典数据
			for (int i = 0; i < 4;i ++){
				// i + 1 yields the codes "1" to "4": orientation, decoration, house nature and
				// features.
				getZiDian(i + 1 + "");
			}
			//房源信息
			getHouseBasicInFo();
			//子间房源列表
			if ((StringUtil.isNotEmpty(mHouseTagType) && !"1".equals(mHouseTagType))) {
				getFlatShareHouse();
			}
		}

	}

	@Override
	protected void initOnclickListenter() {
		// Every view registered here is dispatched by id in onClick below.
		getView(R.id.iv_aaib_yuyin).setOnClickListener(this);
		getView(R.id.tv_aaib_save).setOnClickListener(this);
		getView(R.id.tv_aaib_addbetween).setOnClickListener(this);
		mTv_aaib_orientation.setOnClickListener(this);
		mLl_aaib_flatshareinfo.setOnClickListener(this);
		mTv_aaib_decorationtype.setOnClickListener(this);
		mTv_aaib_houseessence.setOnClickListener(this);
		mTv_aaib_paymethod.setOnClickListener(this);
		mTv_aaib_oklease.setOnClickListener(this);
		iv_tfour_back.setOnClickListener(this);
	}

	/**
	 * 返回拦截
	 * @param keyCode
	 * @param event
	 */
	@Override
	protected void OnKeyDown(int keyCode, KeyEvent event){
		// In the edit flow the screen closes at once; otherwise goBack asks for confirmation
		// first.
		if (StringUtil.isNotEmpty(isEditHouse) && "1".equals(isEditHouse)){
			finish();
		}else {
			goBack();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_tfour_back://返回
				if (StringUtil.isNotEmpty(isEditHouse) && "1".equals(isEditHouse)){
					finish();
				}else {
					//返回之前提示
					goBack();
				}
				break;
			case R.id.tv_aaib_addbetween://添加隔间房源
				// Opens the sub-room editor in mode "101" with the parent house, which is null if
				// the details have not loaded yet. Request code 101 makes onActivityResult reload
				// the sub-room list.
				if (isNetworkAvailable(this)) {
					Intent intent = new Intent();
					intent.setClass(mContext, EditHousingActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("isAddHouse", "101");
					bundle.putSerializable("housingItem", housingObj);
					intent.putExtras(bundle);
					startActivityForResult(intent, 101);
				}
				break;
			case R.id.iv_aaib_yuyin://语音转文字
				// The dialog is built with the note field as its target; the local reference is
				// not used again.
				XunFeiSoundDialog xunFeiSoundDialog = new XunFeiSoundDialog(AddIntegratioRentnBasicInfoActivity.this,mEt_aaib_note);
				break;
			case R.id.tv_aaib_orientation://选择方位
				// An empty list means that dictionary has not arrived. The tap refetches it and
				// shows a toast, and a later tap opens the picker once the list is filled.
				if (mListOrientation != null && mListOrientation.size() > 0){
					showListDialog(mListOrientation,mTv_aaib_orientation);
				}else {
					showToast("正在获取朝向！");
					getZiDian("1");
				}
				break;
			case R.id.tv_aaib_decorationtype://装修类型
				if (mListDecorationType != null && mListDecorationType.size() > 0){
					showListDialog(mListDecorationType,mTv_aaib_decorationtype);
				}else {
					showToast("正在获取装修类型！");
					getZiDian("2");
				}
				break;
			case R.id.tv_aaib_houseessence://房屋性质
				if (mListHouseEssence != null && mListHouseEssence.size() > 0){
					showListDialog(mListHouseEssence,mTv_aaib_houseessence);
				}else {
					showToast("正在获取房屋性质！");
					getZiDian("3");
				}
				break;
			case R.id.tv_aaib_paymethod://支付方式
				// The pay-method list always holds its five local entries, so there is no refetch
				// branch.
				if (mListPayMethod != null && mListPayMethod.size() > 0){
					showListDialog(mListPayMethod,mTv_aaib_paymethod);
				}
				break;
			case R.id.tv_aaib_oklease://可租时间
				chooseTime();
				break;
			case R.id.tv_aaib_save://保存

				// When offline, the save tap does nothing and shows no message.
				if (isNetworkAvailable(this)) {
					setHouseInfoData();
				}
				break;
		}
	}

	/**
	 * Looks the id up inside the inflated content layout.
	 */
	private View getView(int id) {
		return view.findViewById(id);
	}

	/**
	 * Shows the dictionary entry whose id matches, and sets both the text and the tag. A view that
	 * already has a tag is left alone, so a pick made by the user or by setInitHouseData is not
	 * overwritten. With no match the view is unchanged, and with duplicate ids the last match
	 * wins.
	 */
	private void showHouseDictionary(List<DictionaryBean> list, String id, TextView textView) {
		if (id == null || textView.getTag() != null) {
			return;
		}
		for (DictionaryBean bean : list) {
			if (bean != null && id.equals(bean.getId())) {
				textView.setText(bean.getKey());
				textView.setTag(bean.getId());
			}
		}
	}

	/**
	 * 房源基本信息
	 */
	public void getHouseBasicInFo(){

		String url = "";
		// A type of "0" or an empty type uses the shared-rent detail URL, and any other non-empty
		// type uses the whole-rent one. For example, null leads to HEZUHONGHOUSE_INFO and "1"
		// leads to ZHENGZUHONGHOUSE_INFO.
		if (StringUtil.isNotEmpty(mHouseTagType)){
			if ("0".equals(mHouseTagType)){//0 合租
				url = NetUrl.HEZUHONGHOUSE_INFO;//服务器地址:房源信息地址
			}else {
				url = NetUrl.ZHENGZUHONGHOUSE_INFO;//服务器地址:房源信息地址
			}
		}else {
			url = NetUrl.HEZUHONGHOUSE_INFO;
		}


		JSONObject param = new JSONObject();

		param.put("id", mHousetId);

		AbHttpManager.getInstance().post(mContext, url,param, true,new AbHttpResponseListenerInterface() {

			@Override
			public void onSuccess(String response) {
				// The body is parsed only when Utils.getResultCode accepts it, and the form is
				// filled only when the result is non-null. Failures leave the form as it is and
				// show no message.
				if(Utils.getResultCode(mContext, response)) {
					ResultObj resultObj = JSON.parseObject(response.toString(), new TypeToken<ResultObj<HouseType>>() {
					}.getType());
					if (resultObj.getResult() != null){
						housingObj = (HouseType) resultObj.getResult();
						if (housingObj != null){
							setInitHouseData();//填充页面数据
						}
					}
				}
			}

			@Override
			public void onFailure() {

			}
		});

	}

	/**
	 * 字典查询
	 */
	public void getZiDian(final String choose){

		//1 :方位 2：装修类型 3：房屋性质  4:房源特色标签
		String mark= "";
		// Each code selects a fixed dictionary mark. Any other code leaves the mark "" and the
		// request is still sent.
		if (choose.equals("1")) {
			mark = "5045ea9c-c341-446a-ab7b-a635e57f778d";//房源朝向
		} else if (choose.equals("2")) {
			mark = "504884c6-5bef-4693-b1dc-e096f7a9b1e0";//装修程度
		} else if (choose.equals("3")) {
			mark = "dd740964-9d7c-4c98-adc6-54436742e3e0";//房屋性质
		}else if (choose.equals("4")) {
			mark = "04b91d6b-44ca-43ee-870a-e078ac2c6771";//房屋特色
		}

		String url = NetUrl.GET_ZI_DIAN;// 服务器地址
		JSONObject param = new JSONObject();
		try {
			param.put("mark", mark);
			Log.e("TAG------", "获取" + choose + "URL："+ url);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AbHttpManager.getInstance().post(mContext, url, param, false, new AbHttpResponseListenerInterface() {
			@Override
			public void onSuccess(String response) {
				Log.e("TAG------", "获取" + choose + "返回：" + response);
				try {
					ResultArray jsonObject = JSON.parseObject(response.toString(), new TypeToken<ResultArray<DictionaryBean>>() {}.getType());

					if (jsonObject.getResult() != null && jsonObject.getResult().getList() != null) {

						if (choose.equals("1")) {

							// The response replaces the whole list. If the house has already
							// loaded, its orientation is shown now; if the house arrives later,
							// setInitHouseData does the matching instead.
							mListOrientation = jsonObject.getResult().getList();
							if (housingObj != null && housingObj.getChaoxiang() != null) {
								showHouseDictionary(mListOrientation, housingObj.getChaoxiang().getId(), mTv_aaib_orientation);
							}

						} else if (choose.equals("2")){
							mListDecorationType = jsonObject.getResult().getList();
							if (housingObj != null && housingObj.getZhuangxiutype() != null) {
								showHouseDictionary(mListDecorationType, housingObj.getZhuangxiutype().getId(), mTv_aaib_decorationtype);
							}

						} else if (choose.equals("3")){
							// Only the list is stored here; house nature is matched to the house
							// in setInitHouseData.
							mListHouseEssence = jsonObject.getResult().getList();

						} else if (choose.equals("4")){
							// Marks each feature entry whose id appears in the house's tese list
							// with desc "true", then rebuilds the tag layout. For example,
							// dictionary ids A, B and C with house tese [B] mark only B. Nothing
							// is drawn until the house is loaded.
							mListHouseCharacteristic = jsonObject.getResult().getList();
							if (housingObj != null) {
								if (housingObj.getTese() != null) {
									for (int i = 0; i < mListHouseCharacteristic.size(); i++) {
										for (int j = 0; j < housingObj.getTese().size(); j++) {
											if (mListHouseCharacteristic.get(i).getId().equals(housingObj.getTese().get(j).getId())) {
												mListHouseCharacteristic.get(i).setDesc("true");
											}
										}
									}
								}
								setHouseCharacteristic(mListHouseCharacteristic);
							}
						}
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure() {

			}
		});

	}

	/**
	 * 子间房源列表
	 */
	private void getFlatShareHouse(){

		String url = NetUrl.GETZIJIANHOUSELIST;//服务器地址:子间房源列表
		JSONObject param = new JSONObject();
		try {
			// Sub-rooms are queried by the current house id as their parent.
			param.put("parentId", mHousetId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AbHttpManager.getInstance().post(mContext, url,param, false,new AbHttpResponseListenerInterface() {

			@Override
			public void onSuccess(String response) {
				try{
					ResultArray jsonObject = JSON.parseObject(response.toString(),new TypeToken<ResultArray<HouseType>>() {}.getType());

					if (jsonObject.getResult() != null && jsonObject.getResult().getList() != null){

						mListFlatShare = jsonObject.getResult().getList();
						// The rows are sorted by fangjianName in descending order before they are
						// built, so row i and list entry i refer to the same sub-room.
						mListFlatShare = SortListUtil.sort(mListFlatShare,
								"fangjianName", "desc");
						setFlatShareData(mListFlatShare);
					}
				}catch (Exception e){
				}
			}

			@Override
			public void onFailure() {

			}
		});

	}

	/**
	 * 删除隔间请求
	 * @param linearLayout
	 * @param position
	 */
	private void deleteBetweenRequest(final LinearLayout linearLayout, final int position, final HouseType partnerInfo){

		String url = NetUrl.DELETEHOUSEADDZIJIAN;//服务器地址:删除子间房源地址
		JSONObject param = new JSONObject();
		// With a null partnerInfo the request is sent with empty params.
		if (partnerInfo != null){
			try {
				param.put("parentId", partnerInfo.getParentId());
				param.put("id", partnerInfo.getId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		AbHttpManager.getInstance().post(mContext, url,param, true,new AbHttpResponseListenerInterface() {

			@Override
			public void onSuccess(String response) {
				try{
					Utils.cancelLoading();
					// Only a "200" result removes both the row view and the list entry at the same
					// index, which keeps rows and list aligned for the index lookups in
					// deleteBetween and editBetween.
					if ("200".equals(Utils.jsonResult(AddIntegratioRentnBasicInfoActivity.this, response))){
						linearLayout.removeViewAt(position);
						mListFlatShare.remove(position);
					}
				}catch (Exception e){

				}
			}

			@Override
			public void onFailure() {

			}
		});

	}

	/**
	 * 上传房源基本信息
	 */
	private void setHouseInfoData(){

		String url = "";
		// A type of "0" posts to the shared-rent save URL and any other non-empty type to the
		// whole-rent one. An empty type leaves the URL as "".
		if (StringUtil.isNotEmpty(mHouseTagType)){
			if ("0".equals(mHouseTagType)) {//0 合租
				url = NetUrl.HEZUSAVEINFO;//服务器地址:合租基本信息保存地址
			}else {
				url = NetUrl.ZHENGZUSAVEINFO;//服务器地址:整租基本信息保存地址
			}
		}else {
			url = "";
		}
		JSONObject param = new JSONObject();
		try {
			// The checks run in screen order and stop at the first failing field with a toast. The
			// return exits the whole method, so nothing is posted in that case.
			param.put("id",mHousetId);

			//室
			if (!StringUtil.isNotEmpty(mEt_aaib_houseroom.getText().toString())){
				showToast("请输入室！");
				return;
			}
			// The Editable itself is put into the params, not its String.
			param.put("shi", mEt_aaib_houseroom.getText());

			//厅
			if (!StringUtil.isNotEmpty(mEt_aaib_ting.getText().toString())){
				showToast("请输入厅！");
				return;
			}
			param.put("ting", mEt_aaib_ting.getText());

			//卫
			if (!StringUtil.isNotEmpty(mEt_aaib_wei.getText().toString())){
				showToast("请输入卫！");
				return;
			}
			param.put("wei", mEt_aaib_wei.getText());

			//厨
			if (!StringUtil.isNotEmpty(mEt_aaib_chu.getText().toString())){
				showToast("请输入厨！");
				return;
			}
			param.put("chu", mEt_aaib_chu.getText());

			//台
			if (!StringUtil.isNotEmpty(mEt_aaib_tai.getText().toString())){
				showToast("请输入台！");
				return;
			}
			param.put("tai", mEt_aaib_tai.getText());

			//当前楼层
			if (!StringUtil.isNotEmpty(mEt_aaib_currentfloor.getText().toString())){
				showToast("请输入当前楼层！");
				return;
			}
			param.put("loucengA", mEt_aaib_currentfloor.getText());

			//总层
			if (!StringUtil.isNotEmpty(mEt_aaib_commonlayer.getText().toString())){
				showToast("请输入总层数！");
				return;
			}
			param.put("loucengB", mEt_aaib_commonlayer.getText());

			//朝向
			if (mTv_aaib_orientation.getTag() == null){
				showToast("请选择朝向！");
				return;
			}
			param.put("chaoxiangId", mTv_aaib_orientation.getTag());

			//面积
			if (!StringUtil.isNotEmpty(mEt_aaib_acreage.getText().toString())){
				showToast("请输入面积！");
				return;
			}else if ("0".equals(mEt_aaib_acreage.getText().toString())){
				showToast("面积不能为0！");
				return;
			}
			param.put("mianji", mEt_aaib_acreage.getText());

			//装修类型
			if (mTv_aaib_decorationtype.getTag() == null){
				showToast("请选择装修类型！");
				return;
			}
			param.put("zhuangxiutypeId", mTv_aaib_decorationtype.getTag());

			//房屋性质
			if (mTv_aaib_houseessence.getTag() == null) {
				showToast("请选择房屋性质！");
				return;
			}
			param.put("xingzhiId", mTv_aaib_houseessence.getTag());

			//可租时间
			if (!StringUtil.isNotEmpty(mTv_aaib_oklease.getText().toString())){
				showToast("请选择可租时间！");
				return;
			}
			param.put("kezuTime", mTv_aaib_oklease.getText());

			//出租价和底价
			String Str_aaib_leaseprice = mE_aaib_leaseprice.getText().toString();
			String Str_aaib_floorprice = mEt_aaib_floorprice.getText().toString();
			// This comparison runs before either price's own empty or zero check, and only when
			// both prices are filled. For example, a lease price of 1500 with a floor price of
			// 1800 is rejected.
			if (StringUtil.isNotEmpty(Str_aaib_leaseprice) && StringUtil.isNotEmpty(Str_aaib_floorprice)){
				if (Double.valueOf(Str_aaib_leaseprice) < Double.valueOf(Str_aaib_floorprice)){
					showToast("出租价不能低于底价！");
					return;
				}
			}
			//出租价
			if (!StringUtil.isNotEmpty(mE_aaib_leaseprice.getText().toString())){
				showToast("请输入出租价！");
				return;
			}else if ("0".equals(mE_aaib_leaseprice.getText().toString())){
				showToast("出租价不能为0！");
				return;
			}
			param.put("zujin", mE_aaib_leaseprice.getText());

			//底价
			if (!StringUtil.isNotEmpty(mEt_aaib_floorprice.getText().toString())){
				showToast("请输入底价！");
				return;
			}else if ("0".equals(mEt_aaib_floorprice.getText().toString())){
				showToast("底价不能为0！");
				return;
			}
			param.put("dijia", mEt_aaib_floorprice.getText());

			//支付方式
			if (mTv_aaib_paymethod.getTag() == null){
				showToast("请选择支付方式！");
				return;
			}
			param.put("payMethod", mTv_aaib_paymethod.getTag());

			//备注
			param.put("desc", mEt_aaib_note.getText());

			//房屋特色
			String str = "";
			// Joins the ids of the features marked "true" with commas; isNotEmpty(str) decides
			// whether a separator is needed. For example, selected ids A and C give "A,C", and no
			// selection gives "".
			for (int i = 0;i < mListHouseCharacteristic.size();i++){
				if ("true".equals(mListHouseCharacteristic.get(i).getDesc())){

					if (!StringUtil.isNotEmpty(str)){
						str = str + mListHouseCharacteristic.get(i).getId();
					}else {
						str = str + "," + mListHouseCharacteristic.get(i).getId();
					}

				}
			}
			param.put("tese", str);

		} catch (JSONException e) {
			// A JSONException is only logged, and the request below is still sent.
			e.printStackTrace();
		}
		AbHttpManager.getInstance().post(mContext, url,param, true,new AbHttpResponseListenerInterface() {

			@Override
			public void onSuccess(String response) {
				try{
					cancelLoading();
					// The response is parsed by hand. result and status are each re-parsed as
					// JSON, and status.code "200" means success; any other code shows status.msg.
					com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
					//结果
					String result = jsonObject.getString("result");
					com.alibaba.fastjson.JSONObject  resultobject = JSON.parseObject(result);
					//状态
					String status = jsonObject.getString("status");
					com.alibaba.fastjson.JSONObject  statusobject = JSON.parseObject(status);
					String code = statusobject.getString("code");//状态码
					String msg = statusobject.getString("msg");//信息
					if ("200".equals(code)){
						// Edit flow: two other screens are finished through their static instance
						// fields, then the "xiugaiHouseInfo" broadcast is limited to this app's
						// package and this screen closes. Both instances must be non-null; a null
						// one throws into the catch below, and the broadcast and finish are then
						// skipped.
						if (StringUtil.isNotEmpty(isEditHouse) && "1".equals(isEditHouse)){
							showToast("保存成功");
							ChoiceEditHousingModuleActivity.instance.finish();
							HousingDetailsActivity.instance.finish();
							Intent intent = new Intent("xiugaiHouseInfo");
							sendBroadcast(intent.setPackage(getPackageName()));//接收广播修改数据

							finish();
						}else {
							// Add flow: going on needs the index_tj_fy_fwpz_xz permission. Without
							// it a toast is shown and the screen stays open; a null
							// PermissionManager does nothing. Otherwise the config step opens with
							// the same id and type, and this screen closes.
							if (PermissionManager.instance() != null) {
								if (!PermissionManager.instance().judgeHouseTypePower("index_tj_fy_fwpz_xz")){
									Utils.showToast(mContext,"您没有权限!");
									return;
								}
								Intent intent = new Intent();
								intent.setClass(mContext, AddIntegratioRentnHouseConfigActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("HousetId", mHousetId);
								bundle.putString("isIntegrationRent",mHouseTagType);
								intent.putExtras(bundle);
								startActivity(intent);
								finish();
							}
						}
					}else {
						showToast(msg);
					}
				}catch (Exception e){

				}
			}

			@Override
			public void onFailure() {

			}
		});

	}

	/**
	 *填充子间房源
	 */
	private void setFlatShareData(List<HouseType> list){

		// Clears every existing row, then builds one row per list entry. A null entry still gets a
		// blank row, so row indices keep matching list indices.
		if (mLl_aaib_flatshareinfo != null){
			mLl_aaib_flatshareinfo.removeAllViews();
		}
		for (int i = 0;i < list.size();i ++){
			mFlatShareView = View.inflate(this,R.layout.item_addhouse_flatshare, null);

			TextView tv_iaf_housename = (TextView) mFlatShareView.findViewById(R.id.tv_iaf_housename);//房源名称
			TextView tv_iaf_kezutime = (TextView) mFlatShareView.findViewById(R.id.tv_iaf_kezutime);//可租时间
			TextView tv_iaf_leaseprice = (TextView) mFlatShareView.findViewById(R.id.tv_iaf_leaseprice);//出租价
			Button butn_iaf_delete = (Button) mFlatShareView.findViewById(R.id.butn_iaf_delete);//删除
			LinearLayout ll_iaf_editbetween = (LinearLayout) mFlatShareView.findViewById(R.id.ll_iaf_editbetween);//父布局

			if (list.get(i) != null){

				// Builds the row title from the parts that are present. For example, name "101",
				// orientation "South" and area "20" give "101-South-20M²", and a missing name
				// drops its "101-" part.
				String houseName = "";
				//房屋名称
				if (StringUtil.isNotEmpty(list.get(i).getFangjianName())){
					houseName = list.get(i).getFangjianName() + "-";
				}
				//房屋朝向
				if (list.get(i).getChaoxiang() != null && StringUtil.isNotEmpty(list.get(i).getChaoxiang().getKey())){
					houseName = houseName + list.get(i).getChaoxiang().getKey() + "-";
				}
				//面积
				if (StringUtil.isNotEmpty(list.get(i).getMianji())){
					houseName = houseName +  list.get(i).getMianji() + "M²";
				}
				tv_iaf_housename.setText(houseName);

				if (StringUtil.isNotEmpty(list.get(i).getKezuTime())){
					tv_iaf_kezutime.setText("可租时间: " +  list.get(i).getKezuTime());
				}

				// For example, zujin 1500 and dijia 1200 give "出租价: 1500-底价: 1200".
				String price = "";
				if (StringUtil.isNotEmpty(list.get(i).getZujin())){
					price = "出租价: " + list.get(i).getZujin() + "-";
				}
				if (StringUtil.isNotEmpty(list.get(i).getDijia())){
					price = price + "底价: " + list.get(i).getDijia();
				}
				tv_iaf_leaseprice.setText(price);

			}
			mLl_aaib_flatshareinfo.addView(mFlatShareView);
			// Every row gets its own listeners, but each one finds its row index by scanning the
			// children when clicked, not when it is built.
			deleteBetween(butn_iaf_delete, mLl_aaib_flatshareinfo,list);
			editBetween(ll_iaf_editbetween, mLl_aaib_flatshareinfo,list);
		}

	}

	private void deleteBetween(final Button butn, final LinearLayout linearLayout, final List<HouseType> list){
		butn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Finds the clicked row by comparing the button with each row's delete button. The
				// index is taken at click time, so rows removed earlier shift it correctly. The
				// delete request is sent only after the dialog is confirmed.
				for (int i = 0; i < linearLayout.getChildCount(); i++) {
					View outerView = linearLayout.getChildAt(i);
					if (view == outerView.findViewById(R.id.butn_iaf_delete)) {
						final int position = i;

							PromptDialog.getInstance().showDialog(
									AddIntegratioRentnBasicInfoActivity.this, true,
									"确定删除该房间吗？",
									new OnClickListenerInterface() {
										@Override
										public void onClick(View v) {

											deleteBetweenRequest(linearLayout,position,list.get(position));
										}
									});

					}
				}
			}
		});
	}

	private void editBetween(final LinearLayout linearLayout,final LinearLayout parentLinearLayout,final List<?> list){
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Uses the same click-time lookup, then opens the sub-room editor in mode "102"
				// with that entry. Request code 101 makes onActivityResult reload the list.
				for (int i = 0;i < parentLinearLayout.getChildCount();i ++){
					View outerView = parentLinearLayout.getChildAt(i);
					if (view == outerView.findViewById(R.id.ll_iaf_editbetween)){
						position = i;
						HouseType bean = (HouseType) list.get(i);
						Intent intent = new Intent();
						intent.setClass(mContext, EditHousingActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("isAddHouse", "102");
						bundle.putSerializable("housingItem", bean);
						intent.putExtras(bundle);
						startActivityForResult(intent, 101);
					}
				}
			}
		});
	}

	/**
	 * 设置房源信息
	 */
	private void setInitHouseData(){

		if (housingObj != null){

			//室
			if (StringUtil.isNotEmpty(housingObj.getShi())){
				// For each count field, a stored "0" becomes a hint, not text, so the field stays
				// empty and saving asks for a value. A non-zero value fills the text. For example,
				// shi "3" shows "3" with the cursor after it, while "0" leaves the field empty
				// with hint "0".
				if ("0".equals(housingObj.getShi())){
					mEt_aaib_houseroom.setHint(housingObj.getShi());
				}else {
					mEt_aaib_houseroom.setText(housingObj.getShi());
					mEt_aaib_houseroom.setSelection(housingObj.getShi().length());
				}
			}else {
				mEt_aaib_houseroom.setHint("0");
			}

			//厅
			if (StringUtil.isNotEmpty(housingObj.getTing())){
				if ("0".equals(housingObj.getTing())){
					mEt_aaib_ting.setHint(housingObj.getTing());
				}else {
					mEt_aaib_ting.setText(housingObj.getTing());
					mEt_aaib_ting.setSelection(housingObj.getTing().length());
				}
			}else {
				mEt_aaib_ting.setHint("0");
			}

			//卫
			if (StringUtil.isNotEmpty(housingObj.getWei())){
				if ("0".equals(housingObj.getWei())){
					mEt_aaib_wei.setHint(housingObj.getWei());
				}else {
					mEt_aaib_wei.setText(housingObj.getWei());
				}
			}else {
				mEt_aaib_wei.setHint("0");
			}

			//厨
			if (StringUtil.isNotEmpty(housingObj.getChu())){
				if ("0".equals(housingObj.getChu())){
					mEt_aaib_chu.setHint("0");
				}else {
					mEt_aaib_chu.setText(housingObj.getChu());
				}
			}else {
				mEt_aaib_chu.setHint("0");
			}

			//台
			if (StringUtil.isNotEmpty(housingObj.getTai())){
				if ("0".equals(housingObj.getTai())){
					mEt_aaib_tai.setHint("0");
				}else {
					mEt_aaib_tai.setText(housingObj.getTai());
				}
			}else {
				mEt_aaib_tai.setHint("0");
			}

			//	当前楼层
			if (StringUtil.isNotEmpty(housingObj.getLoucengA())){
				if ("0".equals(housingObj.getLoucengA())){
					mEt_aaib_currentfloor.setHint("0");
				}else {
					mEt_aaib_currentfloor.setText(housingObj.getLoucengA());
				}
			}else {
				mEt_aaib_currentfloor.setHint("0");
			}

			//总层数
			if (StringUtil.isNotEmpty(housingObj.getLoucengB())) {
				if ("0".equals(housingObj.getLoucengB())) {
					mEt_aaib_commonlayer.setHint("0");
				} else {
					mEt_aaib_commonlayer.setText(housingObj.getLoucengB());
				}
			}else {
				mEt_aaib_commonlayer.setHint("0");
			}

			//面积
			if (StringUtil.isNotEmpty(housingObj.getMianji())) {
				if ("0".equals(housingObj.getMianji())) {
					mEt_aaib_acreage.setHint("0");
				} else {
					mEt_aaib_acreage.setText(housingObj.getMianji());
				}
			}else {
				mEt_aaib_acreage.setHint("0");
			}

			//可租时间
			if (StringUtil.isNotEmpty(housingObj.getKezuTime())) {
				if ("".equals(housingObj.getKezuTime())) {
					mTv_aaib_oklease.setHint("");
				} else {
					mTv_aaib_oklease.setText(housingObj.getKezuTime());
				}
			}else {
				mTv_aaib_oklease.setHint("");
			}

			//出租价
			if (StringUtil.isNotEmpty(housingObj.getZujin())) {
				if ("0".equals(housingObj.getZujin())) {
					mE_aaib_leaseprice.setHint("0");
				} else {
					mE_aaib_leaseprice.setText(housingObj.getZujin());
					mE_aaib_leaseprice.setSelection(housingObj.getZujin().length());
				}
			}else {
				mE_aaib_leaseprice.setHint("0");
				// When no price is stored, the cursor is moved to the end of the current text.
				mE_aaib_leaseprice.setSelection(mE_aaib_leaseprice.getText().length());
			}

			//底价
			if (StringUtil.isNotEmpty(housingObj.getDijia())) {
				if ("0".equals(housingObj.getDijia())) {
					mEt_aaib_floorprice.setHint("0");
				} else {
					mEt_aaib_floorprice.setText(housingObj.getDijia());
					mEt_aaib_floorprice.setSelection(housingObj.getDijia().length());
				}
			}else {
				mEt_aaib_floorprice.setHint("0");
				mEt_aaib_floorprice.setSelection(mEt_aaib_floorprice.getText().length());
			}

			//	描述
			if (StringUtil.isNotEmpty(housingObj.getDesc())){
				mEt_aaib_note.setText(housingObj.getDesc());
			}else {
				mEt_aaib_note.setHint(R.string.home_miaoshu);
			}

			//朝向
			if (mListOrientation != null && mListOrientation.size() > 0) {
				if (housingObj.getChaoxiang() != null && StringUtil.isNotEmpty(housingObj.getChaoxiang().getId())) {
					for (int i = 0; i < mListOrientation.size(); i++) {
						if (mListOrientation.get(i) != null && StringUtil.isNotEmpty(mListOrientation.get(i).getId())) {
							if (mListOrientation.get(i).getId().equals(housingObj.getChaoxiang().getId())) {
								mTv_aaib_orientation.setText(mListOrientation.get(i).getKey());
								mTv_aaib_orientation.setTag(mListOrientation.get(i).getId());
							}
						}
					}
				}
			}

			//装修程度
			if (mListDecorationType != null && mListDecorationType.size() > 0) {
				if (housingObj.getZhuangxiutype() != null && StringUtil.isNotEmpty(housingObj.getZhuangxiutype().getId())) {
					for (int i = 0; i < mListDecorationType.size(); i++) {
						if (mListDecorationType.get(i) != null && StringUtil.isNotEmpty(mListDecorationType.get(i).getId())) {
							if (mListDecorationType.get(i).getId().equals(housingObj.getZhuangxiutype().getId())) {
								mTv_aaib_decorationtype.setText(mListDecorationType.get(i).getKey());
								mTv_aaib_decorationtype.setTag(mListDecorationType.get(i).getId());
							}
						}
					}
				}
			}

			//房屋性质
			if (mListHouseEssence != null && mListHouseEssence.size() > 0) {
				for (int i = 0; i < mListHouseEssence.size(); i++) {
					// House nature is matched by housingObj.getXingzhiId() directly, not through a
					// nested object as orientation and decoration are.
					if (StringUtil.isNotEmpty(housingObj.getXingzhiId()) && mListHouseEssence.get(i) != null && StringUtil.isNotEmpty(mListHouseEssence.get(i).getId())) {
						if (mListHouseEssence.get(i).getId().equals(housingObj.getXingzhiId())) {
							mTv_aaib_houseessence.setText(mListHouseEssence.get(i).getKey());
							mTv_aaib_houseessence.setTag(mListHouseEssence.get(i).getId());
						}
					}
				}
			}

			//支付方式
			if (mListPayMethod != null && mListPayMethod.size() > 0) {
				if (StringUtil.isNotEmpty(housingObj.getPayMethod())){
					for (int i = 0; i < mListPayMethod.size(); i++) {
						if (mListPayMethod.get(i) != null && StringUtil.isNotEmpty(mListPayMethod.get(i).getId())) {
							if (mListPayMethod.get(i).getId().equals(housingObj.getPayMethod())) {
								mTv_aaib_paymethod.setText(mListPayMethod.get(i).getKey());
								mTv_aaib_paymethod.setTag(mListPayMethod.get(i).getId());
							}
						}
					}
				}
			}

			//房屋特色
			if (mListHouseCharacteristic != null && mListHouseCharacteristic.size() > 0){
				if (housingObj != null && housingObj.getTese() != null && housingObj.getTese().size() > 0){
					for (int i = 0;i < mListHouseCharacteristic.size();i ++){
						for (int j = 0;j < housingObj.getTese().size();j ++){
							if (mListHouseCharacteristic.get(i).getId().equals(housingObj.getTese().get(j).getId())){
								mListHouseCharacteristic.get(i).setDesc("true");
							}
						}
					}
				}
				setHouseCharacteristic(mListHouseCharacteristic);
			}

		}
	}

	/**
	 * 填充房屋特色
	 * @param
	 */
	private void setHouseCharacteristic(final List<DictionaryBean> listBeen){

		// The adapter draws entries with desc "true" as white text on green. All other entries
		// keep the default look of the item layout.
		mTfl_aaib_flowlayout.setAdapter(new TagAdapter(listBeen) {
			@Override
			public View getView(FlowLayout parent, int position, Object o) {
				TextView tv = (TextView) LayoutInflater.from(AddIntegratioRentnBasicInfoActivity.this).inflate(R.layout.item_housingfeature,
						mTfl_aaib_flowlayout, false);
				if (listBeen != null && StringUtil.isNotEmpty(listBeen.get(position).getKey())){
					tv.setText(listBeen.get(position).getKey());
					if (StringUtil.isNotEmpty(listBeen.get(position).getDesc()) && "true".equals(listBeen.get(position).getDesc())){
						tv.setTextColor(Color.WHITE);
						tv.setBackground(getResources().getDrawable(R.drawable.background_button_green2));
						tv.setPadding(25, 0, 25, 0);
					}
				}
				return tv;
			}
		});
		//处理tag事件
		mTfl_aaib_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				TextView textView = (TextView) view.findViewById(R.id.item_iht_tese);
				if (textView.getCurrentTextColor() == 0xff000000) {
					textView.setTextColor(Color.WHITE);
					textView.setBackground(getResources().getDrawable(R.drawable.background_button_green2));
					textView.setPadding(25, 0, 25, 0);
				}else if (textView.getCurrentTextColor() == 0xffffffff) {
					textView.setTextColor(0xff000000);
					textView.setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
					textView.setPadding(25, 0, 25, 0);
					listBeen.get(position).setDesc("");
				}

				return true;
			}
		});
		//处理tag选中事件
		mTfl_aaib_flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				// Sets desc "true" for every position in the library's selected set. It never
				// clears desc; only onTagClick does that.
				Object[] objects = selectPosSet.toArray();
				for (Object object : objects){
					int index = ((Integer) object);
					listBeen.get(index).setDesc("true");
				}

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return under request code 101 with non-null data reloads the sub-room list, whatever
		// the result code.
		if (requestCode == 101 && data != null){
			try{

				getFlatShareHouse();

			}catch (Exception e){

			}
		}
	}

	/**
	 * 弹出菜单 选择菜单项
	 */
	public void showListDialog(final List<DictionaryBean> list, final TextView textView) {
		// Builds one sheet item per entry. Picking one writes its key as the text and its id as
		// the tag, and the tag is what setHouseInfoData sends.
		final ActionSheetDialog dialog = new ActionSheetDialog(AddIntegratioRentnBasicInfoActivity.this);
		dialog.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true);
		for (final DictionaryBean ziDian : list) {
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

	/**
	 * 选择可租时间
	 */
	private void chooseTime() {
		// The soft keyboard is closed first so it does not cover the picker.
		Utils.closeInPut(this);

		TimePickerView pvTime = new TimePickerView.Builder(AddIntegratioRentnBasicInfoActivity.this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// The picked date is formatted as year-month-day, and any formatted string
				// containing "1900" is ignored, leaving the previous text.
				String timeStr = DateUtils.toFormatTime(date,"yyyy-MM-dd");
				if (!timeStr.contains("1900")){
					mTv_aaib_oklease.setText(timeStr);
				}
			}
		}).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
				.setTitleSize(20)
				.setTitleText("购入时间")
				.isCenterLabel(false)
				.setSubmitColor(getResources().getColor(R.color.green_style))
				.setCancelColor(getResources().getColor(R.color.green_style))
				.build();
		pvTime.returnData();
		// The picker opens on the current day.
		pvTime.setDate(Calendar.getInstance());
		pvTime.show();
	}

	/**
	 * 返回提示dialog
	 */
	private void goBack(){
		// Only the confirm button finishes the screen; dismissing the dialog leaves the form open.
		PromptDialog.getInstance().showDialog(this,true,"确定要退出当前页面的编辑吗?\n退出后可在房源详情中继续编辑", new OnClickListenerInterface() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
