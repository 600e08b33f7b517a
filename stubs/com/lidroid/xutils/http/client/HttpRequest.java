/*
 * Stand-in for xUtils 2's HttpRequest (com.lidroid.xutils.http.client): only its HttpMethod enum,
 * with the method the app sends.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
