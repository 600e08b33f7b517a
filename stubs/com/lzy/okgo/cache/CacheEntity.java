/*
 * Stand-in for OkGo 3's CacheEntity (com.lzy.okgo.cache): only the cache-time constant the app
 * passes to OkGo.setCacheTime.
 */
package com.lzy.okgo.cache;

public class CacheEntity {
    /** Cache time meaning "never expires". */
    public static final long CACHE_NEVER_EXPIRE = -1;
}
