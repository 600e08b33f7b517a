/*
 * Lets the user pick a role and a staff member for an assistant or responsible person, then
 * returns the choice as a MyPrincipalBean. initData reads the "yuding", "isAddHouse" and
 * "yuding_update" extras, sets the title and opens the role sheet at once. Picking a role launches
 * SelectPersonActivity with request 5, and its result fills the staff fields and finishes
 * immediately. The outcome goes back through setResult(1) when "yuding" or an update bean was
 * passed, and otherwise through an EventBus PrincipalEvent. Deleting in edit mode returns result
 * code 2.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.MyPrincipalBean;
import com.jalroza.huoban.beans.Personnel;
import com.jalroza.huoban.eventbus.PrincipalEvent;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.StateDialog;
import com.jalroza.huoban.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加协助人
 *
 */
public class AddAssistantsActivity extends BaseActivity {

	private TextView mHt_tv_position;
	private TextView mHt_tv_qyrname;
	private StateDialog mDialog;
	//接收上一个页面传过来的userId
	private String userId;

	//业务员业务类型
	private String[] ht_Types = new String[] { "业务员", "文秘", "呼叫中心文秘", "管家" };
	/**
	 * showStateDialog pairs ht_Types[i] with ht_index[i], so the two arrays must keep the same
	 * length and order.
	 */
	private String[] ht_index = new String[] { "0", "1", "2", "3" };
	private String[] ht_name = new String[] { "一号", "二号", "三号", "四号" };
	private String[] ht_index_name = new String[] { "0", "1", "2", "3" };

	/**
	 * Filled only from the SelectPersonActivity result in onActivityResult.
	 */
	private Personnel user = null;

	/**
	 * These start as empty strings, so a bean built before any staff is picked carries "" for the
	 * ID and department fields.
	 */
	private String quanyueRenId = "";// 业务员ID
	private String mHt_fuzerenType = "";// 业务员类型
	private String dptmName = "";// 一级部门名称
	private String dptmId = "";// 一级部门id
	/**
	 * A non-null value means edit mode. It also picks the title, shows the delete icon and selects
	 * the "update" result path.
	 */
	private MyPrincipalBean update;//更新业务员
	private MyPrincipalBean mPrincipal;
	private String mHt_position;
	private String mHt_qyrname;
	private ImageView ig_delete;

	/**
	 * When non-null, the result goes back under the "mPrincipal" extra, and this takes precedence
	 * over update.
	 */
	private String tag;
	private String isAddHouse = "";
	private TextView tv_adf_qianyuer;// 签约人职位

	@Override
	protected void initView(Bundle savedInstanceState) {
		addViewToParentLayout(R.layout.activity_addassistants);
		mContext = this;
		// Forwarded unchanged to SelectPersonActivity on each launch.
		userId = getIntent().getStringExtra("userId");
		mHt_tv_position = (TextView) findViewById(R.id.ht_tv_fzrname);
		mHt_tv_qyrname = (TextView) findViewById(R.id.ht_tv_qyrname);
		tv_adf_qianyuer = (TextView) findViewById(R.id.tv_adf_qianyuer);
	}

	@Override
	protected void initTitleBar() {
		addStatusBar(findViewById(R.id.v_tfour_status_bar));
		ig_delete = (ImageView) findViewById(R.id.iv_tfour_pad11);
	}

	@Override
	protected void initData() {
		//根据是否为修改以及isAddHouse设置不同的标题
		Intent intent = getIntent();
		tag = intent.getStringExtra("yuding");
		isAddHouse = intent.getStringExtra("isAddHouse");
		update = (MyPrincipalBean) intent.getSerializableExtra("yuding_update");
		if (update != null) {
			// Only the exact value "1" switches the wording to 负责人; a missing extra or any other
			// value gives 协助人.
			if (StringUtil.isNotEmpty(isAddHouse) && "1".equals(isAddHouse)) {
				tv_tfour_name.setText("修改负责人");
			}
			else {
				tv_tfour_name.setText("修改协助人");
			}

			// setBuju writes these texts again when they are non-empty and also restores the type
			// code and staff ID.
			mHt_tv_position.setText(update.getT_fzr_position());
			mHt_tv_qyrname.setText(update.getT_fzr_name());
			ig_delete.setVisibility(View.VISIBLE);
			//初始化数据
			setBuju(update);
		}
		else {
			if (StringUtil.isNotEmpty(isAddHouse) && "1".equals(isAddHouse)) {
				tv_tfour_name.setText("添加负责人");
			} else {
				tv_tfour_name.setText("添加协助人");
			}

		}
		//初始化选择框
		showStateDialog(this, ht_Types, ht_index, mHt_tv_position, tv_adf_qianyuer);

		// Add mode defaults to the 管家 role, which setFuZeRenInfo maps to type "3".
		if (update == null) {
			mHt_tv_position.setText("管家");// 默认为管家
			mHt_tv_position.setTag(3);// 设置标签
			mHt_tv_position.setTextColor(Color.BLACK);
			tv_adf_qianyuer.setText("管家");
		}
	}

	@Override
	protected void initOnclickListenter() {
		findViewById(R.id.ht_fzr_tv_save).setOnClickListener(this);
		mHt_tv_position.setOnClickListener(this);
		mHt_tv_qyrname.setOnClickListener(this);
		ig_delete.setOnClickListener(this);
	}

	@Override
	protected void OnKeyDown(int keyCode, KeyEvent event) {
		// Leaves without setting a result or posting an event.
		AddAssistantsActivity.this.finish();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.ht_fzr_tv_save://保存
				// Rebuilds mPrincipal from the current view texts so the latest role and name are
				// sent.
				setFuZeRenInfo();
				// Precedence: the "yuding" path, then edit mode, then the event for plain add
				// mode.
				if (tag != null) {// 预订的签约人
					Intent i = new Intent();
					i.putExtra("mPrincipal", mPrincipal);
					setResult(1, i);
				} else if (update != null) {
					Intent i = new Intent();
					i.putExtra("update", mPrincipal);
					setResult(1, i);
				} else {
					EventBus.getDefault().post(new PrincipalEvent(mPrincipal));
				}
				AddAssistantsActivity.this.finish();
				break;
			case R.id.ht_tv_fzrname:
				showStateDialog(this, ht_Types, ht_index, mHt_tv_position, tv_adf_qianyuer);
				break;
			case R.id.ht_tv_qyrname:
				intent.setClass(mContext, SelectPersonActivity.class);
				intent.putExtra("userId", userId);
				startActivityForResult(intent, 5);
				break;
			case R.id.iv_tfour_pad11:
				//弹出对话框是否删除
				final AlertDialog isExit = new AlertDialog.Builder(this).create();
				isExit.setMessage("确定要删除这条协助人信息？");
				// 确定按钮触发事件
				isExit.setButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setFuZeRenInfo();
						Intent i = new Intent();
						i.putExtra("update", mPrincipal);
						setResult(2, i);
						AddAssistantsActivity.this.finish();
						isExit.dismiss();
					}
				});
				// 取消按钮触发事件
				isExit.setButton2("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isExit.dismiss();
					}
				});
				isExit.show();
				break;

			default:
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 5 covers both launches of SelectPersonActivity; a null data intent is ignored
		// and the screen stays open.
		if (requestCode == 5 && data != null) {//业务员信息
			// Any exception here, such as a cast failure on "staffInfo", only shows a toast and
			// leaves the screen open.
			try {
				if (data.getBundleExtra("bundle")!=null){
					if (data.getBundleExtra("bundle").get("staffInfo")!=null) {
						user = (Personnel) data.getBundleExtra("bundle").get("staffInfo");
						// 业务员姓名
						 if (StringUtil.isNotEmpty(user.getNickName())) {
							mHt_tv_qyrname.setText(user.getNickName());
						 }
						// 业务员ID
						 if (StringUtil.isNotEmpty(user.getId())) {
							 quanyueRenId = user.getId();
						 }
						// 一级部门名称
						 if (user.getDptm() != null && StringUtil.isNotEmpty(user.getDptm().getName())) {
							 dptmName = user.getDptm().getName();
						 }
						// 一级部门id
						 if (user.getDptm() != null && StringUtil.isNotEmpty(user.getDptm().getId())) {
							 dptmId = user.getDptm().getId();
						 }


						//保存该条信息
						setFuZeRenInfo();
						if (tag != null) {// 预订的签约人
							Intent i = new Intent();
							i.putExtra("mPrincipal", mPrincipal);
							setResult(1, i);
						} else if (update != null) {
							Intent i = new Intent();
							i.putExtra("update", mPrincipal);
							setResult(1, i);
						} else {
							EventBus.getDefault().post(new PrincipalEvent(mPrincipal));
						}
						AddAssistantsActivity.this.finish();
					}

				}
			} catch (Exception e) {
				showToast("未获取到签约人信息");
			}

		}

	}

	/**
	 * 获得协助人信息
	 */
	private void setFuZeRenInfo() {
		// 负责人职位
		mHt_position = mHt_tv_position.getText().toString();
		// 负责人名称
		mHt_qyrname = mHt_tv_qyrname.getText().toString();//业务员名称

		//设置业务员不同类型
		if (StringUtil.isNotEmpty(mHt_position)) {
			if (mHt_position.equals("业务员")) {
				mHt_fuzerenType = "0";
			}
			if (mHt_position.equals("文秘")) {
				mHt_fuzerenType = "1";
			}
			if (mHt_position.equals("呼叫中心文秘")) {
				mHt_fuzerenType = "2";
			}
			if (mHt_position.equals("管家")) {
				mHt_fuzerenType = "3";
			}
		}


		// A new bean is made on each call, so a bean already put into a result or event is not
		// changed later.
		mPrincipal = new MyPrincipalBean();
		// 负责人职位
		mPrincipal.setT_fzr_position(mHt_position);
		// 负责人名称
		mPrincipal.setT_fzr_name(mHt_qyrname);
		mPrincipal.setType(mHt_fuzerenType);// 类型

		// 业务员ID
		mPrincipal.setUserid(quanyueRenId);
		// 业务员ID
		mPrincipal.setFuzerenId(quanyueRenId);
		// 一级部门名称
		mPrincipal.setDptmName(dptmName);
		// 一级部门id
		mPrincipal.setDptmId(dptmId);
	}

	/**
	 * Adds one sheet item per entry of types. Picking an item writes the name to tv and its index
	 * to tv's tag, mirrors the role label onto tv_adf_qianyuer, and goes straight to the person
	 * picker with request 5. Cancelling leaves everything unchanged.
	 */
	public void showStateDialog(Context context, String[] types, String[] index,
	                            final TextView tv, final TextView tv_adf_qianyuer) {
		ActionSheetDialog dialog = new ActionSheetDialog(context);
		dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
		for (int i = 0; i < types.length; i++) {
			// Per-iteration final copies let each listener capture its own name and index.
			final String name = types[i];
			final String num = index[i];
			dialog.addSheetItem(name, ActionSheetDialog.SheetItemColor.Green_up,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							tv.setText(name);
							tv.setTag(num);
							tv.setTextColor(Color.BLACK);

							// Each of the four branches copies the matching label, so any known
							// role makes the second view show the same text.
							if (StringUtil.isNotEmpty(name)) {
								if (name.equals("业务员")) {
									tv_adf_qianyuer.setText("业务员");
								}
								if (name.equals("文秘")) {
									tv_adf_qianyuer.setText("文秘");
								}
								if (name.equals("呼叫中心文秘")) {
									tv_adf_qianyuer.setText("呼叫中心文秘");
								}
								if (name.equals("管家")) {
									tv_adf_qianyuer.setText("管家");
								}
							}
							// 跳转到选择人员页面
							Intent intent = new Intent();
							intent.setClass(mContext, SelectPersonActivity.class);
							intent.putExtra("userId", userId);
							startActivityForResult(intent, 5);
						}
					});
		}
		dialog.show();
	}

	/**
	 * Restores edit-mode state from the passed bean, skipping empty fields. Department name and ID
	 * are not restored, so they stay "" unless a new staff member is picked.
	 */
	public void setBuju(MyPrincipalBean data) {

		if (StringUtil.isNotEmpty(data.getT_fzr_position())) {
			mHt_tv_position.setText(data.getT_fzr_position());
		}
		if (StringUtil.isNotEmpty(data.getT_fzr_name())) {
			mHt_tv_qyrname.setText(data.getT_fzr_name());
		}
		if (StringUtil.isNotEmpty(data.getType())) {
			mHt_fuzerenType = data.getType();
		}
		if (StringUtil.isNotEmpty(data.getUserid())) {
			quanyueRenId = data.getUserid();
		}

	}

}
