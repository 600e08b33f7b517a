package com.baidu.trace.model;

/**
 * Plain stand-in for the Baidu Trace SDK's OnTraceListener: receives the answers of
 * LBSTraceClient's trace and gather calls (status 0 means success) and pushed messages.
 */
public interface OnTraceListener {
    void onBindServiceCallback(int status, String message);

    void onStartTraceCallback(int status, String message);

    void onStopTraceCallback(int status, String message);

    void onStartGatherCallback(int status, String message);

    void onStopGatherCallback(int status, String message);

    void onPushCallback(byte messageType, PushMessage message);

    void onInitBOSCallback(int status, String message);
}
