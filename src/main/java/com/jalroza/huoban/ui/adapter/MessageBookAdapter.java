/*
 * Renders Personnel entries as contact-book rows with an avatar, display name, phone number and
 * call button, department and role. An avatar loads from a URL when the pic field passes
 * StringUtil.isUrl; otherwise it rotates through three built-in heads by row position. The phone
 * block sets both the shown text and whether the call button is wired: eleven-character numbers
 * whose phone type is "0" are masked and get no listener. Missing values fall back to fixed
 * placeholder texts.
 */
package com.jalroza.huoban.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Personnel;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

public class MessageBookAdapter extends BaseQuickAdapter<Personnel, BaseViewHolder> {


    public MessageBookAdapter(@LayoutRes int layoutResId, @Nullable List<Personnel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Personnel item) {
        ImageView picView = helper.getView(R.id.iv_item_msgBook_pic);
        if (StringUtil.isUrl(item.getPic())) {
            ImageLoaderUtil.setImageView(item.getPic(), picView);
        } else {
            // Non-URL avatars cycle by adapter position. For example, position 4 gives 4 % 3 = 1
            // and so big_head_two, which means neighbouring rows get different default heads.
            if (helper.getAdapterPosition() % 3 == 0) {
                picView.setImageResource(R.drawable.big_head_one);
            } else if (helper.getAdapterPosition() % 3 == 1) {
                picView.setImageResource(R.drawable.big_head_two);
            } else if (helper.getAdapterPosition() % 3 == 2) {
                picView.setImageResource(R.drawable.big_head_three);
            }
        }
        // The real name is shown when StringUtil.isNotEmpty returns true; otherwise the anonymous
        // label is shown.
        if (StringUtil.isNotEmpty(item.getNickName())){
            helper.setText(R.id.tv_item_msgBook_name, item.getNickName());
        }else {
            helper.setText(R.id.tv_item_msgBook_name, "【匿名】");
        }
        if (StringUtil.isNotEmpty(item.getPhone())) {
            if (11 == item.getPhone().length()) {
                if (StringUtil.isNotEmpty(item.getPhoneType())) {
                    if ("0".equals(item.getPhoneType())) {
                        // For an 11-character number such as 13812345678 this keeps indices 0..2
                        // and 7..10 and shows 138****5678. Clearing the listener removes any call
                        // action that an earlier binding of this recycled row attached.
                        helper.setText(R.id.tv_item_msgBook_phoneNum, item.getPhone().substring(0, 3) + "****" + item.getPhone().substring(7, item.getPhone().length()));
                        helper.getView(R.id.iv_item_msgBook_callPhone).setOnClickListener(null);
                    } else {
                        // Any phone type other than "0" shows the full number and passes the
                        // button, the number and a no-phone message to Utils.callPhone.
                        helper.setText(R.id.tv_item_msgBook_phoneNum, item.getPhone());
                        Utils.callPhone(helper.getView(R.id.iv_item_msgBook_callPhone), item.getPhone(), "暂无用户的电话！", mContext);
                    }
                } else {
                    helper.setText(R.id.tv_item_msgBook_phoneNum, item.getPhone());
                    Utils.callPhone(helper.getView(R.id.iv_item_msgBook_callPhone), item.getPhone(), "暂无用户的电话！", mContext);
                }
            } else {
                // Numbers of any length other than 11 are shown unmasked, whatever their phone
                // type.
                helper.setText(R.id.tv_item_msgBook_phoneNum, item.getPhone());
                Utils.callPhone(helper.getView(R.id.iv_item_msgBook_callPhone), item.getPhone(), "暂无用户的电话！", mContext);
            }
        } else {
            // With no phone, the not-entered text is shown and the call listener is dropped, for
            // the same recycling reason as the masked case.
            helper.setText(R.id.tv_item_msgBook_phoneNum, "暂未录入");
            helper.getView(R.id.iv_item_msgBook_callPhone).setOnClickListener(null);
        }
        // Department and role fall back to the not-entered text when the object is null or the
        // isNotEmpty check returns false.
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
}
