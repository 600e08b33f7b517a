/*
 * Binds a list of HouseType rooms to rows that show each room's name, a status label with a
 * coloured marker, and a booked badge. The row whose id equals the id given to the constructor is
 * drawn highlighted with white text. Tapping any other row stores that room's id in
 * Constants.HOUSEID, opens HousingDetailsActivity for it and finishes the hosting activity.
 * ViewHolder keeps the row's views along with their default background and colours, taken at
 * inflation, so recycled rows can be reset.
 */
package com.jalroza.huoban.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.ui.activity.HousingDetailsActivity;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class ChildHouseConfigAdapter extends BaseAdapter {
    private Activity activity;
    List<HouseType> peizhiList;
    Boolean isYd=false;
    /**
     * Id of the room currently shown; each row's id is compared with it both to choose the
     * highlighted style and to refuse navigation back to the same room.
     */
    private String id;

    public ChildHouseConfigAdapter(Activity activity, List<HouseType> peizhiList, String id ) {
        this.activity = activity;
        this.peizhiList = peizhiList;
        this.id = id;
    }

    @Override
    public int getCount() {
        // Yields the list size, or 0 for an empty list; the list itself must not be null, since
        // size() is called on it directly.
        return peizhiList.size()>0?peizhiList.size():0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds check here; the list view only asks for positions below getCount().
        return peizhiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Inflation happens only when no recycled row is offered, so the default drawables and
        // colours are read from a fresh view before any highlight is applied, and the reset branch
        // below can restore them.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_childhouseconfig, parent, false);
            mHolder.v_ich_stateLable = convertView.findViewById(R.id.v_ich_stateLable);
            mHolder.tv_ich_houseName = (TextView) convertView.findViewById(R.id.tv_ich_houseName);
            mHolder.tv_ich_state = (TextView) convertView.findViewById(R.id.tv_ich_state);
            mHolder.ll_ich_item = (LinearLayout) convertView.findViewById(R.id.ll_ich_item);
            mHolder.im_yd_state = (ImageView) convertView.findViewById(R.id.im_yd_state);
            mHolder.defaultItemBackground = mHolder.ll_ich_item.getBackground();
            mHolder.defaultStateColors = mHolder.tv_ich_state.getTextColors();
            mHolder.defaultNameColors = mHolder.tv_ich_houseName.getTextColors();
            mHolder.defaultYdBackground = mHolder.im_yd_state.getBackground();
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Every name except "整租" gets the suffix "间", so "A" is shown as "A间" while "整租" is shown
        // unchanged.
        String houseName = peizhiList.get(position).getFangjianName();

        if("整租".equals(houseName)){
            houseName = "整租";
        }else{
            houseName = houseName + "间";
        }
        mHolder.tv_ich_houseName.setText(houseName);

        String state = peizhiList.get(position).getStatus();
        // A null or unlisted status leaves the label text empty and the marker background as it
        // already was on the view.
        String stateName = "";
        if (state != null) {
            // Status mapping: "20" uses the green marker, "40" red, "30" and "10"/"11" orange, and
            // "9", "50", "51", "60" gray; each one also sets its own label text.
            if ("20".equals(state)) {
                stateName = "待租";
                mHolder.v_ich_stateLable.setBackground(activity.getResources().getDrawable(R.drawable.background_round_leftcorners_green1));
            } else if ("40".equals(state)) {
                stateName = "成租";
                mHolder.v_ich_stateLable.setBackground(activity.getResources().getDrawable(R.drawable.background_round_leftcorners_red1));
            } else if ("30".equals(state)) {
                stateName = "预定";
                mHolder.v_ich_stateLable.setBackground(activity.getResources().getDrawable(R.drawable.background_round_leftcorners_orange1));
            } else if ("10".equals(state) || "11".equals(state)) {
                stateName = "配置";
                mHolder.v_ich_stateLable.setBackground(activity.getResources().getDrawable(R.drawable.background_round_leftcorners_orange1));
            } else if ("9".equals(state) || "50".equals(state) || "51".equals(state) || "60".equals(state)) {
                stateName = "不可租";
                mHolder.v_ich_stateLable.setBackground(activity.getResources().getDrawable(R.drawable.background_round_leftcorners_gray1));
            }
        }


        // getId() is dereferenced directly, so every room needs an id. For the matching room the
        // marker is forced to green whatever its status, and the badge image is set.
        if (peizhiList.get(position).getId().equals(id)) {
            mHolder.ll_ich_item.setBackground(activity.getResources().getDrawable(R.drawable.background_round_leftcorners));
            mHolder.tv_ich_state.setTextColor(Color.WHITE);
            mHolder.tv_ich_houseName.setTextColor(Color.WHITE);
            mHolder.v_ich_stateLable.setBackground(activity.getResources().getDrawable(R.drawable.background_round_leftcorners_green1));
            mHolder.ll_ich_item.setClickable(false);
            mHolder.im_yd_state.setBackgroundResource(R.mipmap.ydbxxxhdpi);
        } else {
            // Non-matching rows get the cached defaults back, because a recycled view may still
            // carry the highlighted style from another position.
            mHolder.ll_ich_item.setBackground(mHolder.defaultItemBackground);
            mHolder.tv_ich_state.setTextColor(mHolder.defaultStateColors);
            mHolder.tv_ich_houseName.setTextColor(mHolder.defaultNameColors);
            mHolder.im_yd_state.setBackground(mHolder.defaultYdBackground);
        }

        // The booked badge shows only for shoudingStatus "1", and only when StringUtil.isNotEmpty
        // returns true for it.
        if (peizhiList.get(position) != null) {
            if (StringUtil.isNotEmpty(peizhiList.get(position).getShoudingStatus())) {
                if (peizhiList.get(position).getShoudingStatus().equals("1")) {
                    mHolder.im_yd_state.setVisibility(View.VISIBLE);

                } else {
                    mHolder.im_yd_state.setVisibility(View.GONE);
                }
            }
        }


//        初始化状态
        mHolder.tv_ich_state.setText(stateName);
//        初始化点击事件
        initOnclickListenter(mHolder, position);
        // The click listener is set on every bind so that it captures this row's current position.
        return convertView;
    }

    /**
     * Caches the row's child views plus their original background drawables and text colours,
     * stored once per inflated view through setTag.
     */
    private class ViewHolder {
        View v_ich_stateLable;
        TextView tv_ich_houseName;
        TextView tv_ich_state;
        LinearLayout ll_ich_item;
        //        已定状态
        ImageView im_yd_state;
        Drawable defaultItemBackground;
        ColorStateList defaultStateColors;
        ColorStateList defaultNameColors;
        Drawable defaultYdBackground;
    }

    /*
    初始化事件
     */
    private void initOnclickListenter(final ViewHolder mHolder, final int position) {
        mHolder.ll_ich_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the list at click time using the position captured when the
                // row was bound.
                String id = peizhiList.get(position).getId();
                // Navigation happens only when the clicked id differs from the current room's id.
                if (id != null && !id.equals(ChildHouseConfigAdapter.this.id)) {
                    String remark = "";
                    yuDing("", id, remark);

                }
            }
        });
    }

    /**
     * Publishes houseId through the global Constants.HOUSEID before launching, passes it as the
     * "id" extra, and finishes the current activity after startActivity, so the details screen
     * replaces this one. The roomName and Roomremark arguments do not affect the result.
     */
    public void yuDing(String roomName, final String houseId, String Roomremark) {
        Constants.HOUSEID = houseId;

        Bundle bundle = new Bundle();
        bundle.putSerializable("id", houseId);
        Intent intent = new Intent(activity, HousingDetailsActivity.class).putExtras(bundle);
        activity.startActivity(intent);
        if (activity instanceof Activity) {
            activity.finish();
        }
    }

}
