/*
 * A form for recording an owner's income or expense entries and submitting them together in one
 * request. The income/expense toggle (souRuTag), the chosen owner id and the chosen date are held
 * in fields. Each entry is a bean kept in balanceSheetList and drawn as a row in ll_oasz_sz_list.
 * Entries are added and edited through AddIncomeAndExpenditureActivity (request 213), and the
 * owner is picked through SelectOwnerGlobalActivity (request 5). Both results arrive in
 * onActivityResult. Saving posts the owner id, type, date and entry list, and on a "200" code
 * refreshes or closes whichever related activities are alive.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.AddIncomeAndExpenditureBean;
import com.jalroza.huoban.beans.YeZhu;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.AddIncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.AddIncomeAndExpenditureGlobalActivity;
import com.jalroza.huoban.ui.activity.IncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.OwnerContractDetailsActivity;
import com.jalroza.huoban.ui.activity.SelectOwnerGlobalActivity;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddOwnerIncomeAndExpenditureGlobalFragment extends Fragment implements View.OnClickListener {
	private Context mContext;

	/**
	 * "1" selects income (收款) and "2" expense (付款). It is sent as "type" on save and decides the
	 * status and date labels drawn on each row.
	 */
	private String souRuTag = "1";
	private TextView tv_oasz_address, tv_oasz_bOne, tv_oasz_bTwo, tv_oasz_name, tv_oasz_count;
	private TextView tv_oasz_save, tv_oasz_time, tv_oasz_add_sz, tv_oasz_sfkTime;
	private LinearLayout ll_oasz_sz_list;
	/**
	 * chengZuId holds the selected owner's id and is sent as "yezhuId". It is set only from the
	 * owner picker result.
	 */
	private String chengZuId, hetongNo;
	/**
	 * Each bean here is also the tag of its row in ll_oasz_sz_list. Removal and replacement depend
	 * on that pairing.
	 */
	private List<AddIncomeAndExpenditureBean> balanceSheetList = new ArrayList<AddIncomeAndExpenditureBean>();
	private boolean getData = true;

	/**
	 * Stays empty until a date is picked in chooseTime, even though the date label starts out
	 * showing today. Save refuses to run while it is empty.
	 */
	private String needLiveTime = "";

	/**
	 * Hides the soft keyboard for the window that holds v, but only when the input method reports
	 * itself active.
	 */
	public static void HideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}

	}

	/**
	 * Starts as the inflated root layout. A row's click listener later reassigns it to the tapped
	 * row, which the modify/delete result handling then acts on.
	 */
	private View view;
	private YeZhu yezhu = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_addownerincomeandexpenditureglobal, container, false);
		mContext = getActivity();
		initView();
		initData();
		initOnclickListenter();
		HideKeyboard(view);
		return view;

	}

	private void initView() {
		tv_oasz_address = (TextView) view.findViewById(R.id.tv_oasz_address);
		tv_oasz_bOne = (TextView) view.findViewById(R.id.tv_oasz_bOne);
		tv_oasz_bTwo = (TextView) view.findViewById(R.id.tv_oasz_bTwo);
		tv_oasz_name = (TextView) view.findViewById(R.id.tv_oasz_name);
		tv_oasz_save = (TextView) view.findViewById(R.id.tv_oasz_save);
		tv_oasz_time = (TextView) view.findViewById(R.id.tv_oasz_time);
		tv_oasz_sfkTime = (TextView) view.findViewById(R.id.tv_oasz_sfkTime);
		tv_oasz_add_sz = (TextView) view.findViewById(R.id.tv_oasz_add_sz);
		tv_oasz_count = (TextView) view.findViewById(R.id.tv_oasz_count);
		ll_oasz_sz_list = (LinearLayout) view.findViewById(R.id.ll_oasz_sz_list);// 收支列表
		// Only the label is preset to today. needLiveTime is left empty, so the user must still
		// pick a date before saving.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String time = sdf.format(new Date());
		tv_oasz_sfkTime.setText(time);

	}

	private void initOnclickListenter() {
		tv_oasz_bOne.setOnClickListener(this);
		tv_oasz_bTwo.setOnClickListener(this);
		tv_oasz_sfkTime.setOnClickListener(this);// 实收款日期
		tv_oasz_save.setOnClickListener(this);
		tv_oasz_name.setOnClickListener(this);
		tv_oasz_add_sz.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {

		case R.id.tv_oasz_add_sz:
			bundle = new Bundle();
			// Opens the editor in "add" mode with an empty bean and the current type. The result
			// comes back under request 213 with isModify "add".
			bundle.putSerializable("isModify", "add");
			bundle.putSerializable("type", souRuTag);
			bundle.putSerializable("AddIncomeAndExpenditureBean", new AddIncomeAndExpenditureBean());
			startActivityForResult(new Intent(mContext, AddIncomeAndExpenditureActivity.class).putExtras(bundle), 213);

			break;
		case R.id.tv_oasz_bOne:
			tv_oasz_bOne.setTextColor(getResources().getColor(R.color.white));
			tv_oasz_bOne.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.background_button_leftdown_green));
			tv_oasz_bTwo.setTextColor(getResources().getColor(R.color.green_up));
			tv_oasz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));
			// Existing rows are redrawn after the tag changes because addView reads souRuTag for
			// their status and date labels.
			souRuTag = "1";

			refresh();
			tv_oasz_time.setText("收款日期");
			break;
		case R.id.tv_oasz_bTwo:
			tv_oasz_bOne.setTextColor(getResources().getColor(R.color.green_up));
			tv_oasz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftup_green));
			tv_oasz_bTwo.setTextColor(getResources().getColor(R.color.white));
			tv_oasz_bTwo.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.background_button_rightdown_green));
			souRuTag = "2";

			refresh();
			tv_oasz_time.setText("付款日期");
			break;
		case R.id.tv_oasz_name:// 选择业主
			Intent intent = new Intent();
			intent.setClass(mContext, SelectOwnerGlobalActivity.class);
			startActivityForResult(intent, 5);
			break;
		case R.id.tv_oasz_save:// 保存
			// The check is on the displayed owner text, which is filled only by the picker result.
			// An empty label means no owner has been chosen.
			if (!StringUtil.isNotEmpty(tv_oasz_name.getText().toString())) {
				Utils.showToast(mContext, "请选择业主");
				return;
			}
			if (!StringUtil.isNotEmpty(needLiveTime)) {
				Utils.showToast(mContext, "请选择收付款日期");
				return;
			}
			addOwnerSZ();
			break;
		case R.id.tv_oasz_sfkTime:// 实收款日期
			chooseTime(tv_oasz_sfkTime.getText().toString(), tv_oasz_sfkTime);
			break;
		default:
			break;
		}
	}

	public List<AddIncomeAndExpenditureBean> getBalanceSheetList() {
		return balanceSheetList;
	}

	/**
	 * The picker shows year, month and day only, and it opens at the current date rather than at
	 * the label's text. The chosen date goes to both the label and needLiveTime.
	 */
	private void chooseTime(String time, final TextView view) {
		Utils.closeInPut(getActivity());
		final TimePickerView pvTime = new TimePickerView.Builder(getActivity(),
				new TimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {
						String string = DateUtils.toFormatTime(date, "yyyy-MM-dd");
						// A selection whose formatted text contains "1900" is ignored, leaving the
						// label and needLiveTime unchanged.
						if (!string.contains("1900")) {
							view.setText(string);
							needLiveTime = string;
							// Rows are redrawn so their date line shows the new needLiveTime.
							refresh();
						}
					}
				}).setType(new boolean[] { true, true, true, false, false, false }).setTitleSize(20)
						.setTitleText("选择时间").isCenterLabel(false)
						.setSubmitColor(getResources().getColor(R.color.green_style))
						.setCancelColor(getResources().getColor(R.color.green_style)).build();
		pvTime.returnData();
		pvTime.setDate(Calendar.getInstance());
		pvTime.show();
	}

	/**
	 * Rebuilds every row from balanceSheetList. addView is called again for each row, so each new
	 * row gets its tag and listeners.
	 */
	private void refresh() {
		ll_oasz_sz_list.removeAllViews();
		for (AddIncomeAndExpenditureBean addSZ : balanceSheetList) {
			View vItem = View.inflate(mContext, R.layout.item_contractincomeandexpenditure, null);
			addView(addSZ, vItem);

			ll_oasz_sz_list.addView(vItem);
		}

	}

	private void addOwnerSZ() {
		String url = NetUrl.ADD_OWNER_SZ;
		JSONObject object = new JSONObject();
		try {
			// chengZuId can still be null here if the owner label was filled some other way. The
			// save check only looks at the label text.
			object.put("yezhuId", chengZuId);
			object.put("type", souRuTag);
			object.put("shouFuTime", needLiveTime);
			object.put("balanceSheetList", balanceSheetList);
			Log.e("TAG------", "获取合同列表URL：" + url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {

			@Override
			public void onSuccess(String result) {
				Log.e("TAG------", "获取合同列表返回：" + result);
				try {
					String code = Utils.jsonResult(mContext, result);
					// Only a "200" code acts. Any exception thrown while handling the response is
					// swallowed, so no message is shown.
					if ("200".equals(code)) {
						Utils.showToast(mContext, "添加成功!");
						// If the list activity is alive, lists 0 and 2 are reloaded and pager 2 is
						// shown. The contract details activity is told to go back only when the
						// list activity is absent. The host activity is closed in either case.
						if (IncomeAndExpenditureActivity.instance != null) {
							IncomeAndExpenditureActivity.instance.getListData(0);
							IncomeAndExpenditureActivity.instance.getListData(2);
							IncomeAndExpenditureActivity.instance.choosePager(2);
						} else if (OwnerContractDetailsActivity.instance != null) {
							OwnerContractDetailsActivity.instance.forBack();

						}
						if (AddIncomeAndExpenditureGlobalActivity.instance != null) {

							AddIncomeAndExpenditureGlobalActivity.instance.finish();
						}

					}
				} catch (Exception e) {
				}

			}

			@Override
			public void onFailure() {
				Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
			}

		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A returned extra that is not a YeZhu throws on the cast and is reported by the toast
		// below.
		if (requestCode == 5 && data != null) {
			try {
				if (data.getSerializableExtra("staffInfo") != null) {
					yezhu = (YeZhu) data.getSerializableExtra("staffInfo");
					if (StringUtil.isNotEmpty(yezhu.getFangZhuName())) {
						// The label reads name and phone separated by a space, and is set only
						// when the name is non-empty.
						tv_oasz_name.setText(yezhu.getFangZhuName() + " " + yezhu.getFangZhuPhone());
					}
					if (StringUtil.isNotEmpty(yezhu.getId())) {
						chengZuId = yezhu.getId();
					}
				}

			} catch (Exception e) {
				Utils.showToast(getActivity(), "未获取到签约人信息");
			}
		}
		if (requestCode == 213 && data != null) {
			AddIncomeAndExpenditureBean addSZ = (AddIncomeAndExpenditureBean) data
					.getSerializableExtra("addSZ");
			String isModify = data.getStringExtra("isModify");
			String isDelete = data.getStringExtra("isDelete");
			if ("add".equals(isModify)) {
				// A new entry is appended to the end of both the list and the rows without a full
				// refresh. setCound recomputes the total from the list.
				getBalanceSheetList().add(addSZ);

				View vItem = View.inflate(mContext, R.layout.item_income_and_expenditure, null);
				addView(addSZ, vItem);
				setCound();
				ll_oasz_sz_list.addView(vItem);
			} else if ("modify".equals(isModify)) {
				// Here view is the row last tapped in addView. Both delete and replace act on that
				// row and its tagged bean.
				if (isDelete.equals("isDelete")) {
					ll_oasz_sz_list.removeView(view);
					getBalanceSheetList().remove(view.getTag());
					setCound();
				} else {
					// The tapped row's tag is the list entry that the returned bean replaces.
					for (int i = 0; i < getBalanceSheetList().size(); i++) {
						if (getBalanceSheetList().get(i) == view.getTag()) {
							getBalanceSheetList().set(i, addSZ);
							addView(addSZ, view);
						}
					}

				}
				setCound();
			}
		}

	}

	/**
	 * Binds one row to its bean. The bean is set as the row's tag, and each label is filled only
	 * when its field is non-empty. Labels that are left empty keep the layout's default text.
	 */
	private void addView(final AddIncomeAndExpenditureBean addSZ, final View vItem) {
		LinearLayout ll_pis_itemtm = (LinearLayout) vItem.findViewById(R.id.ll_pis_itemtm);
		TextView tv_pis_sz_state = (TextView) vItem.findViewById(R.id.tv_pis_sz_state);
		TextView tv_ipi_zujname = (TextView) vItem.findViewById(R.id.tv_ipi_zujname);
		TextView tv_pis_price = (TextView) vItem.findViewById(R.id.tv_pis_price);
		TextView tv_pis_sk_time = (TextView) vItem.findViewById(R.id.tv_pis_sk_time);
		TextView tv_pis_fy_time = (TextView) vItem.findViewById(R.id.tv_pis_fy_time);
		TextView tv_pis_note = (TextView) vItem.findViewById(R.id.tv_pis_note);
		Button but_qif_szdelete = (Button) vItem.findViewById(R.id.but_qif_szdelete);// 删除
		vItem.setTag(addSZ);
		ll_pis_itemtm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Remembering the row lets the 213 result find which row and bean to replace or
				// delete.
				AddOwnerIncomeAndExpenditureGlobalFragment.this.view = vItem;
				Bundle bundle = new Bundle();
				bundle.putSerializable("isModify", "modify");
				bundle.putSerializable("type", souRuTag);
				bundle.putSerializable("AddIncomeAndExpenditureBean", addSZ);
				startActivityForResult(new Intent(mContext, AddIncomeAndExpenditureActivity.class).putExtras(bundle),
						213);

			}
		});
		but_qif_szdelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final AlertDialog isExit = new AlertDialog.Builder(getActivity()).create();
				isExit.setMessage("确定要删除这条收支信息？");
				isExit.setButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// 删除
						ll_oasz_sz_list.removeView(vItem);
						// List.remove(Object) removes the first entry equal to addSZ. The row and
						// its bean are removed together so the count stays in step.
						getBalanceSheetList().remove(addSZ);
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
				isExit.show();

			}
		});

		// indentType "1" shows as advance (预收/预支) and "2" as actual (实收/实支). The wording depends
		// on souRuTag. Any other non-empty value leaves the label's layout text as it is.
		if (StringUtil.isNotEmpty(addSZ.getIndentType())) {
			if ("1".equals(souRuTag)) {// 预收、实收
				if ("1".equals(addSZ.getIndentType())) {
					tv_pis_sz_state.setText("预收");
					tv_pis_sz_state.setBackgroundDrawable(
							mContext.getResources().getDrawable(R.drawable.background_blue));
				} else if ("2".equals(addSZ.getIndentType())) {
					tv_pis_sz_state.setText("实收");
					tv_pis_sz_state.setBackgroundDrawable(
							mContext.getResources().getDrawable(R.drawable.background_round_red3));
				}
			} else if ("2".equals(souRuTag)) {// 预支、实支
				if ("1".equals(addSZ.getIndentType())) {
					tv_pis_sz_state.setText("预支");
					tv_pis_sz_state.setBackgroundDrawable(
							mContext.getResources().getDrawable(R.drawable.background_blue));
				} else if ("2".equals(addSZ.getIndentType())) {
					tv_pis_sz_state.setText("实支");
					tv_pis_sz_state.setBackgroundDrawable(
							mContext.getResources().getDrawable(R.drawable.background_round_red3));
				}
			}
		} else {
			tv_pis_sz_state.setVisibility(View.GONE);
		}

		// The date shown is the form-wide needLiveTime, not a date on the bean. Every row
		// therefore shows the same date.
		if (StringUtil.isNotEmpty(needLiveTime)) {// 收付款时间
			if ("1".equals(souRuTag)) {// 收款时间
				tv_pis_sk_time.setText("收款日期：" + needLiveTime);
			} else if ("2".equals(souRuTag)) {// 付款时间
				tv_pis_sk_time.setText("付款日期：" + needLiveTime);
			}
		}

		if (StringUtil.isNotEmpty(addSZ.getDesc())) {// 描述
			tv_pis_note.setText("描述：" + addSZ.getDesc());
		}

		if (StringUtil.isNotEmpty(addSZ.getTypeName())) {// 收支名称
			tv_ipi_zujname.setText(addSZ.getTypeName() + "：");
		}

		if (StringUtil.isNotEmpty(addSZ.getMoney())) {// 金额
			tv_pis_price.setText(addSZ.getMoney() + "元");
		}

		// With both begin and end set, the text reads prefix + begin + " - " + end, with dashes
		// turned into slashes. With only one of them set, that value follows the prefix directly.
		if (StringUtil.isNotEmpty(addSZ.getBeginTime()) || StringUtil.isNotEmpty(addSZ.getEndTime())) {// 费用周期
			String timeNote = "费用周期：";
			if (StringUtil.isNotEmpty(addSZ.getBeginTime())) {
				timeNote = "费用周期：" + addSZ.getBeginTime().replace("-", "/");
			}
			if (StringUtil.isNotEmpty(addSZ.getEndTime())) {
				if (StringUtil.isNotEmpty(addSZ.getBeginTime())) {
					timeNote = timeNote + " - " + addSZ.getEndTime().replace("-", "/");
				} else {
					timeNote = timeNote + addSZ.getEndTime().replace("-", "/");
				}
			}
			tv_pis_fy_time.setText(timeNote);
		}

	}

	/**
	 * Decimal amounts such as "12.5" are summed exactly.
	 * For example, the amounts "150" and "300" give "共2笔，450元".
	 */
	private void setCound() {
		// Every amount must parse as a BigDecimal, or the constructor throws
		// NumberFormatException. For example, "100.50" plus "0.50" gives 101.00, which
		// stripTrailingZeros and toPlainString print as "101".
		int cound = balanceSheetList.size();
		BigDecimal price = BigDecimal.ZERO;
		for (AddIncomeAndExpenditureBean addSZ : balanceSheetList) {
			price = price.add(new BigDecimal(addSZ.getMoney()));
		}
		tv_oasz_count.setText("共" + cound + "笔，" + price.stripTrailingZeros().toPlainString() + "元");
	}

	private void initData() {
	}

}
