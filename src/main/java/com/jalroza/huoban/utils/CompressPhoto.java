/*
 * Makes a smaller, upright JPEG copy of a photo in two steps. It first decodes the photo at a
 * power-of-two sample size that still leaves the image at least as large as the box. It then uses
 * one Matrix to scale the image exactly into the box and to apply the rotation that readRotation
 * reads from the EXIF orientation tag. Read and write failures fall back to the original path.
 */
package com.jalroza.huoban.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes smaller JPEG copies of photos before they are uploaded.
 */
public class CompressPhoto {

    private static final int DEFAULT_MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Writes a scaled-down JPEG copy of the photo to the temporary folder and returns its path.
     * The copy fits within maxWidth × maxHeight (1280 × 1280 when either is 0 or less), keeps
     * the aspect ratio and is turned upright by the photo's EXIF orientation. When the photo
     * cannot be read or the copy cannot be written, the original path is returned.
     */
    public String returnCompressPhotoPath(String path, int maxWidth, int maxHeight) {
        if (path == null || !new File(path).exists()) {
            return path;
        }
        // Both limits must be positive. If either one is 0 or less, both fall back to 1280.
        int targetWidth = maxWidth > 0 && maxHeight > 0 ? maxWidth : DEFAULT_MAX_SIDE;
        int targetHeight = maxWidth > 0 && maxHeight > 0 ? maxHeight : DEFAULT_MAX_SIDE;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int sampleSize = 1;
        // Keeps doubling while halving once more would still leave a side at least as large as the
        // box. For example, a 4000×3000 photo in a 1280 box stops at 2, because 4000/4 = 1000, and
        // decodes to about 2000×1500.
        while (options.outWidth / (sampleSize * 2) >= targetWidth
                || options.outHeight / (sampleSize * 2) >= targetHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }

        int degrees = readRotation(path);
        boolean swap = degrees == 90 || degrees == 270;
        // For 90 or 270 degrees the box sides are swapped, because width and height trade places
        // after the rotation. The scale is capped at 1, so small photos are never enlarged. For
        // example, 2000×1500 unrotated gives min(0.64, 0.853) = 0.64, which is 1280×960.
        float scale = Math.min(1f, Math.min((swap ? targetHeight : targetWidth) / (float) bitmap.getWidth(),
                (swap ? targetWidth : targetHeight) / (float) bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        Bitmap result = bitmap;
        // With no scaling and no rotation, the decoded bitmap is written as it is.
        if (scale < 1f || degrees != 0) {
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        File out = new File(System.getProperty("java.io.tmpdir"),
                "compress_" + Integer.toHexString(path.hashCode()) + "_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            if (!result.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                return path;
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            // This runs after the compress call on every path through the try. result is recycled
            // on its own only when createBitmap made a separate bitmap.
            if (result != bitmap) {
                result.recycle();
            }
            bitmap.recycle();
        }
    }

    private static int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped. Mirrored orientations, a missing tag and
            // an unreadable file all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
