package com.baidu.mapapi.search.route;

/**
 * Plain stand-in for the Baidu Map SDK's OnGetRoutePlanResultListener: receives the answers of a
 * RoutePlanSearch, one method per kind of route.
 */
public interface OnGetRoutePlanResultListener {
    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetMassTransitRouteResult(MassTransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);

    void onGetIndoorRouteResult(IndoorRouteResult result);

    void onGetBikingRouteResult(BikingRouteResult result);
}
