/*
 * Shows one owner record and lets the user post follow-up notes and reminders, change rent,
 * decoration degree, status, remarks and location, and run the bottom-menu actions (sign, assign,
 * convert between public and private, mark invalid). The ResourceOwnerBean arrives in the intent,
 * and houseRenterType ("1", "2" or "3") selects the permission codes, menu buttons, status choices
 * and visible fields. Field edits either post to the server and, on success, call getData to
 * reload the bean and setData to redraw it, or open another screen whose return triggers the same
 * reload. autoRefresh drives the SmartRefreshLayout into onRefresh, which loads the follow-up
 * list. Records whose followStatus is "51" or "52" are blocked with a toast in onClick, on the
 * Done key and in the bottom menu.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.FragmentSwitchPageBean;
import com.jalroza.huoban.beans.OwnerFollowUpBean;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.beans.Personnel;
import com.jalroza.huoban.beans.ResourceOwnerBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.beans.SerializableHashMap;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.listener.TextChangeListener;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.DictionaryManager;
import com.jalroza.huoban.ui.adapter.OwnerFollowUpAdapter;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.ResourcePoolAddRemindDialog;
import com.jalroza.huoban.utils.BaiduGetRegionAndBusinessCircleUtils;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.ResourceOwnerTenantStatusUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主跟进模块
 */
public class OwnerFollowUpActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener {
    /**
     * Owner record shown on screen. It starts as the "bean" intent extra, and each successful
     * getData replaces it before setData redraws from it.
     */
    private ResourceOwnerBean bean;
    /**
     * The title bar's right-hand text view, reused as the edit-info button; onClick recognises it
     * by its R.id.tv_tfour_size13_ id.
     */
    private TextView tv_afu_setInfo;
    private OwnerFollowUpAdapter mAdapter;
    /**
     * Adapter rows in display order. Each load inserts items at index 0, which reverses the server
     * order, so the first item the server returns ends up at the bottom. Its size also decides
     * whether the empty-state background shows.
     */
    private List<OwnerFollowUpBean> mList = new ArrayList<>();
    /**
     * Pool type read from the "houseRenterType" extra. It selects the permission-code family, the
     * bottom menu, the status choices and which rows are editable. If the extra is missing it
     * stays "", which leaves the status list and the bottom menu empty.
     */
    private String houseRenterType = "";
    /**
     * Choices for the status sheet, filled in initData according to houseRenterType; the chosen id
     * is posted as followStatus.
     */
    private List<DictionaryBean> statuList = new ArrayList<>();
    /**
     * Follow-up modes; entry 0 is the default that setFollowType applies, and the selected id
     * travels as the label's tag into floowTypeId.
     */
    private List<DictionaryBean> followTypeList = new ArrayList<>();
    /**
     * Decoration-degree choices, filled only through mHandler from DictionaryManager and reused by
     * the picker once filled.
     */
    private ArrayList<DictionaryBean> chengduList = new ArrayList<>();
    /**
     * Guard against overlapping list requests. onRefresh starts a request only while this is true
     * and sets it false first; finishRefresh sets it back on success and on failure.
     */
    private boolean getList = true;
    /**
     * Set after any successful change; forBack then returns result code 100 so the calling screen
     * can reload.
     */
    private boolean isModify = false;
    private GridView gv_afu_botButton;
    /**
     * Paging state. getListData resets it with inItData before reading the page number,
     * getMoreList reads the current page without resetting, and isLoad decides what a manual pull
     * does.
     */
    private LoadMore loadMore;/* 分页 */
    /**
     * True when the next onRefresh must load the first page rather than more items; autoRefresh
     * sets it and a successful getListData clears it.
     */
    private boolean isRefresh;
    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;

    /**
     * Receives the decoration-degree list from DictionaryManager as an ArrayList under the "list"
     * key. what 0 only caches it (the prefetch from initData); what 1 caches it and opens the
     * picker, for a tap that came before the cache was filled. It is built in a field initializer,
     * so it uses the looper of the thread that creates the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    chengduList.clear();
                    chengduList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    break;
                case 1:
                    chengduList.clear();
                    chengduList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    showDegreeDecorationDialog(chengduList, gTV(R.id.tv_afu_cdState));
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        /* 初始化变量 */
        mContext = this;
        // The screen layout must be added to the base activity's container first; every later view
        // lookup depends on it.
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_followupdetails, null));
        gv_afu_botButton = (GridView) findViewById(R.id.gv_afu_botButton);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        // The rent row is shown here and hidden again by setData for type "3". The separate
        // address row is hidden, so for the other types setData writes the address into the
        // see-time label instead.
        gV(R.id.ll_afu_inputMoney).setVisibility(View.VISIBLE);
        gV(R.id.ll_afu_address).setVisibility(View.GONE);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("跟进详情");
        // This view's id is what onClick matches for the edit-info action.
        tv_afu_setInfo = (TextView) findViewById(R.id.tv_tfour_size13_);
        tv_afu_setInfo.setText("编辑资料");
        tv_afu_setInfo.setTextColor(Color.WHITE);
    }

    @Override
    protected void initData() {
        /* 初始化数据 */
        try {
            // With no extras getExtras returns null; the catch then leaves houseRenterType as "".
            Bundle extras = getIntent().getExtras();
            houseRenterType = extras.getString("houseRenterType");
        } catch (Exception e) {
        }
        /* 设置跟进类型 */
        gTV(R.id.tv_afu_followMode).setText("");
        // These must be filled before setData runs, because setData ends in setFollowType, which
        // reads entry 0 as the default mode.
        followTypeList.add(new DictionaryBean("带看", "1"));
        followTypeList.add(new DictionaryBean("去电", "2"));
        followTypeList.add(new DictionaryBean("来电", "3"));
        followTypeList.add(new DictionaryBean("看房", "4"));
        followTypeList.add(new DictionaryBean("来访", "5"));
        followTypeList.add(new DictionaryBean("拜访", "6"));
        followTypeList.add(new DictionaryBean("拍单", "7"));
        /* 获取装修程度列表 */
        if (!"3".equals(houseRenterType)) DictionaryManager.instance().getRenovationDegreeList(mContext, false, mHandler, 0);
        // The state label and background start from the "" status and are replaced by setData once
        // the bean is known.
        gTV(R.id.tv_afu_state).setText(ResourceOwnerTenantStatusUtil.chooseOwnerState(""));
        gV(R.id.rl_afu_state).setBackgroundDrawable(ResourceOwnerTenantStatusUtil.chooseOwnerStateBackground(mContext, ""));
        try {/* 解析列表和设置信息 */
            // setData runs only when the extra holds a bean; a failed cast or read is swallowed,
            // and the screen keeps the defaults above.
            bean = (ResourceOwnerBean) getIntent().getSerializableExtra("bean");
            if (bean != null) setData();
        } catch (Exception e) {
        }
        /* 设置底部按钮 */
        setGridView();
        /* 初始化适配器和下拉刷新 */
        initListView();
        // autoRefresh sets isRefresh, so the first onRefresh loads page one instead of loading
        // more.
        autoRefresh();/* 刷新跟进列表 */
        /* 设置状态 */
        if ("1".equals(houseRenterType) || "2".equals(houseRenterType)) {
            statuList.add(new DictionaryBean("正常", "6"));
            statuList.add(new DictionaryBean("我签", "7"));
            statuList.add(new DictionaryBean("他签", "8"));
            statuList.add(new DictionaryBean("已退", "9"));
            statuList.add(new DictionaryBean("无效", "4"));
        } else if ("3".equals(houseRenterType)) {
            statuList.add(new DictionaryBean("待受理", "1"));
            statuList.add(new DictionaryBean("已受理", "5"));
            statuList.add(new DictionaryBean("无效", "4"));
        }
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        // Runs before the first load so that an empty list shows the empty-state view at once.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new OwnerFollowUpAdapter(mContext, R.layout.item_followupdetails, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        // Only pull-to-refresh is enabled. Pulling down handles both a first-page reload and
        // loading older pages, as decided in onRefresh.
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setEnableLoadmore(false);
        srl_rlv_refresh.setOnRefreshListener(this);
        // Tapping a follow-up row only closes the keyboard; see onItemClick.
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * 设置信息
     */
    private void setData() {
        /* 设置电话号码 */
        Utils.callPhone(gIV(R.id.iv_afu_callPhone), bean.getOwnerPhone(), "暂无业主电话!", this);
        // The phone label changes only when a phone is present. When the phone is empty the label
        // keeps what it showed before, including text from an earlier setData.
        if (StringUtil.isNotEmpty(bean.getOwnerPhone())) ((TextView) findViewById(R.id.tv_afu_phone)).setText(bean.getOwnerPhone());
        /* 设置名字 */
        if (StringUtil.isNotEmpty(bean.getOwnerName())) gTV(R.id.tv_afu_name).setText(bean.getOwnerName());
        /* 设置提交时间 */
        if ("3".equals(houseRenterType)) {
            // For type "3" the see-time label shows the submit time from ct, and its icon is
            // hidden.
            gV(R.id.iv_afu_seeTime).setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(bean.getCt())) gTV(R.id.tv_afu_seeTime).setText(getStringById(R.string.submit_time_) + bean.getCt());
            else gTV(R.id.tv_afu_seeTime).setText(getStringById(R.string.submit_time_) + getStringById(R.string.is_no));
        }
        /* 设置地址 */
        String address = "";
        // The district name, when present, forms the first part of the joined address.
        if (bean.getQuId() != null && StringUtil.isNotEmpty(bean.getQuId().getName())) address = bean.getQuId().getName();/* 设置区位 */
        // The else binds to the inner if, so it runs only when the outer check passes and
        // StringUtil.isNotEmpty(address) returns false. In that case the business-circle name
        // replaces address instead of being appended after "-".
        if (bean.getShangquanId() != null && StringUtil.isNotEmpty(bean.getShangquanId().getName())) if (StringUtil.isNotEmpty(address)) address = address + "-" + bean.getShangquanId().getName(); /* 设置商圈 */
        else address = bean.getShangquanId().getName();
        // Worked example: district "A", business circle "B" and community "C" give "A-B-C"; with
        // only community "C" the else branch sets address to "C". As in the business-circle step,
        // this else pairs with the inner if.
        if (StringUtil.isNotEmpty(bean.getXiaoquName())) if (StringUtil.isNotEmpty(address)) address = address + "-" + bean.getXiaoquName();/* 设置小区名称 */
        else address = bean.getXiaoquName();
        // When StringUtil.isNotEmpty(address) returns false, the built text is replaced by the is_no
        // string, so the label shows that placeholder.
        if (!StringUtil.isNotEmpty(address)) address = getStringById(R.string.is_no);
        // Type "3" writes the address to tv_afu_address. The other types write it into
        // tv_afu_seeTime, whose row opens the community picker through onClick.
        if ("3".equals(houseRenterType)) gTV(R.id.tv_afu_address).setText(getStringById(R.string.address_) + address);
        else gTV(R.id.tv_afu_seeTime).setText(getStringById(R.string.address_) + address);
        /* 设置租金 */
        if ("3".equals(houseRenterType)) gV(R.id.ll_afu_inputMoney).setVisibility(View.GONE);
        else {
            // A rent value shows with its unit; an empty rent blanks the field and hides the unit.
            if (StringUtil.isNotEmpty(bean.getHouseZuMoney())) {
                gTV(R.id.tv_afu_inputMoney).setText(bean.getHouseZuMoney());
                gTV(R.id.tv_afu_moneyUnit).setVisibility(View.VISIBLE);
            } else {
                gTV(R.id.tv_afu_inputMoney).setText("");
                gTV(R.id.tv_afu_moneyUnit).setVisibility(View.GONE);
            }
        }
        /* 设置装修程度 */
        if ("3".equals(houseRenterType)) gV(R.id.ll_afu_cdState).setVisibility(View.GONE);
        else if (bean.getHouseDecorationDegree() != null && StringUtil.isNotEmpty(bean.getHouseDecorationDegree().getKey())) gTV(R.id.tv_afu_cdState).setText(getStringById(R.string.decoration_) + bean.getHouseDecorationDegree().
                getKey());
        else gTV(R.id.tv_afu_cdState).setText(getStringById(R.string.decoration_) + getStringById(R.string.is_no));
        /* 设置备注 */
        if (StringUtil.isNotEmpty(bean.getHuXing())) {
            // The remark text gets three spaces plus one more. An ImageSpan covers only that last
            // space with the edit icon, so the icon appears after a small gap.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_edit);
            ImageSpan imgSpan = new ImageSpan(bitmap);
            String text = getStringById(R.string.remarks_) + bean.getHuXing() + "   ";
            text = text + " ";
            // end is the full length. For a remark "ab", the text is the prefix, then "ab", then
            // four spaces, and the span covers index end-1 to end, the final space.
            int end = text.length();
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(imgSpan, end - 1, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // subSequence(0, end) takes the whole string, so the span is kept in the text that is
            // set.
            gTV(R.id.tv_afu_remark).setText(spannableString.subSequence(0, end));
        } else {
            // Same layout for an empty remark, with the is_no placeholder in place of the remark.
            ImageSpan imgSpan = new ImageSpan(BitmapFactory.decodeResource(getResources(), R.drawable.text_edit));
            String text = getStringById(R.string.remarks_) + getStringById(R.string.is_no) + "   ";
            text = text + " ";
            int end = text.length();
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(imgSpan, end - 1, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            gTV(R.id.tv_afu_remark).setText(spannableString.subSequence(0, end));
        }
        /* 设置状态 */
        gTV(R.id.tv_afu_state).setText(ResourceOwnerTenantStatusUtil.chooseOwnerState(bean.getFollowStatus()));
        // Text and background both come from followStatus, as in initData. setData then calls
        // setFollowType, so every reload after a submit or edit returns the follow-mode picker to
        // its default.
        gV(R.id.rl_afu_state).setBackgroundDrawable(ResourceOwnerTenantStatusUtil.chooseOwnerStateBackground(mContext, bean.getFollowStatus()));
        /* 设置跟进类型 */
        setFollowType();
    }

    @Override
    protected void initOnclickListenter() {
        // The back arrow leaves through forBack so that the modified result code is set.
        iv_tfour_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forBack();
            }
        });
        tv_afu_setInfo.setOnClickListener(this);
        /* 修改信息 */
        if (!"3".equals(houseRenterType)) {
            // Only types other than "3" get these listeners, so for type "3" the rent, decoration
            // and see-time rows do nothing when tapped.
            gV(R.id.ll_afu_seeTime).setOnClickListener(this);
            gV(R.id.tv_afu_moneyUnit).setOnClickListener(this);
            gV(R.id.iv_afu_inputMoney).setOnClickListener(this);
            gV(R.id.ll_afu_inputMoney).setOnClickListener(this);
            gV(R.id.ll_afu_cdState).setOnClickListener(this);
        }
        gV(R.id.tv_afu_button).setOnClickListener(this);
        gV(R.id.ll_afu_followMode).setOnClickListener(this);
        gV(R.id.iv_afu_flYuyin).setOnClickListener(this);/* 跟进录音 */
        gV(R.id.ll_afu_remark).setOnClickListener(this);/* 设置备注 */
        gV(R.id.rl_afu_state).setOnClickListener(this);/* 设置状态 */
        gET(R.id.et_afu_input).addTextChangedListener(new TextChangeListener(gET(R.id.et_afu_input)));
        // Shows a Done key so that the editor action below can submit without the button.
        gET(R.id.et_afu_input).setImeOptions(EditorInfo.IME_ACTION_DONE);/* 设置完成键 */
        gET(R.id.et_afu_input).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The soft keyboard's Done or a hardware Enter submits like the submit button;
                // event is null for plain IME actions, hence the null check. Returning true marks
                // the action as handled even when the status blocks it or a permission fails, so
                // the editor's default Done handling is skipped.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (bean != null && ("51".equals(bean.getFollowStatus()) || "52".equals(bean.getFollowStatus()))) {
                        Utils.showToast(OwnerFollowUpActivity.this, "已转业主，不可进行操作!");
                    } else if ("2".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_sp_gj")) toFollowUp();
                    else if ("1".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_gp_gj")) toFollowUp();
                    else if ("3".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_wt_gj")) toFollowUp();
                    return true;
                }
                return false;
            }
        });
        gET(R.id.et_afu_input).addTextChangedListener(new TextChangeListener(gET(R.id.et_afu_input)));
        gET(R.id.et_afu_input).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the input has focus and the list is empty, the empty-state view is hidden
                // and the divider turns green; on blur the divider colour is restored.
                if (hasFocus) {
                    if (mList.size() == 0) gV(R.id.ll_rlv_background).setVisibility(View.GONE);
                    gV(R.id.v_afu_down_line).setBackgroundColor(getResources().getColor(R.color.green_style));
                } else {
                    // The empty-state view comes back 250 ms after focus leaves, and only if the
                    // list is still empty at that moment.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mList.size() == 0) gV(R.id.ll_rlv_background).setVisibility(View.VISIBLE);
                        }
                    }, 250);
                    gV(R.id.v_afu_down_line).setBackgroundColor(getResources().getColor(R.color.line));
                }
            }
        });
    }

    /**
     * 点击空白处隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent gets only touches that no view consumed, so tapping blank space
        // closes the keyboard; the default result is still returned.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Utils.closeInPut(this, gET(R.id.et_afu_input));
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 从string中取字符串
     */
    private String getStringById(int id) {
        // Thin wrapper over getString, used to build labels from string resources.
        return getString(id);
    }

    /**
     * 返回键处理
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // keyCode is not checked, so any key BaseActivity forwards here leaves the screen through
        // forBack.
        forBack();
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // The keyboard is closed and the blocked-status check runs before the switch, so a "51" or
        // "52" record also blocks voice input and the follow-mode picker.
        Utils.closeInPut(this, gET(R.id.et_afu_input));/* 首先判断是否已转业主 */
        if (bean != null && ("51".equals(bean.getFollowStatus()) || "52".equals(bean.getFollowStatus()))) {
            Utils.showToast(this, "已转业主，不可进行操作!");
            return;
        }
        // Each case checks the type first and the permission code second. If the type matches but
        // the permission fails, the later branches fail on type, so nothing runs; a type outside
        // "1" to "3" also does nothing.
        switch (v.getId()) {
            case R.id.tv_tfour_size13_:
                if ("1".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_gp_bj")) startEditOwnerData();
                else if ("2".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_sp_bj")) startEditOwnerData();
                else if ("3".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_wt_bj")) startEditOwnerData();
                break;
            case R.id.iv_afu_inputMoney:
            case R.id.ll_afu_inputMoney:
            case R.id.tv_afu_moneyUnit:/* 修改租金 */
                String price = "";
                // The dialog is prefilled with the current rent, or opens empty.
                if (bean != null && StringUtil.isNotEmpty(bean.getHouseZuMoney())) price = bean.getHouseZuMoney();
                if ("1".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_gp_bj")) showModifyPriceDialog(price);
                else if ("2".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_sp_bj")) showModifyPriceDialog(price);
                else if ("3".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_wt_bj")) showModifyPriceDialog(price);
                break;
            case R.id.ll_afu_cdState:/* 修改装修程度 */
                if ("1".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_gp_bj")) toModifyRenovationDegree();
                else if ("2".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_sp_bj")) toModifyRenovationDegree();
                else if ("3".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_wt_bj")) toModifyRenovationDegree();
                break;
            // The voice dialog writes its result into the follow-up input field.
            case R.id.iv_afu_flYuyin:/* 录音 */
                /* 调用讯飞语音输入 */
                new XunFeiSoundDialog(this, gET(R.id.et_afu_input));
                break;
            case R.id.tv_afu_button:/* 提交 */
                if ("2".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_sp_gj")) toFollowUp();
                else if ("1".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_gp_gj")) toFollowUp();
                else if ("3".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_wt_gj")) toFollowUp();
                break;
            case R.id.ll_afu_seeTime:
            case R.id.tv_afu_seeTime:/* 修改小区 */
                if ("1".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_gp_bj")) toModifyAddress();
                else if ("2".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_sp_bj")) toModifyAddress();
                else if ("3".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_wt_bj")) toModifyAddress();
                break;
            case R.id.ll_afu_remark:/* 备注 */
                if ("1".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_gp_bj")) startModifyRemarks();
                else if ("2".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_sp_bj")) startModifyRemarks();
                else if ("3".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_wt_bj")) startModifyRemarks();
                break;
            // Choosing the follow mode has no permission check and sends no request.
            case R.id.ll_afu_followMode:/* 跟进方式 */
                //跟进方式没有权限哦
                showListDialog(followTypeList, gTV(R.id.tv_afu_followMode));
                break;
            case R.id.rl_afu_state:/* 业主状态 */
                if ("1".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_gp_bj")) showStateDialog(statuList, gTV(R.id.tv_afu_state));
                else if ("2".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_sp_bj")) showStateDialog(statuList, gTV(R.id.tv_afu_state));
                else if ("3".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_wt_bj")) showStateDialog(statuList, gTV(R.id.tv_afu_state));
                break;
        }
    }

    /**
     * 设置备注
     */
    private void startModifyRemarks() {
        // Remark editing runs in AddRemarksAtTenantActivity. It gets the save URL, an id
        // parameter, the field name "huXing" and the current text, and is started with request
        // code 140, whose return reloads the screen whatever the result code.
        if (bean != null && StringUtil.isNotEmpty(bean.getId())) {
            Bundle bundle = new Bundle();
            SerializableHashMap serializableMap = new SerializableHashMap();
            serializableMap.getMap().put("id", bean.getId());
            serializableMap.getKeys().add("id");
            bundle.putSerializable(getString(R.string.map_parameter), serializableMap);
            bundle.putString(getString(R.string.request_url), NetUrl.SAVE_OWNER_INFO);
            bundle.putString(getString(R.string.note_name), "huXing");
            bundle.putString(getString(R.string.note), bean.getHuXing());
            startActivityForResult(new Intent(mContext, AddRemarksAtTenantActivity.class).putExtras(bundle), 140);
        } else {
            Utils.showToast(mContext, "当前业主标识为空!");
        }
    }

    private void toFollowUp() {
        // Blank input shows a toast and sends nothing; otherwise the text goes out as
        // "floowContent".
        if (StringUtil.isNotEmpty(getTextString(R.id.et_afu_input))) {/* 提交跟进 */
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("floowContent", getTextString(R.id.et_afu_input));
            toSubmitFollowUp(jsonObject);
        } else {
            Utils.showToast(mContext, "请输入跟进内容");
        }
    }

    /**
     * Sends two requests: the field save and a follow-up entry recording the change. For input
     * "3000" the entry reads "修改租金为3000" followed by the monthly_price string. Each success calls
     * getData and autoRefresh, so the reload runs twice.
     */
    private void toModifyPrice(String input) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("houseZuMoney", input);
        saveModify(jsonObject);

        com.alibaba.fastjson.JSONObject jsonObject2 = new com.alibaba.fastjson.JSONObject();
        jsonObject2.put("floowContent", "修改租金为" + input + getStringById(R.string.monthly_price));
        toSubmitFollowUp(jsonObject2);
    }

    private void toModifyRenovationDegree() {/* 修改用弹出框选择 */
        // With no cached list, the list is requested with what 1 and mHandler opens the picker
        // when it arrives; otherwise the picker opens directly.
        if (chengduList == null || chengduList.size() == 0) {
            DictionaryManager.instance().getRenovationDegreeList(mContext, true, mHandler, 1);
        } else {
            if (chengduList != null && chengduList.size() > 0)
                showDegreeDecorationDialog(chengduList, gTV(R.id.tv_afu_cdState));
        }
    }

    /**
     * 修改小区
     */
    private void toModifyAddress() {
        // Opens HousingLocationActivity with chooseMap 101 and request code 101. onActivityResult
        // acts on the return only when the result code is also 101 and both lng and lat are
        // present.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(mContext, HousingLocationActivity.class);
        bundle.putInt("chooseMap", 101);
        bundle.putString("address", bean.getXiaoquName());
        intent.putExtras(bundle);
        startActivityForResult(intent, 101);
    }

    /**
     * 编辑业主资料
     */
    private void startEditOwnerData() {/* 进入编辑界面填写数据 */
        // Sends the type and the current bean under "Guest" with request code 100. The screen
        // reloads only if the result carries "Refresh" equal to "This".
        Bundle bundle = new Bundle();
        bundle.putString("houseRenterType", houseRenterType);
        bundle.putSerializable("Guest", bean);
        startActivityForResult(new Intent(mContext, EditOwnerDataActivity.class).putExtras(bundle), 100);
    }

    /**
     * 设置默认跟进类型
     */
    private void setFollowType() {
        // Text and tag are set together, and the tag is what the submit methods read as
        // floowTypeId.
        DictionaryBean bean2 = followTypeList.get(0);
        if (StringUtil.isNotEmpty(bean2.getKey()) && StringUtil.isNotEmpty(bean2.getId())) {
            gTV(R.id.tv_afu_followMode).setText(bean2.getKey());
            gTV(R.id.tv_afu_followMode).setTag(bean2.getId());
        }
    }

    /**
     * 显示修改价格对话框
     */
    private void showModifyPriceDialog(String inputString) {
        // The layout is set after show() because the dialog installs its own content when first
        // shown, which would replace content set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_edit_input);
        final EditText et_dei_input = (EditText) window.findViewById(R.id.et_dei_input);
        TextView tv_dei_titleName = (TextView) window.findViewById(R.id.tv_dei_titleName);
        TextView tv_dei_unit = (TextView) window.findViewById(R.id.tv_dei_unit);
        tv_dei_unit.setText("元/月");
        tv_dei_titleName.setText("租金修改");
        // Prefilled with the current rent, with "0" as the hint when empty.
        et_dei_input.setText(inputString);
        et_dei_input.setHint("0");
        window.findViewById(R.id.tv_dei_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = et_dei_input.getText().toString();
                // Non-empty input dismisses the dialog and, with permission, saves it; without
                // permission setData redraws the stored values. Empty input reopens an empty
                // dialog with a toast. The text is not checked for being a number.
                if (StringUtil.isNotEmpty(inputText)) {
                    try {
                        dialog.dismiss();
                        if ("1".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_gp_bj")) toModifyPrice(inputText);
                        else if ("2".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_sp_bj"))
                                toModifyPrice(inputText);
                        else if ("3".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_wt_bj")) toModifyPrice(inputText);
                        else setData();
                    } catch (Exception e) {
                        Utils.showToast(mContext, "修改异常,请重新输入!");
                    }
                } else {
                    dialog.dismiss();
                    showModifyPriceDialog(inputText);
                    Utils.showToast(mContext, "请输入租金!");
                }
            }
        });
        window.findViewById(R.id.tv_dei_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 改变状态
     */
    public void showStateDialog(List<DictionaryBean> list, TextView textView) {
        // A choice sets the tag and posts followStatus. The label changes only after the save
        // succeeds and getData redraws through setData.
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DictionaryBean dictionaryBean : list) {
            dialog.addSheetItem(dictionaryBean.getKey(), ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setTag(dictionaryBean.getId());
                    com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                    jsonObject.put("followStatus", dictionaryBean.getId());
                    saveModify(jsonObject);
                }
            });
        }
        dialog.show();
    }

    /**
     * 跟进方式
     */
    public void showListDialog(List<DictionaryBean> stringList, TextView textView) {
        // Changes only the label and its tag, which toSubmitFollowUp sends as floowTypeId; the
        // next setData resets it to the default.
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DictionaryBean dictionaryBean : stringList) {
            dialog.addSheetItem(dictionaryBean.getKey(), ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(dictionaryBean.getKey());
                    textView.setTag(dictionaryBean.getId());
                }
            });
        }
        dialog.show();
    }

    /**
     * 装修程度
     */
    public void showDegreeDecorationDialog(List<DictionaryBean> stringList, TextView textView) {
        // The label changes at once, before the save request; the id is posted as
        // houseDecorationDegree.
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DictionaryBean dictionaryBean : stringList) {
            dialog.addSheetItem(dictionaryBean.getKey(), ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(getStringById(R.string.decoration_) + dictionaryBean.getKey());
                    textView.setTag(dictionaryBean.getId());
                    com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                    jsonObject.put("houseDecorationDegree", dictionaryBean.getId());
                    saveModify(jsonObject);
                }
            });
        }
        dialog.show();
    }

    /**
     * Asks for confirmation before assigning the owner to the chosen person; only the confirm
     * button sends the request.
     */
    public void showAssignDialog(final Personnel personnel) {/* 显示指派选择对话框 */
        DialogInterface.OnClickListener assignDialogOnClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {/* 按钮默认调用关闭对话框 */
                // BUTTON_POSITIVE is the button set by the two-argument setButton. Closing the
                // dialog any other way sends nothing.
                if (which == DialogInterface.BUTTON_POSITIVE) requestGuestAssign(personnel.getNickName(), personnel.getId());
            }
        };
        // A plain dialog with a single confirm button; dismissing it any other way does nothing.
        AlertDialog assignDialog = new AlertDialog.Builder(this).create();
        assignDialog.setMessage("确定将该业主指派给【 " + personnel.getNickName() + " 】吗?");
        assignDialog.setButton("确认", assignDialogOnClick);
        assignDialog.show();
    }

    /**
     * Result code 100 is set only when something changed, so the caller reloads only then.
     */
    private void forBack() {
        if (isModify) setResult(100);
        finish();
    }

    /**
     * 提交跟进项
     */
    private void toSubmitFollowUp(com.alibaba.fastjson.JSONObject jsonObject) {
        // Adds the pool id, the type and the follow-mode tag to the caller's fields. The tag is
        // null if setFollowType never ran, for example when no bean was passed.
        try {
            jsonObject.put("resourcePoolId", bean.getId());
            jsonObject.put("houseRenterType", houseRenterType);
            jsonObject.put("floowTypeId", gTV(R.id.tv_afu_followMode).getTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.OWNER_ADD_FOLLOW_UP, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG------", "提交跟进返回：" + result);
                try {/* 跟新界面 */
                    // On success the screen is marked modified, the input is cleared, and both the
                    // owner record and the list reload. That reload also resets the follow mode.
                    // Failure is silent.
                    isModify = true;
                    if (StringUtil.isNotEmpty(getTextString(R.id.et_afu_input))) gET(R.id.et_afu_input).setText("");
                    getData();
                    autoRefresh();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 提交待办提醒
     */
    private void toSubmitFollowUpRemind(com.alibaba.fastjson.JSONObject jsonObject) {
        // Same request shape as a follow-up, with remindTime and remindContent from the reminder
        // dialog, posted to the reminder URL; success reloads the same way.
        try {
            jsonObject.put("resourcePoolId", bean.getId());
            jsonObject.put("houseRenterType", houseRenterType);
            jsonObject.put("floowTypeId", gTV(R.id.tv_afu_followMode).getTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.OWNER_FOLLOW_UP_REMIND, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG------", "提交跟进返回：" + result);
                try {/* 跟新界面 */
                    isModify = true;
                    if (StringUtil.isNotEmpty(getTextString(R.id.et_afu_input))) gET(R.id.et_afu_input).setText("");
                    getData();
                    autoRefresh();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 修改业主资料
     */
    private void saveModify(com.alibaba.fastjson.JSONObject jsonObject) {
        // Adds the owner id to whatever fields the caller set. Rent, status, decoration and
        // location edits all pass through here, and success reloads both the record and the list.
        jsonObject.put("id", bean.getId());
        AbHttpManager.getInstance().post(mContext, NetUrl.SAVE_OWNER_INFO, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG------", "提交资料返回：" + result);
                isModify = true;
                getData();
                autoRefresh();
            }

            @Override
            public void onFailure() {
                Utils.showToast(OwnerFollowUpActivity.this, "修改资料失败");
            }
        });
    }

    /**
     * 指派当前业主
     */
    public void requestGuestAssign(final String managerName, String managerId) {
        // The chosen person's id and name are sent as houseRenterTypeId and houseRenterTypeName.
        // Success closes the screen with result code 100.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        try {
            jsonObject.put("id", bean.getId());
            jsonObject.put("houseRenterTypeId", managerId);
            jsonObject.put("houseRenterTypeName", managerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.OWNER_ASSIGN, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    Utils.showToast(mContext, getString(R.string.success));
                    setResult(100);
                    finish();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 业主无效
     */
    private void requestGuestInvalid() {
        // The id is added only when present. Status "4" is the same id the status sheet uses for
        // "无效".
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        try {
            if (bean != null && StringUtil.isNotEmpty(bean.getId())) jsonObject.put("id", bean.getId());
            jsonObject.put("followStatus", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.OWNER_INVALID, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    Utils.showToast(mContext, getString(R.string.success));
                    setResult(100);
                    finish();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 转为公盘
     */
    private void requestGuestToPublic() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        try {
            if (bean != null && StringUtil.isNotEmpty(bean.getId())) jsonObject.put("id", bean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.OWNER_TO_PUBLIC, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                // Maps the type to the page index sent in the broadcast: "1" gives 1, "2" gives 0,
                // "3" gives 2, and anything else stays -1. setPackage limits the broadcast to this
                // app's receivers, and the screen then closes.
                int pageIndex = -1;
                try {
                    if ("1".equals(houseRenterType)) pageIndex = 1;
                    else if ("2".equals(houseRenterType)) pageIndex = 0;
                    else if ("3".equals(houseRenterType)) pageIndex = 2;
                    Utils.showToast(mContext, getString(R.string.success));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(getString(R.string.fragment_switch_page), new FragmentSwitchPageBean().switchPage(1).refreshOne(0).refreshTwo(pageIndex));
                    sendBroadcast(new Intent(getString(R.string.OwnerToRefreshReceiver)).putExtras(bundle).setPackage(getPackageName()));
                    finish();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 转为私盘
     */
    private void requestGuestToPrivate() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        try {
            if (bean != null && StringUtil.isNotEmpty(bean.getId())) jsonObject.put("id", bean.getId());
            // The current user's id goes in as houseRenterTypeId when a user with an id is
            // available.
            if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) jsonObject.put("houseRenterTypeId", BaseApplication.getCurrentUser().
                    getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.OWNER_TO_PRIVATE, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                // Same type-to-page mapping as the public conversion, but with switchPage(0).
                int pageIndex = -1;
                try {
                    if ("1".equals(houseRenterType)) pageIndex = 1;
                    else if ("2".equals(houseRenterType)) pageIndex = 0;
                    else if ("3".equals(houseRenterType)) pageIndex = 2;
                    Utils.showToast(mContext, getString(R.string.success));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(getString(R.string.fragment_switch_page), new FragmentSwitchPageBean().switchPage(0).refreshOne(0).refreshTwo(pageIndex));
                    sendBroadcast(new Intent(getString(R.string.OwnerToRefreshReceiver)).putExtras(bundle).setPackage(getPackageName()));
                    finish();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 获取当前业主的信息
     */
    public void getData() {
        // The id is sent only when present; the reply replaces the bean.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        try {
            if (StringUtil.isNotEmpty(bean.getId())) jsonObject.put("id", bean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_OWNER_INFO, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG------", "获取资料返回：" + result);
                try {
                    // The Gson TypeToken only supplies the generic Type for fastjson's parse. A
                    // parse error is swallowed and the screen keeps its old data.
                    ResultObj<ResourceOwnerBean> resultObj2 = JSON.parseObject(result.toString(), new TypeToken<ResultObj<ResourceOwnerBean>>() {
                    }.getType());
                    // A reply without a result leaves the current bean and screen unchanged.
                    if (resultObj2.getResult() != null) {
                        bean = resultObj2.getResult();
                        setData();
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
     * 获取跟进列表
     */
    private void getListData() {
        // Resets paging before reading the page number, so this asks for the first page. The page
        // size is sent as the string "10".
        loadMore.inItData();
        String url = NetUrl.OWNER_FOLLOW_UP_LIST;
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        if (bean != null && StringUtil.isNotEmpty(bean.getId())) json.put("resourcePoolId", bean.getId());
        json.put("pageNo", loadMore.getPageNo());
        json.put("pageSize", "10");
        AbHttpManager.getInstance().post(mContext, url, json, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG------", "获取跟进列表返回：" + result);
                try {
                    isRefresh = false;
                    // The list is emptied before the reply is parsed, so only the newest page
                    // remains.
                    mList.clear();
                    ResultArray<OwnerFollowUpBean> resultArray = JSON.parseObject(result.toString(), new TypeToken<ResultArray<OwnerFollowUpBean>>() {
                    }.getType());
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        // Worked example: a reply of X, Y, Z ends up as Z, Y, X, and scrolling to
                        // the last index (2) brings X, the server's first item, into view at the
                        // bottom.
                        for (OwnerFollowUpBean item : resultArray.getResult().getList()) mList.add(0, item);
                    }
                    mAdapter.setNewData(mList);
                    rv_rlv_recycler.scrollToPosition(mAdapter.getItemCount() - 1);
                    // The raw reply is handed to loadMore to update its paging state.
                    loadMore.isComplete(result);
                } catch (Exception e) {

                }
                // The empty-state view and the end of the refresh run on success even when parsing
                // failed.
                setListBackground();
                finishRefresh();
            }

            @Override
            public void onFailure() {
                setListBackground();
                finishRefresh();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * 获取更多
     */
    private void getMoreList() {
        // Unlike getListData there is no reset, so the current page number from loadMore is used.
        String url = NetUrl.OWNER_FOLLOW_UP_LIST;
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        try {
            if (bean != null && StringUtil.isNotEmpty(bean.getId())) json.put("resourcePoolId", bean.getId());
            json.put("pageNo", loadMore.getPageNo());
            json.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, json, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    ResultArray<OwnerFollowUpBean> resultArray = JSON.parseObject(result.toString(), new TypeToken<ResultArray<OwnerFollowUpBean>>() {
                    }.getType());
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        // Older items are inserted above the current rows. With rows Z, Y, X and a
                        // reply of U, V, the loop gives U, Z, Y, X and then V, U, Z, Y, X. There
                        // is no scroll, and paging is updated only when a list came back.
                        for (OwnerFollowUpBean item : resultArray.getResult().getList()) mList.add(0, item);
                        mAdapter.notifyDataSetChanged();
                        loadMore.isComplete(result);
                    }
                } catch (Exception e) {

                }
                // The refresh animation stops whether or not parsing succeeded.
                finishRefresh();
            }

            @Override
            public void onFailure() {
                finishRefresh();
            }
        });
    }

    //**************************************************************** 搜索跳转 *****************************************************************************

    /**
     * 跳转界面
     */
    public void AstartActivity(int chooseMap) {
        // Opens the search screen with chooseMap doubling as the request code; the only caller
        // passes 120, whose result leads to signing.
        Intent mIntent = new Intent(this, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chooseMap", chooseMap);
        bundle.putString("isAdd", "add");
        bundle.putString("isType", "8");
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, chooseMap);
    }

    /**
     * 获取地址或者小区信息返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code; only case 101 also checks the result code.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:/* 修改业主资料返回 */
                // The edit screen must return "Refresh" equal to "This"; otherwise nothing
                // reloads.
                if (data != null && "This".equals(data.getStringExtra("Refresh"))) {
                    isModify = true;
                    getData();
                }
                break;
            case 101:/* 修改小区返回 */
                try {
                    if (resultCode == 101 && data != null) {
                        if (StringUtil.isNotEmpty(data.getStringExtra("lng")) && StringUtil.isNotEmpty(data.getStringExtra("lat"))) {
                            String lng = data.getStringExtra("lng");
                            String lat = data.getStringExtra("lat");
                            // The coordinate lookup answers through the callback, which saves
                            // community name, coordinates, city, district and business circle in
                            // one request. Its bean parameter hides the field, so every value
                            // except the name comes from the lookup result.
                            new BaiduGetRegionAndBusinessCircleUtils(mContext, lng, lat, new BaiduGetRegionAndBusinessCircleUtils.RequestCompletionInterface() {
                                @Override
                                public void onRequestCompletion(BaiduGetRegionAndBusinessCircleUtils.RegionAndBusinessCircleBean bean) {
                                    com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                                    jsonObject.put("xiaoquName", data.getStringExtra("name"));
                                    jsonObject.put("xiaoquLat", bean.getLat());
                                    jsonObject.put("xiaoquLng", bean.getLng());
                                    jsonObject.put("cityId", bean.getCityId());
                                    jsonObject.put("quId", bean.getRegionId());
                                    jsonObject.put("shangquanId", bean.getBusinessCircleId());
                                    saveModify(jsonObject);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    Utils.showToast(mContext, "搜索异常,请重新输入!");
                }
                break;
            case 120:/* 签约 */
                if (data != null) {
                    String houseAddress = "";
                    String houseId = "";
                    try {
                        // Missing extras stay "" and are still passed on to signing.
                        if (StringUtil.isNotEmpty(data.getStringExtra("houseId"))) houseId = data.getStringExtra("houseId");
                        if (StringUtil.isNotEmpty(data.getStringExtra("houseAddress"))) houseAddress = data.getStringExtra("houseAddress");
                        yezhu_qianyue(houseAddress, houseId);
                    } catch (Exception e) {
                        Utils.showToast(mContext, "搜索异常,请重新输入!");
                    }
                }
                break;
            case 130:/* 指派管家 */
                // The chosen person arrives as a Serializable extra and is confirmed in
                // showAssignDialog.
                if (data != null) showAssignDialog((Personnel) data.getSerializableExtra("personnel"));
                break;
            case 140:/* 设置备注 */
                /* 刷新列表 */
                isModify = true;
                // Reloads whatever the result code is, even if the remark screen was left without
                // saving.
                getData();
                autoRefresh();
                break;
            // Request code 150 is accepted but does nothing.
            case 150:
                break;
        }
    }

    //**************************************************************** 签约跳转 *****************************************************************************

    public void yezhu_qianyue(String houseAddress, String houseId) {
        // The house id is also stored in the static Constants.HOUSEID, shared state that other
        // screens can read.
        Constants.HOUSEID = houseId;
        PersonInfo info = getPersonInfo();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PersonInfo", info);
        // These setters run after putSerializable. Bundle keeps the object reference until
        // startActivity parcels the intent, so the values still reach the signing screen.
        info.setHouseAddress(houseAddress);
        info.setHouseId(houseId);
        startActivity(new Intent(mContext, OwnerSigningActivity.class).putExtras(bundle));
    }

    /**
     * 签约参数信息
     */
    private PersonInfo getPersonInfo() {
        // Only non-empty owner fields are copied. XinQianAndXuQian is fixed at "1" and the
        // contract number starts as "".
        PersonInfo mInfo = new PersonInfo();
        if (StringUtil.isNotEmpty(bean.getId())) mInfo.setGuId(bean.getId());
        if (StringUtil.isNotEmpty(bean.getOwnerName())) mInfo.setName(bean.getOwnerName());
        if (StringUtil.isNotEmpty(bean.getOwnerPhone())) mInfo.setPhone(bean.getOwnerPhone());
        mInfo.setXinQianAndXuQian("1");
        if (StringUtil.isNotEmpty(bean.getHouseDeliver())) mInfo.setStartTime(bean.getHouseDeliver());
        mInfo.setHeTongNum("");
        return mInfo;
    }

    /*******************************************************************************************************************************************************/
    private final String DB = "db";
    /**
     * Menu keys are stored in the grid adapter, matched in the click listener, and mapped to a
     * label and icon in BottomGridViewAdapter.initView. They are final fields with literal values,
     * so they can serve as switch case labels.
     */
    private final String LRFY = "lrfy";
    private final String QY = "qy";
    private final String ZP = "zp";
    private final String ZWSP = "zwsp";
    private final String ZWGP = "zwgp";
    private final String WX = "wx";

    /**
     * Builds the bottom menu for the type. Type "2" gets convert-to-public, "1" gets
     * convert-to-private, and "3" gets both, giving 7 buttons against 6. Any other type gives an
     * empty menu.
     */
    private void setGridView() {
        String[] menuStr = {};
        List<String> list = new ArrayList<>();
        if ("2".equals(houseRenterType)) menuStr = new String[] {DB, LRFY, QY, ZP, ZWGP, WX, };
        else if ("1".equals(houseRenterType)) menuStr = new String[] {DB, LRFY, QY, ZP, ZWSP, WX, };
        else if ("3".equals(houseRenterType)) menuStr = new String[] {DB, LRFY, QY, ZP, ZWSP, ZWGP, WX, };
        for (String menu : menuStr) list.add(menu);
        BottomGridViewAdapter adapter = new BottomGridViewAdapter(mContext, list);
        // The column count equals the number of buttons, so the menu fits in one row.
        if ("3".equals(houseRenterType)) gv_afu_botButton.setNumColumns(7);
        else gv_afu_botButton.setNumColumns(6);
        gv_afu_botButton.setAdapter(adapter);
        gv_afu_botButton.setOnItemClickListener(bottomGridOnItemClickListener);
    }

    /**
     * 点击事件监听
     */
    AdapterView.OnItemClickListener bottomGridOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Utils.closeInPut(OwnerFollowUpActivity.this, gET(R.id.et_afu_input));
            // The clicked item is one of the key constants, read back from the adapter.
            String string = (String) parent.getItemAtPosition(position);
            // The blocked-status check covers every button, including the reminder.
            if (bean != null && ("51".equals(bean.getFollowStatus()) || "52".equals(bean.getFollowStatus()))) {
                Utils.showToast(OwnerFollowUpActivity.this, "已转业主，不可进行操作!");
            } else {
                switch (string) {
                    case DB:/* 添加到待办 */
                        // The reminder dialog's time and content go to toSubmitFollowUpRemind. The
                        // callback's bean parameter is the reminder, not the owner field.
                        new ResourcePoolAddRemindDialog(mContext).setRemindListenerInterface(new ResourcePoolAddRemindDialog.RemindListenerInterface() {
                            @Override
                            public void onClickSure(ResourcePoolAddRemindDialog.ResourcePoolRemindBean bean) {
                                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                                jsonObject.put("remindTime", bean.getRemindTime());
                                jsonObject.put("remindContent", bean.getRemindContent());
                                toSubmitFollowUpRemind(jsonObject);
                            }

                            @Override
                            public void onDismiss() {
                            }
                        }).setTitle("待办").show();
                        break;
                    case LRFY:/* 录入房源 */
                        // Each menu case repeats the permission check, so the dimming done in the
                        // adapter does not stop the click from reaching this listener.
                        if ("2".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_sp_fylr")) toInputHouse();
                        else if ("1".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_gp_fylr")) toInputHouse();
                        else if ("3".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_wt_fylr")) toInputHouse();
                        break;
                    case QY:/* 签约 */
                        // Opens the search screen with request code 120; the chosen house comes
                        // back to yezhu_qianyue.
                        if ("2".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_sp_qy")) AstartActivity(120);
                        else if ("1".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_gp_qy")) AstartActivity(120);
                        else if ("3".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_wt_qy")) AstartActivity(120);
                        break;
                    case ZP:/* 指派 */
                        // Type "1" is never assigned; it gets a toast instead.
                        if ("2".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_sp_zp")) toAssignHousekeeper();
                        else if ("3".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_wt_zp")) toAssignHousekeeper();
                        else if ("1".equals(houseRenterType)) Utils.showToast(mContext, "公盘不可指派!");
                        break;
                    case ZWSP:/* 转为私盘 */
                        // Code "2" in the confirm dialog leads to requestGuestToPrivate.
                        if ("1".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_gp_zwsp")) shwoZhuanHuanDialog("确定将该业主转为私盘吗?", "2");
                        else if ("3".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_wt_zwsp")) shwoZhuanHuanDialog("确定将该业主转为私盘吗?", "2");
                        break;
                    case ZWGP:/* 转为公盘 */
                        // Code "1" in the confirm dialog leads to requestGuestToPublic.
                        if ("2".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_sp_zwgp")) shwoZhuanHuanDialog("确定将该业主转为公盘吗?", "1");
                        else if ("3".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_wt_zwgp")) shwoZhuanHuanDialog("确定将该业主转为公盘吗?", "1");
                        break;
                    case WX:/* 无效 */
                        if ("2".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_sp_wx"))showWuXiaoDialog();
                        else if ("1".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_gp_wx"))showWuXiaoDialog();
                        else if ("3".equals(houseRenterType) && Utils.havePermissions(mContext, true, "fq_zyc_yz_wt_wx"))showWuXiaoDialog();
                        break;
                }
            }
        }
    };

    /**
     * 自定义跟进按钮adapter
     */
    public class BottomGridViewAdapter extends BaseAdapter {
        /**
         * Menu keys in display order, as built by setGridView.
         */
        private List<String> lables;
        private LayoutInflater inflater;

        public BottomGridViewAdapter(Context context, List<String> list) {
            lables = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return lables.size() > 0 ? lables.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return lables.get(position);
        }

        /**
         * Cached in the cell's tag so recycled cells skip findViewById.
         */
        class ViewHolder {
            ImageView iv_fubb_btImg;
            TextView tv_fubb_btName;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated only when there is no view to recycle; otherwise its holder
            // is read back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_bottomgridview, parent, false);
                holder.iv_fubb_btImg = (ImageView) convertView.findViewById(R.id.iv_fubb_btImg);
                holder.tv_fubb_btName = (TextView) convertView.findViewById(R.id.tv_fubb_btName);
                // 把建立的实体与创建的convertView绑在一起
                convertView.setTag(holder);
            } else holder = (ViewHolder) convertView.getTag();/* 否则就直接拿取他的标志 */
            initView(holder, position);
            return convertView;
        }

        /**
         * 初始化view
         */
        private void initView(ViewHolder holder, int position) {
            // A blocked "51" or "52" record dims every button.
            if (bean != null && ("51".equals(bean.getFollowStatus()) || "52".equals(bean.getFollowStatus()))) buttonSetAlpha(holder);
            // The label is mapped to a code first and then to a name and icon. An unknown label
            // leaves the code at -1, the name null and the image id 0.
            int caseCode = -1;
            switch (lables.get(position)) {
                case DB:
                    caseCode = 0;
                    break;
                case LRFY:
                    caseCode = 1;
                    break;
                case QY:
                    caseCode = 2;
                    break;
                case ZP:
                    caseCode = 3;
                    break;
                case ZWSP:
                    caseCode = 4;
                    break;
                case ZWGP:
                    caseCode = 5;
                    break;
                case WX:
                    caseCode = 6;
                    break;
            }
            String name = null;
            int imageId = 0;
            switch (caseCode) {
                case 0:
                    name = "待办";
                    imageId = R.drawable.rf_ti_xing;
                    break;
                case 1:
                    name = "录入房源";
                    imageId = R.drawable.rf_yu_ding;
                    // Dimming calls havePermissions with false, while the click handlers pass
                    // true; it only changes alpha, and the click still reaches the listener.
                    if ("2".equals(houseRenterType) && !Utils.havePermissions(mContext, false, "fq_zyc_yz_sp_fylr")) buttonSetAlpha(holder);
                    else if ("1".equals(houseRenterType) && !Utils.havePermissions(mContext, false, "fq_zyc_yz_gp_fylr")) buttonSetAlpha(holder);
                    else if ("3".equals(houseRenterType) && !Utils.havePermissions(mContext, false, "fq_zyc_yz_wt_fylr")) buttonSetAlpha(holder);
                    break;
                case 2:
                    name = "签约";
                    imageId = R.drawable.rf_qian_yue;
                    if ("2".equals(houseRenterType) && !Utils.havePermissions(mContext, false, "fq_zyc_yz_sp_qy")) buttonSetAlpha(holder);
                    else if ("1".equals(houseRenterType) && !Utils.havePermissions(mContext, false, "fq_zyc_yz_gp_qy")) buttonSetAlpha(holder);
                    else if ("3".equals(houseRenterType) && !Utils.havePermissions(mContext, false, "fq_zyc_yz_wt_qy")) buttonSetAlpha(holder);
                    break;
                case 3:
                    name = "指派";
                    imageId = R.drawable.rf_zhi_pai;
                    if ("2".equals(houseRenterType) && !Utils.havePermissions(mContext, false, "fq_zyc_yz_sp_zp")) buttonSetAlpha(holder);
                    else if ("3".equals(houseRenterType) && !Utils.havePermissions(mContext, false, "fq_zyc_yz_wt_zp")) buttonSetAlpha(holder);
                    else if ("1".equals(houseRenterType)) buttonSetAlpha(holder);
                    break;
                case 4:
                    name = "转为私盘";
                    imageId = R.drawable.change_to_private;
                    if ("1".equals(houseRenterType) && !Utils.havePermissions(mContext, false, "fq_zyc_yz_gp_zwsp"))buttonSetAlpha(holder);
                    else if ("3".equals(houseRenterType) && !Utils.havePermissions(mContext, false, "fq_zyc_yz_wt_zwsp")) buttonSetAlpha(holder);
                    break;
                case 5:
                    name = "转为公盘";
                    imageId = R.drawable.change_to_public;
                    if ("2".equals(houseRenterType) && !Utils.havePermissions(mContext, false, "fq_zyc_yz_sp_zwgp")) buttonSetAlpha(holder);
                    else if ("3".equals(houseRenterType) && !Utils.havePermissions(mContext, false, "fq_zyc_yz_wt_zwgp")) buttonSetAlpha(holder);
                    break;
                case 6:
                    name = "无效";
                    imageId = R.drawable.rf_wu_xiao;
                    if ("2".equals(houseRenterType) && !Utils.havePermissions(mContext, false, "fq_zyc_yz_sp_wx")) buttonSetAlpha(holder);
                    else if ("1".equals(houseRenterType) && !Utils.havePermissions(mContext, false, "fq_zyc_yz_gp_wx")) buttonSetAlpha(holder);
                    else if ("3".equals(houseRenterType) && !Utils.havePermissions(mContext, false, "fq_zyc_yz_wt_wx")) buttonSetAlpha(holder);
                    break;
            }
            holder.iv_fubb_btImg.setImageResource(imageId);
            holder.tv_fubb_btName.setText(name);
        }

        /**
         * 0.4 alpha on both icon and text marks a button as unavailable.
         */
        private void buttonSetAlpha(ViewHolder holder) {
            holder.iv_fubb_btImg.setAlpha(0.4f);
            holder.tv_fubb_btName.setAlpha(0.4f);
        }
    }

    /**
     * Builds a one-button confirmation dialog; the code passed by the menu decides which
     * conversion request runs.
     */
    private void shwoZhuanHuanDialog(String msg, String toChangeHouseRenterType) {/* 显示公私盘转换确认对话框 */
        DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {/* 按钮默认调用关闭对话框 */
                // Only the positive button acts. "1" converts to public and "2" converts to
                // private.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if ("1".equals(toChangeHouseRenterType)) {
                        requestGuestToPublic();
                    } else if ("2".equals(toChangeHouseRenterType)) {
                        requestGuestToPrivate();
                    }
                }
            }
        };
        // The two-argument setButton sets the positive button that the listener checks for.
        AlertDialog assignDialog = new AlertDialog.Builder(this).create();
        assignDialog.setMessage(msg);
        assignDialog.setButton("确认", dialogClick);
        assignDialog.show();
    }

    /**
     * 无效确认监听
     */
    private DialogInterface.OnClickListener invalidListener = new DialogInterface.OnClickListener() {
        // One shared listener, reused by every invalid-confirmation dialog.
        @Override
        public void onClick(DialogInterface dialog, int which) {/* 按钮默认调用关闭对话框 */
            if (which == DialogInterface.BUTTON_POSITIVE) requestGuestInvalid();
        }
    };

    /**
     * 显示是否确认失效
     */
    private void showWuXiaoDialog() {
        // Only the confirm button leads to requestGuestInvalid.
        AlertDialog assignDialog = new AlertDialog.Builder(this).create();
        assignDialog.setMessage("确定将该业主标记为无效吗?");
        assignDialog.setButton("确认", invalidListener);
        assignDialog.show();
    }

    /**
     * 设置列表背景图
     */
    private void setListBackground() {
        // The empty-state view depends on the list size with the "跟进" label; the retry view is
        // hidden on every call.
        Utils.listBackgroundVisible((mList.size() + 0), gV(R.id.ll_rlv_background), gTV(R.id.tv_rlv_tishi), "跟进");
        gV(R.id.tv_rlv_again).setVisibility(View.GONE);
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // isRefresh must be set before the layout calls back into onRefresh so that page one
        // loads. The null check covers calls made before the view is bound.
        isRefresh = true;
        if (srl_rlv_refresh != null) srl_rlv_refresh.autoRefresh();
    }

    /**
     * 结束刷新
     */
    public void finishRefresh() {
        // Re-opens the guard so the next onRefresh can start a request.
        getList = true;
        srl_rlv_refresh.finishRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // No network, or a request already running, just ends the animation. A pending reload
        // loads page one. Otherwise a pull with more pages loads older items, and one without more
        // pages reloads page one.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            if (isRefresh) {
                getList = false;
                getListData();
            } else {
                if (loadMore.isLoad()) {
                    if (getList) {
                        getList = false;
                        getMoreList();
                    } else {
                        finishRefresh();
                    }
                } else {
                    getList = false;
                    getListData();
                }
            }
        } else {
            finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Row taps only hide the keyboard.
        Utils.closeInPut(this, gET(R.id.et_afu_input));
    }

    //**************************************************************** 其他操作 *****************************************************************************

    /**
     * 指派管家
     */
    private void toAssignHousekeeper() {
        // Passes the type as "code" and uses request code 130, whose result opens the assign
        // confirmation.
        Bundle bundle = new Bundle();
        bundle.putString("code", houseRenterType);
        startActivityForResult(new Intent(mContext, SelectAssignHousekeeperActivity.class).putExtras(bundle), 130);
    }

    /**
     * 录入房源
     */
    private void toInputHouse() {
        Bundle b = new Bundle();
        // Passes the community name, coordinates and "isEntrance" "1". startActivity expects no
        // result, so nothing reloads on return.
        b.putString("address", bean.getXiaoquName());
        b.putSerializable("lat", bean.getXiaoquLat());
        b.putSerializable("lng", bean.getXiaoquLng());
        b.putSerializable("isEntrance", "1");
        startActivity(new Intent(mContext, AddHousingMainActivity.class).putExtras(b));
    }
}
