/*
 * Reports an app event (activation, registration or payment per the event type) to the game
 * server's api/report. The constructor reads the passport saved under REGISTER_PASSPORT rather
 * than the session key, builds the body with HyGameXRequestParamUtils and posts it. The listener
 * receives the data string on error_code 0, or an error code and message otherwise.
 */
package com.dorlenex.hygamexsdk.hygamexgame;

import android.content.Context;

import com.dorlenex.hygamexsdk.context.HyGameXConst;
import com.dorlenex.hygamexsdk.interfoot.HyGameXReportListener;
import com.dorlenex.hygamexsdk.request.HyGameXRequest;
import com.dorlenex.hygamexsdk.sdk.HyGameXSdk;
import com.dorlenex.hygamexsdk.utils.HyGameXErrorHandler;
import com.dorlenex.hygamexsdk.utils.HyGameXRequestParamUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Describe:事件上报(1激活 2注册 3付费)
 */
public class HyGameXReport {

    private HyGameXReportListener listener;

    /**
     * Reports the event for the saved passport, so it also works before the first login (the
     * activation report follows registration).
     */
    public HyGameXReport(int eventType, HyGameXReportListener listener) {
        this.listener = listener;
        // Without a saved passport, "" is sent and the request still goes out.
        String passport = HyGameXSdk.getContext().getSharedPreferences("REGISTER_PASSPORT", Context.MODE_PRIVATE).getString("passport", "");

        HashMap<String, Object> params = new HashMap<>();
        params.put("passport", passport);
        // eventType is sent as given, with no check of its range.
        params.put("event_type", eventType);

        // A null result means no request and no callback.
        JSONObject jsonObject = HyGameXRequestParamUtils.getRequestParams(params);

        if (null != jsonObject) {
            String reqUrl = HyGameXConst.getServerUrl() + "api/report";
            String reqMethod = "POST";
            HyGameXRequest request = new HyGameXRequest(reqUrl, reqMethod, jsonObject);
            request.setHyGameXResponseListener(new HyGameXRequest.HyGameXResponseListener() {
                @Override
                public void onResponse(int responseCode, JSONObject jsonObject) {
                    //请求成功
                    if (200 == responseCode) {
                        if (null != listener) {
                            try {
                                int error_code = jsonObject.getInt("error_code");

                                //成功
                                if (0 == error_code) {
                                    // getString gives the data as text, so an object or number in
                                    // data arrives as its string form; a missing data field lands
                                    // in the catch below.
                                    listener.onSuccess(error_code, jsonObject.getString("data"));
                                }
                                //失败
                                else {
                                    String error_msg = jsonObject.getString("error_msg");
                                    listener.onError(error_code, error_msg);
                                }

                            } catch (JSONException e) {
                                HyGameXErrorHandler.handler(e);
                                listener.onError(HyGameXConst.EXCEPTION_CODE, e.toString());
                            }

                        }
                    } else {
                        if (null != listener) {
                            listener.onError(responseCode, "请求失败");
                        }
                    }
                }

                @Override
                public void onRequestException(Exception e) {
                    if (null != listener) {
                        listener.onError(HyGameXConst.EXCEPTION_CODE, e.toString());
                    }
                }
            });
        }
    }
}
