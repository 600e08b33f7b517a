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
 * DoubleChuckWaveView
 *
 * Canvas 实现波形控件
 */
public class DoubleChuckWaveView extends View {
    
    /** Default ratio of water level to its height */
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;
    
    /** Default ratio of wave length to the width of this view */
    private static final float DEFAULT_WAVE_LENGTH_RATIO = 1.0f;
    
    /**
     * Default ratio of wave amplitude to the height of this view
     */
    private static final float DEFAULT_AMPLITUDE_RATIO = 0.25f;
    
    /**
     * Default horizontal shift ratio
     */
    private static final float DEFAULT_WAVE_SHIFT_RATIO = 0.1f;
    private BitmapShader mWaveShader = null;
    private Matrix mShaderMatrix = null;
    private Paint mViewPaint = null;
    private float mDefaultWaterLevel = 0.0f;
    private float mWaterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
    private float mWaveShiftRatio = DEFAULT_WAVE_SHIFT_RATIO;
    
    public DoubleChuckWaveView(Context context) {
        super(context);
        init();
    }
    
    public DoubleChuckWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public DoubleChuckWaveView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init() {
        mShaderMatrix = new Matrix();
        mViewPaint = new Paint();
        mViewPaint.setAntiAlias(true);
    }
    
    public float getWaveShiftRatio() {
        return mWaveShiftRatio;
    }
    
    public void setWaveShiftRatio(float waveShiftRatio) {
        if(this.mWaveShiftRatio != waveShiftRatio) {
            this.mWaveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }
    
    public float getWaterLevelRatio() {
        return mWaterLevelRatio;
    }
    
    public void setWaterLevelRatio(float waterLevelRatio) {
        if(this.mWaterLevelRatio != waterLevelRatio) {
            this.mWaterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The wave bitmap depends on the view size, so it is rebuilt on every size change. Before
        // the first layout there is no shader and onDraw draws nothing.
        createShader();
    }
    
    private void createShader() {
        mDefaultWaterLevel = getHeight() * DEFAULT_WATER_LEVEL_RATIO;
        
        float mDefaultWaveLength = getWidth() * DEFAULT_WAVE_LENGTH_RATIO;
        
        float mDefaultAmplitude = getHeight() * DEFAULT_AMPLITUDE_RATIO;
        
        // One full sine period spans the width. For example, a width of 200 gives about 0.0314 rad
        // per pixel.
        double mDefaultAngularFrequencyD = Math.PI * 2 / getWidth();
        
        Bitmap bitmap = Bitmap
                .createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint wavePaint = new Paint();
        wavePaint.setStrokeWidth(2);
        // Draw default waves into the bitmap
        // y=Asin(wx+fi)+h
        wavePaint.setAntiAlias(true);
        // width+1 columns, so the column at x = width is drawn too.
        int endX = getWidth() + 1;
        int endY = getHeight() + 1;
        float[] waveY = new float[endX];
        wavePaint.setColor(Color.parseColor("#0843c873"));
        
        for (int beginX = 0; beginX < endX; beginX++) {
            double wxD = mDefaultAngularFrequencyD * beginX;
            // y = level + A·sin(ωx). For example, a height of 100 gives a level of 50 and an
            // amplitude of 25, so the curve runs between 25 and 75.
            float beginY_D = (float) (mDefaultWaterLevel + mDefaultAmplitude * (Math.sin(wxD)));
            // Fills each column from the curve down to the bottom edge.
            canvas.drawLine(beginX, beginY_D, beginX, endY, wavePaint);
            waveY[beginX] = beginY_D;
        }
        
        // second wave: the first one shifted by a quarter wave length
        wavePaint.setColor(Color.parseColor("#0543c873"));
        final int wave2Shift = (int) (mDefaultWaveLength / 4);
        for (int beginX = 0; beginX < endX; beginX++) {
            // Reuses the first curve a quarter wavelength ahead, wrapping by modulo. For example,
            // width 200 gives a shift of 50, so x=180 reads waveY[29].
            canvas.drawLine(beginX, waveY[(beginX + wave2Shift) % endX],
                    beginX, endY, wavePaint);
        }
        
        // REPEAT lets horizontal shifts tile the wave seamlessly. CLAMP stretches the edge rows
        // vertically.
        mWaveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        mViewPaint.setShader(mWaveShader);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        if(mWaveShader != null) {
            // first call after mShader, creating it in onSizeChanged()
            if(mViewPaint.getShader() == null) {
                mViewPaint.setShader(mWaveShader);
            }
            
            // keep the shader at its original size, pivot at the default water level
            mShaderMatrix.setScale(1, 1, 0, mDefaultWaterLevel);
            // translate shader according to waveShiftRatio and waterLevelRatio
            // this decides the start position(mainly x position) of waves
            mShaderMatrix.postTranslate(mWaveShiftRatio * getWidth(),
                    (DEFAULT_WATER_LEVEL_RATIO - mWaterLevelRatio) * getHeight());
            
            // assign matrix to invalidate the shader
            mWaveShader.setLocalMatrix(mShaderMatrix);
            
            canvas.drawRect(0, 0, getWidth(), getHeight(), mViewPaint);
        } else {
            mViewPaint.setShader(null);
            
        }
    }
}
