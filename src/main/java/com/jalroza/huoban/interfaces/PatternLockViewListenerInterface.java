package com.jalroza.huoban.interfaces;

import com.jalroza.huoban.ui.widget.PatternLockView;

import java.util.List;

/**
 * Progress of a pattern drawn on the PatternLockView.
 */
public interface PatternLockViewListenerInterface {

    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
