/*
 * Binds repair and cleaning orders to rows: customer, phone, description, expected completion
 * time, an address built from the house's parts, a status badge, an action button, an optional
 * star rating and a photo strip. The status code decides the badge text and background, the button
 * text, and whether the rating or the button shows. Tapping the button checks a permission key
 * chosen by status through PermissionManager. If the key is granted, or the manager is absent, the
 * order is sent to RepairCleaningDetailsActivity; if it is refused, a toast is shown and nothing
 * opens.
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

public class CleaningRecyclerAdapter extends BaseQuickAdapter<RepairCleaningList, BaseViewHolder> {
    /**
     * Context used for drawables, toasts and starting the details activity; it is kept because
     * BaseQuickAdapter is given only the layout and data.
     */
    private Context mContext;

    public CleaningRecyclerAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<RepairCleaningList> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairCleaningList item) {
        // A new listener is made on each bind so that a click acts on the order currently shown in
        // this recycled row.
        MyClickListener myClickListener = new MyClickListener(helper.getAdapterPosition(), item, helper);
        if (item != null) {
            // The button is made visible again first because statuses "4" and "5" hide it, and a
            // reused row would otherwise keep it hidden.
            helper.setVisible(R.id.tv_irc_pdorgp, true);
            helper.setImageDrawable(R.id.iv_irc_head, mContext.getResources().getDrawable(R.drawable.little_broom));
            // For each text field, a true result from StringUtil.isNotEmpty shows the value and a
            // false result shows the placeholder "暂无".
            if (StringUtil.isNotEmpty(item.getCustomer())) {
                helper.setText(R.id.tv_irc_name, item.getCustomer());
            } else {
                helper.setText(R.id.tv_irc_name, "暂无");
            }
            if (StringUtil.isNotEmpty(item.getCustomerCalls())) {
                helper.setText(R.id.tv_irc_phone, item.getCustomerCalls());
            } else {
                helper.setText(R.id.tv_irc_phone, "暂无");
            }
            // The urgency tag is hidden on every bound order, whatever its fields.
            helper.setVisible(R.id.tv_irc_urgency, false);
            if (StringUtil.isNotEmpty(item.getRepairServiceContent())) {
                helper.setText(R.id.tv_irc_fankui, item.getRepairServiceContent());
            } else {
                helper.setText(R.id.tv_irc_fankui, "没有任何描述哦!");
            }
            // Left padding of 15 pixels is set in code on each bind.
            helper.getView(R.id.tv_irc_fankui).setPadding(15,0,0,0);
            if (StringUtil.isNotEmpty(item.getExpectCompletionTime())) {
                // The expected completion time is reformatted through DateUtils using the
                // YYYY_MM_DD_HH_MM_SS style.
                helper.setText(R.id.tv_irc_yytime, DateUtils.getString(item.getExpectCompletionTime().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
            } else {
                helper.setText(R.id.tv_irc_yytime, "暂无");
            }
            if (item.getHouse() != null) {
                // Parts are joined with fixed separators. For example, area "X", building "3",
                // unit "2", room number "501" and room "A" give "X3栋2单元501-A". Empty parts are
                // dropped but the separators stay, so all-empty parts give "栋单元-".
                helper.setText(R.id.tv_irc_address,
                        (StringUtil.isNotEmpty(item.getHouse().getQuyuCName()) ? item.getHouse().getQuyuCName() : "")
                                + (StringUtil.isNotEmpty(item.getHouse().getLouNo()) ? item.getHouse().getLouNo() : "")
                                + "栋" + (StringUtil.isNotEmpty(item.getHouse().getMen()) ? item.getHouse().getMen() : "") + "单元"
                                + (StringUtil.isNotEmpty(item.getHouse().getFangNo()) ? item.getHouse().getFangNo() : "") + "-" +
                                (StringUtil.isNotEmpty(item.getHouse().getFangjianName()) ? item.getHouse().getFangjianName() : ""));

            } else {
                helper.setText(R.id.tv_irc_address, "暂无");
            }
            // With an empty status none of the badge, button text, rating or withdrawal tag is
            // set, so those views keep what the reused row last showed.
            if (StringUtil.isNotEmpty(item.getStatus())) {
                if ("1".equals(item.getStatus())) {
                    // The withdrawal tag appears only for status "1" with a cancel count that is
                    // non-empty and not "0": "2" shows it, while "0" or empty hides it.
                    if (StringUtil.isNotEmpty(item.getCancelNum()) && !"0".equals(item.getCancelNum())) {
                        helper.setVisible(R.id.tv_irc_tuidan, true);
                    } else {
                        helper.setVisible(R.id.tv_irc_tuidan, false);
                    }
                } else {
                    helper.setVisible(R.id.tv_irc_tuidan, false);
                }
                // A status outside "1" to "5" matches no case and leaves the badge, button and
                // rating as they were.
                switch (item.getStatus()) {
                    case "1": {
                        helper.setText(R.id.tv_irc_logo, "待处理");
                        helper.setBackgroundRes(R.id.ll_irc_state, R.drawable.background_round_leftcorners_blue);
                        helper.setText(R.id.tv_irc_pdorgp, "派单");
                        helper.setVisible(R.id.rb_trc_pfxx, false);
                        break;
                    }
                    // Status "2" differs from "1" only in badge text, background colour and button
                    // text; the rating stays hidden for both.
                    case "2": {
                        helper.setText(R.id.tv_irc_logo, "派单中");
                        helper.setBackgroundRes(R.id.ll_irc_state, R.drawable.background_round_leftcorners_orange2);
                        helper.setText(R.id.tv_irc_pdorgp, "改派");
                        helper.setVisible(R.id.rb_trc_pfxx, false);
                        break;
                    }
                    // Status "3": the rating shows with as many stars as the grade "1" to "5"; any
                    // other grade hides it.
                    case "3": {
                        helper.setText(R.id.tv_irc_logo, "待验收");
                        helper.setBackgroundRes(R.id.ll_irc_state, R.drawable.background_round_leftcorners_red2);
                        helper.setText(R.id.tv_irc_pdorgp, "验收");
                        if (StringUtil.isNotEmpty(item.getGrade())) {
                            switch (item.getGrade()) {
                                case "1": {
//                                    设置差评
                                    helper.setVisible(R.id.rb_trc_pfxx, true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar(1);
                                    break;
                                }
                                case "2": {
                                    helper.setVisible(R.id.rb_trc_pfxx, true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar(2);
                                    break;
                                }
                                case "3": {
                                    helper.setVisible(R.id.rb_trc_pfxx, true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar(3);
                                    break;
                                }
                                case "4": {
                                    helper.setVisible(R.id.rb_trc_pfxx, true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar(4);
                                    break;
                                }
                                case "5": {
                                    helper.setVisible(R.id.rb_trc_pfxx, true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar(5);
                                    break;
                                }
                                default: {
                                    helper.setVisible(R.id.rb_trc_pfxx, false);
                                    break;
                                }
                            }
                        } else {
                            // With no grade, every path of this branch hides the rating, whether
                            // or not the order's customer matches the current user.
                            if (item != null && BaseApplication.getCurrentUser() != null) {
                                if (StringUtil.isNotEmpty(item.getCustomerCalls()) && StringUtil.isNotEmpty(item.getCustomer())
                                        && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getPhone()) && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())) {
                                    if (item.getCustomerCalls().equals(BaseApplication.getCurrentUser().getPhone())
                                            && item.getCustomer().equals(BaseApplication.getCurrentUser().getNickName())) {
                                        helper.setVisible(R.id.rb_trc_pfxx, false);
                                    } else {
                                        helper.setVisible(R.id.rb_trc_pfxx, false);
                                    }
                                } else {
                                    helper.setVisible(R.id.rb_trc_pfxx, false);
                                }
                            } else {
                                helper.setVisible(R.id.rb_trc_pfxx, false);
                            }
                        }
                        break;
                    }
                    case "4": {
                        helper.setText(R.id.tv_irc_logo, "已取消");
                        helper.setBackgroundRes(R.id.ll_irc_state, R.drawable.background_round_leftcorners_gray2);
                        helper.setVisible(R.id.rb_trc_pfxx, false);
                        helper.setVisible(R.id.tv_irc_pdorgp, false);
                        break;
                    }
                    // Status "5" first hides both the rating and the button. A grade "1" to "5"
                    // then shows the rating with that star count; with no grade, the user checks
                    // below may bring the button back.
                    case "5": {
                        helper.setText(R.id.tv_irc_logo, "已验收");
                        helper.setBackgroundRes(R.id.ll_irc_state, R.drawable.background_round_leftcorners_green3);
                        helper.setVisible(R.id.rb_trc_pfxx, false);
                        helper.setVisible(R.id.tv_irc_pdorgp, false);
                        if (StringUtil.isNotEmpty(item.getGrade())) {
                            switch (item.getGrade()) {
                                case "1": {
//                                    设置差评
                                    helper.setVisible(R.id.rb_trc_pfxx, true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar(1);
                                    break;
                                }
                                case "2": {
                                    helper.setVisible(R.id.rb_trc_pfxx, true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar(2);
                                    break;
                                }
                                case "3": {
                                    helper.setVisible(R.id.rb_trc_pfxx, true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar(3);
                                    break;
                                }
                                case "4": {
                                    helper.setVisible(R.id.rb_trc_pfxx, true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar(4);
                                    break;
                                }
                                case "5": {
//                                    设置5颗星的
                                    helper.setVisible(R.id.rb_trc_pfxx, true);
                                    RatingBar ratingBar = helper.getView(R.id.rb_trc_pfxx);
                                    ratingBar.setStar(5);
                                    break;
                                }
                                default: {
                                    helper.setVisible(R.id.rb_trc_pfxx, false);
                                    break;
                                }
                            }
                        } else {
                            if (item != null && BaseApplication.getCurrentUser() != null) {
                                if (StringUtil.isNotEmpty(item.getCustomerCalls()) && StringUtil.isNotEmpty(item.getCustomer())
                                        && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getPhone()) && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())) {
                                    // Both the phone and the name must equal the current user's
                                    // phone and nickname. Only then is the button shown again,
                                    // labelled "评价"; otherwise it stays hidden.
                                    if (item.getCustomerCalls().equals(BaseApplication.getCurrentUser().getPhone())
                                            && item.getCustomer().equals(BaseApplication.getCurrentUser().getNickName())) {
                                        helper.setVisible(R.id.rb_trc_pfxx, false);
                                        helper.setVisible(R.id.tv_irc_pdorgp, true);
                                        helper.setText(R.id.tv_irc_pdorgp, "评价");
                                    } else {
                                        helper.setVisible(R.id.rb_trc_pfxx, false);
                                        helper.setVisible(R.id.tv_irc_pdorgp, false);
                                    }
                                } else {
                                    helper.setVisible(R.id.rb_trc_pfxx, false);
                                    helper.setVisible(R.id.tv_irc_pdorgp, false);
                                }
                            } else {
                                helper.setVisible(R.id.rb_trc_pfxx, false);
                                helper.setVisible(R.id.tv_irc_pdorgp, false);
                            }
                        }
                        break;
                    }
                }
            }

        }
        // The strip is always read-only here. Old images are removed before new ones are set,
        // because the strip is reused across rows; with no pictures it is hidden.
        PhotoHorizontalScrollView horizontalScrollView = helper.getView(R.id.dhs_irc_poto);
        horizontalScrollView.setIsCanAdd(false);
        if (item.getApplyPicList() != null && item.getApplyPicList().size() > 0) {
            horizontalScrollView.setVisibility(View.VISIBLE);
            horizontalScrollView.removeAllImgView();
            horizontalScrollView.setPhotoView(item.getApplyPicList(), false);
        } else {
            horizontalScrollView.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden, so it takes effect whenever a
        // later bind shows it.
        helper.getView(R.id.tv_irc_pdorgp).setOnClickListener(myClickListener);
    }

    /**
     * Holds the order for one bound row; onClick uses only that order and the adapter's context.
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
            // Only the action button reacts; the same listener object is not bound to other views.
            if (v.getId() == R.id.tv_irc_pdorgp) {
                // Permission key by status: "1" uses fq_zh_bj_pd, "2" fq_zh_bj_gp, "3"
                // fq_zh_bj_ys, "5" fq_zh_bj_pj. Each granted key adds isBjWxBj = "2". For example,
                // status "2" without fq_zh_bj_gp shows "您没有权限!" and returns before any activity
                // starts.
                if (StringUtil.isNotEmpty(repairCleaningData.getStatus())) {
                    switch (repairCleaningData.getStatus()) {
                        case "1": {
                            // When PermissionManager.instance() is null the check is skipped, and
                            // navigation goes on without the isBjWxBj extra.
                            if (PermissionManager.instance() != null) {
                                if (PermissionManager.instance().judgeHouseTypePower("fq_zh_bj_pd")) {
                                    bundle.putSerializable("isBjWxBj", "2");
                                } else {
                                    Utils.showToast(mContext, "您没有权限!");
                                    return;
                                }
                            }
                            break;
                        }
                        case "2": {
                            if (PermissionManager.instance() != null) {
                                if (PermissionManager.instance().judgeHouseTypePower("fq_zh_bj_gp")) {
                                    bundle.putSerializable("isBjWxBj", "2");
                                } else {
                                    Utils.showToast(mContext, "您没有权限!");
                                    return;
                                }
                            }
                            break;
                        }
                        case "3": {
                            if (PermissionManager.instance() != null) {
                                if (PermissionManager.instance().judgeHouseTypePower("fq_zh_bj_ys")) {
                                    bundle.putSerializable("isBjWxBj", "2");
                                } else {
                                    Utils.showToast(mContext, "您没有权限!");
                                    return;
                                }
                            }
                            break;
                        }
                        case "5": {
                            if (PermissionManager.instance() != null && PermissionManager.instance() != null) {
                                if (PermissionManager.instance().judgeHouseTypePower("fq_zh_bj_pj")) {
                                    bundle.putSerializable("isBjWxBj", "2");
                                } else {
                                    Utils.showToast(mContext, "您没有权限!");
                                    return;
                                }
                            }
                            break;
                        }
                        // Status "4", an unknown status or an empty status opens the details
                        // screen with only the order in the bundle.
                        default: {
                            break;
                        }
                    }
                }
                // The order travels as a Serializable extra under "repairCleaningList", so the
                // details screen receives its own deserialized copy.
                bundle.putSerializable("repairCleaningList", repairCleaningData);
                intent.putExtras(bundle);
                intent.setClass(mContext, RepairCleaningDetailsActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                // Activity. The excluded-from-recents flag keeps the new task out of the
                // recent-apps list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mContext.startActivity(intent);
            }
        }
    }
}
