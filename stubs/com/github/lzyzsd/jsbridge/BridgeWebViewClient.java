/*
 * Stand-in for JsBridge 1.0.x's BridgeWebViewClient (lzyzsd): small working replacement written
 * from this app's callers. Tells the BridgeWebView when a page has finished loading, so its
 * waiting messages go out.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageLoaded();
    }
}
