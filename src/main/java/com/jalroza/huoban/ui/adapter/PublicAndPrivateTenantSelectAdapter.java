/*
 * Single-choice list of dictionary entries. Each row shows the entry's key, and the row whose
 * adapter position equals selectedPosition is drawn white on a green rounded background, while all
 * the others are black on gray.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.DictionaryBean;

import java.util.List;

public class PublicAndPrivateTenantSelectAdapter extends BaseQuickAdapter<DictionaryBean, BaseViewHolder> {

    private Context mContext;
    /**
     * -1 matches no bound row, so nothing is highlighted at the start.
     */
    private int selectedPosition = -1;
    private String type;

    public PublicAndPrivateTenantSelectAdapter(Context mContext, String type, @LayoutRes int layoutResId, @Nullable List<DictionaryBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; the caller must notify the adapter (for example with
     * notifyDataSetChanged) before the highlight moves on screen.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, DictionaryBean item) {
        helper.setText(R.id.tv_tbi_text, item.getKey());
        // Compares against the live adapter position, so the highlight follows the position and
        // not the DictionaryBean if items are inserted or removed.
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.tv_tbi_text, mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.tv_tbi_text, R.drawable.green_rounded_bg);
        } else {
            helper.setTextColor(R.id.tv_tbi_text, mContext.getResources().getColor(R.color.black));
            helper.setBackgroundRes(R.id.tv_tbi_text, R.drawable.gray_circular_bead_bg);
        }
    }
}
