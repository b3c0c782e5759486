/*
 * Holds the error codes the SDK's request classes pass to their listeners and the base URLs they
 * append endpoint paths to. Each URL is read from a system property on every call, so a value set
 * at run time takes effect for the next request.
 */
package com.dorlenex.hygamexsdk.context;

/**
 * 内部SDK常量
 */
public class HyGameXConst {

    /**
     * 请求或解析异常时的错误码。负数且不同于服务器的0、-1、-3，也不会与HTTP状态码相同。
     */
    public static final int EXCEPTION_CODE = -1001;

    /**
     * 登录成功，但获取广告位失败
     */
    public static final int LOGIN_SUCCESS_GET_ADSLOT_ID_FAIL_CODE = -1002;

    /**
     * 游戏服务器地址，可由系统属性 hygamex.server.url 改写
     */
    public static String getServerUrl() {
        return System.getProperty("hygamex.server.url", "https://game-server.example/");
    }

    /**
     * H5页面资源地址，可由系统属性 hygamex.resource.url 改写
     */
    public static String getResourceUrl() {
        return System.getProperty("hygamex.resource.url", "https://game-resource.example/");
    }

    /**
     * 微信开放平台接口地址，可由系统属性 hygamex.wechat.url 改写
     */
    public static String getWechatUrl() {
        return System.getProperty("hygamex.wechat.url", "https://api.weixin.qq.com/");
    }
}
