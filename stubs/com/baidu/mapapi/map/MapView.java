package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plain stand-in for the Baidu Map SDK's MapView: a plain view group that layouts hold (tag
 * com.baidu.mapapi.map.MapView). It draws no map; it holds the BaiduMap (overlays, markers, map
 * status) and the views added to it. A view added with MapViewLayoutParams in mapMode is laid out
 * with its bottom centre on its point of the map, and follows the map when its status changes. A
 * tap is passed to the map, which reports a tapped marker.
 */
public class MapView extends ViewGroup {
    private final BaiduMap map = new BaiduMap(this);
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no zoom buttons; the setting is only kept. */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /** The stand-in draws no scale bar; the setting is only kept. */
    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    /** Nothing is rendered, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing is rendered, so there is nothing to pause. */
    public void onPause() {
    }

    /** Releases the map: its overlays and listeners are dropped and the added views removed. */
    public void onDestroy() {
        map.destroy();
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(unspecified, unspecified);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof MapViewLayoutParams
                    && ((MapViewLayoutParams) params).layoutMode == MapViewLayoutParams.ELayoutMode.mapMode) {
                Point p = map.getProjection().toScreenLocation(((MapViewLayoutParams) params).position);
                child.layout(p.x - width / 2, p.y - height, p.x - width / 2 + width, p.y);
            } else {
                child.layout(0, 0, width, height);
            }
        }
        map.onLaidOut();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.tapAt(event.getX(), event.getY());
        }
        return true;
    }
}
