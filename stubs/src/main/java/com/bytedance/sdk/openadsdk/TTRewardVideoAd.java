/* Stand-in for the ByteDance (CSJ/Pangolin) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stub.ads.StandInAds;

/** Rewarded video: when shown, it plays to its end at once, the reward is verified and the person closes it. */
public class TTRewardVideoAd extends StandInCreative {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    /**
     * Unlike the SDK, which plays the video full screen, nothing is shown: a posted task reports
     * show, completion, a verified reward of 1 and close.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scene) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow();
                l.onVideoComplete();
                l.onRewardVerify(true, 1, slot.rewardName);
                l.onAdClose();
            }
        }, 0);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
