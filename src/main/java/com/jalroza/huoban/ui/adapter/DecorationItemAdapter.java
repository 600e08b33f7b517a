/*
 * Renders one decoration record per list row, with BaseQuickAdapter calling convert for each row
 * it binds. The record's pictures are filtered down to those of type "14", and these fill a
 * horizontal photo strip that stays hidden when none match. The status code picks a background and
 * a label, and the settlement flag shows or hides a marker. The remaining fields are written as
 * prefixed text: customer name and phone, project name, estimated cost, time range and remark.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.HouseDecorationList;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 装修item适配器
 */
public class DecorationItemAdapter extends BaseQuickAdapter<HouseDecorationList, BaseViewHolder> {
    private Context mContext;

    /**
     * The layout id and list go to BaseQuickAdapter, which inflates that layout for each row and
     * hands each item to convert.
     */
    public DecorationItemAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<HouseDecorationList> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, final HouseDecorationList decoration) {
        ((PhotoHorizontalScrollView) holder.getView(R.id.dhs_irc_poto)).setIsCanAdd(false);
        holder.getView(R.id.dhs_irc_poto).setVisibility(View.GONE);

        // 只显示类型为 14 的图片
        List<PictureUrlBean> datalist= new ArrayList<PictureUrlBean>();
        // A null record or a null picture list leaves datalist empty, so the strip stays hidden.
        // Example: pictures typed "14", "3" and "14" give a list of two.
        if (decoration != null && decoration.getPicList() != null) {
            for (PictureUrlBean pictureUrlBean : decoration.getPicList()) {
                if ("14".equals(pictureUrlBean.getType())) {
                    datalist.add(pictureUrlBean);
                }
            }
        }


        if (datalist.size() >0) {
            holder.getView(R.id.dhs_irc_poto).setVisibility(View.VISIBLE);
            ((PhotoHorizontalScrollView) holder.getView(R.id.dhs_irc_poto)).setPhotoView(datalist, false);
        } else {
            holder.getView(R.id.dhs_irc_poto).setVisibility(View.GONE);
        }


        // The customer's name and phone are written only when non-empty.
        if (StringUtil.isNotEmpty(decoration.getWorker().getCustomer())) {
            holder.setText(R.id.tv_irc_name, decoration.getWorker().getCustomer());
        }
        if (StringUtil.isNotEmpty(decoration.getWorker().getCustomerCalls())) {
            holder.setText(R.id.tv_irc_phone, decoration.getWorker().getCustomerCalls());
        }
        // Cleared first so that codes other than "0" to "3", which match no case, leave no
        // background or label from a recycled row.
        holder.setBackgroundRes(R.id.rl_irc_state, 0);
        holder.setText(R.id.tv_irc_logo, "");
        // The code selects a drawable and label pair; for example "2" gives fit_up_three and 已完成.
        // Any other non-empty code keeps the cleared state set just above.
        if (StringUtil.isNotEmpty(decoration.getDecorationStatus())) {
            switch (decoration.getDecorationStatus()) {
                case "0":
                    holder.setBackgroundRes(R.id.rl_irc_state, R.drawable.fir_up_one);
                    holder.setText(R.id.tv_irc_logo, "待装修");
                    break;
                case "1":
                    holder.setBackgroundRes(R.id.rl_irc_state, R.drawable.fir_up_two);
                    holder.setText(R.id.tv_irc_logo, "装修中");
                    break;
                case "2":
                    holder.setBackgroundRes(R.id.rl_irc_state, R.drawable.fit_up_three);
                    holder.setText(R.id.tv_irc_logo, "已完成");
                    break;
                case "3":
                    holder.setBackgroundRes(R.id.rl_irc_state, R.drawable.fit_up_four);
                    holder.setText(R.id.tv_irc_logo, "已验收");
                    break;
            }
        }
        // 是否结算：1 是，0 否

        if (StringUtil.isNotEmpty(decoration.getIsSettlement())) {
            // Only "0" and "1" change the marker's visibility; any other value, or an empty one,
            // leaves it as the row last had it.
            if ("0".equals(decoration.getIsSettlement())) {
                holder.getView(R.id.iv_irc_pdorgp).setVisibility(View.GONE);
            } else if ("1".equals(decoration.getIsSettlement())) {
                holder.getView(R.id.iv_irc_pdorgp).setVisibility(View.VISIBLE);
            }
        }

        if (StringUtil.isNotEmpty(decoration.getName())) {
            holder.setText(R.id.tv_irc_address, "装修项目：" + decoration.getName());
        }
        if (StringUtil.isNotEmpty(decoration.getPredictMoney())) {
            holder.setText(R.id.tv_irc_urgency, "预计费用：" + decoration.getPredictMoney());
        }
        //  装修时间
        if (StringUtil.isNotEmpty(decoration.getBeginTime()) && StringUtil.isNotEmpty(decoration.getEndTime())) {
            holder.setText(R.id.tv_irc_fankui, "装修时间：" + decoration.getBeginTime() + "-" + decoration.getEndTime());
        }
        // A missing remark still writes text, "备注：无", so the field is set on every bind.
        if (StringUtil.isNotEmpty(decoration.getComment())) {
            holder.setText(R.id.tv_irc_beizhu, "备注：" + decoration.getComment());
        } else {
            holder.setText(R.id.tv_irc_beizhu, "备注：无");
        }

    }

}
