package com.dorlenex.hyadxopensdk.hyadxopenad;

import android.app.Activity;

import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenListener;

/** Stand-in for the maker's ad SDK big-image ad: names a CSJ slot, then a KS slot. */
public class HyAdXOpenImageAd extends StandInAd {
    private final HyAdXOpenListener listener;

    public HyAdXOpenImageAd(Activity activity, String adId, int adNum, int amReqType, int orientationType,
                            int layoutWidth, int layoutHeight, HyAdXOpenListener l) {
        super(adId, "CSJ", "KS");
        listener = l;
    }

    @Override
    void failed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }
}
