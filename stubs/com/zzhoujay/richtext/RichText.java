/*
 * Stand-in for zzhoujay's RichText 3.x (com.zzhoujay.richtext): small working replacement written
 * from this app's callers. Shows HTML in a TextView through Html.fromHtml; pictures of <img> tags
 * are fetched in the background (kept in the cache folder set by initCacheDir) and the text is
 * shown again once they are there. recycle() drops the pictures held in memory and stops loading.
 */
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RichText {

    private static File cacheDir;
    private static final Map<String, Drawable> DRAWABLES = new HashMap<String, Drawable>();
    private static ExecutorService executor;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    /** Sets the folder where fetched pictures are kept (the app's cache folder). */
    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "richText");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    /** Shows the HTML in the TextView. */
    public void into(final TextView textView) {
        textView.setText(render(textView));
    }

    private Spanned render(final TextView textView) {
        return Html.fromHtml(source == null ? "" : source, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                synchronized (DRAWABLES) {
                    Drawable cached = DRAWABLES.get(src);
                    if (cached != null) {
                        return cached;
                    }
                }
                // While the picture loads, the getter returns null, so Html.fromHtml draws the
                // platform's unknown-image placeholder; the public RichText shows its own
                // configurable placeholder and an error picture, and a failed fetch here just
                // leaves the platform placeholder in place.
                load(src, textView);
                return null;
            }
        }, null);
    }

    private void load(final String src, final TextView textView) {
        if (src == null) {
            return;
        }
        synchronized (RichText.class) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(2);
            }
        }
        final ExecutorService runner = executor;
        runner.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = fetch(src);
                if (bitmap == null || runner.isShutdown()) {
                    return;
                }
                Drawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
                int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                if (width > 0 && w > width) {
                    h = h * width / w;
                    w = width;
                }
                drawable.setBounds(0, 0, w, h);
                synchronized (DRAWABLES) {
                    DRAWABLES.put(src, drawable);
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!runner.isShutdown()) {
                            textView.setText(render(textView));
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String src) {
        File file = cacheDir == null ? null : new File(cacheDir, String.valueOf(src.hashCode()));
        try {
            if (file != null && file.exists()) {
                return BitmapFactory.decodeFile(file.getPath());
            }
            if (!src.startsWith("http")) {
                return BitmapFactory.decodeFile(src.startsWith("file://") ? src.substring(7) : src);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
            InputStream in = connection.getInputStream();
            try {
                if (file == null) {
                    return BitmapFactory.decodeStream(in);
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
                return BitmapFactory.decodeFile(file.getPath());
            } finally {
                in.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Stops loading pictures and drops the ones held in memory. */
    public static void recycle() {
        synchronized (RichText.class) {
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        }
        synchronized (DRAWABLES) {
            DRAWABLES.clear();
        }
    }
}
