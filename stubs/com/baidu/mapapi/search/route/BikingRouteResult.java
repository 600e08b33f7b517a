package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Plain stand-in for the Baidu Map SDK's BikingRouteResult: the answer type of a route search kind
 * that the app never starts; it exists for OnGetRoutePlanResultListener.
 */
public class BikingRouteResult extends SearchResult {

    BikingRouteResult(ERRORNO error) {
        super(error);
    }
}
