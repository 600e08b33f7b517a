package com.jalroza.huoban.interfaces;

import android.view.View;

/**
 * A click handed on by a dialog, popup or adapter.
 */
public interface OnClickListenerInterface {

    void onClick(View view);
}
