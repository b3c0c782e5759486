/*
 * Sends a POST on behalf of the web page to a URL the caller supplies. The body is built from the
 * stored session key merged with the page's own parameters. The outcome goes to a mission-center
 * listener, and on success the whole response object is forwarded, not just its data. All work
 * starts in the constructor, so building an instance sends the request.
 */
package com.dorlenex.hygamexsdk.hygamexgame;

import android.content.Context;

import com.dorlenex.hygamexsdk.context.HyGameXConst;
import com.dorlenex.hygamexsdk.interfoot.HyGameXMissionCenterListener;
import com.dorlenex.hygamexsdk.request.HyGameXRequest;
import com.dorlenex.hygamexsdk.sdk.HyGameXSdk;
import com.dorlenex.hygamexsdk.utils.HyGameXErrorHandler;
import com.dorlenex.hygamexsdk.utils.HyGameXLog;
import com.dorlenex.hygamexsdk.utils.HyGameXRequestParamUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HyGameXJsBridgeRequest {

    /**
     * Receives the outcome; when null, the request is still sent but nothing is reported.
     */
    private HyGameXMissionCenterListener listener;

    public HyGameXJsBridgeRequest(String url, JSONObject paramJSONObject, HyGameXMissionCenterListener listener) {

        this.listener = listener;
        //获取本地持有的sessionkey记录
        String sessionKey = HyGameXSdk.getContext().getSharedPreferences("LOGIN_SESSIONKEY", Context.MODE_PRIVATE).getString("sessionKey", "");

        // The session key goes in first so that the page's parameters, copied after it, can
        // override it.
        HashMap<String, Object> params = new HashMap<>();
        //公共的sessionkey必需
        params.put("sessionkey", sessionKey);
        //js携带的参数
        if (paramJSONObject != null){
            // Every key from the page's object is copied over, so a key named "sessionkey" there
            // replaces the stored session key.
            Iterator it = paramJSONObject.keys();
            while (it.hasNext()){
                String key = it.next().toString();
                // Empty keys are skipped. A value that fails to read is passed to the error
                // handler and left out, while the other keys still go through.
                if(key != null && !"".equals(key)){
                    try {
                        Object value = paramJSONObject.get(key);
                        params.put(key, value);
                    } catch (JSONException e) {
                        HyGameXErrorHandler.handler(e);
                    }
                }
            }
        }

        //公共参数获取封装
        JSONObject jsonObject = HyGameXRequestParamUtils.getRequestParams(params);

        // A null result from the parameter builder means no request and no callback.
        if (null != jsonObject) {
            String reqMethod = "POST";
            HyGameXRequest request = new HyGameXRequest(url, reqMethod, jsonObject);
            request.setHyGameXResponseListener(new HyGameXRequest.HyGameXResponseListener() {
                @Override
                public void onResponse(int responseCode, JSONObject jsonObject) {
                    HyGameXLog.Debug("HyGameXMissionCenter", String.valueOf(jsonObject));
                    //请求成功
                    if (200 == responseCode) {
                        if (null != listener) {
                            try {
                                int error_code = jsonObject.getInt("error_code");

                                //成功
                                if (0 == error_code) {
                                    // The full response, with error_code and every other field, is
                                    // handed on so the page's script can read whatever it needs.
                                    listener.onMissionCenterDataSuccess(error_code, jsonObject);
                                }
                                else {
                                    // Every non-zero error_code is reported as an error.
                                    String error_msg = jsonObject.getString("error_msg");

                                    listener.onMissionCenterDataError(error_code, error_msg);
                                }

                            } catch (JSONException e) {
                                HyGameXErrorHandler.handler(e);
                                if (null != listener){
                                    listener.onMissionCenterDataError(HyGameXConst.EXCEPTION_CODE, e.toString());
                                }
                            }

                        }
                    } else {
                        if (null != listener) {
                            // Any status other than 200 becomes the error code, with a fixed
                            // failure message.
                            listener.onMissionCenterDataError(responseCode, "请求失败");
                        }
                    }
                }

                @Override
                public void onRequestException(Exception e) {
                    if (null != listener) {
                        // Network-level failures arrive here, not in onResponse, and use
                        // EXCEPTION_CODE.
                        listener.onMissionCenterDataError(HyGameXConst.EXCEPTION_CODE, e.toString());
                    }
                }
            });
        }
    }
}
