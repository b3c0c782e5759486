package com.dorlenex.hyadassemblexopensdk.interfoot;

import android.view.View;

/**
 * Splash ad events. msg is the slot id of the ad that answered, or the failure text.
 */
public interface HyAdAssembleXOpenSplashListener {
    void onAdFill(int code, String msg, View view);

    void onAdShow(int code, String msg);

    void onAdClick(int code, String msg);

    void onAdSkip(int code, String msg);

    void onAdFailed(int code, String msg);

    void onAdTimeOver(int code, String msg);
}
