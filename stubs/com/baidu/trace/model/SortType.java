package com.baidu.trace.model;

/**
 * Plain stand-in for the Baidu Trace SDK's SortType: the order of track points (asc: oldest first).
 */
public enum SortType {
    asc
}
