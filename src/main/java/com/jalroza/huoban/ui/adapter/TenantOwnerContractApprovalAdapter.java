/*
 * Shows a contract's approval history as a timeline, one RecordBean per row. Each row has the
 * outcome, operation time, operator name and remark. Fields that are empty leave the view's
 * existing text in place.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.RecordBean;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class TenantOwnerContractApprovalAdapter extends BaseQuickAdapter<RecordBean,BaseViewHolder> {
    private Context context;
    public TenantOwnerContractApprovalAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<RecordBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {
        // The connector line is hidden only for the first row, at adapter position 0.
        helper.setVisible(R.id.v_iar_jdLine,helper.getAdapterPosition()!=0);
        // Status "0" shows 审批驳回, "1" shows 审批通过 and "2" shows 提交待审批. Any other value leaves the
        // label unchanged.
        if (StringUtil.isNotEmpty(item.getStatus())){
            if ("0".equals(item.getStatus())){
                helper.setText(R.id.tv_iar_state,"审批驳回");
            }else if ("1".equals(item.getStatus())){
                helper.setText(R.id.tv_iar_state,"审批通过");
            }else if ("2".equals(item.getStatus())){
                helper.setText(R.id.tv_iar_state,"提交待审批");
            }
        }
        if (StringUtil.isNotEmpty(item.getOperateTime())){
            helper.setText(R.id.tv_iar_time,item.getOperateTime());
        }
        if (StringUtil.isNotEmpty(item.getUserName())){
            helper.setText(R.id.tv_iar_name,item.getUserName());
        }
        if (StringUtil.isNotEmpty(item.getRemark())){
            helper.setText(R.id.tv_iar_remark,item.getRemark());
        }
    }
}
