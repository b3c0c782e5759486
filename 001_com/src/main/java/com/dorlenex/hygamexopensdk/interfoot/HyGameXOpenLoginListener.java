package com.dorlenex.hygamexopensdk.interfoot;

/**
 * onNotRegister is a third outcome, separate from onLoginError, and is forwarded unchanged.
 */
public interface HyGameXOpenLoginListener {
    /**
     * callback: login success
     * @param errno code,0 success
     * @param data json str
     * */
    void onLoginSuccess(int errno, String data);

    /**
     * callback: login error
     * @param errno code
     * @param e exception msg
     * */
    void onLoginError(int errno, String e);

    /**
     * callback: not register
     * */
    void onNotRegister();
}
