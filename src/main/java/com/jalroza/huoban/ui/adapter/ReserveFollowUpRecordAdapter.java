/*
 * Binds follow-up records to rows of a vertical timeline. Each row's adapter position decides
 * which connecting lines and which dot marker it shows, and the record supplies the time, person,
 * content and type label.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.FollowUp;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

/**
 * @Description 类描述：预定跟进记录列表
 */
public class ReserveFollowUpRecordAdapter extends BaseQuickAdapter<FollowUp, BaseViewHolder> {

    private Context mContext;

    public ReserveFollowUpRecordAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<FollowUp> data) {
        super(layoutResId, data);
        mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, FollowUp follow) {
        // The first row hides the line above its dot, so the timeline begins at the first marker.
        if (helper.getAdapterPosition() == 0){
            helper.setVisible(R.id.v_ifu_up_line,false);
        }else {
            helper.setVisible(R.id.v_ifu_up_line,true);
        }
        // The last row is at position size - 1 (for example, 4 in a list of 5). It hides the line
        // below and uses the blue dot, while every other row shows the line and the plain dot.
        // Both branches set the views because rows are recycled.
        if (helper.getAdapterPosition() == getData().size()-1){
            helper.setVisible(R.id.v_ifu_down_line,false);
            helper.setImageResource(R.id.iv_ifu_cent_line,R.drawable.or_yuan_dian_blue);
        }else {
            helper.setVisible(R.id.v_ifu_down_line,true);
            helper.setImageResource(R.id.iv_ifu_cent_line,R.drawable.or_yuan_dian);
        }
        if (StringUtil.isNotEmpty(follow.getEt())){
            // Every "-" in the time string is replaced by "." before it is displayed.
            helper.setText(R.id.tv_ifu_followTime,follow.getEt().replace("-","."));
        }else {
            helper.setText(R.id.tv_ifu_followTime,"");
        }
        if (StringUtil.isNotEmpty(follow.getFollowPerson())){
            helper.setText(R.id.tv_ifu_followName,follow.getFollowPerson());
        }else {
            helper.setText(R.id.tv_ifu_followName,"");
        }
        if (StringUtil.isNotEmpty(follow.getFollowContent())){
            helper.setText(R.id.tv_ifu_followContent,follow.getFollowContent());
        }else {
            helper.setText(R.id.tv_ifu_followContent,"");
        }
        // The type label is shown only when the type object exists and its key is non-empty.
        // Otherwise it is hidden rather than left with a recycled row's text.
        if (null != follow.getFollowTypeObj() && StringUtil.isNotEmpty(follow.getFollowTypeObj().getKey())){
            helper.setVisible(R.id.tv_ifu_followState,true);
            helper.setText(R.id.tv_ifu_followState,follow.getFollowTypeObj().getKey());
        }else {
            helper.setVisible(R.id.tv_ifu_followState,false);
        }
    }
}
