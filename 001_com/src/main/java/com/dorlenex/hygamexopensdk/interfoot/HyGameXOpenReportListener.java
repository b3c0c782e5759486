package com.dorlenex.hygamexopensdk.interfoot;

/**
 * Both callbacks forward the core listener's values unchanged.
 */
public interface HyGameXOpenReportListener {
    /**
     * callback: report success
     * @param errno code,0 success
     * @param data json str
     * */
    void onReportSuccess(int errno, String data);

    /**
     * callback: report error
     * @param errno code
     * @param e exception msg
     * */
    void onReportError(int errno, String e);
}
