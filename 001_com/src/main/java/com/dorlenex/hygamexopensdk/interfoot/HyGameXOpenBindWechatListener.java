package com.dorlenex.hygamexopensdk.interfoot;

/**
 * Callbacks forwarded by HyGameXOpenConvertListenerTools; success there first logs a GDT REGISTER
 * event.
 */
public interface HyGameXOpenBindWechatListener {
    /**
     * callback: binding wechat openid success
     * @param errno code,0 success
     * */
    void onBindWechatSuccess(int errno,String openid,String sessionKey);

    /**
     * callback: binding wechat openid error
     * @param errno code
     * @param e exception msg
     * */
    void onBindWechatError(int errno, String e);

    /**
     * callback: wechat not installed
     * */
    void onWechatNotInstalled();
}
