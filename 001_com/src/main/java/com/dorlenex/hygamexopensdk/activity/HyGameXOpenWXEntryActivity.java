/*
 * Receives WeChat callbacks for the SDK. On creation it builds a WeChat API handle from the app id
 * in Global and passes the launching intent to it, and the handle then calls onReq or onResp on
 * this activity. Each callback first goes to an abstract hook that a subclass supplies. On a
 * successful response, the code is read as an auth response and passed to the shared bind object,
 * so HyGameXOpenBindWechat must have been constructed before this point.
 */
package com.dorlenex.hygamexopensdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenBindWechat;
import com.dorlenex.hygamexopensdk.utils.HyGameXOpenLog;
import com.dorlenex.hygamexsdk.global.Global;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class HyGameXOpenWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    private final String TAG = "OpenWXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HyGameXOpenLog.Debug(TAG, "onCreate");
        // Global.WXAPPID is set by the HyGameXOpenBindWechat constructor, so it holds the id only
        // after a bind has started.
        mApi = WXAPIFactory.createWXAPI(this, Global.WXAPPID, true);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        onBindWechatRequest(baseReq);
    }

    @Override
    public void onResp(BaseResp resp) {
        onBindWechatResponse(resp);
        // Only ERR_OK continues the flow; deny, cancel and all other codes are only logged.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                HyGameXOpenLog.Debug(TAG, "deny");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                HyGameXOpenLog.Debug(TAG, "cancel");
                break;
            case BaseResp.ErrCode.ERR_OK:
                HyGameXOpenLog.Debug(TAG, "ok");
                SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                if (sendResp != null) {
                    String code = sendResp.code;
                    Toast.makeText(this, "获取code:" + code, Toast.LENGTH_SHORT).show();
                    // Passes the code to the static instance that the HyGameXOpenBindWechat
                    // constructor set, which exchanges it for a token.
                    HyGameXOpenBindWechat.hyGameXBindWechat.getAccess_token(code);
                }
                break;
            default:
                HyGameXOpenLog.Debug(TAG, "back");
                break;
        }
    }

    /**
     * Subclass hooks run before the built-in handling of each request or response.
     */
    public abstract void onBindWechatRequest(BaseReq req);

    public abstract void onBindWechatResponse(BaseResp resp);
}
