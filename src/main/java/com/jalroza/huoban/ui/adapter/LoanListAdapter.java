/*
 * Binds each LoanBean into an item_of_loan row, showing formatted amount, landlord name, formatted
 * term count and application time through chained holder setters. It then writes the status text
 * straight to the status TextView. The type passed to the constructor is kept in mType.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.recyclerview.BaseViewHolder;
import com.jalroza.huoban.base.recyclerview.CommonRecyclerAdapter;
import com.jalroza.huoban.beans.LoanBean;

public class LoanListAdapter extends CommonRecyclerAdapter<LoanBean> {
    private int mType = 0;

    public LoanListAdapter(Context context, int type) {
        super(context);
        this.mType = type;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_of_loan;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        LoanBean loanBean = mList.get(position);
        TextView stateTextView = (TextView) holder.get(R.id.tv_state);

        holder.setText(R.id.tv_quota, loanBean.getLoanMoneyFormat())//额度
                .setText(R.id.tv_landlord_name, loanBean.getLandlordName())//业主名称
                .setText(R.id.tv_term_time, loanBean.getLoanTermFormat())//贷款期数
                .setText(R.id.tv_apply_time, loanBean.getCreateTime());//申请时间

        stateTextView.setText(loanBean.getRecordStatusValue());//申请状态
    }

}
