package com.jalroza.huoban.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * ChuckWaveView
 * <p>
 * Canvas 实现波形控件 of the login page: a front wave in the front wave colour and, a quarter wave
 * length behind it, a fainter wave in the same colour. The waves move sideways with
 * setWaveShiftRatio, which LoginActivity animates from 0 to 1 ("waveShiftRatio").
 */
public class ChuckWaveView extends View {

    /** Ratio of the water level to the view height */
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;

    /** Ratio of the wave amplitude to the view height */
    private static final float DEFAULT_AMPLITUDE_RATIO = 0.2f;

    /** Alpha of the behind wave, out of 255 */
    private static final int BEHIND_WAVE_ALPHA = 0x66;

    /** Default colour of the front wave */
    private static final int DEFAULT_FRONT_WAVE_COLOR = Color.WHITE;

    private BitmapShader mWaveShader;
    private final Matrix mShaderMatrix = new Matrix();
    private final Paint mViewPaint = new Paint();
    private float mWaveShiftRatio = 0f;
    private int mFrontWaveColor = DEFAULT_FRONT_WAVE_COLOR;

    public ChuckWaveView(Context context) {
        super(context);
        init();
    }

    public ChuckWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChuckWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mViewPaint.setAntiAlias(true);
    }

    public float getWaveShiftRatio() {
        return mWaveShiftRatio;
    }

    /**
     * Moves the waves sideways by this fraction of the view width; 0 and 1 give the same picture,
     * so an animation from 0 to 1 repeats seamlessly.
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        if (mWaveShiftRatio != waveShiftRatio) {
            mWaveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    /**
     * 设置前景波浪颜色; the behind wave takes the same colour, fainter.
     */
    public void setFrontWaveColor(int frontWaveColor) {
        if (mFrontWaveColor != frontWaveColor) {
            mFrontWaveColor = frontWaveColor;
            createShader();
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createShader();
    }

    /**
     * Draws one wave period of both waves into a bitmap of the view size. Nothing is drawn until
     * the view has a size.
     */
    private void createShader() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            mWaveShader = null;
            return;
        }
        float waterLevel = height * DEFAULT_WATER_LEVEL_RATIO;
        float amplitude = height * DEFAULT_AMPLITUDE_RATIO;
        // One full sine period over the width: y = level + A·sin(ωx)
        double angularFrequency = Math.PI * 2 / width;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStrokeWidth(2);

        int endX = width + 1;
        float[] waveY = new float[endX];
        for (int x = 0; x < endX; x++) {
            waveY[x] = (float) (waterLevel + amplitude * Math.sin(angularFrequency * x));
        }

        // behind wave: the front curve a quarter wave length ahead, drawn first so the front
        // wave covers it
        wavePaint.setColor(Color.argb(BEHIND_WAVE_ALPHA * Color.alpha(mFrontWaveColor) / 255,
                Color.red(mFrontWaveColor), Color.green(mFrontWaveColor), Color.blue(mFrontWaveColor)));
        int shift = width / 4;
        for (int x = 0; x < endX; x++) {
            canvas.drawLine(x, waveY[(x + shift) % endX], x, height, wavePaint);
        }

        // front wave
        wavePaint.setColor(mFrontWaveColor);
        for (int x = 0; x < endX; x++) {
            canvas.drawLine(x, waveY[x], x, height, wavePaint);
        }

        // REPEAT lets a sideways shift tile the wave seamlessly
        mWaveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        mViewPaint.setShader(mWaveShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mWaveShader == null) {
            return;
        }
        mShaderMatrix.reset();
        mShaderMatrix.postTranslate(mWaveShiftRatio * getWidth(), 0);
        mWaveShader.setLocalMatrix(mShaderMatrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mViewPaint);
    }
}
