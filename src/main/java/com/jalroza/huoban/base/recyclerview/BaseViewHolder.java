package com.jalroza.huoban.base.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Finds the child views of one item view and keeps them, so each id is looked up once. The
 * setters return the holder, so calls can be chained.
 */
public class BaseViewHolder {

    private final View mItemView;
    private final SparseArray<View> mViews = new SparseArray<>();

    private BaseViewHolder(View itemView) {
        this.mItemView = itemView;
    }

    public static BaseViewHolder getViewHolder(View itemView) {
        return new BaseViewHolder(itemView);
    }

    /**
     * Returns the child with the given id, or null when the item view has none.
     */
    public View get(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mItemView.findViewById(id);
            if (view != null) {
                mViews.put(id, view);
            }
        }
        return view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) get(id)).setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int resId) {
        ((ImageView) get(id)).setImageResource(resId);
        return this;
    }
}
