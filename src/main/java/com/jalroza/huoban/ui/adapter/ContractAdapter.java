/*
 * Shows contracts as single-text rows, one per ContractBean, in the item_of_select_contract layout
 * supplied to CommonRecyclerAdapter.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.recyclerview.BaseViewHolder;
import com.jalroza.huoban.base.recyclerview.CommonRecyclerAdapter;
import com.jalroza.huoban.beans.ContractBean;

public class ContractAdapter extends CommonRecyclerAdapter<ContractBean> {

    public ContractAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // mList is the list held by CommonRecyclerAdapter; only the contract name is shown for
        // each position.
        holder.setText(R.id.tv_content,mList.get(position).getContractName());
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_of_select_contract;
    }
}
