/*
 * Shows one complaint work order and lets the user submit its completion. initData reads the
 * intent extras and either renders the record it was passed or, when ishouseInfo is "2" or "3",
 * reloads it by prId and renders it in the callback. initialValue uses the record's status to
 * choose which of the pending, completion and acceptance sections are shown. A bottom sheet is
 * parked below the screen; openTranslatAnim slides it up and sets choose so that
 * closeAllChooseAnim can slide it back. Submit posts the remark, id and photos, sends a
 * package-scoped refresh broadcast chosen by the entry source, then finishes.
 */
package com.jalroza.huoban.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.RepairCleaningList;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.enums.DateStyleUtils;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.util.List;

/**
 * Implements BaseActivity's hooks (initView, initTitleBar, initData, initOnclickListenter,
 * OnKeyDown) and acts as the click listener for every view that initOnclickListenter registers
 * with setOnClickListener(this).
 */
public class ComplaintDetailsActivity extends BaseActivity {
    private RelativeLayout ll_atci_dclitem;//待处理item
    private TextView tv_atci_dclsqtime;//待处理申请时间
    /**
     * Status badge container; initialValue swaps its rounded background colour for each status.
     */
    private LinearLayout ll_atci_state;//待处理状态
    /**
     * Badge text; initialValue sets it for statuses 1, 2, 3 and 5, but status 4 leaves it
     * unchanged.
     */
    private TextView tv_atci_dcllogo;//待处理状态
    private ImageView iv_atci_head;//待处理头像
    private TextView tv_atci_dclname;//待处理名字
    private TextView tv_atci_dclphone;//待处理电话
    private TextView tv_atci_dcladdress;//待处理地址
    private TextView tv_atci_dclurgency;//待处理紧急情况
    private TextView tv_atci_dclfankui;//待处理反馈
    private TextView tv_atci_zhipaibz;//待处理指派备注
    /**
     * Tenant's application photos, made read-only in initData through setIsCanAdd(false).
     */
    private PhotoHorizontalScrollView rl_atci_dPhoto;//待处理照片
    private RelativeLayout rl_atci_wgitem;//完工
    private TextView tv_atci_wgtime;//完工时间
    private TextView tv_atci_wgyytime;//完工预约时间
    private TextView tv_atci_wgname;//完工 人姓名
    private TextView tv_atci_wgphone;//完工人电话
    private TextView tv_atci_wgfankui;//完工反馈
    /**
     * Completion photos, also made read-only in initData; it still gets an add-photo listener with
     * request code 0.
     */
    private PhotoHorizontalScrollView psv_atci_photos;//完工照片
    private RelativeLayout rl_atci_ysitem;//验收
    private TextView tv_atci_ystime;//验收时间
    private TextView tv_atci_ysname;//验收姓名
    private TextView tv_atci_ysphone;//验收电话
    private TextView tv_atci_ysyytime;//验收预约时间
    private TextView tv_atci_ysfankui;//验收反馈
    /**
     * Complete button; initialValue shows it for statuses 1, 2 and 4, and tapping it slides the
     * completion sheet up.
     */
    private TextView tv_atci_wancheng;//完成


    //投诉报修完成
    private View v_atci_choose_background;//背景
    /**
     * Completion sheet root; it stays VISIBLE and is hidden only by being translated SCREEN_HEIGHT
     * down.
     */
    private RelativeLayout rl_dwtsc_tosuall;//全部
    private LinearLayout ll_dwtsc_tsbuju;//布局
    /**
     * Completion remark; setDtGrRequest requires it to be non-empty, and the voice dialog is bound
     * to it.
     */
    private EditText et_dwtsc_clbzsr;//备注输入
    private ImageView rl_dwtsc_clyuyin;//语音
    /**
     * Editable photo strip inside the sheet; the picker started with request code 1 fills it
     * through onActivityResult, and its isUploadWin result gates submit.
     */
    private PhotoHorizontalScrollView psv_dwtsc_photos;//图片
    private TextView tv_dwtsc_clsubmit;//提交
    //投诉弹窗
    private static String CHOOSE_ONE = "tscl";


    /**
     * Holds CHOOSE_ONE while the sheet is up and "" otherwise; closeAllChooseAnim animates the
     * sheet down only when the value matches.
     */
    private String choose = "";

    /**
     * Either deserialized from the intent or replaced by the server result in
     * AccordingIdGetTSInfoRequest; every render and submit step reads it.
     */
    private RepairCleaningList repairCleaningList;//房屋详情状态
    /**
     * "2" or "3" make initData reload by prId; after a successful submit, any non-empty value
     * other than "3" sends the houseRepaicCleaningDetailsInfo broadcast.
     */
    private String ishouseInfo = "";//是否从房屋信息进入的页面
    /**
     * Only "3" lets initialValue render anything; it also selects the rentComplaintInfo broadcast
     * when ishouseInfo is empty.
     */
    private String isBjWxBj = "";//是否从的租客页面进入的页面
    /**
     * Sent as "id" when the record is reloaded from the server.
     */
    private String prId = "";//如果从房屋状态进入页面的详情ID

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The findViewById calls below look inside this layout, so it has to be added first.
        addViewToParentLayout(R.layout.activity_complaintdetails);
        // The application context is used for requests, toasts and intents; that is why the
        // housing-details intents in onClick carry FLAG_ACTIVITY_NEW_TASK.
        this.mContext = getApplicationContext();
        //待处理
        ll_atci_dclitem = (RelativeLayout) findViewById(R.id.ll_atci_dclitem);
        tv_atci_dclsqtime = (TextView) findViewById(R.id.tv_atci_dclsqtime);
        tv_atci_dcllogo = (TextView) findViewById(R.id.tv_atci_logo);
        ll_atci_state = (LinearLayout) findViewById(R.id.ll_atci_state);
        iv_atci_head = (ImageView) findViewById(R.id.iv_atci_head);
        tv_atci_dclname = (TextView) findViewById(R.id.tv_atci_dclname);
        tv_atci_dclphone = (TextView) findViewById(R.id.tv_atci_dclphone);
        tv_atci_dcladdress = (TextView) findViewById(R.id.tv_atci_dcladdress);
        tv_atci_dclurgency = (TextView) findViewById(R.id.tv_atci_dclurgency);
        tv_atci_dclfankui = (TextView) findViewById(R.id.tv_atci_dclfankui);
        tv_atci_zhipaibz = (TextView) findViewById(R.id.tv_atci_zhipaibz);
        rl_atci_dPhoto = (PhotoHorizontalScrollView) findViewById(R.id.rl_atci_dPhoto);
        //完工
        rl_atci_wgitem = (RelativeLayout) findViewById(R.id.rl_atci_wgitem);
        tv_atci_wgtime = (TextView) findViewById(R.id.tv_atci_wgtime);
        tv_atci_wgyytime = (TextView) findViewById(R.id.tv_atci_wgyytime);
        tv_atci_wgname = (TextView) findViewById(R.id.tv_atci_wgname);
        tv_atci_wgphone = (TextView) findViewById(R.id.tv_atci_wgphone);
        tv_atci_wgfankui = (TextView) findViewById(R.id.tv_atci_wgfankui);
        psv_atci_photos = (PhotoHorizontalScrollView) findViewById(R.id.psv_atci_photos);
        //验收
        rl_atci_ysitem = (RelativeLayout) findViewById(R.id.rl_atci_ysitem);
        tv_atci_ystime = (TextView) findViewById(R.id.tv_atci_ystime);
        tv_atci_ysname = (TextView) findViewById(R.id.tv_atci_ysname);
        tv_atci_ysphone = (TextView) findViewById(R.id.tv_atci_ysphone);
        tv_atci_ysyytime = (TextView) findViewById(R.id.tv_atci_ysyytime);
        tv_atci_ysfankui = (TextView) findViewById(R.id.tv_atci_ysfankui);
        tv_atci_wancheng = (TextView) findViewById(R.id.tv_atci_wancheng);
        //投诉弹窗
        v_atci_choose_background = findViewById(R.id.v_atci_choose_background);
        rl_dwtsc_tosuall = (RelativeLayout) findViewById(R.id.rl_dwtsc_tosuall);
        ll_dwtsc_tsbuju = (LinearLayout) findViewById(R.id.ll_dwtsc_tsbuju);
        et_dwtsc_clbzsr = (EditText) findViewById(R.id.et_dwtsc_clbzsr);
        rl_dwtsc_clyuyin = (ImageView) findViewById(R.id.rl_dwtsc_clyuyin);
        psv_dwtsc_photos = (PhotoHorizontalScrollView) findViewById(R.id.psv_dwtsc_photos);
        tv_dwtsc_clsubmit = (TextView) findViewById(R.id.tv_dwtsc_clsubmit);

    }

    @Override
    protected void initTitleBar() {
        // Pads the title bar's status-bar view.
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        // Title reads "work order details".
        tv_tfour_name.setText("工单详情");

    }

    @Override
    protected void initData() {
        // Both detail strips only display photos; only the sheet's strip accepts new ones.
        psv_atci_photos.setIsCanAdd(false);
        rl_atci_dPhoto.setIsCanAdd(false);

        //接收数据参数
        try {
            getIntent().getExtras();
            //待处理
            repairCleaningList = (RepairCleaningList) getIntent().getSerializableExtra("repairCleaningList");
            isBjWxBj = (String) getIntent().getSerializableExtra("isBjWxBj");
            prId = (String) getIntent().getSerializableExtra("prId");
            if (getIntent().getSerializableExtra("ishouseInfo") != null) {
                ishouseInfo = (String) getIntent().getSerializableExtra("ishouseInfo");
            }
        } catch (Exception e) {

        }

        // Sheet starts closed: backdrop gone, and container visible but shifted down by
        // SCREEN_HEIGHT so openTranslatAnim can slide it from there to 0.
        v_atci_choose_background.setVisibility(View.GONE);
        rl_dwtsc_tosuall.setVisibility(View.VISIBLE);
        rl_dwtsc_tosuall.setTranslationY(Constants.SCREEN_HEIGHT);

        //如果不等于空 判断来源打开界面
        if (StringUtil.isNotEmpty(ishouseInfo)) {
            //判断如果等于2或者3
            if ("2".equals(ishouseInfo) || "3".equals(ishouseInfo)) {
                // In this branch rendering waits for the network callback, so the views keep their
                // layout text until the response arrives.
                AccordingIdGetTSInfoRequest();
            } else {
                // Any other non-empty source renders the record it was passed.
                initialValue();
            }
        } else {
            // Empty source renders the passed record as well.
            initialValue();
        }


    }

    //根据id获取投诉详情
    private void AccordingIdGetTSInfoRequest() {

        // Complaint-by-id endpoint; the body is just {"id": prId}.
        String PdgrUrl = NetUrl.GETIDGETTSXNFO;
        JSONObject params = new JSONObject();
        params.put("id",prId);

        AbHttpManager.getInstance().post(mContext, PdgrUrl, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String data) {//返回字符串信息
                // The body is parsed only when Utils.getResultCode accepts the response.
                if (Utils.getResultCode(mContext, data)) {
                    // fastjson is given the Type from a Gson TypeToken, so the generic
                    // ResultObj<RepairCleaningList> is filled with a typed record.
                    ResultObj<RepairCleaningList> procuctInfo = JSON.parseObject(data.toString(),
                            new TypeToken<ResultObj<RepairCleaningList>>() {
                            }.getType());
                    // A null result leaves repairCleaningList as it came from the intent, and
                    // nothing is rendered.
                    if(procuctInfo.getResult()!=null){
                        repairCleaningList = procuctInfo.getResult();
                        initialValue();
                    }
                }
            }

            // Failures are ignored, so the screen stays unfilled.
            @Override
            public void onFailure() {//失败信息

            }
        });
    }

    //初始化数据状态等
    private void initialValue() {
        //获取当前状态值
        if (repairCleaningList != null) {
            // Rendering needs all of these: a record, a non-empty status, and isBjWxBj equal to
            // "3"; if any fails, the layout stays as inflated.
            if (StringUtil.isNotEmpty(repairCleaningList.getStatus())) {
                if (StringUtil.isNotEmpty(isBjWxBj)) {
                    if (isBjWxBj.equals("3")) {
                        // Status picks the sections. "1" and "2" show the pending section and the
                        // Complete button and open the sheet. "3" adds completion and hides the
                        // button. "4" shows pending plus completion with the button but fills no
                        // text. "5" shows all three sections. Any other value changes nothing.
                        switch (repairCleaningList.getStatus()) {
                            case "1"://待处理
                                tv_atci_dcllogo.setText("待处理");
                                ll_atci_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_leftcorners_blue));
                                iv_atci_head.setImageResource(R.drawable.little_head);
                                ll_atci_dclitem.setVisibility(View.VISIBLE);
                                rl_atci_wgitem.setVisibility(View.GONE);
                                rl_atci_ysitem.setVisibility(View.GONE);
                                tv_atci_wancheng.setVisibility(View.VISIBLE);

                                // Opens the sheet 350 ms after rendering, the same delay the
                                // Complete button uses; choose is set before the slide so a
                                // backdrop click can close it.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        choose = CHOOSE_ONE;
                                        openTranslatAnim(rl_dwtsc_tosuall);
                                    }
                                }, 350);

                                //初始化数据
                                initTSClValue(repairCleaningList);
                                break;
                            case "2"://派单中
                                tv_atci_dcllogo.setText("派单中");
                                ll_atci_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_leftcorners_orange2));
                                iv_atci_head.setImageResource(R.drawable.little_head);
                                ll_atci_dclitem.setVisibility(View.VISIBLE);
                                rl_atci_wgitem.setVisibility(View.GONE);
                                rl_atci_ysitem.setVisibility(View.GONE);
                                tv_atci_wancheng.setVisibility(View.VISIBLE);

                                // Same delayed auto-open as status 1.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        choose = CHOOSE_ONE;
                                        openTranslatAnim(rl_dwtsc_tosuall);
                                    }
                                }, 350);

                                //初始化数据
                                initTSClValue(repairCleaningList);
                                break;
                            case "3"://待验收
                                tv_atci_dcllogo.setText("待验收");
                                ll_atci_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_leftcorners_red2));
                                iv_atci_head.setImageResource(R.drawable.little_head);
                                ll_atci_dclitem.setVisibility(View.VISIBLE);
                                // Awaiting acceptance: completion details appear, and the Complete
                                // button is hidden because the work is already done.
                                rl_atci_wgitem.setVisibility(View.VISIBLE);
                                rl_atci_ysitem.setVisibility(View.GONE);
                                tv_atci_wancheng.setVisibility(View.GONE);

                                //初始化数据
                                initTSClValue(repairCleaningList);
                                //完成数据
                                initTSWcValue(repairCleaningList);
                                break;
                            // Only visibility changes here; the badge and the section texts keep
                            // whatever they held before.
                            case "4":
                                ll_atci_dclitem.setVisibility(View.VISIBLE);
                                rl_atci_wgitem.setVisibility(View.VISIBLE);
                                rl_atci_ysitem.setVisibility(View.GONE);
                                tv_atci_wancheng.setVisibility(View.VISIBLE);
                                break;
                            case "5"://已核实
                                tv_atci_dcllogo.setText("已核实");
                                ll_atci_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_leftcorners_green3));
                                iv_atci_head.setImageResource(R.drawable.little_head);
                                ll_atci_dclitem.setVisibility(View.VISIBLE);
                                rl_atci_wgitem.setVisibility(View.VISIBLE);
                                // Verified: every section is visible and filled, and there is
                                // nothing left to complete.
                                rl_atci_ysitem.setVisibility(View.VISIBLE);
                                tv_atci_wancheng.setVisibility(View.GONE);

                                //初始化数据
                                initTSClValue(repairCleaningList);
                                //完成数据
                                initTSWcValue(repairCleaningList);
                                //验收数据
                                initTSYYsValue(repairCleaningList);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    //初始化 投诉处理
    private void initTSClValue(RepairCleaningList repairCleaningList) {
        //投诉创建时间
        if (StringUtil.isNotEmpty(repairCleaningList.getCt())) {
            // Formats the creation time ct with the YYYY_MM_DD_HH_MM_SS style; when it is empty
            // the line shows "none".
            tv_atci_dclsqtime.setText("申请: " + DateUtils.getString(repairCleaningList.getCt(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
        } else {
            tv_atci_dclsqtime.setText("申请: 暂无");
        }
        //租客名称
        if (StringUtil.isNotEmpty(repairCleaningList.getCustomer())) {
            tv_atci_dclname.setText(repairCleaningList.getCustomer());
        } else {
            tv_atci_dclname.setText("暂无");
        }
        //租客电话
        if (StringUtil.isNotEmpty(repairCleaningList.getCustomerCalls())) {
            tv_atci_dclphone.setText(repairCleaningList.getCustomerCalls());
        } else {
            tv_atci_dclphone.setText("暂无");
        }
        //房屋地址
        if (repairCleaningList.getHouse() != null) {
            // Each part defaults to "", so a missing part just drops out while the 栋/单元/-
            // separators stay. For example, area "A", building "3", unit "2", room number "501"
            // and room name "B" give "A3栋2单元501-B". With no house object the address keeps its
            // layout text.
            String quyuCName = "";
            String LouNo = "";
            String Men = "";
            String FangNo = "";
            String FangjianName = "";
            if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getQuyuCName())) {
                quyuCName = repairCleaningList.getHouse().getQuyuCName();
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getLouNo())) {
                LouNo = repairCleaningList.getHouse().getLouNo();
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getMen())) {
                Men = repairCleaningList.getHouse().getMen();
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getFangNo())) {
                FangNo = repairCleaningList.getHouse().getFangNo();
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getFangjianName())) {
                FangjianName = repairCleaningList.getHouse().getFangjianName();
            }
            String houseAddress = quyuCName + LouNo + "栋" + Men + "单元" + FangNo + "-" + FangjianName;
            tv_atci_dcladdress.setText(houseAddress);
        }

        //紧急情况
        if (StringUtil.isNotEmpty(repairCleaningList.getDegree())) {
            // Only degree "1" is shown as urgent with a red background; "2", other values and
            // empty all show "一般" (normal) with the submit-style background.
            if (repairCleaningList.getDegree().equals("1")) {
                tv_atci_dclurgency.setText("紧急");
                tv_atci_dclurgency.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_red1));
            } else if (repairCleaningList.getDegree().equals("2")) {
                tv_atci_dclurgency.setText("一般");
                tv_atci_dclurgency.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_button_submitup));
            } else {
                tv_atci_dclurgency.setText("一般");
                tv_atci_dclurgency.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_button_submitup));
            }
        } else {
            tv_atci_dclurgency.setText("一般");
            tv_atci_dclurgency.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_button_submitup));
        }
        //租客反馈
        if (StringUtil.isNotEmpty(repairCleaningList.getRepairServiceContent())) {
            // Tenant feedback gets a prefix label; when it is empty a "no description" placeholder
            // is shown instead.
            tv_atci_dclfankui.setText("租户反馈:" + repairCleaningList.getRepairServiceContent());
        } else {
            tv_atci_dclfankui.setText("没有任何描述哦!");
        }
        //指派备注
        if (StringUtil.isNotEmpty(repairCleaningList.getRepairContentJjr())) {
            tv_atci_zhipaibz.setText("指派备注:" + repairCleaningList.getRepairContentJjr());
        } else {
            tv_atci_zhipaibz.setText("没有任何描述哦!");
        }
        //租客反馈图片
        if (repairCleaningList.getApplyPicList() != null) {
            // Hidden when the list is null or empty, so no blank strip takes up space.
            if (repairCleaningList.getApplyPicList().size() > 0) {
                rl_atci_dPhoto.setVisibility(View.VISIBLE);
                rl_atci_dPhoto.setPhotoView(repairCleaningList.getApplyPicList(), false);
            } else {
                rl_atci_dPhoto.setVisibility(View.GONE);
            }
        } else {
            rl_atci_dPhoto.setVisibility(View.GONE);
        }

    }

    //初始化 完工反馈
    private void initTSWcValue(RepairCleaningList repairCleaningList) {
        //完成
        if (StringUtil.isNotEmpty(repairCleaningList.getWancheng())) {
            // The same formatted completion time fills both the header line and the time field.
            tv_atci_wgtime.setText("完成: " + DateUtils.getString(repairCleaningList.getWancheng().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
            tv_atci_wgyytime.setText(DateUtils.getString(repairCleaningList.getWancheng().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
        } else {
            tv_atci_wgtime.setText("完成: 暂无");
            tv_atci_wgyytime.setText("暂无");
        }
        //完工处理人
        if (repairCleaningList.getPersonsInvolved() != null) {
            if (StringUtil.isNotEmpty(repairCleaningList.getPersonsInvolved().getNickName())) {
                tv_atci_wgname.setText(repairCleaningList.getPersonsInvolved().getNickName());
            } else {
                tv_atci_wgname.setText("暂无");
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getPersonsInvolved().getPhone())) {
                tv_atci_wgphone.setText(repairCleaningList.getPersonsInvolved().getPhone());
            } else {
                tv_atci_wgphone.setText("暂无");
            }
        }
        //完工反馈
        if (StringUtil.isNotEmpty(repairCleaningList.getRepairDetail())) {
            tv_atci_wgfankui.setText(repairCleaningList.getRepairDetail());
        } else {
            tv_atci_wgfankui.setText("没有任何描述哦!");
        }
        //完工反馈图片
        if (repairCleaningList.getFinishPicList() != null) {
            // Same show-only-when-non-empty rule as the application photos.
            if (repairCleaningList.getFinishPicList().size() > 0) {
                psv_atci_photos.setVisibility(View.VISIBLE);
                psv_atci_photos.setPhotoView(repairCleaningList.getFinishPicList(), false);
            } else {
                psv_atci_photos.setVisibility(View.GONE);
            }
        } else {
            psv_atci_photos.setVisibility(View.GONE);
        }
    }

    //初始化 验收反馈
    private void initTSYYsValue(RepairCleaningList repairCleaningList) {
        //验收
        if (StringUtil.isNotEmpty(repairCleaningList.getCheckDate())) {
            // The acceptance date fills the header and the time field with one formatted value, as
            // for completion.
            tv_atci_ystime.setText("验收: " + DateUtils.getString(repairCleaningList.getCheckDate().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
            tv_atci_ysyytime.setText(DateUtils.getString(repairCleaningList.getCheckDate().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
        } else {
            tv_atci_ystime.setText("验收: 暂无");
            tv_atci_ysyytime.setText("暂无");
        }
        //验收处理人
        if (repairCleaningList.getCheckUser() != null) {
            if (StringUtil.isNotEmpty(repairCleaningList.getCheckUser().getNickName())) {
                tv_atci_ysname.setText(repairCleaningList.getCheckUser().getNickName());
            } else {
                tv_atci_ysname.setText("暂无");
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getCheckUser().getPhone())) {
                tv_atci_ysphone.setText(repairCleaningList.getCheckUser().getPhone());
            } else {
                tv_atci_ysphone.setText("暂无");
            }
        }
        //验收反馈
        if (StringUtil.isNotEmpty(repairCleaningList.getCheckRemark())) {
            // Acceptance remark, or the "no description" placeholder.
            tv_atci_ysfankui.setText(repairCleaningList.getCheckRemark());
        } else {
            tv_atci_ysfankui.setText("没有任何描述哦!");
        }
    }

    @Override
    protected void initOnclickListenter() {
        // These views all go to onClick below; the photo strips use their own add-photo listeners
        // instead.
        iv_tfour_back.setOnClickListener(this);
        tv_atci_wancheng.setOnClickListener(this);
        v_atci_choose_background.setOnClickListener(this);
        tv_dwtsc_clsubmit.setOnClickListener(this);
        rl_dwtsc_clyuyin.setOnClickListener(this);
        tv_atci_dcladdress.setOnClickListener(this);
        // Opens the photo picker with request code 0, but only when the network is available.
        psv_atci_photos.setAddPhotoListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isNetworkAvailable(mContext)) {
                    CommonUtils.launchActivityForResult(ComplaintDetailsActivity.this, PhotoSelectorActivity.class, 0);
                }
            }
        });
        // Picker for the sheet's strip with request code 1; the chosen photos come back through
        // onActivityResult.
        psv_dwtsc_photos.setAddPhotoListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isNetworkAvailable(mContext)) {
                    CommonUtils.launchActivityForResult(ComplaintDetailsActivity.this, PhotoSelectorActivity.class, 1);
                }
            }
        });
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Key presses reported through the base class's hook simply finish the screen.
        forBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.rl_dwtsc_clyuyin://语音
                // Opens the voice dialog bound to the remark field of the sheet.
                new XunFeiSoundDialog(this, et_dwtsc_clbzsr);
                break;
            // Opens housing details with a code that depends on the house: "1" if isJizhong is
            // "1", otherwise "2" if isShared is "1", otherwise "3"; isJizhong is checked first, so
            // it wins when both are "1". Nothing happens when the house or its id is missing.
            case R.id.tv_atci_dcladdress://房屋地址
                if (repairCleaningList.getHouse() != null) {
                    if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getId())) {
                        if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getIsJizhong())
                                && repairCleaningList.getHouse().getIsJizhong().equals("1")) {
                            // NEW_TASK is needed because the intent is started from the
                            // application context stored in mContext.
                            startActivity(new Intent(mContext, HousingDetailsActivity.class)
                                    .putExtra("id", repairCleaningList.getHouse().getId())
                                    .putExtra("code", "1")
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        } else if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getIsShared())
                                && repairCleaningList.getHouse().getIsShared().equals("1")) {
                            startActivity(new Intent(mContext, HousingDetailsActivity.class)
                                    .putExtra("id", repairCleaningList.getHouse().getId())
                                    .putExtra("code", "2")
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        } else {
                            startActivity(new Intent(mContext, HousingDetailsActivity.class)
                                    .putExtra("id", repairCleaningList.getHouse().getId())
                                    .putExtra("code", "3")
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    }
                }
                break;
            case R.id.tv_atci_wancheng://完成
                // Reopens the sheet with the same 350 ms delay used by the status 1 and 2
                // auto-open.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        choose = CHOOSE_ONE;
                        openTranslatAnim(rl_dwtsc_tosuall);
                    }
                }, 350);
                break;
            case R.id.tv_dwtsc_clsubmit://提交 提交
                // Submit is refused with a toast while the sheet's photo strip reports that an
                // upload is still running.
                if (!psv_dwtsc_photos.isUploadWin()) {
                    showToast("图片正在上传");
                } else {
                    // Also needs network and Utils.havePermissions to pass for the key
                    // "fq_zh_ts_wc"; if either check fails, nothing is sent.
                    if (isNetworkAvailable(mContext) && Utils.havePermissions(mContext, true, "fq_zh_ts_wc")) {
                        setDtGrRequest(psv_dwtsc_photos.getPhotos());
                    }
                }
                break;
            case R.id.v_atci_choose_background://关闭弹窗
                closeAllChooseAnim();
                break;
            default:
                break;
        }

    }

    //提交处理
    private void setDtGrRequest(List<PictureUrlBean> PhotosS) {
        // Builds {repairDetail, id, picList} for TS_CLWC; an empty remark stops with a toast
        // before any request is made.
        JSONObject params = new JSONObject();
        String PdgrUrl = "";

        try {
            PdgrUrl = NetUrl.TS_CLWC;
            if (et_dwtsc_clbzsr != null) {
                // The remark is mandatory; both the empty case and the null case return early, so
                // no request goes out.
                if (StringUtil.isNotEmpty(et_dwtsc_clbzsr.getText().toString())) {
                    params.put("repairDetail", et_dwtsc_clbzsr.getText().toString()); //备注
                } else {
                    showToast("请输入投诉内容");
                    return;
                }
            } else {
                showToast("请输入投诉内容");
                return;
            }

            // id is added only when present; picList is always added, even when it is empty.
            if (StringUtil.isNotEmpty(repairCleaningList.getId())) {
                params.put("id", repairCleaningList.getId()); //id
            }
            //获取图片的数据
            params.put("picList", PhotosS);

        } catch (Exception e) {
            // An exception here is printed, and the post below still runs with whatever params
            // were built up to that point.
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, PdgrUrl, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String data) {
                //返回字符串信息

                JSONObject json = JSON.parseObject(data);
                // Expects a top-level "status" object with "code" and "msg"; only "200" counts as
                // success.
                JSONObject status = JSON.parseObject(json.getString("status"));
                String code = status.getString("code");
                if (StringUtil.isNotEmpty(code)) {
                    if (code.equals("200")) {
                        showToast("提交成功!");

                        // Slides the sheet down before the screen finishes.
                        closeAllChooseAnim();
                        // The refresh broadcast is limited to this app's package. From house info,
                        // any source except "3" sends houseRepaicCleaningDetailsInfo. Otherwise
                        // isBjWxBj "3" sends rentComplaintInfo. In all other cases nothing is
                        // sent.
                        if (StringUtil.isNotEmpty(ishouseInfo)) {//房屋信息
                            if (!ishouseInfo.equals("3")) {
                                Intent intent = new Intent("houseRepaicCleaningDetailsInfo");
                                mContext.sendBroadcast(intent.setPackage(mContext.getPackageName()));
                            }

                        } else {
                            if (StringUtil.isNotEmpty(isBjWxBj)) {
                                if (isBjWxBj.equals("3")) {
                                    Intent intent = new Intent("rentComplaintInfo");
                                    mContext.sendBroadcast(intent.setPackage(mContext.getPackageName()));
                                }
                            }
                        }

                        // Leaves the screen after a successful submit.
                        forBack();
                    } else {
                        // Any other code shows the server's msg; an empty code shows nothing.
                        Utils.showToast(ComplaintDetailsActivity.this, status.getString("msg"));
                    }
                }
            }

            @Override
            public void onFailure() {//失败信息
            }
        });
    }


    //关闭全部的弹窗
    private void closeAllChooseAnim() {
        // Animates only when the sheet is marked open, so repeated backdrop clicks don't replay
        // the slide-down; choose is cleared either way.
        if (choose.equals(CHOOSE_ONE)) {
            closeTranslatAnim(rl_dwtsc_tosuall);
        }
        choose = "";
    }


    private void forBack() {
        finish();
    }

    /*****************************************************************/
    /**
     * 打开、关闭动画
     */

    public void openTranslatAnim(View view) {
        // The backdrop must be visible before it can fade in and start catching clicks.
        v_atci_choose_background.setVisibility(View.VISIBLE);
        // Slides from SCREEN_HEIGHT, where initData parked it, up to 0 over 350 ms, decelerating
        // as it arrives.
        ObjectAnimator ooa = ObjectAnimator.ofFloat(view, "translationY", Constants.SCREEN_HEIGHT, 0);
        ooa.setInterpolator(new DecelerateInterpolator());
        ooa.setDuration(350);
        ooa.start();
        startAlphaAnim(v_atci_choose_background);
    }

    public void closeTranslatAnim(View view) {
        // Clears the open marker itself, so direct callers also leave choose consistent.
        choose = "";
        // Reverse slide back to SCREEN_HEIGHT over 350 ms; no interpolator is set, so
        // ObjectAnimator's default accelerate-decelerate curve applies.
        ObjectAnimator ooa = ObjectAnimator.ofFloat(view, "translationY", 0, Constants.SCREEN_HEIGHT);
        ooa.setDuration(350);
        ooa.start();
        endAlphaAnim(v_atci_choose_background);
    }

    public void endAlphaAnim(View view) {
        // Fades the backdrop from 0.5 to 0 in 350 ms; GONE is applied at 345 ms, just before the
        // fade ends, so the backdrop stops taking clicks once it is invisible.
        ObjectAnimator.ofFloat(view, "alpha", 0.5f, 0).setDuration(350).start();
        //等待view动画结束再执行任务
        new Handler().postDelayed(new Runnable() {
            public void run() {
                v_atci_choose_background.setVisibility(View.GONE);
            }
        }, 345);
    }

    public void startAlphaAnim(View view) {
        // Made visible first so the fade is seen; it rises to 0.5, the same value endAlphaAnim
        // starts from.
        view.setVisibility(View.VISIBLE);
        //背景alpha fade in
        ObjectAnimator.ofFloat(view, "alpha", 0, 0.5f).setDuration(350).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1, the sheet's picker, which returns a serializable "photos"
        // list; a missing extra or an empty list changes nothing.
        List list = null;
        if (requestCode == 1) {
            if (data != null) {
                if (data.getExtras() != null) {
                    list = (List) data.getExtras().getSerializable("photos");
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    // Hands the selected photos to the sheet's strip, which then uploads them, as
                    // the isUploadWin check in onClick implies.
                    psv_dwtsc_photos.forAddPhotoCut(list);
                }
            }
        }
    }


}
