package com.baidu.trace.model;

/**
 * Plain stand-in for the Baidu Trace SDK's PushMessage: a message pushed by the trace service. The
 * stand-in has no service, so none is ever pushed.
 */
public class PushMessage {
}
