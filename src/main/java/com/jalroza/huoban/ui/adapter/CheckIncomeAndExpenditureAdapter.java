/*
 * Binds income and expense items (SouZi) against one shared CheckIncomeAndExpenditureBean, which
 * supplies the deposit data and the list of fee types. Each row decides whether a deposit
 * deduction badge shows, looks up its fee name by id, labels the item as income or expense and
 * fills price, period and notes. Binding writes itemType back into the item, and the item click
 * stores the row index into the bean. Badge, delete and item taps go to the listener, with indexes
 * one less than the adapter position.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.CheckIncomeAndExpenditureBean;
import com.jalroza.huoban.beans.SouZi;
import com.jalroza.huoban.interfaces.CheckIncomeAndExpenditureListenerInterface;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

/**
 * description: 查看收入支出
 */
public class CheckIncomeAndExpenditureAdapter extends BaseQuickAdapter<SouZi, BaseViewHolder> {
    private Context mContext;
    private CheckIncomeAndExpenditureListenerInterface adapterListener;
    private CheckIncomeAndExpenditureBean bean;

    public CheckIncomeAndExpenditureAdapter(Context mContext, CheckIncomeAndExpenditureBean bean, CheckIncomeAndExpenditureListenerInterface adapterListener, @LayoutRes int layoutResId, @Nullable List<SouZi> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.adapterListener = adapterListener;
        this.bean = bean;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final SouZi souZi) {
        // Shown only where the adapter position equals the item count; e.g. with 5 items, only at
        // position 5.
        if(holder.getAdapterPosition() == getData().size()){
            holder.setVisible(R.id.s_ic_button, true);
        }else{
            holder.setVisible(R.id.s_ic_button, false);
        }

        //未抵扣
        final TextView tv_pis_earnest = holder.getView(R.id.tv_pis_earnest);
        // The green badge needs a positive deposit, depositIndentType "2" and an item type that is
        // empty or "1"; an empty type is then stored as "1".
        if(bean.getMoney() > 0 && "2".equals(bean.getDepositIndentType()) && (!StringUtil.isNotEmpty(souZi.getItemType()) || "1".equals(souZi.getItemType())) ){
            tv_pis_earnest.setVisibility(View.VISIBLE);
            souZi.setItemType("1");
            holder.setBackgroundRes(R.id.tv_pis_earnest, R.drawable.background_round_green);
            tv_pis_earnest.setText("定金抵扣");
        }else{
            //已抵扣
            if("2".equals(souZi.getItemType())){
                tv_pis_earnest.setVisibility(View.VISIBLE);
                holder.setBackgroundRes(R.id.tv_pis_earnest, R.drawable.background_round_gray1);
                tv_pis_earnest.setText("已抵扣");
                souZi.setItemType("2");
            }else{
                //不能抵扣
                tv_pis_earnest.setVisibility(View.GONE);
            }
        }
        tv_pis_earnest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item itself, whose itemType has just been set above.
                adapterListener.onFixedPayment(souZi);
            }
        });

        if(bean.getOtherCostList() != null && bean.getOtherCostList().size() > 0){
            // Every matching id writes the name, so the last match wins; with no match the name
            // view keeps its previous text.
            for (int a = 0; a < bean.getOtherCostList().size(); a++){
                if(StringUtil.isNotEmpty(souZi.getFeiYongTypeId())) {
                    if (bean.getOtherCostList().get(a) != null && StringUtil.isNotEmpty(bean.getOtherCostList().get(a).getId()) && souZi.getFeiYongTypeId().equals(bean.getOtherCostList().get(a).getId())) {
                        holder.setText(R.id.tv_ipi_zujname, bean.getOtherCostList().get(a).getKey() + ": ");
                    }
                }
            }
        }  //获取费用名称
        String sz_state = "";
        if(StringUtil.isNotEmpty(souZi.getType())) {
            // Only types "1" and "2" set the label and date; any other type leaves those views as
            // they were.
            if (souZi.getType().equals("1")) {
                sz_state = "收入";
                holder.setText(R.id.tv_pis_sz_state, sz_state);
                holder.setBackgroundRes(R.id.tv_pis_sz_state, R.drawable.background_blue);
                if(StringUtil.isNotEmpty(souZi.getBqBackPayDate())){
                    holder.setText(R.id.tv_pis_sk_time, "收款日期：" + souZi.getBqBackPayDate());
                    holder.setVisible(R.id.tv_pis_sk_time, true);
                }else{
                    holder.setVisible(R.id.tv_pis_sk_time, false);
                }

            } else if (souZi.getType().equals("2")) {
                sz_state = "支出";
                holder.setText(R.id.tv_pis_sz_state, sz_state);
                holder.setBackgroundRes(R.id.tv_pis_sz_state, R.drawable.background_round_red1);
                if(StringUtil.isNotEmpty(souZi.getBqBackPayDate())) {
                    holder.setText(R.id.tv_pis_sk_time, "付款日期：" + souZi.getBqBackPayDate());
                    holder.setVisible(R.id.tv_pis_sk_time, true);
                }else{
                    holder.setVisible(R.id.tv_pis_sk_time, false);
                }
            }
        }

        // Price, period and description are each written only when present, so an empty value
        // leaves the view's current text.
        if(StringUtil.isNotEmpty(souZi.getBqMonthMoney())){
            holder.setText(R.id.tv_pis_price, souZi.getBqMonthMoney() + "元");
        }

        if(StringUtil.isNotEmpty(souZi.getBqBeginDate()) && StringUtil.isNotEmpty(souZi.getBqEndDate())){
            holder.setText(R.id.tv_pis_fy_time, "费用周期：" + souZi.getBqBeginDate() + "--" + souZi.getBqEndDate());
        }

        if(StringUtil.isNotEmpty(souZi.getFeiYongDesc())){
            holder.setText(R.id.tv_pis_note, "描述：" + souZi.getFeiYongDesc());
        }

        holder.setOnClickListener(R.id.but_qif_szdelete, new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The adapter position minus one; e.g. adapter position 3 deletes index 2.
                adapterListener.onDelete(holder.getAdapterPosition()-1);
            }
        });
        holder.setOnClickListener(R.id.ll_pis_itemtm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is stored in the bean before onClickItem runs, so the listener can
                // read it back from the bean.
                bean.setPosition(holder.getAdapterPosition()-1);
                adapterListener.onClickItem(souZi);
            }
        });

    }
}
