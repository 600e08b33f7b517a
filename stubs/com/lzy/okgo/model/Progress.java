/*
 * Stand-in for OkGo 3's Progress (com.lzy.okgo.model): the state of a transfer, which the app's
 * upload and download callback interfaces take.
 */
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    /** Bytes moved so far. */
    public long currentSize;
    /** Total bytes, or -1 when unknown. */
    public long totalSize = -1;
    /** currentSize / totalSize, from 0 to 1. */
    public float fraction;

    @Override
    public String toString() {
        return "Progress{url=" + url + ", " + currentSize + "/" + totalSize + "}";
    }
}
