package com.baidu.trace.api.track;

/**
 * Plain stand-in for the Baidu Trace SDK's SupplementMode: how gaps in a queried track are filled.
 */
public enum SupplementMode {
    walking
}
