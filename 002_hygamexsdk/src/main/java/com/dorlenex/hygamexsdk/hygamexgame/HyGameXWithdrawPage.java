/*
 * Opens the withdrawal web page after the game server confirms it for the logged-in user. The
 * constructor posts the stored session key and the need_upload_userinfo flag to api/withdrawpage.
 * On error_code 0 it starts HyGameXActivityWebView with a page URL built from the resource URL,
 * app key, session key and flag, then calls onSuccess with the reply's data. Unlike the other
 * request classes, the reply is parsed and the page opened even when no listener is given.
 */
package com.dorlenex.hygamexsdk.hygamexgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorlenex.hygamexsdk.activity.HyGameXActivityWebView;
import com.dorlenex.hygamexsdk.context.HyGameXConst;
import com.dorlenex.hygamexsdk.interfoot.HyGameXWithdrawPageListener;
import com.dorlenex.hygamexsdk.request.HyGameXRequest;
import com.dorlenex.hygamexsdk.sdk.HyGameXSdk;
import com.dorlenex.hygamexsdk.utils.HyGameXErrorHandler;
import com.dorlenex.hygamexsdk.utils.HyGameXRequestParamUtils;
import com.dorlenex.hygamexsdk.utils.HyGameXUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Describe:提现页面
 */
public class HyGameXWithdrawPage {

    private HyGameXWithdrawPageListener listener;

    /**
     * Gets the withdrawal page info of the stored session key's user, then opens the withdrawal
     * page in HyGameXActivityWebView. needUploadUserInfo tells the page to ask for the user's
     * details before withdrawing.
     */
    public HyGameXWithdrawPage(final Activity activity, final boolean needUploadUserInfo, HyGameXWithdrawPageListener listener) {
        this.listener = listener;
        //获取本地持有的sessionkey记录
        final String sessionKey = HyGameXSdk.getContext().getSharedPreferences("LOGIN_SESSIONKEY", Context.MODE_PRIVATE).getString("sessionKey", "");

        HashMap<String, Object> params = new HashMap<>();
        //公共的sessionkey必须
        params.put("sessionkey", sessionKey);
        // The flag goes to the server as a boolean but into the page URL as 1 or 0.
        params.put("need_upload_userinfo", needUploadUserInfo);

        JSONObject jsonObject = HyGameXRequestParamUtils.getRequestParams(params);

        if (null != jsonObject) {
            String reqUrl = HyGameXConst.getServerUrl() + "api/withdrawpage";
            String reqMethod = "POST";
            HyGameXRequest request = new HyGameXRequest(reqUrl, reqMethod, jsonObject);
            request.setHyGameXResponseListener(new HyGameXRequest.HyGameXResponseListener() {
                @Override
                public void onResponse(int responseCode, JSONObject jsonObject) {
                    //请求成功
                    if (200 == responseCode) {
                        try {
                            int error_code = jsonObject.getInt("error_code");

                            //成功
                            if (0 == error_code) {
                                // data is read before the page opens, so a reply without a data
                                // object opens nothing and reports EXCEPTION_CODE.
                                JSONObject data = jsonObject.getJSONObject("data");
                                Intent intent = new Intent(activity, HyGameXActivityWebView.class);
                                // The URL parts are not encoded: for example, appKey k1, session
                                // key s9 and the flag true give
                                // index.html?appKey=k1&sessionkey=s9&needUploadUserInfo=1.
                                intent.putExtra("loadUrl", HyGameXConst.getResourceUrl() + "game-h5/money/dist/index.html?appKey="
                                        + HyGameXSdk.mAppKey + "&sessionkey=" + sessionKey + "&needUploadUserInfo=" + (needUploadUserInfo ? 1 : 0));
                                // The activity passed to the constructor is held until the reply
                                // arrives and is then used to start the page.
                                HyGameXUtils.gotoActivity(activity, intent);
                                if (null != listener) {
                                    listener.onSuccess(error_code, data.toString());
                                }
                            }
                            //失败
                            else if (null != listener) {
                                String error_msg = jsonObject.getString("error_msg");
                                listener.onError(error_code, error_msg);
                            }

                        } catch (JSONException e) {
                            HyGameXErrorHandler.handler(e);
                            if (null != listener) {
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
