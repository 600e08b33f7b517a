package com.jalroza.huoban.interfaces;

/**
 * A state was chosen in the state picker, or the picker closed.
 */
public interface StateSelectListenerInterface {

    void onSelect(String type, String showName);

    void onDismiss();
}
