/*
 * Stand-in for the iFlytek speech SDK's RecognizerResult (com.iflytek.cloud): recognized text as
 * the JSON string the app parses.
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
