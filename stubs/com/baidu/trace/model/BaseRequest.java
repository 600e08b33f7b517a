package com.baidu.trace.model;

/**
 * Plain stand-in for the Baidu Trace SDK's BaseRequest: the tag (echoed in the answer) and the
 * service id of a trace query.
 */
public class BaseRequest {
    private int tag;
    private long serviceId;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }
}
