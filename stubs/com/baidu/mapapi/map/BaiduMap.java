package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the Baidu Map SDK's BaiduMap, the map held by a MapView. It draws no tiles;
 * it keeps the overlays added to it, its status (centre, zoom, screen point of the centre) and its
 * listeners. Like the real map it reports on the main thread: "loaded" once its view has been laid
 * out, a status change after setMapStatus changed the status (several changes before the report
 * give one report with the latest status), and a tap on a marker's icon.
 */
public class BaiduMap {
    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private MapStatus status = new MapStatus(12f, new LatLng(0, 0), null);
    private boolean myLocationEnabled;
    private boolean loaded;
    private boolean statusReportPending;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapStatusChangeListener mapStatusChangeListener;
    private OnMarkerClickListener markerClickListener;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    /** Removes every overlay; views added to the MapView stay. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.applyTo(status);
        if (next.sameAs(status)) {
            return;
        }
        status = next;
        view.requestLayout();
        reportStatusChange();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded) {
            reportLoaded();
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    /** Called by the MapView after each layout; the first one makes the map "loaded". */
    void onLaidOut() {
        if (!loaded) {
            loaded = true;
            reportLoaded();
        }
    }

    /** Called by the MapView's onDestroy: drops the overlays and stops every report. */
    void destroy() {
        clear();
        mapLoadedCallback = null;
        mapStatusChangeListener = null;
        markerClickListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** Where the map's centre is drawn: its targetScreen point, else the middle of the view. */
    Point centreOnScreen() {
        if (status.targetScreen != null) {
            return new Point(status.targetScreen);
        }
        return new Point(view.getWidth() / 2, view.getHeight() / 2);
    }

    /**
     * A tap at (x, y) of the view: the topmost marker (highest z-index, then the latest added) whose
     * icon covers the point goes to the marker click listener.
     */
    boolean tapAt(float x, float y) {
        if (markerClickListener == null) {
            return false;
        }
        Marker hit = null;
        for (Overlay overlay : overlays) {
            if (!(overlay instanceof Marker) || (hit != null && overlay.zIndex < hit.zIndex)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            if (marker.icon == null) {
                continue;
            }
            Bitmap icon = marker.icon.getBitmap();
            Point p = projection.toScreenLocation(marker.position);
            if (x >= p.x - icon.getWidth() / 2f && x <= p.x + icon.getWidth() / 2f
                    && y >= p.y - icon.getHeight() && y <= p.y) {
                hit = marker;
            }
        }
        return hit != null && markerClickListener.onMarkerClick(hit);
    }

    private void reportLoaded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedCallback != null) {
                    mapLoadedCallback.onMapLoaded();
                }
            }
        });
    }

    private void reportStatusChange() {
        if (mapStatusChangeListener == null || statusReportPending) {
            return;
        }
        statusReportPending = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                statusReportPending = false;
                OnMapStatusChangeListener listener = mapStatusChangeListener;
                if (listener != null) {
                    MapStatus current = status;
                    listener.onMapStatusChangeStart(current);
                    listener.onMapStatusChange(current);
                    listener.onMapStatusChangeFinish(current);
                }
            }
        });
    }
}
