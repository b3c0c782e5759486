/*
 * Fetches the logged-in user's basic info from the server's api/basicinfo endpoint as soon as an
 * instance is built. The constructor reads the session key that a successful login saved in the
 * LOGIN_SESSIONKEY preferences, adds the shared request parameters and posts it. The response
 * callback then gives the listener one success or one error call, or none if the listener is null.
 */
package com.dorlenex.hygamexsdk.hygamexgame;

import android.content.Context;

import com.dorlenex.hygamexsdk.context.HyGameXConst;
import com.dorlenex.hygamexsdk.interfoot.HyGameXGetUserInfoListener;
import com.dorlenex.hygamexsdk.request.HyGameXRequest;
import com.dorlenex.hygamexsdk.sdk.HyGameXSdk;
import com.dorlenex.hygamexsdk.utils.HyGameXErrorHandler;
import com.dorlenex.hygamexsdk.utils.HyGameXLog;
import com.dorlenex.hygamexsdk.utils.HyGameXRequestParamUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HyGameXGetUserInfo {

    /**
     * Receives the result; when null, the request is still sent but every outcome is dropped.
     */
    private HyGameXGetUserInfoListener listener;

    public HyGameXGetUserInfo(HyGameXGetUserInfoListener listener) {
        this.listener = listener;

        // An empty string is used when no login has stored a key yet, so the request is still sent
        // and the server decides how to answer.
        String sessionKey = HyGameXSdk.getContext().getSharedPreferences("LOGIN_SESSIONKEY", Context.MODE_PRIVATE).getString("sessionKey", "");

        HashMap<String, Object> params = new HashMap<>();

        params.put("sessionkey", sessionKey);

        JSONObject jsonObject = HyGameXRequestParamUtils.getRequestParams(params);

        // If the parameter builder returns null, nothing is sent and the listener is never called.
        if (null != jsonObject) {
            String reqUrl = HyGameXConst.getServerUrl() + "api/basicinfo";
            String reqMethod = "POST";
            HyGameXRequest request = new HyGameXRequest(reqUrl, reqMethod, jsonObject);
            request.setHyGameXResponseListener(new HyGameXRequest.HyGameXResponseListener() {
                @Override
                public void onResponse(int responseCode, JSONObject responseJsonObject) {
                    HyGameXLog.Debug("HyGameXGetUserInfo", String.valueOf(responseJsonObject));
                    // Only HTTP 200 bodies are parsed; any other status is passed through as the
                    // error code, so a 500 reaches onGetUserInfoError as 500.
                    if (200 == responseCode) {
                        if (null != listener) {
                            try {
                                // A missing or non-integer error_code throws JSONException, which
                                // the catch below reports as EXCEPTION_CODE.
                                int error_code = responseJsonObject.getInt("error_code");

                                //成功
                                if (0 == error_code) {
                                    JSONObject data = responseJsonObject.getJSONObject("data");
                                    listener.onGetUserInfoSuccess(error_code, data);
                                }
                                //失败
                                else {
                                    String error_msg = responseJsonObject.getString("error_msg");
                                    listener.onGetUserInfoError(error_code, error_msg);
                                }
                            } catch (JSONException e) {
                                HyGameXErrorHandler.handler(e);
                                listener.onGetUserInfoError(HyGameXConst.EXCEPTION_CODE, e.toString());
                            }

                        }
                    } else {
                        if (null != listener) {
                            listener.onGetUserInfoError(responseCode, "请求失败");
                        }
                    }
                }

                @Override
                public void onRequestException(Exception e) {
                    if (null != listener) {
                        // Transport failures use the same EXCEPTION_CODE as parse failures, so
                        // callers can only tell them apart by the message text.
                        listener.onGetUserInfoError(HyGameXConst.EXCEPTION_CODE, e.toString());
                    }
                }
            });
        }
    }
}
