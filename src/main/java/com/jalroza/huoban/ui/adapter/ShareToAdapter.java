/*
 * Lists ShareToBean contacts with name, phone, department and role, and ticks each row's checkbox
 * when the shared map holds an entry under the contact's id. The map belongs to the caller and is
 * only read here, so the ticks reflect whatever it holds when a row is bound. Tapping a checkbox
 * forwards the row position and the checkbox to the hosting ShareActivity, which the Activity
 * passed in must be, or the cast fails.
 */
package com.jalroza.huoban.ui.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.ClickBean;
import com.jalroza.huoban.beans.ShareToBean;
import com.jalroza.huoban.ui.activity.ShareActivity;

import java.util.List;
import java.util.Map;

/**
 * 分享列表adapter
 */

public class ShareToAdapter extends BaseQuickAdapter<ShareToBean,BaseViewHolder>{

    private Activity mContext;
    private Map<String, ClickBean> mMap;

    public ShareToAdapter(Activity mContext, Map<String, ClickBean> map, @LayoutRes int layoutResId, @Nullable List<ShareToBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        mMap=map;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ShareToBean item) {
        helper.setText(R.id.tvName,item.getNickName());
        helper.setText(R.id.tvPhone,item.getPhone());
        helper.setText(R.id.tvBranch,item.getDptm().getName());
        helper.setText(R.id.tvJob,item.getRole().getName());
        if(mMap.get(item.getId())==null){
            helper.setChecked(R.id.cbSelect,false);
        }else {
            helper.setChecked(R.id.cbSelect,true);
        }
        // The position is read at click time through getAdapterPosition, so it stays correct after
        // rows above are inserted or removed.
        helper.setOnClickListener(R.id.cbSelect, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ShareActivity)mContext).itemClickListener(helper.getAdapterPosition(),(CheckBox)helper.getView(R.id.cbSelect));
            }
        });

    }
}
