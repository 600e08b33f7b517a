/*
 * Binds each HouseTypeData group as one row. The group's first HouseType supplies the header text
 * and the address, while the whole group fills a nested horizontal list. The type string fixed at
 * construction picks the mode. Mode "1" shows the name and the ledger text. Mode "3" indents the
 * nested list, shows a floor label, and shows a title and a top line only on the row at position
 * 0. Any other value only hides the name. convert takes the row position from the field that
 * getDefItemViewType last wrote. Tapping a nested entry opens HousingDetailsActivity with that
 * entry's id.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.beans.HouseTypeData;
import com.jalroza.huoban.ui.activity.HousingDetailsActivity;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

/**
 * @funCion 详情状态adapter
 */
public class HouseStateMultipleAdapter extends BaseQuickAdapter<HouseTypeData, BaseViewHolder> {
    private Context mContext;
    /**
     * Last position passed to getDefItemViewType. In mode "3", convert compares it with 0 to find
     * the first row.
     */
    private int position;
    private String statesType = "";


    public HouseStateMultipleAdapter(String type, Context context, @LayoutRes int layoutResId, @Nullable List<HouseTypeData> data) {
        super(layoutResId, data);
        this.mContext = context;
        statesType = type;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Stored because convert(holder, item) receives no index of its own.
        this.position = position;
        return super.getDefItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, HouseTypeData item) {
        // Hidden by default. The "1" branch shows it again, and "3" keeps it hidden.
        holder.getView(R.id.tv_iht_name).setVisibility(View.GONE);
        if ("3".equals(statesType)) {
            RecyclerView recyclerView = holder.getView(R.id.rcv_horizontal_list);
            recyclerView.setPadding(5, 0, 0, 0);
        }
        if ("1".equals(statesType)) {
            setHousingBaoBiaoData(item, holder);
            holder.getView(R.id.tv_iht_name).setVisibility(View.VISIBLE);
        } else if ("3".equals(statesType)) {
            holder.getView(R.id.tv_iht_name).setVisibility(View.GONE);
            // Only the row at position 0 carries the title block and the top line, so the list
            // shows a single heading above all its rows.
            if (position == 0) {
                holder.getView(R.id.ll_ihbb_dizititle).setVisibility(View.VISIBLE);
                holder.getView(R.id.v_hbb_topLine).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ll_ihbb_dizititle).setVisibility(View.GONE);
                holder.getView(R.id.v_hbb_topLine).setVisibility(View.GONE);
            }
            setHousingBaoBiaoData(item, holder);
        }
    }

    private void setHousingBaoBiaoData(HouseTypeData item, BaseViewHolder holder) {
        // A group that is null or has an empty list is skipped entirely: its row's text, address
        // and nested list are left as they were. Otherwise the first HouseType stands for the
        // whole group.
        if (item != null && !(item.getList() == null || item.getList().size() <= 0)) {
            HouseType houseType = item.getList().get(0);

            // Both modes write their text view on every bind, setting "" when the value is empty,
            // so no earlier value stays on a reused row.
            if (statesType.equals("1")) {
                holder.getView(R.id.ll_ihbb_cala).setVisibility(View.GONE);
                holder.getView(R.id.v_ihbb_suxian).setVisibility(View.GONE);
                holder.getView(R.id.ll_ihbb_hzzzbuju).setVisibility(View.VISIBLE);
                if (StringUtil.isNotEmpty(houseType.getTaizhang())) {
                    holder.setText(R.id.tv_ihbb_bianhaoinfo, houseType.getTaizhang());
                } else {
                    holder.setText(R.id.tv_ihbb_bianhaoinfo, "");
                }
            } else if (statesType.equals("3")) {
                holder.getView(R.id.ll_ihbb_cala).setVisibility(View.VISIBLE);
                holder.getView(R.id.v_ihbb_suxian).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_ihbb_hzzzbuju).setVisibility(View.GONE);
                // Floor label from the group, not the HouseType: a LouCheng of "12" shows as
                // "12层".
                if (StringUtil.isNotEmpty(item.getLouCheng())) {
                    holder.setText(R.id.tv_hbb_taiZhang, item.getLouCheng() + "层");
                } else {
                    holder.setText(R.id.tv_hbb_taiZhang, "");
                }
            }
            // The nested list receives the group's own list, so it shows every HouseType in the
            // group, not only the first.
            setHorizontalAdapter(holder, item.getList());
            setAddress(houseType, holder);
        }
    }

    /**
     * Same address format as the single-item adapter. For example, areas "X", "Y", "Z" with LouNo
     * "3", Men "2" and FangNo "501" give "X Y Z3栋2单元501". Empty building, unit or room parts
     * vanish with their suffix, but the spaces between area names always stay.
     */
    private void setAddress(HouseType houseType, BaseViewHolder holder) {
        String quyuA = "";
        String quyuB = "";
        String quyuC = "";
        String louno = "";
        String men = "";
        String fangno = "";
        if (StringUtil.isNotEmpty(houseType.getQuyuAName())) {
            quyuA = houseType.getQuyuAName();
        }
        if (StringUtil.isNotEmpty(houseType.getQuyuBName())) {
            quyuB = houseType.getQuyuBName();
        }
        if (StringUtil.isNotEmpty(houseType.getQuyuCName())) {
            quyuC = houseType.getQuyuCName();
        }
        if (StringUtil.isNotEmpty(houseType.getLouNo())) {
            louno = houseType.getLouNo();
        }
        if (StringUtil.isNotEmpty(houseType.getMen())) {
            men = houseType.getMen();
        }
        if (StringUtil.isNotEmpty(houseType.getFangNo())) {
            fangno = houseType.getFangNo();
        }
        String dizhi = "";
        if (StringUtil.isNotEmpty(louno)) {
            dizhi = dizhi + louno + "栋";
        }
        if (StringUtil.isNotEmpty(men)) {
            dizhi = dizhi + men + "单元";
        }
        if (StringUtil.isNotEmpty(fangno)) {
            dizhi = dizhi + fangno;
        }
        holder.setText(R.id.tv_ihbb_dizhi, quyuA + " " + quyuB + " " + quyuC + dizhi);
    }


    /**
     * 设置水平列表
     */
    private void setHorizontalAdapter(BaseViewHolder holder, final List<HouseType> houseTypeList) {

        RecyclerView lookmore = holder.getView(R.id.rcv_horizontal_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        //设置水平滑动
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lookmore.setLayoutManager(linearLayoutManager);

        // Rebuilt on each bind with the same mode string, replacing any adapter the reused
        // RecyclerView held.
        HorizontalHouseStateAdapter adapter = new HorizontalHouseStateAdapter(statesType, mContext, R.layout.item_horizontalhousestate, houseTypeList);
        lookmore.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the index within this group's list, so it picks the tapped HouseType
                // of that group.
                HouseType houseType = houseTypeList.get(position);
                // Entries without an id do nothing when tapped.
                if (StringUtil.isNotEmpty(houseType.getId())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("id", houseType.getId());
                    mContext.startActivity(new Intent(mContext, HousingDetailsActivity.class).putExtras(bundle));
                }
            }
        });
    }

}
