/*
 * Stand-in for the iFlytek speech SDK's InitListener (com.iflytek.cloud): told when a recognizer
 * is ready; code 0 means success.
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
