/*
 * Binds LockZuHouse listings into BaseQuickAdapter rows: address and house number with a
 * placeholder when empty, a rent-type badge picked from the house type code, and a door line built
 * from the room names and the lock flag.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.LockZuHouse;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

/**
 * 智能门锁（房源）
 * 
 */
public class SmartDoorLockHousingListAdapter extends BaseQuickAdapter<LockZuHouse, BaseViewHolder>{

	private Context mContext;
	
	public SmartDoorLockHousingListAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<LockZuHouse> data) {
		super(layoutResId, data);
		mContext = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, LockZuHouse item) {
		if (StringUtil.isNotEmpty(item.getAddress())) {
			helper.setText(R.id.tv_sdl_address, item.getAddress());
		}else{
			helper.setText(R.id.tv_sdl_address, "暂无");
		}
		
		if(StringUtil.isNotEmpty(item.getHouseNo())){
			helper.setText(R.id.tv_sdl_num, item.getHouseNo());
		}else{
			helper.setText(R.id.tv_sdl_num, "暂无");
		}
		
		// Types "1", "2" and "3" each get their own label and badge; any other value, empty
		// included, shows the placeholder on the orange badge.
		if(StringUtil.isNotEmpty(item.getHouseType())){
			if("1".equals(item.getHouseType())){
				helper.setText(R.id.tv_sdl_state, "合租");
				helper.setBackgroundRes(R.id.tv_sdl_state, R.drawable.background_blue);
			}else if("2".equals(item.getHouseType())){
				helper.setText(R.id.tv_sdl_state, "整租");
				helper.setBackgroundRes(R.id.tv_sdl_state, R.drawable.background_round_green);
			}else if("3".equals(item.getHouseType())){
				helper.setText(R.id.tv_sdl_state, "集中");
				helper.setBackgroundRes(R.id.tv_sdl_state, R.drawable.background_round_orange);
			}else {
				helper.setText(R.id.tv_sdl_state, "暂无");
				helper.setBackgroundRes(R.id.tv_sdl_state, R.drawable.background_round_orange);
			}
		}else {
			helper.setText(R.id.tv_sdl_state, "暂无");
			helper.setBackgroundRes(R.id.tv_sdl_state, R.drawable.background_round_orange);
		}
		
		// 是否携带锁 0:没有
		if (item.getChildList() != null && item.getChildList().size() > 0) {
			// Joins the non-empty room names with "/", skipping null rooms; for rooms A, null, B
			// the text becomes A/B. The separator is added only once text is non-empty, so no
			// leading slash appears.
			String text = "";
			for (int i = 0; i < item.getChildList().size(); i++) {
				if(item.getChildList().get(i) != null && StringUtil.isNotEmpty(item.getChildList().get(i).getFangjianName())){
					if(StringUtil.isNotEmpty(text)){
						text += "/" + item.getChildList().get(i).getFangjianName();
					}else {
						text = item.getChildList().get(i).getFangjianName();
					}
				}
			}
			// A lock flag of "0" shows only the room names; any other non-empty value adds the
			// main door prefix, giving 大门/A/B; an empty flag falls back to the room names alone.
			if(StringUtil.isNotEmpty(item.getHasLock())){
				if("0".equals(item.getHasLock())){
					helper.setText(R.id.tv_sdl_door, text);
				}else {
					helper.setText(R.id.tv_sdl_door, "大门/" + text);
				}
			}else {
				helper.setText(R.id.tv_sdl_door, text);
			}
		}else if(StringUtil.isNotEmpty(item.getHasLock())){
			if("0".equals(item.getHasLock())){
				helper.setText(R.id.tv_sdl_door, "");
			}else {
				helper.setText(R.id.tv_sdl_door, "大门");
			}
		}else{
			helper.setText(R.id.tv_sdl_door, "");
		}
	}
	
}
