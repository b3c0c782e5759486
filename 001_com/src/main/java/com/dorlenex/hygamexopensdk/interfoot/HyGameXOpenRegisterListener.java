package com.dorlenex.hygamexopensdk.interfoot;

/**
 * Success in the converter first logs a GDT ACTIVATE_APP event.
 */
public interface HyGameXOpenRegisterListener {
    /**
     * callback: register success
     * @param errno code,0 success
     * @param data json str
     * */
    void onRegisterSuccess(int errno, String data);

    /**
     * callback: register error
     * @param errno code
     * @param e exception msg
     * */
    void onRegisterError(int errno, String e);
}
