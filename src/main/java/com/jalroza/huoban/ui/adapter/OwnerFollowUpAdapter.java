/*
 * Binds follow-up records into timeline rows. The connector line is hidden above the first row and
 * below the last, and the last row gets a blue dot. Each row shows the follow-up time, the
 * author's nickname, the content and a type label mapped from the type code. Every field is either
 * set or cleared on each bind, so recycled rows do not show stale values.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.OwnerFollowUpBean;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class OwnerFollowUpAdapter extends BaseQuickAdapter<OwnerFollowUpBean, BaseViewHolder> {

    /**
     * No field is declared here, so the assignment goes to the mContext inherited from the base
     * adapter.
     */
    public OwnerFollowUpAdapter(Context context,@LayoutRes int layoutResId, @Nullable List<OwnerFollowUpBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnerFollowUpBean item) {

        // The first position has no predecessor, so its upper connector is hidden.
        if(helper.getAdapterPosition() == 0){
            helper.setVisible(R.id.v_ifu_up_line,false);
        }else {
            helper.setVisible(R.id.v_ifu_up_line,true);
        }

        // The last position hides the lower connector and uses the blue dot, while every other row
        // uses the plain dot. This is compared against getItemCount() - 1.
        if(helper.getAdapterPosition() == getItemCount()-1){
            helper.setVisible(R.id.v_ifu_down_line,false);
            helper.setImageResource(R.id.iv_ifu_cent_line,R.drawable.or_yuan_dian_blue);
        }else {
            helper.setVisible(R.id.v_ifu_down_line,true);
            helper.setImageResource(R.id.iv_ifu_cent_line,R.drawable.or_yuan_dian);
        }

        if(StringUtil.isNotEmpty(item.getCt())){
            // Dashes in the time become dots, so "a-b-c" is shown as "a.b.c".
            helper.setText(R.id.tv_ifu_followTime,item.getCt().replace("-","."));
        }else {
            helper.setText(R.id.tv_ifu_followTime,"");
        }

        if(StringUtil.isNotEmpty(item.getCtId().getNickName())){
            helper.setText(R.id.tv_ifu_followName,item.getCtId().getNickName());
        }else {
            helper.setText(R.id.tv_ifu_followName,"");
        }

        if(StringUtil.isNotEmpty(item.getFloowContent())){
            helper.setText(R.id.tv_ifu_followContent,item.getFloowContent());
        }else {
            helper.setText(R.id.tv_ifu_followContent,"");
        }

        // Codes "1" to "7" map to fixed labels. "0" hides the label, and any other non-empty code
        // shows an empty but visible label.
        if(StringUtil.isNotEmpty(item.getFloowTypeId())) {
            // The label is made visible before the switch, so a row recycled from a "0" item shows
            // its label again.
            helper.setVisible(R.id.tv_ifu_followState, true);
            switch (item.getFloowTypeId()) {
                case "0":
                    helper.setVisible(R.id.tv_ifu_followState, false);
                    break;
                case "1":
                    helper.setText(R.id.tv_ifu_followState, "带看");
                    break;
                case "2":
                    helper.setText(R.id.tv_ifu_followState, "去电");
                    break;
                case "3":
                    helper.setText(R.id.tv_ifu_followState, "来电");
                    break;
                case "4":
                    helper.setText(R.id.tv_ifu_followState, "看房");
                    break;
                case "5":
                    helper.setText(R.id.tv_ifu_followState, "来访");
                    break;
                case "6":
                    helper.setText(R.id.tv_ifu_followState, "拜访");
                    break;
                case "7":
                    helper.setText(R.id.tv_ifu_followState, "拍单");
                    break;
                default:
                    helper.setText(R.id.tv_ifu_followState, "");
                    break;
            }
        }else {
            // An empty code keeps the label visible but blank, which differs from code "0" hiding
            // it.
            helper.setVisible(R.id.tv_ifu_followState, true);
            helper.setText(R.id.tv_ifu_followState, "");
        }
    }
}
