package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

import java.util.List;

/**
 * Plain stand-in for the Baidu Trace SDK's HistoryTrackResponse: the total number of points of the
 * queried track and the points of the page asked for.
 */
public class HistoryTrackResponse extends BaseResponse {
    private final int total;
    private final List<TrackPoint> trackPoints;

    public HistoryTrackResponse(int tag, int status, String message, int total, List<TrackPoint> trackPoints) {
        super(tag, status, message);
        this.total = total;
        this.trackPoints = trackPoints;
    }

    public int getTotal() {
        return total;
    }

    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }
}
