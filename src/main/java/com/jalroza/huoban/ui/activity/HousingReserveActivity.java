/*
 * Collects a tenant reservation for a house and submits it to the server. On start, two policy
 * lookups may lock the income type ("1" advance, "2" actual) and fix the deposit date, and the
 * current user is added as the first person in charge. That list is kept as a view container and a
 * bean list with matching indexes, changed through results from the add/edit activity and through
 * delete dialogs. Tapping save runs getContent, which checks the fields and either verifies the ID
 * card number with the server first or calls getYuDingInfoData directly, which posts the booking
 * and then closes the page.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.MyPrincipalBean;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.enums.DocumentType;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.DocumentEditText;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.ui.widget.StateDialog;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.EditTextUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 房源预订
 *
 * @Description: 房源预订
 */
public class HousingReserveActivity extends BaseActivity {
    private String tv_sex;
    private String tv_sdtime;
    private TextView tv_afy_site, tv_afy_ruzhutime, tv_afy_shoudingtime, tv_afy_shishou, tv_afy_yushou, tv_afy_add_fzr,
            fgzk_tv_zjtype, tv_fz_zjname;
    private PhotoHorizontalScrollView hsv_ih_showphoto;
    private TextView mTv_type;
    private EditText et_afy_name;
    private TextView et_afy_phonenumber;
    private DocumentEditText et_afy_idcard;
    private EditText et_afy_money;
    private EditText et_afy_describe;
    private Button tv_afy_save;
    private StateDialog mDialog;
    private String houseId = "";
    private String hetongNum = "";
    /**
     * Starts as true, so gender is submitted as "男" even if neither gender button was tapped.
     */
    private boolean isGender = true;
    private String et_name, et_phonenumber, et_idcard, et_money, et_describe;
    private String souRuTag = "1";// 1预收；2实收
    private String mZk_zjType; // 证件类型
    private LinearLayout ll_afy_includefzr;
    /**
     * Kept in step with the child rows of ll_afy_includefzr: element i is the bean shown by row i,
     * and every add, replace and delete changes both at the same index.
     */
    private List<MyPrincipalBean> list_fzr = new ArrayList<>();

    /**
     * Row index of the person being edited, set by fzrOnClick before it starts request 2 and read
     * back in onActivityResult to replace or remove that same row.
     */
    private int position = 0;
    /**
     * Replaced on each getPicUrlList call, so it only holds the photos from the latest submission.
     */
    private List<PictureUrlBean> PicUrlList = new ArrayList<>();
    /**
     * Handles the no-owner-contract prompt: cancel closes the page, and confirm leaves it open so
     * the booking can go on.
     */
    DialogInterface.OnClickListener yZHTListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_NEGATIVE:// "取消"
                    finish();
                    break;
                case AlertDialog.BUTTON_POSITIVE:// "确定"

                    break;
            }
        }

    };

    /**
     * 获取窗口信息
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Finds every view the later steps use, so it has to run before initData and
        // initOnclickListenter touch these fields.
        mContext = this;
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_housingreserve, null));
        // One shared status dialog instance.
        mDialog = StateDialog.getInstance();
        tv_afy_site = (TextView) findViewById(R.id.tv_afy_site);
        et_afy_name = (EditText) findViewById(R.id.et_afy_name);
        et_afy_phonenumber = (TextView) findViewById(R.id.et_afy_phonenumber);
        et_afy_idcard = (DocumentEditText) findViewById(R.id.et_afy_idcard);
        tv_afy_yushou = (TextView) findViewById(R.id.tv_afy_yushou);
        tv_afy_shishou = (TextView) findViewById(R.id.tv_afy_shishou);
        et_afy_money = (EditText) findViewById(R.id.et_afy_money);
        EditTextUtil.getInstance().setEditTextNum(et_afy_money);// 金额限制
        tv_afy_ruzhutime = (TextView) findViewById(R.id.tv_afy_ruzhutime);
        tv_afy_shoudingtime = (TextView) findViewById(R.id.tv_afy_shoudingtime);
        et_afy_describe = (EditText) findViewById(R.id.et_afy_describe);
        tv_afy_add_fzr = (TextView) findViewById(R.id.tv_afy_add_fzr);
        ll_afy_includefzr = (LinearLayout) findViewById(R.id.ll_afy_includefzr);
        tv_afy_save = (Button) findViewById(R.id.tv_afy_save);
        fgzk_tv_zjtype = (TextView) findViewById(R.id.fgzk_tv_zjtype);
        tv_fz_zjname = (TextView) findViewById(R.id.tv_fz_zjname);
        hsv_ih_showphoto = (PhotoHorizontalScrollView) findViewById(R.id.hsv_ih_showphoto);
        mTv_type = (TextView) findViewById(R.id.tv_aah_type);

    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("预定");
    }

    /**
     * Loads the deposit policies, reads the house extras and builds the default person-in-charge
     * row; it relies on the views bound in initView.
     */
    @Override
    protected void initData() {
        // Both requests run in the background, and their callbacks may change the income buttons
        // and the deposit date after the page shows; type 1 and type 2 choose which branch handles
        // the reply.
        getHtTypePolicyDecision("53c3a4f750ea4064916a900c5a44a0fd", 1);
        getHtTypePolicyDecision("5513613b14a441beb18e3003a31833c3", 2);
        // 默认证件类型
        fgzk_tv_zjtype.setText("身份证");
        // Matches the default label "身份证" with its code "1", so the code is right even if the user
        // never opens the type picker.
        certificateType = "1";
        // 接收数据
        try {
            String address = getIntent().getStringExtra("address");
            houseId = getIntent().getStringExtra("houseId");
            hetongNum = getIntent().getStringExtra("hetongNum");
            if (address != null) {
                tv_afy_site.setText(address);
            }
            // An empty or missing contract number asks the user to confirm before going on.
            if (!StringUtil.isNotEmpty(hetongNum)) {
                showTiShiDialog();
            }
        } catch (Exception e) {
            // Any failure while reading the extras closes the page instead of leaving a
            // half-filled form.
            finish();// 异常主动销毁页面
        }

        // 负责人点击运营

        final View v = View.inflate(this, R.layout.item_person, null);
        final LinearLayout ll = (LinearLayout) v.findViewById(R.id.qy_itemfzr_ll);
        final TextView tv_post = (TextView) v.findViewById(R.id.qy_itemfzr_post);
        final TextView tv_name = (TextView) v.findViewById(R.id.qy_itemfzr_name);
        final Button butn_qif_delete = (Button) v.findViewById(R.id.butn_qif_delete);
        // 初始化负责人信息
        MyPrincipalBean mMyPrincipalBean = new MyPrincipalBean();
        // Type "0" maps to the "业务员" label in the switch below; the id and name are copied only
        // when the current user has them.
        mMyPrincipalBean.setType("0");
        if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) {
            mMyPrincipalBean.setUserid(BaseApplication.getCurrentUser().getId());
        }
        if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())) {
            mMyPrincipalBean.setT_fzr_name(BaseApplication.getCurrentUser().getNickName());
        }
        mMyPrincipalBean.setT_fzr_position("业务员");
        // 添加到视图
        ll_afy_includefzr.addView(v);
        // The view and the bean are added at the same index, which keeps the row/list pairing that
        // fzrOnClick and fuzeRen rely on.
        list_fzr.add(mMyPrincipalBean);
        switch (mMyPrincipalBean.getType()) {
            case "0":
                tv_post.setText("业务员");
                break;
            case "1":
                tv_post.setText("文秘");
                break;
            case "2":
                tv_post.setText("呼叫中心文秘");
                break;
            case "3":
                tv_post.setText("管家");
                break;
            default:
                break;
        }
        tv_name.setText(mMyPrincipalBean.getT_fzr_name());
        // Both handlers are given the whole container, not the row, because they find the tapped
        // row's current index by scanning children when clicked.
        fuzeRen(butn_qif_delete, ll_afy_includefzr, list_fzr);
        fzrOnClick(ll, ll_afy_includefzr, list_fzr);

    }

    /**
     * Highlights one of the two income buttons and stores its code in souRuTag: "1" for advance,
     * "2" for actual. Any other value changes neither the look nor the tag.
     */
    public void setBtType(String bt) {
        if (bt.equals("1")) {// 预收
            tv_afy_yushou.setTextColor(getResources().getColor(R.color.white));
            tv_afy_yushou.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftdown_green));
            tv_afy_shishou.setTextColor(getResources().getColor(R.color.green_up));
            tv_afy_shishou
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));
            souRuTag = "1";
        } else if (bt.equals("2")) {// 实收
            tv_afy_yushou.setTextColor(getResources().getColor(R.color.green_up));
            tv_afy_yushou.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftup_green));
            tv_afy_shishou.setTextColor(getResources().getColor(R.color.white));
            tv_afy_shishou
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightdown_green));
            souRuTag = "2";
        }
    }

    /**
     * Uses the old two-button setters: "确定" is the positive button and "取消" the negative one,
     * which yZHTListener tells apart through which.
     */
    private void showTiShiDialog() {
        AlertDialog dialog = new AlertDialog.Builder(HousingReserveActivity.this).create();
        dialog.setMessage("当前房源没有业主合同,确定预定?");
        dialog.setButton("确定", yZHTListener);
        dialog.setButton2("取消", yZHTListener);
        dialog.show();
    }

    /**
     * The activity itself handles every click, including the add-photo button inside the photo
     * scroll view, which reaches onClick as iv_phs_addPic.
     */
    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        tv_afy_yushou.setOnClickListener(this);
        tv_afy_shishou.setOnClickListener(this);
        tv_afy_ruzhutime.setOnClickListener(this);
        tv_afy_shoudingtime.setOnClickListener(this);
        tv_afy_add_fzr.setOnClickListener(this);
        tv_afy_save.setOnClickListener(this);
        fgzk_tv_zjtype.setOnClickListener(this);
        hsv_ih_showphoto.setAddPhotoListener(this);
        gTV(R.id.tv_ftf_sex_male).setOnClickListener(this);
        gTV(R.id.tv_ftf_sex_female).setOnClickListener(this);

    }

    /**
     * Reads every field, then checks them in a fixed order: name, gender, phone, income type,
     * deposit, deposit date and move-in date. The first empty or placeholder value shows a toast
     * and stops. Only when all pass does it map the document type and send the booking.
     */
    private void getContent() {
        mZk_zjType = fgzk_tv_zjtype.getText().toString().trim();
        et_name = et_afy_name.getText().toString().trim();
        // Gender comes from the isGender flag, not from a text view, so it is always "男" or "女"
        // here.
        if (isGender) {
            tv_sex = "男";
        } else {
            tv_sex = "女";
        }
        et_phonenumber = et_afy_phonenumber.getText().toString().trim();
        et_idcard = et_afy_idcard.getText().toString().trim();
        et_money = et_afy_money.getText().toString().trim();
        tv_ruzhutime = tv_afy_ruzhutime.getText().toString();
        tv_sdtime = tv_afy_shoudingtime.getText().toString();
        et_describe = et_afy_describe.getText().toString().trim();

        // Values are trimmed, so a name of only spaces counts as empty.
        if (et_name.equals("")) {
            Utils.showToast(HousingReserveActivity.this, "请输入租客姓名");
            return;
        }
        if (tv_sex.equals("选择性别") || tv_sex.equals("")) {
            Utils.showToast(HousingReserveActivity.this, "请选择性别");
            return;
        }

        if (et_phonenumber.equals("")) {
            Utils.showToast(HousingReserveActivity.this, "请输入手机号码");
            return;
        }
        if (!(souRuTag.equals("1")) && !(souRuTag.equals("2"))) {
            Utils.showToast(HousingReserveActivity.this, "请选择收支类型");
            return;
        }
        if (et_money.equals("")) {
            Utils.showToast(HousingReserveActivity.this, "请输入定金");
            return;
        }

        if (tv_sdtime.equals("请选择") || tv_sdtime.equals("")) {
            Utils.showToast(HousingReserveActivity.this, "请选择收定时间");
            return;
        }
        // Date fields are read untrimmed and are empty or "请选择" until the picker or the policy
        // lookup fills them.
        if (tv_ruzhutime.equals("请选择") || tv_ruzhutime.equals("")) {
            Utils.showToast(HousingReserveActivity.this, "请选择预计入住时间");
            return;
        }
        // Turns the shown type name into the server code, e.g. "护照" gives "2". A non-empty name
        // not in this list keeps the code set before, and an empty label sends an empty code.
        if (StringUtil.isNotEmpty(mZk_zjType)) {
            if (mZk_zjType.equals("身份证")) {
                certificateType = "1";
            } else if (mZk_zjType.equals("护照")) {
                certificateType = "2";
            } else if (mZk_zjType.equals("港澳通行证")) {
                certificateType = "3";
            } else if (mZk_zjType.equals("台湾同胞证")) {
                certificateType = "4";
            }
        } else {
            certificateType = "";
        }
        // Only an ID card with a number goes through server checking first; other types, or an
        // empty number, are submitted directly.
        if ("身份证".equals(mZk_zjType) && StringUtil.isNotEmpty(et_idcard)) {
            checkIdcard();
        } else {
            // Submits only if at least one person in charge remains; with an empty list the tap
            // does nothing and shows no message.
            if (houseId != null && et_name != null && !tv_sex.equals("选择性别") && !et_phonenumber.equals("请填写")
                    && (souRuTag.equals("1") || souRuTag.equals("2")) && et_money != null
                    && !tv_ruzhutime.equals("请选择") && !tv_sdtime.equals("请选择") && list_fzr != null
                    && list_fzr.size() > 0) {
                getYuDingInfoData();
            }
        }
    }

    /**
     * Dispatches all clicks registered in initOnclickListenter, including the add-photo button
     * that the photo scroll view forwards.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                finish();
                break;
            case R.id.tv_afy_yushou:
                setBtType("1");
                break;
            case R.id.tv_afy_shishou:
                setBtType("2");
                break;
            // Both date fields share one picker; the target TextView decides which field the
            // chosen date fills.
            case R.id.tv_afy_ruzhutime:
                chooseTime(null, tv_afy_ruzhutime);
                break;
            case R.id.tv_afy_shoudingtime:
                chooseTime(null, tv_afy_shoudingtime);
                break;
            // The result returns as request 1 and, with result code 1, adds a new row in
            // onActivityResult.
            case R.id.tv_afy_add_fzr:// 新增负责人信息
                Intent intent = new Intent(HousingReserveActivity.this, AddReceiverActivity.class);
                intent.putExtra("yuding", "yuding");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_afy_save:// 确定
                getContent();
                break;
            case R.id.tv_ftf_sex_male:
                setGenderView(true);
                break;
            case R.id.tv_ftf_sex_female:
                setGenderView(false);
                break;
            // The photo picker opens only when a network is available, and its reply arrives as
            // request 5.
            case R.id.iv_phs_addPic:
                if (Utils.isNetworkAvailable(this)) {
                    Intent intent2 = new Intent();
                    intent2.setClass(this, PhotoSelectorActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(intent2, 5);
                }
                break;
            // The offered types come from the ID field itself, so the picker and the field's own
            // type list match.
            case R.id.fgzk_tv_zjtype:
                showStateDialog(this, et_afy_idcard.getDocumentTypes(), fgzk_tv_zjtype, tv_fz_zjname);
                break;

            default:
                break;
        }
    }

    /**
     * 显示状态Dialog
     */
    public void showStateDialog(Context context, final List<DocumentType> list, final TextView textView,
                                final TextView tv_fz_zjname) {
        // Adds one sheet item for each document type in the list, in list order.
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DocumentType type : list) {
            dialog.addSheetItem(type.getTypeName(), ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            textView.setText(type.getTypeName());
                            tv_fz_zjname.setText(type.getTypeName());
                            textView.setTag(type.getType());
                            textView.setTextColor(Color.BLACK);
                            // Clears the number when the type changes, so a number typed under the
                            // old type is never kept under the new one, and hands the new type to
                            // the ID field.
                            et_afy_idcard.setText("");
                            et_afy_idcard.setDocumentType(type);
                        }
                    });
        }
        dialog.show();
    }

    /**
     * A fresh person row is inflated on every result but is used only by requests 1 and 2; for
     * request 5 and any other code it is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final View v = View.inflate(this, R.layout.item_person, null);
        final LinearLayout ll = (LinearLayout) v.findViewById(R.id.qy_itemfzr_ll);
        final TextView tv_post = (TextView) v.findViewById(R.id.qy_itemfzr_post);
        final TextView tv_name = (TextView) v.findViewById(R.id.qy_itemfzr_name);
        final Button butn_qif_delete = (Button) v.findViewById(R.id.butn_qif_delete);

        // Both codes must be 1: a cancelled add returns without adding a row.
        if (requestCode == 1 && resultCode == 1) {
            MyPrincipalBean mMyPrincipalBean = (MyPrincipalBean) data.getSerializableExtra("mPrincipal");
            tv_post.setText(mMyPrincipalBean.getT_fzr_position());
            tv_name.setText(mMyPrincipalBean.getT_fzr_name());
            // The handlers are attached before the row is added; this is fine because they only
            // scan the container when tapped.
            fuzeRen(butn_qif_delete, ll_afy_includefzr, list_fzr);
            fzrOnClick(ll, ll_afy_includefzr, list_fzr);
            ll_afy_includefzr.addView(v);
            list_fzr.add(mMyPrincipalBean);

        }

        if (requestCode == 2) {
            // 修改信息回调负责人信息
            if (resultCode == 1) {
                MyPrincipalBean mPrincipal = (MyPrincipalBean) data.getSerializableExtra("update");
                tv_post.setText(mPrincipal.getT_fzr_position());
                tv_name.setText(mPrincipal.getT_fzr_name());
                // Replaces the row at the stored position by removing and re-inserting in both the
                // container and the list, so indexes still match. Example: editing the second of
                // three rows removes index 1 and inserts the new row at index 1.
                ll_afy_includefzr.removeViewAt(position);
                list_fzr.remove(position);
                // 修改完成更新视图
                ll_afy_includefzr.addView(v, position);
                list_fzr.add(position, mPrincipal);
                // 添加跳转事件
                fzrOnClick(ll, ll_afy_includefzr, list_fzr);
                // 添加删除事件
                fuzeRen(butn_qif_delete, ll_afy_includefzr, list_fzr);
            }

            // 删除信息
            if (resultCode == 2) {
                // Deletion goes ahead only when the result carries extras; otherwise the row
                // stays.
                if (data == null || data.getExtras() == null) {
                    return;
                }
                ll_afy_includefzr.removeViewAt(position);
                list_fzr.remove(position);
            }
        }

        // 选择图片回调
        if (requestCode == 5) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            // Hands the chosen photos to the scroll view to show; an empty or missing list changes
            // nothing.
            List photos = (List) data.getExtras().getSerializable("photos");
            if (photos == null || photos.isEmpty()) {
                return;
            }
            hsv_ih_showphoto.forAddPhotoCut(photos);
        }
    }

    /**
     * 负责人点击事件
     */
    private void fzrOnClick(LinearLayout ll, final LinearLayout linearLayout, final List<?> list) {
        // Finds which row was tapped by comparing the clicked view with each row's inner layout,
        // stores that index in position and opens the editor with the matching bean as request 2.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, so it stays correct after earlier rows
                // were deleted or replaced.
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    View ll = linearLayout.getChildAt(i).findViewById(R.id.qy_itemfzr_ll);
                    if (v == ll) {
                        position = i;
                        Intent intent = new Intent(HousingReserveActivity.this, AddReceiverActivity.class);
                        intent.putExtra("yuding_update", (Serializable) list.get(i));
                        startActivityForResult(intent, 2);
                    }
                }
            }
        });
    }

    /**
     * 删除事件
     */
    private void fuzeRen(Button butn_qif_delete, final LinearLayout linearLayout, final List<?> list) {
        // Finds the tapped delete button's row the same way and asks for confirmation before
        // removing it from both the container and the list.
        butn_qif_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    View btn_delete = linearLayout.getChildAt(i).findViewById(R.id.butn_qif_delete);
                    if (v == btn_delete) {
                        // The index is fixed when the dialog opens; the confirm handler removes
                        // that index from the view and the list together.
                        final int finalA = i;
                        final AlertDialog isExit = new AlertDialog.Builder(HousingReserveActivity.this).create();
                        isExit.setMessage("确定要删除这条负责人信息？");
                        isExit.setButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                linearLayout.removeViewAt(finalA);
                                list.remove(finalA);
                                isExit.dismiss();
                            }
                        });
                        isExit.setButton2("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isExit.dismiss();
                            }
                        });
                        isExit.show();
                    }
                }
            }
        });
    }

    /**
     * 选择时间方法
     */
    private void chooseTime(String time, final TextView tv) {
        // Hides the keyboard so it does not cover the wheel picker.
        Utils.closeInPut(this);
        // The six flags turn on only the first three columns, so only a date is picked, matching
        // the yyyy-MM-dd format of the result.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调
                String time = DateUtils.toFormatTime(date, "yyyy-MM-dd");
                // A formatted date containing "1900" is ignored, leaving the field as it was; any
                // other date fills the field and needLiveTime.
                if (!time.contains("1900")) {
                    tv.setText(time);
                    tv.setTextColor(Color.BLACK);
                    needLiveTime = time;
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setTitleSize(20).setTitleText("选择时间")
                .isCenterLabel(false).setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style)).build();
        // The picker opens on today's date.
        pvTime.returnData();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * This hook closes the page whatever key code it gets.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    /**
     * Server code of the chosen document type, set in initData and again in getContent, then sent
     * as certificateType.
     */
    private String certificateType;
    private String tv_ruzhutime;
    private String needLiveTime = "";

    /**
     * 房源预定数据获取
     */
    private void getYuDingInfoData() {
        // Builds the booking JSON from the values getContent stored in the fields, so it must only
        // run after that method has read and checked them.
        String url = NetUrl.FY_ZK_YUDING;

        JSONObject jo = new JSONObject();
        try {
            // A new booking is sent with an empty id, and both contract number fields are empty.
            jo.put("id", "");
            // houseId is only sent when it is non-empty; otherwise the key is left out.
            if (StringUtil.isNotEmpty(houseId)) {
                jo.put("houseId", houseId);
            }
            jo.put("zukeName", et_name);
            jo.put("zukePhone", et_phonenumber);
            jo.put("zukeSfz", et_idcard);
            jo.put("indentType", souRuTag);
            jo.put("money", et_money);
            jo.put("endtime", tv_ruzhutime);
            jo.put("acceptDate", tv_sdtime);
            jo.put("remark", et_describe);
            jo.put("contractNowNum", "");
            jo.put("contractMaxNum", "");
            // The person list and the photo list are put in as bean lists, and fastjson serializes
            // them when the request body is written.
            jo.put("fuZeRenList", list_fzr);
            jo.put("certificateType", certificateType);
            jo.put("picList", getPicUrlList());

            // 房源状态为"1"且收定状态为"0"时，标记为已收定
            Intent intent = getIntent();
            // Reads the extras straight from the intent, so the page must have been started with
            // extras.
            String houseStatus = intent.getExtras().getString("houseStatus");
            String shoudingStatus = intent.getExtras().getString("shoudingStatus");
            // Marks the booking as deposit-received ("1") only when houseStatus is "1" and
            // shoudingStatus is "0"; in any other case the key is left out.
            if (houseStatus != null && houseStatus.equals("1")) {
                if (shoudingStatus != null) {
                    if (shoudingStatus.equals("0")) {
                        jo.put("shoudingStatus", "1");
                    }
                }
            }
            Log.e("TAG------", "获取房源预定详情URL：" + url);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // The true flag is passed to the HTTP manager for this submission, while the policy
        // lookups pass false.
        AbHttpManager.getInstance().post(mContext, url, jo, true, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "获取房源预定详情返回：" + response);
                try {
                    // On result code "200" the house details page is refreshed through its static
                    // instance when online, then a success toast shows.
                    if ("200".equals(Utils.jsonResult(mContext, response))) {
                        if (isNetworkAvailable(mContext)) {
                            HousingDetailsActivity.instance.getHouseInFo();

                        }

                        Utils.showToast(mContext, "预定成功");
                    }
                } catch (Exception e) {
                }
                // Closes the page after any successful HTTP reply, even when the result code is
                // not "200" or parsing failed.
                finish();
            }

            // On a network failure the page stays open with the form as it was, so the user can
            // tap save again.
            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Asks the server whether et_idcard is valid and, if the reply's result says isLegal, runs the
     * same guard as getContent before submitting.
     */
    public void checkIdcard() {
        String url = NetUrl.VALIDATE_IDCARD;

        JSONObject jo = new JSONObject();
        try {
            jo.put("idCard", et_idcard);
            Log.e("TAG------", "验证身份证真伪：" + url);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jo, true, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "验证身份证真伪返回：" + response);
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    // The result is read as a nested JSON string; a missing result means nothing
                    // is submitted and no message shows.
                    JSONObject result = JSON.parseObject(jsonObject.getString("result"));
                    if (result != null) {
                        // An invalid number shows a toast and stops, leaving the form open for
                        // correction.
                        if (!result.getBoolean("isLegal")) {
                            Utils.showToast(mContext, "请检查身份证号");
                            return;
                        }
                        // Repeats the guard from getContent, so an empty person list still blocks
                        // the booking after the check passes.
                        if (houseId != null && et_name != null
                                && !tv_sex.equals("选择性别") && !et_phonenumber
                                .equals("请填写")
                                && (souRuTag.equals("1")
                                || souRuTag.equals("2")) && et_money != null
                                && !tv_ruzhutime.equals("请选择")
                                && !tv_sdtime.equals("请选择") && list_fzr != null
                                && list_fzr.size() > 0) {
                            getYuDingInfoData();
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
     * 设置性别view
     */
    private void setGenderView(boolean genderType) {
        // Swaps the backgrounds and text colours of the two gender buttons so that only the chosen
        // one is highlighted, then stores the choice for getContent.
        if (genderType) {
            ((TextView) gV(R.id.tv_ftf_sex_male))
                    .setBackground(getResources().getDrawable(R.drawable.background_button_leftdown_green));
            ((TextView) gV(R.id.tv_ftf_sex_male)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) gV(R.id.tv_ftf_sex_female))
                    .setBackground(getResources().getDrawable(R.drawable.background_button_rightup_green));
            ((TextView) gV(R.id.tv_ftf_sex_female)).setTextColor(getResources().getColor(R.color.green_up));
        } else {
            ((TextView) gV(R.id.tv_ftf_sex_male))
                    .setBackground(getResources().getDrawable(R.drawable.background_button_leftup_green));
            ((TextView) gV(R.id.tv_ftf_sex_male)).setTextColor(getResources().getColor(R.color.green_up));
            ((TextView) gV(R.id.tv_ftf_sex_female))
                    .setBackground(getResources().getDrawable(R.drawable.background_button_rightdown_green));
            ((TextView) gV(R.id.tv_ftf_sex_female)).setTextColor(getResources().getColor(R.color.white));
        }
        // The flag is set after the views, and getContent reads only this flag, never the button
        // state.
        isGender = genderType;
    }

    /**
     * Rebuilds the photo list from the scroll view on every call; getYuDingInfoData calls it while
     * building the request.
     */
    public List<PictureUrlBean> getPicUrlList() {
        PicUrlList.clear();
        // The list returned by the scroll view replaces the field, so the clear above only empties
        // the old list.
        PicUrlList = hsv_ih_showphoto.getPhotos("4", "");
        return PicUrlList;
    }

    /**
     * Holds the last deposit-date calculation made by the type 2 lookup.
     */
    private Calendar calendar;

    /**
     * 获取定金相关
     */
    private void getHtTypePolicyDecision(final String houseId, final int type) {

        // Asks the server for one policy value keyed by the given mark; the parameter, not the
        // houseId field, is sent.
        String url = NetUrl.GET_EARYLY;
        JSONObject jo = new JSONObject();
        // Unlike the other requests, this put has no try/catch around it.
        jo.put("mark", houseId);

        AbHttpManager.getInstance().post(HousingReserveActivity.this, url, jo, false,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            JSONObject status = JSON.parseObject(jsonObject.getString("status"));
                            JSONObject result = JSON.parseObject(jsonObject.getString("result"));
                            // The reply is used only when status.code is "200" and the value is
                            // non-empty; any parse error is swallowed and the form stays as it
                            // was.
                            if (status.getString("code").equals("200")) {
                                String value = result.getString("value");
                                if (StringUtil.isNotEmpty(value)) {
                                    // 收支方式
                                    if (type == 1) {
                                        // Value "1" or "2" selects that income type and disables
                                        // the other button, so the user cannot switch; any other
                                        // value leaves both buttons free.
                                        if ("1".equals(value)) {
                                            setBtType("1");
                                            tv_afy_shishou.setEnabled(false);
                                        } else if ("2".equals(value)) {
                                            setBtType("2");
                                            tv_afy_yushou.setEnabled(false);
                                        }
                                    } else {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        calendar = Calendar.getInstance();
                                        // The value is read as a day count added to today.
                                        // Example: value "7" on 2024-01-10 gives "2024-01-17". A
                                        // value that is not a number throws, and the catch leaves
                                        // the form unchanged.
                                        calendar.add(Calendar.DAY_OF_MONTH, Integer.valueOf(value));
                                        String futureDate = sdf.format(calendar.getTime());
                                        // 类型
                                        if ("0".equals(value)) {
                                            // Value "0" shows the "预计入住时间" label and leaves the
                                            // deposit date for the user to pick; any other day
                                            // count fills in the computed date and locks the
                                            // field.
                                            mTv_type.setText("预计入住时间");
                                            tv_afy_shoudingtime.setHint("请输入");
                                        } else {
                                            mTv_type.setText("定金失效时间");
                                            tv_afy_shoudingtime.setText(futureDate);
                                            tv_afy_shoudingtime.setEnabled(false);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Failure is ignored, so the income buttons and date field keep their
                    // defaults.
                    @Override
                    public void onFailure() {
                    }
                });
    }
}
