/*
 * Binds Pact items into rows of a contract approval list. Each row shows address, new/renewal
 * icon, approval label, tenant name and phone, lease-status flag, period, rent and payment type.
 * Address and period text come from PactUtils, and the flag and label are also handed to
 * SetPactState after the adapter's own label logic has run.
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
import com.jalroza.huoban.utils.SetPactState;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class TenantContractApprovalAdapter extends BaseQuickAdapter<Pact,BaseViewHolder> {
    private Context mContext;
    private String state = "";
    public TenantContractApprovalAdapter(Context mContext,String state, @LayoutRes int layoutResId, @Nullable List<Pact> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.state = state;
    }

    @Override
    protected void convert(BaseViewHolder helper, Pact item) {
        // The address text is always written, built by PactUtils from the house.
        helper.setText(R.id.tv_ipa_address, PactUtils.splicAddress(item.getHouse()));
        if (item.getChengjiaoType() != null && StringUtil.isNotEmpty(item.getChengjiaoType().getKey())){
            if ("新签".equals(item.getChengjiaoType().getKey())) {
                helper.setImageResource(R.id.iv_ipa_icon,R.drawable.new_qian);
            } else if ("续签".equals(item.getChengjiaoType().getKey())) {
                helper.setImageResource(R.id.iv_ipa_icon,R.drawable.new_xuqian_pic);
            }
        }

        // Only audit statuses "0" (待审批) and "2" (已审批) set the label here. Other codes leave the
        // label as it was.
        if ("0".equals(item.getContractAuditStatus())){
            helper.setText(R.id.tv_ipa_stateLabel,"待审批");
            helper.setBackgroundRes(R.id.tv_ipa_stateLabel,R.drawable.background_lable_blue);
        }else if ("2".equals(item.getContractAuditStatus())){
            helper.setText(R.id.tv_ipa_stateLabel,"已审批");
            helper.setBackgroundRes(R.id.tv_ipa_stateLabel,R.drawable.background_textview_green);
        }

        if (StringUtil.isNotEmpty(item.getZukeName())){
            helper.setText(R.id.tv_ipa_name,item.getZukeName());
        }
        if (StringUtil.isNotEmpty(item.getZukePhone())){
            helper.setText(R.id.tv_ipa_phone,item.getZukePhone());
        }
        // PactUtils and then SetPactState receive the flag view. SetPactState also gets the label
        // view, so anything they write overrides the label set above because they run last.
        PactUtils.setInRentStatus(mContext,(TextView) helper.getView(R.id.tv_ipa_flag),item.getStatus());
        new SetPactState(mContext,(TextView)helper.getView(R.id.tv_ipa_flag),(TextView)helper.getView(R.id.tv_ipa_stateLabel
                ),item,true);
        // The period is always written, with "/" passed to PactUtils.splicTime as the separator.
        helper.setText(R.id.tv_ipa_time, PactUtils.splicTime(item.getStartTime(),item.getEndTime(),"/"));
        if(StringUtil.isNotEmpty(String.valueOf(item.getJiage()))){
            helper.setText(R.id.tv_ipa_price, item.getJiage()+"元/月");
        }

        // The payment type is written only when zhifuType has a non-empty key. Otherwise the
        // recycled view keeps its earlier text.
        if (item.getZhifuType() != null && StringUtil.isNotEmpty(item.getZhifuType().getKey())){
            helper.setText(R.id.tv_ipa_payType,item.getZhifuType().getKey());
        }


    }
}
