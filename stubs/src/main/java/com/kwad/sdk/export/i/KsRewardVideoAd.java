/* Stand-in for the Kuaishou (KS) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.kwad.sdk.export.i;

import android.app.Activity;

import com.kwad.sdk.video.VideoPlayConfig;

import stub.ads.StandInAds;

/** Rewarded video: usable once; when shown it plays to its end at once, the reward is verified and the page closes. */
public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    /**
     * Opens no page, unlike the real SDK's full-screen video: start, end, reward and dismiss just
     * run back to back.
     */
    public void showRewardVideoAd(Activity activity, VideoPlayConfig config) {
        shown = true;
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                l.onVideoPlayStart();
                l.onVideoPlayEnd();
                l.onRewardVerify();
                l.onPageDismiss();
            }
        }, 0);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onRewardVerify();
    }
}
