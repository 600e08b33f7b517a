package com.baidu.trace;

/**
 * Plain stand-in for the Baidu Trace (Yingyan) SDK's Trace: which service and which entity (the
 * tracked person or thing) a trace belongs to, and whether object storage is wanted.
 */
public class Trace {
    private final long serviceId;
    private final String entityName;
    private final boolean needObjectStorage;

    public Trace(long serviceId, String entityName, boolean needObjectStorage) {
        this.serviceId = serviceId;
        this.entityName = entityName;
        this.needObjectStorage = needObjectStorage;
    }
}
