package com.jalroza.huoban.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.UploadArray;
import com.jalroza.huoban.beans.UploadImage;
import com.jalroza.huoban.beans.UploadUrl;
import com.jalroza.huoban.beans.User;
import com.jalroza.huoban.global.OtherNetUrl;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds the thumbnail view of a picked local photo and uploads the photo to the photo service.
 * <p>
 * Each photo is recorded in the UploadArray as an UploadImage (local path, status text view,
 * upload state, returned URLs), which is also the tag of the thumbnail's image view, and its file
 * as an UploadUrl in the list of files still to upload. The array's photo count is the number of
 * photos whose upload has not succeeded yet (uploading or failed).
 */
public class ChoosePhoto {

    /** UploadImage states. */
    public static final String STATE_UPLOADING = "uploading";
    public static final String STATE_SUCCESS = "upload_success";
    public static final String STATE_DEFEAT = "upload_defeat";
    /** Text of the status view of a photo that is already in the array. */
    public static final String MSG_EXISTING = "msg_existing";

    private static final MediaType FILE_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    private static OkHttpClient client;

    private final Context mContext;
    private final String type;
    private final UploadArray uploadArray;
    private final int width;
    private final int height;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ChoosePhoto(Context context, UploadArray uploadArray) {
        this(context, null, uploadArray, 0, 0);
    }

    /**
     * @param type   sent as the upload's subType when set
     * @param width  thumbnail width in px (0 keeps the layout's size)
     * @param height thumbnail height in px (0 keeps the layout's size)
     */
    public ChoosePhoto(Context context, String type, UploadArray uploadArray, int width, int height) {
        this.mContext = context;
        this.type = type;
        this.uploadArray = uploadArray;
        this.width = width;
        this.height = height;
    }

    /**
     * The thumbnail view of the local photo, its image view tagged with the photo's UploadImage.
     * A new photo is added to the array and its upload starts; for a photo already in the array
     * the status text is MSG_EXISTING and nothing is added. Null when the path is empty or the
     * file does not exist.
     *
     * @param parent used only for the layout parameters; the view is not attached
     */
    public View toPhotoManage(String imagePath, ViewGroup parent) {
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            return null;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_smallimage, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_new_img_image);
        TextView textView = (TextView) view.findViewById(R.id.tv_new_img_text);
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                params.width = width;
                params.height = height;
                imageView.setLayoutParams(params);
            }
        }

        UploadImage uploadImage = new UploadImage();
        uploadImage.setPath(imagePath);
        uploadImage.setTextView(textView);
        uploadImage.setChoosePhoto(this);
        imageView.setTag(uploadImage);

        for (UploadImage item : uploadArray.getItemImageList()) {
            if (imagePath.equals(item.getPath())) {
                textView.setText(MSG_EXISTING);
                return view;
            }
        }

        ImageLoaderUtil.setImageView(imagePath, imageView);
        textView.setVisibility(View.VISIBLE);
        textView.setText("上传中...");
        textView.setTextColor(Color.WHITE);
        uploadImage.setUploadState(STATE_UPLOADING);
        uploadArray.getItemImageList().add(uploadImage);
        UploadUrl uploadUrl = new UploadUrl();
        uploadUrl.setPath(imagePath);
        uploadArray.getUrlList().add(uploadUrl);
        recount(uploadArray);
        uploadImageRequest(uploadArray, imagePath, null);
        return view;
    }

    /**
     * Uploads the photo recorded under imagePath in the array (a photo no longer in it is not
     * sent). On success its returned URLs are stored, its status text hidden and its file taken
     * off the list of files to upload; on failure it is marked STATE_DEFEAT with a retry hint.
     *
     * @param subType sent as subType; when null the type given to the constructor is used
     */
    public void uploadImageRequest(final UploadArray array, final String imagePath, String subType) {
        final UploadImage target = find(array, imagePath);
        if (target == null) {
            return;
        }
        target.setUploadState(STATE_UPLOADING);
        String sendType = subType != null ? subType : type;
        Request request;
        try {
            File file = new File(ImageUtil.returnCompressPhotoPath(imagePath));
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            body.addFormDataPart(file.getName(), file.getName(), RequestBody.create(FILE_TYPE, file));
            Request.Builder builder = new Request.Builder().url(OtherNetUrl.PHOTO_SERVICE_THREE);
            User user = BaseApplication.getCurrentUser();
            if (user != null && !TextUtils.isEmpty(user.getGcid())) {
                body.addFormDataPart("gcid", user.getGcid().trim());
                builder.addHeader("gcid", user.getGcid().trim());
            }
            if (!TextUtils.isEmpty(sendType)) {
                body.addFormDataPart("subType", sendType);
            }
            request = builder.post(body.build()).build();
        } catch (Exception e) {
            uploadFailed(target);
            return;
        }
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFailed(target);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String text;
                try {
                    text = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFinished(array, target, text);
                    }
                });
            }
        });
    }

    private void uploadFinished(UploadArray array, UploadImage target, String body) {
        String url = null;
        String urlSmall = null;
        try {
            JSONObject json = JSON.parseObject(body);
            if (json != null && Boolean.TRUE.equals(json.getBoolean("success"))) {
                url = first(json.getString("url"));
                urlSmall = first(json.getString("urlSmall"));
            }
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(url)) {
            uploadFailed(target);
            return;
        }
        target.setReturnUrl(url);
        target.setReturnUrlSmall(TextUtils.isEmpty(urlSmall) ? url : urlSmall);
        target.setUploadState(STATE_SUCCESS);
        TextView textView = target.getTextView();
        if (textView != null) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
        for (int i = 0; i < array.getUrlList().size(); i++) {
            if (target.getPath().equals(array.getUrlList().get(i).getPath())) {
                array.getUrlList().remove(i);
                break;
            }
        }
        recount(array);
    }

    /** Sets the photo count to the photos still uploading or failed. */
    private static void recount(UploadArray array) {
        int pending = 0;
        for (UploadImage item : array.getItemImageList()) {
            if (STATE_UPLOADING.equals(item.getUploadState()) || STATE_DEFEAT.equals(item.getUploadState())) {
                pending++;
            }
        }
        array.setPhotoCount(pending);
    }

    private void uploadFailed(UploadImage target) {
        target.setUploadState(STATE_DEFEAT);
        TextView textView = target.getTextView();
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("上传失败\n点击重试");
            textView.setTextColor(Color.RED);
        }
    }

    private static UploadImage find(UploadArray array, String path) {
        if (array == null || path == null) {
            return null;
        }
        for (UploadImage item : array.getItemImageList()) {
            if (path.equals(item.getPath())) {
                return item;
            }
        }
        return null;
    }

    /** The first entry of a ";"-separated URL list. */
    private static String first(String urls) {
        if (urls == null) {
            return null;
        }
        String[] parts = urls.split(";");
        return parts.length > 0 ? parts[0].trim() : null;
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        }
        return client;
    }
}
