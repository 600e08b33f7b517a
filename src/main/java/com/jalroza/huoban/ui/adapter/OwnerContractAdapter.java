/*
 * Binds owner contract entities into list rows. For each item it builds an address string from the
 * house fields, shows a new or renewal badge, an audit label when the workflow flag is "1", and a
 * tenancy flag derived from the numeric status. It also shows the lease period, the rent and the
 * payment type. Each bind creates a MyClickListener that holds the item. The listener either dials
 * the owner's phone or opens OwnerContractDetailsActivity with the contract id.
 */
package com.jalroza.huoban.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.YeZhuHtEntity;
import com.jalroza.huoban.ui.activity.OwnerContractDetailsActivity;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

public class OwnerContractAdapter extends BaseQuickAdapter<YeZhuHtEntity, BaseViewHolder> {

    /**
     * Context used for color lookups and to start activities. It is cast to Activity for the phone
     * call, which is why the constructor takes an Activity.
     */
    private Context mContext;
    /**
     * The address is held in a field and reset to empty at the start of each bind that has a
     * house, so text never carries over between rows.
     */
    private String address = "";

    public OwnerContractAdapter(Activity context,@LayoutRes int layoutResId,  @Nullable List<YeZhuHtEntity> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, YeZhuHtEntity item) {
        // A new listener per bind captures this item, so a tap acts on the item bound to the row
        // at that moment.
        MyClickListener myClickListener = new MyClickListener(helper.getAdapterPosition(), item);
        if(item.getHouseId()!=null){
            address = "";
            if(StringUtil.isNotEmpty(item.getHouseId().getQuyuBName())){
            }
            // Parts are appended in order without separators. For example, district name X,
            // building 3, unit 2 and room name A give "X3号楼2单元A室".
            if(StringUtil.isNotEmpty(item.getHouseId().getQuyuCName())){
                address= address + item.getHouseId().getQuyuCName();
            }
            if(StringUtil.isNotEmpty(item.getHouseId().getLouNo())){
                address= address + item.getHouseId().getLouNo()+"号楼";
            }
            if(StringUtil.isNotEmpty(item.getHouseId().getMen())){
                address= address + item.getHouseId().getMen()+"单元";
            }
            if(StringUtil.isNotEmpty(item.getHouseId().getFangjianName())){
                // When the room name is 整租, the FangNo value is appended without the 室 suffix
                // instead of the room name.
                if("整租".equals(item.getHouseId().getFangjianName())){
                    address= address + item.getHouseId().getFangNo();
                }else {
                    address= address + item.getHouseId().getFangjianName()+"室";
                }

            }
            helper.setText(R.id.item_mine_pact,address);
        }else {
            // With no house, the text is cleared so a recycled row does not show the previous
            // row's address.
            helper.setText(R.id.item_mine_pact,"");
        }
        // The badge is shown only for the keys 新签 and 续签, each with its own drawable. Any other
        // non-empty key hides it, and so does a null FangZhu.
        if(item.getFangZhu() !=null){
            if(StringUtil.isNotEmpty(item.getFangZhu().getKey())){
                if("新签".equals(item.getFangZhu().getKey())){
                    helper.setImageResource(R.id.zk_ht_r_iv, R.drawable.new_qian);
                    helper.setVisible(R.id.zk_ht_r_iv,true);
                }else if("续签".equals(item.getFangZhu().getKey())){
                    helper.setImageResource(R.id.zk_ht_r_iv, R.drawable.new_xuqian_pic);
                    helper.setVisible(R.id.zk_ht_r_iv,true);
                }else {
                    helper.setVisible(R.id.zk_ht_r_iv,false);
                }
            }
        }else {
            helper.setVisible(R.id.zk_ht_r_iv,false);
        }

        // The audit label is shown only when the workflow flag equals "1". Statuses "0" and "1"
        // both read 待审核 on blue, "2" reads 已审核 on green and "3" reads 已驳回 on red. Any other status
        // leaves the label visible with the text and background it last had.
        if(StringUtil.isNotEmpty(item.getIsWorkflowOpened())){
            if("1".equals(item.getIsWorkflowOpened())){
                helper.setVisible(R.id.tv_yi_bohui,true);
                switch (item.getContractAuditStatus()){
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
                }
            }else {
                helper.setVisible(R.id.tv_yi_bohui,false);
            }
        }else {
            helper.setVisible(R.id.tv_yi_bohui,false);
        }

        // INVISIBLE rather than GONE keeps the layout space, so the row's alignment stays the same
        // when the name is missing.
        if(StringUtil.isNotEmpty(item.getFangZhuName())){
            helper.setText(R.id.tv_item_ht_name, item.getFangZhuName());
            helper.getView(R.id.tv_item_ht_name).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_item_ht_name).setVisibility(View.INVISIBLE);
        }

        if(StringUtil.isNotEmpty(item.getFangZhuPhone())){
            helper.setText(R.id.tv_ht_item_phone, item.getFangZhuPhone());
            helper.getView(R.id.tv_ht_item_phone).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_ht_item_phone).setVisibility(View.INVISIBLE);
        }
        // The flag is made visible first because the final else below may hide it, and a recycled
        // row could otherwise stay hidden.
        helper.setVisible(R.id.ht_item_flag,true);
        // Status 0 or 17 shows 租期中 in green. Status 16 or 1 shows 已退租 in gray, 13 shows 已违约, 21
        // shows 已作废, and any other value hides the flag. For example, status 13 passes the outer
        // test, fails the 16/1 test and matches 已违约.
        if(item.getStatus() != 0 && item.getStatus() != 17){
            if (item.getStatus() == 16 || 1==item.getStatus()) {
                helper.setTextColor(R.id.ht_item_flag,mContext.getResources().getColor(R.color.actionsheet_gray));
                helper.setText(R.id.ht_item_flag, "已退租");
            }else if(item.getStatus() == 13 ){
                helper.setTextColor(R.id.ht_item_flag,mContext.getResources().getColor(R.color.focus_circle_bg));
                helper.setText(R.id.ht_item_flag, "已违约");
            }else if(item.getStatus() == 21 ){
                helper.setTextColor(R.id.ht_item_flag,mContext.getResources().getColor(R.color.focus_circle_bg));
                helper.setText(R.id.ht_item_flag, "已作废");
            } else {
                helper.setVisible(R.id.ht_item_flag,false);
            }

        }else {
            helper.setText(R.id.ht_item_flag, "租期中");
            helper.setTextColor(R.id.ht_item_flag,mContext.getResources().getColor(R.color.green_style));
        }

        // Both dates must be non-empty. Commas in each are replaced by slashes and the two are
        // joined with "--", so "a,b,c" and "d,e,f" become "a/b/c--d/e/f".
        if(StringUtil.isNotEmpty(item.getQizuTime())
                && StringUtil.isNotEmpty(item.getDaoQiTime())){
            helper.setVisible(R.id.tv_imp_time,true);
            helper.setText(R.id.tv_imp_time,
                    item.getQizuTime().replace(",","/")+"--"+item.getDaoQiTime().replace(",","/"));
        }else {
            helper.setVisible(R.id.tv_imp_time,false);
        }

        // The rent is turned into text with String.valueOf, and that text is what gets checked and
        // displayed with the 元／月 suffix.
        if(StringUtil.isNotEmpty(String.valueOf(item.getZuJin()))){
            helper.setVisible(R.id.tv_imp_price,true);
            helper.setText(R.id.tv_imp_price,String.valueOf(item.getZuJin())+"元／月");
        }else {
            helper.setVisible(R.id.tv_imp_price,false);
        }

        // The null check comes first because the key is read from the payment-type object.
        if(item.getZhifuType() != null && StringUtil.isNotEmpty(String.valueOf(item.getZhifuType()))){
            helper.setVisible(R.id.tv_imp_zhiFu,true);
            helper.setText(R.id.tv_imp_zhiFu,item.getZhifuType().getKey());
        }else {
            helper.setVisible(R.id.tv_imp_zhiFu,false);
        }

        // The third button becomes a green 更多 button when the audit status is "3" and the status
        // is 16 or 0, or when the audit status is "2" or "0" and the status is 0. In all other
        // cases the button is not touched here.
        if("3".equals(item.getContractAuditStatus())){
            if(item.getStatus() == 16 || item.getStatus() == 0){
                helper.setImageResource(R.id.iv_imp_button_three, R.drawable.pact_edit_green);
                helper.setText(R.id.tv_imp_button_three, "更多");
                helper.setTextColor(R.id.tv_imp_button_three, mContext.getResources().getColor(R.color.green_style));
            }

        }else if(("2".equals(item.getContractAuditStatus()) ||  "0".equals(item.getContractAuditStatus())) && item.getStatus() == 0){
            helper.setImageResource(R.id.iv_imp_button_three, R.drawable.pact_edit_green);
            helper.setText(R.id.tv_imp_button_three, "更多");
            helper.setTextColor(R.id.tv_imp_button_three, mContext.getResources().getColor(R.color.green_style));
        }
        // Only the whole row and the call button get the listener, and onClick tells the two apart
        // by view id.
        helper.setOnClickListener(R.id.zk_ht_ll, myClickListener);
        helper.setOnClickListener(R.id.ll_imp_button_two, myClickListener);
    }

    /**
     * Dispatches a tap by the clicked view's id, using the entity captured at bind time.
     */
    private class MyClickListener implements View.OnClickListener {
        int mPosition;
        YeZhuHtEntity pact;


        public MyClickListener(int position, YeZhuHtEntity pact) {
            this.mPosition = position;
            this.pact = pact;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_imp_button_two:
                    // The owner's phone number is passed along with the message to show when the
                    // number is empty. The cast requires the context to be an Activity.
                    Utils.callPhone(v, pact.getFangZhuPhone(), "号码为空", (Activity) mContext);
                    break;
                case R.id.zk_ht_ll:
                    Bundle bundle = new Bundle();
                    // openEntry is stored as a Serializable "3" and pactId as the contract id. The
                    // details activity receives both in one bundle.
                    bundle.putSerializable("openEntry", "3");
                    bundle.putString("pactId", pact.getId());
                    mContext.startActivity(new Intent(mContext, OwnerContractDetailsActivity.class).putExtras(bundle));
                    break;
            }
        }
    }


}
