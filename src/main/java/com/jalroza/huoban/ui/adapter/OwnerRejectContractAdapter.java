/*
 * Binds each OwnerPact into a contract row. Address, audit label, time range and lease status
 * formatting are handed to PactUtils, while this class fills in the signing icon, landlord name
 * and phone, rent, payment type and the remark of the first workflow task.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.OwnerPact;
import com.jalroza.huoban.utils.PactUtils;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class OwnerRejectContractAdapter extends BaseQuickAdapter<OwnerPact, BaseViewHolder> {

    private Context mContext;
    private int isShowRed = -1;

    public OwnerRejectContractAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<OwnerPact> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    public void setIsShowRed(int mark) {
        this.isShowRed = mark;
    }


    @Override
    protected void convert(BaseViewHolder helper, OwnerPact item) {
        helper.setText(R.id.tv_iop_adress, PactUtils.splicAddress(item.getHouseId()));
        // The icon is cleared before each bind, so a reused row shows no badge unless the signing
        // key is "新签" or "续签".
        helper.setImageDrawable(R.id.iv_iop_icon, null);
        if (item.getFangZhu() != null && StringUtil.isNotEmpty(item.getFangZhu().getKey())) {
            if ("新签".equals(item.getFangZhu().getKey())) {
                helper.setImageResource(R.id.iv_iop_icon, R.drawable.new_qian);
            } else if ("续签".equals(item.getFangZhu().getKey())) {
                helper.setImageResource(R.id.iv_iop_icon, R.drawable.new_xuqian_pic);
            }
        }
        PactUtils.setAuditStatus(mContext, (TextView) helper.getView(R.id.tv_iop_bohui),item.getContractAuditStatus(), item.getIsWorkflowOpened());//设置审核状态
        // Name, phone, price, payment type and remark are written only when non-empty; no else
        // branch resets them.
        if (StringUtil.isNotEmpty(item.getFangZhuName())) {
            helper.setText(R.id.tv_iop_name,item.getFangZhuName());
        }
        if (StringUtil.isNotEmpty(item.getFangZhuPhone())) {
            helper.setText(R.id.tv_iop_phone,item.getFangZhuPhone());
        }
        // "/" is passed as the separator that splicTime uses for the start and end dates.
        helper.setText(R.id.tv_iop_time,PactUtils.splicTime(item.getQizuTime(), item.getDaoQiTime(), "/"));
        PactUtils.setInRentStatus(mContext, (TextView) helper.getView(R.id.tv_iop_flag), item.getStatus());
        if (StringUtil.isNotEmpty(String.valueOf(item.getZuJin()))) {
            helper.setText(R.id.tv_iop_price, item.getZuJin() + "元/月");
        }
        if (item.getZhifuType() != null && StringUtil.isNotEmpty(item.getZhifuType().getKey())) {
            helper.setText(R.id.tv_iop_payType, item.getZhifuType().getKey());
        }
        // The remark is taken from the first entry of the workflow task list; a null or empty list
        // skips it.
        if (item.getWorkFlowTaskFormList() != null && item.getWorkFlowTaskFormList().size() > 0 && StringUtil.isNotEmpty(item.getWorkFlowTaskFormList().get(0).getRemark())) {
            helper.setText(R.id.tv_iop_remark, item.getWorkFlowTaskFormList().get(0).getRemark());
        }
    }
}
