/*
 * Runs a form that adds or edits one cotenant: name, phone, a two-button gender toggle, ID number
 * and four photo slots, each driven by a PhotoProof. initData builds the slots and, when the
 * launching intent carries a "shareBean", prefills the form through setBuju and shows the delete
 * icon, which marks edit mode. Save reads and checks the inputs in a fixed order, builds a fresh
 * MySharerBean with the photos, then posts the ID number to a validation endpoint. Only a server
 * answer with isLegal true delivers the bean: in edit mode as result code 1 with an "update"
 * extra, in add mode as a QianYueEvent, and then the screen closes. Delete returns result code 2,
 * and picked photos come back through onActivityResult, where request codes 1 to 4 go to the slot
 * built with the same number.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.MySharerBean;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.eventbus.QianYueEvent;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.StateDialog;
import com.jalroza.huoban.utils.PhotoProof;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加同住人
 */
public class AddCotenantActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_aah_name;
    private EditText et_aah_phone;
    private TextView tv_aah_sex;
    private EditText et_aah_idCard;

    private Button tv_aah_save;
    private StateDialog mDialog;

    /**
     * Set only from the "shareBean" intent extra; non-null means edit mode and decides in
     * checkIdcard whether the bean goes back as an activity result or as an event.
     */
    private MySharerBean shareBean;
    /**
     * Pixel side length of each square photo slot, computed once in initData and shared by all
     * four slots.
     */
    private int width;
    private LinearLayout ll_aah_one;
    private LinearLayout ll_aah_two;
    private LinearLayout ll_aah_three;
    private LinearLayout ll_aah_four;

    /**
     * Slot n is built with number n, receives results for request code n in onActivityResult, and
     * owns pictures with sub-type n in both setBuju and save.
     */
    private PhotoProof photoProofOne;
    private PhotoProof photoProofTwo;
    private PhotoProof photoProofThree;
    private PhotoProof photoProofFour;

    /**
     * Filled from the form on each save press; the ID number is read again later by checkIdcard
     * for the request body.
     */
    private String mZk_hzr_name;
    private String mZk_hzr_phoneNumber;
    private String mZk_hzr_sex;
    private String mZk_hzr_idCard;
    private String[] zk_Sexs = {"女", "男"};
    private String[] zk_index = {"0", "1"};
    private ImageView iv_delete;
    /**
     * Rebuilt on every save press and sent back under "update" by both the delete confirmation and
     * a successful ID check.
     */
    private MySharerBean mSharer;
    TextView tv_addcotenant_sex_male;
    TextView tv_addcotenant_sex_female;
    /**
     * Changed only through setGenderView; save reads it to choose between 男 and 女.
     */
    private boolean isGender = true;//true表示的男：1  false:表示女：0

    @Override
    protected void initView(Bundle savedInstanceState) {
        // mContext must be set before inflating, because the inflate call and later helpers use
        // it.
        mContext = this;
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_addcotenant, null));

        mDialog = StateDialog.getInstance();
        et_aah_name = (EditText) findViewById(R.id.et_aah_name);
        et_aah_phone = (EditText) findViewById(R.id.et_aah_phone);

        tv_addcotenant_sex_male = (TextView) findViewById(R.id.tv_addcotenant_sex_male);
        tv_addcotenant_sex_female = (TextView) findViewById(R.id.tv_addcotenant_sex_female);

        et_aah_idCard = (EditText) findViewById(R.id.et_aah_idCard);

        tv_aah_save = (Button) findViewById(R.id.tv_aah_save);
        ll_aah_one = (LinearLayout) findViewById(R.id.ll_aah_one);
        ll_aah_two = (LinearLayout) findViewById(R.id.ll_aah_two);
        ll_aah_three = (LinearLayout) findViewById(R.id.ll_aah_three);
        ll_aah_four = (LinearLayout) findViewById(R.id.ll_aah_four);
        // Paints the toggle to match isGender, which starts true, so a new form opens with male
        // selected.
        if (isGender) {
            setGenderView(isGender);
        } else {
            setGenderView(isGender);
        }
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));

        tv_tfour_name.setText("添加同住人");

        // The delete icon starts hidden; initData shows it only after a bean has been prefilled,
        // so it appears only in edit mode.
        iv_delete = (ImageView) findViewById(R.id.iv_tfour_pad11);
        iv_delete.setImageResource(R.drawable.delete_white);
        iv_delete.setPadding(getCount(R.dimen.px_60), getCount(R.dimen.px_30), getCount(R.dimen.px_30), getCount(R.dimen.px_30));
        iv_delete.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Four slots share the screen width minus 60dp. For example, a 1080px screen at density 3
        // gives (1080 - 180) / 4 = 225px per slot.
        width = (Constants.SCREEN_WIDTH - Utils.dip2px(mContext, 60)) / 4;
        // Slots must exist before setBuju runs below, since prefilling routes pictures into them.
        photoProofOne = new PhotoProof(this, 1, width, width, ll_aah_one, R.drawable.photograph_z);
        photoProofTwo = new PhotoProof(this, 2, width, width, ll_aah_two, R.drawable.photograph_f);
        photoProofThree = new PhotoProof(this, 3, width, width, ll_aah_three, R.drawable.photograph_g);
        photoProofFour = new PhotoProof(this, 4, width, width, ll_aah_four, R.drawable.photograph_q);
        // Without a "shareBean" extra the bean is null, setBuju throws on its first getter, and
        // the catch skips showing the delete icon, so the screen stays in add mode.
        try {
            shareBean = (MySharerBean) getIntent().getSerializableExtra("shareBean");
            setBuju(shareBean);
            iv_delete.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    protected void initOnclickListenter() {
        findViewById(R.id.ll_aah_sex).setOnClickListener(this);
        tv_aah_save.setOnClickListener(this);

        iv_tfour_back.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        tv_addcotenant_sex_male.setOnClickListener(this);
        tv_addcotenant_sex_female.setOnClickListener(this);
    }

    /**
     * Any key routed here closes the screen without calling setResult, so nothing is saved or
     * deleted.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                finish();
                break;
            // Confirming returns result code 2 with mSharer under "update" and closes the screen;
            // cancelling only dismisses the dialog.
            case R.id.iv_tfour_pad11:
                final AlertDialog isExit = new AlertDialog.Builder(AddCotenantActivity.this).create();
                isExit.setMessage("确定要删除这条合租人信息？");
                isExit.setButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra("update", mSharer);
                        setResult(2, intent);
                        finish();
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
                break;
            case R.id.tv_addcotenant_sex_male:
                setGenderView(true);
                break;
            case R.id.tv_addcotenant_sex_female:
                setGenderView(false);
                break;
            case R.id.tv_aah_save:
                // Inputs are trimmed, so text made only of spaces counts as empty in the checks
                // below.
                mZk_hzr_name = et_aah_name.getText().toString().trim();
                Log.e("zk", mZk_hzr_name);
                mZk_hzr_phoneNumber = et_aah_phone.getText().toString().trim();
                Log.e("zk", mZk_hzr_phoneNumber);
                // The stored sex always comes from the toggle, so the sex check below always
                // passes.
                if (isGender) {
                    mZk_hzr_sex = "男";
                } else {
                    mZk_hzr_sex = "女";
                }
                Log.e("zk", mZk_hzr_sex);
                mZk_hzr_idCard = et_aah_idCard.getText().toString().trim();
                Log.e("zk", mZk_hzr_idCard);
                // A new bean on each press keeps values from an earlier rejected attempt out of
                // this one.
                mSharer = new MySharerBean();
                // Each check rejects when StringUtil.isNotEmpty returns false. The first failing
                // check shows its toast and the save stops there.
                if (!StringUtil.isNotEmpty(mZk_hzr_name)) {
                    Utils.showToast(this, "姓名不能为空");
                    return;
                } else if (!StringUtil.isNotEmpty(mZk_hzr_phoneNumber)) {
                    Utils.showToast(this, "电话不能为空");
                    return;
                } else if (!StringUtil.isNotEmpty(mZk_hzr_sex)) {
                    Utils.showToast(this, "性别不能为空");
                    return;
                } else if (!StringUtil.isNotEmpty(mZk_hzr_idCard)) {
                    Utils.showToast(this, "身份证号不能为空");
                    return;
                } else if (mZk_hzr_idCard.length() < 18) {
                    Utils.showToast(this, "身份证号小于18位");
                    return;
                } else if (!photoProofOne.isUploadWin()) {
                    Utils.showToast(this, "正在上传身份证正面照!");
                    return;
                } else if (!photoProofTwo.isUploadWin()) {
                    Utils.showToast(this, "正在上传身份证正背照!");
                    return;
                } else if (!photoProofThree.isUploadWin()) {
                    Utils.showToast(this, "正在上传工作证明!");
                    return;
                } else if (!photoProofFour.isUploadWin()) {
                    Utils.showToast(this, "正在上传其他证明!");
                    return;
                }
                // Each value is written twice, to a Z_Sharer_* field and to the matching nickname,
                // phone, gender or sfzNo field, so readers of either set see the same data.
                mSharer.setZ_Sharer_Name(mZk_hzr_name);
                mSharer.setNickname(mZk_hzr_name);
                mSharer.setZ_Sharer_PhoneNumber(mZk_hzr_phoneNumber);
                mSharer.setPhone(mZk_hzr_phoneNumber);
                // The sex is always 男 or 女 here, so gender becomes "1" for male and "0" for
                // female, the same codes setBuju reads back.
                if (mZk_hzr_sex.equals("男") || mZk_hzr_sex.equals("女")) {
                    mSharer.setZ_Sharer_Sex(mZk_hzr_sex);
                    if (mZk_hzr_sex.equals("男")) {
                        mSharer.setGender("1");
                    } else if (mZk_hzr_sex.equals("女")) {
                        mSharer.setGender("0");
                    }

                }
                mSharer.setZ_Sharer_IdCard(mZk_hzr_idCard);
                mSharer.setSfzNo(mZk_hzr_idCard);
                // Photos are gathered with type "4" and a sub-type equal to the slot number, which
                // setBuju uses to put each picture back into its slot.
                List<PictureUrlBean> list = new ArrayList<>();
                list.addAll(photoProofOne.getPhoto("4", "1"));
                list.addAll(photoProofTwo.getPhoto("4", "2"));
                list.addAll(photoProofThree.getPhoto("4", "3"));
                list.addAll(photoProofFour.getPhoto("4", "4"));
                mSharer.setPicList(list);

                // The bean is not delivered yet; checkIdcard hands it on only after the server
                // accepts the ID number.
                checkIdcard();
                break;
        }
    }

    /**
     * Fills the form from an existing cotenant: a field is filled only when isNotEmpty returns true
     * for it. Pictures with sub-type "1" to "4" go to the matching slot and any other sub-type is
     * ignored. A female gender on the bean selects the female toggle; otherwise male stays.
     */
    public void setBuju(MySharerBean bean) {
        if (StringUtil.isNotEmpty(bean.getZ_Sharer_Name())) {
            et_aah_name.setText(bean.getZ_Sharer_Name());
        }
        if (StringUtil.isNotEmpty(bean.getZ_Sharer_PhoneNumber())) {
            et_aah_phone.setText(bean.getZ_Sharer_PhoneNumber());
        }
        if (StringUtil.isNotEmpty(bean.getZ_Sharer_IdCard())) {
            et_aah_idCard.setText(bean.getZ_Sharer_IdCard());
        }
        // Either a gender of "0" or a sex of 女 alone selects female; there is no else branch
        // because the toggle already starts on male.
        if ("0".equals(bean.getGender()) || "女".equals(bean.getZ_Sharer_Sex())) {
            setGenderView(false);
        }
        if (bean.getPicList() != null) {
            for (PictureUrlBean picture : bean.getPicList()) {
                if ("1".equals(picture.getSubType())) {
                    photoProofOne.setPhotoView(picture);
                } else if ("2".equals(picture.getSubType())) {
                    photoProofTwo.setPhotoView(picture);
                } else if ("3".equals(picture.getSubType())) {
                    photoProofThree.setPhotoView(picture);
                } else if ("4".equals(picture.getSubType())) {
                    photoProofFour.setPhotoView(picture);
                }
            }
        }
    }

    /**
     * The selected side gets a "down" background with white text and the other side an "up"
     * background with green text; then the flag is stored.
     */
    private void setGenderView(boolean isGender) {
        if (isGender) {
            tv_addcotenant_sex_male.setBackground(getResources().getDrawable(R.drawable.background_button_leftdown_green));
            tv_addcotenant_sex_male.setTextColor(getResources().getColor(R.color.white));
            tv_addcotenant_sex_female.setBackground(getResources().getDrawable(R.drawable.background_button_rightup_green));
            tv_addcotenant_sex_female.setTextColor(getResources().getColor(R.color.green_up));

        } else {
            tv_addcotenant_sex_male.setBackground(getResources().getDrawable(R.drawable.background_button_leftup_green));
            tv_addcotenant_sex_male.setTextColor(getResources().getColor(R.color.green_up));
            tv_addcotenant_sex_female.setBackground(getResources().getDrawable(R.drawable.background_button_rightdown_green));
            tv_addcotenant_sex_female.setTextColor(getResources().getColor(R.color.white));
        }
        // The style above is visual only; save reads this field, so skipping it would save the
        // wrong gender.
        this.isGender = isGender;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each case reads the "photos" list from the extras. A missing or empty list returns early
        // and leaves the slot unchanged, while null data or extras just break out.
        switch (requestCode) {
            case 1:
                List photoPic = null;
                if (data != null && data.getExtras() != null) {
                    photoPic = (List) data.getExtras().getSerializable("photos");
                    if (photoPic == null || photoPic.isEmpty()) {
                        return;
                    }
                    photoProofOne.forAddPhotoCut(photoPic);
                }
                break;
            case 2:
                List photoMr = null;
                if (data != null && data.getExtras() != null) {
                    photoMr = (List) data.getExtras().getSerializable("photos");
                    if (photoMr == null || photoMr.isEmpty()) {
                        return;
                    }
                    photoProofTwo.forAddPhotoCut(photoMr);
                }
                break;
            case 3:
                List photoMh = null;
                if (data != null && data.getExtras() != null) {
                    photoMh = (List) data.getExtras().getSerializable("photos");
                    if (photoMh == null || photoMh.isEmpty()) {
                        return;
                    }
                    photoProofThree.forAddPhotoCut(photoMh);
                }
                break;
            case 4:
                List photoQt = null;
                if (data != null && data.getExtras() != null) {
                    photoQt = (List) data.getExtras().getSerializable("photos");
                    if (photoQt == null || photoQt.isEmpty()) {
                        return;
                    }
                    photoProofFour.forAddPhotoCut(photoQt);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 身份证验证
     */
    public void checkIdcard() {
        String url = NetUrl.VALIDATE_IDCARD;
        // The request body holds only the trimmed ID number under "idCard".
        JSONObject object = new JSONObject();
        try {
            object.put("idCard", mZk_hzr_idCard);
            Log.e("TAG------", "验证身份证真伪：" + url);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, object, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "验证身份证真伪返回：" + content);
                // Any exception while parsing or handling the reply is swallowed by the catch, and
                // the screen stays open with nothing delivered.
                try {
                    // Loading is cancelled first, so the indicator goes away even if the parsing
                    // below throws.
                    Utils.cancelLoading();
                    if (Utils.getResultCode(mContext, content)) {
                        JSONObject jsonobject = JSON.parseObject(content);
                        // "result" is read as a string and parsed a second time; when it is null,
                        // nothing is shown and the screen stays open.
                        JSONObject result = JSON.parseObject(jsonobject.getString("result"));
                        if (result != null) {
                            // An illegal ID only shows a toast and keeps the form open, so the
                            // user can correct it and save again.
                            if (!result.getBoolean("isLegal")) {
                                Utils.showToast(mContext, "请检查身份证号");
                                return;
                            }
                            // In edit mode the caller gets result code 1 with the bean; in add
                            // mode the bean is posted as a QianYueEvent and no activity result is
                            // set.
                            if (shareBean != null) {
                                Intent intent = new Intent();
                                intent.putExtra("update", mSharer);
                                setResult(1, intent);
                            } else {
                                EventBus.getDefault().post(new QianYueEvent(mSharer));
                            }
                            finish();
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
}
