package com.baidu.trace.api.track;

/**
 * Plain stand-in for the Baidu Trace SDK's OnTrackListener: receives the answers of
 * LBSTraceClient's track queries. Each method does nothing unless overridden.
 */
public abstract class OnTrackListener {

    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }

    public void onDistanceCallback(DistanceResponse response) {
    }

    public void onLatestPointCallback(LatestPointResponse response) {
    }
}
