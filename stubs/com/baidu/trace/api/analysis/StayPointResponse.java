package com.baidu.trace.api.analysis;

import com.baidu.trace.model.BaseResponse;

/**
 * Plain stand-in for the Baidu Trace SDK's StayPointResponse: the answer type of a track analysis that
 * the app never asks for; it exists for OnAnalysisListener.
 */
public class StayPointResponse extends BaseResponse {

    public StayPointResponse(int tag, int status, String message) {
        super(tag, status, message);
    }
}
