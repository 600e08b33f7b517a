package com.jalroza.huoban.interfaces;

/**
 * The search popup was submitted with its text, or closed.
 */
public interface SearchPopupListenerInterface {

    void onSearch(String text);

    void onDismiss();
}
