/*
 * Binds one rental-house card per HouseType: a status badge, an address built from building, unit
 * and room numbers, the community name, and a cover picture that opens a photo viewer. It also
 * shows a layout summary, a room line, a days-vacant note and a price. Numeric fields arrive as
 * strings and are parsed while binding, so each must be numeric or empty. Each view is set or
 * cleared on every branch, so recycled rows don't keep another house's values.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.ui.activity.HousingPhotoShowActivity;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HouseListAdapter extends BaseQuickAdapter<HouseType, BaseViewHolder> {

    public HouseListAdapter(@LayoutRes int layoutResId, @Nullable List<HouseType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HouseType item) {
        // A null item leaves the recycled row showing whatever it held before.
        if (item != null) {
            TextView tvState = helper.getView(R.id.tv_ihl_state);
            String status = item.getStatus();
            // Switching on a String throws NullPointerException when the status is null; codes
            // outside the listed ones show "不可租" in gray.
            switch (status) {
                case "20":
                    tvState.setText("空置中");
                    tvState.setBackgroundColor(mContext.getResources().getColor(R.color.house_kz));
                    break;
                case "30":
                    tvState.setText("已预定");
                    tvState.setBackgroundColor(mContext.getResources().getColor(R.color.house_yd));
                    break;
                case "40":
                    tvState.setText("已成租");
                    tvState.setBackgroundColor(mContext.getResources().getColor(R.color.house_cz));
                    break;
                case "10":
                case "11":
                    tvState.setText("配置中");
                    tvState.setBackgroundColor(mContext.getResources().getColor(R.color.house_pz));
                    break;
                default:
                    tvState.setText("不可租");//不可出租
                    tvState.setBackgroundColor(mContext.getResources().getColor(R.color.gray_afafaf));
                    break;
            }

            // Parts are appended only when present, e.g. louNo "3", men "2", fangNo "501" give
            // "3座栋2单元501室"; with none present the address is empty.
            String louNo = item.getLouNo();
            String men = item.getMen();
            String fangNo = item.getFangNo();
            String address = "";

            if (StringUtil.isNotEmpty(louNo)) {
                address += louNo + "座栋";
            }
            if (StringUtil.isNotEmpty(men)) {
                address += men + "单元";
            }
            if (StringUtil.isNotEmpty(fangNo)) {
                address += fangNo + "室";
            }
            helper.setText(R.id.tv_ihl_adress, address);

            if (StringUtil.isNotEmpty(item.getQuyuCName())) {
                helper.setText(R.id.tv_ihl_name, item.getQuyuCName());
            } else {
                helper.setText(R.id.tv_ihl_name, "未知小区名");
            }
            // Only the first picture's small URL is checked, but the click passes the whole list
            // to the viewer.
            if (item.getPicList() != null && item.getPicList().size() > 0 && StringUtil.isUrl(item.getPicList().get(0).getSmall())) {
                ImageLoaderUtil.setImageView(item.getPicList().get(0).getSmall(), (ImageView) helper.getView(R.id.iv_ihl_pic));
                helper.setOnClickListener(R.id.iv_ihl_pic, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<PictureUrlBean> mImageUrls = new ArrayList<>();
                        mImageUrls.addAll(item.getPicList());
                        // The view is made non-clickable before the viewer opens, so taps while it
                        // starts are ignored; View.setOnClickListener makes it clickable again
                        // when the row is bound next.
                        v.setClickable(false);
                        Intent intent = new Intent();
                        intent.setClass(mContext, HousingPhotoShowActivity.class);
                        Bundle bundle = new Bundle();
                        // The viewer opens at index 0, the same picture shown as the cover.
                        bundle.putInt("photoIndext", 0);
                        bundle.putSerializable("photoUrlList", mImageUrls);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                ((ImageView) helper.getView(R.id.iv_ihl_pic)).setImageResource(R.drawable.small_five);
                // Removing the listener and clickability keeps a recycled row from opening another
                // house's photos.
                helper.getView(R.id.iv_ihl_pic).setOnClickListener(null);
                helper.getView(R.id.iv_ihl_pic).setClickable(false);
            }

            String space = "";
            // Counts of zero or less are left out, e.g. shi "2", ting "1", wei "0" give "2室1厅"; a
            // non-integer value makes parseInt throw.
            if (StringUtil.isNotEmpty(item.getShi())) {
                int snum = Integer.parseInt(item.getShi());
                if (snum > 0){
                    space = snum + "室";
                }
            }
            if (StringUtil.isNotEmpty(item.getTing())) {
                int tnum = Integer.parseInt(item.getTing());
                if (tnum > 0){
                    space += tnum + "厅";
                }
            }
            if (StringUtil.isNotEmpty(item.getWei())) {
                int wnum = Integer.parseInt(item.getWei());
                if (wnum >
                        0)
                    space += wnum + "卫";
            }
            helper.setText(R.id.tv_ihl_space, space);

            TextView tvBedroom = helper.getView(R.id.tv_ihl_bedroom);
            String bedroomStr = "";
            if (StringUtil.isNotEmpty(item.getFangjianName())) {
                bedroomStr = item.getFangjianName();
            }
            // Without a huxing record the line reads "暂无"; with a key it reads "key - room name"
            // even when the room name is empty, e.g. key "A" alone gives "A - ".
            if (item.getHuxing() != null) {
                if (StringUtil.isNotEmpty(item.getHuxing().getKey())) {
                    tvBedroom.setText(item.getHuxing().getKey() + " - " + bedroomStr);
                } else {
                    if (StringUtil.isNotEmpty(bedroomStr)) {
                        tvBedroom.setText(bedroomStr);
                    } else {
                        tvBedroom.setText("");
                    }
                }
            } else {
                tvBedroom.setText("暂无");
            }

            // The note appears only for vacant status "20" with a positive day count, e.g. "12"
            // shows "待租12天".
            if ("20".equals(item.getStatus()) && StringUtil.isNotEmpty(item.getKongZhiTian()) && Integer.parseInt(item.getKongZhiTian()) > 0
                    ) {
                helper.getView(R.id.tv_ihl_empty).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_ihl_empty, "待租" + item.getKongZhiTian() + "天");
            } else {
                helper.getView(R.id.tv_ihl_empty).setVisibility(View.GONE);
            }

            // Rented houses ("40") show the agreed price from chengzu, others the asking rent
            // zujin; when the value is not a positive number the unit is hidden and "面议" is shown.
            if (StringUtil.isNotEmpty(item.getStatus()) && "40".equals(item.getStatus())) {
                if (item.getChengzu() != null && StringUtil.isNotEmpty(item.getChengzu().getJiage()) &&
                        Float.parseFloat(item.getChengzu().getJiage()) > 0) {
                    helper.setText(R.id.tv_ihl_price, item.getChengzu().getJiage());
                    helper.getView(R.id.tv_ihl_unit).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_ihl_unit).setVisibility(View.GONE);
                    helper.setText(R.id.tv_ihl_price, "面议");
                }
            } else {
                // zujin must parse as a float, since parseFloat throws NumberFormatException
                // otherwise.
                if (StringUtil.isNotEmpty(item.getZujin()) && Float.parseFloat(item.getZujin()) > 0) {
                    helper.setText(R.id.tv_ihl_price, item.getZujin());
                    helper.getView(R.id.tv_ihl_unit).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_ihl_unit).setVisibility(View.GONE);
                    helper.setText(R.id.tv_ihl_price, "面议");
                }
            }
        }
    }
}
