/*
 * Binds complaint work orders (RepairCleaningList) into list rows through BaseQuickAdapter and
 * opens a details screen when a row is tapped. convert fills each row's customer, phone, urgency,
 * feedback, assignment note, address, status badge and photo strip from one order. It then
 * attaches a MyClickListener that carries that same order. On a tap, the listener checks a
 * permission that depends on the order's status, then packs the order into a Bundle and starts
 * ComplaintDetailsActivity from the stored context.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.RepairCleaningList;
import com.jalroza.huoban.manager.PermissionManager;
import com.jalroza.huoban.ui.activity.ComplaintDetailsActivity;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

/**
 * 投诉
 */
public class ComplainRecyclerAdapter extends BaseQuickAdapter<RepairCleaningList, BaseViewHolder> {

    /**
     * Used by the click listener both to show toasts and to start the details activity.
     */
    private Context mContext;


    /**
     * The layout id and initial list go straight to BaseQuickAdapter, which inflates that layout
     * for each row and passes each list element to convert.
     */
    public ComplainRecyclerAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<RepairCleaningList> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    /**
     * Name, phone, feedback and note each fall back to a fixed placeholder when their source value
     * is empty. The listener is built first, with the row's current adapter position and the
     * order.
     */
    @Override
    protected void convert(BaseViewHolder holder, RepairCleaningList o) {
        MyClickListener myclick = new MyClickListener(holder.getAdapterPosition(), o, holder);
        if(o != null){

            // 客户名称
            if(StringUtil.isNotEmpty(o.getCustomer())){
                holder.setText(R.id.tv_iwt_name, o.getCustomer());
            }else{
                holder.setText(R.id.tv_iwt_name, "暂无");
            }

            // 租户电话
            if(StringUtil.isNotEmpty(o.getCustomerCalls())){
                holder.setText(R.id.tv_iwt_phone, o.getCustomerCalls());
            }else{
                holder.setText(R.id.tv_iwt_phone, "暂无");
            }

            // 工单紧急状态
            if(StringUtil.isNotEmpty(o.getDegree())){
                // Degree "1" gives the red urgent badge and "2" the normal one. An empty degree
                // also gives the normal badge, while any other non-empty value sets neither text
                // nor background here.
                if (o.getDegree().equals("1")) {
                    holder.setText(R.id.tv_iwt_urgency, "紧急");
                    holder.setBackgroundRes(R.id.tv_iwt_urgency,R.drawable.background_round_red1);
                } else if (o.getDegree().equals("2")) {
                    holder.setText(R.id.tv_iwt_urgency, "一般");
                    holder.setBackgroundRes(R.id.tv_iwt_urgency,R.drawable.background_round_button_submitup);
                }
            }else{
                holder.setText(R.id.tv_iwt_urgency, "一般");
                holder.setBackgroundRes(R.id.tv_iwt_urgency,R.drawable.background_round_button_submitup);
            }


            // 租户反馈
            if(StringUtil.isNotEmpty(o.getRepairServiceContent())){
                holder.setText(R.id.tv_iwt_fankui, "租户反馈:" + o.getRepairServiceContent());
            }else{
                holder.setText(R.id.tv_iwt_fankui, "租户反馈:没有任何描述哦!");
            }


            // 指派备注
            if(StringUtil.isNotEmpty(o.getRepairContentJjr())){
                holder.setText(R.id.tv_iwt_zhipaibz, "指派备注:" + o.getRepairContentJjr());// 指派备注
            }else{
                holder.setText(R.id.tv_iwt_zhipaibz, "指派备注: 没有任何描述哦!");// 指派备注
            }


            // 地址
            if(o.getHouse() != null){

                // Joins area, building, door and room with fixed separators; an empty part becomes
                // "" but its separator stays. For example, area "A区", building "3", door "2", room
                // "101" and an empty room name yield "A区3栋2单元101-". Nothing is set when the house
                // is null.
                holder.setText(R.id.tv_iwt_address,
                        (StringUtil.isNotEmpty(o.getHouse().getQuyuCName()) ? o.getHouse().
                                getQuyuCName() : "") + (StringUtil.isNotEmpty(o.getHouse().getLouNo()) ? o.getHouse().
                                getLouNo() : "") + "栋" + (StringUtil.isNotEmpty(o.getHouse().getMen()) ? o.getHouse().
                                getMen() : "") + "单元" + (StringUtil.isNotEmpty(o.getHouse().getFangNo()) ? o.getHouse()
                                .getFangNo() : "") + "-" + (StringUtil.isNotEmpty(o.getHouse().getFangjianName()) ? o
                                .getHouse().getFangjianName() : ""));// 服务地址
            }


            // Status codes "1" to "5" each pick a label and a coloured left-corner background for
            // the badge; any other code leaves the badge as it was.
            if(StringUtil.isNotEmpty(o.getStatus())){
                switch (o.getStatus()) {
                    case "1":
                        holder.setText(R.id.tv_iwt_logo, "待处理");
                        holder.setBackgroundRes(R.id.ll_iwt_state, R.drawable.background_round_leftcorners_blue);
                        break;
                    case "2":
                        holder.setText(R.id.tv_iwt_logo, "派单中");
                        holder.setBackgroundRes(R.id.ll_iwt_state, R.drawable.background_round_leftcorners_orange2);
                        break;
                    case "3":
                        holder.setText(R.id.tv_iwt_logo, "待验收");
                        holder.setBackgroundRes(R.id.ll_iwt_state, R.drawable.background_round_leftcorners_red2);
                        break;
                    case "4":
                        holder.setText(R.id.tv_iwt_logo, "已取消");
                        holder.setBackgroundRes(R.id.ll_iwt_state, R.drawable.background_round_leftcorners_gray2);
                        break;
                    case "5":
                        holder.setText(R.id.tv_iwt_logo, "已核实");
                        holder.setBackgroundRes(R.id.ll_iwt_state, R.drawable.background_round_leftcorners_green3);
                        break;
                }
            }


        }


        // The strip is made read-only. When there are pictures, old images are removed before the
        // new list is set, so a reused row does not add to pictures from an earlier order;
        // otherwise the strip is hidden.
        PhotoHorizontalScrollView dhs = holder.getView(R.id.dhs_iwt_poto);
        dhs.setIsCanAdd(false);
        if(o.getApplyPicList()!=null && o.getApplyPicList().size()>0){
            dhs.setVisibility(View.VISIBLE);
            dhs.removeAllImgView();
            dhs.setPhotoView(o.getApplyPicList(),false);
        }else{
            dhs.setVisibility(View.GONE);
        }



        // 点击事件
        holder.getView(R.id.ll_iwt_item).setOnClickListener(myclick);
    }


    /**
     * Holds one row's order. It checks the clicked view's id, so it acts only for the row
     * container ll_iwt_item.
     */
    private class MyClickListener implements View.OnClickListener {

        int mPosition;

        RepairCleaningList repairCleaningData;
        BaseViewHolder holder;

        public MyClickListener(int mPosition, RepairCleaningList repairCleaningData, BaseViewHolder holder) {
            this.mPosition = mPosition;
            this.repairCleaningData = repairCleaningData;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {

            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            switch (v.getId()) {

                case R.id.ll_iwt_item:

                    // Statuses "3" and "5" need the "fq_zh_ts_wc" power, and "1" and "2" need
                    // "fq_zh_ts_zp". Without it a toast is shown and nothing opens; with it, the
                    // extra "isBjWxBj" is set to "3". If PermissionManager.instance() is null, or
                    // the status is empty or another code, no check runs, no extra is added, and
                    // the screen still opens.
                    if (StringUtil.isNotEmpty(repairCleaningData.getStatus())) {
                        switch (repairCleaningData.getStatus()) {
                            case "3":
                            case "5":

                                if (PermissionManager.instance() != null) {
                                    if (!PermissionManager.instance().judgeHouseTypePower("fq_zh_ts_wc")) {
                                        Utils.showToast(mContext, "您没有权限!");
                                        return;
                                    }

                                    bundle.putSerializable("isBjWxBj", "3");
                                }
                                break;
                            case "1":
                            case "2":

                                if (PermissionManager.instance() != null) {
                                    if (!PermissionManager.instance().judgeHouseTypePower("fq_zh_ts_zp")) {
                                        Utils.showToast(mContext, "您没有权限!");
                                        return;
                                    }

                                    bundle.putSerializable("isBjWxBj", "3");
                                }
                                break;
                        }
                    }

                    // The whole order is passed as a Serializable extra under
                    // "repairCleaningList".
                    bundle.putSerializable("repairCleaningList", repairCleaningData);
                    intent.putExtras(bundle);
                    intent.setClass(mContext, ComplaintDetailsActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity. FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps a task created for it out
                    // of the recent-apps list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    mContext.startActivity(intent);
                    break;
            }
        }
    }
}
