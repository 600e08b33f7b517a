/*
 * Stand-in for the iFlytek speech SDK's SpeechError (com.iflytek.cloud): why recognition ended
 * without a result.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
