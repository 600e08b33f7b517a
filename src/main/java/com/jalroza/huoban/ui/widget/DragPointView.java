package com.jalroza.huoban.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * DragPointView
 * <p>
 * Red unread-count badge. It can be dragged with a finger: released farther than
 * {@link #DRAG_OUT_DISTANCE_DP} from where it started, it is hidden and the OnDragListencer hears
 * onDragOut (MainActivity then marks every conversation read); released closer, it goes back to its place.
 * A tap without dragging is passed on as a normal click.
 */
public class DragPointView extends TextView {

    /**
     * Distance in dp beyond which a released drag clears the badge.
     */
    private static final float DRAG_OUT_DISTANCE_DP = 60f;

    private OnDragListencer dragListencer;
    private float mDownX, mDownY;
    private boolean isDragging;
    private final int mTouchSlop;

    public DragPointView(Context context) {
        this(context, null);
    }

    public DragPointView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DragPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A layout that gives no background gets the red round badge.
        if (getBackground() == null) {
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.RED);
            badge.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    getResources().getDisplayMetrics()));
            setBackground(badge);
            setTextColor(Color.WHITE);
            setGravity(Gravity.CENTER);
        }
    }

    /**
     * 设置拖拽监听
     */
    public void setDragListencer(OnDragListencer dragListencer) {
        this.dragListencer = dragListencer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                isDragging = false;
                if (getParent() != null) {
                    // keeps the finger on the badge even when it leaves the badge's bounds
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                if (!isDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    isDragging = true;
                    // the drag is not a click: cancel the pressed state
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (isDragging) {
                    setTranslationX(dx);
                    setTranslationY(dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (!isDragging) {
                    return super.onTouchEvent(event);
                }
                isDragging = false;
                float distance = (float) Math.hypot(getTranslationX(), getTranslationY());
                float limit = DRAG_OUT_DISTANCE_DP * getResources().getDisplayMetrics().density;
                setTranslationX(0);
                setTranslationY(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && distance > limit) {
                    setVisibility(GONE);
                    if (dragListencer != null) {
                        dragListencer.onDragOut();
                    }
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 拖拽监听
     */
    public interface OnDragListencer {
        /**
         * The badge was dragged away and released; it is already hidden.
         */
        void onDragOut();
    }
}
