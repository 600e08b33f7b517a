/*
 * Stand-in for OkGo 3's CacheMode (com.lzy.okgo.cache): the stand-in keeps no reply cache, so the
 * one mode the app sets, NO_CACHE, is the only one.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Every request goes to the server and nothing is stored. */
    NO_CACHE
}
