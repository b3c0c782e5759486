package com.dorlenex.hyadxopensdk.hyadxopenad;

import android.app.Activity;

import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenListener;

/** Stand-in for the maker's ad SDK rewarded video ad: names a CSJ slot, then a KS slot. */
public class HyAdXOpenMotivateVideoAd extends StandInAd {
    private final HyAdXOpenListener listener;

    public HyAdXOpenMotivateVideoAd(Activity activity, String adId, HyAdXOpenListener l) {
        super(adId, "CSJ", "KS");
        listener = l;
    }

    @Override
    void failed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }
}
