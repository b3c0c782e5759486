/*
 * Callback for WeChat binding, which yields an openid and session key, or an error message.
 */
package com.dorlenex.hygamexsdk.interfoot;

public interface HyGameXBindWechatListener {
    void onSuccess(int code, String openid, String sessionKey);

    void onError(int code, String msg);
}
