/*
 * Shows one reserved tenant's details and its follow-up records, and lets the user add follow-ups,
 * change the state or viewing time, and run actions from a seven-button bottom grid. initData
 * reads the bean, id and isResource extras. With isResource set it first fetches the record by
 * guId through getData; otherwise it renders the passed bean at once. In both paths the record
 * list is loaded through autoRefresh, which makes onRefresh call getListData. Follow-up submits,
 * state edits and returns from the edit and remark screens set isModify and call getData again,
 * and forBack broadcasts a refresh when anything changed; the getList flag admits one list request
 * at a time until finishRefresh reopens it.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.AppointmentDetailBean;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.FollowUp;
import com.jalroza.huoban.beans.FragmentSwitchPageBean;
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
import com.jalroza.huoban.ui.adapter.ReserveFollowUpRecordAdapter;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.LocationDialog;
import com.jalroza.huoban.ui.widget.ResourcePoolAddRemindDialog;
import com.jalroza.huoban.utils.AppointmentDetailUtil;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 预约 详情 界面
 */
public class ReserveFollowUpDetailsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener {

    private TextView tv_afu_state, tv_afu_remark, tv_afu_followMode, tv_afu_setInfo;
    private RelativeLayout rl_afu_state, rl_afu_inputgj;
    private EditText et_afu_input;
    private GridView gv_afu_botButton;
    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;
    private ReserveFollowUpRecordAdapter mAdapter;
    /**
     * Stays -1 until setData runs a second time with a non-empty processState, then holds 1, 2 or
     * 3 for states "1", "2" and "4"; forBack only checks whether it differs from -1.
     */
    private int modifyState = -1;
    /**
     * Set by the first setData call that sees a processState, so that the initial load of the
     * state is not counted as a modification in modifyState.
     */
    private boolean stateInit = false;
    /**
     * Set after any successful server change or edit return; together with modifyState it decides
     * whether forBack broadcasts a list refresh.
     */
    private boolean isModify = false;
    private List<FollowUp> mList = new ArrayList<>();
    private AppointmentDetailBean appointmentDetailBean;
    /**
     * Shared between the dialogs and getSubmit/submit: seeTime is resent with every submit once
     * set, and remindTime/remindContent are cleared after a successful follow-up so a reminder is
     * sent only once.
     */
    private String followContent = "", seeTime = "", time = "", remindTime = "", remindContent = "";
    /**
     * Filled only through mHandler from the dictionary request; setFollowType and showListDialog
     * read it.
     */
    private List<DictionaryBean> followTypeList = new ArrayList<>();
    /**
     * yuYueId is sent as guId by getData when isResource is non-empty; an empty isResource means
     * the screen was opened with a ready AppointmentDetailBean.
     */
    private String yuYueId = "", isResource = "";
    private LoadMore loadMore;
    /**
     * Gate for list requests: onRefresh clears it before a request and finishRefresh sets it
     * again, so a second pull while a request is running only ends the refresh animation.
     */
    private boolean getList = true;
    private boolean isRefresh;//是否第一页刷新

    //接收跟进类型字典数据
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    followTypeList.clear();
                    // The sender must put an ArrayList of DictionaryBean under the "list" key of
                    // the message data; the previous entries are dropped first so repeated loads
                    // do not duplicate them.
                    followTypeList.addAll((ArrayList) msg.getData().getSerializable("list"));
                    setFollowType();
                    break;
                case 1:
                    followTypeList.clear();
                    followTypeList.addAll((ArrayList) msg.getData().getSerializable("list"));
                    setFollowType();
                    showListDialog(followTypeList, tv_afu_followMode);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState)  {
        // The application context is used for the adapters, toasts, permission checks and the
        // intents started below.
        mContext = getApplicationContext();
        addViewToParentLayout(View.inflate(this, R.layout.activity_followupdetails, null));
        rl_afu_state = gRL(R.id.rl_afu_state);
        tv_afu_state = gTV(R.id.tv_afu_state);
        tv_afu_followMode = (TextView) gV(R.id.tv_afu_followMode);
        et_afu_input = (EditText) gV(R.id.et_afu_input);
        gv_afu_botButton = (GridView) gV(R.id.gv_afu_botButton);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        tv_afu_remark = (TextView) gV(R.id.tv_afu_remark);
        // The address icon, the ll_afu_cdState row and the follow-mode row are hidden here; the
        // follow type is still picked by default in setFollowType and sent by getSubmit.
        gV(R.id.iv_afu_address).setVisibility(View.GONE);
        gV(R.id.ll_afu_cdState).setVisibility(View.GONE);
        gV(R.id.ll_afu_followMode).setVisibility(View.GONE);
        rl_afu_inputgj = (RelativeLayout) gV(R.id.rl_afu_inputgj);
        // The cast requires rl_afu_inputgj to sit inside a LinearLayout; the 30 is in pixels and
        // only shifts the input box to the left.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) rl_afu_inputgj.getLayoutParams();
        ll.setMargins(30, 0, 0, 0);
        rl_afu_inputgj.setLayoutParams(ll);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(gV(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("跟进详情");
        // This generic title-bar text view is the "edit" button; onClick matches it by its id
        // tv_tfour_size13_.
        tv_afu_setInfo = (TextView) gV(R.id.tv_tfour_size13_);
        tv_afu_setInfo.setText("编辑资料");
        tv_afu_setInfo.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData()  {
        // Asks for the follow-type dictionary with what-code 0, so the result lands in mHandler
        // case 0 and only sets a default, without opening a dialog.
        DictionaryManager.instance().getGenJinTypeList(mContext, false, mHandler, 0);//获取跟进类型
        tv_afu_followMode.setText("");//跟进方式
        // The tag is the processState code that submit sends; it starts as "1" and is replaced by
        // setData or by a pick in showStateDialog.
        tv_afu_state.setTag("1");//1（待受理），2（已受理），4（无效）
        tv_afu_state.setText(AppointmentDetailUtil.chooseState("1"));//状态
        rl_afu_state.setBackgroundDrawable(AppointmentDetailUtil.chooseStateBackground(mContext, "1"));

        loadMore = new LoadMore(mContext);
        // Any failure reading the extras is swallowed, leaving the bean null and the ids empty;
        // the later steps then depend on those defaults.
        try {
            appointmentDetailBean = (AppointmentDetailBean) this.getIntent().getSerializableExtra("AppointmentDetailBean");
            yuYueId = (String) this.getIntent().getSerializableExtra("id");
            if (this.getIntent().getSerializableExtra("isResource") != null) {
                isResource = (String) this.getIntent().getSerializableExtra("isResource");//判断来自预约还是资源池
            }
        } catch (Exception e) {
        }
        initListView();//初始化跟进记录列表
        // With isResource set, the list load waits for getData to return the bean; otherwise
        // setData dereferences the bean from the intent directly, so that path requires a non-null
        // AppointmentDetailBean extra.
        if (StringUtil.isNotEmpty(isResource)) {
            getData();
        } else {
            setData();
            autoRefresh();//获取跟进记录列表
        }
        setGridView();
    }

    @Override
    protected void initOnclickListenter() {
        //返回
        iv_tfour_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forBack();
            }
        });
        //编辑
        tv_afu_setInfo.setOnClickListener(this);
        //界面点击
        gV(R.id.v_afu_background).setOnClickListener(this);
        //跟进
        gV(R.id.tv_afu_button).setOnClickListener(this);
        //时间选择
        gV(R.id.ll_afu_seeTime).setOnClickListener(this);
        //语音输入
        gV(R.id.iv_afu_flYuyin).setOnClickListener(this);
        // The state badge and the remark row go through onClick like the other views, so they are
        // also blocked when the tenant has been turned into a client.
        rl_afu_state.setOnClickListener(this);
        gV(R.id.ll_afu_remark).setOnClickListener(this);

        // The same EditText gets the text listener and the focus listener below; only the focus
        // listener changes layout.
        gET(R.id.et_afu_input).addTextChangedListener(new TextChangeListener(gET(R.id.et_afu_input)));
        //这里是自己编写焦点监听来实现输入框获取焦点后的背景、与下划线颜色改变
        gET(R.id.et_afu_input).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the input has focus and there are no records, the empty-list background is
                // hidden; on focus loss it comes back after 250 ms, and only if the list is still
                // empty at that moment.
                if (hasFocus) {
                    if (mList.size() == 0) {
                        gV(R.id.ll_rlv_background).setVisibility(View.GONE);
                    }
                    //获取焦点时执行的操作
                    gV(R.id.v_afu_down_line).setBackgroundColor(getResources().getColor(R.color.green_style));
                } else {
                    //获取焦点后失去焦点时执行的操作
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

    /**
     * 点击屏幕其他地方进行键盘隐藏
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity only receives touches that no child view consumed, so this closes the
        // keyboard for taps on empty areas.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Utils.closeInPut(this, gET(R.id.et_afu_input));
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Every key event BaseActivity forwards here is treated as back, so the refresh broadcast
        // in forBack also runs on hardware back.
        forBack();
    }

    @Override
    public void onClick(View v) {
        // The bundle is only filled by the edit case; the other cases ignore it.
        Bundle bundle = new Bundle();
        // A tenant whose isTrunPool is "1" is read-only: every click routed here only shows a
        // toast.
        if (appointmentDetailBean != null && "1".equals(appointmentDetailBean.getIsTrunPool())) {
            Utils.showToast(this, "已转客户，不可进行操作!");
        } else {
            switch (v.getId()) {
                case R.id.iv_afu_flYuyin://语音输入
                    new XunFeiSoundDialog(this, et_afu_input);
                    break;
                case R.id.ll_afu_address:
                    new LocationDialog(this).initView(v);
                    break;
                case R.id.ll_afu_followMode://跟进方式
                    if (followTypeList == null && followTypeList.size() == 0) {
                        DictionaryManager.instance().getGenJinTypeList(mContext, true, mHandler, 1);
                    } else if (followTypeList.size() > 0) {
                        showListDialog(followTypeList, tv_afu_followMode);
                    }
                    break;
                case R.id.rl_afu_state://状态
                    // The names and codes are parallel: picking "无效" sets tag "4"; there is no
                    // code "3". The pick is sent at once by submit.
                    showStateDialog(new String[]{"待受理", "已受理", "无效"}, new String[]{"1", "2", "4"}, tv_afu_state);
                    break;
                case R.id.tv_afu_button://跟进
                    if (Utils.havePermissions(mContext, true, "fq_zyc_zk_yy_gj")) {
                        // The text is trimmed, so input made only of spaces counts as empty and
                        // shows the prompt instead of submitting.
                        followContent = et_afu_input.getText().toString().trim();
                        if (isNetworkAvailable(mContext)) {
                            if (StringUtil.isNotEmpty(followContent)) {
                                getSubmit();//提交
                            } else {
                                Utils.showToast(this, "请输入跟进内容");
                            }
                        }
                    }
                    break;
                case R.id.ll_afu_remark://备注
                    startModifyRemarks();
                    break;
                case R.id.v_afu_background:
                    Utils.closeInPut(this, et_afu_input);
                    break;
                case R.id.ll_afu_seeTime:
                    chooseRemindTime();
                    break;
                case R.id.tv_tfour_size13_://编辑资料
                    if (Utils.havePermissions(mContext, true, "fq_zyc_zk_yy_bj")) {
                        Utils.closeInPut(this, et_afu_input);//收起软键盘
                        bundle.putSerializable("AppointmentDetailBean", appointmentDetailBean);
                        // Request code 100: onActivityResult reloads the record only when the
                        // result carries Refresh equal to "This".
                        this.startActivityForResult(new Intent(mContext, ReserveEditInformationActivity.class).putExtras(bundle), 100);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        // Runs before any data arrives, so the empty-state view shows for an empty mList until the
        // first page returns.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given mList itself; getListData refills that same list and hands it back
        // with setNewData.
        mAdapter = new ReserveFollowUpRecordAdapter(mContext, R.layout.item_followupdetails, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        srl_rlv_refresh.setEnableRefresh(true);//启用下拉刷新，设置false(禁用)。
        // Load-more is off, so older pages are reached by pulling down: onRefresh takes the
        // getMoreList path when the first page is already loaded, matching the newest-at-bottom
        // order built in getListData.
        srl_rlv_refresh.setEnableLoadmore(false);//启用上拉加载，设置false(禁用)。
        srl_rlv_refresh.setOnRefreshListener(this);//事件监听
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * 设置数据
     */
    private void setData() {
        // Requires appointmentDetailBean to be non-null; it is called from initData with the
        // intent bean and from getData with the server bean.
        if (StringUtil.isNotEmpty(appointmentDetailBean.getName())) {
            gTV(R.id.tv_afu_name).setText(appointmentDetailBean.getName());
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getSeeTime())) {
            // Copying the server value into seeTime means later calls to getSubmit and submit
            // resend it unless a new time is picked. The display swaps dashes for dots, so
            // "yyyy-MM-dd HH:mm" shows as "yyyy.MM.dd HH:mm".
            seeTime = appointmentDetailBean.getSeeTime();
            gTV(R.id.tv_afu_seeTime).setText("约看时间：" + appointmentDetailBean.getSeeTime().replace("-", "."));
        } else {
            gTV(R.id.tv_afu_seeTime).setText("约看时间：" + "暂无");
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getProcessState())) {
            // The first call only marks the state as loaded; later calls, made after a server
            // reload, record the state in modifyState so forBack knows to broadcast.
            if (!stateInit) {
                stateInit = true;
            } else {
                if ("1".equals(appointmentDetailBean.getProcessState())) {
                    modifyState = 1;
                } else if ("2".equals(appointmentDetailBean.getProcessState())) {
                    modifyState = 2;
                } else if ("4".equals(appointmentDetailBean.getProcessState())) {
                    modifyState = 3;
                }
            }
            tv_afu_state.setText(AppointmentDetailUtil.chooseState(appointmentDetailBean.getProcessState()));
            rl_afu_state.setBackgroundDrawable(AppointmentDetailUtil.chooseStateBackground(mContext, appointmentDetailBean.getProcessState()));
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getNeedRemark())) {
            // The remark is followed by three spaces and one more space that the edit icon
            // replaces. For a remark "ab": "备注：ab" has 5 characters, the spaces make 8, the extra
            // space 9, and the ImageSpan covers index 8 to 9.
            ImageSpan span = new ImageSpan(BitmapFactory.decodeResource(getResources(), R.drawable.text_edit));
            StringBuilder sb = new StringBuilder();
            sb.append("备注：" + appointmentDetailBean.getNeedRemark());
            sb.append("   ");
            String content = sb.toString();
            content += " ";
            int len = content.length();
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(span, len - 1, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_afu_remark.setText(spannableString.subSequence(0, len));
        } else {
            // The empty case builds the same layout with "暂无" so the edit icon always sits at the
            // end of the text.
            ImageSpan span = new ImageSpan(BitmapFactory.decodeResource(getResources(), R.drawable.text_edit));
            StringBuilder sb = new StringBuilder();
            sb.append("备注：" + "暂无");
            sb.append("   ");
            String content = sb.toString();
            content += " ";
            int len = content.length();
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(span, len - 1, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_afu_remark.setText(spannableString.subSequence(0, len));
        }

        if (StringUtil.isNotEmpty(appointmentDetailBean.getNeedAddress())) {
            gTV(R.id.tv_afu_address).setText(appointmentDetailBean.getNeedAddress());
        } else {
            gTV(R.id.tv_afu_address).setText("暂无");  //地址
        }

        if (StringUtil.isNotEmpty(appointmentDetailBean.getPhone())) {
            gTV(R.id.tv_afu_phone).setText(appointmentDetailBean.getPhone());
        }
        // Wires the call icon to the phone number; when there is no phone the given text is shown
        // instead of dialing.
        Utils.callPhone(gV(R.id.iv_afu_callPhone), appointmentDetailBean.getPhone(), "暂无客户电话!", mContext);//打电话
        // The name is shown first; setFollowType then looks up its dictionary id for the tag,
        // which only succeeds once followTypeList has loaded.
        if (StringUtil.isNotEmpty(appointmentDetailBean.getFollowType())) {
            tv_afu_followMode.setText(appointmentDetailBean.getFollowType());
            setFollowType();//设置跟进类型
        }

    }

    /**
     * 设置默认的跟进方式
     */
    private void setFollowType() {
        // Called both from setData and from mHandler, so whichever of the bean and the dictionary
        // arrives last completes the match. When the bean has a follow type, the entry whose key
        // equals it supplies the tag, the last match winning; with no match the tag is left as it
        // was.
        if (appointmentDetailBean != null && StringUtil.isNotEmpty(appointmentDetailBean.getFollowType())
                && followTypeList.size() > 0) {
            for (DictionaryBean dictionaryBean : followTypeList) {
                if (StringUtil.isNotEmpty(dictionaryBean.getKey()) && dictionaryBean.getKey().equals(appointmentDetailBean.getFollowType())) {
                    if (StringUtil.isNotEmpty(dictionaryBean.getId())) {
                        tv_afu_followMode.setTag(dictionaryBean.getId());
                    }
                }
            }
        } else if (followTypeList.size() > 0) {
            DictionaryBean dictionaryBean = followTypeList.get(0);
            if (StringUtil.isNotEmpty(dictionaryBean.getKey()) && StringUtil.isNotEmpty(dictionaryBean.getId())) {//key为key id为value
                tv_afu_followMode.setText(dictionaryBean.getKey());
                tv_afu_followMode.setTag(dictionaryBean.getId());
            }
        }
    }

    /**
     * 修改备注
     */
    private void startModifyRemarks() {
        // Opens the shared remark editor with the record id as the only request parameter, the
        // update URL and the field name needRemark; request code 140 makes onActivityResult reload
        // the record whenever any result data comes back.
        if (appointmentDetailBean != null && StringUtil.isNotEmpty(appointmentDetailBean.getId())) {
            Bundle bundle = new Bundle();
            SerializableHashMap serializableHashMap = new SerializableHashMap();
            serializableHashMap.getMap().put("id", appointmentDetailBean.getId());
            serializableHashMap.getKeys().add("id");
            bundle.putSerializable(getString(R.string.map_parameter), serializableHashMap);
            bundle.putString(getString(R.string.request_url), NetUrl.SET_CLIENT_DATA);
            bundle.putString(getString(R.string.note_name), "needRemark");
            bundle.putString(getString(R.string.note), appointmentDetailBean.getNeedRemark());
            this.startActivityForResult(new Intent(mContext, AddRemarksAtTenantActivity.class).putExtras(bundle), 140);
        } else {
            Utils.showToast(mContext, "当前租客标识为空!");
        }
    }

//    应用会将每次点击都传递到Window,当ViewGroup中有布局需要监听输入框的点击事件时，
//    首先是Activity的dispatchTouchEvent方法会被调用-->然后Windiow会将事件传递给decor view
//    -->然后事件会传递给parent布局-->然后再传递给子布局，在View中dispatchTouchEvent会调用
//    此时若在四层中有任何一层将Down事件消耗掉那么会将Up传递给OnClick-->因此要想使OnTouch能正常监听
//    我们需要将onTouch事件处理-重写parent的dispatchTouchEvent事件也就是监听点击的事件-->点击事
//    件被拦截，在自己的处理事件中将onclick、onLongClick、onSelectListener等事件处理-->
//    或者使用getRawX  getRawY得到按下点的绝对坐标，根据条件响应onClick、onLongClick、onSelectListener事件


    //处理键盘的隐藏跟点击事件的冲突
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every ACTION_DOWN before any child sees it; the event is still passed on
        // unchanged, so hiding the keyboard does not swallow the click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置EditText focus丢失
     *
     * @param v
     * @param ev
     * @return
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        // Only a focused EditText can trigger hiding. Its window bounds are compared with the
        // touch point using strict inequalities: an EditText at left 30, top 500, 600 wide and 80
        // high keeps the keyboard for a touch at (100, 540) and hides it for (100, 700) or exactly
        // (30, 540).
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom)
                return false;
            else
                return true;
        }
        return false;
    }

    private void HideSoftInput(IBinder token) {
        // The token only has to be non-null; the keyboard is closed through et_afu_input whichever
        // EditText had focus.
        if (token != null) {
            Utils.closeInPut(this, et_afu_input);
        }
    }

    //向服务器请求指派
    public void showAssignDialog(final Personnel personnel) {
        // Requires a non-null personnel, as delivered by the request-130 result; the request is
        // sent only for the positive button.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    requestGuestAssign(personnel.getNickName(), personnel.getId());
                }
            }
        };
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("确定将该租客指派给【 " + personnel.getNickName() + " 】吗?");//弹出提示消息内容
        // This setButton form attaches the listener to the positive button, which is why the which
        // check above passes on confirm.
        alertDialog.setButton("确认", listener);
        alertDialog.show();
    }

    //跟进方式
    public void showListDialog(List<DictionaryBean> dictionary, TextView textView) {
        final TextView text = textView;
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        // Each item captures its own DictionaryBean, so the pick writes that entry's key as text
        // and its id as the tag that getSubmit sends as followType.
        for (final DictionaryBean dictionaryBean : dictionary) {
            dialog.addSheetItem(dictionaryBean.getKey(), ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    text.setText(dictionaryBean.getKey());
                    text.setTag(dictionaryBean.getId());
                }
            });
        }
        dialog.show();
    }

    //状态
    public void showStateDialog(String[] names, String[] nums, TextView textView) {
        final TextView text = textView;
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        // nums must be at least as long as names; each item captures its label and code, and
        // picking one writes the code into the tag and calls submit right away.
        for (int i = 0; i < names.length; i++) {
            final String bname = names[i];
            final String bnum = nums[i];
            dialog.addSheetItem(bname, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    text.setText(bname);
                    text.setTag(bnum);
                    submit();
                }
            });
        }
        dialog.show();
    }

    /**
     * 选择提醒时间
     */
    private void chooseRemindTime() {
        Utils.closeInPut(this, et_afu_input);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker shows year to minute only, so seconds never appear; a formatted time
                // containing "1900" is cleared and so sends nothing on dismiss.
                time = DateUtils.toFormatTime(date, "yyyy-MM-dd HH:mm");
                if (time.contains("1900")) {
                    time = "";
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})//分别是显示年月日时分秒
                .setTitleSize(20)
                .setTitleText("预约时间")
                .isCenterLabel(false)
                .setSubmitColor(this.getResources().getColor(R.color.green_style))
                .setCancelColor(this.getResources().getColor(R.color.green_style))
                .build();
        pvTime.returnData();
        // The picker is reset to the current time each time it opens, instead of keeping the last
        // choice.
        pvTime.setDate(Calendar.getInstance());//弹出选择器时重新设置为当前时间
        pvTime.show();
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // A non-empty time both sends a follow-up with the current input text and saves
                // the new viewing time through submit; with empty input, getSubmit simply leaves
                // out the followContent field.
                if (StringUtil.isNotEmpty(time)) {
                    seeTime = time;//选择预约时间标识
                    followContent = et_afu_input.getText().toString().trim();
                    getSubmit();
                    submit();
                }
            }
        });
    }

    private void forBack() {
        // The broadcast is restricted to this app's package and asks the reserve list to refresh;
        // with nothing changed the screen just closes.
        if (isModify || modifyState != -1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(getString(R.string.fragment_switch_page), new FragmentSwitchPageBean().refreshOne(-1));
            this.sendBroadcast(new Intent(getString(R.string.TenantReserveReceiver)).putExtras(bundle).setPackage(getPackageName()));
        }
        finish();
    }

    /**
     * 预约客户查看
     */
    public void getData() {
        String getUrl = NetUrl.GET_CLIENT_DATA;//预约客户查看
        JSONObject param = new JSONObject();
        // Both modes post to the same URL: the resource-pool mode identifies the record by guId,
        // the other by the bean id, and with neither set the request carries no id.
        if (StringUtil.isNotEmpty(isResource)) {
            param.put("guId", yuYueId);
        } else {
            if ((appointmentDetailBean != null && StringUtil.isNotEmpty(appointmentDetailBean.getId()))) {
                param.put("id", appointmentDetailBean.getId());
            }
        }
        AbHttpManager.getInstance().post(this, getUrl, param, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                // The response is parsed with fastjson using a Gson TypeToken type so the generic
                // AppointmentDetailBean result is kept.
                ResultObj<AppointmentDetailBean> getx = JSON.parseObject(response.toString(), new TypeToken<ResultObj<AppointmentDetailBean>>() {
                }.getType());
                // Only a non-null result replaces the bean and redraws the screen; in
                // resource-pool mode this is also where the first record-list load starts.
                if (getx.getResult() != null) {
                    appointmentDetailBean = getx.getResult();
                    setData();
                    if (StringUtil.isNotEmpty(isResource)) {
                        autoRefresh();//获取跟进记录列表
                    }
                }
            }

            @Override
            public void onFailure() {
                return;
            }
        });
    }

    /**
     * Requires a non-null appointmentDetailBean. followType is the dictionary id stored in the
     * tag, not the displayed name.
     */
    private void getSubmit() {
        String addUrl = NetUrl.ADD_FOLLOW_UP;//添加跟进
        JSONObject param = new JSONObject();
        //项目公共参数
        if (tv_afu_followMode.getTag() != null) {
            param.put("followType", tv_afu_followMode.getTag());
        }
        if (StringUtil.isNotEmpty(followContent)) {
            param.put("followContent", followContent);//跟进记录
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getEtId())) {
            param.put("etId", appointmentDetailBean.getEtId());//意向房源标识
        }
        if (StringUtil.isNotEmpty(seeTime)) {
            param.put("seeTime", seeTime);//约看时间
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getId())) {
            param.put("renterInfoId", appointmentDetailBean.getId());//预约租客标识
        }
        // A reminder is attached only when both its time and content are set, and then isRemind is
        // sent as 1.
        if (StringUtil.isNotEmpty(remindTime) && StringUtil.isNotEmpty(remindContent)) {
            param.put("isRemind", 1);
            param.put("remindTime", remindTime);
            param.put("remindContent", remindContent);
        }
        AbHttpManager.getInstance().post(this, addUrl, param, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                // Clearing the reminder fields here stops the same reminder going out with the
                // next follow-up; getData and autoRefresh then reload the record and the list.
                et_afu_input.setText("");
                remindTime = "";
                remindContent = "";
                isModify = true;
                getData();
                autoRefresh();//获取跟进记录列表
            }

            @Override
            public void onFailure() {
                return;
            }
        });
    }

    //修改预约客户接口
    private void submit() {
        String setUrl = NetUrl.SET_CLIENT_DATA;//修改预约客户接口
        JSONObject param = new JSONObject();
        //项目公共参数
        param.put("id", appointmentDetailBean.getId());
        if (tv_afu_state.getTag() != null) {
            param.put("processState", tv_afu_state.getTag());
        }
        if (StringUtil.isNotEmpty(seeTime)) {
            param.put("seeTime", seeTime);
        }
        AbHttpManager.getInstance().post(this, setUrl, param, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                isModify = true;
                getData();
            }

            @Override
            public void onFailure() {
                return;
            }
        });
    }

    /**
     * 设置暂无数据 背景
     */
    private void setListBackground() {
        // Shows or hides the empty-state view from the current record count and hides its retry
        // button.
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "跟进");
        gV(R.id.tv_rlv_again).setVisibility(View.GONE);
    }

    /**
     * 获取列表数据
     */
    private void getListData() {
        // inItData runs before getPageNo is read, so the page sent is whatever LoadMore holds
        // after that call.
        loadMore.inItData();
        String myOrderUrl = NetUrl.GET_FOLLOW_UP_LIST;//跟进记录列表
        JSONObject param = new JSONObject();
        if (appointmentDetailBean != null && StringUtil.isNotEmpty(appointmentDetailBean.getId())) {
            param.put("renterInfoId", appointmentDetailBean.getId());
        }
        param.put("pageNo", loadMore.getPageNo());
        param.put("pageSize", "10");
        AbHttpManager.getInstance().post(this, myOrderUrl, param, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                isRefresh = false;
                // The first page replaces everything, and each record is inserted at index 0,
                // reversing the server order: [A, B, C] becomes [C, B, A]. The scroll to the last
                // item then shows A, the server's first record, at the bottom.
                mList.clear();
                ResultArray<FollowUp> getx = JSON.parseObject(response.toString(), new TypeToken<ResultArray<FollowUp>>() {
                }.getType());
                if (getx.getResult() != null && getx.getResult().getList() != null) {
                    for (FollowUp followUp : getx.getResult().getList()) {
                        // 拼加到第一个位置
                        mList.add(0,followUp);
                    }
                }
                mAdapter.setNewData(mList);
                rv_rlv_recycler.scrollToPosition(mAdapter.getItemCount() - 1);
                // LoadMore reads the response to decide whether more pages exist, which onRefresh
                // checks through isLoad.
                loadMore.isComplete(response);
                finishRefresh();//完成刷新
                setListBackground();//判断list是否 显示暂无数据
            }

            @Override
            public void onFailure() {
                finishRefresh();//完成刷新
                setListBackground();
                Utils.showToast(ReserveFollowUpDetailsActivity.this, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * 加载更多
     */
    private void getMoreList() {
        String myOrderUrl = NetUrl.GET_FOLLOW_UP_LIST;//跟进记录列表
        JSONObject param = new JSONObject();
        // Unlike getListData, this dereferences appointmentDetailBean without a null check.
        param.put("renterInfoId", appointmentDetailBean.getId());
        param.put("pageNo", loadMore.getPageNo());
        param.put("pageSize", "10");
        AbHttpManager.getInstance().post(this, myOrderUrl, param, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<FollowUp> getx = JSON.parseObject(response.toString(), new TypeToken<ResultArray<FollowUp>>() {
                }.getType());
                if (getx.getResult() != null && getx.getResult().getList() != null) {
                    // Records are added one by one at the top, so a page [D, E, F] ahead of [C, B,
                    // A] ends as [F, E, D, C, B, A], keeping the newest-at-bottom order. The
                    // empty-state view is not updated here.
                    for (FollowUp followUp : getx.getResult().getList()) {
                        mAdapter.addData(0,followUp);//往第一个位置拼加数据
                    }
                }
                loadMore.isComplete(response);
                finishRefresh();//完成刷新
            }

            @Override
            public void onFailure() {
                finishRefresh();//完成刷新
                Utils.showToast(ReserveFollowUpDetailsActivity.this, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    //预约客户指派接口
    public void requestGuestAssign(final String nickName, String personId) {
        String clientAssignUrl = NetUrl.CLIENT_ASSIGN;//预约客户指派接口
        JSONObject param = new JSONObject();
        // Requires a non-null appointmentDetailBean; the chosen person's id and nickname become
        // the follow person.
        param.put("id", appointmentDetailBean.getId());//租客表的id
        param.put("followPersonId", personId);
        param.put("followPerson", nickName);
        AbHttpManager.getInstance().post(this, clientAssignUrl, param, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                // On success the reserve list is told to refresh and this screen closes, so the
                // detail is not reloaded here.
                showToast("指派成功！");
                Bundle bundle = new Bundle();
                bundle.putSerializable(getString(R.string.fragment_switch_page), new FragmentSwitchPageBean().refreshOne(-1));
                ReserveFollowUpDetailsActivity.this.sendBroadcast(new Intent(getString(R.string.TenantReserveReceiver)).putExtras(bundle).setPackage(getPackageName()));
                finish();
            }

            @Override
            public void onFailure() {
                return;
            }
        });
    }

    //标记无效接口
    private void requestGuestInvalid() {
        String invalidUrl = NetUrl.CLIENT_INVALID;//标记无效接口
        JSONObject param = new JSONObject();
        if ((appointmentDetailBean != null && StringUtil.isNotEmpty(appointmentDetailBean.getId()))) {
            param.put("id", appointmentDetailBean.getId());
        }
        // The state code "4" is sent together with the invalid URL.
        param.put("processState", "4");//状态4标识无效
        AbHttpManager.getInstance().post(this, invalidUrl, param, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Bundle bundle = new Bundle();
                // The broadcast asks the reserve list to switch to page 3 before this screen
                // closes.
                bundle.putSerializable(getString(R.string.fragment_switch_page), new FragmentSwitchPageBean().switchPage(3));
                ReserveFollowUpDetailsActivity.this.sendBroadcast(new Intent(getString(R.string.TenantReserveReceiver)).putExtras(bundle).setPackage(getPackageName()));
                finish();
            }

            @Override
            public void onFailure() {
                return;
            }
        });
    }

    //客户转换
    private void requestGuestConversion(final int custType) {
        String conversionUrl = NetUrl.ORDER_GUEST_CONVERSION;//预约客户转出接口
        JSONObject param = new JSONObject();
        if ((appointmentDetailBean != null && StringUtil.isNotEmpty(appointmentDetailBean.getId()))) {
            param.put("id", appointmentDetailBean.getId());//租客表的id
        }
        param.put("custType", custType);
        // Only custType 2 sends the current user as follow person, and only the fields that are
        // non-empty.
        if (custType == 2 && BaseApplication.getCurrentUser() != null) {//custType: //2:转为私客,1:转为公客
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) {
                param.put("followPersonId", BaseApplication.getCurrentUser().getId());
            }
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())) {
                param.put("followPerson", BaseApplication.getCurrentUser().getNickName());
            }
        }
        AbHttpManager.getInstance().post(this, conversionUrl, param, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                // 重新调动列表
                Bundle bundle = new Bundle();
                bundle.putSerializable(getString(R.string.fragment_switch_page), new FragmentSwitchPageBean().refreshOne(-1));
                ReserveFollowUpDetailsActivity.this.sendBroadcast(new Intent(getString(R.string.TenantReserveReceiver)).putExtras(bundle).setPackage(getPackageName()));
                Bundle bundle2 = new Bundle();
                // Two broadcasts are sent: one refreshes the reserve list, the other moves the
                // resource-tenant screen to page 0 for custType 2 or page 1 for custType 1,
                // refreshing that page.
                if (custType == 2) {
                    bundle2.putSerializable(getString(R.string.fragment_switch_page), new FragmentSwitchPageBean().switchPage(0).refreshOne(0));
                } else {
                    bundle2.putSerializable(getString(R.string.fragment_switch_page), new FragmentSwitchPageBean().switchPage(1).refreshOne(1));
                }
                ReserveFollowUpDetailsActivity.this.sendBroadcast(new Intent(getString(R.string.ResourceTenantReceiver)).putExtras(bundle2).setPackage(getPackageName()));
                finish();
            }

            @Override
            public void onFailure() {
                return;
            }
        });
    }

    private PersonInfo getPersonInfo() {
        Bundle bundle = new Bundle();
        // Requires a non-null appointmentDetailBean; only non-empty fields are copied, while the
        // sign type "1" and the empty contract number are fixed values.
        PersonInfo personInfo = new PersonInfo();
        if (StringUtil.isNotEmpty(appointmentDetailBean.getId())) {
            personInfo.setRenterId(appointmentDetailBean.getId());//租客id
        }

        if (StringUtil.isNotEmpty(appointmentDetailBean.getName())) {
            personInfo.setName(appointmentDetailBean.getName());//租客名字 租户名字
            bundle.putString("zuKeName", appointmentDetailBean.getName());
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getPhone())) {
            bundle.putString("zuKePhone", appointmentDetailBean.getPhone());
            personInfo.setPhone(appointmentDetailBean.getPhone());
        }
        if (StringUtil.isNotEmpty(appointmentDetailBean.getSex())) {
            personInfo.setGender(appointmentDetailBean.getSex());//性别
        }
        personInfo.setXinQianAndXuQian("1");
        if (StringUtil.isNotEmpty(appointmentDetailBean.getNeedLiveTime())) {
            bundle.putString("StartTime", appointmentDetailBean.getNeedLiveTime());
            personInfo.setStartTime(appointmentDetailBean.getNeedLiveTime());//入住时间  needLiveTime
        }
        personInfo.setHeTongNum("");
        return personInfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 110 and 120 come from AstartActivity, 130 from the assign selection, 100 and 140
        // from the edit and remark screens; every branch ignores a null result.
        switch (requestCode) {
            case 100: // 编辑
                if (data != null) {
                    if ("This".equals(data.getStringExtra("Refresh"))) {
                        isModify = true;
                        getData();
                    }
                }
                break;
            case 110:
                if (data != null) {
                    // Missing house fields stay empty strings; any exception while reading them
                    // shows a toast instead of opening the next screen.
                    String houseAddress = "", houseId = "";
                    try {
                        if (StringUtil.isNotEmpty(data.getStringExtra("houseId"))) {
                            houseId = data.getStringExtra("houseId");
                        }
                        if (StringUtil.isNotEmpty(data.getStringExtra("houseAddress"))) {
                            houseAddress = data.getStringExtra("houseAddress");
                        }
                        yuDing(houseAddress, houseId);
                    } catch (Exception e) {
                        Utils.showToast(this, "搜索异常,请重新输入!");
                    }
                }
                break;
            case 120:
                if (data != null) {
                    String houseAddress = "", houseId = "";
                    try {
                        if (StringUtil.isNotEmpty(data.getStringExtra("houseId"))) {
                            houseId = data.getStringExtra("houseId");
                        }
                        if (StringUtil.isNotEmpty(data.getStringExtra("houseAddress"))) {
                            houseAddress = data.getStringExtra("houseAddress");
                        }
                        qianyue(houseAddress, houseId);
                    } catch (Exception e) {
                        Utils.showToast(this, "搜索异常,请重新输入!");
                    }
                }
                break;
            case 130:
                if (data != null) {
                    Personnel personnel = (Personnel) data.getSerializableExtra("personnel");
                    // The personnel extra is assumed present; it is passed straight to
                    // showAssignDialog.
                    showAssignDialog(personnel);
                }
                break;
            case 140://修改备注
                if (data != null) {
                    isModify = true;
                    getData();
                }
                break;
            default:
                break;
        }
    }

    public void yuDing(String houseAddress, String houseId) {
        // Constants.HOUSEID is shared global state, set before the reservation screen starts; the
        // id is also passed in the bundle.
        Constants.HOUSEID = houseId;
        Bundle bundle = new Bundle();
        bundle.putString("address", houseAddress);
        bundle.putSerializable("houseId", houseId);
        startActivity(new Intent(mContext, HousingReserveActivity.class).putExtras(bundle));
    }

    public void qianyue(String houseAddress, String houseId) {
        // The signing screen gets the tenant data built by getPersonInfo together with the chosen
        // house.
        Constants.HOUSEID = houseId;
        Bundle bundle = new Bundle();
        bundle.putSerializable("PersonInfo", getPersonInfo());
        bundle.putString("houseAddress", houseAddress);
        bundle.putString("houseId", houseId);
        startActivity(new Intent(mContext, TenantSigningActivity.class).putExtras(bundle));
    }

    /**
     * The code is used both as the request code and as the chooseMap extra, so onActivityResult
     * branches on it; isType "1" is used for reservation and "6" for signing.
     */
    public void AstartActivity(int code, String isType) {
        Intent intent = new Intent(this, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chooseMap", code);
        bundle.putString("isAdd", "add");
        bundle.putString("isType", isType);
        intent.putExtras(bundle);
        startActivityForResult(intent, code);
    }

    /**
     * 设置底部信息
     */
    private void setGridView() {//设置底部导航图标和文字
        // pic and name are parallel arrays of seven entries, and their positions are the case
        // numbers in onItemClick and in the adapter's initView, so reordering one requires
        // changing both switch statements.
        int[] pic = {R.drawable.rf_ti_xing, R.drawable.rf_yu_ding, R.drawable.rf_qian_yue, R.drawable.rf_zhi_pai,
                R.drawable.change_to_private, R.drawable.change_to_public, R.drawable.rf_wu_xiao};
        String[] name = {"提醒", "预定", "签约", "指派", "转为私客", "转为公客", "无效"};
        BottomGridViewAdapter adapter = new BottomGridViewAdapter(mContext, pic, name);
        // Seven columns put all buttons in one row.
        gv_afu_botButton.setNumColumns(7);
        gv_afu_botButton.setAdapter(adapter);
        gv_afu_botButton.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //收起软键盘
                Utils.closeInPut(ReserveFollowUpDetailsActivity.this, et_afu_input);
                Bundle bundle = new Bundle();
                if (ReserveFollowUpDetailsActivity.this.appointmentDetailBean != null && "1".equals(ReserveFollowUpDetailsActivity.this.appointmentDetailBean.getIsTrunPool())) {
                    Utils.showToast(ReserveFollowUpDetailsActivity.this, "已转客户，不可进行操作!");
                } else {
                    switch (position) {
                        case 0:
                            new ResourcePoolAddRemindDialog(ReserveFollowUpDetailsActivity.this).setRemindListenerInterface(new ResourcePoolAddRemindDialog.RemindListenerInterface() {

                                @Override
                                public void onClickSure(ResourcePoolAddRemindDialog.ResourcePoolRemindBean resourcePoolRemindBean) {
                                    JSONObject param = new JSONObject();
                                    param.put("gfMsgTime", resourcePoolRemindBean.getRemindTime());
                                    param.put("gfMsgTime", resourcePoolRemindBean.getRemindContent());
                                    // The reminder is stored in the shared fields and sent by
                                    // getSubmit with the current input text, then cleared on
                                    // success.
                                    remindTime = resourcePoolRemindBean.getRemindTime();
                                    remindContent = resourcePoolRemindBean.getRemindContent();
                                    followContent = et_afu_input.getText().toString().trim();
                                    getSubmit();
                                }

                                @Override
                                public void onDismiss() {
                                }
                            }).show();
                            break;
                        case 1:
                            // The true flag is used on click, while the adapter checks the same
                            // codes with false only to dim buttons.
                            if (Utils.havePermissions(ReserveFollowUpDetailsActivity.this.mContext, true, "fq_zyc_zk_yy_yd")) {
                                AstartActivity(110, "1");//预定
                            }
                            break;
                        case 2:
                            if (Utils.havePermissions(ReserveFollowUpDetailsActivity.this.mContext, true, "fq_zyc_zk_yy_qy")) {
                                AstartActivity(120, "6");//签约
                            }
                            break;
                        case 3:
                            if (Utils.havePermissions(ReserveFollowUpDetailsActivity.this.mContext, true, "fq_zyc_zk_yy_zp")) {
                                // The selection screen is opened with code "order_guest"; the
                                // picked person returns through request 130 and is confirmed in
                                // showAssignDialog.
                                bundle.putString("code", "order_guest");
                                startActivityForResult(new Intent(ReserveFollowUpDetailsActivity.this.mContext, SelectAssignHousekeeperActivity.class).putExtras(bundle), 130);//指派
                            }
                            break;
                        case 4:
                            if (Utils.havePermissions(ReserveFollowUpDetailsActivity.this.mContext, true, "fq_zyc_zk_yy_zwsk")) {
                                shwoZhuanHuanDialog(2, "确定将该租客转为私客吗?");//1:转为公客，2:转为私客 CUST_TYPE
                            }
                            break;
                        case 5:
                            if (Utils.havePermissions(ReserveFollowUpDetailsActivity.this.mContext, true, "fq_zyc_zk_yy_zwgk")) {
                                shwoZhuanHuanDialog(1, "确定将该租客转为公客吗?");//1:转为公客，2:转为私客 CUST_TYPE
                            }
                            break;
                        case 6:
                            if (Utils.havePermissions(ReserveFollowUpDetailsActivity.this.mContext, true, "fq_zyc_zk_yy_wx")) {
                                showWuXiaoDialog();//标记无效 INVALID
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * 配置底部按钮GridView的适配器
     */
    public class BottomGridViewAdapter extends BaseAdapter {

        /**
         * Icons and labels are paired into Bean items by index; text must hold at least as many
         * entries as icon.
         */
        private int[] icon;
        private String[] text;
        private LayoutInflater inflater;
        private List<Bean> buttonList = new ArrayList<>();

        class ViewHolder {
            ImageView iv_fubb_btImg;
            TextView tv_fubb_btName;
        }

        public BottomGridViewAdapter(Context mContext, int[] icon, String[] text) {
            super();
            this.icon = icon;
            this.text = text;
            inflater = LayoutInflater.from(mContext);
            //将icon和text组装在bean中
            for (int i = 0; i < icon.length; i++) {
                Bean bean = new Bean(icon[i], text[i]);
                buttonList.add(bean);
            }
        }

        @Override
        public int getCount() {
            return buttonList.size() > 0 ? buttonList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return buttonList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 优化ListView
            ViewHolder holder = null;
            // Views are recycled through the ViewHolder kept in the tag, so findViewById runs only
            // for newly inflated items.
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

        private void initView(ViewHolder holder, int position) {
            holder.iv_fubb_btImg.setImageResource(buttonList.get(position).getPic());
            // Labels of four or more characters get text size 8: "转为私客" has 4 and shrinks, "提醒"
            // has 2 and keeps the layout size.
            if (buttonList.get(position).getTitle().length() >= 4) {
                holder.tv_fubb_btName.setTextSize(8);
            }
            holder.tv_fubb_btName.setText(buttonList.get(position).getTitle());

            // Dimming is only visual. A read-only tenant dims every button; otherwise positions 1
            // to 6 dim when their permission is missing, while position 0 is never dimmed. Clicks
            // are checked again in onItemClick.
            if (appointmentDetailBean != null && "1".equals(appointmentDetailBean.getIsTrunPool())) {
                buttonSetAlpha(holder);
            } else {
                switch (position) {
                    case 1:
                        if (!Utils.havePermissions(mContext, false, "fq_zyc_zk_yy_yd")) {
                            buttonSetAlpha(holder);
                        }
                        break;
                    case 2:
                        if (!Utils.havePermissions(mContext, false, "fq_zyc_zk_yy_qy")) {
                            buttonSetAlpha(holder);
                        }
                        break;
                    case 3:
                        if (!Utils.havePermissions(mContext, false, "fq_zyc_zk_yy_zp")) {
                            buttonSetAlpha(holder);
                        }
                        break;
                    case 4:
                        if (!Utils.havePermissions(mContext, false, "fq_zyc_zk_yy_zwsk")) {
                            buttonSetAlpha(holder);
                        }
                        break;
                    case 5:
                        if (!Utils.havePermissions(mContext, false, "fq_zyc_zk_yy_zwgk")) {
                            buttonSetAlpha(holder);
                        }
                        break;
                    case 6:
                        if (!Utils.havePermissions(mContext, false, "fq_zyc_zk_yy_wx")) {
                            buttonSetAlpha(holder);
                        }
                        break;
                }
            }
        }

        /**
         * 0.4 alpha applies to both the icon and the label.
         */
        private void buttonSetAlpha(ViewHolder holder) {
            holder.iv_fubb_btImg.setAlpha(0.4f);
            holder.tv_fubb_btName.setAlpha(0.4f);
        }
    }

    /**
     * 根据不同情况 显示弹窗
     *
     * @param type    CUST_TYPE 1:转为公客，2:转为私客
     * @param content
     */
    private void shwoZhuanHuanDialog(int type, String content) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(content);//弹出提示消息内容
        // Type 2 attaches the private listener and type 1 the public one; any other type shows the
        // message with no button.
        if (type == 2) {
            alertDialog.setButton("确认", conversionToPrivateListener);
        } else if (type == 1) {
            alertDialog.setButton("确认", conversionToPublicListener);
        }
        alertDialog.show();
    }

    /**
     * 标记无效提示
     */
    private void showWuXiaoDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("确定将该租客标记为无效吗?");//弹出提示消息内容
        alertDialog.setButton("确认", invalidListener);
        alertDialog.show();
    }

    //标记无效
    private DialogInterface.OnClickListener invalidListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                requestGuestInvalid();
            }
        }
    };

    //客户转公
    private DialogInterface.OnClickListener conversionToPublicListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                requestGuestConversion(1);//转公
            }
        }
    };
    //客户转私
    private DialogInterface.OnClickListener conversionToPrivateListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                requestGuestConversion(2);//转私
            }
        }
    };

    /**
     * Holds one bottom button: pic is a drawable resource id and name the label returned by
     * getTitle.
     */
    class Bean {
        private int pic;
        private String name;

        public Bean(int pic, String s) {
            super();
            this.pic = pic;
            this.name = s;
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

        public void setTitle(String s) {
            this.name = s;
        }
    }

    /**
     * Tapping a record only closes the keyboard.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //收起软键盘
        Utils.closeInPut(this, et_afu_input);
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // The flag is set before the refresh starts so onRefresh takes the first-page path; if the
        // layout is still null the flag stays set and the next pull loads the first page.
        isRefresh = true;
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();//自动刷新
        }
    }

    /**
     * 刷新完成
     */
    public void finishRefresh() {
        // Every request path ends here, reopening the getList gate and stopping the refresh
        // animation.
        getList = true;
        srl_rlv_refresh.finishRefresh();//完成刷新
        srl_rlv_refresh.setLoadmoreFinished(false);//重置底部刷新，完成刷新
    }

    /**
     * 刷新监听
     *
     * @param layout
     */
    @Override
    public void onRefresh(RefreshLayout layout) {
        // With no network or a request in flight the refresh just ends. After autoRefresh the
        // first page is loaded; on a user pull, getMoreList runs when LoadMore reports more pages,
        // otherwise the first page is loaded again.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            if (isRefresh) {
                getList = false;
                getListData();
            } else {
                if (loadMore.isLoad()) {
                    if (getList) {
                        getList = false;
                        getMoreList();              //上拉加载，刷新数据
                    } else {
                        finishRefresh();
                    }
                } else {
                    getList = false;
                    getListData();         //下拉刷新
                }
            }
        } else {
            finishRefresh();
        }
    }

}
