/*
 * Stand-in for Android-PickerView 3.2.x's OnDismissListener: small working replacement written
 * from this app's callers. Called with the picker when its dialog closes.
 */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
