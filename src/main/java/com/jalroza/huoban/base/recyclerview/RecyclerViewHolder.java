/*
 * Wraps an item view as a RecyclerView.ViewHolder and keeps the BaseViewHolder obtained for that
 * same view, fetched once at construction.
 */
package com.jalroza.huoban.base.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private BaseViewHolder baseViewHolder;

    public RecyclerViewHolder(View view) {
        super(view);
        baseViewHolder = BaseViewHolder.getViewHolder(view);
    }

    public BaseViewHolder getViewHolder() {
        return baseViewHolder;
    }
}
