/*
 * Stand-in for OkGo 3's CookieStore (com.lzy.okgo.cookie.store): where CookieJarImpl keeps the
 * cookies servers set.
 */
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    /** Keeps the cookies a reply from url set; an expired one removes the stored one. */
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /** The unexpired cookies that a request to url carries. */
    List<Cookie> loadCookie(HttpUrl url);
}
