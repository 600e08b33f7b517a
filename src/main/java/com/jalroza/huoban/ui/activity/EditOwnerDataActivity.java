/*
 * Provides the form screen that enters a new property owner record or edits an existing one, then
 * posts it as JSON to the server. initView reads the "new" flag and an optional serialized
 * ResourceOwnerBean from the intent. initData then asks DictionaryManager for six dictionary
 * lists, which come back to mHandler, and fills the form from the bean. Every picker row shows a
 * label as its text and keeps the server id as the view tag, and submit sends those tags, so any
 * new picker must set both. Map and call-log results return through onActivityResult, and submit
 * runs only after toInspectionInformation passes every required field.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.FragmentSwitchPageBean;
import com.jalroza.huoban.beans.ResourceOwnerBean;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.DictionaryManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.utils.BaiduGetRegionAndBusinessCircleUtils;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.ResourceOwnerTenantStatusUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditOwnerDataActivity extends BaseActivity {
    /**
     * Compared only against the literal "new". It picks the title, decides whether submit adds the
     * record id, and chooses between the broadcast path and the setResult path after a successful
     * post. A missing extra leaves it "" or null, and both count as edit mode.
     */
    private String isNew = "";//是否是新增
    private String houseRenterType = "";//业主身份
    /**
     * Stays null when the intent carries no "Guest" extra. setData, the two matching methods and
     * the id field in submit all check it first, so a new entry simply skips them.
     */
    private ResourceOwnerBean bean;//返回的业主信息
    //定义的一些目标
    private String deliverTime = "";//入住时间
    /**
     * Longitude, kept as text. It comes from the bean or from the map result (request 101). The
     * region lookup starts only when both this and lat are non-empty.
     */
    private String lng = "";//经度
    private String lat = "";//纬度
    /**
     * Unlike the other location ids this starts as null, not "". When neither the bean nor the map
     * lookup supplies a city, it is posted as null.
     */
    private String cityId;//城市Id
    private String quYuId = "";//区域ID
    private String shangQuanId = "";//商圈Id
    /**
     * These six lists are filled only through mHandler. An empty list is what makes a click fetch
     * the data before it opens a picker.
     */
    private ArrayList<DictionaryBean> sourceTypeList = new ArrayList<>();//业主来源列表
    private ArrayList<DictionaryBean> renovationDegreeList = new ArrayList<>();//装修程度列表
    private ArrayList<DictionaryBean> laiYuanList = new ArrayList<>();//来源列表
    private ArrayList<DictionaryBean> shortestLeaseList = new ArrayList<>();//最短租期列表
    private ArrayList<DictionaryBean> paymentMethodList = new ArrayList<>();//付款方式列表
    private ArrayList<DictionaryBean> leaseTypeList = new ArrayList<>();//租约类型列表
    /**
     * Message codes come in pairs. An even code (0, 2, 4, 6, 8, 10) answers the preload in
     * initData and only caches the list. The next odd code answers a fetch started by a click, so
     * it also opens the picker. The lists always arrive under the Bundle key "list". Cases 6 to 9
     * also run the matching helpers, because the bean holds only ids for minimum lease and payment
     * method.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://业主来源列表
                    sourceTypeList.clear();
                    // The Bundle entry is cast to an ArrayList without a check. clear() before
                    // addAll() makes a repeated delivery replace the cached list instead of
                    // appending duplicates.
                    sourceTypeList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    break;
                case 1:
                    sourceTypeList.clear();
                    sourceTypeList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    showListDialog(sourceTypeList, gTV(R.id.tv_aeod_sourceType));
                    break;
                case 2://装修程度
                    renovationDegreeList.clear();
                    renovationDegreeList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    break;
                case 3:
                    renovationDegreeList.clear();
                    renovationDegreeList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    showListDialog(renovationDegreeList, gTV(R.id.tv_aeod_renovation_degree));
                    break;
                case 4://来源
                    laiYuanList.clear();
                    laiYuanList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    break;
                case 5:
                    laiYuanList.clear();
                    laiYuanList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    showListDialog(laiYuanList, gTV(R.id.tv_aeod_house_source));
                    break;
                case 6://最短租期列表
                    shortestLeaseList.clear();
                    shortestLeaseList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    // The saved minimum-lease id can only be turned into a label once this list
                    // exists. So the match runs here, not in setData.
                    matchingShortestLease();
                    break;
                case 7:
                    shortestLeaseList.clear();
                    shortestLeaseList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    matchingShortestLease();
                    // The match runs before the dialog opens, so the row already shows the saved
                    // label when the sheet appears.
                    showListDialog(shortestLeaseList, gTV(R.id.tv_aeod_min_lease_term));
                    break;
                case 8://付款方式列表
                    paymentMethodList.clear();
                    paymentMethodList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    matchingPaymentMethod();
                    break;
                case 9:
                    paymentMethodList.clear();
                    paymentMethodList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    matchingPaymentMethod();
                    showListDialog(paymentMethodList, gTV(R.id.tv_aeod_payment_method));
                    break;
                case 10://租约类型列表
                    leaseTypeList.clear();
                    leaseTypeList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    break;
                case 11:
                    leaseTypeList.clear();
                    leaseTypeList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    showListDialog(leaseTypeList, gTV(R.id.tv_aeod_lease_type));
                    break;
            }
        }
    };

    /**
     * Reads the launch extras before any other setup. Each read sits in its own try block, so a
     * failure in one does not stop the other.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        //宿主父布局
        mContext = getApplicationContext();
        // The screen layout is inflated into the parent layout that the base activity hosts, not
        // passed to setContentView.
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_edit_owner_data, null));
        //获取Activity 传来的值
        try {
            // When the intent has no extras, getExtras() returns null. The exception is caught,
            // and isNew and houseRenterType keep their "" defaults.
            isNew = getIntent().getExtras().getString("new");
            houseRenterType = getIntent().getExtras().getString("houseRenterType");
        } catch (Exception e) {
        }
        try {
            // getSerializableExtra returns null when "Guest" is absent. A value of another type
            // fails the cast, and the catch leaves bean null.
            bean = (ResourceOwnerBean) getIntent().getSerializableExtra("Guest");
        } catch (Exception e) {
        }
    }

    @Override
    protected void initTitleBar() {
        // The title depends only on the intent flag, not on whether a bean was supplied.
        if ("new".equals(isNew)) {
            tv_tfour_name.setText("录入业主");
        } else
            tv_tfour_name.setText("编辑资料");
        addStatusBar(gV(R.id.v_tfour_status_bar));
    }

    /**
     * Starts all six dictionary preloads with the even handler codes, then fills the form. The
     * preloads call back later through mHandler, so setData always runs first. That is why minimum
     * lease and payment method are resolved in the handler and not here.
     */
    @Override
    protected void initData() {
        //业主来源列表
        DictionaryManager.instance().getSourceTypeList(mContext, false, mHandler, 0);
        //装修程度
        DictionaryManager.instance().getRenovationDegreeList(mContext, false, mHandler, 2);
        //来源列表
        DictionaryManager.instance().getLaiYuanList(mContext, false, mHandler, 4);
        //最短租约
        DictionaryManager.instance().getShortestLeaseList(mContext, false, mHandler, 6);
        //付款方式
        DictionaryManager.instance().getPaymentMethodList(mContext, false, mHandler, 8);
        //租约类型
        DictionaryManager.instance().getLeaseTypeList(mContext, false, mHandler, 10);
        //设置一些录入的资料
        if (bean != null) {
            setData();
        }
    }

    //设置编辑框中的一些录入资料
    private void setData() {
        // Copies the saved record into the form. Each field is copied only when
        // StringUtil.isNotEmpty(...) returns true. Blank values leave the layout's default in
        // place.
        if (StringUtil.isNotEmpty(bean.getOwnerName())) {//业主名字
            gET(R.id.et_aeod_name).setText(bean.getOwnerName());
        }
        if (StringUtil.isNotEmpty(bean.getOwnerPhone())) {//业主电话
            gET(R.id.et_aeod_phone).setText(bean.getOwnerPhone());
        }
        // The label and the id are checked separately. A record with a label but an empty id shows
        // the text with no tag, and submit then posts null for sourceType.
        if (bean.getSourceType() != null) {//业主来源
            if (StringUtil.isNotEmpty(bean.getSourceType().getKey())) {
                gTV(R.id.tv_aeod_sourceType).setText(bean.getSourceType().getKey());
            }
            if (StringUtil.isNotEmpty(bean.getSourceType().getId())) {
                gTV(R.id.tv_aeod_sourceType).setTag(bean.getSourceType().getId());
            }
        }
        if (StringUtil.isNotEmpty(bean.getXiaoquName())) {//小区
            gTV(R.id.tv_aeod_community_name).setText(bean.getXiaoquName());
        }
        // Builds "city / district / business circle" from whichever parts have a name, adding " /
        // " only between parts that are present. For example, city "A", no district and circle "C"
        // give "A / C". Each id is copied only when its name is non-empty, so an unnamed part also
        // leaves its id unset.
        String businessCircle = "";//商圈
        if (bean.getCityId() != null || bean.getQuId() != null || bean.getShangquanId() != null) {
            if (bean.getCityId() != null) {
                if (StringUtil.isNotEmpty(bean.getCityId().getName())) {
                    businessCircle = businessCircle + bean.getCityId().getName();
                    cityId = bean.getCityId().getId();
                }
            }
            if (bean.getQuId() != null) {
                if (StringUtil.isNotEmpty(bean.getQuId().getName())) {
                    if (StringUtil.isNotEmpty(businessCircle)) {
                        businessCircle = businessCircle + " / " + bean.getQuId().getName();
                    } else
                        businessCircle = bean.getQuId().getName();
                    quYuId = bean.getQuId().getId();
                }
            }
            if (bean.getShangquanId() != null) {
                if (StringUtil.isNotEmpty(bean.getShangquanId().getName())) {
                    if (StringUtil.isNotEmpty(businessCircle)) {
                        businessCircle = businessCircle + " / " + bean.getShangquanId().getName();
                    } else
                        businessCircle = bean.getShangquanId().getName();
                    shangQuanId = bean.getShangquanId().getId();
                }
            }
        }
        // This runs even when the result is "", which leaves the field blank.
        // toInspectionInformation then blocks submitting until a location is picked on the map.
        gTV(R.id.tv_aeod_business_circle).setText(businessCircle);
        // Latitude and longitude are copied independently of each other. A record that has only
        // one of them keeps the "" default for the other.
        if (StringUtil.isNotEmpty(bean.getXiaoquLat())) {
            lat = bean.getXiaoquLat();
        }
        if (StringUtil.isNotEmpty(bean.getXiaoquLng())) {
            lng = bean.getXiaoquLng();
        }
        if (StringUtil.isNotEmpty(bean.getBuildingNo())) {//座栋信息
            gET(R.id.et_aeod_building_block).setText(bean.getBuildingNo());
        }
        if (StringUtil.isNotEmpty(bean.getDanNo())) {//单元信息，中文是单
            gET(R.id.et_aeod_unit).setText(bean.getDanNo());
        }
        if (StringUtil.isNotEmpty(bean.getShiNo())) {//门牌号
            gET(R.id.et_aeod_room).setText(bean.getShiNo());
        }
        if (StringUtil.isNotEmpty(bean.getHouseZuMoney())) {//月租金
            gTV(R.id.et_aeod_monthly).setText(bean.getHouseZuMoney());
        }
        if (StringUtil.isNotEmpty(bean.getHouseYaMoney())) {//押金
            gTV(R.id.et_aeod_deposit).setText(bean.getHouseYaMoney());
        }
        if (StringUtil.isNotEmpty(bean.getHouseShi())) {//室
            gET(R.id.tv_aeod_room_num).setText(bean.getHouseShi());
        }
        if (StringUtil.isNotEmpty(bean.getHouseTing())) {//厅
            gET(R.id.tv_aeod_hall_num).setText(bean.getHouseTing());
        }
        if (StringUtil.isNotEmpty(bean.getHouseChu())) {//厨
            gET(R.id.tv_aeod_kitchen_num).setText(bean.getHouseChu());
        }
        if (StringUtil.isNotEmpty(bean.getHouseWei())) {//卫
            gET(R.id.tv_aeod_toilet_num).setText(bean.getHouseWei());
        }
        if (StringUtil.isNotEmpty(bean.getHouseTai())) {//台
            gET(R.id.tv_aeod_balcony_num).setText(bean.getHouseTai());
        }
        if (StringUtil.isNotEmpty(bean.getHouseArea())) {//占地平方
            gET(R.id.et_aeod_proportion).setText(bean.getHouseArea());
        }
        if (StringUtil.isNotEmpty(bean.getFloorNo())) {//当前楼层
            gET(R.id.et_aeod_current_floor).setText(bean.getFloorNo());
        }
        if (StringUtil.isNotEmpty(bean.getAllFloorNo())) {//总共楼层
            gET(R.id.et_aeod_altogether_floor).setText(bean.getAllFloorNo());
        }
        // The code is shown as a label through ResourceOwnerTenantStatusUtil, and the raw code is
        // kept as the tag that submit sends back as followStatus.
        if (StringUtil.isNotEmpty(bean.getFollowStatus())) {//状态
            gTV(R.id.tv_aeod_state).setText(ResourceOwnerTenantStatusUtil.chooseOwnerState(bean.getFollowStatus()));
            gTV(R.id.tv_aeod_state).setTag(bean.getFollowStatus());
        }
        if (StringUtil.isNotEmpty(bean.getHouseRenterType())) {//业主性质
            // Codes "1", "2" and "3" map to labels. The tag is set to the raw value even for an
            // unknown code, which leaves the text unchanged. The nature picker offers only "1" and
            // "2", so a saved "3" is kept until the user picks again.
            switch (bean.getHouseRenterType()) {
                case "1":
                    gTV(R.id.tv_aeod_owner_nature).setText("公盘");
                    break;
                case "2":
                    gTV(R.id.tv_aeod_owner_nature).setText("私盘");
                    break;
                case "3":
                    gTV(R.id.tv_aeod_owner_nature).setText("线上");
                    break;
            }
            gTV(R.id.tv_aeod_owner_nature).setTag(bean.getHouseRenterType());
        }
        // Unlike source type, the id is stored only when the label is non-empty. An entry with an
        // id but no key therefore leaves the tag null.
        if (bean.getHouseDecorationDegree() != null) {//装修程度
            if (StringUtil.isNotEmpty(bean.getHouseDecorationDegree().getKey())) {
                gTV(R.id.tv_aeod_renovation_degree).setText(bean.getHouseDecorationDegree().getKey());
                gTV(R.id.tv_aeod_renovation_degree).setTag(bean.getHouseDecorationDegree().getId());
            }
        }
        if (StringUtil.isNotEmpty(bean.getHouseLookType())) {//带看方式
            switch (bean.getHouseLookType()) {
                case "1":
                    gTV(R.id.tv_aeod_showings_mode).setText("随时");
                    break;
                case "2":
                    gTV(R.id.tv_aeod_showings_mode).setText("预约");
                    break;
                case "3":
                    gTV(R.id.tv_aeod_showings_mode).setText("钥匙");
                    break;
            }
            // As with owner nature, the raw code becomes the tag whatever text was chosen above.
            gTV(R.id.tv_aeod_showings_mode).setTag(bean.getHouseLookType());
        }
        if (bean.getHouseSourceId() != null) {//来源
            if (StringUtil.isNotEmpty(bean.getHouseSourceId().getKey())) {
                gTV(R.id.tv_aeod_house_source).setText(bean.getHouseSourceId().getKey());
            }
            if (StringUtil.isNotEmpty(bean.getHouseSourceId().getId())) {
                gTV(R.id.tv_aeod_house_source).setTag(bean.getHouseSourceId().getId());
            }
        }
        if (bean.getHouseLeaseTypeId() != null) {//租约类型
            if (StringUtil.isNotEmpty(bean.getHouseLeaseTypeId().getKey())) {
                gTV(R.id.tv_aeod_lease_type).setText(bean.getHouseLeaseTypeId().getKey());
            }
            if (StringUtil.isNotEmpty(bean.getHouseLeaseTypeId().getId())) {
                gTV(R.id.tv_aeod_lease_type).setTag(bean.getHouseLeaseTypeId().getId());
            }
        }
        // "1" means not shared and "2" means shared. The text, the tag and the checkbox state are
        // all written here. These are the same values the checkbox listener writes, so the result
        // matches whichever runs first. Any other value leaves the row untouched.
        if (StringUtil.isNotEmpty(bean.getHouseShareLease())) {//是否合租
            switch (bean.getHouseShareLease()) {
                case "1":
                    gTV(R.id.tv_aeod_joint_rent).setText("");
                    gTV(R.id.tv_aeod_joint_rent).setTag("1");
                    gCB(R.id.cb_aeod_joint_rent).setChecked(false);
                    break;
                case "2":
                    gTV(R.id.tv_aeod_joint_rent).setText(getString(R.string.joint_rent));
                    gTV(R.id.tv_aeod_joint_rent).setTag("2");
                    gCB(R.id.cb_aeod_joint_rent).setChecked(true);
                    break;
            }
        }
        // The date text is shown as stored and copied into deliverTime, so it is posted back
        // unchanged unless the picker replaces it.
        if (StringUtil.isNotEmpty(bean.getHouseDeliver())) {//入住时间
            gTV(R.id.tv_aeod_delivery_time).setText(bean.getHouseDeliver());
            deliverTime = bean.getHouseDeliver();
        }
        // The huXing field is edited in et_aeod_remarks and read from that same view in submit.
        if (StringUtil.isNotEmpty(bean.getHuXing())) {//配置户型
            gET(R.id.et_aeod_remarks).setText(bean.getHuXing());
        }
        if (StringUtil.isNotEmpty(bean.getJiaotong())) {//交通状况
            gET(R.id.et_aeod_traffic_status).setText(bean.getJiaotong());
        }
        if (StringUtil.isNotEmpty(bean.getSheshi())) {//配套设施
            gET(R.id.et_aeod_facilities_status).setText(bean.getSheshi());
        }
        if (StringUtil.isNotEmpty(bean.getHouseRemark())) {//情况备注
            gET(R.id.et_aeod_housing_remarks).setText(bean.getHouseRemark());
        }
    }

    //给这个页面上的按钮添加点击事件
    @Override
    protected void initOnclickListenter() {
        // Every row and button is routed to this activity's onClick. The only exception is the
        // share-lease checkbox, which needs its own listener.
        iv_tfour_back.setOnClickListener(this);//返回
        gV(R.id.iv_aeod_callLog).setOnClickListener(this);//拿取通话记录中的记录号码
        gV(R.id.ll_aeod_owner_nature).setOnClickListener(this);//业主性质
        gV(R.id.ll_aeod_showings_mode).setOnClickListener(this);//带看方式
        gV(R.id.ll_aeod_state).setOnClickListener(this);//业主状态
        gV(R.id.iv_aeod_voice_remark).setOnClickListener(this);//配置户型语音输入
        gV(R.id.iv_aeod_traffic_status).setOnClickListener(this);//交通状况
        gV(R.id.iv_aeod_facilities_status).setOnClickListener(this);//配套设施
        gV(R.id.iv_aeod_housing_remarks).setOnClickListener(this);//情况备注
        gV(R.id.bt_aeod_submit).setOnClickListener(this);//完成按钮
        gV(R.id.rl_aeod_sourceType).setOnClickListener(this);//业主来源
        gV(R.id.ll_aeod_community_name).setOnClickListener(this);//小区名
        gV(R.id.ll_aeod_renovation_degree).setOnClickListener(this);//装修程度
        gV(R.id.ll_aeod_delivery_time).setOnClickListener(this);//入住时间
        gV(R.id.ll_aeod_house_source).setOnClickListener(this);//来源
        gV(R.id.ll_aeod_min_lease_term).setOnClickListener(this);//最短租期
        gV(R.id.ll_aeod_payment_method).setOnClickListener(this);//付款方式
        gV(R.id.ll_aeod_lease_type).setOnClickListener(this);//租约类型
        //是否合租
        gCB(R.id.cb_aeod_joint_rent).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gTV(R.id.tv_aeod_joint_rent).setText(getString(R.string.joint_rent));
                    gTV(R.id.tv_aeod_joint_rent).setTag("2");
                } else {
                    gTV(R.id.tv_aeod_joint_rent).setText("");
                    gTV(R.id.tv_aeod_joint_rent).setTag("1");
                }
            }
        });
    }

    /**
     * The base class decides which key presses reach this hook. Each one opens the exit
     * confirmation instead of leaving at once.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        toSwitchUser();
    }

    /**
     * This listener is shared by both buttons of the exit dialog. Only the positive button closes
     * the screen. The negative case does nothing, because the dialog closes itself after any
     * button.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:// "确定"按钮关闭页面
                    forBack();
                    break;
                case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
                    break;
            }
        }
    };

    //返回上一级
    private void forBack() {
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back://返回上一级
                toSwitchUser();
                break;
            // Request code 100 is matched in onActivityResult, which copies the returned "phone"
            // extra into the phone field.
            case R.id.iv_aeod_callLog://通话记录

                startActivityForResult(new Intent(mContext, GetCallRecordActivity.class), 100);
                break;
            case R.id.ll_aeod_community_name://小区
                //选择百度地图上位置获取
                Intent intent = new Intent();
                intent.setClass(mContext, HousingLocationActivity.class);
                Bundle bundle = new Bundle();
                // The current community text goes out as "address", and 101 goes both as the
                // "chooseMap" extra and as the request code that onActivityResult checks.
                bundle.putInt("chooseMap", 101);
                bundle.putString("address", getTextString(R.id.tv_aeod_community_name));
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
                break;
            case R.id.rl_aeod_sourceType:
                // Opens the picker at once from the cached list. If the preload has not arrived
                // yet, it fetches with odd code 1, and mHandler opens the dialog when the list
                // comes back. The same pattern is used for renovation, source, lease type, minimum
                // lease and payment method.
                if (sourceTypeList == null || sourceTypeList.size() == 0) {
                    //获取业主来源数据
                    DictionaryManager.instance().getSourceTypeList(mContext, true, mHandler, 1);
                } else if (sourceTypeList.size() > 0) {//显示业主来源集合
                    showListDialog(sourceTypeList, gTV(R.id.tv_aeod_sourceType));
                }
                break;
            case R.id.ll_aeod_delivery_time://入住时间
                // A saved date is passed in, but chooseTime(String) opens the picker at the
                // current date whatever the argument is.
                chooseTime(bean != null && StringUtil.isNotEmpty(bean.getHouseDeliver()) ? bean.getHouseDeliver() : "");
                break;
            case R.id.ll_aeod_renovation_degree://装修程度
                if (renovationDegreeList == null || renovationDegreeList.size() == 0) {
                    //获取装修程度列表
                    DictionaryManager.instance().getRenovationDegreeList(mContext, true, mHandler, 3);
                } else if (renovationDegreeList.size() > 0) {
                    showListDialog(renovationDegreeList, gTV(R.id.tv_aeod_renovation_degree));
                }
                break;
            case R.id.ll_aeod_owner_nature://业主性质
                // Only codes "1" and "2" can be picked here, so this dialog cannot select the "3"
                // label that setData can show.
                List<DictionaryBean> natureList = new ArrayList<>();//招租性质
                natureList.add(new DictionaryBean("公盘", "1"));
                natureList.add(new DictionaryBean("私盘", "2"));
                showSourceTypeDialog(natureList, gTV(R.id.tv_aeod_owner_nature));
                break;
            case R.id.ll_aeod_showings_mode://带看方式
                List<DictionaryBean> Listshowings_mode = new ArrayList<DictionaryBean>();//带看方式
                Listshowings_mode.add(new DictionaryBean("随时", "1"));
                Listshowings_mode.add(new DictionaryBean("预约", "2"));
                Listshowings_mode.add(new DictionaryBean("钥匙", "3"));
                showSourceTypeDialog(Listshowings_mode, gTV(R.id.tv_aeod_showings_mode));
                break;
            case R.id.ll_aeod_state://状态
                // The tags here (6, 7, 8, 9, 4) are the followStatus codes that submit posts. They
                // are not in numeric order.
                List<DictionaryBean> ListRenewalRenterStatus = new ArrayList<DictionaryBean>();//业主状态
                ListRenewalRenterStatus.add(new DictionaryBean("正常", "6"));
                ListRenewalRenterStatus.add(new DictionaryBean("我签", "7"));
                ListRenewalRenterStatus.add(new DictionaryBean("他签", "8"));
                ListRenewalRenterStatus.add(new DictionaryBean("已退", "9"));
                ListRenewalRenterStatus.add(new DictionaryBean("无效", "4"));
                showStateDialog(ListRenewalRenterStatus, gTV(R.id.tv_aeod_state));
                break;
            case R.id.ll_aeod_house_source://来源
                if (laiYuanList == null || laiYuanList.size() == 0) {
                    //获取来源列表
                    DictionaryManager.instance().getLaiYuanList(mContext, true, mHandler, 5);
                } else if (laiYuanList.size() > 0) {
                    showListDialog(laiYuanList, gTV(R.id.tv_aeod_house_source));
                }
                break;
            case R.id.ll_aeod_lease_type://租约类型
                if (leaseTypeList == null || leaseTypeList.size() == 0) {
                    //获取租约类型列表
                    DictionaryManager.instance().getLeaseTypeList(mContext, true, mHandler, 11);
                } else if (leaseTypeList.size() > 0) {
                    showListDialog(leaseTypeList, gTV(R.id.tv_aeod_lease_type));
                }
                break;
            case R.id.ll_aeod_min_lease_term://最短租期
                if (shortestLeaseList == null || shortestLeaseList.size() == 0) {
                    //获取最短租期列表
                    DictionaryManager.instance().getShortestLeaseList(mContext, true, mHandler, 7);
                } else if (shortestLeaseList.size() > 0) {
                    showListDialog(shortestLeaseList, gTV(R.id.tv_aeod_min_lease_term));
                }
                break;
            case R.id.ll_aeod_payment_method://付款方式
                if (paymentMethodList == null || paymentMethodList.size() == 0) {
                    //获取付款方式列表
                    DictionaryManager.instance().getPaymentMethodList(mContext, true, mHandler, 9);
                } else if (paymentMethodList.size() > 0) {
                    showListDialog(paymentMethodList, gTV(R.id.tv_aeod_payment_method));
                }
                break;
            case R.id.iv_aeod_voice_remark://配置户型语音输入
                // Each voice button builds a new dialog and hands it the EditText it serves. No
                // reference to the dialog is kept in this activity.
                new XunFeiSoundDialog(this, gET(R.id.et_aeod_remarks));
                break;
            case R.id.iv_aeod_traffic_status://交通状况
                new XunFeiSoundDialog(this, gET(R.id.et_aeod_traffic_status));
                break;
            case R.id.iv_aeod_facilities_status://配套设施
                new XunFeiSoundDialog(this, gET(R.id.et_aeod_facilities_status));
                break;
            case R.id.iv_aeod_housing_remarks://情况备注
                new XunFeiSoundDialog(this, gET(R.id.et_aeod_housing_remarks));
                break;
            case R.id.bt_aeod_submit://完成
                //检查信息并提交
                toInspectionInformation();
                break;
        }
    }

    //检查必填信息
    private void toInspectionInformation() {
        // The checks run in a fixed order, and only the first failure shows a toast. Fields with
        // no check here (for example deposit, state or owner nature) may be posted empty or null.
        if (!StringUtil.isNotEmpty(getTextString(R.id.et_aeod_name))) {//业主名字
            Utils.showToast(this, "请输入客户姓名!");
        } else if (!StringUtil.isNotEmpty(getTextString(R.id.et_aeod_phone))) {
            Utils.showToast(this, "请输入手机号!");
        } else if (!(getTextString(R.id.et_aeod_phone).length() == 11
                && "1".equals(getTextString(R.id.et_aeod_phone).substring(0, 1)))) {//输入正确的手机号码
            Utils.showToast(this, "请输入正确的手机号!");
        } else if (!StringUtil.isNotEmpty(getTextString(R.id.tv_aeod_community_name))) {//小区名字
            Utils.showToast(this, "请填写小区名称!");
        } else if (!StringUtil.isNotEmpty(getTextString(R.id.tv_aeod_business_circle))) {//商圈
            Utils.showToast(this, "请选择商圈!");
        } else if (!StringUtil.isNotEmpty(getTextString(R.id.et_aeod_building_block))) {//座栋
            Utils.showToast(this, "请输入座栋信息!");
        } else if (!StringUtil.isNotEmpty(getTextString(R.id.et_aeod_unit))) {//单元
            Utils.showToast(this, "请输入单元信息!");
        } else if (!StringUtil.isNotEmpty(getTextString(R.id.et_aeod_room))) {//门牌号
            Utils.showToast(this, "请输入门牌号!");
        } else if (!StringUtil.isNotEmpty(getTextString(R.id.et_aeod_monthly))) {//月租金
            Utils.showToast(this, "请输入月租金!");
        } else if (Utils.isNetworkAvailable(mContext)) {//网络连接
            submit();//正式提交
        }
    }

    //设置状态
    public void showStateDialog(List<DictionaryBean> list, TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DictionaryBean item : list) {
            dialog.addSheetItem(item.getKey(), ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            textView.setText(item.getKey());
                            textView.setTag(item.getId());
                        }
                    });
        }
        dialog.show();
    }

    //业主性质,带看方式
    public void showSourceTypeDialog(List<DictionaryBean> list, TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DictionaryBean item : list) {
            dialog.addSheetItem(item.getKey(), ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            textView.setText(item.getKey());
                            textView.setTag(item.getId());
                        }
                    });
        }
        dialog.show();
    }

    //适配最短租期
    private void matchingShortestLease() {
        if (bean != null && StringUtil.isNotEmpty(bean.getHouseTerm())) {
            for (DictionaryBean item : shortestLeaseList) {
                if (bean.getHouseTerm().equals(item.getId())) {
                    gTV(R.id.tv_aeod_min_lease_term).setText(item.getKey());
                    // The tag is set from the bean value, which equals the matched id, so submit
                    // sends back the same id it loaded.
                    gTV(R.id.tv_aeod_min_lease_term).setTag(bean.getHouseTerm());
                }
            }
        }
    }

    //适配付款方式
    private void matchingPaymentMethod() {
        // Same lookup as matchingShortestLease, for the payment method id. It runs on every
        // delivery of paymentMethodList, both the preload and the fetch started by a click.
        if (bean != null && StringUtil.isNotEmpty(bean.getHouseFukuanTypeId())) {
            for (DictionaryBean item : paymentMethodList) {
                if (bean.getHouseFukuanTypeId().equals(item.getId())) {
                    gTV(R.id.tv_aeod_payment_method).setText(item.getKey());
                    gTV(R.id.tv_aeod_payment_method).setTag(bean.getHouseFukuanTypeId());
                }
            }
        }
    }

    /**
     * setButton and setButton2 register the positive and negative buttons. Those are the two cases
     * the shared listener distinguishes.
     */
    private void toSwitchUser() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("是否确定退出？");
        alertDialog.setButton("确定", listener);
        alertDialog.setButton2("取消", listener);
        alertDialog.show();
    }

    /**
     * 选择时间(入住时间)
     */
    private void chooseTime(String rentalTime) {
        //关闭软键盘
        Utils.closeInPut(this);
        // Shows a year-month-day picker. The chosen date is formatted as "yyyy-MM-dd" before it is
        // stored or shown.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                // A date whose formatted text contains "1900" is ignored, so both the shown date
                // and deliverTime keep their previous values.
                if (!time.contains("1900")) {
                    gTV(R.id.tv_aeod_delivery_time).setText(time);
                    deliverTime = time;
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleSize(20)
                .setTitleText("入住时间")
                .isCenterLabel(false)
                .setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style))
                .build();
        pvTime.returnData();
        // The picker always starts at today's date from Calendar.getInstance(), not at any saved
        // delivery date.
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * 选择时间(入住时间)
     */
    private void chooseTime() {
        //关闭软键盘
        Utils.closeInPut(this);
        // Same picker as chooseTime(String), without an argument. It assigns deliverTime before it
        // updates the view, which gives the same end state.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                if (!time.contains("1900")) {
                    deliverTime = time;
                    gTV(R.id.tv_aeod_delivery_time).setText(deliverTime);
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleSize(20)
                .setTitleText("入住时间")
                .isCenterLabel(false)
                .setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style))
                .build();
        pvTime.returnData();
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither branch checks resultCode. Any return that carries data is applied, and a return
        // without data is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        //百度地图返回信息
        if (requestCode == 101 && data != null) {
            try {
                // The coordinates are replaced only when both come back non-empty. Otherwise the
                // previous values from the bean or an earlier pick are kept.
                if (StringUtil.isNotEmpty(data.getStringExtra("lng")) && StringUtil.isNotEmpty(data.getStringExtra("lat"))) {
                    lng = data.getStringExtra("lng");//经度
                    lat = data.getStringExtra("lat");//纬度
                }
                // The name is written even when the extra is missing, which blanks the community
                // field.
                gTV(R.id.tv_aeod_community_name).setText(data.getStringExtra("name"));
                // The lookup uses whatever coordinates are current. A result without coordinates
                // therefore looks up the earlier ones again.
                if (StringUtil.isNotEmpty(lng) && StringUtil.isNotEmpty(lat)) {
                    //获取商圈和区域
                    new BaiduGetRegionAndBusinessCircleUtils(mContext, lng, lat, new BaiduGetRegionAndBusinessCircleUtils.RequestCompletionInterface() {
                        @Override
                        public void onRequestCompletion(BaiduGetRegionAndBusinessCircleUtils.RegionAndBusinessCircleBean bean) {
                            // The callback overwrites all three ids and joins the three names with
                            // " / ". Unlike setData, it does not skip empty parts. The field is
                            // also drawn at half opacity.
                            gTV(R.id.tv_aeod_business_circle).setAlpha(0.5f);
                            gTV(R.id.tv_aeod_business_circle).setText(bean.getCityName() + " / " + bean.getRegionName() + " / " + bean.getBusinessCircleName());
                            cityId = bean.getCityId();
                            quYuId = bean.getRegionId();
                            shangQuanId = bean.getBusinessCircleId();
                        }
                    });
                }
            } catch (Exception e) {
                showToast("搜索异常,请重新输入!");
            }
        }
        //通话记录的返回信息
        if (requestCode == 100 && data != null) {
            // Copies the number chosen in the call-record screen (request 100) into the phone
            // field.
            gET(R.id.et_aeod_phone).setText(data.getStringExtra("phone"));
        }
    }

    //获取要显示的集合
    public void showListDialog(List<DictionaryBean> list, TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DictionaryBean item : list) {
            dialog.addSheetItem(item.getKey(), ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            textView.setText(item.getKey());
                            textView.setTag(item.getId());
                        }
                    });
        }
        dialog.show();
    }

    //正式提交
    private void submit() {
        // Free-text fields are read as strings. Picker fields post their view tags, which are null
        // when nothing was set. Location ids and the date come from the fields above.
        String url = NetUrl.SAVE_OWNER_INFO;
        JSONObject object = new JSONObject();
        try {
            object.put("ownerName", getTextString(R.id.et_aeod_name));//业主姓名
            object.put("ownerPhone", getTextString(R.id.et_aeod_phone));//业主电话
            object.put("sourceType", gTV(R.id.tv_aeod_sourceType).getTag());//业主来源
            object.put("huXing", getTextString(R.id.et_aeod_remarks));//配置户型
            object.put("xiaoquName", getTextString(R.id.tv_aeod_community_name));//小区
            object.put("cityId", cityId);//城市Id
            object.put("quId", quYuId);//城区Id
            object.put("shangquanId", shangQuanId);//商圈Id
            object.put("xiaoquLat", lat);//纬度
            object.put("xiaoquLng", lng);//经度
            object.put("buildingNo", getTextString(R.id.et_aeod_building_block));//座栋信息
            object.put("danNo", getTextString(R.id.et_aeod_unit));//单元
            object.put("shiNo", getTextString(R.id.et_aeod_room));//门牌号
            object.put("houseZuMoney", getTextString(R.id.et_aeod_monthly));//月租金
            object.put("houseYaMoney", getTextString(R.id.et_aeod_deposit));//押金
            object.put("houseShi", getTextString(R.id.tv_aeod_room_num));//室
            object.put("houseTing", getTextString(R.id.tv_aeod_hall_num));//厅
            object.put("houseChu", getTextString(R.id.tv_aeod_kitchen_num));//厨
            object.put("houseWei", getTextString(R.id.tv_aeod_toilet_num));//卫
            object.put("houseTai", getTextString(R.id.tv_aeod_balcony_num));//台
            object.put("houseArea", getTextString(R.id.et_aeod_proportion));//占地平方
            object.put("floorNo", getTextString(R.id.et_aeod_current_floor));//当前楼层
            object.put("allFloorNo", getTextString(R.id.et_aeod_altogether_floor));//总楼层
            object.put("followStatus", gTV(R.id.tv_aeod_state).getTag());//业主状态
            object.put("houseRenterType", gTV(R.id.tv_aeod_owner_nature).getTag());//业主性质
            object.put("houseDecorationDegree", gTV(R.id.tv_aeod_renovation_degree).getTag());//装修程度
            object.put("houseLookType", gTV(R.id.tv_aeod_showings_mode).getTag());//带看方式
            object.put("houseSourceId", gTV(R.id.tv_aeod_house_source).getTag());//来源
            object.put("houseTerm", gTV(R.id.tv_aeod_min_lease_term).getTag());//最短租期
            object.put("houseFukuanTypeId", gTV(R.id.tv_aeod_payment_method).getTag());//付款方式
            object.put("houseLeaseTypeId", gTV(R.id.tv_aeod_lease_type).getTag());//租约类型
            object.put("houseShareLease", gTV(R.id.tv_aeod_joint_rent).getTag());//是否合租
            object.put("houseDeliver", deliverTime);//入住时间
            object.put("jiaotong", getTextString(R.id.et_aeod_traffic_status));//交通状况
            object.put("sheshi", getTextString(R.id.et_aeod_facilities_status));//配套设施
            object.put("houseRemark", getTextString(R.id.et_aeod_housing_remarks));//情况备注
            // In edit mode the record id is added, but only when a bean with a non-empty id
            // exists. Otherwise the post carries no id.
            if (!"new".equals(isNew)) {//编辑时带上id
                if (bean != null) {
                    if (StringUtil.isNotEmpty(bean.getId())) {
                        object.put("id", bean.getId());
                    }
                }
            }
            Log.e("TAG------", "提交资料URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The post is asynchronous. Everything below runs later in the callback.
        AbHttpManager.getInstance().post(mContext, url, object, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "提交资料返回：" + content);
                try {
                    Utils.cancelLoading();
                    // On a new entry the broadcast picks page 0 when owner nature is "1" or unset,
                    // and page 1 when it is "2". Any other tag adds no page bean, but the
                    // broadcast is still sent.
                    if ("new".equals(isNew)) {
                        //传递给 通知页面刷新
                        Bundle bundle = new Bundle();
                        if (gTV(R.id.tv_aeod_owner_nature).getTag() == null) {
                            bundle.putSerializable(getString(R.string.fragment_switch_page),
                                    new FragmentSwitchPageBean().switchPage(0).refreshOne(0));
                        } else if ("1".equals(gTV(R.id.tv_aeod_owner_nature).getTag())) {//业主性质公盘
                            bundle.putSerializable(getString(R.string.fragment_switch_page),
                                    new FragmentSwitchPageBean().switchPage(0).refreshOne(0));
                        } else if ("2".equals(gTV(R.id.tv_aeod_owner_nature).getTag())) {//业主性质私盘
                            bundle.putSerializable(getString(R.string.fragment_switch_page),
                                    new FragmentSwitchPageBean().switchPage(1).refreshOne(1));
                        }
                        // setPackage limits delivery to receivers inside this app's own package.
                        sendBroadcast(new Intent(getString(R.string.OwnerToRefreshReceiver)).putExtras(bundle).setPackage(getPackageName()));
                        Utils.showToast(EditOwnerDataActivity.this, "提交成功");
                        forBack();
                    } else {
                        // On an edit, the caller receives result code 100 with "Refresh" set to
                        // "This" before the screen finishes.
                        Intent intent = new Intent();
                        intent.putExtra("Refresh", "This");
                        setResult(100, intent);
                        forBack();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }


    //移除观察者
    @Override
    protected void onDestroy() {
        // Drops this activity's EventBus registration after the base teardown.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
