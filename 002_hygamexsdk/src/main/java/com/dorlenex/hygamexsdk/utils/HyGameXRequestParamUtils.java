/*
 * Assembles a request body in one pass. The common fields come first: the app key, the SDK version
 * and version code, the device-derived hyUid and a timestamp in seconds. The caller's own entries
 * follow. Any JSON failure is logged and turned into a null result, not an exception.
 */
package com.dorlenex.hygamexsdk.utils;

import com.dorlenex.hygamexsdk.global.Global;
import com.dorlenex.hygamexsdk.sdk.HyGameXSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON body of a game-server request: the common parameters, then the call's own.
 */
public class HyGameXRequestParamUtils {

    /**
     * @return the body, or null when a value cannot be put into JSON (the caller then sends nothing)
     */
    public static JSONObject getRequestParams(HashMap<String, Object> params) {
        try {
            JSONObject jsonObject = new JSONObject();
            // With org.json, putting a null value removes the key, so a null mAppKey or hyUid
            // (before init) leaves the field out instead of failing.
            jsonObject.put("appkey", HyGameXSdk.mAppKey);
            jsonObject.put("sdk_version", HyGameXSdk.getOpenSdkVersion());
            jsonObject.put("sdk_version_code", HyGameXSdk.getOpenSdkVersionCode());
            jsonObject.put("hyuid", Global.hyUid);
            // Whole seconds since the epoch, e.g. 12345 ms becomes 12.
            jsonObject.put("timestamp", System.currentTimeMillis() / 1000);
            // Caller entries go in after the common ones, so a key such as "timestamp" in params
            // replaces the common value. A null params map throws here, outside the catch.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            return jsonObject;
        } catch (JSONException e) {
            HyGameXErrorHandler.handler(e);
            return null;
        }
    }
}
