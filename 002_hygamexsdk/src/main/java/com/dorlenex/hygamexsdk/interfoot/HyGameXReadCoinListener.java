/*
 * Callback pair for a coin read, with string data on both success and error.
 */
package com.dorlenex.hygamexsdk.interfoot;

public interface HyGameXReadCoinListener {
    void onSuccess(int code, String data);


    void onError(int code, String data);
}
