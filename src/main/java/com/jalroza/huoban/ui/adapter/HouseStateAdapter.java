/*
 * Binds each HouseType as one list row whose look is chosen by the type string given to the
 * constructor. Every row starts with its name view hidden. Type "3" only indents the row's nested
 * horizontal list. Type "2" shows the name, fills the ledger text and the address, and puts a
 * nested horizontal list holding just that one item into the row. Tapping an entry in that nested
 * list opens HousingDetailsActivity with the entry's id under the "id" key. The type never changes
 * after construction, so every row of one adapter takes the same branch.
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
import com.jalroza.huoban.ui.activity.HousingDetailsActivity;
import com.jalroza.huoban.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @funCion 详情状态adapter
 */
public class HouseStateAdapter extends BaseQuickAdapter<HouseType, BaseViewHolder> {
    private Context mContext;
    private int position;
    /**
     * Mode string read in convert. Only "2" and "3" change anything; any other value leaves each
     * row with just its name hidden.
     */
    private String statesType = "";

    public HouseStateAdapter(String type, Context context, @LayoutRes int layoutResId, @Nullable List<HouseType> data) {
        super(layoutResId, data);
        this.mContext = context;
        statesType = type;
    }

    @Override
    protected int getDefItemViewType(int position) {
        this.position = position;
        return super.getDefItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, HouseType item) {
        // Hidden by default on every bind. Only the "2" branch below makes it visible again.
        holder.getView(R.id.tv_iht_name).setVisibility(View.GONE);
        if ("3".equals(statesType)) {
            RecyclerView recyclerView = holder.getView(R.id.rcv_horizontal_list);
            // setPadding takes pixels, so this is a 5 px left inset at any screen density. The two
            // checks are separate, so mode "3" gets only this padding and no data.
            recyclerView.setPadding(5, 0, 0, 0);
        }
        if ("2".equals(statesType)) {
            holder.getView(R.id.tv_iht_name).setVisibility(View.VISIBLE);
            setHousingBaoBiaoData(item, holder);
        }
    }

    private void setHousingBaoBiaoData(HouseType houseType, BaseViewHolder holder) {
        // Mode "2" shows the ll_ihbb_hzzzbuju block in place of the ll_ihbb_cala block and its
        // v_ihbb_suxian divider.
        holder.getView(R.id.ll_ihbb_cala).setVisibility(View.GONE);
        holder.getView(R.id.v_ihbb_suxian).setVisibility(View.GONE);
        holder.getView(R.id.ll_ihbb_hzzzbuju).setVisibility(View.VISIBLE);
        // When the ledger value is empty, tv_ihbb_bianhaoinfo is not written at all.
        if (StringUtil.isNotEmpty(houseType.getTaizhang())) {
            holder.setText(R.id.tv_ihbb_bianhaoinfo, houseType.getTaizhang());
        }
        // The nested list gets a new one-element list. Each row's horizontal list therefore shows
        // only this item, and its click handler resolves position 0 to it.
        List<HouseType> houseTypeArrayList = new ArrayList<>();
        houseTypeArrayList.add(houseType);
        setHorizontalAdapter(holder, houseTypeArrayList);
        setAddress(houseType, holder);
    }

    /**
     * Joins area names A, B and C with single spaces, then appends building + "栋", unit + "单元" and
     * room. Each of those three parts is dropped with its suffix when empty. For example, areas
     * "X", "Y", "Z" with LouNo "3", Men "2" and FangNo "501" give "X Y Z3栋2单元501". No space goes
     * between area C and the building. The two separators stay even when area names are empty, so
     * with no areas the text begins with two spaces.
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
        // A new layout manager and nested adapter are created on every bind, replacing whatever
        // the recycled RecyclerView held before.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        //设置水平滑动
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lookmore.setLayoutManager(linearLayoutManager);

        // Passes on the same mode string, so the nested rows follow this adapter's mode.
        final HorizontalHouseStateAdapter adapter = new HorizontalHouseStateAdapter(
                statesType, mContext, R.layout.item_horizontalhousestate, houseTypeList);
        lookmore.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes houseTypeList, which is the nested adapter's data, not the
                // outer row.
                HouseType houseType = houseTypeList.get(position);
                // Entries with no id ignore the tap.
                if (StringUtil.isNotEmpty(houseType.getId())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("id", houseType.getId());
                    mContext.startActivity(new Intent(mContext, HousingDetailsActivity.class).putExtras(bundle));
                }
            }
        });
    }

}
