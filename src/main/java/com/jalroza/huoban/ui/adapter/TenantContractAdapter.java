/*
 * Binds tenant contracts (Pact) into list rows showing address, new/renewal badge, tenant name and
 * phone, an audit label, lease period, lease-status flag, rent, payment type and contract medium.
 * Which audit-label logic runs depends on htStatus, which is set from outside through setHtStatus
 * and read on every bind. Each bind also creates a MyClickListener that holds the row's Pact and
 * holder. That listener handles three views: the row tap and the "更多" button open
 * TenantContractDetailsActivity, and the phone button calls the tenant. The "更多" button only
 * navigates when convert has written "更多" into its label, so the bind logic and the click logic
 * depend on each other.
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

public class TenantContractAdapter extends BaseQuickAdapter<Pact, BaseViewHolder> {
    private Context mContext;

    // 合同审核状态
    private String htStatus;

    /**
     * The parameter is an Activity rather than a Context because MyClickListener casts mContext to
     * Activity when placing a call.
     */
    public TenantContractAdapter(Activity mContext, @LayoutRes int layoutResId, @Nullable List<Pact> data) {
        super(layoutResId, data);

        this.mContext = mContext;
    }

    /**
     * "1" selects the audit view and "0" selects the all-contracts view. Null or any other value
     * hides the audit label. convert reads this on every bind, so rows already on screen only
     * change after they are bound again.
     */
    public void setHtStatus(String htStatus) {
        this.htStatus = htStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Pact item) {
        // A new listener is made on each bind, so its pact and holder always belong to the row the
        // holder currently shows.
        MyClickListener listener = new MyClickListener(helper.getAdapterPosition(), item, helper);
        // 合同地址
        if (item.getHouse() != null) {
            // When house is null the address is not written, and a recycled row keeps whatever
            // text it had before.
            helper.setText(R.id.item_mine_pact, Utils.getHouseAddress(item.getHouse()));
        }

        // 合同类型新签和续签
        if (item.getChengjiaoType() != null && StringUtil.isNotEmpty(item.getChengjiaoType().getKey())) {
            // The badge is first made visible for any non-empty key, then hidden again for keys
            // other than 新签 and 续签. When chengjiaoType or its key is missing, visibility is left
            // untouched.
            helper.setVisible(R.id.zk_ht_r_iv, true);
            if ("新签".equals(item.getChengjiaoType().getKey())) {
                helper.setImageResource(R.id.zk_ht_r_iv,R.drawable.new_qian);
            } else if ("续签".equals(item.getChengjiaoType().getKey())) {
                helper.setImageResource(R.id.zk_ht_r_iv,R.drawable.new_xuqian_pic);
            } else {
                helper.setVisible(R.id.zk_ht_r_iv, false);
            }
        }

        // 租客名称
        if (StringUtil.isNotEmpty(item.getZukeName())) {
            helper.setText(R.id.tv_item_ht_name, item.getZukeName());
            helper.setVisible(R.id.tv_item_ht_name, true);
        } else {
            // INVISIBLE keeps the view's space in the layout, so the row's layout stays the same
            // when the name is missing.
            helper.getView(R.id.tv_item_ht_name).setVisibility(View.INVISIBLE);
        }

        // 租客联系方式
        if (StringUtil.isNotEmpty(item.getZukePhone())) {
            helper.setText(R.id.tv_ht_item_phone, item.getZukePhone());
            helper.setVisible(R.id.tv_ht_item_phone, true);
        } else {
            helper.getView(R.id.tv_ht_item_phone).setVisibility(View.INVISIBLE);
        }

        // 合同审批状态
        if (StringUtil.isNotEmpty(htStatus)) {
            // 提交待审核
            if ("1".equals(htStatus)) {
                // 合同审核详情
                if (StringUtil.isNotEmpty(item.getContractAuditStatus())) {
                    // In audit mode, audit code "2" shows 已审核, "0" or "1" shows 待审核, "3" shows
                    // 已驳回, and any other non-empty code hides the label. Only the branches that
                    // write "更多" into tv_imp_button_three make the more button navigate, because
                    // onClick checks that exact text.
                    helper.setVisible(R.id.tv_yi_bohui, true);

                    // 审核通过
                    if ("2".equals(item.getContractAuditStatus())) {
                        helper.setText(R.id.tv_yi_bohui, "已审核");
                        helper.setBackgroundRes(R.id.tv_yi_bohui,R.drawable.background_textview_green);
                        // For an approved contract, the more button is set to "更多" only when the
                        // lease status is "0".
                        if ("0".equals(item.getStatus())) {
                            helper.setImageResource(R.id.iv_imp_button_three, R.drawable.pact_edit_green);
                            helper.setText(R.id.tv_imp_button_three, "更多");
                            helper.setTextColor(R.id.tv_imp_button_three,mContext.getResources().getColor(R.color.green_style));
                        }
                    }
                    // 待审核
                    else if ("0".equals(item.getContractAuditStatus()) || "1".equals(item.getContractAuditStatus())) {
                        helper.setText(R.id.tv_yi_bohui, "待审核");
                        helper.setBackgroundRes(R.id.tv_yi_bohui,R.drawable.background_textview_back_blue);
                        helper.setImageResource(R.id.iv_imp_button_three, R.drawable.pact_edit_green);
                        helper.setText(R.id.tv_imp_button_three, "更多");
                        helper.setTextColor(R.id.tv_imp_button_three,mContext.getResources().getColor(R.color.green_style));
                    } else if ("3".equals(item.getContractAuditStatus())) {
                        helper.setText(R.id.tv_yi_bohui, "已驳回");
                        helper.setBackgroundRes(R.id.tv_yi_bohui,R.drawable.background_round_redtext2);
                        // For a rejected contract, lease statuses "16" and "0" both get the "更多"
                        // button.
                        if ("16".equals(item.getStatus()) || "0".equals(item.getStatus())) {
                            helper.setImageResource(R.id.iv_imp_button_three, R.drawable.pact_edit_green);
                            helper.setText(R.id.tv_imp_button_three, "更多");
                            helper.setTextColor(R.id.tv_imp_button_three,mContext.getResources().getColor(R.color.green_style));
                        }
                    } else {
                        helper.setVisible(R.id.tv_yi_bohui, false);
                    }
                }

            }
            // 全部
            else if ("0".equals(htStatus)) {
                // In the all-contracts mode the audit label is always hidden. The more button is
                // shown with "更多" for statuses "0" and "17", and hidden for "16", "13", "21" and
                // "20". Any other status leaves its visibility as the recycled view had it.
                helper.setVisible(R.id.tv_yi_bohui, false);
                if (item != null && StringUtil.isNotEmpty(item.getStatus())) {
                    if ("0".equals(item.getStatus()) || "17".equals(item.getStatus())) {
                        helper.setVisible(R.id.ll_imp_button_three, true);

                        helper.setImageResource(R.id.iv_imp_button_three, R.drawable.pact_edit_green);
                        helper.setText(R.id.tv_imp_button_three, "更多");
                        helper.setTextColor(R.id.tv_imp_button_three,mContext.getResources().getColor(R.color.green_style));
                    }else if ("16".equals(item.getStatus())) {
                        helper.setVisible(R.id.ll_imp_button_three, false);
                    } else if ("13".equals(item.getStatus())) {
                        helper.setVisible(R.id.ll_imp_button_three, false);
                    } else if ("13".equals(item.getStatus()) || "21".equals(item.getStatus())) {
                        // Status "13" is already caught by the branch above, so only "21" reaches
                        // this one.
                        helper.setVisible(R.id.ll_imp_button_three, false);
                    } else if ("20".equals(item.getStatus())) {
                        helper.setVisible(R.id.ll_imp_button_three,false);
                    }

                }
            } else {
                helper.setVisible(R.id.tv_yi_bohui, false);
            }
        } else {
            helper.setVisible(R.id.tv_yi_bohui, false);
        }

        // 合同租期
        if (StringUtil.isNotEmpty(item.getStartTime()) || StringUtil.isNotEmpty(item.getEndTime())) {
            // Each '-' in the dates becomes '/'. Start "A-B" and end "C-D" give "A/B - C/D", and
            // when only one side is present that side is shown alone. If neither is present the
            // text is not written.
            String time = "";
            if (StringUtil.isNotEmpty(item.getStartTime())) {
                time = item.getStartTime().replace("-", "/");
            }
            if (StringUtil.isNotEmpty(item.getEndTime())) {
                if (StringUtil.isNotEmpty(time)) {
                    time = time + " - " + item.getEndTime().replace("-", "/");
                }else {
                    time = item.getEndTime().replace("-", "/");
                }
            }
            helper.setText(R.id.tv_imp_time, time);
        }

        // 合同状态
        helper.setVisible(R.id.ht_item_flag, true);
        if ("0".equals(item.getStatus()) || "17".equals(item.getStatus())) {
            helper.setText(R.id.ht_item_flag, "租期中");
            helper.setTextColor(R.id.ht_item_flag,mContext.getResources().getColor(R.color.green_style));
        } else if ("16".equals(item.getStatus()) || "1".equals(item.getStatus())) {
            helper.setText(R.id.ht_item_flag, "已退租");
            helper.setTextColor(R.id.ht_item_flag,mContext.getResources().getColor(R.color.actionsheet_gray));
        } else if ("13".equals(item.getStatus())) {
            helper.setText(R.id.ht_item_flag, "已违约");
            helper.setTextColor(R.id.ht_item_flag,mContext.getResources().getColor(R.color.focus_circle_bg));
        } else if ("21".equals(item.getStatus())) {
            helper.setText(R.id.ht_item_flag, "已作废");
            helper.setTextColor(R.id.ht_item_flag,mContext.getResources().getColor(R.color.focus_circle_bg));
        } else if ("20".equals(item.getStatus())) {
            if (StringUtil.isNotEmpty(item.getSigningStatus())) {
                if ("1".equals(item.getSigningStatus())) {
                    helper.setText(R.id.ht_item_flag, "未签字");
                    helper.setTextColor(R.id.ht_item_flag,mContext.getResources().getColor(R.color.blue_0faeff));

                } else if ("2".equals(item.getSigningStatus())) {
                    helper.setText(R.id.ht_item_flag, "已签字");
                    helper.setTextColor(R.id.ht_item_flag,mContext.getResources().getColor(R.color.Gradient_right));

                } else {
                    helper.setVisible(R.id.ht_item_flag, false);
                }
            } else {
                helper.setVisible(R.id.ht_item_flag, false);
            }
        } else {
            helper.setVisible(R.id.ht_item_flag, false);
        }

        // 合同租金
        if (StringUtil.isNotEmpty(item.getJiage())) {
            helper.setVisible(R.id.tv_imp_price, true);
            helper.setText(R.id.tv_imp_price, item.getJiage() + "元/月");
        } else {
            helper.setVisible(R.id.tv_imp_price, false);
        }

        // 合同支付方式
        if (item.getZhifuType() != null && StringUtil.isNotEmpty(item.getZhifuType().getKey())) {
            helper.setVisible(R.id.tv_imp_zhiFu,true);
            helper.setText(R.id.tv_imp_zhiFu,item.getZhifuType().getKey());

        }else {
            helper.setVisible(R.id.tv_imp_zhiFu,false);
        }

        // 合同类型
        if (StringUtil.isNotEmpty(item.getIsElectron())) {
            helper.setVisible(R.id.tv_imp_httype, true);
            if ("1".equals(item.getIsElectron())) {
                helper.setText(R.id.tv_imp_httype, "电子合同");
            } else if ("2".equals(item.getIsElectron())) {
                helper.setText(R.id.tv_imp_httype, "纸质合同");
            }else {
                helper.setVisible(R.id.tv_imp_httype, false);
            }
        }else {
            helper.setVisible(R.id.tv_imp_httype, false);
        }

        // 列表
        helper.setOnClickListener(R.id.zk_ht_ll, listener);
        // 拨打电话
        helper.setOnClickListener(R.id.ll_imp_button_two, listener);
        // 更多
        helper.setOnClickListener(R.id.ll_imp_button_three, listener);


    }


    /**
     * Holds the Pact and holder captured at bind time. mPosition is stored but onClick does not
     * read it.
     */
    private class MyClickListener implements View.OnClickListener {
        int mPosition;
        Pact pact;
        BaseViewHolder holder;

        public MyClickListener(int mPosition, Pact pact, BaseViewHolder holder) {
            this.mPosition = mPosition;
            this.pact = pact;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // A switch on R.id values compiles only while they are constant fields, as they are in
            // an application module.
            switch (v.getId()) {
                case R.id.zk_ht_ll:
                    // A row tap sends statusType "9" in addition to the openEntry and pactId
                    // extras that the more button also sends.
                    bundle.putSerializable("openEntry", "3");
                    bundle.putSerializable("statusType","9");
                    bundle.putSerializable("pactId", pact.getId());
                    mContext.startActivity(new Intent(mContext, TenantContractDetailsActivity.class).putExtras(bundle));
                    break;
                case R.id.ll_imp_button_two:
                    // The cast holds because the constructor accepts only an Activity. The tenant
                    // phone and a message text are passed to Utils.callPhone.
                    Utils.callPhone(v,pact.getZukePhone(),"号码为空",(Activity)mContext);
                    break;
                case R.id.ll_imp_button_three:
                    // The label text is read at click time, so the decision follows whatever
                    // convert last wrote into this holder.
                    TextView tv_ic_bt_three = ((TextView)holder.getView(R.id.tv_imp_button_three));
                    String string = tv_ic_bt_three.getText().toString();
                    // Any label other than "更多" makes the more button do nothing.
                    if (string.equals("更多")){
                        bundle.putSerializable("openEntry", "3");
                        bundle.putSerializable("pactId", pact.getId());
                        mContext.startActivity(new Intent(mContext, TenantContractDetailsActivity.class).putExtras(bundle));
                    }
                    break;
            }
        }
    }


    // 签约
    private void qianyue(Pact pact){
        // Builds a PersonInfo from the pact and starts TenantSigningActivity. Name and phone go
        // into the bundle only when non-empty but are always copied into info.
        Bundle bundle = new Bundle();
        PersonInfo info = new PersonInfo();
        if (StringUtil.isNotEmpty(pact.getZukeName())){
            bundle.putString("zuKeName",pact.getZukeName());
        }
        info.setName(pact.getZukeName());
        if (StringUtil.isNotEmpty(pact.getZukePhone())){
            bundle.putString("zuKePhone",pact.getZukePhone());
        }
        info.setPhone(pact.getZukePhone());
        if (StringUtil.isNotEmpty(pact.getEndTime())){
            // The pact's end time is passed under the key "StartTime" and also set as info's start
            // time.
            bundle.putString("StartTime",pact.getEndTime());
        }
        info.setStartTime(pact.getEndTime());
        if (StringUtil.isNotEmpty(pact.getZukeSfz())){
            info.setSfzNo(pact.getZukeSfz());
        }
        if (StringUtil.isNotEmpty(pact.getXuChengzuId())){
            info.setChengZuId(pact.getXuChengzuId());
        }
        if (StringUtil.isNotEmpty(pact.getDaoQiTime())){
            info.setDaoqiTime(pact.getDaoQiTime());
        }

        // The contract number falls back to "" when the house or its number is missing. houseId,
        // by contrast, is left unset in that case.
        if (pact.getHouse() != null && pact.getHouse().getHetongNo()!= null){
            info.setHeTongNum(pact.getHouse().getHetongNo());
        }else {
            info.setHeTongNum("");
        }
        if (pact.getHouse() != null && pact.getHouse().getId() != null){
            info.setHouseId(pact.getHouse().getId());
        }
        // This is set to "2" for every pact, whatever its chengjiaoType.
        info.setXinQianAndXuQian("2");
        bundle.putSerializable("PersonInfo",info);
        mContext.startActivity(new Intent(mContext, TenantSigningActivity.class).putExtras(bundle));
    }

}
