/*
 * Shows the text from the "content" extra inside a scroll view and shares it as an image. On a
 * share tap, the scroll view is drawn into a bitmap and written as a PNG to a fixed directory.
 * mFileName records the outcome: it holds the file name on success and is set to null on a write
 * error, and the click handler shares only when it matches the expected name. Sharing hands that
 * file path to a ShareSDK platform, and a listener reports completion, error or cancel with a
 * toast.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalroza.huoban.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ImageShareActivity extends AppCompatActivity {

    @BindView(R.id.ivGoback)
    ImageView mIvGoback;
    @BindView(R.id.svContent)
    ScrollView mSvContent;
    @BindView(R.id.tvQQ)
    TextView mTvQQ;
    @BindView(R.id.tvWxCircle)
    TextView mTvWxCircle;
    @BindView(R.id.tvWeibo)
    TextView mTvWeibo;
    @BindView(R.id.tvWx)
    TextView mTvWx;
    @BindView(R.id.tvCancle)
    TextView mTvCancle;
    @BindView(R.id.tvShareContent)
    TextView mTvShareContent;
    private String mContent;

    private Bitmap mBitmap;
    private String mFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageshare);
        ButterKnife.bind(this);
        // ShareSDK is initialised here, before shareHous calls getPlatform.
        ShareSDK.initSDK(this);
        Intent intent = getIntent();
        mContent = intent.getStringExtra("content");
        mTvShareContent.setText(mContent);
    }

    @OnClick({R.id.ivGoback, R.id.tvQQ, R.id.tvWxCircle, R.id.tvWeibo, R.id.tvWx, R.id.tvCancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivGoback://返回
                finish();
                break;
            case R.id.tvQQ://QQ分享
                // saveBitmap runs synchronously first; "12.png" in mFileName means the write
                // succeeded.
                saveBitmap(mSvContent, "12");
                if (mFileName != null && mFileName.equals("12.png")) {
                    shareHous(QQ.NAME);
                } else {
                    Toast.makeText(ImageShareActivity.this, "您还没有生成图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvWxCircle://微信朋友圈
                saveBitmap(mSvContent, "12");
                if (mFileName != null && mFileName.equals("12.png")) {
                    shareHous(WechatMoments.NAME);
                } else {
                    Toast.makeText(ImageShareActivity.this, "您还没有生成图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvWeibo://微博
                Toast.makeText(ImageShareActivity.this, "暂未开通", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tvWx://微信
                saveBitmap(mSvContent, "12");
                if (mFileName != null && mFileName.equals("12.png")) {
                    shareHous(Wechat.NAME);
                } else {
                    Toast.makeText(ImageShareActivity.this, "您还没有生成图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvCancle://取消分享
                finish();
                break;
        }
    }

    /**
     * The bitmap takes the view's current width and height. For example, 1080×1600 at 4 bytes per
     * ARGB_8888 pixel is about 6.9 MB. A view that has not been laid out yet has zero size, and
     * createBitmap throws on that.
     */
    public void saveBitmap(View v, String fileName) {
        mFileName = fileName + ".png";
        mBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(mBitmap);
        v.draw(c);
        //下面流程就是把生成的图片保存到本地流程
        File file = new File("/sdcard/DCIM/Screenshots/", mFileName);
        // Parent folders are created and any older file with the same name is removed, so each
        // share overwrites the last image.
        file.getParentFile().mkdirs();
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Setting the name to null makes the click handler show its toast instead of sharing.
            mFileName = null;
        } catch (IOException e) {
            e.printStackTrace();
            mFileName = null;
        }
    }

    /**
     * The path must match the one saveBitmap writes. The share runs asynchronously, and its
     * outcome arrives through MyPlatformActionListener.
     */
    private void shareHous(String platformName) {
        Platform qzone = ShareSDK.getPlatform(platformName);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath("/sdcard/DCIM/Screenshots/" + mFileName);
        qzone.setPlatformActionListener(new MyPlatformActionListener());
        sp.setShareType(Platform.SHARE_IMAGE);
        qzone.share(sp);
    }


    class MyPlatformActionListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> result) {
            Toast.makeText(ImageShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            throwable.printStackTrace();
            String string = throwable.toString();
            // The error's toString text, which is the class name plus the message, is shown
            // directly.
            Toast.makeText(ImageShareActivity.this, string, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Toast.makeText(ImageShareActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }

    }
}
