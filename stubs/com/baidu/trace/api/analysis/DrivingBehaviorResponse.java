package com.baidu.trace.api.analysis;

import com.baidu.trace.model.BaseResponse;

/**
 * Plain stand-in for the Baidu Trace SDK's DrivingBehaviorResponse: the answer type of a track analysis that
 * the app never asks for; it exists for OnAnalysisListener.
 */
public class DrivingBehaviorResponse extends BaseResponse {

    public DrivingBehaviorResponse(int tag, int status, String message) {
        super(tag, status, message);
    }
}
