/*
 * Stand-in for JsBridge 1.0.x's BridgeWebView (lzyzsd): small working replacement written from
 * this app's callers. A WebView that can send a message to its page: send() posts the data to
 * the page's WebViewJavascriptBridge (when the page defines one); messages sent before the page
 * has loaded wait until BridgeWebViewClient reports it finished.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BridgeWebView extends WebView {

    private List<String> pendingMessages = new ArrayList<String>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Sends data to the page's message handler. */
    public void send(String data) {
        JSONObject message = new JSONObject();
        try {
            message.put("data", data);
        } catch (Exception ignored) {
        }
        String json = message.toString();
        if (pendingMessages != null) {
            pendingMessages.add(json);
        } else {
            dispatch(json);
        }
    }

    /** Called by BridgeWebViewClient when a page has loaded: delivers the waiting messages. */
    void onPageLoaded() {
        List<String> waiting = pendingMessages;
        pendingMessages = null;
        if (waiting != null) {
            for (String json : waiting) {
                dispatch(json);
            }
        }
    }

    private void dispatch(String json) {
        String escaped = json.replace("\\", "\\\\").replace("'", "\\'");
        loadUrl("javascript:if(window.WebViewJavascriptBridge){WebViewJavascriptBridge._handleMessageFromNative('"
                + escaped + "');}");
    }
}
