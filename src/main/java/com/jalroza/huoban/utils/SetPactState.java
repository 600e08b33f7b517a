/*
 * Fills a status TextView and an optional approval badge TextView for one Pact, all within the
 * constructor, so creating the object is the only call needed. It first clears the text and hides
 * the badge, then picks a branch. In contract mode, only the audit status drives the badge.
 * Otherwise, the pact's status code selects a fixed label and colour, and for web pacts or
 * unlisted codes the workflow, audit and signing fields decide between an approval badge and a
 * signing label.
 */
package com.jalroza.huoban.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Pact;

/**
 * 合同状态的设置
 */

public class SetPactState {

    /**
     *   审核、审批状态 contractAuditStatus
     *              0 待审核
     *              1 审批中,表示待审批
     *              2 已审批
     *              3 已驳回
     */


    int STATUS_NONE = 0, STATUS_CAISHEN = 10, STATUS_ZISHEN = 11, STATUS_HUIFANG = 12, STATUS_WEIYUE = 13;

    /**
     * The string cases "13", "16", "17", "20" and "21" below use the same numbers as
     * STATUS_WEIYUE, STATUS_TUIZU, STATUS_XUQIAN, STATUS_WEB and STATUS_INVALID.
     */
    int STATUS_HUIFANG_ERROR = 15, STATUS_TUIZU = 16, STATUS_XUQIAN = 17, STATUS_ZHUANZU = 18;

    int STATUS_GUOQI = 19, STATUS_WEB = 20,  STATUS_INVALID = 21;//STATUS_INVALID 无效


    //构造方法重置合同界面的数据
    public SetPactState(Context context, TextView statusText, TextView approveText, Pact pact, boolean isContractMode) {
        setPactState(context, statusText, approveText, pact, isContractMode);
    }

    private void setPactState(Context context, TextView statusText, TextView approveText, Pact pact, boolean isContractMode) {
        // Clearing first means that a view which showed another pact ends up blank, with no badge,
        // when no branch below matches; a web pact that is not yet audited is one example.
        statusText.setText("");
        if (approveText != null)
            approveText.setVisibility(View.GONE);

        if (isContractMode) {
            // The audit status must not be null here, because switching on a null String throws
            // NullPointerException. Codes outside 0–3 leave the badge hidden.
            switch (pact.getContractAuditStatus()) {

                // This case falls through to case "1", so both 0 and 1 show 待审批.
                case "0":// 0 待审核

                case "1":// 1 审批中（即待审批）

                    setExamineApproveState(context, approveText, "1");//待审批

                    break;

                case "2":// 2 已审批
                    setExamineApproveState(context, approveText, "2");//已审批
                    break;

                case "3":// 3 驳回

                    setExamineApproveState(context, approveText, "3");//已驳回

                    break;
            }
        } else {

            // A null status skips every branch, leaving the status text empty and the badge
            // hidden.
            if (pact.getStatus() != null)//要特殊处理的 状态
                switch (pact.getStatus()) {

                    case "20":// web

                        // For web pacts, isAudited must be non-null. Any value other than "1"
                        // leaves the view cleared; only "1" goes on to show the signing state.
                        switch (pact.getIsAudited()) {

                            case "0":// 0未审核,1已审核

                                break;

                            case "1":// 0未审核,1已审核

                                switch (pact.getSigningStatus()) {

                                    case "1":

                                        statusText.setText("未签字");
                                        statusText.setTextColor(context.getResources().getColor(R.color.blue_0faeff));

                                        break;
                                    case "2":

                                        statusText.setText("已签字");
                                        statusText.setTextColor(context.getResources().getColor(R.color.Gradient_right));
                                        break;
                                }
                                break;
                        }

                        break;


                    // Each fixed-status case below sets only a label and a colour and never shows
                    // the approval badge.
                    case "13":

                        statusText.setText("已违约");
                        statusText.setTextColor(context.getResources().getColor(R.color.focus_circle_bg));

                        break;

                    case "21":

                        statusText.setText("已作废");
                        statusText.setTextColor(context.getResources().getColor(R.color.hui999999));

                        break;

                    case "16":

                        statusText.setText("已退租");
                        statusText.setTextColor(context.getResources().getColor(R.color.actionsheet_gray));

                        break;

                    case "17":

                        statusText.setText("租期中");
                        statusText.setTextColor(context.getResources().getColor(R.color.green_style));

                        break;

                    // Any unlisted status, such as "10" or "19", ends up here.
                    default:

                        // Only the exact string "1" counts as an opened workflow; null or "0" goes
                        // to the signing branch. For example, status "10" with workflow "1" and
                        // audit "3" gives the 已驳回 badge and an empty status text.
                        if ("1".equals(pact.getIsWorkflowOpened())) {// 审核流打开时显示审批状态

                            switch (pact.getContractAuditStatus()) {

                                case "0":
                                case "1":

                                    setExamineApproveState(context, approveText, "1");//待审批
                                    break;

                                case "2":

                                    setExamineApproveState(context, approveText, "2");//已审批
                                    break;

                                case "3":

                                    setExamineApproveState(context, approveText, "3");//已驳回
                                    break;

                            }

                        } else {// 审核流关闭时显示签字状态

                            // The signing status must be non-null. Values other than 1 and 2 leave
                            // the status text empty.
                            switch (pact.getSigningStatus()) {

                                case "1"://未签字

                                    statusText.setText("未签字");
                                    statusText.setTextColor(context.getResources().getColor(R.color.blue_0faeff));

                                    break;

                                case "2":// 已签字

                                    statusText.setText("已签字");
                                    statusText.setTextColor(context.getResources().getColor(R.color.Gradient_right));
                                    break;

                            }

                        }

                        break;
                }
        }
    }

    private void setExamineApproveState(Context content, TextView approveState, String data) {

        // Without a badge view nothing is shown here, so in contract mode a null approveText
        // leaves the pact with no visible state at all.
        if (approveState != null)
            if ("0".equals(data) || "1".equals(data)) {
                approveState.setText("待审批");
                approveState.setBackgroundDrawable(content.getResources().getDrawable(R.drawable.background_lable_blue));
                approveState.setVisibility(View.VISIBLE);

            } else if ("2".equals(data)) {
                approveState.setText("已审批");
                approveState.setBackgroundDrawable(content.getResources().getDrawable(R.drawable.background_textview_green));
                approveState.setVisibility(View.VISIBLE);

            } else if ("3".equals(data)) {

                approveState.setText("已驳回");
                approveState.setBackgroundDrawable(content.getResources().getDrawable(R.drawable.background_round_redtext2));
                approveState.setVisibility(View.VISIBLE);
            }
    }
}
