/*
 * Lets rows of a ListView be swiped left to show a pair of buttons over the row. onTouchEvent
 * keeps the gesture's down point, the row under it and a sliding flag; later MOVE and UP events of
 * the same gesture read them. Once a swipe is recognised, ListView gets a cancel event so it stops
 * pressing, scrolling or clicking the row, and the rest of the gesture is consumed. showButtons
 * builds a PopupWindow sized to the row and wires both buttons to close it and report the row
 * position. The first touch on the list while the buttons show only closes them.
 */
package com.jalroza.huoban.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalroza.huoban.R;

/**
 * SlideDeleteCancelListView
 * <p>
 * ListView whose rows can be swiped to the left: that shows two buttons at the end of the row,
 * "修改" (reported to the DelButtonClickListener) and "删除" (reported to the
 * CancelButtonClickListener), each with the row's position. A tap on a button or anywhere in the
 * list hides the buttons again; a swipe is never taken as a row click.
 */
public class SlideDeleteCancelListView extends ListView {

    /**
     * Both listeners are optional; each button click checks for null.
     */
    private DelButtonClickListener delButtonClickListener;
    private CancelButtonClickListener cancelButtonClickListener;
    /**
     * The system's minimum travel, in pixels scaled for density, before a move counts as a drag;
     * it is computed in every constructor because the field is final.
     */
    private final int touchSlop;
    /**
     * Coordinates of the gesture's ACTION_DOWN, relative to the list.
     */
    private float downX, downY;
    /**
     * Adapter position under the down point, or INVALID_POSITION when the touch started outside
     * any row, which disables swiping for that gesture.
     */
    private int slidePosition = INVALID_POSITION;
    /**
     * True from the moment a swipe is recognised until that gesture's UP or CANCEL.
     */
    private boolean isSliding;
    /**
     * The latest button popup; it is null until the first swipe and replaced on each one.
     */
    private PopupWindow buttonsWindow;

    public SlideDeleteCancelListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SlideDeleteCancelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SlideDeleteCancelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelButtonClickListener(DelButtonClickListener delButtonClickListener) {
        this.delButtonClickListener = delButtonClickListener;
    }

    public void setCancelButtonClickListener(CancelButtonClickListener cancelButtonClickListener) {
        this.cancelButtonClickListener = cancelButtonClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The masked action ignores the pointer index bits, so the cases match for multi-touch
        // events as well.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for ACTION_DOWN passes nothing to ListView, and this view then
                // gets no further events of that gesture, so the touch cannot click a row or start
                // a new swipe.
                if (buttonsWindow != null && buttonsWindow.isShowing()) {
                    // the first touch after a swipe only hides the buttons
                    buttonsWindow.dismiss();
                    return false;
                }
                downX = ev.getX();
                downY = ev.getY();
                isSliding = false;
                // pointToPosition works in the list's own coordinates, so it can use the raw event
                // x and y.
                slidePosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_MOVE:
                // After recognition every move is consumed here and never reaches ListView, so the
                // list does not scroll under the buttons.
                if (isSliding) {
                    return true;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A swipe needs a row under the down point, a leftward move larger than the slop,
                // and more horizontal than vertical travel. With a slop of 24 px, dx -30 and dy 10
                // is a swipe; dx -30 and dy 40 is not, so the list keeps scrolling. Rightward
                // moves never count.
                if (slidePosition != INVALID_POSITION && dx < -touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    isSliding = true;
                    // A copy of the event is turned into ACTION_CANCEL and fed to ListView so it
                    // drops the pressed state and click tracking of this gesture. The copy is
                    // recycled because it came from obtain.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    // The buttons appear as soon as the swipe is recognised, while the finger is
                    // still down.
                    showButtons(slidePosition);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The UP of a swipe is consumed so ListView does not perform a row click, and the
                // flag is reset for the next gesture.
                if (isSliding) {
                    isSliding = false;
                    return true;
                }
                break;
            default:
                break;
        }
        // Every event not consumed above goes to ListView for normal scrolling and clicks.
        return super.onTouchEvent(ev);
    }

    /**
     * Shows the two buttons over the right end of the row at position.
     */
    private void showButtons(final int position) {
        // Child views are indexed from the first visible row; a row that has no view (for example,
        // one scrolled out) gives null and no buttons are shown.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return;
        }
        View buttons = LayoutInflater.from(getContext()).inflate(R.layout.widget_slide_buttons, null);
        // The width is measured without limit and the height is forced to the row's height, so the
        // buttons fill the row's height.
        buttons.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY));
        int width = buttons.getMeasuredWidth();
        // The popup is exactly the buttons' measured width by the row's height.
        buttonsWindow = new PopupWindow(buttons, width, row.getHeight());
        buttonsWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches are allowed but the popup is not focusable, so touches on the list still
        // reach onTouchEvent, where the next ACTION_DOWN closes it.
        buttonsWindow.setOutsideTouchable(true);
        buttons.findViewById(R.id.tv_wgsb_del).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the listener runs. The position is the one captured when
                // the swipe began.
                buttonsWindow.dismiss();
                if (delButtonClickListener != null) {
                    delButtonClickListener.onDelClick(position);
                }
            }
        });
        buttons.findViewById(R.id.tv_wgsb_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonsWindow.dismiss();
                if (cancelButtonClickListener != null) {
                    cancelButtonClickListener.onCancelClick(position);
                }
            }
        });
        // showAsDropDown places the popup below the row, so an upward offset of the row's height
        // puts it over the row and the x offset aligns it to the right end. For example, a 1080 px
        // by 160 px row with 400 px of buttons gives offsets 680 and -160.
        buttonsWindow.showAsDropDown(row, row.getWidth() - width, -row.getHeight());
    }

    /**
     * "修改" 按钮监听
     */
    public interface DelButtonClickListener {
        /**
         * Receives the list position from pointToPosition, so any header rows are counted in it.
         */
        void onDelClick(int position);
    }

    /**
     * "删除" 按钮监听
     */
    public interface CancelButtonClickListener {
        /**
         * Receives the same list position as onDelClick, header rows included.
         */
        void onCancelClick(int position);
    }
}
