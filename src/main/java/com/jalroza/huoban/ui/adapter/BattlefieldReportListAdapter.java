/*
 * Binds war report rows whose msg field packs its values with "|" separators, filling each text
 * view from one piece with a fallback when the piece is missing or empty. The created time is
 * shown as a time only when it falls on today, and an optional logo URL set through setLogo is
 * loaded into every row. Tapping the like icon or count calls makeGood or cancelGood, which update
 * the row and the Report at once and then post the report id to the server. When the reply is
 * accepted and the holder still shows that same report, the server's count replaces the local one.
 */
package com.jalroza.huoban.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Report;
import com.jalroza.huoban.enums.DateStyleUtils;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.RoundImageView;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

/**
 * description: 战报列表
 */
public class BattlefieldReportListAdapter extends BaseQuickAdapter<Report, BaseViewHolder> {
    /**
     * Shared logo for every row; loaded only when non-empty and a URL.
     */
    private String logo;
    private int position;

    public BattlefieldReportListAdapter(@LayoutRes int layoutResId, @Nullable List<Report> data) {
        super(layoutResId, data);
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    protected int getDefItemViewType(int position) {
        this.position = position;
        return super.getDefItemViewType(position);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Report report) {
        // The bar is escaped because split takes a regex; split also drops trailing empty pieces,
        // so "a|b||" yields only two, hence the length checks below.
        String[] split = report.getMsg().split("\\|");
        // Piece order is 0 address, 1 money, 2 salesman, 3 sdTime, 4 state, 5 area.
        if (split.length > 2 && StringUtil.isNotEmpty(split[2])) {
            helper.setText(R.id.tv_ibr_salesman, split[2]);
        } else {
            helper.setText(R.id.tv_ibr_salesman, "暂无");
        }
        if (split.length > 0 && StringUtil.isNotEmpty(split[0])) {
            helper.setText(R.id.tv_ibr_address ,split[0]);
        }else {
            helper.setText(R.id.tv_ibr_address, "暂无");
        }
        if (split.length > 1 && StringUtil.isNotEmpty(split[1])) {
            helper.setText(R.id.tv_ibr_money, split[1]);
        } else {
            helper.setText(R.id.tv_ibr_money, "0.00");
        }
        if (StringUtil.isNotEmpty(report.getCt())) {
            try {
                String string = DateUtils.getString(report.getCt(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS);
                // A parse failure falls back to the raw ct string in the catch below.
                if (DateUtils.IsToday(string)) {
                    helper.setText(R.id.tv_ibr_time, DateUtils.getTime(report.getCt()));
                } else {
                    helper.setText(R.id.tv_ibr_time, report.getCt());
                }
            } catch (Exception e) {
                helper.setText(R.id.tv_ibr_time, report.getCt());
            }
        } else {
            helper.setText(R.id.tv_ibr_time, "0000-00-00 00:00:00");
        }
        // With no valid logo the image view is left untouched.
        if (StringUtil.isNotEmpty(logo) && StringUtil.isUrl(logo)) {
            ImageLoaderUtil.setImageView(logo, (RoundImageView) helper.getView(R.id.iv_ibr_logo));
        }
        if (split.length > 3 && StringUtil.isNotEmpty(split[3])) {
            helper.setText(R.id.tv_ibr_sdTime, split[3]);
        } else {
            helper.setText(R.id.tv_ibr_sdTime, "");
        }
        if (split.length > 4 && StringUtil.isNotEmpty(split[4])) {
            helper.setText(R.id.tv_ibr_state, split[4]);
        } else {
            helper.setText(R.id.tv_ibr_state, "");
        }
        if (split.length > 5 && StringUtil.isNotEmpty(split[5])) {
            helper.setText(R.id.tv_ibr_area, split[5]);
        } else {
            helper.setText(R.id.tv_ibr_area, "");
        }
        if (StringUtil.isNotEmpty(report.getGoodCount())) {
            helper.setText(R.id.tv_ibr_give_like, report.getGoodCount());
        } else {
            helper.setText(R.id.tv_ibr_give_like, "0");
        }
        // Any non-empty value other than "0" shows the green icon.
        if (StringUtil.isNotEmpty(report.getIsGood())
                && !"0".equals(report.getIsGood())) {
            ImageView iv_ibr_give_like = (ImageView) helper.getView(R.id.iv_ibr_give_like);
            iv_ibr_give_like.setImageResource(R.drawable.give_like_green);
        } else {
            ((ImageView) helper.getView(R.id.iv_ibr_give_like)).setImageResource(R.drawable.give_like);
        }
        helper.getView(R.id.tv_ibr_give_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an isGood of exactly "0" leads to makeGood; any other value, empty
                // included, leads to cancelGood.
                if (StringUtil.isNotEmpty(report.getIsGood()) && "0".equals(report.getIsGood())) {
                    makeGood(helper, report);
                } else {
                    cancelGood(helper, report);
                }
            }
        });
        helper.getView(R.id.iv_ibr_give_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isNotEmpty(report.getIsGood()) && "0".equals(report.getIsGood())) {
                    makeGood(helper, report);
                } else {
                    cancelGood(helper, report);
                }
            }
        });
    }


    /**
     * The icon, the count + 1 and isGood = "1" are applied to the row and the report before the
     * request is sent. A non-numeric count leaves the count unchanged.
     */
    private void makeGood(final BaseViewHolder helper, final Report report){
        ((ImageView) helper.getView(R.id.iv_ibr_give_like)).setImageResource(R.drawable.give_like_green);
        try {
            // A non-numeric count throws here, and the catch skips both the count and its text.
            report.setGoodCount(""+(Integer.parseInt(report.getGoodCount())+1));
            helper.setText(R.id.tv_ibr_give_like, report.getGoodCount());
        }catch (Exception e){}
        report.setIsGood("1");


        // The request body is just {"warMsgId": report id}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("warMsgId",report.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.WAR_MSG_MAKE_GOOD, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String s) {
                // The holder may be rebound to another row before the reply arrives; isBoundTo
                // keeps the server count from landing on the wrong row.
                if (Utils.getResultCode(mContext, s) && isBoundTo(helper, report)) {
                    JSONObject obj = JSON.parseObject(s);
                    report.setGoodCount(obj.getString("result"));
                    helper.setText(R.id.tv_ibr_give_like, obj.getString("result"));
                }
            }

            // On failure the local icon, count and isGood change stays as applied.
            @Override
            public void onFailure() {

            }
        });
    }

    private boolean isBoundTo(BaseViewHolder helper, Report report) {
        // Adapter positions include header rows; with one header, adapter position 3 is data index
        // 2.
        int pos = helper.getAdapterPosition() - getHeaderLayoutCount();
        // Reference equality ties the holder to this exact Report object; a position of -1 from a
        // detached holder gives a negative index and false.
        return pos >= 0 && pos < getData().size() && getData().get(pos) == report;
    }

    /**
     * This mirrors makeGood: icon, count - 1 and isGood = "0" first, then the request. The
     * server's "result" replaces the count, shown and in the report, on success.
     */
    private void cancelGood(final BaseViewHolder helper, final Report report){
        ((ImageView) helper.getView(R.id.iv_ibr_give_like)).setImageResource(R.drawable.give_like);
        try {
            // Mirrors makeGood: a non-numeric count is left unchanged.
            report.setGoodCount(""+(Integer.parseInt(report.getGoodCount())-1));
            helper.setText(R.id.tv_ibr_give_like, report.getGoodCount());
        }catch (Exception e){}
        report.setIsGood("0");



        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("warMsgId",report.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.WAR_MSG_CANCEL_GOOD, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String s) {
                // Same check as in makeGood: the result must be accepted and the holder still
                // bound to this report.
                if (Utils.getResultCode(mContext, s) && isBoundTo(helper, report)) {
                    JSONObject obj = JSON.parseObject(s);
                    report.setGoodCount(obj.getString("result"));
                    helper.setText(R.id.tv_ibr_give_like, obj.getString("result"));
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
