/*
 * Reads the user's coin balance by posting the stored session key to api/readcoin when an instance
 * is built. A reply with error_code 0 yields data.coin as a string through onSuccess. Server
 * errors, non-200 statuses, JSON problems and transport failures all go to onError.
 */
package com.dorlenex.hygamexsdk.hygamexgame;

import android.content.Context;

import com.dorlenex.hygamexsdk.context.HyGameXConst;
import com.dorlenex.hygamexsdk.interfoot.HyGameXReadCoinListener;
import com.dorlenex.hygamexsdk.request.HyGameXRequest;
import com.dorlenex.hygamexsdk.sdk.HyGameXSdk;
import com.dorlenex.hygamexsdk.utils.HyGameXErrorHandler;
import com.dorlenex.hygamexsdk.utils.HyGameXRequestParamUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Describe:查询用户金币
 */
public class HyGameXReadCoin {

    /**
     * Receives the outcome; when null, the request is sent but the result is ignored.
     */
    private HyGameXReadCoinListener listener;

    public HyGameXReadCoin(HyGameXReadCoinListener listener) {
        this.listener = listener;
        //获取本地持有的sessionkey记录
        String sessionKey = HyGameXSdk.getContext().getSharedPreferences("LOGIN_SESSIONKEY", Context.MODE_PRIVATE).getString("sessionKey", "");

        // Only the session key is sent; an empty key is still posted if login never stored one.
        HashMap<String, Object> params = new HashMap<>();
        //公共的sessionkey必须
        params.put("sessionkey", sessionKey);

        // A null parameter object means no request and no callback.
        JSONObject jsonObject = HyGameXRequestParamUtils.getRequestParams(params);

        if (null != jsonObject) {
            String reqUrl = HyGameXConst.getServerUrl() + "api/readcoin";
            String reqMethod = "POST";
            HyGameXRequest request = new HyGameXRequest(reqUrl, reqMethod, jsonObject);
            request.setHyGameXResponseListener(new HyGameXRequest.HyGameXResponseListener() {
                @Override
                public void onResponse(int responseCode, JSONObject jsonObject) {
                    //请求成功
                    if (200 == responseCode) {
                        // Parsing happens only when someone is listening.
                        if (null != listener) {
                            try {
                                int error_code = jsonObject.getInt("error_code");

                                //成功
                                if (0 == error_code) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // getString also converts a numeric value, so a coin of 120
                                    // arrives as "120"; a missing data or coin field goes to the
                                    // catch as EXCEPTION_CODE.
                                    String coin = data.getString("coin");
                                    listener.onSuccess(error_code, coin);
                                }
                                //失败
                                else {
                                    String error_msg = jsonObject.getString("error_msg");
                                    // The server's own code and error_msg are passed through
                                    // unchanged.
                                    listener.onError(error_code, error_msg);
                                }

                            } catch (JSONException e) {
                                HyGameXErrorHandler.handler(e);
                                listener.onError(HyGameXConst.EXCEPTION_CODE, e.toString());
                            }

                        }
                    } else {
                        if (null != listener) {
                            // Non-200 statuses are reported with the status itself as the code.
                            listener.onError(responseCode, "请求失败");
                        }
                    }
                }

                @Override
                public void onRequestException(Exception e) {
                    if (null != listener) {
                        // Network failures use EXCEPTION_CODE, the same as parse failures.
                        listener.onError(HyGameXConst.EXCEPTION_CODE, e.toString());
                    }
                }
            });
        }

    }
}
