/*
 * Collects the contract-terms page of the owner signing flow hosted by OwnerSigningActivity: term
 * dates, rent, deposit, payment method, trade mode, signer, department, assistants, extra costs
 * and two photo strips. initData pre-fills today's dates, a one-year term and the current user as
 * signer and department, and it requests the trade-type and payment-method dictionaries, whose
 * lists come back through mHandler. Extra costs and assistants arrive as EventBus events and are
 * added both to a list and to a row view, and the two are kept in the same order so deletes and
 * edits can work by index. Pressing next copies every field into the bean given to setHtBean,
 * validates the snapshot and moves the pager to page 2. setHtBean must be called before next is
 * pressed.
 */
package com.jalroza.huoban.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.MyCostBean;
import com.jalroza.huoban.beans.MyHeTongBean;
import com.jalroza.huoban.beans.MyPrincipalBean;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.beans.Personnel;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.PopupDepartmentBean;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.eventbus.CostEvent;
import com.jalroza.huoban.eventbus.PrincipalEvent;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.DepartmentSelectListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.DictionaryManager;
import com.jalroza.huoban.ui.activity.AddAssistantsActivity;
import com.jalroza.huoban.ui.activity.AddOtherCostsActivity;
import com.jalroza.huoban.ui.activity.OwnerSigningActivity;
import com.jalroza.huoban.ui.activity.SelectPersonActivity;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.DepartmentSelectPopupWindow;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.photoselector.ui.PhotoSelectorActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OwnerContractInfoInputFragment extends BaseFragment implements OnClickListener {

	/**
	 * Caller-owned contract bean. getContent writes every field into it on each next click.
	 */
	private MyHeTongBean mHt_bean;
	private String[] ht_rentday = { "提前付款天数", "固定付款日期" };
	private String[] ht_index = { "0", "1" };
	/**
	 * Snapshot of the form texts, filled by getContent and read by the validation in onClick.
	 */
	private String mTv_starttime;
	private String mTv_endtime;
	private String mTv_rentDay;
	private String mEt_rent;
	private String mEt_cashPledge;
	private String mTv_typeOfPayment;
	private String mEt_aheadDay;
	private String mTv_signTime;
	private String mEv_context;

	/**
	 * Contract photos: request code 1, tagged "3" when collected.
	 */
	private PhotoHorizontalScrollView hsv_ocii_showphoto;
	/**
	 * Second photo strip: request code 0, tagged "4" when collected.
	 */
	private PhotoHorizontalScrollView hsv_ih_showphoto;

	private List<PictureUrlBean> picList = new ArrayList<PictureUrlBean>();

	private View mHT_feiyong;
	private View mHT_xinxi;
	/**
	 * Same order as the children of ll_ocii_feiyong, so a row's child index is also its index in
	 * this list.
	 */
	private List<MyCostBean> mList_cost = new ArrayList<MyCostBean>();// 其他费用
	/**
	 * Same order as the children of ll_ocii_fuzeren. The signer is never stored here; getContent
	 * adds it to a copy.
	 */
	private List<MyPrincipalBean> mList_principal = new ArrayList<MyPrincipalBean>();// 协助人信息
	private String qianyueren;
	private MyPrincipalBean mPrincipal;
	private List<DictionaryBean> tradeTypeList = new ArrayList<DictionaryBean>();
	private List<DictionaryBean> paymentMethodList = new ArrayList<DictionaryBean>();

	private String chengjiaoType = "";
	/**
	 * fukuanType holds the mark of the chosen payment-method entry, and fukuanTypeId holds its id.
	 * Both are copied into the bean.
	 */
	private String fukuanType = "";
	private String fukuanTypeId = "";
	/**
	 * 是否已添加负责人
	 */
	private boolean isFzer = false;
	/**
	 * Starts as the current user's department. The department popup or a newly picked signer
	 * replaces it.
	 */
	private String buMenId = "";
	private String buMenName = "";
	private Personnel user = null;
	/**
	 * Id of the signer, written into the type "0" principal that getContent builds.
	 */
	private String quanyueRenId = "";
	private PersonInfo personInfo;

	public void setHtBean(MyHeTongBean myHeTongBean) {
		this.mHt_bean = myHeTongBean;
	}

	public void setPersonInfo(PersonInfo personInfo) {
		this.personInfo = personInfo;
	}

	@Override
	protected int inflateView() {
		return R.layout.fragment_ownercontractinfoinput;
	}

	@Override
	protected void createView() {
		mContext = getActivity();
		// Lets the two @Subscribe methods receive cost and assistant beans while the fragment
		// lives. onDestroy balances this with unregister.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initView() {
		hsv_ocii_showphoto = (PhotoHorizontalScrollView) gV(R.id.hsv_ocii_showphoto);
		hsv_ih_showphoto = (PhotoHorizontalScrollView) gV(R.id.hsv_ih_showphoto);
		// Rent, deposit and rent-free days get a numeric keyboard that accepts decimals.
		gET(R.id.et_ocii_rent).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		gET(R.id.et_ocii_deposit).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		gET(R.id.et_ocii_aheadDay).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

	}

	@Override
	protected void initData() {
		// Silent preloads use handler codes 0 and 2. The on-click reloads use codes 1 and 3, which
		// also open the picker dialog.
		DictionaryManager.instance().getTradeTypeList(mContext, false, mHandler, 0);
		DictionaryManager.instance().getPaymentMethodList(mContext, false, mHandler, 2);
		// Empty tag so getContent's getTag().toString() has a value even when no trade mode has
		// been chosen or matched.
		gV(R.id.tv_ocii_tradeMode).setTag("");
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sf.format(new Date());
		gTV(R.id.tv_ocii_start).setText(date);
		// Must follow the line that sets the start date, because setHTtime reads the start field
		// to compute the end date.
		setHTtime(1);
		// 签约时间
		gTV(R.id.tv_ocii_signTime).setText(date);
		// The default rent-free days are fetched only when the network is up. Otherwise the field
		// stays empty until the user types a value.
		if (Utils.isNetworkAvailable(getContext())) {
			getEarlyFukuan();
		}
		gV(R.id.tv_ocii_next).setVisibility(View.VISIBLE);

		// 签约人
		if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) {
			quanyueRenId = BaseApplication.getCurrentUser().getId();
		}
		if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())) {

			gTV(R.id.tv_ocii_qianyueren).setText(BaseApplication.getCurrentUser().getNickName());
		}
		// Assumes the current user has a department object. Only its non-empty id and name are
		// copied.
		if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getDptm().getId()))
			buMenId = BaseApplication.getCurrentUser().getDptm().getId();
		if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getDptm().getName())) {
			gTV(R.id.tv_ocii_branch).setText(BaseApplication.getCurrentUser().getDptm().getName());
			buMenName = BaseApplication.getCurrentUser().getDptm().getName();
		}
	}

	@Override
	protected void initOnclickListenter() {
		gV(R.id.tv_afy_add_fzr).setOnClickListener(this);
		gV(R.id.tv_ocii_qianyueren).setOnClickListener(this);
		gV(R.id.tv_ocii_back).setOnClickListener(this);
		gV(R.id.tv_ocii_next).setOnClickListener(this);
		gV(R.id.tv_ocii_tradeMode).setOnClickListener(this);
		gV(R.id.tv_ocii_paymentType).setOnClickListener(this);
		gV(R.id.tv_ocii_start).setOnClickListener(this);
		gV(R.id.tv_ocii_end).setOnClickListener(this);
		gV(R.id.tv_ocii_oneYear).setOnClickListener(this);
		gV(R.id.tv_ocii_twoYear).setOnClickListener(this);
		gV(R.id.tv_ocii_threeYear).setOnClickListener(this);
		gV(R.id.tv_ocii_fourYear).setOnClickListener(this);
		gV(R.id.tv_ocii_fiveYear).setOnClickListener(this);
		gV(R.id.tv_ocii_add).setOnClickListener(this);// 协助人
		gV(R.id.tv_ocii_signTime).setOnClickListener(this);
		gV(R.id.tv_ocii_branch).setOnClickListener(this);
		// Request code 1 routes the selected photos back to hsv_ocii_showphoto in
		// onActivityResult.
		hsv_ocii_showphoto.setAddPhotoListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Utils.isNetworkAvailable(getActivity())) {
					return;
				}
				Intent intent = new Intent(getActivity(), PhotoSelectorActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivityForResult(intent, 1);

			}
		});
		// Request code 0 routes the selected photos to hsv_ih_showphoto.
		hsv_ih_showphoto.setAddPhotoListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Utils.isNetworkAvailable(getActivity())) {
					return;
				}
				Intent intent = new Intent(getActivity(), PhotoSelectorActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivityForResult(intent, 0);
			}
		});
		// 只要租金有任何输入变化时，。把租金的值赋值给押金
		gET(R.id.et_ocii_rent).addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.e("输入过程中执行该方法", "文字变化");
				gET(R.id.et_ocii_deposit).setText(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Log.e("输入前确认执行该方法", "开始输入");
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.e("输入结束执行该方法", "输入结束");
			}
		});

	}

	/**
	 * 获取合同信息
	 */
	private void getContent() {
		String mEt_number = gTS(R.id.et_ocii_htNumber);// 合同编号
		mTv_starttime = gTS(R.id.tv_ocii_start);// 开始时间
		mTv_endtime = gTS(R.id.tv_ocii_end);// 结束时间
		String mTv_tradeMode = gTS(R.id.tv_ocii_tradeMode);// 成交方式
		mEt_rent = gTS(R.id.et_ocii_rent);// 租金
		mEt_cashPledge = gTS(R.id.et_ocii_deposit);// 押金
		mTv_typeOfPayment = gTS(R.id.tv_ocii_paymentType);// 付款方式
		// 免租期
		mEt_aheadDay = gTS(R.id.et_ocii_aheadDay);
		// 签约时间
		mTv_signTime = gTS(R.id.tv_ocii_signTime);
		// 其他内容描述
		mEv_context = gTS(R.id.et_ocii_content);
		// 其它信息内容
		mHt_bean.setH_bianhao(mEt_number);
		// The tag holds the dictionary id set by initTradeType or showListDialog, or "" if neither
		// set it.
		mHt_bean.setH_chengjiao(gV(R.id.tv_ocii_tradeMode).getTag().toString());
		mHt_bean.setH_chengjiaoname(mTv_tradeMode);
		mHt_bean.setH_start_time(mTv_starttime);
		mHt_bean.setH_end_time(mTv_endtime);
		mHt_bean.setH_zujin(mEt_rent);
		mHt_bean.setH_yajin(mEt_cashPledge);
		mHt_bean.setH_fukuanfangshi(fukuanType);
		mHt_bean.setH_fukuanfangshiId(fukuanTypeId);
		mHt_bean.setH_fukuanfangshiname(mTv_typeOfPayment);
		mHt_bean.setH_shouzuri(mTv_rentDay);
		mHt_bean.setChengjiaobumenid(buMenId);
		mHt_bean.setChengjiaorenbumen(buMenName);
		mHt_bean.setMianzuDay(mEt_aheadDay);
		mHt_bean.setQianyue_time(mTv_signTime);
		// Left empty here because the photos are passed through setPicList instead.
		mHt_bean.setH_contractAccessory("");
		mHt_bean.setList_CostBeen(mList_cost);
		qianyueren = gTS(R.id.tv_ocii_qianyueren);
		// The signer always becomes a principal of type "0" with the position 业务员. The type marks
		// it apart from the assistants in mList_principal.
		mPrincipal = new MyPrincipalBean();
		mPrincipal.setT_fzr_position("业务员");
		mPrincipal.setT_fzr_name(qianyueren);
		mPrincipal.setType("0");
		mPrincipal.setUserid(quanyueRenId);
		// Drops type "0" entries from the assistant list before the freshly built signer is
		// appended.
		for (int i = 0; i < mList_principal.size(); i++) {
			if (mList_principal.get(i).getType().equals("0")) {
				mList_principal.remove(mList_principal.get(i));
			}
		}
		// The signer is added to a copy, so mList_principal stays aligned with the assistant rows
		// and repeated next presses don't stack signers.
		List<MyPrincipalBean> principals = new ArrayList<MyPrincipalBean>(mList_principal);
		principals.add(mPrincipal);
		mHt_bean.setList_PrincipalBeen(principals);
		// 每次重新收集图片，避免重复添加
		picList.clear();
		// Photos from the "4" strip come first in picList, followed by the "3" strip.
		picList.addAll(hsv_ih_showphoto.getPhotos("4", ""));
		picList.addAll(hsv_ocii_showphoto.getPhotos("3", ""));
		mHt_bean.setPicList(picList);

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_afy_add_fzr:// 其他费用
			intent.setClass(getActivity(), AddOtherCostsActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_ocii_back:
			((OwnerSigningActivity) getActivity()).chooseViewPager(0);
			break;
		case R.id.tv_ocii_next:
			// The bean is written before validation, so it holds the current form contents even
			// when a check below fails.
			getContent();
			// The start and end fields count as empty while they still show their placeholder
			// text.
			if (mTv_starttime.equals("起始时间")) {
				Utils.showToast(getActivity(), "起始时间不能为空");
				return;
			}
			if (mTv_endtime.equals("截止时间")) {
				Utils.showToast(getActivity(), "截止时间不能为空");
				return;
			}
			// A true result from timeCompare2 means the end does not fall after the start, so the
			// step is blocked.
			if (DateUtils.timeCompare2(mTv_starttime, mTv_endtime)) {
				Utils.showToast(getActivity(), "截止时间必须大于开始时间");
				return;
			}
			if (mEt_rent.equals("")) {
				Utils.showToast(getActivity(), "租金不能为空");
				return;
			}
			if (mEt_cashPledge.equals("")) {
				Utils.showToast(getActivity(), "押金不能为空");
				return;
			}
			// Either the placeholder text or an empty label counts as no payment method chosen.
			if (mTv_typeOfPayment.equals("选择付款方式") || mTv_typeOfPayment.equals("")) {
				Utils.showToast(getActivity(), "请选择付款方式");
				return;
			}
			if (mEt_aheadDay.equals("")) {
				Utils.showToast(getActivity(), "免租期天数不能为空");
				return;
			}
			if (mTv_signTime.equals("")) {
				Utils.showToast(getActivity(), "请选择签约时间");
				return;
			}
			if (gTS(R.id.tv_ocii_branch).equals("")) {
				Utils.showToast(getActivity(), "请选择成交部门");
				return;
			}
			((OwnerSigningActivity) getActivity()).chooseViewPager(2);
			break;
		case R.id.tv_ocii_qianyueren:
			intent.setClass(getActivity(), SelectPersonActivity.class);
			// The picked staff member comes back in onActivityResult case 3.
			startActivityForResult(intent, 3);
			break;
		case R.id.tv_ocii_branch:
			// Both callbacks do the same thing, so a department can be chosen whether or not it
			// has sub-departments.
			DepartmentSelectPopupWindow departmentSelectPopupWindow = new DepartmentSelectPopupWindow(getActivity(), new DepartmentSelectListenerInterface() {
				@Override
				public void onDismiss() {
				}

				@Override
				public void onClickThisDepartment(PopupDepartmentBean popupDepartmentBean) {
					buMenId = popupDepartmentBean.getDepartmentId();
					buMenName = popupDepartmentBean.getDepartmentName();
					gTV(R.id.tv_ocii_branch).setText(buMenName);
				}

				@Override
				public void onClickNoSubsetDepartment(PopupDepartmentBean popupDepartmentBean) {
					buMenId = popupDepartmentBean.getDepartmentId();
					buMenName = popupDepartmentBean.getDepartmentName();
					gTV(R.id.tv_ocii_branch).setText(buMenName);
				}
			});
			departmentSelectPopupWindow.show();
			break;
		case R.id.tv_ocii_tradeMode:
			// When the list is still empty, it is fetched with code 1 so the dialog opens once the
			// data arrives.
			if (tradeTypeList == null || tradeTypeList.size() == 0) {
				DictionaryManager.instance().getTradeTypeList(mContext, true, mHandler, 1);
			} else if (tradeTypeList.size() > 0) {
				showListDialog(tradeTypeList, gTV(R.id.tv_ocii_tradeMode), 1);
			}
			break;
		case R.id.tv_ocii_paymentType:
			if (paymentMethodList == null || paymentMethodList.size() == 0) {
				DictionaryManager.instance().getPaymentMethodList(mContext, true, mHandler, 3);
			} else if (paymentMethodList.size() > 0) {
				showListDialog(paymentMethodList, gTV(R.id.tv_ocii_paymentType), 2);
			}
			break;
		case R.id.tv_ocii_start:// 开始时间
			chooseTime(null, gTV(R.id.tv_ocii_start));
			break;
		case R.id.tv_ocii_end:// 结束时间
			chooseTime(gTS(R.id.tv_ocii_start), gTV(R.id.tv_ocii_end));
			break;
		case R.id.tv_ocii_oneYear:// 一年
			// Each year button recomputes the end date from the start date currently shown.
			setHTtime(1);
			break;
		case R.id.tv_ocii_twoYear:// 两年
			setHTtime(2);
			break;
		case R.id.tv_ocii_threeYear:// 三年
			setHTtime(3);
			break;
		case R.id.tv_ocii_fourYear:// 四年
			setHTtime(4);
			break;
		case R.id.tv_ocii_fiveYear:// 五年
			setHTtime(5);
			break;
		case R.id.tv_ocii_signTime:
			chooseTime(null, gTV(R.id.tv_ocii_signTime));
			break;
		case R.id.tv_ocii_add:// 协助人
			intent.setClass(getActivity(), AddAssistantsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	// 设置合同的一年、两年、三年等
	private void setHTtime(int i) {
		try {
			// End date is the start plus i years, minus one day. So a one-year term ends the day
			// before the start's anniversary.
			String htTime1 = DateUtils.getSpecifiedDayBefore(DateUtils.addYear(gTS(R.id.tv_ocii_start), i));
			gTV(R.id.tv_ocii_end).setText(htTime1);
		} catch (Exception e) {
			if (StringUtil.isNotEmpty(gTS(R.id.tv_ocii_start))) {
				Utils.showToast(getContext(), "没有初始年份!");
			}
		}
	}

	private void initTradeType() {
		// 根据新签/续签设置默认成交方式
		if (null != personInfo && "2".equals(personInfo.getXinQianAndXuQian())) {
			for (DictionaryBean dictionaryBean : tradeTypeList) {
				if ("续签".equals(dictionaryBean.getKey())) {
					gTV(R.id.tv_ocii_tradeMode).setText(dictionaryBean.getKey());
					gTV(R.id.tv_ocii_tradeMode).setTag(dictionaryBean.getId());
				}
			}
		} else {
			for (DictionaryBean dictionaryBean : tradeTypeList) {
				if ("新签".equals(dictionaryBean.getKey())) {
					gTV(R.id.tv_ocii_tradeMode).setText(dictionaryBean.getKey());
					gTV(R.id.tv_ocii_tradeMode).setTag(dictionaryBean.getId());
				}
			}
		}

	}

	private String needLiveTime = "";

	/**
	 * 选择时间
	 */
	private void chooseTime(String nowTime, final TextView tv) {
		// Hides the soft keyboard so it does not cover the picker.
		Utils.closeInPut(getActivity());
		TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date, View v) {
				String timeText = DateUtils.toFormatTime(date, "yyyy-MM-dd");
				// A picked date whose text contains "1900" is ignored, and the field keeps its
				// previous value.
				if (!timeText.contains("1900")) {
					tv.setText(timeText);
					tv.setTextColor(Color.BLACK);
					needLiveTime = timeText;
				}

			}
		}).setType(new boolean[] { true, true, true, false, false, false }).setTitleSize(20).setTitleText("选择时间").isCenterLabel(false).setSubmitColor(getResources().getColor(R.color.green_style))
				.setCancelColor(getResources().getColor(R.color.green_style)).build();
		pvTime.returnData();
		// The picker always opens on today, whatever date the field currently shows.
		pvTime.setDate(Calendar.getInstance());
		pvTime.show();
	}

	/**
	 * Receives dictionary lists under the "list" key, dispatched by the request code passed to
	 * DictionaryManager. Each case replaces the stored list.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 成交方式List
				tradeTypeList = (ArrayList<DictionaryBean>) msg.getData().getSerializable("list");
				initTradeType();
				break;
			case 1:// 成交方式Dialog
				tradeTypeList = (ArrayList<DictionaryBean>) msg.getData().getSerializable("list");
				initTradeType();
				// Code 1 also reapplies the default trade mode before opening the dialog, so an
				// earlier choice can be reset to 新签 or 续签.
				showListDialog(tradeTypeList, gTV(R.id.tv_ocii_tradeMode), 1);
				break;
			case 2:// 付款方式List
				paymentMethodList = (ArrayList<DictionaryBean>) msg.getData().getSerializable("list");
				break;
			case 3:// 付款方式Dialog
				paymentMethodList = (ArrayList<DictionaryBean>) msg.getData().getSerializable("list");
				showListDialog(paymentMethodList, gTV(R.id.tv_ocii_paymentType), 2);
				break;
			}
		};
	};

	/**
	 * 初始化合同信息，展示协助人和其他费用信息
	 * 
	 * @param section
	 *            为1时才展示
	 * @param kind
	 *            1 其他费用，2 协助人
	 */
	private void initHT(MyCostBean costBean, MyPrincipalBean principalBean, int section, int kind) {
		// Both row layouts are inflated on every call, but only the one matching kind is attached.
		mHT_feiyong = View.inflate(getActivity(), R.layout.item_otherexpenses, null);
		TextView itemName = (TextView) mHT_feiyong.findViewById(R.id.qy_itemfy_name);
		TextView itemMoney = (TextView) mHT_feiyong.findViewById(R.id.qy_itemfy_money);
		TextView itemType = (TextView) mHT_feiyong.findViewById(R.id.qy_itemfy_type);
		TextView itemDescribe = (TextView) mHT_feiyong.findViewById(R.id.qy_itemfy_describe);
		Button delete = (Button) mHT_feiyong.findViewById(R.id.but_qif_delete);

		mHT_xinxi = View.inflate(getActivity(), R.layout.item_person, null);
		TextView itemType_xinxi = (TextView) mHT_xinxi.findViewById(R.id.qy_itemfzr_post);
		TextView itemName_xinxi = (TextView) mHT_xinxi.findViewById(R.id.qy_itemfzr_name);
		Button delete_xinxi = (Button) mHT_xinxi.findViewById(R.id.butn_qif_delete);
		LinearLayout mLL_item = (LinearLayout) mHT_xinxi.findViewById(R.id.qy_itemfzr_ll);
		// 判断是其他费用还是协助人
		if (section == 1) {
			if (kind == 1) {
				mList_cost.add(costBean);
				itemName.setText(costBean.getT_fy_type());
				itemMoney.setText(costBean.getT_fy_money() + "元");
				itemType.setText(costBean.getT_fy_payment());
				String fy_describe = costBean.getT_fy_describe();
				// Descriptions longer than 10 characters are cut: one of 15 characters shows its
				// first 11 followed by "...". A null description would throw here.
				if (fy_describe.length() > 10) {
					itemDescribe.setText("描述 : " + fy_describe.substring(0, 11) + "...");
				} else {
					itemDescribe.setText("描述 : " + fy_describe);
				}
				gLL(R.id.ll_ocii_feiyong).addView(mHT_feiyong);

				// The delete button finds its own row by index among the rows in ll_ocii_feiyong.
				fuzeRenAndQiTaFeiYong(delete, gLL(R.id.ll_ocii_feiyong), mList_cost, 1);
			} else if (kind == 2) {
				mList_principal.add(principalBean);
				itemType_xinxi.setText(principalBean.getT_fzr_position());
				itemName_xinxi.setText(principalBean.getT_fzr_name());
				gLL(R.id.ll_ocii_fuzeren).addView(mHT_xinxi);
				isFzer = true;
				fuzeRenAndQiTaFeiYong(delete_xinxi, gLL(R.id.ll_ocii_fuzeren), mList_principal, 2);
				// Tapping an assistant row opens it for editing with request code 2.
				fuzeRenEdite(mLL_item, gLL(R.id.ll_ocii_fuzeren), mList_principal, 1);
			}
		}
	}

	/**
	 * 责任人、其他费用项的删除事件
	 */
	private void fuzeRenAndQiTaFeiYong(Button deleteBtn, LinearLayout viewLL, List<?> list, int kind) {
		// The delete handler finds the clicked row by comparing the button instance with each
		// child's button. It then removes the view and the list item at the same index, which
		// relies on the two staying in the same order. Kind 1 deletes at once, and kind 2 asks for
		// confirmation first.
		final LinearLayout linearLayout = viewLL;
		final List<?> list_bean = list;
		final int index = kind;

		deleteBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < linearLayout.getChildCount(); i++) {
					if (index == 1) {
						if (v == linearLayout.getChildAt(i).findViewById(R.id.but_qif_delete)) {
							linearLayout.removeViewAt(i);
							list_bean.remove(i);
						}
					} else if (index == 2) {
						if (v == linearLayout.getChildAt(i).findViewById(R.id.butn_qif_delete)) {
							// Copied to a final local so the dialog callback removes the row found
							// at click time.
							final int position = i;
							final AlertDialog isExit = new AlertDialog.Builder(getActivity()).create();
							isExit.setMessage("确定要删除这条协助人信息？");
							// setButton and setButton2 are the older AlertDialog calls for the
							// positive and negative buttons.
							isExit.setButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									linearLayout.removeViewAt(position);
									list_bean.remove(position);
									isExit.dismiss();
								}
							});
							isExit.setButton2("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									isExit.dismiss();
								}
							});
							isExit.show();
						}
					}
				}

			}
		});

	}

	/**
	 * Index of the assistant row being edited, read later in onActivityResult case 2.
	 */
	private int position = 0;

	/**
	 * 协助人项的点击编辑事件
	 */
	private void fuzeRenEdite(LinearLayout view, LinearLayout viewLL, List<MyPrincipalBean> list, int kind) {
		final LinearLayout linearLayout = viewLL;
		final List<MyPrincipalBean> list_items = list;
		// The bean is passed under "yuding_update" with request code 2. The reply is handled in
		// onActivityResult.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < linearLayout.getChildCount(); i++) {
					if (v == linearLayout.getChildAt(i).findViewById(R.id.qy_itemfzr_ll)) {
						position = i;
						MyPrincipalBean feijiongBean_update2 = list_items.get(i);
						Intent intent = new Intent(getActivity(), AddAssistantsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("yuding_update", feijiongBean_update2);
						intent.putExtras(bundle);
						startActivityForResult(intent, 2);
					}
				}

			}
		});

	}

	@SuppressWarnings({ "rawtypes" })
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 0 and 1 are the photo strips, 2 is an assistant edit, and 3 is the signer pick.
		switch (requestCode) {
		case 0:
			if (data != null && data.getExtras() != null) {
				List list = (List) data.getExtras().getSerializable("photos");
				if (list == null || list.isEmpty()) {
					return;
				}
				hsv_ih_showphoto.forAddPhotoCut(list);
			}
			break;
		case 1:
			if (data != null && data.getExtras() != null) {
				List list = (List) data.getExtras().getSerializable("photos");
				if (list == null || list.isEmpty()) {
					return;
				}
				hsv_ocii_showphoto.forAddPhotoCut(list);
			}
			break;
		case 2:
			// Result code 1 replaces the edited assistant: the old row and bean at position are
			// removed, and the updated bean is appended. The edited assistant therefore moves to
			// the bottom.
			if (resultCode == 1) {
				if (data != null && data.getExtras() != null) {
					gLL(R.id.ll_ocii_fuzeren).removeViewAt(position);
					mList_principal.remove(position);
					MyPrincipalBean costBean = (MyPrincipalBean) data.getSerializableExtra("update");
					initHT(null, costBean, 1, 2);
				}
			}
			// Result code 2 deletes the edited assistant's row and bean.
			if (resultCode == 2) {
				if (data != null && data.getExtras() != null) {
					gLL(R.id.ll_ocii_fuzeren).removeViewAt(position);
					mList_principal.remove(position);
				}
			}
			break;
		case 3:
			// Any failure while reading the picked staff member, for example a missing department,
			// ends in a toast, and the fields already set are kept.
			try {
				if (null != data && null != data.getBundleExtra("bundle") && null != data.getBundleExtra("bundle").get("staffInfo")) {
					user = (Personnel) (data.getBundleExtra("bundle").get("staffInfo"));
					if (StringUtil.isNotEmpty(user.getNickName())) {
						gTV(R.id.tv_ocii_qianyueren).setText(user.getNickName());
					}
					if (StringUtil.isNotEmpty(user.getId())) {
						quanyueRenId = user.getId();
					}
					// Picking a signer also replaces the deal department with the signer's
					// department.
					if (StringUtil.isNotEmpty(user.getDptm().getId())) {
						buMenId = user.getDptm().getId();
					}
					if (StringUtil.isNotEmpty(user.getDptm().getName())) {
						gTV(R.id.tv_ocii_branch).setText(user.getDptm().getName());
						buMenName = user.getDptm().getName();
					}
				}
			} catch (Exception e) {
				Utils.showToast(getActivity(), "未获取到签约人信息");
			}

			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCostEvent(CostEvent event) {
		// Appends the cost as a row and to mList_cost, with the delete handler attached.
		initHT(event.getBean(), null, 1, 1);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPrincipalEvent(PrincipalEvent event) {
		// Appends the assistant as an editable, deletable row and adds it to mList_principal.
		initHT(null, event.getBean(), 1, 2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Each dictionary entry becomes one sheet item. A pick writes the key as text and the id as
	 * tag, and turns the text black. Index 1 stores the id in chengjiaoType; index 2 stores the
	 * mark and id as the payment type.
	 */
	public void showListDialog(List<DictionaryBean> mList, final TextView mTextView, int index) {
		final int kind = index;
		final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity());
		actionSheetDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
		for (final DictionaryBean dictionaryBean : mList) {
			actionSheetDialog.addSheetItem(dictionaryBean.getKey(), ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					mTextView.setText(dictionaryBean.getKey());
					mTextView.setTag(dictionaryBean.getId());
					mTextView.setTextColor(Color.BLACK);
					if (kind == 1) {
						chengjiaoType = dictionaryBean.getId();
					} else if (kind == 2) {
						fukuanType = dictionaryBean.getMark();
						fukuanTypeId = dictionaryBean.getId();
					}
				}
			});
		}
		actionSheetDialog.show();

	}

	// 获取默认提前付款天数
	public void getEarlyFukuan() {
		// Posts a fixed mark key. On success, a non-empty returned value becomes the default
		// rent-free days.
		String url = NetUrl.GET_EARYLY;
		JSONObject latlnt = new JSONObject();
		latlnt.put("mark", "ygw09df9bc4a40a3931120a29a243eb6");
		AbHttpManager.getInstance().post(getActivity(), url, latlnt, false, new AbHttpResponseListenerInterface() {

			@Override
			public void onSuccess(String result) {
				// The response is parsed by fastjson using the generic Type built from Gson's
				// TypeToken.
				ResultObj<DictionaryBean> resultObj = JSON.parseObject(result.toString(), new TypeToken<ResultObj<DictionaryBean>>() {
				}.getType());
				if (resultObj.getResult() != null) {
					if (StringUtil.isNotEmpty(resultObj.getResult().getValue())) {
						gET(R.id.et_ocii_aheadDay).setText(resultObj.getResult().getValue());
					}
				}
			}

			@Override
			public void onFailure() {
			}
		});
	}

}
