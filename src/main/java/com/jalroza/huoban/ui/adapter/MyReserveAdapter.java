/*
 * Shows AppointBean reservations. The reserver name, phone, deposit and expected move-in date come
 * from the nested HouseShouding. The row also shows the area name, a thumbnail, a
 * building/unit/room label, a room-name tag, the layout and the monthly rent. Tapping the info
 * block opens ReserveDetailsActivity with the whole item passed as a Serializable extra.
 */
package com.jalroza.huoban.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.AppointBean;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.ui.activity.ReserveDetailsActivity;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

/**
 * 我的预定
 */
public class MyReserveAdapter extends BaseQuickAdapter<AppointBean, BaseViewHolder> {
    private Context context;

    public MyReserveAdapter(Activity context, @LayoutRes int layoutResId, @Nullable List<AppointBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AppointBean item) {
        // getHouseShouding must not be null. Each of its fields is set only when present, and a
        // null field clears the view's text.
        if (item.getHouseShouding().getZukeName() != null) {
            holder.setText(R.id.title_name, "预定人：" + item.getHouseShouding().getZukeName());
        } else {
            holder.setText(R.id.title_name, "");
        }
        if (item.getHouseShouding().getZukePhone() != null) {
            holder.setText(R.id.house_phone, item.getHouseShouding().getZukePhone());
        } else {
            holder.setText(R.id.house_phone, "");
        }
        if (item.getHouseShouding().getMoney() != null) {
            holder.setText(R.id.tv_dingjin, "定金：" + item.getHouseShouding().getMoney());
        } else {
            holder.setText(R.id.tv_dingjin, "");
        }
        if (item.getHouseShouding().getEndtime() != null) {
            holder.setText(R.id.house_yuzhu, "预计入住日期：" + item.getHouseShouding().getEndtime());
        } else {
            holder.setText(R.id.house_yuzhu, "");
        }
        if (item.getQuyuCName() != null) {
            holder.setText(R.id.house_name, item.getQuyuCName());
        }
        // The thumbnail is the first picture's small URL if it passes isUrl, otherwise its big URL
        // if that is non-empty and a URL, otherwise the small_five placeholder. A null list, an
        // empty list or a null first entry also gives the placeholder.
        if (item.getPicList() != null && item.getPicList().size() > 0) {
            if (item.getPicList().get(0) != null) {
                if (StringUtil.isUrl(item.getPicList().get(0).getSmall())) {
                    ImageLoaderUtil.setImageView(item.getPicList().get(0).getSmall(), (ImageView) holder.getView(R.id.house_pic));
                } else {
                    if (StringUtil.isNotEmpty(item.getPicList().get(0).getBig()) && StringUtil.isUrl(item.getPicList().get(0).getBig())) {
                        ImageLoaderUtil.setImageView(item.getPicList().get(0).getBig(), (ImageView) holder.getView(R.id.house_pic));
                    } else {
                        holder.setImageResource(R.id.house_pic, R.drawable.small_five);
                    }
                }
            } else {
                holder.setImageResource(R.id.house_pic, R.drawable.small_five);
            }
        } else {
            holder.setImageResource(R.id.house_pic, R.drawable.small_five);
        }
        // Each part is appended only when it is non-null and non-empty. For example, louNo "3",
        // men "2" and fangNo "301" give "3栋2单元-301室"; with louNo empty the result is "2单元-301室".
        String houseNum = "";
        if (item.getLouNo() != null && !item.getLouNo().equals("")) {
            houseNum = item.getLouNo() + "栋";
        }
        if (item.getMen() != null && !item.getMen().equals("")) {
            houseNum += item.getMen() + "单元";
        }
        if (item.getFangNo() != null && !item.getFangNo().equals("")) {
            houseNum += "-" + item.getFangNo() + "室";
        }
        holder.setText(R.id.house_adress, houseNum);

        // The room-name tag is hidden when empty; otherwise it is shown with the text_back
        // background.
        if (StringUtil.isNotEmpty(item.getFangjianName())) {
            holder.setVisible(R.id.house_jut, true);
            holder.setText(R.id.house_jut, item.getFangjianName());
            holder.setBackgroundRes(R.id.house_jut, R.drawable.text_back);
        } else {
            holder.setVisible(R.id.house_jut, false);
        }
        // The layout follows the same pattern: shi "2", ting "1" and wei "1" give "2室1厅1卫", and
        // empty parts are skipped.
        String houseMessage = "";
        if (StringUtil.isNotEmpty(item.getShi())) {
            houseMessage += item.getShi() + "室";
        }
        if (StringUtil.isNotEmpty(item.getTing())) {
            houseMessage += item.getTing() + "厅";
        }
        if (StringUtil.isNotEmpty(item.getWei())) {
            houseMessage += item.getWei() + "卫";
        }
        holder.setText(R.id.house_adress_num, houseMessage);
        // Only an exact empty string hides the rent; any other value is shown with the per-month
        // suffix.
        if ("".equals(item.getZujin())) {
            holder.setVisible(R.id.house_price, false);
        } else {
            holder.setVisible(R.id.house_price, true);
            holder.setText(R.id.house_price, item.getZujin() + "元/月");
        }
        // A new listener is set on every bind, so a click always refers to the item currently
        // bound to this row.
        holder.getView(R.id.rl_yuDing_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReserveDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The whole item travels under the "appointBean" key; putSerializable requires
                // AppointBean to implement Serializable.
                bundle.putSerializable("appointBean", item);
                intent.putExtras(bundle);
                // NEW_TASK lets the stored Context start the activity, and EXCLUDE_FROM_RECENTS
                // keeps the resulting task out of the recent-apps list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        });
    }
}
