/*
 * Stand-in for the iFlytek speech SDK's RecognizerDialog (com.iflytek.cloud.ui). There is no
 * speech engine or microphone here: the init listener is told the dialog is ready (code 0), and
 * show answers the dialog listener, on the main thread, with onError NO_SPEECH: no speech was
 * heard, so no text is recognized.
 */
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

import java.util.HashMap;
import java.util.Map;

public class RecognizerDialog {
    /** Error code given when no speech was heard. */
    public static final int NO_SPEECH = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, final InitListener initListener) {
        if (initListener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final RecognizerDialogListener l = listener;
        if (l == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onError(new SpeechError(NO_SPEECH, "没有听到说话"));
            }
        });
    }
}
