/*
 * Binds each Pact into a contract row. Address, audit badge, rent-status flag and date range are
 * formatted through PactUtils. Name, phone, price, payment type and the first workflow task's
 * remark are read from the pact directly. The icon is chosen from a chengjiaoType key of "新签" or
 * "续签".
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Pact;
import com.jalroza.huoban.utils.PactUtils;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class TenantRejectContractAdapter extends BaseQuickAdapter<Pact, BaseViewHolder> {

    private Context mContext;
    /**
     * Starts at -1 and changes only through setIsShowRed.
     */
    private int isShowRed = -1;

    public TenantRejectContractAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<Pact> data) {
        super(layoutResId, data);
        mContext = context;
    }

    public void setIsShowRed(int isShowRed) {
        this.isShowRed = isShowRed;
    }

    @Override
    protected void convert(BaseViewHolder holder, Pact pact) {
        holder.setText(R.id.tv_iop_adress, PactUtils.splicAddress(pact.getHouse()));
        if (pact.getChengjiaoType() != null) {
            if (StringUtil.isNotEmpty(pact.getChengjiaoType().getKey())) {
                if ("新签".equals(pact.getChengjiaoType().getKey())) {
                    holder.setImageResource(R.id.iv_iop_icon, R.drawable.new_qian);
                } else if ("续签".equals(pact.getChengjiaoType().getKey())) {
                    holder.setImageResource(R.id.iv_iop_icon, R.drawable.new_xuqian_pic);
                }
            }
        }
        // PactUtils styles the badge from both the audit status and whether the workflow is
        // opened, so the same audit status can look different across pacts.
        PactUtils.setAuditStatus(mContext, (TextView) holder.getView(R.id.tv_iop_bohui), pact.getContractAuditStatus(), pact.getIsWorkflowOpened());
        // Empty name and phone are written as "" so a recycled row never keeps the previous
        // tenant's details.
        if (StringUtil.isNotEmpty(pact.getZukeName())) {
            holder.setText(R.id.tv_iop_name, pact.getZukeName());
        } else {
            holder.setText(R.id.tv_iop_name, "");
        }

        if (StringUtil.isNotEmpty(pact.getZukePhone())) {
            holder.setText(R.id.tv_iop_phone, pact.getZukePhone());
        } else {
            holder.setText(R.id.tv_iop_phone, "");
        }
        PactUtils.setInRentStatus(mContext, (TextView) holder.getView(R.id.tv_iop_flag), pact.getStatus());
        // PactUtils joins the start and end times, with "/" passed as the separator argument.
        holder.setText(R.id.tv_iop_time, PactUtils.splicTime(pact.getStartTime(), pact.getEndTime(), "/"));

        if (StringUtil.isNotEmpty(pact.getJiage())) {
            // The monthly suffix is appended to the stored price, so "900" shows as "900元/月".
            holder.setText(R.id.tv_iop_price, pact.getJiage() + "元/月");
        }

        if (pact.getZhifuType() != null) {
            if (StringUtil.isNotEmpty(pact.getZhifuType().getKey())) {
                holder.setText(R.id.tv_iop_payType, pact.getZhifuType().getKey());
            }

        }

        // Only the first workflow task's remark is shown.
        // A null or empty list leaves the remark view untouched.
        if (pact.getWorkFlowTaskFormList() != null && pact.getWorkFlowTaskFormList().size() > 0) {
            if (StringUtil.isNotEmpty(pact.getWorkFlowTaskFormList().get(0).getRemark())) {
                holder.setText(R.id.tv_iop_remark, pact.getWorkFlowTaskFormList().get(0).getRemark());
            }
        }


    }
}
