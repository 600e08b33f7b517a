/*
 * Shows one rental house or room and lets staff act on it. The intent supplies an id; getHouseInFo
 * loads the record, and its reply starts a chain of requests (shared and room configuration,
 * sibling rooms, lock binding) whose last step, setHouseInfoValue, fills the page, picks the
 * status label and builds the bottom action bar. The type code houseTypecode is derived from the
 * loaded record and decides which ids each request sends and which layout is used. Most actions,
 * whether from the bottom grid, the more-dialog or the flag icons, pass a permission check and
 * then either open another screen or post a flag change that ends by reloading the record. A
 * first-open tour highlights three areas in turn.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.guoqi.highlightview.Guide;
import com.guoqi.highlightview.GuideBuilder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.HouseConfigure;
import com.jalroza.huoban.beans.HouseFuZeRens;
import com.jalroza.huoban.beans.HouseName;
import com.jalroza.huoban.beans.HouseRelationLoctData;
import com.jalroza.huoban.beans.HouseShouding;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.beans.UploadBean;
import com.jalroza.huoban.enums.HouseOperation;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.HousingDetailsMoreBottonListener;
import com.jalroza.huoban.interfaces.OnClickListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.ChildHouseConfigAdapter;
import com.jalroza.huoban.ui.adapter.GuideAdapter;
import com.jalroza.huoban.ui.adapter.HouseConfigAdapter;
import com.jalroza.huoban.ui.widget.HousingDetailsMoreBottonDialog;
import com.jalroza.huoban.ui.widget.MyComponent;
import com.jalroza.huoban.ui.widget.MyGridView;
import com.jalroza.huoban.ui.widget.PromptDialog;
import com.jalroza.huoban.ui.widget.RoundImageView;
import com.jalroza.huoban.ui.widget.SkipComponent;
import com.jalroza.huoban.utils.GuideBuilderUtil;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.photoselector.model.PhotoModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p/>
 * Massage： 房源详情主页  所有房源模式（合租集中 、合租 、 整租 、 集中） 通过房源类型 houseTypecode -> 显示
 * <p/>
 * 注意 ，所有对房间的对标亦 是 对整套的对标
 */

public class HousingDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Both the selector passed to getZiDian and the test inside its callback compare against this
     * label, so it decides which dictionary mark is sent and where the result is stored.
     */
    public final String OTHER_CHARGES = "其他费用";

    /**
     * Holds the most recently created details screen; being public and static, other classes can
     * reach the live activity through it.
     */
    public static HousingDetailsActivity instance;
    private ImageView iv_hif_state_label;
    private LinearLayout ll_hid_smartLock;
    private TextView tv_hif_daizu;
    private LinearLayout lin_housinfo_ggpz, lin_housinfo_fjpz;
    private ImageView iv_hti_zhuan_zu, iv_hti_shen_tui;
    /**
     * Display address built up by setHousingInfoUI. getHouseInFo resets it to empty before each
     * refill, so repeated loads do not append twice. It is passed to the reserve, income, signing
     * and move-out screens.
     */
    private String address = "";
    /**
     * Screen width copied from Constants in initData and used only to size the photo pager.
     */
    private int wid = 0;

    /**
     * Message shown when the placeholder image is tapped. getPhotoUrl and setHousingInfoUI swap it
     * to match whether photos exist, are loading, or the network is down.
     */
    private String toast = "没有图片可供查看";

    public String[] img_name = {"xiaoqu", "loudao", "dating", "woshi", "weishengjian", "chufang"};

    private String shareUrl = "";
    /**
     * Share thumbnail URL. GeocodeingTask sets it to the remote image when that URL answers 200
     * and to empty otherwise. shareHous falls back to a local file when it is empty.
     */
    private String imageUrl = "";
    private String title = "";
    private String shareContent = "";
    /**
     * A single list instance reused across photo loads. getPhotoUrl clears and refills it and also
     * hands it to housingItem.setPicList, so the pager and the full-screen viewer read the same
     * contents.
     */
    private ArrayList<PictureUrlBean> photoUrlList = new ArrayList<>();
    /**
     * Index of the page currently selected in the photo pager. setImageBackground keeps it up to
     * date, and it is passed to the viewer so the viewer opens on the same photo.
     */
    private int photoIndext = 0;
    /**
     * Current record. It is seeded from the intent extra and replaced by each getHouseInFo reply;
     * most handlers read it through getHouseType.
     */
    private HouseType housingItem;
    /**
     * houseStatus and shoudingStatus are assigned only inside the status "40" branch of
     * setMoreButtonAndBottomButton, and the second only when houseStatus is "1". Otherwise they
     * keep their prior value, null on first load. Both are forwarded as extras to several screens
     * and drive the confirmation dialogs.
     */
    private String houseStatus;
    private String shoudingStatus;
    private List<DictionaryBean> mOtherChargesList;
    /**
     * Type code "1" to "4". It starts from the intent's "code" extra and is recomputed in
     * getHouseInFo. It picks the request ids, the configuration layout and the upload targets, and
     * it is handed to Utils.havePermissions with every permission check.
     */
    public String houseTypecode = "";
    /**
     * Id of the record to load. It is sent by getHouseInFo, getHeZuPeiZhi and setDeleteHouse, and
     * given to ChildHouseConfigAdapter.
     */
    private String id = "";
    /**
     * Parent house id. It is taken from the intent, then overwritten from each loaded record, and
     * used for the configuration, sibling-room and person-in-charge requests.
     */
    private String parentId = "";
    private String isYd;

    private final String DZ_MARK = "193604ec-ff4d-488c-b1bd-9b247645b028";
    private final String CZ_MARK = "4819f760-7dbc-42ab-af61-e5a25e8878de";
    private final String YD_MARK = "6b5b48fa-eec4-4418-b999-660a0a89e33a";
    private final String PZ_MARK_I = "753f0e62-0059-4ce8-9b26-88d9c0ff45fe";
    private final String PZ_MARK_II = "ac465406-10ca-4075-98b6-7c96bfbe13b7";
    private final String BKZ_MARK_I = "2d706952-a87c-4d49-85fd-6caea815dbb4";
    private final String BKZ_MARK_II = "018aeafb-fb9b-41d6-a19b-8f0f5c184fcd";
    private final String BKZ_MARK_III = "46f466fd-9127-46b1-8b62-7077b44aeaf7";

    /**
     * Background check of a fixed share image URL: a GET whose status code alone decides imageUrl.
     * On 200 imageUrl becomes that URL and on any other code it becomes empty. On an exception it
     * keeps its previous value. The connection is disconnected in finally on every path.
     */
    private class GeocodeingTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL("http://share-images.example/_16848d2f-9aa1-4211-9b07-16b3b0b960ec_b.png?width=120_height=120");
                conn = (HttpURLConnection) url.openConnection();
                int i = conn.getResponseCode();
                // Any non-200 reply clears imageUrl, so shareHous uses the bundled fallback
                // picture.
                if (i != 200) {
                    imageUrl = "";
                    return null;
                }
                imageUrl = "http://share-images.example/_16848d2f-9aa1-4211-9b07-16b3b0b960ec_b.png?width=120_height=120";
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
            }
            return null;
        }
    }

    /**
     * When EventBus delivers an UploadBean here, the whole of initData runs again. The status maps
     * get the same keys again, the dictionary and house record are fetched again, and the
     * share-image check restarts.
     */
    @Subscribe
    public void onEvent(UploadBean uploadBean) {
        initData();
    }

    /**
     * Returns housingItem unchanged. A toast is the only signal that it is still null.
     */
    public HouseType getHouseType() {
        if (housingItem == null) Utils.showToast(this, "主房源不可用!");
        return housingItem;
    }

    /**
     * Inflates the layout into the base parent, reads the launch extras and caches the views that
     * later steps show, hide or repaint.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The application context is kept in mContext and used for inflation, toasts and HTTP
        // calls throughout.
        mContext = getApplicationContext();
        // Static handle to the screen currently showing. It is cleared in forBack and onDestroy.
        instance = this;
        View view = View.inflate(mContext, R.layout.activity_housingdetails, null);

        removeTitle();
        addViewToParentLayout(view);

        // All extras are read inside one try block. If any cast fails, houseTypecode and parentId
        // fall back to empty, while id keeps whatever was read before the failure.
        try {
            housingItem = (HouseType) getIntent().getSerializableExtra("housingItem");
            id = (String) getIntent().getSerializableExtra("id");
            // The global HOUSEID and PARENTID are overwritten only when the extra is non-empty, so
            // a missing extra leaves the previous value in place.
            if (StringUtil.isNotEmpty(id)) {
                Constants.HOUSEID = id;
            }

            parentId = (String) getIntent().getSerializableExtra("parentId");
            if (StringUtil.isNotEmpty(parentId)) {
                Constants.PARENTID = parentId;
            }
            // The "code" extra is only a starting value; getHouseInFo recomputes houseTypecode
            // from the loaded record.
            houseTypecode = (String) getIntent().getSerializableExtra("code");
        } catch (Exception e) {
            houseTypecode = "";
            parentId = "";
        }

        tv_hif_daizu = (TextView) findViewById(R.id.tv_hif_daizu);
        iv_hif_state_label = (ImageView) findViewById(R.id.iv_hif_state_label);
        ll_hid_smartLock = (LinearLayout) findViewById(R.id.ll_hid_smartLock);
        lin_housinfo_ggpz = (LinearLayout) findViewById(R.id.lin_housinfo_ggpz);
        lin_housinfo_fjpz = (LinearLayout) findViewById(R.id.lin_housinfo_fjpz);
        iv_hti_zhuan_zu = (ImageView) findViewById(R.id.iv_hti_zhuan_zu);
        iv_hti_shen_tui = (ImageView) findViewById(R.id.iv_hti_shen_tui);

    }

    @Override
    protected void initTitleBar() {
        // Hands the status-bar spacer view to the base helper.
        addStatusBar(findViewById(R.id.v_hInfo_status_bar));
    }

    @Override
    protected void initData() {

        // With a transparent status bar, a second spacer is shown and sized to the status-bar
        // height.
        if (Constants.STATUS_BAR_IS_TRANSPARENT) {
            View statusBar = findViewById(R.id.v_hInfo_ptStatus_bar);
            statusBar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams ll = statusBar.getLayoutParams();
            ll.height = Constants.STATUS_BAR_HEIGHT;
            statusBar.setLayoutParams(ll);
        }

        // The smart-lock entry starts hidden. isBindingUnlock and getLockGc reveal it when the
        // server reports a usable lock.
        ll_hid_smartLock.setVisibility(View.GONE);

        {
            // These status codes switch the label and bottom bar in setMoreButtonAndBottomButton
            // and hide the sublet and quit icons in setHouseInfoValue. They are filled before
            // getHouseInFo is called, so they are present when its reply arrives. Putting the same
            // keys again on a rerun changes nothing.
            peiZhiMap.put("10", true);
            peiZhiMap.put("11", true);
            buKeZuMap.put("9", true);
            buKeZuMap.put("50", true);
            buKeZuMap.put("51", true);
            buKeZuMap.put("60", true);
        }


        // Loads the other-charges dictionary into mOtherChargesList in the background;
        // getOtherChargesList returns null until it answers.
        getZiDian(OTHER_CHARGES);

        // Without a network the record is not fetched, so none of the load chain runs and the page
        // keeps its defaults.
        if (isNetworkAvailable(mContext)) {
            getHouseInFo();
        }

        // Cleared here and set true by openPC_UploadHousePhoto. onActivityResult reloads photos
        // for request 108 only while it is true.
        Constants.NO_MODIFY = false;

        // The status label, photo counter and vacancy text start hidden and are revealed once data
        // arrives.
        iv_hif_state_label.setVisibility(View.GONE);
        findViewById(R.id.ll_hif_photoNum).setVisibility(View.GONE);
        tv_hif_daizu.setVisibility(View.GONE);

        wid = Constants.SCREEN_WIDTH;
        ViewGroup.LayoutParams layoutParams = ((RelativeLayout) findViewById(R.id.rl_hif_Vpager)).getLayoutParams();
        // The pager height is the width divided by 1.4, truncated to an int. A 1080-pixel screen
        // gives 1080 / 1.4 = 771.4, so 771.
        layoutParams.height = (int) (wid / 1.4);
        ((RelativeLayout) findViewById(R.id.rl_hif_Vpager)).setLayoutParams(layoutParams);

        // Runs the share-image check off the main thread; its result lands in imageUrl.
        new GeocodeingTask().execute();

        // The first-open flag is committed before the tour is shown, so the tour appears only once
        // even if it is skipped partway.
        SharedPreferences openStatus = getSharedPreferences("config", 0);
        boolean resultResume = openStatus.getBoolean("is_first_open_HousingInfoActivity", true);
        if (resultResume) {
            SharedPreferences.Editor editor = openStatus.edit();
            //存入数据
            editor.putBoolean("is_first_open_HousingInfoActivity", false);
            //提交修改
            editor.commit();


            // Posting to the decor view defers the tour until after the current layout pass, so
            // the target's width and screen position are measured. Argument order matters:
            // getHightLightView advances tipIndex before getStringText reads it, so the first step
            // pairs view 0 with text 0.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    showHighLight(getHightLightView(), getStringText());
                }
            });

        }

    }

    /**
     * Registers this activity as the click handler for the header, address and flag controls;
     * onClick dispatches by view id.
     */
    @Override
    protected void initOnclickListenter() {
        gV(R.id.iv_hif_defaultImg).setOnClickListener(this); // 无图片
        gV(R.id.iv_hif_addPhoto).setOnClickListener(this); // 添加图片
        gV(R.id.ll_hif_address).setOnClickListener(this); // 地址
        gV(R.id.iv_house_more).setOnClickListener(this); // 更多

        gV(R.id.iv_hif_back).setOnClickListener(this); // 返回

        // 功能按钮
        ll_hid_smartLock.setOnClickListener(this); // 智能门锁
        iv_hti_zhuan_zu.setOnClickListener(this); // 转租
        iv_hti_shen_tui.setOnClickListener(this); // 申退
        gV(R.id.iv_hti_zang_fang).setOnClickListener(this); //脏房
    }

    /**
     * Any key event the base class forwards here leaves through forBack, which sets result 108 and
     * clears instance.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    /**
     * intent and bundle are created up front and filled only by the branches that start another
     * screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.iv_hif_defaultImg: // 无图片 ----> 浏览图片
                Utils.showToast(this, toast);
                break;
            case R.id.iv_hif_addPhoto: // 添加图片

                // Permission keys come in threes, one each for the hz, zz and jz prefixes.
                // Utils.havePermissions receives all three together with houseTypecode and isToast
                // true.
                if (!havePermissions(true, "fq_ft_hz_sctp", "fq_ft_zz_sctp", "fq_ft_jz_sctp")) return;

                // Types "1" and "3" offer only the current record. Types "2" and "4" offer every
                // sibling room from ziJianList, which stays empty until getAllHouseLockInfo has
                // answered.
                ArrayList<HouseName> listName = new ArrayList<>(); // 存放 可以上传的房名
                switch (houseTypecode) {
                    case "1":
                        listName.add(new HouseName(getHouseType().getId(), getHouseType().getFangjianName(), getHouseType().getParentId()));
                        break;
                    case "2":
                    case "4":
                        for (HouseType ht : ziJianList) {
                            listName.add(new HouseName(ht.getId(), ht.getFangjianName(), ht.getParentId()));
                        }
                        break;
                    case "3":
                        listName.add(new HouseName(getHouseType().getId(), getHouseType().getFangjianName(), getHouseType().getParentId()));
                        break;
                }

                bundle.putSerializable("names", listName);
                bundle.putString("type", houseTypecode);
                intent.putExtras(bundle);
                intent.setClass(this, UploadHousingPhotoActivity.class);
                // Request code 108 routes the return to onActivityResult, which reloads photos
                // when NO_MODIFY is set.
                startActivityForResult(intent, 108);
                break;
            case R.id.ll_hif_address: // 地图

                // The map needs both coordinates. Without a record, or with an empty latitude or
                // longitude, the tap is ignored silently.
                if (housingItem == null
                        || !StringUtil.isNotEmpty(housingItem.getLat())
                        || !StringUtil.isNotEmpty(housingItem.getLng()))
                    return;

                // A literal "0.0" in either coordinate is treated as no location and reported with
                // a toast instead of opening the map.
                if (housingItem.getLat().equals("0.0") || housingItem.getLng().equals("0.0")) {
                    Utils.showToast(mContext, "未获取到位置信息");
                    return;
                }

                intent.setClass(mContext, HousingMapActivity.class); // 跳到

                // The location label joins the district names with building, unit and room. For
                // example, building "3", unit "2" and room "101" end the label with 3号楼2单元101.
                bundle.putSerializable("location", housingItem.getQuyuAName() + housingItem.getQuyuBName() +
                        housingItem.getQuyuCName() + housingItem.getLouNo() + "号楼" + housingItem.getMen()
                        + "单元" + housingItem.getFangNo());
                bundle.putSerializable("lat", housingItem.getLat());

                bundle.putSerializable("lng", housingItem.getLng());

                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.iv_house_more: // 更多

                showMoreBotton();

                break;

            case R.id.iv_hif_back :// 回退

                forBack();

                break;

            case R.id.ll_hid_smartLock: //智能门锁

                if (havePermissions(true, "fq_ft_hz_znms", "fq_ft_zz_znms", "fq_ft_jz_znms"))
                    Utils.showToast(mContext, "即将上线");

                break;

            case R.id.iv_hti_zhuan_zu: // 转租

                if (!havePermissions(true, "fq_ft_hz_zkzz", "fq_ft_zz_zkzz", "fq_ft_jz_zkzz"))
                    return;

                // A null sublet flag means there is no state to toggle, so the tap does nothing.
                if (null == getHouseType().getIsTurnRent()) return;

                // Flag "0" marks the house for sublet. Flag "1" cancels the sublet, unless
                // shoudingStatus is "1"; in that case a dialog routes to the unsubscribe screen
                // first. A shoudingStatus other than "0", "1" or null does nothing.
                if ("0".equals(getHouseType().getIsTurnRent())) {
                    flagOrCancelFunction(HouseOperation.BW_ZZ, true);
                } else if ("1".equals(getHouseType().getIsTurnRent())) {
                    if (shoudingStatus != null) {
                        if (shoudingStatus.equals("1")) {
                            showDiaLog("取消转租", "此房源已被提前预定，取消转租需要先退订确认取消转租请点击退订。", "退定");
                        } else if (shoudingStatus.equals("0")) {
                            flagOrCancelFunction(HouseOperation.BW_ZZ, false);
                        }
                    } else {
                        flagOrCancelFunction(HouseOperation.BW_ZZ, false);
                    }
                }
                break;

            case R.id.iv_hti_shen_tui: // 申退

                if (!havePermissions(true, "fq_ft_hz_st", "fq_ft_zz_st", "fq_ft_jz_st"))
                    return;

                if (null == getHouseType().getIsBack()) return;

                // Same pattern for the quit flag, except that any non-null shoudingStatus other
                // than "1" cancels directly.
                if ("0".equals(getHouseType().getIsBack())) { // 没有申退

                    flagOrCancelFunction(HouseOperation.ST, true);

                } else if ("1".equals(getHouseType().getIsBack())) { // 已申退

                    if (shoudingStatus != null) {

                        if (shoudingStatus.equals("1")) {
                            showDiaLog("取消申退", "此房源已被提前预定，取消申退需要先退订确认取消申退请点击退订。", "退定");
                        } else {
                            flagOrCancelFunction(HouseOperation.ST, false);
                        }

                    } else {
                        flagOrCancelFunction(HouseOperation.ST, false);
                    }

                }

                break;

            case R.id.iv_hti_zang_fang: // 脏房

                if (!havePermissions(true, "fq_ft_hz_zf", "fq_ft_zz_zf", "fq_ft_jz_zf"))
                    return;

                if (getHouseType() == null) return;

                // The dirty flag toggles: "1" posts a cancel, and anything else, null included,
                // posts a mark.
                if ("1".equals(getHouseType().getIsDirty())) { //已经标记成脏房
                    flagOrCancelFunction(HouseOperation.ZF, false);
                } else {
                    flagOrCancelFunction(HouseOperation.ZF, true);
                }

                break;

        }

    }

    /**
     * Confirmation dialog whose positive label doubles as the action key. "退定" opens the
     * unsubscribe screen and "退租" the move-out screen; any other label only closes the dialog.
     * Callers must pass exactly one of these strings to get an action.
     */
    private void showDiaLog(String title, String message, final String positiveText) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (positiveText.equals("退定")) {
                    Intent intent = new Intent(HousingDetailsActivity.this, HousingUnsubscribeActivity.class);
                    // The extras carry the current house id and the cached status strings, which
                    // may be null.
                    intent.putExtra("td_fyid", getHouseType().getId());
                    intent.putExtra("houseStatus", houseStatus);
                    intent.putExtra("shoudingStatus", shoudingStatus);
                    startActivity(intent);
                } else if (positiveText.equals("退租")) {
                    Intent intent = new Intent(HousingDetailsActivity.this, HousingOutRentActivity.class);
                    intent.putExtra("houseId", getHouseType().getId());
                    intent.putExtra("parentHouseId", getHouseType().getParentId());
                    intent.putExtra("ChengZuId", getHouseType().getChengZuId());
                    intent.putExtra("address", address);
                    intent.putExtra("houseStatus", houseStatus);
                    intent.putExtra("shoudingStatus", shoudingStatus);
                    startActivity(intent);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();

            }
        }).create().show();
    }


    /**
     * 显示更多底部
     */
    private void showMoreBotton() {
        // The dialog receives the current record, the type code and both status maps. Its grid
        // clicks are forwarded to onClickMoreButton, the same dispatcher the bottom bar uses.
        HousingDetailsMoreBottonDialog mQuestionPopWin = new HousingDetailsMoreBottonDialog(this, getHouseType(), houseTypecode, peiZhiMap, buKeZuMap, new HousingDetailsMoreBottonListener() {

            @Override
            public void onDismiss() {
            }

            @Override
            public void onClickGridBotton(final HouseOperation operation) {
                onClickMoreButton(operation);
            }

        });
    }

    /**
     * 上传房源图片：
     * 打开网页：  /RentTool/Landlord.aspx?houseId=123&gcid=333
     * <p/>
     * houseId 是选定房间ID或者整租房源ID
     * <p/>
     * gcid：是当前登录用户的公司代码
     */
    private void openPC_UploadHousePhoto() {
        // Type "1" uses the record's own id, while "2", "3" and "4" use its parent id. An unknown
        // code leaves houseId empty.
        String imgUpUrl = "";
        String houseId = "";
        String gcid = "";
        switch (houseTypecode) {
            case "1":
                houseId = getHouseType().getId();
                break;
            case "2":
                houseId = getHouseType().getParentId();
                break;
            case "4":
                houseId = getHouseType().getParentId();
                break;
            case "3":
                houseId = getHouseType().getParentId();
                break;
        }

        // Example: houseId "H1" with no company code yields UPLOAD_HOUSE_PHOTO +
        // "houseId=H1&gcid=", with nothing after the final equals sign.
        imgUpUrl = NetUrl.UPLOAD_HOUSE_PHOTO + "houseId=" + houseId + "&gcid=";

        if (BaseApplication.getCurrentUser() != null) {
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getGcid())) {
                gcid = BaseApplication.getCurrentUser().getGcid();
            }
        }
        imgUpUrl += gcid;
        // Set before launching, so the return through request 108 triggers a photo reload.
        Constants.NO_MODIFY = true;

        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
        intent.putExtra("imgUpUrl", imgUpUrl);
        startActivityForResult(intent, 108);

    }

    /**
     * 获取字典
     */
    public void getZiDian(final String choose) {
        // Only OTHER_CHARGES has a mark. Any other choose value posts an empty mark, and its
        // result is not stored.
        String mark = "";
        if (choose.equals(OTHER_CHARGES)) { // 其他费用
            mark = "93e9ae54-12b6-47ad-9419-11514d8c1712";
        }
        String url = NetUrl.GET_ZI_DIAN;
        final JSONObject json = new JSONObject();
        try {
            json.put("mark", mark);
            Log.e("TAG------", "获取" + choose + "URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, json, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String s) {
                try {
                    ResultArray resultArray = JSON.parseObject(s.toString(), new TypeToken<ResultArray<DictionaryBean>>() {
                    }.getType());

                    // The list is stored only when both result and list are present. Parse errors
                    // are swallowed and leave the previous list.
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        if (choose.equals(OTHER_CHARGES)) { // 其他费用
                            mOtherChargesList = resultArray.getResult().getList();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Null until getZiDian has answered for OTHER_CHARGES.
     */
    public List<DictionaryBean> getOtherChargesList() {
        return mOtherChargesList;
    }

    /**
     * 预定
     */
    public void yuDing() {
        // Missing house id and contract number are sent as empty strings. With no record at all,
        // only the address and the two status strings are passed.
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        bundle.putString("houseStatus", houseStatus);
        bundle.putString("shoudingStatus", shoudingStatus);
        if (getHouseType() != null) {

            if (StringUtil.isNotEmpty(getHouseType().getId())) {
                bundle.putSerializable("houseId", getHouseType().getId());//主房源id
            } else {
                bundle.putSerializable("houseId", "");//主房源id
            }
            if (StringUtil.isNotEmpty(getHouseType().getHetongNo())) {
                bundle.putSerializable("hetongNum", getHouseType().getHetongNo());//合同号
            } else {
                bundle.putSerializable("hetongNum", "");//合同号
            }
        }
        Intent intent = new Intent(mContext, HousingReserveActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 收支
     */
    public void shouZhi() {
        // Applies the same empty-string fallback to the house, parent, lease and contract ids
        // before opening the income and expense screen.
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        if (getHouseType() != null) {
            if (StringUtil.isNotEmpty(getHouseType().getId())) {
                bundle.putSerializable("houseId", getHouseType().getId());
            } else {
                bundle.putSerializable("houseId", "");//主房源id
            }
            if (StringUtil.isNotEmpty(getHouseType().getParentId())) {
                bundle.putSerializable("parentHouseId", getHouseType().getParentId());
            } else {
                bundle.putSerializable("parentHouseId", "");
            }
            if (StringUtil.isNotEmpty(getHouseType().getChengZuId())) {
                bundle.putSerializable("ChengZuId", getHouseType().getChengZuId());
            } else {
                bundle.putSerializable("ChengZuId", "");
            }

            if (StringUtil.isNotEmpty(getHouseType().getHetongNo())) {
                bundle.putSerializable("HetongNo", getHouseType().getHetongNo()); //合同号
            } else {
                bundle.putSerializable("HetongNo", ""); //合同号
            }
        }
        Intent intent = new Intent(mContext, IncomeAndExpenditureActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 业主签约
     */
    public void YeZhuSigning() {
        // Wraps the address and house id in a PersonInfo extra for the owner signing screen.
        Bundle bundle = new Bundle();
        PersonInfo mPinfo = new PersonInfo();
        mPinfo.setHouseAddress(address); //地址
        mPinfo.setHouseId(getHouseType().getId());//房源ID
        bundle.putSerializable("PersonInfo", mPinfo);
        Intent intent = new Intent(mContext, OwnerSigningActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 手机抄表
     */
    public void chaoBiao() {
        // After the permission check it only shows a toast.
        if (havePermissions(true, "fq_ft_hz_tjcb", "fq_ft_zz_tjcb", "fq_ft_jz_tjcb"))
            Utils.showToast(mContext, "即将上线");
    }


    /**
     * 退租
     */
    public void tuiZu() {
        // Permission-gated; forwards the ids, address and the two cached status strings to the
        // move-out screen.
        if (havePermissions(true, "fq_ft_hz_zktz", "fq_ft_zz_zktz", "fq_ft_jz_zktz")) {
            Bundle bundle = new Bundle();
            bundle.putString("houseId", getHouseType().getId());
            bundle.putString("parentHouseId", getHouseType().getParentId());
            bundle.putString("ChengZuId", getHouseType().getChengZuId());
            bundle.putString("address", address); // 地址
            bundle.putString("houseStatus", houseStatus);
            bundle.putString("shoudingStatus", shoudingStatus);
            Intent intent = new Intent(mContext, HousingOutRentActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 跳到签约界面
     * <p/>
     * 租客续签：		固定类
     * 只需要带续签签约计划号；
     */
    public void qianYue(String status) {
        // Chooses the signing payload from the record's status. "40" sends a renewal, mode "2",
        // prefilled from the current lease. "30" sends a new signing prefilled from the booking.
        // "20" sends a new signing with end date and contract number. Any other or empty status
        // sends a new signing with only the house id. Every branch opens TenantSigningActivity.
        if (getHouseType() != null) {
            if (StringUtil.isNotEmpty(getHouseType().getStatus())) {
                if (getHouseType().getStatus().equals("40")) {
                    Bundle bundle = new Bundle();
                    PersonInfo pi = new PersonInfo();
                    bundle.putString("houseStatus", houseStatus);
                    // Tenant name and phone go both into bundle extras and into PersonInfo; the
                    // lease id and ID-card number go only into PersonInfo.
                    if (getHouseType().getChengzu() != null) {
                        if (StringUtil.isNotEmpty(getHouseType().getChengzu().getZukeName())) {
                            bundle.putString("zuKeName", getHouseType().getChengzu().getZukeName());//租客姓名
                            pi.setName(getHouseType().getChengzu().getZukeName());
                        }
                        if (StringUtil.isNotEmpty(getHouseType().getChengzu().getZukePhone())) {
                            bundle.putString("zuKePhone", getHouseType().getChengzu().getZukePhone());//租客电话
                            pi.setPhone(getHouseType().getChengzu().getZukePhone());
                        }
                        if (StringUtil.isNotEmpty(getHouseType().getChengzu().getId())) { //成租ID
                            pi.setChengZuId(getHouseType().getChengzu().getId());
                        }
                    }
                    if (getHouseType().getChengzu() != null) {
                        if (StringUtil.isNotEmpty(getHouseType().getChengzu().getZukeSfz())) { //租客身份证号
                            pi.setSfzNo(getHouseType().getChengzu().getZukeSfz());
                        }
                    }
                    if (StringUtil.isNotEmpty(getHouseType().getKezuTime())) {
                        bundle.putString("StartTime", getHouseType().getKezuTime()); //起租日
                        pi.setStartTime(getHouseType().getKezuTime());
                    }

                    pi.setXinQianAndXuQian("2"); //1表示新签（新签、预定）；2表示续签；

                    if (StringUtil.isNotEmpty(getHouseType().getDaoQiTime())) {
                        bundle.putString("daoQiTime", getHouseType().getDaoQiTime());//到期时间
                        pi.setDaoqiTime(getHouseType().getDaoQiTime());
                    }
                    if (getHouseType().getHetongNo() != null) {
                        pi.setHeTongNum(getHouseType().getHetongNo()); //合同号
                    } else {
                        pi.setHeTongNum(""); // 合同
                    }
                    if (getHouseType() != null) {
                        if (StringUtil.isNotEmpty(getHouseType().getId())) { //房源ID
                            pi.setHouseId(getHouseType().getId());// ID
                        }
                    }

                    bundle.putSerializable("PersonInfo", pi);
                    Intent intent = new Intent(mContext, TenantSigningActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (getHouseType().getStatus().equals("30")) {
                    Bundle bundle = new Bundle();
                    PersonInfo pi = new PersonInfo();
                    if (StringUtil.isNotEmpty(getHouseType().getHouseShouding().getZukeName())) {
                        bundle.putString("zuKeName", getHouseType().getHouseShouding().getZukeName());//租客姓名
                        pi.setName(getHouseType().getHouseShouding().getZukeName());
                    }
                    if (StringUtil.isNotEmpty(getHouseType().getHouseShouding().getZukePhone())) {
                        bundle.putString("zuKePhone", getHouseType().getHouseShouding().getZukePhone());//租客电话
                        pi.setPhone(getHouseType().getHouseShouding().getZukePhone());
                    }
                    if (StringUtil.isNotEmpty(getHouseType().getHouseShouding().getZukeSfz())) {
                        pi.setSfzNo(getHouseType().getHouseShouding().getZukeSfz());
                    }
                    if (StringUtil.isNotEmpty(getHouseType().getDaoQiTime())) {
                        bundle.putString("daoQiTime", getHouseType().getDaoQiTime());//到期时间
                        pi.setDaoqiTime(getHouseType().getDaoQiTime());
                    }
                    if (getHouseType().getHetongNo() != null) {
                        pi.setHeTongNum(getHouseType().getHetongNo());
                    } else {
                        pi.setHeTongNum("");
                    }
                    if (getHouseType() != null) {
                        if (StringUtil.isNotEmpty(getHouseType().getId())) {
                            pi.setHouseId(getHouseType().getId()); //房源ID
                        }
                    }
                    pi.setXinQianAndXuQian("1");  //1表示新签；2表示续签；
                    bundle.putSerializable("PersonInfo", pi);
                    bundle.putString("houseStatus", houseStatus);
                    bundle.putString("shoudingStatus", shoudingStatus);
                    Intent intent = new Intent(mContext, TenantSigningActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Status "20" adds only the end date and the contract number on top of the
                    // house id.
                    if (getHouseType().getStatus().equals("20")) { // 空置
                        Bundle bundle = new Bundle();
                        PersonInfo pi = new PersonInfo();
                        if (StringUtil.isNotEmpty(getHouseType().getDaoQiTime())) {
                            bundle.putString("daoQiTime", getHouseType().getDaoQiTime());//到期时间
                            pi.setDaoqiTime(getHouseType().getDaoQiTime());
                        }
                        pi.setXinQianAndXuQian("1");  //1表示新签；2表示续签；
                        if (getHouseType().getHetongNo() != null) {
                            pi.setHeTongNum(getHouseType().getHetongNo());
                        } else {
                            pi.setHeTongNum("");
                        }
                        if (getHouseType() != null) {
                            if (StringUtil.isNotEmpty(getHouseType().getId())) {
                                pi.setHouseId(getHouseType().getId()); //房源ID
                            }
                        }
                        bundle.putSerializable("PersonInfo", pi);
                        bundle.putString("houseStatus", houseStatus);
                        bundle.putString("shoudingStatus", shoudingStatus);
                        Intent intent = new Intent(mContext, TenantSigningActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        PersonInfo pi = new PersonInfo();
                        if (getHouseType() != null) { //获取房源Id
                            if (StringUtil.isNotEmpty(getHouseType().getId())) {
                                pi.setHouseId(getHouseType().getId()); //房源ID
                            }

                        }
                        pi.setXinQianAndXuQian("1");  //1表示新签；2表示续签；
                        bundle.putSerializable("PersonInfo", pi);
                        bundle.putString("houseStatus", houseStatus);
                        bundle.putString("shoudingStatus", shoudingStatus);
                        Intent intent = new Intent(mContext, TenantSigningActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            } else {
                Bundle bundle = new Bundle();
                PersonInfo pi = new PersonInfo();
                if (getHouseType() != null) { //获取房源Id
                    if (StringUtil.isNotEmpty(getHouseType().getId())) {
                        pi.setHouseId(getHouseType().getId()); //房源ID
                    }
                }
                pi.setXinQianAndXuQian("1");  //1表示新签；2表示续签；
                bundle.putSerializable("PersonInfo", pi);
                bundle.putString("houseStatus", houseStatus);
                bundle.putString("shoudingStatus", shoudingStatus);
                Intent intent = new Intent(mContext, TenantSigningActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            Bundle bundle = new Bundle();
            PersonInfo pi = new PersonInfo();
            if (getHouseType() != null) { //获取房源Id
                if (StringUtil.isNotEmpty(getHouseType().getId())) {
                    pi.setHouseId(getHouseType().getId()); //房源ID
                }
            }
            pi.setXinQianAndXuQian("1");  //1表示新签；2表示续签；
            bundle.putSerializable("PersonInfo", pi);
            bundle.putString("houseStatus", houseStatus);
            bundle.putString("shoudingStatus", shoudingStatus);
            Intent intent = new Intent(mContext, TenantSigningActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 智能门锁
     */
    public void smartDoorLock() {
        // Checks lock binding for the loaded record, or reloads the record if none is held yet.
        // Nothing happens offline.
        if (isNetworkAvailable(mContext)) { // 有网络

            if (housingItem != null) {
                isBindingUnlock(housingItem);
            } else {
                getHouseInFo();
            }
        }
    }


    /**
     * Maps the status code to a label drawable and a list of bottom-bar operations, then rebuilds
     * the grid with one column per operation. Each status branch replaces operator, so the
     * dirty-room set from the first check survives only when the status matches none of them. The
     * empty default survives in the same way. Example: status "30" gives TD, QY and HT, so three
     * columns.
     */
    private void setMoreButtonAndBottomButton(String backeState) {
        HouseOperation[] operator = new HouseOperation[]{};

        if (getHouseType() != null && "1".equals(getHouseType().getIsDirty())){ // 脏房
            operator = new HouseOperation[]{HouseOperation.YD,HouseOperation.QY,HouseOperation.HT};
        }


        if ("20".equals(backeState)) { //空置

            iv_hif_state_label.setImageDrawable(mContext.getResources().getDrawable(R.drawable.house_state_label_kong_zhi));

            operator = new HouseOperation[]{HouseOperation.YD, HouseOperation.QY, HouseOperation.HT};

        } else if ("40".equals(backeState)) {


            iv_hif_state_label.setImageDrawable(mContext.getResources().getDrawable(R.drawable.house_state_label_cheng_zu));

            Log.e("Tag", housingItem.toString());

            // Captured here for later dialogs and extras. For statuses other than "40",
            // houseStatus and shoudingStatus are not updated.
            houseStatus = housingItem.getHouseStatus(); // 状态

            if (houseStatus != null) {

                // Under "40", houseStatus "0" gives XQ, TZ and HT. "1" gives TD and QY ahead of
                // those three when shoudingStatus is "1", or YD ahead of them otherwise. Null
                // gives XQ, TZ and HT and hides the booker row. Any other houseStatus keeps the
                // operator chosen before.
                if (houseStatus.equals("0")) { //未申退
                    operator = new HouseOperation[]{HouseOperation.XQ, HouseOperation.TZ, HouseOperation.HT};
                } else if (houseStatus.equals("1")) {// 已申退
                    shoudingStatus = housingItem.getShoudingStatus(); // 手定状态
                    if (shoudingStatus != null) {
                        if (shoudingStatus.equals("1")) {
                            operator = new HouseOperation[]{HouseOperation.TD, HouseOperation.QY, HouseOperation.XQ, HouseOperation.TZ, HouseOperation.HT};
                        } else {
                            operator = new HouseOperation[]{HouseOperation.YD, HouseOperation.XQ, HouseOperation.TZ, HouseOperation.HT};
                            findViewById(R.id.ll_yudingren_rl).setVisibility(View.GONE);
                        }
                    } else {
                        operator = new HouseOperation[]{HouseOperation.YD, HouseOperation.XQ, HouseOperation.TZ, HouseOperation.HT};
                    }

                }
            } else {
                operator = new HouseOperation[]{HouseOperation.XQ, HouseOperation.TZ, HouseOperation.HT};
                findViewById(R.id.ll_yudingren_rl).setVisibility(View.GONE);
            }

        } else if ("30".equals(backeState)) {//预订

            iv_hif_state_label.setImageDrawable(mContext.getResources().getDrawable(R.drawable.house_state_label_shou_ding));

            operator = new HouseOperation[]{HouseOperation.TD, HouseOperation.QY, HouseOperation.HT};

        } else if (peiZhiMap.get(backeState) != null) {// 配置底部栏

            iv_hif_state_label.setImageDrawable(mContext.getResources().getDrawable(R.drawable.house_state_label_pei_zhi));

            operator = new HouseOperation[]{HouseOperation.ZX, HouseOperation.YD, HouseOperation.QY, HouseOperation.HT};

        } else if (buKeZuMap.get(backeState) != null) {// 不可租 配置底部栏

            iv_hif_state_label.setImageDrawable(mContext.getResources().getDrawable(R.drawable.house_state_labe_bukezu));

            operator = new HouseOperation[]{HouseOperation.HT};
        }

        // 设置底部按钮
        GridView gv_house_btButtons = (GridView) findViewById(R.id.gv_house_btButtons);
        // The column count equals the operation count, so every button sits in one row.
        gv_house_btButtons.setNumColumns(operator.length);
        BtButtonGridAdapter adapters = new BtButtonGridAdapter(mContext, operator);
        gv_house_btButtons.setAdapter(adapters);
        gv_house_btButtons.setOnItemClickListener(gridButtonOnItemClickListener);

        /*房源列表*/
        houseZjConfigAdapter = new ChildHouseConfigAdapter(HousingDetailsActivity.this, ziJianList, id);
        ((MyGridView) findViewById(R.id.all_gv_house)).setAdapter(houseZjConfigAdapter);
    }

    /**
     * Null until setMoreButtonAndBottomButton first runs. getAllHouseLockInfo checks it to decide
     * whether to rebind the sibling-room grid; otherwise the next setMoreButtonAndBottomButton
     * binds the current ziJianList.
     */
    private ChildHouseConfigAdapter houseZjConfigAdapter;

    /**
     * Quiet check, with isToast false, for the add-owner-contract permission triple.
     */
    private boolean permiss_tjyzht() {
        return havePermissions(false, "fq_ft_hz_tjyzht", "fq_ft_zz_tjyzht", "fq_ft_jz_tjyzht");
    }

    /**
     * Quiet check, with isToast false, for the view-owner-contract permission triple.
     */
    private boolean permiss_ckyzht() {
        return havePermissions(false, "fq_ft_hz_ckyzht", "fq_ft_zz_ckyzht", "fq_ft_jz_ckyzht");
    }

    /**
     * Bottom-bar items are HouseOperation values, so the clicked item is cast back and routed
     * straight to the shared dispatcher.
     */
    AdapterView.OnItemClickListener gridButtonOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HouseOperation operator = (HouseOperation) parent.getItemAtPosition(position);
            onClickMoreButton(operator);
        }
    };

    /**
     * Single dispatcher for bottom-bar and more-dialog operations. Most cases check a permission
     * first, then either open a screen with ids from the current record or call
     * flagOrCancelFunction. Operations not listed fall through without effect.
     */
    private void onClickMoreButton(HouseOperation operator) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        switch (operator) {


            case QY: // 签约

                if (!havePermissions(true, "fq_ft_hz_zkqy", "fq_ft_zz_zkqy", "fq_ft_jz_zkqy"))
                    return;

                // Sublet flag "0" goes straight to qianYue. Flag "1" with houseStatus "1" instead
                // shows a move-out dialog whose wording depends on the record's house type, "1" to
                // "4". Other combinations do nothing.
                if (null == getHouseType().getIsTurnRent()) return;

                if ("0".equals(getHouseType().getIsTurnRent())) {// 没有
                    qianYue("1");
                } else if ("1".equals(getHouseType().getIsTurnRent())) { // 已转租
                    if (houseStatus != null && houseStatus.equals("1")) { // 已申退
                        String houseType = housingItem.getHouseType(); //
                        if (houseType != null) {
                            switch (houseType) {
                                case "1":
                                    showDiaLog("租客签约", "此房源已标记为转租，签约需要先退租确认签约请点击退租", "退租");
                                    break;
                                case "2":
                                    showDiaLog("租客签约", "此房源已标记为申退，签约需要先退租确认签约请点击退租", "退租");
                                    break;
                                case "3":
                                    showDiaLog("租客签约", "此房源已标记为预到期，签约需要先退租确认签约请点击退租", "退租");
                                    break;
                                case "4":
                                    showDiaLog("租客签约", "此房源已标记为已到期，签约需要先退租确认签约请点击退租", "退租");
                                    break;
                            }
                        }

                    }
                }


                break;

            case TD: // 退订

                if (!havePermissions(true, "fq_ft_hz_zktd", "fq_ft_zz_zktd", "fq_ft_jz_zktd"))
                    return;

                // Both branches open the unsubscribe screen with request code 100; only status
                // "40" forwards houseStatus, and others send null. onActivityResult reloads the
                // record when the screen returns result 100.
                if (housingItem.getStatus().equals("40")) {

                    bundle.putSerializable("td_fyid", getHouseType().getId()); //房源 id
                    bundle.putString("houseStatus", houseStatus);   //申退状态
                    bundle.putString("shoudingStatus", shoudingStatus); // 手定状态
                    intent.setClass(mContext, HousingUnsubscribeActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);

                } else {


                    bundle.putSerializable("td_fyid", getHouseType().getId()); //房源 id
                    bundle.putString("houseStatus", null);   //申退状态
                    bundle.putString("shoudingStatus", shoudingStatus); // 手定状态
                    intent.setClass(mContext, HousingUnsubscribeActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }

                break;

            case HT: // 合同

                openPactList();

                break;

            case YD:

                if (!havePermissions(true, "fq_ft_hz_zkyd", "fq_ft_zz_zkyd", "fq_ft_jz_zkyd"))
                    return;

                String isTurnRent = getHouseType().getIsTurnRent(); //转租
                String isBack = getHouseType().getIsBack(); // 申退
                String status = housingItem.getStatus(); // 房源状态

                // Under status "40", booking is allowed only when houseStatus is "1" or null. Any
                // other non-null status books directly, and a null status does nothing.
                if (status != null) {

                    if (status.equals("40")) { // 成租
                        if (houseStatus != null) {
                            if (houseStatus.equals("1")) { // 已申退 -- 预订
                                yuDing();
                            }
                        } else {
                            yuDing();
                        }
                    } else {
                        yuDing();
                    }

                }

                break;

            case ZX: // 装修

                if (!havePermissions(true, "fq_ft_hz_zxgl", "fq_ft_zz_zxgl", "fq_ft_jz_zxgl"))
                    return;

                bundle.putString("houseParentId", getHouseType().getParentId()); //主房源id
                bundle.putString("isBiaoShi", "1"); // 标识 ：空置  跳到添加  （1）  编辑（2）
                intent.setClass(mContext, DecorationActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case XQ: // 签约续签租客

                if (!havePermissions(true, "fq_ft_hz_zkxq", "fq_ft_zz_zkxq", "fq_ft_jz_zkxq")) {
                    Toast.makeText(instance, "没有权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Renewal proceeds when shoudingStatus is "0" or null. "1" shows the dialog that
                // offers unsubscribing first.
                if (shoudingStatus != null) {
                    if (shoudingStatus.equals("0")) {
                        qianYue("2");
                    } else if (shoudingStatus.equals("1")) {
                        showDiaLog("租客续签", "此房源已被提前预定，续签需要先退订确认取消转租请点击退订。", "退定");
                    }
                } else {
                    qianYue("2");
                }

                break;
            case TZ: // 退租

                tuiZu();

                break;

            case SZ: // 收支

                if (!havePermissions(true, "fq_ft_hz_cksz", "fq_ft_zz_cksz", "fq_ft_jz_cksz"))
                    return;

                if (getHouseType() != null) {
                    shouZhi();
                }

                break;
            case CB: // 抄表

                chaoBiao();

                break;
            case BZ: // 备注

                if (!havePermissions(true, "fq_ft_hz_tjbz", "fq_ft_zz_tjbz", "fq_ft_jz_tjbz"))
                    return;

                if (getHouseType() != null) { // 房间Id

                    bundle.putString("houseId", getHouseType().getId());
                    bundle.putString("remark", getHouseType().getRemark());
                    intent.setClass(mContext, AddRemarksAtHousingActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;

            case ZF:

                if (!havePermissions(true, "fq_ft_hz_zf", "fq_ft_zz_zf", "fq_ft_jz_zf")) return;

                if (getHouseType() == null) return;

                if ("1".equals(getHouseType().getIsDirty())) { //已经标记成脏房
                    flagOrCancelFunction(HouseOperation.ZF, false);
                } else {
                    flagOrCancelFunction(HouseOperation.ZF, true);
                }

                break;


            case BW_ZZ:

                if (!havePermissions(true, "fq_ft_hz_zkzz", "fq_ft_zz_zkzz", "fq_ft_jz_zkzz"))
                    return;

                if (null == getHouseType().getIsTurnRent()) return;

                if ("0".equals(getHouseType().getIsTurnRent())) {
                    flagOrCancelFunction(HouseOperation.BW_ZZ, true);
                } else if ("1".equals(getHouseType().getIsTurnRent())) {
                    flagOrCancelFunction(HouseOperation.BW_ZZ, false);
                }

                break;

            case BJ: // 保洁

                if (!havePermissions(true, "fq_ft_hz_ckbj", "fq_ft_zz_ckbj", "fq_ft_jz_ckbj"))
                    return;

                bundle.putSerializable("housingItem", getHouseType());
                bundle.putSerializable("defaultPage", "1");    //从哪个界面选出来的选项 0:物业故障 1:保洁 2:投诉
                intent.setClass(mContext, RepairCleaningComplainListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

                break;

            case WX: // 维修（物业故障）

                if (!havePermissions(true, "fq_ft_hz_ckwx", "fq_ft_zz_ckwx", "fq_ft_jz_ckwx"))
                    return;

                bundle.putSerializable("housingItem", getHouseType());
                bundle.putSerializable("defaultPage", "0");
                intent.setClass(mContext, RepairCleaningComplainListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);


                break;
            case TS: // 投诉

                if (!havePermissions(true, "fq_ft_hz_ckts", "fq_ft_zz_ckts", "fq_ft_jz_ckts"))
                    return;

                bundle.putSerializable("housingItem", getHouseType());
                bundle.putSerializable("defaultPage", "2");
                intent.setClass(mContext, RepairCleaningComplainListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case KD:
                if (!havePermissions(true, "fq_ft_hz_ckkd", "fq_ft_zz_ckkd", "fq_ft_jz_ckkd"))
                    return;

                Utils.showToast(this, getString(R.string.coming_soon));
                break;

            case BJ_FW: // 编辑房源

                if (!havePermissions(true, "fq_ft_hz_bjfj", "fq_ft_zz_bjfj", "fq_ft_jz_bjfj"))
                    return;

                bundle.putSerializable("housingItem", getHouseType());
                intent.setClass(mContext, EditHousingActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

                break;

            case SC_FW: // 删除房源

                if (!havePermissions(true, "fq_ft_hz_scfy", "fq_ft_zz_scfy", "fq_ft_jz_scfy"))
                    return;
                // Deletion asks for confirmation before anything is posted.
                showDelHouseDialog();
                break;

            case BJ_LP_XX:
                showToast("即将上线！");
                break;

            case BJ_FY: // 编辑房源 on a 整租 house
            case BJ_ZT_FW:
                // Both edit operations share one permission triple and open the module chooser
                // with the record's ids and type code.
                if (!havePermissions(true, "fq_ft_hz_bjztfy", "fq_ft_zz_bjztfy", "fq_ft_jz_bjxm"))
                    return;

                bundle.putString("houseId", getHouseType().getId());
                bundle.putString("parentHouseId", getHouseType().getParentId());
                bundle.putString("houseTypecode", houseTypecode);
                // Types "2", "3" and "4" also pass the sibling list, cast to Serializable for the
                // bundle.
                if ("2".equals(houseTypecode) || "3".equals(houseTypecode) || "4".equals(houseTypecode)) {
                    bundle.putSerializable("zijianlist", (Serializable) ziJianList);
                }
                intent.setClass(mContext, ChoiceEditHousingModuleActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

                break;

        }
    }

    /**
     * 打开合同列表
     */
    private void openPactList() {
        // Type "1" when the record is its own parent, "2" otherwise. Both ids must be non-empty,
        // or only a toast appears.
        Bundle bundle = new Bundle();

        if (getHouseType() != null
                && StringUtil.isNotEmpty(getHouseType().getId())
                && StringUtil.isNotEmpty(getHouseType().getParentId())) {

            if (getHouseType().getId().equals(getHouseType().getParentId())) {
                bundle.putString("type", "1");
            } else {
                bundle.putString("type", "2");
            }

            bundle.putString("houseId", getHouseType().getId());
            bundle.putString("houseParentId", getHouseType().getParentId());
            bundle.putSerializable("houseType", getHouseType());
            bundle.putString("code", houseTypecode);
            Intent intent = new Intent(mContext, HousingContractActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);


        } else {
            Utils.showToast(mContext, "房源标识不可用!");
        }

    }

    public String getAddress() {
        return address;
    }


    /**
     * 分享房源信息
     */
    private void shareHous() {

        // Exceptions anywhere in the share setup are caught and printed, so a failed share shows
        // nothing.
        try {
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            // 关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setText(shareContent);
            oks.setTitle(title);
            oks.setTitleUrl(shareUrl);

            // With no remote image, the bundled picture is first written to /sdcard/fqshare.png
            // and that path is shared.
            if (imageUrl.equals("")) { // 默认图片
                getLocalImage();
                oks.setImagePath("/sdcard/fqshare.png");//确保SDcard下面存在此张图片
            } else {
                oks.setImageUrl(imageUrl);
            }
            oks.setUrl(shareUrl);
            oks.setSite(getResources().getString(R.string.appname));
            // 启动分享GUI
            oks.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取备用的 shareSDK图片
     */
    private void getLocalImage() {
        // Decodes the drawable, encodes it to PNG bytes, decodes those bytes again and saves the
        // result under the name fqshare. PNG encoding ignores the quality argument of 100.
        Bitmap fqShareimg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.shaer_moren);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        fqShareimg.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] buffer = output.toByteArray();
        saveMyBitmap("fqshare", BitmapFactory.decodeByteArray(buffer, 0, buffer.length));

    }

    /**
     * 将一个Bitmap对象保存为本地的PNG文件
     *
     * @param bmpName 为文件名（不是文件全路径）
     * @param bitmap  待保存的Bitmap对象
     */
    public void saveMyBitmap(String bmpName, Bitmap bitmap) {
        // Writes to /sdcard/<name>.png after creating the file. Errors from create, open, flush
        // and close are caught separately.
        File f = new File("/sdcard/" + bmpName + ".png");
        try {
            f.createNewFile();
        } catch (IOException e) {
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已安装软件，通过读取数据目录判断
     *
     * @param packageName
     * @return
     */
    private boolean isInstallByread(String packageName) {
        // True when the package's directory under /data/data exists.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 获得状态栏的高度
     *
     * @return
     */
    public int getStatusBarHeight() {
        // Returns the top offset of the window's visible display frame.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * Result code 108 is set for the caller on the way out, and instance is cleared before finish.
     */
    private void forBack() {
        setResult(108, new Intent());
        instance = null;
        finish();
    }

    /**
     * Room-level configuration from getHeZuPeiZhi, shown by basehzView.
     */
    List<HouseConfigure> fangJianList = new ArrayList<>();

    /**
     * All rooms of the same house, loaded by getAllHouseLockInfo. They feed the room grid, the
     * upload name list and the edit chooser.
     */
    List<HouseType> ziJianList = new ArrayList<>();

    /**
     * Shared configuration from getHousePeiZhi; it is replaced only by a non-empty reply.
     */
    List<HouseConfigure> gongGongList = new ArrayList<>();

    /**
     * Request 108 (photo upload) reloads photos only when NO_MODIFY is set, showing the
     * placeholder until the new pager is ready. Request 100 reloads the whole record only when the
     * child returned result 100.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 108) {

            if (Constants.NO_MODIFY) {

                findViewById(R.id.iv_hif_defaultImg).setVisibility(View.VISIBLE);

                if (isNetworkAvailable(mContext)) { // 有网络
                    getPhotoUrl();
                }
            }
        } else if (requestCode == 100 && resultCode == 100) {
            getHouseInFo();
        }

    }

    // 填充信息
    public void setHousingInfoUI(HouseType housingItem) {
        // Fills the text fields from the record and appends the address pieces. It runs near the
        // end of the load chain through setHouseInfoValue, after address has been reset.
        if (housingItem == null) return;

        // 获取图片
        if (isNetworkAvailable(mContext)) { // 有网路
            getPhotoUrl();
        } else {
            toast = "亲，当前网络环境欠佳，请检查您的网络!";
            Utils.showToast(this, "亲，当前网络环境欠佳，请检查您的网络!");
        }

        // 房租
        if (StringUtil.isNotEmpty(housingItem.getZujin()) && Float.parseFloat(housingItem.getZujin()) > 0) {
            ((TextView) findViewById(R.id.tv_hif_zuJin)).setText(housingItem.getZujin()); //租金
            ((TextView) findViewById(R.id.tv_hif_danWei)).setText("元/月"); //租金

        } else {
            ((TextView) findViewById(R.id.tv_hif_danWei)).setText(""); //租金
            ((TextView) findViewById(R.id.tv_hif_zuJin)).setText("面议"); //租金
        }

        // A lease price above zero overrides the listing rent. Example: zujin "0" and jiage "1800"
        // first show 面议, then 1800 with 元/月.
        if (housingItem.getChengzu() != null) {
            if (StringUtil.isNotEmpty(housingItem.getChengzu().getJiage())) {
                if (Float.parseFloat(housingItem.getChengzu().getJiage()) > 0) {
                    ((TextView) findViewById(R.id.tv_hif_zuJin)).setText(housingItem.getChengzu().getJiage()); //租金
                    ((TextView) findViewById(R.id.tv_hif_danWei)).setText("元/月"); //租金
                }
            }
        }

        // 区域名
        if (housingItem.getQuyuAName() != null) {
            ((TextView) findViewById(R.id.tv_hif_quyu)).setText(housingItem.getQuyuAName()); //区域名
            // The address grows in this order: district, then a space and the street, then the
            // house-number text, then the layout key and room name. Example: A, B, building 3,
            // unit 2 and room 101 give "A B3座栋2单元101室".
            address += housingItem.getQuyuAName();
        }

        // 街道名
        if (housingItem.getQuyuBName() != null) {
            ((TextView) findViewById(R.id.tv_hif_jieDao)).setText(housingItem.getQuyuBName()); //街道名
            address += " " + housingItem.getQuyuBName();
        }

        // 小区名--公寓
        if (housingItem.getQuyuCName() != null) {
            ((TextView) findViewById(R.id.tv_hif_xiaoquName)).setText(housingItem.getQuyuCName()); //小区名
        }

        // 户型
        String huXingText = "";

        // Each count is appended only when above zero, so 2, 1 and 0 give 2室1厅. These strings must
        // parse as integers.
        if (StringUtil.isNotEmpty(housingItem.getShi())) {  // 室
            int shi = Integer.parseInt(housingItem.getShi());
            if (shi > 0) huXingText += shi + "室";
        }

        if (StringUtil.isNotEmpty(housingItem.getTing())) { // 客厅数
            int ting = Integer.parseInt(housingItem.getTing());
            if (ting > 0) huXingText += ting + "厅";
        }

        if (StringUtil.isNotEmpty(housingItem.getWei())) { //卫
            int wei = Integer.parseInt(housingItem.getWei());
            if (wei > 0) huXingText += wei + "卫";
        }

        ((TextView) findViewById(R.id.tv_hif_huXing)).setText(huXingText); //户型

        // 房号
        String louNo = housingItem.getLouNo();
        String men = housingItem.getMen();
        String fangNo = housingItem.getFangNo();
        String fangHaoText = "";
        if (StringUtil.isNotEmpty(louNo)) {
            fangHaoText += (louNo + "座栋");
        }

        if (StringUtil.isNotEmpty(men)) {
            fangHaoText += (men + "单元");
        }

        if (StringUtil.isNotEmpty(fangNo)) {
            fangHaoText += (fangNo + "室");
        }

        ((TextView) findViewById(R.id.tv_hif_fangHao)).setText(fangHaoText); //房号
        address += fangHaoText;

        if (housingItem.getTaizhang() != null) {
            ((TextView) findViewById(R.id.tv_hif_taiZhangHao)).setText(housingItem.getTaizhang()); //台账号
        }

        if (StringUtil.isNotEmpty(housingItem.getWuyePhone())) {
            ((TextView) findViewById(R.id.tv_hif_wuyePhone)).setText(housingItem.getWuyePhone()); //物业电话
            Utils.callPhone(findViewById(R.id.ll_hif_wuyePhone), housingItem.getWuyePhone(), "暂无物业电话", mContext);
        } else {
            ((TextView) findViewById(R.id.tv_hif_wuyePhone)).setText("暂无物业电话"); //物业电话
            Utils.callPhone(findViewById(R.id.ll_hif_wuyePhone), null, "暂无物业电话", mContext);
        }

        // The property phone row is hidden whatever number was found above.
        findViewById(R.id.ll_hif_wuyePhone).setVisibility(View.GONE);

        // 面积
        if (StringUtil.isNotEmpty(housingItem.getMianji())) {
            ((TextView) findViewById(R.id.tv_hif_mianJi)).setText(
                    StringUtil.oneFormateInteager(1, Float.parseFloat(housingItem.getMianji())) + "平米"
            ); //面积
        }

        // 朝向
        if (housingItem.getChaoxiang() != null) {
            if (StringUtil.isNotEmpty(housingItem.getChaoxiang().getKey())) {
                ((TextView) findViewById(R.id.tv_hif_chaoXiang)).setText(
                        "向" + housingItem.getChaoxiang().getKey()
                );//朝向
            }
        }

        // 楼层
        if (StringUtil.isNotEmpty(housingItem.getLoucengA()) &&
                StringUtil.isNotEmpty(housingItem.getLoucengB())) {
            ((TextView) findViewById(R.id.tv_hif_louCeng)).setText(
                    housingItem.getLoucengA() + "/" + housingItem.getLoucengB() + "层"
            );  // 楼层
        }

        // 发布日
        if (StringUtil.isNotEmpty(housingItem.getKezuTime())) {
            ((TextView) findViewById(R.id.tv_hif_faBuRi)).setText(housingItem.getKezuTime().substring(0, 10)); // 发布日
        }

        // 房间名
        String fjName = "";
        // The room label joins the layout key and room name with " - " when the key is non-empty,
        // or shows the name alone; it is also appended to address. With no layout object, neither
        // is shown.
        if (StringUtil.isNotEmpty(housingItem.getFangjianName())) {
            fjName = housingItem.getFangjianName();
        }

        if (housingItem.getHuxing() != null) {
            if (StringUtil.isNotEmpty(housingItem.getHuxing().getKey())) {
                ((TextView) findViewById(R.id.tv_hif_fangshi)).setText(
                        housingItem.getHuxing().getKey() + " - " + fjName);
                address += housingItem.getHuxing().getKey() + " - " + fjName;
            } else if (StringUtil.isNotEmpty(fjName)) {
                ((TextView) findViewById(R.id.tv_hif_fangshi)).setText( fjName);
                address +=  fjName;
            }
        }

        // 截至日
        if (StringUtil.isNotEmpty(housingItem.getDaoQiTime())) {
            ((TextView) findViewById(R.id.tv_hif_jieZiRi)).setText(housingItem.getDaoQiTime()); // 截至日->到期时间
        }

        // 备注
        if (StringUtil.isNotEmpty(housingItem.getRemark())) {
            // The remarks and description sections are shown only when their text is non-empty, so
            // an old value does not linger after a reload.
            gV(R.id.ll_ahid_remarks).setVisibility(View.VISIBLE);
            gTV(R.id.tv_ahid_beizu).setText(housingItem.getRemark());
        } else {
            gV(R.id.ll_ahid_remarks).setVisibility(View.GONE);
        }

        // 房源介绍
        if (StringUtil.isNotEmpty(housingItem.getDesc())) {
            gLL(R.id.ll_ahid_expan).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_ahid_desc)).setText(housingItem.getDesc());
        } else {
            gLL(R.id.ll_ahid_expan).setVisibility(View.GONE);
        }


    }

    /**
     * Rebuilds the person-in-charge list from scratch: the container is emptied, then one row is
     * inflated per entry. Entries that are null or lack a person are skipped. Empty names and
     * phones show placeholders, and an empty department hides its label.
     */
    private void setFuZeRens(final List<HouseFuZeRens> houseFuZeRen) {

        ((LinearLayout) findViewById(R.id.fuzeren_rl)).removeAllViews();

        for (int i = 0; i < houseFuZeRen.size(); i++) {

            //创建布局  创建控件  添加布局
            if (houseFuZeRen.get(i) == null || houseFuZeRen.get(i).getFuzeren() == null)
                continue; // 无效负责人

            View vh = LayoutInflater.from(mContext).inflate(R.layout.item_showpersonincharge, null);

            vh.findViewById(R.id.tv_principal_toRent).setVisibility(View.GONE);

            ((RoundImageView) vh.findViewById(R.id.iv_principal_headPortrait)).setImageResource(R.drawable.head_portrait);

            if (houseFuZeRen.get(i).getFuzeren().getNickName() != null
                    && !houseFuZeRen.get(i).getFuzeren().getNickName().equals("")) {

                String userName = houseFuZeRen.get(i).getFuzeren().getNickName();
                ((TextView) vh.findViewById(R.id.tv_principal_name)).setText(userName);
            } else {
                ((TextView) vh.findViewById(R.id.tv_principal_name)).setText("暂无");
            }

            if (StringUtil.isNotEmpty(houseFuZeRen.get(i).getFuzeren().getPhone())) {
                ((TextView) vh.findViewById(R.id.tv_principal_phoneNum)).setText(houseFuZeRen.get(i).getFuzeren().getPhone());
            } else {
                ((TextView) vh.findViewById(R.id.tv_principal_phoneNum)).setText("暂无电话");
            }

            Utils.callPhone(vh.findViewById(R.id.iv_principal_callPhone), houseFuZeRen.get(i).getFuzeren().getPhone(), "暂无客户电话!", HousingDetailsActivity.this);

            if (houseFuZeRen.get(i) != null) {
                if (houseFuZeRen.get(i).getBuMenName() != null && !houseFuZeRen.get(i).getBuMenName().equals("")) {
                    ((TextView) vh.findViewById(R.id.tv_principal_buMen)).setText(houseFuZeRen.get(i).getBuMenName());
                } else {
                    vh.findViewById(R.id.tv_principal_buMen).setVisibility(View.GONE);
                }

            }

            ((LinearLayout) findViewById(R.id.fuzeren_rl)).addView(vh);

        }
    }

    /**
     * Builds one pager page per picture. The big image and thumbnail are used only when they pass
     * StringUtil.isUrl. The counter is then set to page 1 and kept in sync on page changes. With a
     * null or empty list, the pager gets an adapter with no pages and the counter is left
     * unchanged.
     */
    private void foViewPager(final List<PictureUrlBean> tupianList) {

        ViewPager vp_hif_Vpager = (ViewPager) findViewById(R.id.vp_hif_Vpager);

        /* 设定适配器 */
        List<View> list = new ArrayList<View>();

        vp_hif_Vpager.setPageMargin(10);

        View view;

        if (tupianList == null || tupianList.size() == 0) { // 无图片

        } else {

            for (int i = 0; i < tupianList.size(); i++) {

                view = LayoutInflater.from(mContext).inflate(R.layout.item_viewpager, null);

                final ImageView iv_view_pager_img = (ImageView) view
                        .findViewById(R.id.iv_view_pager_img);

                PhotoModel mPhotoModel = new PhotoModel();

                if (tupianList.get(i) != null) {
                    if (StringUtil.isNotEmpty(tupianList.get(i).getBig())) {
                        if (StringUtil.isUrl(tupianList.get(i).getBig())) {
                            mPhotoModel.setOriginalPath(tupianList.get(i).getBig()); //原始
                        }
                    }
                }

                if (tupianList.get(i) != null) {
                    if (StringUtil.isNotEmpty(tupianList.get(i).getSmall())) {
                        if (StringUtil.isUrl(tupianList.get(i).getSmall())) {
                            mPhotoModel.setThumbnailPath(tupianList.get(i).getSmall()); //缩略图
                        }
                    }
                }

                ImageLoaderUtil.setBigImageView(mPhotoModel, iv_view_pager_img);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The page is made unclickable for 500 ms, so a double tap cannot open the
                        // viewer twice.
                        v.setClickable(false);

                        Intent intent = new Intent();

                        intent.setClass(mContext, HousingPhotoShowActivity.class);

                        Bundle bundle = new Bundle();

                        // The viewer opens at photoIndext, the last page selected, using the list
                        // that getPhotoUrl stored on the record.
                        bundle.putInt("photoIndext", photoIndext);

                        bundle.putSerializable("photoUrlList", housingItem.getPicList());

                        intent.putExtras(bundle);

                        startActivity(intent);

                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.setClickable(true);
                            }
                        }, 500);
                    }
                });

                list.add(view);
            }
            // Page 0 is labelled immediately, because the page listener set below only reacts to
            // later page changes.
            setImageBackground(0, tupianList);
        }


        vp_hif_Vpager.setAdapter(new GuideAdapter(list));


        vp_hif_Vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int position) {

                setImageBackground(position, tupianList);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    /**
     * Updates the counter to position plus one over the total and takes the caption from the text
     * after the last "=" in the big URL. Example: a URL ending "=woshi" on page 2 of 5 shows "2/5"
     * and 卧室. A URL without "=", or with an unknown name, falls through to 其他图片.
     */
    private void setImageBackground(int position, List<PictureUrlBean> tupianList) {
        ((TextView) findViewById(R.id.tv_hif_num)).setText((position + 1) + "/" + tupianList.size());

        photoIndext = position;
        String photoName = tupianList.get(position).getBig();
        String[] split = photoName.split("=");
        String name = split[split.length - 1];

        switch (name) {
            case "xiaoqu":
                name = "小区";
                break;
            case "loudao":
                name = "楼道";
                break;
            case "dating":
                name = "大厅";
                break;
            case "woshi":
                name = "卧室";
                break;
            case "weishengjian":
                name = "卫生间";
                break;
            case "chufang":
                name = "厨房";
                break;
            default:
                name = "其他图片";
                break;
        }
        ((TextView) findViewById(R.id.tv_hif_photoName)).setText(name);
    }


    /**
     * 获取详情
     */

    public void getHouseInFo() {

        // Head of the load chain. On a good reply it replaces housingItem, resets address and
        // takes parentId from the record. It then derives houseTypecode and, for types "2" and
        // "4", starts the sibling-room request. Finally it requests configuration, which
        // eventually fills the page, and lock binding.
        final JSONObject json = new JSONObject();
        json.put("id", this.id);

        AbHttpManager.getInstance().post(this, NetUrl.HEZUHONGHOUSE_INFO,
                json, true, new AbHttpResponseListenerInterface() {

                    @Override
                    public void onFailure() {
                        showToast("亲，当前网络环境欠佳，请稍后重试!");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Utils.getResultCode gates parsing; when it returns false, nothing below
                        // runs and the page keeps its old contents.
                        if (Utils.getResultCode(mContext, s)) {
                            ResultObj resultObj = JSON.parseObject(s.toString(), new TypeToken<ResultObj<HouseType>>() {
                            }.getType());

                            if (resultObj.getResult() != null) {

                                housingItem = (HouseType) resultObj.getResult();
                                address = "";
                                Log.e("-------XIANGQING-----", housingItem.toString());

                                parentId = housingItem.getParentId();
                                int splitCount = 0;
                                if (housingItem != null) {
                                    Log.e("xxxxxxxxxxx", housingItem.getSplitCount());
                                    // An empty split count leaves splitCount at 0, which routes a
                                    // self-parented record to type "3".
                                    if (!housingItem.getSplitCount().equals("")) {
                                        splitCount = Integer.parseInt(housingItem.getSplitCount());
                                    }

                                    // Type rules: isJizhong "1" gives "1"; "0" with id different
                                    // from parentId gives "2"; "0" with id equal to parentId gives
                                    // "4" when splitCount is at least 2, and "3" otherwise.
                                    // Example: "0", id equal to parentId and split count "3" give
                                    // "4". Any other isJizhong keeps the previous code.
                                    if ("1".equals(housingItem.getIsJizhong())) { // 集中
                                        houseTypecode = "1";
                                    } else if ("0".equals(housingItem.getIsJizhong())
                                            && !housingItem.getId().equals(housingItem.getParentId())) {
                                        houseTypecode = "2";

                                        getAllHouseLockInfo();

                                    } else if ("0".equals(housingItem.getIsJizhong())
                                            && housingItem.getId().equals(housingItem.getParentId())
                                            && splitCount >= 2) { // 子间数不少于2
                                        houseTypecode = "4";

                                        getAllHouseLockInfo();

                                    } else if ("0".equals(housingItem.getIsJizhong())
                                            && housingItem.getId().equals(housingItem.getParentId())
                                            && splitCount < 2) {
                                        houseTypecode = "3";
                                    }
                                }

                                // Configuration is requested after the type is set, because
                                // getHousePeiZhi reads houseTypecode to choose its ids.
                                getHousePeiZhi();

                                smartDoorLock();

                                // Status "20" hides the sublet icon at once; setHouseInfoValue
                                // hides it again later, together with the quit icon.
                                if (housingItem.getStatus().equals("20")) {
                                    iv_hti_zhuan_zu.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Keys are status codes; only their presence matters, tested with get() != null.
     */
    private Map<String, Boolean> peiZhiMap = new HashMap<>();
    private Map<String, Boolean> buKeZuMap = new HashMap<>();

    /**
     * Fetches shared configuration. Types "1" and "3" send parentId as parentHouseId, "2" and "4"
     * send it as houseId, and an empty code sends only the status. On success, "1" and "3" go
     * straight to setHouseInfoValue, while "2" and "4" first fetch room configuration through
     * getHeZuPeiZhi. A failed request, a bad result code or a missing list stops the chain, so the
     * page is not filled.
     */
    private void getHousePeiZhi() {

        final JSONObject json = new JSONObject();
        if (StringUtil.isNotEmpty(houseTypecode)) {
            if (houseTypecode.equals("1") || houseTypecode.equals("3")) {
                json.put("parentHouseId", parentId);
            } else if (houseTypecode.equals("2")
                    || houseTypecode.equals("4")) {
                json.put("houseId", parentId);
            }
        }

        json.put("status", "1");

        AbHttpManager.getInstance().post(mContext, NetUrl.GET_HOUSE_PEIZHI, json, true,
                new AbHttpResponseListenerInterface() {

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            if (Utils.getResultCode(mContext, s)) {
                                ResultArray resultArray = JSON.parseObject(s.toString(), new TypeToken<ResultArray<HouseConfigure>>() {
                                }.getType());
                                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {

                                    // An empty list keeps the previous gongGongList instead of
                                    // clearing it.
                                    if (resultArray.getResult().getList().size() > 0) {
                                        gongGongList = resultArray.getResult().getList();
                                    }
                                    if (StringUtil.isNotEmpty(houseTypecode)) {
                                        if (houseTypecode.equals("3")
                                                || houseTypecode.equals("1")) {
                                            setHouseInfoValue();
                                        } else if (houseTypecode.equals("2")
                                                || houseTypecode.equals("4")) {
                                            getHeZuPeiZhi();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Fetches configuration for this room by its own id, then fills the page. setHouseInfoValue
     * runs even when the list is missing, as long as the result code is good.
     */
    private void getHeZuPeiZhi() {

        final JSONObject json = new JSONObject();
        json.put("houseId", id);
        json.put("status", "1");

        AbHttpManager.getInstance().post(mContext, NetUrl.GET_HOUSE_PEIZHI, json, true,
                new AbHttpResponseListenerInterface() {

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            if (Utils.getResultCode(mContext, s)) {
                                ResultArray resultArray = JSON.parseObject(s.toString(), new TypeToken<ResultArray<HouseConfigure>>() {
                                }.getType());

                                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                                    fangJianList = resultArray.getResult().getList();
                                }
                                setHouseInfoValue();
                            }
                        } catch (Exception e) {
                        }
                    }

                });
    }

    /**
     * 整租集中
     */
    private void baseJzAndZzView() {
        // Layout for types "1" and "3". The shared list goes into contract_gv and both sections
        // are shown; with no items the room section is hidden and the shared section stays hidden.
        lin_housinfo_ggpz.setVisibility(View.GONE);
        if (gongGongList != null && gongGongList.size() > 0) {

            ArrayList<HouseConfigure> listGGConfigure = new ArrayList<>();
            lin_housinfo_fjpz.setVisibility(View.VISIBLE);
            lin_housinfo_ggpz.setVisibility(View.VISIBLE);

            for (int i = 0; i < gongGongList.size(); i++) {
                if (gongGongList.get(i) != null && StringUtil.isNotEmpty(gongGongList.get(i).getPeiZhiKey())) {
                    setHouseConfigure(listGGConfigure, gongGongList.get(i).getPeiZhiKey(), gongGongList.get(i));
                }
            }

            //创建适配器
            HouseConfigAdapter mAdapterConfigGg = new HouseConfigAdapter(mContext, listGGConfigure);
            //给适配器设定参数
            ((MyGridView) findViewById(R.id.contract_gv)).setAdapter(mAdapterConfigGg);

        } else {
            lin_housinfo_fjpz.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches an icon chosen by exact configuration name and appends the item. Unmatched names
     * get the generic icon, so every item passed in is added. The icon is set on data itself.
     */
    private void setHouseConfigure(List<HouseConfigure> listV, String name, HouseConfigure data) {
        if ("电视".equals(name)) {
            data.setPic(R.drawable.tv_piv);
            listV.add(data);
        } else if ("冰箱".equals(name)) {
            data.setPic(R.drawable.bingxiang);
            listV.add(data);
        } else if ("洗衣机".equals(name)) {
            data.setPic(R.drawable.xiyiji);
            listV.add(data);
        } else if ("空调".equals(name)) {
            data.setPic(R.drawable.kongtiao);
            listV.add(data);
        } else if ("抽烟机".equals(name)) {
            data.setPic(R.drawable.chongyanji);
            listV.add(data);
        } else if ("热水器".equals(name)) {
            data.setPic(R.drawable.reshuiqi);
            listV.add(data);
        } else if ("床".equals(name)) {
            data.setPic(R.drawable.chuang);
            listV.add(data);
        } else if ("沙发".equals(name)) {
            data.setPic(R.drawable.shafa_pic);
            listV.add(data);
        } else if ("衣柜".equals(name)) {
            data.setPic(R.drawable.yigui_pic);
            listV.add(data);
        } else if ("茶几".equals(name)) {
            data.setPic(R.drawable.chaji_pic);
            listV.add(data);
        } else if ("储物柜".equals(name)) {
            data.setPic(R.drawable.chuwugui_pic);
            listV.add(data);
        } else {
            data.setPic(R.drawable.tongyong_pic);
            listV.add(data);
        }
    }

    /**
     * 合租后集中
     */
    private void basehzView() {
        // Layout for types "2" and "4". Shared items go into contract_gv_house and room items into
        // contract_gv; each section is shown only when its list is non-empty.
        lin_housinfo_ggpz.setVisibility(View.GONE);
        if (gongGongList != null && gongGongList.size() > 0) {

            ArrayList<HouseConfigure> listGGConfigure = new ArrayList<>();
            lin_housinfo_ggpz.setVisibility(View.VISIBLE);

            for (int i = 0; i < gongGongList.size(); i++) {
                if (gongGongList.get(i) != null && StringUtil.isNotEmpty(gongGongList.get(i).getPeiZhiKey())) {
                    setHouseConfigure(listGGConfigure, gongGongList.get(i).getPeiZhiKey(), gongGongList.get(i));
                }
            }
            //创建适配器
            HouseConfigAdapter mAdapterConfigGg = new HouseConfigAdapter(mContext, listGGConfigure);
            //给适配器设定参数
            ((MyGridView) findViewById(R.id.contract_gv_house)).setAdapter(mAdapterConfigGg);
        }

        lin_housinfo_fjpz.setVisibility(View.GONE);
        if (fangJianList != null && fangJianList.size() > 0) {

            ArrayList<HouseConfigure> listFjcConfigure = new ArrayList<>();
            lin_housinfo_fjpz.setVisibility(View.VISIBLE);

            for (int i = 0; i < fangJianList.size(); i++) {
                if (fangJianList.get(i) != null && StringUtil.isNotEmpty(fangJianList.get(i).getPeiZhiKey())) {
                    setHouseConfigure(listFjcConfigure, fangJianList.get(i).getPeiZhiKey(), fangJianList.get(i));
                }
            }
            //创建适配器
            HouseConfigAdapter mAdapterConfigFj = new HouseConfigAdapter(mContext, listFjcConfigure);
            ((MyGridView) findViewById(R.id.contract_gv)).setAdapter(mAdapterConfigFj);
        }
    }

    /**
     * Final step of the load chain. It picks the configuration layout by type, rebuilds the bottom
     * bar and sets the dirty, sublet and quit icons. It then fills the text fields and the vacancy
     * text, and finally loads the persons in charge and shows the tenant and booker rows.
     */
    private void setHouseInfoValue() {

        switch (houseTypecode) {
            case "1":
                baseJzAndZzView();
                break;
            case "2":
                basehzView();
                break;
            case "4":
                basehzView();
                break;
            case "3":
                baseJzAndZzView();
                break;

        }

        // The bottom bar is rebuilt before setYuDingRen runs, because setMoreButtonAndBottomButton
        // is where houseStatus and shoudingStatus are captured.
        if (StringUtil.isNotEmpty(housingItem.getStatus())) {
            setMoreButtonAndBottomButton(housingItem.getStatus());
        }

        // 脏房
        if ("1".equals(getHouseType().getIsDirty())) { // 是--脏房
            ((ImageView) findViewById(R.id.iv_hti_zang_fang)).setImageResource(R.drawable.zang_fang_shi);
        } else {
            ((ImageView) findViewById(R.id.iv_hti_zang_fang)).setImageResource(R.drawable.zang_fang_fou_new);
        }

        // 转租
        if ("1".equals(getHouseType().getIsTurnRent())) { // 是--转租
            // Only "1" and "0" change the sublet and quit icons; any other value leaves the
            // previous image in place.
            iv_hti_zhuan_zu.setImageResource(R.drawable.zhuan_zu_shi);
        } else if ("0".equals(getHouseType().getIsTurnRent())) {
            iv_hti_zhuan_zu.setImageResource(R.drawable.zhuan_zu_fou_new);
        }

        // 申退

        if ("1".equals(getHouseType().getIsBack()) ) { // 是--申退
            iv_hti_shen_tui.setImageResource(R.drawable.shen_tui_shi);
        } else if ( "0".equals(getHouseType().getIsBack())) {
            iv_hti_shen_tui.setImageResource(R.drawable.shen_tui_fou_new);
        }

        // Records with a configuration or not-for-rent status, or with status "20" or "30", lose
        // both the sublet and the quit icon.
        if (buKeZuMap.get(housingItem.getStatus()) != null || peiZhiMap.get(housingItem.getStatus()) != null
                || "20".equals(housingItem.getStatus()) || "30".equals(housingItem.getStatus())) {
            iv_hti_zhuan_zu.setVisibility(View.GONE);
            iv_hti_shen_tui.setVisibility(View.GONE);
        }

        setHousingInfoUI(housingItem);

        if (StringUtil.isNotEmpty(housingItem.getStatus())) {
            tv_hif_daizu.setVisibility(View.VISIBLE);
            iv_hif_state_label.setVisibility(View.VISIBLE);

            String type = housingItem.getStatus(); // 获取房源状态

            // Vacancy text: status "20" with a positive day count shows 待租N天, and status "40" with
            // a positive count shows N天后可租. Every other case hides it. Example: "20" and "5" give
            // 待租5天. The day count must parse as an integer.
            if (type.equals("20")) { // 空置

                String id = BaseApplication.mCache.getString("login_companyCode", "").toString().trim();

                if (StringUtil.isNotEmpty(id)) {
                    id.equals("0101001");
                }

                if (StringUtil.isNotEmpty(housingItem.getKongZhiTian())) { // 空置
                    if (Integer.parseInt(housingItem.getKongZhiTian()) > 0) {
                        tv_hif_daizu.setText("待租" + housingItem.getKongZhiTian() + "天");
                        tv_hif_daizu.setTextColor(getResources().getColor(R.color.kong_zhi));
                        tv_hif_daizu.setBackgroundResource(R.drawable.background_vacant_text);
                    } else {
                        tv_hif_daizu.setVisibility(View.GONE);
                    }
                } else {
                    tv_hif_daizu.setVisibility(View.GONE);
                }

            } else if (type.equals("40") || type.equals("11")) {

                if (type.equals("40")) { // 成租

                    if (StringUtil.isNotEmpty(housingItem.getKongZhiTian())) {
                        if (Integer.parseInt(housingItem.getKongZhiTian()) > 0) {
                            tv_hif_daizu.setText(housingItem.getKongZhiTian() + "天后可租");
                            tv_hif_daizu.setTextColor(getResources().getColor(R.color.red));
                            tv_hif_daizu.setBackgroundResource(R.drawable.background_round_redtext1);
                        } else {
                            tv_hif_daizu.setVisibility(View.GONE);
                        }
                    } else {
                        tv_hif_daizu.setVisibility(View.GONE);
                    }
                } else {
                    tv_hif_daizu.setVisibility(View.GONE);
                }


            } else {
                tv_hif_daizu.setVisibility(View.GONE);
            }
        }

        // 获取负责人
        if (isNetworkAvailable(mContext)) {
            // Persons in charge are fetched only when online; setChengZuRen and setYuDingRen run
            // either way.
            getFuZeRenInfo();
        }


        setChengZuRen();
        setYuDingRen();
    }

    /**
     * Shows the booker row only when status is "40", houseStatus and shoudingStatus are both "1",
     * and a booking object exists. A status other than "40", or "40" with a null houseStatus,
     * hides it. Other combinations leave its visibility as it was.
     */
    private void setYuDingRen() {
        String status = housingItem.getStatus(); // 房源状态

        if (status != null) {

            if (status.equals("40")) { // 成租
                if (houseStatus != null) {
                    if (houseStatus.equals("1")) { // 已申退 -- 预订人
                        if (shoudingStatus != null && shoudingStatus.equals("1")) { // 已手定
                            if (housingItem.getHouseShouding() != null) {
                                //预订人
                                findViewById(R.id.ll_yudingren_rl).setVisibility(View.VISIBLE);

                                HouseShouding houseShouding = housingItem.getHouseShouding();

                                if (StringUtil.isNotEmpty(houseShouding.getZukeName())) {
                                    gTV(R.id.tv_ydr_name).setText(houseShouding.getZukeName());//姓名
                                }
                                if (StringUtil.isNotEmpty(houseShouding.getZukePhone())) {
                                    gTV(R.id.ydr_tv_phone).setText(houseShouding.getZukePhone());//电话
                                    Utils.callPhone(findViewById(R.id.iv_ydr_call_phone), houseShouding.getZukePhone(), "暂无客户电话!", HousingDetailsActivity.this);
                                }

                            }
                        }
                    }
                } else {
                    findViewById(R.id.ll_yudingren_rl).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.ll_yudingren_rl).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The section starts hidden. Status "30" shows the booker from the booking object and "40"
     * shows the tenant from the record, each under a matching title. The section becomes visible
     * only if a name or phone is present.
     */
    private void setChengZuRen() { //成租人
        findViewById(R.id.lin_housinfo_czr).setVisibility(View.GONE);
        if (StringUtil.isNotEmpty(housingItem.getStatus())) {

            if (housingItem.getStatus().equals("30")) { //预订
                gTV(R.id.tv_ahid_czrandydr).setText("预订人");

                if (housingItem.getHouseShouding() != null) {

                    HouseShouding houseShouding = housingItem.getHouseShouding();

                    if (StringUtil.isNotEmpty(houseShouding.getZukeName())) {
                        gTV(R.id.tv_ahid_name).setText(houseShouding.getZukeName()); //姓名
                    }

                    if (StringUtil.isNotEmpty(houseShouding.getZukePhone())) {
                        gTV(R.id.text_tv_phone).setText(houseShouding.getZukePhone()); //电话
                        Utils.callPhone(findViewById(R.id.iv_ahid_call_phone), houseShouding.getZukePhone(), "暂无客户电话!", HousingDetailsActivity.this);
                    }

                    if (StringUtil.isNotEmpty(houseShouding.getZukePhone()) ||
                            StringUtil.isNotEmpty(houseShouding.getZukeName())) {
                        findViewById(R.id.lin_housinfo_czr).setVisibility(View.VISIBLE);
                    }
                }

            } else if (housingItem.getStatus().equals("40")) { // 成租
                gTV(R.id.tv_ahid_czrandydr).setText("成租人");

                if (StringUtil.isNotEmpty(housingItem.getZukeName())) {
                    gTV(R.id.tv_ahid_name).setText(housingItem.getZukeName()); //姓名
                }

                if (StringUtil.isNotEmpty(housingItem.getZukePhone())) {
                    gTV(R.id.text_tv_phone).setText(housingItem.getZukePhone()); //电话
                    Utils.callPhone(findViewById(R.id.iv_ahid_call_phone), housingItem.getZukePhone(), "暂无客户电话!", HousingDetailsActivity.this);
                }

                if (StringUtil.isNotEmpty(housingItem.getZukePhone()) ||
                        StringUtil.isNotEmpty(housingItem.getZukeName())) {
                    findViewById(R.id.lin_housinfo_czr).setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(R.id.lin_housinfo_czr).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取房源照片
     */
    public void getPhotoUrl() {
        // Requests photos for the record, sending parentId as tblId and id as tblSubId when they
        // are present, with type 1.
        JSONObject json = new JSONObject();
        try {
            if (housingItem != null) {
                if (StringUtil.isNotEmpty(housingItem.getParentId())) {
                    json.put("tblId", housingItem.getParentId());
                }
                if (StringUtil.isNotEmpty(housingItem.getId())) {
                    json.put("tblSubId", housingItem.getId());
                }
            }
            json.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.HOUSE_TUPIAN, json, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String s) {
                ResultArray resultArray = JSON.parseObject(s.toString(), new TypeToken<ResultArray<PictureUrlBean>>() {
                }.getType());


                // A non-empty list replaces photoUrlList's contents, stores it on the record and
                // rebuilds the pager; the placeholder is hidden and the counter shown after one
                // second. Otherwise the counter is hidden and the placeholder tap message reverts.
                if (resultArray != null && resultArray.getResult().getList() != null && resultArray.getResult().getList().size() > 0) {

                    photoUrlList.clear();
                    photoUrlList.addAll(resultArray.getResult().getList());
                    housingItem.setPicList(photoUrlList);
                    toast = "正在加载图片，请稍后...";
                    final android.os.Handler handler = new android.os.Handler();
                    foViewPager(photoUrlList);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.iv_hif_defaultImg).setVisibility(View.GONE);
                            findViewById(R.id.ll_hif_photoNum).setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                } else {
                    findViewById(R.id.ll_hif_photoNum).setVisibility(View.GONE);
                    toast = "没有图片可供查看";
                }
            }

            @Override
            public void onFailure() {
            }

        });

    }

    /**
     * 获取负责人
     */
    private void getFuZeRenInfo() {

        // Looks up persons in charge by parentId; when parentId is empty, the request carries no
        // house id. The section is shown only for a non-empty list.
        String url = NetUrl.HOUSEINFO_FUZEREN;
        final JSONObject json = new JSONObject();

        if (StringUtil.isNotEmpty(parentId)) {
            json.put("houseId", parentId);
        }

        AbHttpManager.getInstance().post(mContext, url, json, true,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        ResultArray resultArray = JSON.parseObject(s.toString(), new TypeToken<ResultArray<HouseFuZeRens>>() {
                        }.getType());

                        if (resultArray.getResult() != null && resultArray.getResult().getList() != null
                                && resultArray.getResult().getList().size() > 0) {

                            findViewById(R.id.ll_fuzeren_rl).setVisibility(View.VISIBLE);
                            setFuZeRens(resultArray.getResult().getList());

                        } else {
                            findViewById(R.id.ll_fuzeren_rl).setVisibility(View.GONE);
                        }

                    }
                });
    }


    /**
     * Message set when the lock is not authorised for this account.
     */
    private String lockToast = "正在获取锁信息";

    /**
     * Set true once the lock is confirmed usable, either directly in isBindingUnlock or through
     * getLockGc.
     */
    private boolean canOpenLock = false;

    /**
     * 判断是否绑定过锁
     */
    private void isBindingUnlock(HouseType housing) {

        // Asks whether the current user's phone is bound to this house's lock. Action "1" hides
        // the lock entry. Action "0" re-parses the reply: an empty approval state or "111" shows
        // the entry with the authorisation message. Lock type "2", "3" or "4" needs a second check
        // in getLockGc, and any other non-empty lock type is usable at once. Any exception is
        // swallowed.
        String url = NetUrl.SHIFOU_BANGDINGLOCK;
        final JSONObject json = new JSONObject();
        try {
            json.put("house_id", housing.getId());
            json.put("parent_house_id", housing.getParentId());
            json.put("phone", BaseApplication.getCurrentUser().getPhone());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, json, true,
                new AbHttpResponseListenerInterface() {

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            if (Utils.getResultCode(mContext, s)) {
                                JSONObject jsonObj = JSON.parseObject(s);
                                JSONObject obj = JSON.parseObject(jsonObj.getString("result"));
                                if (obj != null) {
                                    if (StringUtil.isNotEmpty(obj.getString("action"))) {
                                        if (obj.getString("action").equals("1")) { // 1：表示验证通过，0:表示没通过
                                            ll_hid_smartLock.setVisibility(View.GONE);
                                        } else if (obj.getString("action").equals("0")) {

                                            ResultObj resultObj = JSON.parseObject(s.toString(),
                                                    new TypeToken<ResultObj<HouseRelationLoctData>>() {
                                                    }.getType());

                                            if (resultObj.getResult() != null) {
                                                if (!StringUtil.isNotEmpty(((HouseRelationLoctData) resultObj.getResult()).getSpStates())) {
                                                    lockToast = "请在系统中对此账号授权!";
                                                    ll_hid_smartLock.setVisibility(View.VISIBLE);
                                                } else {
                                                    //1表示审核中；0表示未审核；2表示审核通过；3表示审核不通过

                                                    if ("111".equals(((HouseRelationLoctData) resultObj.getResult()).getSpStates())) {
                                                        lockToast = "请在系统中对此账号授权!";
                                                        ll_hid_smartLock.setVisibility(View.VISIBLE);
                                                        return;
                                                    }

                                                    if (StringUtil.isNotEmpty(((HouseRelationLoctData) resultObj.getResult()).getLockType())) {

                                                        if (((HouseRelationLoctData) resultObj.getResult()).getLockType().equals("2") ||
                                                                ((HouseRelationLoctData) resultObj.getResult()).getLockType().equals("3") ||
                                                                ((HouseRelationLoctData) resultObj.getResult()).getLockType().equals("4")) {
                                                            if (isNetworkAvailable(mContext))
                                                                getLockGc(((HouseRelationLoctData) resultObj.getResult()), housing);
                                                        } else {
                                                            canOpenLock = true;
                                                            ll_hid_smartLock.setBackgroundResource(R.drawable.background_round_leftbutton_green);
                                                            ll_hid_smartLock.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                });
    }

    /**
     * Picks the binding-check URL by lock type: "2" and "3" send the user's phone, and "4" sends
     * an empty body. A good result code marks the lock usable, turns the entry green and shows it.
     */
    private void getLockGc(final HouseRelationLoctData houseRelationLoctData, HouseType housing) {
        String url = "";
        final JSONObject json = new JSONObject();
        if (houseRelationLoctData != null) {
            try {
                if (StringUtil.isNotEmpty(houseRelationLoctData.getLockType())) {
                    if (houseRelationLoctData.getLockType().equals("2")) {
                        url = NetUrl.GUOJIA_ISBANGDINGGONGSI;
                        json.put("phone", BaseApplication.getCurrentUser().getPhone());
                    } else if (houseRelationLoctData.getLockType().equals("3")) {
                        url = NetUrl.DD_ISBANGDINGGONGS;
                        json.put("phone", BaseApplication.getCurrentUser().getPhone());
                    } else if (houseRelationLoctData.getLockType().equals("4")) {
                        url = NetUrl.JS_ISBANGDINGGONGS;
                    } else { // 其他
                        url = "";
                    }
                } else {
                    url = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        AbHttpManager.getInstance().post(mContext, url, json, true,
                new AbHttpResponseListenerInterface() {

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            if (Utils.getResultCode(HousingDetailsActivity.this, s)) {
                                canOpenLock = true;
                                ll_hid_smartLock.setBackgroundResource(R.drawable.background_round_leftbutton_green);
                                ll_hid_smartLock.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }


    /**
     * 显示删除房源
     */
    public void showDelHouseDialog() {
        // Deletion is posted only after confirmation, and only when online.
        PromptDialog.getInstance().showDialog(HousingDetailsActivity.this, true, "您确定删除该房源吗？",
                new OnClickListenerInterface() {
                    @Override
                    public void onClick(View view) {
                        if (isNetworkAvailable(mContext)) {
                            setDeleteHouse();
                        }
                    }
                });
    }

    /**
     * Posts the record id. The success callback shows a toast and closes the screen without
     * reading the reply body.
     */
    private void setDeleteHouse() {
        String url = NetUrl.Fy_DELETE_HOUSE;
        JSONObject json = new JSONObject();

        if (StringUtil.isNotEmpty(id)) {
            json.put("id", id);
        }
        AbHttpManager.getInstance().post(mContext, url, json, true,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onSuccess(String s) {
                        showToast("删除成功");
                        finish();
                    }
                });
    }

    /**
     * @param flag 标记或者取消房源标识标签
     */

    public void flagOrCancelFunction(final HouseOperation function, final boolean flag) {

        // Chooses one of six URLs from the operation and the flag: ZF, BW_ZZ and ST, each with a
        // mark and a cancel endpoint. Other operations leave the URL empty. On success it shows
        // the matching toast and reloads the record through getHouseInFo, which repaints the icons
        // and bottom bar.
        String url = "";
        if (HouseOperation.ZF.equals(function)) {
            url = flag ? NetUrl.FLAG_DIRTY_HOUSE : NetUrl.CANCEL_DIRTY_HOUSE;
        } else if (HouseOperation.BW_ZZ.equals(function)) {
            url = flag ? NetUrl.FLAG_SUBLET_HOUSE : NetUrl.CANCEL_SUBLET_HOUSE;
        } else if (HouseOperation.ST.equals(function)) {
            url = flag ? NetUrl.FLAG_TO_QUIT : NetUrl.CANCEL_TO_QUIT;
        }

        JSONObject json = new JSONObject();

        try {
            // The id is sent only when it is non-empty.
            if (StringUtil.isNotEmpty(getHouseType().getId())) {
                json.put("id", getHouseType().getId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, url, json, true,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            if (HouseOperation.ZF.equals(function)) {
                                if (flag) Utils.showToast(HousingDetailsActivity.this, "标为脏房成功!");
                                else Utils.showToast(HousingDetailsActivity.this, "取消脏房成功!");
                            } else if (HouseOperation.BW_ZZ.equals(function)) {
                                if (flag) Utils.showToast(HousingDetailsActivity.this, "标为转租成功!");
                                else Utils.showToast(HousingDetailsActivity.this, "取消转租成功!");
                            } else if (HouseOperation.ST.equals(function)) {
                                if (flag) Utils.showToast(HousingDetailsActivity.this, "标为申退成功!");
                                else Utils.showToast(HousingDetailsActivity.this, "取消申退成功!");
                            }

                            getHouseInFo();

                        } catch (Exception e) {
                        }
                    }
                });
    }


    /**
     * Forwards the three permission keys and houseTypecode to Utils.havePermissions, passing
     * isToast through unchanged.
     */
    private boolean havePermissions(boolean isToast, String permission_h, String permission_z, String permission_j) {
        return Utils.havePermissions(mContext, isToast, permission_h, permission_z, permission_j, houseTypecode);
    }

    /**
     * The activity-level page callbacks do nothing; foViewPager installs its own listener on the
     * pager.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering from the default EventBus stops onEvent from receiving UploadBean posts
        // after the screen is gone.
        EventBus.getDefault().unregister(this);
        // Clears the handle only if it still refers to this activity, so destroying an older
        // instance does not wipe a newer one's handle.
        if (instance == this) instance = null;
    }

    /**
     * Loads every room sharing parentId into ziJianList. The room section stays hidden until a
     * non-empty list arrives.
     */
    private void getAllHouseLockInfo() { //获取同一套房源的所有房间
        String url = NetUrl.GET_ALL_HOUSE_INFO;
        final JSONObject json = new JSONObject();
        json.put("parentId", parentId);

        findViewById(R.id.lin_housinfo_allfj).setVisibility(View.GONE);

        AbHttpManager.getInstance().post(mContext, url, json, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String s) {
                Log.e("TAG------", "获取本套房源 ---- s：" + s);
                try {
                    ResultArray resultArray = JSON.parseObject(s.toString(), new TypeToken<ResultArray<HouseType>>() {
                    }.getType());
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null && resultArray.getResult().getList().size() > 0) {
                        ziJianList = resultArray.getResult().getList();
                        findViewById(R.id.lin_housinfo_allfj).setVisibility(View.VISIBLE);
                        // The grid is rebound only if setMoreButtonAndBottomButton has already
                        // created the adapter; otherwise that method binds the new list when it
                        // runs.
                        if (houseZjConfigAdapter != null) {
                            houseZjConfigAdapter = new ChildHouseConfigAdapter(HousingDetailsActivity.this, ziJianList, id);
                            ((MyGridView) findViewById(R.id.all_gv_house)).setAdapter(houseZjConfigAdapter);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
            }

        });
    }

    /**
     * Adapter over a fixed array of operations. getItem returns the HouseOperation itself, which
     * the item click listener casts back. Each getView inflates a fresh row, and initView must run
     * before setData, because the row widgets are held in shared fields.
     */
    class BtButtonGridAdapter extends BaseAdapter {
        private Context mContext;
        private HouseOperation list[];

        public BtButtonGridAdapter(Context context, HouseOperation[] list) {
            this.mContext = context;
            this.list = list;
        }


        @Override
        public int getCount() {
            return list.length;
        }

        @Override
        public Object getItem(int position) {
            return list[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are never recycled; convertView is ignored and a new row is inflated each time.
            View view = View.inflate(mContext, R.layout.housingdetialsbottombar, null);
            // 找出页面中需要操作的控件
            initView(view);

            if (list[position] != null) {
                setData(list[position], position);
            }

            return view;
        }

        private ImageView iv_hibb_img;
        private TextView tv_hibb_name;

        private void initView(View view) {
            iv_hibb_img = (ImageView) view.findViewById(R.id.iv_hibb_img);
            tv_hibb_name = (TextView) view.findViewById(R.id.tv_hibb_name);
        }

        /**
         * @param operator 底部按钮对应的操作
         * @param position 按钮的位置
         */
        private void setData(HouseOperation operator, int position) {
            // The label text comes from the operation. TD, YD, ZX, XQ, TZ and QY are drawn at 40%
            // opacity when their quiet permission check fails, but they stay clickable, and the
            // click path checks again. TD and TZ share an icon, as do XQ and QY.
            tv_hibb_name.setText(operator.getOperationName());
            switch (operator) {
                case TD:

                    if (!havePermissions(false, "fq_ft_hz_zktd", "fq_ft_zz_zktd", "fq_ft_jz_zktd")) {
                        iv_hibb_img.setAlpha((float) 0.4);
                        tv_hibb_name.setAlpha((float) 0.4);
                    }

                    iv_hibb_img.setImageResource(R.drawable.tui_zu);
                    break;
                case HT:
                    iv_hibb_img.setImageResource(R.drawable.yz_zk_he_tong);
                    break;
                case YD:

                    if (!havePermissions(false, "fq_ft_hz_zkyd", "fq_ft_zz_zkyd", "fq_ft_jz_zkyd")) {
                        iv_hibb_img.setAlpha((float) 0.4);
                        tv_hibb_name.setAlpha((float) 0.4);
                    }

                    iv_hibb_img.setImageResource(R.drawable.yu_ding);
                    break;
                case ZX:

                    if (!havePermissions(false, "fq_ft_hz_zxgl", "fq_ft_zz_zxgl", "fq_ft_jz_zxgl")) {
                        iv_hibb_img.setAlpha((float) 0.4);
                        tv_hibb_name.setAlpha((float) 0.4);
                    }

                    iv_hibb_img.setImageResource(R.drawable.zhuang_xiu);
                    break;
                case XQ:

                    if (!havePermissions(false, "fq_ft_hz_zkxq", "fq_ft_zz_zkxq", "fq_ft_jz_zkxq")) {
                        iv_hibb_img.setAlpha((float) 0.4);
                        tv_hibb_name.setAlpha((float) 0.4);
                    }

                    iv_hibb_img.setImageResource(R.drawable.xuqian);
                    break;
                case TZ:

                    if (!havePermissions(false, "fq_ft_hz_zktz", "fq_ft_zz_zktz", "fq_ft_jz_zktz")) {
                        iv_hibb_img.setAlpha((float) 0.4);
                        tv_hibb_name.setAlpha((float) 0.4);
                    }

                    iv_hibb_img.setImageResource(R.drawable.tui_zu);
                    break;
                case QY:
                    if (!havePermissions(false, "fq_ft_hz_zkqy", "fq_ft_zz_zkqy", "fq_ft_jz_zkqy")) {
                        iv_hibb_img.setAlpha((float) 0.4);
                        tv_hibb_name.setAlpha((float) 0.4);
                    }

                    iv_hibb_img.setImageResource(R.drawable.xuqian);
                    break;
                default:
                    break;
            }

        }


    }

    /**
     * Tour step counter, -1 before the first step. getHightLightView advances it and getStringText
     * reads it.
     */
    private int tipIndex = -1;

    /**
     * Text for steps 0, 1 and 2; any other index gives an empty string.
     */
    private String getStringText() {
        switch (tipIndex) {
            case 0:
                return "可上传编辑整套、其他房间的图片";
            case 1:
                return "可一键标记房源状态";
            case 2:
                return "对房源的多种操作管理\n续租、退租、保洁、维修、删除等操作";
        }
        return "";
    }

    /**
     * Advances the step and returns its target: the add-photo button, then the label row, then the
     * bottom bar. Past step 2 it falls back to the add-photo button.
     */
    private View getHightLightView() {
        tipIndex++;
        switch (tipIndex) {
            case 0:
                return findViewById(R.id.iv_hif_addPhoto);
            case 1:
                return findViewById(R.id.ll_hif_label);
            case 2:
                return findViewById(R.id.ll_hif_bottomBar);
        }
        return findViewById(R.id.iv_hif_addPhoto);
    }

    /**
     * First tour step. Tapping the acknowledge control dismisses it and, 250 ms later, opens the
     * next step, again calling getHightLightView before getStringText.
     */
    private void showHighLight(View view, String text) {
        GuideBuilderUtil guideUtil = new GuideBuilderUtil();
        GuideBuilder builder = guideUtil.getGuideBuilder(view);

        builder.addComponent(new MyComponent(text).
                setOnDialogClickListener(new MyComponent.ISeeClickListenerInterface() {
                    @Override
                    public void onClickISee() {
                        guide.dismiss();

                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                showLabelHighLight(getHightLightView(), getStringText());
                            }
                        }, 250);
                    }
                }).setGravity(Gravity.RIGHT, view.getWidth()).bottom().setMarginLeft(70));

        setGuide(builder, view);
    }

    /**
     * Second tour step; it chains to the bottom-bar step the same way.
     */
    private void showLabelHighLight(View view, String text) {
        GuideBuilderUtil guideUtil = new GuideBuilderUtil();

        GuideBuilder builder = guideUtil.getGuideBuilder(view);

        builder.addComponent(new MyComponent(text).
                setOnDialogClickListener(new MyComponent.ISeeClickListenerInterface() {
                    @Override
                    public void onClickISee() {
                        guide.dismiss();

                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showBottomBarHighLight(getHightLightView(), getStringText());
                            }
                        }, 250);
                    }
                }).setGravity(Gravity.RIGHT, view.getWidth()).bottom().setMarginLeft(70));

        setGuide(builder, view);
    }

    /**
     * Last tour step; acknowledging only dismisses it, which ends the tour.
     */
    private void showBottomBarHighLight(View view, String text) {
        GuideBuilderUtil guideUtil = new GuideBuilderUtil();

        GuideBuilder builder = guideUtil.getGuideBuilder(view);

        builder.addComponent(new MyComponent(text).
                setOnDialogClickListener(new MyComponent.ISeeClickListenerInterface() {
                    @Override
                    public void onClickISee() {
                        guide.dismiss();
                    }
                }).top().setMarginLeft(37).setMarginRight(37));
        setGuide(builder, view);
    }

    /**
     * The guide currently on screen. setGuide overwrites it with each new step, so every dismiss
     * call acts on the latest one.
     */
    private Guide guide;

    /**
     * 设置可点击的高亮区域
     *
     * @param builder
     * @param view
     */
    private void setGuide(GuideBuilder builder, View view) {
        // Adds a skip control anchored at the target's screen position, then builds and shows the
        // guide. Skip dismisses only the current step; the next step is started only by the
        // acknowledge handlers.
        int[] locationj = new int[]{0, 0};
        view.getLocationOnScreen(locationj);

        builder.addComponent(new SkipComponent(locationj[0], locationj[1], new SkipComponent.SkipClickListenerInterface() {
            @Override
            public void onClickSkip() {
                guide.dismiss();
            }
        }));
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(HousingDetailsActivity.this);
    }
}
