package com.jalroza.huoban.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.jalroza.huoban.R;
import com.jalroza.huoban.interfaces.PatternLockViewListenerInterface;
import com.jalroza.huoban.utils.PatternLockUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * PatternLockView
 * <p>
 * 手势密码 grid of 3 x 3 dots. A finger drawn over the dots selects them in order; the listeners
 * hear onStarted when the finger goes down, onProgress each time a dot is added, and onComplete
 * with the whole pattern when the finger is lifted. A dot that lies exactly between the last dot
 * and a newly reached one (e.g. the centre between two corners) is added on the way. resetPattern
 * clears the drawing and reports onCleared.
 * <p>
 * The view mode colours the drawn pattern: {@link #CORRECT} (green, also while drawing),
 * {@link #AUTO_DRAW} and {@link #WRONG} (red), which the gesture pages set after a failed check.
 * The wrong pattern stays on screen until the next touch or resetPattern.
 */
public class PatternLockView extends View {

    /** 正确/绘制中 */
    public static final int CORRECT = 0;
    /** 自动绘制 */
    public static final int AUTO_DRAW = 1;
    /** 错误 */
    public static final int WRONG = 2;

    /** Dots per row and per column */
    private static final int DOT_COUNT = 3;
    /** Dot radius as a fraction of a cell */
    private static final float DOT_RADIUS_RATIO = 0.1f;
    /** Radius of a selected dot's ring as a fraction of a cell */
    private static final float SELECTED_RADIUS_RATIO = 0.25f;
    /** How close to a dot centre a finger must come to select it, as a fraction of a cell */
    private static final float HIT_RADIUS_RATIO = 0.35f;

    private final List<PatternLockViewListenerInterface> mListeners = new ArrayList<>();
    private final List<Dot> mPattern = new ArrayList<>();
    private final boolean[][] mSelected = new boolean[DOT_COUNT][DOT_COUNT];
    private int mViewMode = CORRECT;
    private boolean mTactileFeedbackEnabled = true;
    private boolean mInProgress = false;
    private float mFingerX = -1, mFingerY = -1;

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mNormalColor, mCorrectColor, mWrongColor;

    public PatternLockView(Context context) {
        super(context);
        init();
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        mNormalColor = PatternLockUtils.getColor(getContext(), R.color.gray_b2b2b2);
        mCorrectColor = PatternLockUtils.getColor(getContext(), R.color.green_style);
        mWrongColor = PatternLockUtils.getColor(getContext(), R.color.red_ff4642);
        mDotPaint.setStyle(Paint.Style.FILL);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * 添加手势监听
     */
    public void addPatternLockListener(PatternLockViewListenerInterface listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * 是否在选中圆点时震动
     */
    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        mTactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    /**
     * 设置显示模式: {@link #CORRECT}, {@link #AUTO_DRAW} or {@link #WRONG}
     */
    public void setViewMode(int viewMode) {
        mViewMode = viewMode;
        invalidate();
    }

    /**
     * @return dots per row (and per column)
     */
    public int getDotCount() {
        return DOT_COUNT;
    }

    /**
     * 清除手势: removes the pattern, goes back to {@link #CORRECT} and reports onCleared.
     */
    public void resetPattern() {
        clearPattern();
        for (PatternLockViewListenerInterface listener : new ArrayList<>(mListeners)) {
            listener.onCleared();
        }
    }

    private void clearPattern() {
        mPattern.clear();
        for (int i = 0; i < DOT_COUNT; i++) {
            for (int j = 0; j < DOT_COUNT; j++) {
                mSelected[i][j] = false;
            }
        }
        mViewMode = CORRECT;
        mInProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // square: the grid takes the smaller side
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                    ? Math.min(width, MeasureSpec.getSize(heightMeasureSpec)) : width;
        }
        setMeasuredDimension(width, height);
    }

    private float cellSize() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(w, h) / (float) DOT_COUNT;
    }

    private float gridLeft() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (w - cellSize() * DOT_COUNT) / 2f;
    }

    private float gridTop() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (h - cellSize() * DOT_COUNT) / 2f;
    }

    private float centerX(int column) {
        return gridLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return gridTop() + cellSize() * (row + 0.5f);
    }

    /**
     * @return the dot under (x, y), or null when the point is not near enough to any dot
     */
    private Dot hitDot(float x, float y) {
        float cell = cellSize();
        if (cell <= 0) {
            return null;
        }
        int column = (int) ((x - gridLeft()) / cell);
        int row = (int) ((y - gridTop()) / cell);
        if (x < gridLeft() || y < gridTop() || column >= DOT_COUNT || row >= DOT_COUNT) {
            return null;
        }
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        if (Math.hypot(dx, dy) > cell * HIT_RADIUS_RATIO) {
            return null;
        }
        return Dot.of(row, column);
    }

    private void addDot(Dot dot) {
        if (!mPattern.isEmpty()) {
            // a dot passed over between the last dot and this one is taken too
            Dot last = mPattern.get(mPattern.size() - 1);
            int dRow = dot.getRow() - last.getRow();
            int dColumn = dot.getColumn() - last.getColumn();
            if (dRow % 2 == 0 && dColumn % 2 == 0) {
                int middleRow = last.getRow() + dRow / 2;
                int middleColumn = last.getColumn() + dColumn / 2;
                if (!mSelected[middleRow][middleColumn]) {
                    appendDot(Dot.of(middleRow, middleColumn));
                }
            }
        }
        appendDot(dot);
    }

    private void appendDot(Dot dot) {
        mSelected[dot.getRow()][dot.getColumn()] = true;
        mPattern.add(dot);
        if (mTactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                            | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        List<Dot> progress = new ArrayList<>(mPattern);
        for (PatternLockViewListenerInterface listener : new ArrayList<>(mListeners)) {
            listener.onProgress(progress);
        }
    }

    private void detectDot(float x, float y) {
        Dot dot = hitDot(x, y);
        if (dot != null && !mSelected[dot.getRow()][dot.getColumn()]) {
            addDot(dot);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // a scrolling parent must not take the drawing finger
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                clearPattern();
                mInProgress = true;
                for (PatternLockViewListenerInterface listener : new ArrayList<>(mListeners)) {
                    listener.onStarted();
                }
                detectDot(x, y);
                mFingerX = x;
                mFingerY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mInProgress) {
                    return true;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    detectDot(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                detectDot(x, y);
                mFingerX = x;
                mFingerY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mInProgress) {
                    return true;
                }
                detectDot(x, y);
                mInProgress = false;
                invalidate();
                if (mPattern.isEmpty()) {
                    for (PatternLockViewListenerInterface listener : new ArrayList<>(mListeners)) {
                        listener.onCleared();
                    }
                } else {
                    List<Dot> pattern = new ArrayList<>(mPattern);
                    for (PatternLockViewListenerInterface listener : new ArrayList<>(mListeners)) {
                        listener.onComplete(pattern);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress) {
                    resetPattern();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        if (cell <= 0) {
            return;
        }
        int patternColor = mViewMode == WRONG ? mWrongColor : mCorrectColor;

        // lines between the selected dots, and from the last one to the finger while drawing
        if (!mPattern.isEmpty()) {
            mPath.reset();
            for (int i = 0; i < mPattern.size(); i++) {
                Dot dot = mPattern.get(i);
                float cx = centerX(dot.getColumn());
                float cy = centerY(dot.getRow());
                if (i == 0) {
                    mPath.moveTo(cx, cy);
                } else {
                    mPath.lineTo(cx, cy);
                }
            }
            if (mInProgress) {
                mPath.lineTo(mFingerX, mFingerY);
            }
            mPathPaint.setColor(patternColor);
            canvas.drawPath(mPath, mPathPaint);
        }

        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                float cx = centerX(column);
                float cy = centerY(row);
                if (mSelected[row][column]) {
                    mDotPaint.setColor(patternColor);
                    mDotPaint.setAlpha(0x40);
                    canvas.drawCircle(cx, cy, cell * SELECTED_RADIUS_RATIO, mDotPaint);
                    mDotPaint.setAlpha(0xff);
                    canvas.drawCircle(cx, cy, cell * DOT_RADIUS_RATIO, mDotPaint);
                } else {
                    mDotPaint.setColor(mNormalColor);
                    canvas.drawCircle(cx, cy, cell * DOT_RADIUS_RATIO, mDotPaint);
                }
            }
        }
    }

    /**
     * 手势圆点: row and column in the grid, both counted from 0 at the top left.
     */
    public static class Dot {

        private static final Dot[][] DOTS = new Dot[DOT_COUNT][DOT_COUNT];

        static {
            for (int i = 0; i < DOT_COUNT; i++) {
                for (int j = 0; j < DOT_COUNT; j++) {
                    DOTS[i][j] = new Dot(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        static Dot of(int row, int column) {
            return DOTS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }
}
