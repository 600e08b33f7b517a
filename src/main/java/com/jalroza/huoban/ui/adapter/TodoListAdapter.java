package com.jalroza.huoban.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Todo;
import com.jalroza.huoban.ui.activity.TodoListActivity;

import java.util.List;

public class TodoListAdapter extends BaseQuickAdapter<Todo, BaseViewHolder> {

    public TodoListAdapter(@LayoutRes int layoutResId, @Nullable List<Todo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Todo item) {
        // The anonymous listeners below need a final reference to capture. Each listener keeps the
        // item bound when the row was last converted.
        final Todo finalItem = item;
        ImageView iv = helper.getView(R.id.ivOpenOff);
        // Only isFinish 0 shows img_open. Any other value, not just 1, shows img_close.
        if (item.getIsFinish() == 0) {
            iv.setImageResource(R.mipmap.img_open);
        } else {
            iv.setImageResource(R.mipmap.img_close);
        }
        // The tap always passes status 0 with the item's id, whatever the item's current finish
        // state.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TodoListActivity) mContext).onUnComplete(finalItem.getId(), 0);
            }
        });
        // With a reminder time, the clock icon shows next to it. Without one, the clock is hidden
        // and the row shows getEt() instead.
        if (!TextUtils.isEmpty(item.getRemindTime())) {
            helper.getView(R.id.ivClock).setVisibility(View.VISIBLE);
            helper.setText(R.id.tvTime, item.getRemindTime());
            iv.setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ivClock).setVisibility(View.GONE);
            helper.setText(R.id.tvTime, item.getEt());
        }
        helper.setText(R.id.tvShareCont, item.getContent());
        if (!TextUtils.isEmpty(item.getShareMan())) {
            helper.setText(R.id.tvSharerName, item.getShareMan());
            helper.getView(R.id.tvSharerName).setVisibility(View.VISIBLE);
            helper.getView(R.id.tvSharer).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tvSharerName).setVisibility(View.GONE);
            helper.getView(R.id.tvSharer).setVisibility(View.GONE);
        }
        // Rows are recycled, so the crowd label is cleared to "" when the item has no crowd name.
        // Otherwise it would keep another item's text.
        if (!TextUtils.isEmpty(item.getCrowdedName())) {
            helper.setText(R.id.tvJoinList, item.getCrowdedName());
        } else {
            helper.setText(R.id.tvJoinList, "");
        }
        // The sharer container is hidden only when both the sharer name and the crowd name are
        // empty. Either one alone keeps it visible.
        if ((TextUtils.isEmpty(item.getShareMan()) && TextUtils.isEmpty(item.getCrowdedName()))) {
            helper.getView(R.id.rlSharePer).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rlSharePer).setVisibility(View.VISIBLE);
        }

        ImageView ivTop = helper.getView(R.id.ivTop);
        if (item.getToTop() == 1) {
            ivTop.setImageResource(R.mipmap.img_toped);
        } else {
            ivTop.setImageResource(R.mipmap.img_top);
        }

        helper.setOnClickListener(R.id.ivTop, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works as a toggle: a pinned item (toTop 1) sends "0", and any other value sends
                // "1".
                if (finalItem.getToTop() == 1) {
                    ((TodoListActivity) mContext).onTop(finalItem.getId(), "0");
                } else {
                    ((TodoListActivity) mContext).onTop(finalItem.getId(), "1");
                }
            }
        });

        ImageView ivShared = helper.getView(R.id.ivShared);
        // getChildCtId() is read with length() directly, so it must not be null. A child id longer
        // than 10 characters gets the yellow icon and blocks sharing in the listener below. An
        // 11-character id shows yellow and the toast; a 10-character id shows green and opens the
        // popup.
        if (item.getChildCtId().length() > 10) {
            ivShared.setImageResource(R.mipmap.img_share_yellow);
        } else {
            ivShared.setImageResource(R.mipmap.img_share_green);
        }
        ivShared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享数据
                if (finalItem.getChildCtId().length() > 10) {//子排中
                    Toast.makeText(mContext, "此事项不能被分享", Toast.LENGTH_SHORT).show();
                } else {//正常分享
                    ((TodoListActivity) mContext).openPopup(2, finalItem.getContent(), finalItem.getId(), finalItem.getCtId());
                }
            }
        });
    }
}
