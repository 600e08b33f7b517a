/*
 * Returns the path to use for a photo. Existing files over 200 KB (204800 bytes) are handed to
 * CompressPhoto, and the path it returns is used instead; smaller or missing files keep the given
 * path.
 */
package com.jalroza.huoban.utils;

import java.io.File;

public class ImageUtil {
    /**
     * 功能：尺寸压缩图片
     */
    public static String returnCompressPhotoPath(String phoPath) {
        long size = 0;
        File f = new File(phoPath);

        if (f.exists()) {
            GetFileSize fileSize = new GetFileSize();
            try {
                // If measuring fails, size stays 0 and the photo is not compressed.
                size = fileSize.getFileSizes(f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (size > 200 * 1024) {
                CompressPhoto compressPhoto = new CompressPhoto();
                phoPath = compressPhoto.returnCompressPhotoPath(phoPath, 0, 0);
            }
        }
        return phoPath;
    }

}
