/*
 * Binds one contact row per Personnel for choosing group chat members: the name, then phone,
 * department and role unless in remove mode, then a check icon and an avatar. The check state is a
 * string code kept on each item: "1" for unselected, "2" for chosen, and "3" for ids given in
 * addIds or the signed-in user. Later checks in convert override earlier ones. setData must run
 * before any row binds, because convert loops over chooseIds with no null check.
 */
package com.jalroza.huoban.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.Personnel;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class GroupChatContactAdapter extends BaseQuickAdapter<Personnel, BaseViewHolder> {
    /**
     * Ids already picked; a matching row gets code "2".
     */
    private List<String> chooseIds;
    /**
     * Ids that get code "3", read only in "check_type_add" mode; may be null.
     */
    private List<String> addIds;
    /**
     * Mode string: "check_type_remove" hides the phone and department rows, "check_type_add" turns
     * on the addIds check.
     */
    private String checkType;

    public GroupChatContactAdapter(@LayoutRes int layoutResId, @Nullable List<Personnel> data) {
        super(layoutResId, data);
    }

    /**
     * Keeps references to the lists themselves, so later changes to them show on the next bind.
     */
    public void setData(List<String> chooseIds, List<String> addIds, String checkType) {
        this.chooseIds = chooseIds;
        this.addIds = addIds;
        this.checkType = checkType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Personnel item) {
        if (StringUtil.isNotEmpty(item.getNickName())) {
            helper.setText(R.id.tv_item_msgBook_name, item.getNickName());
        } else {
            helper.setText(R.id.tv_item_msgBook_name, "【匿名】");
        }
        if ("check_type_remove".equals(checkType)) {
            helper.getView(R.id.ll_mb_phone).setVisibility(View.GONE);
            helper.getView(R.id.ll_mb_department).setVisibility(View.GONE);
        } else {
            if (StringUtil.isNotEmpty(item.getPhone())) {
                helper.setText(R.id.tv_item_msgBook_phoneNum, item.getPhone());
            } else {
                helper.setText(R.id.tv_item_msgBook_phoneNum, "暂未录入");
            }
            Utils.callPhone(helper.getView(R.id.iv_item_msgBook_callPhone), item.getPhone(), "暂无用户的电话！", mContext);
            if (item.getDptm() != null && StringUtil.isNotEmpty(item.getDptm().getName())) {
                helper.setText(R.id.tv_item_msgBook_department, item.getDptm().getName());
            } else {
                helper.setText(R.id.tv_item_msgBook_department, "暂未录入");
            }
            if (item.getRole() != null && StringUtil.isNotEmpty(item.getRole().getName())) {
                helper.setText(R.id.tv_item_msgBook_role, item.getRole().getName());
            } else {
                helper.setText(R.id.tv_item_msgBook_role, "暂未录入");
            }
        }
        ImageView ivCheck = helper.getView(R.id.iv_item_msgBook_check);
        ivCheck.setVisibility(View.VISIBLE);
        // The code is stored on the item and reset only when empty, so a code left by an earlier
        // bind stays unless a check below replaces it.
        if (!StringUtil.isNotEmpty(item.getCheckStatus())) {
            item.setCheckStatus("1");
            ivCheck.setImageResource(R.drawable.book_select_one);
        }
        for (String empID : chooseIds) {
            if (item.getId().equals(empID)) {
                item.setCheckStatus("2");
                ivCheck.setImageResource(R.drawable.book_select_two);
            }
        }

        if ("check_type_add".equals(checkType) && addIds != null) {
            if(addIds.size() != 0){
                for (String empID : addIds) {
                    if (item.getId().equals(empID)) {
                        item.setCheckStatus("3");
                        ivCheck.setImageResource(R.drawable.book_select_three);
                    }
                }
            }
        }

        // Runs after the list checks, so the signed-in user always gets "3", even when listed in
        // chooseIds.
        if (item.getId().equals(BaseApplication.getCurrentUser().getId())) {
            item.setCheckStatus("3");
            ivCheck.setImageResource(R.drawable.book_select_three);
        }

        // Redraws the icon from the final code, which also covers a code carried over from an
        // earlier bind that no check above touched.
        if (item.getCheckStatus().equals("1")) {
            ivCheck.setImageResource(R.drawable.book_select_one);
        } else if (item.getCheckStatus().equals("2")) {
            ivCheck.setImageResource(R.drawable.book_select_two);
        } else if (item.getCheckStatus().equals("3")) {
            ivCheck.setImageResource(R.drawable.book_select_three);
        }
        ImageView ivPic = helper.getView(R.id.iv_item_msgBook_pic);
        if (StringUtil.isUrl(item.getPic())) {
            ImageLoaderUtil.setImageView(item.getPic(), ivPic);
        } else {
            // Without a picture URL the default head cycles by position, e.g. position 4 gives 4 %
            // 3 = 1 and big_head_two; a position of -1 gives -1 in Java and leaves the image
            // unset.
            if (helper.getAdapterPosition() % 3 == 0) {
                ivPic.setImageResource(R.drawable.big_head_one);
            } else if (helper.getAdapterPosition() % 3 == 1) {
                ivPic.setImageResource(R.drawable.big_head_two);
            } else if (helper.getAdapterPosition() % 3 == 2) {
                ivPic.setImageResource(R.drawable.big_head_three);
            }
        }
    }
}
