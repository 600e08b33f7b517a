package com.jalroza.huoban.utils;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageLoaderUtil {

    /**
     * 功能：请求获取的图片
     */

    public static int REQUEST_CODE_GETIMAGE_DELETE = 123456;


    /**
     * 功能：判断网络链接有效性的方法
     *
     * @param URLName
     * @return
     */
    public static boolean isUrl(String URLName) {
        // Returns true only if the URL parses and its input stream opens. This performs a blocking
        // network request, so on Android it cannot run on the main thread.
        boolean isUrl = true;
        try {
            URL url = new URL(URLName);
            URLConnection con = url.openConnection();
            InputStream is = con.getInputStream();
            if (URLName.equalsIgnoreCase(con.getURL().toString())) {
                is.close();
            }
        } catch (Exception e) {
            // 当输入的url不可用时，将产生异常
            isUrl = false;
        }
        return isUrl;
    }

    /**
     * 设置小图片
     */
    public static void setSmallImageView(PhotoModel photoModel, ImageView imageView) {
        // Prefers the thumbnail and falls back to the original. If both paths are empty, the
        // ImageView is left as it is.
        if (StringUtil.isNotEmpty(photoModel.getThumbnailPath())) {
            setImageView(photoModel.getThumbnailPath(), imageView);
        } else if (StringUtil.isNotEmpty(photoModel.getOriginalPath())) {
            setImageView(photoModel.getOriginalPath(), imageView);
        }
    }

    /**
     * 设置大图片
     */
    public static void setBigImageView(PhotoModel photoModel, ImageView imageView) {
        // Mirror of the small-image case: the original path comes first and the thumbnail is the
        // fallback.
        if (StringUtil.isNotEmpty(photoModel.getOriginalPath())) {
            setImageView(photoModel.getOriginalPath(), imageView);
        } else if (StringUtil.isNotEmpty(photoModel.getThumbnailPath())) {
            setImageView(photoModel.getThumbnailPath(), imageView);
        }
    }

    public static void setImageView(String imagePath, ImageView imageView) {
        if (StringUtil.isNotEmpty(imagePath) && (!imagePath.contains("http://") && !imagePath.contains("file://"))) {
            imagePath = "file://" + imagePath;
        }
        ImageLoader.getInstance().displayImage(imagePath, imageView);
    }

    public static void setImageView(String imagePath, ImageView imageView, DisplayImageOptions options) {
        // Same path normalization as the two-argument overload; the caller's display options are
        // then passed through unchanged.
        if (StringUtil.isNotEmpty(imagePath) && (!imagePath.contains("http://") && !imagePath.contains("file://"))) {
            imagePath = "file://" + imagePath;
        }
        ImageLoader.getInstance().displayImage(imagePath, imageView, options);
    }

    public static void setImageView(ImageView imageView, String imgURL, @DrawableRes int imageId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(imageId).showImageForEmptyUri(imageId)
                .showImageOnFail(imageId).cacheInMemory(false)
                .cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(imgURL, imageView, options);
    }
}
