/*
 * Hosts the app's home screen: a four-page pager with a custom bottom tab bar and a side drawer
 * that holds filter controls for the resource-pool page. initView and initData set up the view,
 * the IM user-info provider, push alias and receivers, and the location-trace client. Tab changes
 * from clicks, broadcasts, activity results and a push code all go through
 * viewPagerSetCurrentItem, which keeps the pager and the tab highlight in step. The drawer writes
 * choices into a shared filter bean, which ResourcePoolFragment receives through screening. Price
 * values come back as an EventBus event, and the source list comes back through a Handler message.
 */
package com.jalroza.huoban.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.baidu.trace.Trace;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.ConEvent;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.Personnel;
import com.jalroza.huoban.beans.PublicAndPrivateTenantSelectBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.jpush.TagAliasOperatorHelper;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.DictionaryManager;
import com.jalroza.huoban.messagebook.base.DBManager;
import com.jalroza.huoban.messagebook.base.Friend;
import com.jalroza.huoban.service.StartMapService;
import com.jalroza.huoban.ui.adapter.PublicAndPrivateTenantSelectAdapter;
import com.jalroza.huoban.ui.fragment.MessageFragment;
import com.jalroza.huoban.ui.fragment.MineFragment;
import com.jalroza.huoban.ui.fragment.ResourcePoolFragment;
import com.jalroza.huoban.ui.fragment.WorkBenchFragment;
import com.jalroza.huoban.ui.user.widget.LoginActivity;
import com.jalroza.huoban.ui.widget.CustomViewPager;
import com.jalroza.huoban.ui.widget.DragPointView;
import com.jalroza.huoban.ui.widget.PriceRangePickerDialog;
import com.jalroza.huoban.utils.Anim;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.ExampleUtil;
import com.jalroza.huoban.utils.GridSpacingItemDecoration;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, RongIM.UserInfoProvider, RongIM.GroupInfoProvider, DragPointView.OnDragListencer {
    /**
     * Icon and label of each bottom tab; chooseViewPager colours the chosen pair and modifyView
     * greys the pair that was chosen before.
     */
    private ImageView iv_houstable_button;
    private TextView tv_houstable_button;

    private ImageView iv_homepage_resource;
    private TextView tv_homepage_resource;

    private ImageView iv_homepage_messageBook;
    private TextView tv_homepage_messageBook;
    private ImageView iv_homepage_mine;
    private TextView tv_homepage_mine;

    /**
     * Pager holding the four fragments; its page index matches the tab indexes 0 to 3 used
     * throughout this class.
     */
    private CustomViewPager vp_view_pager;
    /**
     * Filled in initData in pager order: work bench, resource pool, messages, mine.
     */
    private List<Fragment> fragmentList = new ArrayList<>(5);
    private MessageFragment messageFragment;
    private ResourcePoolFragment resourcePoolFragment;

    private Context mContext;

    //开启极光推送推送
    public static MainActivity instance;
    /**
     * True between onResume and onPause, so other code can check whether this screen is in the
     * foreground.
     */
    public static boolean isForeground = false;
    /**
     * Action that MessageReceiver listens for; registerMessageReceiver registers it with a high
     * priority.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String UPDATE_RED_DOT = "update_red_dot";
    /**
     * Both receivers are kept in fields so onDestroy can unregister the same instances it
     * registered.
     */
    private MessageReceiver mMessageReceiver;
    private HomePageReceiver mHomePageReceiver;

    /**
     * User cache filled by getAllUser(List) and searched by getUserInfo; it stays empty until both
     * network requests succeed.
     */
    public List<Friend> rong_user_list = new ArrayList<>();

    //获取HomePageAdapter的fragment中传过来的定位id
    private String pushPosition = "";

    /**
     * 鹰眼服务的唯一标识，请修改为实际的serviceId
     */
    long serviceId = 0L;
    /**
     * 可设定为手机号、邮箱等能够唯一区别entity的ID
     */
    String entityName = "";
    /**
     * 是否需要对象存储服务
     */
    boolean isNeedObjectStorage = false;

    /**
     * 轨迹服务
     */
    Trace mTrace = null;

    /**
     * 采集周期（单位 : 秒）
     */
    int gatherInterval = 5;
    /**
     * 打包周期（单位 : 秒）
     */
    int packInterval = 30;

    /**
     * The tab icon and label highlighted last; modifyView reads them, together with vpPosition, to
     * grey that tab before they are replaced.
     */
    private ImageView imageView;
    private TextView textView;
    //未读消息数显示
    private DragPointView mUnreadNumView;

    /**
     * Shared with the source-filter adapter, so it must be changed in place (clear and addAll in
     * mHandler) rather than replaced, or the adapter would keep showing the old list.
     */
    private ArrayList<DictionaryBean> sourceList = new ArrayList<>();

    /**
     * Current drawer filter; built in initDrawer, replaced by resourceScreeningReset, and handed
     * to ResourcePoolFragment.screening.
     */
    private PublicAndPrivateTenantSelectBean bean;

    /**
     * Builds the layout and starts the services that do not depend on intent data. Calls to
     * findViewById only work after addViewToParentLayout has attached the inflated view.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The application context is stored so that callbacks and requests do not hold the
        // activity itself.
        mContext = getApplicationContext();
        instance = this;
        View v = View.inflate(mContext, R.layout.activity_main, null);
        removeTitle();
        addViewToParentLayout(v);

        vp_view_pager = (CustomViewPager) findViewById(R.id.vp_am_viewPager);
        //选中项
        iv_houstable_button = (ImageView) findViewById(R.id.iv_am_workBench);
        tv_houstable_button = (TextView) findViewById(R.id.tv_am_workBench);

        iv_homepage_resource = (ImageView) findViewById(R.id.iv_am_resource);
        tv_homepage_resource = (TextView) findViewById(R.id.tv_am_resource);

        iv_homepage_messageBook = (ImageView) findViewById(R.id.iv_am_message);
        tv_homepage_messageBook = (TextView) findViewById(R.id.tv_am_message);

        iv_homepage_mine = (ImageView) findViewById(R.id.iv_am_mine);
        tv_homepage_mine = (TextView) findViewById(R.id.tv_am_mine);

        //用户信息
        getAllUserIds();
        // Registers this activity as the IM user-info source; lookups are answered from
        // rong_user_list in getUserInfo.
        RongIM.setUserInfoProvider(this, true);

        //激光推送注册
        init();
        // The push SDK is initialised first, then the alias is bound to the user id. If there is
        // no id, setAlias opens the login screen instead.
        setAlias();
        registerMessageReceiver();
        // Registration is needed for getPrice to receive ConEvent from the price dialog; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the push code from the launch intent, builds the fragments and pager, connects IM,
     * starts trace collection, and prepares the filter drawer.
     */
    @Override
    protected void initData() {
        DrawerLayout dl_am_drawer = (DrawerLayout) findViewById(R.id.dl_am_drawer);
        // Locked closed, so the drawer cannot be swiped open; openDrawer and closeDrawer still
        // move it from code.
        dl_am_drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Only the push codes "7", "8" and "9" are kept; any other value leaves pushPosition empty
        // and the pager opens on page 0.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("pushCode") != null) {
                if (StringUtil.isNotEmpty(getIntent().getStringExtra("pushCode"))) {
                    if ("7".equals(getIntent().getStringExtra("pushCode"))) {
                        pushPosition = "7";
                    } else if ("8".equals(getIntent().getStringExtra("pushCode"))) {
                        pushPosition = "8";
                    } else if ("9".equals(getIntent().getStringExtra("pushCode"))) {
                        pushPosition = "9";
                    }
                }
            }
        }

        mUnreadNumView = (DragPointView) findViewById(R.id.dpv_am_messageNum);
        mUnreadNumView.setOnClickListener(this);
        mUnreadNumView.setDragListencer(this);

        // Connects to IM only when the current user has a non-empty token.
        if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getRongyunToken())) {
            connect(BaseApplication.getCurrentUser().getRongyunToken());
        }

        // The resource-pool fragment is kept in a field because tab changes, broadcasts and
        // filters call it directly. Push codes 7, 8 and 9 map to its sub-positions 0, 1 and 2.
        resourcePoolFragment = new ResourcePoolFragment();
        messageFragment = new MessageFragment();
        if ("7".equals(pushPosition)) {
            resourcePoolFragment.setFragmentPosition(0);
        } else if ("8".equals(pushPosition)) {
            resourcePoolFragment.setFragmentPosition(1);
        } else if ("9".equals(pushPosition)) {
            resourcePoolFragment.setFragmentPosition(2);
        }
        // Cleared first so that running initData again does not add a second set of fragments
        // after the first four.
        fragmentList.clear();
        fragmentList.add(0, new WorkBenchFragment());
        fragmentList.add(1, resourcePoolFragment);
        fragmentList.add(2, messageFragment);
        fragmentList.add(3, new MineFragment());

        // Pages come straight from fragmentList, so its order is also the page and tab order.
        FragmentPagerAdapter fa = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };

        vp_view_pager.setAdapter(fa);
        // With four pages, a limit of 4 keeps every fragment alive, so switching tabs does not
        // recreate any of them.
        vp_view_pager.setOffscreenPageLimit(4);
        //获取HomePageAdapter的fragment中传过来的定位id
        if ("7".equals(pushPosition) || "8".equals(pushPosition) || "9".equals(pushPosition)) {
            // Any of the three push codes opens the resource-pool page, which then shows the
            // sub-position set above.
            viewPagerSetCurrentItem(1);
        } else {
            viewPagerSetCurrentItem(0);
        }

        // The service object is built for its constructor's work only; no reference to it is kept.
        new StartMapService((BaseApplication) getApplication());

        // The unread badge counts these five conversation types.
        final Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP
                , Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE};
        // The unread listener is registered 500 ms later, after the IM connect call started above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RongIM.getInstance().setOnReceiveUnreadCountChangedListener(mCountListener, conversationTypes);
            }
        }, 500);
        // A failure here is only logged. In that case mHomePageReceiver stays null, and onDestroy
        // skips unregistering it.
        try {
            IntentFilter filter1 = new IntentFilter(getString(R.string.HomePage));
            mHomePageReceiver = new HomePageReceiver();
            Utils.registerAppReceiver(this, mHomePageReceiver, filter1);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // entityName becomes the current user id when there is one, so the trace is recorded under
        // that id.
        if (BaseApplication.getInstance() != null) {
            if (BaseApplication.getCurrentUser() != null) {
                if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) {
                    entityName = BaseApplication.getCurrentUser().getId();
                }
            }

            // 初始化轨迹服务
            mTrace = new Trace(serviceId, entityName, isNeedObjectStorage);
            // Collection starts only when the hour is strictly between 8 and 22; for example hour
            // 9 qualifies and hour 22 does not. Outside that window startTrace is never called.
            if (StringUtil.isNotEmpty(DateUtils.getThis())) {
                DateUtils.getHour(DateUtils.getThis());
                if (DateUtils.getHour(DateUtils.getThis()) > 8 && DateUtils.getHour(DateUtils.getThis()) < 22) {
                    // 开启采集
                    BaseApplication.getInstance().mClient.setInterval(gatherInterval, packInterval);
                    BaseApplication.getInstance().mClient.startTrace(mTrace, mTraceListener);
                }
            }

        }

        //开启页面获取资源池来源
        DictionaryManager.instance().getLaiYuanList(mContext, true, mHandler, 4);
        // Builds the drawer grids. The source grid uses sourceList, which the source request
        // started above fills later through mHandler case 4.
        initDrawer();
    }

    //adapter中跳转到ResourcePool
    public void viewPagerSetCurrentItem(int i) {
        // Switches without the scroll animation and then updates the tab bar. Every tab change in
        // this class goes through here so the pager and the highlight stay in step.
        vp_view_pager.setCurrentItem(i, false);
        chooseViewPager(i);
    }

    /**
     * Shows the unread count on the badge. For example 0 hides it, 42 shows "42", and 150 shows
     * "99+".
     */
    public RongIM.OnReceiveUnreadCountChangedListener mCountListener = new RongIM.OnReceiveUnreadCountChangedListener() {
        @Override
        public void onMessageIncreased(int i) {
            if (i <= 0) {
                mUnreadNumView.setVisibility(View.GONE);
            } else if (i > 0 && i < 100) {
                mUnreadNumView.setVisibility(View.VISIBLE);
                mUnreadNumView.setText("" + i);
            } else {
                mUnreadNumView.setVisibility(View.VISIBLE);
                mUnreadNumView.setText("99+");
            }
        }
    };

    /**
     * Dragging the badge away hides it and clears the unread state of every conversation the IM
     * client returns; a null or empty list clears nothing.
     */
    @Override
    public void onDragOut() {
        mUnreadNumView.setVisibility(View.GONE);
        List<Conversation> conversationList = RongIM.getInstance().getConversationList();
        if (conversationList != null && conversationList.size() > 0) {
            for (Conversation conversation : conversationList) {
                RongIM.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(),
                        conversation.getTargetId(), null);
            }
        }
    }

    /**
     * Connects only when running in the app's main process, which is detected by comparing the
     * package name with the current process name; other processes skip the connect.
     */
    private void connect(String token) {

        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {

            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {

                }

                @Override
                public void onSuccess(String userid) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * 获取当前进程名
     *
     * @return
     */
    public static String getCurProcessName(Context context) {
        // Looks up this process's pid among the running app processes and returns its name. It
        // returns null when no entry matches, which makes the comparison in connect false.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Posts to the id-list endpoint with no parameters and parses the reply into a ResultArray of
     * strings.
     */
    private void getAllUser() {

        String url = NetUrl.GET_USER_IDS_LIST;
        AbHttpManager.getInstance().post(mContext, url, null, false,
                new AbHttpResponseListenerInterface() {

                    @Override
                    public void onSuccess(String response) {
                        // Gson's TypeToken supplies the generic type that fastjson uses to parse
                        // the result list.
                        ResultArray object = JSON.parseObject(response.toString(), new TypeToken<ResultArray<String>>() {
                        }.getType());
                        if (null != object.getResult()) {
                            object.getResult().getList();
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    @Override
    protected void initTitleBar() {
    }

    /**
     * Lets other screens switch tabs by broadcast. The "toggle" extra picks the page, and for the
     * resource page "pushCode" 7, 8 or 9 also refreshes sub-position 0, 1 or 2. Any exception is
     * swallowed.
     */
    private class HomePageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                String toggle = intent.getStringExtra("toggle");
                //获取HomePageAdapter的fragment中传过来的定位id
                String pushCode = intent.getStringExtra("pushCode");
                // Both action and toggle are compared against string resources, so senders must
                // use the same resource values.
                if (getString(R.string.HomePage).equals(action)) {
                    if (getString(R.string.HomePageOne).equals(toggle)) {
                        viewPagerSetCurrentItem(0);
                    } else if (getString(R.string.HomePageTwo).equals(toggle)) {
                        viewPagerSetCurrentItem(1);
                        if ("7".equals(pushCode)) {
                            resourcePoolFragment.pageRefresh(0);
                        } else if ("8".equals(pushCode)) {
                            resourcePoolFragment.pageRefresh(1);
                        } else if ("9".equals(pushCode)) {
                            resourcePoolFragment.pageRefresh(2);
                        }
                    } else if (getString(R.string.HomePageThree).equals(toggle)) {
                        viewPagerSetCurrentItem(2);
                    } else if (getString(R.string.HomePageFour).equals(toggle)) {
                        viewPagerSetCurrentItem(3);
                    }
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * All tab, add, drawer and filter buttons share the single onClick dispatcher below.
     */
    @Override
    protected void initOnclickListenter() {
        findViewById(R.id.ll_am_workBench).setOnClickListener(this);
        findViewById(R.id.ll_am_resource).setOnClickListener(this);
        findViewById(R.id.iv_am_add).setOnClickListener(this);
        findViewById(R.id.ll_am_message).setOnClickListener(this);
        findViewById(R.id.ll_am_mine).setOnClickListener(this);
        findViewById(R.id.ll_hp_price).setOnClickListener(this);
        findViewById(R.id.ll_hp_checkInTime).setOnClickListener(this);
        findViewById(R.id.ll_hp_inputTime).setOnClickListener(this);
        findViewById(R.id.tv_hp_reset).setOnClickListener(this);
        findViewById(R.id.tv_hp_screen).setOnClickListener(this);
    }

    /**
     * Back-press state: 1 means the first press is still to come, 2 means a second press within
     * the window goes to the home screen.
     */
    int backIndext = 1;

    /**
     * 屏幕按键监听
     *
     * @param keyCode
     * @param event
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // First press shows a toast and raises the counter to 2, and a task posted 2000 ms later
        // lowers it back to 1. A second press inside those 2 seconds starts the launcher; this
        // activity is not finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backIndext == 1) {
                Utils.showToast(mContext, "再点一次返回“桌面”");
                backIndext++;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backIndext--;
                    }
                }, 2000);
            } else if (backIndext == 2) {
                // 回到桌面
                Intent i = new Intent(Intent.ACTION_MAIN);
                // The intent uses ACTION_MAIN with CATEGORY_HOME, so the system resolves it to the
                // launcher.
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            }
        }
    }

    /**
     * Tabs map to pager pages 0 to 3; the other cases open the add screen or work the filter
     * drawer.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the add screen with a slide-up transition set right after startActivity.
            case R.id.iv_am_add:
                startActivity(new Intent(mContext, GlobalAdditionsActivity.class));
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
                break;
            case R.id.ll_am_workBench:
                viewPagerSetCurrentItem(0);
                break;
            case R.id.ll_am_resource:
                viewPagerSetCurrentItem(1);
                break;
            case R.id.ll_am_message:
                viewPagerSetCurrentItem(2);
                break;
            case R.id.ll_am_mine:
                viewPagerSetCurrentItem(3);
                break;
            case R.id.ll_hp_price:
                screeningPrice();
                break;
            // After the reset, the fresh empty bean is sent at once, so the list reloads without
            // filters.
            case R.id.tv_hp_reset:
                resourceScreeningReset();
                resourcePoolFragment.screening(bean);
                break;
            // Applying filters closes the drawer first, then passes the current bean if both it
            // and the fragment exist.
            case R.id.tv_hp_screen:
                closeDrawer();
                /**
                 * 筛选
                 */
                if (bean != null && resourcePoolFragment != null)
                    resourcePoolFragment.screening(bean);
                break;
            // The view passed in tells chooseScreeningTime which field the chosen date goes to.
            case R.id.ll_hp_checkInTime:
                chooseScreeningTime(v, ((TextView) findViewById(R.id.tv_hp_checkInTime)).getText().toString().trim());
                break;
            case R.id.ll_hp_inputTime:
                /**
                 * 更新选择时间
                 */
                chooseScreeningTime(v, ((TextView) findViewById(R.id.tv_hp_inputTime)).getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cleared before the superclass call, mirroring onResume, so isForeground is false while
        // the screen is paused.
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters EventBus and both receivers. Each receiver has its own try block, so a
        // failure for one does not skip the other.
        EventBus.getDefault().unregister(this);
        try {
            if (mHomePageReceiver != null) {
                unregisterReceiver(mHomePageReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(mMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Greys the previously highlighted tab; vpPosition still holds the old index here because
     * chooseViewPager updates it last.
     */
    private void modifyView(ImageView imageView1, TextView textView1) {
        // Nothing is greyed on the first call, when no tab has been highlighted yet.
        if (imageView != null) {
            // Re-selecting the current tab passes the same views, so nothing is greyed and the tab
            // stays highlighted.
            if (imageView != imageView1 && textView != textView1) {
                if (vpPosition == 0) {
                    imageView.setImageResource(R.drawable.frist_ash);
                    textView.setTextColor(getResources().getColor(R.color.gray));
                } else if (vpPosition == 1) {
                    imageView.setImageResource(R.drawable.resources_up);
                    textView.setTextColor(getResources().getColor(R.color.gray));
                } else if (vpPosition == 2) {
                    imageView.setImageResource(R.drawable.home_page_message_up);
                    textView.setTextColor(getResources().getColor(R.color.gray));
                } else if (vpPosition == 3) {
                    imageView.setImageResource(R.drawable.mine_up);
                    textView.setTextColor(getResources().getColor(R.color.gray));
                }
            }
        }
    }

    /**
     * Index of the highlighted tab; it is written at the end of chooseViewPager, after modifyView
     * has used the old value.
     */
    private int vpPosition = 0;

    /**
     * The steps must stay in this order: highlight the new tab, grey the old one through
     * modifyView, then store the new views and index. Storing first would make modifyView see the
     * new tab as the old one. Indexes outside 0 to 3 highlight nothing but are still stored.
     */
    public void chooseViewPager(int i) {
        switch (i) {
            case 0:
                iv_houstable_button.setImageResource(R.drawable.frist_light);
                tv_houstable_button.setTextColor(getResources().getColor(R.color.green_style));
                modifyView(iv_houstable_button, tv_houstable_button);
                Anim.jellyElastanAnim(findViewById(R.id.ll_am_workBench));
                imageView = iv_houstable_button;
                textView = tv_houstable_button;
                break;
            case 1:
                // The resource fragment is notified on every switch to page 1, not only the first.
                resourcePoolFragment.firstOpenResourcePage();
                iv_homepage_resource.setImageResource(R.drawable.resources_light);
                tv_homepage_resource.setTextColor(getResources().getColor(R.color.green_style));
                modifyView(iv_homepage_resource, tv_homepage_resource);
                Anim.jellyElastanAnim(findViewById(R.id.ll_am_resource));
                imageView = iv_homepage_resource;
                textView = tv_homepage_resource;
                break;
            case 2:
                iv_homepage_messageBook.setImageResource(R.drawable.message_light);
                tv_homepage_messageBook.setTextColor(getResources().getColor(R.color.green_style));
                modifyView(iv_homepage_messageBook, tv_homepage_messageBook);
                Anim.jellyElastanAnim(findViewById(R.id.ll_am_message));
                imageView = iv_homepage_messageBook;
                textView = tv_homepage_messageBook;
                break;
            case 3:
                iv_homepage_mine.setImageResource(R.drawable.mine_light);
                tv_homepage_mine.setTextColor(getResources().getColor(R.color.green_style));
                modifyView(iv_homepage_mine, tv_homepage_mine);
                Anim.jellyElastanAnim(findViewById(R.id.ll_am_mine));

                imageView = iv_homepage_mine;
                textView = tv_homepage_mine;
                break;
        }
        // Stored last so the next call can still find and grey this tab.
        vpPosition = i;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // A request code of 102 with returned data shows the resource page; the toast appears
            // only if that switch throws.
            case 102:
                if (null != data) {
                    try {
                        viewPagerSetCurrentItem(1);
                    } catch (Exception e) {
                        Utils.showToast(mContext, "搜索异常,请重新输入!");
                    }
                }
                break;
        }
    }

    /**
     * 读取所有用户的id
     */
    private void getAllUserIds() {
        // Fetches all user ids, then passes them to getAllUser(List) to load their profiles. On
        // failure it sends the same request again.
        String url = NetUrl.GET_USER_IDS_LIST;
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        AbHttpManager.getInstance().post(mContext, url, params, false,
                new AbHttpResponseListenerInterface() {

                    @Override
                    public void onSuccess(String response) {
                        ResultArray object = JSON.parseObject(response.toString(), new TypeToken<ResultArray<String>>() {
                        }.getType());
                        if (null != object.getResult()) {
                            // The id list is passed unchanged as the "ids" parameter of the second
                            // request.
                            final List<String> array = object.getResult().getList();
                            getAllUser(array);
                        }
                    }

                    @Override
                    public void onFailure() {
                        getAllUserIds();
                    }
                });
    }

    private void getAllUser(List<String> array) {

        String url = NetUrl.GET_USER_LIST_BY_IDS;
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        try {
            params.put("ids", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, params, false,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        ResultArray object = JSON.parseObject(response.toString(), new TypeToken<ResultArray<Personnel>>() {
                        }.getType());
                        if (null != object.getResult()) {
                            List<Personnel> array = object.getResult().getList();
                            // The cache is cleared only after a parsed result arrives, so a failed
                            // request leaves the previous users in place.
                            rong_user_list.clear();
                            for (Personnel p : array) {
                                rong_user_list.add(new Friend(p.getId(), p.getNickName(), p.getPic()));
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });

    }

    /**
     * Returns null for every group id.
     */
    @Override
    public Group getGroupInfo(final String s) {
        DBManager.getInstance(mContext).getDaoSession().getGroupsDao();

        return null;
    }

    /**
     * Linear search of rong_user_list by id; the first match becomes an IM UserInfo. An empty
     * cache or no match returns null.
     */
    @Override
    public UserInfo getUserInfo(final String s) {

        DBManager.getInstance(mContext).getDaoSession().getFriendDao();

        if (rong_user_list != null && rong_user_list.size() > 0) {
            for (final Friend friend : rong_user_list) {
                if (friend.getUserId().equals(s)) {
                    // The portrait string is turned into a Uri with Uri.parse.
                    return new UserInfo(friend.getUserId(), friend.getName(), Uri.parse(friend.getPortraitUri()));
                }
            }
        }
        return null;
    }

    //    -----------------------------------------------极光推送---------------------------------
    private void init() {
        // Uses the application context so the push SDK does not keep this activity.
        JPushInterface.init(getApplicationContext());
    }

    /**
     * Binds the push alias to the current user id. With no id it opens LoginActivity and finishes;
     * alias then stays empty, so the method returns before any alias call.
     */
    private void setAlias() {
        String alias = "";
        try {

            // If getCurrentUser returns null, the exception is caught and logged, and the empty
            // alias ends the method below.
            if (BaseApplication.getCurrentUser().getId() != null) {
                alias = BaseApplication.getCurrentUser().getId();
                Log.d("用户的UID", alias);
            } else {
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(alias)) {
            return;
        }
        // Aliases that ExampleUtil.isValidTagAndAlias rejects are never sent.
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            return;
        }

        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        tagAliasBean.alias = alias;
        tagAliasBean.isAliasAction = true;
        // The bean carries action 2, the alias and isAliasAction=true; 1001 is the sequence number
        // passed along with it.
        TagAliasOperatorHelper.getInstance().handleAction(this, 1001, tagAliasBean);
    }

    public void registerMessageReceiver() {
        try {
            mMessageReceiver = new MessageReceiver();
            IntentFilter filter = new IntentFilter();
            // Priority 1000 puts this receiver ahead of lower-priority receivers for an ordered
            // broadcast of this action.
            filter.setPriority(1000);
            filter.addAction(MESSAGE_RECEIVED_ACTION);
            Utils.registerAppReceiver(this, mMessageReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the "code" value from the extras JSON and passes it to setCostomMsg.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(messge);
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                // resultcode is a field, so when extras is null or has no valid "code", the code
                // from the previous message (initially "0") is passed on.
                if (extras != null) {
                    try {
                        codejson = new JSONObject(extras);
                        String str = codejson.getString("code");
                        resultcode = str;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                setCostomMsg(resultcode);
            }
        }
    }

    private void setCostomMsg(String msg) {
    }


    /**
     * Hold the extras JSON and code from the last message MessageReceiver handled.
     */
    JSONObject codejson;
    String resultcode = "0";


    /**
     * Only onStartTraceCallback acts: once the trace service has started, it starts gathering with
     * the same listener.
     */
    OnTraceListener mTraceListener = new OnTraceListener() {
        @Override
        public void onBindServiceCallback(int i, String s) {

        }

        @Override
        public void onStartTraceCallback(int i, String s) {
            // 初始化轨迹服务完成时回调
            BaseApplication.getInstance().mClient.startGather(mTraceListener);

        }

        @Override
        public void onStopTraceCallback(int i, String s) {
            // 结束轨迹服务完成时回调

        }

        @Override
        public void onStartGatherCallback(int i, String s) {
            // 开启采集完成时回调

        }

        @Override
        public void onStopGatherCallback(int i, String s) {
            // 停止采集完成时回调
        }

        @Override
        public void onPushCallback(byte b, PushMessage pushMessage) {
            // 消息推送，接口通过回调，返回实时的消息信息

        }

        @Override
        public void onInitBOSCallback(int i, String s) {
            // 初始化鹰眼百度对象存储完成时回调
        }
    };

    /**
     * 打开侧拉框
     */
    public void openDrawer() {
        // Looks up the drawer each time and opens the side panel only if it is not already open,
        // so repeated calls do nothing.
        DrawerLayout dl_am_drawer = (DrawerLayout) findViewById(R.id.dl_am_drawer);
        if (!dl_am_drawer.isDrawerOpen(findViewById(R.id.ll_am_sidePull))) {
            dl_am_drawer.openDrawer(findViewById(R.id.ll_am_sidePull));
        }
    }

    /**
     * True only while the side panel ll_am_sidePull is open.
     */
    public boolean isDrawerOpen() {
        DrawerLayout dl_am_drawer = (DrawerLayout) findViewById(R.id.dl_am_drawer);
        if (dl_am_drawer.isDrawerOpen(findViewById(R.id.ll_am_sidePull))) {
            return true;
        }
        return false;
    }

    /**
     * 关闭侧拉框
     */
    public void closeDrawer() {
        // Closes the panel only when it is open, so it can be called whatever the drawer's state,
        // as the filter button does.
        DrawerLayout dl_am_drawer = (DrawerLayout) findViewById(R.id.dl_am_drawer);
        if (dl_am_drawer.isDrawerOpen(findViewById(R.id.ll_am_sidePull))) {
            dl_am_drawer.closeDrawer(findViewById(R.id.ll_am_sidePull));
        }
    }

    /**
     * Sizes the drawer and builds its three 3-column choice grids, which all share one click
     * listener.
     */
    private void initDrawer() {
        //设置抽屉的宽度为五分之四
        int menuWidth = (Constants.SCREEN_WIDTH / 5) * 4;
        // Width is four fifths of the screen, divided first. For example a width of 1081 gives 216
        // * 4 = 864.
        ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) ((LinearLayout) findViewById(R.id.ll_am_sidePull)).getLayoutParams();
        linearParams.width = menuWidth;
        // With a transparent status bar the panel starts below it, plus 85 dp converted to pixels.
        if (Constants.STATUS_BAR_IS_TRANSPARENT) {
            linearParams.setMargins(0, Constants.STATUS_BAR_HEIGHT + Utils.dip2px(this, 85), 0, 0);
        }
        ((LinearLayout) findViewById(R.id.ll_am_sidePull)).setLayoutParams(linearParams);

        //实例化筛选类
        bean = new PublicAndPrivateTenantSelectBean();

        // Fixed choices, each a display key and the id that is written into the bean.
        List<DictionaryBean> typeList = new ArrayList<>();
        typeList.add(new DictionaryBean("个人", "2"));
        typeList.add(new DictionaryBean("公司", "1"));

        List<DictionaryBean> demandList = new ArrayList<>();
        demandList.add(new DictionaryBean("整租", "1"));
        demandList.add(new DictionaryBean("合租", "2"));
        demandList.add(new DictionaryBean("床位", "3"));

        GridLayoutManager typeLayoutManager = new GridLayoutManager(this, 3);
        ((RecyclerView) findViewById(R.id.rv_hp_sourceType)).setLayoutManager(typeLayoutManager);
        // The type string given to each adapter is what the click listener switches on to pick the
        // bean field.
        PublicAndPrivateTenantSelectAdapter typeAdapter = new PublicAndPrivateTenantSelectAdapter(mContext, SOURCE_TYPE, R.layout.item_button_text, typeList);
        ((RecyclerView) findViewById(R.id.rv_hp_sourceType)).setAdapter(typeAdapter);
        ((RecyclerView) findViewById(R.id.rv_hp_sourceType)).addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        typeAdapter.setOnItemClickListener(resourceScreeningOnItemClickListener);

        GridLayoutManager sourceLayoutManager = new GridLayoutManager(this, 3);
        ((RecyclerView) findViewById(R.id.rv_hp_source)).setLayoutManager(sourceLayoutManager);
        // Starts with whatever sourceList holds; mHandler fills it in place and refreshes this
        // adapter.
        PublicAndPrivateTenantSelectAdapter sourceAdapter = new PublicAndPrivateTenantSelectAdapter(mContext, SOURCE, R.layout.item_button_text, sourceList);
        ((RecyclerView) findViewById(R.id.rv_hp_source)).setAdapter(sourceAdapter);
        ((RecyclerView) findViewById(R.id.rv_hp_source)).addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        sourceAdapter.setOnItemClickListener(resourceScreeningOnItemClickListener);

        GridLayoutManager demandLayoutManager = new GridLayoutManager(this, 3);
        ((RecyclerView) findViewById(R.id.rv_hp_demandType)).setLayoutManager(demandLayoutManager);
        PublicAndPrivateTenantSelectAdapter demandAdapter = new PublicAndPrivateTenantSelectAdapter(mContext, DEMAND_TYPE, R.layout.item_button_text, demandList);
        ((RecyclerView) findViewById(R.id.rv_hp_demandType)).setAdapter(demandAdapter);
        ((RecyclerView) findViewById(R.id.rv_hp_demandType)).addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        demandAdapter.setOnItemClickListener(resourceScreeningOnItemClickListener);
    }

    /**
     * These final fields hold literals, so they are constant expressions and can be used as case
     * labels in the string switch.
     */
    private final String SOURCE = "source";
    private final String SOURCE_TYPE = "source_type";
    private final String DEMAND_TYPE = "demand_type";

    /**
     * Marks the tapped item as the only selected one in its grid and copies its id (and, for
     * sources, its name) into the bean.
     */
    private BaseQuickAdapter.OnItemClickListener resourceScreeningOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            PublicAndPrivateTenantSelectAdapter adapter = (PublicAndPrivateTenantSelectAdapter) baseQuickAdapter;
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();

            // getData is read by position, so the position must come from the same adapter.
            DictionaryBean selectBean = (DictionaryBean) baseQuickAdapter.getData().get(position);
            // The adapter's type decides which field is set; an unknown type changes only the
            // selection mark.
            switch (adapter.getType()) {
                //个人公司从
                case SOURCE_TYPE:
                    MainActivity.this.bean.setSourceType(selectBean.getId());
                    break;
                case SOURCE:
                    MainActivity.this.bean.setSource(selectBean.getId());
                    MainActivity.this.bean.setSourceName(selectBean.getKey());
                    break;
                case DEMAND_TYPE:
                    MainActivity.this.bean.setDemandType(selectBean.getId());
                    break;
            }
        }
    };

    /**
     * 侧拉框重置
     */
    private void resourceScreeningReset() {
        //重置筛选实体类
        bean = new PublicAndPrivateTenantSelectBean();

        // Creates a new empty bean, clears each grid's selection with -1, and empties the price
        // and date labels.
        PublicAndPrivateTenantSelectAdapter sourceAdapter = (PublicAndPrivateTenantSelectAdapter) (((RecyclerView) findViewById(R.id.rv_hp_source)).getAdapter());
        sourceAdapter.setSelectedPosition(-1);
        sourceAdapter.notifyDataSetChanged();

        PublicAndPrivateTenantSelectAdapter typeAdapter = (PublicAndPrivateTenantSelectAdapter) (((RecyclerView) findViewById(R.id.rv_hp_sourceType)).getAdapter());
        typeAdapter.setSelectedPosition(-1);
        typeAdapter.notifyDataSetChanged();

        PublicAndPrivateTenantSelectAdapter demandAdapter = (PublicAndPrivateTenantSelectAdapter) (((RecyclerView) findViewById(R.id.rv_hp_demandType)).getAdapter());
        demandAdapter.setSelectedPosition(-1);
        demandAdapter.notifyDataSetChanged();

        ((TextView) findViewById(R.id.tv_hp_minPrice)).setText("");
        ((TextView) findViewById(R.id.tv_hp_maxPrice)).setText("");
        ((TextView) findViewById(R.id.tv_hp_checkInTime)).setText("");
        ((TextView) findViewById(R.id.tv_hp_inputTime)).setText("");
    }

    /**
     * Lets other classes read the current filter bean; a reset replaces the object, so earlier
     * references go stale.
     */
    public PublicAndPrivateTenantSelectBean getBean() {
        return bean;
    }

    /**
     * 侧拉框选择时间
     */

    private void chooseScreeningTime(final View view, String time) {
        // Hides the soft keyboard before the date picker opens.
        Utils.closeInPut(MainActivity.this);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is formatted as yyyy-MM-dd for the bean and shown with dots instead of
                // dashes.
                String ultimatelyTime = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                // Any formatted date containing "1900" is ignored: neither the label nor the bean
                // changes.
                if (!ultimatelyTime.contains("1900")) {
                    switch (view.getId()) {
                        case R.id.ll_hp_checkInTime:
                            ((TextView) findViewById(R.id.tv_hp_checkInTime)).setText(ultimatelyTime.replace("-", "."));
                            bean.setCheckInTime(ultimatelyTime);
                            break;
                        case R.id.ll_hp_inputTime:
                            ((TextView) findViewById(R.id.tv_hp_inputTime)).setText(ultimatelyTime.replace("-", "."));
                            bean.setInputTime(ultimatelyTime);
                            break;
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleSize(20)
                .setTitleText("选择时间")
                .isCenterLabel(false)// 是否显示为对齐样式
                .setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style))
                .build();
        pvTime.returnData();
        // The picker always starts at the current date; the time argument is not used to preset
        // it.
        pvTime.setDate(Calendar.getInstance());// 弹出选择器时重置为当前时间
        pvTime.show();
    }

    /**
     * 侧拉框选择价格
     */
    private void screeningPrice() {
        // Builds the current range for the price dialog: the minimum defaults to 500 and anything
        // below is raised to 500; the maximum defaults to 10000 and any value above 10000 or below
        // 500 becomes 10000.
        int mini = 500;
        try {
            // Empty or non-numeric text makes parseInt throw, and the catch falls back to 500; for
            // example "300" becomes 500.
            mini = Integer.parseInt(((TextView) findViewById(R.id.tv_hp_minPrice)).getText().toString().trim());
            if (500 > mini) {//最小值
                mini = 500;
            }
        } catch (Exception e) {
            mini = 500;
        }

        int max = 10000;
        try {
            max = Integer.parseInt(((TextView) findViewById(R.id.tv_hp_maxPrice)).getText().toString().trim());
            // For example 12000 or 200 both become 10000, while 8000 is kept.
            if (10000 < max || 500 > max) {//最大值
                max = 10000;
            }
        } catch (Exception e) {
            max = 10000;
        }
        // The dialog's limits are fixed at 500 and 10000, with the symbol of the default locale's
        // currency. The chosen range comes back as a ConEvent to getPrice.
        PriceRangePickerDialog cameraDialog = PriceRangePickerDialog.newInstance(500, 10000, mini, max, Currency.getInstance(Locale.getDefault()).getSymbol());
        cameraDialog.show(getSupportFragmentManager(), "slider");
    }

    /**
     * Runs on the main thread because it updates TextViews; it only receives events while
     * registered from initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPrice(ConEvent myEvent) {
        // Stores the range in the bean and shows the same values on the drawer labels.
        bean.setMinPrice(myEvent.getMinPrice());
        bean.setMaxPrice(myEvent.getMaxPrice());
        ((TextView) findViewById(R.id.tv_hp_minPrice)).setText(bean.getMinPrice());
        ((TextView) findViewById(R.id.tv_hp_maxPrice)).setText(bean.getMaxPrice());
    }

    /**
     * 版本更新提示框
     */
    private void showPingAnUpdataDialog(Activity context) {
        // The dialog's content comes from a layout; the view lookups below only work after show()
        // has created it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
        builder.setView(R.layout.dialog_pingan_versionupdate);
        final AlertDialog dialog = builder.show();
        // Not cancelable, so back and outside taps do not close it.
        dialog.setCancelable(false);//屏蔽物理按键
        ((TextView) dialog.findViewById(R.id.tv_dpv_genxin_more)).setText(Html.fromHtml("为保证更好的使用质量，现在已全面更新\n管家助手App, <b><tt>请在删除此旧版本后\n安装新版本, </tt></b>感谢您的支持!"));
        // Tapping the link text opens that text as a URI with ACTION_VIEW.
        dialog.findViewById(R.id.tv_dpvd_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = ((TextView) dialog.findViewById(R.id.tv_dpvd_url)).getText().toString();
                Intent intent = new Intent();
                Uri content_url = Uri.parse(url);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(content_url);
                context.startActivity(intent);
            }
        });
    }

    //查询是否有版本要更新
    public void getIsPaUpdate(final Activity context) {
        // Shows the update dialog only when the reply passes Utils.getResultCode and
        // result.checkResultCode equals "911".
        String url = NetUrl.PINGANUPDATE;
        AbHttpManager.getInstance().post(context, url, null, true,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        // Utils.getResultCode decides whether the reply is parsed at all; when it
                        // returns false nothing happens.
                        if (Utils.getResultCode(mContext, response)) {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
                            String result = jsonObject.getString("result");
                            com.alibaba.fastjson.JSONObject jsonObject1 = JSON.parseObject(result);
                            String checkResultCode = jsonObject1.getString("checkResultCode");
                            if (StringUtil.isNotEmpty(checkResultCode)) {
                                if (checkResultCode.equals("911")) {
                                    showPingAnUpdataDialog(context);
                                    return;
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
     * Receives results posted by DictionaryManager; what equal to 4 matches the tag passed with
     * the source request in initData.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    // Replaces the contents in place so the adapter built in initDrawer, which
                    // holds the same list, shows the new sources after the refresh.
                    sourceList.clear();
                    sourceList.addAll((ArrayList<DictionaryBean>) (msg.getData().getSerializable("list")));
                    //sourceList传进去相当于是一个空的集合,然后加入上面的数据
                    RecyclerView listView4 = (RecyclerView) findViewById(R.id.rv_hp_source);
                    listView4.getAdapter().notifyDataSetChanged();
                    break;
            }
        }
    };
}
