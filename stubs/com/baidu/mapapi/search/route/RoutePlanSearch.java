package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Plain stand-in for the Baidu Map SDK's RoutePlanSearch. There is no route service here, so
 * every search answers, on the main thread like the real search, with a result whose error is
 * RESULT_NOT_FOUND and which holds no routes. After destroy no answer is delivered.
 */
public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void walkingSearch(WalkingRoutePlanOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetWalkingRouteResult(
                            new WalkingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null));
                }
            }
        });
    }

    public void transitSearch(TransitRoutePlanOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetTransitRouteResult(
                            new TransitRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null));
                }
            }
        });
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetDrivingRouteResult(
                            new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null));
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
