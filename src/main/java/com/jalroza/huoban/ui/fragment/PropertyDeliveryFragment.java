/*
 * Runs the property-handover page of tenant signing inside TenantSigningActivity, which supplies
 * the tenant, contract, signer and sign objects through setters. When it starts, it asks the
 * server for the house's meters and its configuration items. Each meter type returned reveals its
 * reading input. Each configuration item becomes a row in a container, and mList_configuration
 * keeps the item at the same index as its row. Rows can be toggled, edited in
 * HousingAllocationTSActivity (request code 2) or deleted, and a ConfigurationEvent posted on the
 * EventBus appends a row. Pressing next validates the beans, copies meter readings, selected items
 * and photos into wy_bean, and opens CheckIncomeAndExpenditureActivity, after a server ID-card
 * check when the tenant's certificate type is "1".
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Intent;
import com.photoselector.model.PhotoModel;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.HouseConfigure;
import com.jalroza.huoban.beans.Meter;
import com.jalroza.huoban.beans.MyHeTongBean;
import com.jalroza.huoban.beans.MyWuYeBean;
import com.jalroza.huoban.beans.MyZuKeBean;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.Sign;
import com.jalroza.huoban.eventbus.ConfigurationEvent;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.CheckIncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.HousingAllocationTSActivity;
import com.jalroza.huoban.ui.activity.TenantSigningActivity;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能:物业交割
 */

public class PropertyDeliveryFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; every findViewById in this class goes through it, so no
     * view lookup can run before onCreateView.
     */
    private View wy_fg;
    private Button mWuYeOne;//下一步
    private View mWY_peizhi;
    private LinearLayout ll_wy_pz;
    /**
     * Opens HousingAllocationTSActivity with plain startActivity, so nothing comes back through
     * onActivityResult; rows are added here only when a ConfigurationEvent arrives or the
     * configuration request succeeds.
     */
    private TextView mWy_add;
    /**
     * Backing list for the rows in ll_wy_pz: the item at index i belongs to child i of the
     * container, and the toggle, edit and delete handlers all depend on that alignment.
     */
    private List<HouseConfigure> mList_configuration;//临时存储网络获取到的配置信息

    /**
     * Each of these buttons stays visible only while the server returned no meter of its type;
     * clicking one only shows a "即将上线" toast.
     */
    private Button b_fw_wtrqbb;//房屋，物业的交接页面中抄表信息的按钮(燃气，水表，用电，租赁期)
    private Button b_fw_wysbbb;
    private Button b_fw_wydbbb;
    private Button b_fw_wyzsbbb;//至少抄表
    private Button b_fw_wyrsbbb;//热水表抄表
    /**
     * Reading inputs are hidden by default and shown by getMeterList for each meter type returned;
     * setGenerateMeterList copies their text into the matching Meter's price.
     */
    private EditText mCbxx_ranqi;//出租信息抄表
    private EditText mCbxx_water;
    private EditText mCbxx_dian;
    private EditText wy_cbxx_zs;//至少抄表
    private EditText wy_cbxx_rsb;//热水表抄表
    /**
     * Labels that receive the count-type suffix, such as "(余)", chosen in getMeterList.
     */
    private TextView tv_fw_rqtype;//房屋，物业的交接页面中抄表信息的类型
    private TextView tv_fw_sbtype;
    private TextView tv_fw_dbtype;
    private TextView tv_fw_zsbtype;//至少抄表
    private TextView tv_fw_rsbtype;//热水表抄表
    private Button bt_hetong_three_back;//租客签约的第三页上一步
    /**
     * Its add-photo clicks arrive in onClick under iv_phs_addPic and start the picker with request
     * code 1; getContent reads its photos back with getPhotos("4","").
     */
    private PhotoHorizontalScrollView hsv_fw_wyshowphoto;//显示添加的图片
    //设置一个变量获取service的数据
    public List<Meter> meterHousingList=new ArrayList<>();
    /**
     * Tenant and contract beans must be set by the host before next is pressed; either being null
     * stops the next button with a toast.
     */
    private MyZuKeBean mZuKeBean;
    private MyHeTongBean myHeTongBean;
    /**
     * Created in initData, filled by getContent and sent as the "Wy_bean" extra.
     */
    private MyWuYeBean wy_bean;
    /**
     * Signer info is forwarded as "PersonInfo" without any check, so whatever the host set, null
     * included, is passed on.
     */
    private PersonInfo personInfo;
    /**
     * The same list object is cleared and refilled by every getContent call, so wy_bean always
     * holds this one instance.
     */
    private List<PictureUrlBean> deliveryPicList=new ArrayList<>();

    /**
     * Rebuilt on each press of next from the items in mList_configuration whose status is "1".
     */
    private List<HouseConfigure> save_list;//临时存储最后选中生成的列表
    /**
     * Index of the row opened for editing in wuyeOnClick; the request-code-2 result removes and
     * reinserts at this index, so rows before it must not change while the editor is open.
     */
    private int position = 0;//标识改变房屋配置的Item

    /**
     * sign is read only by getMeterList, as the houseId fallback when Constants.HOUSEID is empty;
     * initData calls getMeterList from onActivityCreated, so this setter affects that first
     * request only if called earlier.
     */
    public void setSign(Sign sign) {
        this.sign = sign;
    }

    private Sign sign;

    public void setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }



    public void setZuKeBean(MyZuKeBean zukebean){
        this.mZuKeBean=zukebean;
    }
    public void setHeTongBean(MyHeTongBean myHeTongBean){
        this.myHeTongBean =myHeTongBean;
    }

    /**
     * Registering here is paired with the unregister in onDestroy; inflating with a null parent
     * gives the root view no layout params from a container.
     */
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container,  Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        wy_fg = View.inflate(getActivity(), R.layout.fragment_propertydelivery, null);
        return wy_fg;
    }



    /**
     * Order matters: initView finds the views and creates the lists, initData then hides inputs
     * and starts the requests whose callbacks use those views and lists, and the listeners are
     * attached last.
     */
    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initOnClickListener();
        }

    /**
     * Looks up all meter, navigation and photo views, then creates the two configuration lists and
     * wires the add link.
     */
    private void initView() {
        mWuYeOne = (Button) wy_fg.findViewById(R.id.bt_wuye_create);
        bt_hetong_three_back = (Button) wy_fg.findViewById(R.id.bt_hetong_three_back);
        mCbxx_ranqi = (EditText) wy_fg.findViewById(R.id.wy_cbxx_ranqi);//燃气抄表
        b_fw_wtrqbb = (Button) wy_fg.findViewById(R.id.b_fw_wtrqbb);
        tv_fw_rqtype = (TextView) wy_fg.findViewById(R.id.tv_fw_rqtype);

        mCbxx_water = (EditText) wy_fg.findViewById(R.id.wy_cbxx_water);//水表抄表
        b_fw_wysbbb = (Button) wy_fg.findViewById(R.id.b_fw_wysbbb);
        tv_fw_sbtype = (TextView) wy_fg.findViewById(R.id.tv_fw_sbtype);

        mCbxx_dian = (EditText) wy_fg.findViewById(R.id.wy_cbxx_dian);//电表抄表
        b_fw_wydbbb = (Button) wy_fg.findViewById(R.id.b_fw_wydbbb);
        tv_fw_dbtype = (TextView) wy_fg.findViewById(R.id.tv_fw_dbtype);

        wy_cbxx_zs = (EditText) wy_fg.findViewById(R.id.wy_cbxx_zs);//至少抄表
        b_fw_wyzsbbb = (Button) wy_fg.findViewById(R.id.b_fw_wyzsbbb);
        tv_fw_zsbtype = (TextView) wy_fg.findViewById(R.id.tv_fw_zsbtype);

        wy_cbxx_rsb = (EditText) wy_fg.findViewById(R.id.wy_cbxx_rsb);//热水表抄表
        b_fw_wyrsbbb = (Button) wy_fg.findViewById(R.id.b_fw_wyrsbbb);
        tv_fw_rsbtype = (TextView) wy_fg.findViewById(R.id.tv_fw_rsbtype);

        hsv_fw_wyshowphoto  = (PhotoHorizontalScrollView) wy_fg.findViewById(R.id.hsv_fw_wyshowphoto);

        // Both lists must exist before initData starts getHouseConfigure, whose success callback
        // appends through initWY.
        mList_configuration = new ArrayList<>();
        save_list = new ArrayList<>();
        initAddOrDel();

    }

    /**
     * Puts all five meter rows in their default state: input hidden, button shown. Without a
     * network neither request is sent, so the meters stay in this state and no configuration rows
     * appear.
     */
    private void initData() {//初始化配置五个抄表弹出的Editext
        mCbxx_ranqi.setVisibility(View.GONE);
        mCbxx_water.setVisibility(View.GONE);
        mCbxx_dian.setVisibility(View.GONE);
        wy_cbxx_zs.setVisibility(View.GONE);
        wy_cbxx_rsb.setVisibility(View.GONE);//默认隐藏
        b_fw_wtrqbb.setVisibility(View.VISIBLE);
        b_fw_wysbbb.setVisibility(View.VISIBLE);
        b_fw_wydbbb.setVisibility(View.VISIBLE);
        b_fw_wyzsbbb.setVisibility(View.VISIBLE);
        b_fw_wyrsbbb.setVisibility(View.VISIBLE);//默认显示抄表按钮
        if (Utils.isNetworkAvailable(getContext())) {
                getMeterList();
        }
        //获取房屋配置
        if (Utils.isNetworkAvailable(getContext())) {
                // Fetched separately from the meters; each request updates its own part of the
                // page.
                getHouseConfigure();
            }


        // wy_bean is only used by getContent, which runs from the next button or getWy_bean, so
        // creating it after the requests start leaves it ready before first use.
        wy_bean = new MyWuYeBean();

    }

    /**
     * One listener, this fragment, serves every button and the photo strip's add control; onClick
     * tells them apart by view id.
     */
    private void initOnClickListener(){
        //下一步
        mWuYeOne.setOnClickListener(this);
        //燃气表抄表
        b_fw_wtrqbb.setOnClickListener(this);
        //水表抄表
        b_fw_wysbbb.setOnClickListener(this);
       //电表抄表
        b_fw_wydbbb.setOnClickListener(this);
      //至少抄表
        b_fw_wyzsbbb.setOnClickListener(this);
        //热水表抄表
        b_fw_wyrsbbb.setOnClickListener(this);
       //租客签约的第三页上一步
        bt_hetong_three_back.setOnClickListener(this);
        hsv_fw_wyshowphoto.setAddPhotoListener(this);
    }

    /**
     * Dispatches every click by view id. The bundle made here is used only by the next branch.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle=new Bundle();
        switch (view.getId()){
            // Checks run in order and the first failure shows a toast and returns, so nothing is
            // collected or sent until the tenant and contract are both complete.
            case R.id.bt_wuye_create:
                if (mZuKeBean == null) {
                    Utils.showToast(getActivity(), "租客信息不全!");
                    return;
                }
                if(myHeTongBean==null){
                    Utils.showToast(getActivity(), "合同信息不全");
                    return;
                }
                if (mZuKeBean.getZ_Name() == null || mZuKeBean.getZ_Name().equals("")) {
                    Utils.showToast(getActivity(), "租客信息不全!");
                    return;
                }
                if (mZuKeBean.getZ_PhoneNumber() == null || mZuKeBean.getZ_PhoneNumber().equals("")) {
                    Utils.showToast(getActivity(), "租客信息不全!");
                    return;
                }
                // "选择性别" is the unselected sex placeholder and counts as missing, the same as null
                // or empty.
                if (mZuKeBean.getZ_Sex() == null || mZuKeBean.getZ_Sex().equals("选择性别") || mZuKeBean.getZ_Sex().equals("")) {
                    Utils.showToast(getActivity(), "租客信息不全!");
                    return;
                }
                if (mZuKeBean.getZ_IdCard() == null || mZuKeBean.getZ_IdCard().equals("")) {
                    Utils.showToast(getActivity(), "租客信息不全!");
                    return;
                }
                // The time checks treat null or the placeholder text ("起始时间", "截止时间") as missing;
                // they do not test for an empty string.
                if (myHeTongBean.getH_start_time() == null || myHeTongBean.getH_start_time().equals("起始时间")) {
                    Utils.showToast(getActivity(), "合同信息不全!");
                    return;
                }
                if (myHeTongBean.getH_end_time() == null || myHeTongBean.getH_end_time().equals("截止时间")) {
                    Utils.showToast(getActivity(), "合同信息不全!");
                    return;
                }
                if (myHeTongBean.getH_zujin() == null || myHeTongBean.getH_zujin().equals("")) {
                    Utils.showToast(getActivity(), "合同信息不全!");
                    return;
                }
                if (myHeTongBean.getH_yajin() == null || myHeTongBean.getH_yajin().equals("")) {
                    Utils.showToast(getActivity(), "合同信息不全!");
                    return;
                }
                if (myHeTongBean.getQianyue_time() == null || myHeTongBean.getQianyue_time().equals("")) {
                    Utils.showToast(getActivity(), "合同信息不全!");
                    return;
                }
                if (myHeTongBean.getChengjiaorenbumen() == null || myHeTongBean.getChengjiaorenbumen().equals("")) {
                    Utils.showToast(getActivity(), "合同信息不全!");
                    return;
                }
                // Readings are copied into the Meter objects first so that getContent, run just
                // below, puts the current readings into wy_bean.
                setGenerateMeterList();
                // Cleared so repeated presses do not duplicate items; for example, with items of
                // status "1", "2" and "1", save_list ends up with the first and third.
                if (save_list != null && save_list.size() > 0) {
                    save_list.clear();
                }
                for (int i = 0; i < mList_configuration.size(); i++) {
                    if (mList_configuration.get(i).getStatus().equals("1")) {//status为1的赋值
                        save_list.add(mList_configuration.get(i));
                    }
                }
                // Fills wy_bean now; getWy_bean, called while the extras are built, fills it
                // again, which gives the same result because the photo list is cleared and
                // refilled.
                getContent();

                // Certificate type "1" sends the ID number to checkIdcard, which opens the next
                // page only if the server accepts it; any other type, or none, opens it at once.
                if(mZuKeBean!=null&& StringUtil.isNotEmpty(mZuKeBean.getZ_zjType())) {//为1时需要身份证验证
                    if("1".equals(mZuKeBean.getZ_zjType())) {
                        checkIdcard(mZuKeBean);
                    }else{
                        // Two bundles are merged into the intent by putExtras; their keys differ,
                        // so all of them reach CheckIncomeAndExpenditureActivity. The casts
                        // require the host to be TenantSigningActivity, whose houseStatus and
                        // shoudingStatus fields are read directly.
                        Intent intent =new Intent();
                        bundle .putSerializable("bean",myHeTongBean );//合同的数值
                        bundle.putSerializable("ZuKeBean",mZuKeBean);//出租客的数值
                        Bundle bundle2 =new Bundle();
                        bundle2.putSerializable("Wy_bean",getWy_bean());//物业的实体类
                        bundle .putString("houseId",((TenantSigningActivity)getActivity()).getHouseId());//houseId
                        bundle.putSerializable("PersonInfo",personInfo);//签约人信息
                        String houseStatuss=((TenantSigningActivity)getActivity()).houseStatus;
                        String shoudingStatus=((TenantSigningActivity)getActivity()).shoudingStatus;
                        bundle2.putString("shoudingStatus",shoudingStatus);
                        bundle2.putString("houseStatus",houseStatuss);
                        intent.setClass(getContext(), CheckIncomeAndExpenditureActivity.class);
                        intent.putExtras(bundle); //为意图添加聚合
                        intent.putExtras(bundle2); //为意图添加聚合
                        startActivity(intent);
                    }
                }else {

                    // Same extras as the branch above, used when the tenant has no certificate
                    // type.
                    Intent intent =new Intent();
                    bundle .putSerializable("bean",myHeTongBean );//合同的数值
                    bundle.putSerializable("ZuKeBean",mZuKeBean);//出租客的数值
                    Bundle bundle2 =new Bundle();
                    bundle2.putSerializable("Wy_bean",getWy_bean());//物业的实体类
                    bundle .putString("houseId",((TenantSigningActivity)getActivity()).getHouseId());//houseId
                    bundle.putSerializable("PersonInfo",personInfo);//签约人信息
                    TenantSigningActivity tenantSigningActivity=(TenantSigningActivity)getActivity();
                    String houseStatuss=tenantSigningActivity.houseStatus;
                    String shoudingStatus=tenantSigningActivity.shoudingStatus;
                    bundle2.putString("houseStatus",houseStatuss);
                    bundle2.putString("shoudingStatus",shoudingStatus);
                    intent.setClass(getContext(), CheckIncomeAndExpenditureActivity.class);
                    intent.putExtras(bundle); //为意图添加聚合
                    intent.putExtras(bundle2); //为意图添加聚合
                    startActivity(intent);
                }

                break;
            // The five meter buttons only show a toast.
            case R.id.b_fw_wtrqbb://气抄
                Utils.showToast(getActivity(), "即将上线");
                break;
            case R.id.b_fw_wysbbb://水抄
                Utils.showToast(getActivity(), "即将上线");
                break;
            case R.id.b_fw_wydbbb://电抄
                Utils.showToast(getActivity(), "即将上线");
                break;
            case R.id.b_fw_wyzsbbb://至少抄
                Utils.showToast(getActivity(), "即将上线");
                break;
            case R.id.b_fw_wyrsbbb://热水表抄表
                Utils.showToast(getActivity(), "即将上线");
                break;
            // Returns the host's pager to page index 1.
            case R.id.bt_hetong_three_back://返回到房屋交割
                ((TenantSigningActivity)getActivity()).chooseViewPager(1);
                break;
            // The picker starts only with a network; its selection returns under request code 1.
            case R.id.iv_phs_addPic:
                if (Utils.isNetworkAvailable(getActivity())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PhotoSelectorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    //生成Meter
    private void setGenerateMeterList() {
        if (meterHousingList != null && meterHousingList.size() > 0) {
            for (int i = 0; i < meterHousingList.size(); i++) {
                if (meterHousingList.get(i) != null && StringUtil.isNotEmpty(meterHousingList.get(i).getType())) {
                    switch (meterHousingList.get(i).getType()) {
                        case "10":
                            if (mCbxx_water.getText() != null) {
                                meterHousingList.get(i).setPrice(mCbxx_water.getText().toString());
                            }
                            break;
                        case "20":
                            if (wy_cbxx_rsb.getText() != null) {
                                meterHousingList.get(i).setPrice(wy_cbxx_rsb.getText().toString());
                            }
                            break;
                        case "30":
                            if (mCbxx_ranqi.getText() != null) {
                                meterHousingList.get(i).setPrice(mCbxx_ranqi.getText().toString());
                            }
                            break;
                        case "40":
                            if (mCbxx_dian.getText() != null) {
                                meterHousingList.get(i).setPrice(mCbxx_dian.getText().toString());
                            }
                            break;
                        case "50":
                            if (wy_cbxx_zs.getText() != null) {
                                meterHousingList.get(i).setPrice(wy_cbxx_zs.getText().toString());
                            }
                            break;
                    }
                }
            }
        }
    }

    //添加或删除
    private void initAddOrDel(){
        // Wires the add link; rows for items created there arrive later through
        // onConfigurationEvent.
        mWy_add = (TextView) wy_fg.findViewById(R.id.tv_wy_add);
        mWy_add.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HousingAllocationTSActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Attaches a row-click handler that finds the row's index at click time by comparing the
     * clicked view with each child's qy_itemfwpz_ll, so the index stays right after earlier rows
     * are deleted. The item at that index goes to the editor as "wuye_update" with request code 2,
     * and the index is kept in position.
     */
    private void wuyeOnClick(LinearLayout llpz,final LinearLayout ll_fwpz_rongqi,final List<HouseConfigure> list) {
        llpz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < ll_fwpz_rongqi.getChildCount(); i++) {//Container容器
                    if (ll_fwpz_rongqi.getChildAt(i) != null) {//判断容器的第i个Item存在
                        if (view == ll_fwpz_rongqi.getChildAt(i).findViewById(R.id.qy_itemfwpz_ll)) {//判断是否被点击
                            position = i;//保存下标
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("wuye_update", (Serializable) list.get(i));//保存数据
                            Intent intent=new Intent(getActivity(), HousingAllocationTSActivity.class);
                            intent.putExtras(bundle);
                            startActivityForResult(intent,2);
                        }
                    }
                }
            }
        });
    }
    /**
     * 选择还是不选择商品
     * selectView 选择 的图片
     * ll_fwpzRongqi ll_fwpzRongqi
     * list 列表集合
     */
    private void imageOnClick(final ImageView selectView,final LinearLayout ll_fwpzRongqi,final List<HouseConfigure> list) {
        // Toggles an item's selection: the index is found at click time by matching the child's
        // qy_itemfwpz_select. Status "2" becomes "1" with the checked image, "1" becomes "2" with
        // the unchecked image, and any other non-empty status becomes "1"; an item with an empty
        // status is left unchanged.
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i <ll_fwpzRongqi.getChildCount(); i++) {//容器有多少Item
                    if (ll_fwpzRongqi.getChildAt(i) != null) {//Container容器的第i个Item存在
                        if (ll_fwpzRongqi.getChildAt(i).findViewById(R.id.qy_itemfwpz_select) != null) {//第i个Item存在的时候Item下的选择钮为
                            if (view == ll_fwpzRongqi.getChildAt(i).findViewById(R.id.qy_itemfwpz_select)) {//判断选择钮是否被点击
                                if (list.get(i) != null && StringUtil.isNotEmpty(list.get(i).getStatus())) {//status不为空
                                    if (list.get(i).getStatus().equals("2")) {
                                        list.get(i).setStatus("1");//如果status为2，则将它等于1，并设置他的图片
                                        selectView.setImageResource(R.drawable.cb_yeschecked);
                                    } else if (list.get(i).getStatus().equals("1")) {
                                        list.get(i).setStatus("2");//如果status为1，则将它等于2，并设置他的图片
                                        selectView.setImageResource(R.drawable.cb_nochecked);
                                    } else {
                                        // This branch changes only the status; the image keeps
                                        // what it showed.
                                        list.get(i).setStatus("1");
                                    }

                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 删除itemView
     *
     * @param removeBtn    item里的删除按钮
     * @param ll_fwpzRongqi  容器的父布局，否则没有找到所要删除的按钮
     * @param list          数据源
     */
    private void removeView(Button removeBtn,final LinearLayout ll_fwpzRongqi,final List<?> list) {
        // Deletes the row whose delete button was clicked, removing the child and the list entry
        // at the same index so the two stay aligned. The loop keeps going over the shifted
        // children, but no other child holds the clicked button, so nothing else is removed.
        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < ll_fwpzRongqi.getChildCount(); i++) {
                    if (ll_fwpzRongqi.getChildAt(i) != null) {
                        if (ll_fwpzRongqi.getChildAt(i).findViewById(R.id.butn_qif_delete_fwpz) != null) {
                            if (view == ll_fwpzRongqi.getChildAt(i).findViewById(R.id.butn_qif_delete_fwpz)) {
                                ll_fwpzRongqi.removeViewAt(i);
                                list.remove(i);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * 初始化房屋配置容器
     * from 来自哪里（群英或者物业）
     * bean  来自房屋的实体类
     */
    private void initWY( HouseConfigure bean,int from) {

        // Status is forced to "1" so each new row starts selected, matching the checked image set
        // below. Rows are built only when from is 1, which both callers pass; any other value
        // still changes the status but adds nothing.
        bean.setStatus("1");

        // The container is looked up on each call, and mWY_peizhi ends up holding the most recent
        // row.
        ll_wy_pz = (LinearLayout) wy_fg.findViewById(R.id.ll_wy_fangwupeizhi);
        mWY_peizhi = View.inflate(getActivity(), R.layout.item_houseconfig, null);
        final LinearLayout ll_wy_pz_item = (LinearLayout) mWY_peizhi.findViewById(R.id.qy_itemfwpz_ll);
        final ImageView select = (ImageView) mWY_peizhi.findViewById(R.id.qy_itemfwpz_select);
        TextView id = (TextView) mWY_peizhi.findViewById(R.id.qy_itemfwpz_furniture);
        TextView cout = (TextView) mWY_peizhi.findViewById(R.id.qy_itemfwpz_number);
        TextView belong = (TextView) mWY_peizhi.findViewById(R.id.qy_itemfwpz_belonger);
        TextView describe = (TextView) mWY_peizhi.findViewById(R.id.qy_itemfwpz_describe);
        Button delete_wy = (Button) mWY_peizhi.findViewById(R.id.butn_qif_delete_fwpz);
        select.setImageResource(R.drawable.cb_yeschecked);
        if (from == 1) {
            // The item is appended to the list before its view is appended to the container, so
            // both land at the same end index.
            mList_configuration.add(bean);//数据源添加
            id.setText(bean.getPeiZhiKey());
            cout.setText("数量 : " + bean.getCount());

            // Owner type "1" shows 房主 and "2" shows 公司; any other value leaves the layout's
            // default text.
            if(StringUtil.isNotEmpty(bean.getGuishuType())) {//归属1-房主，2-公司
                if (bean.getGuishuType().equals("1")) {
                    belong.setText("属于 : " + "房主");
                } else if (bean.getGuishuType().equals("2")) {
                    belong.setText("属于 : " + "公司");
                }
            }
            // Descriptions longer than 10 characters are cut to the first 10 plus "..."; a
            // 12-character text shows 10 characters and the dots, and a 10-character text shows in
            // full.
            String wpbz=bean.getWpbz();
            if(wpbz.length()>10){
                String e=wpbz.substring(0,10);
                describe.setText("描述 : "+e+"...");
            }else {
                describe.setText("描述 : "+wpbz);
            }
            ll_wy_pz.addView(mWY_peizhi);
            // Handlers get the shared mList_configuration itself, so they see every later add,
            // edit and delete.
            imageOnClick(select,ll_wy_pz, mList_configuration);
            wuyeOnClick(ll_wy_pz_item,ll_wy_pz,mList_configuration);
            removeView(delete_wy, ll_wy_pz, mList_configuration);
        }
    }

    /**
     * Handles the photo picker (1), the configuration editor (2) and a meter-reading refresh
     * (2013).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Selected photos come back as the "photos" extra; a missing bundle or an empty list
            // changes nothing, and otherwise they are passed to the photo strip.
            case 1://返回添加的图片pic
                if (data != null) {
                    if (data.getExtras() == null) {
                        return;
                    }
                    List<PhotoModel> list = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    hsv_fw_wyshowphoto.forAddPhotoCut(list);
                }
                break;
           // Editor result code 1 replaces the edited item, code 2 deletes it, and any other code,
           // such as a plain back press, leaves the row as it was.
           case 2://编辑完成返回修改好的房屋配置
               if (resultCode == 1) {
                   AsyncHttpClient.log.e("xxxxxxxxxxxxxxxxxxxxNo.3","case2+resultCode1");
                   if(data!=null){
                       if(data.getExtras()!=null) {
                           // The old row and item are removed at position and a new row built from
                           // the "update" extra is inserted at the same index, so the edited item
                           // keeps its place; for example, editing the third of four rows removes
                           // index 2 and inserts at 2.
                           ll_wy_pz.removeViewAt(position);
                           mList_configuration.remove(position);
                           AsyncHttpClient.log.e("xxxxxxxxxPosition", "" + position);

                           HouseConfigure wyjg_bean = (HouseConfigure) data.getSerializableExtra("update");//获取修改后的数据
                           AsyncHttpClient.log.e("xxxxxxxxxxxxxxxwyjg_bean", wyjg_bean.getPeiZhiKey() + "==" + wyjg_bean.getCount() + "==" + wyjg_bean.getWpbz());
                           View view = View.inflate(getActivity(), R.layout.item_houseconfig, null);
                           final LinearLayout ll_wy_pz_item = (LinearLayout) view.findViewById(R.id.qy_itemfwpz_ll);
                           final ImageView select = (ImageView) view.findViewById(R.id.qy_itemfwpz_select);
                           TextView id = (TextView) view.findViewById(R.id.qy_itemfwpz_furniture);
                           TextView cout = (TextView) view.findViewById(R.id.qy_itemfwpz_number);
                           TextView belong = (TextView) view.findViewById(R.id.qy_itemfwpz_belonger);
                           TextView describe = (TextView) view.findViewById(R.id.qy_itemfwpz_describe);
                           Button delete_wy = (Button) view.findViewById(R.id.butn_qif_delete_fwpz);
                           // With a null key or count, the row keeps the layout's default texts,
                           // but the bean is still inserted into the list below.
                           if(wyjg_bean.getPeiZhiKey()!=null&&wyjg_bean.getCount()!=null) {

                               id.setText(wyjg_bean.getPeiZhiKey());
                               cout.setText("数量 : " + wyjg_bean.getCount());

                               if(StringUtil.isNotEmpty(wyjg_bean.getGuishuType())) {

                                   if (wyjg_bean.getGuishuType().equals("1")) {
                                       belong.setText("属于 : " + "房主");
                                   } else if (wyjg_bean.getGuishuType().equals("2")) {
                                       belong.setText("属于 : " + "公司");
                                   }
                               }
                               // The image follows the status of the returned bean, while initWY
                               // always forces "1".
                               if (wyjg_bean.getStatus().equals("2")) {
                                   select.setImageResource(R.drawable.cb_nochecked);
                               } else if (wyjg_bean.getStatus().equals("1")) {
                                   select.setImageResource(R.drawable.cb_yeschecked);
                               }
                               String wpbz=wyjg_bean.getWpbz();
                               if(wpbz.length()>10){
                                   String e=wpbz.substring(0,10);
                                   describe.setText("描述 : "+e+"...");
                               }else {
                                   describe.setText("描述 : "+wpbz);
                               }

                           }
                           // View and item go back in at the same index, and new handlers are
                           // attached because the inflated view is new.
                           ll_wy_pz.addView(view,position);
                           mList_configuration.add(position, wyjg_bean);
                           imageOnClick( select,ll_wy_pz, mList_configuration);
                           wuyeOnClick(ll_wy_pz_item,ll_wy_pz,mList_configuration);
                           removeView(delete_wy, ll_wy_pz, mList_configuration);
                       }
                   }
               }

               if (resultCode == 2) {
                   AsyncHttpClient.log.e("xxxxxxxxxxxxxxxxxxxxNo.3","case2+resultCode1");
                   if(data!=null){
                       if(data.getExtras()!=null) {
                           // Deletes the edited row and its item at position, keeping container
                           // and list aligned.
                           ll_wy_pz.removeViewAt(position);
                           mList_configuration.remove(position);
                        }
                    }
                }
          break;
            // Re-fetches the meters when a result with request code 2013 arrives, if a network is
            // available.
            case 2013://抄表之后更新数据
            if(Utils.isNetworkAvailable(getContext())){
                getMeterList();
                }
            break;

        }
    }
    /**
     * Delivered on the main thread, as initWY adds views; each event appends one selected row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationEvent(ConfigurationEvent event) {
            initWY(event.getBean(),  1);
    }


    /**
     * Ends the registration made in onCreateView so no more events are delivered to this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Puts the selected items, the meter list and the photo strip's current photos into wy_bean;
     * the photos are read again on every call.
     */
    private  void getContent(){

        wy_bean.setmList_ConfigurationBean(save_list);
        wy_bean.setMeterHousingList(meterHousingList);
        deliveryPicList.clear();
        deliveryPicList.addAll(hsv_fw_wyshowphoto.getPhotos("4",""));
        wy_bean.setDeliveryPicList(deliveryPicList);
    }

    /**
     * The houseId comes from Constants.HOUSEID first, then from sign; if both are empty the
     * request goes without it. The response is parsed by fastjson into the generic type taken from
     * Gson's TypeToken.
     */
    public void getMeterList(){//获取表的信息
        String meterurl= NetUrl.WYJG_GETMETER;
        JSONObject params = new JSONObject();
        if (StringUtil.isNotEmpty(Constants.HOUSEID)) {
            params.put("houseId", Constants.HOUSEID);//需要房子的houseid
        } else if (sign != null && StringUtil.isNotEmpty(sign.getHouseId())) {
            params.put("houseId",sign.getHouseId());
        }
        AbHttpManager.getInstance().post(getActivity(), meterurl, params, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<Meter> resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<Meter>>() {}.getType());
                // Cleared on every success. An empty or missing result resets all five meter rows
                // to the initData defaults; otherwise the parsed list replaces this field.
                meterHousingList.clear();
                if(resultArray.getResult() == null|| resultArray.getResult().getList() == null||resultArray.getResult().getList().size()<=0){
                    mCbxx_ranqi.setVisibility(View.GONE);
                    mCbxx_water.setVisibility(View.GONE);
                    mCbxx_dian.setVisibility(View.GONE);
                    wy_cbxx_zs.setVisibility(View.GONE);
                    wy_cbxx_rsb.setVisibility(View.GONE);//默认隐藏
                    b_fw_wtrqbb.setVisibility(View.VISIBLE);
                    b_fw_wysbbb.setVisibility(View.VISIBLE);
                    b_fw_wydbbb.setVisibility(View.VISIBLE);
                    b_fw_wyzsbbb.setVisibility(View.VISIBLE);
                    b_fw_wyrsbbb.setVisibility(View.VISIBLE);//默认显示抄表按钮
                }else{
                    // countType is set outside the per-meter loop and is not reset, so a meter
                    // with no known count type shows the previous meter's suffix; if the first
                    // meter has "2" ("(底)") and the second has none, both show "(底)".
                    String countType="";
                    meterHousingList=resultArray.getResult().getList();
                    for (int i=0;i<meterHousingList.size();i++){
                        if(meterHousingList.get(i)!= null){
                            if (StringUtil.isNotEmpty(meterHousingList.get(i).getCountType())) {
                                if (meterHousingList.get(i).getCountType().equals("1")) {
                                    countType = "(余)";
                                } else if (meterHousingList.get(i).getCountType().equals("2")) {
                                    countType = "(底)";
                                } else if (meterHousingList.get(i).getCountType().equals("3")) {
                                    countType = "(金额)";
                                }
                            }
                            if(StringUtil.isNotEmpty(meterHousingList.get(i).getType())){
                                // Each known type shows its reading input, hides its button and
                                // sets its label; unknown types change nothing. Inputs already
                                // shown by an earlier result are not hidden again here.
                                switch (meterHousingList.get(i).getType())
                                {
                                    case "40": //电表
                                        mCbxx_dian.setVisibility(View.VISIBLE);
                                        b_fw_wydbbb.setVisibility(View.GONE);
                                        tv_fw_dbtype.setText(countType);
                                        break;
                                    case "10"://水表
                                        mCbxx_water.setVisibility(View.VISIBLE);
                                        b_fw_wysbbb.setVisibility(View.GONE);
                                        tv_fw_sbtype.setText(countType);
                                        break;

                                    case "30"://燃气表
                                        mCbxx_ranqi.setVisibility(View.VISIBLE);
                                        b_fw_wtrqbb.setVisibility(View.GONE);
                                        tv_fw_rqtype.setText(countType);
                                        break;
                                    case "50"://至少抄表
                                        wy_cbxx_zs.setVisibility(View.VISIBLE);
                                        b_fw_wyzsbbb.setVisibility(View.GONE);
                                        tv_fw_zsbtype.setText(countType);
                                        break;
                                    case "20"://热水表抄表
                                        wy_cbxx_rsb.setVisibility(View.VISIBLE);
                                        b_fw_wyrsbbb.setVisibility(View.GONE);
                                        tv_fw_rsbtype.setText(countType);
                                        break;
                                }
                            }

                        }
                    }
                }
            }
            // A failure is ignored, and the meter rows keep their current state.
            @Override
            public void onFailure() {
                    }
        });


    }
    /**
     * Here the host's getHouseId comes first and Constants.HOUSEID second, the reverse of
     * getMeterList. parentHouseId is sent only if set, and status "1" is always sent.
     */
    private void getHouseConfigure() {//获取房屋配置
        String url= NetUrl.GET_HOUSE_PEIZHI;
        JSONObject jsonObject = new JSONObject();
        if(StringUtil.isNotEmpty(((TenantSigningActivity) getActivity()).getHouseId())){//传入房子的id
            jsonObject.put("houseId",((TenantSigningActivity) getActivity()).getHouseId());
        }else if(StringUtil.isNotEmpty(Constants.HOUSEID)){
            jsonObject.put("houseId",Constants.HOUSEID);
       }

        if(StringUtil.isNotEmpty(Constants.PARENTID)){
            jsonObject.put("parentHouseId",Constants.PARENTID);
        }
        jsonObject.put("status","1");
        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                // Each non-null item is appended with initWY; rows accumulate, and only initData
                // starts this request.
                ResultArray<HouseConfigure> resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<HouseConfigure>>() {}.getType());
                if(resultArray.getResult() != null&&resultArray.getResult().getList() != null&&resultArray.getResult().getList().size()>0){
                    for (int i=0;i<resultArray.getResult().getList().size();i++){
                        if(resultArray.getResult().getList().get(i)!= null){
                            initWY(resultArray.getResult().getList().get(i), 1);//初始化
                        }
                    }

                }
            }
            @Override
            public void onFailure() {

            }

        });
    }

    /**
     * Refreshes wy_bean before returning it, so the caller gets the current items, meters and
     * photos.
     */
    public MyWuYeBean getWy_bean() {
        getContent();
        return wy_bean;
    }
    /**
     * Sends the tenant's ID number for validation and shows a toast without any request if it is
     * empty. On success the "result" object's isLegal decides the outcome: false shows a toast and
     * stays on the page, and true opens CheckIncomeAndExpenditureActivity with the same extras as
     * the direct path in onClick. A missing result object does nothing.
     */
    public void checkIdcard(final MyZuKeBean bean) {
        String url=NetUrl.VALIDATE_IDCARD;
        JSONObject jsonObject = new JSONObject();
        if(bean!=null&&StringUtil.isNotEmpty(bean.getZ_IdCard())) {
            jsonObject.put("idCard", bean.getZ_IdCard());
            AbHttpManager.getInstance().post(getActivity(), url, jsonObject, true, new AbHttpResponseListenerInterface() {
                @Override
                public void onSuccess(String response) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
                    JSONObject returnObject = JSON.parseObject(jsonObject.getString("result"));
                    if (returnObject != null) {
                        if (!returnObject.getBoolean("isLegal")) {
                            Utils.showToast(getActivity(), "请检查身份证号");
                            return;
                        }
                        // The two bundle names are swapped compared with onClick, but each key
                        // goes to the intent once, so the merged extras are the same.
                        Intent intent =new Intent();
                        Bundle bundle2=new Bundle();
                        bundle2 .putSerializable("bean",myHeTongBean );//合同的数值
                        bundle2.putSerializable("ZuKeBean",mZuKeBean);//出租客的数值
                        Bundle bundle =new Bundle();
                        bundle.putSerializable("Wy_bean",getWy_bean());//物业的实体类
                        bundle2 .putString("houseId",((TenantSigningActivity)getActivity()).getHouseId());//houseId
                        bundle2.putSerializable("PersonInfo",personInfo);//签约人信息
                        TenantSigningActivity tenantSigningActivity=(TenantSigningActivity)getActivity();
                        String houseStatuss=tenantSigningActivity.houseStatus;
                        String shoudingStatus=tenantSigningActivity.shoudingStatus;
                        bundle.putString("houseStatus",houseStatuss);
                        bundle.putString("shoudingStatus",shoudingStatus);
                        intent.setClass(getContext(), CheckIncomeAndExpenditureActivity.class);
                        intent.putExtras(bundle2); //为意图添加聚合
                        intent.putExtras(bundle); //为意图添加聚合
                        startActivity(intent);
                    }
                }
                @Override
                public void onFailure() {
                }

            });
        }else{
            Utils.showToast(getActivity(), "请检查身份证号！");
        }
    }

}
