package com.jalroza.huoban.interfaces;

/**
 * Result of one AbHttpManager request. onSuccess gets the body of a successful reply, onFailure
 * is called for a failed request or an unusable reply.
 */
public interface AbHttpResponseListenerInterface {

    void onSuccess(String content);

    void onFailure();
}
