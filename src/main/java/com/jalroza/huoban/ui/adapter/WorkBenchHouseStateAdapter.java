/*
 * Fills a list of HouseState items through BaseQuickAdapter and styles each row by its adapter
 * position modulo 6. Slot 0 of every cycle shows the name in black, with the number and a fixed
 * label on two lines below it. Slots 1 to 5 swap the order: the number is shown in a colour
 * resource picked per slot, with the name below it. The stored context is used only to look up
 * those colours.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.HouseState;

import java.util.List;

public class WorkBenchHouseStateAdapter extends BaseQuickAdapter<HouseState,BaseViewHolder>   {

    /**
     * Read only in convert, to turn colour resource ids into colour values.
     */
    private Context mContext;
    public WorkBenchHouseStateAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<HouseState> data) {
        super(layoutResId, data);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseState item) {
        // The remainder repeats the six styles every six rows: position 7 gives 1 and takes the
        // housetypedz colour, and position 12 gives 0 again. A negative position gives a negative
        // remainder in Java, so it matches no case and the views keep whatever they last showed.
        // Every case sets the colour itself because recycled holders keep the colour from their
        // last bind.
        switch (helper.getAdapterPosition()%6){
            case 0:
                // 0xff000000 is ARGB with full alpha and zero RGB, so opaque black. It resets any
                // slot colour left by a recycled row.
                helper.setTextColor(R.id.tv_fps_textOne,0xff000000);
                helper.setText(R.id.tv_fps_textOne,item.getName());
                // The "\n" puts the number on one line and the label on the next inside the second
                // view.
                helper.setText(R.id.tv_fps_textTwo,item.getNumber()+"\n空置率");
                break;
            case 1:
                // From here on the number goes in the first view and the name in the second, the
                // reverse of case 0.
                helper.setTextColor(R.id.tv_fps_textOne,mContext.getResources().getColor(R.color.housetypedz));
                helper.setText(R.id.tv_fps_textOne,item.getNumber());
                helper.setText(R.id.tv_fps_textTwo,item.getName());
                break;
            case 2:
                helper.setTextColor(R.id.tv_fps_textOne,mContext.getResources().getColor(R.color.housetypepz));
                helper.setText(R.id.tv_fps_textOne,item.getNumber());
                helper.setText(R.id.tv_fps_textTwo,item.getName());
                break;
            case 3:
                helper.setTextColor(R.id.tv_fps_textOne,mContext.getResources().getColor(R.color.housetypeyd));
                helper.setText(R.id.tv_fps_textOne,item.getNumber());
                helper.setText(R.id.tv_fps_textTwo,item.getName());
                break;
            case 4:
                helper.setTextColor(R.id.tv_fps_textOne,mContext.getResources().getColor(R.color.color_f91533));
                helper.setText(R.id.tv_fps_textOne,item.getNumber());
                helper.setText(R.id.tv_fps_textTwo,item.getName());
                break;
            case 5:
                helper.setTextColor(R.id.tv_fps_textOne,mContext.getResources().getColor(R.color.blue_0faeff));
                helper.setText(R.id.tv_fps_textOne,item.getNumber());
                helper.setText(R.id.tv_fps_textTwo,item.getName());
                break;
        }
    }
}
