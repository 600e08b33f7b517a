/*
 * Shows a paged list of guests fetched from NetUrl.GET_GUEST_DATA with guRenterType "1". The list
 * can be filtered by status, importance index, location, department or person, and by a screening
 * bean set from outside. Each filter stores its value in a field and then calls
 * srl_rlv_refresh.autoRefresh(), whose onRefresh callback reloads the first page through
 * getListData; onLoadmore appends pages through getMoreList. The getList flag stops a second
 * request from starting until finishRefresh or finishLoadmore sets it back. Importance options
 * arrive from DictionaryManager as mHandler messages, and tapping a row opens
 * TenantFollowUpDetailsActivity, whose result code 100 reloads the list.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.AreaCircleBean;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.Guest;
import com.jalroza.huoban.beans.PopupDepartmentBean;
import com.jalroza.huoban.beans.PublicAndPrivateTenantSelectBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.DepartmentAndPersonSelectListenerInterface;
import com.jalroza.huoban.interfaces.ListListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.DictionaryManager;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.activity.TenantFollowUpDetailsActivity;
import com.jalroza.huoban.ui.adapter.ReserveTenantAdapter;
import com.jalroza.huoban.ui.widget.DepartmentAndPersonSelectPopupWindow;
import com.jalroza.huoban.ui.widget.LocationPopupWindow;
import com.jalroza.huoban.ui.widget.TextMenuPopupWindow;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the refresh layout for pull-to-refresh and load-more, and to the adapter for row
 * taps.
 */
public class PublicTenantFragment extends BaseFragment implements OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {
	private SmartRefreshLayout srl_rlv_refresh;
	private RecyclerView rv_rlv_recycler;
	private List<Guest> mList = new ArrayList<>();
	private ReserveTenantAdapter mAdapter;
	private LoadMore loadMore;
	/**
	 * Only initData reads this flag, so it affects the first automatic refresh only if
	 * setLoadingBoolean is called before initData runs.
	 */
	private boolean loading = false;
	private TextView tv_guest_statu;
	public String getGuestResource() {
		return guestResource;
	}

	public void setGuestResource(String guestResource) {
		this.guestResource = guestResource;
	}

	/**
	 * Sent with every list request and handed to ReserveTenantAdapter when it is built.
	 */
	private String guRenterType = "1";
	/**
	 * True while no list request is in flight. onRefresh and onLoadmore set it to false before
	 * posting, and finishRefresh or finishLoadmore sets it back on success and on failure.
	 */
	private boolean getList = true;
	/**
	 * Sent only when non-empty. It is cleared when the status or importance menu is opened and in
	 * chooseStatus, so a keyword search does not carry over into a menu filter.
	 */
	private String keyWords = "";


	public String getKeyWords() {
		return keyWords;
	}

	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	public void setLoadingBoolean(boolean loading) {
		this.loading = loading;
	}

	@Override
	protected void createView() {
		mContext = getActivity();
	}

	@Override
	protected int inflateView() {
		return R.layout.fragment_tenant;
	}

	@Override
	protected void initView() {
		srl_rlv_refresh = gSL(R.id.srl_rlv_refresh);
		rv_rlv_recycler = gRV(R.id.rv_rlv_recycler);
		tv_guest_statu = gTV(R.id.tv_guest_statu);
		tv_guest_chengdu = gTV(R.id.tv_guest_chengdu);
		// The default label and guNewStatus "1" match the "正常" entry of statuList. The importance
		// tag "" matches guChengdu "", the id of the "全部" entry that setChengDu inserts.
		tv_guest_statu.setText("正常");
		tv_guest_statu.setTag("1");
		guNewStatus = "1";
		tv_guest_chengdu.setTag("");

	}
	private TextView tv_guest_chengdu;
	/**
	 * Receives importance lists from DictionaryManager under the bundle key "list". what 0 is
	 * requested by a click that found no cached list, so the menu opens once the data arrives.
	 * what 1 only refreshes the cache.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					Bundle data  =msg.getData();
					ArrayList<DictionaryBean> beans = (ArrayList<DictionaryBean>) data.getSerializable("list");
					setChengDu(beans);
					showListDialog(chengduList, tv_guest_chengdu, gIV(R.id.iv_guest_chengdu));
					break;
				case 1:
					Bundle data1  =msg.getData();
					ArrayList<DictionaryBean> beans1 = (ArrayList<DictionaryBean>) data1.getSerializable("list");
					setChengDu(beans1);
					break;
			}
		}
	};

	@Override
	protected void initData() {
		// Prefetches the importance list with what 1, so a later tap on the importance filter can
		// open the menu without waiting.
		DictionaryManager.instance().getChengDuList(mContext,false, mHandler, 1);

		// Ids "0" to "5" are sent as guNewStatus. Position 0, "全部", is drawn in black by
		// showStateDialog, and every other position is drawn in green.
		statuList.add(new DictionaryBean("全部","0"));
		statuList.add(new DictionaryBean("正常","1"));
		statuList.add(new DictionaryBean("我租","2"));
		statuList.add(new DictionaryBean("他租","3"));
		statuList.add(new DictionaryBean("已退","4"));
		statuList.add(new DictionaryBean("无效","5"));
		// mList is still empty here, so the empty-list background is shown before any data loads.
		setListBackground();
		loadMore = new LoadMore(mContext);
		rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
		mAdapter = new ReserveTenantAdapter(getActivity(),guRenterType, R.layout.item_reservetenant, mList);
		rv_rlv_recycler.setAdapter(mAdapter);
		srl_rlv_refresh.setEnableRefresh(true);
		srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
		mAdapter.setOnItemClickListener(this);
		// The first load starts on its own only when the network is up, loading was set to true
		// and the permission check passes. Otherwise the list stays empty until a refresh is
		// triggered.
		if (!Utils.isNetworkAvailable(getActivity()) || !loading || !Utils.havePermissi("fq_zyc_zk_gk_lbck")) {
			return;
		}
		srl_rlv_refresh.autoRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_fg_openDrawer:
				openDrawer();
				break;
			case R.id.ll_guest_statu:
				if (Utils.havePermissions(mContext,true,"fq_zyc_zk_gk_lbck")){
					keyWords="";
					showStateDialog(statuList, tv_guest_statu, gIV(R.id.iv_guest_statu));
				}
				break;
			case R.id.ll_guest_chengdu:
				if (Utils.havePermissions(mContext,true,"fq_zyc_zk_gk_lbck")){
					keyWords="";
					// With no cached list, the fetch uses what 0 so the menu opens when the list
					// arrives. A size of 1 means only the "全部" entry added by setChengDu is
					// cached, so the menu opens with that entry and a silent what-1 fetch refills
					// the cache for next time.
					if (chengduList==null||chengduList.size()==0){
						DictionaryManager.instance().getChengDuList(mContext,true, mHandler, 0);
					}else{
						if (chengduList.size()>0){
							showListDialog(chengduList, tv_guest_chengdu, gIV(R.id.iv_guest_chengdu));
							if (chengduList.size()==1){
								DictionaryManager.instance().getChengDuList(mContext,false, mHandler, 1);
							}
						}

					}
				}
				break;
			case R.id.rl_guest_address:
				chooseAreaAndCircle();
				break;
			case R.id.rl_guest_department:
				selectDepartment();
				break;
			case R.id.tv_rlv_again:
				srl_rlv_refresh.autoRefresh();
				break;
			default:
				break;
		}
	}

	/**
	 * A "no limit" choice clears all three location ids. The other choices overwrite only the ids
	 * whose bean is non-null with a non-empty id and keep the rest, except that
	 * circleListChooseNoLimit always clears guDistrictId. The label joins town and district, so
	 * town "A" and district "B" give "A-B".
	 */
	private void chooseAreaAndCircle() {
		LocationPopupWindow window = new LocationPopupWindow(getActivity());
		window.setOnDialogClickListener(new LocationPopupWindow.DialogClickListenerInterface() {
			@Override
			public void cityListChooseNoLimit() {
				guCityId = "";
				guTownId = "";
				guDistrictId = "";
				setAddressText("位置", R.color.black);
				srl_rlv_refresh.autoRefresh();
			}

			@Override
			public void circleListChooseNoLimit(AreaCircleBean g, AreaCircleBean t) {
				if (g != null && StringUtil.isNotEmpty(g.getId())) guCityId = g.getId();
				String name = "";
				if (t != null && StringUtil.isNotEmpty(t.getId())) {
					guTownId = t.getId();
					name = t.getName();
				}
				guDistrictId = "";
				setAddressText(name, R.color.green_style);
				srl_rlv_refresh.autoRefresh();
			}

			@Override
			public void circleListChooseOther(AreaCircleBean g, AreaCircleBean t, AreaCircleBean c) {
				if (g != null && StringUtil.isNotEmpty(g.getId())) guCityId = g.getId();
				String name = "";
				if (t != null && StringUtil.isNotEmpty(t.getId())) {
					guTownId = t.getId();
					name = t.getName();
				}
				if (c != null && StringUtil.isNotEmpty(c.getId())) {
					guDistrictId = c.getId();
					if (StringUtil.isNotEmpty(c.getName()))
						name += "-" + c.getName();
				}
				setAddressText(name, R.color.green_style);
				srl_rlv_refresh.autoRefresh();
			}

			@Override
			public void onDismiss() {

			}
		});
		window.init(gV(R.id.ll_ft_select_bar), gV(R.id.v_rlv_translucent));
	}

	private void setAddressText(String text, int color) {
		setScreeningTextView(gTV(R.id.tv_guest_address), text, color, gIV(R.id.iv_guest_address));
	}

	/**
	 * The empty text recolours the label and arrow green without changing the text, because
	 * setScreeningTextView skips text when it is empty. onDismiss turns them back to black the
	 * same way.
	 */
	private void selectDepartment() {
		setDepartmentText("", R.color.green_style);
		new DepartmentAndPersonSelectPopupWindow(getActivity(), new DepartmentAndPersonSelectListenerInterface() {
			@Override
			public void onClickSelectThisDepartment(PopupDepartmentBean department) {
				// Choosing a department clears guNowCreateId, so a person picked earlier no longer
				// narrows the list.
				departmentId = department.getDepartmentId();
				guNowCreateId = "";
				setDepartmentText(department.getDepartmentName(), R.color.green_style);
				srl_rlv_refresh.autoRefresh();
			}

			@Override
			public void onClickSelectPerson(PopupDepartmentBean department) {
				departmentId = department.getDepartmentId();
				guNowCreateId = department.getPersonId();
				setDepartmentText(department.getPersonName(), R.color.green_style);
				srl_rlv_refresh.autoRefresh();
			}

			// Backing out and browsing departments only update the label and never reload.
			@Override
			public void onClickBackingOut(PopupDepartmentBean department) {
				setDepartmentText(department.getDepartmentName(), R.color.green_style);
			}

			@Override
			public void onClickAnyDepartment(PopupDepartmentBean department) {
				setDepartmentText(department.getDepartmentName(), R.color.green_style);
			}

			@Override
			public void onClickAllDepartment() {
				// Reloads only if a department or person filter was set, which avoids a useless
				// request when the filter is already empty.
				if (StringUtil.isNotEmpty(departmentId) || StringUtil.isNotEmpty(guNowCreateId)) {
					departmentId = "";
					guNowCreateId = "";
					srl_rlv_refresh.autoRefresh();
				}
				setDepartmentText("部门", R.color.black);
			}

			@Override
			public void onDismiss() {
				setDepartmentText("", R.color.black);
			}
		}).init(gV(R.id.ll_ft_select_bar), gV(R.id.v_rlv_translucent));

	}

	private void setDepartmentText(String text, int color) {
		setScreeningTextView(gTV(R.id.tv_guest_department), text, color, gIV(R.id.iv_guest_department));
	}

	/**
	 * The arrow is grey for black text and green otherwise. The colour is always applied. Text,
	 * size and arrow visibility change only when StringUtil.isNotEmpty(text) holds.
	 */
	private void setScreeningTextView(TextView textView, String text, int color, ImageView imageView) {
		if (color == R.color.black) {
			imageView.setImageResource(R.drawable.sajiao_hui);
		} else {
			imageView.setImageResource(R.drawable.sanjiao_lv);
		}
		if (StringUtil.isNotEmpty(text)) {
			// Longer labels shrink by one size step per extra character: length 4 gives 14 - 1 =
			// 13 and length 9 gives 14 - 6 = 8. Lengths under 4 use 13.5, and a length of 10 or
			// more keeps the previous size.
			if (text.length() >= 4 && text.length() < 10)
				textView.setTextSize(14 - (text.length() - 3) * 1);
			else if (text.length() < 4) {
				textView.setTextSize(13.5f);
			}
			if (text.length() > 4) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
			}
			textView.setText(text);
		}
		textView.setTextColor(mContext.getResources().getColor(color));
	}

	/**
	 * Screening filter set by screening(). It stays null until then, and its eight fields are
	 * added to both requests only when it is non-null.
	 */
	private PublicAndPrivateTenantSelectBean bean;

	public void screening(PublicAndPrivateTenantSelectBean selectDataBean) {
		bean = selectDataBean;
		srl_rlv_refresh.autoRefresh();
	}

	/**
	 * mPosition indexes statuList, so it must be 0 to 5. Only guNewStatus changes, and
	 * tv_guest_statu keeps its old label.
	 */
	public void chooseStatus(int mPosition) {
		keyWords = "";
		guNewStatus = statuList.get(mPosition).getId();
		srl_rlv_refresh.autoRefresh();
	}

	@Override
	protected void initOnclickListenter() {
		gV(R.id.tv_rlv_again).setOnClickListener(this);
		gV(R.id.ll_guest_statu).setOnClickListener(this);
		gV(R.id.ll_guest_chengdu).setOnClickListener(this);
		gV(R.id.iv_fg_openDrawer).setOnClickListener(this);
		gV(R.id.rl_guest_address).setOnClickListener(this);
		gV(R.id.rl_guest_department).setOnClickListener(this);
	}


	/**
	 * Called after each reload and each failed reload, so the background follows the current size
	 * of mList.
	 */
	private void setListBackground() {
		Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), gTV(R.id.tv_rlv_tishi), "公客");
	}

	public List getList() {
		return mList;
	}

	/**
	 * True only when mList is non-null and holds at least one guest.
	 */
	public boolean haveList() {
		if (mList != null && mList.size() > 0)
			return true;
		return false;
	}
	private String guNewStatus = "1";
	private String departmentId;
	private String guNowCreateId;
	private String guCityId, guTownId, guDistrictId;
	private String guestResource="";
	/**
	 * Builds the filter parameters and replaces the list with the first page. loadMore.inItData()
	 * runs before getPageNo is read, so the reload uses the paging state it sets up. departmentId,
	 * guNowCreateId and the three location ids are always put, even when they are null or empty.
	 */
	private void getListData() {
		loadMore.inItData();
		JSONObject param = new JSONObject();
		param.put("guRenterType", guRenterType);
		if (StringUtil.isNotEmpty(keyWords)) {
			param.put("keyWords", keyWords);
		}
		if (StringUtil.isNotEmpty(guNewStatus)) {
			param.put("guNewStatus", guNewStatus);
		}
		if (StringUtil.isNotEmpty(guChengdu)) {
			param.put("guImportanceTypeId", guChengdu);
		}
		param.put("departmentId", departmentId);
		param.put("guNowCreateId", guNowCreateId);
		param.put("guCityId", guCityId);
		param.put("guTownId", guTownId);
		param.put("guDistrictId", guDistrictId);
		if (bean != null) {
			param.put("guXuqiuZhengZu", bean.getDemandType());
			param.put("guSourceTypeId", bean.getSource());
			param.put("guSourceTypeName", bean.getSourceName());
			param.put("guCt", bean.getInputTime());
			param.put("guRuZhuTime", bean.getCheckInTime());
			param.put("guMinMoney", bean.getMinPrice());
			param.put("guMaxMoney", bean.getMaxPrice());
			param.put("guCustomerSource", bean.getSourceType());
		}
		param.put("pageNo", loadMore.getPageNo());
		param.put("pageSize", "10");

		AbHttpManager.getInstance().post(getActivity(), NetUrl.GET_GUEST_DATA, param, false, new AbHttpResponseListenerInterface() {

			@Override
			public void onSuccess(String content) {
				// The Type from the Gson TypeToken is given to fastjson's parseObject, which
				// accepts a java.lang.reflect.Type to build the generic ResultArray<Guest>.
				ResultArray<Guest> bean = (ResultArray<Guest>) JSON.parseObject(content.toString(), new TypeToken<ResultArray<Guest>>() {
				}.getType());
				// When the result or its list is missing, mList stays as the cleared list, so the
				// screen shows as empty rather than keeping stale rows. Otherwise mList is
				// replaced by the parsed list, which setNewData then hands to the adapter.
				mList.clear();
				if (bean.getResult() != null && bean.getResult().getList() != null) {
					mList = bean.getResult().getList();
				}
				// The raw response goes to loadMore, whose isLoad() later decides in onLoadmore
				// whether another page is requested.
				loadMore.isComplete(content);
				mAdapter.setNewData(mList);
				setListBackground();
				finishRefresh();
			}

			@Override
			public void onFailure() {
				Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
				setListBackground();
				finishRefresh();
			}
		});
	}

	/**
	 * Sends the same parameters as getListData but keeps the paging state and appends through
	 * adapter.addData. loadMore.isComplete runs only when a list came back, so a failed or empty
	 * page leaves the paging state as it was.
	 */
	private void getMoreList() {
		JSONObject param = new JSONObject();
		param.put("guRenterType", guRenterType);
		if (StringUtil.isNotEmpty(keyWords)) {
			param.put("keyWords", keyWords);
		}
		if (StringUtil.isNotEmpty(guNewStatus)) {
			param.put("guNewStatus", guNewStatus);
		}
		if (StringUtil.isNotEmpty(guChengdu)) {
			param.put("guImportanceTypeId", guChengdu);
		}
		param.put("departmentId", departmentId);
		param.put("guNowCreateId", guNowCreateId);
		param.put("guCityId", guCityId);
		param.put("guTownId", guTownId);
		param.put("guDistrictId", guDistrictId);
		if (bean != null) {
			param.put("guXuqiuZhengZu", bean.getDemandType());
			param.put("guSourceTypeId", bean.getSource());
			param.put("guSourceTypeName", bean.getSourceName());
			param.put("guCt", bean.getInputTime());
			param.put("guRuZhuTime", bean.getCheckInTime());
			param.put("guMinMoney", bean.getMinPrice());
			param.put("guMaxMoney", bean.getMaxPrice());
			param.put("guCustomerSource", bean.getSourceType());
		}
		param.put("pageNo", loadMore.getPageNo());
		param.put("pageSize", "10");

		AbHttpManager.getInstance().post(getActivity(), NetUrl.GET_GUEST_DATA, param, false, new AbHttpResponseListenerInterface() {

			@Override
			public void onSuccess(String content) {
				ResultArray<Guest> bean = (ResultArray<Guest>) JSON.parseObject(content.toString(), new TypeToken<ResultArray<Guest>>() {
				}.getType());
				if (bean.getResult() != null && bean.getResult().getList() != null) {
					mAdapter.addData(bean.getResult().getList());
					loadMore.isComplete(content);
				}
				finishLoadmore();
			}

			@Override
			public void onFailure() {
				Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
				finishLoadmore();
			}
		});
	}

	/**
	 * "" means no importance filter and is left out of the request. That is also the id of the
	 * "全部" entry that setChengDu places first.
	 */
	private String guChengdu = ""; //重要指数id
	private ArrayList<DictionaryBean> chengduList = new ArrayList<>();

	/**
	 * Used for the importance filter. The chosen id goes into guChengdu, position 0 ("全部") turns
	 * the label black and the others turn it green. setSelectId marks the current choice before
	 * the menu is shown.
	 */
	public void showListDialog(List<DictionaryBean> mList, TextView textView, ImageView imageView) {
		TextMenuPopupWindow popupWindow = new TextMenuPopupWindow(mContext, gV(R.id.v_rlv_translucent), new ListListenerInterface() {
			@Override
			public void onItemClick(String id, String key, int position) {
				guChengdu = id;
				if (position == 0) {
					setScreeningTextView(textView, key, R.color.black, imageView);
				} else {
					setScreeningTextView(textView, key, R.color.green_style, imageView);
				}

				srl_rlv_refresh.autoRefresh();

			}

			@Override
			public void onDismiss() {


			}
		});
		for (DictionaryBean bean : mList
		) {
			popupWindow.addItem(bean.getKey(), bean.getId());
		}
		popupWindow.setSelectId(guChengdu);
		popupWindow.show(gV(R.id.ll_ft_select_bar));
	}
	private List<DictionaryBean> statuList = new ArrayList<>();
	/**
	 * Same as showListDialog but for status, storing into guNewStatus. Choosing "全部" sends "0",
	 * because that id is non-empty and is therefore put into the request.
	 */
	public void showStateDialog(List<DictionaryBean> mList, TextView textView, ImageView imageView) {
		TextMenuPopupWindow popupWindow = new TextMenuPopupWindow(mContext, gV(R.id.v_rlv_translucent), new ListListenerInterface() {
			@Override
			public void onItemClick(String id, String key, int position) {
				guNewStatus = id;
				if (position == 0) {
					setScreeningTextView(textView, key, R.color.black, imageView);
				} else {
					setScreeningTextView(textView, key, R.color.green_style, imageView);
				}
				srl_rlv_refresh.autoRefresh();
			}

			@Override
			public void onDismiss() {


			}
		});
		for (DictionaryBean bean : mList
		) {
			popupWindow.addItem(bean.getKey(), bean.getId());
		}
		popupWindow.setSelectId(guNewStatus);
		popupWindow.showAsDropDown(gV(R.id.ll_ft_select_bar));
	}

	/**
	 * 侧拉
	 */
	private void openDrawer() {
		((MainActivity) getActivity()).openDrawer();
	}

	/**
	 * The cast requires the fragment to be hosted by MainActivity; any other host throws
	 * ClassCastException.
	 */
	private void closeDrawer() {
		((MainActivity) getActivity()).closeDrawer();
	}

	/**
	 * Rebuilds the cache with a "全部" entry of id "" first, so position 0 always clears the
	 * importance filter. mList must not be null, since addAll throws on null.
	 */
	public void setChengDu(ArrayList<DictionaryBean> mList) {
		chengduList.clear();
		DictionaryBean xbean = new DictionaryBean();
		xbean.setKey("全部");
		xbean.setId("");
		chengduList.add(xbean);
		chengduList.addAll(mList);
	}

	/**
	 * The null check lets outside callers trigger a reload before initView has found the refresh
	 * layout.
	 */
	public void autoRefresh() {
		if (srl_rlv_refresh != null)
			srl_rlv_refresh.autoRefresh();
	}

	private void finishRefresh() {
		getList = true;
		srl_rlv_refresh.finishRefresh();
	}

	private void finishLoadmore() {
		getList = true;
		srl_rlv_refresh.finishLoadmore();
	}

	/**
	 * Used when loadMore reports no further pages, so the footer stops waiting without sending a
	 * request.
	 */
	public void completeLoadMore() {
		mAdapter.loadMoreComplete();
		srl_rlv_refresh.finishLoadmore();
	}

	/**
	 * When more pages exist, a request is made only if the network is up, no request is in flight
	 * and the permission check passes. Otherwise the footer is simply closed.
	 */
	@Override
	public void onLoadmore(RefreshLayout refreshLayout) {
		if (loadMore.isLoad()) {
			if (!Utils.isNetworkAvailable(mContext) || !getList || !Utils.havePermissions(mContext,true, "fq_zyc_zk_gk_lbck")) {
				srl_rlv_refresh.finishLoadmore();
				return;
			}
			getList = false;
			getMoreList();
		} else {
			completeLoadMore();
		}
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// finishRefresh also sets getList back to true. A refresh blocked here because another
		// request was in flight therefore clears the flag before that request finishes.
		if (!Utils.isNetworkAvailable(mContext) || !getList || !Utils.havePermissions(mContext,true, "fq_zyc_zk_gk_lbck")) {
			finishRefresh();
			return;
		}
		getList = false;
		getListData();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Reads the row from the adapter's own data, which also holds the rows that getMoreList
		// appended through addData.
		Guest bean = (Guest) adapter.getData().get(position);
		Bundle b = new Bundle();
		b.putString("chooseResource", "public_guest");
		b.putSerializable("Guest", bean);
		// Request code 10. onActivityResult reloads the list when the activity returns result code
		// 100.
		startActivityForResult(new Intent(mContext, TenantFollowUpDetailsActivity.class).putExtras(b), 10);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns without reloading when no result Intent came back, even if the result code is
		// 100.
		if (requestCode == -1 || data == null) {
			return;
		}
		if (resultCode == 100) {
			autoRefresh();
		}
	}
}
