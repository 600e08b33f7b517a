/*
 * Shows a room's smart door lock and lets the user open it or read its password. After
 * setHouseType, getLock asks the server whether the room has a lock and keeps the returned record
 * in houseLockInfo. lockInitData then sets up the screen and prefetches what each lock type needs
 * to open: a password into timePwd, a key into decode, or the SDK manager. onClick branches on the
 * account state (getSpStates) and the lock type (getLockType). It then shows a password dialog,
 * asks the server to open the door, or runs a Bluetooth open. Each request goes through
 * AbHttpManager and writes those fields in its callback, so a click made before a fetch has
 * answered finds an empty field and that path does nothing.
 */
package com.jalroza.huoban.ui.fragment;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Type;

import cn.lorbevio.locker.GoPlusBleCallback;
import cn.lorbevio.locker.GoPlusManager;
import cn.zelkova.lockprotocol.BleLockConnector;
import cn.zelkova.lockprotocol.LockCommOpen;
import cn.zelkova.lockprotocol.LockCommOpenResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.HouseRelationLoctData;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

/**
 * One click listener serves the open icon, the open label and both password rows, and onClick
 * tells them apart by view id.
 */
public class SmartDoorLockFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static copy of houseLockInfo, written in judgeBluetooth just before the lock type "5"
     * Bluetooth scan starts, so it can be read through the class rather than through this
     * fragment.
     */
    public static HouseRelationLoctData houseLockInfo1;

    /**
     * Latched by haveLock(): once a lock record has been loaded it stays true for the life of this
     * fragment.
     */
    private boolean haveLock = false;

    /**
     * Set only by getLock when the server answers with action "0". While it is null, clicks call
     * getLock again instead of acting.
     */
    private HouseRelationLoctData houseLockInfo = null;//门锁信息
    /**
     * 门锁解锁密码(没网络情况)
     */

    private String timePwd = "";
    private boolean isJsLookPwd = true;//看子账号默认展示查看密码
    /**
     * Copied from the lock record in judgeBluetooth(2) and passed to BleLockConnector.create.
     */
    private String macAddress = "";
    /**
     * Filled by getOnekeyDoor from the server's auth_code and consumed by bluetoothSpeedOpenDoor.
     */
    private String authCode = "";
    /**
     * Open key for lock type "4". getJuSuOpenDoor(1) Base64-decodes the server key into it, and
     * judgeBluetooth(2) only sends an open command while it is non-null and non-empty.
     */
    private byte[] decode;
    private ImageView iv_sl_lockBg;
    private TextView tv_sl_open;
    private ImageView iv_sl_open;
    /**
     * 修改密码
     */
    private LinearLayout ll_sl_changePsd;
    /**
     * 查看密码
     */
    private LinearLayout ll_sl_seePsd;
    /**
     * 对应房屋类型信息
     */
    private HouseType houseType;
    /**
     * Created and initialised only in lockInitData for lock type "2". bluetoothSpeedOpenDoor calls
     * it, so the Bluetooth open path for that type depends on lockInitData having run first.
     */
    public GoPlusManager mGoPlusManager;
    /**
     * Set true once lockInitData finds a non-empty account state; it stays false when no state
     * came back.
     */
    private boolean canOpneLock;
    private String blueHint = "请在距离门锁2米内点击";
    private TextView tv_sl_tishi;//门锁上面提示

    @Override
    protected void createView() {
        // mContext comes from the host activity here, before the toasts, dialogs and network
        // checks below use it.
        this.mContext = getActivity();
    }

    @Override
    protected void initView() {

        // Views are bound here. initOnclickListenter and initData dereference these fields, so
        // they must run after this or they meet null.
        RelativeLayout rl_sl_open = gV(R.id.rl_sl_open);
        iv_sl_open = gV(R.id.iv_sl_open);
        iv_sl_lockBg = gV(R.id.iv_sl_lockBg);
        tv_sl_open = gV(R.id.tv_sl_open);
        tv_sl_tishi = gV(R.id.tv_sl_tishi);
        ll_sl_changePsd = gV(R.id.ll_sl_changePsd);
        ll_sl_seePsd = gV(R.id.ll_sl_seePsd);


    }

    @Override
    protected void initData() {

        // The change-password row starts hidden, and neither setHaveLockBg nor setNoneLockBg makes
        // it visible again.
        ll_sl_changePsd.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No break here: a click on the open icon falls through and is handled exactly like a
            // click on the open label.
            case R.id.iv_sl_open:
                //开门
            case R.id.tv_sl_open:
                // Without a loaded lock record the click only refetches it with getLock, so the
                // user has to click again to act.
                if (haveLock()) {
                    // With account state "1" the user reads a password instead of opening the
                    // door, so seePsd takes over whatever the lock type.
                    if ("1".equals(houseLockInfo.getSpStates())) {
                        //点击查看密码
                        seePsd();
                    } else {
                        //获取密码
                        switch (houseLockInfo.getLockType()) {
                            // Type "0" shows the password that lockInitData copied into timePwd.
                            // If timePwd is still empty, the click does nothing.
                            case "0":
                                //友创门锁
                                if (StringUtil.isNotEmpty(houseLockInfo.getPassword()) && StringUtil
                                        .isNotEmpty(timePwd))
                                    showDynamicPasswordDialog(timePwd);
                                break;
                            // Type "1" opens remotely: getDynamicPassword("2") posts an open
                            // action and toasts the server's success flag.
                            case "1":
                                //果加云柚
                                if (Utils.isNetworkAvailable(mContext)) {
                                    getDynamicPassword("2");
                                }
                                break;
                            // Type "2" with lock kind "1" opens through the server
                            // (getDynamicPassword("4")). Any other kind goes through
                            // judgeBluetooth(1), which fetches an auth code and opens through the
                            // SDK manager.
                            case "2":
                                //果加门锁1.一键开门   2.果加 3。蓝牙开门
                                if ("1".equals(houseLockInfo.getLockKind())) {
                                    if ("1".equals(houseLockInfo.getLockKind())) {
                                        if (Utils.isNetworkAvailable(mContext)) {
                                            //果加蓝牙一键开门
                                            getDynamicPassword("4");
                                        }
                                    }
                                } else {
                                    judgeBluetooth(1);
                                }
                                break;
                            // Type "4" opens over Bluetooth with the key that lockInitData stored
                            // in decode through getJuSuOpenDoor(1).
                            case "4":
                                //杰士蓝牙开门（公共区域门锁）
                                judgeBluetooth(2);
                                break;
                            // Type "5" starts the Bluetooth scan in judgeBluetooth(3) and hands it
                            // the lock record through the static field.
                            case "5":
                                judgeBluetooth(3);
                                break;
                            // Type "3" and any unknown type end here, since neither has an open
                            // path on this button.
                            default:
                                Utils.showToast(mContext, "未获取到授权信息!");
                                break;
                        }
                    }
                } else {
                    getLock();
                }
                break;
            case R.id.ll_sl_changePsd:
                showModifyPasswordDialog();
                break;
            case R.id.ll_sl_seePsd:
                // Same rule as the open button: with no record loaded, this click only refetches
                // it.
                if (haveLock()) {
                    seePsd();
                } else {
                    getLock();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查看密码
     */
    private void seePsd() {
        //获取密码
        if (houseLockInfo != null) {
            // Only account states "0", "1" and "2" may read a password. An empty state or any
            // other value gets the authorise toast.
            if (StringUtil.isNotEmpty(houseLockInfo.getSpStates())) {
                if ("0".equals(houseLockInfo.getSpStates()) || "1".equals(houseLockInfo
                        .getSpStates()) || "2".equals(houseLockInfo.getSpStates())) {
                    if (houseLockInfo != null) {
                        if (StringUtil.isNotEmpty(houseLockInfo.getLockType())) {
                            // Type "4" has no stored password: getJuSuOpenDoor(2) fetches one and
                            // opens the dialog itself when the reply comes back.
                            if (houseLockInfo.getLockType().equals("4")) {
                                //杰士
                                if (Utils.isNetworkAvailable(mContext)) {
                                    getJuSuOpenDoor(2);
                                }
                            } else if (houseLockInfo.getLockType().equals("0")) {
                                //门锁密码
                                if (StringUtil.isNotEmpty(houseLockInfo.getPassword())) {
                                    // Type "0" shows the password saved on the lock record
                                    // directly, not timePwd.
                                    showDynamicPasswordDialog(houseLockInfo.getPassword());
                                }
                            } else {
                                // Other types show the password that lockInitData or
                                // getDynamicPassword prefetched into timePwd. While it is still
                                // empty, the click does nothing.
                                if (StringUtil.isNotEmpty(timePwd))
                                    showDynamicPasswordDialog(timePwd);
                            }
                        }
                    }
                } else {
                    Utils.showToast(mContext, "请在系统中对此账号授权!");
                }

            } else {
                Utils.showToast(mContext, "请在系统中对此账号授权!");
            }
        } else {
            Utils.showToast(mContext, "未获取到锁信息!");
        }
    }


    /**
     * Must be called before getLock and getYDPassword, which read the room id and parent id from
     * houseType without a null check.
     */
    public void setHouseType(HouseType houseType) {
        this.houseType = houseType;
    }


    @Override
    protected void initOnclickListenter() {
        iv_sl_open.setOnClickListener(this);
        tv_sl_open.setOnClickListener(this);
        ll_sl_changePsd.setOnClickListener(this);
        ll_sl_seePsd.setOnClickListener(this);
    }

    /**
     * 是否已获取到门锁信息
     */
    public boolean haveLock() {
        // haveLock is never reset here once set, so the result depends only on whether a record
        // was ever loaded.
        if (houseLockInfo != null) {
            haveLock = true;
        }
        return haveLock;
    }

    public void getLock() {

        // Asks whether the room has a bound lock, sending the room id, the parent house id and the
        // current user's phone.
        final String url = NetUrl.SHIFOU_BANGDINGLOCK;
        final JSONObject params = new JSONObject();
        params.put("house_id", houseType.getId());
        params.put("parent_house_id", houseType.getParentId());
        params.put("phone", BaseApplication.getCurrentUser().getPhone());
        AbHttpManager.getInstance().post(getActivity(), url, params, true, new
                AbHttpResponseListenerInterface() {

                    @Override
                    public void onSuccess(String responseString) {
                        // The result member is parsed once as a plain object just to read action.
                        // "1" means the room has no lock, "0" means the response carries the lock
                        // record, and any other value is ignored.
                        JSONObject JOTotal = JSON.parseObject(responseString);
                        JSONObject JOResult = JSON.parseObject(JOTotal.getString("result"));
                        if (JOResult != null && StringUtil.isNotEmpty(JOResult.getString("action"))) {

                            if (JOResult.getString("action").equals("1")) {
                                setNoneLockBg("此房间无门锁");
                            } else if (JOResult.getString("action").equals("0")) {
                                ResultObj<HouseRelationLoctData> resultObj = new
                                        ResultObj<HouseRelationLoctData>();
                                // For action "0" the whole response is parsed again into the typed
                                // ResultObj. The TypeToken only supplies the generic Type that
                                // fastjson's parseObject takes.
                                Type GsonType = new TypeToken<ResultObj<HouseRelationLoctData>>() {
                                }.getType();
                                resultObj = JSON.parseObject(responseString.toString(), GsonType);
                                if (resultObj.getResult() != null) {
                                    // The record is stored before the state check, so even an
                                    // unauthorised account makes haveLock() true, and later clicks
                                    // act on this record rather than reloading it.
                                    houseLockInfo = resultObj.getResult();//房屋门锁
                                    // An empty state or "111" stops here with the authorise toast,
                                    // so setHaveLockBg is not called and nothing is prefetched.
                                    if (!StringUtil.isNotEmpty(houseLockInfo.getSpStates()) ||
                                            "111".equals(houseLockInfo.getSpStates())) {
                                        Utils.showToast(mContext, "请在系统中对此账号授权!");
                                    } else {
                                        if (StringUtil.isNotEmpty(houseLockInfo.getLockType())) {
                                            // Types "2", "3" and "4" must first pass the
                                            // company-binding request in getLockGc, which calls
                                            // lockInitData on success. Without a network the flow
                                            // stops here. Every other non-empty type goes straight
                                            // to lockInitData.
                                            if (houseLockInfo.getLockType().equals("2") ||
                                                    houseLockInfo.getLockType().equals("3") ||
                                                    houseLockInfo.getLockType().equals("4")) {//果家或者云游授权.行者智能
                                                if (Utils.isNetworkAvailable(mContext)) {
                                                    getLockGc(houseLockInfo);
                                                }
                                            } else {
                                                lockInitData();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A failed request leaves houseLockInfo null, so the next click calls getLock
                    // again.
                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * Gray lock image with both password rows and the hint hidden. The given text goes on the open
     * label, for example the no-lock message from getLock.
     */
    private void setNoneLockBg(String hint) {
        iv_sl_lockBg.setImageResource(R.drawable.open_smart_lock_bg_gray);
        ll_sl_changePsd.setVisibility(View.GONE);
        ll_sl_seePsd.setVisibility(View.GONE);
        tv_sl_tishi.setVisibility(View.GONE);
        tv_sl_open.setText(hint);
    }

    /**
     * Restores the lock image, the hint and the see-password row. lockInitData then hides that row
     * again for states "0" and "1".
     */
    private void setHaveLockBg() {
        iv_sl_lockBg.setImageResource(R.drawable.open_smart_lock_bg);
        ll_sl_seePsd.setVisibility(View.VISIBLE);
        tv_sl_tishi.setVisibility(View.VISIBLE);
        tv_sl_open.setText("点击开锁");
    }

    /**
     * The url depends on the lock type. "2" and "3" send the phone, "4" sends an empty body, and
     * any other type leaves url empty, though getLock only calls this for those three.
     */
    private void getLockGc(HouseRelationLoctData houseLockInfo) {
        String url = "";
        final JSONObject params = new JSONObject();
        if (houseLockInfo != null && StringUtil.isNotEmpty(houseLockInfo.getLockType())) {
            if (houseLockInfo.getLockType().equals("2")) {//果加授权
                url = NetUrl.GUOJIA_ISBANGDINGGONGSI;
                params.put("phone", BaseApplication.getCurrentUser().getPhone());
            } else if (houseLockInfo.getLockType().equals("3")) {//云游授权
                url = NetUrl.DD_ISBANGDINGGONGS;
                params.put("phone", BaseApplication.getCurrentUser().getPhone());
            } else if (houseLockInfo.getLockType().equals("4")) { //杰士授权
                url = NetUrl.JS_ISBANGDINGGONGS;
            }
        }
        AbHttpManager.getInstance().post(getActivity(), url, params, false, new
                AbHttpResponseListenerInterface() {

                    @Override
                    public void onSuccess(String responseString) {
                        // The response body is not read: any successful reply counts as bound and
                        // moves on to lockInitData.
                        lockInitData();
                    }

                    @Override
                    public void onFailure() {
                        Utils.showToast(mContext, getString(R.string.MSG_NET_ERROR));
                    }
                });
    }

    private void lockInitData() {
        // Any exception inside is caught and dropped, so a failure partway leaves the views and
        // fields as they were set up to that point.
        try {
            // Without an account state nothing is set up, and canOpneLock keeps its default of
            // false.
            if (houseLockInfo != null && StringUtil.isNotEmpty(houseLockInfo.getSpStates())) {
                canOpneLock = true;
                setHaveLockBg();
                if (houseLockInfo.getSpStates().equals("0")) {//房主或者家庭成员，密码直接返回，不用网络申请
                    ll_sl_seePsd.setVisibility(View.GONE);
                } else if (houseLockInfo.getSpStates().equals("1")) {//果加--申请查看密码
                    tv_sl_open.setText("获取动态密码");
                    ll_sl_seePsd.setVisibility(View.GONE);
                    iv_sl_open.setImageResource(R.drawable.see_psd_white);
                } else if (houseLockInfo.getSpStates().equals("2")) {//杰士--申请查看或蓝牙１次或在临时授权内无限次开门
                    ll_sl_seePsd.setVisibility(View.VISIBLE);
                }

                // Prefetch by lock type. For most types state "0" skips the password requests, but
                // type "4" fetches its Bluetooth key for states "0" and "2" alike.
                switch (houseLockInfo.getLockType()) {
                    case "0":
                        //友创门锁
                        if (StringUtil.isNotEmpty(houseLockInfo.getPassword())) {
                            // Type "0" keeps the record's own password in timePwd, which onClick
                            // needs to be non-empty before it shows it.
                            timePwd = houseLockInfo.getPassword();
                        }
                        break;
                    case "1":
                        //果加云柚
                        if (Utils.isNetworkAvailable(mContext)) {
                            if (!houseLockInfo.getSpStates().equals("0")) {//固件锁、腾讯门锁获取一次性密码接口
                                // Fills timePwd through getDynamicPassword("1"), which sends
                                // companytype "1" with the record id.
                                getDynamicPassword("1");
                            }
                        }
                        break;
                    case "2": {
                        //果加门锁1.一键开门   2.果加
                        mGoPlusManager = GoPlusManager.getInstance();
                        // The manager is initialised here with the application context on every
                        // lockInitData call for type "2", and bluetoothSpeedOpenDoor later uses
                        // this same instance.
                        mGoPlusManager.init(getActivity().getApplicationContext());
                        if (houseLockInfo != null && houseLockInfo.getLockKind() != null) {
                            // Kind "1" fetches a password through getDynamicPassword("3"), and
                            // other kinds fetch one through getBluetoothPassword. Both write
                            // timePwd.
                            if ("1".equals(houseLockInfo.getLockKind())) {
                                if (Utils.isNetworkAvailable(mContext)) { //获取果加多次密码接口
                                    if (!houseLockInfo.getSpStates().equals("0")) {
                                        getDynamicPassword("3");
                                    }
                                }
                            } else {
                                if (Utils.isNetworkAvailable(mContext)) {
                                    if (!houseLockInfo.getSpStates().equals("0")) {
                                        getBluetoothPassword(); //果加蓝牙密码
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Type "3" fetches its password through getYDPassword, which takes the room
                    // ids from houseType.
                    case "3":
                        //云游
                        if (Utils.isNetworkAvailable(mContext)) {
                            if (!houseLockInfo.getSpStates().equals("0")) {
                                getYDPassword();//获取密码
                            }
                        }
                        break;
                    case "4":
                        if (Utils.isNetworkAvailable(mContext)) {
                            if (houseLockInfo.getSpStates().equals("0")) {//杰士公共锁房主或者家庭成员
                                getJuSuOpenDoor(1);
                            } else if (houseLockInfo.getSpStates().equals("2")) {
                                //子账号（可以查看密码,蓝牙一次或者在临时授权内无限次开锁）
                                getJuSuOpenDoor(1);
                            }
                        }
                        break;
                    case "5":
                        // Type "5" keeps the record's password in timePwd, the same as type "0".
                        if (houseLockInfo != null) {
                            if (StringUtil.isNotEmpty(houseLockInfo.getPassword())) {
                                timePwd = houseLockInfo.getPassword();
                            }
                        }
                        break;
                    default:
                        // Unknown type: setHaveLockBg has already run, so the lock image shows,
                        // but no open data is prepared.
                        Utils.showToast(mContext, "未获取到授权信息!");
                        break;
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * isBrand chooses the request. "2" and "4" post an open command to SUOKONGZHI, "1" and "3"
     * fetch a password from GUOJIAYUNYOU_DONGTAIPWD, and any other value leaves url empty. For
     * example, isBrand "3" sends companytype "2" plus sn, and on success stores the returned
     * timePwd.
     */
    private void getDynamicPassword(final String isBrand) {
        String url = "";
        final JSONObject params = new JSONObject();
        if (isBrand.equals("2") || isBrand.equals("4")) {
            if ("2".equals(isBrand)) {
                params.put("action", "open");
                params.put("companytype", "1");//果家云游1 腾讯2
                if (houseLockInfo != null && StringUtil.isNotEmpty(houseLockInfo.getId())) {
                    params.put("id", houseLockInfo.getId());
                }
            } else if ("4".equals(isBrand)) {
                params.put("phone", BaseApplication.getCurrentUser().getPhone());
                params.put("companytype", "2");//果家云游1 腾讯2
            }
            url = NetUrl.SUOKONGZHI;
        } else if (isBrand.equals("1") || isBrand.equals("3")) {
            if ("1".equals(isBrand)) {
                params.put("companytype", "1");
                if (houseLockInfo != null && StringUtil.isNotEmpty(houseLockInfo.getId())) {
                    params.put("id", houseLockInfo.getId());
                }
            } else if ("3".equals(isBrand)) {
                params.put("companytype", "2");
            }
            url = NetUrl.GUOJIAYUNYOU_DONGTAIPWD;
        }
        // sn is added in every mode whenever the lock record has a key id.
        if (houseLockInfo != null && StringUtil.isNotEmpty(houseLockInfo.getKeyId())) {
            params.put("sn", houseLockInfo.getKeyId());
        }

        AbHttpManager.getInstance().post(getActivity(), url, params, true, new
                AbHttpResponseListenerInterface() {

                    @Override
                    public void onSuccess(String responseString) {
                        JSONObject JOTotal = JSON.parseObject(responseString);
                        JSONObject JOResult = JSON.parseObject(JOTotal.getString("result"));
                        // Open modes only toast the success flag, and a missing flag shows
                        // nothing. Password modes overwrite timePwd only with a non-empty value
                        // and keep the previous one otherwise.
                        if (isBrand.equals("2") || isBrand.equals("4")) {
                            if (StringUtil.isNotEmpty(JOResult.getString("success"))) {
                                if ("true".equals(JOResult.getString("success"))) {
                                    Utils.showToast(mContext, "开门成功!");
                                } else {
                                    Utils.showToast(mContext, "开门失败!");
                                }
                            }
                        } else if (isBrand.equals("1") || isBrand.equals("3")) {
                            if (StringUtil.isNotEmpty(JOResult.getString("timePwd"))) {
                                timePwd = JOResult.getString("timePwd");
                            }
                        }
                    }

                    // Failures are silent, and timePwd keeps its last value.
                    @Override
                    public void onFailure() {

                    }
                });
    }


    /**
     * 获取蓝牙密码 ----果嘉
     */
    private void getBluetoothPassword() {
        // Sends the lock's key id and the user's phone. A non-empty timePwd in the reply replaces
        // the stored one.
        String url = NetUrl.GUOJIA_LANYAPWD;
        JSONObject params = new JSONObject();
        if (houseLockInfo != null && StringUtil.isNotEmpty(houseLockInfo.getKeyId())) {
            params.put("lock_id", houseLockInfo.getKeyId());
        }
        params.put("userphone", BaseApplication.getCurrentUser().getPhone());
        AbHttpManager.getInstance().post(getActivity(), url, params, true, new
                AbHttpResponseListenerInterface() {

                    @Override
                    public void onSuccess(String responseString) {
                        JSONObject JOTotal = JSON.parseObject(responseString);
                        JSONObject JOResult = JSON.parseObject(JOTotal.getString("result"));
                        if (JOResult != null && StringUtil.isNotEmpty(JOResult.getString
                                ("timePwd"))) {
                            timePwd = JOResult.getString("timePwd");
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });

    }

    /**
     * 获取密码 -----云游
     */
    private void getYDPassword() {
        // The room id and parent house id come from houseType, not the lock record. Each is sent
        // only when houseLockInfo is loaded and that id is non-empty.
        String url = NetUrl.DD_DONGTAIPWD;
        JSONObject params = new JSONObject();
        if (houseLockInfo != null) {
            if (StringUtil.isNotEmpty(houseType.getParentId())) {
                params.put("houseid", houseType.getParentId());
            }
            if (StringUtil.isNotEmpty(houseType.getId())) {
                params.put("roomid", houseType.getId());
            }
        }
        AbHttpManager.getInstance().post(getActivity(), url, params, true, new
                AbHttpResponseListenerInterface() {

                    @Override
                    public void onSuccess(String responseString) {
                        JSONObject JOTotal = JSON.parseObject(responseString);
                        JSONObject JOResult = JSON.parseObject(JOTotal.getString("result"));
                        if (JOResult != null && StringUtil.isNotEmpty(JOResult.getString
                                ("timePwd"))) {
                            timePwd = JOResult.getString("timePwd");
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });

    }

    /**
     * 一键开门 获取key or sn根据传递的类型区别---杰士
     */
    private void getJuSuOpenDoor(final int isValue) {
        // isValue 1 fetches the Bluetooth open key into decode, and 2 fetches a password and shows
        // it at once. Any other value posts to an empty url.
        String url = "";
        JSONObject params = new JSONObject();
        if (isValue == 1) {
            //获取蓝牙一键开门授权
            url = NetUrl.JS_LANYAKAIMEN;
            params.put("userphone", BaseApplication.getCurrentUser().getPhone());
        } else if (isValue == 2) {
            //获取密码
            url = NetUrl.JS_YICIXINGPWD;
        }
        // Both modes need the lock's mac. Without it a toast is shown and no request is made.
        if (houseLockInfo != null && StringUtil.isNotEmpty(houseLockInfo.getMac())) {
            params.put("mac", houseLockInfo.getMac());
        } else {
            Utils.showToast(mContext, "未获取到榆树门锁id");
            return;
        }

        AbHttpManager.getInstance().post(getActivity(), url, params, true, new
                AbHttpResponseListenerInterface() {

                    @Override
                    public void onSuccess(String responseString) {
                        JSONObject JOTotal = JSON.parseObject(responseString);
                        JSONObject JOResult = JSON.parseObject(JOTotal.getString("result"));
                        if (JOResult != null) {
                            if (isValue == 1) {
                                // The first 48 characters of key are dropped and the rest is
                                // Base64-decoded into decode, which judgeBluetooth(2) sends later.
                                String key = JOResult.getString("key").substring(48);
                                decode = Base64.decode(key, Base64.DEFAULT);
                            } else if (isValue == 2) {
                                if (StringUtil.isNotEmpty(JOResult.getString("timePwd"))) {
                                    timePwd = JOResult.getString("timePwd");
                                    if (StringUtil.isNotEmpty(timePwd)) {
                                        showDynamicPasswordDialog(timePwd);
                                    }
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
     * 判断开锁密码权限
     */
    private void judgeBluetooth(int openType) {
        // 启用蓝牙
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Log.e("TAG-------", "手机版本号:" + Build.VERSION.SDK);
            // Build.VERSION.SDK is the API level as a string. "23" parses to 23.0 and meets the
            // threshold below, while "22" gives 22.0 and skips the GPS check.
            double version = Double.valueOf(Build.VERSION.SDK);
            LocationManager locationManager = (LocationManager) mContext.getSystemService(mContext
                    .LOCATION_SERVICE);
            // 如果是6.0 以上 强制打开GPS
            if (23 <= version && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // With GPS off on API 23 and above, only the settings prompt appears and this call
                // opens nothing. The user must click again after turning location on.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("点击设置打开GPS开关,Android6.0及以上版本使用蓝牙开门需开启GPS!");
                builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings
                                .ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 0);
                    }
                });
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {
                // openType picks the route: 1 for the server auth code plus the SDK open, 2 for a
                // direct Bluetooth open with decode, and 3 for the scan through the application's
                // lock API.
                if (Utils.isNetworkAvailable(mContext)) {
                    //一键开门接口
                    if (openType == 1) {
                        getOnekeyDoor();
                    } else if (openType == 2) {
                        //杰士蓝牙
                        macAddress = houseLockInfo.getMac();
                        if (houseLockInfo != null && StringUtil.isNotEmpty(macAddress)) {
                            BleLockConnector lc = null;
                            try {
                                // A connector is created for the lock's mac, and the open command
                                // built from decode is posted only when a decoded key exists. Any
                                // exception here shows the connection-failed toast.
                                lc = BleLockConnector.create(mContext, macAddress);
                                if (decode != null && decode.length > 0) {
                                    LockCommOpen open = new LockCommOpen(decode);
                                    lc.post(open);
                                    LockCommOpenResponse openResponse = new
                                            LockCommOpenResponse();
                                }
                            } catch (Exception e) {
                                Utils.showToast(mContext, "连接失败");
                            }
                        }
                    } else if (openType == 3) {
                        // The record is published through the static field before the service
                        // starts and the device scan begins.
                        houseLockInfo1 = houseLockInfo;
                        BaseApplication.mTTLockAPI.requestBleEnable(getActivity());
                        BaseApplication.mTTLockAPI.startBleService(getActivity());
                        BaseApplication.mTTLockAPI.startBTDeviceScan();
                    }
                }
            }

        }
        // 启用蓝牙
        Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(mIntent, 1);
    }

    /**
     * 果加一键开门接口
     */
    private void getOnekeyDoor() {
        // Sends the key id, the phone and the nickname. A non-empty auth_code in the reply is
        // stored and used right away to open over Bluetooth.
        String url = NetUrl.GUOJIA_LANYAKM;
        JSONObject params = new JSONObject();
        if (houseLockInfo != null && StringUtil.isNotEmpty(houseLockInfo.getKeyId())) {
            params.put("lockid", houseLockInfo.getKeyId());
        }
        params.put("phone", BaseApplication.getCurrentUser().getPhone());
        params.put("username", BaseApplication.getCurrentUser().getNickName());

        AbHttpManager.getInstance().post(getActivity(), url, params, true, new
                AbHttpResponseListenerInterface() {

                    @Override
                    public void onSuccess(String responseString) {

                        JSONObject JOTotal = JSON.parseObject(responseString);
                        JSONObject JOResult = JSON.parseObject(JOTotal.getString("result"));
                        if (JOResult != null && StringUtil.isNotEmpty(JOResult.getString
                                ("auth_code"))) {
                            authCode = JOResult.getString("auth_code");
                            try {
                                // Exceptions from the open are only printed, and no toast is shown
                                // for them.
                                bluetoothSpeedOpenDoor();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * 果加蓝牙一键开门
     *
     * @throws Exception
     */
    private void bluetoothSpeedOpenDoor() throws Exception {
        if (StringUtil.isNotEmpty(authCode)) {
            // An empty auth code does nothing. The loading indicator started here is cancelled
            // only inside the SDK callback, together with a toast of the SDK's message.
            Utils.startLoading(getActivity());
            mGoPlusManager.openLock(getActivity().getApplicationContext(), authCode,
                    new GoPlusBleCallback() {
                        @Override
                        public void onCode(String code, final String msg) {
                            try {
                                // The SDK callback may arrive on a worker thread or the main
                                // thread; the loading and the toast are handed to the main
                                // thread, and the calling thread goes on.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.cancelLoading();
                                        Utils.showToast(mContext, msg);
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    });
        }
    }


    @Override
    protected int inflateView() {
        // The layout returned here must hold every id that initView binds.
        return R.layout.fragment_smartdoorlock;
    }

    @Override
    protected int getCount(int count) {
        // The argument is a dimension resource id, not a count, and the result is that dimension
        // in whole pixels.
        return getResources().getDimensionPixelSize(count);
    }

    /**
     * @param message 动态密码
     */
    public void showDynamicPasswordDialog(String message) {
        // Title and body are plain TextViews with the same padding, black text and size 20, and
        // the body holds the password.
        TextView tv = new TextView(mContext);
        tv.setPadding(getCount(R.dimen.px_30), getCount(R.dimen.px_20),
                getCount(R.dimen.px_30), getCount(R.dimen.px_20));
        tv.setText("动态密码");
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(20);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        TextView messageView = new TextView(mContext);
        messageView.setPadding(getCount(R.dimen.px_30), getCount(R.dimen.px_20),
                getCount(R.dimen.px_30), getCount(R.dimen.px_20));
        messageView.setText(message);
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(20);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        // The positive button's listener is empty, so the dialog closes through AlertDialog's
        // default dismissal on a button click.
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCustomTitle(tv)
                .setView(messageView).setPositiveButton("确定", clickListener);
        AlertDialog dialog = builder.show();
    }

    /**
     * 修改密码成功提示
     */
    public void showModifyCompletePasswordDialog() {
        // Same body layout as the password dialog but with no custom title, showing a fixed
        // notice.
        TextView messageView = new TextView(mContext);
        messageView.setPadding(getCount(R.dimen.px_30), getCount(R.dimen.px_20),
                getCount(R.dimen.px_30), getCount(R.dimen.px_20));
        messageView.setText("为了保证安全，安栖不会保存任何明文密码，请牢记您的自定义密码，密码将在两分钟内生效。");
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(20);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(messageView).setPositiveButton("确定", clickListener);
        AlertDialog dialog = builder.show();
    }

    private void showModifyPasswordDialog() {
        TextView tv = new TextView(mContext);
        tv.setPadding(getCount(R.dimen.px_30), getCount(R.dimen.px_20),
                getCount(R.dimen.px_30), getCount(R.dimen.px_20));
        tv.setText("修改密码");
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(20);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // The dialog body comes from dialog_modifylockpassword, which holds the old and new
        // password fields.
        final View view = View.inflate(mContext, R.layout.dialog_modifylockpassword, null);
        final EditText et_lmp_oldPassword = (EditText) view.findViewById(R.id.et_lmp_oldPassword);
        final EditText et_lmp_newPassword = (EditText) view.findViewById(R.id.et_lmp_newPassword);

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The length check runs before the button is looked at. A new password that trims
                // to under 6 characters, such as "12345 " (5 after the trim), reopens a fresh
                // empty dialog with a toast. The neutral button passes null, so it just closes
                // without this check.
                if (et_lmp_newPassword.getText().toString().trim().length() >= 6) {
                    switch (which) {
                        case AlertDialog.BUTTON_NEUTRAL:
                            break;
                        case AlertDialog.BUTTON_POSITIVE:
                            String oldPassword = et_lmp_oldPassword.getText().toString().trim();
                            break;
                    }
                } else {
                    showModifyPasswordDialog();
                    Utils.showToast(mContext, "请输入至少6位密码!");
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCustomTitle(tv)
                .setView(view).setNeutralButton("取消", null).setPositiveButton("确定", clickListener);
        AlertDialog dialog = builder.show();
    }


}
