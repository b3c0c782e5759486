package com.dorlenex.hyadassemblexopensdk.interfoot;

import android.view.View;

/**
 * Rewarded video events. msg is the search id of the request, or the failure text; a third-party fill comes with a null view (show() plays it).
 */
public interface HyAdAssembleXOpenMotivateVideoListener {
    void onAdFill(int code, String msg, View view);

    void onAdShow(int code, String msg);

    void onAdClick(int code, String msg);

    void onAdClose(int code, String msg);

    void onAdFailed(int code, String msg);

    void onVideoDownloadSuccess(int code, String msg);

    void onVideoDownloadFailed(int code, String msg);

    void onVideoPlayStart(int code, String msg);

    void onVideoPlayEnd(int code, String msg);
}
