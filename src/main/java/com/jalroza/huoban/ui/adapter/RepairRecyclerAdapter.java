/*
 * Binds each repair or cleaning task record to a list row, and opens that task's details screen
 * from the row's action button. convert fills in the customer name, phone, urgency badge,
 * description, appointment time and address. It sets the status badge and action button label from
 * the status string, and the star rating from the grade string. It then shows or hides the photo
 * strip. Each bind creates a MyClickListener that holds that row's record; on click it checks the
 * permission code for the record's status and starts RepairCleaningDetailsActivity with the record
 * in the extras. The constructor's Context is used for resources, toasts and starting the
 * activity.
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
import com.hedgehog.ratingbar.RatingBar;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.RepairCleaningList;
import com.jalroza.huoban.enums.DateStyleUtils;
import com.jalroza.huoban.manager.PermissionManager;
import com.jalroza.huoban.ui.activity.RepairCleaningDetailsActivity;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

/**
 * @Description 类描述：房屋维修清洁任务
 */
public class RepairRecyclerAdapter extends BaseQuickAdapter<RepairCleaningList,BaseViewHolder> {

        /**
         * Set once by the constructor and never replaced; used for drawables in convert and for
         * toasts and startActivity in the click listener.
         */
        private Context mContext;

        /**
         * Passes the row layout and the initial list to BaseQuickAdapter, which inflates the
         * layout and calls convert for each item it binds.
         */
        public RepairRecyclerAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<RepairCleaningList> data) {
            super(layoutResId, data);
            mContext = context;
        }

    @Override
    protected void convert(BaseViewHolder helper, RepairCleaningList repairCleaningData) {
        // A new listener is built on every bind so that it holds the record this recycled holder
        // shows now. The position is read from the holder at bind time.
        MyClickListener listener = new MyClickListener(helper.getAdapterPosition(), repairCleaningData, helper);
        if (null != repairCleaningData){
            // The action button is made visible before the status switch because the cancelled and
            // accepted cases hide it. Without this reset, a recycled view that last showed such a
            // row would keep the button hidden for a pending task.
            helper.setVisible(R.id.tv_irc_pdorgp,true);
            //维修详情订单头像
            helper.setImageDrawable(R.id.iv_irc_head, mContext.getResources().getDrawable(R.drawable.little_wrench));
            //维修详情订单名字
            if (StringUtil.isNotEmpty(repairCleaningData.getCustomer())) {
                helper.setText(R.id.tv_irc_name,repairCleaningData.getCustomer());
            }else {
                // An empty or missing name shows "暂无", so a recycled row never keeps the previous
                // customer's name; the phone and time fields below do the same.
                helper.setText(R.id.tv_irc_name,"暂无");
            }
            //维修详情订单电话
            if (StringUtil.isNotEmpty(repairCleaningData.getCustomerCalls())) {
                helper.setText(R.id.tv_irc_phone, repairCleaningData.getCustomerCalls());
            }else {
                helper.setText(R.id.tv_irc_phone,"暂无");
            }
            //紧急程度
            if (StringUtil.isNotEmpty(repairCleaningData.getDegree())){
                // Degree "1" gives the urgent red badge and "2" the normal badge. Any other
                // non-empty value sets neither text nor background, so the badge keeps what the
                // recycled view had.
                if (repairCleaningData.getDegree().equals("1")){
                    helper.setText(R.id.tv_irc_urgency,"紧急");
                    helper.setBackgroundRes(R.id.tv_irc_urgency, R.drawable.background_round_red1);
                } else if (repairCleaningData.getDegree().equals("2")){
                    helper.setText(R.id.tv_irc_urgency,"一般");
                    helper.setBackgroundRes(R.id.tv_irc_urgency, R.drawable.background_round_button_submitup);
                }
            }else {
                // An empty degree falls back to the normal badge, the same as degree "2".
                helper.setText(R.id.tv_irc_urgency,"一般");
                helper.setBackgroundRes(R.id.tv_irc_urgency, R.drawable.background_round_button_submitup);
            }
            //维修描述
            if (StringUtil.isNotEmpty(repairCleaningData.getRepairServiceContent())) {
                helper.setText(R.id.tv_irc_fankui, repairCleaningData.getRepairServiceContent());
            }else {
                helper.setText(R.id.tv_irc_fankui,"没有任何描述哦!");
            }
            //预约上门时间
            if (StringUtil.isNotEmpty(repairCleaningData.getExpectCompletionTime())) {
                // The raw value is formatted by DateUtils.getString with the YYYY_MM_DD_HH_MM_SS
                // style and prefixed with the appointment label.
                helper.setText(R.id.tv_irc_yytime, "预约上门时间 :" + DateUtils.getString(repairCleaningData.getExpectCompletionTime().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
            }else {
                helper.setText(R.id.tv_irc_yytime,"暂无");
            }
            //地址
            if (null != repairCleaningData.getHouse()){
                // The separators "栋", "单元" and "-" are always added, and a missing part adds "".
                // For example, LouNo "3", Men "2", FangNo "501" and FangjianName "A" give the area
                // name followed by "3栋2单元501-A". With no house, the address shows "暂无".
                helper.setText(R.id.tv_irc_address,
                        (StringUtil.isNotEmpty(repairCleaningData.getHouse().getQuyuCName()) ? repairCleaningData.getHouse().getQuyuCName():"")
                                +(StringUtil.isNotEmpty(repairCleaningData.getHouse().getLouNo())? repairCleaningData.getHouse().getLouNo():"")+"栋"
                                +(StringUtil.isNotEmpty(repairCleaningData.getHouse().getMen())? repairCleaningData.getHouse().getMen():"")+"单元"
                                +(StringUtil.isNotEmpty(repairCleaningData.getHouse().getFangNo())? repairCleaningData.getHouse().getFangNo():"")+"-"
                                +(StringUtil.isNotEmpty(repairCleaningData.getHouse().getFangjianName())? repairCleaningData.getHouse().getFangjianName():""));
            }else {
                helper.setText(R.id.tv_irc_address,"暂无");
            }
            //状态
            if (StringUtil.isNotEmpty(repairCleaningData.getStatus())) {

                // Status "1" shows pending with a dispatch button, "2" dispatching with a reassign
                // button, and "3" awaiting acceptance with an accept button. "4" (cancelled) and
                // "5" (accepted) hide the button. Any other value, or an empty status, leaves the
                // badge, button text and rating as the recycled view had them.
                switch (repairCleaningData.getStatus()){
                    case "1":
                    {
                        //待处理
                        helper.setText(R.id.tv_irc_logo, "待处理");
                        helper.setBackgroundRes(R.id.ll_irc_state, R.drawable.background_round_leftcorners_blue);
                        helper.setText(R.id.tv_irc_pdorgp, "派单");
                        // The rating bar is hidden here because a recycled row may still show
                        // stars from an accepted or graded task.
                        helper.setVisible(R.id.rb_trc_pfxx,false);
                    }
                    break;
                    case "2": {
                        //派单中
                        helper.setText(R.id.tv_irc_logo, "派单中");
                        helper.setBackgroundRes(R.id.ll_irc_state, R.drawable.background_round_leftcorners_orange2);
                        helper.setText(R.id.tv_irc_pdorgp, "改派");
                        helper.setVisible(R.id.rb_trc_pfxx,false);
                    }
                        break;
                    case "3":
                    {
                        //待验收
                        helper.setText(R.id.tv_irc_logo, "待验收");
                        helper.setBackgroundRes(R.id.ll_irc_state, R.drawable.background_round_leftcorners_red2);
                        helper.setText(R.id.tv_irc_pdorgp, "验收");
                        //知道是几星
                        if (StringUtil.isNotEmpty(repairCleaningData.getGrade())) {
                            // Grade "1" to "5" shows the bar with that many stars, so "4" calls
                            // setStar(4.0). Any other non-empty grade hides the bar.
                            switch (repairCleaningData.getGrade()) {
                                case "1": {
                                    helper.setVisible(R.id.rb_trc_pfxx,true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar((float) 1.0);
                                }
                                break;
                                case "2": {
                                    helper.setVisible(R.id.rb_trc_pfxx,true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar((float) 2.0);
                                }
                                break;
                                case "3": {
                                    helper.setVisible(R.id.rb_trc_pfxx,true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar((float) 3.0);
                                }
                                break;
                                case "4": {
                                    helper.setVisible(R.id.rb_trc_pfxx,true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar((float) 4.0);
                                }
                                break;
                                case "5": {
                                    helper.setVisible(R.id.rb_trc_pfxx,true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar((float) 5.0);
                                }
                                break;
                                default: {
                                    helper.setVisible(R.id.rb_trc_pfxx,false);
                                }
                                break;
                            }
                        } else {
                            // With no grade, every branch below hides the bar, whatever the user
                            // and customer fields hold.
                            if (null == repairCleaningData || null == BaseApplication.getCurrentUser()) {
                                helper.setVisible(R.id.rb_trc_pfxx,false);
                            } else {
                                // All four strings must be non-empty before they are compared;
                                // BaseApplication.getCurrentUser() is called again for each field.
                                if (StringUtil.isNotEmpty(repairCleaningData.getCustomerCalls()) && StringUtil.isNotEmpty(repairCleaningData.getCustomer())
                                        && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getPhone()) && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())) {
                                    if (repairCleaningData.getCustomerCalls().equals(BaseApplication.getCurrentUser().getPhone()) &&
                                            repairCleaningData.getCustomer().equals(BaseApplication.getCurrentUser().getNickName())) {
                                            helper.setVisible(R.id.rb_trc_pfxx,false);
                                    } else {
                                        helper.setVisible(R.id.rb_trc_pfxx,false);
                                    }
                                } else {
                                    helper.setVisible(R.id.rb_trc_pfxx,false);
                                }
                            }
                        }
                    }
                        break;
                    case "4":
                    {
                        //已取消
                        helper.setText(R.id.tv_irc_logo,  "已取消");
                        helper.setBackgroundRes(R.id.ll_irc_state, R.drawable.background_round_leftcorners_gray2);
                        helper.setVisible(R.id.rb_trc_pfxx,false);
                        // A cancelled task offers no action, so the button made visible at the top
                        // of convert is hidden again.
                        helper.setVisible(R.id.tv_irc_pdorgp,false);
                    }
                        break;
                    case "5": {
                        //已验收
                        helper.setText(R.id.tv_irc_logo, "已验收");
                        helper.setBackgroundRes(R.id.ll_irc_state, R.drawable.background_round_leftcorners_green3);
                        // Both are hidden first; the grade switch below may show the bar again,
                        // and the no-grade branch may show the button again.
                        helper.setVisible(R.id.rb_trc_pfxx,false);
                        helper.setVisible(R.id.tv_irc_pdorgp,false);

                        //知道是几星
                        if (StringUtil.isNotEmpty(repairCleaningData.getGrade())) {
                            // This uses the same grade-to-stars mapping as status "3": "1" to "5"
                            // shows that many stars, and any other value hides the bar.
                            switch (repairCleaningData.getGrade()) {
                                case "1": {
                                    helper.setVisible(R.id.rb_trc_pfxx,true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar((float) 1.0);
                                }
                                break;
                                case "2": {
                                    helper.setVisible(R.id.rb_trc_pfxx,true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar((float) 2.0);
                                }
                                break;
                                case "3": {
                                    helper.setVisible(R.id.rb_trc_pfxx,true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar((float) 3.0);
                                }
                                break;
                                case "4": {
                                    helper.setVisible(R.id.rb_trc_pfxx,true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar((float) 4.0);
                                }
                                break;
                                case "5": {
                                    helper.setVisible(R.id.rb_trc_pfxx,true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar((float) 5.0);
                                }
                                break;
                                default: {
                                    helper.setVisible(R.id.rb_trc_pfxx,false);
                                }
                                break;
                            }
                        } else {
                            // With no grade, the button shows "评价" only when the task's customer
                            // phone and name equal the logged-in user's phone and nickname. If
                            // there is no current user, if any of the four strings is empty, or if
                            // either pair differs, both the bar and the button stay hidden.
                            if (null == repairCleaningData || null == BaseApplication.getCurrentUser()) {
                                helper.setVisible(R.id.rb_trc_pfxx,false);
                                helper.setVisible(R.id.tv_irc_pdorgp,false);
                            } else {
                                if (StringUtil.isNotEmpty(repairCleaningData.getCustomerCalls()) && StringUtil.isNotEmpty(repairCleaningData.getCustomer())
                                        && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getPhone()) && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())) {
                                    if (repairCleaningData.getCustomerCalls().equals(BaseApplication.getCurrentUser().getPhone()) &&
                                            repairCleaningData.getCustomer().equals(BaseApplication.getCurrentUser().getNickName())) {
                                        //待评价
                                        helper.setVisible(R.id.rb_trc_pfxx,false);
                                        // This shows the button again after it was hidden at the
                                        // start of this case, and relabels it for rating.
                                        helper.setVisible(R.id.tv_irc_pdorgp,true);
                                        helper.setText(R.id.tv_irc_pdorgp, "评价");
                                    } else {
                                        helper.setVisible(R.id.rb_trc_pfxx,false);
                                        helper.setVisible(R.id.tv_irc_pdorgp,false);
                                    }
                                } else {
                                    helper.setVisible(R.id.rb_trc_pfxx,false);
                                    helper.setVisible(R.id.tv_irc_pdorgp,false);
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        // The photo strip is set up for every row, after the field and status binding.
        PhotoHorizontalScrollView  photoHorizontalScrollView = helper.getView(R.id.dhs_irc_poto);
        // Adding is switched off, so the strip only displays the task's photos.
        photoHorizontalScrollView.setIsCanAdd(false);
        if (null != repairCleaningData.getApplyPicList() && repairCleaningData.getApplyPicList().size() > 0) {
            photoHorizontalScrollView.setVisibility(View.VISIBLE);
            // removeAllImgView runs before setPhotoView on each bind with photos, because the same
            // strip is reused across rows as views are recycled.
            photoHorizontalScrollView.removeAllImgView();
            photoHorizontalScrollView.setPhotoView(repairCleaningData.getApplyPicList(), false);
        } else {
            // A null or empty photo list collapses the strip with GONE, so it takes no space in
            // the row.
            photoHorizontalScrollView.setVisibility(View.GONE);
        }

        // Setting the listener replaces the one from this holder's previous bind, so a click acts
        // on the record now shown.
        helper.getView(R.id.tv_irc_pdorgp).setOnClickListener(listener);
    }

    /**
     * Holds the position, record and holder taken when the row was bound; onClick decides what to
     * open from the record's status.
     */
    private class MyClickListener implements View.OnClickListener {
        int mPosition;
        RepairCleaningList repairCleaningData;
        BaseViewHolder holder;
        public MyClickListener(int position, RepairCleaningList tasksList, BaseViewHolder holder) {
            this.mPosition = position;
            this.repairCleaningData = tasksList;
            this.holder = holder;
        }


        @Override
        public void onClick(View v) {
            // The permission checks below and the final launch share this bundle, so the
            // "isBjWxBj" flag put there is sent along with the record.
            final Bundle bundle = new Bundle();
            Intent intent = new Intent();
            // Only the action button's id opens the details; a click from any other view does
            // nothing.
            switch (v.getId()) {
                case R.id.tv_irc_pdorgp:
                {
                    // Statuses "1", "2", "3" and "5" each check their own code through
                    // judgeHouseTypePower; for example, status "2" checks "fq_zh_wx_gp". A denied
                    // check shows a toast and returns before the activity starts. A granted check
                    // adds "isBjWxBj" = "1" to the extras.
                    if (StringUtil.isNotEmpty(repairCleaningData.getStatus())) {
                        switch (repairCleaningData.getStatus()) {
                            case "1": {
                               //待派单
                                if (null != PermissionManager.instance()){
                                    if (PermissionManager.instance().judgeHouseTypePower("fq_zh_wx_pd")){
                                        bundle.putSerializable("isBjWxBj","1");
                                    }else {
                                        Utils.showToast(mContext, "您没有权限!");
                                       return;
                                    }
                                }
                            }
                            break;
                            case "2":
                            {
                                //待改派
                                if (null != PermissionManager.instance()){
                                    if (PermissionManager.instance().judgeHouseTypePower("fq_zh_wx_gp")){
                                        bundle.putSerializable("isBjWxBj","1");
                                    }else {
                                        Utils.showToast(mContext, "您没有权限!");
                                        return;
                                    }
                                }
                            }
                            break;
                            case "3": {
                                //待验收
                                if (null != PermissionManager.instance()){
                                    if (PermissionManager.instance().judgeHouseTypePower("fq_zh_wx_ys")){
                                        bundle.putSerializable("isBjWxBj","1");
                                    }else {
                                        Utils.showToast(mContext, "您没有权限!");
                                        return;
                                    }
                                }
                            }
                            break;
                            case "5":
                            {
                                //待评价
                                if (null != PermissionManager.instance()) {
                                    if (null != PermissionManager.instance()) {
                                        if (PermissionManager.instance().judgeHouseTypePower("fq_zh_wx_pj")){
                                            bundle.putSerializable("isBjWxBj","1");
                                        }else {
                                            Utils.showToast(mContext, "您没有权限!");
                                            return;
                                        }
                                    }
                                }
                            }
                            break;
                            // Status "4" and any unknown status open the details with no
                            // permission check and no flag. An empty status skips this switch and
                            // does the same.
                            default:
                                break;
                        }
                    }
                    // The whole record goes into the bundle through putSerializable, so
                    // RepairCleaningList must implement Serializable.
                    bundle.putSerializable("repairCleaningList", repairCleaningData);
                    intent.putExtras(bundle);
                    intent.setClass(mContext, RepairCleaningDetailsActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an
                    // Activity, and FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the new task out of
                    // the recent-apps list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    mContext.startActivity(intent);
                }
                break;
                default:break;
            }
        }
    }
}
