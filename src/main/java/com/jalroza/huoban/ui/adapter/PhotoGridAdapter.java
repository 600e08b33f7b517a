/*
 * Feeds a photo grid in which each PictureUrlBean is either the "add_photo" placeholder tile or a
 * photo tile. Tiles are square, and each side is a quarter of the screen width minus 60dp. The
 * bean list (getData()) and the parallel PhotoModel list share adapter positions: thumbnails load
 * from pictures, and a deletion removes the same index from both before notifyDataSetChanged.
 * Deletion asks for confirmation first. Beans marked isSimpleDelete are removed locally, and the
 * others are removed only after deletePhotoForId succeeds on the server.
 */
package com.jalroza.huoban.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.PhotoGridView;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.ShowPhoto;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.photoselector.model.PhotoModel;

import java.util.List;

public class PhotoGridAdapter extends BaseQuickAdapter<PictureUrlBean, BaseViewHolder> {
    private Context mContext;
    private PhotoGridView photoGridView;
    private View.OnClickListener listener;
    /**
     * Kept in step with getData(): index i here is the image for bean i, so both lists must be
     * added to and removed from together.
     */
    private List<PhotoModel> pictures;

    public PhotoGridAdapter(Context mContext, PhotoGridView photoGridView, List<PhotoModel> pictures, @LayoutRes int layoutResId, @Nullable List<PictureUrlBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.pictures = pictures;
        this.photoGridView = photoGridView;
    }

    /**
     * Set this before binding; while it is null, the add tile is bound without a click handler.
     */
    public void setAddListener(View.OnClickListener listener) {
        this.listener = listener;
    }


    @Override
    protected void convert(BaseViewHolder helper, PictureUrlBean item) {
        if ("add_photo".equals(item.getBig())) {
            // Tile side = (screen width - 60dp) / 4; e.g. on a 1080px screen where 60dp is 180px,
            // (1080 - 180) / 4 = 225px. The layout params object is changed in place.
            int width = (Constants.SCREEN_WIDTH - Utils.dip2px(mContext, 60)) / 4;
            ViewGroup.LayoutParams lp = helper.getView(R.id.iv_ihp_addphoto).getLayoutParams();
            lp.height = width;
            lp.width = width;
            helper.setVisible(R.id.iv_ihp_addphoto, true);
            helper.setVisible(R.id.rl_ihp_parent, false);
            if (listener != null) {
                helper.setOnClickListener(R.id.iv_ihp_addphoto, listener);
            }
        } else {
            int width = (Constants.SCREEN_WIDTH - Utils.dip2px(mContext, 60)) / 4;
            ViewGroup.LayoutParams lp2 = helper.getView(R.id.rl_ihp_parent).getLayoutParams();
            lp2.height = width;
            lp2.width = width;
            ImageView holder = (ImageView) helper.getView(R.id.iv_ihp_image);
            helper.setVisible(R.id.iv_ihp_addphoto, false);
            helper.setVisible(R.id.rl_ihp_parent, true);
            // The name label is hidden first, then shown only for subtype codes "110" to "117";
            // any other or empty subtype leaves the tile unlabelled.
            helper.setVisible(R.id.tv_ihp_name, false);
            if (StringUtil.isNotEmpty(item.getSubType())) {
                switch (item.getSubType()) {
                    case "110":
                        helper.setText(R.id.tv_ihp_name, "环境");
                        helper.setVisible(R.id.tv_ihp_name, true);
                        break;
                    case "111":
                        helper.setText(R.id.tv_ihp_name, "楼道");
                        helper.setVisible(R.id.tv_ihp_name, true);
                        break;
                    case "112":
                        helper.setText(R.id.tv_ihp_name, "客厅");
                        helper.setVisible(R.id.tv_ihp_name, true);
                        break;
                    case "113":
                        helper.setText(R.id.tv_ihp_name, "卧室");
                        helper.setVisible(R.id.tv_ihp_name, true);
                        break;
                    case "114":
                        helper.setText(R.id.tv_ihp_name, "厨房");
                        helper.setVisible(R.id.tv_ihp_name, true);
                        break;
                    case "115":
                        helper.setText(R.id.tv_ihp_name, "卫生间");
                        helper.setVisible(R.id.tv_ihp_name, true);
                        break;
                    case "116":
                        helper.setText(R.id.tv_ihp_name, "户型图");
                        helper.setVisible(R.id.tv_ihp_name, true);
                        break;
                    case "117":
                        helper.setText(R.id.tv_ihp_name, "其他");
                        helper.setVisible(R.id.tv_ihp_name, true);
                        break;
                }
            }
            // The thumbnail comes from pictures at the adapter position, not from the bean, so
            // pictures needs an entry for every photo bean index.
            ImageLoaderUtil.setSmallImageView(pictures.get(helper.getAdapterPosition()), holder);
            helper.setOnClickListener(R.id.iv_ihp_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog dialog = new AlertDialog.Builder(mContext)
                            .setTitle("提示")
                            .setMessage("要删除这张照片吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The position is read when the button is pressed, not when
                                    // the row was bound, and that same index is removed from
                                    // pictures and then from the bean list.
                                    if (item.isSimpleDelete()) {
                                        pictures.remove(helper.getAdapterPosition());
                                        getData().remove(helper.getAdapterPosition());
                                        notifyDataSetChanged();
                                        Utils.showToast(mContext, "删除成功");
                                    } else {
                                        // Server-backed photos stay in both lists until the delete
                                        // request reports success.
                                        deletePhotoForId(helper.getAdapterPosition(), item.getId());
                                    }
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                    dialog.show();
                }
            });
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer is built with the tapped position and the whole pictures list;
                    // the instance is not kept.
                    ShowPhoto showPhoto = new ShowPhoto(mContext, helper.getAdapterPosition(), pictures);
                }
            });
        }
    }


    /**
     * 删除照片逻辑
     */
    private void deletePhotoForId(final int position, String id) {
        // The request body carries only the photo id under "id".
        JSONObject object = new JSONObject();
        object.put("id", id);
        AbHttpManager.getInstance().post(mContext, NetUrl.DELETE_PHOTO, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String responseBodyStr) {
                // The lists change only when Utils.getResultCode accepts the reply. The position
                // was captured when the dialog was confirmed, so the lists must not shift before
                // the reply arrives.
                if (Utils.getResultCode(mContext, responseBodyStr)) {
                    pictures.remove(position);
                    getData().remove(position);
                    notifyDataSetChanged();
                    Utils.showToast(mContext, "删除成功");
                }
            }

            // On failure both lists stay as they were.
            @Override
            public void onFailure() {

            }
        });
    }
}
