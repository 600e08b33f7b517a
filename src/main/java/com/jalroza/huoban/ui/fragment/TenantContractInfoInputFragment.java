/*
 * Fragment holding the contract-details step of a tenant signing form. It builds the form from two
 * layouts and pre-fills it from the logged-in user and from several server dictionary requests.
 * Text watchers keep the start date, the end date, the two date-button groups and the discount
 * rows in step. Extra costs and assistants arrive as EventBus events or activity results and are
 * mirrored in mList_cost and mList_principal, whose indexes must match the child rows of their
 * containers. getContent copies the form into the MyHeTongBean given through setHeTongBean, so
 * that bean, and sign, must be set before the next button or getHt_bean is used.
 */
package com.jalroza.huoban.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.DiscountBean;
import com.jalroza.huoban.beans.MyCostBean;
import com.jalroza.huoban.beans.MyHeTongBean;
import com.jalroza.huoban.beans.MyPrincipalBean;
import com.jalroza.huoban.beans.MyZuKeBean;
import com.jalroza.huoban.beans.Personnel;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.PopupDepartmentBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.beans.ResutlList;
import com.jalroza.huoban.beans.Sign;
import com.jalroza.huoban.eventbus.CostEvent;
import com.jalroza.huoban.eventbus.PrincipalEvent;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.DepartmentSelectListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.AddAssistantsActivity;
import com.jalroza.huoban.ui.activity.AddOtherCostsActivity;
import com.jalroza.huoban.ui.activity.HousingPreferentialDetailsActivity;
import com.jalroza.huoban.ui.activity.SelectPersonActivity;
import com.jalroza.huoban.ui.activity.TenantSigningActivity;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.DepartmentSelectPopupWindow;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.ui.widget.StateDialog;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.EditTextUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.photoselector.ui.PhotoSelectorActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 租客 -->签约 -->合同信息录入 -->合同信息填写
 */
public class TenantContractInfoInputFragment extends Fragment implements View.OnClickListener {

    /**
     * Header row of the collapsible extra section. Clicking it adds mView to mLl or removes it.
     * initView hides the row, so the section stays expanded unless something shows the row again.
     */
    private RelativeLayout mRl_ht;
    private TextView mTv1, mTv2;
    private ImageView mIv_ht;
    private TextView mHeTongTwo_back;
    private TextView mHeTongTwo;
    /**
     * Contract number field; getContent trims it before storing it in the bean.
     */
    private EditText mFght_et_htNumber;
    private TextView mFght_tv_cjWay;// 成交方式
    private TextView mStart_time;// 租约开始时间
    private TextView mEnd_time;// 租约截止时间
    /**
     * The four start-date buttons. They are found here, but setHtTimeView restyles them through
     * ht_fg.findViewById, so it also works before these fields are assigned.
     */
    private TextView half_ht_year;
    private TextView mIv_oneyear;
    private TextView mIv_twoyear;
    private TextView mIv_threeyear;
    /**
     * Rent field. Its text watcher copies every change into mFght_et_cashPledge, so the deposit
     * follows the rent until the rent is edited again.
     */
    private EditText mFght_et_rent;// 租金
    private EditText mFght_et_cashPledge;// 押金
    private TextView mFght_tv_typeOfPayment;// 选择付款方式
    /**
     * Holds either a number of days in advance or a fixed day of the month. isRentDay decides
     * which, and getContent stores the text in the matching bean field.
     */
    private EditText mFght_et_aheadDay;// 提前付款天数
    private TextView mFght_tv_signTime;// 签约时间
    private View mHT_feiyong;
    /**
     * Row views inflated by the latest initHT call. Both are inflated on every call, but only the
     * one chosen by fpt_fy is attached.
     */
    private View mHT_xinxi;
    /**
     * Row with the cleaning checkbox. getHtTypePolicyDecision shows or hides it from a server
     * switch.
     */
    private LinearLayout mLl_baojie;
    private StateDialog mDialog;
    /**
     * Container in ht_fg into which mView is added and from which it is removed.
     */
    private LinearLayout mLl;
    private PhotoHorizontalScrollView hsv_ih_showphoto;
    /**
     * False while mView is attached to mLl, true after the header click has removed it. The next
     * header click reads it to choose whether to attach or detach.
     */
    private boolean num = false;
    private TextView mHt_department;// 签约部门
    /**
     * Dictionary id of the chosen deal type. getZiDian fills it with the entry whose key contains
     * the new-signing text, showListDialog with format 1 overrides it, and getContent copies it
     * into the bean.
     */
    private String chengjiaoType = "";// 成交方式id
    /**
     * Dictionary mark of the chosen payment type. fukuanTypeId below holds the id of the same
     * entry. showListDialog with format 2 is the only code that sets either one.
     */
    private String fukuanType = "";
    private String fukuanTypeId = "";// 付款方式id
    private boolean isFzer = false;
    /**
     * Department of the deal. It starts from the current user's department and is replaced by the
     * department popup or by the department of a signer picked in SelectPersonActivity.
     */
    private String buMenId = "";
    private String buMenName = "";
    /**
     * Photo list reference. getPicUrlList clears whichever list is held, including one passed to
     * setPicList, and then points the field at the photo strip's list.
     */
    private List<PictureUrlBean> PicUrlList = new ArrayList<PictureUrlBean>();
    private TextView fght_tv_qianyueren;// 签约人
    private LinearLayout ll_ht_fy, ll_ht_fzr;
    private View ht_fg;
    private View mView;
    /**
     * Cleaning checkbox; getContent turns its state into "1" or an empty string on the bean.
     */
    private CheckBox cb_ih_baojie_yue;
    private EditText ed_ht_desc;
    private String houseId;

    /**
     * Last Personnel returned by SelectPersonActivity for request code 3.
     */
    private Personnel user = null;
    /**
     * Extra costs, in the same order as the rows in ll_ht_fy. Deletes and edits remove by the same
     * index from both, so any insertion must happen in both places at once.
     */
    private List<MyCostBean> mList_cost;
    /**
     * Assistants, in the same order as the rows in ll_ht_fzr, kept aligned in the same way.
     * getContent strips signer entries (type "0") from it and hands the bean a copy with the
     * signer added.
     */
    private List<MyPrincipalBean> mList_principal;
    private MyPrincipalBean mPrincipal;
    /**
     * Id of the signer. It defaults to the current user and is sent as "userId" to
     * SelectPersonActivity and AddAssistantsActivity.
     */
    private String quanyueRenId = "";
    private List<DictionaryBean> mSoldForList;
    /**
     * Source of the deal-type and payment-type dictionaries and of the host activity used by the
     * back button. The payment and back clicks dereference it directly, so setSign must run before
     * the user can click them.
     */
    private Sign sign;
    private MyZuKeBean myZuKeBea;
    /**
     * Last date text written by the chooseTime picker.
     */
    private String needLiveTime = "";
    private LinearLayout ll_ih_discount_view, ll_ih_discount_campaign;
    /**
     * Null until getDiscountAction gets a non-empty list. The clickable and selected flags on its
     * beans are the discount state that setDiscountdDataView redraws and getContent reads.
     */
    private List<DiscountBean> mDiscountBeanList = null;
    /**
     * Ids of the selected discounts. getContent clears and refills it on every call and hands this
     * same list object to the bean.
     */
    private List<String> mSubmitDiscountBeanList = new ArrayList<>();
    /**
     * True for advance-days mode, false for fixed-day mode. setRentDayView changes it, and
     * getContent uses it to choose the label and the bean field.
     */
    private boolean isRentDay = true;
    /**
     * Set only when the end-date picker is opened from the end-time click. The end-date watcher
     * consumes and clears it, so end dates computed from duration buttons never re-select a
     * duration button.
     */
    private boolean isEndTime = false;
    /**
     * Selected duration button: "" for none, otherwise "1" to "4" for three months, six months,
     * one year and two years. The start-date watcher and setHTStartAndEndTime read it to recompute
     * the end date.
     */
    private String currentYear = "";
    /**
     * Snapshot of the form text taken by getContent. The next-button validation reads these
     * strings, not the views.
     */
    private String mTv_signTime;

    private String mEt_rent;// 租金
    private String mEt_cashPledge;// 押金
    private String mEt_aheadDay;// 提前付款天数
    private String mEd_ht_desc;// 备注
    private MyHeTongBean mHt_bean;
    private String qianyueren;
    private String mTv_typeOfPayment;
    /**
     * Rent-day mode label chosen in getContent. The validation compares it with the two mode texts
     * to word the empty-field message.
     */
    private String mTv_rentDay;
    private String mTv_starttime;
    private String mTv_endtime;
    /**
     * Row index of the cost or assistant being edited. It is set just before the editor starts,
     * and onActivityResult removes that index for request codes 2 and 4.
     */
    private int position = 0;
    private TextView mTv_fy_add;
    private TextView mTv_fzr_add;
    private TextView tv_hetong_daoqi;
    private LinearLayout ll_fh_yzdaoq;
    public TenantContractInfoInputFragment() {
    }

    /**
     * Must be called before the view is clickable, since onClick uses sign for the dictionary
     * pickers and the back button.
     */
    public void setSign(Sign sign) {
        this.sign = sign;
    }

    /**
     * Stored here only; none of this fragment's shown methods reads it.
     */
    public void setZuKeBean(MyZuKeBean myZuKeBean) {
        myZuKeBea = myZuKeBean;
    }

    /**
     * The bean getContent writes into. It must be set before the next button or getHt_bean runs,
     * because getContent calls its setters without a null check.
     */
    public void setHeTongBean(MyHeTongBean htBean) {
        mHt_bean = htBean;
    }

    /**
     * Replaces the list reference. The next getPicUrlList empties this same list object before
     * swapping in the photo strip's list.
     */
    public void setPicList(List<PictureUrlBean> picUrlList) {
        PicUrlList = picUrlList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // 注册事件
        EventBus.getDefault().register(this);
        // Inflated with no parent and returned as the fragment's root. initView,
        // initOnClickListener and setHtTimeView look every view up from it or from mView.
        ht_fg = View.inflate(getActivity(), R.layout.fragment_tenantcontractinfoinput, null);
        return ht_fg;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters: initView finds the views and sets the default dates before
        // initOnClickListener attaches listeners and watchers, so those default dates do not
        // trigger the watchers. getHtTypePolicyDecision comes last because its callback toggles
        // mLl_baojie.
        super.onActivityCreated(savedInstanceState);
        initView();
        initOnClickListener();
        getHtTypePolicyDecision();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Looks up every view and fills the defaults: start date today, a one-year duration, the
        // current user as signer and department, the dictionary requests when online, the expanded
        // extra section and the expiry row.
        mTv1 = (TextView) ht_fg.findViewById(R.id.httt_tv1);
        tv_hetong_daoqi = (TextView) ht_fg.findViewById(R.id.tv_hetong_daoqi);
        ll_fh_yzdaoq = (LinearLayout) ht_fg.findViewById(R.id.ll_fh_yzdaoq);
        mTv2 = (TextView) ht_fg.findViewById(R.id.httt_tv2);
        mDialog = StateDialog.getInstance();
        mRl_ht = (RelativeLayout) ht_fg.findViewById(R.id.rl_ht);
        mIv_ht = (ImageView) ht_fg.findViewById(R.id.iv_ht_gengduo);
        mHeTongTwo_back = (TextView) ht_fg.findViewById(R.id.tv_hetong_two_back);
        mHeTongTwo = (TextView) ht_fg.findViewById(R.id.tv_hetong_two);
        mFght_et_htNumber = (EditText) ht_fg.findViewById(R.id.fght_et_htNumber);
        mFght_tv_cjWay = (TextView) ht_fg.findViewById(R.id.fght_tv_cjWay);
        mStart_time = (TextView) ht_fg.findViewById(R.id.ht_start_time);
        mEnd_time = (TextView) ht_fg.findViewById(R.id.ht_end_time);
        // Start defaults to today as yyyy-MM-dd. It is written before the two setHtTimeView calls
        // because both read mStart_time to compute the end date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(new Date());
        mStart_time.setText(format);
        mStart_time.setTextColor(Color.BLACK);
        // ("1","3") highlights the one-year duration button, sets currentYear to "3" and calls
        // setHTEndTime(true, 1). ("0","1") then highlights the first start button and runs
        // setHTStartAndEndTime(0), which rewrites the start as today and recomputes the end from
        // currentYear "3".
        setHtTimeView("1", "3", true);// 默认合同期限为一年
        setHtTimeView("0", "1", true);// 默认起始日期为当天

        half_ht_year = (TextView) ht_fg.findViewById(R.id.half_ht_year);
        mIv_oneyear = (TextView) ht_fg.findViewById(R.id.one_ht_year);
        mIv_twoyear = (TextView) ht_fg.findViewById(R.id.two_ht_year);
        mIv_threeyear = (TextView) ht_fg.findViewById(R.id.three_ht_year);

        // The duration buttons, whose fields are declared near onActivityResult. They must be
        // found before initOnClickListener sets their listeners.
        half_ht_year_qysc = (TextView) ht_fg.findViewById(R.id.half_ht_year_qysc);
        one_ht_year_qysc = (TextView) ht_fg.findViewById(R.id.one_ht_year_qysc);
        two_ht_year_qysc = (TextView) ht_fg.findViewById(R.id.two_ht_year_qysc);
        three_ht_year_qysc = (TextView) ht_fg.findViewById(R.id.three_ht_year_qysc);
        mFght_et_rent = (EditText) ht_fg.findViewById(R.id.fght_et_rent);// 房租
        // setEditTextNum restricts the text to an amount, and the input type then asks for a
        // decimal number keyboard. The deposit field below gets the same two steps.
        EditTextUtil.getInstance().setEditTextNum(mFght_et_rent);// 设置只能输入金额
        mFght_et_rent.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        mFght_et_cashPledge = (EditText) ht_fg.findViewById(R.id.fght_et_cashPledge);// 押金
        EditTextUtil.getInstance().setEditTextNum(mFght_et_cashPledge);
        mFght_et_cashPledge.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        mFght_tv_typeOfPayment = (TextView) ht_fg.findViewById(R.id.fght_tv_typeOfPayment);
        mFght_et_aheadDay = (EditText) ht_fg.findViewById(R.id.fght_et_aheadDay);
        mFght_tv_signTime = (TextView) ht_fg.findViewById(R.id.fght_tv_signTime);// 签约时间
        // The sign time starts as date plus hours and minutes. A pick from chooseTime later
        // replaces it with a date only.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String format1 = sdf1.format(new Date());
        mFght_tv_signTime.setText(format1);
        mLl = (LinearLayout) ht_fg.findViewById(R.id.ll_hetong);

        // mView is the extra section: cleaning switch, discounts, photos, remark, department,
        // signer, costs and assistants. It is inflated on its own so it can be detached and
        // re-attached to mLl with its state kept, and its views are looked up from mView, not
        // ht_fg.
        mView = View.inflate(getActivity(), R.layout.openview_tenantcontractinfoinput, null);
        cb_ih_baojie_yue = (CheckBox) mView.findViewById(R.id.cb_ih_baojie_yue);
        ll_ih_discount_view = (LinearLayout) mView.findViewById(R.id.ll_ih_discount_view);
        ll_ih_discount_campaign = (LinearLayout) mView.findViewById(R.id.ll_ih_discount_campaign);
        hsv_ih_showphoto = (PhotoHorizontalScrollView) mView.findViewById(R.id.hsv_ih_showphoto);
        ed_ht_desc = (EditText) mView.findViewById(R.id.ed_ht_desc);
        mLl_baojie = (LinearLayout) mView.findViewById(R.id.ll_ih_baojie_view);

        mHt_department = (TextView) mView.findViewById(R.id.fght_tv_department);
        fght_tv_qianyueren = (TextView) mView.findViewById(R.id.fght_tv_qianyueren);

        ll_ht_fy = (LinearLayout) mView.findViewById(R.id.ll_ht_feiyong);
        ll_ht_fzr = (LinearLayout) mView.findViewById(R.id.ll_ht_fuzeren);

        // Both lists start empty here. onActivityResult and the EventBus handlers append to them,
        // in step with the rows added by initHT.
        mList_cost = new ArrayList<>();
        mList_principal = new ArrayList<>();

        // The three requests run only when a network is available. Their callbacks fill the
        // discount rows, the default deal type and the advance-days value whenever the responses
        // arrive.
        if (Utils.isNetworkAvailable(getContext())) {
            getDiscountAction();
            getZiDian();
            getEarlyFukuan();
        }

        // initAddOrDel looks the add buttons up through mLl, so it runs after mView is attached.
        // The header click runs the pair again on each re-expand.
        mLl.addView(mView);// 默认加载合同视图
        initAddOrDel(mLl);
        mIv_ht.setImageResource(R.drawable.qy_pack_up);
        num = false;
        mHeTongTwo.setVisibility(View.VISIBLE);
        mRl_ht.setVisibility(View.GONE);
        // The signer name and id default to the logged-in user. Each value is copied only when
        // StringUtil.isNotEmpty passes, otherwise the field's initial value stays.
        if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) {
            quanyueRenId = BaseApplication.getCurrentUser().getId();
        }

        if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())) {
            fght_tv_qianyueren.setText(BaseApplication.getCurrentUser().getNickName());
        }
        // getDptm() is dereferenced directly, so the current user must carry a department object.
        if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getDptm().getId())) {
            buMenId = BaseApplication.getCurrentUser().getDptm().getId();
        }
        if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getDptm().getName())) {
            mHt_department.setText(BaseApplication.getCurrentUser().getDptm().getName());
            buMenName = BaseApplication.getCurrentUser().getDptm().getName();
        }
        // Casts the host to TenantSigningActivity. The expiry row shows only when the person info
        // exists and its daoqi time is not empty.
        if(((TenantSigningActivity) getActivity()).getPersonInfo()!=null &&
                StringUtil.isNotEmpty(((TenantSigningActivity) getActivity()).getPersonInfo().getDaoqiTime())){
            ll_fh_yzdaoq.setVisibility(View.VISIBLE);
            tv_hetong_daoqi.setText(((TenantSigningActivity) getActivity()).getPersonInfo().getDaoqiTime());
        }else{
            ll_fh_yzdaoq.setVisibility(View.GONE);
        }
    }

    /**
     * 获取折扣优惠活动
     */
    private void getDiscountAction() {
        // Posts the company gcid and the house id. A non-empty result list is stored and drawn; a
        // null result or an empty list hides the whole discount section. A failure leaves the
        // views unchanged.
        String url = NetUrl.DISCOUNTPAY;
        JSONObject json = new JSONObject();
        json.put("gcid", BaseApplication.getCurrentUser().getGcid());
        json.put("houseId", ((TenantSigningActivity) getActivity()).getHouseId());
        AbHttpManager.getInstance().post(getActivity(), url, json, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String data) {
                // fastjson parses the body using the generic Type built by a Gson TypeToken, so
                // the nested DiscountBean list is typed.
                ResultArray<DiscountBean> resultArray = JSON.parseObject(data.toString(), new TypeToken<ResultArray<DiscountBean>>() {
                }.getType());
                if (resultArray != null) {
                    ResutlList<DiscountBean> result = resultArray.getResult();
                    if (result != null) {
                        if (result.getList() != null && result.getList().size() > 0) {
                            mDiscountBeanList = result.getList();
                            setDiscountdDataView(mDiscountBeanList);
                        } else {
                            ll_ih_discount_view.setVisibility(View.GONE);
                        }
                    } else {
                        ll_ih_discount_view.setVisibility(View.GONE);
                    }
                } else {
                    ll_ih_discount_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 设置优惠活动的信息显示
     *
     * @param discountBeanList
     */
    private void setDiscountdDataView(final List<DiscountBean> discountBeanList) {
        // Rebuilds every discount row from scratch, so it can run on each date change. Row i is
        // added at child index i, and the click handlers rely on that to map a view back to
        // discountBeanList.get(i).
        ll_ih_discount_campaign.removeAllViews();
        for (int i = 0; i < discountBeanList.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.include_discount_info, null);
            RelativeLayout rl_ip_discount_view = (RelativeLayout) view.findViewById(R.id.rl_ip_discount_view);
            TextView tv_ip_preferentialname = (TextView) view.findViewById(R.id.tv_ip_preferentialname);
            ImageView iv_ip_whether_selected = (ImageView) view.findViewById(R.id.iv_ip_whether_selected);

            if (discountBeanList.get(i) != null && StringUtil.isNotEmpty(discountBeanList.get(i).getActiveName())) {
                DiscountBean item = discountBeanList.get(i);
                // Builds the label. Type "1" uses the first-month text, any other value the
                // every-month text. TypeName "1" uses the subtraction text with getAmountReduced
                // plus 元; any other value uses the discount text with getRatioDes. For example, an
                // amount of 100 with both "1" reads name(first-month subtraction 100元).
                String type = item.getType().equals("1") ? getString(R.string.first_month) : getString(R.string.every_month);
                String typeName = item.getTypeName().equals("1") ? getString(R.string.subtraction) : getString(R.string.discount);
                String ratio = item.getTypeName().equals("1") ? item.getAmountReduced() + "元" : item.getRatioDes();
                tv_ip_preferentialname.setText(item.getActiveName() + "("
                        + (TextUtils.isEmpty(type) ? "" : type)
                        + (TextUtils.isEmpty(typeName) ? "" : typeName)
                        + (TextUtils.isEmpty(ratio) ? "" : ratio)
                        + ")");

                // 按租期天数判断活动是否可选
                long days = 0;
                try {
                    // Days come from DateUtils.daysOfTwo_2 on the current start and end text. If
                    // it throws, days stays 0, so every activity with a contract period is greyed
                    // out.
                    days = DateUtils.daysOfTwo_2(mStart_time.getText().toString(), mEnd_time.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Minimum days per contract period: "1" needs 30, "2" 91, "3" 183, "4" 364, "5"
                // 729 and "6" 1095. With 200 days, period "3" is clickable while "4" is greyed out
                // and loses its selection. A period value outside "1" to "6" leaves the row's
                // flags and icon as they were.
                if (StringUtil.isNotEmpty(discountBeanList.get(i).getContractPeriod())) {
                    switch (discountBeanList.get(i).getContractPeriod()) {
                        case "1":// 一月合同
                            if (days >= 30) {
                                if (discountBeanList.get(i).isYesNoSelected()) {
                                    iv_ip_whether_selected.setImageDrawable(getResources().getDrawable(R.drawable.discount_yes));
                                } else {
                                    iv_ip_whether_selected.setImageDrawable(getResources().getDrawable(R.drawable.discount_no));
                                }
                                discountBeanList.get(i).setYesNoClick(true);
                                tv_ip_preferentialname.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                discountBeanList.get(i).setYesNoClick(false);
                                discountBeanList.get(i).setYesNoSelected(false);
                                tv_ip_preferentialname.setTextColor(getResources().getColor(R.color.hui999999));
                            }
                            break;
                        case "2":// 一季合同
                            if (days >= 91) {
                                if (discountBeanList.get(i).isYesNoSelected()) {
                                    iv_ip_whether_selected.setImageDrawable(getResources().getDrawable(R.drawable.discount_yes));
                                } else {
                                    iv_ip_whether_selected.setImageDrawable(getResources().getDrawable(R.drawable.discount_no));
                                }
                                discountBeanList.get(i).setYesNoClick(true);
                                tv_ip_preferentialname.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                discountBeanList.get(i).setYesNoClick(false);
                                discountBeanList.get(i).setYesNoSelected(false);
                                tv_ip_preferentialname.setTextColor(getResources().getColor(R.color.hui999999));
                            }
                            break;
                        case "3":// 半年合同
                            if (days >= 183) {
                                if (discountBeanList.get(i).isYesNoSelected()) {
                                    iv_ip_whether_selected.setImageDrawable(getResources().getDrawable(R.drawable.discount_yes));
                                } else {
                                    iv_ip_whether_selected.setImageDrawable(getResources().getDrawable(R.drawable.discount_no));
                                }
                                discountBeanList.get(i).setYesNoClick(true);
                                tv_ip_preferentialname.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                discountBeanList.get(i).setYesNoClick(false);
                                discountBeanList.get(i).setYesNoSelected(false);
                                tv_ip_preferentialname.setTextColor(getResources().getColor(R.color.hui999999));
                            }
                            break;
                        case "4":// 一年合同
                            if (days >= 364) {
                                if (discountBeanList.get(i).isYesNoSelected()) {
                                    iv_ip_whether_selected.setImageDrawable(getResources().getDrawable(R.drawable.discount_yes));
                                } else {
                                    iv_ip_whether_selected.setImageDrawable(getResources().getDrawable(R.drawable.discount_no));
                                }
                                discountBeanList.get(i).setYesNoClick(true);
                                tv_ip_preferentialname.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                discountBeanList.get(i).setYesNoClick(false);
                                discountBeanList.get(i).setYesNoSelected(false);
                                tv_ip_preferentialname.setTextColor(getResources().getColor(R.color.hui999999));
                            }
                            break;
                        case "5":// 两年合同
                            if (days >= 729) {
                                if (discountBeanList.get(i).isYesNoSelected()) {
                                    iv_ip_whether_selected.setImageDrawable(getResources().getDrawable(R.drawable.discount_yes));
                                } else {
                                    iv_ip_whether_selected.setImageDrawable(getResources().getDrawable(R.drawable.discount_no));
                                }
                                discountBeanList.get(i).setYesNoClick(true);
                                tv_ip_preferentialname.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                discountBeanList.get(i).setYesNoClick(false);
                                discountBeanList.get(i).setYesNoSelected(false);
                                tv_ip_preferentialname.setTextColor(getResources().getColor(R.color.hui999999));
                            }
                            // For period "5", this replaces the label built above with the name
                            // and a cannot-be-combined note, whether or not the row is eligible.
                            tv_ip_preferentialname.setText(discountBeanList.get(i).getActiveName() + "(" + "不可同时使用" + ")");
                            break;
                        case "6":// 三年合同
                            if (days >= 1095) {
                                if (discountBeanList.get(i).isYesNoSelected()) {
                                    iv_ip_whether_selected.setImageDrawable(getResources().getDrawable(R.drawable.discount_yes));
                                } else {
                                    iv_ip_whether_selected.setImageDrawable(getResources().getDrawable(R.drawable.discount_no));
                                }
                                discountBeanList.get(i).setYesNoClick(true);
                                tv_ip_preferentialname.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                discountBeanList.get(i).setYesNoClick(false);
                                discountBeanList.get(i).setYesNoSelected(false);
                                tv_ip_preferentialname.setTextColor(getResources().getColor(R.color.hui999999));
                            }
                            break;
                    }
                } else {
                    // With no contract period set, the activity is always clickable and the icon
                    // only reflects its stored selection.
                    if (discountBeanList.get(i).isYesNoSelected()) {
                        iv_ip_whether_selected.setImageDrawable(getResources().getDrawable(R.drawable.discount_yes));
                    } else {
                        iv_ip_whether_selected.setImageDrawable(getResources().getDrawable(R.drawable.discount_no));
                    }
                    discountBeanList.get(i).setYesNoClick(true);
                    tv_ip_preferentialname.setTextColor(getResources().getColor(R.color.black));
                }
            }

            tv_ip_preferentialname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int c = 0; c < ll_ih_discount_campaign.getChildCount(); c++) {
                        if (v == ll_ih_discount_campaign.getChildAt(c).findViewById(R.id.tv_ip_preferentialname)) {
                            if (discountBeanList != null && discountBeanList.size() > 0 && discountBeanList.get(c) != null && StringUtil.isNotEmpty(discountBeanList.get(c).getCondition())) {
                                final String cod = discountBeanList.get(c).getCondition();
                                switch (cod) {
                                    case "1":
                                        Utils.showToast(getActivity(), "一月合同期及以上");
                                        break;
                                    case "2":
                                        Utils.showToast(getActivity(), "一季合同期及以上");
                                        break;
                                    case "3":
                                        Utils.showToast(getActivity(), "半年合同期及以上");
                                        break;
                                    case "4":
                                        Utils.showToast(getActivity(), "一年合同期及以上");
                                        break;
                                    case "5":
                                        Utils.showToast(getActivity(), "二年合同期及以上");
                                        break;
                                    case "6":
                                        Utils.showToast(getActivity(), "三年合同期及以上");
                                        break;
                                }
                            }
                        }
                    }
                }
            });

            // Toggles the selection of the row whose icon was clicked, found by matching the view
            // against each child. Rows not marked clickable ignore the click. Afterwards, every
            // other selected row is cleared and its icon reset, so at most one activity is
            // selected. For example, with row 0 selected, a click on row 2 selects row 2 and
            // clears row 0.
            iv_ip_whether_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int c = 0; c < ll_ih_discount_campaign.getChildCount(); c++) {
                        if (v == ll_ih_discount_campaign.getChildAt(c).findViewById(R.id.iv_ip_whether_selected)) {
                            if (discountBeanList != null && discountBeanList.size() > 0 && discountBeanList.get(c) != null && discountBeanList.get(c).isYesNoClick()) {
                                if (discountBeanList.get(c).isYesNoSelected()) {// 如果满足条件为点击状态，并且选中状态设置,需为未选中状态
                                    iv_ip_whether_selected.setImageDrawable(getResources().getDrawable(R.drawable.discount_no));
                                    discountBeanList.get(c).setYesNoSelected(false);
                                } else {
                                    iv_ip_whether_selected.setImageDrawable(getResources().getDrawable(R.drawable.discount_yes));
                                    discountBeanList.get(c).setYesNoSelected(true);
                                }

                                // 最多只能选择一种优惠活动
                                for (int i = 0; i < discountBeanList.size(); i++) {
                                    if (i != c) {
                                        if (discountBeanList.get(i).isYesNoSelected()) {
                                            discountBeanList.get(i).setYesNoSelected(false);
                                            ImageView imageView = (ImageView) ll_ih_discount_campaign.getChildAt(i).findViewById(R.id.iv_ip_whether_selected);
                                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.discount_no));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
            // Added after the listeners are bound, at the same index as the bean in the list.
            ll_ih_discount_campaign.addView(view);
            // The tag is the row index that onClick reads to open the details of mDiscountBeanList
            // at that index.
            tv_ip_preferentialname.setTag(i);
            tv_ip_preferentialname.setOnClickListener(this);
        }
    }

    //储存合同信息到类中
    private void getContent() {
        // 获取内容
        String htNumber = mFght_et_htNumber.getText().toString().trim();//合同编号
        // Copies the whole form into the cached strings and into mHt_bean. The next button and
        // getHt_bean both run it, so it must stay side-effect safe to repeat: the signer entry is
        // rebuilt and the discount ids are cleared each time.
        mTv_starttime = mStart_time.getText().toString();//开始时间
        mTv_endtime = mEnd_time.getText().toString();//结束时间
        String cjWay = mFght_tv_cjWay.getText().toString();//成交方式
        mEt_rent = mFght_et_rent.getText().toString().trim();//租金

        mEt_cashPledge = mFght_et_cashPledge.getText().toString().trim();//押金
        mTv_typeOfPayment = mFght_tv_typeOfPayment.getText().toString();
        mEt_aheadDay = mFght_et_aheadDay.getText().toString().trim();//提前付款天数
        // Only the field matching the current mode is written. The other bean field keeps whatever
        // value it held from an earlier call.
        if (isRentDay) {
            mTv_rentDay = "提前付款天数";
            mHt_bean.setH_qiqian(mEt_aheadDay);
        } else {
            mTv_rentDay = "固定付款日期";
            mHt_bean.setH_guding(mEt_aheadDay);
        }

        mTv_signTime = mFght_tv_signTime.getText().toString();
        mEd_ht_desc = ed_ht_desc.getText().toString();
        qianyueren = fght_tv_qianyueren.getText().toString();

        // The cleaning flag is "1" when checked and an empty string otherwise, never null.
        if (cb_ih_baojie_yue.isChecked()) {
            mHt_bean.setIsYbj("1");// 勾选时为1
        } else {
            mHt_bean.setIsYbj("");
        }

        mHt_bean.setH_bianhao(htNumber);//储存合同编号
        mHt_bean.setH_chengjiao(chengjiaoType);//储存成交方式iD
        mHt_bean.setH_chengjiaoname(cjWay);//储存成交方式名称
        mHt_bean.setH_start_time(mTv_starttime);//储存开始时间
        mHt_bean.setH_end_time(mTv_endtime);//储存结束时间
        mHt_bean.setH_zujin(mEt_rent);//储存租金
        mHt_bean.setH_yajin(mEt_cashPledge);//储存押金
        mHt_bean.setH_fukuanfangshi(fukuanType);//储存付款方式code
        mHt_bean.setH_fukuanfangshiId(fukuanTypeId);//储存付款方式ID
        mHt_bean.setH_fukuanfangshiname(mTv_typeOfPayment);//储存付款方式名称
        mHt_bean.setH_shouzuri(mTv_rentDay);//储存收租日
        mHt_bean.setChengjiaobumenid(buMenId);// 部门ID
        mHt_bean.setChengjiaorenbumen(buMenName);// 部门名字
        // The remark is written only when it passes the StringUtil.isNotEmpty check; otherwise the
        // bean keeps its earlier remark.
        if (StringUtil.isNotEmpty(mEd_ht_desc)) {
            mHt_bean.setBuchongRemark(mEd_ht_desc);// 合同补充说明
        }
        mHt_bean.setQianyueren(qianyueren);// 签约人
        mHt_bean.setQianyuerenId(quanyueRenId);//签约人ID
        // getPicUrlList also stores the photo list on the bean, so no separate setter call is
        // needed here.
        getPicUrlList();

        // A new signer entry with type "0" and a fixed position text is built from the current
        // signer name and id on each call.
        mPrincipal = new MyPrincipalBean();
        mPrincipal.setT_fzr_position("业务员");
        mPrincipal.setT_fzr_name(qianyueren);
        mPrincipal.setType("0");
        mPrincipal.setUserid(quanyueRenId);

        // Removes any signer entry (type "0") from the assistant list. The current signer is added
        // to a copy handed to the bean, so mList_principal indexes keep matching the assistant rows
        // and repeated calls to getContent never stack signer entries.
        for (int i = 0; i < mList_principal.size(); i++) {
            if (mList_principal.get(i).getType().equals("0")) {
                mList_principal.remove(mList_principal.get(i));
            }
        }
        List<MyPrincipalBean> principals = new ArrayList<>(mList_principal);
        principals.add(mPrincipal);

        // The signature time is stored as shown: date and time by default, or a date only after a
        // pick.
        mHt_bean.setQianyue_time(mTv_signTime);// 合同签约时间
        mHt_bean.setH_contractAccessory("");
        // The bean gets the live mList_cost reference, so later cost edits reach the bean without
        // another getContent call. Assistants get a fresh copy instead.
        mHt_bean.setList_CostBeen(mList_cost);// 其他费用
        mHt_bean.setList_PrincipalBeen(principals);// 辅助人
        // The discount ids are rebuilt from the selected flags. When no discount list was loaded,
        // the bean's discount list is not set at all and keeps its earlier value.
        mSubmitDiscountBeanList.clear();
        if (mDiscountBeanList != null && mDiscountBeanList.size() > 0) {
            for (int i = 0; i < mDiscountBeanList.size(); i++) {
                if (mDiscountBeanList.get(i).isYesNoSelected() && mDiscountBeanList.get(i) != null && StringUtil.isNotEmpty(mDiscountBeanList.get(i).getId())) {
                    mSubmitDiscountBeanList.add(mDiscountBeanList.get(i).getId());
                }
            }
            mHt_bean.setDiscountBeanList(mSubmitDiscountBeanList);
        }
    }

    /**
     * 初始化点击事件
     */
    private void initOnClickListener() {
        // Most of the form's clicks route to onClick by view id. The photo strip also reports its
        // add-photo clicks to onClick.
        mRl_ht.setOnClickListener(this);
        mHeTongTwo.setOnClickListener(this);
        mHeTongTwo_back.setOnClickListener(this);
        mFght_tv_cjWay.setOnClickListener(this);
        mFght_tv_typeOfPayment.setOnClickListener(this);
        mStart_time.setOnClickListener(this);//选择开始时间
        mEnd_time.setOnClickListener(this);//选择结束时间
        mIv_oneyear.setOnClickListener(this);//起始日期
        half_ht_year.setOnClickListener(this);//起始日期
        mIv_twoyear.setOnClickListener(this);//起始日期
        mIv_threeyear.setOnClickListener(this);//起始日期
        half_ht_year_qysc.setOnClickListener(this);//合同期限
        one_ht_year_qysc.setOnClickListener(this);//合同期限
        two_ht_year_qysc.setOnClickListener(this);//合同期限
        three_ht_year_qysc.setOnClickListener(this);//合同期限
        ht_fg.findViewById(R.id.tv_ftci_advance_day).setOnClickListener(this);//选择提前天数
        ht_fg.findViewById(R.id.tv_ftci_national_date).setOnClickListener(this);//选择固定日期
        mFght_tv_signTime.setOnClickListener(this);
        mHt_department.setOnClickListener(this);
        fght_tv_qianyueren.setOnClickListener(this);
        hsv_ih_showphoto.setAddPhotoListener(this);

        // Mirrors every rent change into the deposit field. For example, typing 3000 as rent sets
        // the deposit to 3000, and a later rent change overwrites any deposit edited in between.
        mFght_et_rent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("输入前确认执行该方法", "开始输入");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("输入过程中执行该方法", "文字变化");
                mFght_et_cashPledge.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("输入结束执行该方法", "输入结束");

            }
        });

        // Any start-date change redraws the discount rows so eligibility follows the new length.
        // If no list is loaded yet, the section is hidden and the request is sent again.
        mStart_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mDiscountBeanList != null && mDiscountBeanList.size() > 0) {
                    setDiscountdDataView(mDiscountBeanList);
                } else {
                    ll_ih_discount_view.setVisibility(View.GONE);
                    getDiscountAction();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 根据开始时间与当前日期相差的天数选中起始日期按钮，并按合同期限重算截止时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Today's date in the same yyyy-MM-dd form as the start text, used to find the
                // start-button offset.
                final String format = sdf.format(new Date());

                // Highlights the start button matching the offset from today: 0 selects button 1,
                // 1 selects button 2, 2 selects button 3, 3 selects button 4, and anything else
                // clears all four. isAutoEdit is false, so the start text is not rewritten and the
                // watcher does not re-enter itself.
                if (StringUtil.isNotEmpty(mStart_time.getText().toString())) {
                    if (mStart_time.getText().toString().equals(format)) {
                        setHtTimeView("0", "1", false);
                    } else {
                        int days = DateUtils.getIntervalDays(format, mStart_time.getText().toString());
                        switch (days) {
                            case 0:
                                setHtTimeView("0", "1", false);
                                break;
                            case 1:
                                setHtTimeView("0", "2", false);
                                break;
                            case 2:
                                setHtTimeView("0", "3", false);
                                break;
                            case 3:
                                setHtTimeView("0", "4", false);
                                break;
                            default:
                                setHtTimeView("0", "0", false);
                                break;
                        }
                    }

                    // Recomputes the end date from the selected duration. setHTEndTime writes only
                    // mEnd_time, whose watcher does nothing extra here because isEndTime is false.
                    if (StringUtil.isNotEmpty(currentYear)) {
                        switch (currentYear) {
                            case "1":
                                setHTEndTime(false, 3);
                                break;
                            case "2":
                                setHTEndTime(false, 6);
                                break;
                            case "3":
                                setHTEndTime(true, 1);
                                break;
                            case "4":
                                setHTEndTime(true, 2);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });

        // An end-date change redraws the discount rows the same way the start-date watcher does.
        mEnd_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mDiscountBeanList != null && mDiscountBeanList.size() > 0) {
                    setDiscountdDataView(mDiscountBeanList);
                } else {
                    ll_ih_discount_view.setVisibility(View.GONE);
                    getDiscountAction();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only after a manual end-date pick, and clears the flag first. The duration
                // button chosen below calls setHTEndTime, which rewrites mEnd_time, and that
                // second change must not be handled again.
                if (isEndTime) {
                    isEndTime = false;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
                    int monthPoor = 0;
                    try {
                        Date endDate = sdf.parse(s.toString());
                        Date beginDate = d.parse(mStart_time.getText().toString());

                        //这里的两个参数的位置很重要，不能搞反。搞反了差值就是一个负数
                        monthPoor = DateUtils.getMonth(endDate, beginDate);
                        Log.v("tag", "開始时间：" + DateUtils.toFormatTime(beginDate, "yyyy-MM-dd HH:mm"));
                        Log.v("tag", "结束时间：" + DateUtils.toFormatTime(endDate, "yyyy-MM-dd HH:mm"));
                        Log.v("tag", "返回值：" + monthPoor);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // 根据起止时间相差的月数选中合同期限按钮
                    switch (monthPoor) {
                        case 3:
                            setHtTimeView("1", "1", false);
                            break;
                        case 6:
                            setHtTimeView("1", "2", false);
                            break;
                        case 12:
                            setHtTimeView("1", "3", false);
                            break;
                        case 24:
                            setHtTimeView("1", "4", false);
                            break;
                        default:
                            setHtTimeView("1", "0", false);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A new Intent per click, used only by the photo picker and signer picker cases.
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.ht_start_time:// 开始时间
                chooseTime(null, mStart_time);
                break;
            case R.id.ht_end_time:// 截至时间
                // The flag is raised before the picker opens so the end-date watcher treats the
                // picked value as a manual choice.
                isEndTime = true;
                chooseTime(mStart_time.getText().toString(), mEnd_time);
                break;
            // The start buttons shift the start by an offset from today: half_ht_year uses 0,
            // one_ht_year 1, two_ht_year 2 and three_ht_year 3, through
            // setHTStartAndEndTime(contractType - 1).
            case R.id.one_ht_year:// 起始日期按钮
                setHtTimeView("0", "2", true);
                break;
            case R.id.half_ht_year:// 起始日期按钮
                setHtTimeView("0", "1", true);
                break;
            case R.id.two_ht_year:// 起始日期按钮
                setHtTimeView("0", "3", true);
                break;
            case R.id.three_ht_year:// 起始日期按钮
                setHtTimeView("0", "4", true);
                break;
            case R.id.tv_ftci_advance_day:// 提前付款天数
                setRentDayView(true);
                break;
            case R.id.tv_ftci_national_date:// 固定付款日期
                setRentDayView(false);
                break;
            // Duration buttons: half_ht_year_qysc gives three months, one_ht_year_qysc six months,
            // two_ht_year_qysc one year and three_ht_year_qysc two years. Each sets currentYear
            // and rewrites the end date from the current start.
            case R.id.half_ht_year_qysc:// 合同期限为三个月
                setHtTimeView("1", "1", true);
                break;
            case R.id.one_ht_year_qysc:// 合同期限为半年
                setHtTimeView("1", "2", true);
                break;
            case R.id.two_ht_year_qysc:// 合同期限为一年
                setHtTimeView("1", "3", true);
                break;
            case R.id.three_ht_year_qysc:// 合同期限为两年
                setHtTimeView("1", "4", true);
                break;

            // 成交方式
            case R.id.fght_tv_cjWay:
                // Shows the deal-type sheet when sign already holds the dictionary. Otherwise it
                // asks sign to load it and tells the user to wait, so a second tap shows the list.
                // Nothing happens while sign is null.
                if (sign != null) {
                    if (sign.getSoldForList() != null && sign.getSoldForList().size() != 0) {
                        if (sign.getSoldForList().size() > 0) {
                            showListDialog(sign.getSoldForList(), mFght_tv_cjWay, 1);
                        }
                    } else {
                        sign.getZiDian(Sign.SOLD_FOR);
                        Utils.showToast(getActivity(), "正在获取成交方式");
                    }
                }
                break;
            // 选择付款方式
            case R.id.fght_tv_typeOfPayment:
                // Same pattern for the payment type, using the PAYMENT_METHOD dictionary. Here
                // sign is used without a null check.
                if (sign.getPaymentMethodList() != null && sign.getPaymentMethodList().size() != 0) {
                    if (sign.getPaymentMethodList().size() > 0) {
                        showListDialog(sign.getPaymentMethodList(), mFght_tv_typeOfPayment, 2);
                    }
                } else {
                    sign.getZiDian(Sign.PAYMENT_METHOD);
                    Utils.showToast(getActivity(), "正在获取付款方式");
                }
                break;
            //选择签约时间
            case R.id.fght_tv_signTime:
                // The picker writes only yyyy-MM-dd, so picking a date replaces the default that
                // included hours and minutes.
                chooseTime(null, mFght_tv_signTime);
                break;
            // 添加图片
            case R.id.iv_phs_addPic:// 添加照片
                // Opens the photo selector with request code 1, and only when a network is
                // available. The chosen photos come back in onActivityResult.
                boolean availableBoolean = Utils.isNetworkAvailable(getActivity());
                if (availableBoolean) {
                    intent.setClass(getActivity(), PhotoSelectorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(intent, 1);
                }
                break;
            // 租客合同信息填写输入界面上一步
            case R.id.tv_hetong_two_back:
                // Returns to the first page through the host activity held by sign.
                sign.getActivity().chooseViewPager(0);
                break;
            // 租客合同信息填写输入界面下一步
            case R.id.tv_hetong_two:
                // Snapshots the form first, because every check below reads the cached strings.
                // The checks run in order and only the first failure shows a toast. The
                // placeholder texts for the start and end dates count as empty.
                getContent();


                if (mTv_starttime.equals("起始时间")) {
                    Utils.showToast(getActivity(), "起始时间不能为空");
                } else if (mTv_endtime.equals("截止时间")) {
                    Utils.showToast(getActivity(), "截止时间不能为空");
                } else if (DateUtils.timeCompare2(mTv_starttime, mTv_endtime)) {
                    Utils.showToast(getActivity(), "截止时间必须大于开始时间");
                } else if (mEt_rent.equals("")) {
                    Utils.showToast(getActivity(), "租金不能为空");
                } else if (mEt_cashPledge.equals("")) {
                    Utils.showToast(getActivity(), "押金不能为空");
                } else if (mTv_typeOfPayment.equals("选择付款方式") || !StringUtil.isNotEmpty(mTv_typeOfPayment)) {
                    Utils.showToast(getActivity(), "请选择付款方式");
                } else if (mTv_rentDay.equals("提前付款天数") && mEt_aheadDay.equals("")) {
                    Utils.showToast(getActivity(), "提前付款天数不能为空");
                } else if (mTv_rentDay.equals("固定付款日期") && mEt_aheadDay.equals("")) {
                    Utils.showToast(getActivity(), "固定付款日期不能为空");
                } else if (mTv_signTime.equals("")) {
                    Utils.showToast(getActivity(), "请选择签约时间");
                } else if (mHt_department.getText().toString().equals("")) {
                    Utils.showToast(getActivity(), "请选择成交部门");
                } else if (fght_tv_qianyueren.getText().toString().equals("")) {
                    Utils.showToast(getActivity(), "请选择签约人");
                } else {
                    ((TenantSigningActivity) getActivity()).chooseViewPager(2);
                }
                break;

            // 合同其他信息
            case R.id.rl_ht:
                // Re-attaching calls initAddOrDel again, which sets the add-button listeners once
                // more on the same views.
                if (num) {
                    mLl.addView(mView);
                    initAddOrDel(mLl);
                    mIv_ht.setImageResource(R.drawable.qy_pack_up);
                    num = false;
                    mHeTongTwo.setVisibility(View.VISIBLE);
                } else {
                    mLl.removeView(mView);
                    mIv_ht.setImageResource(R.drawable.qy_unfold);
                    num = true;
                    mHeTongTwo.setVisibility(View.VISIBLE);
                }
                break;
            // 联系部门
            case R.id.fght_tv_department:
                // Both popup callbacks write the same department id, name and label, so choosing a
                // department with or without sub-departments has the same effect.
                new DepartmentSelectPopupWindow(getActivity(), new DepartmentSelectListenerInterface() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onClickThisDepartment(PopupDepartmentBean data) {
                        buMenId = data.getDepartmentId();// 部门ID
                        buMenName = data.getDepartmentName();// 部门名字
                        mHt_department.setText(buMenName);
                    }

                    @Override
                    public void onClickNoSubsetDepartment(PopupDepartmentBean data) {
                        buMenId = data.getDepartmentId();// 部门ID
                        buMenName = data.getDepartmentName();// 部门名字
                        mHt_department.setText(buMenName);
                    }
                }).show();
                break;
            // 签约人
            case R.id.fght_tv_qianyueren:
                // Opens the staff picker with request code 3 and passes the current signer id. The
                // result may also replace the department.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.setClass(getActivity(), SelectPersonActivity.class);
                intent.putExtra("userId", quanyueRenId);
                startActivityForResult(intent, 3);
                break;

            // 查看优惠活动详情
            case R.id.tv_ip_preferentialname:
                // The row index comes from the view's tag and falls back to 0 when the tag is not
                // an Integer.
                int tag = 0;
                Object index = v.getTag();
                if (index instanceof Integer) {
                    tag = (Integer) index;
                }
                HousingPreferentialDetailsActivity.jumpAct(mDiscountBeanList.get(tag), getActivity());
                break;
        }
    }

    /**
     * 选择时间弹窗
     */
    private void chooseTime(String startTime, final TextView textView) {
        // Hides the keyboard, then opens a year-month-day picker set to now. A picked date is
        // written as yyyy-MM-dd to textView, which fires that view's watcher, and is also stored
        // in needLiveTime.
        Utils.closeInPut(getActivity());
        TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调
                String formatTime = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                // A formatted date containing "1900" is ignored, and the target keeps its text.
                if (!formatTime.contains("1900")) {
                    textView.setText(formatTime);
                    textView.setTextColor(Color.BLACK);
                    needLiveTime = formatTime;
                    // Redraws the discounts after the text change. For the two date fields, their
                    // watchers have already redrawn them once.
                    if (mDiscountBeanList != null) {
                        setDiscountdDataView(mDiscountBeanList);
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .isCenterLabel(false) //是否显示为对齐样式
                .setSubmitColor(getResources().getColor(R.color.green_style))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.green_style))//取消按钮文字颜色
                .build();
        pvTime.returnData();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    private void chooseRemindTime(final TextView textView) {
        Utils.closeInPut(getActivity());
        TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (!needLiveTime.contains("1900")) {
                    needLiveTime = DateUtils.toFormatTime(date, "yyyy-MM-dd HH:mm");
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})//显示年月日时分
                .setTitleSize(20)//标题文字大小
                .setTitleText("签约时间")//标题文字
                .isCenterLabel(false) //是否显示为对齐样式
                .setSubmitColor(getResources().getColor(R.color.green_style))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.green_style))//取消按钮文字颜色
                .build();
        pvTime.returnData();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if (!needLiveTime.contains("1900") && StringUtil.isNotEmpty(needLiveTime)) {
                    textView.setText(needLiveTime);
                    textView.setTextColor(Color.BLACK);
                }
            }
        });
    }

    /**
     * 添加额外数据
     *
     * @param costBean      其他费用
     * @param principalBean 辅助人
     * @param format        为1时才添加
     * @param fpt_fy        其他费用 1 辅助人 2
     */
    private void initHT(MyCostBean costBean, MyPrincipalBean principalBean, int format, int fpt_fy) {
        // 其他费用
        mHT_feiyong = View.inflate(getActivity(), R.layout.item_otherexpenses, null);
        // Inflates both row layouts on every call, but attaches only the one chosen by fpt_fy. Any
        // format other than 1 adds nothing at all.
        TextView qy_itemfy_name = (TextView) mHT_feiyong.findViewById(R.id.qy_itemfy_name);
        TextView qy_itemfy_money = (TextView) mHT_feiyong.findViewById(R.id.qy_itemfy_money);
        TextView qy_itemfy_type = (TextView) mHT_feiyong.findViewById(R.id.qy_itemfy_type);
        TextView qy_itemfy_describe = (TextView) mHT_feiyong.findViewById(R.id.qy_itemfy_describe);
        Button but_qif_delete = (Button) mHT_feiyong.findViewById(R.id.but_qif_delete);
        LinearLayout qy_itemfy_ll = (LinearLayout) mHT_feiyong.findViewById(R.id.qy_itemfy_ll);

        // 辅助人
        mHT_xinxi = View.inflate(getActivity(), R.layout.item_person, null);
        TextView qy_itemfzr_post = (TextView) mHT_xinxi.findViewById(R.id.qy_itemfzr_post);
        TextView qy_itemfzr_name = (TextView) mHT_xinxi.findViewById(R.id.qy_itemfzr_name);
        Button butn_qif_delete = (Button) mHT_xinxi.findViewById(R.id.butn_qif_delete);
        LinearLayout qy_itemfzr_ll = (LinearLayout) mHT_xinxi.findViewById(R.id.qy_itemfzr_ll);

        if (format == 1) {
            if (fpt_fy == 1) {
                // The bean is appended to the list and its row to the container at the same
                // moment, which keeps index i of each pointing at the same item.
                mList_cost.add(costBean);// 添加其他费用
                // 其他费用
                qy_itemfy_name.setText(costBean.getT_fy_type());//费用名称
                qy_itemfy_money.setText(costBean.getT_fy_money() + "元");//费用金额
                qy_itemfy_type.setText(costBean.getT_fy_payment());//付款方式
                String desc = costBean.getT_fy_describe();
                // Descriptions longer than 10 characters show their first 11 characters plus
                // "...". A 15-character text shows 11 characters and the dots; a 10-character text
                // shows whole. getT_fy_describe must not be null here.
                if (desc.length() > 10) {
                    qy_itemfy_describe.setText("描述" + " : " + desc.substring(0, 11) + "...");
                } else {
                    qy_itemfy_describe.setText("描述" + " : " + desc);
                }
                ll_ht_fy.addView(mHT_feiyong);
                // Binds the delete button and the row click of the new row, passing the list whose
                // indexes match the container.
                fuzeRenAndQiTaFeiYong(but_qif_delete, ll_ht_fy, mList_cost, 1);
                fuzeRenAndQiTaFeiYongEdite(qy_itemfy_ll, ll_ht_fy, mList_cost, 1);
            } else if (fpt_fy == 2) {
                // Assistants go through the same append-to-both rule as costs.
                mList_principal.add(principalBean);// 添加辅助人
                // 辅助人
                qy_itemfzr_post.setText(principalBean.getT_fzr_position());//岗位
                qy_itemfzr_name.setText(principalBean.getT_fzr_name());//名字
                ll_ht_fzr.addView(mHT_xinxi);
                isFzer = true;
                fuzeRenAndQiTaFeiYong(butn_qif_delete, ll_ht_fzr, mList_principal, 2);
                fuzeRenAndQiTaFeiYongEdite(qy_itemfzr_ll, ll_ht_fzr, mList_principal, 2);
            }
        }
    }

    private void fuzeRenAndQiTaFeiYong(final Button butf_delete, final LinearLayout payment_methods_LL, final List<?> list, final int posh) {
        // Finds the row index by comparing the clicked button with each child's delete button. A
        // cost row is removed from the view and the list at once. An assistant row is removed only
        // after the confirmation dialog, using the index captured when the dialog was built.
        butf_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < payment_methods_LL.getChildCount(); i++) {
                    if (posh == 1) {// 删除其他费用
                        if (v == payment_methods_LL.getChildAt(i).findViewById(R.id.but_qif_delete)) {
                            payment_methods_LL.removeViewAt(i);
                            list.remove(i);
                        }
                    } else if (posh == 2) {// 删除辅助人
                        if (v == payment_methods_LL.getChildAt(i).findViewById(R.id.butn_qif_delete)) {
                            final AlertDialog isExit = new AlertDialog.Builder(getActivity()).create();
                            isExit.setMessage("确定要删除这条协助人信息？");
                            // The index is copied into a final local so the dialog's callback
                            // removes the row that was matched, whatever the loop does afterwards.
                            final int it = i;
                            isExit.setButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    payment_methods_LL.removeViewAt(it);
                                    list.remove(it);
                                    isExit.dismiss();
                                }
                            });
                            isExit.setButton2("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    isExit.dismiss();
                                }
                            });
                            isExit.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * 编辑其他费用和辅助人的信息
     * @param qy_itemfy_ll  当前条目的布局控件
     * @param payment_methods_LL 最大容器
     * @param list  当前集合内的数据
     * @param posh  1为其他费用，2为辅助人
     */
    private void fuzeRenAndQiTaFeiYongEdite(final LinearLayout qy_itemfy_ll, final LinearLayout payment_methods_LL, final List<?> list, final int posh) {
        // Finds the clicked row's index, keeps it in position and opens the matching editor with
        // the bean under "yuding_update". Costs use request code 4 and assistants request code 2,
        // and onActivityResult acts on that position.
        qy_itemfy_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (posh == 1) {// 编辑其他费用
                    for (int i = 0; i < payment_methods_LL.getChildCount(); i++) {
                        if (v == payment_methods_LL.getChildAt(i).findViewById(R.id.qy_itemfy_ll)) {
                            position = i;
                            MyCostBean costBean = (MyCostBean) list.get(i);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("yuding_update", costBean);
                            startActivityForResult(new Intent(getActivity(), AddOtherCostsActivity.class).putExtras(bundle), 4);
                        }
                    }
                } else if (posh == 2) {// 编辑辅助人
                    for (int i = 0; i < payment_methods_LL.getChildCount(); i++) {
                        if (v == payment_methods_LL.getChildAt(i).findViewById(R.id.qy_itemfzr_ll)) {
                            position = i;
                            MyPrincipalBean principalBean = (MyPrincipalBean) list.get(i);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("yuding_update", principalBean);
                            startActivityForResult(new Intent(getActivity(), AddAssistantsActivity.class).putExtras(bundle), 2);
                        }
                    }
                }
            }
        });

    }

    /**
     * The add buttons start their activities without waiting for a result. New rows reach this
     * fragment through initHT, called from the EventBus handlers or from the results of requests 2
     * and 4.
     */
    private void initAddOrDel(LinearLayout mLl) {
        // 其他费用添加按钮
        mTv_fy_add = (TextView) mLl.findViewById(R.id.tv_feiyong_add);
        mTv_fy_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddOtherCostsActivity.class);
                startActivity(intent);
            }
        });
        // 辅助人添加按钮
        mTv_fzr_add = (TextView) mLl.findViewById(R.id.tv_fuzeren_add);
        mTv_fzr_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddAssistantsActivity.class);
                // Passes the current signer id to the assistant picker.
                intent.putExtra("userId", quanyueRenId);
                startActivity(intent);
            }
        });
    }

    /**
     * The duration buttons, assigned in initView and styled by setHtTimeView.
     */
    private TextView one_ht_year_qysc;
    private TextView two_ht_year_qysc;
    private TextView three_ht_year_qysc;
    private TextView half_ht_year_qysc;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is photos, 2 is an assistant edit, 3 is the signer and 4 is a cost
        // edit. For 2 and 4, result code 1 replaces the row and result code 2 deletes it, both at
        // the stored position.
        switch (requestCode) {
            case 1:
                if (data != null && data.getExtras() != null) {
                    List photos = (List) data.getExtras().getSerializable("photos");
                    if (photos != null && !photos.isEmpty()) {
                        // forAddPhotoCut receives the whole selection at once and only a non-empty
                        // one.
                        hsv_ih_showphoto.forAddPhotoCut(photos);
                    }
                }
                break;
            case 2:
                if (resultCode == 1 && data != null && data.getExtras() != null) {// 编辑辅助人
                    // An edit removes the old row and entry and appends the updated one through
                    // initHT, so the edited row moves to the end. For example, editing row 0 of
                    // three leaves it as row 2.
                    ll_ht_fzr.removeViewAt(position);
                    mList_principal.remove(position);
                    MyPrincipalBean bean = (MyPrincipalBean) data.getSerializableExtra("update");
                    initHT(null, bean, 1, 2);
                }
                if (resultCode == 2 && data != null && data.getExtras() != null) {// 删除辅助人
                    ll_ht_fzr.removeViewAt(position);
                    mList_principal.remove(position);
                }
                break;
            // 签约人
            case 3:
                try {
                    // Every step sits in one try block. Any exception, such as a signer without a
                    // department object, ends in the not-found toast, and the fields already
                    // copied stay changed.
                    if (data != null && data.getBundleExtra("bundle") != null && data.getBundleExtra("bundle").get("staffInfo") != null) {
                        user = (Personnel) data.getBundleExtra("bundle").get("staffInfo");
                        if (StringUtil.isNotEmpty(user.getNickName())) {
                            fght_tv_qianyueren.setText(user.getNickName());
                        }
                        if (StringUtil.isNotEmpty(user.getId())) {
                            quanyueRenId = user.getId();
                        }
                        // Picking a signer also moves the department to the signer's own
                        // department, replacing any earlier popup choice.
                        if (StringUtil.isNotEmpty(user.getDptm().getId())) {
                            buMenId = user.getDptm().getId();
                        }
                        if (StringUtil.isNotEmpty(user.getDptm().getName())) {
                            mHt_department.setText(user.getDptm().getName());
                            buMenName = user.getDptm().getName();
                        }
                    }
                } catch (Exception e) {
                    Utils.showToast(getActivity(), "未获取到签约人信息");
                }
                break;

            case 4:
                if (resultCode == 1 && data != null && data.getExtras() != null) {// 编辑其他费用
                    // Same replace-or-delete rule as for assistants, applied to the cost rows and
                    // mList_cost.
                    ll_ht_fy.removeViewAt(position);
                    mList_cost.remove(position);
                    MyCostBean bean = (MyCostBean) data.getSerializableExtra("update");
                    initHT(bean, null, 1, 1);
                }
                if (resultCode == 2 && data != null && data.getExtras() != null) {// 删除其他费用
                    ll_ht_fy.removeViewAt(position);
                    mList_cost.remove(position);
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so initHT can add views directly. Each event appends one cost
     * row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCostEvent(CostEvent event) {
        initHT(event.getBean(), null, 1, 1);
    }

    /**
     * Each event appends one assistant row and entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrincipalEvent(PrincipalEvent event) {
        initHT(null, event.getBean(), 1, 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy, not onDestroyView, to match the register in onCreateView
        // while the fragment instance lives.
        EventBus.getDefault().unregister(this);
    }

    // 将数据传过去
    public MyHeTongBean getHt_bean() {
        // 储存合同信息
        getContent();
        return mHt_bean;
    }

    /**
     * 显示列表弹窗
     *
     * @param list
     * @param tv
     * @param format 1为成交方式，2为付款方式
     */
    public void showListDialog(List<DictionaryBean> list, final TextView tv, int format) {
        // Adds one sheet item per dictionary entry. A tap writes the entry's key and tags the
        // TextView with its id. format 1 stores the id as the deal type; format 2 stores the mark
        // and id as the payment type.
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DictionaryBean bean : list) {
            dialog.addSheetItem(bean.getKey(), ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    tv.setText(bean.getKey());
                    tv.setTag(bean.getId());
                    tv.setTextColor(Color.BLACK);
                    if (format == 1) {
                        chengjiaoType = bean.getId();
                    } else if (format == 2) {
                        fukuanType = bean.getMark();
                        fukuanTypeId = bean.getId();
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * 获取照片地址
     */
    public List<PictureUrlBean> getPicUrlList() {
        // Clears the list currently held, then takes the strip's photos for "4" with an empty
        // second argument and stores them on the bean as well.
        PicUrlList.clear();
        PicUrlList = hsv_ih_showphoto.getPhotos("4", "");
        mHt_bean.setPicUrlList(PicUrlList);
        return PicUrlList;
    }

    // 成交方式下载
    public void getZiDian() {
        // Posts a fixed dictionary mark for the deal types. Each entry whose key contains the
        // new-signing text becomes the default, so when several match the last one wins. A failure
        // leaves the field as it was.
        String url = NetUrl.GET_ZI_DIAN;
        JSONObject json = new JSONObject();
        json.put("mark", "6ae4d789-4d0b-476d-ab0b-7411614f269d");
        AbHttpManager.getInstance().post(getActivity(), url, json, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String data) {
                ResultArray<DictionaryBean> resultArray = JSON.parseObject(data.toString(), new TypeToken<ResultArray<DictionaryBean>>() {
                }.getType());
                ResutlList<DictionaryBean> result = resultArray.getResult();
                if (result != null && result.getList() != null) {
                    mSoldForList = result.getList();
                    for (int i = 0; i < mSoldForList.size(); i++) {
                        if (mSoldForList.get(i).getKey().contains("新签")) {
                            mFght_tv_cjWay.setText(mSoldForList.get(i).getKey());// 成交方式名称
                            mFght_tv_cjWay.setTag(mSoldForList.get(i).getId());// 成交方式
                            chengjiaoType = mSoldForList.get(i).getId();
                        }
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    //  提前付款天数
    public void getEarlyFukuan() {
        // Posts a fixed mark and pre-fills the advance-days field with the returned value when
        // that value is not empty.
        String url = NetUrl.GET_EARYLY;
        JSONObject json = new JSONObject();
        json.put("mark", "4f405d10-8a62-11e7-bb31-be2e44b06b34");
        AbHttpManager.getInstance().post(getActivity(), url, json, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String data) {
                ResultObj<DictionaryBean> resultObj = JSON.parseObject(data.toString(), new TypeToken<ResultObj<DictionaryBean>>() {
                }.getType());

                if (StringUtil.isNotEmpty(resultObj.getResult().getValue())) {
                    mFght_et_aheadDay.setText(resultObj.getResult().getValue());
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 切换收租日方式的按钮样式
     *
     * @param isRentDay true为提前付款天数，false为固定付款日期
     */
    private void setRentDayView(boolean isRentDay) {
        // Swaps the two tab styles and the label and unit: days for advance mode, day-of-month for
        // fixed mode. this.isRentDay is needed because the parameter shadows the field that
        // getContent reads.
        if (isRentDay) {
            ((TextView) ht_fg.findViewById(R.id.tv_ftci_advance_day)).setBackground(getResources().getDrawable(R.drawable.background_button_leftdown_green));
            ((TextView) ht_fg.findViewById(R.id.tv_ftci_advance_day)).setTextColor(getResources().getColor(R.color.white));

            ((TextView) ht_fg.findViewById(R.id.tv_ftci_national_date)).setBackground(getResources().getDrawable(R.drawable.background_button_rightup_green));
            ((TextView) ht_fg.findViewById(R.id.tv_ftci_national_date)).setTextColor(getResources().getColor(R.color.green_up));

            mTv1.setText("提前付款天数");
            mTv2.setText("天");
        } else {
            ((TextView) ht_fg.findViewById(R.id.tv_ftci_advance_day)).setBackground(getResources().getDrawable(R.drawable.background_button_leftup_green));
            ((TextView) ht_fg.findViewById(R.id.tv_ftci_advance_day)).setTextColor(getResources().getColor(R.color.green_up));

            ((TextView) ht_fg.findViewById(R.id.tv_ftci_national_date)).setBackground(getResources().getDrawable(R.drawable.background_button_rightdown_green));
            ((TextView) ht_fg.findViewById(R.id.tv_ftci_national_date)).setTextColor(getResources().getColor(R.color.white));

            mTv1.setText("固定付款日期");
            mTv2.setText("号");
        }
        this.isRentDay = isRentDay;
    }

    /**
     * 设置合同租期时间按钮样式
     *
     * @param group        0为起始日期按钮组，1为合同期限按钮组
     * @param contractType 0为全部未选，1~4为选中对应的按钮
     * @param isAutoEdit   起始日期按钮组是否同时更新起止时间
     */
    private void setHtTimeView(String group, String contractType, boolean isAutoEdit) {
        // Group "0" styles the start buttons; with isAutoEdit set, selecting button n also
        // rewrites the start as today plus n-1 days. Group "1" styles the duration buttons, sets
        // currentYear and always calls setHTEndTime whatever isAutoEdit says; type "0" clears
        // currentYear and leaves the end date alone. Other values do nothing.
        if ("0".equals(group)) {// 起始日期
            if ("0".equals(contractType)) {// 状态重置
                ((TextView) ht_fg.findViewById(R.id.half_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.half_ht_year)).setTextColor(getResources().getColor(R.color.color_bfbfbf));
                ((TextView) ht_fg.findViewById(R.id.one_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.one_ht_year)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.two_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.two_ht_year)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.three_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.three_ht_year)).setTextColor(getResources().getColor(R.color.color_bfbfbf));
            } else if ("1".equals(contractType)) {
                ((TextView) ht_fg.findViewById(R.id.half_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_button_green1));
                ((TextView) ht_fg.findViewById(R.id.half_ht_year)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) ht_fg.findViewById(R.id.one_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.one_ht_year)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.two_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.two_ht_year)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.three_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.three_ht_year)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                // 根据选中的按钮更新起止时间
                if (isAutoEdit) {
                    // Only clicks and initView pass true. The start-date watcher passes false so
                    // it does not rewrite the text it is reacting to.
                    setHTStartAndEndTime(0);
                }
            } else if ("2".equals(contractType)) {
                ((TextView) ht_fg.findViewById(R.id.half_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.half_ht_year)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.one_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_button_green1));
                ((TextView) ht_fg.findViewById(R.id.one_ht_year)).setTextColor(getResources().getColor(R.color.white));

                ((TextView) ht_fg.findViewById(R.id.two_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.two_ht_year)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.three_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.three_ht_year)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                // 根据选中的按钮更新起止时间
                if (isAutoEdit) {
                    setHTStartAndEndTime(1);
                }
            } else if ("3".equals(contractType)) {
                ((TextView) ht_fg.findViewById(R.id.half_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.half_ht_year)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.one_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.one_ht_year)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.two_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_button_green1));
                ((TextView) ht_fg.findViewById(R.id.two_ht_year)).setTextColor(getResources().getColor(R.color.white));

                ((TextView) ht_fg.findViewById(R.id.three_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.three_ht_year)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                // 根据选中的按钮更新起止时间
                if (isAutoEdit) {
                    setHTStartAndEndTime(2);
                }
            } else if ("4".equals(contractType)) {
                ((TextView) ht_fg.findViewById(R.id.half_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.half_ht_year)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.one_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.one_ht_year)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.two_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.two_ht_year)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.three_ht_year)).setBackground(getResources().getDrawable(R.drawable.background_button_green1));
                ((TextView) ht_fg.findViewById(R.id.three_ht_year)).setTextColor(getResources().getColor(R.color.white));

                // 根据选中的按钮更新起止时间
                if (isAutoEdit) {
                    setHTStartAndEndTime(3);
                }
            }
        } else if ("1".equals(group)) {// 合同期限
            if ("0".equals(contractType)) {// 状态重置
                ((TextView) ht_fg.findViewById(R.id.half_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.half_ht_year_qysc)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.one_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.one_ht_year_qysc)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.two_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.two_ht_year_qysc)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.three_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.three_ht_year_qysc)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                currentYear = "";
            } else if ("1".equals(contractType)) {
                ((TextView) ht_fg.findViewById(R.id.half_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_button_green1));
                ((TextView) ht_fg.findViewById(R.id.half_ht_year_qysc)).setTextColor(getResources().getColor(R.color.white));

                ((TextView) ht_fg.findViewById(R.id.one_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.one_ht_year_qysc)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.two_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.two_ht_year_qysc)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.three_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.three_ht_year_qysc)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                // Three months: the end is DateUtils.addMonth(start, 3) passed through
                // getSpecifiedDayBefore.
                currentYear = "1";
                setHTEndTime(false, 3);
            } else if ("2".equals(contractType)) {
                ((TextView) ht_fg.findViewById(R.id.half_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.half_ht_year_qysc)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.one_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_button_green1));
                ((TextView) ht_fg.findViewById(R.id.one_ht_year_qysc)).setTextColor(getResources().getColor(R.color.white));

                ((TextView) ht_fg.findViewById(R.id.two_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.two_ht_year_qysc)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.three_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.three_ht_year_qysc)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                currentYear = "2";
                // Six months, computed the same way with 6.
                setHTEndTime(false, 6);
            } else if ("3".equals(contractType)) {
                ((TextView) ht_fg.findViewById(R.id.half_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.half_ht_year_qysc)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.one_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.one_ht_year_qysc)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.two_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_button_green1));
                ((TextView) ht_fg.findViewById(R.id.two_ht_year_qysc)).setTextColor(getResources().getColor(R.color.white));

                ((TextView) ht_fg.findViewById(R.id.three_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.three_ht_year_qysc)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                currentYear = "3";
                // One year, using DateUtils.addYear(start, 1) before getSpecifiedDayBefore.
                setHTEndTime(true, 1);
            } else if ("4".equals(contractType)) {
                ((TextView) ht_fg.findViewById(R.id.half_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.half_ht_year_qysc)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.one_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.one_ht_year_qysc)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.two_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_round_gray_border_solid_white));
                ((TextView) ht_fg.findViewById(R.id.two_ht_year_qysc)).setTextColor(getResources().getColor(R.color.color_bfbfbf));

                ((TextView) ht_fg.findViewById(R.id.three_ht_year_qysc)).setBackground(getResources().getDrawable(R.drawable.background_button_green1));
                ((TextView) ht_fg.findViewById(R.id.three_ht_year_qysc)).setTextColor(getResources().getColor(R.color.white));

                currentYear = "4";
                // Two years, using DateUtils.addYear(start, 2) before getSpecifiedDayBefore.
                setHTEndTime(true, 2);
            }
        }
    }

    /**
     * 设置合同租期时间终止日期
     */
    private void setHTEndTime(boolean isPlusYear, int rate) {
        // Adds rate years or rate months to the current start text, then takes the result of
        // DateUtils.getSpecifiedDayBefore as the end. If anything throws, for example while the
        // start still shows its placeholder, an error toast appears and the end keeps its old
        // text.
        try {
            String time = mStart_time.getText().toString();

            if (isPlusYear) {
                // 如果加年时间
                time = DateUtils.addYear(time, rate);
            } else {
                // 如果加月时间
                time = DateUtils.addMonth(time, rate);
            }

            String specifiedDayBefore = DateUtils.getSpecifiedDayBefore(time);
            mEnd_time.setText(specifiedDayBefore);
            mEnd_time.setTextColor(Color.BLACK);
        } catch (Exception e) {
            Utils.showToast(getContext(), "错误");
        }
    }

    /**
     * 设置合同租期时间起始及终止日期
     *
     * @param rate 0为当前日期，1为后一天，2为后两天,以此类推
     */
    private void setHTStartAndEndTime(int rate) {
        // Sets the start to today plus rate days, then recomputes the end from currentYear using
        // the same month and year rules as setHTEndTime. With no duration selected, the end is
        // left unchanged.
        try {
            String time = "";
            // 设置当前时间
            SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd");
            time = sdfStart.format(new Date());

            if (rate == 0) {
                // Once the watchers are attached, this setText also runs the start-date watcher.
                // The watcher re-highlights the start button by offset and recomputes the end the
                // same way, so the end is written twice with the same value.
                mStart_time.setText(time);
                mStart_time.setTextColor(Color.BLACK);
            } else {
                time = DateUtils.addDay(time, rate);
                mStart_time.setText(time);
                mStart_time.setTextColor(Color.BLACK);
            }

            // 设置终止时间
            time = mStart_time.getText().toString();
            String endTime = "";
            if (StringUtil.isNotEmpty(currentYear)) {
                switch (currentYear) {
                    case "1"://选中三个月
                        endTime = DateUtils.addMonth(time, 3);
                        break;
                    case "2"://选中半年
                        endTime = DateUtils.addMonth(time, 6);
                        break;
                    case "3"://选中一年
                        endTime = DateUtils.addYear(time, 1);
                        break;
                    case "4"://选中两年
                        endTime = DateUtils.addYear(time, 2);
                        break;
                }
                time = DateUtils.getSpecifiedDayBefore(endTime);
                mEnd_time.setText(time);
                mEnd_time.setTextColor(Color.BLACK);
            }
        } catch (Exception e) {
            Utils.showToast(getContext(), "错误");
        }
    }

    private void getHtTypePolicyDecision() {
        // Posts a fixed mark to the same endpoint as getEarlyFukuan. Only status code "200" with a
        // non-zero onOff shows the cleaning row; any other code or an onOff of 0 hides it. Parse
        // errors are caught and leave the row as the layout set it.
        String url = NetUrl.GET_EARYLY;
        JSONObject json = new JSONObject();
        json.put("mark", "d67994bc-623d-4107-95c2-cecec98b306b");
        AbHttpManager.getInstance().post(getActivity(), url, json, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    // status and result arrive as nested JSON and are each parsed again from their
                    // string form before use.
                    JSONObject status = JSON.parseObject(jsonObject.getString("status"));
                    JSONObject result = JSON.parseObject(jsonObject.getString("result"));
                    if (status.getString("code").equals("200")) {
                        if (result.getIntValue("onOff") == 0) {// 0为关闭，其他为开启
                            mLl_baojie.setVisibility(View.GONE);
                        } else {
                            mLl_baojie.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mLl_baojie.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
