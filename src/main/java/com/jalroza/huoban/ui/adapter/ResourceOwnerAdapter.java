/*
 * Fills the same row layout as the tenant list. It hides the importance, follow-type and second
 * tags and reuses the remaining views: the price tag shows monthly rent, and the viewing-time line
 * shows the house layout and area. The status tag text and background come from the owner lookups
 * in ResourceOwnerTenantStatusUtil, keyed by followStatus.
 */
package com.jalroza.huoban.ui.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.ResourceOwnerBean;
import com.jalroza.huoban.utils.ResourceOwnerTenantStatusUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

/**
 * 资源池业主列表（业主 / 委托）, one owner lead per row of item_reservetenant: status tag, owner and
 * phone, the house offered, and the latest follow-up.
 */
public class ResourceOwnerAdapter extends BaseQuickAdapter<ResourceOwnerBean, BaseViewHolder> {

    private Activity mContext;

    public ResourceOwnerAdapter(Activity context, @LayoutRes int layoutResId, @Nullable List<ResourceOwnerBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ResourceOwnerBean item) {
        // These three tags are hidden on every owner row.
        holder.setVisible(R.id.tv_ias_cdState, false);
        holder.setVisible(R.id.tv_ias_followState, false);
        holder.setVisible(R.id.tv_ias_second, false);

        // A null followStatus is looked up as "".
        String status = item.getFollowStatus() == null ? "" : item.getFollowStatus();
        holder.getView(R.id.rl_ias_state).setBackgroundResource(ResourceOwnerTenantStatusUtil.chooseOwnerStateBackground(status));
        holder.setText(R.id.tv_ias_state, ResourceOwnerTenantStatusUtil.chooseOwnerState(status));

        holder.setText(R.id.tv_ias_name, StringUtil.isNotEmpty(item.getOwnerName()) ? item.getOwnerName() : "");
        String phone = StringUtil.isNotEmpty(item.getOwnerPhone()) ? item.getOwnerPhone() : "";
        holder.setText(R.id.tv_ias_phone, phone);
        // The phone passed on may be "", with the owner-specific message.
        Utils.callPhone(holder.getView(R.id.iv_ias_callPhone), phone, "暂无业主电话!", mContext);

        // 租金
        if (StringUtil.isNotEmpty(item.getHouseZuMoney())) {
            holder.setVisible(R.id.tv_ias_priceState, true);
            // Rent 3000 shows as "3000元/月"; an empty rent hides the tag.
            holder.setText(R.id.tv_ias_priceState, item.getHouseZuMoney() + "元/月");
        } else {
            holder.setVisible(R.id.tv_ias_priceState, false);
        }

        // 小区 + 楼栋/单元/室
        String address = "";
        // Address example: district Q, xiaoqu X, building 3, unit 2, room 501 give "Q X3栋2单元501室";
        // trim drops the trailing space when only Q is present, and an empty result shows 暂无.
        if (item.getQuId() != null && StringUtil.isNotEmpty(item.getQuId().getName())) {
            address = item.getQuId().getName() + " ";
        }
        if (StringUtil.isNotEmpty(item.getXiaoquName())) {
            address = address + item.getXiaoquName();
        }
        if (StringUtil.isNotEmpty(item.getBuildingNo())) {
            address = address + item.getBuildingNo() + "栋";
        }
        if (StringUtil.isNotEmpty(item.getDanNo())) {
            address = address + item.getDanNo() + "单元";
        }
        if (StringUtil.isNotEmpty(item.getShiNo())) {
            address = address + item.getShiNo() + "室";
        }
        holder.setText(R.id.tv_ias_address, StringUtil.isNotEmpty(address.trim()) ? address.trim() : "暂无");

        // 户型 / 面积
        String house = "";
        if (StringUtil.isNotEmpty(item.getHouseShi())) {
            // A ting count is shown only together with a shi count: 2 and 1 give "2室1厅".
            house = item.getHouseShi() + "室" + (StringUtil.isNotEmpty(item.getHouseTing()) ? item.getHouseTing() + "厅" : "");
        }
        if (StringUtil.isNotEmpty(item.getHouseArea())) {
            // Area is added after a space when a layout exists: "2室1厅 89㎡", or "89㎡" alone.
            house = house + (StringUtil.isNotEmpty(house) ? " " : "") + item.getHouseArea() + "㎡";
        }
        holder.setText(R.id.tv_ias_seeTime, "房屋：" + (StringUtil.isNotEmpty(house) ? house : "暂无"));

        // 最近跟进
        String followName = "";
        // With no followMan or nickname, the follow-up name is blank.
        if (item.getFollowMan() != null && StringUtil.isNotEmpty(item.getFollowMan().getNickName())) {
            followName = item.getFollowMan().getNickName();
        }
        holder.setText(R.id.tv_ias_followName, followName);
        // Hyphens in the follow-up time become dots; an empty time stays blank.
        holder.setText(R.id.tv_ias_followTime, StringUtil.isNotEmpty(item.getFollowTime()) ? item.getFollowTime().replace("-", ".") : "");
        holder.setText(R.id.tv_ias_followContent, "内容：" + (StringUtil.isNotEmpty(item.getFolloContent()) ? item.getFolloContent() : ""));

        // An empty remark shows 暂无 after the label.
        holder.setText(R.id.tv_ias_reamk, "备注: " + (StringUtil.isNotEmpty(item.getHouseRemark()) ? item.getHouseRemark() : "暂无"));
    }
}
