package com.ttlock.bl.sdk.entity;

/**
 * Plain stand-in for the TTLock SDK's Error: the outcome of a lock operation. SUCCESS, or
 * NOT_CONNECTED when the operation was sent to a lock that is not connected.
 */
public enum Error {
    SUCCESS,
    NOT_CONNECTED
}
