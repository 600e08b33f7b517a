package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

/**
 * Plain stand-in for the Baidu Trace SDK's LatestPointResponse: the answer type of a track query that the
 * app never makes; it exists for OnTrackListener.
 */
public class LatestPointResponse extends BaseResponse {

    public LatestPointResponse(int tag, int status, String message) {
        super(tag, status, message);
    }
}
