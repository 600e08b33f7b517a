/*
 * Shows a house's income and expenditure records in four tabs: all, tenant, owner and housing
 * resources. Each tab is an IncomeAndExpenditureFragment with its own identity type. A plus button
 * opens a menu for adding a record of one of three kinds. initView finds the tab layout and pager,
 * and initData then reads house and contract ids from the intent, builds the fragments and wires
 * the pager to the tabs. Selecting a page loads that tab only while its list is empty. The id
 * getters return "" instead of null, and the add menu uses them to decide whether a record kind
 * can be added.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.androidkun.xtablayout.XTabLayout;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.ui.fragment.IncomeAndExpenditureFragment;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class IncomeAndExpenditureActivity extends BaseActivity {
    private IncomeAndExpenditureFragment pactOne ;
    private IncomeAndExpenditureFragment pactTwo ;
    private IncomeAndExpenditureFragment pactThree ;
    private IncomeAndExpenditureFragment pactFour ;
    private ViewPager mViewPager;
    private ImageView iv_add ;
    /**
     * Static handle to the live screen, set in initView and cleared in forBack, through which
     * other classes can reach it.
     */
    public static IncomeAndExpenditureActivity instance = null;
    /**
     * Its order is the tab index: 0 all, 1 tenant, 2 owner, 3 housing, matching names.
     */
    private List<IncomeAndExpenditureFragment> fragmentList = new ArrayList<>();
    /**
     * No method assigns it, so it stays 0 and initData flags only the first tab.
     */
    private int position = 0 ;
    private String houseId ;
    private String parentHouseId ;
    private String chengZuId ;
    private String hetongNo ;
    private String address ;
    /**
     * Exposed through getLikeName and setLikeName; it starts empty rather than null.
     */
    private String likeName = "";

    /**
     * Tab titles, indexed in the same order as fragmentList.
     */
    private int[] names = new int[]{
            R.string.quan_bu,R.string.tenant_1,R.string.owner,R.string.housing_resources
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this ;
        instance = this ;
        // Inflated without a parent and then attached by addViewToParentLayout, after which
        // findViewById can find the tab layout and pager.
        View rootView=View.inflate(mContext, R.layout.layout_green_tab_and_viewpager,null);
        addViewToParentLayout(rootView);
        mTabLayout = (XTabLayout) findViewById(R.id.tl_ctl_layout);
        mViewPager = (ViewPager) findViewById(R.id.vp_ctl_viewPager);
        // The returned image only gets its click listener later, in initOnclickListenter.
        iv_add = addImageBotton(R.drawable.add_house_down) ;
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("收支");
    }

    @Override
    protected void initData() {
        // Exceptions are swallowed; any missing extra leaves its field null, which the getters
        // turn into "".
        try {
            houseId = getIntent().getStringExtra("houseId");
            parentHouseId = getIntent().getStringExtra("parentHouseId");
            chengZuId = getIntent().getStringExtra("ChengZuId");
            hetongNo = getIntent().getStringExtra("HetongNo");
            address = getIntent().getStringExtra("address");
        }catch (Exception e){

        }

        pactOne = new  IncomeAndExpenditureFragment() ;
        pactTwo = new  IncomeAndExpenditureFragment() ;
        pactThree = new  IncomeAndExpenditureFragment() ;
        pactFour = new  IncomeAndExpenditureFragment() ;
        // Identity types by tab: "" for all, "2" for tenant, "1" for owner, "3" for housing
        // resources.
        pactOne.setIdentityType("");
        pactTwo.setIdentityType("2");
        pactThree.setIdentityType("1");
        pactFour.setIdentityType("3");

        // Clearing keeps exactly four entries even if initData runs more than once.
        fragmentList.clear();
        fragmentList.add(pactOne);
        fragmentList.add(pactTwo);
        fragmentList.add(pactThree);
        fragmentList.add(pactFour);

        // The adapter returns the same instances held in pactOne to pactFour, so those fields
        // always refer to the pages on screen.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        mViewPager.setAdapter(adapter);
        // A limit of 4 covers all three neighbours, so every page stays alive and keeps its list;
        // chooseViewPager's empty check depends on this.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setxTabDisplayNum(4);
        mTabLayout.setupWithViewPager(mViewPager);
        // Assumes the tab count equals names.length (4); a fifth tab would index past the array.
        for(int i = 0 ; i < mTabLayout.getTabCount() ; i ++){
            mTabLayout.getTabAt(i).setText(names[i]);
        }
        // With position at 0, only pactOne receives setLoadingBoolean(true); the other tabs load
        // when they are first selected through chooseViewPager.
        if (position == 0) {
            pactOne.setLoadingBoolean(true);
        } else if (position == 1) {
            pactTwo.setLoadingBoolean(true);
        } else if (position == 2) {
            pactThree.setLoadingBoolean(true);
        }else if (position == 2) {
            pactFour.setLoadingBoolean(true);
        }

        // Only page selection matters here; the listener's position parameter shadows the field.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                chooseViewPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        iv_add.setOnClickListener(addOnClickListener);
    }

    /**
     * 根据下标选择viewPager
     * @param position
     */
    public void choosePager(int position){
        // Scrolls with animation; if the page changes, onPageSelected runs chooseViewPager for the
        // new index.
        mViewPager.setCurrentItem(position,true);

    }
    /**
     * 获取当前viewpager的下标
     * @return
     */
    public int getViewPagerIndex(){
        return mViewPager.getCurrentItem();
    }
    /**
     * 刷新指定下标的列表
     * @param position
     */
    public void getListData(int position){
        // Forces a reload of the given tab whatever its content; indexes outside 0 to 3 are
        // ignored.
        if(position == 0){
            pactOne.autoRefresh();
        }else if(position == 1){
            pactTwo.autoRefresh();
        }else if(position == 2){
            pactThree.autoRefresh();
        }else if(position == 3){
            pactFour.autoRefresh();
        }
    }

    /**
     *按键响应
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Any key event that BaseActivity forwards here closes the screen, the same way the back
        // arrow does.
        forBack();
    }

    public String getLikeName() {
        return likeName;
    }

    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }


    /**
     * 返回逻辑
     */
    private void forBack(){
        // Cleared before finish so other classes stop reaching this closing screen through
        // instance.
        instance = null ;
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_tfour_back){
            forBack();
        }
    }

    //获取parentHouseId
    public String getParenthouseId() {
        // Turns a missing or empty intent extra into "", so callers never see null.
        if (StringUtil.isNotEmpty(this.parentHouseId)) {
            return this.parentHouseId;
        } else {
            return "";
        }
    }

    //获取houseId
    public String getHouseId() {
        if (StringUtil.isNotEmpty(this.houseId)) {
            return this.houseId;
        } else {
            return "";
        }
    }

    //获取租客Id
    public String getChengZuId() {
        if (StringUtil.isNotEmpty(this.chengZuId)) {
            return chengZuId;
        }else {
            return "";
        }
    }

    //业主Id
    public String getYezhuId() {
        // Returns the contract number HetongNo; the owner item in the add menu treats a non-empty
        // value as proof that an owner contract exists.
        if (StringUtil.isNotEmpty(this.hetongNo)) {
            return hetongNo;
        }else {
            return "";
        }
    }

    /**
     * 清空搜索条件 刷新页面
    * */
    public void clearSearch(){
        // Reloads all four tabs, loaded or not, unlike chooseViewPager.
        for(IncomeAndExpenditureFragment fragment:fragmentList){
            fragment.autoRefresh();
        }
    }

    /**
     * 查询列表
     * @param index
     */
    private void chooseViewPager(int index){
        // Only an empty list triggers autoRefresh, so returning to a loaded tab keeps its data,
        // while a tab whose fetch returned nothing fetches again each time it is selected.
        if(index == 0){
            if(pactOne!=null){
                if(pactOne.getList().size() < 1){
                    pactOne.autoRefresh();
                }
            }
        }else if(index == 1){
            if(pactTwo!=null){
                if(pactTwo.getList().size() < 1){
                    pactTwo.autoRefresh();
                }
            }
        }else if(index == 2){
            if(pactThree!=null){
                if(pactThree.getList().size() < 1){
                    pactThree.autoRefresh();
                }
            }
        }else if(index == 3){
            if(pactFour!=null){
                if(pactFour.getList().size() < 1){
                    pactFour.autoRefresh();
                }
            }
        }
    }
    /*
    * 点击加号，弹出菜单
     */
    private View.OnClickListener addOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showListDialog();
        }
    };
    /**
     * 获取一个ListDialog
     */
    public void showListDialog() {
        // Builds a cancelable sheet with three items; each item checks its id before opening its
        // add screen.
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        dialog.addSheetItem("租客", ActionSheetDialog.SheetItemColor.Green_up,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Requires a tenant contract id and passes address and ChengZuId on under
                        // the same keys this screen received.
                        if(StringUtil.isNotEmpty(getChengZuId())){
                            Bundle bundle=new Bundle();
                            bundle.putString("address", address);
                            bundle.putString("ChengZuId", chengZuId);
                            startActivity(new Intent(mContext, AddTenantIncomeAndExpenditureActivity.class).putExtras(bundle));
                        }else {
                            Utils.showToast(mContext,"没有租客合同，无法添加租客收支");
                        }


                    }
                });
        dialog.addSheetItem("业主", ActionSheetDialog.SheetItemColor.Green_up,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Same pattern for the owner item: HetongNo must be non-empty, and it is
                        // forwarded with the address.
                        if(StringUtil.isNotEmpty(getYezhuId())){
                            Bundle bundle=new Bundle();
                            bundle.putString("address", address);
                            bundle.putString("HetongNo", hetongNo);
                            startActivity(new Intent(mContext, AddOwnerIncomeAndExpenditureActivity.class).putExtras(bundle));
                        }else {
                            Utils.showToast(mContext,"没有业主合同，无法添加业主收支");
                        }


                    }
                });
        dialog.addSheetItem("房源", ActionSheetDialog.SheetItemColor.Green_up,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The housing item needs only houseId and logs the address before opening
                        // the housing add screen.
                        if(StringUtil.isNotEmpty(getHouseId())){
                            Bundle bundle=new Bundle();
                            bundle.putString("address", address);
                            AsyncHttpClient.log.e("xxxxxx房源地址",address);
                            bundle.putString("houseId", houseId);
                            startActivity(new Intent(mContext, AddHousingIncomeAndExpenditureActivity.class).putExtras(bundle));
                        }else {
                            Utils.showToast(mContext,"不可添加房源收支!");
                        }

                    }
                });
        // show runs after all items are added, so the sheet opens with all three entries.
        dialog.show();
    }
}
