/*
 * Builds a property handover form with three sections: five fixed meter rows, a list of house
 * configuration rows and a photo strip. initData fills the form from the MyWuYeBean passed in the
 * intent. If that bean carries none of the three lists, it instead posts the contract id and sends
 * the reply through parseData into setData. Configuration rows are added or edited through
 * HousingAllocationActivity (request 214), meters are bound through BoundMeterActivity (2013) and
 * then fetched by getMeterInfo, and photos come from PhotoSelectorActivity (0). Saving calls
 * getWy_bean, which writes the edited values back into the bean and returns it to the caller with
 * result code 212.
 */
package com.jalroza.huoban.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.BMapManager;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.HouseConfigure;
import com.jalroza.huoban.beans.Meter;
import com.jalroza.huoban.beans.MyWuYeBean;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.beans.WuYe;
import com.jalroza.huoban.eventbus.ConfigurationEvent;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加物业交割单
 */
public class PropertyDeliverySheetActivity extends BaseActivity {
    private TextView tv_wy_add;
    private LinearLayout ll_wy_copyMeter;
    private LinearLayout ll_wy_pz;

    private TextView bt_wuye_save;
    private PhotoHorizontalScrollView hsv_fw_wyshowphoto;

    /**
     * Sent with houseId to BoundMeterActivity and to the meter query in getMeterInfo.
     */
    private String parentHouseId;// 上级房源id
    private String houseId;
    /**
     * Posted as "compactId" when the handover data is loaded from the server.
     */
    private String chengZuId;// 承租方id

    /**
     * Kept parallel to the children of ll_wy_pz and to pzViewList: index i in each of the three
     * refers to the same configuration row.
     */
    private List<HouseConfigure> pzList = new ArrayList<>();
    /**
     * Filled only by getWy_bean, from the meter rows that have a Meter bound to them.
     */
    private List<Meter> mMeterList = new ArrayList<>();
    private List<PictureUrlBean> deliveryPicList = new ArrayList<>();
    /**
     * The five meter rows in the order initMeterView creates them; lookups match rows by the type
     * tag on their name view.
     */
    private List<MeterView> meterViewList = new ArrayList<>();
    private List<PZView> pzViewList = new ArrayList<>();
    /**
     * Read from the "Wy_bean" extra; getWy_bean writes into this same object and returns it.
     */
    private MyWuYeBean wy_bean;

    /**
     * Set by the row tap handler just before the edit screen opens, and read by setPeiZhi when the
     * "modify" result comes back.
     */
    private int position = -1;// 记录房屋配置是修改的第几项
    /**
     * Holds the view of the meter row whose bind button was tapped last.
     */
    private View b_view;// 保存抄表点击对象

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = PropertyDeliverySheetActivity.this;
        View propertyDeliveryView = View.inflate(mContext, R.layout.fragment_propertydelivery, null);
        addViewToParentLayout(propertyDeliveryView);

        // The lookups run after the inflated layout is attached, since the activity's findViewById
        // only searches views already in its window.
        tv_wy_add = (TextView) findViewById(R.id.tv_wy_add);
        bt_wuye_save = (Button) findViewById(R.id.bt_wuye_create);
        ll_wy_pz = (LinearLayout) findViewById(R.id.ll_wy_fangwupeizhi);
        ll_wy_copyMeter = (LinearLayout) findViewById(R.id.ll_wy_copyMeter);
        hsv_fw_wyshowphoto = (PhotoHorizontalScrollView) findViewById(R.id.hsv_fw_wyshowphoto);
    }

    @Override
    protected void initTitleBar() {
        View statusBar = findViewById(R.id.v_tfour_status_bar);
        addStatusBar(statusBar);
        tv_tfour_name.setText("添加物业交割单");
    }

    @Override
    protected void initData() {
        // Meter rows must exist before setData runs, because setData only fills rows already in
        // meterViewList.
        ll_wy_copyMeter.removeAllViews();
        initMeterView();
        // Extras are read inside a try; if a read throws, the fields not yet assigned keep their
        // previous values.
        try {
            Intent intent = getIntent();
            houseId = getIntent().getStringExtra("houseId");
            parentHouseId = getIntent().getStringExtra("parentHouseId");
            chengZuId = intent.getStringExtra("ChengZuId");
            wy_bean = (MyWuYeBean) intent.getSerializableExtra("Wy_bean");
        } catch (Exception e) {
        }
        bt_wuye_save.setText("保存");
        // Local data wins if any of the three lists is non-null. For example, a bean holding only
        // pictures gives setData(null, null, pics) and leaves configurations and meters empty. The
        // server is queried only when all three lists are null and the network is available.
        if (wy_bean.getmList_ConfigurationBean() != null || wy_bean.getMeterHousingList() != null || wy_bean.getDeliveryPicList() != null) {
            setData(wy_bean.getmList_ConfigurationBean(), wy_bean.getMeterHousingList(), wy_bean.getDeliveryPicList());
        } else {
            if (isNetworkAvailable(mContext)) getPropertyDeliveryList();
        }
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        tv_wy_add.setOnClickListener(this);
        bt_wuye_save.setOnClickListener(this);
        // The selector opens with request code 0 only while the network is available; its result
        // is handled in case 0 of onActivityResult.
        hsv_fw_wyshowphoto.setAddPhotoListener(new View.OnClickListener() {// 添加照片
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable(mContext)) {
                    CommonUtils.launchActivityForResult(PropertyDeliverySheetActivity.this, PhotoSelectorActivity.class, 0);
                }
            }
        });
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    private void forBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.tv_wy_add:// 添加
                // "new" marks an add. The edit screen gets an empty HouseConfigure, and the
                // isModify value it sends back makes onActivityResult choose addPeiZhi.
                bundle.putSerializable("isModify", "new");
                bundle.putSerializable("peiZhi", new HouseConfigure());
                startActivityForResult(new Intent(mContext, HousingAllocationActivity.class).putExtras(bundle), 214);
                break;
            case R.id.bt_wuye_create:
                // Saving waits until the photo strip reports that its uploads are done; otherwise
                // a toast is shown and the screen stays open. The bean is put onto the original
                // intent and returned with 212.
                if (hsv_fw_wyshowphoto.isUploadWin()) {
                    bundle.putSerializable("Wy_bean", getWy_bean());
                    setResult(212, getIntent().putExtras(bundle));
                    finish();
                } else {
                    Utils.showToast(PropertyDeliverySheetActivity.this, "正在上传附件!");
                }
                break;
        }
    }

    /**
     * 抄表
     */
    private void initMeterView() {
        // name[i] is shown to the user and str[i] is stored as the row's tag. The tag is the type
        // sent to BoundMeterActivity and compared with Meter.getType(), so a new meter needs an
        // entry at the same index in both arrays.
        String[] name = new String[]{"水表", "热水表", "燃气表", "电表", "中水表"};
        String[] str = new String[]{"10", "20", "30", "40", "50"};
        for (int i = 0; i < name.length; i++) {
            MeterView meterView = new MeterView();
            // Only the last row hides its bottom divider.
            if (i == name.length - 1) {
                meterView.getLine().setVisibility(View.GONE);
            }
            meterView.getMeterName().setText(name[i]);
            meterView.getMeterName().setTag(str[i]);

            // Each listener captures its own meterView. The type sent here returns in the result's
            // "type" extra, and getMeterInfo fills whichever row carries that tag.
            meterView.getBind().setOnClickListener(new View.OnClickListener() {// 绑定
                @Override
                public void onClick(View v) {
                    b_view = meterView.getView();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", meterView.getMeterName().getTag().toString());
                    bundle.putString("parentId", parentHouseId);
                    bundle.putString("houseId", houseId);
                    startActivityForResult(new Intent(mContext, BoundMeterActivity.class).putExtras(bundle), 2013);
                }
            });

            meterViewList.add(meterView);
            ll_wy_copyMeter.addView(meterView.getView());
        }
    }

    /**
     * A null meter leaves the row untouched. Otherwise the bind button is hidden, the reading
     * field is faded in, and the reading is prefilled from baseNumber. The meter is stored on the
     * row, and that is what makes getWy_bean include it. countType "1", "2" and "3" each pick a
     * label; for example, "2" shows （底）. Any other value leaves the label as it was.
     */
    private void setMeterInfo(Meter meter, MeterView meterView) {
        if (meter != null) {
            meterView.getBind().setVisibility(View.GONE);// 隐藏绑定按钮
            Utils.setViewVisibleAlpha(meterView.getCount(), null, null, 500);// 渐显读数输入框
            if (StringUtil.isNotEmpty(meter.getCountType())) {
                if ("1".equals(meter.getCountType())) {
                    meterView.getType().setText("（余）");
                } else if ("2".equals(meter.getCountType())) {
                    meterView.getType().setText("（底）");
                } else if ("3".equals(meter.getCountType())) {
                    meterView.getType().setText("（金额）");
                }
            }

            if (StringUtil.isNotEmpty(meter.getBaseNumber()))
                meterView.getCount().setText(meter.getBaseNumber());
            meterView.setMeter(meter);
        }
    }

    /**
     * 房屋配置
     */
    private void addPeiZhi(HouseConfigure peiZhi) {
        // The status is forced to "1" (checked) whatever it arrived with, so items loaded from the
        // server or the bean start checked. The item, its view and its PZView are appended at the
        // same index in pzList, ll_wy_pz and pzViewList.
        peiZhi.setStatus("1");
        PZView pzView = new PZView();
        pzView.getCheckbox().setImageResource(R.drawable.cb_yeschecked);
        pzList.add(peiZhi);// 添加到list
        if (StringUtil.isNotEmpty(peiZhi.getPeiZhiKey()))
            pzView.getName().setText(peiZhi.getPeiZhiKey());
        if (StringUtil.isNotEmpty(peiZhi.getCount()))
            pzView.getNumber().setText("数量 : " + peiZhi.getCount());
        // A guishuType other than "1" or "2" leaves the owner text as the layout provides it.
        if ("1".equals(peiZhi.getGuishuType())) {// 归属类型
            pzView.getBelong().setText("属于 : 房主");
        } else if ("2".equals(peiZhi.getGuishuType())) {
            pzView.getBelong().setText("属于 : 公司");
        }
        if (StringUtil.isNotEmpty(peiZhi.getWpbz()))
            pzView.getDescribe().setText("描述 : " + peiZhi.getWpbz());

        ll_wy_pz.addView(pzView.getView());
        // The handlers find the row's index by scanning the container at tap time rather than
        // capturing it now, so they still work after earlier rows are removed.
        imageOnClick(pzView.getCheckbox(), ll_wy_pz, pzList);
        wuyeOnClick(pzView.getInfoView(), ll_wy_pz, pzList);
        removeView(pzView.getButton(), ll_wy_pz, pzList);
        pzViewList.add(pzView);
    }

    /**
     * position must be a valid index into both pzViewList and pzList. Here the name, count and
     * description are written without the emptiness checks that addPeiZhi makes.
     */
    private void setPeiZhi(HouseConfigure peiZhi, int position) {
        PZView pzView = pzViewList.get(position);
        pzList.set(position, peiZhi);// 修改list里的元素
        pzView.getName().setText(peiZhi.getPeiZhiKey());
        pzView.getNumber().setText("数量 : " + peiZhi.getCount());
        if (StringUtil.isNotEmpty(peiZhi.getGuishuType())) {
            if (peiZhi.getGuishuType().equals("1")) {
                pzView.getBelong().setText("属于 : 房主");
            } else if (peiZhi.getGuishuType().equals("2")) {
                pzView.getBelong().setText("属于 : 公司");
            }
        }
        pzView.getDescribe().setText("描述 : " + peiZhi.getWpbz());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationEvent(ConfigurationEvent event) {
        event.getBean();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus after the base class has torn down.
        EventBus.getDefault().unregister(this);
    }

    /**
     * On a tap, the container's children are scanned for the row whose info view is the tapped
     * one. Its index is saved in position, and item i of listBean is sent for editing as "modify".
     * For example, tapping the third row sends listBean.get(2) and sets position to 2. This relies
     * on the children and listBean staying aligned.
     */
    private void wuyeOnClick(LinearLayout wuyeCreate, final LinearLayout llInumber, final List<?> listBean) {
        wuyeCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < llInumber.getChildCount(); i++) {
                    View view = llInumber.getChildAt(i);
                    LinearLayout ll_pz_infoView = (LinearLayout) view.findViewById(R.id.ll_pz_infoView);
                    if (v == ll_pz_infoView) {
                        position = i;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isModify", "modify");
                        bundle.putSerializable("peiZhi", (Serializable) listBean.get(i));
                        Intent intent = new Intent(mContext, HousingAllocationActivity.class).putExtras(bundle);
                        startActivityForResult(intent, 214);
                    }
                }
            }
        });
    }

    /**
     * 选择
     */
    private void imageOnClick(final ImageView checkbox, final LinearLayout llInumber, final List<HouseConfigure> listBean) {
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < llInumber.getChildCount(); i++) {
                    View view = llInumber.getChildAt(i);
                    ImageView iv_pz_checkbox = (ImageView) view.findViewById(R.id.iv_pz_checkbox);
                    if (v == iv_pz_checkbox) {
                        if (listBean.get(i).getStatus().equals("2")) {
                            listBean.get(i).setStatus("1");
                            checkbox.setImageResource(R.drawable.cb_yeschecked);
                        } else if (listBean.get(i).getStatus().equals("1")) {
                            listBean.get(i).setStatus("2");
                            checkbox.setImageResource(R.drawable.cb_nochecked);
                        }
                    }
                }
            }
        });
    }

    /**
     * 移除条目
     */
    private void removeView(Button button, final LinearLayout llInumber, final List<?> listBean) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < llInumber.getChildCount(); i++) {
                    View view = llInumber.getChildAt(i);
                    Button deleteBt = (Button) view.findViewById(R.id.bt_pz_delete);
                    if (v == deleteBt) {
                        llInumber.removeViewAt(i);
                        listBean.remove(i);
                        pzViewList.remove(i);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A null or empty photo list returns without touching the strip.
            case 0:// 在相册添加照片
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    List photos = (List) data.getExtras().getSerializable("photos");
                    if (photos == null || photos.isEmpty()) return;
                    hsv_fw_wyshowphoto.forAddPhotoCut(photos);
                }
                break;
            // resultCode is not checked here; any returned intent with a non-empty type refreshes
            // the matching row, provided the network check passes.
            case 2013:
                if (data != null && Utils.isNetworkAvailable(BMapManager.getContext())) {// 检查网络连接
                    if (StringUtil.isNotEmpty(data.getStringExtra("type"))) {
                        getMeterInfo(data.getStringExtra("type"));
                    }
                }
                break;
            case 214:// 从房屋配置返回
                // If data is null or position is not a valid index, the exception is caught and
                // the result is dropped.
                try {
                    if (data.getSerializableExtra("peiZhi") != null) {
                        HouseConfigure houseConfiguration = (HouseConfigure) data.getSerializableExtra("peiZhi");
                        String isModify = data.getStringExtra("isModify");// isModify用来判断是添加还是修改
                        if ("new".equals(isModify)) {// 添加
                            addPeiZhi(houseConfiguration);
                        } else if ("modify".equals(isModify)) {// 修改
                            setPeiZhi(houseConfiguration, position);
                        }
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * 查询抄表
     */
    public void getMeterInfo(final String type) {
        // houseId and parentHouseId are posted only when non-empty; type is always sent. The reply
        // is parsed by fastjson using a Gson TypeToken type. A null result or a failure leaves
        // every row unchanged.
        final String url = NetUrl.GET_METER_INFO;
        JSONObject jObject = new JSONObject();
        if (StringUtil.isNotEmpty(houseId)) jObject.put("houseId", houseId);
        if (StringUtil.isNotEmpty(parentHouseId)) jObject.put("parentHouseId", parentHouseId);
        jObject.put("type", type);

        AbHttpManager.getInstance().post(mContext, url, jObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                ResultObj<Meter> resultObj = JSON.parseObject(content.toString(), new TypeToken<ResultObj<Meter>>() {
                }.getType());
                if (resultObj.getResult() != null) {
                    for (MeterView meterView : meterViewList) {// 根据type来匹配数据
                        // The tag is the String set from str in initMeterView, so equals compares
                        // the type codes directly.
                        if (type.equals(meterView.getMeterName().getTag())) {
                            setMeterInfo(resultObj.getResult(), meterView);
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
     * 获得物业交割单列表
     */
    public void getPropertyDeliveryList() {
        // Posts the contract id; a non-null result is handed to parseData, and a failure does
        // nothing.
        final String url = NetUrl.GET_WUYE_DATA;
        JSONObject jObject = new JSONObject();
        jObject.put("compactId", chengZuId);
        AbHttpManager.getInstance().post(mContext, url, jObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                ResultObj<WuYe> resultObj = JSON.parseObject(content.toString(), new TypeToken<ResultObj<WuYe>>() {
                }.getType());
                if (resultObj.getResult() != null) {
                    parseData(resultObj.getResult());
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * articlesDetaile and meterDetaile are JSON strings inside WuYe, and each is parsed again into
     * a ResultArray. An empty string or a missing list gives null, which setData skips. The local
     * pzList shadows the field, but addPeiZhi still appends each item to the field.
     */
    public void parseData(WuYe wuYe) {
        // 房屋配置
        List<HouseConfigure> pzList = null;
        if (StringUtil.isNotEmpty(wuYe.getArticlesDetaile())) {
            ResultArray<HouseConfigure> resultArray = JSON.parseObject(wuYe.getArticlesDetaile(), new TypeToken<ResultArray<HouseConfigure>>() {
            }.getType());
            if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                pzList = resultArray.getResult().getList();
            }
        }
        // 抄表
        List<Meter> meterList = null;
        if (StringUtil.isNotEmpty(wuYe.getMeterDetaile())) {
            ResultArray<Meter> resultArray1 = JSON.parseObject(wuYe.getMeterDetaile(), new TypeToken<ResultArray<Meter>>() {
            }.getType());
            if (resultArray1.getResult() != null && resultArray1.getResult().getList() != null) {
                meterList = resultArray1.getResult().getList();
            }
        }
        // 图片
        List<PictureUrlBean> picList = null;
        if (wuYe.getPicList() != null) picList = wuYe.getPicList();
        setData(pzList, meterList, picList);
    }

    /**
     * Each configuration goes through addPeiZhi. Each meter fills the row whose tag equals its
     * type. A meter with no type, or a type matching no tag, is dropped. If two meters share a
     * type, the later one overwrites the row.
     */
    public void setData(List<HouseConfigure> pzList, List<Meter> meterList, List<PictureUrlBean> picList) {
        if (pzList != null) {
            for (HouseConfigure houseConfiguration : pzList) {
                addPeiZhi(houseConfiguration);
            }
        }
        if (meterList != null) {
            for (Meter meter : meterList) {
                for (MeterView meterView : meterViewList) {// 根据type来匹配数据
                    if (StringUtil.isNotEmpty(meter.getType()) && meter.getType().equals(meterView.getMeterName().getTag())) {
                        setMeterInfo(meter, meterView);
                    }
                }
            }
        }
        if (picList != null) {
            hsv_fw_wyshowphoto.setPhotoView(picList);
        }
    }

    /**
     * Copies each bound row's trimmed reading into its Meter's baseNumber and appends that Meter
     * to mMeterList. Pictures are rebuilt from the strip on every call. Unchecked items leave
     * pzList but their rows stay in ll_wy_pz, so the lists stop matching the views; the save
     * handler calls this only right before finish.
     */
    public MyWuYeBean getWy_bean() {
        // 收集抄表信息
        for (MeterView meterView : meterViewList) {
            if (meterView.getMeter() != null) {
                meterView.getMeter().setBaseNumber(meterView.getCount().getText().toString().trim());
                mMeterList.add(meterView.getMeter());
            }
        }
        // 清除未勾选的房屋配置
        for (int i = 0; i < pzList.size(); i++) {
            if ("2".equals(pzList.get(i).getStatus())) {
                pzList.remove(i);
                // Stepping i back rechecks the item that shifted into slot i. For example,
                // statuses [1,2,2,1] remove index 1 twice and leave [1,1].
                i--;
            }
        }
        wy_bean.setmList_ConfigurationBean(pzList);
        wy_bean.setMeterHousingList(mMeterList);
        deliveryPicList.clear();
        deliveryPicList.addAll(hsv_fw_wyshowphoto.getPhotos("4", ""));
        wy_bean.setDeliveryPicList(deliveryPicList);
        return wy_bean;
    }

    /**
     * 抄表条目
     */
    private class MeterView {
        private final View view;
        private final TextView meterName;
        private final TextView type;
        private final Button bind;
        private final EditText count;

        private final View line;
        private Meter meter;

        public MeterView() {
            view = View.inflate(mContext, R.layout.layout_propertydelivery_copymeter, null);
            meterName = (TextView) view.findViewById(R.id.tv_wyjg_meterName);
            type = (TextView) view.findViewById(R.id.tv_wyjg_rqType);
            bind = (Button) view.findViewById(R.id.b_wyjg_meterBind);
            count = (EditText) view.findViewById(R.id.et_wyjg_meterCount);
            line = view.findViewById(R.id.v_wyjg_bottomLine);
        }

        public TextView getMeterName() {
            return meterName;
        }

        public TextView getType() {
            return type;
        }

        public Button getBind() {
            return bind;
        }

        public EditText getCount() {
            return count;
        }

        public View getLine() {
            return line;
        }

        public View getView() {
            return view;
        }

        public Meter getMeter() {
            return meter;
        }

        public void setMeter(Meter meter) {
            this.meter = meter;
        }
    }

    /**
     * 房屋配置条目
     */
    private class PZView {
        private final View view;
        private final LinearLayout infoView;
        private final ImageView checkbox;
        private final TextView name;
        private final TextView number;
        private final TextView belong;
        private final TextView describe;
        private final Button button;
        private final View line;

        private HouseConfigure peiZhi;

        public PZView() {
            view = View.inflate(mContext, R.layout.item_addhousingconfig, null);
            infoView = (LinearLayout) view.findViewById(R.id.ll_pz_infoView);
            checkbox = (ImageView) view.findViewById(R.id.iv_pz_checkbox);
            name = (TextView) view.findViewById(R.id.tv_pz_name);
            number = (TextView) view.findViewById(R.id.tv_pz_number);
            belong = (TextView) view.findViewById(R.id.tv_pz_belong);
            describe = (TextView) view.findViewById(R.id.tv_pz_describe);
            button = (Button) view.findViewById(R.id.bt_pz_delete);
            line = view.findViewById(R.id.v_pz_bottomLine);
        }

        public LinearLayout getInfoView() {
            return infoView;
        }

        public ImageView getCheckbox() {
            return checkbox;
        }

        public TextView getName() {
            return name;
        }

        public TextView getNumber() {
            return number;
        }

        public TextView getBelong() {
            return belong;
        }

        public TextView getDescribe() {
            return describe;
        }

        public Button getButton() {
            return button;
        }

        public View getLine() {
            return line;
        }

        public View getView() {
            return view;
        }

        public HouseConfigure getPeiZhi() {
            return peiZhi;
        }

        public void setPeiZhi(HouseConfigure peiZhi) {
            this.peiZhi = peiZhi;
        }
    }
}
