/*
 * Shows one picture-upload block per ApplyItemBean. Each bind pushes the bean's picture list into
 * the row's UploadPictureLayout and forwards clicks on that layout to the adapter's shared
 * holder-click listener, when one is set.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.view.View;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseLinearLayout;
import com.jalroza.huoban.base.recyclerview.BaseViewHolder;
import com.jalroza.huoban.base.recyclerview.CommonRecyclerAdapter;
import com.jalroza.huoban.beans.ApplyItemBean;
import com.jalroza.huoban.widgets.customview.UploadPictureLayout;

public class ApplyAdapter extends CommonRecyclerAdapter<ApplyItemBean> {

    public ApplyAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_of_apply_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        final ApplyItemBean itemBean = mList.get(position);

        final UploadPictureLayout layoutPicture = (UploadPictureLayout) holder.get(R.id.layout_upload_picture);
        layoutPicture.notifyData(itemBean.getPicList());

        // A new listener is attached on every bind and replaces the one from the row's previous
        // item. The bean and position it captures are those at bind time, so the callback reports
        // where the item sat when it was last bound.
        layoutPicture.setOnViewClickListener(new BaseLinearLayout.OnViewClickListener() {

            @Override
            public void onViewClick(View view) {
                if (mHolderClick != null) {
                    mHolderClick.onViewClick(layoutPicture, itemBean, position);
                }
            }
        });
    }

}
