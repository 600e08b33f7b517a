/*
 * A generic note editor whose target is set entirely by the caller. The intent supplies the
 * current note, the parameter name for the note, the request URL and a SerializableHashMap of
 * extra parameters, each under keys taken from string resources. Saving posts those parameters
 * plus the note to the given URL. When Utils.getResultCode accepts the response, it returns result
 * code 140 and closes.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.SerializableHashMap;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;

/**
 * @category 租客详情 添加备注
 */
public class AddRemarksAtTenantActivity extends BaseActivity {

    /**
     * Both are filled from the intent in initData and stay empty if it fails before reaching them.
     */
    private String noteName = "", requestUrl = "";
    /**
     * Built in initData from the caller's map. The note is added to it only at submit time.
     */
    private JSONObject paramsJSON;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        addViewToParentLayout(R.layout.activity_addremarksattenant);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("修改备注");
    }

    @Override
    protected void initData() {
        String note;
        // Any exception aborts the rest of the setup silently. For example, a missing note makes
        // note.length() throw, so noteName, requestUrl and paramsJSON are never set.
        try {
            note = getIntent().getStringExtra(getString(R.string.note));
            gET(R.id.et_aar_note).setText(note);
            // Places the cursor after the existing text.
            gET(R.id.et_aar_note).setSelection(note.length());
            noteName = getIntent().getStringExtra(getString(R.string.note_name));
            requestUrl = getIntent().getStringExtra(getString(R.string.request_url));
            paramsJSON = new JSONObject();
            SerializableHashMap map = (SerializableHashMap) getIntent().getSerializableExtra(getString(R.string.map_parameter));
            // Copies every key of the caller's map into the request parameters.
            for (String o : map.getKeys())
                paramsJSON.put(o, map.getMap().get(o));
        } catch (Exception ex) {
        }
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        gV(R.id.iv_aar_yuyin).setOnClickListener(this);
        gV(R.id.bt_aar_save).setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.iv_aar_yuyin:
                new XunFeiSoundDialog(mContext, gET(R.id.et_aar_note));
                break;
            case R.id.bt_aar_save:
                // Submission happens only when isNetworkAvailable returns true.
                if (isNetworkAvailable(mContext))
                    submit();
                break;
        }
    }

    private void forBack() {
        finish();
    }

    private void submit() {
        if (!StringUtil.isNotEmpty(getTextString(R.id.et_aar_note))) {
            showToast("请填写备注信息!");
            return;
        }
        // The note is stored under the caller's name and replaces any map entry with the same key.
        // Example: noteName "remark" yields the map's fields plus "remark" set to the text.
        paramsJSON.put(noteName, getTextString(R.id.et_aar_note));
        AbHttpManager.getInstance().post(this, requestUrl, paramsJSON, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String resultString) {
                if (Utils.getResultCode(mContext, resultString)) {
                    Intent intent = new Intent();
                    // Result code 140 with an empty intent tells the caller the note was saved.
                    setResult(140, intent);
                    forBack();
                }
            }

            @Override
            public void onFailure() {
                // A failed request keeps the screen open so the text can be saved again.
                Utils.showToast(AddRemarksAtTenantActivity.this, "保存备注失败");
            }
        });
    }
}
