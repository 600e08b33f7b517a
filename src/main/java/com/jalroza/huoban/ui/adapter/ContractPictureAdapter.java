/*
 * Shows contract pictures as image rows, one per ZJPicBean, loading each picture URL into the
 * row's image view through ImageLoaderUtil, using the item_of_contract_picture layout.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.recyclerview.BaseViewHolder;
import com.jalroza.huoban.base.recyclerview.CommonRecyclerAdapter;
import com.jalroza.huoban.beans.ZJPicBean;
import com.jalroza.huoban.utils.ImageLoaderUtil;

public class ContractPictureAdapter extends CommonRecyclerAdapter<ZJPicBean> {
    public ContractPictureAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Passes the row's ImageView, the picture URL and the home_load_fq drawable resource to
        // the loader.
        ImageLoaderUtil.setImageView((ImageView) holder.get(R.id.iv_image),mList.get(position).getZjPicUrl(), R.drawable.home_load_fq);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_of_contract_picture;
    }
}
