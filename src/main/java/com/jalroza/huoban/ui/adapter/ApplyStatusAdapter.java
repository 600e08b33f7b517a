/*
 * Draws a progress timeline of application steps. Each row shows a step's status text beside a
 * TimelineView marker, and the marker's icon, color and connecting line depend on whether the step
 * succeeded and on its index. The line shape comes from the bean's getIndex, not from the adapter
 * position.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.recyclerview.BaseViewHolder;
import com.jalroza.huoban.base.recyclerview.CommonRecyclerAdapter;
import com.jalroza.huoban.beans.ApplyStatusBean;
import com.jalroza.huoban.utils.VectorDrawableUtils;
import com.jalroza.huoban.widgets.timeline.TimelineView;

public class ApplyStatusAdapter extends CommonRecyclerAdapter<ApplyStatusBean> {

    public ApplyStatusAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_of_apply_status;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ApplyStatusBean itemBean = mList.get(position);

        TimelineView statusMarker = (TimelineView) holder.get(R.id.time_marker);
        holder.setText(R.id.tv_status, itemBean.getStatusValue());

        // Succeeded steps use the ic_marker_inactive icon tinted color_f86201, with lines in that
        // color. Index 0 gets a start line, index 2 an end line, and any other index a normal
        // line.
        if (itemBean.isSuccess()) {
            statusMarker.setMarker(VectorDrawableUtils.getDrawable(mContext, R.drawable.ic_marker_inactive, R.color.color_f86201));
            if (itemBean.getIndex() == 0) {
                statusMarker.setStartLine(ContextCompat.getColor(mContext, R.color.color_f86201), 1);
            } else if (itemBean.getIndex() == 2) {
                statusMarker.setEndLine(ContextCompat.getColor(mContext, R.color.color_f86201), 2);
            } else {
                statusMarker.setNormalLine(ContextCompat.getColor(mContext, R.color.color_f86201), 0);
            }
        } else {
            // Unfinished steps use ic_marker_active tinted gray. For indexes other than 0 and 2,
            // the line is reset with initLine(0) instead of being colored.
            statusMarker.setMarker(VectorDrawableUtils.getDrawable(mContext, R.drawable.ic_marker_active, R.color.gray_b2b2b2));
            if (itemBean.getIndex() == 0) {
                statusMarker.setStartLine(ContextCompat.getColor(mContext, R.color.gray_b2b2b2), 1);
            } else if (itemBean.getIndex() == 2) {
                statusMarker.setEndLine(ContextCompat.getColor(mContext, R.color.gray_b2b2b2), 2);
            } else {
                statusMarker.initLine(0);
            }
        }

    }

}
