/*
 * Binds each Guest to one row. The row shows a status tag whose text and background come from
 * ResourceOwnerTenantStatusUtil, the contact taken from guHouseUserId, optional tags for
 * importance, price and follow-up type, then the wanted area, viewing time, latest follow-up and
 * note. Empty fields either hide their tag or show a fallback such as 暂无.
 */
package com.jalroza.huoban.ui.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Guest;
import com.jalroza.huoban.utils.ResourceOwnerTenantStatusUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

/**
 * 资源池租客列表（公客 / 私客）, one lead per row of item_reservetenant. A lead the server flags with
 * isRed 1 (not looked at yet) shows its name in red until its row is opened (setIsShowRed).
 */
public class ReserveTenantAdapter extends BaseQuickAdapter<Guest, BaseViewHolder> {

    private Activity mContext;
    /**
     * guRenterType of the pool the list shows: "1" public, "2" private.
     */
    private String typeValue;

    public ReserveTenantAdapter(Activity context, String typeValue, @LayoutRes int layoutResId, @Nullable List<Guest> data) {
        // The base class keeps the list as mData, which setIsShowRed reads.
        super(layoutResId, data);
        this.mContext = context;
        this.typeValue = typeValue;
    }

    /**
     * The lead at this position has been opened: its red mark goes.
     */
    public void setIsShowRed(int position) {
        // Out-of-range positions and null items are ignored; the row only turns black once convert
        // runs again for it, so the caller must refresh that row.
        if (mData != null && position >= 0 && position < mData.size() && mData.get(position) != null) {
            mData.get(position).setIsRed(0);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Guest guest) {
        // The second tag is hidden on every row of this list.
        holder.setVisible(R.id.tv_ias_second, false);

        // A null status is looked up as "".
        String status = guest.getGuNewStatus() == null ? "" : guest.getGuNewStatus();
        holder.getView(R.id.rl_ias_state).setBackgroundResource(ResourceOwnerTenantStatusUtil.chooseTenantStateBackground(status));
        holder.setText(R.id.tv_ias_state, ResourceOwnerTenantStatusUtil.chooseTenantState(status));

        String name = "";
        String phone = "";
        // Without a guHouseUserId, both name and phone stay blank.
        if (guest.getGuHouseUserId() != null) {
            if (StringUtil.isNotEmpty(guest.getGuHouseUserId().getNickname())) {
                name = guest.getGuHouseUserId().getNickname();
            }
            if (StringUtil.isNotEmpty(guest.getGuHouseUserId().getPhone())) {
                phone = guest.getGuHouseUserId().getPhone();
            }
        }
        holder.setText(R.id.tv_ias_name, name);
        // The colour is set in both cases because rows are recycled, so red from an earlier lead
        // cannot carry over.
        holder.setTextColor(R.id.tv_ias_name, mContext.getResources().getColor(guest.getIsRed() == 1 ? R.color.red : R.color.black));
        holder.setText(R.id.tv_ias_phone, phone);
        Utils.callPhone(holder.getView(R.id.iv_ias_callPhone), phone, "暂无客户电话!", mContext);

        // 程度
        if (guest.getGuImportanceTypeId() != null && StringUtil.isNotEmpty(guest.getGuImportanceTypeId().getKey())) {
            // Visibility is set in both branches for the same recycling reason.
            holder.setVisible(R.id.tv_ias_cdState, true);
            holder.setText(R.id.tv_ias_cdState, guest.getGuImportanceTypeId().getKey());
        } else {
            holder.setVisible(R.id.tv_ias_cdState, false);
        }

        // 可接受价格
        String price = "";
        // Price example: min 1500 and max 2500 give "1500-2500元"; max alone gives "2500元"; min
        // alone gives "1500元"; neither hides the tag.
        if (StringUtil.isNotEmpty(guest.getGuMinMoney())) {
            price = guest.getGuMinMoney();
        }
        if (StringUtil.isNotEmpty(guest.getGuMaxMoney())) {
            price = StringUtil.isNotEmpty(price) ? price + "-" + guest.getGuMaxMoney() : guest.getGuMaxMoney();
        }
        if (StringUtil.isNotEmpty(price)) {
            holder.setVisible(R.id.tv_ias_priceState, true);
            holder.setText(R.id.tv_ias_priceState, price + "元");
        } else {
            holder.setVisible(R.id.tv_ias_priceState, false);
        }

        // 跟进方式
        if (StringUtil.isNotEmpty(guest.getGuFollowTypeName())) {
            holder.setVisible(R.id.tv_ias_followState, true);
            holder.setText(R.id.tv_ias_followState, guest.getGuFollowTypeName());
        } else {
            holder.setVisible(R.id.tv_ias_followState, false);
        }

        // 可接受区域
        String area = "";
        // Area parts are joined with "/" and empty ones are skipped: a town T, no district and a
        // xiaoqu X give "T/X"; all empty gives 暂无.
        if (StringUtil.isNotEmpty(guest.getGuTownName())) {
            area = guest.getGuTownName();
        }
        if (StringUtil.isNotEmpty(guest.getGuDistrictName())) {
            area = StringUtil.isNotEmpty(area) ? area + "/" + guest.getGuDistrictName() : guest.getGuDistrictName();
        }
        if (StringUtil.isNotEmpty(guest.getGuXiaoquName())) {
            area = StringUtil.isNotEmpty(area) ? area + "/" + guest.getGuXiaoquName() : guest.getGuXiaoquName();
        }
        holder.setText(R.id.tv_ias_address, StringUtil.isNotEmpty(area) ? area : "暂无");

        if (StringUtil.isNotEmpty(guest.getGuseeTime())) {
            // Every hyphen becomes a dot, so a value in yyyy-MM-dd form shows as yyyy.MM.dd.
            holder.setText(R.id.tv_ias_seeTime, "约看时间：" + guest.getGuseeTime().replace("-", "."));
        } else {
            holder.setText(R.id.tv_ias_seeTime, "约看时间：暂无");
        }

        // 最近跟进
        holder.setText(R.id.tv_ias_followName, StringUtil.isNotEmpty(guest.getGuFollowUser()) ? guest.getGuFollowUser() : "");
        // Follow-up time gets the same hyphen-to-dot swap, and is blank when empty.
        holder.setText(R.id.tv_ias_followTime, StringUtil.isNotEmpty(guest.getGuFollowTime()) ? guest.getGuFollowTime().replace("-", ".") : "");
        holder.setText(R.id.tv_ias_followContent, "内容：" + (StringUtil.isNotEmpty(guest.getGuFollowInfo()) ? guest.getGuFollowInfo() : ""));

        // An empty note shows 暂无 after the label.
        holder.setText(R.id.tv_ias_reamk, "备注: " + (StringUtil.isNotEmpty(guest.getGuGuestNote()) ? guest.getGuGuestNote() : "暂无"));
    }
}
