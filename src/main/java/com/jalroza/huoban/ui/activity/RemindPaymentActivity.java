/*
 * Shows four pages of payment-reminder lists in a ViewPager, with a tab row, a sliding indicator,
 * a search panel that drops in from above, and a department-or-person filter popup. Tab taps and
 * swipes both end in onPageSelected, which calls setViewPagerItem. That method recolours the tabs,
 * moves the indicator and hands the current search text and filter ids to the page's fragment. The
 * fields likeName and the house* ids are shared by every path, and autoRefresh pushes them into
 * the current fragment before each refresh. A broadcast carrying a total amount updates the header
 * label using the current filter names; the receiver is registered in initData and unregistered in
 * onDestroy.
 */
package com.jalroza.huoban.ui.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.PopupDepartmentBean;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.interfaces.DepartmentAndPersonSelectListenerInterface;
import com.jalroza.huoban.ui.fragment.RemindPaymentFragment;
import com.jalroza.huoban.ui.widget.DepartmentAndPersonSelectPopupWindow;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RemindPaymentActivity extends BaseActivity {

	/**按钮集合*/
	private List<TextView> buttonList = new ArrayList<>();
	private EditText et_lgs_search;
	private View v_ac_background;
	
	private TextView tv_ac_totalmoney; // 合计

	
	/**滑动页面集合*/
	private List<RemindPaymentFragment> fragmentList = new ArrayList<>();
	
	/**记录上一个选择按钮 pager*/
	private TextView textView;
	/**
	 * Page index where the indicator currently sits; translatAnim starts the animation from it and
	 * then stores the new index. It also gives initData its default page.
	 */
	private int position = 0;
	
	/**选择第一次打开时加载数据*/
	private boolean initLoading = false;
	/**模糊查询*/
	private String likeName = "";
	/**动画移动距离*/
	private int animLength;

	/**动画是否播放*/
	private boolean animStart = false;

	@Override
	protected void initView(Bundle savedInstanceState) {
		mContext = RemindPaymentActivity.this;
		View activitySelfView=View.inflate(mContext, R.layout.activity_remindpayment, null);
		activity_view.removeView(rl_tfour_background);
		addViewToParentLayout(activitySelfView);
		
		et_lgs_search = (EditText) getView(R.id.et_lgs_search);
		v_ac_background = getView(R.id.v_ac_background);
		
		tv_ac_totalmoney = (TextView) getView(R.id.tv_ac_totalmoney); // 合计
	}

	private View getView(int id) {
		return findViewById(id);
	}

	@Override
	protected void initTitleBar() {
		addStatusBar(findViewById(R.id.v_ac_status_bar));
	}

	@Override
	protected void initData() {
		
		
		try {
			// A failed registration is only logged, so the screen still builds; onDestroy makes
			// the matching unregister call.
			Utils.registerAppReceiver(mContext, mReceiver, getIntentFilter());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		getView(R.id.ll_lgs_search).setVisibility(View.VISIBLE);
		// The panel is made visible but moved one screen height up, so openTranslatAnim can slide
		// it from -SCREEN_HEIGHT to 0.
		getView(R.id.ll_lgs_search).setTranslationY(-Constants.SCREEN_HEIGHT);
		animLength = Constants.SCREEN_WIDTH / 4;

		// Seeded with the first tab so that the first setTextViewColor call resets its colour.
		textView = (TextView) getView(R.id.tv_ac_one);
		buttonList.add((TextView) getView(R.id.tv_ac_one));
		buttonList.add((TextView) getView(R.id.tv_ac_two));
		buttonList.add((TextView) getView(R.id.tv_ac_three));
		buttonList.add((TextView) getView(R.id.tv_ac_cuijiao));
		
		// One fragment per tab button, each built with its own string argument.
		fragmentList.add(new RemindPaymentFragment(""));
		fragmentList.add(new RemindPaymentFragment("1"));
		fragmentList.add(new RemindPaymentFragment("2"));
		fragmentList.add(new RemindPaymentFragment("3"));
		
		// Only the default page's fragment is told to load on its initial display.
		fragmentList.get(position).setInitLoading(true);
		FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragmentList.get(position);
			}
			@Override
			public int getCount() {
				return fragmentList.size();
			}
		};
		
		((ViewPager)getView(R.id.vp_ac_pager)).setAdapter(fragmentPagerAdapter);
		((ViewPager)getView(R.id.vp_ac_pager)).setOffscreenPageLimit(4);
		((ViewPager)getView(R.id.vp_ac_pager)).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int selectedPosition) {
				//onPageSelected在移动完成后调用
				setViewPagerItem(selectedPosition);
			}
			
			@Override
			public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		
		chooseViewPager(position);//默认选择第position页面
	}
	

	/**
	 * 部门筛选广播
	 * 
	 * @return
	 */
	private IntentFilter getIntentFilter() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("ruijiaobumensaixuan"); // 部门筛选

		return myIntentFilter;
	}

	/**
	 * 广播接受者
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				/**
				 * 筛选 
				 * totalMoney 合计数
				 */
				if (action.equals("ruijiaobumensaixuan")) { // 部门筛选
					if (intent != null && StringUtil.isNotEmpty(intent.getStringExtra("totalMoney"))) {

						// The person check comes before the department check because
						// onClickSelectPerson sets both ids and the person's name should win.
						// Example: both ids "" and totalMoney "350" gives 全部员工(合计：350元）.
						if (!StringUtil.isNotEmpty(houseDepartmentId) && !StringUtil.isNotEmpty(houseJJRUserId)) {
							tv_ac_totalmoney.setText("全部员工" + "(合计：" + intent.getStringExtra("totalMoney") + "元）");
						} else if (StringUtil.isNotEmpty(houseJJRUserId)) {
							tv_ac_totalmoney.setText(houseJJRUserName + "(合计：" + intent.getStringExtra("totalMoney") + "元）");
						} else {
							tv_ac_totalmoney.setText(houseDepartmentName + "(合计：" + intent.getStringExtra("totalMoney") + "元）");
						}
					} else { // 暂无统计
						tv_ac_totalmoney.setText("暂无统计");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	@Override
	protected void initOnclickListenter() {
		getView(R.id.tv_ac_one).setOnClickListener(this);
		getView(R.id.tv_ac_two).setOnClickListener(this);
		getView(R.id.tv_ac_three).setOnClickListener(this);
		getView(R.id.tv_ac_cuijiao).setOnClickListener(this);
		
		getView(R.id.iv_ac_search).setOnClickListener(this);
		getView(R.id.iv_ac_back).setOnClickListener(this);
		
		getView(R.id.ll_ac_head).setOnClickListener(this);
		
		getView(R.id.iv_lgs_shDelete).setOnClickListener(this);
		getView(R.id.iv_lgs_search).setOnClickListener(this);
		v_ac_background.setOnClickListener(this);
		
		et_lgs_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		et_lgs_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Either the IME search action or an Enter key triggers this. Empty input only
				// shows a toast; otherwise the panel closes and the current page reloads.
				// Returning true consumes the event.
				if(actionId==EditorInfo.IME_ACTION_SEARCH ||(event!=null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)){
					try {
						likeName = v.getText().toString().trim();
						if (likeName.equals("")) {
							Utils.showToast(mContext, "请输入房源地址、编号、房号!");
						} else {
							closeSearch();
							autoRefresh();
						}
					} catch (Exception e) {
						Utils.showToast(mContext, "搜索异常,请重新输入!");
					}
					return true;
				}
				return false;
			}
		});
		
		if(et_lgs_search.getText() != null){
			// Typing only stores likeName and shows the clear icon, with no reload. When the field
			// becomes empty after a search, likeName is reset and one reload runs. The isNotEmpty
			// guard stops repeated reloads while the field stays empty.
			et_lgs_search.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(et_lgs_search.getText().toString().trim().length() >0){ // 已经输入
						getView(R.id.iv_lgs_shDelete).setVisibility(View.VISIBLE);
						likeName = et_lgs_search.getText().toString().trim();
					}else{
						getView(R.id.iv_lgs_shDelete).setVisibility(View.GONE);
						if(StringUtil.isNotEmpty(likeName)){
							likeName = "";
							autoRefresh();
						}
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
		}
		
	}

	@Override
	protected void OnKeyDown(int keyCode, KeyEvent msg) {
		forBack();
	}
	
	private void forBack(){
		RemindPaymentActivity.this.finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ac_one:
			chooseViewPager(0);
			break;
		case R.id.tv_ac_two:
			chooseViewPager(1);
			break;
		case R.id.tv_ac_three:
			chooseViewPager(2);
			break;
		case R.id.tv_ac_cuijiao:
			chooseViewPager(3);
			break;
		case R.id.iv_ac_search:
			openSearch();
			break;
		case R.id.iv_ac_back:
			forBack();
			break;
		// Unlike the keyboard action, this reloads without closing the search panel.
		case R.id.iv_lgs_search:
			likeName = et_lgs_search.getText().toString().trim();
			if (likeName.equals("")) {
				Utils.showToast(mContext, "请输入房源地址、编号、房号!");
			} else {
				autoRefresh();
			}
			break;
			
		case R.id.iv_lgs_shDelete:
			// Setting "" fires the text watcher, which clears likeName and reloads if a search was
			// active.
			et_lgs_search.setText("");
			break;
		case R.id.v_ac_background:
			closeSearch();
			break;
		case R.id.ll_ac_head:
			choiceDepartment();
			break;
		default:
			break;
		}

	}

	/**
	 * Pages that already hold rows are handed the current search and filter values without
	 * reloading. Only an empty page triggers autoRefresh.
	 */
	public void setViewPagerItem(int index) {
		
		setTextViewColor( buttonList.get(index));//选中按钮变色
		translatAnim(index);//移动动画
		fragmentList.get(index).setLikeName(likeName);
		fragmentList.get(index).setDepartmentVlue(houseDepartmentId,houseJJRUserId);
		if(fragmentList.get(index).getListSize() == 0){
			autoRefresh();
		}
	}

	/**
	 * 切换ViewPager
	 * @param position
	 */
	private void chooseViewPager(int position){
		((ViewPager) getView(R.id.vp_ac_pager)).setCurrentItem(position);
	}

	/**
	 * Acts on the pager's current item, not on the position field.
	 */
	public void autoRefresh() {
		getFragment().setLikeName(likeName);
		getFragment().setDepartmentVlue(houseDepartmentId,houseJJRUserId);
		getFragment().autoRefresh();
	}


	/**
	 * 最终移动动画
	 * @param index
	 */
	private void translatAnim(int index) {
		// Slides from the old slot to the new one, e.g. from page 0 to 2 with animLength 270 moves
		// 0 → 540 px. It must read position before the next line overwrites it.
		ObjectAnimator
				.ofFloat(getView(R.id.ll_ac_view), "translationX", position * animLength , animLength * index)
				.setDuration(400).start();
		position = index;
	}
	
	/**
	 * 选择按钮更换颜色
	 */
	private void setTextViewColor(TextView selectedView) {
		// Null only if no tab has been recorded yet.
		if(textView != null) {
			textView.setTextColor(getResources().getColor(R.color.green_9fe4ae));
		}
		selectedView.setTextColor(getResources().getColor(R.color.white));
		textView = selectedView;
	}
	
	/**
	 * 打开搜索
	 * @param view
	 */
	public void openTranslatAnim(View view){
		// The dim layer is shown before its alpha animation so the fade is visible.
		v_ac_background.setVisibility(View.VISIBLE);
		ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "translationY", -Constants.SCREEN_HEIGHT,0);
		ofFloat.setDuration(350).start();
		startAlphaAnim(v_ac_background);
	}
	/**
	 * 关闭搜索
	 * @param view
	 */
	public void closeTranslatAnim(View view){
		ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "translationY", 0, -Constants.SCREEN_HEIGHT);
		ofFloat.setDuration(350).start();
		endAlphaAnim(v_ac_background);
	}
	/**
	 * 透明度开始执行
	 */
	public void startAlphaAnim(View view){
		view.setVisibility(View.VISIBLE);
		ObjectAnimator.ofFloat(view, "alpha", 0.0f,0.5f).setDuration(350).start();
		animStart = true;
	}
	
	/**
	 * 透明度执行完毕
	 */
	public void endAlphaAnim(View view){
		ObjectAnimator.ofFloat(view, "alpha", 0.5f,0.0f).setDuration(350).start();
		// The 345 ms delay ends just before the 350 ms fade, then hides the layer so it stops
		// taking clicks, and clears animStart.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				v_ac_background.setVisibility(View.GONE);
				animStart = false;
			}
		},345);
		
	}
	
	/**
	 * 获取长度
	 * @return
	 */
	public int getListSize(){
		// Row count of the page the pager currently shows.
		return fragmentList.get(getPagerCount()).getListSize();
	}
	
	public void setInitLoading(boolean bool){
		this.initLoading = bool;
	}
	/**
	 * 获得当前位置,返回fragmen集合位置
	 * @return
	 */
	public int getPagerCount(){
		// Returns the pager's current index, not a count; getFragment and getListSize rely on
		// this.
		return ((ViewPager)getView(R.id.vp_ac_pager)).getCurrentItem(); 
	}
	/**
	 * 获得当前页面
	 * @return
	 */
	public RemindPaymentFragment getFragment(){
		return fragmentList.get(getPagerCount());
	}
	
	/**
	 * 打开搜索框并弹出键盘
	 */
	public void openSearch() {
		openTranslatAnim(getView(R.id.ll_lgs_search));
		// The keyboard is requested after the 350 ms slide-in finishes.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Utils.forEdit(mContext, et_lgs_search);
			}
		}, 350);
	}
	
	/**
	 * 关闭搜索框并收起键盘
	 */
	public void closeSearch() {
		closeTranslatAnim(getView(R.id.ll_lgs_search));
		// The keyboard is hidden after the 350 ms slide-out.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Utils.closeInPut(mContext, et_lgs_search);
			}
		}, 350);
	}
	
	public boolean isAnimStart() {
		return animStart;
	}
	
	
	/**
	 * Filter state: both ids empty means all staff. A non-empty person id is set only through
	 * onClickSelectPerson.
	 */
	private String houseDepartmentId = "";
	private String houseDepartmentName = "";
	private String houseJJRUserId = "";
	private String houseJJRUserName = "";

	
	/**
	 * 选择部门筛选
	 */
	private void choiceDepartment() {

		// Choosing a department clears the person and reloads; choosing a person sets both and
		// reloads; choosing all departments clears everything and reloads. Backing out clears
		// everything without reloading. onClickAnyDepartment changes only the department, keeps
		// any person, and does not reload.
		DepartmentAndPersonSelectPopupWindow departmentSelec=new DepartmentAndPersonSelectPopupWindow(mContext, new DepartmentAndPersonSelectListenerInterface() {
			
			@Override
			public void onDismiss() {
			}
			
			@Override
			public void onClickSelectThisDepartment(PopupDepartmentBean bean) {
				houseDepartmentId = bean.getDepartmentId();
				houseDepartmentName = bean.getDepartmentName();
				houseJJRUserId = "";
				houseJJRUserName = "";
				autoRefresh();//开始刷新
			}
			
			@Override
			public void onClickSelectPerson(PopupDepartmentBean bean) {
				houseDepartmentId = bean.getDepartmentId();
				houseDepartmentName = bean.getDepartmentName();
				houseJJRUserId = bean.getPersonId();
				houseJJRUserName = bean.getPersonName();
				autoRefresh();//开始刷新
			}
			
			@Override
			public void onClickBackingOut(PopupDepartmentBean bean) {
				// 暂存的部门数据清空
				houseDepartmentId = "";
				houseDepartmentName = "";
				houseJJRUserId = "";
				houseJJRUserName = "";
				
			}
			
			@Override
			public void onClickAnyDepartment(PopupDepartmentBean bean) {
				houseDepartmentId = bean.getDepartmentId();
				houseDepartmentName = bean.getDepartmentName();
			}

			@Override
			public void onClickAllDepartment() {
				houseDepartmentId ="" ;
				houseDepartmentName ="" ;
				houseJJRUserId = "";
				houseJJRUserName = "";
				autoRefresh();//开始刷新
			}
		});
		View inflate = LayoutInflater.from(RemindPaymentActivity.this).inflate(R.layout.layout_popup_department_and_person, null);
		// The popup is anchored to the header that opened it.
		departmentSelec.init(getView(R.id.ll_ac_head), inflate);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
			
		try {
			// Any exception here, such as one from a registration that had failed, is only logged.
			mContext.unregisterReceiver(mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	
}
