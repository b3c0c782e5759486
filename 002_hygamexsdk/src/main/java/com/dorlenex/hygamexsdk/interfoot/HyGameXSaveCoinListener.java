/*
 * Callback for a coin save; success carries both data and a message string.
 */
package com.dorlenex.hygamexsdk.interfoot;

public interface HyGameXSaveCoinListener {
    void onSuccess(int code, String data, String msg);

    void onError(int code, String data);
}
