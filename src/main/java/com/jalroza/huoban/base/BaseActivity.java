/*
 * Provides a common base for screens. onCreate installs a shared root layout with a title bar and
 * writes screen metrics into Constants. It then calls the subclass hooks initView, initTitleBar,
 * initData and initOnclickListenter in that order, and starts a screen-state listener. Subclasses
 * add content through addViewToParentLayout and can swap the title bar with chooseTitle, which
 * repoints the shared title fields. When the app leaves the foreground or the screen turns off,
 * gestureTimingTask schedules an alarm broadcast after a stored number of minutes. On return to
 * the foreground that alarm is cancelled, and the gesture unlock screen may be opened based on
 * application-wide flags and the logged-in user's stored value.
 */
package com.jalroza.huoban.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.jalroza.huoban.R;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.receiver.GestureUnlockReceiver;
import com.jalroza.huoban.receiver.ScreenListenerReceiver;
import com.jalroza.huoban.ui.activity.GestureUnlockActivity;
import com.jalroza.huoban.ui.widget.MyLinearLayout;
import com.jalroza.huoban.utils.PreferenceUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Application context, not this activity; set in onCreate and used for inflating, toasts and
	 * loading.
	 */
	protected Context mContext;
	/**
	 * Root container from activity_base; title bars and content views are added as its children.
	 */
	protected MyLinearLayout activity_view;
	/**
	 * Binding from the latest addViewToParentLayout(int) call, released in onDestroy.
	 */
	private Unbinder bind;

	/**
	 * Title-bar views; chooseTitle repoints these at the newly inflated title, so later title
	 * methods act on whichever title is current.
	 */
	protected ImageView iv_tfour_back;
	protected RelativeLayout rl_tfour_background;
	protected TextView tv_tfour_name;
	protected View v_tfour_status_bar;
	protected XTabLayout mTabLayout;
	/**
	 * Screen on/off/unlock listener created in initScreenSwitch and unregistered in onDestroy.
	 */
	private ScreenListenerReceiver mScreenListenerReceiver;
	/**
	 * Views registered through addStatusBar; superInitView sizes them only once, right after
	 * initTitleBar returns.
	 */
	private List<View> statusBarList = new ArrayList<>();
	/**
	 * Alarm and broadcast are set by gestureTimingTask and cancelled on unlock or resume; both
	 * stay null until the first scheduling, hence the null checks before cancel.
	 */
	private AlarmManager alarm;
	private PendingIntent sender;

	/**
	 * Runs after initView and initTitleBar, so content and title views already exist.
	 */
	protected abstract void initData();

	/**
	 * Called after the base layout and status-bar setup but before initTitleBar; subclasses add
	 * their content here.
	 */
	protected abstract void initView(Bundle savedInstanceState);

	/**
	 * Last subclass hook, run after initData and before the screen listener starts.
	 */
	protected abstract void initOnclickListenter();

	/**
	 * Receives back-key presses only, with the raw key code as the first argument.
	 */
	protected abstract void OnKeyDown(int parseInt, KeyEvent event);

	protected abstract void initTitleBar();


	/**
	 * Registers the activity with the app manager before any view work; onDestroy's killActivity
	 * removes it again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
		BaseApplication.getAppManager().addActivity(this);
		Log.i("Activity","当前加入Activity: " + this.toString());
		superInitView(savedInstanceState);
		initData();
		initOnclickListenter();
		initScreenSwitch();
	}

	private void superInitView(Bundle savedInstanceState) {
		// Calls super.setContentView to install the shared base layout; subclass content is added
		// inside activity_view rather than replacing it.
		super.setContentView(R.layout.activity_base);

		activity_view = findViewById(R.id.activityMain_mRootView);
		iv_tfour_back = findViewById(R.id.iv_tfour_back);
		setBackOnClick(iv_tfour_back);
		rl_tfour_background = findViewById(R.id.rl_tfour_background);
		tv_tfour_name = findViewById(R.id.tv_tfour_name);
		v_tfour_status_bar = findViewById(R.id.v_tfour_status_bar);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Status-bar height and screen size are rewritten into global Constants on every activity
		// creation.
		Constants.STATUS_BAR_HEIGHT = getStatusBarHeightInt();
		getPhoneSize();
		// setTranslucentStatus also sets STATUS_BAR_IS_TRANSPARENT, which the check after
		// initTitleBar depends on.
		if (Constants.STATUS_BAR_CAN_TRANSPARENT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}

		initView(savedInstanceState);

		initTitleBar();

		// Placed after initView and initTitleBar so views registered through addStatusBar exist;
		// each gets the status-bar height and colour, and fitsSystemWindows pads the root.
		if (Constants.STATUS_BAR_CAN_TRANSPARENT && Constants.STATUS_BAR_IS_TRANSPARENT) {
			for (View view : statusBarList) {
				setStatusBarHeight(view);
			}

			activity_view.setFitsSystemWindows(true);
		}
	}

	/**
	 * Removes every child of the root and inflates one title layout. Value 1 inflates title_four
	 * but leaves the title fields pointing at the previous views. Values 2 and 3 rebind the back
	 * button, background and status-bar placeholder, and 3 also sets mTabLayout. Any other value
	 * leaves the root unchanged. Because all children are removed, call it before adding content.
	 */
	protected void chooseTitle(int title){
		switch (title){
			case 1:
				activity_view.removeAllViews();
				View tfour = View.inflate(mContext,R.layout.title_four,null);
				activity_view.addView(tfour);
				break;
			case 2:
				activity_view.removeAllViews();
				View tmb = View.inflate(mContext,R.layout.title_more_button,null);
				activity_view.addView(tmb);

				iv_tfour_back = tmb.findViewById(R.id.iv_tmb_back);
				setBackOnClick(iv_tfour_back);
				rl_tfour_background = tmb.findViewById(R.id.rl_tmb_background);
				v_tfour_status_bar = tmb.findViewById(R.id.v_tmb_status_bar);

				break;
			case 3:
				activity_view.removeAllViews();
				View ttl = View.inflate(mContext,R.layout.title_tab_layout,null);
				activity_view.addView(ttl);

				iv_tfour_back = ttl.findViewById(R.id.iv_ttl_back);
				setBackOnClick(iv_tfour_back);
				rl_tfour_background = ttl.findViewById(R.id.rl_ttl_background);
				mTabLayout = ttl.findViewById(R.id.tl_ttl_tabLayout);
				v_tfour_status_bar = ttl.findViewById(R.id.v_ttl_status_bar);
				break;
		}
	}

	/**
	 * A view is sized to the status bar only if added during initView or initTitleBar, before
	 * superInitView's sizing loop.
	 */
	protected void addStatusBar(View view) {
		statusBarList.add(view);
	}

	private void setBackOnClick(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Sizes an icon square to the px_90 dimension and puts it in ll_ttl_rParent. The first icon is
	 * appended with right padding. Each later one is inserted at index 0, left of the existing
	 * ones, with left padding instead, so icons read right-to-left in call order.
	 */
	protected ImageView addImageBotton(int imageResourceId) {
		LinearLayout ll_title = gLL(R.id.ll_ttl_rParent);
		ImageView iv = new ImageView(mContext);
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
		layoutParams.height = getCount(R.dimen.px_90);
		layoutParams.width = getCount(R.dimen.px_90);
		iv.setLayoutParams(layoutParams);
		iv.setImageDrawable(getResources().getDrawable(imageResourceId));
		if (ll_title.getChildCount() == 0) {
			ll_title.addView(iv);
			iv.setPadding(0, getCount(R.dimen.px_27), getCount(R.dimen.px_30), getCount(R.dimen.px_27));
		} else if (ll_title.getChildCount() >= 1) {
			ll_title.addView(iv,0);
			iv.setPadding(getCount(R.dimen.px_10), getCount(R.dimen.px_27), 0,getCount(R.dimen.px_27));
		}
		return iv;
	}

	/**
	 * A STATUS_BAR_HEIGHT of 0, when the platform dimen is missing, leaves the placeholder visible
	 * but collapsed.
	 */
	private void setStatusBarHeight(View view) {
		view.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = Constants.STATUS_BAR_HEIGHT;
		view.setLayoutParams(layoutParams);
		view.setBackgroundColor(getResources().getColor(R.color.state_bar_color));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back presses are forwarded to the subclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OnKeyDown(keyCode, event);
		}
		// Always returns false, so the key is reported as not consumed.
		return false;
	}

	/**
	 * Inflates the layout, binds annotated fields of this activity against it, then adds it to the
	 * root.
	 */
	public void addViewToParentLayout(int layout) {
		View view = View.inflate(mContext, layout, null);
		bind = ButterKnife.bind(this, view);
		addViewToParentLayout(view);
	}

	public void addViewToParentLayout(View view) {
		// MATCH_PARENT with weight 1 lets the content take the space left beside the title when
		// the root lays out weighted children.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		view.setLayoutParams(layoutParams);
		activity_view.addView(view);
	}

	/**
	 * On versions below API 21 the call does nothing.
	 */
	protected void setTitleElevation(int elevation) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			rl_tfour_background.setElevation(elevation);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	protected void setTitleZ(int elevation) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			rl_tfour_background.setTranslationZ(elevation);
		}
	}

	/**
	 * Sizes the given view to px_120 by px_90 with fixed padding and appends it to the
	 * LinearLayout found by layoutId; addView throws if the view already has a parent.
	 */
	protected void addTitleRightImagerButton(int layoutId, ImageView iv_mobile_registered_password, int imageResourceId) {
		LinearLayout layout = findViewById(layoutId);
		iv_mobile_registered_password.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ViewGroup.LayoutParams layoutParams = iv_mobile_registered_password.getLayoutParams();
		layoutParams.height = getCount(R.dimen.px_90);
		layoutParams.width = getCount(R.dimen.px_120);
		iv_mobile_registered_password.setLayoutParams(layoutParams);
		iv_mobile_registered_password.setPadding(getCount(R.dimen.px_22), getCount(R.dimen.px_26), getCount(R.dimen.px_30), getCount(R.dimen.px_26));
		iv_mobile_registered_password.setImageResource(imageResourceId);
		layout.addView(iv_mobile_registered_password);
	}

	/**
	 * Removes whatever rl_tfour_background currently references, which chooseTitle may have
	 * repointed.
	 */
	public void removeTitle() {
		activity_view.removeView(rl_tfour_background);
	}

	/**
	 * Typed findViewById wrappers; each returns null when the id is not in the current hierarchy.
	 */
	protected TextView gTV(int layoutId) {
		return findViewById(layoutId);
	}

	protected ImageView gIV(int layoutId) {
		return findViewById(layoutId);
	}

	protected <T extends View> T gV(int layoutId) {
		return findViewById(layoutId);
	}

	protected LinearLayout gLL(int layoutId) {
		return findViewById(layoutId);
	}

	protected RelativeLayout gRL(int layoutId) {
		return findViewById(layoutId);
	}

	protected EditText gET(int layoutId) {
		return findViewById(layoutId);
	}

	protected CheckBox gCB(int layoutId) {
		return findViewById(layoutId);
	}

	protected Button gBT(int layoutId) {
		return findViewById(layoutId);
	}

	protected ListView gLV(int layoutId) {
		return findViewById(layoutId);
	}

	protected RecyclerView gRV(int layoutId) {
		return findViewById(layoutId);
	}

	protected SmartRefreshLayout gSL(int layoutId) {
		return findViewById(layoutId);
	}

	protected ViewPager gVP(int layoutId) {
		return findViewById(layoutId);
	}

	/**
	 * Returns the trimmed text; throws NullPointerException when the id is not found.
	 */
	protected String getTextString(int layoutId) {
		return gTV(layoutId).getText().toString().trim();
	}

	@Override
	public void finish() {
		// When the translucent flag is set, fitsSystemWindows is re-enabled on the root before the
		// normal finish.
		if (Constants.STATUS_BAR_IS_TRANSPARENT) {
			activity_view.setFitsSystemWindows(true);
		}

		super.finish();
	}

	/**
	 * 设置状态栏字体颜色（魅族、小米设置深色图标，其他机型设置黑色状态栏背景）
	 */
	public void setTitleBarTextColor(Activity activity, boolean dark) {
		// The manufacturer string must match exactly. Any other device on API 23+ gets a black
		// status-bar background, and the dark argument is not used there. Below API 23 nothing
		// changes.
		if ("Meizu".equals(Build.MANUFACTURER)) {
			setMeizuStatusBarDarkIcon(activity, dark);
		} else if ("MIUI".equals(Build.MANUFACTURER)) {
			setMiuiStatusBarDarkMode(activity, dark);
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);   //允许绘制状态栏背景
				window.setStatusBarColor(getResources().getColor(R.color.black));    //设置状态栏背景色
			}
		}
	}

	/**
	 * 获取状态栏高度（px）
	 */
	private int getStatusBarHeightInt() {
		// Stays 0 when the platform dimen is not found, so status-bar placeholders collapse.
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 得到屏幕的高、宽
	 *
	 */
	private void getPhoneSize() {
		PackageManager pm = this.getPackageManager();
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.queryIntentActivities(resolveIntent, 0);
		// Width and height come from the default display in pixels and are stored globally.
		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		Constants.SCREEN_WIDTH = screenWidth;
		Constants.SCREEN_HEIGHT = screenHeight;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setTranslucentStatus(boolean on) {
		// Set to true whether on is true or false.
		Constants.STATUS_BAR_IS_TRANSPARENT = true;

		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// With on, the translucent-status bit is OR-ed in; otherwise only that bit is cleared, and
		// other window flags stay as they were.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Converts a dimension resource to whole pixels as getDimensionPixelSize rounds it.
	 */
	public int getCount(int id) {
		return getResources().getDimensionPixelSize(id);
	}

	/**
	 * Xiaomi黑色字体
	 *
	 *
	 * @param dark      是否把状态栏字体及图标颜色设置为深色
	 * @return boolean  成功执行返回true
	 */
	private static boolean setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
		// Reads the dark-mode bit from a vendor LayoutParams class by reflection and passes it as
		// the mask to setExtraFlags. The value is the bit when dark and 0 otherwise, so only that
		// bit changes. A missing class, field or method ends in the catch, and the method returns
		// false.
		Class<? extends Window> clazz = activity.getWindow().getClass();
		try {
			int darkModeFlag = 0;
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			darkModeFlag = field.getInt(layoutParams);
			Method m = clazz.getMethod("setExtraFlags", int.class, int.class);
			m.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Meizu黑色字体
	 *
	 *
	 * @param dark      是否把状态栏字体及图标颜色设置为深色
	 * @return boolean  成功执行返回true
	 */
	private static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
		// Toggles a vendor bit in a hidden meizuFlags field of the window attributes by
		// reflection, then re-applies the attributes. Returns false for a null activity or when
		// either field is missing.
		boolean result = false;
		if (activity != null) {
			try {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				if (dark) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				activity.getWindow().setAttributes(lp);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 判断	网络是否存在
	 */
	public boolean isNetworkAvailable(Context context) {
		return Utils.isNetworkAvailable(context);
	}

	/**
	 * 延伸布局到状态栏
	 * <p>
	 * 注意：一个页面一旦用了延伸布局  则　整体下移状态栏高度
	 */
	public void fullscreenActivity(boolean canExtension) {
		// true adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS so the layout extends under the
		// status bar; false clears both.
		if (canExtension){
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}else{
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	/**
	 * 根据屏幕的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(Context context, float dpValue) {
		return Utils.dip2px(context, dpValue);
	}

	/**
	 * 显示短Toast
	 */
	public void showToast(String msg) {
		// Shown with the application context held in mContext.
		Utils.showToast(mContext, msg);
	}

	/**
	 * 启动进度条.
	 */
	public void startLoading() {
		Utils.startLoading(mContext);
	}

	/**
	 * 停止进度条.
	 */
	public void cancelLoading() {
		Utils.cancelLoading();
	}

	/**
	 * The listener lives until onDestroy unregisters it. Screen-off schedules the gesture alarm
	 * through gestureTimingTask. Unlock while in the foreground cancels the alarm and may open the
	 * unlock screen.
	 */
	private void initScreenSwitch() {
		mScreenListenerReceiver = new ScreenListenerReceiver(this);
		mScreenListenerReceiver.begin(new ScreenListenerReceiver.ScreenStateListener() {

			@Override
			public void onScreenOn() {
				if (isAppOnForeground()) {
					Log.e("tag--------", " app在前台1");
				}
			}

			@Override
			public void onScreenOff() {
				Log.e("tag-------", "屏幕关闭了");
				gestureTimingTask();
			}

			@Override
			public void onUserPresent() {
				Log.e("tag-------", "解锁了");
				if (isAppOnForeground()) {
					Log.e("tag--------", " app在前台4");
					// alarm and sender are per instance, so only an alarm scheduled from this
					// activity can be cancelled here.
					if (alarm != null && sender != null) {
						alarm.cancel(sender);
					}
					// The background-return flag is cleared first, so the unlock screen opens
					// once. It opens only when the user name in mCache maps to a non-empty stored
					// preference value.
					BaseApplication ap = (BaseApplication) getApplicationContext();
					if (ap.isReceptionBackstage()) {
						ap.setReceptionBackstage(false);
						if (BaseApplication.mCache != null){
							if (StringUtil.isNotEmpty(BaseApplication.mCache.getString("login_userName", ""))){
								if (StringUtil.isNotEmpty(PreferenceUtils.getString(BaseActivity.this,BaseApplication.mCache.getString("login_userName", "")))){
									Intent intent = new Intent(BaseActivity.this, GestureUnlockActivity.class);
									startActivity(intent);
								}
							}
						}
					}
				} else {
					Log.e("tag--------", " app在后台5");
				}
			}
		});
	}

	/**
	 * Looks for a process named exactly like the package with IMPORTANCE_FOREGROUND. A null
	 * process list counts as background.
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}

	@Override
	protected void onDestroy() {
		// Unregisters the screen listener, drops this activity from the app manager and releases
		// the view binding.
		super.onDestroy();
		if (mScreenListenerReceiver != null){
			mScreenListenerReceiver.unregisterListener();
		}
		BaseApplication.getAppManager().killActivity(this);
		if (bind != null){
			bind.unbind();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// When no matching foreground process remains, marks the app inactive so the next onResume
		// runs the return path, and schedules the gesture alarm.
		if (!isAppOnForeground()) {
			BaseApplication app = (BaseApplication) getApplicationContext();
			app.isActive = false;
			gestureTimingTask();
			Log.e("tag--------", "onStop= 程序进入后台");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseApplication app = (BaseApplication) getApplicationContext();
		// isActive is application-wide and set back to true first, so the return path runs once
		// per background period, in whichever screen resumes first.
		if (!app.isActive) {
			app.isActive = true;
			Log.e("tag--------", "onResume= 程序后台切换到前台");
			if (alarm != null && sender != null) {
				alarm.cancel(sender);
			}
			if (app.isReceptionBackstage()) {
				app.setReceptionBackstage(false);
				if (BaseApplication.mCache != null){
					if (StringUtil.isNotEmpty(BaseApplication.mCache.getString("login_userName", ""))){
						if (StringUtil.isNotEmpty(PreferenceUtils.getString(this,BaseApplication.mCache.getString("login_userName", "")))){
							Intent intent = new Intent(BaseActivity.this, GestureUnlockActivity.class);
							startActivity(intent);
						}
					}
				}
			}
		}
	}

	/**
	 * Does nothing unless mCache holds a user name and that name has a non-empty stored value. The
	 * value is split on commas, and its first field picks the delay in minutes: "1", "2", "5" or
	 * "10", with anything else falling back to 5. For example, "2,x" gives 1000*60*2 = 120000 ms
	 * from now. The alarm sends the "short" action to GestureUnlockReceiver with RTC_WAKEUP.
	 */
	private void gestureTimingTask() {
		if (BaseApplication.mCache != null){
			if (StringUtil.isNotEmpty(BaseApplication.mCache.getString("login_userName", ""))){
				if (StringUtil.isNotEmpty(PreferenceUtils.getString(BaseActivity.this,BaseApplication.mCache.getString("login_userName", "")))){
					String[] split = PreferenceUtils.getString(BaseActivity.this,BaseApplication.mCache.getString("login_userName", "")).split(",");
					try {
						if (split[0] != null) {
							Intent intent = new Intent(BaseActivity.this, GestureUnlockReceiver.class);
							intent.setAction("short");
							int time = 5;
							switch (split[0]) {
								case "1":
									time = 1;
									break;
								case "2":
									time = 2;
									break;
								case "5":
									time = 5;
									break;
								case "10":
									time = 10;
									break;
							}
							// The same request code and an equal intent give a matching
							// PendingIntent each time, so AlarmManager.set replaces the pending
							// alarm instead of adding another.
							sender = PendingIntent.getBroadcast(this, 0, intent, 0);
							// 获得AlarmManager对象
							alarm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
							// 设置 time 分钟后触发手势解锁广播
							alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60 * time, sender);
							Log.e("tag--------", "设定一个五秒后的时间");
						}
					}catch (Exception e){
						// On any exception the trace is printed; if it happens before alarm.set,
						// no alarm is scheduled.
						e.printStackTrace();
					}
				}
			}
		}

	}
}
