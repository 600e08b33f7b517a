package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Plain stand-in for the Baidu Map SDK's MassTransitRouteResult: the answer type of a route search kind
 * that the app never starts; it exists for OnGetRoutePlanResultListener.
 */
public class MassTransitRouteResult extends SearchResult {

    MassTransitRouteResult(ERRORNO error) {
        super(error);
    }
}
