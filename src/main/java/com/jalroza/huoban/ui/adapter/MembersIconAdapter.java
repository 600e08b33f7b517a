/*
 * Shows one icon per MembersIconBean in item_of_menbers_icon rows, taking the icon from the item
 * at the bound position in the base class's mList.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.recyclerview.BaseViewHolder;
import com.jalroza.huoban.base.recyclerview.CommonRecyclerAdapter;
import com.jalroza.huoban.beans.MembersIconBean;

public class MembersIconAdapter extends CommonRecyclerAdapter<MembersIconBean>{


        public MembersIconAdapter(Context context) {
            super(context);
        }

        @Override
        public int onCreateViewLayoutID(int viewType) {
            return R.layout.item_of_menbers_icon;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            MembersIconBean membersIconBean = mList.get(position);
            // getMembersicon goes straight into setImageResource, so the bean carries a drawable
            // resource id rather than a URL or file path.
            holder.setImageResource(R.id.iv_menbers_icon, membersIconBean.getMembersicon());
        }

    }
