/*
 * Collects the income and expense entries for an owner's contract during signing, and submits the
 * owner, the contract and those entries to the server. The host sets the owner, contract and
 * person beans through the setters. initData then fetches the cost-type dictionary and builds a
 * one-item contract summary. Entries are added or edited one at a time through an input activity
 * (request 213), or replaced as a whole from a fast-input activity (request 215). Each entry is
 * kept in balanceSheetList and shown as an inflated row in ll_oasz_sz_list, and the row's tag is
 * that same entry object. Saving copies the entries into the contract bean and validates the owner
 * and contract. It checks the ID card when needed, then posts and opens the success screen.
 */
package com.jalroza.huoban.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.AddIncomeAndExpenditureBean;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.FenJie;
import com.jalroza.huoban.beans.MyHeTongBean;
import com.jalroza.huoban.beans.MySouZiHeTongBean;
import com.jalroza.huoban.beans.MySzListInfoBean;
import com.jalroza.huoban.beans.MyYeZhuBean;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.YeZuFenJieData;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.HousingDetailsActivity;
import com.jalroza.huoban.ui.activity.OwnerContractCreateSuccessActivity;
import com.jalroza.huoban.ui.activity.OwnerIncomeAndExpenditureFastInputActivity;
import com.jalroza.huoban.ui.activity.OwnerIncomeAndExpenditureInputActivity;
import com.jalroza.huoban.ui.activity.OwnerSigningActivity;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class IncomeAndExpenditureInputFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Taken from getActivity in createView and used for intents, row inflation, resources and
	 * network checks.
	 */
	private Context mContext;
	private TextView tv_oasz_save;
	private TextView tv_oasz_add_sz;
	private LinearLayout ll_oasz_sz_list;
	/**
	 * Sent as the "type" extra to the input activity for both new and modified entries.
	 */
	private String souRuTag = "1";
	/**
	 * Kept in step with the rows of ll_oasz_sz_list: rows are added, removed or replaced together
	 * with their entries, and each row's tag is its entry.
	 */
	private List<AddIncomeAndExpenditureBean> balanceSheetList = new ArrayList<AddIncomeAndExpenditureBean>();//收支数据
	private MyYeZhuBean myYeZhuBean;// 业主信息
	private MyHeTongBean myHeTongBean;// 合同信息
	/**
	 * Rebuilt on each submitSign call, with contract pictures first and owner pictures after them.
	 */
	private List<PictureUrlBean> picList = new ArrayList<PictureUrlBean>();
	private String hetongNo;
	/**
	 * When a contract bean is set, initData adds one summary entry to this list on each call.
	 */
	private List<MySouZiHeTongBean> heTongList = new ArrayList<MySouZiHeTongBean>();
	private TextView tv_ac_addfeiyong_fast;// 快速添加
	private PersonInfo personInfo;
	/**
	 * Filled by setSzListBeanInfo from the current entries and then attached to the contract bean.
	 */
	private List<MySzListInfoBean> mySzListInfoBeenList = new ArrayList<>(); //接口数据
	/**
	 * Replaced by the fast-input result and sent as stepContractInfo; it counts toward the
	 * at-least-one-entry check.
	 */
	private List<YeZuFenJieData> yeZuFenJieDatasList = new ArrayList<>();//接口数据
	/**
	 * Comes from the fast-input result; each non-null item becomes one entry.
	 */
	private List<FenJie> FenJieList = new ArrayList<>();
	/**
	 * The row whose item area was last tapped. A "modify" result for request 213 is applied to
	 * this row.
	 */
	private View itemView;
	private TextView tv_hetong_three_back;
	/**
	 * Stays null until the dictionary request succeeds; rows drawn before then show no cost-type
	 * name.
	 */
	private List<DictionaryBean> costTypeList;
	/**
	 * Read by the save and quick-add checks and by the submit payload.
	 */
	public void setYzBean(MyYeZhuBean myYeZhuBean) {
		this.myYeZhuBean = myYeZhuBean;
	}

	public void setHtBean(MyHeTongBean myHeTongBean) {
		this.myHeTongBean = myHeTongBean ;
	}

	public void setPersonInfo(PersonInfo personInfo) {
		this.personInfo = personInfo;
	}

	@Override
	protected void createView() {
		mContext = getActivity();
	}

	@Override
	protected void initView() {
		tv_oasz_save = gTV(R.id.tv_oasz_save);// 保存
		tv_oasz_add_sz = gTV(R.id.tv_oasz_add_sz);// 添加收支
		tv_ac_addfeiyong_fast = gTV(R.id.tv_ac_addfeiyong_fast);
		ll_oasz_sz_list = gLL(R.id.ll_oasz_sz_list);
		tv_hetong_three_back=gTV(R.id.tv_hetong_three_back);
	}

	@Override
	protected int inflateView() {
		return R.layout.fragment_income_and_expenditure_input;
	}

	@Override
	protected void initData() {

		//获取费用类型
		getZiDian();
		// The payment-day mode picks the fields: "提前付款天数" stores H_qiqian with type "0", "固定付款日期"
		// stores H_guding with type "-1", and any other value leaves both unset.
		if (myHeTongBean != null) {
			MySouZiHeTongBean heTongBean=new MySouZiHeTongBean();
			heTongBean.setMonthMoney(myHeTongBean.getH_zujin());
			heTongBean.setPayTypeId(myHeTongBean.getH_fukuanfangshiId());
			if("提前付款天数".equals(myHeTongBean.getH_shouzuri())){
				heTongBean.setPrepaymentDays(myHeTongBean.getH_qiqian());
				heTongBean.setPrepaymentDaysType("0");
			}else  if("固定付款日期".equals(myHeTongBean.getH_shouzuri())){
				heTongBean.setPrepaymentDaysType("-1");
				heTongBean.setPrepaymentDays(myHeTongBean.getH_guding());
			}
			heTongBean.setBeginDate(myHeTongBean.getH_start_time());
			heTongBean.setEndDate(myHeTongBean.getH_end_time());
			heTongBean.setYaJin(myHeTongBean.getH_yajin());
			heTongBean.setFeiYongTypeId("");
			heTongList.add(heTongBean);
		}
	}

	@Override
	protected void initOnclickListenter() {
		tv_oasz_save.setOnClickListener(this);
		tv_oasz_add_sz.setOnClickListener(this);
		tv_ac_addfeiyong_fast.setOnClickListener(this);
		tv_hetong_three_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One bundle is shared by all cases; only the add and quick-add branches put extras into
		// it.
		Bundle bundle = new Bundle();

		switch (v.getId()) {
		case R.id.tv_oasz_add_sz:// 添加收支
			// Opens the editor with isModify "add" and an empty bean; onActivityResult appends the
			// returned bean as a new row.
			Intent intent=new Intent(mContext, OwnerIncomeAndExpenditureInputActivity.class);;
			bundle.putSerializable("isModify", "add");
			bundle.putSerializable("type", souRuTag);
			bundle.putSerializable("AddIncomeAndExpenditureBean", new AddIncomeAndExpenditureBean());
			intent .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(intent.putExtras(bundle),213);
			break;
		case R.id.tv_oasz_save:// 保存
			// The entries are copied into the contract bean before validation, so the copy happens
			// even when validation then stops the save.
			if (balanceSheetList.size() > 0) {
				setSzListBeanInfo(balanceSheetList);
			}
			// The owner name is checked first, then the contract deposit; submitSign runs only
			// when both are non-empty.
			if (myYeZhuBean == null || myYeZhuBean.getZ_Name() == null || myYeZhuBean.getZ_Name().equals("")) {
				Utils.showToast(getActivity(), "业主主要信息不全!");
			} else if (myHeTongBean.getH_yajin() == null || myHeTongBean.getH_yajin().equals("")) {
				Utils.showToast(getActivity(), "合同主要信息不全!");
			} else {
				submitSign();
			}
			break;

		// Quick add needs the same owner name and contract deposit. Its result (request 215)
		// replaces every current entry.
		case R.id.tv_ac_addfeiyong_fast:// 快速添加
			if (myYeZhuBean == null || myYeZhuBean.getZ_Name() == null || myYeZhuBean.getZ_Name().equals("")) {
				Utils.showToast(getActivity(), "业主主要信息不全!");
			} else if (myHeTongBean == null || myHeTongBean.getH_yajin() == null || myHeTongBean.getH_yajin().equals("")) {
				Utils.showToast(getActivity(), "合同信息不全!");
			} else {
				bundle.putSerializable("bean", myHeTongBean);
				Intent intent1 = new Intent(mContext, OwnerIncomeAndExpenditureFastInputActivity.class);;
				intent1 .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivityForResult(intent1.putExtras(bundle), 215);
			}
			break;

		case R.id.tv_hetong_three_back://返回
			((OwnerSigningActivity)getActivity()).chooseViewPager(1);
			break;
		}

	}

	/**
	 * Returns the field itself, so callers that add to or remove from it change the entries this
	 * fragment shows and submits.
	 */
	public List<AddIncomeAndExpenditureBean> getBalanceSheetList() {
		return balanceSheetList;
	}

	/**
	 * Request 213 adds, replaces or deletes one entry. Request 215 rebuilds the whole list.
	 * Results without data are ignored.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 213 && data != null) {
			AddIncomeAndExpenditureBean addSZ = (AddIncomeAndExpenditureBean) data.getSerializableExtra("addSZ");
			String isModify = data.getStringExtra("isModify");
			String isDelete = data.getStringExtra("isDelete");
			// For "add", the bean is appended to the list and a new row is inflated, bound and
			// appended, so list order and row order stay the same.
			if ("add".equals(isModify)) {
				getBalanceSheetList().add(addSZ);
				View vItem = View.inflate(mContext, R.layout.item_contractincomeandexpenditure,null);
				addView(addSZ,vItem);
				ll_oasz_sz_list.addView(vItem);
			} else if ("modify".equals(isModify)) {
				// For a deletion, the tapped row is removed, and its tag (the bean bound by
				// addView) is removed from the list.
				if (isDelete.equals("isDelete")) {
					ll_oasz_sz_list.removeView(itemView);
					getBalanceSheetList().remove(itemView.getTag());
				}else {
					// The tapped row's tag is its list entry; that entry is replaced and its view is
					// redrawn from the returned bean.
					for (int i = 0; i < getBalanceSheetList().size(); i++) {
						// The match is by reference (==) against the tag, so it finds the exact
						// bean bound to the row. addView then re-tags the row with the new bean,
						// so a later edit of the same row still matches.
						if (getBalanceSheetList().get(i) == itemView.getTag()) {
							getBalanceSheetList().set(i, addSZ);
							addView(addSZ, itemView);
						}
					}
				}
			}
		} else if (requestCode == 215 && data != null) {
			// The contract bean returned by the fast-input screen supplies the step data and the
			// item list. All rows and entries are cleared before rebuilding.
			MyHeTongBean bean = (MyHeTongBean) data.getSerializableExtra("bean");
			yeZuFenJieDatasList = bean.getYeZuFenJieDatasList();
			FenJieList = bean.getFenJieList();
			ll_oasz_sz_list.removeAllViews();
			balanceSheetList.clear();
			// Example: FenJieList [a, null, b] gives two entries and two rows, because null items
			// are skipped; a null or empty list leaves no entries at all.
			if (FenJieList != null && FenJieList.size() > 0) {
				for (int i = 0; i < FenJieList.size(); i++) {
					AddIncomeAndExpenditureBean balanceSheet = new AddIncomeAndExpenditureBean();
					if(FenJieList.get(i)==null){
						continue;
					}else {
						// Indent type "1" means addView shows the income/expense badge and labels
						// the date as a collection date (收款日期).
						balanceSheet.setIndentType("1");
						if(StringUtil.isNotEmpty(FenJieList.get(i).getType())){
							balanceSheet.setType(FenJieList.get(i).getType());
						}
						if(StringUtil.isNotEmpty(FenJieList.get(i).getDesc())){
							balanceSheet.setDesc(FenJieList.get(i).getDesc());
						}
						if(StringUtil.isNotEmpty(FenJieList.get(i).getBqBeginDate())){
							balanceSheet.setBeginTime(FenJieList.get(i).getBqBeginDate());
						}
						if(StringUtil.isNotEmpty(FenJieList.get(i).getBqEndDate())){
							balanceSheet.setEndTime(FenJieList.get(i).getBqEndDate());
						}
						if(StringUtil.isNotEmpty(FenJieList.get(i).getBqMonthMoeny())){
							balanceSheet.setMoney(FenJieList.get(i).getBqMonthMoeny());
						}
						if(StringUtil.isNotEmpty(FenJieList.get(i).getBqBackPayDate())){
							balanceSheet.setSkTime(FenJieList.get(i).getBqBackPayDate());
						}
						if(StringUtil.isNotEmpty(FenJieList.get(i).getFeiYongTypeId())){
							balanceSheet.setTypeId(FenJieList.get(i).getFeiYongTypeId());
						}
						balanceSheetList.add(balanceSheet);
					}
				}
			}
			
			// Rows are inflated only after the list is complete, in list order.
			for (AddIncomeAndExpenditureBean dataBean : getBalanceSheetList()) {
				View vItem = View.inflate(mContext, R.layout.item_contractincomeandexpenditure,null);
				addView(dataBean, vItem);
				ll_oasz_sz_list.addView(vItem);
			}
		}
	}

	/**
	 * Posts the dictionary mark to the dictionary endpoint. On success the returned list becomes
	 * costTypeList. Parse errors and request failures are swallowed, so costTypeList keeps its
	 * previous value.
	 */
	public void getZiDian() {
		String url = NetUrl.GET_ZI_DIAN;
		JSONObject json = new JSONObject();
		try {
			/************************************* 费用类型的mark类型 **************************************/
			json.put("mark", "93e9ae54-12b6-47ad-9419-11514d8c1712");
			Log.e("TAG------", "获取费用类型URL：" + url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AbHttpManager.getInstance().post(mContext, url, json, false, new AbHttpResponseListenerInterface() {

			@Override
			public void onSuccess(String result) {
				Log.e("TAG------", "获取费用类型返回：" + result);
				try {
					// fastjson is given the generic Type from a Gson TypeToken, so the result is
					// read as ResultArray<DictionaryBean>.
					ResultArray<DictionaryBean> response = (ResultArray<DictionaryBean>) JSON.parseObject(result .toString(),
							new TypeToken<ResultArray<DictionaryBean>>() {
							}.getType());
					// A response without a result or without a list leaves costTypeList unchanged.
					if (response.getResult() != null   && response.getResult().getList() != null) {
						costTypeList = response.getResult().getList();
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
	 * Binds one entry to one row, both for new rows and when an edited row is redrawn. The tag
	 * links the row to its entry for later edits and deletes. Tapping the item area records the
	 * row in itemView and reopens the editor with this bean under request 213. The delete button
	 * removes the row and the entry directly, without the editor.
	 */
	private void addView(final AddIncomeAndExpenditureBean addSZ,final View vItem) {
		LinearLayout ll_pis_itemtm =(LinearLayout) vItem.findViewById(R.id.ll_pis_itemtm);
		TextView tv_pis_sz_state = (TextView) vItem.findViewById(R.id.tv_pis_sz_state);
		TextView tv_ipi_zujname = (TextView) vItem.findViewById(R.id.tv_ipi_zujname);
		TextView tv_pis_price = (TextView) vItem.findViewById(R.id.tv_pis_price);
		TextView tv_pis_sk_time = (TextView) vItem.findViewById(R.id.tv_pis_sk_time);
		TextView tv_pis_fy_time = (TextView) vItem.findViewById(R.id.tv_pis_fy_time);
		TextView tv_pis_note = (TextView) vItem.findViewById(R.id.tv_pis_note);
		Button but_qif_szdelete = (Button) vItem.findViewById(R.id.but_qif_szdelete);
		vItem.setTag(addSZ);
		ll_pis_itemtm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemView=vItem;
				Bundle bundle = new Bundle();
				bundle.putSerializable("isModify", "modify");
				bundle.putSerializable("type", souRuTag);
				bundle.putSerializable("AddIncomeAndExpenditureBean", addSZ);
				startActivityForResult(new Intent(mContext,OwnerIncomeAndExpenditureInputActivity.class).putExtras(bundle),213);
			}
		});
		
		but_qif_szdelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_oasz_sz_list.removeView(vItem);
				getBalanceSheetList().remove(addSZ);
			}
		});
		// The income/expense badge is used only for entries whose indent type passes
		// StringUtil.isNotEmpty. For the others it is hidden.
		if(StringUtil.isNotEmpty(addSZ.getIndentType())){
			// Type "1" shows 收入 on blue, type "2" shows 支出 on red, and any other type keeps the
			// layout's default badge text and background.
			if ("1".equals(addSZ.getType())) {
				tv_pis_sz_state.setText("收入");
				tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_blue));
			} else if ("2".equals(addSZ.getType())) {
				tv_pis_sz_state.setText("支出");
				tv_pis_sz_state.setBackgroundDrawable(mContext .getResources().getDrawable(R.drawable.background_round_red3));
			}
		}else {
			tv_pis_sz_state.setVisibility(View.GONE);
		}
		// The date label follows the indent type: "1" means collection date, "2" means payment
		// date, and any other value sets no date text.
		if(StringUtil.isNotEmpty(addSZ.getSkTime())){
			if("1".equals(addSZ.getIndentType())){
				tv_pis_sk_time.setText("收款日期：" + addSZ.getSkTime());
			}else if("2".equals(addSZ.getIndentType())){
				tv_pis_sk_time.setText("付款日期：" + addSZ.getSkTime());
			}
			
		}
		
		if(StringUtil.isNotEmpty(addSZ.getDesc())){
			tv_pis_note.setText("描述：" + addSZ.getDesc());
		}
		// The cost-type name comes from the dictionary entry whose id equals the entry's typeId;
		// when several match, the last one wins.
		if(costTypeList!=null&&costTypeList.size()>0){
			for(int i=0;i<costTypeList.size();i++){
				DictionaryBean cod=costTypeList.get(i);
				if(cod.getId().equals(addSZ.getTypeId())){
					tv_ipi_zujname.setText(cod.getKey() + "：");
				}
			}
		}
		
		if(StringUtil.isNotEmpty(addSZ.getMoney())){
			tv_pis_price.setText(addSZ.getMoney() + "元");
		}
		// Dashes in the dates become slashes. With both dates, they are joined by " - ". With only
		// an end date, it follows the label directly.
		if(StringUtil.isNotEmpty(addSZ.getBeginTime())||StringUtil.isNotEmpty(addSZ.getEndTime())){
			String vaTime="费用周期：";
			if(StringUtil.isNotEmpty(addSZ.getBeginTime())){
				vaTime="费用周期："+addSZ.getBeginTime().replace("-", "/");
			}
			if(StringUtil.isNotEmpty(addSZ.getEndTime())){
				if(StringUtil.isNotEmpty(addSZ.getBeginTime())){
					vaTime+=" - "+ addSZ.getEndTime().replace("-", "/");
				}else {
					vaTime+=addSZ.getEndTime().replace("-", "/");
				}
			}
			tv_pis_fy_time.setText(vaTime);
		}
		
	}

	/**
	 * Needs both owner and contract beans; if either is missing, nothing is submitted.
	 */
	private void submitSign() {
		if (myYeZhuBean == null || myHeTongBean == null) {
			return;
		}

		picList.clear();
		List<PictureUrlBean> picUrlList = myHeTongBean.getPicList();
		if (picUrlList != null && myHeTongBean.getPicList().size() > 0) {
		List<PictureUrlBean> picUrlListHetong = myHeTongBean.getPicList();
			for (int i = 0; i < picUrlListHetong.size(); i++) {
				picList.add(picUrlListHetong.get(i));
			}
		}
		if (myYeZhuBean.getPicList() != null && myYeZhuBean.getPicList().size() > 0) {
			List<PictureUrlBean> idiuList = myYeZhuBean.getPicList();
			for (int i = 0; i < idiuList.size(); i++) {
				picList.add(idiuList.get(i));
			}
		}

		// Submission goes ahead only when the certificate type passes StringUtil.isNotEmpty. Type "1"
		// is checked against the ID-card service first. Any other type submits at once if the
		// network is up.
		if (myYeZhuBean != null) {
			if (StringUtil.isNotEmpty(myYeZhuBean.getZ_zjType())) {
				if ("1".equals(myYeZhuBean.getZ_zjType())) {
					checkIdcard(myYeZhuBean);
				} else if (Utils.isNetworkAvailable(mContext)) {
					submitSignRequest();
				}
			}
		}
	}

	/**
	 * Empty ID number shows a toast without a request. Otherwise the number is posted, and the
	 * "isLegal" flag inside the response's "result" object decides the outcome: false shows a
	 * toast, and true submits if the network is up. A response without "result" does nothing.
	 * Failures are ignored.
	 */
	public void checkIdcard(MyYeZhuBean yeZhuBean) {
		String url = NetUrl.VALIDATE_IDCARD;
		JSONObject json = new JSONObject();
		if (yeZhuBean != null && StringUtil.isNotEmpty(yeZhuBean.getZ_IdCard())) {
			json.put("idCard", yeZhuBean.getZ_IdCard());
			AbHttpManager.getInstance().post(getActivity(), url, json, false, new AbHttpResponseListenerInterface() {

				@Override
				public void onSuccess(String result) {
					JSONObject jsonObject = JSON.parseObject(result);
					JSONObject resutl = JSON.parseObject(jsonObject.getString("result"));
					if (resutl != null) {
						if (!resutl.getBoolean("isLegal")) {
							Utils.showToast(getActivity(), "请检查身份证号");
						} else {
							if (Utils.isNetworkAvailable(mContext)) {
								submitSignRequest();
							}
						}
					}
				}

				@Override
				public void onFailure() {
				}
			});
		} else {
			Utils.showToast(getActivity(), "请检查身份证号！");
		}
	}

	/**
	 * Builds the full signing payload and posts it. When the person's XinQianAndXuQian is "2", the
	 * GET_HOUSE_YEZHU_QIANYUE endpoint is used; any other value, or no person info, uses
	 * GET_QIANYUE_TIJIAO_YEZHU.
	 */
	private void submitSignRequest() {
		String url = "";
		JSONObject json = new JSONObject();
		try {
			if (personInfo != null && StringUtil.isNotEmpty(personInfo.getXinQianAndXuQian()) && personInfo.getXinQianAndXuQian().equals("2")) {
				url = NetUrl.GET_HOUSE_YEZHU_QIANYUE;
				if (StringUtil.isNotEmpty(personInfo.getDailiHetongNo())) {
					// The "dailiHetongNo" key is put again further down with the contract number,
					// which replaces this value in the JSON object.
					json.put("dailiHetongNo", personInfo.getDailiHetongNo());
				}
			} else {
				url = NetUrl.GET_QIANYUE_TIJIAO_YEZHU;
			}

			if (StringUtil.isNotEmpty(personInfo.getHouseId())) {
				json.put("houseId", personInfo.getHouseId());
			}
			if (StringUtil.isNotEmpty(myYeZhuBean.getZ_Name())) {
				json.put("nickname", myYeZhuBean.getZ_Name());// 姓名
			}

			if (StringUtil.isNotEmpty(myYeZhuBean.getZ_PhoneNumber())) {
				json.put("phone", myYeZhuBean.getZ_PhoneNumber());// 电话
			}

			json.put("sfzNo", myYeZhuBean.getZ_IdCard());// 身份证号
			json.put("certificateType", myYeZhuBean.getZ_zjType());// 证件类型
			json.put("cardNo", myYeZhuBean.getZ_credit_Card_Numbers()); // 银行卡号
			json.put("cardType", myYeZhuBean.getZ_to_The_Bank());// 开户行名称
			json.put("cardTypeZhihang", myYeZhuBean.getZ_subbranch_Bank());// 支行名称
			json.put("dailiHetongNo", myHeTongBean.getH_bianhao());// 合同编号

			/** 合同部分 **/
			json.put("qizuTime", myHeTongBean.getH_start_time());// 起租时间
			json.put("daoQiTime", myHeTongBean.getH_end_time());// 到期时间
			json.put("zuJin", myHeTongBean.getH_zujin());// 租金
			json.put("yaJin", myHeTongBean.getH_yajin()); // 押金
			json.put("buMenId", myHeTongBean.getChengjiaobumenid());// 部门id
			json.put("mianji", "");// 面积
			json.put("remark", myHeTongBean.getH_content());// 合同条款
			json.put("qiandingTime", myHeTongBean.getQianyue_time());// 签订时间
			json.put("zhifuTypeId", myHeTongBean.getH_fukuanfangshiId());// 支付类型
			json.put("fangZhuTypeId", myHeTongBean.getH_chengjiao()); // 房主类型
			json.put("isDaili", "0");// 是否代理
			json.put("fuZeRenList", myHeTongBean.getList_PrincipalBeen());
			json.put("dailirenName", "");// 代理人姓名
			json.put("dailirenPhone", "");// 代理人电话
			json.put("dailirenSfz", "");// 代理人身份证号
			json.put("emergencyPeo", myYeZhuBean.getZ_emergency_Name());// 紧急联系人
			json.put("emergencyPeoPhone", myYeZhuBean.getZ_emergency_PhoneNumber());// 紧急联系人电话
			// 上传附件
			if (picList != null && picList.size() > 0) {
				json.put("picList", picList);
			} else {
				json.put("picList", "");
			}
			// At least one of the entry list and the step data must be non-empty. Otherwise a
			// toast is shown and the method returns before posting.
			if(balanceSheetList==null && yeZuFenJieDatasList==null){
				Utils.showToast(getActivity(), "请选择合同收支！");
				return;
			}else if(balanceSheetList.size() ==0 &&  yeZuFenJieDatasList.size() ==0){
				Utils.showToast(getActivity(), "请选择合同收支！");
				return;
			}else{
				if (balanceSheetList != null) {
					json.put("shouZhiList", balanceSheetList);//合同收支
				}
				if(yeZuFenJieDatasList!=null){
					json.put("stepContractInfo", yeZuFenJieDatasList);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On success, any open HousingDetailsActivity reloads its house data, the success screen
		// opens, and the host activity finishes. Failures are ignored.
		AbHttpManager.getInstance().post(getActivity(), url, json, true, new AbHttpResponseListenerInterface() {

			@Override
			public void onSuccess(String result) {
				if (HousingDetailsActivity.instance != null) {
					HousingDetailsActivity.instance.getHouseInFo();
				}
				Intent intent = new Intent();
				intent.setClass(mContext, OwnerContractCreateSuccessActivity.class);
				startActivity(intent);
				getActivity().finish();
			}

			@Override
			public void onFailure() {
			}
		});
	}

	// 将收支列表转换后设置到合同信息
	private void setSzListBeanInfo(List<AddIncomeAndExpenditureBean> addSz) {
		// Cleared and refilled each call, and the same list object is then set on the contract
		// bean. Null entries are skipped. Text fields are copied only when non-empty, and
		// predictTime takes the begin time.
		mySzListInfoBeenList.clear();
		for (int i = 0; i < addSz.size(); i++) {
			if (addSz.get(i) != null) {
				MySzListInfoBean bean = new MySzListInfoBean();
				if(StringUtil.isNotEmpty(addSz.get(i).getTypeId())){
					bean.setTypeId(addSz.get(i).getTypeId());
				}
				if(StringUtil.isNotEmpty(addSz.get(i).getBeginTime())){
					bean.setBeginTime(addSz.get(i).getBeginTime());
				}
				if(StringUtil.isNotEmpty(addSz.get(i).getEndTime())){
					bean.setEndTime(addSz.get(i).getEndTime());
				}
				if(StringUtil.isNotEmpty(addSz.get(i).getBeginTime())){
					bean.setPredictTime(addSz.get(i).getBeginTime());
				}
				if(StringUtil.isNotEmpty(addSz.get(i).getDesc())){
					bean.setDesc(addSz.get(i).getDesc());
				}
				// The numeric type is parsed from the entry's id and only when the type name is
				// non-empty; an id that does not parse leaves type unset.
				if(StringUtil.isNotEmpty(addSz.get(i).getTypeName())){
					try {
						bean.setType(Integer.parseInt(addSz.get(i).getId()));
					} catch (Exception e) {
					}
				}
				// The money text is parsed as a double: "1500.5" gives 1500.5, while a value such
				// as "abc" fails and leaves money unset.
				if(StringUtil.isNotEmpty(addSz.get(i).getMoney())){
					try {
						bean.setMoney(Double.parseDouble(addSz.get(i).getMoney()));
					} catch (Exception e) {
					}
				}
				mySzListInfoBeenList.add(bean);
			}
		}
		myHeTongBean.setSzList(mySzListInfoBeenList);
	}
}
