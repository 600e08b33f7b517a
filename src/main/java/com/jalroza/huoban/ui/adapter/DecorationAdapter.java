/*
 * Binds houses under renovation. Each HouseFit row shows a built address and a nested
 * ChildLiistView of that house's renovation items through DecorationChlidAdapter. Tapping an item
 * opens ModifyDecorationStateActivity for that item, and tapping the address opens
 * HousingDetailsActivity with the house id.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.HouseDecorationList;
import com.jalroza.huoban.beans.HouseFit;
import com.jalroza.huoban.ui.activity.HousingDetailsActivity;
import com.jalroza.huoban.ui.activity.ModifyDecorationStateActivity;
import com.jalroza.huoban.ui.widget.ChildLiistView;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class DecorationAdapter extends BaseQuickAdapter<HouseFit, BaseViewHolder> {

    private Context context;

    public DecorationAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<HouseFit> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final HouseFit houseFit) {

        // Each part is appended only when it is non-empty, together with its own suffix. For
        // example, area "A区", building "3", unit "2", room "101" and room name "整租" give
        // "A区3号楼2单元-101室-整租"; a room name "B" instead ends in "-B间".
        String adr = "";
        if(StringUtil.isNotEmpty(houseFit.getQuyuCName())){
            adr = houseFit.getQuyuCName();
        }
        if(StringUtil.isNotEmpty(houseFit.getLouNo())){
            adr = adr + houseFit.getLouNo() + "号楼";
        }
        if(StringUtil.isNotEmpty(houseFit.getMen())){
            adr = adr + houseFit.getMen() + "单元";
        }
        if(StringUtil.isNotEmpty(houseFit.getFangNo())){
            adr = adr + "-" + houseFit.getFangNo() + "室";
        }
        if(StringUtil.isNotEmpty(houseFit.getFangjianName())){
            if("整租".equals(houseFit.getFangjianName())){
                adr = adr + "-" + houseFit.getFangjianName();
            }else{
                adr = adr + "-" + houseFit.getFangjianName() + "间";
            }
        }

        holder.setText(R.id.fit_up_adr, adr);

        // A new child adapter is made on every bind, so the nested list always shows this house's
        // getHouseDecorationList.
        DecorationChlidAdapter adapter = new DecorationChlidAdapter(context, houseFit.getHouseDecorationList());
        ((ChildLiistView) holder.getView(R.id.parent_lv)).setAdapter(adapter);
        ((ChildLiistView) holder.getView(R.id.parent_lv)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The child adapter's getItem returns the HouseDecorationList at that position,
                // which is sent on as a Serializable extra under "houseDecorationList".
                HouseDecorationList list = (HouseDecorationList) parent.getItemAtPosition(position);


                Intent intent = new Intent(context, ModifyDecorationStateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("houseDecorationList", list);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


        holder.getView(R.id.fit_up_adr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty id opens the details screen. NEW_TASK allows starting it from a
                // non-Activity context, and CLEAR_TOP closes activities above an existing instance
                // in the task.
                if (StringUtil.isNotEmpty(houseFit.getId())) {
                    context.startActivity(new Intent(context, HousingDetailsActivity.class).putExtra("id", houseFit.getId()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        });


    }
}
