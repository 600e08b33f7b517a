/*
 * Adds or edits one person who receives a booking. The user picks one of four position labels and
 * then a person from SelectPersonActivity (request code 5), and the result is packed into a
 * MyPrincipalBean. If the "yuding" extra is present, the bean goes back with result code 1 under
 * "mPrincipal". If an existing bean arrives as "yuding_update", the screen is prefilled and the
 * bean goes back under "update", with code 1 on save or code 2 after the user confirms deletion.
 * Otherwise the bean is posted as a PrincipalEvent on EventBus. quanyueRenId and mHt_fuzerenType
 * carry state between the pickers or the prefill and setFuZeRenInfo.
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

public class AddReceiverActivity extends BaseActivity implements View.OnClickListener{
	private TextView mHt_tv_position;
	private TextView mHt_tv_qyrname;
	private TextView mHt_tv_save;
	/**
	 * Labels pair with ht_index by position. setFuZeRenInfo maps each label back to the same code
	 * by string comparison, so the two arrays and that mapping must stay in step.
	 */
	private String[] ht_Types={"业务员","文秘","呼叫中心文秘","管家"};
	private String[] ht_index = {"0","1","2","3"};
	private Personnel user = null;
	/**
	 * Filled from the picked person or the bean being edited. If neither supplies one, the saved
	 * bean gets an empty userid.
	 */
	private String quanyueRenId = "";
	/**
	 * Type code "0" to "3", derived from the position label when saving.
	 */
	private String mHt_fuzerenType = "";
	private String mHt_position;
	private String mHt_qyrname;
	private MyPrincipalBean mPrincipal;
	private MyPrincipalBean update;
	private StateDialog mDialog;
	private TextView tv_adf_qianyuer;
	private MyPrincipalBean mMyPrincipalBean;
	private String tag;
	@Override
	protected void initView(Bundle savedInstanceState) {
		mContext = this;
		View viewContent = View.inflate(mContext, R.layout.activity_addreceiver, null);
		addViewToParentLayout(viewContent);
		Intent intent = getIntent();
		// Whether this extra is present decides the return path in onClick.
		tag = intent.getStringExtra("yuding");
		update = (MyPrincipalBean)intent.getSerializableExtra("yuding_update");
		mHt_tv_position = (TextView)findViewById(R.id.ht_tv_fzrname);
		mHt_tv_qyrname = (TextView)findViewById(R.id.ht_tv_qyrname);
		mHt_tv_save = (TextView)findViewById(R.id.ht_fzr_tv_save);
		tv_adf_qianyuer = (TextView)findViewById(R.id.tv_adf_qianyuer);
		// Defaults to the first label with code "0", so saving without opening the position sheet
		// still yields type "0".
		mHt_tv_position.setText("业务员");
		mHt_tv_position.setTag("0");
		tv_adf_qianyuer.setText("业务员");
	}
	
	
	@Override
	protected void initTitleBar() {
		addStatusBar(findViewById(R.id.v_tfour_status_bar));
		// iv_sd_delete is assigned here, so this must run before initOnclickListenter attaches its
		// listener. Edit mode shows it as a delete icon, and add mode hides it.
		iv_sd_delete = (ImageView)findViewById(R.id.iv_tfour_pad11);
		
		if (update!=null) {
			tv_tfour_name.setText("修改收定人");
			iv_sd_delete.setImageResource(R.drawable.delete_white);
			iv_sd_delete.setPadding(getCount(R.dimen.px_22), getCount(R.dimen.px_26), getCount(R.dimen.px_30), getCount(R.dimen.px_26));
		}else {
			tv_tfour_name.setText("添加收定人");
			iv_sd_delete.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
		if (update!=null) {
			mHt_tv_position.setText(update.getT_fzr_position());
			mHt_tv_qyrname.setText(update.getT_fzr_name());
			// Besides the text, setBuju restores the type code and user id, so saving an unchanged
			// entry keeps the original person id.
			setBuju(update);
		}
	}

	@Override
	protected void initOnclickListenter() {
		mHt_tv_position.setOnClickListener(this);//选择收定人职位
		mHt_tv_qyrname.setOnClickListener(this);//选择收定人
		mHt_tv_save.setOnClickListener(this);//确定按钮
		iv_tfour_back.setOnClickListener(this);//返回
		iv_sd_delete.setOnClickListener(this);
		
	}
	
	
	@Override
	protected void OnKeyDown(int keyCode, KeyEvent event) {
		finish();
	}

	private ImageView iv_sd_delete;
	@Override
	public void onClick(View v) {
		// Declared final so the delete dialog's button listener can fill and return this same
		// intent.
		final Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ht_fzr_tv_save://确定
			// The bean is rebuilt from the current views before any return path uses it.
			setFuZeRenInfo();
			// Order of precedence: a booking caller gets a result even in edit mode, and EventBus
			// is used only when neither extra was given.
			if (tag!=null) {
				intent.putExtra("mPrincipal", mPrincipal);
				setResult(1, intent);
			}else if (update!=null) {
				intent.putExtra("update", mPrincipal);
				setResult(1, intent);
			}else {
				EventBus.getDefault().post(new PrincipalEvent(mPrincipal));
			}
			finish();
			break;
		case R.id.ht_tv_fzrname://选择收定人职位
			showStateDialog(this , ht_Types,ht_index,mHt_tv_position,tv_adf_qianyuer);
			break;
		case R.id.ht_tv_qyrname://选择收定人
			startPersonActivity();
			break;
		case R.id.iv_tfour_back://返回
			finish();
			break;
		case R.id.iv_tfour_pad11:
			final AlertDialog isExit =	new AlertDialog.Builder(this).create();
				//提示对话框，消息内容
			isExit.setMessage("确定要删除这条负责人信息？");
			//为提示对话框添加按钮
			isExit.setButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
			
					// Deletion returns code 2 with the current field values under "update", so the
					// caller can tell which entry to remove.
					setFuZeRenInfo();
					intent.putExtra("update", mPrincipal);		
					setResult(2, intent);
					finish();
					isExit.dismiss();
				}
			});
			isExit.setButton2("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				isExit.dismiss();
				}
			});
			//显示对话框
			isExit.show();
			
					
		default:
			break;
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			// Only the person picker's request code 5 is handled. Any exception while reading the
			// result only shows a toast.
			if (requestCode == 5 && intent != null) {
				Intent data = intent;
				Bundle bundle = data.getBundleExtra("bundle");
				if (bundle != null && bundle.get("staffInfo") != null) {
					user = (Personnel) bundle.get("staffInfo");
					
					// Each field is overwritten only when non-empty, so a person with an empty id
					// leaves the previous id in place.
					if( StringUtil.isNotEmpty(user.getNickName()))
						mHt_tv_qyrname.setText(user.getNickName());
					if (StringUtil.isNotEmpty(user.getId()))
						quanyueRenId = user.getId();
				}
			}
		} catch (Exception e) { showToast("未获取到签约人信息"); }
	}

	private void setFuZeRenInfo() {
		mHt_position = mHt_tv_position.getText().toString();
		mHt_qyrname = mHt_tv_qyrname.getText().toString();
		
		// Example: the label "文秘" gives type "1". A label matching none of the four leaves the
		// previous type code unchanged.
		if(StringUtil.isNotEmpty(mHt_position)){
			if (mHt_position.equals("业务员")) {
				mHt_fuzerenType = "0";
			} else if (mHt_position.equals("文秘")) {
				mHt_fuzerenType = "1";
			} else if (mHt_position.equals("呼叫中心文秘")) {
				mHt_fuzerenType = "2";
			} else if (mHt_position.equals("管家")) {
				mHt_fuzerenType = "3";
			}
		}
		
		mPrincipal = new MyPrincipalBean();
		mPrincipal.setT_fzr_position(mHt_position);
		mPrincipal.setT_fzr_name(mHt_qyrname);
		mPrincipal.setType(mHt_fuzerenType);
		mPrincipal.setUserid(quanyueRenId);
	}
	
	/**
	 * 选择收定人职位
	 */
	public void showStateDialog(Context context,final String[] arr,final String[]indexs ,final TextView view,final TextView tvyue) {
		ActionSheetDialog dialog = new ActionSheetDialog(context);
		dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
		// indexs must be at least as long as arr, because each item takes its code from the same
		// index.
		for (int i = 0; i < arr.length; i++) {
			final String item = arr[i];
			final String type = indexs[i];
			dialog.addSheetItem(item, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							view.setText(item);
							view.setTag(type);
							view.setTextColor(Color.BLACK);
							// Copies the chosen label into the second TextView. A label outside
							// the four known ones updates only the first view.
							if (StringUtil.isNotEmpty(item)) {
								if (item.equals("业务员")) {
									tvyue.setText("业务员");
								} else if (item.equals("文秘")) {
									tvyue.setText("文秘");
								} else if (item.equals("呼叫中心文秘")) {
									tvyue.setText("呼叫中心文秘");
								} else if (item.equals("管家")) {
									tvyue.setText("管家");
								}
							}
							// If a person is already chosen, changing the position reopens the
							// person picker.
							if (mHt_tv_qyrname.getText().toString().trim().length() > 0)
								startPersonActivity();
						}
					});
		}
		dialog.show();
	}
	
	private void startPersonActivity() {
		Intent staff = new Intent(mContext, SelectPersonActivity.class);
		// Request code 5 must match the check in onActivityResult.
		startActivityForResult(staff, 5);
	}
	
	/**
	 * 详情點擊修改，設置佈局
	 *
	 */
	public void setBuju(MyPrincipalBean update){
		// Only non-empty values overwrite the views and fields, so blanks in the bean keep the
		// defaults set in initView.
		if (StringUtil.isNotEmpty(update.getT_fzr_position())) {
			mHt_tv_position.setText(update.getT_fzr_position());
		}
		if (StringUtil.isNotEmpty(update.getT_fzr_name())) {
			mHt_tv_qyrname.setText(update.getT_fzr_name());
		}
		if (StringUtil.isNotEmpty(update.getType())) {
			mHt_fuzerenType=update.getType();
		}
		if (StringUtil.isNotEmpty(update.getUserid())) {
			quanyueRenId = update.getUserid();
		}
	}
}
