/*
 * Sets up the process-wide services when the app starts and exposes them through static members.
 * onCreate builds the OkGo HTTP client, the map SDK and trace client, a private SharedPreferences
 * cache, push, the IM kit with a group notification message type, xUtils, the vibrator and the
 * TTLock API, then configures the image loader. The lock callback drives Bluetooth door opening: a
 * found device whose address equals the stored lock MAC is connected, a connection triggers an
 * administrator unlock, and a successful unlock stops scanning and shows a toast. Static accessors
 * return null until onCreate has set them.
 */
package com.jalroza.huoban.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.annotation.StringRes;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.trace.LBSTraceClient;
import com.jalroza.huoban.beans.HouseRelationLoctData;
import com.jalroza.huoban.beans.User;
import com.jalroza.huoban.messagebook.provider.GroupNotificationMessageProvider;
import com.jalroza.huoban.ui.fragment.SmartDoorLockFragment;
import com.jalroza.huoban.utils.AppManager;
import com.jalroza.huoban.utils.StringUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ttlock.bl.sdk.api.TTLockAPI;
import com.ttlock.bl.sdk.callback.TTLockCallback;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import io.rong.imkit.RongIM;
import io.rong.message.GroupNotificationMessage;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.xutils.x;

public class BaseApplication extends Application {
    private static final String TAG = "BaseApplication";
    private static final String APP_CACAHE_DIRNAME = "/webcache"; //缓存目录
    /**
     * Opened by initCache during onCreate and null before that; getCurrentUser reads the "user"
     * key from it. The single shared editor persists nothing until a caller commits or applies it.
     */
    public static SharedPreferences mCache;
    public static SharedPreferences.Editor mCacheEditor;
    /**
     * Singleton taken at construction; it only becomes usable after onCreate calls init with the
     * default configuration.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    public Vibrator mVibrator;
    public LBSTraceClient mClient = null;
    /**
     * Static so the lock callback and other classes share one API object; set by initTTlock near
     * the end of onCreate.
     */
    public static TTLockAPI mTTLockAPI;
    /**
     * Assigned in onCreate only after most SDKs are initialized, so getInstance returns null, and
     * getStringValue fails, if reached from those earlier steps.
     */
    private static BaseApplication appContext;
    //app管理器
    private static AppManager mAppManager;
    private Display display;//设备信息

    /**
     * Lock the Bluetooth callback works on: refreshed from SmartDoorLockFragment.houseLockInfo1 on
     * each found device when that is non-null, otherwise the last value is kept, so a later scan
     * can still target an earlier lock.
     */
    public HouseRelationLoctData houseLockInfo;
    public Context mContext;

    /**
     * Plain flags with no logic here; other classes set and read them through the accessors below.
     */
    public boolean isReceptionBackstage; //接待客户是否切到后台
    public boolean isActive;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppManager = AppManager.getInstance();
        initOkGo();
        //百度地图
        SDKInitializer.initialize(getApplicationContext());
        // The map SDK is initialized on the line above before this trace client is created from
        // the same application context.
        mClient = new LBSTraceClient(getApplicationContext());
        // After this, mCache and mCacheEditor are non-null and getCurrentUser can be called.
        initCache();
        /**
         * JPush 推送
         */
        JPushInterface.init(getApplicationContext());
        JPushInterface.setDebugMode(true);
        //初始化融云
        RongIM.init(this);
        // The group notification message type and its provider are registered after RongIM.init so
        // the IM kit can decode and display that message type.
        RongIM.registerMessageType(GroupNotificationMessage.class);
        RongIM.registerMessageTemplate(new GroupNotificationMessageProvider());
        x.Ext.init(this);
        mVibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        appContext = this;
        // The callback passed in is an instance field initialized at construction, so it is
        // already non-null here.
        initTTlock();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes in secondary dex files can
        // be loaded by the application code.
        MultiDex.install(this);
    }


    /**
     * 根据字符串id获取字符串值
     */
    public static String getStringValue(@StringRes int StringId) {
        // Resolves through the instance, so it works only after onCreate has assigned appContext.
        return getInstance().getString(StringId);
    }


    /**
     * 创建缓存
     */
    private void initCache() {
        // MODE_PRIVATE keeps the "database_cache" file readable by this app only; the same file
        // backs mCache for all static readers.
        mCache = getApplicationContext().getSharedPreferences("database_cache", Context.MODE_PRIVATE);
        mCacheEditor = mCache.edit();
    }

    public static User getCurrentUser() {
        // The user is stored as a JSON string under "user"; a missing key or "" returns null, and
        // any other text is parsed by fastjson into a new User on each call.
        String userStr = mCache.getString("user", "");
        if (!userStr.equals(""))
            return JSON.parseObject(userStr, User.class);
        return null;
    }

    public static BaseApplication getInstance() {
        return appContext;
    }


    private void initTTlock() {
        // Registers mTtLockCallback, so every Bluetooth result of this API instance is delivered
        // to the anonymous callback below.
        mTTLockAPI = new TTLockAPI(getApplicationContext(), mTtLockCallback);
    }

    /**
     * Of the many callbacks, onFoundDevice, onDeviceConnected, onUnlock and the three-argument
     * onLock act; the rest are empty. Together they chain scan, connect and unlock for the lock in
     * houseLockInfo.
     */
    private TTLockCallback mTtLockCallback = new TTLockCallback() {
        @Override
        public void onFoundDevice(ExtendedBluetoothDevice extendedBluetoothDevice) {
            Log.e("tag----0", "发现设备");
            if (SmartDoorLockFragment.houseLockInfo1 != null) {
                houseLockInfo = SmartDoorLockFragment.houseLockInfo1;
            }

            if (houseLockInfo != null) {
                // A lock without a MAC is skipped, so nothing connects until lock info with a
                // non-empty MAC is set.
                if (StringUtil.isNotEmpty(houseLockInfo.getMac())) {
                    // The stored MAC must equal the scanned address exactly, including letter
                    // case; every other device found during the scan is ignored.
                    if (houseLockInfo.getMac().equals(extendedBluetoothDevice.getAddress())) {
                        mTTLockAPI.connect(extendedBluetoothDevice);
                    }
                }
            }
        }

        @Override
        public void onDeviceConnected(ExtendedBluetoothDevice extendedBluetoothDevice) {
            // Runs as soon as the connection is up, reading lock version, admin password, lock
            // key, flag position, AES key and timezone offset from houseLockInfo as left by
            // onFoundDevice, together with the current time in milliseconds.
            mTTLockAPI.unlockByAdministrator(extendedBluetoothDevice, 0, houseLockInfo.getLockVersion(), houseLockInfo.getAdminPs(), houseLockInfo.getLockKey(), houseLockInfo.getLockFlagPos(),
                    System.currentTimeMillis(), houseLockInfo.getAesKeyStr(), houseLockInfo.getTimezoneRawOffset());

        }

        @Override
        public void onDeviceDisconnected(ExtendedBluetoothDevice extendedBluetoothDevice) {

        }

        @Override
        public void onScreenPasscodeOperate(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, Error error) {

        }

        @Override
        public void onAddAdministrator(ExtendedBluetoothDevice extendedBluetoothDevice, String s, String s1, String s2, String s3, String s4, String s5, long l, String s6, int i, String s7, String s8, String s9, Error error) {

        }

        @Override
        public void onSearchDeviceFeature(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, Error error) {

        }

        @Override
        public void onSetLockName(ExtendedBluetoothDevice extendedBluetoothDevice, String s, Error error) {

        }

        @Override
        public void onSetAdminKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, String s, Error error) {

        }

        @Override
        public void onSetDeletePassword(ExtendedBluetoothDevice extendedBluetoothDevice, String s, Error error) {

        }

        @Override
        public void onSetWristbandKeyToDev(Error error) {

        }

        @Override
        public void onSetWristbandKeyToLock(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

        }

        @Override
        public void onSetWristbandKeyRssi(Error error) {

        }

        @Override
        public void onSearchAutoLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, int i2, int i3, Error error) {

        }

        @Override
        public void onModifyAutoLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, Error error) {

        }

        @Override
        public void onResetKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, String s, long l, Error error) {

        }

        @Override
        public void onResetKeyboardPasswordProgress(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

        }

        @Override
        public void onSetMaxNumberOfKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

        }

        @Override
        public void onEnterDFUMode(ExtendedBluetoothDevice extendedBluetoothDevice, Error error) {

        }

        @Override
        public void onSetLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, Error error) {

        }

        @Override
        public void onGetLockVersion(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, int i2, int i3, int i4, Error error) {

        }

        @Override
        public void onGetLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, long l, Error error) {

        }

        @Override
        public void onGetOperateLog(ExtendedBluetoothDevice extendedBluetoothDevice, String s, Error error) {

        }

        @Override
        public void onAddFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int i, long l, Error error) {

        }

        @Override
        public void onFingerPrintCollection(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

        }

        @Override
        public void onModifyFingerPrintPeriod(ExtendedBluetoothDevice extendedBluetoothDevice, int i, long l, long l1, long l2, Error error) {

        }

        @Override
        public void onDeleteFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int i, long l, Error error) {

        }

        @Override
        public void onClearFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

        }

        @Override
        public void onResetEKey(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

        }

        @Override
        public void onResetLock(ExtendedBluetoothDevice extendedBluetoothDevice, Error error) {

        }

        @Override
        public void onSearchBicycleStatus(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, Error error) {

        }

        @Override
        public void onAddKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int i, String s, long l, long l1, Error error) {

        }

        @Override
        public void onModifyKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int i, String s, String s1, Error error) {

        }

        @Override
        public void onDeleteOneKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int i, String s, Error error) {

        }

        @Override
        public void onDeleteAllKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, Error error) {

        }

        @Override
        public void onAddICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int i, long l, Error error) {

        }

        @Override
        public void onModifyICCardPeriod(ExtendedBluetoothDevice extendedBluetoothDevice, int i, long l, long l1, long l2, Error error) {

        }

        @Override
        public void onDeleteICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int i, long l, Error error) {

        }

        @Override
        public void onClearICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

        }

        @Override
        public void onUnlock(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, long l, com.ttlock.bl.sdk.entity.Error error) {
            // This callback's thread has no Looper, so the toast is shown on the main thread and
            // the callback's thread goes on.
            if (error == com.ttlock.bl.sdk.entity.Error.SUCCESS) {
                // Stopping the scan on success prevents further found-device callbacks from
                // connecting and unlocking again.
                mTTLockAPI.stopBTDeviceScan();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "开门成功", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }

        @Override
        public void onLock(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

            // The same stop happens after a successful lock, but without a toast; failures leave
            // the scan running.
            if (error == com.ttlock.bl.sdk.entity.Error.SUCCESS) {
                mTTLockAPI.stopBTDeviceScan();
            }
        }

        // This overload is left empty; only the three-argument one reacts.
        @Override
        public void onLock(ExtendedBluetoothDevice extendedBluetoothDevice, int lockType, int operateType, int currentPercentage, long lockTimestamp, Error error) {

        }

        @Override
        public void onReadDeviceInfo(ExtendedBluetoothDevice extendedBluetoothDevice, String s, String s1, String s2, String s3, String s4) {

        }
    };

    /**
     * Builds the one client used by all OkGo requests: full-body logging in a debuggable build only,
     * equal read/write/connect timeouts, cookies kept in a database, no caching and no retries.
     */
    private void initOkGo() {
        // Left empty, so addCommonParams at the end adds no parameter to requests.
        HttpParams params = new HttpParams();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // BODY level writes headers and complete request and response bodies to the log, including
        // any tokens or form fields sent, so only a debuggable build uses it.
        loggingInterceptor.setPrintLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);            //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                               //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);                                 //添加OkGo默认debug日志
        //超时时间设置，60秒
        builder.readTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);   //全局的连接超时时间
        //自动管理cookie
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));              //使用数据库保持cookie，如果cookie不过期，则一直有效

        // With NO_CACHE as the global mode the never-expire cache time only matters to requests
        // that set their own cache mode; a retry count of 0 means a failed request is reported
        // once, with no resend.
        OkGo.getInstance().init(this)                           //必须调用初始化
                .setOkHttpClient(builder.build())               //必须设置OkHttpClient
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，不使用缓存
                .setCacheTime(CacheEntity.CACHE_NEVER_EXPIRE)   //全局统一缓存时间，永不过期
                .setRetryCount(0)                               //全局统一超时重连次数，不重连
                .addCommonParams(params);
    }


    /**
     * app是否在后台
     */
    public boolean isReceptionBackstage() {
        return isReceptionBackstage;
    }

    public void setReceptionBackstage(boolean receptionBackstage) {
        isReceptionBackstage = receptionBackstage;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    /**
     * Set first in onCreate; activities use it to register and unregister themselves.
     */
    public static AppManager getAppManager() {
        return mAppManager;
    }

}
