/*
 * A singleton entry point for the lock SDK: init checks the Android version, the BLUETOOTH and
 * BLUETOOTH_ADMIN permissions and the BLE feature, and only when all pass does it build the
 * BleLockController and set mSupportBle. openLock sends the authorization code to the server as
 * JSON, and OpenLockResponseHandler turns a success reply into a call to unlock. syncTime and
 * unlock first pass through validation, which reads mSupportBle, so init has to succeed before
 * either one does any work. The context and the last authorization code are kept in static fields,
 * and each init or openLock call overwrites them.
 */
package cn.lorbevio.locker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cn.lorbevio.locker.ble.BleManager;
import cn.lorbevio.locker.ble.BleUtil;
import cn.lorbevio.locker.internal.BleLockController;
import cn.lorbevio.locker.notwork.ApiUrls;
import cn.lorbevio.locker.notwork.HttpHelper;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;

import org.apache.http.entity.StringEntity;

public class GoPlusManager {


    /**
     * Created eagerly when the class loads; the private constructor means getInstance is the only
     * way to reach it.
     */
    private static GoPlusManager _instance = new GoPlusManager();

    /**
     * Set only when every check in init passes; otherwise it stays null and getBleManager returns
     * null.
     */
    BleLockController mGoPlusManagerInternal;

    private boolean mInitFinish = false;

    /**
     * Only init sets this, and only to true, so a later init call that fails a check leaves an
     * earlier true in place.
     */
    private boolean mSupportBle = false;
    private static String mAppSecret;
    /**
     * Static, so a context passed to init or openLock is kept until the next non-null context
     * replaces it.
     */
    private static Context mContext;
    private static String mOpCode;

    public final static String NETWORK_CONNCOT = "NET00001";
    /***
     * 网络异常
     */
    public final static String ERRER_OPS_NETWORK_ANOMALY = "NET00002";

    /**
     * Has the same value as BLE_NOT_OPEN and ERROR_NOT_SUPPORT_BLE, so a callback sees one code
     * for all three.
     */
    public final static String ERROR_BLUETOOTH_IS_TURNED_OFF = "BLE00006";

    /***
     * 找不到门锁
     */
    public final static String BLE_NOT_LOCK = "BLE00001";

    /***
     * 门锁没有响应
     */
    public final static String BLE_NOT_DIVECE = "BLE00002";

    /***
     * 初始化门锁失败
     */
    public final static String BLE_INIT_LOCK = "BLE00003";

    /***
     * 无法连接门锁
     */
    public final static String BLE_GET_LOCK_STATUS = "BLE00004";

    public final static String BLE_CONNECT = "BLE00005";

    /***
     * 手机不支持BLE, SDK无法工作！
     */
    public final static String BLE_NOT_OPEN = "BLE00006";

    public final static String EERER_UNLOCK = "BLE00007";

    /***
     * 授权信息不存在
     */
    public final static String ERRER_OPS_EMPOWER = "OPS07102";
    /***
     * 门锁信息不存在
     */
    public final static String ERRER_OPS_LOCK_OVERDUE = "OPS02102";
    /***
     * 数据格式无法解析
     */
    public final static String ERRER_OPS_CANNOT_RESOLVE = "OPS00001";

    public final static String OTHER_ERRER = "HH9999";

    /**
     * The server reply code that OpenLockResponseHandler treats as success before it sends the
     * command to the lock.
     */
    public final static String UNLOCK = "HH0000";

    /**
     * Has the same value as ERRER_OPS_NETWORK_ANOMALY.
     */
    public final static String ERROR_NETWORK_ERROR = "NET00002";

    /**
     * These ERROR_ names are aliases that hold the same strings as the BLE_ and OTHER_ERRER
     * constants above.
     */
    public final static String ERROR_CAN_NOT_FOUND_LOCK = BLE_NOT_LOCK;

    public final static String ERROR_LOCK_NO_RESPONSE = BLE_NOT_DIVECE;

    public final static String ERROR_INIT_LOCK_FAILED = BLE_INIT_LOCK;

    public final static String ERROR_CONNECT_LOCK_FAILED = BLE_GET_LOCK_STATUS;

    public final static String ERROR_NOT_SUPPORT_BLE = BLE_NOT_OPEN;

    public final static String ERROR_UNKNOWN = OTHER_ERRER;


    public static GoPlusManager getInstance() {
        return _instance;
    }

    private GoPlusManager() {
    }


    /**
     * 初始化SDK，appSecret 不使用，等同于 init(context)。
     *
     * @return 是否支持BLE
     */

    public final boolean init(Context context, String appSecret) {
        return init(context);
    }


    /**
     * 初始化SDK，检查系统版本、蓝牙权限和BLE支持。
     *
     * @param context App.Context
     * @return 是否支持BLE
     */
    public final boolean init(Context context) {
        // With a null context nothing changes, mInitFinish included, and the method returns
        // whatever mSupportBle already holds.
        if (context == null) {
            BleUtil.logError("初始化失败-参数错误！");
        } else {
            mContext = context;

            // 判断系统
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // JELLY_BEAN_MR2 is API level 18, the first level with the BLE APIs used here.
                BleUtil.logError("初始化失败-Android系统版本过低！最低版本为18, 当前版本为" + Build.VERSION.SDK_INT);
            } else {
                // 判断权限
                boolean permitted = true;
                PackageManager pm = context.getPackageManager();

                String[] permisssions = new String[]{
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN
                };

                String pkgName = context.getPackageName();
                // The loop stops at the first permission that is not granted, so only that
                // permission is logged.
                for (String p : permisssions) {
                    if (pm.checkPermission(p, pkgName) != PackageManager.PERMISSION_GRANTED) {
                        permitted = false;
                        BleUtil.logError("初始化失败-App未设置 " + p + " 权限！");
                        break;
                    }
                }

                if (permitted) {

                    // 判断是否支持BLE
                    if (pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                        // Reached only when the version, permission and feature checks all pass;
                        // mSupportBle is set to true along with it.
                        mGoPlusManagerInternal = new BleLockController(context);
                        mSupportBle = true;
                    } else {
                        BleUtil.logError("初始化失败-该手机不支持BLE！");
                    }
                }
            }
            // Set for any non-null context, even when a check above failed.
            mInitFinish = true;
        }

        return mSupportBle;
    }

    public BleManager getBleManager() {
        // Null until an init call has passed every check.
        if (mGoPlusManagerInternal != null) {
            return mGoPlusManagerInternal.getBleManager();
        }
        return null;
    }

    /**
     * 获取Context。
     *
     * @return mContext
     */
    public final Context getContext() {
        return mContext;
    }

    /**
     * 开锁：用授权码向服务器换取开锁命令，再下发到门锁
     *
     * @param opCode   授权码
     * @param callback 结果回调
     */

    public final void openLock(Context context, String opCode, final GoPlusBleCallback callback) {

        // A null context or an empty code is reported as missing authorization before any request
        // is sent.
        if (context == null || TextUtils.isEmpty(opCode)) {
            if (callback != null) {
                callback.onCode(ERRER_OPS_EMPOWER, "授权信息不存在！");
            }
            return;
        }

        mContext = context;
        mOpCode = opCode;

        String path = ApiUrls.OPEN_LOCK;

        JSONObject json = new JSONObject();
        // The request body is a single JSON field, for example {"auth_code":"abc"} for the code
        // abc.
        json.put("auth_code", opCode);

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("Content-Type", "application/json");

        try {
            requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }

        // Logs a masked placeholder rather than the code itself.
        LogUtils.d("auth_code      **");
        // Returns at once; the reply arrives later in OpenLockResponseHandler, which calls unlock
        // on success or reports an error code.
        HttpHelper.post(path, requestParams, new OpenLockResponseHandler(this, callback));
    }

    /**
     * 同步门锁时间
     */
    public final void syncTime(String lockNo, GoPlusBleCallback callback) {
        if (validation(callback)) {
            // Each call starts its own thread and returns at once, so results come back only
            // through the callback.
            new Thread(new SyncTimeTask(this, lockNo, callback)).start();
        }
    }

    /**
     * 下发门锁开关控制命令
     */
    public final void unlock(String lockNo, byte[] command, String sendContent, GoPlusBleCallback callback) {
        if (validation(callback)) {
            new Thread(new UnlockTask(this, lockNo, command, sendContent, callback)).start();
        }
    }

    /**
     * Calls the callback only when BLE is unsupported; with a null callback it simply returns
     * false.
     */
    private boolean validation(GoPlusBleCallback callback) {
        if (!mSupportBle && callback != null) {
            callback.onCode(ERROR_NOT_SUPPORT_BLE, "手机不支持BLE, SDK无法工作！");
        }

        return mSupportBle;
    }
}
