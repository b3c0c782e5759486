/*
 * Login outcome callbacks; an unregistered user gets its own no-argument method instead of an
 * error code.
 */
package com.dorlenex.hygamexsdk.interfoot;

public interface HyGameXLoginListener {
    void onSuccess(int code, String data);


    /**
     * 用户未注册 需要注册
     */
    void onNotRegister();

    void onError(int code, String data);
}
