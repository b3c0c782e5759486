/*
 * Callback pair for a report call, with string data on both success and error.
 */
package com.dorlenex.hygamexsdk.interfoot;

public interface HyGameXReportListener {
    void onSuccess(int code, String data);


    void onError(int code, String data);
}
