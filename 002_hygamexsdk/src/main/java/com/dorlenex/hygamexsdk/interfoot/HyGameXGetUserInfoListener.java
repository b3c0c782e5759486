/*
 * Callback pair for a user-info query: a JSONObject on success, or a code and message.
 */
package com.dorlenex.hygamexsdk.interfoot;

import org.json.JSONObject;

public interface HyGameXGetUserInfoListener {
    void onGetUserInfoSuccess(int code, JSONObject data);
    void onGetUserInfoError(int code, String info);
}
