/*
 * A feedback form. The user picks one of three categories, writes the problem text (optionally
 * through a voice dialog that fills the note field), enters a phone number and attaches photos
 * through a horizontal photo strip. Photos arrive from a photo selector started with request code
 * 0 and are handed to the strip in onActivityResult. processState records the chosen category, and
 * setTextViewColor keeps exactly one category button highlighted. Saving checks the note, the
 * phone and that the photo uploads have finished, then setHouseBeiZu posts everything and closes
 * the screen on success.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.util.List;

/**
 * 问题反馈
 */
public class QuestionFeedBackActivity extends BaseActivity {

    private TextView tv_question_save;
    private EditText et_question_phone;
    private EditText et_question_note;
    private TextView tv_question_one;
    private TextView tv_question_two;
    private TextView tv_question_three;
    private ImageView iv_question_yuyin;
    private PhotoHorizontalScrollView hsv_fqu_scroll;

    /**
     * Category code "1", "2" or "3", set by the three buttons; it starts at "1" to match the
     * button highlighted in initView.
     */
    private String processState = "1";
    private String note = "";
    private String phone = "";
    /**
     * The currently highlighted category button; null until the first setTextViewColor call.
     */
    private TextView textView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        View rootView = View.inflate(mContext, R.layout.activity_questionfeedback, null);
        addViewToParentLayout(rootView);
        tv_question_save = (TextView) rootView.findViewById(R.id.tv_question_save);
        et_question_phone = (EditText) rootView.findViewById(R.id.ed_question_phone);
        et_question_note = (EditText) rootView.findViewById(R.id.et_question_note);
        tv_question_one = (TextView) rootView.findViewById(R.id.tv_question_one);
        tv_question_two = (TextView) rootView.findViewById(R.id.tv_question_two);
        tv_question_three = (TextView) rootView.findViewById(R.id.tv_question_three);
        iv_question_yuyin = (ImageView) rootView.findViewById(R.id.iv_question_yuyin);
        hsv_fqu_scroll = (PhotoHorizontalScrollView) findViewById(R.id.hsv_fqu_scroll);
        // Highlights the first button at start, matching the default processState of "1".
        setTextViewColor(tv_question_one);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("问题反馈");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        iv_question_yuyin.setOnClickListener(this);
        tv_question_save.setOnClickListener(this);
        tv_question_one.setOnClickListener(this);
        tv_question_two.setOnClickListener(this);
        tv_question_three.setOnClickListener(this);
        // The selector is started with request code 0, the only code onActivityResult handles, and
        // only when a network is available.
        hsv_fqu_scroll.setAddPhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable(mContext)) {
                    CommonUtils.launchActivityForResult(QuestionFeedBackActivity.this, PhotoSelectorActivity.class, 0);
                }
            }
        });
    }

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
            case R.id.iv_question_yuyin://语音
                // The dialog is given the note field, which is how spoken text reaches the
                // feedback text.
                new XunFeiSoundDialog(mContext, et_question_note);
                break;
            case R.id.tv_question_one:
                processState = "1";
                setTextViewColor(tv_question_one);
                break;
            case R.id.tv_question_two:
                processState = "2";
                setTextViewColor(tv_question_two);
                break;
            case R.id.tv_question_three:
                processState = "3";
                setTextViewColor(tv_question_three);
                break;
            case R.id.tv_question_save://保存
                if (isNetworkAvailable(mContext)) {
                    // This local reads the field at save time and hides the unused phone field.
                    String phone = et_question_phone.getText().toString();
                    // Checks are ordered note, then phone, then uploads; the first one that fails
                    // shows its toast and stops the save.
                    if (!StringUtil.isNotEmpty(et_question_note.getText().toString())) {
                        Utils.showToast(this, "反馈不能为空");
                        return;
                    }
                    if (!StringUtil.isNotEmpty(phone)) {
                        Utils.showToast(this, "电话不能为空");
                        return;
                    }
                    // Blocks submission while the strip reports an upload not yet finished, so
                    // picList would not miss pictures.
                    if (!hsv_fqu_scroll.isUploadWin()) {
                        showToast("图片正在上传");
                        return;
                    }

                    if (isNetworkAvailable(mContext)) {
                        setHouseBeiZu(hsv_fqu_scroll.getPhotos());
                    }
                }
                break;
        }
    }

    /**
     * Restores the previous button to black text on gray, then marks the new one white on green
     * and remembers it. Tapping the same button again resets it and re-highlights it, leaving it
     * selected.
     */
    private void setTextViewColor(TextView textView) {
        if (this.textView != null) {
            this.textView.setTextColor(getResources().getColor(R.color.black));
            this.textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.questionfeedback_btn_gray));
        }
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.questionfeedback_btn_green));
        this.textView = textView;
    }

    /**
     * 提交问题反馈
     */
    private void setHouseBeiZu(List<PictureUrlBean> picList) {
        JSONObject mRequestParams = new JSONObject();
        try {
            // Maps processState to both the numeric type and its display name; a value outside "1"
            // to "3" would send neither key.
            if (processState.equals("1")) {
                mRequestParams.put("type", "1");
                mRequestParams.put("typeName", "升级问题");
            } else if (processState.equals("2")) {
                mRequestParams.put("type", "2");
                mRequestParams.put("typeName", "bug提交");
            } else if (processState.equals("3")) {
                mRequestParams.put("type", "3");
                mRequestParams.put("typeName", "意见反馈");
            }
            mRequestParams.put("phone", et_question_phone.getText().toString());
            mRequestParams.put("problem", et_question_note.getText().toString());
            // The picture list is put into the request as a list object, alongside the phone
            // number and problem text read at submit time.
            mRequestParams.put("picList", picList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, NetUrl.QUESTION_UP, mRequestParams, true,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        // Success shows a toast and closes the form; failure leaves the screen
                        // open with its input intact.
                        Utils.showToast(QuestionFeedBackActivity.this, "提交成功");
                        finish();
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the selector's result (request code 0) with a non-empty "photos" list in its extras
        // reaches the strip.
        if (requestCode == 0 && null != data) {
            if (data.getExtras() == null) return;
            List photos = (List) data.getExtras().getSerializable("photos");
            if (photos == null || photos.isEmpty()) return;
            hsv_fqu_scroll.forAddPhotoCut(photos);
        }
    }
}
