/*
 * Adds coins to the logged-in user's balance on the game server. The constructor reads the stored
 * session key and sends it with the coin amount to api/savecoin. The listener gets either the
 * reply's data object as a JSON string plus any message, or an error code and message.
 */
package com.dorlenex.hygamexsdk.hygamexgame;

import android.content.Context;

import com.dorlenex.hygamexsdk.context.HyGameXConst;
import com.dorlenex.hygamexsdk.interfoot.HyGameXSaveCoinListener;
import com.dorlenex.hygamexsdk.request.HyGameXRequest;
import com.dorlenex.hygamexsdk.sdk.HyGameXSdk;
import com.dorlenex.hygamexsdk.utils.HyGameXErrorHandler;
import com.dorlenex.hygamexsdk.utils.HyGameXRequestParamUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Describe:保存(增加)用户金币
 */
public class HyGameXSaveCoin {

    private HyGameXSaveCoinListener listener;

    /**
     * Adds coinStr coins to the balance of the stored session key. On success data is the game
     * info json ({"coin": new balance, ...}).
     */
    public HyGameXSaveCoin(String coinStr, HyGameXSaveCoinListener listener) {
        this.listener = listener;
        //获取本地持有的sessionkey记录
        String sessionKey = HyGameXSdk.getContext().getSharedPreferences("LOGIN_SESSIONKEY", Context.MODE_PRIVATE).getString("sessionKey", "");

        HashMap<String, Object> params = new HashMap<>();
        //公共的sessionkey必须
        params.put("sessionkey", sessionKey);
        //接口特有的参数
        params.put("coin", coinStr);

        // Null means nothing is sent and the listener is never called.
        JSONObject jsonObject = HyGameXRequestParamUtils.getRequestParams(params);

        if (null != jsonObject) {
            String reqUrl = HyGameXConst.getServerUrl() + "api/savecoin";
            String reqMethod = "POST";
            HyGameXRequest request = new HyGameXRequest(reqUrl, reqMethod, jsonObject);
            request.setHyGameXResponseListener(new HyGameXRequest.HyGameXResponseListener() {
                @Override
                public void onResponse(int responseCode, JSONObject jsonObject) {
                    //请求成功
                    if (200 == responseCode) {
                        // Parsing only happens when a listener exists, so with a null listener the
                        // whole reply is ignored.
                        if (null != listener) {
                            try {
                                int error_code = jsonObject.getInt("error_code");

                                //成功
                                if (0 == error_code) {
                                    // data must be an object: an array or a missing field throws
                                    // and is reported as EXCEPTION_CODE, even though the server
                                    // said error_code 0.
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // error_msg is optional on success, and optString gives ""
                                    // when it is absent, unlike the failure branch where getString
                                    // requires it.
                                    listener.onSuccess(error_code, data.toString(), jsonObject.optString("error_msg"));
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
