/*
 * Gets a device passport, which HyGameXLogin later sends to log in. If one is already stored in
 * REGISTER_PASSPORT, it is returned at once with code 0 and no network call. Otherwise the app id
 * and device identifiers are posted to the register endpoint, and the returned passport is saved
 * before the listener hears of success. An activation report (HyGameXReport with 1) then runs, and
 * its outcome is only logged. HyGameXLogin clears the stored passport on a -3 reply, which sends
 * the next call here back to the server.
 */
package com.dorlenex.hygamexsdk.hygamexgame;

import android.content.Context;
import android.text.TextUtils;

import com.dorlenex.hygamexsdk.context.HyGameXConst;
import com.dorlenex.hygamexsdk.interfoot.HyGameXRegisterListener;
import com.dorlenex.hygamexsdk.interfoot.HyGameXReportListener;
import com.dorlenex.hygamexsdk.request.HyGameXRequest;
import com.dorlenex.hygamexsdk.sdk.HyGameXSdk;
import com.dorlenex.hygamexsdk.utils.HyGameXAppUtils;
import com.dorlenex.hygamexsdk.utils.HyGameXErrorHandler;
import com.dorlenex.hygamexsdk.utils.HyGameXLog;
import com.dorlenex.hygamexsdk.utils.HyGameXRequestParamUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏注册
 */
public class HyGameXRegister {

    /**
     * Receives the outcome; a null listener still lets registration and saving go ahead.
     */
    private HyGameXRegisterListener listener;

    public HyGameXRegister(HyGameXRegisterListener listener) {
        this.listener = listener;

        //先查询本地是否有保存的passport信息
        String passport = HyGameXSdk.getContext().getSharedPreferences("REGISTER_PASSPORT", Context.MODE_PRIVATE).getString("passport", "");

        // With a stored passport, success is reported synchronously inside the constructor, and no
        // activation report is sent.
        if (!TextUtils.isEmpty(passport)) {
            if (null != listener) {
                listener.onSuccess(0, passport);
            }
        } else {

            HashMap<String, Object> params = new HashMap<>();

            // The body holds appid plus four device identifiers taken from HyGameXAppUtils.
            params.put("appid", HyGameXSdk.mAppId);

            params.put("imei", HyGameXAppUtils.getImei());

            params.put("oaid", HyGameXAppUtils.getOAID());

            params.put("mac", HyGameXAppUtils.getNewMac());

            params.put("androidid", HyGameXAppUtils.getAndroidId());

            JSONObject jsonObject = HyGameXRequestParamUtils.getRequestParams(params);

            // A null parameter object means no request and no callback.
            if (null != jsonObject) {
                String reqUrl = HyGameXConst.getServerUrl() + "register";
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
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        // A missing passport throws before anything is saved. The
                                        // commit() that follows writes synchronously, so a login
                                        // started from onSuccess already finds the passport.
                                        String passport = data.getString("passport");
                                        //保存passport
                                        HyGameXSdk.getContext().getSharedPreferences("REGISTER_PASSPORT", Context.MODE_PRIVATE).edit().putString("passport", passport).commit();
                                        // Success is reported before the activation report starts,
                                        // so the report's result never changes what the caller
                                        // sees.
                                        listener.onSuccess(error_code, passport);

                                        //注册成功后,立即上报激活
                                        new HyGameXReport(1, new HyGameXReportListener() {
                                            @Override
                                            public void onSuccess(int code, String msg) {
                                                // Activation results are only logged; registration
                                                // has already been reported as successful.
                                                HyGameXLog.Debug("HyGameXRegisterReport", "激活上报成功 code:" + code + " " + msg);
                                            }

                                            @Override
                                            public void onError(int error_code, String msg) {
                                                HyGameXLog.Warn("HyGameXRegisterReport", "激活上报失败 error_code:" + error_code + " " + msg);
                                            }
                                        });
                                    }
                                    //失败
                                    else {
                                        String error_msg = jsonObject.getString("error_msg");
                                        // Non-zero codes pass the server's error_msg through, and
                                        // nothing is saved.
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
                            // Transport failures use EXCEPTION_CODE, and no passport is stored.
                            listener.onError(HyGameXConst.EXCEPTION_CODE, e.toString());
                        }
                    }
                });
            }
        }

    }

}
