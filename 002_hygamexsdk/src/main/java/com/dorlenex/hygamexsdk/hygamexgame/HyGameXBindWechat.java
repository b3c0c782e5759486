/*
 * Binds a WeChat account to the logged-in game account in two chained requests. getAccess_token
 * posts the OAuth code to WeChat's sns/oauth2/access_token endpoint. When the reply has no
 * errcode, bind posts the returned openid and access_token with the stored session key to the game
 * server's api/bindwechat. Every failure along the way ends in a single listener.onError, and only
 * the second request's success reaches onSuccess.
 */
package com.dorlenex.hygamexsdk.hygamexgame;

import android.content.Context;

import com.dorlenex.hygamexsdk.context.HyGameXConst;
import com.dorlenex.hygamexsdk.interfoot.HyGameXBindWechatListener;
import com.dorlenex.hygamexsdk.request.HyGameXRequest;
import com.dorlenex.hygamexsdk.sdk.HyGameXSdk;
import com.dorlenex.hygamexsdk.utils.HyGameXErrorHandler;
import com.dorlenex.hygamexsdk.utils.HyGameXRequestParamUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Describe:绑定微信
 */
public class HyGameXBindWechat {

    private String wxAppId;
    private String wxSecret;
    private HyGameXBindWechatListener listener;

    public HyGameXBindWechat(String wxAppId, String wxSecret, HyGameXBindWechatListener listener) {
        this.wxAppId = wxAppId;
        this.wxSecret = wxSecret;
        this.listener = listener;
    }

    /**
     * Exchanges the OAuth code from WeChat for the openid, then binds that openid to the logged-in
     * account. Success gives (0, openid, sessionkey of the bound account).
     */
    public void getAccess_token(String code) {
        // appid, secret and code are concatenated without URL encoding, so they must hold only
        // characters that are legal in a query string.
        String reqUrl = HyGameXConst.getWechatUrl() + "sns/oauth2/access_token?appid=" + wxAppId + "&secret=" + wxSecret
                + "&code=" + code + "&grant_type=authorization_code";
        // The body is an empty JSON object since all WeChat parameters travel in the query string.
        HyGameXRequest request = new HyGameXRequest(reqUrl, "POST", new JSONObject());
        request.setHyGameXResponseListener(new HyGameXRequest.HyGameXResponseListener() {
            @Override
            public void onResponse(int responseCode, JSONObject jsonObject) {
                if (200 == responseCode) {
                    try {
                        //微信以errcode表示失败
                        int errcode = jsonObject.optInt("errcode", 0);
                        if (0 == errcode) {
                            // A success reply missing openid or access_token throws here and
                            // reports EXCEPTION_CODE instead of calling bind.
                            bind(jsonObject.getString("openid"), jsonObject.getString("access_token"));
                        } else if (null != listener) {
                            listener.onError(errcode, jsonObject.optString("errmsg"));
                        }
                    } catch (JSONException e) {
                        HyGameXErrorHandler.handler(e);
                        if (null != listener) {
                            listener.onError(HyGameXConst.EXCEPTION_CODE, e.toString());
                        }
                    }
                } else if (null != listener) {
                    listener.onError(responseCode, "请求失败");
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

    /**
     * Runs only after a successful token exchange, and decides the listener's outcome. It reads
     * the session key at this point, so a login change between the two requests uses the newer
     * key.
     */
    private void bind(String openid, String accessToken) {
        //获取本地持有的sessionkey记录
        String sessionKey = HyGameXSdk.getContext().getSharedPreferences("LOGIN_SESSIONKEY", Context.MODE_PRIVATE).getString("sessionKey", "");

        HashMap<String, Object> params = new HashMap<>();
        //公共的sessionkey必须
        params.put("sessionkey", sessionKey);
        params.put("openid", openid);
        params.put("access_token", accessToken);

        JSONObject jsonObject = HyGameXRequestParamUtils.getRequestParams(params);

        // If the params cannot be built, the chain stops silently: the listener gets neither
        // onSuccess nor onError.
        if (null != jsonObject) {
            String reqUrl = HyGameXConst.getServerUrl() + "api/bindwechat";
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
                                    // The success data carries the server's sessionkey for the
                                    // bound account, which this method only passes to the listener
                                    // and does not store.
                                    listener.onSuccess(error_code, data.getString("openid"), data.getString("sessionkey"));
                                }
                                //失败(-1:已绑定)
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
