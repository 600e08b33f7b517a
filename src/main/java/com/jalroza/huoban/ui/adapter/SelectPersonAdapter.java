/*
 * Binds Personnel entries to BaseQuickAdapter rows: name, phone and department each fall back to
 * placeholder text when empty, and the avatar icon is chosen from the person's gender.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Personnel;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

/**
 * 选择联系人页面
 */
public class SelectPersonAdapter extends BaseQuickAdapter<Personnel, BaseViewHolder> {

    private Context mContext;

    public SelectPersonAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<Personnel> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Personnel item) {
        // 昵称
        if (StringUtil.isNotEmpty(item.getNickName())) {
            helper.setText(R.id.tv_isa_name, item.getNickName());
        } else {
            helper.setText(R.id.tv_isa_name, "【匿名】");
        }
        // 电话
        if (StringUtil.isNotEmpty(item.getPhone())) {
            helper.setText(R.id.tv_isa_phoneNum, item.getPhone());
        } else {
            helper.setText(R.id.tv_isa_phoneNum, "暂未录入");
        }
        // 部门
        if (item.getDptm() != null && StringUtil.isNotEmpty(item.getDptm().getName())) {
            helper.setText(R.id.tv_isa_department, item.getDptm().getName());
        } else {
            helper.setText(R.id.tv_isa_department, "暂未录入");
        }
        // The default icon is set first and replaced only when gender is "0", so a reused row
        // never keeps the other icon; any other value, null included, keeps the default.
        helper.setImageResource(R.id.iv_isa_pic, R.drawable.qy_item_person);
        if ("0".equals(item.getGender())) {
            helper.setImageResource(R.id.iv_isa_pic, R.drawable.qy_item_nvperson);
        }
    }
}
