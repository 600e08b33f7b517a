/*
 * Binds YeZhuPact contracts to landlord expiring-soon rows showing name, phone with call button,
 * deposit, signing and expiry dates, and address. A countdown badge and hint appear only for child
 * status "2", showing the remaining days and an about-to-expire label; every other status hides
 * both. Empty name, phone and date fields are set to "" instead of being left alone, which matters
 * because rows are recycled.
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
import com.jalroza.huoban.beans.YeZhuPact;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

/**
 * 我的即将到期
 */
public class MyOwnerSoonExpireAdapter extends BaseQuickAdapter<YeZhuPact, BaseViewHolder> {
    private Context mContext;

    public MyOwnerSoonExpireAdapter(Activity context, @LayoutRes int layoutResId, @Nullable List<YeZhuPact> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, YeZhuPact pact) {
        // The badge is hidden up front, so it shows only when the status block below turns it on.
        helper.getView(R.id.tv_ig_day).setVisibility(View.GONE);

        // The call button is wired for every row, including rows with an empty phone, and uses an
        // empty fallback message.
        Utils.callPhone(helper.getView(R.id.iv_ig_callPhone), pact.getFangZhuPhone(), "", mContext);

        if (StringUtil.isNotEmpty(pact.getFangZhuName())) {
            helper.setText(R.id.tv_ig_name, pact.getFangZhuName());
        } else {
            helper.setText(R.id.tv_ig_name, "");
        }

        if (StringUtil.isNotEmpty(pact.getFangZhuPhone())) {
            helper.setText(R.id.tv_ig_phone, pact.getFangZhuPhone());
        } else {
            helper.setText(R.id.tv_ig_phone, "");
        }

        if (StringUtil.isNotEmpty(pact.getYajin( )+"")) {
            helper.setText(R.id.tv_ig_money, ("押金 " + pact.getYajin()) + "元");
        } else {
            helper.setText(R.id.tv_ig_money, "押金 " + "0元");
        }

        if (StringUtil.isNotEmpty(pact.getChildreStatus())) {
            if ("2".equals(pact.getChildreStatus())) {
                // For example, a diff of 3 shows "3天后" on a green badge, with the hint drawn in
                // red_ff4840.
                helper.setText(R.id.tv_ig_day, pact.getChildreStatusDiffDays() + "天后");
                helper.setVisible(R.id.tv_ig_day, true);
                helper.setVisible(R.id.tv_ig_hint, true);
                helper.setBackgroundRes(R.id.tv_ig_day, R.drawable.background_round_green);
                helper.setText(R.id.tv_ig_hint, "即将到期");
                helper.setTextColor(R.id.tv_ig_hint, mContext.getResources().getColor(R.color.red_ff4840));
            } else {
                helper.setVisible(R.id.tv_ig_day, false);
                helper.setVisible(R.id.tv_ig_hint, false);
            }
        } else {
            helper.setVisible(R.id.tv_ig_day, false);
            helper.setVisible(R.id.tv_ig_hint, false);
        }


        if (StringUtil.isNotEmpty(pact.getQiandingTime())) {
            // Dashes become dots, so a date stored as yyyy-MM-dd shows as yyyy.MM.dd; the expiry
            // date below is converted the same way.
            helper.setText(R.id.tv_ig_time, pact.getQiandingTime().replace("-", "."));
        } else {
            helper.setText(R.id.tv_ig_time, "");
        }

        if (StringUtil.isNotEmpty(pact.getDaoQiTime())) {
            helper.setText(R.id.tv_ig_etime, pact.getDaoQiTime().replace("-", "."));
        } else {
            helper.setText(R.id.tv_ig_etime, "");
        }

        if (pact.getHouseAddr() != null) {
            helper.setText(R.id.tv_ig_address, Utils.getHouseAddress(pact.getHouseId()));
        } else {
            helper.setText(R.id.tv_ig_address, "");
        }

    }
}
