/*
 * Binds houses as tiles in a horizontal strip: a label chosen by the statesType given at
 * construction, a price line, a lock icon and a background colored by the house status code. Price
 * and background both read the status. Status "40" switches the price from the asked rent to the
 * agreed rent held in chengzu.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class HorizontalHouseStateAdapter extends BaseQuickAdapter<HouseType, BaseViewHolder> {
    private Context mContext;
    /**
     * Fixed per adapter and must not be null, since convert calls equals on it.
     */
    private String statesType;

    public HorizontalHouseStateAdapter(String statesType, Context context, @LayoutRes int layoutResId, @Nullable List<HouseType> data) {
        super(layoutResId, data);
        mContext = context;
        this.statesType = statesType;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseType item) {
        // "2" and "3" label the tile with the room number, "1" with the room name; any other value
        // leaves the label untouched, so a recycled tile keeps its old text.
        if(statesType.equals("3")||statesType.equals("2")){
            if(StringUtil.isNotEmpty(item.getFangNo())){
                helper.setText(R.id.tv_house_table_name,item.getFangNo().toString());
            }else {
                helper.setText(R.id.tv_house_table_name,"");
            }
        }else if(statesType.equals("1")){
            if(StringUtil.isNotEmpty(item.getFangjianName())){
                helper.setText(R.id.tv_house_table_name,item.getFangjianName());
            }else {
                helper.setText(R.id.tv_house_table_name,"");
            }
        }
        // For status "40" the price comes from the chengzu record, e.g. jiage "1500" shows "￥1500"
        // while "0" or a missing record shows "￥面议". The value must parse as a float, or
        // parseFloat throws NumberFormatException.
        if(StringUtil.isNotEmpty(item.getStatus())&&"40".equals(item.getStatus())){
            if(item.getChengzu()!=null&&StringUtil.isNotEmpty(item.getChengzu().getJiage())&&
                    Float.parseFloat(item.getChengzu().getJiage())>0){
                helper.setText(R.id.tv_house_table_dong_tai,"￥"+item.getChengzu().getJiage());
            }else {
                helper.setText(R.id.tv_house_table_dong_tai,"￥面议");
            }
        }else {
            // If this check fails, the price text shows "￥面议".
            if(StringUtil.isNotEmpty(item.getZujin())){
                // zujin must be numeric as well; parseDouble throws on non-numeric text.
                if(Double.parseDouble(item.getZujin())>0){
                    helper.setText(R.id.tv_house_table_dong_tai,"￥"+item.getZujin().toString());
                }else {
                    helper.setText(R.id.tv_house_table_dong_tai,"￥面议");
                }
            }else {
                helper.setText(R.id.tv_house_table_dong_tai,"￥面议");
            }
        }
        if(StringUtil.isNotEmpty(item.getStatus())){
            // Gray is the starting value, so unlisted codes fall back to it; e.g. "11" gives
            // orange1 and "40" gives red1.
            int backgroundColor=R.drawable.background_button_gray1;
            switch (item.getStatus()){
                case "10":
                case "11":
                    backgroundColor=R.drawable.background_button_orange1;
                    break;
                case "20":
                    backgroundColor=R.drawable.background_button_green1;
                    break;
                case "30":
                    backgroundColor=R.drawable.background_button_orange2;
                    break;
                case "40":
                    backgroundColor=R.drawable.background_button_red1;
                    break;
                case "50":
                case "51":
                case "60":
                    backgroundColor=R.drawable.background_button_gray1;
                    break;
                    default:
                        break;
            }if(item!=null&&StringUtil.isNotEmpty(item.getHasLock())){
                if("1".equals(item.getHasLock())){
                    helper.getView(R.id.iv_ihbbdbg_houselock).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.iv_ihbbdbg_houselock).setVisibility(View.GONE);
                }
            }else {
                helper.getView(R.id.iv_ihbbdbg_houselock).setVisibility(View.GONE);
            }
            helper.getView(R.id.ll_house_table_view).setBackground(mContext.getResources().getDrawable(backgroundColor));
        }else {
            helper.getView(R.id.iv_ihbbdbg_houselock).setVisibility(View.GONE);
            helper.getView(R.id.ll_house_table_view).setBackground(mContext.getResources().getDrawable(R.drawable.background_button_gray1));
        }
    }
}
