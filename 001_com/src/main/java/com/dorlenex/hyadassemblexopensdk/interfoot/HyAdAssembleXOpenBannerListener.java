package com.dorlenex.hyadassemblexopensdk.interfoot;

import android.view.View;

/**
 * Banner ad events. msg is the slot id of the ad that answered, or the failure text.
 */
public interface HyAdAssembleXOpenBannerListener {
    void onAdFill(int code, String msg, View view);

    void onAdShow(int code, String msg);

    void onAdClick(int code, String msg);

    void onAdFailed(int code, String msg);

    void onAdClose(int code, String msg);
}
