package com.dorlenex.hyadxopensdk.interfoot;

import android.view.View;

/** Stand-in for the maker's ad SDK splash listener. */
public interface HyAdXOpenSplashListener {
    void onAdFill(int code, String msg, View view);

    void onAdShow(int code, String msg);

    void onAdClick(int code, String msg);

    void onAdSkip(int code, String msg);

    void onAdFailed(int code, String msg);

    void onAdTimeOver(int code, String msg);
}
