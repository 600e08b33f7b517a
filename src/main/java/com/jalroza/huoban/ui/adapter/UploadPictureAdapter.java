/*
 * Declares a CommonRecyclerAdapter over PictureUrlBean items, built from a Context alone. Its bind
 * step leaves every holder untouched, and its layout lookup returns 0 for every view type.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;

import com.jalroza.huoban.base.recyclerview.BaseViewHolder;
import com.jalroza.huoban.base.recyclerview.CommonRecyclerAdapter;
import com.jalroza.huoban.beans.PictureUrlBean;

public class UploadPictureAdapter extends CommonRecyclerAdapter<PictureUrlBean> {

    public UploadPictureAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return 0;
    }

}
