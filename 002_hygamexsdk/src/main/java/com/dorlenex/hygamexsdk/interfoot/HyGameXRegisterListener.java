/*
 * Callback pair for registration, with string data on both success and error.
 */
package com.dorlenex.hygamexsdk.interfoot;

public interface HyGameXRegisterListener {
    void onSuccess(int code, String data);


    void onError(int code, String data);
}
