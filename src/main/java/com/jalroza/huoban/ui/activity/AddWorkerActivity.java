/*
 * Form screen that creates or edits a worker record: name, phone, bank account name and number,
 * card type and a note. The intent extras choose the mode. A passed GongrenBean fills the fields
 * and sets flag to 2 for editing, and without one flag is 1 for adding; isType only chooses the
 * title. Text fields are changed through MyEditTextDialog, and the card type through an action
 * sheet built from a dictionary list fetched with mark, with the chosen id kept in feiYongTypeId.
 * Submit posts every field to EDIT_GONGREN_LIST, with an empty id when adding and the bean's id
 * when editing, then opens SelectWorkerActivity and closes.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.GongrenBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.eventbus.RemindEvent;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.MyEditTextDialog;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddWorkerActivity extends BaseActivity {
    private TextView hose_gr_name_tv;
    private TextView hose_gr_phone_tv;
    private TextView hose_gr_bank_tv;
    private TextView hose_num_bank_tv,hose_type_bank_tv;
    private EditText et_addr_note;
    private ImageView iv_addr_yuyin;
    private TextView tv_addr_submit;
    /**
     * 1 means add and 2 means edit. initData sets it and submit reads it; any other value makes
     * submit do nothing.
     */
    private int flag;
    private String isType;
    GongrenBean gongrenBean;
    private Context mContext;
    /**
     * Filled only by a successful dictionary response and null until one arrives. Both dictionary
     * requests overwrite it.
     */
    private List<DictionaryBean> dictionaryBeanList;
    /**
     * Selector sent in every dictionary request, trailing newline included.
     */
    String mark = "550fc90b-d491-4a79-9040-dead2e915eb9"+"\n";
    String url = NetUrl.GET_ZI_DIAN;
    /**
     * Id of the chosen card type, sent as cardType by both add and edit. It stays unset if no type
     * was chosen and none was stored on the bean.
     */
    private String feiYongTypeId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        View layout = View.inflate(mContext, R.layout.activity_addworker, null);
        addViewToParentLayout(layout);
        // May be absent. Whether it is null decides between add and edit in initData.
        gongrenBean = (GongrenBean) getIntent().getSerializableExtra("gongrenBean");
        // initTitleBar calls equals on this value, so the extra has to be present.
        isType = (String) getIntent().getSerializableExtra("isType");
        hose_gr_name_tv=(TextView)layout.findViewById(R.id.hose_gr_name_tv);
        hose_gr_phone_tv=(TextView)layout.findViewById(R.id.hose_gr_phone_tv);
        iv_addr_yuyin=(ImageView)layout.findViewById(R.id.iv_addr_yuyin);
        et_addr_note=(EditText)layout.findViewById(R.id.et_addr_note);
        hose_gr_bank_tv=(TextView)layout.findViewById(R.id.hose_gr_bank_tv);
        hose_num_bank_tv=(TextView)layout.findViewById(R.id.hose_num_bank_tv);
        tv_addr_submit=(TextView)layout.findViewById(R.id.tv_addr_submit);
        hose_type_bank_tv =(TextView)layout.findViewById(R.id.hose_type_bank_tv);

    }

    @Override
    protected void initTitleBar() {
        addStatusBar(v_tfour_status_bar);
        // Only "1" gives the add title; any other value shows the edit title, independent of flag.
        if(isType.equals("1")){
            tv_tfour_name.setText("添加工人");
        }else {
            tv_tfour_name.setText("编辑工人");
        }
    }

    @Override
    protected void initData() {
        // Started in both modes so that the card type sheet has entries to offer.
        getZiDian();
        if(gongrenBean!=null){
            if(StringUtil.isNotEmpty(gongrenBean.getCustomer())){
                hose_gr_name_tv.setText(gongrenBean.getCustomer());

            }
            if (StringUtil.isNotEmpty(gongrenBean.getCustomerCalls())){
                hose_gr_phone_tv.setText(gongrenBean.getCustomerCalls());
            }
                if (StringUtil.isNotEmpty(gongrenBean.getContent())){
                    // The saved note is set as text, so an edit that does not retype it sends it
                    // unchanged.
                    et_addr_note.setText(gongrenBean.getContent());
            }
            if (StringUtil.isNotEmpty(gongrenBean.getAccontName())){
                hose_gr_bank_tv.setText(gongrenBean.getAccontName());
            }
            // A worker added without a card type has none to look up.
            if (gongrenBean.getCardType() != null && StringUtil.isNotEmpty(gongrenBean.getCardType().getId())){
                // Kept so that an edit which does not choose a card type again sends the stored one.
                feiYongTypeId = gongrenBean.getCardType().getId();
                JSONObject reqeustJson = new JSONObject();
                reqeustJson.put("mark", mark);
                // A second dictionary request, separate from getZiDian, so that the stored card
                // type id can be turned into its label once the list arrives.
                AbHttpManager.getInstance().post(mContext, url, reqeustJson, false, new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            ResultArray<DictionaryBean> resultArray = new ResultArray<DictionaryBean>();
                            Type type = new TypeToken<ResultArray<DictionaryBean>>(){}.getType();
                            resultArray = JSON.parseObject(content.toString(),type);
                            if (resultArray.getResult() != null&&resultArray.getResult()!=null&&resultArray.getResult().getList()!=null) {
                                dictionaryBeanList= resultArray.getResult().getList();
                                // A mismatching entry writes a blank and a match writes its key
                                // and stops the loop. Example: with entry ids A, B, C and a stored
                                // id of B, index 0 shows " ", index 1 shows B's key, and the loop
                                // ends. With no match the label ends as " ".
                                for (int i = 0; i < dictionaryBeanList.size(); i++) {
                                    if (dictionaryBeanList.get(i).getId().equals(gongrenBean.getCardType().getId())){
                                        String key = dictionaryBeanList.get(i).getKey();
                                        hose_type_bank_tv.setText(key);
                                        break;
                                    }else {
                                        hose_type_bank_tv.setText(" ");
                                    }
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
            if (StringUtil.isNotEmpty(gongrenBean.getAccontNum())){
                hose_num_bank_tv.setText(gongrenBean.getAccontNum());
            }
            // flag is set at once, before the card type lookup returns; the lookup result has no
            // effect on the mode.
            flag=2;
        }else {
            flag=1;
        }
    }



    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        hose_gr_name_tv.setOnClickListener(this);
        hose_gr_phone_tv.setOnClickListener(this);
        iv_addr_yuyin.setOnClickListener(this);
        hose_gr_bank_tv.setOnClickListener(this);
        hose_num_bank_tv.setOnClickListener(this);
        tv_addr_submit.setOnClickListener(this);
        hose_type_bank_tv .setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tfour_back:
                finish();
                break;
            case R.id.hose_gr_name_tv:
                openEditTextDialog(hose_gr_name_tv);
                break;
            case R.id.hose_gr_phone_tv:
                openEditTextDialog(hose_gr_phone_tv);
                break;
            case R.id.iv_addr_yuyin:
                new XunFeiSoundDialog(mContext, et_addr_note);
                break;
            case R.id.hose_gr_bank_tv:
                //添加银行账号名字
                openEditTextDialog(hose_gr_bank_tv);
                break;
            case R.id.hose_num_bank_tv:
                //添加银行账号
                openEditTextDialog(hose_num_bank_tv);
                break;
            case R.id.hose_type_bank_tv:
                //选择卡类型，字典未加载时重新获取
                if (dictionaryBeanList == null || dictionaryBeanList.isEmpty()) {
                    getZiDian();
                    Utils.showToast(this, "费用类型");
                    break;
                } else {
                    showListDialog(dictionaryBeanList, hose_type_bank_tv);
                }
                break;

            case R.id.tv_addr_submit:
                // Choosing between add and edit depends only on flag, not on isType.
                if (flag==1){
                    addlist();
                }else if (flag==2){
                    EditGongren();
                }

            default:
                break;
        }
    }


    private void addlist() {
        // A field counts as unfilled only when its text equals the literal 请填写; any other text,
        // empty included, passes. Only the name and phone are checked.
        if ("请填写".equals(hose_gr_name_tv.getText().toString())) {
            Utils.showToast(mContext,"请填写工人姓名");
        } else if ("请填写".equals(hose_gr_phone_tv.getText().toString())) {
            Utils.showToast(mContext,"请填写工人电话");
        }else {
            addGongren();
        }
    }
    /**
     * 添加工人
     */
    private void addGongren() {
        // Uses the same endpoint as editing; the empty id put below is what marks the request as a
        // new worker.
        String url= NetUrl.EDIT_GONGREN_LIST;
        JSONObject reqeustJson = new JSONObject();
        reqeustJson.put("id","");
        reqeustJson.put("customer", hose_gr_name_tv.getText().toString());
        reqeustJson.put("customerCalls", hose_gr_phone_tv.getText().toString());
        reqeustJson.put("cardType", feiYongTypeId);
        reqeustJson.put("accontNum", hose_num_bank_tv.getText().toString());
        reqeustJson.put("content", et_addr_note.getText().toString());
        reqeustJson.put("accontName", hose_gr_bank_tv.getText().toString());
        AbHttpManager.getInstance().post(mContext, url, reqeustJson, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject mobj = JSON.parseObject(content);
                    // 解析状态
                    String code = Utils.jsonResult(mContext, content);
                    if ("200".equals(code)) {
                        Intent intent = new Intent(mContext, SelectWorkerActivity.class);
                        Bundle bundle = new Bundle();
                        // Both success paths open SelectWorkerActivity with gongren set to 999.
                        bundle.putInt("gongren",999);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Posted on the greenrobot EventBus, and only on the add path; EditGongren
                        // posts no event.
                        EventBus.getDefault().post(new RemindEvent());
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }
    /**
     * 编辑工人
     */
    private void EditGongren() {
        String url= NetUrl.EDIT_GONGREN_LIST;
        JSONObject reqeustJson = new JSONObject();
        // gongrenBean is non-null here, because flag becomes 2 only when the bean was passed.
        reqeustJson.put("id",gongrenBean.getId());
        reqeustJson.put("customer", hose_gr_name_tv.getText().toString());
        reqeustJson.put("customerCalls", hose_gr_phone_tv.getText().toString());
        reqeustJson.put("cardType", feiYongTypeId);
        reqeustJson.put("accontNum", hose_num_bank_tv.getText().toString());
        reqeustJson.put("content", et_addr_note.getText().toString());
        reqeustJson.put("accontName", hose_gr_bank_tv.getText().toString());
        AbHttpManager.getInstance().post(mContext, url, reqeustJson, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject response = JSON.parseObject(content);
                    String result = response.getJSONObject("status").getString("code");
                    // 解析状态
                    if ("200".equals(result)) {
                        Intent intent = new Intent(AddWorkerActivity.this, SelectWorkerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("gongren",999);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }
    /**
     * 弹出选择列表
     *
     * @param list 可选的字典项
     * @param textView 显示所选项的控件
     */
    public void showListDialog(List<DictionaryBean> list, final TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setCancelable(true)
                .setCanceledOnTouchOutside(true);
        // Adds one sheet entry per dictionary entry, in list order, and each listener keeps its
        // own entry.
        for (final DictionaryBean dictionaryBean : list) {
            dialog.addSheetItem(dictionaryBean.getKey(),
                    ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            textView.setText(dictionaryBean.getKey());
                            // The id is also stored as the view's tag, but submit sends
                            // feiYongTypeId, not the tag.
                            textView.setTag(dictionaryBean.getId());
                            feiYongTypeId = dictionaryBean.getId();
                            // Black text shows that a value has been chosen.
                            textView.setTextColor(Color.BLACK);
                        }
                    });
        }
        dialog.show();
    }
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Every key routed here closes the screen, whatever keyCode is.
        finish();
    }
    /**
     * 获取字典表信息
     */
    public void  getZiDian(){
        JSONObject reqeustJson = new JSONObject();
        reqeustJson.put("mark", mark);
        AbHttpManager.getInstance().post(mContext, url, reqeustJson, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    ResultArray<DictionaryBean> resultArray = new ResultArray<DictionaryBean>();
                    Type type = new TypeToken<ResultArray<DictionaryBean>>(){}.getType();
                    resultArray = JSON.parseObject(content.toString(),type);
                    // A successful response replaces the list, while a failure or a parse error
                    // leaves the earlier list in place.
                    if (resultArray.getResult() != null&&resultArray.getResult()!=null&&resultArray.getResult().getList()!=null) {
                        dictionaryBeanList= resultArray.getResult().getList();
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
     * 编辑内容对话框
     *
     * @param textView 要编辑其文字的控件
     */
    private void openEditTextDialog(final TextView textView) {
        MyEditTextDialog dialog = new MyEditTextDialog();
        // The dialog opens with the view's current text. Confirming writes the returned content
        // back to the same view, and cancelling leaves it unchanged.
        dialog.showMyEditDialog(mContext, textView.getText().toString(),
                new MyEditTextDialog.OnDialogButtonClickedListenered() {
                    @Override
                    public void onConfirmClicked(String content) {
                        textView.setText(content);
                    }

                    @Override
                    public void onCancelClicked() {
                    }
                });
    }
}
