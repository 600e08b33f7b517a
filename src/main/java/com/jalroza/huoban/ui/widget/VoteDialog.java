/*
 * Shows a modal dialog that sets the blue and red sides of a LeiTiBean against each other, each
 * with an avatar and a label. A tap on either avatar is reported to the VoteShowListenerInterface
 * given to the constructor. The constructor stores the listener and opens the dialog at once, so
 * creating the object is what displays it. The pk type decides which bean fields are used: "1"
 * uses user names and ids, and any other value uses department names and ids. Each avatar tap
 * makes one listener call and then dismisses the dialog; the close icon dismisses it without a
 * call.
 */
package com.jalroza.huoban.ui.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.LeiTiBean;
import com.jalroza.huoban.interfaces.VoteShowListenerInterface;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.JsonUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class VoteDialog {
    private VoteShowListenerInterface voteShowListenerInterface;

    /**
     * The listener is stored before show runs because the avatar handlers read it when tapped and
     * call it directly, so it must be non-null.
     */
    public VoteDialog(LeiTiBean bean, Context context, int type, VoteShowListenerInterface voteShowListenerInterface) {
        this.voteShowListenerInterface = voteShowListenerInterface;
        show(bean, context, type);
    }

    public void show(final LeiTiBean listbean, final Context context, int type) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
        builder.setView(R.layout.dialog_vote);
        // builder.show() creates and displays the dialog, and the views of the inflated layout can
        // be found only after that, which is why every findViewById comes after this call.
        android.support.v7.app.AlertDialog dialog = builder.show();
        CircleImageView lan_touxiang = (CircleImageView) dialog.findViewById(R.id.lan_touxiang);
        CircleImageView hong_touxiang = (CircleImageView) dialog.findViewById(R.id.hong_touxiang);
        TextView xingming_lan = (TextView) dialog.findViewById(R.id.xingming_lan);
        TextView xingming_hong = (TextView) dialog.findViewById(R.id.xingming_hong);

        // 根据类型显示文字
        if ("1".equals(listbean.getPkType())) {
            // 个人
            if (StringUtil.isNotEmpty(listbean.getBlueCode())) {
                // On each side a non-empty code wins over the name; e.g. a blue code of "A1" is
                // shown even when a blue user name is also set.
                xingming_lan.setText(listbean.getBlueCode());
            } else {
                xingming_lan.setText(listbean.getBlueUserName());
            }
            if (StringUtil.isNotEmpty(listbean.getRedCode())) {
                xingming_hong.setText(listbean.getRedCode());
            } else {
                xingming_hong.setText(listbean.getRedUserName());
            }
        } else {
            // 部门
            if (StringUtil.isNotEmpty(listbean.getBlueCode())) {
                xingming_lan.setText(listbean.getBlueCode());
            } else {
                // Any pk type other than "1", including null, takes this department branch.
                xingming_lan.setText(listbean.getBlueDepartmentName());
            }
            if (StringUtil.isNotEmpty(listbean.getRedCode())) {
                xingming_hong.setText(listbean.getRedCode());
            } else {
                xingming_hong.setText(listbean.getRedDepartmentName());
            }
        }

        // One option set is shared by both avatar loads.
        DisplayImageOptions options = JsonUtils.getOptions();
        ImageLoaderUtil.setImageView(listbean.getBlueImg(), lan_touxiang, options);

        ImageLoaderUtil.setImageView(listbean.getRedImg(), hong_touxiang, options);

        // A tap outside the dialog does not dismiss it, which leaves the avatars and the close
        // icon as the on-screen ways to close it.
        dialog.setCanceledOnTouchOutside(false);
        lan_touxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four values start as empty strings, so the listener receives "" rather than
                // null for the id that does not apply; e.g. with pk type "1", departmentId stays
                // "".
                String type = "";
                String userId = "";
                String departmentId = "";
                String leitiId = "";
                if ("1".equals(listbean.getPkType())) {
                    // 个人
                    type = listbean.getPkType();
                    userId = listbean.getBlueUserId();
                } else {
                    type = listbean.getPkType();
                    departmentId = listbean.getBlueDepartmentId();
                }
                // The bean id is passed only when it is non-empty; otherwise leitiId stays "".
                if (StringUtil.isNotEmpty(listbean.getId())) {
                    leitiId = listbean.getId();
                }
                // The listener runs before dismiss, so the dialog is still showing while the vote
                // is handled.
                voteShowListenerInterface.toVoteForBule(type, userId, departmentId, leitiId);
                dialog.dismiss();
            }
        });
        hong_touxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = "";
                String userId = "";
                String departmentId = "";
                String leitiId = "";
                // Mirrors the blue handler, but takes the red user or department id and calls
                // toVoteForRed.
                if ("1".equals(listbean.getPkType())) {
                    // 个人
                    type = listbean.getPkType();
                    userId = listbean.getRedUserId();
                } else {
                    type = listbean.getPkType();
                    departmentId = listbean.getRedDepartmentId();
                }
                if (StringUtil.isNotEmpty(listbean.getId())) {
                    leitiId = listbean.getId();
                }
                voteShowListenerInterface.toVoteForRed(type, userId, departmentId, leitiId);
                dialog.dismiss();
            }
        });
        // The close icon dismisses the dialog without notifying the listener, so no vote is sent.
        dialog.findViewById(R.id.iv_dtp_guanbi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
