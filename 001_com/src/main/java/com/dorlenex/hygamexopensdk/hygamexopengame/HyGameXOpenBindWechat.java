/*
 * Starts WeChat authorization. The constructor stores the app id in Global and replaces the static
 * bind instance with one built from the id, the secret and the converted listener. If WeChat is
 * installed, it sends an auth request. The entry activity later passes the returned code to that
 * static instance; otherwise the listener's onWechatNotInstalled is called.
 */
package com.dorlenex.hygamexopensdk.hygamexopengame;

import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenBindWechatListener;
import com.dorlenex.hygamexopensdk.utils.HyGameXOpenConvertListenerTools;
import com.dorlenex.hygamexsdk.global.Global;
import com.dorlenex.hygamexsdk.hygamexgame.HyGameXBindWechat;
import com.dorlenex.hygamexsdk.sdk.HyGameXSdk;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权类
 */
public class HyGameXOpenBindWechat {


    private IWXAPI api;

    //微信授权的实例化
    public static HyGameXBindWechat hyGameXBindWechat = null;

    public HyGameXOpenBindWechat(String wXAPPID, String secretID, HyGameXOpenBindWechatListener hyGameXOpenBindWechatListener) {

        Global.WXAPPID = wXAPPID;

        hyGameXBindWechat = new HyGameXBindWechat(wXAPPID, secretID, HyGameXOpenConvertListenerTools.convert(hyGameXOpenBindWechatListener));
        api = WXAPIFactory.createWXAPI(HyGameXSdk.getContext(), wXAPPID, true);

        api.registerApp(wXAPPID);
        if (api != null && api.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            // WeChat returns the state value unchanged in its response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        } else {
            //回调
            if (hyGameXOpenBindWechatListener != null) {
                hyGameXOpenBindWechatListener.onWechatNotInstalled();
            }
        }
    }
}
