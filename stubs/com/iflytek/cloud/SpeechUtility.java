/*
 * Stand-in for the iFlytek speech SDK's SpeechUtility (com.iflytek.cloud): there is no speech
 * engine here; createUtility keeps the parameters it is given.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
