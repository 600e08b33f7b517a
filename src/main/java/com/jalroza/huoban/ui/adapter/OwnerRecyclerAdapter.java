/*
 * Binds each OwnerContract into one row of a recycler list. convert builds an address from the
 * house fields and shows a signing badge, a workflow audit label, the landlord name and phone, a
 * coloured lease status label, the lease period, the rent and the payment type. It then attaches a
 * click listener to the phone area. RecyclerView reuses holders, so the badge, audit label, name,
 * phone, status, time, price and payment views are each set shown or hidden on every bind. The
 * inner listener uses the row's contract and holder to dial the landlord's phone.
 */
package com.jalroza.huoban.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.OwnerContract;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

public class OwnerRecyclerAdapter extends BaseQuickAdapter<OwnerContract, BaseViewHolder> {
    /**
     * Used for colour lookups, and cast to Activity by the click listener for the phone call, so
     * it must be an Activity whenever the phone area can be tapped.
     */
    private Context context;

    public OwnerRecyclerAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<OwnerContract> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnerContract item) {
        // A new listener is made on each bind, so it always holds the contract currently shown in
        // this row.
        MyClickListener myClickListener = new MyClickListener(helper.getAdapterPosition(), item, helper);
        if (item.getHouseId() != null) {
            String address = "";
            StringUtil.isNotEmpty(item.getHouseId().getQuyuBName());
            // Address parts are appended in a fixed order (district, building, unit, room), each
            // only when non-empty; e.g. quyuC "A", louNo "3", men "2", room "101" gives
            // "A3号楼2单元101室".
            if (StringUtil.isNotEmpty(item.getHouseId().getQuyuCName())) {
                address = address + item.getHouseId().getQuyuCName();
            }
            if (StringUtil.isNotEmpty(item.getHouseId().getLouNo())) {
                address = address + item.getHouseId().getLouNo() + "号楼";
            }
            if (StringUtil.isNotEmpty(item.getHouseId().getMen())) {
                address = address + item.getHouseId().getMen() + "单元";
            }
            if (StringUtil.isNotEmpty(item.getHouseId().getFangjianName())) {
                // When the room name is exactly "整租", the house number from getFangNo is appended
                // instead, with no "室" suffix.
                if ("整租".equals(item.getHouseId().getFangjianName())) {
                    address = address + item.getHouseId().getFangNo();
                } else {
                    address = address + item.getHouseId().getFangjianName() + "室";
                }
            }
            helper.setText(R.id.item_mine_pact, address);
        }
        // The badge is hidden first and shown again only for the keys "新签" and "续签", so any other
        // or missing key leaves it hidden.
        helper.setVisible(R.id.zk_ht_r_iv, false);
        if (item.getFangZhu() != null && StringUtil.isNotEmpty(item.getFangZhu().getKey())) {
            if ("新签".equals(item.getFangZhu().getKey())) {
                helper.setImageResource(R.id.zk_ht_r_iv, R.drawable.new_qian);
                helper.setVisible(R.id.zk_ht_r_iv, true);
            } else if ("续签".equals(item.getFangZhu().getKey())) {
                helper.setImageResource(R.id.zk_ht_r_iv, R.drawable.new_xuqian_pic);
                helper.setVisible(R.id.zk_ht_r_iv, true);
            }
        }

        // The audit label appears only when the workflow flag is exactly "1". Codes "0" and "1"
        // share the blue "待审核" style, "2" uses green and "3" uses the red background.
        if (StringUtil.isNotEmpty(item.getIsWorkflowOpened())) {
            if ("1".equals(item.getIsWorkflowOpened())) {
                helper.setVisible(R.id.tv_yi_bohui, true);
                switch (item.getContractAuditStatus()) {
                    case "0":
                        helper.setText(R.id.tv_yi_bohui, "待审核");
                        helper.setBackgroundRes(R.id.tv_yi_bohui, R.drawable.background_lable_blue);
                        break;
                    case "1":
                        helper.setText(R.id.tv_yi_bohui, "待审核");
                        helper.setBackgroundRes(R.id.tv_yi_bohui, R.drawable.background_lable_blue);
                        break;
                    case "2":
                        helper.setText(R.id.tv_yi_bohui, "已审核");
                        helper.setBackgroundRes(R.id.tv_yi_bohui, R.drawable.background_textview_green);
                        break;
                    case "3":
                        helper.setText(R.id.tv_yi_bohui, "已驳回");
                        helper.setBackgroundRes(R.id.tv_yi_bohui, R.drawable.background_round_redtext2);
                        break;
                    default:
                        break;
                }
            } else {
                helper.setVisible(R.id.tv_yi_bohui, false);
            }
        } else {
            helper.setVisible(R.id.tv_yi_bohui, false);
        }

        // Name and phone use INVISIBLE rather than GONE, so an empty value still keeps its space
        // in the row layout.
        if (StringUtil.isNotEmpty(item.getFangZhuName())) {
            helper.setText(R.id.tv_item_ht_name, item.getFangZhuName());
            helper.getView(R.id.tv_item_ht_name).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_item_ht_name).setVisibility(View.INVISIBLE);
        }


        if (StringUtil.isNotEmpty(item.getFangZhuPhone())) {
            helper.setText(R.id.tv_ht_item_phone, item.getFangZhuPhone());
            helper.getView(R.id.tv_ht_item_phone).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_ht_item_phone).setVisibility(View.INVISIBLE);
        }

        // Status codes map to labels: 0 and 17 give green "租期中", 16 and 1 give gray "已退租", 13
        // gives "已违约" and 21 gives "已作废"; any other code hides the label.
        helper.setVisible(R.id.ht_item_flag, true);
        if (item.getStatus() == 0 || item.getStatus() == 17) {
            helper.setText(R.id.ht_item_flag, "租期中");
            helper.setTextColor(R.id.ht_item_flag, context.getResources().getColor(R.color.green_style));
        } else if (item.getStatus() == 16 || 1 == item.getStatus()) {
            helper.setTextColor(R.id.ht_item_flag, context.getResources().getColor(R.color.actionsheet_gray));
            helper.setText(R.id.ht_item_flag, "已退租");
        } else if (item.getStatus() == 13) {
            helper.setTextColor(R.id.ht_item_flag, context.getResources().getColor(R.color.focus_circle_bg));
            helper.setText(R.id.ht_item_flag, "已违约");
        } else if (item.getStatus() == 21) {
            helper.setTextColor(R.id.ht_item_flag, context.getResources().getColor(R.color.focus_circle_bg));
            helper.setText(R.id.ht_item_flag, "已作废");
        } else {
            helper.setVisible(R.id.ht_item_flag, false);
        }

        // Both dates are required. Commas in each are replaced by slashes and the two are joined
        // with "--", e.g. "a,b" and "c,d" become "a/b--c/d".
        if (StringUtil.isNotEmpty(item.getQizuTime()) && StringUtil.isNotEmpty(item.getDaoQiTime())) {
            helper.setText(R.id.tv_imp_time, item.getQizuTime().replace(",", "/") + "--" + item.getDaoQiTime().replace(",", "/"));
            helper.setVisible(R.id.tv_imp_time, true);
        } else {
            helper.setVisible(R.id.tv_imp_time, false);
        }

        if (StringUtil.isNotEmpty(String.valueOf(item.getZuJin()))) {
            // The suffix uses a full-width slash, "元／月".
            helper.setText(R.id.tv_imp_price, String.valueOf(item.getZuJin()) + "元／月");
            helper.setVisible(R.id.tv_imp_price, true);
        } else {
            helper.setVisible(R.id.tv_imp_price, false);
        }


        // The text shown is the dictionary key of the payment type; a null payment type hides the
        // view.
        if (item.getZhifuType() != null && StringUtil.isNotEmpty(String.valueOf(item.getZhifuType()))) {
            helper.setText(R.id.tv_imp_zhiFu, item.getZhifuType().getKey());
            helper.setVisible(R.id.tv_imp_zhiFu, true);
        } else {
            helper.setVisible(R.id.tv_imp_zhiFu, false);
        }



        // The third button is restyled as a green "更多" only for audit code "3" with status 16 or
        // 0, or for audit codes "2" or "0" with status 0. In every other case it is not touched
        // here.
        if ("3".equals(item.getContractAuditStatus())) {
            if (item.getStatus() == 16 || item.getStatus() == 0) {
                helper.setImageResource(R.id.iv_imp_button_three, R.drawable.pact_edit_green);
                helper.setText(R.id.tv_imp_button_three, "更多");
                helper.setTextColor(R.id.tv_imp_button_three, context.getResources().getColor(R.color.green_style));
            }
        } else if ("2".equals(item.getContractAuditStatus()) || "0".equals(item.getContractAuditStatus())) {
            if (item.getStatus() == 0) {
                helper.setImageResource(R.id.iv_imp_button_three, R.drawable.pact_edit_green);
                helper.setText(R.id.tv_imp_button_three, "更多");
                helper.setTextColor(R.id.tv_imp_button_three, context.getResources().getColor(R.color.green_style));
            }
        }

        // Only the second button area gets the listener; onClick dispatches on the view id, so
        // attaching it to any other view would do nothing.
        helper.getView(R.id.ll_imp_button_two).setOnClickListener(myClickListener);
    }

    private class MyClickListener implements View.OnClickListener {
        int mPosition;
        OwnerContract contract;
        BaseViewHolder holder;

        public MyClickListener(int mPosition, OwnerContract item, BaseViewHolder holder) {
            this.mPosition = mPosition;
            this.contract = item;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Utils.callPhone gets the phone area view, the landlord phone, the message "号码为空" for
            // an empty number, and the Context cast to Activity, which throws ClassCastException
            // if the adapter was built with a non-Activity context.
            switch (v.getId()) {
                case R.id.ll_imp_button_two:
                    Utils.callPhone(holder.getView(R.id.ll_imp_button_two), contract.getFangZhuPhone(), "号码为空", (Activity) context);
                    break;
            }
        }
    }
}
