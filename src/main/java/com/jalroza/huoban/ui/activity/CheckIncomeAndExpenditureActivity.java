/*
 * Lets the user check a rental contract's income and expenditure items before it is submitted or
 * previewed. initData reads the contract, tenant, property and person beans from the intent and,
 * when a contract is present, starts a refresh. onRefresh then fetches the earnest-money record
 * into bean and the computed item list into mList. Rows can be added or edited through
 * AddIncomeAndExpenditureTSActivity, deleted, or offset against the earnest balance kept in bean.
 * Before every submit or preview, setSzListBeanInfo rebuilds the contract's item list from mList,
 * so the request carries the rows as they are on screen.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.CheckIncomeAndExpenditureBean;
import com.jalroza.huoban.beans.DiscountBean;
import com.jalroza.huoban.beans.MyHeTongBean;
import com.jalroza.huoban.beans.MySouZiHeTongBean;
import com.jalroza.huoban.beans.MySzListInfoBean;
import com.jalroza.huoban.beans.MyWuTJBen;
import com.jalroza.huoban.beans.MyWuYeBean;
import com.jalroza.huoban.beans.MyZuKeBean;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.SouZi;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.CheckIncomeAndExpenditureListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.DictionaryManager;
import com.jalroza.huoban.ui.adapter.CheckIncomeAndExpenditureAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 核实收支
 */
public class CheckIncomeAndExpenditureActivity extends BaseActivity implements OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Adapter over mList; it also receives bean and adapterListener, so rows can call back for
     * earnest deduction, editing and deletion.
     */
    private CheckIncomeAndExpenditureAdapter mAdapter;

    private MyHeTongBean myHeTongBean;
    private MyZuKeBean myZuKeBea;
    private MyWuYeBean myWuYeBean;
    private MyWuTJBen myWuTJBen;
    private PersonInfo personInfo;
    private String houseStatus;
    /**
     * Holds the single entry built in initData from the contract's rent, payment type, prepayment
     * rule, dates and deposit; it is sent as heTongList when the items are requested.
     */
    private List<MySouZiHeTongBean> heTongList = new ArrayList<>();//收字合同
    /**
     * Rebuilt on submit from the tenant's pictures followed by the contract's pictures, then sent
     * as picList.
     */
    private List<PictureUrlBean> picList = new ArrayList<PictureUrlBean>();

    /**
     * Rows shown in the list; replaced by each successful load and changed in place by add, edit
     * and delete.
     */
    private List<SouZi> mList = new ArrayList<>();

    private String isHeBing = "0";//是否进行合同合并 "1" 是 "0" 否
    /**
     * Reused buffer that setSzListBeanInfo clears and refills on every call, then hands to the
     * contract bean as its item list.
     */
    private List<MySzListInfoBean> mySzListInfoBeenList = new ArrayList<>();
    private ImageView iv_ac_select;

    /**
     * Points at the instance most recently passed through initView.
     */
    public static CheckIncomeAndExpenditureActivity instance;

    private LinearLayout ll_acz_earnest;
    private TextView tv_acz_money;
    private TextView tv_acz_name;
    private TextView tv_acz_phone;
    private boolean setEarnest = false;

    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private LoadMore loadMore;
    /**
     * Guards against overlapping loads: onRefresh clears it before sending requests, and
     * finishRefresh or finishLoadmore sets it back.
     */
    private boolean getList = true;
    List<DiscountBean> badiList = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        View view = View.inflate(mContext, R.layout.activity_checkincomeandexpenditure, null);
        addViewToParentLayout(view);
        instance = this;
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(gV(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("请先核对收支");
    }

    @Override
    protected void initData() {
        // The header holds the earnest row and the merge check box; it has to be bound through
        // setHeadView before bean takes tv_acz_money as its money text view below.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.layout_checkincomeandexpenditure_head, null);
        setHeadView(headView);
        // Requests the other-cost dictionary with message code 0; mHandler copies the result into
        // bean's other-cost list, so bean must be assigned by the time that message is handled.
        DictionaryManager.instance().getOtherCostList(mContext,false, mHandler, 0);
        bean = new CheckIncomeAndExpenditureBean();
        bean.setMoneyText(tv_acz_money);
        //合同信息
        myHeTongBean = (MyHeTongBean) getIntent().getSerializableExtra("bean");
        myZuKeBea = (MyZuKeBean) getIntent().getSerializableExtra("ZuKeBean");
        myWuYeBean = (MyWuYeBean) getIntent().getSerializableExtra("Wy_bean");
        personInfo = (PersonInfo) getIntent().getSerializableExtra("PersonInfo");
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CheckIncomeAndExpenditureAdapter(mContext, bean,adapterListener, R.layout.item_contractincomeandexpenditure, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        mAdapter.setHeaderView(headView);
        // Pull to refresh is on and load more is off, so onLoadmore is never reached from the
        // layout.
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setEnableLoadmore(false);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
        if (myHeTongBean != null) {
            MySouZiHeTongBean bean = new MySouZiHeTongBean();
            bean.setMonthMoney(myHeTongBean.getH_zujin());
            bean.setPayTypeId(myHeTongBean.getH_fukuanfangshiId());
            // The payment-day text picks the prepayment value: "提前付款天数" uses H_qiqian with type
            // "0", "固定付款日期" uses H_guding with type "1"; any other text leaves both unset.
            if (myHeTongBean.getH_shouzuri().equals("提前付款天数")) {
                bean.setPrepaymentDays(myHeTongBean.getH_qiqian());
                bean.setPrepaymentDaysType("0");
            } else if (myHeTongBean.getH_shouzuri().equals("固定付款日期")) {
                bean.setPrepaymentDaysType("1");
                bean.setPrepaymentDays(myHeTongBean.getH_guding());
            }
            bean.setBeginDate(myHeTongBean.getH_start_time());
            bean.setEndDate(myHeTongBean.getH_end_time());
            bean.setYaJin(myHeTongBean.getH_yajin());
            bean.setFeiYongTypeId("");
            heTongList.add(bean);
            // Starts a refresh through the layout, which ends up in onRefresh and loads the
            // earnest record and the item list.
            autoRefresh();
        }
    }
    /**
     * Binds the header's views; iv_ac_select is used in initOnclickListenter, so this has to run
     * before listeners are attached.
     */
    private void setHeadView(View headView) {
        iv_ac_select = (ImageView) headView.findViewById(R.id.iv_ac_select);
        tv_acz_money = (TextView) headView.findViewById(R.id.tv_acz_money);
        tv_acz_name = (TextView) headView.findViewById(R.id.tv_acz_name);
        tv_acz_phone = (TextView) headView.findViewById(R.id.tv_acz_phone);
        ll_acz_earnest = (LinearLayout) headView.findViewById(R.id.ll_acz_earnest);
    }

    /**
     * Fetches the earnest record for the "houseId" extra and stores its money and type in bean.
     * The earnest row is shown, with amount, tenant name and phone, only when money is above 0 and
     * depositIndentType is "2"; otherwise bean still holds the amount but the row keeps its layout
     * visibility. Parse errors and request failures are ignored.
     */
    private void getEarnestInfo(){
        String houseId = getIntent().getStringExtra("houseId");
        String url = NetUrl.Fy_GET_YDMSG;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseId", houseId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject responseObj = JSON.parseObject(response);
                    JSONObject resultObj = JSON.parseObject(responseObj.getString("result"));
                    bean.setMoney(resultObj.getInteger("money"));
                    bean.setDepositIndentType(resultObj.getString("depositIndentType"));
                    if(0 < bean.getMoney() && "2".equals(bean.getDepositIndentType())){
                        ll_acz_earnest.setVisibility(View.VISIBLE);
                        tv_acz_money.setText(bean.getMoney() + " 元");
                        String name = resultObj.getString("zukeName");
                        String phone = resultObj.getString("zukePhone");
                        tv_acz_name.setText(name);
                        tv_acz_phone.setText(phone);
                        mAdapter.notifyDataSetChanged();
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
     * 获取收支列表列表数据
     */
    private void getListData() {
        // The body is rebuilt on each load from the contract: dates, discounts, house, optional
        // isYbj, the prepayment rule chosen as in initData, deposit, other costs, heTongList and
        // the merge flag. An exception while building is printed and the request is still sent
        // with the fields filled so far.
        String url = NetUrl.GET_SHOUZHI_LIST;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("beginDate", myHeTongBean.getH_start_time());
            jsonObject.put("endDate", myHeTongBean.getH_end_time());
            jsonObject.put("dids", myHeTongBean.getDiscountBeanList());
            jsonObject.put("houseId", getIntent().getStringExtra("houseId"));
            if (StringUtil.isNotEmpty(myHeTongBean.getIsYbj())) {
                jsonObject.put("isYbj", myHeTongBean.getIsYbj());
            }
            if (myHeTongBean.getH_shouzuri().equals("提前付款天数")) {
                jsonObject.put("prepaymentDaysType", "0");
                jsonObject.put("prepaymentDays", myHeTongBean.getH_qiqian());
            } else if (myHeTongBean.getH_shouzuri().equals("固定付款日期")) {
                jsonObject.put("prepaymentDaysType", "1");
                jsonObject.put("prepaymentDays", myHeTongBean.getH_guding());
            }
            jsonObject.put("yaJin", myHeTongBean.getH_yajin());
            jsonObject.put("qitaList", myHeTongBean.getList_CostBeen());
            jsonObject.put("heTongList", heTongList);
            jsonObject.put("ifMerge", isHeBing);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String response) {
                // On a valid result code the response is parsed with fastjson, using a Gson
                // TypeToken to carry the generic type.
                if (Utils.getResultCode(mContext, response)) {
                    ResultArray<SouZi> resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<SouZi>>() {
                    }.getType());
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        // After a non-empty list arrives a pull no longer reloads, so local edits
                        // are not replaced by a pull; autoRefresh turns it back on.
                        if (resultArray.getResult().getList().size() > 0) {
                            srl_rlv_refresh.setEnableRefresh(false);
                        }
                        // mList is replaced, then discount lists are attached and the contract's
                        // item list is rebuilt to match the new rows.
                        mList = resultArray.getResult().getList();
                        mAdapter.setNewData(mList);
                        setListBackground();
                        setBadiList();
                        setSzListBeanInfo();
                    }
                }
                // Runs on success whether or not the result was usable, which resets getList and
                // ends the refresh animation.
                finishRefresh();
            }

            @Override
            public void onFailure() {
                finishRefresh();
            }
        });
    }

    /**
     * Parses each row's tongJi JSON array into DiscountBean objects (activeName, discountId,
     * isDelete, money, number) and attaches them as the row's badi list. Rows whose tongJi is
     * empty, or whose array has no entries, keep their current badi. Each parsed row gets a fresh
     * list in the badiList field, so after the loop the field refers to the last parsed row's
     * list.
     */
    private void setBadiList() {
        for (SouZi s : mList) {
            if (StringUtil.isNotEmpty(s.getTongJi())) {
                badiList = new ArrayList<>();
                JSONArray tongjiArray = JSON.parseArray(s.getTongJi());
                for (int i = 0; i < tongjiArray.size(); i++) {
                    DiscountBean bean = new DiscountBean();
                    JSONObject jsonObject = tongjiArray.getJSONObject(i);
                    bean.setActiveName(jsonObject.getString("activeName"));
                    bean.setDiscountId(jsonObject.getString("discountId"));
                    bean.setIsDelete(jsonObject.getString("isDelete"));
                    bean.setMoney(jsonObject.getString("money"));
                    bean.setNumber(jsonObject.getString("number"));
                    badiList.add(bean);
                }
                if (tongjiArray != null && tongjiArray.size() > 0) {
                    if (badiList != null && badiList.size() > 0) {
                        s.setBadi(badiList);
                        s.getBadi();
                    }
                }
            }
        }
    }

    /**
     * iv_ac_select comes from the header inflated in initData, so this needs initData to have run
     * first.
     */
    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        gV(R.id.tv_ac_addfeiyong).setOnClickListener(this);
        gV(R.id.bt_ac_queren).setOnClickListener(this);
        gV(R.id.btn_ac_preview).setOnClickListener(this);
        iv_ac_select.setOnClickListener(this);
    }

    /**
     * Closes the screen for whatever key event BaseActivity forwards here, without submitting
     * anything.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                finish();
                break;
            // Request code 2; onActivityResult appends the returned row when the result code is
            // also 2.
            case R.id.tv_ac_addfeiyong:
                Intent add_intent = new Intent(this, AddIncomeAndExpenditureTSActivity.class);
                add_intent.putExtra("add", "add");
                startActivityForResult(add_intent, 2);
                break;
            case R.id.bt_ac_queren:
                submitSign("1");
                break;
            // Paper contracts (isElectron "2") get a toast and no request; in every other case,
            // including missing tenant data or an empty isElectron, a preview is requested.
            case R.id.btn_ac_preview:
                if (myZuKeBea != null && StringUtil.isNotEmpty(myZuKeBea.getIsElectron())) {
                    if ("2".equals(myZuKeBea.getIsElectron())) {
                        showToast("纸质合同不提供预览");
                        break;
                    } else {
                        submitSign("2");
                    }
                } else {
                    submitSign("2");
                }
                break;
            // Flips the merge flag between "0" and "1", updates the check icon, and reloads the
            // list because the flag is part of the list request.
            case R.id.iv_ac_select:
                if (isHeBing.equals("0")) {
                    isHeBing = "1";
                    iv_ac_select.setImageResource(R.drawable.cb_yeschecked);
                } else if (isHeBing.equals("1")) {
                    isHeBing = "0";
                    iv_ac_select.setImageResource(R.drawable.cb_nochecked);
                }
                autoRefresh();
                break;
        }

    }

    /**
     * Handles the row editor. Request 2 with result 2 appends the returned "add" row; request 1
     * with result 1 replaces the row at bean's position with the "update" row; request 1 with
     * result 2 removes that row. The position is read from bean, not from the intent, so it must
     * still match the row that was opened. Whenever data is non-null, the contract's item list is
     * rebuilt afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            //添加费用时返回
            if (requestCode == 2 && resultCode == 2) {
                SouZi m = (SouZi) data.getSerializableExtra("add");
                if (m != null) {
                    Log.e("qq", m.getFeiYongDesc());
                    mList.add(m);
                    mAdapter.notifyDataSetChanged();
                    setListBackground();
                }
            }
            //编辑费用时返回
            if (requestCode == 1) {
                //修改
                if (resultCode == 1) {
                    SouZi m = (SouZi) data.getSerializableExtra("update");
                    if (m != null) {
                        Log.e("aa", m.getFeiYongDesc());
                        mList.remove(bean.getPosition());
                        mList.add(bean.getPosition(), m);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                //删除
                if (resultCode == 2) {
                    SouZi m = (SouZi) data.getSerializableExtra("update");
                    if (m != null) {
                        mList.remove(bean.getPosition());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
            setSzListBeanInfo();

        }
    }

    /**
     * 封装费用信息
     */
    private void setSzListBeanInfo() {
        // Converts each row of mList into a MySzListInfoBean and stores the list in the contract
        // bean, which submitSignRequest sends as shouZhiList. Empty string fields are skipped and
        // keep the bean's defaults. Type and money are parsed, and a value that fails to parse is
        // left unset; for example, bqMonthMoney "1200.5" becomes 1200.5, while "abc" sets no
        // money. Requires myHeTongBean to be non-null.
        mySzListInfoBeenList.clear();
        for (SouZi m : mList) {
            MySzListInfoBean mySzListInfoBeen = new MySzListInfoBean();
            if (StringUtil.isNotEmpty(m.getFeiYongTypeId())) {
                mySzListInfoBeen.setTypeId(m.getFeiYongTypeId());
            }
            if (StringUtil.isNotEmpty(m.getBqBeginDate())) {
                mySzListInfoBeen.setBeginTime(m.getBqBeginDate());
            }
            if (StringUtil.isNotEmpty(m.getBqEndDate())) {
                mySzListInfoBeen.setEndTime(m.getBqEndDate());
            }
            if (StringUtil.isNotEmpty(m.getBqBackPayDate())) {
                mySzListInfoBeen.setPredictTime(m.getBqBackPayDate());
            }
            if (StringUtil.isNotEmpty(m.getFeiYongDesc())) {
                mySzListInfoBeen.setDesc(m.getFeiYongDesc());
            }
            if (StringUtil.isNotEmpty(m.getType()))
                try {
                    mySzListInfoBeen.setType(Integer.parseInt(m.getType()));
                } catch (Exception e) {
                }
            if (StringUtil.isNotEmpty(m.getBqMonthMoney())) {
                try {
                    mySzListInfoBeen.setMoney(Double.parseDouble(m.getBqMonthMoney()));
                } catch (Exception e) {
                }

            }
            if (m.getBadi() != null) {
                mySzListInfoBeen.setBadi(m.getBadi());
            }
            mySzListInfoBeenList.add(mySzListInfoBeen);
        }
        myHeTongBean.setSzList(mySzListInfoBeenList);
    }

    /**
     * 提交合同或预览合同
     *
     * @param isType 为1提交 为2预览
     */
    private void submitSign(String isType) {
        // The item list is rebuilt first. The request goes out only when the tenant and contract
        // beans are present and the network is available; otherwise nothing is sent.
        setSzListBeanInfo();
        if (myZuKeBea != null && myZuKeBea != null && myHeTongBean != null) {
            // Pictures are gathered only when the tenant has a picture list; otherwise contract
            // pictures are not added and picList keeps what the previous call left.
            if (myZuKeBea.getPicList() != null) {
                picList.clear();
                picList.addAll(myZuKeBea.getPicList());
                if (myHeTongBean.getPicUrlList() != null && myHeTongBean.getPicUrlList().size() > 0) {
                    List<PictureUrlBean> pictureUrlBeens = myHeTongBean.getPicUrlList();
                    for (int i = 0; i < pictureUrlBeens.size(); i++) {
                        picList.add(pictureUrlBeens.get(i));
                    }
                }
            }
            // myWuTJBen is replaced only when property data exists; it carries the article
            // configuration and meter readings.
            if (myWuYeBean != null) {
                myWuTJBen = new MyWuTJBen();
                if (myWuYeBean.getmList_ConfigurationBean() != null) {
                    myWuTJBen.setArticlesDetaile(myWuYeBean.getmList_ConfigurationBean());
                }
                if (myWuYeBean.getMeterHousingList() != null) {
                    myWuTJBen.setMeterDetaile(myWuYeBean.getMeterHousingList());
                }
            }
            if (Utils.isNetworkAvailable(mContext)) {
                submitSignRequest(isType);
            }
        }
    }

    /**
     * 提交合同请求
     */
    private void submitSignRequest(final String isType) {
        // Picks the endpoint and fills the request. When personInfo's XinQianAndXuQian is "2",
        // submit goes to GET_ZKXQ and chengZuId is sent as xuChengzuId; otherwise submit goes to
        // GET_QIANYUE_TIJIAO. Preview uses YULANHETONG in both cases. An exception while filling
        // skips the remaining fields, but the request is still posted.
        String url = "";
        JSONObject jsonObject = new JSONObject();
        try {
            if (personInfo != null && "2".equals(personInfo.getXinQianAndXuQian())) {
                if ("1".equals(isType)) {
                    url = NetUrl.GET_ZKXQ;//提交
                } else {
                    url = NetUrl.YULANHETONG;//预览
                }
                if (StringUtil.isNotEmpty(personInfo.getChengZuId())) {
                    jsonObject.put("xuChengzuId", personInfo.getChengZuId());
                }
            } else {
                if ("1".equals(isType)) {
                    url = NetUrl.GET_QIANYUE_TIJIAO;//提交
                } else {
                    url = NetUrl.YULANHETONG;//预览
                }
            }
            jsonObject.put("houseId", getIntent().getStringExtra("houseId"));
            jsonObject.put("renterId", myZuKeBea.getRenterId());
            jsonObject.put("guId", myZuKeBea.getGuId());
            jsonObject.put("channelSourceId", myZuKeBea.getZ_qudao_laiyuanId());
            Log.e("xxx渠道来源channelSourceId:", "" + myZuKeBea.getZ_qudao_laiyuanId());
            jsonObject.put("isElectron", myZuKeBea.getIsElectron());
            // electronicTemplateId is sent only for electronic contracts, where isElectron is "1".
            if (StringUtil.isNotEmpty(myZuKeBea.getIsElectron()) && myZuKeBea.getIsElectron().equals("1")) {
                jsonObject.put("electronicTemplateId", myZuKeBea.getElectronicTemplateId());
            }
            jsonObject.put("nickname", myZuKeBea.getZ_Name());
            // "女" maps to "0" and "男" to "1"; any other value sends no gender.
            if (myZuKeBea.getZ_Sex().equals("女")) {
                jsonObject.put("gender", "0");
            } else if (myZuKeBea.getZ_Sex().equals("男")) {
                jsonObject.put("gender", "1");
            }
            jsonObject.put("phone", myZuKeBea.getZ_PhoneNumber());
            jsonObject.put("certificateType", myZuKeBea.getZ_zjType());
            jsonObject.put("sfzNo", myZuKeBea.getZ_IdCard());
            jsonObject.put("cardNo", myZuKeBea.getZ_credit_Card_Numbers());
            jsonObject.put("cardType", myZuKeBea.getZ_to_The_Bank());
            jsonObject.put("cardTypeZhihang", myZuKeBea.getZ_subbranch_Bank());
            jsonObject.put("emergencyPeo", myZuKeBea.getZ_emergency_Name());
            jsonObject.put("emergencyPeoPhone", myZuKeBea.getZ_emergency_PhoneNumber());
            jsonObject.put("shouZhiList", myHeTongBean.getSzList());
            jsonObject.put("no", myHeTongBean.getH_bianhao());
            jsonObject.put("startTime", myHeTongBean.getH_start_time());
            jsonObject.put("endTime", myHeTongBean.getH_end_time());
            jsonObject.put("jiage", myHeTongBean.getH_zujin());
            jsonObject.put("yaJin", myHeTongBean.getH_yajin());
            jsonObject.put("chengjiaoTypeId", myHeTongBean.getH_chengjiao());
            jsonObject.put("chengjiaoTypeName", myHeTongBean.getH_chengjiaoname());
            jsonObject.put("tiqianDays", myHeTongBean.getH_qiqian());
            jsonObject.put("zhifuTypeId", myHeTongBean.getH_fukuanfangshiId());
            jsonObject.put("chengjiaorenBumenId", myHeTongBean.getChengjiaobumenid());
            jsonObject.put("time", myHeTongBean.getQianyue_time());
            jsonObject.put("fuZeRenList", myHeTongBean.getList_PrincipalBeen());
            if (StringUtil.isNotEmpty(myHeTongBean.getIsYbj())) {
                jsonObject.put("isYbj", myHeTongBean.getIsYbj());
            }
            jsonObject.put("buchongRemark", myHeTongBean.getBuchongRemark());
            jsonObject.put("cotenantList", myZuKeBea.getList_SharerBean());
            jsonObject.put("picList", picList);
            if (myWuTJBen != null) {
                jsonObject.put("houseDelivery", myWuTJBen);
            }
            if (myWuYeBean != null && myWuYeBean.getDeliveryPicList() != null) {
                jsonObject.put("deliveryPicList", myWuYeBean.getDeliveryPicList());
            }

            // shoudingStatus "1" is sent only when both the houseStatus and shoudingStatus extras
            // are "1"; getExtras() expects the intent to carry extras.
            Intent intent = getIntent();
            String houseStatus = intent.getExtras().getString("houseStatus");
            String shoudingStatus = intent.getExtras().getString("shoudingStatus");
            if (null != houseStatus && houseStatus.equals("1")) {
                if (null != shoudingStatus && shoudingStatus.equals("1")) {
                    jsonObject.put("shoudingStatus", "1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v("tag", "合同信息：" + jsonObject.toString());
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String s) {
                Log.e("Tag----", "预览合同:" + s);
                // A submit success opens EstablishSuccessedActivity with isElectron as "tag" and
                // closes this screen. A preview success opens TenantContractPreviewActivity with
                // result.path, or shows a toast when no path came back. Failures are ignored.
                if ("1".equals(isType)) {
                    Intent intent = new Intent();
                    if (myZuKeBea != null && StringUtil.isNotEmpty(myZuKeBea.getIsElectron())) {
                        intent.putExtra("tag", myZuKeBea.getIsElectron());
                    }
                    intent.setClass(mContext, EstablishSuccessedActivity.class);
                    startActivity(intent);
                    finish();
                } else if ("2".equals(isType)) {
                    JSONObject jsonObject = JSON.parseObject(s);
                    JSONObject jsonObject2 = JSON.parseObject(jsonObject.getString("result"));
                    if (jsonObject2 != null && StringUtil.isNotEmpty(jsonObject2.getString("path"))) {
                        Intent intent = new Intent();
                        intent.putExtra("path", jsonObject2.getString("path"));
                        intent.setClass(mContext, TenantContractPreviewActivity.class);
                        startActivity(intent);
                    } else {
                        showToast("未获取到文件地址");
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 设置是否有数据的背景
     */
    private void setListBackground() {
        // Hides the confirm button when there are no rows, and lets Utils toggle the empty-list
        // background and "收支" hint from the row count.
        if (mList == null || mList.size() == 0) {
            gV(R.id.bt_ac_queren).setVisibility(View.GONE);
        } else {
            gV(R.id.bt_ac_queren).setVisibility(View.VISIBLE);
        }
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "收支");
    }


    /**
     * State shared by this activity, the adapter and the handler: the earnest balance, the header
     * text view that shows it, the edited row's position and the other-cost list.
     */
    private CheckIncomeAndExpenditureBean bean;

    /**
     * Callbacks raised by the adapter's rows.
     */
    private CheckIncomeAndExpenditureListenerInterface adapterListener = new CheckIncomeAndExpenditureListenerInterface() {


        // Toggles a row between full charge (itemType "1") and offset by the earnest balance
        // (itemType "2"). Offsetting moves the smaller of balance and bqMonthMoney into
        // deductibleYes. With balance 500 and charge 1200, the row becomes 700 due and 500
        // deducted, and the balance drops to 0. With balance 1500, the row becomes 0 due and 1200
        // deducted, and the balance drops to 300. Undoing adds deductibleYes back to both the
        // balance and bqMonthMoney, then zeroes deductibleYes, which restores 500 and 1200. Parse
        // errors are swallowed.
        @Override
        public void onFixedPayment(SouZi souZi) {
            try {
                if ("1".equals(souZi.getItemType())) {
                    float deductible = Float.parseFloat(souZi.getBqMonthMoney());
                    if (bean.getMoney() > deductible) {
                        bean.setMoney(bean.getMoney() - deductible);
                        souZi.setDeductibleYes(deductible + "");
                        souZi.setBqMonthMoney("0");
                    } else if (bean.getMoney() < deductible) {
                        souZi.setBqMonthMoney((deductible - bean.getMoney()) + "");
                        souZi.setDeductibleYes(bean.getMoney() + "");
                        bean.setMoney(0f);
                    } else if (bean.getMoney() == deductible) {
                        bean.setMoney(0f);
                        souZi.setDeductibleYes(deductible + "");
                        souZi.setBqMonthMoney("0");
                    }

                    souZi.setItemType("2");
                    bean.getMoneyText().setText(bean.getMoney() + " 元");
                    mAdapter.notifyDataSetChanged();
                } else if ("2".equals(souZi.getItemType())) {
                    souZi.setItemType("1");
                    if (bean.getMoney() < Float.valueOf(souZi.getBqMonthMoney())) {
                        bean.setMoney(bean.getMoney() + Float.valueOf(souZi.getDeductibleYes()));
                    } else {
                        bean.setMoney(bean.getMoney() + Float.valueOf(souZi.getDeductibleYes()));
                    }
                    souZi.setBqMonthMoney((Float.valueOf(souZi.getDeductibleYes()) + Float.valueOf(souZi.getBqMonthMoney())) + "");
                    souZi.setDeductibleYes("0");
                    bean.getMoneyText().setText(bean.getMoney() + " 元");
                    mAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){

            }
        }

        // Opens the editor with the row as "item_ob" under request code 1, whose result
        // onActivityResult handles.
        @Override
        public void onClickItem(SouZi souZi) {
            Intent intent = new Intent(mContext, AddIncomeAndExpenditureTSActivity.class);
            intent.putExtra("item_ob", souZi);
            startActivityForResult(intent, 1);
        }

        // Asks for confirmation, then removes the row at position from the adapter's data. The
        // contract item list is not rebuilt here, but submitSign rebuilds it before any request.
        @Override
        public void onDelete(final int position) {
            final AlertDialog isExit = new AlertDialog.Builder(mContext).create();
            isExit.setMessage("确定要删除这条费用信息？");
            isExit.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mAdapter.getData().remove(position);
                    mAdapter.notifyDataSetChanged();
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
    };

    /**
     * Load more is disabled in initData, so this is not triggered by the layout.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    /**
     * Turns pull to refresh back on, which getListData turns off after a non-empty load, and
     * starts a refresh that lands in onRefresh.
     */
    public void autoRefresh() {
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.setEnableRefresh(true);
            srl_rlv_refresh.autoRefresh();
        }
    }

    /**
     * Resets getList so a later refresh can load again, and ends the refresh animation.
     */
    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * Loads only when the network is available and no load is in progress; otherwise the refresh
     * ends at once. The earnest record and the list are requested together, and only getListData's
     * callbacks end the refresh.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getEarnestInfo();
            getListData();
        } else {
            finishRefresh();
        }
    }

    /**
     * Opens the editor with plain startActivity, so no result from this path comes back to
     * onActivityResult.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SouZi bean = (SouZi) adapter.getData().get(position);
        Intent intent = new Intent(this, AddIncomeAndExpenditureTSActivity.class);
        intent.putExtra("item_ob", bean);
        mContext.startActivity(intent);
    }


    /**
     * Codes 0 and 1 both replace bean's other-cost list with the "list" serializable from the
     * message; initData requests code 0.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    bean.getOtherCostList().clear();
                    bean.getOtherCostList().addAll((ArrayList) msg.getData().getSerializable("list"));
                    break;
                case 1:
                    bean.getOtherCostList().clear();
                    bean.getOtherCostList().addAll((ArrayList) msg.getData().getSerializable("list"));
                    break;
                default:
                    break;
            }
        }
    };


}
