/*
 * Binds each FinanceBean to item_of_finance: its thumbnail is loaded into a RatioImageView and its
 * product name goes to tv_finance_name.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.recyclerview.BaseViewHolder;
import com.jalroza.huoban.base.recyclerview.CommonRecyclerAdapter;
import com.jalroza.huoban.beans.FinanceBean;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.widgets.customview.RatioImageView;

public class FinanceAdapter extends CommonRecyclerAdapter<FinanceBean> {
    public FinanceAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_of_finance;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        FinanceBean financeBean = mList.get(position);

        // The view is fetched as RatioImageView because ImageLoaderUtil.setImageView takes that
        // type.
        RatioImageView ritemImg = (RatioImageView) holder.get(R.id.img_finance);

        // The thumbnail address and the home_load_fq drawable are handed to ImageLoaderUtil, which
        // sets the image.
        ImageLoaderUtil.setImageView(ritemImg,financeBean.getThumbnail(),R.drawable.home_load_fq);

        holder.setText(R.id.tv_finance_name,financeBean.getProductName());
    }
}
