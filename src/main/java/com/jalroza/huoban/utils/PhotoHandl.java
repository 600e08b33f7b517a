/*
 * Manages a horizontal strip of image thumbnails in a LinearLayout and keeps three records in
 * step: the container's children, the pictures list handed to ShowPhoto, and uploadArray's item
 * list that getPhotos converts back to URL beans. setPhotoView adds images that already have URLs;
 * forAddPhotoCut adds gallery picks through views built by ChoosePhoto, which is given this same
 * uploadArray. Both insert before the container's last child and scroll the strip right after a
 * short delay. Delete buttons confirm in a dialog, find their view's child index and pass it to
 * deleteAllImgValue, which relies on one index naming the same image in all three records.
 */
package com.jalroza.huoban.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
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
import com.photoselector.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于图片的处理帮助类
 */

public class PhotoHandl {
    private Context mContext; // 上下文环境
    /**
     * Null when built through the two-argument constructor; the delayed scroll then does nothing.
     */
    private HorizontalScrollView scrollView; // 添加控件的父viewgroup 可以为空
    private LinearLayout linearLayout; // 添加的容器
    /**集合记录含有图片*/
    private List<PhotoModel> pictures = new ArrayList<PhotoModel>();
    /**
     * Passed to every ChoosePhoto made in forAddPhotoCut and to retries, so those calls work on
     * the same lists and count read by getPhotos, isUploadWin and deleteAllImgValue.
     */
    private UploadArray uploadArray = new UploadArray();

    public PhotoHandl(Context context, HorizontalScrollView horizontalScrollView, LinearLayout linearLayout) {
        mContext = context;
        scrollView = horizontalScrollView;
        this.linearLayout = linearLayout;
    }

    public PhotoHandl(Context context, LinearLayout linearLayout) {
        mContext = context;
        this.linearLayout = linearLayout;
    }

    /**
     * 判断图片的上传情况
     *
     * @return
     */
    public boolean isUploadWin() {
        // deleteAllImgValue lowers this count when a removed image was still uploading or had
        // failed.
        return uploadArray.getPhotoCount() == 0;
    }

    /**
     * Each bean goes through the single-bean version, so beans with no URL are skipped silently.
     */
    public void setPhotoView(List<PictureUrlBean> list) {
        for (PictureUrlBean pictureUrlBean : list) {
            setPhotoView(pictureUrlBean);
        }
    }

    /**
     * Builds one bean per item in uploadArray's list, whatever its upload state, copying the
     * returned big and small URLs; id is stored as type and type as subType.
     */
    public List<PictureUrlBean> getPhotos(String id, String type) {
        List<UploadImage> uploadImages = uploadArray.getItemImageList();
        List<PictureUrlBean> pictureUrlBeans = new ArrayList<>();
        for (UploadImage uploadImage : uploadImages) {
            PictureUrlBean pictureUrlBean = new PictureUrlBean();
            pictureUrlBean.setBig(uploadImage.getReturnUrl());
            pictureUrlBean.setSmall(uploadImage.getReturnUrlSmall());
            pictureUrlBean.setType(id);
            pictureUrlBean.setSubType(type);
            pictureUrlBeans.add(pictureUrlBean);
        }
        return pictureUrlBeans;
    }

    /**
     * Same conversion as the two-argument version, without type fields.
     */
    public List<PictureUrlBean> getPhotos() {
        List<UploadImage> uploadImages = uploadArray.getItemImageList();
        List<PictureUrlBean> pictureUrlBeans = new ArrayList<>();
        for (UploadImage uploadImage : uploadImages) {
            PictureUrlBean pictureUrlBean = new PictureUrlBean();
            pictureUrlBean.setBig(uploadImage.getReturnUrl());
            pictureUrlBean.setSmall(uploadImage.getReturnUrlSmall());
            pictureUrlBeans.add(pictureUrlBean);
        }
        return pictureUrlBeans;
    }

    public void setPhotoView(PictureUrlBean pictureUrlBean) {
        // Returns before touching the view or any record, so the three records stay in step.
        if (!StringUtil.isUrl(pictureUrlBean.getSmall()) && !StringUtil.isUrl(pictureUrlBean.getBig())) {
            // 请确保small或者big的其中一个有url
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_smallimage, null);
        // 拿到界面上加载图片的控件的引用
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_new_img_image);
        // 拿到界面上加载描述的控件的引用
        TextView textView = (TextView) view.findViewById(R.id.tv_new_img_text);
        textView.setVisibility(View.GONE);
        // 加载图片
        PhotoModel photoModel = new PhotoModel();
        if (StringUtil.isNotEmpty(pictureUrlBean.getId())) {
            photoModel.setId(pictureUrlBean.getId());
        }
        // Only values that pass isUrl fill the model, while the upload record below copies both
        // strings as given.
        if (StringUtil.isNotEmpty(pictureUrlBean.getSmall()) && StringUtil.isUrl(pictureUrlBean.getSmall())) {
            photoModel.setThumbnailPath(pictureUrlBean.getSmall());
        }
        if (StringUtil.isNotEmpty(pictureUrlBean.getBig()) && StringUtil.isUrl(pictureUrlBean.getBig())) {
            photoModel.setOriginalPath(pictureUrlBean.getBig());
        }
        ImageLoaderUtil.setSmallImageView(photoModel, imageView);
        // 把图片对象添加到集合中
        pictures.add(photoModel);
        /**管理上传***********************/
        UploadImage uploadImage = new UploadImage();
        uploadImage.setReturnUrl(pictureUrlBean.getBig());
        uploadImage.setReturnUrlSmall(pictureUrlBean.getSmall());
        uploadArray.getItemImageList().add(uploadImage);

        // 拿到删除按钮的引用
        ImageView iv_remove;
        // 设置删除按钮能相应的点击事件
        iv_remove = (ImageView) view.findViewById(R.id.iv_new_img_delete);
        iv_remove.setVisibility(View.VISIBLE);
        // 当点击删除按钮的时候要在集合中做相应的删除操作
        iv_remove.setOnClickListener(new View.OnClickListener() {// 点击子控件回调
            @Override
            public void onClick(View v) {// v--子控件
                new AlertDialog.Builder(mContext).setTitle("提示")
                        .setMessage("要删除这张照片吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                                    // Matching by view identity is needed because earlier
                                    // deletions shift this view's child index.
                                    if (view == linearLayout.getChildAt(i)) {
                                        // 当点击的是第i个id为iv_remove按钮，则删除第i个图片数据源
                                        deleteAllImgValue(i);
                                    }
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create()
                        .show();
            }
        });
        /**给view添加点击事件*/
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    // The child index doubles as the position in pictures, which holds while both
                    // grow and shrink together.
                    if (v == linearLayout.getChildAt(i)) {
                        new ShowPhoto(mContext, i, pictures);
                        break;
                    }
                }
            }
        });
        // 把图片添加到容器中，放在最后一个子控件之前
        linearLayout.addView(view, linearLayout.getChildCount() - 1);
        // 延迟50ms,再滚动到最右边；
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scrollView != null) {
                    scrollView.fullScroll(View.FOCUS_RIGHT); // 滚动到最右侧方法
                }
            }
        }, 50);
    }

    /**
     * 根据位置删除图片及其集合里面的值
     *
     * @param i 在集合中的位置
     */
    private void deleteAllImgValue(int i) {
        // Precondition: i is valid for both pictures and the container. The key is the local path
        // when it passes StringUtil.isNotEmpty, otherwise the returned URL, or the returned small URL
        // when the returned URL is null.
        String proUrl;
        // Worked case: path "" and returned URL "u" make "u" the key; a non-empty local path wins
        // over both URLs.
        if (StringUtil.isNotEmpty(uploadArray.getItemImageList().get(i).getPath())) {
            proUrl = uploadArray.getItemImageList().get(i).getPath();
        } else if (uploadArray.getItemImageList().get(i).getReturnUrl() != null) {
            proUrl = uploadArray.getItemImageList().get(i).getReturnUrl();
        } else {
            proUrl = uploadArray.getItemImageList().get(i).getReturnUrlSmall();
        }
        for (int j = 0; j < uploadArray.getUrlList().size(); j++) {
            // Removes at most one urlList entry, the first whose path equals the key.
            if (proUrl.equals(uploadArray.getUrlList().get(j).getPath())) {
                uploadArray.getUrlList().remove(j);
                break;
            }
        }
        // The first record matching by path or returned URL is removed, and the pending count
        // lowered once when that record was still uploading or failed.
        for (int j = 0; j < uploadArray.getItemImageList().size(); j++) {
            if (proUrl.equals(uploadArray.getItemImageList().get(j).getPath()) || proUrl.equals(uploadArray.getItemImageList().get(j).getReturnUrl())
                    || proUrl.equals(uploadArray.getItemImageList().get(j).getReturnUrlSmall())) {
                UploadImage removed = uploadArray.getItemImageList().remove(j);
                if (ChoosePhoto.STATE_UPLOADING.equals(removed.getUploadState())
                        || ChoosePhoto.STATE_DEFEAT.equals(removed.getUploadState())) {
                    uploadArray.photoCountMinus();
                }
                break;
            }
        }
        // pictures and the container are cut at i directly while the upload record was found by
        // key, so all three stay aligned only if index i and the key name the same image.
        pictures.remove(i);
        linearLayout.removeViewAt(i);
    }

    /**
     * 处理
     *
     * @param data
     */
    public void forAddPhotoCut(List<PhotoModel> data) {
        // Each model goes through the single-path version using its original path.
        for (PhotoModel photoModel : data) {
            forAddPhotoCut(photoModel.getOriginalPath(), photoModel);
        }
    }


    /**
     * 从图库返回之后，显示图片
     *
     * @param imagePath
     */
    public void forAddPhotoCut(String imagePath, PhotoModel photoModel) {
        // A null view from toPhotoManage means nothing is added to pictures or the container.
        View view = new ChoosePhoto(mContext, uploadArray).toPhotoManage(imagePath, null);
        if (view == null) {
            return;
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_new_img_image);
        UploadImage uploadImage = (UploadImage) imageView.getTag();
        TextView textView = uploadImage.getTextView();
        // The label text "msg_existing" marks a path already uploading or uploaded; that view is
        // dropped and pictures is left unchanged.
        if (textView.getText().equals("msg_existing")) {
            Utils.showToast(mContext, "图片正在上传，或已经上传");
        } else {
            // Added before the view is inserted, keeping pictures in the container's order.
            pictures.add(photoModel);

            ImageView iv_remove = (ImageView) view.findViewById(R.id.iv_new_img_delete);
            iv_remove.setVisibility(View.VISIBLE);
            // 当点击删除按钮的时候要在集合中做相应的删除操作
            iv_remove.setOnClickListener(new View.OnClickListener() {// 点击子控件回调
                @Override
                public void onClick(View v) {// v--子控件
                    new AlertDialog.Builder(mContext).setTitle("提示")
                            .setMessage("要删除这张照片吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                                        if (view == linearLayout.getChildAt(i)) {
                                            // 当点击的是第i个id为iv_remove按钮，则删除第i个图片数据源
                                            deleteAllImgValue(i);
                                        }
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create()
                            .show();
                }
            });
            // 图片的点击事件,上传失败时重新上传,否则查看大图
            view.findViewById(R.id.iv_new_img_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UploadImage image = (UploadImage) v.getTag();
                    // Despite the name this is the record's local path; images without one ignore
                    // clicks.
                    String responseUrl = image.getPath();
                    if (StringUtil.isNotEmpty(responseUrl)) {
                        // By De Morgan this is: the upload state passes StringUtil.isNotEmpty and
                        // equals "upload_defeat". Only then is the upload retried; any other state
                        // opens the viewer.
                        if (!(!StringUtil.isNotEmpty(image.getUploadState()) || !image.getUploadState().equals("upload_defeat"))) {
                            TextView textView = image.getTextView();
                            textView.setText("上传中...");
                            textView.setTextColor(mContext.getResources().getColor(R.color.white));
                            // The retry resends the same path through the ChoosePhoto stored on
                            // the record, after resetting the label to "上传中..." in white.
                            image.getChoosePhoto().uploadImageRequest(uploadArray, image.getPath(), null);
                        } else {
                            // The viewer position is the index of the first record with this path
                            // in uploadArray's list, used as an index into pictures.
                            for (int i = 0; i < uploadArray.getItemImageList().size(); i++) {
                                if (responseUrl.equals(uploadArray.getItemImageList().get(i).getPath())) {
                                    //查看大图
                                    new ShowPhoto(mContext, i, pictures);
                                    break;
                                }
                            }
                        }
                    }
                }
            });
            // 把图片添加到容器中，放在最后一个子控件之前
            linearLayout.addView(view, linearLayout.getChildCount() - 1);
            // 延迟50ms,再滚动到最右边；
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollView != null) {
                        scrollView.fullScroll(View.FOCUS_RIGHT); // 滚动到最右侧方法
                    }
                }
            }, 50);
        }
    }
}
