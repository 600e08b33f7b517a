/*
 * Shows an edit menu for an existing listing with four rows (address, basic info, photos and
 * configuration), each of which starts its own editing screen using ids taken from the starting
 * Intent. initData turns the incoming houseTypecode into the mode string the child screens expect,
 * and for codes "2" and "4" it also reads a room list that the photo row uses later. Each click
 * stores which row was chosen in isSelected before starting the child screen. When the user comes
 * back, onRestart reads that value and shows the tick beside that row.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.HouseName;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.manager.PermissionManager;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：选择编辑整租/合租
 */
public class ChoiceEditHousingModuleActivity extends BaseActivity {
    /**
     * Holds "1" to "4" for the last row opened and is read by onRestart; while it is "" every tick
     * stays hidden.
     */
    private String isSelected = "";//被选中的位置，默认不选中
    private String mHousetId = "";// 房间/整租id
    private String mParentHouseId = "";// 房间的父级id
    /**
     * Only ever "", "0" or "1"; it is forwarded as isIntegrationRent and also chooses the type
     * sent to the photo screen.
     */
    private String mHouseTypecode = "";// 0合租 1整租
    private View view;
    /**
     * Static reference to the most recently created instance, assigned in initView.
     */
    public static ChoiceEditHousingModuleActivity instance;
    /**
     * Filled only for codes "2" and "4"; otherwise it stays empty, so the photo row adds no room
     * names from it.
     */
    List<HouseType> ziJianList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = getApplicationContext();
        instance = this;
        // getView searches only this inflated view, so every lookup in initData, onClick and
        // onRestart depends on this line having run first.
        view = View.inflate(this, R.layout.activity_choice_edit_housingmodule,
                null);
        addViewToParentLayout(view);
    }

    @Override
    protected void initTitleBar() {
        // 初始化标题栏
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("编辑整套房源");
    }

    @Override
    protected void initData() {
        try {
            Intent mIntent = getIntent();
            mHousetId = mIntent.getStringExtra("houseId");
            mParentHouseId = mIntent.getStringExtra("parentHouseId");
            // Only a non-null code that passes StringUtil.isNotEmpty is mapped. Otherwise, and for
            // codes other than 1 to 4, mHouseTypecode stays "".
            if (mIntent.getStringExtra("houseTypecode") != null && StringUtil.isNotEmpty(mIntent.getStringExtra("houseTypecode"))) {
                // Example: "4" gives mHouseTypecode "0" and reads the room list, "3" gives "1",
                // and "1" gives "" just like any unlisted code.
                switch (mIntent.getStringExtra("houseTypecode")){
                    case "1":
                        mHouseTypecode = "";
                        break;
                    case "2":
                    case "4":
                        mHouseTypecode = "0";
                        // If the extras are missing or the value is not a list, the catch below
                        // swallows the exception; the mode is already "0" but ziJianList stays the
                        // empty list.
                        ziJianList = (ArrayList) getIntent().getExtras().getSerializable("zijianlist");

                        break;
                    case "3":
                        mHouseTypecode = "1";
                        break;
                }

            }
        } catch (Exception e) {
        }

        // 设置中间视图信息
        getView(R.id.ll_aceh_houseaddressselected)
                .setVisibility(View.GONE);
        getView(R.id.ll_aceh_housebasicinfoselected)
                .setVisibility(View.GONE);
        getView(R.id.ll_aceh_housepicselected)
                .setVisibility(View.GONE);
        getView(R.id.ll_aceh_housecofingselected).setVisibility(
                View.GONE);

    }

    @Override
    protected void initOnclickListenter() {
        // 设置顶部监听
        iv_tfour_back.setOnClickListener(this);
        // 设置中间视图监听
        getView(R.id.ll_aceh_houseaddress).setOnClickListener(this);
        getView(R.id.ll_aceh_basicinfo).setOnClickListener(this);
        getView(R.id.ll_aceh_housepic).setOnClickListener(this);
        getView(R.id.ll_aceh_houseconfig).setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Closes the screen whatever key code or event BaseActivity passes in.
        finish();
    }

    /**
     * 功能：控制点击事件
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // A fresh Intent and Bundle are built on each click, so no extras carry over from one row
        // to another.
        Intent it = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                // 返回
                finish();
                break;
            case R.id.ll_aceh_houseaddress:
                // 设置房源地址
                isSelected = "1";
                // isSelected is set before startActivity so onRestart can tick this row on return;
                // the address screen gets the listing's own id, not the parent id.
                it.setClass(mContext, AddHousingMainActivity.class);
                bundle.putString("HousetId", mHousetId);
                bundle.putString("isIntegrationRent", mHouseTypecode);
                it.putExtras(bundle);
                startActivity(it);
                break;
            case R.id.ll_aceh_basicinfo:
                // 设置基础信息
                isSelected = "2";
                it.setClass(mContext, AddIntegratioRentnBasicInfoActivity.class);
                // Basic info and configuration are given the parent id plus isEditHouse "1",
                // unlike the address row.
                bundle.putString("HousetId", mParentHouseId);
                bundle.putString("isIntegrationRent", mHouseTypecode);
                bundle.putString("isEditHouse","1");
                it.putExtras(bundle);
                startActivity(it);
                break;
            case R.id.ll_aceh_housepic:
                // 添加房源图片
                //需要区分整租合租，传递房源当前身份
                isSelected = "3";
                ArrayList<HouseName> mNames = new ArrayList<HouseName>();
                String type = "";
                // Mode "0" sends type "2" with one name per room, so three rooms give three
                // entries; mode "1" sends type "3" with a single entry for the whole unit; mode ""
                // sends type "" and an empty list.
                switch (mHouseTypecode){
                    case "0":
                        type = "2";
                        for (HouseType ziJianName : ziJianList){
                            mNames.add(new HouseName(ziJianName.getId(),ziJianName.getFangjianName(),ziJianName.getParentId()));
                        }
                        break;
                    case "1":
                        type = "3";
                        mNames.add(new HouseName(mHousetId,"整租",mParentHouseId));
                        break;
                }

                bundle.putSerializable("names",mNames);
                bundle.putString("type",type);
                bundle.putString("isPage","2");//传递该界面属于3种界面的哪一个
                startActivity(new Intent(this,UploadHousingPhotoActivity.class).putExtras(bundle));
                break;
            case R.id.ll_aceh_houseconfig:
                // 设置房源配置
                if (PermissionManager.instance() != null) {
                    // If PermissionManager.instance() is null nothing happens at all: no screen
                    // opens, no toast is shown, and isSelected keeps its earlier value.
                    boolean isHasPower = PermissionManager.instance().judgeHouseTypePower("index_tj_fy_fwpz_xz");
                    if (isHasPower) {
                        // Only a permitted click marks this row, so a refused click leaves the
                        // previous tick in place.
                        isSelected = "4";
                        it.setClass(mContext, AddIntegratioRentnHouseConfigActivity.class);
                        bundle.putString("HousetId", mParentHouseId);
                        bundle.putString("isIntegrationRent", mHouseTypecode);
                        bundle.putString("isEditHouse", "1");
                        it.putExtras(bundle);
                        startActivity(it);
                    } else {
                        Utils.showToast(mContext, "您没有权限!");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 功能：在内容视图中查找控件
     */
    private View getView(int id) {
        // Looks only inside the inflated content view, not the title bar set up by BaseActivity,
        // and returns null for ids outside it.
        return view.findViewById(id);
    }

    /***
     * 功能：动态设置右边的打钩显示
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // Runs when the user returns from a child screen; for "1" to "4" exactly one of the four
        // ticks becomes visible, while "" leaves them as they are.
        switch (isSelected) {
            case "1":// 配置房源地址
                getView(R.id.ll_aceh_houseaddressselected)
                        .setVisibility(View.VISIBLE);
                getView(R.id.ll_aceh_housebasicinfoselected)
                        .setVisibility(View.GONE);
                getView(R.id.ll_aceh_housepicselected)
                        .setVisibility(View.GONE);
                getView(R.id.ll_aceh_housecofingselected).setVisibility(
                        View.GONE);
                break;
            case "2":// 基本信息
                getView(R.id.ll_aceh_houseaddressselected)
                        .setVisibility(View.GONE);
                getView(R.id.ll_aceh_housebasicinfoselected)
                        .setVisibility(View.VISIBLE);
                getView(R.id.ll_aceh_housepicselected)
                        .setVisibility(View.GONE);
                getView(R.id.ll_aceh_housecofingselected).setVisibility(
                        View.GONE);
                break;
            case "3":// 上传房源图片
                getView(R.id.ll_aceh_houseaddressselected)
                        .setVisibility(View.GONE);
                getView(R.id.ll_aceh_housebasicinfoselected)
                        .setVisibility(View.GONE);
                getView(R.id.ll_aceh_housepicselected)
                        .setVisibility(View.VISIBLE);
                getView(R.id.ll_aceh_housecofingselected).setVisibility(
                        View.GONE);
                break;
            case "4":// 配置房源设置
                getView(R.id.ll_aceh_houseaddressselected)
                        .setVisibility(View.GONE);
                getView(R.id.ll_aceh_housebasicinfoselected)
                        .setVisibility(View.GONE);
                getView(R.id.ll_aceh_housepicselected)
                        .setVisibility(View.GONE);
                getView(R.id.ll_aceh_housecofingselected).setVisibility(
                        View.VISIBLE);
                break;
            default:
                break;
        }
    }

}
