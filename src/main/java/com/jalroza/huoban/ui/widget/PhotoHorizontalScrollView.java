/*
 * A horizontal strip of photo thumbnails followed by an add button. setPhotoView adds items for
 * existing URLs. forAddPhotoCut hands local files to ChoosePhoto, which builds the item view
 * around the shared uploadArray. removeImgViewByIndex treats one index as naming the same photo in
 * pictures, in the children of ll_phs_picLine and in uploadArray's item image list. getPhotos
 * turns that item image list back into beans. Delete buttons confirm in a dialog, find the item's
 * current index by view identity and then remove it through removeImgViewByIndex.
 */
package com.jalroza.huoban.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.UploadArray;
import com.jalroza.huoban.beans.UploadImage;
import com.jalroza.huoban.beans.UploadUrl;
import com.jalroza.huoban.utils.ChoosePhoto;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.ShowPhoto;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.photoselector.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平滚动view
 */
public class PhotoHorizontalScrollView extends LinearLayout {
    private HorizontalScrollView hsv_phs_scroll;
    private ImageView iv_phs_addPic;
    private LinearLayout ll_phs_picLine;

    /**
     * PhotoModels in strip order. ShowPhoto is opened with an index into this list, and removals
     * index it the same way as the strip's children.
     */
    private List<PhotoModel> pictures = new ArrayList<PhotoModel>();
    /**
     * Shared with every ChoosePhoto built in forAddPhotoCut. Its item image list feeds getPhotos,
     * and removal trims its url list and photo count.
     */
    private UploadArray uploadArray = new UploadArray();

    public PhotoHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.photohorizontalscrollview, this);
        hsv_phs_scroll = (HorizontalScrollView) this.findViewById(R.id.hsv_phs_scroll);
        ll_phs_picLine = (LinearLayout) this.findViewById(R.id.ll_phs_picLine);
        iv_phs_addPic = (ImageView) this.findViewById(R.id.iv_phs_addPic);
        // The default click forwards to addPhotoListener, passing the add button. It does nothing
        // until a listener is set.
        iv_phs_addPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addPhotoListener != null) {
                    addPhotoListener.onClick(iv_phs_addPic);
                }
            }
        });
    }

    private AddPhotoListener addPhotoListener;

    public interface AddPhotoListener {
        public void onClick(ImageView iv);
    }

    public void setAddPhotoListener(AddPhotoListener listener) {
        addPhotoListener = listener;
    }

    /**
     * 添加照片按钮
     */
    public void setAddPhotoListener(OnClickListener listener) {
        // Replaces the constructor's click listener, so after this call an AddPhotoListener set
        // through the other overload is no longer invoked.
        iv_phs_addPic.setOnClickListener(listener);
    }

    /**
     * 设置是否可以增加照片
     */
    public void setIsCanAdd(boolean booean) {
        if (booean) {
            iv_phs_addPic.setVisibility(View.VISIBLE);
        } else {
            iv_phs_addPic.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否没照片
     */
    public boolean isUploadWin() {
        // Depends only on uploadArray's photo count. Here that count is lowered for removed items
        // that are uploading or failed, and reset to 0 by removeAllImgViews.
        if (uploadArray.getPhotoCount() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置显示多张图片
     */
    public void setPhotoView(List<PictureUrlBean> list) {
        for (PictureUrlBean urlBean : list) {
            setPhotoView(urlBean);
        }
    }

    /**
     * 设置显示多张图片
     */
    public void setPhotoView(List<PictureUrlBean> list, boolean canDelete) {
        for (PictureUrlBean urlBean : list) {
            // Writes canDelete onto the caller's own beans before each one is added.
            urlBean.setCanDelete(canDelete);
            setPhotoView(urlBean);
        }
    }

    /**
     * 获取图片列表
     */
    public List<PictureUrlBean> getPhotos(String type, String subType) {
        // Builds fresh beans from each UploadImage's return URLs, in list order, and stamps each
        // with the given type and subType. A new list is returned on every call.
        List<PictureUrlBean> listPicture = new ArrayList<PictureUrlBean>();
        for (UploadImage image : uploadArray.getItemImageList()) {
            PictureUrlBean picture = new PictureUrlBean();
            picture.setBig(image.getReturnUrl());
            picture.setSmall(image.getReturnUrlSmall());
            picture.setType(type);
            picture.setSubType(subType);
            listPicture.add(picture);
        }
        return listPicture;
    }

    /**
     * 获取图片列表
     */
    public List<PictureUrlBean> getPhotos() {
        List<PictureUrlBean> listPicture = new ArrayList<PictureUrlBean>();
        for (UploadImage image : uploadArray.getItemImageList()) {
            PictureUrlBean picture = new PictureUrlBean();
            picture.setBig(image.getReturnUrl());
            picture.setSmall(image.getReturnUrlSmall());
            listPicture.add(picture);
        }
        return listPicture;
    }

    /**
     * 设置显示单张图片
     */
    public void setPhotoView(PictureUrlBean urlBean) {
        // A bean with neither value passing StringUtil.isUrl adds nothing to pictures, the item
        // image list or the strip.
        if (StringUtil.isUrl(urlBean.getSmall()) || StringUtil.isUrl(urlBean.getBig())) { //如果是网址 或者本地图片
            // Inflated with no parent; the addView at the end attaches it to the strip.
            final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_smallimage, null);
            ImageView iv_new_img_image = (ImageView) itemView.findViewById(R.id.iv_new_img_image);
            itemView.findViewById(R.id.tv_new_img_text).setVisibility(GONE);

            PhotoModel photoModel = new PhotoModel();
            // The id is copied only when it is non-empty, and each path only when it is non-empty
            // and passes isUrl.
            if (StringUtil.isNotEmpty(urlBean.getId())) {
                photoModel.setId(urlBean.getId());
            }
            if (StringUtil.isNotEmpty(urlBean.getSmall()) && StringUtil.isUrl(urlBean.getSmall())) {
                photoModel.setThumbnailPath(urlBean.getSmall());
            }
            if (StringUtil.isNotEmpty(urlBean.getBig()) && StringUtil.isUrl(urlBean.getBig())) {
                photoModel.setOriginalPath(urlBean.getBig());
            }
            ImageLoaderUtil.setSmallImageView(photoModel, iv_new_img_image);
            pictures.add(photoModel);
            // This UploadImage carries return URLs only, with no local path or upload state.
            // removeImgViewByIndex therefore keys it by its big URL, or by the small one when big
            // is null, and never lowers the photo count for it. getPhotos still returns it.
            final UploadImage uploadImage = new UploadImage();
            uploadImage.setReturnUrl(urlBean.getBig());
            uploadImage.setReturnUrlSmall(urlBean.getSmall());
            uploadArray.getItemImageList().add(uploadImage);
            final ImageView iv_new_img_delete = (ImageView) itemView.findViewById(R.id.iv_new_img_delete);
            if (urlBean.isCanDelete()) {
                iv_new_img_delete.setVisibility(VISIBLE);
                iv_new_img_delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(getContext())
                                .setTitle("提示")
                                .setMessage("要删除这张照片吗?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The index is looked up at click time by view
                                                // identity because earlier removals shift positions.
                                                for (int i = 0; i < ll_phs_picLine.getChildCount(); i++) {
                                                    if (itemView == ll_phs_picLine.getChildAt(i)) {
                                                        removeImgViewByIndex(i);
                                                    }
                                                }
                                            }
                                        }
                                ).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }
                        ).create().show();
                    }
                });
            } else {
                iv_new_img_delete.setVisibility(GONE);
            }

            // Opens ShowPhoto at the tapped item's current strip index, which is used as an index
            // into pictures.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < ll_phs_picLine.getChildCount(); i++) {
                        if (v == ll_phs_picLine.getChildAt(i)) {
                            new ShowPhoto(getContext(), i, pictures);
                            break;
                        }
                    }
                }
            });

            ll_phs_picLine.addView(itemView);
            // Posted 50 ms later so the new child has been laid out before fullScroll moves to the
            // right end.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    hsv_phs_scroll.fullScroll(View.FOCUS_RIGHT);
                }
            }, 50);
        }
    }

    /**
     * 删除集合
     */
    public void removeAllImgView() {
        // Walks from the last index down, so each removal leaves the indices still to visit
        // unchanged. The bound comes from pictures.
        for (int i = pictures.size() - 1; i > -1; i--) {
            removeImgViewByIndex(i);
        }
    }

    /**
     * 删除所有照片
     */
    private void removeAllImgViews() {
        // Resets the count, all three lists and the strip in one step instead of matching entries
        // one by one.
        uploadArray.setPhotoCount(0);
        pictures.clear();
        uploadArray.getUrlList().clear();
        uploadArray.getItemImageList().clear();
        ll_phs_picLine.removeAllViews();
    }

    /**
     * 删除指定照片
     */
    private void removeImgViewByIndex(int index) {
        // index must be in range for pictures, the item image list and the strip. The matching
        // item image is removed by path or return URL, and photoCount drops only when the match
        // is still uploading or failed. pictures and the view at index are removed regardless.
        String path;
        // Example: an item from setPhotoView has no path, so its big return URL becomes the key.
        // The second loop then finds that same UploadImage through getReturnUrl.
        if (StringUtil.isNotEmpty(uploadArray.getItemImageList().get(index).getPath())) {
            path = uploadArray.getItemImageList().get(index).getPath();
        } else {
            path = uploadArray.getItemImageList().get(index).getReturnUrl();
            if (path == null) {
                path = uploadArray.getItemImageList().get(index).getReturnUrlSmall();
            }
        }
        // Only the first url list entry whose path equals the key is dropped.
        for (int i = 0; i < uploadArray.getUrlList().size(); i++) {
            if (path.equals(uploadArray.getUrlList().get(i).getPath())) {
                uploadArray.getUrlList().remove(i);
                break;
            }
        }
        for (int i = 0; i < uploadArray.getItemImageList().size(); i++) {
            if (path.equals(uploadArray.getItemImageList().get(i).getPath())
                    || path.equals(uploadArray.getItemImageList().get(i).getReturnUrl())
                    || path.equals(uploadArray.getItemImageList().get(i).getReturnUrlSmall())) {
                UploadImage removed = uploadArray.getItemImageList().remove(i);
                if (ChoosePhoto.STATE_UPLOADING.equals(removed.getUploadState())
                        || ChoosePhoto.STATE_DEFEAT.equals(removed.getUploadState())) {
                    uploadArray.photoCountMinus();
                }
                break;
            }
        }
        // These two removals use index directly rather than the key, so pictures and the strip
        // must line up at that index.
        pictures.remove(index);
        ll_phs_picLine.removeViewAt(index);
    }

    public void forAddPhotoCut(List<PhotoModel> paths) {
        for (PhotoModel photoModel : paths) {
            // ChoosePhoto receives each model's original path.
            forAddPhotoCut(photoModel.getOriginalPath(), photoModel);
        }
    }

    public void forAddPhotoCut(String photo, PhotoModel photoModel) {
        // A new ChoosePhoto is made per photo, all sharing uploadArray. A null view from
        // toPhotoManage adds nothing.
        ChoosePhoto choosePhoto = new ChoosePhoto(getContext(), uploadArray);
        final View itemView = choosePhoto.toPhotoManage(photo, null);
        if (itemView != null) {
            // The image view's tag is an UploadImage. When its TextView reads "msg_existing", only
            // a toast is shown and nothing is added.
            TextView tv_new_img_text = ((UploadImage) itemView.findViewById(R.id.iv_new_img_image).getTag()).getTextView();
            if (tv_new_img_text.getText().equals("msg_existing")) {
                Utils.showToast(getContext(), "图片正在上传，或已经上传");
            } else {
                // The model is appended just before its view is added, keeping pictures and the
                // strip in step.
                pictures.add(photoModel);
                final ImageView iv_new_img_delete = (ImageView) itemView.findViewById(R.id.iv_new_img_delete);
                // Photos added here always get a delete button, unlike setPhotoView items, which
                // follow canDelete.
                iv_new_img_delete.setVisibility(VISIBLE);
                iv_new_img_delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(getContext())
                                .setTitle("提示")
                                .setMessage("要删除这张照片吗?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                for (int i = 0; i < ll_phs_picLine.getChildCount(); i++) {
                                                    if (itemView == ll_phs_picLine.getChildAt(i)) {
                                                        removeImgViewByIndex(i);
                                                    }
                                                }
                                            }
                                        }
                                ).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }
                        ).create().show();
                    }
                });
                // An empty path does nothing. State "upload_defeat" relabels the item as uploading
                // in white and retries through the tag's ChoosePhoto. Any other state opens
                // ShowPhoto at the index of the first item image with the same path.
                itemView.findViewById(R.id.iv_new_img_image).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UploadImage tag = (UploadImage) v.getTag();
                        String path = tag.getPath();
                        if (StringUtil.isNotEmpty(path)) {
                            if (StringUtil.isNotEmpty(tag.getUploadState()) && tag.getUploadState().equals("upload_defeat")) { //需要上传的
                                TextView tv_new_img_text = tag.getTextView();
                                tv_new_img_text.setText("上传中...");
                                tv_new_img_text.setTextColor(getContext().getResources().getColor(R.color.white));
                                tag.getChoosePhoto().uploadImageRequest(uploadArray, tag.getPath(), null);
                            } else {
                                for (int i = 0; i < uploadArray.getItemImageList().size(); i++) {
                                    if (path.equals(uploadArray.getItemImageList().get(i).getPath())) {
                                        // That index comes from the item image list but is applied
                                        // to pictures, so both lists need the same order.
                                        new ShowPhoto(getContext(), i, pictures);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
                ll_phs_picLine.addView(itemView);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        hsv_phs_scroll.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 50);
            }
        }
    }
}
