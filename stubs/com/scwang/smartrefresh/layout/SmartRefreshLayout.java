/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout, "Loadmore" spelling):
 * small working replacement written from this app's callers. A layout around the content view:
 * pulling down at the top (or autoRefresh()) shows a header and calls the refresh listener,
 * pulling up at the bottom shows a footer and calls the load-more listener; finishRefresh() and
 * finishLoadmore() put the content back.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    private static final float DRAG_RATE = 0.5f;

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mLoadmoreFinished = false;

    private int mState = STATE_NONE;
    /** Content offset: positive shows the header, negative the footer. */
    private int mSpinner;
    private final int mHeaderHeight;
    private final int mFooterHeight;
    private final int mTouchSlop;
    private final Paint mTextPaint;
    private ValueAnimator mAnimator;

    private float mInitialY;
    private boolean mDragging;
    private boolean mDraggingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The header and footer heights are fixed at 60 and 50 dp, and no XML attribute of this
        // layout is read. The library instead takes settings such as header height and the enable
        // flags from layout attributes.
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        mFooterHeight = (int) (50 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        setWillNotDraw(false);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.mRefreshListener = listener;
        this.mLoadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        this.mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        this.mEnableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        this.mLoadmoreFinished = finished;
        if (finished && mState == STATE_LOADING) {
            finishLoadmore();
        }
        invalidate();
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    @Override
    public boolean isLoading() {
        return mState == STATE_LOADING;
    }

    /**
     * Opens the header and starts a refresh. The listener runs from the message queue, so a
     * listener set right after this call (before the view is attached) is still reached.
     */
    @Override
    public boolean autoRefresh() {
        if (mState != STATE_NONE || !mEnableRefresh) {
            return false;
        }
        mState = STATE_REFRESHING;
        animateSpinner(mHeaderHeight);
        post(new Runnable() {
            @Override
            public void run() {
                notifyRefresh();
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == STATE_REFRESHING) {
            mState = STATE_NONE;
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        if (mState == STATE_LOADING) {
            mState = STATE_NONE;
            animateSpinner(0);
        }
        return this;
    }

    private void notifyRefresh() {
        if (mState != STATE_REFRESHING) {
            return;
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void notifyLoadmore() {
        if (mState != STATE_LOADING) {
            return;
        }
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        } else {
            finishLoadmore();
        }
    }

    // ---- offset and drawing -------------------------------------------------------------

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
        invalidate();
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mSpinner == target) {
            moveSpinner(target);
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * Unlike the library, which lays out separate header and footer views inside the layout, this
     * stub paints only one line of gray status text in the gap the shifted content leaves above or
     * below.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float textOffset = (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        if (mSpinner > 0) {
            String text = mState == STATE_REFRESHING ? "正在刷新..."
                    : mSpinner >= mHeaderHeight ? "释放立即刷新" : "下拉可以刷新";
            canvas.drawText(text, getWidth() / 2f, mSpinner / 2f - textOffset, mTextPaint);
        } else if (mSpinner < 0) {
            String text = mLoadmoreFinished ? "没有更多数据了" : mState == STATE_LOADING ? "正在加载..."
                    : -mSpinner >= mFooterHeight ? "释放立即加载" : "上拉加载更多";
            canvas.drawText(text, getWidth() / 2f, getHeight() + mSpinner / 2f - textOffset, mTextPaint);
        }
    }

    // ---- touch ---------------------------------------------------------------------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mState != STATE_NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                return mState == STATE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mState == STATE_NONE) {
                    startDragIfPulled(ev);
                }
                if (mDragging) {
                    float dy = (ev.getY() - mInitialY) * DRAG_RATE;
                    int spinner = mDraggingDown ? (int) Math.min(Math.max(0, dy), mHeaderHeight * 2.5f)
                            : (int) Math.max(Math.min(0, dy), -mFooterHeight * 2.5f);
                    moveSpinner(spinner);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - mInitialY;
        if (dy > mTouchSlop && mEnableRefresh && !canContentScroll(this, -1, ev.getX(), ev.getY())) {
            mDragging = true;
            mDraggingDown = true;
            mInitialY += mTouchSlop;
        } else if (dy < -mTouchSlop && mEnableLoadmore && !canContentScroll(this, 1, ev.getX(), ev.getY())) {
            mDragging = true;
            mDraggingDown = false;
            mInitialY -= mTouchSlop;
        }
        if (mDragging && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void release() {
        if (mSpinner >= mHeaderHeight && mEnableRefresh) {
            mState = STATE_REFRESHING;
            animateSpinner(mHeaderHeight);
            notifyRefresh();
        } else if (-mSpinner >= mFooterHeight && mEnableLoadmore && !mLoadmoreFinished) {
            mState = STATE_LOADING;
            animateSpinner(-mFooterHeight);
            notifyLoadmore();
        } else {
            animateSpinner(0);
        }
    }

    /** Whether a visible view under (x, y) inside parent can still scroll in the direction. */
    private static boolean canContentScroll(ViewGroup parent, int direction, float x, float y) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            float cx = x + parent.getScrollX() - child.getLeft() - child.getTranslationX();
            float cy = y + parent.getScrollY() - child.getTop() - child.getTranslationY();
            if (cx < 0 || cy < 0 || cx > child.getWidth() || cy > child.getHeight()) {
                continue;
            }
            if (child.canScrollVertically(direction)) {
                return true;
            }
            if (child instanceof ViewGroup && canContentScroll((ViewGroup) child, direction, cx, cy)) {
                return true;
            }
        }
        return false;
    }
}
