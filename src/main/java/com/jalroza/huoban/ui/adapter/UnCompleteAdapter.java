package com.jalroza.huoban.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Todo;
import com.jalroza.huoban.ui.activity.TodoListActivity;

import java.util.List;

public class UnCompleteAdapter extends BaseQuickAdapter<Todo, BaseViewHolder> {

    public UnCompleteAdapter(@LayoutRes int layoutResId, @Nullable List<Todo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Todo item) {
        final Todo finalItem = item;
        // Only isFinish 0 shows the open icon. Every other value shows the closed one.
        if (item.getIsFinish() == 0) {
            helper.setImageResource(R.id.ivOpenOff, R.mipmap.img_open);
        } else {
            helper.setImageResource(R.id.ivOpenOff, R.mipmap.img_close);
        }
        if (!TextUtils.isEmpty(item.getRemindTime())) {
            helper.setVisible(R.id.ivClock, true);
            helper.setText(R.id.tvTime, item.getRemindTime());
            helper.setVisible(R.id.ivOpenOff, true);
        } else {
            // Without a reminder time, the clock is hidden and the row falls back to getEt().
            helper.setVisible(R.id.ivClock, false);
            helper.setText(R.id.tvTime, item.getEt());
        }
        helper.setText(R.id.tvShareCont, item.getContent());
        if (!TextUtils.isEmpty(item.getShareMan())) {
            helper.setText(R.id.tvSharerName, item.getShareMan());
            helper.setVisible(R.id.tvSharerName, true);
            helper.setVisible(R.id.tvSharer, true);
        } else {
            helper.setVisible(R.id.tvSharerName, false);
            helper.setVisible(R.id.tvSharer, false);
        }
        // The crowd label is set to "" when empty, so a recycled row does not show the previous
        // item's crowd name.
        if (!TextUtils.isEmpty(item.getCrowdedName())) {
            helper.setText(R.id.tvJoinList, item.getCrowdedName());
        } else {
            helper.setText(R.id.tvJoinList, "");
        }

        // Only shareStatus 1 or 2 shows the container. For 0 or any other value it is hidden, even
        // if the sharer name above was filled in.
        if ((1 == item.getShareStatus()) || (2 == item.getShareStatus())) {
            helper.setVisible(R.id.rlSharePer, true);
        } else {
            helper.setVisible(R.id.rlSharePer, false);
        }

        if (item.getToTop() == 1) {
            helper.setImageResource(R.id.ivTop, R.mipmap.img_toped);
        } else {
            helper.setImageResource(R.id.ivTop, R.mipmap.img_top);
        }

        // getChildCtId() must be non-null. An id longer than 10 characters gets the yellow icon,
        // and the share listener below refuses to share it.
        if (item.getChildCtId().length() > 10) {
            helper.setImageResource(R.id.ivShared, R.mipmap.img_share_yellow);
        } else {
            helper.setImageResource(R.id.ivShared, R.mipmap.img_share_green);
        }

        // Sends only the item id. Whether the item becomes finished or unfinished is left to the
        // activity.
        helper.setOnClickListener(R.id.ivOpenOff, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //标记完成 取消完成
                ((TodoListActivity) mContext).onComplete(finalItem.getId());
            }
        });

        // The same length test as the icon above decides between the toast and opening the share
        // popup with mode 2.
        helper.setOnClickListener(R.id.ivShared, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享数据
                if (finalItem.getChildCtId().length() > 10) {//子排中
                    Toast.makeText(mContext, "此事项不能被分享", Toast.LENGTH_SHORT).show();
                } else {//正常分享
                    ((TodoListActivity) mContext).openPopup(2, finalItem.getContent(), finalItem.getId(), finalItem.getCtId());
                }
            }
        });

        // A pinned item (toTop 1) asks to unpin with "0". Every other value asks to pin with "1".
        helper.setOnClickListener(R.id.ivTop
                , new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //置顶 取消置顶
                        if (finalItem.getToTop() == 1) {
                            ((TodoListActivity) mContext).onTop(finalItem.getId(), "0");
                        } else {
                            ((TodoListActivity) mContext).onTop(finalItem.getId(), "1");
                        }
                    }
                });
    }
}
