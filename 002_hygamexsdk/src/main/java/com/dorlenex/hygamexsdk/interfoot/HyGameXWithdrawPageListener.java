/*
 * Callback pair for withdraw-page data: a string on success, or a code and message.
 */
package com.dorlenex.hygamexsdk.interfoot;

public interface HyGameXWithdrawPageListener {
    void onSuccess(int code, String data);
    void onError(int code, String info);
}
