/*
 * Renders leave applications with a status badge driven by getStatus. Each row shows the applicant
 * name, the application time, the badge, the leave start and end, and the leave type. The name,
 * application time and start and end times are written only when non-empty; otherwise the view is
 * left unchanged on that bind. The status and leave-type switches map string codes to fixed
 * labels.
 */
package com.jalroza.huoban.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Apply;
import com.jalroza.huoban.enums.DateStyleUtils;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class ApplyLeaveStateAdapter extends BaseQuickAdapter<Apply, BaseViewHolder> {

    public ApplyLeaveStateAdapter(@LayoutRes int layoutResId, @Nullable List<Apply> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Apply item) {

        // The top divider line appears only on the row at adapter position 0. It is hidden
        // explicitly on the other rows so that recycled rows drop it.
        if (holder.getAdapterPosition() == 0) {
            holder.getView(R.id.v_ial_topLine).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.v_ial_topLine).setVisibility(View.GONE);
        }

        // The applicant name is shown with 的请假 appended, reading as that person's leave.
        if (StringUtil.isNotEmpty(item.getApplyUserName())) {
            holder.setText(R.id.tv_ial_content, item.getApplyUserName() + "的请假");
        }

        if (StringUtil.isNotEmpty(item.getCt())) {
            // The dashes in the YYYY_MM_DD_DH output are swapped for dots.
            holder.setText(R.id.tv_ial_sqTime, DateUtils.getString(item.getCt(), DateStyleUtils.YYYY_MM_DD_DH).replace("-", "."));
        }
        //状态
        TextView tv_ial_state = (TextView) holder.getView(R.id.tv_ial_state);
        // Five codes set the badge text and background: 1 pending (blue), 2 under approval
        // (orange), 3 approved (green), 4 not approved (red) and 5 withdrawn (gray). Any other
        // value hides the badge. A null status throws NullPointerException, because the switch
        // dereferences the String.
        switch (item.getStatus()) {
            case "1":
                tv_ial_state.setText("待审批");
                tv_ial_state.setBackgroundResource(R.drawable.background_blue);
                tv_ial_state.setVisibility(View.VISIBLE);
                break;
            case "2":
                tv_ial_state.setText("审批中");
                tv_ial_state.setBackgroundResource(R.drawable.background_round_orange);
                tv_ial_state.setVisibility(View.VISIBLE);
                break;
            case "3":
                tv_ial_state.setText("已通过");
                tv_ial_state.setBackgroundResource(R.drawable.background_round_green);
                tv_ial_state.setVisibility(View.VISIBLE);
                break;
            case "4":
                tv_ial_state.setText("未通过");
                tv_ial_state.setBackgroundResource(R.drawable.background_round_red2);
                tv_ial_state.setVisibility(View.VISIBLE);
                break;
            case "5":
                tv_ial_state.setText("已撤销");
                tv_ial_state.setBackgroundResource(R.drawable.background_round_gray1);
                tv_ial_state.setVisibility(View.VISIBLE);
                break;
            default:
                tv_ial_state.setVisibility(View.GONE);
                break;
        }


        // 开始时间
        if (StringUtil.isNotEmpty(item.getStartDate())) {
            // Start and end dates are formatted with YYYY_MM_DD_HH_MM, so both include hours and
            // minutes.
            holder.setText(R.id.tv_ial_startTime, DateUtils.getString(item.getStartDate(), DateStyleUtils.YYYY_MM_DD_HH_MM));
        }
        //结束时间
        if (StringUtil.isNotEmpty(item.getEndDate())) {
            holder.setText(R.id.tv_ial_endTime, DateUtils.getString(item.getEndDate(), DateStyleUtils.YYYY_MM_DD_HH_MM));
        }
        //假期类别
        String style = "";
        // Leave type codes 1 to 8 give fixed labels, from 事假 for 1 to 陪产假 for 8. All other codes
        // give 未知原由, while a null code throws.
        switch (item.getLeaveType()) {
            case "1":
                style = "事假";
                break;
            case "2":
                style = "病假";
                break;
            case "3":
                style = "婚假";
                break;
            case "4":
                style = "产假";
                break;
            case "5":
                style = "年假";
                break;
            case "6":
                style = "调休";
                break;
            case "7":
                style = "丧假";
                break;
            case "8":
                style = "陪产假";
                break;
            default:
                style = "未知原由";
        }
        holder.setText(R.id.tv_ial_style, style);

    }


}
