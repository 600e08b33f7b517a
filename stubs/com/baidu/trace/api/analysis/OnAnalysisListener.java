package com.baidu.trace.api.analysis;

/**
 * Plain stand-in for the Baidu Trace SDK's OnAnalysisListener: receives the answers of track
 * analyses (stay points, driving behaviour).
 */
public interface OnAnalysisListener {
    void onStayPointCallback(StayPointResponse response);

    void onDrivingBehaviorCallback(DrivingBehaviorResponse response);
}
