package com.baidu.trace.model;

/**
 * Plain stand-in for the Baidu Trace SDK's TransportMode: how the tracked entity moves.
 */
public enum TransportMode {
    walking
}
