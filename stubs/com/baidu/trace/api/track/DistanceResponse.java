package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

/**
 * Plain stand-in for the Baidu Trace SDK's DistanceResponse: the answer type of a track query that the
 * app never makes; it exists for OnTrackListener.
 */
public class DistanceResponse extends BaseResponse {

    public DistanceResponse(int tag, int status, String message) {
        super(tag, status, message);
    }
}
