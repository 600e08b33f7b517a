/*
 * Stand-in for xUtils 2's HttpException (com.lidroid.xutils.exception): why a request failed,
 * an I/O or url error, or an HTTP status of 300 or more.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
