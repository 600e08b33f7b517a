/*
 * Collects the details of a new decoration job (project name, start and end dates, expected cost,
 * status, worker, note, photos and target house) and posts them as JSON to
 * NetUrl.CHANGE_FITUP_STATE. The house id and worker id come back from other screens through
 * onActivityResult, with request codes 110 and 999, and photos come back with code 0. They are
 * held in fields until submit checks the form and saveInfo builds the request. On a "200" result
 * the list in DecorationActivity is refreshed through its static instance and this screen closes.
 * initView must run before initData and initOnclickListenter, since both use the views it binds.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Context;
import com.photoselector.model.PhotoModel;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.DecorationList;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.MyEditTextDialog;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.EditTextUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 添加装修
 */
public class AddDecorationActivity extends BaseActivity {
    /**
     * Set to the activity itself at the start of initView, before any inflate, dialog or intent
     * uses it.
     */
    private Context mContext;
    private TextView et_fit_end_time, et_fit_start_time, tv_select_gongren;
    private EditText fit_up_name_ed, et_addr_note, fit_up_money_tv;
    private PhotoHorizontalScrollView hsv_fit_showphoto;
    private ImageView iv_addr_yuyin;
    private TextView et_arc_search;
    private RelativeLayout rl_bse_sousuo;
    private RelativeLayout add_fit_state_rl;
    private TextView add_fit_state_tv;//添加装修状态
    /**
     * The three labels are shown in the status action sheet and compared again in saveInfo to
     * choose codes "0", "1" and "2", so renaming one means changing both places.
     */
    private List<String> fitUpStateList;
    /**
     * Empty means no house has been chosen yet: initData shows the search row in that case, and
     * submit refuses to continue. It is filled from the "houseParentId" extra or from the search
     * result.
     */
    private String searchHouseId = "";
    /**
     * Taken from the "gongrendi" extra of the worker picker result and sent as workerId.
     */
    private String gongrenId = "";//选择装修的工人ID
    /**
     * Rebuilt from the photo strip on every getPicUrlList call.
     */
    private List<PictureUrlBean> PicUrlList=new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        View view = View.inflate(mContext, R.layout.activity_adddecoration, null);
        addViewToParentLayout(view);

        tv_select_gongren = (TextView) view.findViewById(R.id.tv_select_gongren);
        add_fit_state_rl = (RelativeLayout) view.findViewById(R.id.add_fit_state_rl);
        add_fit_state_tv = (TextView) view.findViewById(R.id.add_fit_state_tv);

        // The list must exist before addFitUp appends to it.
        fitUpStateList = new ArrayList<String>();
        addFitUp();
        fit_up_name_ed = (EditText) view.findViewById(R.id.fit_up_name_ed);
        et_fit_start_time = (TextView) view.findViewById(R.id.et_fit_start_time);
        et_fit_end_time = (TextView) view.findViewById(R.id.et_fit_end_time);
        fit_up_money_tv = (EditText) view.findViewById(R.id.fit_up_money_tv);
        EditTextUtil.getInstance().setEditTextNum(fit_up_money_tv);
        et_addr_note = (EditText) view.findViewById(R.id.et_addr_note);
        iv_addr_yuyin= (ImageView) view.findViewById(R.id.iv_addr_yuyin);
        hsv_fit_showphoto = (PhotoHorizontalScrollView) view.findViewById(R.id.hsv_fit_showphoto);
        // The field is bound to view id tv_lws_search, which is the id that onClick switches on.
        et_arc_search = (TextView) view.findViewById(R.id.tv_lws_search);
        rl_bse_sousuo = (RelativeLayout) view.findViewById(R.id.rl_bse_sousuo);
    }
    /**
     * The order of these adds is the order the action sheet shows.
     */
    private void addFitUp(){
        fitUpStateList.add("待装修");
        fitUpStateList.add("装修中");
        fitUpStateList.add("装修完成");
    }
    @Override
    protected void initTitleBar() {
        addStatusBar(v_tfour_status_bar);
        tv_tfour_name.setText("添加装修");
    }

    @Override
    protected void initData() {
        try {
            // A failing cast falls back to empty, which means no house was preset.
            searchHouseId = (String) getIntent().getSerializableExtra("houseParentId");
        } catch (Exception e) {
            searchHouseId = "";

        }
        // With a preset house the search row is hidden, so that house cannot be changed here.
        // Otherwise the user must pick one through search.
        if (searchHouseId.equals("")) {
            rl_bse_sousuo.setVisibility(View.VISIBLE);
        } else {
            rl_bse_sousuo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        tv_select_gongren.setOnClickListener(this);
        add_fit_state_rl.setOnClickListener(this);
        et_fit_end_time.setOnClickListener(this);
        et_fit_start_time.setOnClickListener(this);
        findViewById(R.id.tv_addr_submit).setOnClickListener(this);
        iv_addr_yuyin.setOnClickListener(this);
        et_arc_search.setOnClickListener(this);
        // The selector opens with request code 0 only when the network is available; its result is
        // handled in the code-0 branch of onActivityResult.
        hsv_fit_showphoto.setAddPhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable(mContext)) {
                    CommonUtils.launchActivityForResult(AddDecorationActivity.this, PhotoSelectorActivity.class, 0);

                }
            }
        });
    }

    /**
     * Any key routed here closes the form without saving.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    /**
     * Each id either starts a picker whose result returns through onActivityResult (999 for
     * workers, 110 for the house search) or opens a dialog that writes straight into a TextView.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                finish();
                break;
            case R.id.tv_select_gongren://选择工人
               intent = new Intent();
                intent.setClass(mContext, SelectWorkerActivity.class);
                bundle = new Bundle();
                // The same 999 is sent as an extra and used as the request code, and
                // onActivityResult matches on it.
                bundle.putInt("gongren",999);
                intent.putExtras(bundle);
                startActivityForResult(intent, 999);
                break;
            case R.id.add_fit_state_rl://选择装修状态
                showListDialog(fitUpStateList,add_fit_state_tv);
                break;
            case R.id.et_fit_end_time://选择装修结束时间
                chooseTime(et_fit_end_time.getText().toString(),
                        et_fit_end_time);
                break;
            case R.id.et_fit_start_time://选择装修开始时间
                chooseTime(et_fit_start_time.getText().toString(),
                        et_fit_start_time);
                break;
            case R.id.tv_addr_submit:
                submit();
                break;
            case R.id.iv_addr_yuyin:
                // The dialog receives the note field as the target for its result; the instance
                // itself is not kept.
                XunFeiSoundDialog xunFeiSoundDialog=new XunFeiSoundDialog(mContext,et_addr_note);
                break;
            case R.id.tv_lws_search:
                intent = new Intent();
                intent.setClass(mContext, SearchActivity.class);
                bundle = new Bundle();
                // Code 110 and isType "2" go to the search screen, and the 110 branch reads
                // "houseId" and "houseAddress" from its reply.
                bundle.putInt("chooseMap", 110);
                bundle.putString("isType", "2");
                intent.putExtras(bundle);
                startActivityForResult(intent, 110);

                break;
        }
    }

    /**
     * Adds one sheet item per string. Each listener captures its own final loop value, so choosing
     * "装修中" writes exactly that label, which saveInfo later maps to status "1".
     */
    public void showListDialog(List<String> list,final TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);

        for (final String data : list) {
            dialog.addSheetItem(data, ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            textView.setText(data);
                        }
                    });
        }
        dialog.show();
    }

    /**
     * Prefills the dialog with the view's current text. Confirm writes the entered value back;
     * cancel leaves the view unchanged.
     */
    private void openEditTextDialog(final TextView textView) {
        new MyEditTextDialog().showMyEditDialog(mContext, textView.getText().toString(), new MyEditTextDialog.OnDialogButtonClickedListenered() {
            @Override
            public void onConfirmClicked(String money) {
                textView.setText(money);
            }

            @Override
            public void onCancelClicked() {

            }
        });
    }

    /**
     * 选择时间
     */
    private void chooseTime(String before, final TextView textView) {
        // Hides the soft keyboard so it does not cover the picker.
        Utils.closeInPut(this);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // Dates are written as year-month-day. Any result containing "1900" is ignored,
                // leaving both the text and its colour unchanged.
                String time = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                if (!time.contains("1900")) {
                    textView.setText(time);
                    textView.setTextColor(Color.BLACK);
                }
            }

        }).setType(new boolean[]{true, true, true,
                false, false, false}).setTitleSize(20).setTitleText("选择时间").isCenterLabel(false)
                .setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style))
                .build();
        pvTime.returnData();
        // The picker always starts at the current date, not at the value already in the field.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * 提交数据
     */
    private void submit() {
        if ("截止时间".equals(et_fit_end_time.getText().toString())) {
            Utils.showToast(mContext, "请选择装修时间");
        } else if ("".equals(searchHouseId)) {
            Utils.showToast(mContext, "请选择你要装修的房源");
        } else if ("请填写项目名称".equals(fit_up_name_ed.getText().toString())) {
            Utils.showToast(mContext, "请填写项目名称");
        } else if ("开始时间".equals(et_fit_start_time.getText().toString())) {
            Utils.showToast(mContext, "请选择开始时间");
        } else if ("".equals(fit_up_money_tv.getText().toString())) {
            Utils.showToast(mContext, "请填写预计费用");
        } else if ("选择工人".equals(tv_select_gongren.getText().toString())) {
            Utils.showToast(mContext, "您还未选择工人");
        } else {
            saveInfo();
        }
    }

    /**
     * 保存装修信息
     */
    private void saveInfo() {
        // Builds the single entry that is sent inside the "decorationList" array.
        DecorationList data = new DecorationList();
        data.setName(fit_up_name_ed.getText().toString());
        data.setBeginTime(et_fit_start_time.getText().toString());
        data.setEndTime(et_fit_end_time.getText().toString());
        data.setPredictMoney(fit_up_money_tv.getText().toString());
        data.setWorkerId(gongrenId);
        // The note placeholder "请填写" is sent as an empty comment rather than as text.
        if ("请填写".equals(et_addr_note.getText().toString())){
            data.setComment("");
        }else {
            data.setComment(et_addr_note.getText().toString());
        }
        // Maps the chosen label to a code. If the text matches none of the three labels, no status
        // is set.
        if("待装修".equals(add_fit_state_tv.getText().toString())){
            data.setDecorationStatus("0");//待装修
        } else if("装修中".equals(add_fit_state_tv.getText().toString())){
            data.setDecorationStatus("1");//装修中
        } else if("装修完成".equals(add_fit_state_tv.getText().toString())){
            data.setDecorationStatus("2");//装修完成
        }
        // New entries are always sent as not settled, "0".
        data.setIsSettlement("0");
        data.setGcid(BaseApplication.getCurrentUser().getGcid());

        List<PictureUrlBean> list = new ArrayList<>();
        // Photos are read from the strip with arguments "14" and "", and attached to the entry.
        // getPicUrlList reads them again for the top-level "picList".
        data.setPicList(hsv_fit_showphoto.getPhotos("14", ""));
        List<DecorationList> decorationList = new ArrayList<>();
        decorationList.add(data);
        String url = NetUrl.CHANGE_FITUP_STATE;
        JSONObject jsonObject = new JSONObject();
        try {
            // Fields are added only when a user is logged in. houseId is added only when it is
            // non-empty, which on the submit path it always is.
            if (BaseApplication.getCurrentUser() != null) {
                if (StringUtil.isNotEmpty(searchHouseId)) {
                    jsonObject.put("houseId", searchHouseId);
                }
                jsonObject.put("decorationList", decorationList);
                jsonObject.put("picList", getPicUrlList());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "获取未做维修数量返回：" + response);
                try {
                    JSONObject json = JSON.parseObject(response);
                    // Utils.jsonResult extracts the result code. Only "200" refreshes
                    // DecorationActivity through its static instance, which must be set, and
                    // closes this screen. Any other code leaves the form open for another try.
                    String result = Utils.jsonResult(mContext, response);
                    if ("200".equals(result)) {
                        DecorationActivity.instance.getListData();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the form as it is.
            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Replaces the cached list with a fresh read from the photo strip on every call.
     */
    public List<PictureUrlBean> getPicUrlList() {
        PicUrlList.clear();
        PicUrlList = hsv_fit_showphoto.getPhotos("14", "");
        return PicUrlList;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each extra overwrites its field only when non-empty, so an empty address keeps the
        // previous search text.
        if (requestCode == 110) {  //选择房源地址
            if (data != null) {
                try {
                    if (StringUtil.isNotEmpty(data.getStringExtra("houseId"))) {
                        searchHouseId = data.getStringExtra("houseId");
                    }
                    if (StringUtil.isNotEmpty(data.getStringExtra("houseAddress"))) {
                        et_arc_search.setText(data.getStringExtra("houseAddress"));
                    }
                } catch (Exception e) {
                    showToast("搜索异常,请重新输入!");
                }
            }
        } else if (requestCode==0) {
            // Selected photos arrive under "photos". A null or empty list is ignored; otherwise
            // the photos are added to the strip through forAddPhotoCut.
            if (data != null && data.getExtras()!=null) {
                List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                if (photos == null || photos.isEmpty())
                    return;
                hsv_fit_showphoto.forAddPhotoCut(photos);
            }
        }else if (requestCode==999){
            // The worker name key "gongrenn" decides whether to update. Replacing the "选择工人" label
            // is what lets submit's worker check pass.
            if (requestCode== 999&&data!=null&&data.getExtras()!=null) {
                if (StringUtil.isNotEmpty(data.getStringExtra("gongrenn"))) {
                    String gongrenName = data.getStringExtra("gongrenn");
                    gongrenId = data.getStringExtra("gongrendi");
                    tv_select_gongren.setText(gongrenName);
                }
            }
        }

    }

}
