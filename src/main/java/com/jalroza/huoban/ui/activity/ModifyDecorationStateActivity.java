/*
 * Shows one house decoration work order passed in the intent and lets the user change its status.
 * initView inflates the layout, looks up every view and fills the four status labels. initData
 * then reads the order, and setView and its helpers reveal the stage sections that the status code
 * calls for. Picking a label in the action sheet, or clicking one of the mapped ids, calls
 * setSubmie. setSubmie copies the order into a request, sets the new status code (with today's
 * date in one time field for some codes) and posts it. A response code of "200" closes the screen
 * and refreshes the DecorationActivity list.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.DecorationList;
import com.jalroza.huoban.beans.HouseDecorationList;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 装修工单的详情
 */

public class ModifyDecorationStateActivity extends BaseActivity {
    /**
     * Set to this activity in initView and used for inflation, the dialog and the HTTP call.
     */
    private Context mContext;
    //状态选择显示的信息
    private List<String> fitUpStateList;

    /**
     * The order read from the intent in initData; every later method reads it, so none of them may
     * run before initData has set it to a non-null value.
     */
    private HouseDecorationList houseDecorationList;
    //定义控件
    private RelativeLayout fit_title_one,
            rl_context_one,
            ll_irc_state,
            fit_title_two,
            fit_content_two,
            fit_title_three,
            fit_context_three,
            title_fit_four,
            fit_content_four;
    /**
     * Text views of the four stage sections (apply, finish, check, settle) plus the status picker
     * button tv_addr_submit.
     */
    private TextView tv_irc_logo,
            tv_irc_name,
            tv_irc_phone,
            tv_irc_address,
            tv_irc_urgency,
            tv_irc_fankui,
            tv_irc_beizhu,
            fit_up_one_time_tv,
            fit_two_finsh_time, tv_name_fit_, fit_two_phone,
            fit_end_time, fit_comment_tv, flage_time_three, tv_name_fit_one,
            check_time_phone_, fit_tv_four, tv_name_fit_fuor,
            fit_four_phone, tv_addr_submit;
    /**
     * Image shown only when the order's settlement flag is "1".
     */
    private ImageView tv_irc_pdorgp;


    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        // The layout is inflated without a parent and then handed to addViewToParentLayout, so all
        // lookups below go through this view.
        View view = View.inflate(mContext, R.layout.activity_modifydecorationstate, null);
        addViewToParentLayout(view);

        fit_title_one = (RelativeLayout) view.findViewById(R.id.fit_title_one);
        rl_context_one = (RelativeLayout) view.findViewById(R.id.rl_context_one);
        ll_irc_state = (RelativeLayout) view.findViewById(R.id.ll_irc_state);
        tv_irc_logo = (TextView) view.findViewById(R.id.tv_irc_logo);
        fit_title_two = (RelativeLayout) view.findViewById(R.id.fit_title_two);
        fit_content_two = (RelativeLayout) view.findViewById(R.id.fit_content_two);
        fit_title_three = (RelativeLayout) view.findViewById(R.id.fit_title_three);
        fit_context_three = (RelativeLayout) view.findViewById(R.id.fit_context_three);
        title_fit_four = (RelativeLayout) view.findViewById(R.id.title_fit_four);
        fit_content_four = (RelativeLayout) view.findViewById(R.id.fit_content_four);

        tv_irc_name = (TextView) view.findViewById(R.id.tv_irc_name);
        tv_irc_phone = (TextView) view.findViewById(R.id.tv_irc_phone);
        tv_irc_pdorgp = (ImageView) view.findViewById(R.id.tv_irc_pdorgp);
        tv_irc_address = (TextView) view.findViewById(R.id.tv_irc_address);
        tv_irc_urgency = (TextView) view.findViewById(R.id.tv_irc_urgency);
        tv_irc_fankui = (TextView) view.findViewById(R.id.tv_irc_fankui);
        tv_irc_beizhu = (TextView) view.findViewById(R.id.tv_irc_beizhu);
        fit_up_one_time_tv = (TextView) view.findViewById(R.id.fit_up_one_time_tv);
        fit_two_finsh_time = (TextView) view.findViewById(R.id.fit_two_finsh_time);
        tv_name_fit_ = (TextView) view.findViewById(R.id.tv_name_fit_);
        fit_two_phone = (TextView) view.findViewById(R.id.fit_two_phone);
        fit_end_time = (TextView) view.findViewById(R.id.fit_end_time);
        fit_comment_tv = (TextView) view.findViewById(R.id.fit_comment_tv);
        flage_time_three = (TextView) view.findViewById(R.id.flage_time_three);
        tv_name_fit_one = (TextView) view.findViewById(R.id.tv_name_fit_one);
        check_time_phone_ = (TextView) view.findViewById(R.id.check_time_phone_);
        fit_tv_four = (TextView) view.findViewById(R.id.fit_tv_four);
        tv_name_fit_fuor = (TextView) view.findViewById(R.id.tv_name_fit_fuor);
        fit_four_phone = (TextView) view.findViewById(R.id.fit_four_phone);
        tv_addr_submit = (TextView) view.findViewById(R.id.tv_addr_submit);

        // The list's index order must match the status codes 0 to 3 used by setSubmie.
        fitUpStateList = new ArrayList<String>();
        addFitUp();
    }

    /**
     * 添加可选的装修状态
     */
    private void addFitUp() {
        fitUpStateList.add("未开始");
        fitUpStateList.add("装修中");
        fitUpStateList.add("已完成");
        fitUpStateList.add("已验收");
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(v_tfour_status_bar);
        tv_tfour_name.setText("工单详情");
    }

    @Override
    protected void initData() {
        // When the extra is missing the method returns before setView, so every view keeps its
        // layout default.
        houseDecorationList = (HouseDecorationList) getIntent().getSerializableExtra("houseDecorationList");
        if (houseDecorationList == null) return;
        setView();
    }

    private void setView() {
        // The first stage section is always shown; stages two to four only appear for the matching
        // status codes further down.
        fit_title_one.setVisibility(View.VISIBLE);
        rl_context_one.setVisibility(View.VISIBLE);
        //申请时间
        if (StringUtil.isNotEmpty(houseDecorationList.getBeginTime())) {
            // The begin time is shown here only when StringUtil.isNotEmpty returns true for it. The
            // same check guards every optional field below.
            fit_up_one_time_tv.setText("申请：" + houseDecorationList.getBeginTime());
        }
        //根据装修状态显示图片、、
        if (StringUtil.isNotEmpty(houseDecorationList.getDecorationStatus())) {
            // The status code selects the background drawable and label of the badge. A code other
            // than "0" to "3" matches no case and leaves the layout defaults.
            switch (houseDecorationList.getDecorationStatus()) {
                case "0":   //未开始
                    ll_irc_state.setBackgroundResource(R.drawable.fir_up_one);
                    tv_irc_logo.setText("待装修");
                    break;
                case "1":   //装修中
                    ll_irc_state.setBackgroundResource(R.drawable.fir_up_two);
                    tv_irc_logo.setText("装修中");
                    break;
                case "2":   //已完成
                    ll_irc_state.setBackgroundResource(R.drawable.fit_up_three);
                    tv_irc_logo.setText("已完成");
                    break;
                case "3":   //已验收
                    ll_irc_state.setBackgroundResource(R.drawable.fit_up_four);
                    tv_irc_logo.setText("已验收");
                    break;
            }
        }
        //联系人姓名
        if (StringUtil.isNotEmpty(houseDecorationList.getWorker().getCustomer())) {
            tv_irc_name.setText(houseDecorationList.getWorker().getCustomer());
        }
        //联系人电话
        if (StringUtil.isNotEmpty(houseDecorationList.getWorker().getCustomerCalls())) {
            tv_irc_phone.setText(houseDecorationList.getWorker().getCustomerCalls());
        }
        //是否已结算
        if ("0".equals(houseDecorationList.getIsSettlement())) {
            tv_irc_pdorgp.setVisibility(View.GONE);
        } else if ("1".equals(houseDecorationList.getIsSettlement())) {
            tv_irc_pdorgp.setVisibility(View.VISIBLE);
        }
        //装修项目
        if (StringUtil.isNotEmpty(houseDecorationList.getName())) {
            tv_irc_address.setText("装修项目：" + houseDecorationList.getName());
        }
        //预计费用
        if (StringUtil.isNotEmpty(houseDecorationList.getPredictMoney())) {
            tv_irc_urgency.setText("预计费用：" + houseDecorationList.getPredictMoney());
        }
        //装修时间
        if (StringUtil.isNotEmpty(houseDecorationList.getBeginTime()) &&
                StringUtil.isNotEmpty(houseDecorationList.getEndTime())) {
            // Begin and end are joined with no separator, and every "." in each is turned into
            // "-". For example, "a.b" and "c.d" give "a-bc-d".
            tv_irc_fankui.setText("装修时间：" + houseDecorationList.getBeginTime().replace(".", "-") + houseDecorationList.getEndTime().replace(".", "-"));
        }
        //备注
        if (StringUtil.isNotEmpty(houseDecorationList.getComment())) {
            tv_irc_beizhu.setText("备注：" + houseDecorationList.getComment());
        } else {
            tv_irc_beizhu.setText("备注：" + "无");
        }
        //设置装修进度的状态
        if (StringUtil.isNotEmpty(houseDecorationList.getDecorationStatus())) {
            // Status "2" reveals the finish section only. Status "3" reveals both the finish and
            // the check sections. "0" and "1" reveal neither.
            switch (houseDecorationList.getDecorationStatus()) {
                case "2":   //已完成
                    baseSetView();
                    break;
                case "3":   //已验收
                    baseSetView();
                    checkView();
                    break;
            }
        }
        //已验收且已结算的布局
        if ("3".equals(houseDecorationList.getDecorationStatus()) &&
                "1".equals(houseDecorationList.getIsSettlement())) {
            title_fit_four.setVisibility(View.VISIBLE);
            fit_content_four.setVisibility(View.VISIBLE);
            fit_tv_four.setText("结算：" + houseDecorationList.getEndTime());
            tv_name_fit_fuor.setText(houseDecorationList.getWorker().getCustomer());    //服务人员
            fit_four_phone.setText(houseDecorationList.getWorker().getCustomerCalls());
        }
    }

    /**
     * Reveals the check stage section and fills its time, worker name and phone, each only when
     * the value passes StringUtil.isNotEmpty.
     */
    private void checkView() {
        fit_title_three.setVisibility(View.VISIBLE);
        fit_context_three.setVisibility(View.VISIBLE);
        if (StringUtil.isNotEmpty(houseDecorationList.getCheckTime())) {
            flage_time_three.setText("验收：" + houseDecorationList.getCheckTime());
        }
        if (StringUtil.isNotEmpty(houseDecorationList.getWorker().getCustomer())) {
            tv_name_fit_one.setText(houseDecorationList.getWorker().getCustomer());
        }
        if (StringUtil.isNotEmpty(houseDecorationList.getWorker().getCustomerCalls())) {
            check_time_phone_.setText(houseDecorationList.getWorker().getCustomerCalls());
        }
    }

    /**
     * 显示完成阶段的布局
     */
    private void baseSetView() {
        // Reveals the finish stage section; the finish time is written twice, once with the "完成："
        // prefix and once plain in fit_end_time.
        fit_title_two.setVisibility(View.VISIBLE);
        fit_content_two.setVisibility(View.VISIBLE);
        if (StringUtil.isNotEmpty(houseDecorationList.getFinishTime())) {
            fit_two_finsh_time.setText("完成：" + houseDecorationList.getFinishTime());
        }
        //服务人员姓名
        if (StringUtil.isNotEmpty(houseDecorationList.getWorker().getCustomer())) {
            tv_name_fit_.setText(houseDecorationList.getWorker().getCustomer());
        }
        //服务人员电话
        if (StringUtil.isNotEmpty(houseDecorationList.getWorker().getCustomerCalls())) {
            fit_two_phone.setText(houseDecorationList.getWorker().getCustomerCalls());
        }
        //完成时间
        if (StringUtil.isNotEmpty(houseDecorationList.getFinishTime())) {
            fit_end_time.setText(houseDecorationList.getFinishTime());
        }
        //备注
        if (StringUtil.isNotEmpty(houseDecorationList.getComment())) {
            // An empty comment shows "无" after the prefix, the same as the header comment in
            // setView.
            fit_comment_tv.setText("备注：" + houseDecorationList.getComment());
        } else {
            fit_comment_tv.setText("备注：" + "无");
        }

    }

    @Override
    protected void initOnclickListenter() {
        // Only the back button and the status picker get this activity as listener here.
        iv_tfour_back.setOnClickListener(this);
        tv_addr_submit.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Any key routed here closes the screen, whatever keyCode is.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                finish();
                break;
            case R.id.tv_addr_submit:   //装修详情状态选择
                // Opens the action sheet; the chosen label is turned into a status code inside
                // showListDialog.
                showListDialog(fitUpStateList, tv_addr_submit);
                break;
            // These four ids map straight to the same codes 0 to 3 as the labels in
            // fitUpStateList.
            case R.id.tv_iws_sxall:     //未开始
                setSubmie(0);
                break;
            case R.id.tv_iws_sxpaidz:   //装修中
                setSubmie(1);
                break;
            case R.id.tv_iws_sxdaipingj:    //已完成
                setSubmie(2);
                break;
            case R.id.tv_iws_sxd_five:    //已验收
                setSubmie(3);
                break;

        }
    }

    //装修代办的状态的Dialog
    public void showListDialog(final List<String> stateList, TextView view) {
        // The dialog is built fresh on each call, with one item per entry of stateList in list
        // order.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext);
        actionSheetDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);

        // Each item's listener captures its own label through the final loop variable and ignores
        // the which index.
        for (final String state : stateList) {
            //每一次循环结果：未开始、装修中、已完成、已验收
            actionSheetDialog.addSheetItem(state, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // The label text is compared instead of the index, so the mapping still holds
                    // if the list order changes; a label outside these four posts nothing.
                    if ("未开始".equals(state)) {
                        setSubmie(0);
                    }
                    if ("装修中".equals(state)) {
                        setSubmie(1);
                    }
                    if ("已完成".equals(state)) {
                        setSubmie(2);
                    }
                    if ("已验收".equals(state)) {
                        setSubmie(3);
                    }
                }
            });

        }
        actionSheetDialog.show();
    }

    /**
     * 选择状态的的请求
     */
    private void setSubmie(int i) {
        // The request object copies the order's fields so that only the status, and for codes 0
        // and 1 one date, differ from what was loaded.
        DecorationList decorationList = new DecorationList();
        decorationList.setId(houseDecorationList.getId());
        decorationList.setName(houseDecorationList.getName());
        // Code 0 resets the begin time to today's date from Utils.getTodayDate. Code 1 sets the
        // end time to today. Codes 2 and 3 keep both stored times.
        if (i == 0) {
            decorationList.setBeginTime(Utils.getTodayDate());
        } else {
            decorationList.setBeginTime(houseDecorationList.getBeginTime());
        }
        if (i == 1) {
            decorationList.setEndTime(Utils.getTodayDate());
        } else {
            decorationList.setEndTime(houseDecorationList.getEndTime());
        }
        decorationList.setPredictMoney(houseDecorationList.getPredictMoney());
        decorationList.setWorkerId(houseDecorationList.getWorker().getId());
        decorationList.setComment(houseDecorationList.getComment());
        // Codes 0 to 3 become the strings "0" to "3"; any other i leaves the status unset on the
        // request.
        if (i == 0) {
            decorationList.setDecorationStatus("0");
        } else if (i == 1) {
            decorationList.setDecorationStatus("1");
        } else if (i == 2) {
            decorationList.setDecorationStatus("2");
        } else if (i == 3) {
            decorationList.setDecorationStatus("3");
        }
        decorationList.setIsSettlement(houseDecorationList.getIsSettlement());
        decorationList.setGcid(houseDecorationList.getGcid());

        // The server takes a list of orders, so the single order is wrapped in a one-element list.
        List<DecorationList> decorationLists = new ArrayList<>();
        decorationLists.add(decorationList);
        String url = NetUrl.CHANGE_FITUP_STATE;
        JSONObject jsonObject = new JSONObject();
        try {
            // With no current user, neither key is added and the post still goes out with an empty
            // JSON object.
            if (BaseApplication.getCurrentUser() != null) {
                // The house id is added only when StringUtil.isNotEmpty returns true for it.
                if (StringUtil.isNotEmpty(houseDecorationList.getHouseId().getId())) {
                    jsonObject.put("houseId", houseDecorationList.getHouseId().getId());
                }
                jsonObject.put("decorationList", decorationLists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The fourth argument is passed as true; what it controls is decided inside
        // AbHttpManager.post.
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "获取未做维修数量返回：" + response);
                try {
                    String code = Utils.jsonResult(mContext, response);
                    // The code comes from Utils.jsonResult. Only "200" closes this screen and asks
                    // the DecorationActivity instance to reload its list. Any other code leaves
                    // the screen open.
                    if ("200".equals(code)) {
                        finish();
                        DecorationActivity.instance.autoRefresh();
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

}
