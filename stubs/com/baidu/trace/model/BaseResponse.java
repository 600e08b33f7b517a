package com.baidu.trace.model;

/**
 * Plain stand-in for the Baidu Trace SDK's BaseResponse: the tag of the request answered, and the
 * status (0 means success) and message of the answer.
 */
public class BaseResponse {
    private final int tag;
    private final int status;
    private final String message;

    public BaseResponse(int tag, int status, String message) {
        this.tag = tag;
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
