/*
 * Binds a list of Contract lease steps into RecyclerView rows, one step per row, as a vertical
 * timeline. BaseQuickAdapter calls convert for each visible row. convert builds display strings
 * from the item's date range, term parts, monthly rent, free-rent days, increase percentage and
 * free-rent deduction period. The adapter keeps no per-row state of its own.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Contract;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

/**
 * Binds one Contract per step row. Each field is written only when its StringUtil.isNotEmpty check
 * passes; otherwise the view keeps the layout's or an earlier bind's text.
 */
public class StepInfoShowAdapter extends BaseQuickAdapter<Contract,BaseViewHolder>{
    private Context mContext;
    public StepInfoShowAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<Contract> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Contract item) {
        // The connector line above a row is hidden only at adapter position 0, so the timeline
        // starts without a line above the first step.
        helper.setVisible(R.id.v_fj_top_line,helper.getAdapterPosition()!=0);
        if (StringUtil.isNotEmpty(item.getBeginDate()) && StringUtil.isNotEmpty(item.getEndDate())){
            helper.setText(R.id.tv_fj_zu_qi,item.getBeginDate()+" 至 "+item.getEndDate());
        }
        // The term text joins only the parts that are present. For example, years "1", an empty
        // month and dates "15" give "1年15天". The outer test skips the write when all three are
        // empty, so an empty string never replaces the layout's text.
        if (StringUtil.isNotEmpty(item.getYears()) || StringUtil.isNotEmpty(item.getMonth()) || StringUtil.isNotEmpty(item.getDates())){
            String string = "";
            if (StringUtil.isNotEmpty(item.getYears())){
                string = item.getYears()+"年";
            }
            if (StringUtil.isNotEmpty(item.getMonth())){
                string += item.getMonth()+"月";
            }
            if (StringUtil.isNotEmpty(item.getDates())){
                string += item.getDates()+"天";
            }
            helper.setText(R.id.tv_fj_qi_xian,string);
        }
        if (StringUtil.isNotEmpty(item.getMonthMoney())){
            helper.setText(R.id.tv_fj_money,item.getMonthMoney()+"元/月");
        }

        if (StringUtil.isNotEmpty(item.getFreeRentDays())){
            helper.setText(R.id.tv_fj_mian_zu,item.getFreeRentDays());
        }

        // An increase of exactly "0" is not shown. Any other non-empty value gets a "%" suffix, so
        // "5" becomes "5%".
        if (StringUtil.isNotEmpty(item.getIncreasedPercent()) && !("0").equals(item.getIncreasedPercent())){
            helper.setText(R.id.tv_fj_bi_li,item.getIncreasedPercent()+"%");
        }

        if (StringUtil.isNotEmpty(item.getFreeRentDaysNumber())){
            helper.setText(R.id.tv_fj_describe,"免租期在第"+item.getFreeRentDaysNumber()+"期抵扣");
        }
    }
}
