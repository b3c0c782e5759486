/*
 * Tells the server that the user finished a mission by posting the mission id and the stored
 * session key to api/finishMission when an instance is built. The response callback turns the
 * reply into one success call carrying only the code, or one error call. Nothing is sent if the
 * parameter builder returns null.
 */
package com.dorlenex.hygamexsdk.hygamexgame;

import android.content.Context;

import com.dorlenex.hygamexsdk.context.HyGameXConst;
import com.dorlenex.hygamexsdk.interfoot.HyGameXMissionCompleteNotifyListener;
import com.dorlenex.hygamexsdk.request.HyGameXRequest;
import com.dorlenex.hygamexsdk.sdk.HyGameXSdk;
import com.dorlenex.hygamexsdk.utils.HyGameXErrorHandler;
import com.dorlenex.hygamexsdk.utils.HyGameXLog;
import com.dorlenex.hygamexsdk.utils.HyGameXRequestParamUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HyGameXMissionCompleteNotify {

    /**
     * Receives the outcome; a null listener still lets the request go out.
     */
    private HyGameXMissionCompleteNotifyListener listener;

    public HyGameXMissionCompleteNotify(int mission_id, HyGameXMissionCompleteNotifyListener listener) {

        this.listener = listener;
        //获取本地持有的sessionkey记录
        String sessionKey = HyGameXSdk.getContext().getSharedPreferences("LOGIN_SESSIONKEY", Context.MODE_PRIVATE).getString("sessionKey", "");

        // The map holds sessionkey and mission_id before the shared parameters are added.
        HashMap<String, Object> params = new HashMap<>();
        //公共的sessionkey必须
        params.put("sessionkey", sessionKey);

        //接口特有的参数
        params.put("mission_id", mission_id);

        // A null result means no request and no callback.
        JSONObject jsonObject = HyGameXRequestParamUtils.getRequestParams(params);

        if (null != jsonObject) {
            //接口的url
            String reqUrl = HyGameXConst.getServerUrl() + "api/finishMission";
            String reqMethod = "POST";
            HyGameXRequest request = new HyGameXRequest(reqUrl, reqMethod, jsonObject);
            request.setHyGameXResponseListener(new HyGameXRequest.HyGameXResponseListener() {
                @Override
                public void onResponse(int responseCode, JSONObject jsonObject) {
                    // The raw response is logged for every status, including non-200 replies.
                    HyGameXLog.Debug("HyGameXMissionCompleteNotify", String.valueOf(jsonObject));
                    //请求成功
                    if (200 == responseCode) {
                        if (null != listener) {
                            try {
                                int error_code = jsonObject.getInt("error_code");

                                //成功
                                if (0 == error_code) {
                                    // Only error_code (0) is passed on; any data field in the
                                    // reply is not read.
                                    listener.onMissionCompleteNotifySuccess(error_code);
                                }
                                //失败
                                else {
                                    // A missing error_msg throws, so the caller sees
                                    // EXCEPTION_CODE instead of the server's own non-zero code.
                                    String error_msg = jsonObject.getString("error_msg");

                                    listener.onMissionCompleteNotifyError(error_code, error_msg);
                                }

                            } catch (JSONException e) {
                                HyGameXErrorHandler.handler(e);
                                listener.onMissionCompleteNotifyError(HyGameXConst.EXCEPTION_CODE, e.toString());
                            }

                        }
                    } else {
                        if (null != listener) {
                            // Non-200 statuses become the error code with a fixed failure message.
                            listener.onMissionCompleteNotifyError(responseCode, "请求失败");
                        }
                    }
                }

                @Override
                public void onRequestException(Exception e) {
                    if (null != listener) {
                        // Transport failures arrive here and use EXCEPTION_CODE.
                        listener.onMissionCompleteNotifyError(HyGameXConst.EXCEPTION_CODE, e.toString());
                    }
                }
            });
        }
    }
}
