/*
 * Binds follow-up records as a vertical timeline. Position decides the connectors: the first row
 * hides the line above its dot, and the last row hides the line below and uses the blue dot. A
 * one-item list therefore shows a lone blue dot with no lines. Each text field falls back to an
 * empty string, which clears text left over on a recycled row.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.GuestFollowUp;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class GuestFollowUpRecordAdapter extends BaseQuickAdapter<GuestFollowUp, BaseViewHolder> {
    private Context mContext;

    public GuestFollowUpRecordAdapter(Context context,@LayoutRes int layoutResId, @Nullable List<GuestFollowUp> data) {
        super(layoutResId, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuestFollowUp item) {
        if(helper.getAdapterPosition()==0){
            helper.setVisible(R.id.v_ifu_up_line,false);
        }else {
            helper.setVisible(R.id.v_ifu_up_line,true);
        }
        // getData().size()-1 is the last index; for a one-item list this and the check above both
        // match position 0.
        if(helper.getAdapterPosition()==getData().size()-1){
            helper.setVisible(R.id.v_ifu_down_line,false);
            helper.setImageResource(R.id.iv_ifu_cent_line,R.drawable.or_yuan_dian_blue);
        }else {
            helper.setVisible(R.id.v_ifu_down_line,true);
            helper.setImageResource(R.id.iv_ifu_cent_line,R.drawable.or_yuan_dian);
        }
        if(StringUtil.isNotEmpty(item.getGfGotoTime())){
            // Every hyphen in the time becomes a dot; all other characters are kept as they are.
            helper.setText(R.id.tv_ifu_followTime,item.getGfGotoTime().replace("-","."));
        }else {
            helper.setText(R.id.tv_ifu_followTime,"");
        }
        if(StringUtil.isNotEmpty(item.getGfFollowName())){
            helper.setText(R.id.tv_ifu_followName,item.getGfFollowName());
        }else {
            helper.setText(R.id.tv_ifu_followName,"");
        }
        if(StringUtil.isNotEmpty(item.getGfInfo())){
            helper.setText(R.id.tv_ifu_followContent,item.getGfInfo());
        }else {
            helper.setText(R.id.tv_ifu_followContent,"");
        }
        // The state label is shown with the type name when there is one, and hidden otherwise.
        if(StringUtil.isNotEmpty(item.getGfTypeName())){
            helper.setVisible(R.id.tv_ifu_followState,true);
            helper.setText(R.id.tv_ifu_followState,item.getGfTypeName());
        }else {
            helper.setVisible(R.id.tv_ifu_followState,false);
        }
    }
}
