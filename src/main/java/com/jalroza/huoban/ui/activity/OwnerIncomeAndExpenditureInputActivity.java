/*
 * Collects one income or expense entry in a form and hands it back to the calling screen as an
 * activity result instead of saving it here. initView puts today's date in the three date fields.
 * initData starts loading the cost-type dictionary and, in modify mode, copies the passed-in bean
 * into the form. Taps switch the income/expense type, open a date picker or open the cost-type
 * sheet. Save and the delete icon both run setSzIfo, which checks the fields, writes them into the
 * shared bean and returns it with result code 213 plus the isModify flag and an action string.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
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
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OwnerIncomeAndExpenditureInputActivity extends BaseActivity {

    private TextView tv_asz_bOne, tv_asz_bTwo, tv_asz_fyType, tv_asz_startTime, tv_asz_skTime, tv_asz_endTime, tv_asz_save;
    private LinearLayout ll_asz_photo, ll_asz_fyType;
    private EditText et_asz_money, et_asz_note;
    private ImageView iv_addr_yuyin, imageFresh;
    private LinearLayout mLy_detail;
    // 1 收入；2 支出
    private String type = "1";

    /**
     * Taken from the intent extra. Only the exact value "modify" pre-fills the form and shows the
     * delete icon. It is passed back in the result as received.
     */
    private String isModify;
    /**
     * Bean received from the intent. setSzIfo writes the form values into this same object and
     * returns it, so any fields the form does not touch keep the caller's values.
     */
    private AddIncomeAndExpenditureBean addSZ;
    // 费用字典
    private List<DictionaryBean> costTypeList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        View mContentView = View.inflate(mContext, R.layout.activity_ownerincomeandexpenditureinput, null);
        addViewToParentLayout(mContentView);
        tv_asz_bOne = (TextView) findViewById(R.id.tv_asz_bOne);
        tv_asz_bTwo = (TextView) findViewById(R.id.tv_asz_bTwo);
        ll_asz_fyType = (LinearLayout) findViewById(R.id.ll_asz_fyType);
        tv_asz_fyType = (TextView) findViewById(R.id.tv_asz_fyType);
        et_asz_money = (EditText) findViewById(R.id.et_asz_money);
        tv_asz_startTime = (TextView) findViewById(R.id.tv_asz_startTime);
        tv_asz_skTime = (TextView) findViewById(R.id.tv_asz_skTime);
        tv_asz_endTime = (TextView) findViewById(R.id.tv_asz_endTime);
        et_asz_note = (EditText) findViewById(R.id.et_asz_note);
        tv_asz_save = (TextView) findViewById(R.id.tv_asz_save);
        iv_addr_yuyin = (ImageView) findViewById(R.id.iv_addr_yuyin);

        // Today's date in yyyy-MM-dd goes into all three date fields, so the date checks in
        // setSzIfo pass even if the user never opens a picker. setViewData may overwrite them in
        // modify mode.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(date);
        tv_asz_startTime.setText(today);
        tv_asz_endTime.setText(today);
        tv_asz_skTime.setText(today);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("添加收支");

        imageFresh = (ImageView) findViewById(R.id.iv_tfour_pad11);
        imageFresh.setPadding(getCount(R.dimen.px_26), getCount(R.dimen.px_26), getCount(R.dimen.px_26), getCount(R.dimen.px_26));
        imageFresh.setImageDrawable(getResources().getDrawable(R.drawable.delete_white));
        // Delete icon starts hidden. initData shows it only in modify mode.
        imageFresh.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // An empty tag means no cost type is chosen. setSzIfo reads this tag (not the text) and
        // refuses to save while it is empty.
        tv_asz_fyType.setTag("");
        // The request runs asynchronously. Its only effect is filling costTypeList, so the form
        // does not wait for it.
        getZiDian();
        try {
            String indentType = getIntent().getStringExtra("type");
            isModify = getIntent().getStringExtra("isModify");
            addSZ = (AddIncomeAndExpenditureBean) getIntent().getSerializableExtra("AddIncomeAndExpenditureBean");
            if ("1".equals(indentType)) {
                tv_asz_bOne.setText("收入");
                tv_asz_bTwo.setText("支出");
            } else if ("2".equals(indentType)) {
                tv_asz_bOne.setText("收入");
                tv_asz_bTwo.setText("支出");
            }
            // In modify mode the bean's non-empty fields replace the defaults, and the delete icon
            // becomes visible.
            if ("modify".equals(isModify)) {
                setViewData(addSZ);
                imageFresh.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        tv_asz_bOne.setOnClickListener(this);
        tv_asz_bTwo.setOnClickListener(this);
        ll_asz_fyType.setOnClickListener(this);
        tv_asz_startTime.setOnClickListener(this);
        tv_asz_skTime.setOnClickListener(this);
        tv_asz_endTime.setOnClickListener(this);
        tv_asz_save.setOnClickListener(this);
        iv_addr_yuyin.setOnClickListener(this);
        imageFresh.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_addr_yuyin:
                // Only the constructor is called here, with the note field as its target; the
                // instance is not kept.
                XunFeiSoundDialog xfsDialog = new XunFeiSoundDialog(mContext, et_asz_note);
                break;
            case R.id.tv_asz_bOne:
                tv_asz_bOne.setTextColor(getResources().getColor(R.color.white));
                tv_asz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftdown_green));
                tv_asz_bTwo.setTextColor(getResources().getColor(R.color.green_up));
                tv_asz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));
                // Type "1": the left button is drawn filled (white text, "down" background) and
                // the right one outlined, the same styling setViewData applies for "1".
                type = "1";
                break;
            case R.id.tv_asz_bTwo:
                tv_asz_bOne.setTextColor(getResources().getColor(R.color.green_up));
                tv_asz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftup_green));
                tv_asz_bTwo.setTextColor(getResources().getColor(R.color.white));
                tv_asz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightdown_green));
                type = "2";
                break;
            case R.id.tv_asz_endTime:
                // Each date field passes its own text and itself, so the picked date is written
                // back into the field that was tapped.
                chooseTime(tv_asz_endTime.getText().toString(), tv_asz_endTime);
                break;
            case R.id.tv_asz_skTime:
                chooseTime(tv_asz_skTime.getText().toString(), tv_asz_skTime);
                break;
            case R.id.tv_asz_startTime:
                chooseTime(tv_asz_startTime.getText().toString(), tv_asz_startTime);
                break;
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.ll_asz_fyType:
                // If the dictionary has not arrived or came back empty, a tap shows a toast and
                // retries the request instead of opening an empty sheet.
                if (costTypeList == null || costTypeList.size() == 0) {
                    Utils.showToast(mContext, "正在获取费用类型!");
                    getZiDian();
                } else {
                    showListDialog(costTypeList, tv_asz_fyType);
                }
                break;
            case R.id.tv_asz_save:
                // Save and delete share setSzIfo and differ only in this string, which is returned
                // as the "isDelete" extra so the caller can tell them apart; delete goes through
                // the same checks.
                setSzIfo("isModify");
                break;
            case R.id.iv_tfour_pad11:
                setSzIfo("isDelete");
                break;
        }
    }

    private void chooseTime(final String currentTime, final TextView view) {
        Utils.closeInPut(this);
        // Builds a date-only picker: the flags turn on year, month and day and turn off hour,
        // minute and second.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                // A formatted date containing "1900" is ignored and the field is left as it was.
                // Any other date is reformatted to yyyy-MM-dd and written into the target view.
                if (time.contains("1900")) {
                } else {
                    String chooseTime = DateUtils.getString(time, "yyyy-MM-dd");
                    view.setText(chooseTime);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setTitleSize(20).setTitleText("选择时间").isCenterLabel(false).setSubmitColor(getResources().getColor(R.color.green_style))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.green_style)).build();
        pvTime.returnData();
        // The picker opens on the current date.
        pvTime.setDate(Calendar.getInstance());// 显示当前时间
        pvTime.show();
    }

    private void setViewData(AddIncomeAndExpenditureBean addSZ) {
        // Each field is copied only when StringUtil.isNotEmpty returns true for it. Fields that
        // fail the check keep the defaults from initView.
        if (StringUtil.isNotEmpty(addSZ.getType())) {
            // A type other than "1" or "2" leaves the default type and button styling untouched.
            if ("1".equals(addSZ.getType())) {
                tv_asz_bOne.setTextColor(getResources().getColor(R.color.white));
                tv_asz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftdown_green));
                tv_asz_bTwo.setTextColor(getResources().getColor(R.color.green_up));
                tv_asz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));
                type = "1";
            } else if ("2".equals(addSZ.getType())) {
                tv_asz_bOne.setTextColor(getResources().getColor(R.color.green_up));
                tv_asz_bOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftup_green));
                tv_asz_bTwo.setTextColor(getResources().getColor(R.color.white));
                tv_asz_bTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightdown_green));
                type = "2";
            }
        }
        // The cost type is restored only when both id and name are present: the id goes into the
        // tag that setSzIfo checks, and the name into the visible text.
        if (StringUtil.isNotEmpty(addSZ.getTypeId()) && StringUtil.isNotEmpty(addSZ.getTypeName())) {
            tv_asz_fyType.setTag(addSZ.getTypeId());
            tv_asz_fyType.setText(addSZ.getTypeName());
        }
        if (StringUtil.isNotEmpty(addSZ.getMoney())) {
            et_asz_money.setText(addSZ.getMoney());
        }
        if (StringUtil.isNotEmpty(addSZ.getBeginTime())) {
            tv_asz_startTime.setText(addSZ.getBeginTime());
        }
        if (StringUtil.isNotEmpty(addSZ.getSkTime())) {
            tv_asz_skTime.setText(addSZ.getSkTime());
        }
        if (StringUtil.isNotEmpty(addSZ.getEndTime())) {
            tv_asz_endTime.setText(addSZ.getEndTime());
        }
        if (StringUtil.isNotEmpty(addSZ.getDesc())) {
            et_asz_note.setText(addSZ.getDesc());
        }
    }

    //设置收支信息
    private void setSzIfo(String isDelete) {
        // Fields are checked in this order: cost type, money, begin time, collection time, end
        // time. The first one missing shows a toast and returns without finishing. For example, a
        // money entry of "  " trims to "" and shows the amount toast. The note is neither checked
        // nor trimmed.
        String skTime = tv_asz_skTime.getText().toString();
        String money = et_asz_money.getText().toString().trim();
        String beginTime = tv_asz_startTime.getText().toString();
        String endTime = tv_asz_endTime.getText().toString();
        String desc = et_asz_note.getText().toString();
        String fyType = tv_asz_fyType.getTag().toString();
        String fyTypeName = tv_asz_fyType.getText().toString();

        if (!StringUtil.isNotEmpty(fyType)) {
            Utils.showToast(mContext, "请选择费用类型!");
            return;
        }
        if (!StringUtil.isNotEmpty(money)) {
            Utils.showToast(mContext, "请输入收支金额!");
            return;
        }
        if (!StringUtil.isNotEmpty(beginTime)) {
            Utils.showToast(mContext, "请选择开始时间!");
            return;
        }
        if (!StringUtil.isNotEmpty(skTime)) {
            Utils.showToast(mContext, "请选择收款时间!");
            return;
        }
        if (!StringUtil.isNotEmpty(endTime)) {
            Utils.showToast(mContext, "请选择结束时间!");
            return;
        }

        // The indent type is always written as "1", whatever "type" extra the intent carried.
        addSZ.setIndentType("1");
        addSZ.setType(type);
        addSZ.setMoney(money);
        addSZ.setBeginTime(beginTime);
        addSZ.setEndTime(endTime);
        addSZ.setDesc(desc);
        addSZ.setTypeId(fyType);
        addSZ.setTypeName(fyTypeName);
        addSZ.setSkTime(skTime);

        // The result carries the updated bean, isModify as received (possibly null), and the
        // action string "isModify" or "isDelete".
        Bundle extras = new Bundle();
        extras.putSerializable("addSZ", addSZ);
        extras.putSerializable("isModify", isModify);
        extras.putSerializable("isDelete", isDelete);

        // putExtras adds these keys to the launching intent, so its original extras go back as
        // well. The caller recognises this result by code 213.
        setResult(213, getIntent().putExtras(extras));
        finish();
    }

    /**
     * Posts a JSON body with a fixed mark value to the dictionary URL. On success it parses the
     * reply into ResultArray<DictionaryBean> with fastjson, using a Gson TypeToken for the generic
     * type, and stores the list only when both result and list are non-null. Parse errors and
     * failures are swallowed, so costTypeList keeps its old value and the next cost-type tap
     * fetches again.
     */
    public void getZiDian() {
        String url = NetUrl.GET_ZI_DIAN;
        JSONObject mJSonObject = new JSONObject();
        try {
            mJSonObject.put("mark", "93e9ae54-12b6-47ad-9419-11514d8c1712");
            Log.e("TAG------","获取费用类型URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, mJSonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------","获取费用类型返回：" + content);
                ResultArray<DictionaryBean> resultArray;
                try {
                    resultArray = JSON.parseObject(content.toString(), new TypeToken<ResultArray<DictionaryBean>>() {
                    }.getType());
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        costTypeList = resultArray.getResult().getList();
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
     * Back key and back icon both end here. No result is set, so the caller gets the platform's
     * canceled result.
     */
    private void forBack() {
        finish();
    }

    /**
     * Adds one sheet item per dictionary entry, labelled with getKey. Picking one writes the key
     * into the text and the id into the tag, which setSzIfo later saves as typeName and typeId.
     */
    public void showListDialog(List<DictionaryBean> mDictionaryBeanList, final TextView textView) {
        ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(this);
        mActionSheetDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DictionaryBean dictionaryBean : mDictionaryBeanList) {
            mActionSheetDialog.addSheetItem(dictionaryBean.getKey(), ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(dictionaryBean.getKey());
                    textView.setTag(dictionaryBean.getId());
                }
            });
        }
        mActionSheetDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
