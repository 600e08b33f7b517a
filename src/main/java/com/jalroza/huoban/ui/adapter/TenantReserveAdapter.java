/*
 * Binds each AppointmentDetailBean into an appointment row. The state label and its background
 * come from AppointmentDetailUtil, keyed by processState. Two shared text lines change meaning
 * with processState: states "1" to "4" show follow-up time and content, "5" shows deposit and
 * expected move-in time, and "6" shows rent and lease period. Name, follower, viewing time,
 * address, remark and phone fill the rest, and the call icon is wired to the row's phone number on
 * every bind.
 */
package com.jalroza.huoban.ui.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.AppointmentDetailBean;
import com.jalroza.huoban.utils.AppointmentDetailUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

public class TenantReserveAdapter extends BaseQuickAdapter<AppointmentDetailBean, BaseViewHolder> {

    /**
     * Held as an Activity because Utils.callPhone receives it when the call icon is wired.
     */
    private Activity mContext;
    private String typeValue;

    public TenantReserveAdapter(Activity context, String typeValue, @LayoutRes int layoutResId, @Nullable List<AppointmentDetailBean> data) {
        super(layoutResId, data);
        mContext = context;
        this.typeValue = typeValue;
    }

    @Override
    protected void convert(BaseViewHolder holder, AppointmentDetailBean appointmentDetailBean) {
        // These two views are reused by every processState branch below, so they are looked up
        // once.
        TextView followTimeTextView = holder.getView(R.id.tv_ias_followTime);
        TextView followContentTextView = holder.getView(R.id.tv_ias_followContent);

        // The three tag views are hidden on every bind and nothing in this method shows them
        // again.
        holder.setVisible(R.id.tv_ias_cdState, false);
        holder.setVisible(R.id.tv_ias_priceState, false);
        holder.setVisible(R.id.tv_ias_followState, false);

        holder.getView(R.id.rl_ias_state).setBackgroundResource(AppointmentDetailUtil.chooseStateBackground(appointmentDetailBean.getProcessState()));

        holder.setText(R.id.tv_ias_state, AppointmentDetailUtil.chooseState(appointmentDetailBean.getProcessState()));

        if (StringUtil.isNotEmpty(appointmentDetailBean.getName())) {
            holder.setText(R.id.tv_ias_name, appointmentDetailBean.getName());
        } else {
            holder.setText(R.id.tv_ias_name, "");
        }

        if (StringUtil.isNotEmpty(appointmentDetailBean.getFollowPerson())) {
            holder.setText(R.id.tv_ias_followName, appointmentDetailBean.getFollowPerson());
        } else {
            holder.setText(R.id.tv_ias_followName, "");
        }

        if (StringUtil.isNotEmpty(appointmentDetailBean.getSeeTime())) {
            // Dashes become dots and a fixed prefix is added; an empty time shows the prefix with
            // "暂无" instead.
            holder.setText(R.id.tv_ias_seeTime, "约看时间：" + appointmentDetailBean.getSeeTime().replace("-", "."));
        } else {
            holder.setText(R.id.tv_ias_seeTime, "约看时间：暂无");
        }

        if (StringUtil.isNotEmpty(appointmentDetailBean.getNeedAddress())) {
            holder.setText(R.id.tv_ias_address, appointmentDetailBean.getNeedAddress());
        } else {
            holder.setText(R.id.tv_ias_address, "暂无");
        }

        // An empty processState, or one outside "1" to "6", leaves both shared lines untouched, so
        // a recycled row keeps the text from its previous bind.
        if (StringUtil.isNotEmpty(appointmentDetailBean.getProcessState())) {
            String processState = appointmentDetailBean.getProcessState();
            if ("1".equals(processState) || "2".equals(processState) || "3".equals(processState) || "4".equals(processState)) {
                // An empty follow time leaves the time line as it was, while the content line
                // always gets at least its "内容：" prefix.
                if (StringUtil.isNotEmpty(appointmentDetailBean.getFollowTime())) {
                    followTimeTextView.setText(appointmentDetailBean.getFollowTime().replace("-", "."));
                }

                if (StringUtil.isNotEmpty(appointmentDetailBean.getFollowContent())) {
                    followContentTextView.setText("内容：" + appointmentDetailBean.getFollowContent());
                } else {
                    followContentTextView.setText("内容：");
                }

            } else if ("5".equals(processState)) {
                // In state "5" the time line shows the deposit and the content line shows the
                // expected move-in time with dashes turned into dots.
                if (StringUtil.isNotEmpty(appointmentDetailBean.getDeposit())) {
                    followTimeTextView.setText("定金：" + appointmentDetailBean.getDeposit());
                } else {
                    followTimeTextView.setText("定金：");
                }

                if (StringUtil.isNotEmpty(appointmentDetailBean.getEstimateLiveTime())) {
                    followContentTextView.setText("预计入住时间：" + appointmentDetailBean.getEstimateLiveTime().replace("-", "."));
                } else {
                    followContentTextView.setText("预计入住时间：");
                }

            } else if ("6".equals(processState)) {
                if (StringUtil.isNotEmpty(appointmentDetailBean.getRent())) {
                    followTimeTextView.setText("租金：" + appointmentDetailBean.getRent());
                } else {
                    followTimeTextView.setText("租金：");
                }

                // Both lease ends are needed; example: "A-B" and "C-D" give "租期：A.B-C.D", since
                // the joining dash is added after each date's dashes become dots.
                if (StringUtil.isNotEmpty(appointmentDetailBean.getLeaseStartTime()) && StringUtil.isNotEmpty(appointmentDetailBean.getLeaseEndTime())) {
                    followContentTextView.setText("租期：" + appointmentDetailBean.getLeaseStartTime().replace("-", ".") + "-" + appointmentDetailBean.getLeaseEndTime().replace("-", "."));
                } else {
                    followContentTextView.setText("租期：");
                }
            }
        }

        // The remark view is made visible only on this path; when empty it gets the "暂无" text but
        // its visibility is left as it was.
        if (StringUtil.isNotEmpty(appointmentDetailBean.getNeedRemark())) {
            holder.setVisible(R.id.tv_ias_reamk, true);
            holder.setText(R.id.tv_ias_reamk, "备注: " + appointmentDetailBean.getNeedRemark());
        } else {
            holder.setText(R.id.tv_ias_reamk, "备注: 暂无");
        }

        if (StringUtil.isNotEmpty(appointmentDetailBean.getPhone())) {
            holder.setText(R.id.tv_ias_phone, appointmentDetailBean.getPhone());
        } else {
            holder.setText(R.id.tv_ias_phone, "");
        }

        // Rewired on every bind so the icon always dials this row's phone; the message string is
        // the one passed for an empty number.
        Utils.callPhone(holder.getView(R.id.iv_ias_callPhone), appointmentDetailBean.getPhone(), "暂无客户电话!", mContext);
    }
}
