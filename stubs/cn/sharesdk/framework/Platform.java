/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a share target such as QQ or WeChat.
 * No share client is installed here, so share answers the listener, on the main thread, with
 * onError and a "client not installed" exception: nothing is shared.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    /** Share type of an image. */
    public static final int SHARE_IMAGE = 2;
    /** The action passed to the listener for a share. */
    public static final int ACTION_SHARE = 9;

    /** What to share. */
    public static class ShareParams {
        private String imagePath;
        private int shareType;

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, ACTION_SHARE, new IllegalStateException(name + " 客户端未安装"));
            }
        });
    }
}
