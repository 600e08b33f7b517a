/*
 * Binds ShouZhi records into detail rows wrapped in a SwipeMenuLayout whose swipe is switched off,
 * so rows behave as plain items. Type "1" or "2" selects the state text, background and label
 * icon, and indentType "1" chooses the alternate icon. Other fields are written only when
 * non-empty.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.ShouZhi;
import com.jalroza.huoban.utils.StringUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class IncomeAndExpenditureInfoAdapter extends BaseQuickAdapter<ShouZhi, BaseViewHolder> {
    private Context mContext;

    public IncomeAndExpenditureInfoAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<ShouZhi> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShouZhi item) {
        SwipeMenuLayout swipeMenuLayout=helper.getView(R.id.sml_pis_layout);
        // Disabled on every bind, so recycled rows never open the swipe menu.
        swipeMenuLayout.setSwipeEnable(false);

        //财务状态
        if (StringUtil.isNotEmpty(item.getType())) {
            // Shown again here because the else branch hides it and rows are recycled.
            helper.setVisible(R.id.tv_pis_sz_state, true);
            if ("1".equals(item.getType())) {
                helper.setText(R.id.tv_pis_sz_state, "收入");
                helper.setBackgroundRes(R.id.tv_pis_sz_state, R.drawable.background_blue);
                if ("1".equals(item.getIndentType())) {
                    helper.setImageResource(R.id.iv_pis_stateLable, R.drawable.isz_ws);
                } else {
                    helper.setImageResource(R.id.iv_pis_stateLable, R.drawable.isz_ys);
                }
            } else if ("2".equals(item.getType())) {
                helper.setText(R.id.tv_pis_sz_state, "支出");
                helper.setBackgroundRes(R.id.tv_pis_sz_state, R.drawable.background_round_red3);
                if ("1".equals(item.getIndentType())) {
                    helper.setImageResource(R.id.iv_pis_stateLable, R.drawable.isz_wz);
                } else {
                    helper.setImageResource(R.id.iv_pis_stateLable, R.drawable.isz_yz);
                }
            }
        } else {
            helper.setVisible(R.id.tv_pis_sz_state, false);
        }
        // Optional fields are set only when non-empty; otherwise the view keeps whatever text it
        // already had.
        if (StringUtil.isNotEmpty(item.getDesc())) {
            helper.setText(R.id.tv_pis_note, "描述 ："+item.getDesc());
        }
        // getTypeId() must be non-null, or binding throws NullPointerException.
        if (StringUtil.isNotEmpty(item.getTypeId().getKey())) {
            helper.setText(R.id.tv_ipi_zujname, item.getTypeId().getKey()+"：");
        }
        if (StringUtil.isNotEmpty(item.getMoney())) {
            helper.setText(R.id.tv_pis_price, item.getMoney() + "元");
        }
        if (StringUtil.isNotEmpty(item.getPredictTime())) {
            helper.setText(R.id.tv_pis_sk_time, "收款日期 ："+item.getPredictTime());
        }
        if (StringUtil.isNotEmpty(item.getBeginTime())
                || StringUtil.isNotEmpty(item.getEndTime())) {
            // value starts empty, so a lone end date gives "费用周期 ：Y/M/D" while both dates give
            // "费用周期 ：Y1/M1/D1 - Y2/M2/D2", with each '-' turned into '/'.
            String value = "";
            if (StringUtil.isNotEmpty(item.getBeginTime())) {
                value = item.getBeginTime().replace("-", "/");
            }
            if (StringUtil.isNotEmpty(item.getEndTime())) {
                if (StringUtil.isNotEmpty(value)) {
                    value += " - " + item.getEndTime().replace("-", "/");
                } else {
                    value = item.getEndTime().replace("-", "/");
                }
            }
            helper.setText(R.id.tv_pis_fy_time, "费用周期 ："+value);
        }
    }
}
