/*
 * Lets a user add or edit one furnishing item of a house, then hands it back to the calling screen
 * as an AddHousePeizhiBean inside a result Intent. initData reads the mode, the parent house id
 * and any existing bean from the Intent. It fills the form from that bean and starts network
 * requests that load the room, dictionary and supplier lists into fields. Each picker TextView
 * shows the chosen name as its text and keeps the matching id as its tag; the list dialogs write
 * both and setSaveData reads both back. Saving returns result code 104 for an added item and 105
 * for an edited one, and the delete icon also returns 105, with a delete marker instead of a bean.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.AddHousePeizhiBean;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.beans.Ren;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.OnClickListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.PromptDialog;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddToModifyHouseConfigActivity extends BaseActivity {

    /**
     * Picker fields: the text is the name the user sees and the tag is the id passed back.
     * setSaveData requires both a non-empty text and a non-null tag on the first four of them.
     */
    private TextView mTv_aatmh_housetype;
    private TextView mTv_aatmh_confingAscriptionType;
    private TextView mTv_aatmh_type;
    private TextView mTv_aatmh_goodsname;
    private TextView mTv_aatmh_goodsbrand;
    private TextView mTv_aatmh_supplier;
    private TextView mTv_aatmh_purchasetime;
    /**
     * Free-text fields. The price is passed on exactly as typed; nothing here checks that it is a
     * number.
     */
    private EditText mEt_aatmh_unitPrice;
    private EditText mEt_aatmh_note;
    private ImageView mIv_aatmh_yuyin;
    private Button mBtn_aatmh_save;
    /**
     * Bean the caller passes in for editing; it stays null when adding. setSaveData builds a new
     * bean, leaves this one unchanged and reads only its count.
     */
    private AddHousePeizhiBean addHousePeizhiBean;
    /**
     * Filled later by the network callbacks. Each list stays null until a response with a non-null
     * list arrives, and the click handlers treat null or empty as still loading.
     */
    private List<HouseType> mListFlatShareHouse;
    private List<DictionaryBean> mListGoodsType;
    private List<DictionaryBean> mListGoodsName;
    private List<DictionaryBean> mListGoodsBrand;
    private List<Ren> mListSupplier;
    /**
     * Mode from the "configType" extra: "1" adds, any other non-empty value edits, and empty falls
     * back to adding. initData overwrites the initial value with the extra.
     */
    private String mConfigType = "";
    /**
     * Id of the house the items belong to. It is sent as parentId when loading rooms and copied
     * into every saved bean as the parent house id.
     */
    private String mHousetId = "";
    /**
     * Title-bar icon that is shown only in edit mode, where it works as the delete button.
     */
    private ImageView mIv_tfour_pad11;
    /**
     * Parallel arrays: the label at index i is shown in the owner dialog and the code at the same
     * index becomes the tag. So "公司" maps to "2" and "业主" to "1", and both arrays must keep the
     * same length.
     */
    private String[] confingAscriptionType = {"公司", "业主"};
    private String[] cofingAscriptionindex = {"2", "1"};

    @Override
    protected void initView(Bundle savedInstanceState) {
        // mContext holds the application context, and every HTTP request below is posted with it.
        mContext = getApplicationContext();
        // The layout is inflated without a parent and passed to the base class, and the
        // findViewById lookups below run after that call.
        View rootView = View.inflate(this, R.layout.activity_add_to_modify_houseconfig, null);
        addViewToParentLayout(rootView);
        mTv_aatmh_housetype = (TextView) findViewById(R.id.tv_aatmh_housetype);
        mTv_aatmh_confingAscriptionType = (TextView) findViewById(R.id.tv_aatmh_confingAscriptionType);
        mTv_aatmh_type = (TextView) findViewById(R.id.tv_aatmh_type);
        mTv_aatmh_goodsname = (TextView) findViewById(R.id.tv_aatmh_goodsname);
        mTv_aatmh_goodsbrand = (TextView) findViewById(R.id.tv_aatmh_goodsbrand);
        mTv_aatmh_supplier = (TextView) findViewById(R.id.tv_aatmh_supplier);
        mTv_aatmh_purchasetime = (TextView) findViewById(R.id.tv_aatmh_purchasetime);
        mEt_aatmh_unitPrice = (EditText) findViewById(R.id.et_aatmh_unitPrice);
        mEt_aatmh_note = (EditText) findViewById(R.id.et_aatmh_note);
        mIv_aatmh_yuyin = (ImageView) findViewById(R.id.iv_aatmh_yuyin);
        mBtn_aatmh_save = (Button) findViewById(R.id.btn_aatmh_save);
        mIv_tfour_pad11 = (ImageView) findViewById(R.id.iv_tfour_pad11);
    }

    @Override
    protected void initTitleBar() {
        View view = findViewById(R.id.v_tfour_status_bar);
        addStatusBar(view);
    }

    @Override
    protected void initData() {
        // Any exception while reading extras is ignored and keeps whatever was already assigned;
        // if the bean was not read it stays null and the form starts blank.
        try {
            Intent intent = getIntent();
            mConfigType = intent.getStringExtra("configType");
            mHousetId = intent.getStringExtra("mHousetId");
            addHousePeizhiBean = (AddHousePeizhiBean) intent.getSerializableExtra("addHousePeizhiBean");
        } catch (Exception e) {
        }
        // Title and delete icon follow the mode: "1" or empty shows the add title and hides the
        // icon, and any other value shows the edit title with the delete image.
        if (StringUtil.isNotEmpty(mConfigType)) {
            if (mConfigType.equals("1")) {
                tv_tfour_name.setText("添加房屋配置");
                mIv_tfour_pad11.setVisibility(View.GONE);
            } else {
                tv_tfour_name.setText("修改房屋配置");
                mIv_tfour_pad11.setVisibility(View.VISIBLE);
                mIv_tfour_pad11.setImageResource(R.drawable.delete_white);
            }
        } else {
            tv_tfour_name.setText("添加房屋配置");
            mIv_tfour_pad11.setVisibility(View.GONE);
        }
        // The form is filled before any list loads, so an edited item shows its saved names and
        // ids even while the picker lists are still empty.
        if (addHousePeizhiBean != null) {
            setInitData(addHousePeizhiBean);
        }
        // Without network nothing is requested here; each picker repeats its own request when it
        // is clicked.
        if (isNetworkAvailable(this)) {
            getCofingFlatShareHouse();
            // i runs from 0 to 2, so a becomes 1, 2 and 3, and the type, name and brand
            // dictionaries are requested in that order.
            for (int i = 0; i < 3; i++) {
                int a = i + 1;
                getZiDian(a + "");
            }
            getSupplierData();
        }
    }

    /**
     * Each name and id pair is copied only when both are non-empty; otherwise text and tag are
     * both cleared, so half a pair never reaches the save checks. Price, purchase time and note
     * have no id and are copied alone.
     */
    private void setInitData(AddHousePeizhiBean addHousePeizhiBean) {
        if (StringUtil.isNotEmpty(addHousePeizhiBean.getFangJianName()) && StringUtil.isNotEmpty(addHousePeizhiBean.getHouseId())) {
            mTv_aatmh_housetype.setText(addHousePeizhiBean.getFangJianName());
            mTv_aatmh_housetype.setTag(addHousePeizhiBean.getHouseId());
        } else {
            mTv_aatmh_housetype.setText("");
            mTv_aatmh_housetype.setTag("");
        }
        if (StringUtil.isNotEmpty(addHousePeizhiBean.getGuishuName()) && StringUtil.isNotEmpty(addHousePeizhiBean.getGuishuType())) {
            mTv_aatmh_confingAscriptionType.setText(addHousePeizhiBean.getGuishuName());
            mTv_aatmh_confingAscriptionType.setTag(addHousePeizhiBean.getGuishuType());
        } else {
            mTv_aatmh_confingAscriptionType.setText("");
            mTv_aatmh_confingAscriptionType.setTag("");
        }
        if (StringUtil.isNotEmpty(addHousePeizhiBean.getZhongLeiName()) && StringUtil.isNotEmpty(addHousePeizhiBean.getZhongLeiId())) {
            mTv_aatmh_type.setText(addHousePeizhiBean.getZhongLeiName());
            mTv_aatmh_type.setTag(addHousePeizhiBean.getZhongLeiId());
        } else {
            mTv_aatmh_type.setText("");
            mTv_aatmh_type.setTag("");
        }
        if (StringUtil.isNotEmpty(addHousePeizhiBean.getPeiZhiKey()) && StringUtil.isNotEmpty(addHousePeizhiBean.getPeiZhiId())) {
            mTv_aatmh_goodsname.setText(addHousePeizhiBean.getPeiZhiKey());
            mTv_aatmh_goodsname.setTag(addHousePeizhiBean.getPeiZhiId());
        } else {
            mTv_aatmh_goodsname.setText("");
            mTv_aatmh_goodsname.setTag("");
        }
        if (StringUtil.isNotEmpty(addHousePeizhiBean.getPrice())) {
            mEt_aatmh_unitPrice.setText(addHousePeizhiBean.getPrice());
        } else {
            mEt_aatmh_unitPrice.setText("");
        }
        if (StringUtil.isNotEmpty(addHousePeizhiBean.getBrandName()) && StringUtil.isNotEmpty(addHousePeizhiBean.getBrandId())) {
            mTv_aatmh_goodsbrand.setText(addHousePeizhiBean.getBrandName());
            mTv_aatmh_goodsbrand.setTag(addHousePeizhiBean.getBrandId());
        } else {
            mTv_aatmh_goodsbrand.setText("");
            mTv_aatmh_goodsbrand.setTag("");
        }
        if (StringUtil.isNotEmpty(addHousePeizhiBean.getWorkerId()) && StringUtil.isNotEmpty(addHousePeizhiBean.getWorkerName())) {
            mTv_aatmh_supplier.setText(addHousePeizhiBean.getWorkerName());
            mTv_aatmh_supplier.setTag(addHousePeizhiBean.getWorkerId());
        } else {
            mTv_aatmh_supplier.setText("");
            mTv_aatmh_supplier.setTag("");
        }
        if (StringUtil.isNotEmpty(addHousePeizhiBean.getBuyTime())) {
            mTv_aatmh_purchasetime.setText(addHousePeizhiBean.getBuyTime());
        } else {
            mTv_aatmh_purchasetime.setText("");
        }
        // The saved note is set as the text, so setSaveData carries an unchanged note into the
        // returned bean.
        if (StringUtil.isNotEmpty(addHousePeizhiBean.getWpbz())) {
            mEt_aatmh_note.setText(addHousePeizhiBean.getWpbz());
        } else {
            // An empty saved note leaves the text as it is and only clears the hint.
            mEt_aatmh_note.setHint("");
        }
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        mTv_aatmh_housetype.setOnClickListener(this);
        mTv_aatmh_confingAscriptionType.setOnClickListener(this);
        mTv_aatmh_type.setOnClickListener(this);
        mTv_aatmh_goodsname.setOnClickListener(this);
        mTv_aatmh_goodsbrand.setOnClickListener(this);
        mTv_aatmh_supplier.setOnClickListener(this);
        mTv_aatmh_purchasetime.setOnClickListener(this);
        mIv_aatmh_yuyin.setOnClickListener(this);
        mBtn_aatmh_save.setOnClickListener(this);
        mIv_tfour_pad11.setOnClickListener(this);
    }

    /**
     * Key events that the base class routes here close the screen without setResult, so the caller
     * gets no bean back.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    /**
     * Every view registered in initOnclickListenter is handled here by its view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tfour_back:
                finish();
                break;
            // The note field is passed to the sound dialog.
            case R.id.iv_aatmh_yuyin:
                new XunFeiSoundDialog(this, mEt_aatmh_note);
                break;
            case R.id.btn_aatmh_save:
                setSaveData();
                break;
            // Each list picker first checks its list. If it is still null or empty, it shows a
            // loading toast and, when online, repeats the request, so a later click after the
            // reply arrives opens the dialog.
            case R.id.tv_aatmh_housetype:
                if (mListFlatShareHouse == null || mListFlatShareHouse.size() == 0) {
                    showToast("正在获取房源类型");
                    if (isNetworkAvailable(this)) {
                        getCofingFlatShareHouse();
                    }
                } else {
                    showHouseTypeListDialog(mListFlatShareHouse, mTv_aatmh_housetype);
                }
                break;
            // The owner choices come from the fixed arrays, so this picker never waits for network
            // data.
            case R.id.tv_aatmh_confingAscriptionType:
                showAscriptionDialog(confingAscriptionType, cofingAscriptionindex, mTv_aatmh_confingAscriptionType);
                break;
            case R.id.tv_aatmh_type:
                if (mListGoodsType == null || mListGoodsType.size() == 0) {
                    showToast("正在获取物品类型");
                    if (isNetworkAvailable(this)) {
                        getZiDian("1");
                    }
                } else {
                    showListDialog(mListGoodsType, mTv_aatmh_type);
                }
                break;
            case R.id.tv_aatmh_goodsname:
                if (mListGoodsName == null || mListGoodsName.size() == 0) {
                    showToast("正在获取配置名称");
                    if (isNetworkAvailable(this)) {
                        getZiDian("2");
                    }
                } else {
                    showListDialog(mListGoodsName, mTv_aatmh_goodsname);
                }
                break;
            case R.id.tv_aatmh_goodsbrand:
                if (mListGoodsBrand == null || mListGoodsBrand.size() == 0) {
                    showToast("正在获取品牌");
                    if (isNetworkAvailable(this)) {
                        getZiDian("3");
                    }
                } else {
                    showListDialog(mListGoodsBrand, mTv_aatmh_goodsbrand);
                }
                break;
            case R.id.tv_aatmh_supplier:
                if (mListSupplier == null || mListSupplier.size() == 0) {
                    showToast("正在获供应商列表");
                    if (isNetworkAvailable(this)) {
                        getSupplierData();
                    }
                } else {
                    showSupplierListDialog(mListSupplier, mTv_aatmh_supplier);
                }
                break;
            case R.id.tv_aatmh_purchasetime:
                chooseTime();
                break;
            case R.id.iv_tfour_pad11:
                showClosePageDialog();
                break;
        }
    }

    /**
     * Asks for confirmation before deleting. On confirm, the bundle under "add" carries only the
     * string "delete" under the key "delete" and no bean. It is returned with code 105, the same
     * code as a saved edit, so the two results differ only by that key and the missing bean.
     */
    public void showClosePageDialog() {
        PromptDialog.getInstance().showDialog(this, true, "确定要删除这条配置吗?", new OnClickListenerInterface() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("delete", "delete");
                intent.putExtra("add", bundle);
                setResult(105, intent);
                finish();
            }
        });
    }

    /**
     * Builds a fresh bean from what is on screen. Of the incoming bean's fields that the screen
     * does not show, only the count is copied.
     */
    private void setSaveData() {
        AddHousePeizhiBean addHousePeizhiBean = new AddHousePeizhiBean();
        // Required fields are checked in screen order (position, owner, type, name). The first one
        // missing shows a toast and returns, which leaves the screen open. Price, brand, supplier,
        // time and note are optional.
        if (StringUtil.isNotEmpty(mTv_aatmh_housetype.getText().toString()) && mTv_aatmh_housetype.getTag() != null) {
            addHousePeizhiBean.setFangJianName(mTv_aatmh_housetype.getText().toString());
            addHousePeizhiBean.setHouseId(mTv_aatmh_housetype.getTag().toString());
            // Every saved item gets the opened house as parent, the edited item's count (1 for a
            // new one) and the same fixed flags: in use, not broken, status 1, and both isDelete
            // setters set to "1".
            addHousePeizhiBean.setParentHouseId(mHousetId);
            addHousePeizhiBean.setCount(this.addHousePeizhiBean != null && StringUtil.isNotEmpty(this.addHousePeizhiBean.getCount()) ? this.addHousePeizhiBean.getCount() : "1");
            addHousePeizhiBean.setIsInuse("1");
            addHousePeizhiBean.setIsBroken("0");
            addHousePeizhiBean.setStatus("1");
            //是否删除
            addHousePeizhiBean.setIsDelete("1");
            addHousePeizhiBean.setIsdelete("1");
        } else {
            showToast("请选择位置！");
            return;
        }
        if (StringUtil.isNotEmpty(mTv_aatmh_confingAscriptionType.getText().toString()) && mTv_aatmh_confingAscriptionType.getTag() != null) {
            addHousePeizhiBean.setGuishuName(mTv_aatmh_confingAscriptionType.getText().toString());
            addHousePeizhiBean.setGuishuType(mTv_aatmh_confingAscriptionType.getTag().toString());
        } else {
            showToast("请选择所属方！");
            return;
        }
        if (StringUtil.isNotEmpty(mTv_aatmh_type.getText().toString()) && mTv_aatmh_type.getTag() != null) {
            addHousePeizhiBean.setZhongLeiName(mTv_aatmh_type.getText().toString());
            addHousePeizhiBean.setZhongLeiId(mTv_aatmh_type.getTag().toString());
        } else {
            showToast("请选择类型！");
            return;
        }
        if (StringUtil.isNotEmpty(mTv_aatmh_goodsname.getText().toString()) && mTv_aatmh_goodsname.getTag() != null) {
            addHousePeizhiBean.setPeiZhiKey(mTv_aatmh_goodsname.getText().toString());
            addHousePeizhiBean.setPeiZhiId(mTv_aatmh_goodsname.getTag().toString());
        } else {
            showToast("请选择配置名称！");
            return;
        }
        // An empty price is stored as "" rather than left unset.
        if (StringUtil.isNotEmpty(mEt_aatmh_unitPrice.getText().toString())) {
            addHousePeizhiBean.setPrice(mEt_aatmh_unitPrice.getText().toString());
        } else {
            addHousePeizhiBean.setPrice("");
        }
        // Brand needs both text and tag. Otherwise only the name is set to "", and the id keeps
        // whatever the new bean starts with.
        if (StringUtil.isNotEmpty(mTv_aatmh_goodsbrand.getText().toString()) && mTv_aatmh_goodsbrand.getTag() != null) {
            addHousePeizhiBean.setBrandId(mTv_aatmh_goodsbrand.getTag().toString());
            addHousePeizhiBean.setBrandName(mTv_aatmh_goodsbrand.getText().toString());
        } else {
            addHousePeizhiBean.setBrandName("");
        }
        // Supplier, purchase time and note are simply left unset when empty.
        if (StringUtil.isNotEmpty(mTv_aatmh_supplier.getText().toString()) && mTv_aatmh_supplier.getTag() != null) {
            addHousePeizhiBean.setWorkerId(mTv_aatmh_supplier.getTag().toString());
            addHousePeizhiBean.setWorkerName(mTv_aatmh_supplier.getText().toString());
        }
        if (StringUtil.isNotEmpty(mTv_aatmh_purchasetime.getText().toString())) {
            addHousePeizhiBean.setBuyTime(mTv_aatmh_purchasetime.getText().toString());
        }
        if (StringUtil.isNotEmpty(mEt_aatmh_note.getText().toString())) {
            addHousePeizhiBean.setWpbz(mEt_aatmh_note.getText().toString());
        }
        // Empty mode and "1" both return code 104, and "2" returns 105. The bean is always nested
        // in a Bundle under "add", with the key "addHousePeiZhiBean" spelled with a capital Z,
        // unlike the incoming extra key "addHousePeizhiBean".
        if (!StringUtil.isNotEmpty(mConfigType)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("addHousePeiZhiBean", addHousePeizhiBean);
            intent.putExtra("add", bundle);
            setResult(104, intent);
            finish();
        } else {
            if ("1".equals(mConfigType)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("addHousePeiZhiBean", addHousePeizhiBean);
                intent.putExtra("add", bundle);
                setResult(104, intent);
                finish();
            } else if ("2".equals(mConfigType)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("addHousePeiZhiBean", addHousePeizhiBean);
                intent.putExtra("add", bundle);
                setResult(105, intent);
                finish();
            }
        }
    }

    /**
     * Loads the rooms under the opened house. The reply is parsed by fastjson, with a Gson
     * TypeToken supplying the generic type. A null result or list returns early and keeps any
     * earlier list. Parse errors and failures are ignored without notice, so the field can stay
     * null.
     */
    private void getCofingFlatShareHouse() {
        String url = NetUrl.GETZIJIANHOUSELIST;
        JSONObject jsonData = new JSONObject();
        jsonData.put("parentId", mHousetId);
        AbHttpManager.getInstance().post(mContext, url, jsonData, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    ResultArray<HouseType> resultArray = JSON.parseObject(content.toString(), new TypeToken<ResultArray<HouseType>>() {
                    }.getType());
                    if (resultArray.getResult() == null || resultArray.getResult().getList() == null) {
                        return;
                    }
                    mListFlatShareHouse = resultArray.getResult().getList();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * choose picks both the mark sent and the field the reply fills: "1" fills the type list, "2"
     * the name list and "3" the brand list. Any other value sends an empty mark, and the reply is
     * matched to no list and dropped. choose is final so the later callback can route the reply.
     */
    public void getZiDian(final String choose) {
        String mark = "";
        if (choose.equals("1")) {
            mark = "a93440ec-dd8a-481c-81e5-adddbefaaeb0";
        } else if (choose.equals("2")) {
            mark = "8c37aabd-7185-4467-967b-5b3cab887505";
        } else if (choose.equals("3")) {
            mark = "b3e3d6cc-59cf-4d16-9f07-9114f5053842";
        }
        String url = NetUrl.GET_ZI_DIAN;
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("mark", mark);
            Log.e("TAG------", "获取" + choose + "URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonData, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    ResultArray<DictionaryBean> resultArray = JSON.parseObject(content.toString(), new TypeToken<ResultArray<DictionaryBean>>() {
                    }.getType());
                    // Same rules as the room loader: a missing result or list keeps the earlier
                    // list, and exceptions are ignored.
                    if (resultArray.getResult() == null || resultArray.getResult().getList() == null) {
                        return;
                    }
                    if (choose.equals("1")) {
                        mListGoodsType = resultArray.getResult().getList();
                    } else if (choose.equals("2")) {
                        mListGoodsName = resultArray.getResult().getList();
                    } else if (choose.equals("3")) {
                        mListGoodsBrand = resultArray.getResult().getList();
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Loads suppliers with no request body, using the same parse and null rules as the other
     * loaders.
     */
    public void getSupplierData() {
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_WORKERS_LIST, null, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    ResultArray<Ren> resultArray = JSON.parseObject(content.toString(), new TypeToken<ResultArray<Ren>>() {
                    }.getType());
                    if (resultArray.getResult() == null || resultArray.getResult().getList() == null) {
                        return;
                    }
                    mListSupplier = resultArray.getResult().getList();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * All three list dialogs share one pattern: one sheet item per element, each listener
     * capturing its own element. Choosing an item sets the name as text and the id as tag on the
     * given field. A cancelled dialog changes nothing, and an empty list opens a dialog with no
     * items.
     */
    public void showHouseTypeListDialog(List<HouseType> list, final TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final HouseType houseType : list) {
            dialog.addSheetItem(houseType.getFangjianName(), ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(houseType.getFangjianName());
                    textView.setTag(houseType.getId());
                }
            });
        }
        dialog.show();
    }

    /**
     * Dictionary entries show their key as text and store their id as tag.
     */
    public void showListDialog(List<DictionaryBean> list, final TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DictionaryBean ziDian : list) {
            dialog.addSheetItem(ziDian.getKey(), ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(ziDian.getKey());
                    textView.setTag(ziDian.getId());
                }
            });
        }
        dialog.show();
    }

    /**
     * Suppliers show getCustomer() as text and store their id as tag.
     */
    public void showSupplierListDialog(List<Ren> list, final TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final Ren ren : list) {
            dialog.addSheetItem(ren.getCustomer(), ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(ren.getCustomer());
                    textView.setTag(ren.getId());
                }
            });
        }
        dialog.show();
    }

    /**
     * Index i pairs strings[i] with cofingAscriptionindex[i], so the second array must be at least
     * as long as the first or the loop throws ArrayIndexOutOfBoundsException. name and num are
     * copied into finals on each pass so every item's listener keeps its own pair.
     */
    public void showAscriptionDialog(String[] strings, String[] cofingAscriptionindex, final TextView textView) {

        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (int i = 0; i < strings.length; i++) {
            final String name = strings[i];
            final String num = cofingAscriptionindex[i];
            dialog.addSheetItem(name, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(name);
                    textView.setTag(num);
                }
            });
        }
        dialog.show();
    }

    /**
     * Hides the soft keyboard first, then opens a picker with only year, month and day columns,
     * starting at the current date.
     */
    private void chooseTime() {
        Utils.closeInPut(this);
        TimePickerView pvCustomLunar = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is formatted as yyyy-MM-dd. A result containing "1900" is not written,
                // and the earlier purchase time stays.
                String str = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                if (!str.contains("1900")) mTv_aatmh_purchasetime.setText(str);
            }
        }).setType(new boolean[]{true, true, true, false, false, false}
        ).setTitleSize(20).setTitleText("购入时间")
                .isCenterLabel(false)
                .setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style))
                .build();
        pvCustomLunar.returnData();
        pvCustomLunar.setDate(Calendar.getInstance());
        pvCustomLunar.show();
    }
}
