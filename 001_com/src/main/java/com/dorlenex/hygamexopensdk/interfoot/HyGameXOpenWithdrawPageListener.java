package com.dorlenex.hygamexopensdk.interfoot;

/**
 * data is the core listener's JSON string, forwarded without parsing.
 */
public interface HyGameXOpenWithdrawPageListener {
    /**
     * callback: get withdraw page info success
     * @param errno code,0 success
     * @param data json str
     * */
    void onWithdrawPageSuccess(int errno, String data);

    /**
     * callback: get withdraw page info error
     * @param errno code
     * @param e exception msg
     * */
    void onWithdrawPageError(int errno, String e);
}
