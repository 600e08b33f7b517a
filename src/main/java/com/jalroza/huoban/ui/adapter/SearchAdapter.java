package com.jalroza.huoban.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.HouseBean;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

/**
 * 搜索房源列表: one row per house, showing the same address SearchActivity hands back
 * (小区 + 楼栋 + 单元 + 房号 - 房间). The placeholder row of an empty result carries only its message in
 * fangjianName and shows just that.
 */
public class SearchAdapter extends BaseQuickAdapter<HouseBean, BaseViewHolder> {

    public SearchAdapter(@LayoutRes int layoutResId, @Nullable List<HouseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseBean item) {
        if (!StringUtil.isNotEmpty(item.getId()) && !StringUtil.isNotEmpty(item.getQuyuCName())) {
            helper.setText(R.id.tv_is_address, item.getFangjianName());
            return;
        }
        String address = (StringUtil.isNotEmpty(item.getQuyuCName()) ? item.getQuyuCName() : "") +
                (StringUtil.isNotEmpty(item.getLouNo()) ? item.getLouNo() : "") + "栋" +
                (StringUtil.isNotEmpty(item.getMen()) ? item.getMen() : "") + "单元" +
                (StringUtil.isNotEmpty(item.getFangNo()) ? item.getFangNo() : "") + "-" +
                (StringUtil.isNotEmpty(item.getFangjianName()) ? item.getFangjianName() : "");
        helper.setText(R.id.tv_is_address, address);
    }
}
