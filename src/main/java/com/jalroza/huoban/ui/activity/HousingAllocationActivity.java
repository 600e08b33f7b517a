/*
 * Edits one house configuration entry. It reads an optional HouseConfigure and an "isModify" flag
 * from the launching intent, fills the owner-type, name, count and description fields, and lets
 * the user choose the owner type through StateDialog and the name from the dictionary list held by
 * ZiDianRequest. The id of the chosen dictionary entry is kept in housingPz from setViewData
 * through the picker to getViewData. On save the fields are written back into the same peiZhi
 * object, which is both posted as a ConfigurationEvent and returned to the caller.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.HouseConfigure;
import com.jalroza.huoban.eventbus.ConfigurationEvent;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.StateDialog;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.ZiDianRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HousingAllocationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the intent and handed back unchanged in the result bundle; nothing here branches
     * on it.
     */
    private String isModify;

    private TextView mWy_tv_belong;
    private TextView mWy_tv_name;
    private EditText mWy_et_num;
    private EditText mWy_et_describe;
    private TextView mWy_tv_save;

    /**
     * Parallel to wy_gsindex by position: "业主" pairs with "1" and "公司" with "2". setViewData and
     * getViewData repeat this pairing as literals, so a change here must be made there too.
     */
    private String[] wy_guiSu = new String[] { "业主", "公司" };
    private String[] wy_gsindex = new String[] { "1", "2" };

    private StateDialog mDialog;

    private String mWy_suos = "";
    private String mWy_name = "";
    private String mWy_num = "";
    private String mWy_describe = "";

    /**
     * Object being edited; setViewData replaces a missing one with a new HouseConfigure, so
     * getViewData can write into it without a null check.
     */
    private HouseConfigure peiZhi;
    /**
     * Seeded from peiZhi's id, overwritten by a picker choice, and written back with setId on
     * save.
     */
    private String housingPz = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        View child = View.inflate(mContext, R.layout.activity_housingallocation, null);
        addViewToParentLayout(child);

        mWy_tv_belong = (TextView) findViewById(R.id.wy_pz_tv_belong);
        mWy_tv_name = (TextView) findViewById(R.id.wy_pz_tv_name);
        mWy_et_num = (EditText) findViewById(R.id.wy_pz_et_num);
        mWy_et_describe = (EditText) findViewById(R.id.wy_pz_et_describe);
        mWy_tv_save = (TextView) findViewById(R.id.wy_pz_tv_save);
    }

    @Override
    protected void initTitleBar() {
        View statusBar = findViewById(R.id.v_tfour_status_bar);
        addStatusBar(statusBar);
        tv_tfour_name.setText("添加房源配置");
    }

    @Override
    protected void initData() {
        // A missing or mistyped extra throws here and is swallowed, leaving peiZhi null so that
        // setViewData creates a fresh object.
        try {
            isModify = getIntent().getStringExtra("isModify");
            peiZhi = (HouseConfigure) getIntent().getSerializableExtra("peiZhi");
        }
        catch (Exception e) {}
        mDialog = StateDialog.getInstance();
        // Starts the dictionary fetch early so the list may already be filled when the name field
        // is tapped.
        ZiDianRequest.getInstance().getZiDian(mContext, "房源配置");
        setViewData();
    }

    @Override
    protected void initOnclickListenter() {
        mWy_tv_belong.setOnClickListener(this);
        mWy_tv_name.setOnClickListener(this);
        mWy_tv_save.setOnClickListener(this);

        iv_tfour_back.setOnClickListener(this);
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
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.wy_pz_tv_belong:
                // Passes the labels, their codes and the target view; the chosen label ends up in
                // mWy_tv_belong, which getViewData maps back to a code.
                mDialog.showStateDialog(this, wy_guiSu, wy_gsindex, mWy_tv_belong);

                break;
            case R.id.wy_pz_tv_name:
                // An empty list means the fetch has not finished or has failed: it is requested
                // again and a toast is shown, so the user must tap again later.
                if (ZiDianRequest.getInstance().getHousePeizList().size() == 0){
                    ZiDianRequest.getInstance().getZiDian(mContext, "房源配置");
                    Utils.showToast(this, "正在获取费用类型!");
                } else if (ZiDianRequest.getInstance().getHousePeizList().size() > 0){
                    showListDialog(ZiDianRequest.getInstance().getHousePeizList(), mWy_tv_name);
                }

                break;
            case R.id.wy_pz_tv_save:
                // Must run first so that the event and the result both carry the current field
                // values; both share the same peiZhi instance.
                getViewData();
                EventBus.getDefault().post(new ConfigurationEvent(peiZhi));
                Bundle bundle = new Bundle();
                bundle.putSerializable("peiZhi", peiZhi);
                bundle.putSerializable("isModify", isModify);
                // putExtras merges into the launching intent, so the result also returns the
                // original extras, with "peiZhi" and "isModify" overwritten.
                setResult(214, getIntent().putExtras(bundle));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 赋值
     */
    private void setViewData() {
        if (peiZhi != null) {
            if (StringUtil.isNotEmpty(peiZhi.getPeiZhiKey()))
                mWy_tv_name.setText(peiZhi.getPeiZhiKey());
            if (StringUtil.isNotEmpty(peiZhi.getId()))
                housingPz = peiZhi.getId();
            if (StringUtil.isNotEmpty(peiZhi.getCount()))
                mWy_et_num.setText(peiZhi.getCount());
            if (StringUtil.isNotEmpty(peiZhi.getWpbz()))
                mWy_et_describe.setText(peiZhi.getWpbz());
            // A type other than "1" or "2" leaves the label at its layout default.
            if (StringUtil.isNotEmpty(peiZhi.getGuishuType()))
                if ("1".equals(peiZhi.getGuishuType()))
                    mWy_tv_belong.setText("业主");
                else if ("2".equals(peiZhi.getGuishuType()))
                    mWy_tv_belong.setText("公司");
        }
        else
           peiZhi = new HouseConfigure();
    }

    /**
     * 获取实体对象
     */
    private void getViewData() {
        // Only count and description are trimmed; the two label texts are used as shown.
        mWy_suos = mWy_tv_belong.getText().toString();
        mWy_name = mWy_tv_name.getText().toString();
        mWy_num = mWy_et_num.getText().toString().trim();
        mWy_describe = mWy_et_describe.getText().toString().trim();
        peiZhi.setPeiZhiKey(mWy_name);
        peiZhi.setId(housingPz);
        peiZhi.setCount(mWy_num);
        peiZhi.setWpbz(mWy_describe);
        // An empty or unrecognised label leaves peiZhi's existing type untouched, so an edited
        // entry keeps its old value.
        if (StringUtil.isNotEmpty(mWy_suos)) {
            if (mWy_suos.equals("业主"))
                peiZhi.setGuishuType("1");
            else if (mWy_suos.equals("公司"))
                peiZhi.setGuishuType("2");
        }
    }
    public void showListDialog(List<DictionaryBean> list, final TextView textView){
        ActionSheetDialog builder = new ActionSheetDialog(this);
        builder.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        // One sheet item per dictionary entry, in list order; each listener captures its own final
        // loop variable, so tapping an item applies that entry's key and id.
        for (final DictionaryBean dictionaryBean : list) {
            builder.addSheetItem(dictionaryBean.getKey(), ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            textView.setText(dictionaryBean.getKey());
                            textView.setTag(dictionaryBean.getId());

                            housingPz = dictionaryBean.getId();
                        }
                    });
        }
        builder.show();
    }

}
