/*
 * Edits one housing room: its name, orientation, type, area, rent, floor price, available date,
 * payment method and feature tags, starting from the HouseType passed in the intent. initData
 * reads the intent, builds the fixed payment list and, when a house is present and the network is
 * up, fills the views and starts three asynchronous dictionary requests whose callbacks fill
 * directionList, mListHouseType and the tag layout. Each picker writes the chosen label as a
 * TextView's text and its id as that view's tag, and the save handler reads both back. The
 * isAddHouse extra routes a save to add, modify or the generic Submit; add, modify and delete end
 * with result code 101 and finish.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.OnClickListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.MyEditTextDialog;
import com.jalroza.huoban.ui.widget.PromptDialog;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.EditTextUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 编辑房源
 */
public class EditHousingActivity extends BaseActivity {

    /**
     * Clickable rows; their clicks reach onClick through the listeners set in
     * initOnclickListenter.
     */
    private RelativeLayout hose_name, hose_orientation, the_measure_of_area, hose_price, hose_low_price, can_rend_time, hose_low_price_paymeath;
    /**
     * Typed fields for area, rent and floor price; their text is read only when save is pressed.
     */
    private EditText the_measure_of_area_tv, hose_price_tv, hose_low_price_tv;
    private Button sure_bt;
    /**
     * Orientation options; null until getHoseOrientation succeeds, and the orientation click
     * re-requests them while still null or empty.
     */
    private List<DictionaryBean> directionList;
    /**
     * House types; replaced wholesale by each successful getHoseType call, and empty until then.
     */
    private List<DictionaryBean> mListHouseType = new ArrayList<>();
    /**
     * Payment options built in initData with ids "1" to "5", the same ids that setDataToView maps
     * back to labels.
     */
    private List<DictionaryBean> mListPayMethod = new ArrayList<>();
    private TagFlowLayout tfl_afl_flowlayout;
    private HouseType houseType;
    /**
     * Dictionary endpoint shared by the orientation and feature-tag requests; only the mark
     * parameter differs.
     */
    private String url = NetUrl.GET_ZI_DIAN;
    /**
     * Ids of the currently selected feature tags, rebuilt on every selection change and joined
     * into teseIds on save.
     */
    private List<String> teseIdList = new ArrayList<>();
    private List<TextView> teseViewList = new ArrayList<>();
    /**
     * Values captured from the views when save is pressed and read by the request builders;
     * toRentTime and payMethodId are also seeded by setDataToView, and toRentTime by chooseTime.
     */
    private String houseName, houseArea, rentPrice, floorPrice, chaoxiangName, payMethodId, toRentTime,hoseType, teseIds,directionId;
    /**
     * Routing flag from the intent: "101" saves through addHouseBetween; "102" saves through
     * modifyHouseBetween and shows the delete icon; any other value saves through Submit.
     */
    private String isAddHouse="";
    /**
     * For hose_orentation_tv, hose_low_price_tv_paymeath and mTvHose_Type the view tag carries the
     * selected dictionary id next to the visible label.
     */
    private TextView adress_tv, hose_name_tv, hose_orentation_tv, can_rend_time_tv, hose_low_price_tv_paymeath, mTvHose_Type;
    private RelativeLayout mRlHose_Type;
    /**
     * Title-bar image that serves as the delete button when isAddHouse is "102".
     */
    private ImageView mIv_tfour_pad11;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_edithousing, null));
        // Binds the child views; it must follow addViewToParentLayout because findViewById can
        // only find views after the layout has been added.
        initView();

    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("编辑房源");
    }

    private void initView() {
        hose_name = (RelativeLayout) findViewById(R.id.hose_list_name_rl);
        hose_orientation = (RelativeLayout) findViewById(R.id.hose_list_orentation_rl);
        the_measure_of_area = (RelativeLayout) findViewById(R.id.the_measure_of_area_rl);
        hose_price = (RelativeLayout) findViewById(R.id.hose_price_rl);
        hose_low_price = (RelativeLayout) findViewById(R.id.hose_low_price_rl);
        can_rend_time = (RelativeLayout) findViewById(R.id.can_rend_time_rl);
        adress_tv = (TextView) findViewById(R.id.hose_list_adress_tv);
        hose_name_tv = (TextView) findViewById(R.id.hose_list_name_tv);
        hose_orentation_tv = (TextView) findViewById(R.id.hose_orentation_tv);
        the_measure_of_area_tv = (EditText) findViewById(R.id.hose_measure_of_area_tv);
        hose_price_tv = (EditText) findViewById(R.id.hose_price_tv);
        hose_low_price_tv = (EditText) findViewById(R.id.hose_low_price_tv);
        // Only the two price fields get the numeric-input helper; the area field is left
        // unfiltered.
        EditTextUtil.getInstance().setEditTextNum(hose_price_tv);
        EditTextUtil.getInstance().setEditTextNum(hose_low_price_tv);
        can_rend_time_tv = (TextView) findViewById(R.id.can_rend_time_tv);
        sure_bt = (Button) findViewById(R.id.house_info_sure_bt);
        tfl_afl_flowlayout = (TagFlowLayout) findViewById(R.id.tfl_afl_flowlayout);
        hose_low_price_paymeath = (RelativeLayout) findViewById(R.id.hose_low_price_paymeath);
        hose_low_price_tv_paymeath = (TextView) findViewById(R.id.hose_low_price_tv_paymeath);
        mIv_tfour_pad11 = (ImageView) findViewById(R.id.iv_tfour_pad11);
        mRlHose_Type = (RelativeLayout) findViewById(R.id.hose_list_type_rl);
        mTvHose_Type = (TextView) findViewById(R.id.hose_type_tv);

    }

    @Override
    protected void initData() {
        // An empty tag means a save with no stored or picked orientation reads directionId as ""
        // and stops at the orientation prompt instead of seeing a null tag.
        hose_orentation_tv.setTag("");
        // Any exception while reading the extras is swallowed; houseType then stays null and the
        // check below only shows a toast.
        try {
            houseType = (HouseType) getIntent().getSerializableExtra("housingItem");
            isAddHouse = this.getIntent().getStringExtra("isAddHouse");
            if (StringUtil.isNotEmpty(isAddHouse) && "102".equals(isAddHouse)) {
                mIv_tfour_pad11.setVisibility(View.VISIBLE);
                mIv_tfour_pad11.setImageResource(R.drawable.delete_white);

            } else {
                mIv_tfour_pad11.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
        //初始化付款方式到集合中
        for (int i = 0; i < 5; i++) {
            DictionaryBean mDictionaryBean = new DictionaryBean();
            switch (i) {
                case 0:
                    mDictionaryBean.setKey("押一付一");
                    mDictionaryBean.setId("1");
                    mListPayMethod.add(mDictionaryBean);
                    break;
                case 1:
                    mDictionaryBean.setKey("押一付三");
                    mDictionaryBean.setId("2");
                    mListPayMethod.add(mDictionaryBean);
                    break;
                case 2:
                    mDictionaryBean.setKey("半年付");
                    mDictionaryBean.setId("3");
                    mListPayMethod.add(mDictionaryBean);
                    break;
                case 3:
                    mDictionaryBean.setKey("年付");
                    mDictionaryBean.setId("4");
                    mListPayMethod.add(mDictionaryBean);
                    break;
                case 4:
                    mDictionaryBean.setKey("押一付二");
                    mDictionaryBean.setId("5");
                    mListPayMethod.add(mDictionaryBean);
                    break;
            }

        }

        // A missing house gives the same network toast as being offline, and then nothing loads;
        // this also keeps setDataToView from running without a houseType.
        if (houseType == null || !isNetworkAvailable(mContext)) {
            Utils.showToast(mContext, "亲，当前网络环境欠佳，请检查您的网络!");
        } else {
            // These requests are asynchronous, so setDataToView runs before any of them returns;
            // it only needs houseType, not the dictionary lists.
            getHoseOrientation();
            getHoseLabel();
            setDataToView();
            getHoseType();

        }
    }

    /**
     * Copies the stored house into the views; any blank field keeps the layout's default. A stored
     * "0" for area, rent or floor price becomes a hint and not text. For example, zujin "0" leaves
     * the rent text empty, so a save shows the rent prompt until a value is typed.
     */
    private void setDataToView() {
        if (StringUtil.isNotEmpty(houseType.getFangjianName())) {
            hose_name_tv.setText(houseType.getFangjianName());
        }
        if (houseType.getChaoxiang() != null) {
            if (StringUtil.isNotEmpty(houseType.getChaoxiang().getKey())) {
                hose_orentation_tv.setText(houseType.getChaoxiang().getKey());
            }
            if (StringUtil.isNotEmpty(houseType.getChaoxiang().getId())) {
                hose_orentation_tv.setTag(houseType.getChaoxiang().getId());
            }
        }
        // The type row starts on the stored type, so a save without a new pick sends it back.
        if (houseType.getHuxing() != null) {
            mTvHose_Type.setText(houseType.getHuxing().getKey());
            mTvHose_Type.setTag(houseType.getHuxing().getId());
        }
        // Only area, rent and floor price get the "0"-as-hint handling; the name and the date are
        // copied as they are.
        if (StringUtil.isNotEmpty(houseType.getMianji()) && StringUtil.isNotEmpty(houseType.getMianji())) {
            if ("0".equals(houseType.getMianji())) {
                the_measure_of_area_tv.setHint("0");
            } else {
                the_measure_of_area_tv.setText(houseType.getMianji());
            }
        }
        if (StringUtil.isNotEmpty(houseType.getZujin()) && StringUtil.isNotEmpty(houseType.getZujin())) {
            if ("0".equals(houseType.getZujin())) {
                hose_price_tv.setHint("0");
            } else {
                hose_price_tv.setText(houseType.getZujin());
            }
        }
        if (StringUtil.isNotEmpty(houseType.getDijia())) {
            if ("0".equals(houseType.getDijia())) {
                hose_low_price_tv.setHint("0");
            } else {
                hose_low_price_tv.setText(houseType.getDijia());
            }
        }

        // Seeding toRentTime lets a save pass the available-date check without picking a new date.
        if (StringUtil.isNotEmpty(houseType.getKezuTime())) {
            can_rend_time_tv.setText(houseType.getKezuTime());
            toRentTime = houseType.getKezuTime();
        }
        // Text, tag and payMethodId are set together here. A stored id outside "1" to "5" leaves
        // the view without a tag, so the save reads payMethodId as "" and asks for a payment
        // method.
        if (StringUtil.isNotEmpty(houseType.getPayMethod())) {
            switch (houseType.getPayMethod()) {
                case "1":
                    hose_low_price_tv_paymeath.setText("押一付一");
                    hose_low_price_tv_paymeath.setTag("1");
                    payMethodId="1";
                    break;
                case "2":
                    hose_low_price_tv_paymeath.setText("押一付三");
                    hose_low_price_tv_paymeath.setTag("2");
                    payMethodId="2";
                    break;
                case "3":
                    hose_low_price_tv_paymeath.setText("半年付");
                    hose_low_price_tv_paymeath.setTag("3");
                    payMethodId="3";
                    break;
                case "4":
                    hose_low_price_tv_paymeath.setText("年付");
                    hose_low_price_tv_paymeath.setTag("4");
                    payMethodId="4";
                    break;
                case "5":
                    hose_low_price_tv_paymeath.setText("押一付二");
                    hose_low_price_tv_paymeath.setTag("5");
                    payMethodId="5";
                    break;
            }


        }

        // Builds the header line from the three area names separated by spaces, then " - " and the
        // room name, with 间 added unless the name is 整租. For example, areas A, B and C with name 3
        // give "A B C - 3间".
        String address = "";
        if (StringUtil.isNotEmpty(houseType.getQuyuAName())) {
            address = address + houseType.getQuyuAName();
        }
        if (StringUtil.isNotEmpty(houseType.getQuyuBName())) {
            address = address + " " + houseType.getQuyuBName();
        }
        if (StringUtil.isNotEmpty(houseType.getQuyuCName())) {
            address = address + " " + houseType.getQuyuCName();
        }

        if (StringUtil.isNotEmpty(houseType.getFangjianName())) {
            if ("整租".equals(houseType.getFangjianName())) {
                address = address + " - " + houseType.getFangjianName();
            } else {
                address = address + " - " + houseType.getFangjianName() + "间";
            }
        }
        adress_tv.setText(address);
    }

    @Override
    protected void initOnclickListenter() {
        // Every registered view goes to this activity's onClick, which branches on the view id.
        iv_tfour_back.setOnClickListener(this);
        hose_name.setOnClickListener(this);
        hose_orientation.setOnClickListener(this);
        mRlHose_Type.setOnClickListener(this);
        can_rend_time.setOnClickListener(this);
        sure_bt.setOnClickListener(this);
        hose_low_price_paymeath.setOnClickListener(this);
        mIv_tfour_pad11.setOnClickListener(this);
    }

    /**
     * Whenever the base class routes a key event here, the screen closes without saving.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back://返回
                finish();
                break;
            case R.id.hose_list_name_rl://编辑名称
                openEditTextDialog(hose_name_tv);
                break;
            case R.id.hose_list_orentation_rl://朝向
                //判断集合中是否有数据
                if (directionList != null && directionList.size() != 0) {
                    showListDialog(directionList, hose_orentation_tv);
                } else {
                    Utils.showToast(mContext, "正在获取朝向");
                    getHoseOrientation();
                }
                break;
            case R.id.hose_list_type_rl://户型
                // If the earlier getHoseType call failed or returned no list, this starts a new
                // request in the same way as the orientation row.
                if (mListHouseType != null && mListHouseType.size() != 0) {
                    showListDialog(mListHouseType, mTvHose_Type);
                } else {
                    Utils.showToast(mContext, "正在获取户型");
                    getHoseType();
                }
                break;
            case R.id.can_rend_time_rl://可租时间
                // Opens the date picker, which writes the chosen date into this text view and into
                // toRentTime.
                chooseTime(can_rend_time_tv.getText().toString(), can_rend_time_tv);
                break;
            case R.id.hose_low_price_paymeath: //付款方式
                // The payment list is filled in initData, so this opens the five fixed options.
                if (mListPayMethod != null || mListPayMethod.size() != 0) {
                    showListZiDianDialog(mListPayMethod, hose_low_price_tv_paymeath);
                }
                break;
            case R.id.house_info_sure_bt: //保存编辑
                //获取编辑后的值
                houseName = hose_name_tv.getText().toString();
                houseArea = the_measure_of_area_tv.getText().toString();
                rentPrice = hose_price_tv.getText().toString();
                floorPrice = hose_low_price_tv.getText().toString();
                chaoxiangName = hose_orentation_tv.getText().toString();
                // hoseType holds the type label; the matching id stays in mTvHose_Type's tag and
                // is read by the request builders.
                hoseType = mTvHose_Type.getText().toString();
                if (hose_low_price_tv_paymeath.getTag() != null) {
                    payMethodId = hose_low_price_tv_paymeath.getTag().toString();
                } else {
                    payMethodId = "";
                }
                // The orientation id comes from the tag, while chaoxiangName above is the visible
                // label; both are checked below.
                if (hose_orentation_tv.getTag() != null) {
                    directionId = hose_orentation_tv.getTag().toString();
                }
                // Both are parsed below; an empty price stops the save before the
                // rent-versus-floor comparison.
                double rentPriceDouble = 0.0, floorPriceDouble = 0.0;
                // Rebuilt on every save so repeated taps do not add ids twice. For example,
                // selections "a", "b", "c" give "a,b,c", and no selection gives "".
                teseIds = "";
                for (String tese : teseIdList) {
                    if (!StringUtil.isNotEmpty(teseIds)) {
                        teseIds = teseIds + tese;
                    } else {
                        teseIds = teseIds + "," + tese;
                    }
                }
                // An empty price shows its message and stops the save.
                // Double.valueOf throws NumberFormatException on text that is not a number.
                if (!StringUtil.isNotEmpty(rentPrice)) {
                    Utils.showToast(mContext, "请输入出租价!");
                    return;
                } else {
                    rentPriceDouble = Double.valueOf(rentPrice);
                }
                if (!StringUtil.isNotEmpty(floorPrice)) {
                    Utils.showToast(mContext, "请输入底价!");
                    return;
                } else {
                    floorPriceDouble = Double.valueOf(floorPrice);
                }
                if (!StringUtil.isNotEmpty(houseName)) {
                    Utils.showToast(mContext, "请输入房间名称!");
                    return;
                }
                // The checks run in order: rent, floor price, name, orientation id, area, date,
                // orientation label, payment, then the minus signs and the price comparison. Only
                // the first failing check shows a message.
                if (!StringUtil.isNotEmpty(directionId)) {
                    Utils.showToast(mContext, "请选择房间朝向!");
                    return;
                }
                if (!StringUtil.isNotEmpty(houseArea)) {
                    Utils.showToast(mContext, "请输入房间面积!");
                    return;
                }
                if (!StringUtil.isNotEmpty(toRentTime)) {
                    Utils.showToast(mContext, "请选择可租时间!");
                    return;
                }
                if (!StringUtil.isNotEmpty(chaoxiangName)) {
                    Utils.showToast(mContext, "请选择朝向!");
                    return;
                }
                if (!StringUtil.isNotEmpty(payMethodId)) {
                    Utils.showToast(mContext, "请选择付款方式!");
                    return;
                }
                // This looks for a minus sign anywhere in the raw text, after both values have
                // already been parsed.
                if (rentPrice.contains("-")) {
                    Utils.showToast(mContext, "出租价不能为负数!");
                    return;
                }
                if (floorPrice.contains("-")) {
                    Utils.showToast(mContext, "底价不能为负数!");
                    return;
                }
                // For example, rent 1500 against a floor of 1800 is rejected, while equal prices
                // pass.
                if (rentPriceDouble < floorPriceDouble) {
                    Utils.showToast(mContext, "出租价不能低于底价!");
                    return;
                }
                // With "101" or "102" the house goes to the room endpoints; any other non-empty
                // value matches neither branch and sends nothing.
                if (StringUtil.isNotEmpty(isAddHouse)) {
                    if ("101".equals(isAddHouse)) {
                        addHouseBetween();//添加房间
                    } else if ("102".equals(isAddHouse)) {
                        modifyHouseBetween();//修改房间
                    }
                } else {
                    Submit();
                }


                break;
            case R.id.iv_tfour_pad11:
                deleteHouseDialog();
                break;


        }
    }

    /**
     * Loads the house-type dictionary. On success it replaces mListHouseType; parse errors and
     * failures are ignored, which leaves the previous list so the type row asks again.
     */
    private void getHoseType() {
        String furl = NetUrl.GET_ZI_DIAN;
        JSONObject param = new JSONObject();
        try {
            // The mark value selects which dictionary the shared endpoint returns.
            param.put("mark", "f3556b81-2f90-4e3b-8138-75070410fc9f");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, furl, param, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    // fastjson is given the Gson TypeToken's Type so that the generic
                    // ResultArray<DictionaryBean> keeps its element type.
                    ResultArray<DictionaryBean> mResultArray = JSON.parseObject(result.toString(), new TypeToken<ResultArray<DictionaryBean>>() {
                    }.getType());
                    if (mResultArray.getResult() != null && mResultArray.getResult().getList() != null) {
                        mListHouseType = mResultArray.getResult().getList();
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
     * 删除房源弹框
     */
    private void deleteHouseDialog() {
        // The delete request is sent only after the prompt is confirmed; dismissing it does
        // nothing.
        PromptDialog.getInstance().showDialog(this, true, "确定要删除该房间吗?", new OnClickListenerInterface() {
            @Override
            public void onClick(View v) {
                deleteBetweenRequest();
            }
        });
    }

    /**
     * 列表选择弹框，选中项写入textView的文字和tag
     */

    public void showListDialog(List<DictionaryBean> list, final TextView textView) {
        // Adds one sheet item per entry; each listener captures its entry and writes the entry's
        // key as text and its id as tag. Dismissing the sheet leaves the view as it was.
        ActionSheetDialog dialog = new ActionSheetDialog(mContext);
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
     * 列表选择弹框(字典数据)
     */

    public void showListZiDianDialog(List<DictionaryBean> list, final TextView textView) {
        // Writes a pick the same way as showListDialog; the payment row uses this one.
        ActionSheetDialog dialog = new ActionSheetDialog(mContext);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DictionaryBean o : list) {
            dialog.addSheetItem(o.getKey(), ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(o.getKey());
                    textView.setTag(o.getId());
                }
            });
        }
        dialog.show();
    }

    /**
     * Starts the dialog with the view's current text; confirm replaces the text with whatever was
     * entered, including an empty string, which the save then rejects.
     */
    private void openEditTextDialog(final TextView textView) {
        MyEditTextDialog myEditTextDialog = new MyEditTextDialog();
        myEditTextDialog.showMyEditDialog(mContext, textView.getText().toString(), new MyEditTextDialog.OnDialogButtonClickedListenered() {
            @Override
            public void onConfirmClicked(String editText) {
                textView.setText(editText);
            }

            @Override
            public void onCancelClicked() {

            }
        });
    }

    /**
     * Hides the keyboard first, then opens a date-only picker set to today, with year, month and
     * day shown. A pick is formatted as yyyy-MM-dd, turns the text black and updates toRentTime. A
     * formatted result containing "1900" is ignored and keeps the old value.
     */
    private void chooseTime(String time_start, final TextView textView) {
        Utils.closeInPut(this);
        TimePickerView pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String res = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                if (!res.contains("1900")) {
                    textView.setText(res);
                    textView.setTextColor(Color.BLACK);
                    toRentTime = res;
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setTitleSize(20).setTitleText("选择时间").isCenterLabel(false)
                .setSubmitColor(getResources().getColor(R.color.green_style))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.green_style))//取消按钮文字颜色
                .build();
        pvCustomTime.returnData();
        pvCustomTime.setDate(Calendar.getInstance());
        pvCustomTime.show();
    }


    /**
     * Picks the save endpoint from isJizhong, the id-to-parentId match and splitCount. With
     * isJizhong "0" and id equal to parentId, a splitCount of 3 uses the hezu URL and 1 uses the
     * zhengzu URL; a different parentId also uses hezu. If none match, the URL stays "".
     */
    private void Submit() {
        String urlSubmit = "";
        // Integer.parseInt throws NumberFormatException when splitCount is not an integer string,
        // and it runs before any branch is chosen.
        int isZhong = Integer.parseInt(houseType.getSplitCount());
        if ("1".equals(houseType.getIsJizhong())) {
            //判断是否为集中式
            urlSubmit = NetUrl.SUBIT_JIZHONG_SAVE;
        } else if ("0".equals(houseType.getIsJizhong()) && houseType.getId().equals(houseType.getParentId()) && isZhong >= 2) {
            //判断是否为主租
            urlSubmit = NetUrl.SUBMIT_HEZU_SAVE;
        } else if ("0".equals(houseType.getIsJizhong()) && !houseType.getId().equals(houseType.getParentId())) {
            //判断是否为合租-子租
            urlSubmit = NetUrl.SUBMIT_HEZU_SAVE;
        } else if ("0".equals(houseType.getIsJizhong()) && houseType.getId().equals(houseType.getParentId()) && isZhong < 2) {
            //判断是否为整租
            urlSubmit = NetUrl.SUBMIT_ZHENGZU_SAVE;
        }
        //传参
        JSONObject parms = new JSONObject();
        try {
            parms.put("id", houseType.getId());
            parms.put("chaoxiangId", directionId);
            parms.put("fangjianName", houseName);
            parms.put("kezuTime", toRentTime);
            parms.put("mianji", houseArea);
            parms.put("zujin", rentPrice);
            parms.put("dijia", floorPrice);
            parms.put("payMethod", payMethodId);
            // The type id comes from the view tag, set either by setDataToView or by a type pick.
            parms.put("huxingId", mTvHose_Type.getTag());
            // Features are sent only when at least one tag is selected.
            if (StringUtil.isNotEmpty(teseIds)) {
                parms.put("tese", teseIds);
            }
            Log.e("TAG------", "编辑房源URL：" + urlSubmit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //开始请求
        AbHttpManager.getInstance().post(mContext, urlSubmit, parms, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                // Only a "200" status from Utils.jsonResult closes the screen. When online it also
                // calls getHouseInFo on HousingDetailsActivity's static instance before finishing.
                // Any other status leaves the form open for another try.
                if ("200".equals(Utils.jsonResult(mContext, result))) {
                    if (isNetworkAvailable(mContext)) {
                        HousingDetailsActivity.instance.getHouseInFo();
                    }
                    showToast("保存成功");
                    finish();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Loads the orientation dictionary into directionList, which the orientation row needs before
     * it can open its sheet.
     */
    private void getHoseOrientation() {
        JSONObject param = new JSONObject();
        param.put("mark", "5045ea9c-c341-446a-ab7b-a635e57f778d");
        AbHttpManager.getInstance().post(mContext, url, param, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                ResultArray<DictionaryBean> mResultArray = JSON.parseObject(result.toString(), new TypeToken<ResultArray<DictionaryBean>>() {
                }.getType());
                if (mResultArray.getResult() != null && mResultArray.getResult().getList() != null) {
                    directionList = mResultArray.getResult().getList();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Loads the feature-tag dictionary and passes the list to setHouseLabelList, which rebuilds
     * the tag layout.
     */
    private void getHoseLabel() {
        JSONObject parms = new JSONObject();
        parms.put("mark", "04b91d6b-44ca-43ee-870a-e078ac2c6771");
        AbHttpManager.getInstance().post(mContext, url, parms, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                ResultArray<DictionaryBean> mResultArray = JSON.parseObject(result.toString(), new TypeToken<ResultArray<DictionaryBean>>() {
                }.getType());
                if (mResultArray.getResult() != null && mResultArray.getResult().getList() != null) {
                    setHouseLabelList(mResultArray.getResult().getList());
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Shows one tag view per entry. A tap switches the text between black and white; any other
     * color is left alone. Selection changes rebuild teseIdList. No tags are preselected from
     * houseType, so teseIds holds only tags chosen on this screen.
     */
    private void setHouseLabelList(final List<DictionaryBean> listBeen) {
        tfl_afl_flowlayout.setAdapter(new TagAdapter(listBeen) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView mTextView = (TextView) LayoutInflater.from(EditHousingActivity.this).inflate(R.layout.item_housingfeature, tfl_afl_flowlayout, false);
                if (listBeen != null && StringUtil.isNotEmpty(listBeen.get(position).getKey())) {
                    mTextView.setText(listBeen.get(position).getKey());
                }
                return mTextView;
            }
        });
        tfl_afl_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView textView = (TextView) view.findViewById(R.id.item_iht_tese);
                if (textView.getCurrentTextColor() == Color.BLACK) {
                    textView.setTextColor(Color.WHITE);
                } else if (textView.getCurrentTextColor() == Color.WHITE) {
                    textView.setTextColor(Color.BLACK);
                }
                return true;
            }
        });
        tfl_afl_flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                teseIdList.clear();
                Object[] array = selectPosSet.toArray();
                for (int i = 0; i < array.length; i++) {
                    // toArray gives Objects, so each position goes through toString and parseInt.
                    // For example, the selected set {0, 2} adds the ids of entries 0 and 2.
                    int position = Integer.parseInt(array[i].toString());
                    teseIdList.add(listBeen.get(position).getId());
                }
            }
        });
    }

    /**
     * 添加房间
     */
    private void addHouseBetween() {
        // Creates a room under the flat given by houseType's parentId, sending the orientation and
        // the type as both label and id.
        String url = NetUrl.ADDHOUSEADDZIJIAN;
        JSONObject params = new JSONObject();
        try {

            params.put("parentId", houseType.getParentId());
            params.put("chaoxiangId", directionId);
            params.put("chaoxiang", chaoxiangName);
            params.put("fangjianName", houseName);
            // The type picked in the 类型 row (it starts on the flat's type), as name and id.
            params.put("huxing", hoseType);
            params.put("huxingId", mTvHose_Type.getTag());
            params.put("kezuTime", toRentTime);
            params.put("mianji", houseArea);
            params.put("zujin", rentPrice);
            params.put("dijia", floorPrice);
            params.put("payMethod", payMethodId);
            if (StringUtil.isNotEmpty(teseIds)) {
                params.put("tese", teseIds);
            }
            Log.e("TAG------", "编辑房源URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                if ("200".equals(Utils.jsonResult(mContext, result))) {
                    // Result code 101 and finish tell the calling screen that the room list
                    // changed.
                    setResult(101, new Intent());
                    finish();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 编辑房间
     */
    private void modifyHouseBetween() {
        // Updates the room identified by id under parentId; unlike addHouseBetween it sends only
        // the type id, not the type label.
        String url = NetUrl.MODIFYHOUSEADDZIJIAN;
        JSONObject parms = new JSONObject();
        try {

            parms.put("parentId", houseType.getParentId());
            parms.put("id", houseType.getId());
            parms.put("chaoxiangId", directionId);
            parms.put("chaoxiang", chaoxiangName);
            parms.put("fangjianName", houseName);
            parms.put("kezuTime", toRentTime);
            parms.put("mianji", houseArea);
            parms.put("zujin", rentPrice);
            parms.put("dijia", floorPrice);
            parms.put("payMethod", payMethodId);
            parms.put("huxingId", mTvHose_Type.getTag());

            if (StringUtil.isNotEmpty(teseIds)) {
                parms.put("tese", teseIds);
            }
            Log.e("TAG------", "编辑房源URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, url, parms, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                if ("200".equals(Utils.jsonResult(mContext, result))) {
                    // Uses the same result code as add and delete, so the caller handles all three
                    // outcomes in one way.
                    setResult(101, new Intent());
                    finish();


                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void deleteBetweenRequest() {
        // Deletes the room by parentId and id. If houseType is null the request is still posted,
        // with empty parameters.
        String url = NetUrl.DELETEHOUSEADDZIJIAN;
        JSONObject params = new JSONObject();

        try {
            if (houseType != null) {
                params.put("parentId", houseType.getParentId());
                params.put("id", houseType.getId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The loading indicator is dismissed before the status is read, and any
                    // exception in this callback is swallowed.
                    Utils.cancelLoading();
                    String json = Utils.jsonResult(EditHousingActivity.this, result);
                    if ("200".equals(json)) {
                        setResult(101, new Intent());  finish();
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
