/*
 * Callback pair for an ad-slot query: a JSONArray on success, or a code and message.
 */
package com.dorlenex.hygamexsdk.interfoot;

import org.json.JSONArray;

public interface HyGameXAdslotInfoListener {
    void onSuccess(int code, JSONArray data);
    void onError(int code, String info);
}
