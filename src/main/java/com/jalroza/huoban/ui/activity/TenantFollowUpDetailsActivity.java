/*
 * Shows one tenant's header details and follow-up history, and lets the user add follow-ups, edit
 * header fields and run pool actions on that tenant. initData reads the intent extras and picks a
 * mode. A non-empty isResource fetches the tenant by id through getData; otherwise the passed
 * Guest is drawn at once and a pull-to-refresh is triggered. onRefresh loads follow-up pages into
 * mList. Header edits (state, degree, area) post through submit, while typed text, reminders and
 * price ranges post through getSubmit; success re-fetches the tenant and sets isModify, so forBack
 * broadcasts a list refresh. Bottom-grid actions open other screens, and their results return to
 * onActivityResult keyed by request code.
 */
package com.jalroza.huoban.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.AreaCircleBean;
import com.jalroza.huoban.beans.City;
import com.jalroza.huoban.beans.ConEvent;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.FragmentSwitchPageBean;
import com.jalroza.huoban.beans.Guest;
import com.jalroza.huoban.beans.GuestFollowUp;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.beans.Personnel;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.beans.SerializableHashMap;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.listener.TextChangeListener;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.DictionaryManager;
import com.jalroza.huoban.ui.adapter.GuestFollowUpRecordAdapter;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.LocationDialog;
import com.jalroza.huoban.ui.widget.PriceRangePickerDialog;
import com.jalroza.huoban.ui.widget.ResourcePoolAddRemindDialog;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.ResourceOwnerTenantStatusUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 跟进列表
 * <p>
 * 传入参数：
 * Serializable  ---   guest
 * String   ---   chooseResource   判断是否为公客
 */

public class TenantFollowUpDetailsActivity extends BaseActivity implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    private View v_afu_background;
    private TextView tv_afu_setInfo, tv_afu_state, tv_afu_followMode, tv_afu_cdState, tv_afu_remark;
    private RelativeLayout rl_afu_state;
    private EditText et_afu_input;
    private GridView gv_afu_botButton;
    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;
    /**
     * Replaced wholesale by each successful getData, and read by setData, the submit methods and
     * getPersonInfo.
     */
    private Guest guest;//客户对象
    private String chooseResource = "";//公客，私客
    /**
     * In fetch mode this is the guId that getData sends. The list requests also fall back to it as
     * gfGuestSourceId while guest has no id.
     */
    private String ziyuanId;//接收传递过来的客户ID
    /**
     * Any non-empty value selects fetch mode. In that mode the tenant is loaded by ziyuanId and
     * the list refresh starts only after that load succeeds.
     */
    private String isResource;
    /**
     * Set true by autoRefresh and cleared when a first page arrives. onRefresh reads it to choose
     * between reloading page one and appending the next page.
     */
    private boolean isRefresh;
    /**
     * Holds the paging state sent as pageNo. getListData resets it before a first-page request,
     * and each successful response is handed to its isComplete.
     */
    private LoadMore loadMore;
    private GuestFollowUpRecordAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. Pages are inserted at index 0, so it holds records in the
     * reverse of the server's order.
     */
    private List<GuestFollowUp> mList = new ArrayList();
    /**
     * Filled asynchronously by getCityData. submit sends the city id and name only once this has
     * arrived.
     */
    private City city;
    /**
     * Seeded from guest by setData and replaced by the area dialog. submit always sends all four,
     * even when they are empty or null.
     */
    private String quYuId, quYuName, shangQuanId, shangQuanName;
    private String gfInfo = "";//总的跟进内容
    /**
     * Together with gfMsgInfo, it turns a follow-up into a reminder only when both are non-empty.
     * Both are cleared after a successful getSubmit.
     */
    private String gfMsgTime = "";//跟进提醒时间
    private String gfMsgInfo = "";//跟进提醒内容
    /**
     * Set only by getPrice and cleared after a successful getSubmit. A failed submit leaves the
     * range in place, so it rides along with the next follow-up.
     */
    private String guMinMoney = "";//意向价格
    private String guMaxMoney = "";//意向价格
    /**
     * Seeds for the price picker, copied from guest only when non-empty. An empty value from a
     * later load leaves the previous seed in place.
     */
    private String minPrice;
    private String maxPrice;
    /**
     * Follow-up type dictionary, filled through mHandler codes 0 and 1. Its first entry is the
     * default type when guest has none.
     */
    private List<DictionaryBean> followTypeList = new ArrayList<>();
    /**
     * Degree dictionary, filled through mHandler codes 2 and 3 and shown by showCDListDialog.
     */
    private ArrayList<DictionaryBean> chengduList = new ArrayList<>();
    /**
     * Gate against overlapping list requests. onRefresh clears it before it starts a request, and
     * finishRefresh reopens it.
     */
    private boolean getList = true;
    /**
     * Becomes true after any successful change to the tenant. forBack then broadcasts a refresh to
     * the receiver before closing.
     */
    private boolean isModify = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The application context kept here is reused for the adapter, the dictionary loads and
        // most network calls. Dialogs are given the activity instead.
        mContext = this.getApplicationContext();
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_followupdetails, null));
        v_afu_background = findViewById(R.id.v_afu_background);
        rl_afu_state = (RelativeLayout) findViewById(R.id.rl_afu_state);
        tv_afu_state = (TextView) findViewById(R.id.tv_afu_state);
        tv_afu_followMode = (TextView) findViewById(R.id.tv_afu_followMode);
        et_afu_input = (EditText) findViewById(R.id.et_afu_input);
        gv_afu_botButton = (GridView) findViewById(R.id.gv_afu_botButton);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        tv_afu_cdState = (TextView) findViewById(R.id.tv_afu_cdState);
        tv_afu_remark = (TextView) findViewById(R.id.tv_afu_remark);
        // Registration lets getPrice receive ConEvent posts. It is paired with the unregister in
        // onDestroy, so a finished activity gets no more events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregister comes before super.onDestroy so that no event reaches the activity during
        // teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("跟进详情");
        // The title bar's right-hand text doubles as the edit-info button. Its id,
        // tv_tfour_size13_, is the case in onClick that opens the edit screen.
        tv_afu_setInfo = (TextView) findViewById(R.id.tv_tfour_size13_);
        tv_afu_setInfo.setText("编辑资料");
        tv_afu_setInfo.setTextColor(Color.WHITE);
    }


    /**
     * Receives dictionary lists from DictionaryManager under the "list" bundle key. The what code
     * set by the caller decides the branch: 0 stores follow types and applies the default, 1 also
     * opens the picker, 2 stores degrees, and 3 also opens the degree picker.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Clearing first means each delivery replaces the list rather than adding
                    // duplicate entries.
                    followTypeList.clear();
                    followTypeList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    // Can run before guest is known in fetch mode. setFollowType then falls back
                    // to the first dictionary entry, provided both its key and id are non-empty.
                    setFollowType();
                    break;
                case 1:
                    followTypeList.clear();
                    followTypeList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    setFollowType();
                    // Code 1 is requested only when the user tapped follow mode while the list was
                    // empty, so the picker opens as soon as the list arrives.
                    showListDialog(followTypeList, tv_afu_followMode);
                    break;
                case 2:
                    chengduList.clear();
                    chengduList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    break;
                case 3:
                    chengduList.clear();
                    chengduList.addAll((ArrayList<DictionaryBean>) msg.getData().getSerializable("list"));
                    // Code 3 is the degree counterpart of code 1: it shows the degree picker once
                    // the list has loaded.
                    showCDListDialog(chengduList, tv_afu_cdState);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // The follow-mode text starts blank, then is filled by setFollowType from guest or from
        // the first dictionary entry.
        tv_afu_followMode.setText("");
        // Initial loads use codes 0 and 2, whose handler branches only store the lists. A dialog
        // opens only for codes 1 and 3, which come from user taps.
        DictionaryManager.instance().getGenJinTypeList(mContext, false, mHandler, 0);//第一次获取不弹框
        DictionaryManager.instance().getChengDuList(mContext, true, mHandler, 2);
        // An empty status fills in the default state text and background until real data is drawn.
        tv_afu_state.setText(ResourceOwnerTenantStatusUtil.chooseTenantState(""));
        rl_afu_state.setBackgroundDrawable(ResourceOwnerTenantStatusUtil.chooseTenantStateBackground(mContext, ""));
        // Extras are read inside one try. If an early read throws, the later reads are skipped and
        // their fields keep their defaults.
        try {
            guest = (Guest) getIntent().getSerializableExtra("Guest");//接收传递过来的客户对象
            chooseResource = getIntent().getExtras().getString("chooseResource");
            ziyuanId = (String) getIntent().getSerializableExtra("id");//接收传递过来的客户ID
            // The null check runs before the cast, so isResource stays null, which means
            // passed-object mode, when the extra is absent.
            if (getIntent().getSerializableExtra("isResource") != null) {
                isResource = (String) getIntent().getSerializableExtra("isResource");//是否为资源池
            }
        } catch (Exception e) {
        }
        // Runs before either branch because the later list callbacks use mAdapter, loadMore and
        // the refresh layout that it creates.
        initListView();//列表初始化数据
        // Fetch mode loads the tenant first, and getData's success then triggers the list refresh.
        // The other mode draws the passed Guest right away and refreshes at once.
        if (StringUtil.isNotEmpty(isResource)) {
            getData();//获取该客客详细资料
        } else {
            setData();//资源池过来的直接显示传入的资料
            autoRefresh();//下拉开始获取列表
        }
        // The city request runs in the background, and submit includes the city only if this
        // response has already arrived.
        getCityData();
        // Must run after chooseResource is read, since the labels, icons and dimmed buttons all
        // depend on it.
        setGridView();
    }

    /**
     * Redraws the header from guest. A value is shown only when its StringUtil.isNotEmpty check is
     * true.
     */
    private void setData() {
        if (StringUtil.isNotEmpty(guest.getGuHouseUserId().getNickname())) {
            ((TextView) findViewById(R.id.tv_afu_name)).setText(guest.getGuHouseUserId().getNickname());
        }
        // Price text, for example: min "2000" and max "3000" give "2000 - 3000"; only max "3000"
        // gives "3000"; neither gives the placeholder.
        String priceNumber = "暂无";
        if (StringUtil.isNotEmpty(guest.getGuMinMoney())) {
            priceNumber = guest.getGuMinMoney();
            minPrice = guest.getGuMinMoney();
        }
        if (StringUtil.isNotEmpty(guest.getGuMaxMoney())) {
            maxPrice = guest.getGuMaxMoney();
            if (StringUtil.isNotEmpty(guest.getGuMinMoney())) {
                priceNumber = priceNumber + " - " + maxPrice;
            } else {
                priceNumber = maxPrice;
            }
        }
        ((TextView) findViewById(R.id.tv_afu_seeTime)).setText("可接受价格：" + priceNumber + "");
        // The degree text and its id tag are set independently. The tag is what submit later sends
        // as guImportanceTypeId.
        if (guest.getGuImportanceTypeId() != null) {
            if (StringUtil.isNotEmpty(guest.getGuImportanceTypeId().getKey())) {
                tv_afu_cdState.setText("程度：" + guest.getGuImportanceTypeId().getKey());
            }
            if (StringUtil.isNotEmpty(guest.getGuImportanceTypeId().getId())) {
                tv_afu_cdState.setTag(guest.getGuImportanceTypeId().getId());
            }
        }
        // The note is followed by padding and one extra space. The ImageSpan replaces that final
        // character with the edit icon. For note "abc" the string has 10 characters and the span
        // covers index 9 to 10.
        if (StringUtil.isNotEmpty(guest.getGuGuestNote())) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_edit);
            ImageSpan span = new ImageSpan(bitmap);
            String before = "备注：" + guest.getGuGuestNote() + "   ";
            String stringBuffer = before + " ";
            int intBuffer = stringBuffer.length();
            SpannableString spannable = new SpannableString(stringBuffer);
            // The span covers only the last character, so the note text stays readable and the
            // icon sits at the end.
            spannable.setSpan(span, intBuffer - 1, intBuffer, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_afu_remark.setText(spannable.subSequence(0, intBuffer));
        } else {
            // With no note, the same layout is built around the placeholder text, so the edit icon
            // still shows.
            ImageSpan span = new ImageSpan(BitmapFactory.decodeResource(getResources(), R.drawable.text_edit));
            String before = "备注：暂无   ";
            String stringBuffer = before + " ";
            int intBuffer = stringBuffer.length();
            SpannableString spannable = new SpannableString(stringBuffer);
            spannable.setSpan(span, intBuffer - 1, intBuffer, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_afu_remark.setText(spannable.subSequence(0, intBuffer));
        }
        if (guest.getGuHouseUserId() != null) {
            Utils.callPhone(findViewById(R.id.iv_afu_callPhone), guest.getGuHouseUserId().getPhone(), "暂无客户电话!", this);
        }
        // The status string selects both the label and the badge background drawable.
        tv_afu_state.setText(ResourceOwnerTenantStatusUtil.chooseTenantState(guest.getGuNewStatus()));
        rl_afu_state.setBackgroundDrawable(ResourceOwnerTenantStatusUtil.chooseTenantStateBackground(mContext, guest.getGuNewStatus()));
        // These copy the stored area into the fields that submit always sends, so a state or
        // degree change keeps the current area.
        quYuId = guest.getGuTownId();
        quYuName = guest.getGuTownName();
        shangQuanId = guest.getGuDistrictId();
        shangQuanName = guest.getGuDistrictName();
        // Non-empty parts are joined with "/". For example, city "A" and district "D" with no town
        // give "A/D" after the prefix, and a lone town gives just the town.
        String areaNanme = "可接受区域：暂无";
        if (StringUtil.isNotEmpty(guest.getGuCityName()) || StringUtil.isNotEmpty(guest.getGuTownName()) || StringUtil.isNotEmpty(guest.getGuDistrictName())) {
            if (StringUtil.isNotEmpty(guest.getGuCityName())) {
                areaNanme = "可接受区域：" + guest.getGuCityName();
            }
            if (StringUtil.isNotEmpty(guest.getGuTownName())) {
                if (StringUtil.isNotEmpty(guest.getGuCityName())) {
                    areaNanme = areaNanme + "/" + guest.getGuTownName();
                } else {
                    areaNanme = "可接受区域：" + guest.getGuTownName();
                }
            }
            if (StringUtil.isNotEmpty(guest.getGuDistrictName())) {
                if (StringUtil.isNotEmpty(guest.getGuCityName()) || StringUtil.isNotEmpty(guest.getGuTownName())) {
                    areaNanme = areaNanme + "/" + guest.getGuDistrictName();
                } else {
                    areaNanme = "可接受区域：" + guest.getGuDistrictName();
                }
            }
        }
        ((TextView) findViewById(R.id.tv_afu_address)).setText(areaNanme + "");
        // The appoint icon shows only for a private guest whose bstatus is "2"; every other case
        // hides it.
        if (chooseResource.equals("private_guest") && "2".equals(guest.getBstatus())) {
            gV(R.id.iv_afu_appoint).setVisibility(View.VISIBLE);
        } else {
            gV(R.id.iv_afu_appoint).setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(guest.getGuHouseUserId().getPhone())) {
            ((TextView) findViewById(R.id.tv_afu_phone)).setText(guest.getGuHouseUserId().getPhone());
        }
        // Reapplied after every load so the follow-mode text and tag match the tenant just
        // fetched.
        setFollowType();
    }

    @Override
    protected void initOnclickListenter() {
        // The activity itself is the click listener for every view registered here, and onClick
        // dispatches by view id.
        iv_tfour_back.setOnClickListener(this);
        tv_afu_setInfo.setOnClickListener(this);
        v_afu_background.setOnClickListener(this);
        findViewById(R.id.tv_afu_button).setOnClickListener(this);
        findViewById(R.id.ll_afu_followMode).setOnClickListener(this);
        findViewById(R.id.ll_afu_seeTime).setOnClickListener(this);
        findViewById(R.id.tv_afu_address).setOnClickListener(this);
        findViewById(R.id.iv_afu_address).setOnClickListener(this);
        findViewById(R.id.ll_afu_address).setOnClickListener(this);
        findViewById(R.id.iv_afu_flYuyin).setOnClickListener(this);
        findViewById(R.id.ll_afu_cdState).setOnClickListener(this);
        findViewById(R.id.ll_afu_remark).setOnClickListener(this);
        rl_afu_state.setOnClickListener(this);
        gET(R.id.et_afu_input).addTextChangedListener(new TextChangeListener(gET(R.id.et_afu_input)));
        // Focus on the input hides the empty-list placeholder and turns the underline green.
        // Losing focus restores the line colour right away.
        gET(R.id.et_afu_input).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mList.size() == 0) {
                        gV(R.id.ll_rlv_background).setVisibility(View.GONE);
                    }
                    gV(R.id.v_afu_down_line).setBackgroundColor(getResources().getColor(R.color.green_style));
                } else {
                    // The placeholder comes back 250 ms after focus is lost, and only if the list
                    // is still empty when that delay ends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mList.size() == 0) {
                                gV(R.id.ll_rlv_background).setVisibility(View.VISIBLE);
                            }
                        }
                    }, 250);
                    gV(R.id.v_afu_down_line).setBackgroundColor(getResources().getColor(R.color.line));
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity hides the keyboard for the input, and the event is
        // then passed on unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Utils.closeInPut(this, gET(R.id.et_afu_input));
        }
        return super.onTouchEvent(event);
    }

    //列表初始化数据
    private void initListView() {
        // Called while mList is still empty, so the empty-state view is shown before the first
        // load.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GuestFollowUpRecordAdapter(mContext, R.layout.item_followupdetails, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        // Only pull-to-refresh is enabled. Older pages are also fetched through a pull, handled in
        // onRefresh, and land at the top of the list.
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setEnableLoadmore(false);
        srl_rlv_refresh.setOnRefreshListener(this);
        // Tapping a follow-up record does nothing beyond hiding the keyboard.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent msg) {
        // The base class's key hook goes to forBack, so leaving this way still sends the refresh
        // broadcast when isModify is set.
        forBack();
    }

    @Override
    public void onClick(View v) {
        // Created for every click but filled only by the edit-info branch.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // The area icon, its text and its row all open the same area dialog, anchored to
            // whichever view was tapped.
            case R.id.iv_afu_address:
            case R.id.ll_afu_address:
            case R.id.tv_afu_address:
                chooseAreaAndCircle(v);
                break;
            case R.id.iv_afu_flYuyin://语音搜索，科大讯飞
                new XunFeiSoundDialog(this, et_afu_input);
                break;
            case R.id.iv_tfour_back://返回
                forBack();
                break;
            case R.id.ll_afu_cdState:
                // An empty degree list is fetched with code 3, and the picker then opens from
                // mHandler. Otherwise the picker opens at once from the loaded list.
                if (chengduList == null || chengduList.size() == 0) {
                    DictionaryManager.instance().getChengDuList(mContext, true, mHandler, 3);
                } else {
                    if (chengduList.size() > 0) {
                        showCDListDialog(chengduList, tv_afu_cdState);
                    }
                }
                break;
            case R.id.ll_afu_followMode://跟进方式
                // Same pattern as the degree row, using code 1 so that mHandler opens the
                // follow-type picker after loading.
                if (followTypeList == null || followTypeList.size() == 0) {
                    DictionaryManager.instance().getGenJinTypeList(mContext, true, mHandler, 1);
                } else {
                    if (followTypeList.size() > 0) {
                        showListDialog(followTypeList, tv_afu_followMode);
                    }
                }
                break;
            case R.id.ll_afu_remark://备注修改
                startModifyRemarks();
                break;
            case R.id.ll_afu_seeTime:
                Utils.closeInPut(this, et_afu_input);
                // Picker seeds are clamped to the 500–10000 range. minPrice "300", null or "abc"
                // becomes 500. A maxPrice of "20000", "400" or anything unparsable becomes 10000,
                // while "3000" stays 3000.
                int minPriceNum;
                try {
                    minPriceNum = Integer.parseInt(minPrice);
                    if (500 > minPriceNum) {
                        minPriceNum = 500;
                    }
                } catch (Exception e) {
                    minPriceNum = 500;
                }
                int maxPriceNum;
                try {
                    maxPriceNum = Integer.parseInt(maxPrice);
                    if (10000 < maxPriceNum || 500 > maxPriceNum) {
                        maxPriceNum = 10000;
                    }
                } catch (Exception e) {
                    maxPriceNum = 10000;
                }
                // The bounds are fixed at 500 and 10000, and the symbol comes from the device's
                // default locale. getPrice, subscribed to ConEvent, is the handler that submits a
                // price range.
                PriceRangePickerDialog.newInstance(500, 10000, minPriceNum, maxPriceNum, Currency.getInstance(Locale.getDefault()).getSymbol()).show(getSupportFragmentManager(), "slider");
                break;
            case R.id.rl_afu_state:
                // Labels and codes pair by index. A pick only sets the tag and calls submit. The
                // visible label changes when getData redraws the header with the server's status.
                showStateDialog(new String[]{"正常", "我租", "他租", "已退", "无效"}, new String[]{"1", "2", "3", "4", "5"}, tv_afu_state);
                break;
            case R.id.tv_afu_button:
                // Each pool has its own permission code. The text is read and trimmed only after
                // that check passes.
                if (chooseResource.equals("private_guest")) {
                    if (Utils.havePermissions(mContext, true, "fq_zyc_zk_sk_gj")) {
                        gfInfo = et_afu_input.getText().toString().trim();
                        // Submitting is the true branch of StringUtil.isNotEmpty on the trimmed
                        // input. The other branch only asks for follow-up content. A
                        // chooseResource value other than the two handled here does nothing.
                        if (StringUtil.isNotEmpty(gfInfo)) {
                            getSubmit();
                        } else {
                            Utils.showToast(mContext, "请输入跟进内容");
                        }
                    }
                } else if (chooseResource.equals("public_guest")) {
                    // The public-guest path mirrors the private one, differing only in the
                    // permission code it checks.
                    if (Utils.havePermissions(mContext, true, "fq_zyc_zk_gk_gj")) {
                        gfInfo = et_afu_input.getText().toString().trim();
                        if (StringUtil.isNotEmpty(gfInfo)) {
                            getSubmit();
                        } else {
                            Utils.showToast(mContext, "请输入跟进内容");
                        }
                    }
                }
                break;
            case R.id.tv_tfour_size13_://编辑资料
                // Edit info uses request code 100. onActivityResult reloads the tenant only when
                // the result carries "Refresh" set to "This".
                if (chooseResource.equals("private_guest")) {
                    if (Utils.havePermissions(mContext, true, "fq_zyc_zk_sk_bj")) {
                        Utils.closeInPut(this, et_afu_input);
                        bundle.putString("chooseResource", chooseResource);
                        bundle.putSerializable("Guest", guest);
                        startActivityForResult(new Intent(mContext, EditTenantInformationActivity.class).putExtras(bundle), 100);
                    }
                } else if (chooseResource.equals("public_guest")) {
                    if (Utils.havePermissions(mContext, true, "fq_zyc_zk_gk_bj")) {
                        Utils.closeInPut(this, et_afu_input);
                        bundle.putString("chooseResource", chooseResource);
                        bundle.putSerializable("Guest", guest);
                        startActivityForResult(new Intent(mContext, EditTenantInformationActivity.class).putExtras(bundle), 100);
                    }
                }
                break;
            case R.id.v_afu_background:
                // Tapping the background view only hides the keyboard.
                Utils.closeInPut(this, et_afu_input);
                break;
            default:
                break;
        }
    }

    /**
     * 编辑备注信息
     */
    private void startModifyRemarks() {
        // Without a guest id the remark editor is not opened, and a toast is shown instead.
        if (guest != null && StringUtil.isNotEmpty(guest.getGuId())) {
            Bundle bundle = new Bundle();
            // Each key goes both into the map and into its keys list, in the same order.
            // guRenterType is "2" for private and "1" for public, and is left out for any other
            // chooseResource.
            SerializableHashMap map = new SerializableHashMap();
            map.getMap().put("gfGuestSourceId", guest.getGuId());
            map.getKeys().add("gfGuestSourceId");
            if (chooseResource.equals("private_guest")) {
                map.getMap().put("guRenterType", "2");
                map.getKeys().add("guRenterType");
            } else if (chooseResource.equals("public_guest")) {
                map.getMap().put("guRenterType", "1");
                map.getKeys().add("guRenterType");
            }
            // The keys come from string resources. The editor posts to EDIT_GUEST_INFO with the
            // note under field name guGuestNote, and returns on request code 140.
            bundle.putSerializable(getString(R.string.map_parameter), map);
            bundle.putString(getString(R.string.request_url), NetUrl.EDIT_GUEST_INFO);
            bundle.putString(getString(R.string.note_name), "guGuestNote");
            bundle.putString(getString(R.string.note), guest.getGuGuestNote());
            startActivityForResult(new Intent(mContext, AddRemarksAtTenantActivity.class).putExtras(bundle), 140);
        } else {
            Utils.showToast(mContext, "当前租客标识为空!");
        }
    }

    /**
     * 选择区域和商圈
     */
    private void chooseAreaAndCircle(View view) {
        // Each of the three callbacks rewrites the four area fields and calls submit, so a pick is
        // saved straight away.
        LocationDialog dialog = new LocationDialog(TenantFollowUpDetailsActivity.this);
        dialog.initView(view);
        dialog.setOnDialogClickListener(new LocationDialog.DialogClickListenerInterface() {
            @Override
            public void cityListChooseNoLimit() {
                // Choosing no limit at city level clears the area and circle. submit then sends
                // empty strings for all four fields.
                quYuId = "";
                quYuName = "";
                shangQuanId = "";
                shangQuanName = "";
                submit();
            }

            @Override
            public void circleListChooseNoLimit(AreaCircleBean areaBean, AreaCircleBean circleBean) {
                if (circleBean != null && StringUtil.isNotEmpty(circleBean.getName())) {
                    quYuId = circleBean.getId();
                    quYuName = circleBean.getName();
                    shangQuanId = "";
                    shangQuanName = "";
                    submit();
                }
            }

            @Override
            public void circleListChooseOther(AreaCircleBean cityBean, AreaCircleBean areaBean, AreaCircleBean circleBean) {
                if (areaBean != null && StringUtil.isNotEmpty(areaBean.getName()) && StringUtil.isNotEmpty(circleBean.getName())) {
                    quYuId = areaBean.getId();
                    quYuName = areaBean.getName();
                    shangQuanId = circleBean.getId();
                    shangQuanName = circleBean.getName();
                    submit();
                }
            }
        });
    }

    /**
     * The tenant's stored type takes priority. If its name is empty, the tag is still set but the
     * text is left alone. The tag becomes gfTypeId in getSubmit.
     */
    private void setFollowType() {
        if (guest != null && StringUtil.isNotEmpty(guest.getGuFollowtypeId())) {
            if (StringUtil.isNotEmpty(guest.getGuFollowTypeName())) {
                tv_afu_followMode.setText(guest.getGuFollowTypeName());
            }
            tv_afu_followMode.setTag(guest.getGuFollowtypeId());
        } else {
            // With no stored type, the first dictionary entry becomes the default, but only if
            // both its key and id are non-empty.
            if (followTypeList.size() > 0) {
                DictionaryBean ziDian = followTypeList.get(0);
                if (StringUtil.isNotEmpty(ziDian.getKey()) && StringUtil.isNotEmpty(ziDian.getId())) {
                    tv_afu_followMode.setText(ziDian.getKey());
                    tv_afu_followMode.setTag(ziDian.getId());
                }
            }
        }
    }

    /**
     * 设置底下的预定，签约，指派按钮
     */
    private void setGridView() {
        // Both arrays stay empty for a chooseResource other than the two pools, and the grid then
        // has no buttons.
        @SuppressLint("ResourceType") int[] icon = {};
        String[] iconName = {};
        if (chooseResource.equals("private_guest")) {
            iconName = new String[]{"提醒", "预定", "签约", "指派", "转为公客", "无效"};
            icon = new int[]{R.drawable.rf_ti_xing, R.drawable.rf_yu_ding, R.drawable.rf_qian_yue, R.drawable.rf_zhi_pai, R.drawable.change_to_public, R.drawable.rf_wu_xiao};
        } else if (chooseResource.equals("public_guest")) {
            iconName = new String[]{"提醒", "预定", "签约", "指派", "转为私客", "无效"};
            icon = new int[]{R.drawable.rf_ti_xing, R.drawable.rf_yu_ding, R.drawable.rf_qian_yue, R.drawable.rf_zhi_pai, R.drawable.change_to_private, R.drawable.rf_wu_xiao};
        }
        final BottomGridViewAdapter adapter = new BottomGridViewAdapter(mContext, icon, iconName);
        // Six columns match the six entries, so the buttons form one row. Click positions follow
        // the array order.
        gv_afu_botButton.setNumColumns(6);
        gv_afu_botButton.setAdapter(adapter);
        gv_afu_botButton.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utils.closeInPut(TenantFollowUpDetailsActivity.this, et_afu_input);
                Bundle bundle = new Bundle();
                switch (position) {
                    // The remind dialog's time and content go into the reminder fields, along with
                    // the current input text, and getSubmit sends a follow-up flagged isRemind
                    // when both values are non-empty.
                    case 0://提醒
                        new ResourcePoolAddRemindDialog(TenantFollowUpDetailsActivity.this).setRemindListenerInterface(new ResourcePoolAddRemindDialog.RemindListenerInterface() {
                            @Override
                            public void onClickSure(ResourcePoolAddRemindDialog.ResourcePoolRemindBean bean) {
                                // 提醒时间：自己选择的时间；提醒内容：选择对应的内容
                                JSONObject json = new JSONObject();
                                json.put("gfMsgTime", bean.getRemindTime());
                                json.put("gfMsgTime", bean.getRemindContent());
                                // The request is built from these fields, which getSubmit reads.
                                gfMsgInfo = bean.getRemindContent();
                                gfMsgTime = bean.getRemindTime();
                                gfInfo = et_afu_input.getText().toString().trim();
                                getSubmit();
                            }

                            @Override
                            public void onDismiss() {
                            }
                        }).show();
                        break;
                    // Booking opens the search screen with request code 110 and type "1". The
                    // chosen house comes back through onActivityResult to yuDing.
                    case 1://预定
                        if (chooseResource.equals("private_guest")) {
                            if (Utils.havePermissions(mContext, true, "fq_zyc_zk_sk_yd")) {
                                AstartActivity(110, "1");
                            }
                        } else if (chooseResource.equals("public_guest")) {
                            if (Utils.havePermissions(mContext, true, "fq_zyc_zk_gk_yd")) {
                                AstartActivity(110, "1");
                            }
                        }
                        break;
                    // Signing uses request code 120 and type "6". Its result goes to qianyue.
                    case 2://签约
                        if (chooseResource.equals("private_guest")) {
                            if (Utils.havePermissions(mContext, true, "fq_zyc_zk_sk_qy")) {
                                AstartActivity(120, "6");
                            }
                        } else if (chooseResource.equals("public_guest")) {
                            if (Utils.havePermissions(mContext, true, "fq_zyc_zk_gk_qy")) {
                                AstartActivity(120, "6");
                            }
                        }
                        break;
                    // Only private guests can be assigned. The chosen person returns on code 130
                    // and must be confirmed in showAssignDialog.
                    case 3://指派
                        if (chooseResource.equals("private_guest")) {
                            if (Utils.havePermissions(mContext, true, "fq_zyc_zk_sk_zp")) {
                                bundle.putString("code", "private_guest");
                                startActivityForResult(new Intent(mContext, SelectAssignHousekeeperActivity.class).putExtras(bundle), 130);
                            }
                        } else if (chooseResource.equals("public_guest")) {
                            Utils.showToast(mContext, "公客不可指派!");
                        }
                        break;
                    // Both pools show a confirmation first. conversionListener then picks the
                    // endpoint from chooseResource.
                    case 4://转为公客
                        if (chooseResource.equals("private_guest")) {
                            if (Utils.havePermissions(mContext, true, "fq_zyc_zk_sk_zwgk")) {
                                shwoZhuanHuanDialog("确定将该租客转为公客吗?");
                            }
                        } else if (chooseResource.equals("public_guest")) {
                            if (Utils.havePermissions(mContext, true, "fq_zyc_zk_gk_zwsk")) {
                                shwoZhuanHuanDialog("确定将该租客转为私客吗?");
                            }
                        }
                        break;
                    case 5://无效
                        if (chooseResource.equals("private_guest")) {
                            if (Utils.havePermissions(mContext, true, "fq_zyc_zk_sk_wx")) {
                                showWuXiaoDialog();
                            }
                        } else if (chooseResource.equals("public_guest")) {
                            if (Utils.havePermissions(mContext, true, "fq_zyc_zk_gk_wx")) {
                                showWuXiaoDialog();
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Shared by both conversion directions. Only the positive button triggers a request; any other
     * button just closes the dialog.
     */
    private DialogInterface.OnClickListener conversionListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:// "确认"按钮
                    if (chooseResource.equals("private_guest")) {
                        requestGuestToPublic();
                    } else if (chooseResource.equals("public_guest")) {
                        requestGuestToPrivate();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Only the positive button sends the invalid request.
     */
    private DialogInterface.OnClickListener invalidListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:// "确认"按钮
                    requestGuestInvalid();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 转换弹框提示信息
     *
     * @param string
     */
    private void shwoZhuanHuanDialog(String string) {
        // The one-button setButton form fills the positive slot, which is why the listeners test
        // for BUTTON_POSITIVE.
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setMessage(string);
        alert.setButton("确认", conversionListener);
        alert.show();
    }

    private void showWuXiaoDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage("确定将该租客标记为无效吗?");
        dialog.setButton("确认", invalidListener);
        dialog.show();
    }

    /**
     * 底部固定（预定，签约。无效等按钮）
     */
    public class BottomGridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int icon[];
        private List<Bean> mList = new ArrayList<Bean>();
        private String text[];

        public BottomGridViewAdapter(Context context, int[] resource, String[] text) {
            super();
            this.icon = resource;
            this.text = text;
            inflater = LayoutInflater.from(context);

            for (int i = 0; i < icon.length; i++) {
                mList.add(new Bean(icon[i], text[i]));
            }
        }

        @Override
        public int getCount() {
            // Returns the Bean count, which is zero when both arrays were empty.
            return mList.size() > 0 ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        final class ViewHolder {
            ImageView iv_fubb_btImg;
            TextView tv_fubb_btName;
        }

        /**
         * Rows are reused through the ViewHolder kept in the row's tag, so the two child views are
         * looked up only once per inflated row.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_bottomgridview, parent, false);

                holder.iv_fubb_btImg = (ImageView) convertView.findViewById(R.id.iv_fubb_btImg);
                holder.tv_fubb_btName = (TextView) convertView.findViewById(R.id.tv_fubb_btName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initView(holder, position);
            return convertView;
        }

        /**
         * Buttons whose permission check fails are drawn at 0.4 alpha. Assign is always dimmed for
         * public guests, which matches the toast shown when it is clicked. Remind is never dimmed.
         */
        private void initView(ViewHolder holder, int position) {
            holder.iv_fubb_btImg.setImageResource(mList.get(position).getPic());
            holder.tv_fubb_btName.setText(mList.get(position).getTitle());
            switch (position) {
                case 1://预定
                    if (chooseResource.equals("private_guest")) {
                        if (!Utils.havePermissions(mContext, false, "fq_zyc_zk_sk_yd")) {
                            buttonSetAlpha(holder);
                        }
                    } else if (chooseResource.equals("public_guest")) {
                        if (!Utils.havePermissions(mContext, false, "fq_zyc_zk_gk_yd")) {
                            buttonSetAlpha(holder);
                        }
                    }
                    break;
                case 2://签约
                    if (chooseResource.equals("private_guest")) {
                        if (!Utils.havePermissions(mContext, false, "fq_zyc_zk_sk_qy")) {
                            buttonSetAlpha(holder);
                        }
                    } else if (chooseResource.equals("public_guest")) {
                        if (!Utils.havePermissions(mContext, false, "fq_zyc_zk_gk_qy")) {
                            buttonSetAlpha(holder);
                        }
                    }
                    break;
                case 3://指派
                    if (chooseResource.equals("private_guest")) {
                        if (!Utils.havePermissions(mContext, false, "fq_zyc_zk_sk_zp")) {
                            buttonSetAlpha(holder);
                        }
                    } else if (chooseResource.equals("public_guest")) {
                        buttonSetAlpha(holder);
                    }
                    break;
                case 4://转为公客
                    if (chooseResource.equals("private_guest")) {
                        if (!Utils.havePermissions(mContext, false, "fq_zyc_zk_sk_zwgk")) {
                            buttonSetAlpha(holder);
                        }
                    } else if (chooseResource.equals("public_guest")) {
                        if (!Utils.havePermissions(mContext, false, "fq_zyc_zk_gk_zwsk")) {
                            buttonSetAlpha(holder);
                        }
                    }
                    break;
                case 5://无效
                    if (chooseResource.equals("private_guest")) {
                        if (!Utils.havePermissions(mContext, false, "fq_zyc_zk_sk_wx")) {
                            buttonSetAlpha(holder);
                        }
                    } else if (chooseResource.equals("public_guest")) {
                        if (!Utils.havePermissions(mContext, false, "fq_zyc_zk_gk_wx")) {
                            buttonSetAlpha(holder);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Dims both the icon and the label of a row.
         */
        private void buttonSetAlpha(ViewHolder holder) {
            holder.iv_fubb_btImg.setAlpha(0.4f);
            holder.tv_fubb_btName.setAlpha(0.4f);
        }
    }

    /**
     * One grid entry: a drawable resource id and its label.
     */
    class Bean {

        private String name;

        private int pic;

        public Bean(int resId, String string) {

            name = string;

            pic = resId;

        }

        public int getPic() {
            return pic;
        }

        public void setPic(int pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return name;
        }

        public void setTitle(String title) {
            this.name = title;
        }
    }

    /**
     * When isModify is set, a refreshOne(-1) page bean is broadcast to the ResourceTenantReceiver
     * action, limited to this app's package, and the activity then finishes.
     */
    private void forBack() {
        if (isModify) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(getString(R.string.fragment_switch_page), new FragmentSwitchPageBean().refreshOne(-1));
            sendBroadcast(new Intent(getString(R.string.ResourceTenantReceiver)).putExtras(bundle).setPackage(getPackageName()));
        }
        finish();
    }

    /**
     * 隐藏动画
     */
    public void downAlphaAnim(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 0.0f).setDuration(350);
        animator.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, 345);
    }

    /**
     * 接收Eventbus回调的客户意向价格
     *
     * @param conEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPrice(ConEvent conEvent) {
        gfInfo = et_afu_input.getText().toString().trim();
        guMinMoney = conEvent.getMinPrice();
        guMaxMoney = conEvent.getMaxPrice();
        getSubmit();
    }

    /**
     * The two arrays pair by index, so paTag must be at least as long as paKey. A pick sets only
     * the tag and then calls submit.
     */
    public void showStateDialog(String[] paKey, final String[] paTag, final TextView auTextView) {
        final ActionSheetDialog dialog = new ActionSheetDialog(TenantFollowUpDetailsActivity.this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (int i = 0; i < paKey.length; i++) {
            final String key = paKey[i];
            final String tag = paTag[i];
            dialog.addSheetItem(key, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    auTextView.setTag(tag);
                    submit();
                }
            });
        }
        dialog.show();
    }

    /**
     * A degree pick updates the label and tag right away, then saves through submit.
     */
    public void showCDListDialog(List<DictionaryBean> list, final TextView textView) {
        final ActionSheetDialog dialog = new ActionSheetDialog(TenantFollowUpDetailsActivity.this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DictionaryBean ziDian : list) {
            dialog.addSheetItem(ziDian.getKey(), ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText("程度：" + ziDian.getKey());
                    textView.setTag(ziDian.getId());
                    submit();
                }
            });
        }
        dialog.show();
    }

    /**
     * 跟进方式，底部弹框
     *
     * @param list
     * @param textView
     */
    public void showListDialog(List<DictionaryBean> list, final TextView textView) {
        final ActionSheetDialog dialog = new ActionSheetDialog(TenantFollowUpDetailsActivity.this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DictionaryBean ziDian : list) {
            dialog.addSheetItem(ziDian.getKey(), ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(ziDian.getKey());
                    textView.setTag(ziDian.getId());
                }
            });
        }
        dialog.show();
    }

    /**
     * 指派
     */
    public void showAssignDialog(final Personnel paPersonnel) {
        DialogInterface.OnClickListener dialogOnclicListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case AlertDialog.BUTTON_POSITIVE:// "确认"按钮
                        requestGuestAssign(paPersonnel.getNickName(), paPersonnel.getId());
                        break;
                    default:
                        break;
                }
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage("确定将该租客指派给【 " + paPersonnel.getNickName() + " 】吗?");
        dialog.setButton("确认", dialogOnclicListener);
        dialog.show();
    }

    /**
     * 添加跟进记录
     */
    private void getSubmit() {
        // Each field is added only when present. The follow type is taken from the view's tag and
        // text, and reminder fields are added together with isRemind 1 only when both are
        // non-empty.
        String url = (NetUrl.GUEST_ADD_FOLLOW_UP);
        JSONObject jsonObject = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(guest.getGuId())) {
                jsonObject.put("gfGuestSourceId", guest.getGuId());
            }
            if (StringUtil.isNotEmpty(gfInfo)) {
                jsonObject.put("gfInfo", gfInfo);
            }
            if (tv_afu_followMode.getTag() != null) {
                jsonObject.put("gfTypeId", tv_afu_followMode.getTag());
            }
            if (StringUtil.isNotEmpty(tv_afu_followMode.getText().toString().trim())) {
                jsonObject.put("gfTypeName", tv_afu_followMode.getText().toString().trim());
            }
            if (StringUtil.isNotEmpty(gfMsgTime) && StringUtil.isNotEmpty(gfMsgInfo)) {
                jsonObject.put("isRemind", 1);
                jsonObject.put("gfMsgTime", gfMsgTime);
                jsonObject.put("gfMsgInfo", gfMsgInfo);
            }
            if (StringUtil.isNotEmpty(guMinMoney)) {//意向价格
                jsonObject.put("guMinMoney", guMinMoney);
            }
            if (StringUtil.isNotEmpty(guMaxMoney)) {//意向价格
                jsonObject.put("guMaxMoney", guMaxMoney);
            }
            Log.e("TAG------", "提交跟进URL：" + url + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(this, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "提交跟进返回：" + content + "");
                try {
                    // After success, the draft fields and the input are cleared so they are not
                    // resent. The tenant and list are then reloaded. On failure nothing is
                    // cleared.
                    guMinMoney = "";
                    guMaxMoney = "";
                    gfInfo = "";
                    gfMsgInfo = "";
                    gfMsgTime = "";
                    et_afu_input.setText("");
                    isModify = true;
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
     * 修改意向状态，意向程度，意向区域
     */
    private void submit() {
        // Status and degree come from the view tags set by the pickers, and renter type from
        // guest. The city goes out only once getCityData has succeeded. The four area fields are
        // always included.
        String url = (NetUrl.EDIT_GUEST_INFO);
        JSONObject jsonObject = new JSONObject();
        try {
            if (guest != null && StringUtil.isNotEmpty(guest.getGuId())) {
                jsonObject.put("gfGuestSourceId", guest.getGuId());
            }
            if (tv_afu_state.getTag() != null) {//客户状态
                jsonObject.put("guNewStatus", tv_afu_state.getTag());
            }
            if (tv_afu_cdState.getTag() != null) {//程度
                jsonObject.put("guImportanceTypeId", tv_afu_cdState.getTag());
            }
            if (StringUtil.isNotEmpty(guest.getGuRenterType())) {//租客类型
                jsonObject.put("guRenterType", guest.getGuRenterType());
            }
            if (city != null && StringUtil.isNotEmpty(city.getCompanyCityId())) {//意向城市
                jsonObject.put("guCityId", city.getCompanyCityId());
            }
            if (city != null && StringUtil.isNotEmpty(city.getCompanyCityName())) {//意向城市
                jsonObject.put("guCityName", city.getCompanyCityName());
            }
            jsonObject.put("guTownId", quYuId);//区域ID
            jsonObject.put("guTownName", quYuName);//区域名称
            jsonObject.put("guDistrictId", shangQuanId);//商圈ID
            jsonObject.put("guDistrictName", shangQuanName);//商圈名称
            Log.e("TAG------", "提交资料URL：" + url + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(this, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "提交资料返回：" + content + "");
                // Re-fetching redraws the header through setData, which is how the new status
                // label and area text become visible.
                isModify = true;
                getData();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 指派
     */
    public void requestGuestAssign(String paName, String paTag) {
        // The picked person becomes the new owner through guNowCreateId and guNowCreateName. On
        // success, forBack runs with isModify set, so the list screen is told to refresh.
        String url = NetUrl.GUEST_ASSIGN;
        JSONObject json = new JSONObject();
        try {
            json.put("guId", guest.getGuId());
            json.put("guNowCreateId", paTag);
            json.put("guNowCreateName", paName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(this, url, json, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                isModify = true;
                showToast("指派成功！");
                forBack();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 无效
     */
    private void requestGuestInvalid() {
        // Sends only guId when one exists. On success the screen closes through forBack with the
        // refresh broadcast.
        String url = NetUrl.GUEST_INVALID;
        JSONObject json = new JSONObject();
        if (guest != null && StringUtil.isNotEmpty(guest.getGuId())) {
            json.put("guId", guest.getGuId());
        }
        AbHttpManager.getInstance().post(this, url, json, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                isModify = true;
                forBack();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 私客转公客
     */
    private void requestGuestToPublic() {
        // This skips forBack and sends its own page bean before finishing. The public and private
        // conversions differ only in switchPage, 1 here and 0 for private.
        String url = NetUrl.GUEST_TO_PUBLIC;
        JSONObject json = new JSONObject();
        if (guest != null && StringUtil.isNotEmpty(guest.getGuId())) {
            json.put("guId", guest.getGuId());
        }
        AbHttpManager.getInstance().post(this, url, json, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(getString(R.string.fragment_switch_page), new FragmentSwitchPageBean().switchPage(1).refreshOne(0).refreshTwo(1));
                sendBroadcast(new Intent(getString(R.string.ResourceTenantReceiver)).putExtras(bundle).setPackage(getPackageName()));
                finish();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 公客转私客
     */
    private void requestGuestToPrivate() {
        // The current user, when known, is sent as the new owner, with each of the id and nickname
        // included only when non-empty.
        String url = NetUrl.GUEST_TO_PRIVATE;
        JSONObject json = new JSONObject();
        try {
            if (guest != null && StringUtil.isNotEmpty(guest.getGuId())) {
                json.put("guId", guest.getGuId());
            }
            if (BaseApplication.getCurrentUser() != null) {
                if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) {
                    json.put("guNowCreateId", BaseApplication.getCurrentUser().getId());
                }
                if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())) {
                    json.put("guNowCreateName", BaseApplication.getCurrentUser().getNickName());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(this, url, json, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(getString(R.string.fragment_switch_page), new FragmentSwitchPageBean().switchPage(0).refreshOne(0).refreshTwo(1));
                sendBroadcast(new Intent(getString(R.string.ResourceTenantReceiver)).putExtras(bundle).setPackage(getPackageName()));
                finish();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 获取租客数据
     */
    public void getData() {
        // Fetch mode asks for ziyuanId; otherwise the request uses the current guest's id.
        String url = NetUrl.GET_CLIENT_INFO;
        JSONObject jsonObject = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(isResource)) {
                jsonObject.put("guId", ziyuanId);
            } else {
                if (StringUtil.isNotEmpty(guest.getGuId())) {
                    jsonObject.put("guId", guest.getGuId());
                }
            }
            Log.e("TAG------", "获取资料URL：" + url + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    // A Gson TypeToken supplies the generic type to the fastjson parser. Any parse
                    // failure is swallowed and leaves the header as it was.
                    ResultObj o = JSON.parseObject(content.toString(), new TypeToken<ResultObj<Guest>>() {
                    }.getType());
                    if (o.getResult() != null) {
                        guest = (Guest) o.getResult();
                        setData();//显示基本信息
                        // Only fetch mode starts the list from here. The other mode has already
                        // refreshed in initData, and getSubmit starts its own refresh.
                        if (StringUtil.isNotEmpty(isResource)) {//不能二次获取列表
                            autoRefresh();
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
     * 获取列表数据
     */
    private void getListData() {
        // The paging state is reset before the page number is read, so this request is always for
        // the first page.
        loadMore.inItData();
        String url = NetUrl.GUEST_FOLLOW_UP_LIST;
        JSONObject jsonObject = new JSONObject();
        try {
            if (guest != null && StringUtil.isNotEmpty(guest.getGuId())) {
                jsonObject.put("gfGuestSourceId", guest.getGuId());
            } else {
                jsonObject.put("gfGuestSourceId", ziyuanId);
            }
            jsonObject.put("pageNo", loadMore.getPageNo());
            jsonObject.put("pageSize", "10");
            Log.e("TAG------", "获取跟进列表URL：" + url + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "获取跟进列表返回：" + content + "");
                try {
                    // Clearing isRefresh means the next pull asks onRefresh for another page
                    // rather than a reload.
                    isRefresh = false;
                    ResultArray o = JSON.parseObject(content.toString(), new TypeToken<ResultArray<GuestFollowUp>>() {
                    }.getType());
                    mList.clear();
                    if (o.getResult() != null && o.getResult().getList() != null) {
                        List<GuestFollowUp> list = (List<GuestFollowUp>) o.getResult().getList();
                        GuestFollowUp guestFollowUp;
                        // Each item goes in at index 0, reversing the page: a server list [a, b,
                        // c] becomes [c, b, a]. Scrolling to the end then puts a, the server's
                        // first record, at the bottom.
                        for (int i = 0; i < list.size(); i++) {
                            guestFollowUp = list.get(i);
                            mList.add(0, guestFollowUp);
                        }
                    }
                    mAdapter.setNewData(mList);
                    rv_rlv_recycler.scrollToPosition(mAdapter.getItemCount() - 1);
                    loadMore.isComplete(content);
                    finishRefresh();
                } catch (Exception e) {
                }
                // These run whether or not parsing succeeded, so the empty state and the refresh
                // gate always recover.
                setListBackground();
                finishRefresh();
            }

            @Override
            public void onFailure() {
                // On failure the list is kept, the empty state is re-evaluated and the gate
                // reopens before the toast.
                setListBackground();
                finishRefresh();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * 获取更多列表数据
     */
    private void getMoreList() {
        // Unlike getListData, the paging state is not reset, so the page number is whatever
        // loadMore currently holds.
        String url = NetUrl.GUEST_FOLLOW_UP_LIST;
        JSONObject jsonObject = new JSONObject();
        try {
            if (guest != null && StringUtil.isNotEmpty(guest.getGuId())) {
                jsonObject.put("gfGuestSourceId", guest.getGuId());
            } else {
                jsonObject.put("gfGuestSourceId", ziyuanId);
            }
            jsonObject.put("pageNo", loadMore.getPageNo());
            jsonObject.put("pageSize", "10");
            Log.e("TAG------", "获取跟进列表URL：" + url + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    ResultArray o = JSON.parseObject(content.toString(), new TypeToken<ResultArray<GuestFollowUp>>() {
                    }.getType());
                    if (o.getResult() != null && o.getResult().getList() != null) {
                        List<GuestFollowUp> list = (List<GuestFollowUp>) o.getResult().getList();
                        GuestFollowUp guestFollowUp;
                        // Each older page also goes in at index 0, above what is already shown:
                        // [c, b, a] plus page [d, e] becomes [e, d, c, b, a]. The view is not
                        // scrolled.
                        for (int i = 0; i < list.size(); i++) {
                            guestFollowUp = list.get(i);
                            mList.add(0, guestFollowUp);
                        }
                        mAdapter.notifyDataSetChanged();
                        loadMore.isComplete(content);
                    }
                } catch (Exception e) {
                }
                // Runs even on a parse failure, so a bad page cannot leave the gate closed.
                finishRefresh();
            }

            @Override
            public void onFailure() {
                finishRefresh();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * 获取城市信息
     */
    public void getCityData() {
        JSONObject json = new JSONObject();
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_CITY, json, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                // city is stored only when Utils.getResultCode accepts the response. Until then
                // submit sends no city fields.
                if (Utils.getResultCode(mContext, content, false)) {
                    ResultObj o = JSON.parseObject(content.toString(), new TypeToken<ResultObj<City>>() {
                    }.getType());
                    city = (City) o.getResult();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 携带参数跳转
     */
    public void AstartActivity(int code, String type) {
        // The code is both the chooseMap extra and the request code, so the result returns to the
        // matching onActivityResult case, 110 or 120.
        Intent intent = new Intent(TenantFollowUpDetailsActivity.this, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chooseMap", code);
        bundle.putString("isAdd", "add");
        bundle.putString("isType", type);
        intent.putExtras(bundle);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null data intent are checked, not resultCode.
        switch (requestCode) {
            case 100://编辑租客资料
                if (data != null) {
                    String isString = data.getStringExtra("Refresh");
                    // Only the exact value "This" under "Refresh" triggers a reload. Any other
                    // result from the edit screen changes nothing.
                    if ("This".equals(isString)) {
                        isModify = true;
                        getData();
                    }
                }
                break;
            case 110://预定
                if (data != null) {
                    // Each extra defaults to an empty string when missing. Any exception shows the
                    // search-error toast and skips the booking screen.
                    String houseId = "";
                    String htNum = "";
                    String houseAddress = "";
                    try {
                        if (StringUtil.isNotEmpty(data.getStringExtra("houseId"))) {
                            houseId = data.getStringExtra("houseId");
                        }
                        if (StringUtil.isNotEmpty(data.getStringExtra("houseAddress"))) {
                            houseAddress = data.getStringExtra("houseAddress");
                        }
                        if (StringUtil.isNotEmpty(data.getStringExtra("hetongNum"))) {
                            htNum = data.getStringExtra("hetongNum");
                        }
                        yuDing(houseAddress, houseId, htNum);
                    } catch (Exception e) {
                        Utils.showToast(this, "搜索异常,请重新输入!");
                    }
                }
                break;
            case 120://签约
                if (data != null) {
                    // Same extraction as booking, but the result goes to the signing screen.
                    String houseId = "";
                    String htNum = "";
                    String houseAddress = "";
                    try {
                        if (StringUtil.isNotEmpty(data.getStringExtra("houseId"))) {
                            houseId = data.getStringExtra("houseId");
                        }
                        if (StringUtil.isNotEmpty(data.getStringExtra("houseAddress"))) {
                            houseAddress = data.getStringExtra("houseAddress");
                        }
                        if (StringUtil.isNotEmpty(data.getStringExtra("hetongNum"))) {
                            htNum = data.getStringExtra("hetongNum");
                        }
                        qianyue(houseAddress, houseId, htNum);
                    } catch (Exception e) {
                        Utils.showToast(this, "搜索异常,请重新输入!");
                    }
                }
                break;
            case 130://请求指派接口
                if (data != null) {
                    // The returned person is confirmed in a dialog before any request is sent.
                    Personnel personnel = (Personnel) data.getSerializableExtra("personnel");
                    showAssignDialog(personnel);
                }
                break;
            case 140://修改备注信息
                // Any result from the remark editor marks the tenant modified and reloads it,
                // since the edit was saved by that screen.
                if (data != null) {
                    isModify = true;
                    getData();
                }
                break;
            default:
                break;
        }
    }

    /***
     * 开启预定 界面
     **/
    public void yuDing(String houseAddress, String houseId, String hetongNum) {
        // The house id is stored in the global Constants.HOUSEID as well as in the extras, then
        // the booking screen is started.
        Constants.HOUSEID = houseId;
        Bundle Nbundle = new Bundle();
        Nbundle.putString("address", houseAddress);
        Nbundle.putSerializable("houseId", houseId);
        Nbundle.putSerializable("hetongNum", hetongNum);
        startActivity(new Intent(mContext, HousingReserveActivity.class) .putExtras(Nbundle));
    }

    /***
     * 开启签约 界面
     **/
    public void qianyue(String houseAddress, String houseId, String hetongNum) {
        // Also sets the global house id. The PersonInfo from getPersonInfo then gets the real
        // contract number and house id before signing starts.
        Constants.HOUSEID = houseId;
        Bundle Nbundle = new Bundle();
        PersonInfo person = getPersonInfo();
        person.setHeTongNum(hetongNum);
        person.setHouseId(houseId);
        Nbundle.putSerializable("PersonInfo", person);
        Nbundle.putString("houseAddress", houseAddress);
        Nbundle.putString("houseId", houseId);
        startActivity(new Intent(mContext, TenantSigningActivity.class).putExtras(Nbundle));
    }

    /***
     * 封装 PersonInfo
     **/
    private PersonInfo getPersonInfo() {
        Bundle bundle = new Bundle();
        PersonInfo person = new PersonInfo();
        if (StringUtil.isNotEmpty(guest.getGuId())) {
            person.setGuId(guest.getGuId());
        }
        if (guest.getGuHouseUserId() != null) {
            if (StringUtil.isNotEmpty(guest.getGuHouseUserId().getNickname())) {
                person.setName(guest.getGuHouseUserId().getNickname());
                bundle.putString("zuKeName", guest.getGuHouseUserId().getNickname());
            }
            if (StringUtil.isNotEmpty(guest.getGuHouseUserId().getPhone())) {
                person.setPhone(guest.getGuHouseUserId().getPhone());
                bundle.putString("zuKePhone", guest.getGuHouseUserId().getPhone());
            }
            // A gender of "1" is kept, and any other non-empty value becomes "0". An empty gender
            // leaves it unset.
            if (StringUtil.isNotEmpty(guest.getGuHouseUserId().getGender())) {
                if ("1".equals(guest.getGuHouseUserId().getGender())) {
                    person.setGender("1");
                } else {
                    person.setGender("0");
                }
            }
        }
        person.setXinQianAndXuQian("1");
        if (StringUtil.isNotEmpty(guest.getGuRuZhuTime())) {
            bundle.putString("StartTime", guest.getGuRuZhuTime());
            person.setStartTime(guest.getGuRuZhuTime());
        }
        // Starts as an empty string; qianyue overwrites it with the returned contract number.
        person.setHeTongNum("");
        return person;
    }


    /**
     * 设置背景图片
     */
    private void setListBackground() {
        // The empty-state view depends on the current mList size, and the retry control is always
        // hidden.
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "跟进");
        gV(R.id.tv_rlv_again).setVisibility(View.GONE);
    }

    /**
     * 下拉刷新
     */
    public void autoRefresh() {
        // isRefresh is set before the pull is triggered, so onRefresh loads page one. The null
        // check skips the pull if the layout is not bound.
        isRefresh = true;
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    public void finishRefresh() {
        // Reopening the gate here is what lets the next onRefresh start a request.
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (Utils.isNetworkAvailable(mContext)) {
            if (getList) {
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
        } else {
            finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Record taps only hide the keyboard.
        Utils.closeInPut(this, et_afu_input);
    }
}
