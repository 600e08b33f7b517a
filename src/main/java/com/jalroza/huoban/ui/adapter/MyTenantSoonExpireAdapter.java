/*
 * Binds tenant Pact contracts to expiry rows showing tenant name, phone with call button, deposit,
 * start and end dates, and house address. A status badge and hint appear only when the child
 * status and its day difference are both non-empty and the status is "1", "2" or "3", shown as
 * move-in soon, expiring soon and overdue. Any other status hides both. Empty values clear their
 * views, so recycled rows show nothing stale.
 */
package com.jalroza.huoban.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Pact;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

/**
 * 我的租户即将到期
 */
public class MyTenantSoonExpireAdapter extends BaseQuickAdapter<Pact, BaseViewHolder> {
    private Context mContext;

    public MyTenantSoonExpireAdapter(Activity context, @LayoutRes int layoutResId, @Nullable List<Pact> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Pact pact) {
        // The badge is hidden first, so it stays hidden unless the status block below shows it.
        helper.setVisible(R.id.tv_ig_day, false);

        // The call button is wired for every row, even with an empty phone, and uses an empty
        // fallback message.
        Utils.callPhone(helper.getView(R.id.iv_ig_callPhone), pact.getZukePhone(), "", mContext);

        if (StringUtil.isNotEmpty(pact.getZukeName())) {
            helper.setText(R.id.tv_ig_name, pact.getZukeName());
        } else {
            helper.setText(R.id.tv_ig_name, "");
        }

        if (StringUtil.isNotEmpty(pact.getZukePhone())) {
            helper.setText(R.id.tv_ig_phone, pact.getZukePhone());
        } else {
            helper.setText(R.id.tv_ig_phone, "");
        }

        // A missing deposit shows a zero deposit instead of an empty field.
        if (StringUtil.isNotEmpty(pact.getYaJin())) {
            helper.setText(R.id.tv_ig_money, "押金 " + pact.getYaJin() + "元");
        } else {
            helper.setText(R.id.tv_ig_money, "押金 0元");
        }

        // Both values are required, so a status without a day count hides the badge and the hint.
        if (StringUtil.isNotEmpty(pact.getChildreStatus()) && StringUtil.isNotEmpty(pact.getChildreStatusDiffDays())) {
            if ("1".equals(pact.getChildreStatus())) {
                // Status "1": for example, diff "2" shows "2天后" on a green badge with a blue
                // move-in hint.
                helper.setText(R.id.tv_ig_day, pact.getChildreStatusDiffDays() + "天后");
                helper.setVisible(R.id.tv_ig_day, true);
                helper.setVisible(R.id.tv_ig_hint, true);
                helper.setBackgroundRes(R.id.tv_ig_day, R.drawable.background_round_green);
                helper.setText(R.id.tv_ig_hint, "即将搬入");
                helper.setTextColor(R.id.tv_ig_hint, mContext.getResources().getColor(R.color.blue_30b6ff));
            } else if ("2".equals(pact.getChildreStatus())) {
                // Status "2" matches the landlord adapter: a green day badge and a red
                // about-to-expire hint.
                helper.setText(R.id.tv_ig_day, pact.getChildreStatusDiffDays() + "天后");
                helper.setVisible(R.id.tv_ig_day, true);
                helper.setVisible(R.id.tv_ig_hint, true);
                helper.setBackgroundRes(R.id.tv_ig_day, R.drawable.background_round_green);
                helper.setText(R.id.tv_ig_hint, "即将到期");
                helper.setTextColor(R.id.tv_ig_hint, mContext.getResources().getColor(R.color.red_ff4840));
            } else if ("3".equals(pact.getChildreStatus())) {
                // Status "3": for example, diff "5" shows "逾5天" on the red badge with an overdue
                // hint in red.
                helper.setText(R.id.tv_ig_day, "逾"+pact.getChildreStatusDiffDays() + "天");
                helper.setVisible(R.id.tv_ig_day, true);
                helper.setVisible(R.id.tv_ig_hint, true);
                helper.setBackgroundRes(R.id.tv_ig_day, R.drawable.background_round_red2);
                helper.setText(R.id.tv_ig_hint, "已逾期");
                helper.setTextColor(R.id.tv_ig_hint, mContext.getResources().getColor(R.color.red_ff4840));
            } else {
                helper.setVisible(R.id.tv_ig_day, false);
                helper.setVisible(R.id.tv_ig_hint, false);
            }
        } else {
            helper.setVisible(R.id.tv_ig_day, false);
            helper.setVisible(R.id.tv_ig_hint, false);
        }


        if (StringUtil.isNotEmpty(pact.getStartTime())) {
            // Dashes become dots, so a yyyy-MM-dd start date shows as yyyy.MM.dd; the end date
            // below is converted the same way.
            helper.setText(R.id.tv_ig_time, pact.getStartTime().replace("-", "."));
        } else {
            helper.setText(R.id.tv_ig_time, "");
        }

        if (StringUtil.isNotEmpty(pact.getEndTime())) {
            helper.setText(R.id.tv_ig_etime, pact.getEndTime().replace("-", "."));
        } else {
            helper.setText(R.id.tv_ig_etime, "");
        }

        if (pact.getHouse() != null) {
            // The address text is built by Utils.getHouseAddress from the house object; without a
            // house the field is cleared.
            helper.setText(R.id.tv_ig_address, Utils.getHouseAddress(pact.getHouse()));
        } else {
            helper.setText(R.id.tv_ig_address, "");
        }

    }
}
