/*
 * initData sets the reader's hints, starts the decode thread and registers for surface events, and
 * onResume opens the camera once permission is held. The preview starts from whichever of
 * openCamera or surfaceCreated runs second. Each frame is decoded on the decode thread, and the
 * outcome is posted back to the main thread. There it either ends the screen through onDecoded or
 * asks for one more frame. camera, hasSurface and done are read and written only on the main
 * thread. onPause releases the camera, so the loop stops until the next resume.
 */
package com.jalroza.huoban.google.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫一扫: shows the back camera and decodes QR codes from its preview frames with ZXing
 * (com.google.zxing:core). The first code read goes back to the caller as the string extra
 * "qr_scan_result" with RESULT_OK; leaving without a code returns nothing.
 * <p>
 * Frames are taken one at a time: each is decoded on a background thread, and the next one is
 * asked for only when that decode found nothing.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Callers read the decoded text from the returned Intent under this key.
     */
    public static final String QR_SCAN_RESULT = "qr_scan_result";
    /**
     * Matched in onRequestPermissionsResult; results for any other request code are ignored there.
     */
    private static final int REQUEST_CAMERA = 1;

    private SurfaceView sv_capture_preview;
    private boolean hasSurface = false;
    private Camera camera;
    /**
     * Read once in openCamera; every frame is decoded with these dimensions.
     */
    private int previewWidth;
    private int previewHeight;

    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Used to carry decode results back so camera and done are only touched on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One reader is reused for every frame; it runs only on the single decode thread, so no two
     * decodes use it at once.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * True once a code was read, so frames still being decoded are ignored.
     */
    private boolean done = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_capture, null));
        sv_capture_preview = (SurfaceView) findViewById(R.id.sv_capture_preview);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("扫一扫");
    }

    @Override
    protected void initData() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting formats to QR_CODE stops MultiFormatReader from trying other symbologies;
        // decodeWithState reuses these hints for every frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        // A HandlerThread has one looper, so queued frames decode in order, one at a time.
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());

        // The surface may appear before or after the camera opens; startPreview is reached either
        // way.
        sv_capture_preview.getHolder().addCallback(this);
    }

    @Override
    protected void initOnclickListenter() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume because onPause released the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty grantResults array, as when the request is cancelled, counts as a denial, and
        // the screen closes without a result.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            showToast("请允许使用相机后再扫码");
            finish();
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (decodeThread != null) {
            // quit drops any decode still queued, so no frame is decoded after destruction.
            decodeThread.quit();
        }
        // Removes result posts that have not yet run, so none reaches onDecoded or the camera
        // after destruction.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void openCamera() {
        // Stops a second open, as when a permission grant and a resume both call in, and a reopen
        // after a code was read.
        if (camera != null || done) {
            return;
        }
        try {
            // With no argument this opens the first back-facing camera and returns null when the
            // device has none; that null case is handled below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e("CaptureActivity", "camera open failed", e);
            camera = null;
        }
        if (camera == null) {
            showToast("无法打开相机");
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only where supported; otherwise the camera's default focus mode
        // stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // The parameters are read again so the size reflects any setParameters call above.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // The screen is portrait and the sensor landscape; a QR code reads the same either way,
        // so only the picture on screen is turned.
        camera.setDisplayOrientation(90);
        // Without a surface yet, surfaceCreated starts the preview later.
        if (hasSurface) {
            startPreview(sv_capture_preview.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // A one-shot callback yields exactly one frame; the next is requested only after that
            // frame's decode fails.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            Log.e("CaptureActivity", "preview failed", e);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared first so no frame arrives for a camera being released.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // From here on, openCamera leaves starting the preview to the next surfaceCreated.
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The size is copied now because the decode runs later on another thread.
        final int width = previewWidth;
        final int height = previewHeight;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text != null) {
                            onDecoded(text);
                        } else if (CaptureActivity.this.camera != null && !done) {
                            CaptureActivity.this.camera.setOneShotPreviewCallback(CaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads a QR code from one preview frame (NV21: the luminance plane comes first).
     *
     * @return the code's text, or null when the frame holds none that can be read
     */
    String decode(byte[] data, int width, int height) {
        // An NV21 frame holds width*height luminance bytes first; for example, a 640x480 preview
        // needs at least 307200 bytes, and shorter data returns null instead of throwing.
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Clears state left by this frame so the next decode starts fresh.
            reader.reset();
        }
    }

    private void onDecoded(String text) {
        // Guards against a late result once a code has already been returned.
        if (done) {
            return;
        }
        done = true;
        closeCamera();
        Intent intent = new Intent();
        intent.putExtra(QR_SCAN_RESULT, text);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Any key closes the screen; because setResult is never called on this path, the caller
        // gets RESULT_CANCELED.
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
