/*
 * Hosts a three-step owner-signing flow (owner info, contract info, income/expenditure) in a
 * CustomViewPager, driven by three tab buttons and by broadcasts. initData builds the pages around
 * shared MyYeZhuBean, MyHeTongBean and PersonInfo instances, each handed to more than one page,
 * then registers a receiver that can switch the page or finish. chooseViewPager highlights the
 * chosen tab and, through modifyView, dims the previous one. mPosition, imageView and textView
 * remember that tab between calls. The back key and back icon both ask for confirmation before
 * closing.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.FragmentSwitchPageBean;
import com.jalroza.huoban.beans.MyHeTongBean;
import com.jalroza.huoban.beans.MyYeZhuBean;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.ui.fragment.IncomeAndExpenditureInputFragment;
import com.jalroza.huoban.ui.fragment.OwnerContractInfoInputFragment;
import com.jalroza.huoban.ui.fragment.OwnerInfoInputFrament;
import com.jalroza.huoban.ui.widget.CustomViewPager;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主签约界面
 */
public class OwnerSigningActivity extends BaseActivity {

    /**
     * Icon of the tab now highlighted. It is null until the first chooseViewPager call, and
     * modifyView checks for that.
     */
    private ImageView imageView;
    /**
     * Label paired with imageView, with the same lifecycle.
     */
    private TextView textView;
    /**
     * List position equals page index and tab index. Three pages are added, so the list grows past
     * its initial capacity of 2.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>(2);
    // 广播
    private OwnerSigningReceiver ownerSigningReceiver;

    private CustomViewPager vp_aos_viewPager;
    private PersonInfo personInfo;
    /**
     * Index of the current page. chooseViewPager updates it last, after modifyView has read the
     * old value.
     */
    private int mPosition = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        View mContentView = View.inflate(mContext, R.layout.activity_ownersigning, null);
        addViewToParentLayout(mContentView);
        vp_aos_viewPager = (CustomViewPager) findViewById(R.id.vp_aos_viewPager);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("添加业主合同");
    }

    @Override
    protected void initData() {
        try {
            Bundle extras = getIntent().getExtras();
            // If the intent has no extras, the resulting exception is caught and an empty
            // PersonInfo is used. A value of "2" from getXinQianAndXuQian switches the title to
            // the renewal text.
            personInfo = (PersonInfo) extras.getSerializable("PersonInfo");
            if(personInfo != null && "2".equals(personInfo.getXinQianAndXuQian())){
                tv_tfour_name.setText("续签业主合同");
            }
            if(personInfo == null){
                personInfo = new PersonInfo();
            }
        }catch (Exception e){
            personInfo = new PersonInfo();
        }
        // One yzBean is shared by pages 0 and 2, one htBean by pages 1 and 2, and personInfo by
        // all three.
        MyYeZhuBean yzBean = new MyYeZhuBean();
        MyHeTongBean htBean = new MyHeTongBean();

        OwnerInfoInputFrament personalInfoFragment = new OwnerInfoInputFrament();
        personalInfoFragment.setYzBean(yzBean);
        personalInfoFragment.setPersonInfo(personInfo);

        OwnerContractInfoInputFragment mContractInfoEntryFragment = new OwnerContractInfoInputFragment();
        IncomeAndExpenditureInputFragment mIncomeInfoInputFragment = new IncomeAndExpenditureInputFragment();
        mContractInfoEntryFragment.setHtBean(htBean);
        mContractInfoEntryFragment.setPersonInfo(personInfo);
        mIncomeInfoInputFragment.setYzBean(yzBean);
        mIncomeInfoInputFragment.setHtBean(htBean);
        mIncomeInfoInputFragment.setPersonInfo(personInfo);


        fragmentList.clear();
        fragmentList.add(0, personalInfoFragment);
        fragmentList.add(1, mContractInfoEntryFragment);
        fragmentList.add(2, mIncomeInfoInputFragment);
        // Returns the instances built above instead of creating pages on demand.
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
        vp_aos_viewPager.setAdapter(adapter);
        // A limit of 5 is above the three pages, so every page stays alive and keeps its input
        // while the user moves between tabs.
        vp_aos_viewPager.setOffscreenPageLimit(5);
        // On this first call imageView is still null, so modifyView dims nothing.
        chooseViewPager(0);
        // 注册广播
        try{
            ownerSigningReceiver = new OwnerSigningReceiver();
            // The action comes from a string resource, and onReceive checks the same string again.
            IntentFilter intentFilter = new IntentFilter(getString(R.string.OwnerSigningReceiver));
            Utils.registerAppReceiver(this, ownerSigningReceiver, intentFilter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        gV(R.id.ll_aos_zkButton).setOnClickListener(this);
        gV(R.id.ll_aos_htButton).setOnClickListener(this);
        gV(R.id.ll_aos_wyButton).setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.ll_aos_zkButton:
                Utils.closeInPut(this);
                chooseViewPager(0);
                break;
            case R.id.ll_aos_htButton:
                Utils.closeInPut(this);
                chooseViewPager(1);
                break;
            case R.id.ll_aos_wyButton:
                Utils.closeInPut(this);
                chooseViewPager(2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ll_aos_dialog is visible only on page 2. Example: going from page 0 to 2, modifyView dims
     * the first tab (mPosition is 0), the third tab is stored as current, the pager jumps without
     * animation, and mPosition becomes 2. An index outside 0 to 2 skips the styling but still
     * reaches setCurrentItem.
     */
    public void chooseViewPager(int index) {
        switch (index) {
            case 0:
                gV(R.id.ll_aos_dialog).setVisibility(View.GONE);
                gIV(R.id.iv_aos_zkButton).setImageResource(R.drawable.qy_yi_xuan);
                gTV(R.id.tv_aos_zkInfo).setTextColor(getResources().getColor(R.color.white));
                modifyView(gIV(R.id.iv_aos_zkButton), gTV(R.id.tv_aos_zkInfo));
                imageView = gIV(R.id.iv_aos_zkButton);
                textView = gTV(R.id.tv_aos_zkInfo);
                break;
            case 1:
                gV(R.id.ll_aos_dialog).setVisibility(View.GONE);
                gIV(R.id.iv_aos_htButton).setImageResource(R.drawable.qy_yi_xuan);
                gTV(R.id.tv_aos_htInfo).setTextColor(getResources().getColor(R.color.white));
                modifyView(gIV(R.id.iv_aos_htButton), gTV(R.id.tv_aos_htInfo));
                imageView = gIV(R.id.iv_aos_htButton);
                textView = gTV(R.id.tv_aos_htInfo);
                break;
            case 2:
                gV(R.id.ll_aos_dialog).setVisibility(View.VISIBLE);
                gIV(R.id.iv_aos_wyButton).setImageResource(R.drawable.qy_yi_xuan);
                gTV(R.id.tv_aos_wyjg).setTextColor(getResources().getColor(R.color.white));
                modifyView(gIV(R.id.iv_aos_wyButton), gTV(R.id.tv_aos_wyjg));
                imageView = gIV(R.id.iv_aos_wyButton);
                textView = gTV(R.id.tv_aos_wyjg);
                break;
        }
        vp_aos_viewPager.setCurrentItem(index, false);
        mPosition = index;
    }

    public void forBack() {
        // Confirmation dialog: the positive button finishes the activity and the negative one only
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert = builder.create();
        alert.setMessage("是否确定退出？");
        alert.setButton("确定", listener);
        alert.setButton2("取消", listener);
        alert.show();
    }

    /**
     * One listener serves both buttons and tells them apart by the which value.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    finish();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
                default:
                    break;
            }
        }
    };

    // 修改View
    private void modifyView(ImageView imageViewLater, TextView textViewLater) {
        // Dims the previous tab only when one exists and differs from the new one, so tapping the
        // current tab again changes nothing. All three mPosition branches apply the same
        // unselected icon and colour.
        if (imageView != null && textView != null && imageViewLater != imageView && textViewLater != textView) {
            if (mPosition == 0) {
                imageView.setImageResource(R.drawable.qy_wei_xuan);
                textView.setTextColor(getResources().getColor(R.color.green_aae2c4));
            } else if (mPosition == 1) {
                imageView.setImageResource(R.drawable.qy_wei_xuan);
                textView.setTextColor(getResources().getColor(R.color.green_aae2c4));
            } else if (mPosition == 2) {
                imageView.setImageResource(R.drawable.qy_wei_xuan);
                textView.setTextColor(getResources().getColor(R.color.green_aae2c4));
            }
        }
    }

    /**
     * When the action matches: a FragmentSwitchPageBean whose page is not -1 switches the page,
     * and a true isFinish flag closes the activity. One broadcast can do both, switching first and
     * then finishing.
     */
    private class OwnerSigningReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(getString(R.string.OwnerSigningReceiver))) {
                if(intent.getExtras().getSerializable(getString(R.string.fragment_switch_page)) != null){
                    FragmentSwitchPageBean bean = (FragmentSwitchPageBean) intent.getExtras().getSerializable(getString(R.string.fragment_switch_page));
                    if(bean.getSwitchPage() != -1){
                        chooseViewPager(bean.getSwitchPage());
                    }
                }
                if(intent.getExtras().getBoolean(getString(R.string.isFinish))){
                    finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Wrapped in try because registration in initData may have failed; the exception is
            // only printed.
            unregisterReceiver(ownerSigningReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
