/*
 * Binds income and expense records (ShouZhi) into list rows. convert first sets a party tag from
 * which order ids are present. It then sets the state tag, date, label icon, counterpart name and
 * phone according to type "1" (income) or "2" (expense). Last come the description, category name,
 * amount and fee period. indentType "1" switches both the label icons and the text colour of name
 * and price.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.ShouZhi;
import com.jalroza.huoban.ui.activity.IncomeAndExpenditureActivity;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

public class IncomeAndExpenditureAdapter extends BaseQuickAdapter<ShouZhi, BaseViewHolder> {
    private Context mContext;
    private String state;

    public IncomeAndExpenditureAdapter(Context context, String state, @LayoutRes int layoutResId, @Nullable List<ShouZhi> data) {
        super(layoutResId, data);
        this.mContext = context;
        this.state = state;
    }


    @Override
    protected void convert(final BaseViewHolder helper, ShouZhi item) {
        // The call button is hidden first and shown again only for type "1" or "2", so rows with
        // any other type never expose it.
        helper.setVisible(R.id.iv_isz_callPhone, false);
        // With neither order id set the row gets the property tag; a non-empty IndentChengzuId
        // takes precedence over IndentId when both are present.
        if (!StringUtil.isNotEmpty(item.getIndentChengzuId()) && !StringUtil.isNotEmpty(item.getIndentId())) {
            helper.setText(R.id.tv_isz_type, "房源");
        } else if (StringUtil.isNotEmpty(item.getIndentChengzuId())) {
            helper.setText(R.id.tv_isz_type, "租客");
        } else if (StringUtil.isNotEmpty(item.getIndentId())) {
            helper.setText(R.id.tv_isz_type, "业主");
        }
        //财务状态
        if (StringUtil.isNotEmpty(item.getType())) {
            if ("1".equals(item.getType())) {
                helper.setText(R.id.tv_isz_sz_state, "收入");
                helper.setBackgroundRes(R.id.tv_isz_sz_state, R.drawable.background_blue);
                if (StringUtil.isNotEmpty(item.getPredictTime())) {
                    helper.setText(R.id.tv_isz_sfk_time, "收款日期：" + item.getPredictTime());
                } else {
                    helper.setText(R.id.tv_isz_sfk_time, "收款日期：暂无");
                }
                if ("1".equals(item.getIndentType())) {
                    helper.setImageResource(R.id.iv_isz_label, R.drawable.isz_ws);
                } else {
                    helper.setImageResource(R.id.iv_isz_label, R.drawable.isz_ys);
                }
                helper.setText(R.id.tv_isz_sfType, "付款人：");
                helper.setText(R.id.tv_isz_sfkName, item.getPayerName());
                helper.setText(R.id.tv_isz_sfkPhone, item.getPayerPhone());
                // Utils.callPhone wires the button to the payer phone, passing a message for when
                // no number exists and the activity's static instance.
                Utils.callPhone(helper.getView(R.id.iv_isz_callPhone), item.getPayerPhone(), "暂无付款人电话!", IncomeAndExpenditureActivity.instance);
                helper.setVisible(R.id.iv_isz_callPhone, true);
            } else if ("2".equals(item.getType())) {
                helper.setText(R.id.tv_isz_sz_state, "支出");
                helper.setBackgroundRes(R.id.tv_isz_sz_state, R.drawable.background_round_red3);
                // The placeholder is written first and replaced only if a predicted time exists,
                // so a recycled row never keeps an older date.
                helper.setText(R.id.tv_isz_sfk_time, "付款日期：暂无");
                if (StringUtil.isNotEmpty(item.getPredictTime())) {
                    helper.setText(R.id.tv_isz_sfk_time, "付款日期：" + item.getPredictTime());
                }

                if ("1".equals(item.getIndentType())) {
                    helper.setImageResource(R.id.iv_isz_label, R.drawable.isz_wz);
                } else {
                    helper.setImageResource(R.id.iv_isz_label, R.drawable.isz_yz);
                }
                // Expense rows read the same payer fields as income rows, only under the payee
                // label.
                helper.setText(R.id.tv_isz_sfType, "收款人：");
                helper.setText(R.id.tv_isz_sfkName, item.getPayerName());
                helper.setText(R.id.tv_isz_sfkPhone, item.getPayerPhone());
                Utils.callPhone(helper.getView(R.id.iv_isz_callPhone), item.getPayerPhone(), "暂无收款人电话!", IncomeAndExpenditureActivity.instance);
                helper.setVisible(R.id.iv_isz_callPhone, true);
            }
        } else {
            // Without a type the state tag is hidden, and the call button stays hidden from the
            // first step.
            helper.setVisible(R.id.tv_isz_sz_state, false);
        }
        helper.setText(R.id.tv_isz_note, "描述：暂无");
        if (StringUtil.isNotEmpty(item.getDesc())) {
            helper.setText(R.id.tv_isz_note, "描述：" + item.getDesc());
        }
        // indentType "1" draws category name and price in black; any other value, including null,
        // uses the hui999999 colour.
        if ("1".equals(item.getIndentType())) {
            helper.setTextColor(R.id.tv_isz_zjName, Color.BLACK);
            helper.setTextColor(R.id.tv_isz_price, Color.BLACK);
        } else {
            helper.setTextColor(R.id.tv_isz_zjName, mContext.getResources().getColor(R.color.hui999999));
            helper.setTextColor(R.id.tv_isz_price, mContext.getResources().getColor(R.color.hui999999));
        }
        // getTypeId() must be non-null here, or binding throws NullPointerException.
        if (StringUtil.isNotEmpty(item.getTypeId().getKey())) {
            helper.setText(R.id.tv_isz_zjName, item.getTypeId().getKey());
        }
        if (StringUtil.isNotEmpty(item.getMoney())) {
            helper.setText(R.id.tv_isz_price, item.getMoney() + "元");
        }

        // Example: begin "Y-M-D" and end "Y2-M2-D2" give "费用周期：Y/M/D - Y2/M2/D2". With only an end
        // date the prefix is already non-empty, so the result is "费用周期： - Y2/M2/D2". If neither is
        // set the period view keeps its previous text.
        if (StringUtil.isNotEmpty(item.getBeginTime()) ||
                StringUtil.isNotEmpty(item.getEndTime())) {
            String value = "费用周期：";
            if (StringUtil.isNotEmpty(item.getBeginTime())) {
                value = "费用周期：" + item.getBeginTime().replace("-", "/");
            }
            if (StringUtil.isNotEmpty(item.getEndTime())) {
                if (StringUtil.isNotEmpty(value)) {
                    value += " - " + item.getEndTime().replace("-", "/");
                } else {
                    value += item.getEndTime().replace("-", "/");
                }
            }
            helper.setText(R.id.tv_isz_fy_time, value);
        }

    }
}
