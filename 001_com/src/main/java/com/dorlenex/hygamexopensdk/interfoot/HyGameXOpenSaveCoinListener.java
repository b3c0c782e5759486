package com.dorlenex.hygamexopensdk.interfoot;

/**
 * msg is the core listener's third success argument, forwarded unchanged.
 */
public interface HyGameXOpenSaveCoinListener {
    /**
     * callback: save coin success
     * @param errno code,0 success
     * @param data return game info json str
     * */
    void onSaveCoinSuccess(int errno, String data, String msg);

    /**
     * callback: save coin error
     * @param errno code
     * @param e exception msg
     * */
    void onSaveCoinError(int errno, String e);
}
