package com.dorlenex.hyadxopensdk.hyadxopenad;

import android.app.Activity;

import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenBannerListener;

/** Stand-in for the maker's ad SDK banner ad: names one CSJ slot. */
public class HyAdXOpenBannerAd extends StandInAd {
    private final HyAdXOpenBannerListener listener;

    public HyAdXOpenBannerAd(Activity activity, String codeId, int adWidth, int adHeight, HyAdXOpenBannerListener l) {
        super(codeId, "CSJ");
        listener = l;
    }

    @Override
    void failed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }
}
