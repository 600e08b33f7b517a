/*
 * Binds OwnerPact items into rows of a contract approval list. It delegates the address, the
 * rent-status flag and the lease period to PactUtils, and sets a new or renewal badge, an audit
 * label, the owner's name and phone, the rent and the payment type. Text fields are cleared before
 * they are set conditionally, so recycled rows do not keep stale values.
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

public class OwnerContractApprovalAdapter extends BaseQuickAdapter<OwnerPact, BaseViewHolder> {

    private Context mContext;
    private String state = "";

    public OwnerContractApprovalAdapter(Context context, String state, @LayoutRes int layoutResId, @Nullable List<OwnerPact> data) {
        super(layoutResId, data);
        this.mContext = context;
        this.state = state;
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnerPact item) {

        // PactUtils.splicAddress builds the whole address from the house object, in place of the
        // inline concatenation the other adapters use.
        helper.setText(R.id.tv_ipa_address, PactUtils.splicAddress(item.getHouseId()));
        if(item.getFangZhu() != null){
            if(StringUtil.isNotEmpty(item.getFangZhu().getKey())){
                // Only the keys 新签 and 续签 set the badge image. Other keys, or a null FangZhu,
                // leave the image the row already had.
                if("新签".equals(item.getFangZhu().getKey())){
                    helper.setImageResource(R.id.iv_ipa_icon, R.drawable.new_qian);
                }else if("续签".equals(item.getFangZhu().getKey())){
                    helper.setImageResource(R.id.iv_ipa_icon, R.drawable.new_xuqian_pic);
                }
            }
        }
        // The audit status "0" reads 待审批 on blue and "2" reads 已审批 on green. Other values leave
        // the label as it was.
        if("0".equals(item.getContractAuditStatus())){
            helper.setText(R.id.tv_ipa_stateLabel, "待审批");
            helper.setBackgroundRes(R.id.tv_ipa_stateLabel, R.drawable.background_lable_blue);
        }else if("2".equals(item.getContractAuditStatus())){
            helper.setText(R.id.tv_ipa_stateLabel, "已审批");
            helper.setBackgroundRes(R.id.tv_ipa_stateLabel, R.drawable.background_textview_green);
        }

        // Name and phone are blanked first, so an empty value shows nothing instead of a recycled
        // row's text.
        helper.setText(R.id.tv_ipa_name, "");
        helper.setText(R.id.tv_ipa_phone, "");
        if(StringUtil.isNotEmpty(item.getFangZhuName())){
            helper.setText(R.id.tv_ipa_name, item.getFangZhuName());
        }
        if(StringUtil.isNotEmpty(item.getFangZhuPhone())){
            helper.setText(R.id.tv_ipa_phone, item.getFangZhuPhone());
        }
        // PactUtils.setInRentStatus writes the tenancy label for the numeric status directly into
        // the cast TextView.
        PactUtils.setInRentStatus(mContext,(TextView) helper.getView(R.id.tv_ipa_flag),item.getStatus());
        // PactUtils.splicTime combines the start and end dates, with "/" passed as the separator.
        helper.setText(R.id.tv_ipa_time, PactUtils.splicTime(item.getQizuTime(),item.getDaoQiTime(),"/"));
        // The check is on the String.valueOf text of the rent. When it is set, the rent is shown
        // with the 元/月 suffix.
        if(StringUtil.isNotEmpty(String.valueOf(item.getZuJin()))){
            helper.setText(R.id.tv_ipa_price,item.getZuJin()+"元/月");
        }
        // A null payment type leaves the text blank instead of throwing.
        helper.setText(R.id.tv_ipa_payType, "");
        if(item.getZhifuType() != null){
            if(StringUtil.isNotEmpty(item.getZhifuType().getKey())){
                helper.setText(R.id.tv_ipa_payType,item.getZhifuType().getKey());
            }
        }
    }


}
