/*
 * Stand-in for xUtils 2's RequestParams (com.lidroid.xutils.http): the headers, query-string
 * parameters and body entity of a request sent through HttpUtils.
 */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {

    /** One request header. */
    public static class HeaderItem {
        public final Header header;

        public HeaderItem(Header header) {
            this.header = header;
        }
    }

    private final List<HeaderItem> headers = new ArrayList<>();
    private final List<NameValuePair> queryStringParams = new ArrayList<>();
    private HttpEntity bodyEntity;

    public RequestParams() {
    }

    public void addHeader(String name, String value) {
        headers.add(new HeaderItem(new BasicHeader(name, value)));
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    /** The request body, sent as it is; a Content-Type header given with addHeader wins over the entity's. */
    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public HttpEntity getEntity() {
        return bodyEntity;
    }

    public List<HeaderItem> getHeaders() {
        return headers;
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    /** The query-string parameters as name=value pairs joined by '&', URL-encoded in UTF-8. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : queryStringParams) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
