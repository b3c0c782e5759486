/*
 * Fetches the app's ad slot list from the game server and resolves slot names to ids. The
 * constructor reads the session key saved under LOGIN_SESSIONKEY, builds the request body with
 * HyGameXRequestParamUtils and posts it to api/adslot. The reply goes to the listener as onSuccess
 * with the data array, or onError with a code. getAdslotId only reads Global.adslotMap, so it
 * gives "" until something fills that map.
 */
package com.dorlenex.hygamexsdk.hygamexgame;

import android.content.Context;

import com.dorlenex.hygamexsdk.context.HyGameXConst;
import com.dorlenex.hygamexsdk.global.Global;
import com.dorlenex.hygamexsdk.interfoot.HyGameXAdslotInfoListener;
import com.dorlenex.hygamexsdk.request.HyGameXRequest;
import com.dorlenex.hygamexsdk.sdk.HyGameXSdk;
import com.dorlenex.hygamexsdk.utils.HyGameXErrorHandler;
import com.dorlenex.hygamexsdk.utils.HyGameXRequestParamUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Describe:获取广告位信息
 */
public class HyGameXAdslotInfo {

    private HyGameXAdslotInfoListener listener;

    /**
     * Requests the app's ad slots ([{"adslotid", "adslot_name"}, ...]) for the stored session key.
     */
    public HyGameXAdslotInfo(String channelId, HyGameXAdslotInfoListener listener) {
        this.listener = listener;
        //获取本地持有的sessionkey记录
        String sessionKey = HyGameXSdk.getContext().getSharedPreferences("LOGIN_SESSIONKEY", Context.MODE_PRIVATE).getString("sessionKey", "");

        HashMap<String, Object> params = new HashMap<>();
        //公共的sessionkey必须
        params.put("sessionkey", sessionKey);
        //渠道号，未设置时不发送
        params.put("channel", channelId);

        // When this returns null no request is made and the listener is never called.
        JSONObject jsonObject = HyGameXRequestParamUtils.getRequestParams(params);

        if (null != jsonObject) {
            String reqUrl = HyGameXConst.getServerUrl() + "api/adslot";
            String reqMethod = "POST";
            HyGameXRequest request = new HyGameXRequest(reqUrl, reqMethod, jsonObject);
            request.setHyGameXResponseListener(new HyGameXRequest.HyGameXResponseListener() {
                @Override
                public void onResponse(int responseCode, JSONObject jsonObject) {
                    //请求成功
                    if (200 == responseCode) {
                        // With no listener the reply is not parsed at all.
                        if (null != listener) {
                            try {
                                int error_code = jsonObject.getInt("error_code");

                                //成功
                                if (0 == error_code) {
                                    listener.onSuccess(error_code, jsonObject.getJSONArray("data"));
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

    /**
     * 按名称(如"开屏"、"横幅"、"视频")查找登录时获取的广告位id，没有时返回""
     */
    public static String getAdslotId(String adslotName) throws Exception {
        // Names not in the map, and a null name (which HashMap accepts as a key), give "" rather
        // than null.
        String adslotId = Global.adslotMap.get(adslotName);
        return adslotId == null ? "" : adslotId;
    }
}
