/*
 * Binds each Pact into one row of a tenant contract list through BaseQuickAdapter's convert
 * callback. The row shows the address, a new-or-renewal badge, tenant name and phone, the date
 * range, a rent-status flag, price, payment type and contract medium. The field htStatus is read
 * on every bind and chooses between two rules: one shows an audit badge, the other shows or hides
 * the third button. One MyClickListener per bind handles the row body, which opens
 * TenantContractDetailsActivity for the pact, and the second button, which dials the tenant.
 * qianyue packs a Pact into a PersonInfo and opens TenantSigningActivity.
 */
package com.jalroza.huoban.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Pact;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.ui.activity.TenantContractDetailsActivity;
import com.jalroza.huoban.ui.activity.TenantSigningActivity;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

public class TenantRecyclerAdapter extends BaseQuickAdapter<Pact, BaseViewHolder> {
    /**
     * Used to resolve colors and to start activities; the dial click casts it to Activity, so it
     * must be an Activity when that button can be tapped.
     */
    private Context mContext;
    /**
     * Selects the badge and button rules in convert: "1" uses the contract audit status, "0" uses
     * the contract status.
     */
    private String htStatus;

    public String getHtStatus() {
        return htStatus;
    }

    /**
     * Only rows bound after this call use the new value; rows already on screen keep their look
     * until they are rebound.
     */
    public void setHtStatus(String htStatus) {
        this.htStatus = htStatus;
    }

    public TenantRecyclerAdapter(Context context, String htStatus, @LayoutRes int layoutResId, @Nullable List<Pact> data) {
        super(layoutResId, data);
        mContext = context;
        this.htStatus = htStatus;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Pact pact) {
        // A fresh listener per bind captures this row's pact and holder, so a recycled holder
        // never acts on the pact it showed before.
        final MyClickListener myClickListener = new MyClickListener(holder.getAdapterPosition(), pact, holder);
        if (pact.getHouse() != null) {
            holder.setText(R.id.item_mine_pact, Utils.getHouseAddress(pact.getHouse()));
        }
        // Hidden first because holders are recycled; only a chengjiaoType key of "新签" or "续签"
        // turns the badge back on, so any other key leaves it hidden rather than showing a stale
        // icon.
        holder.setVisible(R.id.zk_ht_r_iv, false);
        if (pact.getChengjiaoType() != null) {
            if (StringUtil.isNotEmpty(pact.getChengjiaoType().getKey())) {
                if ("新签".equals(pact.getChengjiaoType().getKey())) {
                    holder.setImageResource(R.id.zk_ht_r_iv, R.drawable.new_qian);
                    holder.setVisible(R.id.zk_ht_r_iv, true);
                } else if ("续签".equals(pact.getChengjiaoType().getKey())) {
                    holder.setImageResource(R.id.zk_ht_r_iv, R.drawable.new_xuqian_pic);
                    holder.setVisible(R.id.zk_ht_r_iv, true);
                }
            }
        }

        if (StringUtil.isNotEmpty(pact.getZukeName())) {
            holder.setText(R.id.tv_item_ht_name, pact.getZukeName());
            holder.setVisible(R.id.tv_item_ht_name, true);
        } else {
            // INVISIBLE keeps the name's space in the layout, so the phone next to it does not
            // shift when the name is empty.
            holder.getView(R.id.tv_item_ht_name).setVisibility(View.INVISIBLE);
        }

        if (StringUtil.isNotEmpty(pact.getZukePhone())) {
            holder.setText(R.id.tv_ht_item_phone, pact.getZukePhone());
            holder.setVisible(R.id.tv_ht_item_phone, true);
        } else {
            holder.getView(R.id.tv_ht_item_phone).setVisibility(View.INVISIBLE);
        }

        // htStatus "1" shows the audit badge driven by contractAuditStatus. "0" hides the badge
        // and shows or hides the third button by contract status. Any other value, or one
        // StringUtil.isNotEmpty rejects, hides the badge.
        if (StringUtil.isNotEmpty(htStatus)) {
            if ("1".equals(htStatus)) {
                if (StringUtil.isNotEmpty(pact.getContractAuditStatus())) {
                    holder.setVisible(R.id.tv_yi_bohui, true);
                    // Audit status "2" always shows the green badge but restyles the third button
                    // only when the contract status is also "0".
                    if ("2".equals(pact.getContractAuditStatus())) {
                        holder.setText(R.id.tv_yi_bohui, "已审核");
                        holder.setBackgroundRes(R.id.tv_yi_bohui, R.drawable.background_textview_green);
                        if ("0".equals(pact.getStatus())) {
                            holder.setImageResource(R.id.iv_imp_button_three, R.drawable.pact_edit_green);
                            holder.setText(R.id.tv_imp_button_three, "更多");
                            holder.setTextColor(R.id.tv_imp_button_three, mContext.getResources().getColor(R.color.green_style));
                        }
                    } else if ("0".equals(pact.getContractAuditStatus()) || "1".equals(pact.getContractAuditStatus())) {
                        holder.setText(R.id.tv_yi_bohui, "待审核");
                        holder.setBackgroundRes(R.id.tv_yi_bohui, R.drawable.background_textview_back_blue);
                        holder.setImageResource(R.id.iv_imp_button_three, R.drawable.pact_edit_green);
                        holder.setText(R.id.tv_imp_button_three, "更多");
                        holder.setTextColor(R.id.tv_imp_button_three, mContext.getResources().getColor(R.color.green_style));
                    } else if ("3".equals(pact.getContractAuditStatus())) {
                        holder.setText(R.id.tv_yi_bohui, "已驳回");
                        holder.setBackgroundRes(R.id.tv_yi_bohui, R.drawable.background_round_redtext2);
                        if ("16".equals(pact.getStatus()) || "0".equals(pact.getStatus())) {
                            holder.setImageResource(R.id.iv_imp_button_three, R.drawable.pact_edit_green);
                            holder.setText(R.id.tv_imp_button_three, "更多");
                            holder.setTextColor(R.id.tv_imp_button_three, mContext.getResources().getColor(R.color.green_style));
                        }
                    } else {
                        holder.setVisible(R.id.tv_yi_bohui, false);
                    }
                } else {
                    holder.setVisible(R.id.tv_yi_bohui, false);
                }
            } else if ("0".equals(htStatus)) {
                holder.setVisible(R.id.tv_yi_bohui, false);
                if (pact != null && StringUtil.isNotEmpty(pact.getStatus())) {
                    if ("0".equals(pact.getStatus()) || "17".equals(pact.getStatus())) {
                        holder.setVisible(R.id.ll_imp_button_three, true);
                        holder.setImageResource(R.id.iv_imp_button_three, R.drawable.pact_edit_green);
                        holder.setText(R.id.tv_imp_button_three, "更多");
                        holder.setTextColor(R.id.tv_imp_button_three, mContext.getResources().getColor(R.color.green_style));
                    } else if ("16".equals(pact.getStatus())) {
                        holder.setVisible(R.id.ll_imp_button_three, false);
                    } else if ("13".equals(pact.getStatus())) {
                        holder.setVisible(R.id.ll_imp_button_three, false);
                    } else if ("13".equals(pact.getStatus()) || "21".equals(pact.getStatus())) {
                        holder.setVisible(R.id.ll_imp_button_three, false);
                    } else if ("20".equals(pact.getStatus())) {
                        holder.setVisible(R.id.ll_imp_button_three, false);
                    }
                }
            } else {
                holder.setVisible(R.id.tv_yi_bohui, false);
            }
        } else {
            holder.setVisible(R.id.tv_yi_bohui, false);
        }

        // Dashes become slashes and the two ends are joined by " - ". Example: start "A-B" and end
        // "C-D" give "A/B - C/D"; a start alone gives "A/B"; an end alone gives "C/D"; neither
        // clears the text.
        if (StringUtil.isNotEmpty(pact.getStartTime()) || StringUtil.isNotEmpty(pact.getEndTime())) {
            String date = "";
            if (StringUtil.isNotEmpty(pact.getStartTime())) {
                date = pact.getStartTime().replace("-", "/");
            }

            if (StringUtil.isNotEmpty(pact.getEndTime())) {
                if (StringUtil.isNotEmpty(date)) {
                    date += " - " + pact.getEndTime().replace("-", "/");
                } else {
                    date = pact.getEndTime().replace("-", "/");
                }
            }
            holder.setText(R.id.tv_imp_time, date);
        } else {
            holder.setText(R.id.tv_imp_time, "");
        }

        // Made visible first so a flag hidden on a recycled row reappears; each branch below
        // either sets its text and color or hides it again.
        holder.setVisible(R.id.ht_item_flag, true);
        // Status "0" or "17" maps to "租期中" in green, "16" or "1" to "已退租" in gray, "13" and "21"
        // to their own labels in the same color, and "20" defers to the signing status; any other
        // value hides the flag.
        if ("0".equals(pact.getStatus()) || "17".equals(pact.getStatus())) {
            holder.setText(R.id.ht_item_flag, "租期中");
            holder.setTextColor(R.id.ht_item_flag, mContext.getResources().getColor(R.color.green_style));
        } else if ("16".equals(pact.getStatus()) || "1".equals(pact.getStatus())) {
            holder.setText(R.id.ht_item_flag, "已退租");
            holder.setTextColor(R.id.ht_item_flag, mContext.getResources().getColor(R.color.actionsheet_gray));
        } else if ("13".equals(pact.getStatus())) {
            holder.setText(R.id.ht_item_flag, "已违约");
            holder.setTextColor(R.id.ht_item_flag, mContext.getResources().getColor(R.color.focus_circle_bg));
        } else if ("21".equals(pact.getStatus())) {
            holder.setText(R.id.ht_item_flag, "已作废");
            holder.setTextColor(R.id.ht_item_flag, mContext.getResources().getColor(R.color.focus_circle_bg));
        } else if ("20".equals(pact.getStatus())) {
            // Under status "20", signing status "1" shows "未签字" and "2" shows "已签字"; an empty or
            // other signing status hides the flag.
            if (StringUtil.isNotEmpty(pact.getSigningStatus())) {
                if ("1".equals(pact.getSigningStatus())) {
                    holder.setText(R.id.ht_item_flag, "未签字");
                    holder.setTextColor(R.id.ht_item_flag, mContext.getResources().getColor(R.color.blue_0faeff));
                } else if ("2".equals(pact.getSigningStatus())) {
                    holder.setText(R.id.ht_item_flag, "已签字");
                    holder.setTextColor(R.id.ht_item_flag, mContext.getResources().getColor(R.color.Gradient_right));
                } else {
                    holder.setVisible(R.id.ht_item_flag, false);
                }
            } else {
                holder.setVisible(R.id.ht_item_flag, false);
            }
        } else {
            holder.setVisible(R.id.ht_item_flag, false);
        }

        if (StringUtil.isNotEmpty(pact.getJiage())) {
            // The price is shown as stored with the monthly suffix appended, so "1500" becomes
            // "1500元/月".
            holder.setText(R.id.tv_imp_price, pact.getJiage() + "元/月");
            holder.setVisible(R.id.tv_imp_price, true);
        } else {
            holder.setVisible(R.id.tv_imp_price, false);
        }

        if (pact.getZhifuType() != null && StringUtil.isNotEmpty(pact.getZhifuType().getKey())) {
            holder.setText(R.id.tv_imp_zhiFu, pact.getZhifuType().getKey());
            holder.setVisible(R.id.tv_imp_zhiFu, true);
        } else {
            holder.setVisible(R.id.tv_imp_zhiFu, false);
        }

        // Reset to visible for recycled rows; isElectron "1" labels it "电子合同", "2" labels it
        // "纸质合同", and anything else, empty included, hides it.
        holder.setVisible(R.id.tv_imp_httype, true);
        if (StringUtil.isNotEmpty(pact.getIsElectron())) {
            if ("1".equals(pact.getIsElectron())) {
                holder.setText(R.id.tv_imp_httype, "电子合同");
            } else if ("2".equals(pact.getIsElectron())) {
                holder.setText(R.id.tv_imp_httype, "纸质合同");
            } else {
                holder.setVisible(R.id.tv_imp_httype, false);
            }
        } else {
            holder.setVisible(R.id.tv_imp_httype, false);
        }

        // The row body opens the contract details and the second button dials; both share the
        // listener made above, which dispatches on the clicked view's id.
        holder.getView(R.id.zk_ht_ll).setOnClickListener(myClickListener);
        holder.getView(R.id.ll_imp_button_two).setOnClickListener(myClickListener);
    }

    /**
     * Holds the pact and holder captured at bind time so onClick acts on the row that was bound,
     * not on whatever the holder shows later.
     */
    private class MyClickListener implements View.OnClickListener {

        Pact pact;
        BaseViewHolder holder;
        int mPosition;


        public MyClickListener(int position, Pact pact, BaseViewHolder holder) {
            this.mPosition = position;
            this.pact = pact;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.zk_ht_ll:
                    // The row-body path passes both openEntry and statusType, unlike the
                    // third-button path below, which passes openEntry and pactId only.
                    bundle.putSerializable("openEntry", "3");
                    bundle.putSerializable("statusType", "9");
                    bundle.putSerializable("pactId", pact.getId());
                    mContext.startActivity(new Intent(mContext, TenantContractDetailsActivity.class).putExtras(bundle));
                    break;
                case R.id.ll_imp_button_three:
                    // Decides by reading the button's current label: only a label set to "更多" in
                    // convert opens the details screen; any other label does nothing.
                    TextView textView = holder.getView(R.id.tv_imp_button_three);
                    if ("更多".equals(textView.getText().toString())) {
                        bundle.putSerializable("openEntry", "3");
                        bundle.putSerializable("pactId", pact.getId());
                        mContext.startActivity(new Intent(mContext, TenantContractDetailsActivity.class).putExtras(bundle));
                    }
                    break;
                case R.id.ll_imp_button_two:
                    // The cast needs mContext to be an Activity; the message string is the one
                    // handed to Utils.callPhone for an empty phone number.
                    Utils.callPhone(holder.getView(R.id.ll_imp_button_two), pact.getZukePhone(), "号码为空", (Activity) mContext);
                    break;

            }
        }
    }

    /**
     * Builds signing input from an existing pact: the bundle gets name, phone and end time only
     * when non-empty, while PersonInfo takes name, phone and end time even when empty.
     */
    private void qianyue(final Pact pact) {
        Bundle bundle = new Bundle();
        PersonInfo personInfo = new PersonInfo();
        if (StringUtil.isNotEmpty(pact.getZukeName())) {
            bundle.putString("zuKeName", pact.getZukeName());
        }
        personInfo.setName(pact.getZukeName());
        if (StringUtil.isNotEmpty(pact.getZukePhone())) {
            bundle.putString("zuKePhone", pact.getZukePhone());
        }
        personInfo.setPhone(pact.getZukePhone());
        if (StringUtil.isNotEmpty(pact.getEndTime())) {
            // The pact's end time goes under the key "StartTime" and into PersonInfo's start time,
            // so the signing screen receives the old contract's end as its start.
            bundle.putString("StartTime", pact.getEndTime());
        }
        personInfo.setStartTime(pact.getEndTime());
        if (StringUtil.isNotEmpty(pact.getZukeSfz())) {
            personInfo.setSfzNo(pact.getZukeSfz());
        }
        if (StringUtil.isNotEmpty(pact.getXuChengzuId())) {
            personInfo.setChengZuId(pact.getXuChengzuId());
        }
        // A missing house or contract number falls back to an empty string, so PersonInfo never
        // carries a null contract number from this path; the house id is set only when present.
        if (pact.getHouse() != null && pact.getHouse().getHetongNo() != null) {
            personInfo.setHeTongNum(pact.getHouse().getHetongNo());
        } else {
            personInfo.setHeTongNum("");
        }
        if (pact.getHouse() != null && pact.getHouse().getId() != null) {
            personInfo.setHouseId(pact.getHouse().getId());
        }
        // Always sets this flag to "2", whatever the pact's own chengjiaoType is.
        personInfo.setXinQianAndXuQian("2");
        bundle.putSerializable("PersonInfo", personInfo);
        mContext.startActivity(new Intent(mContext, TenantSigningActivity.class).putExtras(bundle));
    }
}
