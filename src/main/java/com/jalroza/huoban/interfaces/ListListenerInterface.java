package com.jalroza.huoban.interfaces;

/**
 * A row of a list popup was chosen, or the popup closed.
 */
public interface ListListenerInterface {

    void onItemClick(String id, String name, int position);

    void onDismiss();
}
