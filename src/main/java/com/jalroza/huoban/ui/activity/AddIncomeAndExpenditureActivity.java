/*
 * Form for adding or editing one income/expenditure entry, which is handed back to the launching
 * screen instead of being sent to a server. initData reads the entry type, the edit flag and an
 * AddIncomeAndExpenditureBean from the intent, and starts getZiDian, which fills costTypeList for
 * the cost-type picker. Photos chosen in PhotoSelectorActivity come back through onActivityResult
 * into the photo strip. Save and delete both go through setSzIfo: it validates the form, writes
 * the values into the same bean, puts it in the result intent and finishes.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import com.photoselector.model.PhotoModel;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.AddIncomeAndExpenditureBean;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.EditTextUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 添加收支
 */
public class AddIncomeAndExpenditureActivity extends BaseActivity {

    /**
     * Photo strip whose getPhotos() becomes the bean's picture list; setSzIfo refuses to finish
     * until isUploadWin() reports that uploads are done.
     */
    private PhotoHorizontalScrollView dhs_asz_photo;

    /**
     * Left half of a two-button toggle; initData labels the pair 预收/实收 for type "1" or 预支/实支 for
     * type "2", and tapping either one sets indentType.
     */
    private TextView tv_asz_bOne;

    private TextView tv_asz_bTwo;

    private LinearLayout ll_asz_fyType;

    /**
     * Cost-type display: the text holds the chosen name and the tag holds its dictionary id, and
     * setSzIfo reads both.
     */
    private TextView tv_asz_fyType;

    private TextView tv_asz_save;

    /**
     * Start and end dates are shown as yyyy-MM-dd strings, default to today, and are sent back as
     * the displayed text.
     */
    private TextView tv_asz_startTime;

    private TextView tv_asz_endTime;

    private EditText et_asz_money;

    private EditText et_asz_note;

    /**
     * Voice-input button; onClick opens XunFeiSoundDialog with the note field as its target.
     */
    private ImageView iv_addr_yuyin;

    /**
     * 全局的标题栏的按键
     */
    private ImageView imageFresh;

    /**
     * "1" or "2" depending on which toggle half was last selected, from a tap or from the edited
     * bean; it starts as "1".
     */
    private String indentType = "1";

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = AddIncomeAndExpenditureActivity.this;
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_addincomeandexpenditure, null));
        tv_asz_bOne = (TextView) findViewById(R.id.tv_asz_bOne);
        tv_asz_bTwo = (TextView) findViewById(R.id.tv_asz_bTwo);
        ll_asz_fyType = (LinearLayout) findViewById(R.id.ll_asz_fyType);
        tv_asz_fyType = (TextView) findViewById(R.id.tv_asz_fyType);
        et_asz_money = (EditText) findViewById(R.id.et_asz_money);
        EditTextUtil.getInstance().setEditTextNum(et_asz_money);
        // Moves the cursor to the end of any text the layout already placed in the field.
        et_asz_money.setSelection(et_asz_money.getText().length());
        tv_asz_startTime = (TextView) findViewById(R.id.tv_asz_startTime);
        tv_asz_endTime = (TextView) findViewById(R.id.tv_asz_endTime);
        et_asz_note = (EditText) findViewById(R.id.et_asz_note);
        et_asz_note.setSelection(et_asz_note.getText().length());
        tv_asz_save = (TextView) findViewById(R.id.tv_asz_save);
        dhs_asz_photo = (PhotoHorizontalScrollView) findViewById(R.id.dhs_asz_photo);
        iv_addr_yuyin = (ImageView)findViewById(R.id.iv_addr_yuyin);
        // Both dates default to the current day; in edit mode setViewData may replace them with
        // the bean's stored times.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());
        tv_asz_startTime.setText(date);
        tv_asz_endTime.setText(date);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("添加收支");
        // The right-hand title bar icon serves as the delete button; it stays hidden unless the
        // screen opens in edit mode.
        imageFresh = (ImageView) findViewById(R.id.iv_tfour_pad11);
        imageFresh.setPadding(getCount(R.dimen.px_26), getCount(R.dimen.px_26), getCount(R.dimen.px_26),
                getCount(R.dimen.px_26));
        imageFresh.setImageDrawable(getResources().getDrawable(R.drawable.delete_white));
        imageFresh.setVisibility(View.GONE);

    }

    /**
     * Bean supplied by the launching intent; setSzIfo writes every field into this same object and
     * returns it, so the intent must carry it for save or delete to work.
     */
    private AddIncomeAndExpenditureBean addSZ;

    /**
     * Equals "modify" when editing an existing entry; it is echoed back unchanged in the result
     * bundle.
     */
    private String isModify;

    /**
     * Stays null until getZiDian's response arrives, and is replaced only when the response
     * contains a non-null list.
     */
    private List<DictionaryBean> costTypeList;
    @Override
    protected void initData() {
        // An empty tag means no cost type is chosen, and it gives setSzIfo's getTag().toString() a
        // value to read before anything is picked.
        tv_asz_fyType.setTag("");
        // The fetch is asynchronous, so a tap on the cost-type row can come before costTypeList is
        // filled; onClick handles that case.
        getZiDian();
        try {
            String type = getIntent().getStringExtra("type");
            isModify = getIntent().getStringExtra("isModify");
            addSZ = (AddIncomeAndExpenditureBean) getIntent().getSerializableExtra("AddIncomeAndExpenditureBean");
            if ("1".equals(type)) {
                tv_asz_bOne.setText("预收");
                tv_asz_bTwo.setText("实收");
            }else if ("2".equals(type)) {
                tv_asz_bOne.setText("预支");
                tv_asz_bTwo.setText("实支");
            }
            // Edit mode shows the delete icon, renames the title and fills the form from the
            // passed bean.
            if ("modify".equals(isModify)) {
                imageFresh.setVisibility(View.VISIBLE);
                tv_tfour_name.setText("修改收支");
                setViewData(addSZ);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(AddIncomeAndExpenditureActivity.this);
        tv_asz_bOne.setOnClickListener(AddIncomeAndExpenditureActivity.this);
        tv_asz_bTwo.setOnClickListener(AddIncomeAndExpenditureActivity.this);
        ll_asz_fyType.setOnClickListener(AddIncomeAndExpenditureActivity.this);
        tv_asz_startTime.setOnClickListener(AddIncomeAndExpenditureActivity.this);
        tv_asz_endTime.setOnClickListener(AddIncomeAndExpenditureActivity.this);
        tv_asz_save.setOnClickListener(AddIncomeAndExpenditureActivity.this);
        imageFresh.setOnClickListener(AddIncomeAndExpenditureActivity.this);
        iv_addr_yuyin.setOnClickListener(AddIncomeAndExpenditureActivity.this);
        // The photo picker opens only when the network is available; request code 0 is the one
        // onActivityResult handles.
        dhs_asz_photo.setAddPhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable(mContext)) {
                    // 打开图片多选器，选中的图片在onActivityResult中返回
                    CommonUtils.launchActivityForResult(AddIncomeAndExpenditureActivity.this,
                            PhotoSelectorActivity.class, 0);
                }
            }
        });
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_addr_yuyin:
                new XunFeiSoundDialog(mContext,et_asz_note);
                break;
            case R.id.iv_tfour_back:
                forBack();
                break;
            // Delete goes through the same validation as save; the action string "isDelete"
            // travels back under the "isDelete" key so the caller can tell it from "save".
            case R.id.iv_tfour_pad11:
                setSzIfo("isDelete");
                break;
            // Highlights the left button, dims the right one and records indentType "1"; the next
            // case mirrors this for "2".
            case R.id.tv_asz_bOne:
                tv_asz_bOne.setTextColor(getResources().getColor(R.color.white));
                tv_asz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftdown_green));
                tv_asz_bTwo.setTextColor(getResources().getColor(R.color.green_49d65c));
                tv_asz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));
                indentType = "1";
                break;
            case R.id.tv_asz_bTwo:
                tv_asz_bOne.setTextColor(getResources().getColor(R.color.green_49d65c));
                tv_asz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftup_green));
                tv_asz_bTwo.setTextColor(getResources().getColor(R.color.white));
                tv_asz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightdown_green));
                indentType = "2";
                break;
            case R.id.ll_asz_fyType:
                // If the dictionary has not loaded yet, the code shows a toast and asks for it
                // again; the user must tap once more after it arrives.
                if (costTypeList == null || costTypeList.size() == 0) {
                    Utils.showToast(mContext,"正在获取费用类型!");
                    getZiDian();
                    return;
                }
                showListDialog(costTypeList,tv_asz_fyType);
                break;
            case R.id.tv_asz_startTime: {
                String time1 = tv_asz_startTime.getText().toString();
                chooseTime(time1, tv_asz_startTime);
            }
            break;
            case R.id.tv_asz_endTime: {
                String time2 = tv_asz_endTime.getText().toString();
                chooseTime(time2, tv_asz_endTime);
            }
            break;
            case R.id.tv_asz_save:
                setSzIfo("save");
                break;
        }
    }


    /**
     * 选择时间的方法
     */
    private void chooseTime(String timeOther, final TextView textView) {
        // Hides the soft keyboard so it does not cover the picker.
        Utils.closeInPut(AddIncomeAndExpenditureActivity.this);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String timeNow = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                // A picked date whose formatted text contains "1900" is ignored, and the field
                // keeps its previous value.
                if (!timeNow.contains("1900")) {
                    textView.setText(timeNow);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setTitleSize(20).setTitleText("选择时间").isCenterLabel(false).setSubmitColor(getResources().getColor(R.color.green_style)).setCancelColor(getResources().getColor(R.color.green_style)).build();
        pvTime.returnData();
        // The picker always opens on the current date, whatever date the field currently shows.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    /**
     * 修改状态下：设置界面
     *
     * @param bean
     */
    private void setViewData(AddIncomeAndExpenditureBean bean) {
        // Only non-empty bean values overwrite the form, so missing fields keep the defaults set
        // in initView; any indentType other than "1" or "2" leaves the toggle untouched.
        if (StringUtil.isNotEmpty(bean.getIndentType())) {
            if ("1".equals(bean.getIndentType())) {
                tv_asz_bOne.setTextColor(getResources().getColor(R.color.white));
                tv_asz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftdown_green));
                tv_asz_bTwo.setTextColor(getResources().getColor(R.color.green_up));
                tv_asz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));
                indentType = "1";
            } else if ("2".equals(bean.getIndentType())) {
                tv_asz_bOne.setTextColor(getResources().getColor(R.color.green_up));
                tv_asz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftup_green));
                tv_asz_bTwo.setTextColor(getResources().getColor(R.color.white));
                tv_asz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightdown_green));
                indentType = "2";
            }
        }
        // The cost type is restored only when both id and name are present, because setSzIfo needs
        // the id in the tag and the name in the text.
        if (StringUtil.isNotEmpty(bean.getTypeId())
                && StringUtil.isNotEmpty(bean.getTypeName())) {
            tv_asz_fyType.setTag(bean.getTypeId());
            tv_asz_fyType.setText(bean.getTypeName());
        }
        if (StringUtil.isNotEmpty(bean.getMoney())) {
            et_asz_money.setText(bean.getMoney());
        }
        if (StringUtil.isNotEmpty(bean.getBeginTime())) {
            tv_asz_startTime.setText(bean.getBeginTime());
        }
        if (StringUtil.isNotEmpty(bean.getEndTime())) {
            tv_asz_endTime.setText(bean.getEndTime());
        }
        if (StringUtil.isNotEmpty(bean.getDesc())) {
            et_asz_note.setText(bean.getDesc());
        }
        if (bean.getPicList() != null && bean.getPicList().size() > 0) {
            dhs_asz_photo.setPhotoView(bean.getPicList());
        }
    }


    /**------------------------------------------------------设置收支信息------------------------------------------------------**/
    /**
     * 设置收支信息
     *
     * @param action
     */
    private void setSzIfo(String action) {
        // Checks run in a fixed order: cost type, amount, start date, end date, then finished
        // uploads. The first failure shows a toast and returns without giving a result; for
        // example, an empty amount shows 请输入收支金额 even when the dates are set.
        String money = et_asz_money.getText().toString().trim();
        String startTime = tv_asz_startTime.getText().toString();
        String endTime = tv_asz_endTime.getText().toString();
        String note = et_asz_note.getText().toString();

        String typeId = tv_asz_fyType.getTag().toString();
        String typeName = tv_asz_fyType.getText().toString();
        if (!StringUtil.isNotEmpty(typeId)) {
            Utils.showToast(mContext, "请选择费用类型!");
            return;
        }
        if (!StringUtil.isNotEmpty(money)) {
            Utils.showToast(mContext, "请输入收支金额!");
            return;
        }
        if (!StringUtil.isNotEmpty(startTime)) {
            Utils.showToast(mContext, "请选择开始时间!");
            return;
        }
        if (!StringUtil.isNotEmpty(endTime)) {
            Utils.showToast(mContext, "请选择结束时间!");
            return;
        }

        if (!dhs_asz_photo.isUploadWin()) {
            Utils.showToast(mContext, "正在上传图片，请稍后!");
            return;
        }
        // The form values are written into the bean that was passed in, so the caller receives the
        // same object it sent, now updated.
        addSZ.setIndentType(indentType);
        addSZ.setMoney(money);
        addSZ.setBeginTime(startTime);
        addSZ.setEndTime(endTime);
        addSZ.setDesc(note);
        addSZ.setTypeId(typeId);
        addSZ.setTypeName(typeName);
        addSZ.setPicList(dhs_asz_photo.getPhotos());
        Bundle bundle = new Bundle();
        bundle.putSerializable("addSZ", addSZ);
        bundle.putSerializable("isModify",isModify);
        bundle.putSerializable("isDelete",action);
        // Result code 213 and the keys "addSZ", "isModify" and "isDelete" are what the caller
        // reads; the bundle is added to the original intent, so its extras come back too.
        setResult(213,getIntent().putExtras(bundle));
        finish();
    }

    /**------------------------------------------------------获取费用类型信息------------------------------------------------------**/
    /**
     * 获取费用类型信息
     */
    public void getZiDian() {
        String url = NetUrl.GET_ZI_DIAN;

        JSONObject params = new JSONObject();// 将上行参数封装为JSON数据格式
        try {
            // The fixed "mark" value selects which dictionary the server returns for the cost-type
            // list.
            params.put("mark", "93e9ae54-12b6-47ad-9419-11514d8c1712");
            Log.e("TAG------", "获取费用类型URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, url, params, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String entity) {
                Log.e("TAG------", "获取费用类型返回：" + entity);
                try {
                    // fastjson parses the body into the generic type that Gson's TypeToken
                    // describes, so the list elements are DictionaryBean.
                    ResultArray<DictionaryBean> result = JSON.parseObject(entity.toString(),
                            new TypeToken<ResultArray<DictionaryBean>>() {
                            }.getType());
                    if (result.getResult() != null) {
                        if (result.getResult().getList() != null) {
                            costTypeList = result.getResult().getList();
                        }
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
     * Finishes without calling setResult, so the caller gets RESULT_CANCELED and no data.
     */
    private void forBack() {
        finish();
    }

    /**
     * 费用类型弹框
     */
    public void showListDialog(List<DictionaryBean> dictionaryBeanList, final TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        // One sheet item per dictionary entry: the key is the label, and choosing it copies the
        // key into the text and the id into the tag that setSzIfo validates.
        for (final DictionaryBean dictionaryBean : dictionaryBeanList) {
            dialog.addSheetItem(dictionaryBean.getKey(), ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // 提交选择的信息
                            textView.setText(dictionaryBean.getKey());
                            textView.setTag(dictionaryBean.getId());
                        }
                    });
        }
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                break;
            // Photos returned by the picker are added to the strip only when the result is OK and
            // the list is non-empty; cancelling changes nothing.
            case 0:
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    @SuppressWarnings("unchecked")
                    List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                    if (photos != null && !photos.isEmpty()) {
                        dhs_asz_photo.forAddPhotoCut(photos);
                    }
                }
                break;

            default:
                break;
        }
    }
}
