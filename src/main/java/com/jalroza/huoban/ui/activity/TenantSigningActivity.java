/*
 * Runs a three-page tenant signing flow. It reads intent extras into a shared PersonInfo and Sign,
 * then hands those objects and one MyZuKeBean and one MyHeTongBean to three fragments in a
 * CustomViewPager, so every page edits the same objects. The tab rows switch pages through
 * chooseViewPager, which highlights the chosen tab and dims the previous one using the imageView,
 * textView and vpPosition fields. The back button and key hook both go through the forBack
 * confirmation dialog before the activity finishes.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.IncomeDeposit;
import com.jalroza.huoban.beans.MyHeTongBean;
import com.jalroza.huoban.beans.MyZuKeBean;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.beans.Sign;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.ui.fragment.PropertyDeliveryFragment;
import com.jalroza.huoban.ui.fragment.TenantContractInfoInputFragment;
import com.jalroza.huoban.ui.fragment.TenantInfoInputFragment;
import com.jalroza.huoban.ui.widget.CustomViewPager;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class TenantSigningActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private LinearLayout ll_as_zkButton, ll_as_htButton, ll_as_wyButton;
    private ImageView iv_as_zkButton, tv_as_htButton, tv_as_wyButton;
    private TextView tv_as_zkInfo, tv_as_htInfo, tv_as_wyjg;
    private List<Fragment> fragmentList = new ArrayList<Fragment>(2);
    private CustomViewPager vp_sig_view_pager;

    private PersonInfo personInfo;
    private String zuKeName, zuKePhone, startTime, daoQiTime, zuKesfType, houseId;
    private Sign sign;
    /**
     * Assigned in initView, so it holds the most recently initialised signing activity.
     */
    public static TenantSigningActivity instance;

    public String getZuKesfType() {
        return zuKesfType;
    }

    public String getDaoQiTime() {
        return daoQiTime;
    }

    public PersonInfo getPersonInfo() {
        return personInfo;
    }

    public String getZuKeName() {
        return zuKeName;
    }

    public String getZuPhone() {
        return zuKePhone;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getHouseId() {
        return houseId;
    }

    /**
     * initData overwrites both fields with the getString results, so they become null if the
     * extras exist but lack these keys.
     */
    public String houseStatus = "", shoudingStatus = "";


    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        instance = this;
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_tenantsigning, null));
        ll_as_zkButton = (LinearLayout) findViewById(R.id.ll_as_zkButton);
        ll_as_htButton = (LinearLayout) findViewById(R.id.ll_as_htButton);
        ll_as_wyButton = (LinearLayout) findViewById(R.id.ll_as_wyButton);
        iv_as_zkButton = (ImageView) findViewById(R.id.iv_as_zkButton);
        tv_as_zkInfo = (TextView) findViewById(R.id.tv_as_zkInfo);
        tv_as_htButton = (ImageView) findViewById(R.id.tv_as_htButton);
        tv_as_htInfo = (TextView) findViewById(R.id.tv_as_htInfo);
        tv_as_wyButton = (ImageView) findViewById(R.id.tv_as_wyButton);

        tv_as_wyjg = (TextView) findViewById(R.id.tv_as_wyjg);
        vp_sig_view_pager = (CustomViewPager) findViewById(R.id.vp_sig_view_pager);


    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("签约");
    }

    @Override
    protected void initData() {
        // Sign is created before any extras are read so that each block below can feed it
        // directly.
        sign = new Sign(mContext);
        sign.setActivity(this);
        // If the intent has no extras, getExtras() returns null and the exception path makes a
        // blank PersonInfo marked "1". If the extras exist but hold no PersonInfo, personInfo
        // stays null instead. The title changes to 续签 only when the value is exactly "2".
        try {
            houseStatus = getIntent().getExtras().getString("houseStatus");
            shoudingStatus = getIntent().getExtras().getString("shoudingStatus");
            personInfo = (PersonInfo) getIntent().getExtras().getSerializable("PersonInfo");
            if (personInfo != null && StringUtil.isNotEmpty(personInfo.getXinQianAndXuQian())
                    && "2".equals(personInfo.getXinQianAndXuQian())) {
                tv_tfour_name.setText("续签");
            }
        } catch (Exception e) {
            personInfo = new PersonInfo();
            personInfo.setXinQianAndXuQian("1");
        }
        sign.setPersonInfo(personInfo);


        // Each extra is read in its own try, so one failure never skips the rest. If personInfo is
        // null, the setter throws after the field has been stored, and only the copy into
        // PersonInfo is lost.
        try {
            zuKeName = getIntent().getExtras().getString("zuKeName");
            personInfo.setName(zuKeName);
        } catch (Exception e) {
        }
        try {
            zuKePhone = getIntent().getExtras().getString("zuKePhone");
            personInfo.setPhone(zuKePhone);
        } catch (Exception e) {
        }
        try {
            startTime = getIntent().getExtras().getString("StartTime");
            personInfo.setStartTime(startTime);
        } catch (Exception e) {
        }


        // This value is kept only on the activity and exposed through getZuKesfType; it is not
        // copied into PersonInfo.
        try {
            zuKesfType = getIntent().getExtras().getString("zuKesfType");
        } catch (Exception e) {
        }


        try {
            daoQiTime = getIntent().getExtras().getString("daoQiTime");
            personInfo.setDaoqiTime(daoQiTime);
        } catch (Exception e) {
        }

        try {
            String houseAddress = getIntent().getExtras().getString("houseAddress");
            sign.setHouseAddress(houseAddress);
        } catch (Exception e) {

        }


        // houseId falls back in order: the extra, then PersonInfo's house id, then
        // Constants.HOUSEID. For example, an empty extra with an empty PersonInfo id ends up as
        // Constants.HOUSEID. parentHouseId is passed on unchecked.
        try {
            houseId = getIntent().getExtras().getString("houseId");
            String parentHouseId = getIntent().getExtras().getString("parentHouseId");
            if (!StringUtil.isNotEmpty(houseId)) {
                if (personInfo != null && StringUtil.isNotEmpty(personInfo.getHouseId())) {
                    houseId = personInfo.getHouseId();
                } else {
                    houseId = Constants.HOUSEID;
                }
            }
            AsyncHttpClient.log.e("xxxxxxxxxxxx房源id",""+houseId);
            sign.setHouseId(houseId);
            sign.setParentHouseId(parentHouseId);
        } catch (Exception e) {
            AsyncHttpClient.log.e("xxxxxxxxxxxx房源id异常:", "" + e.toString());
        }

        try {
            IncomeDeposit incomedeposit = (IncomeDeposit) getIntent().getExtras().getSerializable("IncomeDeposit");
            sign.setIncomedeposit(incomedeposit);
        } catch (Exception e) {
        }



        // The prompt appears when PersonInfo has no 合同 number. Setup below still runs while the
        // dialog is open, and choosing 取消 finishes the activity.
        if (personInfo != null && !StringUtil.isNotEmpty(personInfo.getHeTongNum())) {
            showTiShiDialog();
        }

        // These single bean instances are shared. The 租客 bean goes to all three pages and the 合同
        // bean only to the contract and delivery pages, so values entered on one page are seen by
        // the others.
        MyZuKeBean myZuKeBean = new MyZuKeBean();
        MyHeTongBean myHeTongBean = new MyHeTongBean();

        // Clearing first keeps a second run of initData from appending a duplicate set of pages.
        fragmentList.clear();
        final TenantInfoInputFragment tenantInfoInputFragment = new TenantInfoInputFragment();
        final TenantContractInfoInputFragment tenantContractInfoInputFragment = new TenantContractInfoInputFragment();
        final PropertyDeliveryFragment propertyDeliveryFragment = new PropertyDeliveryFragment();
        tenantInfoInputFragment.setPersonInfo(personInfo);
        propertyDeliveryFragment.setPersonInfo(personInfo);


        tenantInfoInputFragment.setZuKeBean(myZuKeBean);
        tenantContractInfoInputFragment.setZuKeBean(myZuKeBean);
        propertyDeliveryFragment.setZuKeBean(myZuKeBean);

        tenantContractInfoInputFragment.setHeTongBean(myHeTongBean);
        propertyDeliveryFragment.setHeTongBean(myHeTongBean);

        tenantInfoInputFragment.setSign(sign);
        tenantContractInfoInputFragment.setSign(sign);
        propertyDeliveryFragment.setSign(sign);

        fragmentList.add(tenantInfoInputFragment);
        fragmentList.add(tenantContractInfoInputFragment);
        fragmentList.add(propertyDeliveryFragment);

        // The adapter returns the prebuilt instances from fragmentList instead of creating new
        // ones per position, so the references wired above are the ones shown.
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
        vp_sig_view_pager.setAdapter(adapter);
        // A limit of 5 is more than the three pages, so every page stays alive and keeps its input
        // when tabs are switched.
        vp_sig_view_pager.setOffscreenPageLimit(5);

        // Starts on the tenant page. Because imageView is still null at this point, modifyView
        // dims nothing.
        chooseViewPager(0);


    }


    private void showTiShiDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage("当前房源没有业主合同,确定签约?");
        dialog.setButton("确定", yZHTListener);
        dialog.setButton2("取消", yZHTListener);
        dialog.show();
    }


    /**
     * BUTTON1 is the button set with setButton and BUTTON2 the one set with setButton2. Only 取消
     * leaves the activity.
     */
    DialogInterface.OnClickListener yZHTListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON1://确定
                    break;
                case AlertDialog.BUTTON2://取消
                    finish();
                    break;
            }
        }
    };


    /**
     * The new tab is highlighted first. modifyView then dims the old tab while imageView, textView
     * and vpPosition still describe it, and only afterwards are the fields moved to the new tab.
     * Swapping that order would make modifyView compare the new tab with itself. Example: on page
     * 0, choosing 1 highlights the contract tab, dims the tenant tab, and sets vpPosition to 1. An
     * index outside 0–2 skips every highlight step but still moves the pager.
     */
    public void chooseViewPager(int i) {
        switch (i) {
            case 0:
                iv_as_zkButton.setImageResource(R.drawable.qy_yi_xuan);
                tv_as_zkInfo.setTextColor(getResources().getColor(R.color.white));
                modifyView(iv_as_zkButton, tv_as_zkInfo);
                imageView = iv_as_zkButton;
                textView = tv_as_zkInfo;
                break;
            case 1:
                tv_as_htButton.setImageResource(R.drawable.qy_yi_xuan);
                tv_as_htInfo.setTextColor(getResources().getColor(R.color.white));
                modifyView(tv_as_htButton, tv_as_htInfo);
                imageView = tv_as_htButton;
                textView = tv_as_htInfo;
                break;
            case 2:
                tv_as_wyButton.setImageResource(R.drawable.qy_yi_xuan);
                tv_as_wyjg.setTextColor(getResources().getColor(R.color.white));
                modifyView(tv_as_wyButton, tv_as_wyjg);
                imageView = tv_as_wyButton;
                textView = tv_as_wyjg;
                break;
        }
        // Passing false switches pages without the scroll animation.
        vp_sig_view_pager.setCurrentItem(i, false);
        vpPosition = i;
    }


    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        ll_as_zkButton.setOnClickListener(this);
        ll_as_htButton.setOnClickListener(this);
        ll_as_wyButton.setOnClickListener(this);
    }

    /**
     * Every key event that reaches this hook opens the abandon-signing prompt, whatever keyCode it
     * carries.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * Tab clicks hide the soft keyboard before switching, so it does not stay open over the next
     * page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.ll_as_zkButton:
                Utils.closeInPut(this);
                chooseViewPager(0);
                break;
            case R.id.ll_as_htButton:
                Utils.closeInPut(this);
                chooseViewPager(1);
                break;
            case R.id.ll_as_wyButton:
                Utils.closeInPut(this);
                chooseViewPager(2);
                break;

            default:
                break;
        }
    }


    /**
     * Asks whether to give up signing; the answer is handled by listener below.
     */
    public void forBack() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage("是否放弃签约？");
        dialog.setButton("确定", listener);
        dialog.setButton2("取消", listener);
        dialog.show();
    }


    /**
     * 确定 finishes the activity and 取消 only closes the dialog, the reverse of yZHTListener.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON1://确定
                    finish();
                    break;
                case AlertDialog.BUTTON2://取消
                    break;
            }
        }
    };

    /**
     * These remember the tab highlighted at present and stay null until the first chooseViewPager
     * call.
     */
    private ImageView imageView;
    private TextView textView;
    private int vpPosition = 0;

    /**
     * The previous tab is dimmed only when both its image and text differ from the newly chosen
     * ones, so re-selecting the current tab leaves it highlighted. All three vpPosition branches
     * do the same thing, so any position from 0 to 2 dims the stored tab, and any other value dims
     * nothing.
     */
    private void modifyView(ImageView imageView1, TextView textView1) {
        if (imageView != null && textView != null) {
            if (imageView1 != imageView && textView1 != textView) {
                if (vpPosition == 0) {
                    imageView.setImageResource(R.drawable.qy_wei_xuan);
                    textView.setTextColor(getResources().getColor(R.color.green_aae2c4));
                } else if (vpPosition == 1) {
                    imageView.setImageResource(R.drawable.qy_wei_xuan);
                    textView.setTextColor(getResources().getColor(R.color.green_aae2c4));
                } else if (vpPosition == 2) {
                    imageView.setImageResource(R.drawable.qy_wei_xuan);
                    textView.setTextColor(getResources().getColor(R.color.green_aae2c4));
                }
            }
        }
    }

    /**
     * Results are passed straight to the superclass with no handling of their own here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
