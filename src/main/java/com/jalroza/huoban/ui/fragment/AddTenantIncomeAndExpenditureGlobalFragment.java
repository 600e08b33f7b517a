/*
 * Builds one tenant's income or expense entry as a list of records and posts it in a single
 * request. onCreateView inflates and wires the screen. Tapping the tenant label opens
 * SelectTenantGlobalActivity (request 5), and adding or tapping a record opens
 * AddIncomeAndExpenditureActivity (request 213). Both answers come back through onActivityResult,
 * which updates balanceSheetList, the row views in ll_rasz_sz_list and the total line. Each row
 * view's tag holds its bean. souRuTag and needLiveTime are read whenever a row is drawn, so
 * changing either one redraws every row through refresh.
 */
package com.jalroza.huoban.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.AddIncomeAndExpenditureBean;
import com.jalroza.huoban.beans.ZuKe;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.AddIncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.AddIncomeAndExpenditureGlobalActivity;
import com.jalroza.huoban.ui.activity.SelectTenantGlobalActivity;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 类的作用：添加租客收支
 *
 */
public class AddTenantIncomeAndExpenditureGlobalFragment extends Fragment implements View.OnClickListener{	

	private TextView tv_rasz_address,tv_rasz_bOne,tv_rasz_bTwo,tv_rasz_sfkTime,tv_rasz_add_sz,tv_rasz_count,tv_rasz_name,tv_rasz_save,tv_rasz_time;
	private Context mContext;
	/**
	 * Holds the inflated root until a row is tapped; after that it holds the tapped row, which the
	 * modify branch of onActivityResult relies on to find the row being edited or deleted.
	 */
	private View view;
	private LinearLayout ll_rasz_sz_list;
	/**
	 * 1--收入   2--支出
	 */
	private String souRuTag = "1";
	/**
	 * Records in display order; this same list is summed by setCound and sent whole as
	 * "balanceSheetList" on save.
	 */
	private List<AddIncomeAndExpenditureBean> balanceSheetList = new ArrayList<AddIncomeAndExpenditureBean>();
	//租客Id
	private String chengZuId = "";
	/**
	 * 收付款日期，格式 yyyy-MM-dd
	 */
	private String needLiveTime = "";
	private boolean getData=true;
	/**
	 * Last tenant picked; chengZuId and the name label are copied from it when it arrives.
	 */
	private ZuKe user=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_addtenantincomeandexpenditureglobal, container, false);
		mContext = getActivity();		
		// initView has to run before initOnclickListenter, because the listeners are set on the
		// views it looks up.
		initView();
		initData();			
		initOnclickListenter();
		return view;	
	}

	private void initView() {
		tv_rasz_address = (TextView) view.findViewById(R.id.tv_rasz_address);
		tv_rasz_bOne = (TextView) view.findViewById(R.id.tv_rasz_bOne);
		tv_rasz_bTwo = (TextView) view.findViewById(R.id.tv_rasz_bTwo);
		tv_rasz_name = (TextView) view.findViewById(R.id.tv_rasz_name);
		tv_rasz_save = (TextView) view.findViewById(R.id.tv_rasz_save);
		tv_rasz_time = (TextView) view.findViewById(R.id.tv_rasz_time);
		tv_rasz_sfkTime = (TextView) view.findViewById(R.id.tv_rasz_sfkTime);
		tv_rasz_add_sz = (TextView) view.findViewById(R.id.tv_rasz_add_sz);		
		tv_rasz_count = (TextView) view.findViewById(R.id.tv_rasz_count);
		ll_rasz_sz_list = (LinearLayout) view.findViewById(R.id.ll_rasz_sz_list);
		//收/付款时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Today's date is the default, so save passes its date check without the picker ever being
		// opened.
		String newTime = sdf.format(new Date());
		tv_rasz_sfkTime.setText(newTime);
		needLiveTime = newTime;
	}

	private void initOnclickListenter() {		
		tv_rasz_bOne.setOnClickListener(this);
		tv_rasz_bTwo.setOnClickListener(this);
		tv_rasz_sfkTime.setOnClickListener(this);
		tv_rasz_add_sz.setOnClickListener(this);		
		tv_rasz_save.setOnClickListener(this);		
		tv_rasz_name.setOnClickListener(this);
	}
	
	private void initData() { }
		

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.tv_rasz_add_sz:
			// New records start as an empty bean in "add" mode; the filled bean comes back under
			// request 213.
			bundle.putSerializable("isModify", "add");
			bundle.putSerializable("type", souRuTag);
			AddIncomeAndExpenditureBean addSZ = new AddIncomeAndExpenditureBean();
			bundle.putSerializable("AddIncomeAndExpenditureBean", addSZ);			
			Intent intent = new Intent(mContext, AddIncomeAndExpenditureActivity.class).putExtras(bundle);
			startActivityForResult(intent, 213);
			break;		
		case R.id.tv_rasz_bOne://收入
			tv_rasz_bOne.setTextColor(getResources().getColor(R.color.white));
			tv_rasz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftdown_green));			
			tv_rasz_bTwo.setTextColor(getResources().getColor(R.color.green_up));
			tv_rasz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));
			// Only the type flag changes, and the same records stay in the list; refresh redraws
			// them so their badges and date prefixes match the new type.
			souRuTag = "1";
			refresh();
			tv_rasz_time.setText("收款日期");
			break;
		case R.id.tv_rasz_bTwo://支出
			tv_rasz_bOne.setTextColor(getResources().getColor(R.color.green_up));
			tv_rasz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftup_green));			
			tv_rasz_bTwo.setTextColor(getResources().getColor(R.color.white));
			tv_rasz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightdown_green));
			souRuTag = "2";
			refresh();
			tv_rasz_time.setText("付款日期");
			break;
		case R.id.tv_rasz_name://签约人
			Intent intent5 = new Intent();
			intent5.setClass(mContext, SelectTenantGlobalActivity.class);
			// Request code 5 is matched in onActivityResult to read the chosen tenant.
			startActivityForResult(intent5,5);
			break;
		case R.id.tv_rasz_save:
			// The tenant check reads the label text, which is filled only when the picked tenant
			// has a non-empty name.
			String name=tv_rasz_name.getText().toString();
			if(!StringUtil.isNotEmpty(name)){
				Utils.showToast(mContext, "请选择租客");
				return;
			}
			if(!StringUtil.isNotEmpty(needLiveTime)){
				Utils.showToast(mContext, "请选择收付款日期");
				return;
			}
			addRenterSZ();
			break;
		case R.id.tv_rasz_sfkTime://收付款日期
			chooseTime(tv_rasz_sfkTime.getText().toString(),tv_rasz_sfkTime);
			break;
		default:
			break;
		}
	}
	
	public List<AddIncomeAndExpenditureBean> getBalanceSheetList() {
		return balanceSheetList;
	}

	//选择收付款日期 -- 支持年月日
	private void chooseTime(String time,final TextView view){		
		Utils.closeInPut(getActivity());
		TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {	
			@Override
			public void onTimeSelect(Date date, View v) {
				// A formatted date containing "1900" is ignored, so the previous date and label
				// stay as they were.
				String datestr=DateUtils.toFormatTime(date, "yyyy-MM-dd");							
				if (!datestr.contains("1900")) {									
					view.setText(datestr);
					needLiveTime=datestr;
					// Every row shows the shared date, so all rows are redrawn with the new one.
					refresh();
				}
			}
		}).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
		        .setTitleSize(20).setTitleText("选择时间").isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
		        .setSubmitColor(getResources().getColor(R.color.green_style)).setCancelColor(getResources().getColor(R.color.green_style))
				.build();
		pvTime.returnData();
		//时间反显
		pvTime.setDate(Calendar.getInstance());
		pvTime.show();
	}
	
	/**
	 * Rebuilds all rows from the list, and addView re-tags each row with its bean; the total is
	 * not touched because the list is unchanged.
	 */
	private void refresh() {
		ll_rasz_sz_list.removeAllViews();
		for (AddIncomeAndExpenditureBean addSZ : balanceSheetList) {
			View view = View.inflate(mContext, R.layout.item_contractincomeandexpenditure, null);
			addView(addSZ,view);
			ll_rasz_sz_list.addView(view);
		}
	}
	
	private void addRenterSZ() {
		String url = NetUrl.ADD_RENTER_SZ;
		JSONObject jsonObject=new JSONObject();
		try {	
			//租客id
			if(StringUtil.isNotEmpty(chengZuId)){
				jsonObject.put("chengzuId", chengZuId);
			}
			// The type and date are sent once for the whole request and apply to every record in
			// the list.
			jsonObject.put("type", souRuTag);
			jsonObject.put("shouFuTime", needLiveTime);
			jsonObject.put("balanceSheetList", balanceSheetList);
			Log.e("TAG------", "添加租客收支URL："+url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new  AbHttpResponseListenerInterface() {
			
			@Override
			public void onSuccess(String getData) {	
				Log.e("TAG------", "添加租客收支返回："+getData);
				try {
					String jsonresult = Utils.jsonResult(mContext, getData);
					// Only a "200" result from Utils.jsonResult counts as success; any other
					// result shows nothing here.
					if("200".equals(jsonresult)){
						Utils.showToast(mContext, "添加成功!");						
						// Reloads both list pages of the host screen and switches it to page 0
						// before closing it; each step is skipped when no instance is registered.
						if(AddIncomeAndExpenditureGlobalActivity.instance != null){//收支明细界面刷新方法
							AddIncomeAndExpenditureGlobalActivity.instance.getListData(0);
							AddIncomeAndExpenditureGlobalActivity.instance.getListData(1);
							AddIncomeAndExpenditureGlobalActivity.instance.choosePager(0);
						}
						//关闭添加界面
						if(AddIncomeAndExpenditureGlobalActivity.instance != null){
							AddIncomeAndExpenditureGlobalActivity.instance.finish();
						}
					}
				} catch (Exception e) {}
			}
			
			@Override
			public void onFailure() {
				Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
			}
		});		
	}
	/**
	 * onActivityResult---收支记录
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		//选择租客后回调
		if(requestCode == 5 && data!=null){
			try {
				Bundle extra = data.getBundleExtra("bundle");
				if(extra!=null){
					if(extra.get("staffInfo")!=null){
						// A bundle value that is not a ZuKe throws inside the try and ends in the
						// "no signer info" toast.
						user = (ZuKe)extra.get("staffInfo");
						String name=user.getZukeName();
						if(StringUtil.isNotEmpty(name)){
							// The label shows the name and phone separated by a space.
							tv_rasz_name.setText(user.getZukeName()+" "+user.getZukePhone());
						}
						String id=user.getId();						
						if(StringUtil.isNotEmpty(id)){
							// An empty id leaves the previously chosen chengZuId in place.
							chengZuId=user.getId();
						}			
					}					
				}
			} catch (Exception e) {
				Utils.showToast(getActivity(), "未获取到签约人信息");
			}
		}
		//收支
		if(requestCode == 213 && data != null){
			AddIncomeAndExpenditureBean addSZ = (AddIncomeAndExpenditureBean) data.getSerializableExtra("addSZ");
			//是添加还是修改的标示
			String isModify = data.getStringExtra("isModify");	
			//删除标示
			String isDelete = data.getStringExtra("isDelete");	
			if("add".equals(isModify)){				
				// The bean is appended to the list before setCound runs, so the new total already
				// includes it.
				getBalanceSheetList().add(addSZ);
				View view = View.inflate(mContext, R.layout.item_income_and_expenditure, null);
				addView(addSZ, view);
				//设置总笔数跟钱数
				setCound();
				ll_rasz_sz_list.addView(view);
			}else if("modify".equals(isModify)){
				if("isDelete".equals(isDelete)){
					// Deletion goes through the row remembered in view and removes the bean stored
					// as its tag.
					ll_rasz_sz_list.removeView(view);
					getBalanceSheetList().remove(view.getTag());
					//设置总笔数跟钱数
					setCound();
				}else{
					// The edited bean replaces the remembered row's bean (its tag) in place.
					for (int i = 0; i < getBalanceSheetList().size(); i++) {
						// The comparison is by identity, so only the exact bean instance stored on
						// the remembered row matches; addView then re-tags that row with the
						// edited bean.
						if (getBalanceSheetList().get(i) == view.getTag()) {
							getBalanceSheetList().set(i, addSZ);
							addView(addSZ, view);
						}				
					}
					//设置总笔数跟钱数
					setCound();
				}
			}
		}
	}

	/**
	 * Fills one row from its bean, stores the bean as the row's tag, and wires tap-to-edit and
	 * delete-with-confirmation.
	 */
	private void addView(final AddIncomeAndExpenditureBean addSZ, final View vItem) {
		LinearLayout ll_pis_itemtm = (LinearLayout) vItem.findViewById(R.id.ll_pis_itemtm);
		TextView tv_pisf_cdtime = (TextView) vItem.findViewById(R.id.tv_pis_sz_state);
		TextView tv_ipi_zujname = (TextView) vItem.findViewById(R.id.tv_ipi_zujname);
		TextView tv_pis_price = (TextView) vItem.findViewById(R.id.tv_pis_price);
		TextView tv_pisfsk_time = (TextView) vItem.findViewById(R.id.tv_pis_sk_time);
		TextView tv_pisffy_time = (TextView) vItem.findViewById(R.id.tv_pis_fy_time);
		TextView tv_pisf_note = (TextView) vItem.findViewById(R.id.tv_pis_note);
		Button but_qif_szdelete = (Button) vItem.findViewById(R.id.but_qif_szdelete);
		vItem.setTag(addSZ);
		ll_pis_itemtm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Remembers this row so the modify reply for request 213 knows which row to update
				// or drop.
				view = vItem;
				Bundle bundle = new Bundle();
				bundle.putSerializable("isModify", "modify");
				bundle.putSerializable("type", souRuTag);
				bundle.putSerializable("AddIncomeAndExpenditureBean", addSZ);
				Intent intent = new Intent(mContext, AddIncomeAndExpenditureActivity.class).putExtras(bundle);
				startActivityForResult(intent, 213);				
			}
		});	
		but_qif_szdelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final AlertDialog isExit = new AlertDialog.Builder(getActivity()).create();  
		        // 设置对话框内容  
				isExit.setMessage("确定要删除这条收支信息？");  
		        // 添加选择按钮并注册监听  
				isExit.setButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deleting from the dialog acts directly on this row and bean, with no
						// round trip through another activity.
						ll_rasz_sz_list.removeView(vItem);
						getBalanceSheetList().remove(addSZ);
						//设置总笔数跟钱数
						setCound();
						isExit.dismiss();						
					}
				});   
				isExit.setButton2("取消", new DialogInterface.OnClickListener() {  
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isExit.dismiss();  
					}  
				});  
				// 显示对话框  
				isExit.show();
			}
		});
		// The badge depends on both the type and indentType. For income, "1" shows 预收 and "2"
		// shows 实收; for expense, "1" shows 预支 and "2" shows 实支. Any other non-empty value keeps
		// the layout's own text, and an empty value hides the badge.
		if(StringUtil.isNotEmpty(addSZ.getIndentType())){
			if("1".equals(souRuTag)){
				if("1".equals(addSZ.getIndentType())){
					tv_pisf_cdtime.setText("预收");			
					tv_pisf_cdtime.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_blue));
				}else if("2".equals(addSZ.getIndentType())){
					tv_pisf_cdtime.setText("实收");
					tv_pisf_cdtime.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_round_red3));
				}
			}else if("2".equals(souRuTag)){
				if("1".equals(addSZ.getIndentType())){
					tv_pisf_cdtime.setText("预支");
					tv_pisf_cdtime.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_blue));
				}else if("2".equals(addSZ.getIndentType())){
					tv_pisf_cdtime.setText("实支");
					tv_pisf_cdtime.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_round_red3));
				}
			}			
		}else{
			tv_pisf_cdtime.setVisibility(View.GONE);
		}
		// The date comes from the shared needLiveTime, not from the bean, and it is skipped when
		// the row layout has no such view.
		if(StringUtil.isNotEmpty(needLiveTime)){
			if(tv_pisfsk_time!=null){
				if("1".equals(souRuTag)){
					tv_pisfsk_time.setText("收款日期："+needLiveTime);			
				}else if("2".equals(souRuTag)){
					tv_pisfsk_time.setText("付款日期："+needLiveTime);
				}
			}
		}			
		if(StringUtil.isNotEmpty(addSZ.getDesc())){
			tv_pisf_note.setText("描述："+addSZ.getDesc());
		}
		if(StringUtil.isNotEmpty(addSZ.getTypeName())){
			tv_ipi_zujname.setText(addSZ.getTypeName()+"：");
		}
		if(StringUtil.isNotEmpty(addSZ.getMoney())){
			tv_pis_price.setText(addSZ.getMoney()+"元");
		}	
		// Hyphens become slashes. With both ends set, the text reads "费用周期：begin - end"; with only
		// one end set, that end follows the prefix alone.
		if(StringUtil.isNotEmpty(addSZ.getBeginTime()) || StringUtil.isNotEmpty(addSZ.getEndTime())){
			String maintenanceTime = "费用周期：";
			if(StringUtil.isNotEmpty(addSZ.getBeginTime())){
				maintenanceTime += addSZ.getBeginTime().replace("-", "/");			
			}	
			if(StringUtil.isNotEmpty(addSZ.getEndTime())){
				if(StringUtil.isNotEmpty(addSZ.getBeginTime())){
					maintenanceTime += " - " + addSZ.getEndTime().replace("-", "/");			
				}else{
					maintenanceTime += addSZ.getEndTime().replace("-", "/");
				}
			}
			tv_pisffy_time.setText(maintenanceTime);
		}
	}

	/**
	 * Recounts and resums the whole list. For money "100" and "250" this shows "共2笔，350元".
	 * Decimal amounts are summed exactly.
	 */
	private void setCound() {
		// Each amount goes through the BigDecimal constructor; an amount it cannot parse makes it
		// throw, and nothing here catches the exception.
		int size = balanceSheetList.size();
		BigDecimal money = BigDecimal.ZERO;
		for (AddIncomeAndExpenditureBean addSZ : balanceSheetList) {
			money = money.add(new BigDecimal(addSZ.getMoney()));
		}
		// toPlainString keeps a sum from being shown in exponent form.
		tv_rasz_count.setText("共" + size + "笔，" + money.toPlainString() + "元");
	}

}
