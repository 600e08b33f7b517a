/*
 * Shows product rows through CommonRecyclerAdapter: every row inflates item_of_product, the count
 * is fixed at seven, and onBindViewHolder leaves each row exactly as its layout defines it.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.recyclerview.BaseViewHolder;
import com.jalroza.huoban.base.recyclerview.CommonRecyclerAdapter;
import com.jalroza.huoban.beans.ProductBean;

public class ProductAdapter extends CommonRecyclerAdapter<ProductBean> {

    public ProductAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_of_product;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 7;
    }
}
