/*
 * Stand-in for the HighLightView guide library's Guide (com.guoqi.highlightview, GuideView API):
 * small working replacement written from this app's callers. show() lays a dimmed overlay over
 * the activity with the target view cut out (rounded rectangle or circle) and the components
 * placed around it; dismiss() takes it away.
 */
package com.guoqi.highlightview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

public class Guide implements View.OnClickListener {

    private final GuideBuilder config;
    private boolean shouldCheckLocInWindow = true;
    private MaskView maskView;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /**
     * true: the target is located through its position in the window; false: through its
     * position on the screen, relative to the overlay's own.
     */
    public void setShouldCheckLocInWindow(boolean check) {
        this.shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (maskView != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            maskView.addView(view, new ComponentParams(component));
        }
        content.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.enterAnimationId > 0) {
            maskView.startAnimation(AnimationUtils.loadAnimation(activity, config.enterAnimationId));
        }
    }

    public void dismiss() {
        final MaskView mask = maskView;
        if (mask == null) {
            return;
        }
        maskView = null;
        if (config.exitAnimationId > 0) {
            Animation exit = AnimationUtils.loadAnimation(mask.getContext(), config.exitAnimationId);
            exit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    removeMask(mask);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mask.startAnimation(exit);
        } else {
            removeMask(mask);
        }
    }

    private static void removeMask(View mask) {
        if (mask.getParent() instanceof ViewGroup) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
    }

    /** A click handed to the guide closes it when auto-dismiss is on. */
    @Override
    public void onClick(View v) {
        if (config.autoDismiss) {
            dismiss();
        }
    }

    private static class ComponentParams extends FrameLayout.LayoutParams {
        final Component component;

        ComponentParams(Component component) {
            super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.component = component;
        }
    }

    private class MaskView extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF target = new RectF();
        private final float density;

        MaskView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            setWillNotDraw(false);
            setClickable(true);
        }

        private void locateTarget() {
            View view = config.targetView;
            target.setEmpty();
            if (view == null) {
                return;
            }
            int[] own = new int[2];
            int[] loc = new int[2];
            if (shouldCheckLocInWindow) {
                getLocationInWindow(own);
                view.getLocationInWindow(loc);
            } else {
                getLocationOnScreen(own);
                view.getLocationOnScreen(loc);
            }
            float left = loc[0] - own[0];
            float top = loc[1] - own[1];
            target.set(left, top, left + view.getWidth(), top + view.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            locateTarget();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = ((ComponentParams) child.getLayoutParams()).component;
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                int anchor = c.getAnchor();
                int fit = c.getFitPosition();
                if (anchor == Component.ANCHOR_LEFT || anchor == Component.ANCHOR_RIGHT) {
                    x = anchor == Component.ANCHOR_LEFT ? target.left - w : target.right;
                    y = fit == Component.FIT_START ? target.top
                            : fit == Component.FIT_END ? target.bottom - h : target.centerY() - h / 2f;
                } else if (anchor == Component.ANCHOR_TOP || anchor == Component.ANCHOR_BOTTOM) {
                    y = anchor == Component.ANCHOR_TOP ? target.top - h : target.bottom;
                    x = fit == Component.FIT_START ? target.left
                            : fit == Component.FIT_END ? target.right - w : target.centerX() - w / 2f;
                } else {
                    x = target.centerX() - w / 2f;
                    y = target.centerY() - h / 2f;
                }
                x += c.getXOffset() * density;
                y += c.getYOffset() * density;
                child.layout((int) x, (int) y, (int) x + w, (int) y + h);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!config.overlayTarget && !target.isEmpty()) {
                if (config.graphStyle == 1) {
                    path.addCircle(target.centerX(), target.centerY(),
                            Math.max(target.width(), target.height()) / 2f, Path.Direction.CW);
                } else {
                    float corner = config.corner * density;
                    path.addRoundRect(target, corner, corner, Path.Direction.CW);
                }
            }
            paint.setColor(config.alpha << 24);
            canvas.drawPath(path, paint);
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (config.outsideTouchable && !target.contains(event.getX(), event.getY())) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP && config.autoDismiss) {
                dismiss();
            }
            return true;
        }
    }
}
