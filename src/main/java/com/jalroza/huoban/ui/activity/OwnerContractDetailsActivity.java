/*
 * Shows one owner contract, chosen by the "pactId" extra, as a header plus a tabbed ViewPager of
 * fragments, and decides what the bottom action button does with it. initView binds the views,
 * then initData reads the intent extras, starts getPactInfoData and builds the pager. When the
 * server reply arrives, the callback stores bean and runs setYZHtStatus, setData and the
 * fragments' setData in that order. The "openEntry" extra selects one of three modes for the
 * bottom button: permission-gated actions, paging through the tabs and then approving, or starting
 * a new signing. In the approval path getAuthority leads to showAuthDialog, which leads to
 * passOrRejectPact, which returns result code 100 and closes the screen through forBack.
 */
package com.jalroza.huoban.ui.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.OwnerPact;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.PermissionManager;
import com.jalroza.huoban.ui.fragment.OwnerContractInfoShowFragment;
import com.jalroza.huoban.ui.fragment.OwnerIncomeAndExpenditureInfoShowFragment;
import com.jalroza.huoban.ui.fragment.OwnerInfoFragment;
import com.jalroza.huoban.ui.fragment.OwnerOutRentInfoShowFragment;
import com.jalroza.huoban.ui.fragment.StepInfoShowFragment;
import com.jalroza.huoban.utils.PactUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OwnerContractDetailsActivity extends BaseActivity{
    private OwnerContractInfoShowFragment ownerContractInfoShowFragment;
    private OwnerInfoFragment ownerInfoFragment;
    private StepInfoShowFragment stepInfoShowFragment;
    private OwnerIncomeAndExpenditureInfoShowFragment ownerIncomeAndExpenditureInfoShowFragment;
    private OwnerOutRentInfoShowFragment outRentFragment;
    private ViewPager vp_oc_viewPager;
    private ImageView iv_oc_icon;
    /**
     * Header labels for the contract, the five tab titles tv_oc_one to tv_oc_five, and the bottom
     * action button tv_oc_next_button, whose text and visibility are set by setYZHtStatus and
     * chooseViewPager.
     */
    private TextView tv_oc_address,tv_oc_phone,tv_oc_name,tv_oc_audit,tv_oc_init,tv_oc_time,tv_oc_price,tv_oc_zhiFu,tv_oc_one,tv_oc_two,
            tv_oc_three,tv_oc_four,tv_oc_five,tv_oc_next_button;
    /**
     * Bottom-bar action buttons. Buttons one and three are always dimmed once a contract loads,
     * and button three is also hidden in initData.
     */
    private LinearLayout ll_oc_button_one,ll_oc_button_two,ll_oc_button_three,
            ll_oc_button_four,ll_oc_button_five;
    /**
     * v_oc_view is the tab indicator that translatAnim slides; v_oc_seize_seat is only made
     * visible when the fifth tab is added.
     */
    private View v_oc_view,v_oc_seize_seat;
    /**
     * The tab title currently drawn in the highlight colour; setTextViewColor resets it to black
     * before highlighting another.
     */
    private TextView textView;
    /**
     * The loaded contract. It stays null until getPactInfoData succeeds, so click cases that read
     * it only work after the load.
     */
    private OwnerPact bean;
    /**
     * openEntry holds the mode "1", "2" or "3". auditStatus is read from the intent only in mode
     * "2". address is built by setData and reused by button four and yzQianYue.
     */
    private String pactId = "",address = "",openEntry,auditStatus,statusType;
    /**
     * Status codes sent to the approval endpoint; they are also matched against the authority list
     * the server returns, to decide which dialog buttons appear.
     */
    private final static String REJECT = "0",PASS = "1";
    /**
     * Becomes true only in setYZHtStatus, in mode "2" for certain audit statuses, when the fifth
     * page is added to the pager.
     */
    private boolean addTuiZu = false;
    /**
     * animLength is the width of one tab in pixels; position is the tab index the indicator
     * currently sits on, and translatAnim uses it as the start point.
     */
    private int animLength = 0,position = 0;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Set in initView and cleared in forBack; the contract-load callback stores bean through it,
     * and button two passes it to callPhone.
     */
    public static OwnerContractDetailsActivity instance;

    /**
     * Returns null before initView has run and after forBack.
     */
    public static OwnerContractDetailsActivity getInstance(){
        return instance;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this; instance = this;
        // The inflated layout goes into the base class's parent layout, so every findViewById
        // below must run after this call.
        addViewToParentLayout(View.inflate(mContext,R.layout.activity_ownercontractdetails,null));
        vp_oc_viewPager = (ViewPager) findViewById(R.id.vp_oc_ViewPager);
        iv_oc_icon = (ImageView) findViewById(R.id.iv_oc_icon);
        tv_oc_address = (TextView) findViewById(R.id.tv_oc_address);
        tv_oc_phone = (TextView) findViewById(R.id.tv_oc_phone);
        tv_oc_name = (TextView) findViewById(R.id.tv_oc_name);
        tv_oc_audit = (TextView) findViewById(R.id.tv_oc_audit);
        tv_oc_init = (TextView) findViewById(R.id.tv_oc_init);
        tv_oc_time = (TextView) findViewById(R.id.tv_oc_time);
        tv_oc_price = (TextView) findViewById(R.id.tv_oc_price);
        tv_oc_zhiFu = (TextView) findViewById(R.id.tv_oc_zhiFu);

        tv_oc_one = (TextView) findViewById(R.id.tv_oc_one);
        tv_oc_two = (TextView) findViewById(R.id.tv_oc_two);
        tv_oc_three = (TextView) findViewById(R.id.tv_oc_three);
        tv_oc_four = (TextView) findViewById(R.id.tv_oc_four);
        tv_oc_five = (TextView) findViewById(R.id.tv_oc_five);
        v_oc_view = findViewById(R.id.v_oc_view);
        v_oc_seize_seat = findViewById(R.id.v_oc_seize_seat);
        ll_oc_button_one = (LinearLayout) findViewById(R.id.ll_oc_button_one);
        ll_oc_button_two = (LinearLayout) findViewById(R.id.ll_oc_button_two);
        ll_oc_button_three = (LinearLayout) findViewById(R.id.ll_oc_button_three);
        ll_oc_button_four = (LinearLayout) findViewById(R.id.ll_oc_button_four);
        ll_oc_button_five = (LinearLayout) findViewById(R.id.ll_oc_button_five);
        tv_oc_next_button = (TextView) findViewById(R.id.tv_oc_next_button);
    }

    @Override
    protected void initTitleBar() {
        // The status bar view and title label are inherited from BaseActivity, because this class
        // does not declare them.
        addStatusBar(v_tfour_status_bar); tv_tfour_name.setText("业主合同详情");
    }
    @Override
    protected void initData() {
        // Button three stays hidden in every mode, and its click case does nothing.
        ll_oc_button_three.setVisibility(View.GONE);
        openEntry = getIntent().getStringExtra("openEntry");
        // In mode "1" the "statusType" extra picks which permission the next button needs.
        statusType = getIntent().getStringExtra("statusType");
        pactId = getIntent().getStringExtra("pactId");
        // An empty or missing pactId calls finish, but finish does not return, so the rest of this
        // method still builds the pager.
        if(!StringUtil.isNotEmpty(pactId)){
            finish();
        }else{
            getPactInfoData();
        }
        // One tab width while four tabs show. For example, a 1080 px screen gives 270 px.
        // setYZHtStatus changes this to a fifth of the screen when a fifth tab appears.
        animLength = Constants.SCREEN_WIDTH / 4;
        ownerInfoFragment = new OwnerInfoFragment();
        ownerContractInfoShowFragment = new OwnerContractInfoShowFragment();
        stepInfoShowFragment = new StepInfoShowFragment();
        ownerIncomeAndExpenditureInfoShowFragment = new OwnerIncomeAndExpenditureInfoShowFragment();
        // The list is cleared first so that calling initData again does not add the pages twice.
        // Pages 0 to 3 are fixed. Page 4 is added here when addTuiZu is already true, otherwise
        // by setYZHtStatus once the contract has loaded.
        fragmentList.clear();
        fragmentList.add(ownerInfoFragment); fragmentList.add(ownerContractInfoShowFragment);
        fragmentList.add(stepInfoShowFragment); fragmentList.add(ownerIncomeAndExpenditureInfoShowFragment);
        if(addTuiZu){ outRentFragment = new OwnerOutRentInfoShowFragment();
            fragmentList.add(outRentFragment);
        }
        // The adapter reads fragmentList live, so adding to the list and calling
        // notifyDataSetChanged, as setYZHtStatus does, adds a page.
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
            @Override public int getCount() {
                return fragmentList.size();
            }
        };
        vp_oc_viewPager.setAdapter(mFragmentPagerAdapter);
        // With at most five pages, every page is within 4 of the current one, so all created
        // fragments stay alive and keep their loaded lists when the user switches tabs.
        vp_oc_viewPager.setOffscreenPageLimit(4);
        // Highlights the first title to match page 0, which the pager shows first.
        textView = tv_oc_one; setTextViewColor(textView);
        // Tab clicks call setCurrentItem and swipes change the page; both reach onPageSelected, so
        // chooseViewPager is the one place that moves the indicator and recolours the titles.
        vp_oc_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override public void onPageSelected(int position) {
                chooseViewPager(position);
            }
            @Override public void onPageScrollStateChanged(int state) {}
        });
    }
    /**
     * Fills the header from bean, so it must only run after bean is set. Each label is set only
     * when its source is non-empty, otherwise the layout's existing text stays.
     */
    private void setData(){
        if(StringUtil.isNotEmpty(String.valueOf(bean.getZuJin())))
            tv_oc_price.setText(bean.getZuJin() +"元/月");//价格
        if(StringUtil.isNotEmpty(bean.getFangZhuName()))
            tv_oc_name.setText(bean.getFangZhuName());//业主名称
        if(StringUtil.isNotEmpty(bean.getFangZhuPhone()))
            tv_oc_phone.setText(bean.getFangZhuPhone());//业主电话
        tv_oc_time.setText(PactUtils.splicTime(bean.getQizuTime(),bean.getDaoQiTime(),"/"));//时间
        // The icon is chosen by the key of getFangZhu: one image for "新签", another for "续签", and
        // no change for any other key.
        if(bean.getFangZhu()!=null&&StringUtil.isNotEmpty(bean.getFangZhu().getKey()))
            if("新签".equals(bean.getFangZhu().getKey())){
                iv_oc_icon.setImageResource(R.drawable.new_qian);
            }else if("续签".equals(bean.getFangZhu().getKey())){
                iv_oc_icon.setImageResource(R.drawable.new_xuqian_pic);
            }
        //审核状态
        PactUtils.setAuditStatus(mContext,tv_oc_audit,bean.getContractAuditStatus(),bean.getIsWorkflowOpened());
        //地址
        address = PactUtils.splicAddress(bean.getHouse());
        tv_oc_address.setText(address);
        PactUtils.setInRentStatus(mContext,tv_oc_init,bean.getStatus());
        if(bean.getZhifuType()!=null&&StringUtil.isNotEmpty(bean.getZhifuType().getKey()))
            tv_oc_zhiFu.setText(bean.getZhifuType().getKey());//支付方式
    }
    /**
     * Read-only accessors. getBean returns null until the contract has loaded.
     */
    public String getPactId() { return pactId; }
    public OwnerPact getBean() { return bean; }

    @Override
    protected void initOnclickListenter() {
        // Every view registered here routes to onClick below, which dispatches on the view id.
        iv_tfour_back.setOnClickListener(this);
        ll_oc_button_one.setOnClickListener(this);
        ll_oc_button_two.setOnClickListener(this);
        ll_oc_button_three.setOnClickListener(this);
        ll_oc_button_four.setOnClickListener(this);
        ll_oc_button_five.setOnClickListener(this);
        tv_oc_next_button.setOnClickListener(this);

        tv_oc_one.setOnClickListener(this);
        tv_oc_two.setOnClickListener(this);
        tv_oc_three.setOnClickListener(this);
        tv_oc_four.setOnClickListener(this);
        tv_oc_five.setOnClickListener(this);
        tv_oc_address.setOnClickListener(this);
    }
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }
    /**
     * Clears the static instance held by three of the fragments and by this activity, then
     * finishes. Approval and the back paths all close through here.
     */
    public void forBack(){
        if(ownerInfoFragment.getInstance()!=null){
            ownerInfoFragment.setInstanceNull();
        }
        if(ownerContractInfoShowFragment.getInstance()!=null){
            ownerContractInfoShowFragment.setInstanceNull();
        }
        if(ownerIncomeAndExpenditureInfoShowFragment.getInstance()!=null){
            ownerIncomeAndExpenditureInfoShowFragment.setInstanceNull();
        }
        instance = null;
        finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.ll_oc_button_one:
                // Only the user holding the "fq_ht_yz_tz" permission gets the toast; otherwise
                // nothing else happens here.
                if(Utils.havePermissions(mContext,true,"fq_ht_yz_tz")){
                    Utils.showToast(mContext,"即将上线!");
                }
                break;
            case R.id.ll_oc_button_two:
                // The house user's phone is dialled. callPhone gets the same fallback text that is
                // shown directly when there is no house user.
                if(bean.getHouseUser()!=null){
                    Utils.callPhone(bean.getHouseUser().getPhone(), "暂无客户电话!", instance);
                }else{
                    Utils.showToast(mContext,"暂无客户电话!");
                }
                break;
            case R.id.ll_oc_button_three:
                break;
            case R.id.ll_oc_button_four:
                // Without the permission the button is dimmed on tap instead of opening the income
                // and expenditure form.
                if(Utils.havePermissions(mContext,true,"index_tj_jz_tjjz")){
                    if(bean!=null){
                        if(bean.getHouse()!=null){
                            Bundle bundle = new Bundle();
                            bundle.putString("address",address);
                            bundle.putString("HetongNo",bean.getHouse().getHetongNo());
                            startActivity(new Intent(mContext,AddOwnerIncomeAndExpenditureActivity.class).putExtras(bundle));
                        }else{
                            Utils.showToast(mContext,"房源不可用!");
                        }
                    }else{
                        Utils.showToast(mContext,"重新获取合同信息!");
                        getPactInfoData();
                    }
                }else{
                    ll_oc_button_four.setAlpha(0.4f);
                }
                break;
            case R.id.ll_oc_button_five:
                Bundle bundle = new Bundle();
                // The whole contract is passed as a Serializable, with type "owner", to the
                // approval screen.
                bundle.putString("type","owner"); bundle.putSerializable("OwnerPact",bean);
                startActivity(new Intent(mContext,TenantOwnerContractApprovalActvity.class).putExtras(bundle));
                break;
            case R.id.tv_oc_next_button:
                nextOperation();
                break;
            case R.id.tv_oc_one:
                // Tab titles select pages 0 to 4; the page change that follows updates the
                // indicator and the colours.
                vp_oc_viewPager.setCurrentItem(0);
                break;
            case R.id.tv_oc_two:
                vp_oc_viewPager.setCurrentItem(1);
                break;
            case R.id.tv_oc_three:
                vp_oc_viewPager.setCurrentItem(2);
                break;
            case R.id.tv_oc_four:
                vp_oc_viewPager.setCurrentItem(3);
                break;
            case R.id.tv_oc_address:
                // Opens the house details screen using the house id of the loaded contract.
                Bundle bb = new Bundle(); bb.putSerializable("id",bean.getHouse().getId());
                mContext.startActivity(new Intent(mContext,HousingDetailsActivity.class).putExtras(bb));
                break;
            case R.id.tv_oc_five:
                vp_oc_viewPager.setCurrentItem(4);
                break;
        }
    }
    /**
     * Runs the bottom button's action for the current openEntry; for any other openEntry value it
     * does nothing.
     */
    private void nextOperation(){
        // In mode "1" only statusType "9" acts, by starting yzQianYue. For "6", "7" and "8" the
        // code only shows a toast when the permission is missing. If PermissionManager.instance()
        // is null, no branch does anything.
        if("1".equals(openEntry)){
            if("6".equals(statusType)){
                if(PermissionManager.instance() != null&&!PermissionManager.instance().judgeHouseTypePower("fq_ht_zk_qr")){ Utils.showToast(this,"您没有权限!"); }
            }else if("7".equals(statusType)){
                if(PermissionManager.instance() != null&&!PermissionManager.instance().judgeHouseTypePower("fq_ht_zk_sczsht")){ Utils.showToast(this,"您没有权限!");}
            }else if("9".equals(statusType)){
                if(PermissionManager.instance() != null){
                    if(PermissionManager.instance().judgeHouseTypePower("fq_ht_yz_xz")){ yzQianYue();
                    }else{ Utils.showToast(this,"您没有权限!"); }
                }
            }else if("8".equals(statusType)){
                if(PermissionManager.instance() != null&&!PermissionManager.instance().judgeHouseTypePower("fq_ht_zk_sc")){Utils.showToast(this,"您没有权限!"); }
            }
        }else if("2".equals(openEntry)){
            // Mode "2" pages forward first. With four pages the button moves 0 to 1 to 2 to 3, and
            // on page 3 (size minus 1) it asks the server for approval rights instead.
            if(vp_oc_viewPager.getCurrentItem()!=fragmentList.size()-1){
                vp_oc_viewPager.setCurrentItem(vp_oc_viewPager.getCurrentItem()+1);
            }else{
                getAuthority(bean.getTaskId());
            }
        }else if("3".equals(openEntry) && PermissionManager.instance() != null){
            if(PermissionManager.instance().judgeHouseTypePower("fq_ht_yz_xz")){ yzQianYue();
            }else{ Utils.showToast(this,"您没有权限!"); }
        }
    }
    /**
     * Builds a PersonInfo from the loaded contract and opens OwnerSigningActivity with it. Each
     * field is copied only when its source is non-empty; when bean is null, only the type set
     * below is filled.
     */
    private void yzQianYue(){
        Bundle bundle = new Bundle();
        PersonInfo info = new PersonInfo();//客户
        if(bean!=null){
            if(StringUtil.isNotEmpty(bean.getFangZhuName())) info.setName(bean.getFangZhuName());//客户
            if(bean.getHouseUser()!=null&&StringUtil.isNotEmpty(bean.getHouseUser().getSfzNo()))
                info.setSfzNo(bean.getHouseUser().getSfzNo());//身份证
            if(bean.getHouseUser()!=null&&StringUtil.isNotEmpty(bean.getHouseUser().getCertificateType()))
                info.setCertificateType(bean.getHouseUser().getCertificateType());//证件类型
            if(StringUtil.isNotEmpty(bean.getFangZhuPhone())) info.setPhone(bean.getFangZhuPhone());//电话
            if(StringUtil.isNotEmpty(bean.getDailiHetongNo())) info.setDailiHetongNo(bean.getDailiHetongNo());//合同编号
            if(bean.getHouseId()!=null&&StringUtil.isNotEmpty(bean.getHouseId().getId()))
                info.setHouseId(bean.getHouseId().getId());//房源id
            // The current contract's DaoQiTime is passed on as the start time of the new signing.
            if(StringUtil.isNotEmpty(bean.getDaoQiTime())) info.setStartTime(bean.getDaoQiTime());//到期时间
            // Uses the address assembled by setData, but only when getHouseAddr is non-empty.
            if(StringUtil.isNotEmpty(bean.getHouseAddr())) info.setHouseAddress(address);//地址
        }
        // The signing type is always "2" for this screen, whatever the contract holds.
        info.setXinQianAndXuQian("2");
        bundle.putSerializable("PersonInfo",info);
        startActivity(new Intent(mContext,OwnerSigningActivity.class).putExtras(bundle));
    }
    /**设置textView的颜色*/
    private void setTextViewColor(TextView textView){
        if(this.textView!=null)this.textView.setTextColor(getResources().getColor(R.color.black));
        textView.setTextColor(getResources().getColor(R.color.green_style));
        this.textView = textView;
    }
    /**动画 from 前一个 to 后一个*/
    private void translatAnim(int to){
        ObjectAnimator.ofFloat(v_oc_view, "translationX",position*animLength,to*animLength).setDuration(400).start();
        position = to;
    }
    /**
     * Called for every page change. It moves the indicator, highlights the matching title, and on
     * the last pages relabels the button and loads lists that are still empty.
     */
    private void chooseViewPager(int position){
        if(position==0){ translatAnim(position); setTextViewColor(tv_oc_one);
        }else if(position==1){ translatAnim(position); setTextViewColor(tv_oc_two);
        }else if(position==2){ translatAnim(position); setTextViewColor(tv_oc_three);
        }else if(position==3){ translatAnim(position); setTextViewColor(tv_oc_four);
            // In mode "2" page 3 is the last page only when no fifth page exists, so only then
            // does the button switch to the approval text.
            if("2".equals(openEntry) && !addTuiZu){
                tv_oc_next_button.setText("审批");
            }
            // The income list is refreshed on a visit to this tab while it is still empty. The
            // check goes through the fragment's static instance, which must already exist.
            if(ownerIncomeAndExpenditureInfoShowFragment.instance!=null &&
                    ownerIncomeAndExpenditureInfoShowFragment.instance.getList().size()<1){
                ownerIncomeAndExpenditureInfoShowFragment.instance.autoRefresh();
            }
        }else if(position==4){ translatAnim(position); setTextViewColor(tv_oc_five);
            if("2".equals(openEntry)){ tv_oc_next_button.setText("审批"); }
            //为了避免fragment5加载不出 在此进行加载
            if(outRentFragment!=null&&outRentFragment.getList().size()<1)
                outRentFragment.getData();
        }
    }
    /**获取业主合同信息*/
    public void getPactInfoData(){
        String url = NetUrl.GET_CONTRACT_OWNER;
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", pactId);
            jsonObj.put("isGetFuzeren", 1);
            jsonObj.put("isGetYeZu", 1);
            jsonObj.put("isGetHouse", 1);
        } catch (JSONException e) { e.printStackTrace(); }
        AbHttpManager.getInstance().post(mContext, url, jsonObj, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    ResultObj<OwnerPact> r1 = new ResultObj<>();
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    // A zhifuType that is missing or has an empty string form is replaced with an
                    // object whose id and key are empty strings, so zhifuType is present as an
                    // object before the typed parse.
                    Object obj = jsonObject.getJSONObject("result").get("zhifuType");
                    if (obj == null || obj.toString().length() == 0){
                        JSONObject jsonObjc = new JSONObject(2);
                        jsonObjc.put("id", "");
                        jsonObjc.put("key", "");
                        jsonObject.getJSONObject("result").put("zhifuType",jsonObjc);
                    }
                    // fastjson does the parse; the Gson TypeToken only supplies the generic type
                    // ResultObj<OwnerPact>.
                    r1 = JSON.parseObject(jsonObject.toString(), new TypeToken<ResultObj<OwnerPact>>(){}.getType());
                    if (r1.getResult() != null) {
                        // The local variable shadows the field, which is why the contract is
                        // stored through instance.bean.
                        OwnerPact bean = r1.getResult();
                        instance.bean = bean;
                        // setYZHtStatus runs first because it may add the fifth page and set
                        // addTuiZu, which the check below depends on. Any exception in these calls
                        // is caught and only printed.
                        setYZHtStatus();
                        setData();
                        // These calls need the pager to have created each fragment already.
                        ownerInfoFragment.instance.setData();
                        ownerContractInfoShowFragment.instance.setData();
                        stepInfoShowFragment.setData();
                        if(addTuiZu){
                            outRentFragment.setData();
                        }
                    }else{
                        // A reply without a result closes the screen.
                        Utils.showToast(mContext,"当前无业主合同");
                        finish();
                    }
                } catch (Exception e) { e.printStackTrace();}
            }
            @Override public void onFailure() {}
        });
    }
    /**设置业主合同的状态及相应的按钮的状态*/
    private void setYZHtStatus(){
        // Buttons one and three are always dimmed. Button two is also dimmed when there is no
        // phone number to call.
        ll_oc_button_one.setAlpha(0.4f);
        ll_oc_button_three.setAlpha(0.4f);
        if(bean.getHouseUser() == null || !StringUtil.isNotEmpty(bean.getHouseUser().getPhone()))
            ll_oc_button_two.setAlpha(0.4f);

        // The bottom button turns grey when the permission that nextOperation will check for the
        // same mode and statusType is missing. Mode "2" has no permission check.
        if("1".equals(openEntry)){
            if("6".equals(statusType)){
                if(!Utils.havePermissions(mContext,false,"fq_ht_zk_qr")){
                    tv_oc_next_button.setBackgroundResource(R.drawable.background_round_leftbutton_gray);
                }
            }else if("7".equals(statusType)){
                if(!Utils.havePermissions(mContext,false,"fq_ht_zk_sczsht")){
                    tv_oc_next_button.setBackgroundResource(R.drawable.background_round_leftbutton_gray);
                }
            }else if("9".equals(statusType)){
                if(!Utils.havePermissions(mContext,false,"fq_ht_yz_xz")){
                    tv_oc_next_button.setBackgroundResource(R.drawable.background_round_leftbutton_gray);
                }
            }else if("8".equals(statusType)){
                if(!Utils.havePermissions(mContext,false,"fq_ht_zk_sc")){
                    tv_oc_next_button.setBackgroundResource(R.drawable.background_round_leftbutton_gray);
                }
            }
        }else if("2".equals(openEntry)){
        }else if("3".equals(openEntry)){
            if(!Utils.havePermissions(mContext,false,"fq_ht_yz_xz")){
                tv_oc_next_button.setBackgroundResource(R.drawable.background_round_leftbutton_gray);
            }
        }

        // Only mode "3" with a workflow flag of "1" or "0" changes the buttons here. For example,
        // with the workflow on, audit status "2" and contract status "17", the button reads "续租"
        // and buttons one, two, four and five show.
        if("3".equals(openEntry)){//合同状态bean.getStatus(0,17草稿，1,16审批中 2已合同 13入库)
            if(StringUtil.isNotEmpty(bean.getIsWorkflowOpened())){  //0未开启，1开启
                if("1".equals(bean.getIsWorkflowOpened())){
                    if(StringUtil.isNotEmpty(bean.getContractAuditStatus())){ //审核状态OpenWorkflow:0拒绝，1通过，2未开始审批，3审核中
                        if("3".equals(bean.getContractAuditStatus())){
                            tv_oc_next_button.setText("修改");
                            ll_oc_button_five.setVisibility(View.VISIBLE);
                        }else if("2".equals(bean.getContractAuditStatus())){
                            if(bean != null && StringUtil.isNotEmpty(bean.getStatus())){//0,17草稿，1,16审批中 2已合同 13入库
                                if("0".equals(bean.getStatus()) || "17".equals(bean.getStatus())){
                                    tv_oc_next_button.setText("续租");//按钮
                                    ll_oc_button_one.setVisibility(View.VISIBLE);
                                    ll_oc_button_two.setVisibility(View.VISIBLE);
                                    ll_oc_button_four.setVisibility(View.VISIBLE);
                                    ll_oc_button_five.setVisibility(View.VISIBLE);
                                }else if("1".equals(bean.getStatus()) || "16".equals(bean.getStatus())){
                                    tv_oc_next_button.setVisibility(View.GONE);//按钮
                                    ll_oc_button_one.setVisibility(View.GONE);
                                    ll_oc_button_two.setVisibility(View.GONE);
                                    ll_oc_button_four.setVisibility(View.GONE);
                                    ll_oc_button_five.setVisibility(View.VISIBLE);
                                }else if("13".equals(bean.getStatus()) || "21".equals(bean.getStatus())){
                                    tv_oc_next_button.setVisibility(View.GONE);//按钮
                                    ll_oc_button_one.setVisibility(View.GONE);
                                    ll_oc_button_two.setVisibility(View.GONE);
                                    ll_oc_button_four.setVisibility(View.GONE);
                                    ll_oc_button_five.setVisibility(View.VISIBLE);
                                }
                            }
                        }else if("0".equals(bean.getContractAuditStatus())){
                            ll_oc_button_five.setVisibility(View.VISIBLE);
                            ll_oc_button_two.setVisibility(View.VISIBLE);
                        }
                    }
                }else if("0".equals(bean.getIsWorkflowOpened())){
                    if(bean != null && StringUtil.isNotEmpty(bean.getStatus())){
                        if("0".equals(bean.getStatus()) || "17".equals(bean.getStatus())){
                            tv_oc_next_button.setText("续租");//按钮
                            ll_oc_button_one.setVisibility(View.VISIBLE);
                            ll_oc_button_two.setVisibility(View.VISIBLE);
                            ll_oc_button_four.setVisibility(View.VISIBLE);
                            ll_oc_button_five.setVisibility(View.GONE);
                        }else if("1".equals(bean.getStatus()) || "16".equals(bean.getStatus())){
                            tv_oc_next_button.setVisibility(View.GONE);//按钮
                            ll_oc_button_one.setVisibility(View.GONE);
                            ll_oc_button_two.setVisibility(View.GONE);
                            ll_oc_button_four.setVisibility(View.GONE);
                            ll_oc_button_five.setVisibility(View.GONE);
                        }else if("13".equals(bean.getStatus()) || "21".equals(bean.getStatus())){
                            tv_oc_next_button.setVisibility(View.GONE);//按钮
                            ll_oc_button_one.setVisibility(View.GONE);
                            ll_oc_button_two.setVisibility(View.GONE);
                            ll_oc_button_four.setVisibility(View.GONE);
                            ll_oc_button_five.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }else if("2".equals(openEntry)){
            // Mode "2" reads the audit status from the intent rather than from the contract.
            auditStatus = getIntent().getStringExtra("auditStatus");
            // With a non-empty task id the button pages through the tabs; without one it is
            // hidden, so approval cannot start.
            if(bean!=null&&bean.getTaskId()!=null&&StringUtil.isNotEmpty(bean.getTaskId()))
                tv_oc_next_button.setText("下一页");
            else{
                tv_oc_next_button.setVisibility(View.GONE);
            }
            ll_oc_button_five.setVisibility(View.VISIBLE);
            // Audit statuses "13", "16", "1" and "2" add the fifth page. The null check on
            // outRentFragment keeps a second load from adding it twice.
            if("13".equals(auditStatus) || "16".equals(auditStatus)||
                    "1".equals(auditStatus) || "2".equals(auditStatus)){
                addTuiZu = true;
                if(outRentFragment==null){ outRentFragment = new OwnerOutRentInfoShowFragment();
                    fragmentList.add(outRentFragment); mFragmentPagerAdapter.notifyDataSetChanged();
                }
                // For example, a 1080 px screen gives five tabs of 216 px, and translatAnim uses
                // the new width from then on.
                animLength = Constants.SCREEN_WIDTH / 5;
                tv_oc_five.setVisibility(View.VISIBLE);
                v_oc_seize_seat.setVisibility(View.VISIBLE);
                tv_oc_one.setTextSize(13); tv_oc_two.setTextSize(13); tv_oc_three.setTextSize(13);
                tv_oc_four.setTextSize(13); tv_oc_five.setTextSize(13);
            }
        }
    }
    //获取审批权限
    private void getAuthority(String taskId){
        String url = NetUrl.ACCRADITATION_AUTHORITY;
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("taskId", taskId); Log.e("TAG------", "获取审批权限URL："+url );
        } catch (JSONException e) { e.printStackTrace(); }
        AbHttpManager.getInstance().post(mContext, url, jsonObj, true, new AbHttpResponseListenerInterface() {
            @Override public void onSuccess(String content) {
                Log.e("TAG------", "获取审批权限返回："+content);
                try {
                    // Only a "200" code from jsonResult continues. Parse errors are swallowed by
                    // the empty catch.
                    if("200".equals(Utils.jsonResult(mContext,content))){
                        List<String>authorityList = new ArrayList<>();
                        JSONObject obj = JSON.parseObject(content);
                        // Each entry of the result array is kept as its string form. For example,
                        // ["1","0"] offers both pass and reject.
                        for (Object object : JSON.parseArray(obj.getString("result"))){
                            String str = object.toString(); authorityList.add(str);
                        }
                        if(authorityList.size()>0){
                            showAuthDialog(authorityList);
                        }else{
                            Utils.showToast(mContext, "您暂无操作权限!");
                        }
                    }
                } catch (Exception e) { }
            }
            @Override public void onFailure() { }
        });
    }
    /**
     * Builds an approval dialog with a remark field. Pass and reject buttons appear only for
     * authorities in the list, and cancel is always shown.
     */
    private void showAuthDialog(final List<String>authorityList){
        // 实例化一个输入框
        final EditText inputServer = new EditText(mContext);
        TextView view = new TextView(mContext);
        inputServer.setPadding(getCount(R.dimen.px_30),0,getCount(R.dimen.px_30),0);//int left,int top,int right,int bottom
        inputServer.setHint("请输入备注..."); inputServer.setTextSize(17); inputServer.setHintTextColor(getResources()
                .getColor(R.color.hui999999));
        inputServer.setBackground(null);
        view.setPadding(getCount(R.dimen.px_30),getCount(R.dimen.px_20),getCount(R.dimen.px_30),getCount(R.dimen.px_20));
        view.setText("请确认审批操作!");view.setTextColor(Color.BLACK); view.setTextSize(20);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A remark is required. When it is empty, the tapped dialog closes and a new
                // dialog with the same list opens, followed by a toast.
                if(StringUtil.isNotEmpty(inputServer.getText().toString())){
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:
                            passOrRejectPact(REJECT,inputServer.getText().toString());
                            break;
                        case DialogInterface.BUTTON_POSITIVE:
                            passOrRejectPact(PASS,inputServer.getText().toString());
                            break;
                    }
                }else{
                    //点击确定，没有输入内容，再次弹框
                    showAuthDialog(authorityList);
                    Utils.showToast(mContext,"请输入备注!");
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Cancel has no listener, so it only dismisses the dialog without sending anything.
        builder.setCustomTitle(view).setView(inputServer).setNeutralButton("取消", null);
        // The builder holds one positive and one negative button, so duplicate entries just set
        // the same button again. A list with neither "1" nor "0" leaves only cancel.
        for (String authority : authorityList) {
            if(PASS.equals(authority)){
                builder.setPositiveButton("通过", listener);
            }
            if(REJECT.equals(authority)){
                builder.setNegativeButton("驳回", listener);
            }
        }
        builder.show();
    }
    /**
     * Sends the decision and remark for the contract's task. On a "200" reply it returns result
     * code 100 to the caller and closes.
     */
    private void passOrRejectPact(final String status,String remark){
        String url = NetUrl.ZK_YZ_HETONGSHENPI;
        JSONObject jsonObj = new JSONObject();
        try {
            // bizId and taskId come from the loaded contract, and id comes from the intent's
            // pactId, so bean must be loaded before this runs.
            jsonObj.put("bizId", bean.getId());
            jsonObj.put("taskId", bean.getTaskId());
            jsonObj.put("id", pactId);
            jsonObj.put("remark", remark);
            jsonObj.put("status", status);
            Log.e("TAG------", "获取审批权限URL："+url );
        } catch (JSONException e) { e.printStackTrace(); }
        AbHttpManager.getInstance().post(mContext, url, jsonObj, true, new AbHttpResponseListenerInterface() {
            @Override public void onSuccess(String content) {
                Log.e("TAG------", "获取审批权限返回："+content);
                try {
                    if("200".equals(Utils.jsonResult(mContext,content))){
                        // Pass and reject differ only in the toast text. Both set result 100 with
                        // a refresh extra and close through forBack, so the static instances are
                        // cleared.
                        if(PASS.equals(status)){
                            Utils.showToast(mContext, "已通过审批!");
                            setResult(100,new Intent().putExtra("Intent","刷新"));
                            forBack();
                        }else if(REJECT.equals(status)){
                            Utils.showToast(mContext, "已驳回审批!");
                            setResult(100,new Intent().putExtra("Intent","刷新"));
                            forBack();
                        }
                    }
                } catch (Exception e) { }
            }
            @Override public void onFailure() {  }
        });
    }
}
