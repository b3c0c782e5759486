package com.dorlenex.hyadxopensdk.hyadxopenad;

import android.app.Activity;

import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenSplashListener;

/** Stand-in for the maker's ad SDK splash ad: names one CSJ slot. */
public class HyAdXOpenSplashAd extends StandInAd {
    private final HyAdXOpenSplashListener listener;

    public HyAdXOpenSplashAd(Activity activity, String codeId, int widthPx, int heightPx, HyAdXOpenSplashListener l) {
        super(codeId, "CSJ");
        listener = l;
    }

    @Override
    void failed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }
}
