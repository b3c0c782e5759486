/*
 * Logs in with the passport that registration stored, saves the returned session key for the other
 * requests, then loads ad slot info before reporting success. If no passport is stored, the
 * listener gets onNotRegister and no request is made. On error_code 0 the session key is written
 * to LOGIN_SESSIONKEY, then a HyGameXAdslotInfo request runs for HyGameXSdk.mChannelId. Its
 * success fills Global.adslotMap and only then calls listener.onSuccess. Its failure turns the
 * login into an error, even though the session key is already stored. error_code -3 clears the
 * stored passport so a later registration asks the server for a new one.
 */
package com.dorlenex.hygamexsdk.hygamexgame;

import android.content.Context;
import android.text.TextUtils;

import com.dorlenex.hygamexsdk.context.HyGameXConst;
import com.dorlenex.hygamexsdk.global.Global;
import com.dorlenex.hygamexsdk.interfoot.HyGameXAdslotInfoListener;
import com.dorlenex.hygamexsdk.interfoot.HyGameXLoginListener;
import com.dorlenex.hygamexsdk.request.HyGameXRequest;
import com.dorlenex.hygamexsdk.sdk.HyGameXSdk;
import com.dorlenex.hygamexsdk.utils.HyGameXErrorHandler;
import com.dorlenex.hygamexsdk.utils.HyGameXLog;
import com.dorlenex.hygamexsdk.utils.HyGameXRequestParamUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Describe:游戏登录
 */
public class HyGameXLogin {

    /**
     * Receives exactly one of onNotRegister, onSuccess or onError per attempt when non-null.
     */
    private HyGameXLoginListener listener;

    public HyGameXLogin(HyGameXLoginListener listener) {
        this.listener = listener;

        HashMap<String, Object> params = new HashMap<>();

        // Written by HyGameXRegister after a successful registration; empty if the device never
        // registered or after a -3 reply cleared it.
        String passport = HyGameXSdk.getContext().getSharedPreferences("REGISTER_PASSPORT", Context.MODE_PRIVATE).getString("passport", "");

        // TextUtils.isEmpty treats null and "" alike, and in that case the callback runs
        // synchronously inside the constructor.
        if (TextUtils.isEmpty(passport)) {
            if (null != listener) {
                listener.onNotRegister();
            }
        } else {

            params.put("passport", passport);

            JSONObject jsonObject = HyGameXRequestParamUtils.getRequestParams(params);

            if (null != jsonObject) {
                String reqUrl = HyGameXConst.getServerUrl() + "login";
                String reqMethod = "POST";
                HyGameXRequest request = new HyGameXRequest(reqUrl, reqMethod, jsonObject);
                request.setHyGameXResponseListener(new HyGameXRequest.HyGameXResponseListener() {
                    @Override
                    public void onResponse(int responseCode, JSONObject jsonObject) {
                        //请求成功
                        if (200 == responseCode) {
                            if (null != listener) {
                                try {
                                    // A missing error_code throws JSONException and is reported as
                                    // EXCEPTION_CODE.
                                    int error_code = jsonObject.getInt("error_code");

                                    //成功
                                    if (0 == error_code) {
                                        HyGameXLog.Debug("Login_response",jsonObject.toString());
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        // A missing sessionkey throws before anything is stored.
                                        // The commit() that follows writes synchronously, so the
                                        // key is saved before the ad slot request starts and
                                        // before any later request reads it.
                                        String sessionkey = data.getString("sessionkey");
                                        //存储sessionKey到本地
                                        HyGameXSdk.getContext().getSharedPreferences("LOGIN_SESSIONKEY", Context.MODE_PRIVATE).edit().putString("sessionKey", sessionkey).commit();

                                        //登录成功后,获取一次广告位信息
                                        new HyGameXAdslotInfo(HyGameXSdk.mChannelId, new HyGameXAdslotInfoListener() {
                                            @Override
                                            public void onSuccess(int code, JSONArray data) {
                                                // Each slot entry maps adslot_name to adslotid in
                                                // the shared Global.adslotMap, so a repeated name
                                                // keeps the last id. An entry that lacks either
                                                // field is skipped with the exception logged.
                                                for (int i=0; i<data.length(); i++){
                                                    try {
                                                        JSONObject object = (JSONObject) data.get(i);
                                                        String adslotid = object.getString("adslotid");
                                                        String adslot_name = object.getString("adslot_name");
                                                        Global.adslotMap.put(adslot_name, adslotid);
                                                    } catch (JSONException e) {
                                                        HyGameXErrorHandler.handler(e);
                                                    }
                                                }

                                                // Success is reported only after the slot map is
                                                // filled, carrying error_code (0 here) and the newly
                                                // stored session key.
                                                listener.onSuccess(error_code, sessionkey);
                                            }

                                            @Override
                                            public void onError(int errorCode, String msg) {
                                                // The session key is already saved at this point,
                                                // yet the caller gets an error under this dedicated
                                                // code, with the ad slot failure message appended.
                                                listener.onError(HyGameXConst.LOGIN_SUCCESS_GET_ADSLOT_ID_FAIL_CODE, "登录成功,获取广告位失败:" + msg);
                                                HyGameXLog.Debug("HyGameXAdslotInfo", errorCode + " " + msg);
                                            }
                                        });
                                    }
                                    //未注册
                                    else if (-3 == error_code) {
                                        // -3 means the server does not know the passport. Clearing
                                        // it after notifying makes the next HyGameXRegister call
                                        // request a fresh one instead of returning the stale
                                        // value.
                                        listener.onError(error_code, "您尚未注册，请先注册");
                                        HyGameXSdk.getContext().getSharedPreferences("REGISTER_PASSPORT", Context.MODE_PRIVATE).edit().putString("passport", "").commit();
                                    }
                                    //失败
                                    else {
                                        // Other non-zero codes pass the server's error_msg
                                        // through; a missing error_msg becomes an EXCEPTION_CODE
                                        // error instead.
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
                                // Non-200 statuses are reported with the status itself as the
                                // code.
                                listener.onError(responseCode, "请求失败");
                            }
                        }
                    }

                    @Override
                    public void onRequestException(Exception e) {
                        if (null != listener) {
                            // Transport failures share EXCEPTION_CODE with JSON parse failures.
                            listener.onError(HyGameXConst.EXCEPTION_CODE, e.toString());
                        }
                    }
                });
            }
        }

    }
}
