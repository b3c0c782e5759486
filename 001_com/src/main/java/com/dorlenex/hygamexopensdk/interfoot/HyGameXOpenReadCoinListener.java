package com.dorlenex.hygamexopensdk.interfoot;

/**
 * coinValue is the core listener's string, forwarded without parsing it as a number.
 */
public interface HyGameXOpenReadCoinListener {
    /**
     * callback: read coin success
     * @param errno code,0 success
     * @param coinValue player's coin
     * */
    void onReadCoinSuccess(int errno, String coinValue);

    /**
     * callback: read coin error
     * @param errno code
     * @param e exception msg
     * */
    void onReadCoinError(int errno, String e);
}
