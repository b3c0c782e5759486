package com.dorlenex.hyadxopensdk.interfoot;

import android.view.View;

/** Stand-in for the maker's ad SDK listener of image and rewarded video ads. */
public interface HyAdXOpenListener {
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
