/* Stand-in for the ByteDance (CSJ/Pangolin) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stub.ads.StandInAds;

/**
 * Loads answer on the main thread after the network's delay (StandInAds): an error when the SDK was not
 * initialised with an app id or the slot has no fill, else the placeholder ad (express loads: an empty
 * list for a slot set to answer empty).
 */
public class TTAdNative {
    private static final String NET = "CSJ";
    private final Context ctx;

    TTAdNative(Context ctx) {
        this.ctx = ctx;
    }

    /** Error code and message of a load, or null when it fills. */
    private static Object[] refusal(AdSlot slot) {
        if (!TTAdSdk.isInitSuccess()) {
            return new Object[]{4000, "SDK未初始化"};
        }
        if (slot.codeId == null || !StandInAds.hasFill(NET, slot.codeId)) {
            return new Object[]{20001, "没有广告"};
        }
        return null;
    }

    /**
     * Unlike the SDK, which calls onTimeout once the timeout passes, the time is checked here only
     * when the answer arrives, so a slow answer, even a refusal, becomes onTimeout.
     */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener l, final int timeout) {
        final long start = System.currentTimeMillis();
        StandInAds.answer(NET, new Runnable() {
            @Override
            public void run() {
                Object[] no = refusal(slot);
                if (System.currentTimeMillis() - start > timeout) {
                    l.onTimeout();
                } else if (no != null) {
                    l.onError((Integer) no[0], (String) no[1]);
                } else {
                    l.onSplashAdLoad(new TTSplashAd(ctx));
                }
            }
        });
    }

    public void loadBannerAd(final AdSlot slot, final BannerAdListener l) {
        StandInAds.answer(NET, new Runnable() {
            @Override
            public void run() {
                Object[] no = refusal(slot);
                if (no != null) {
                    l.onError((Integer) no[0], (String) no[1]);
                } else {
                    l.onBannerAdLoad(new TTBannerAd(ctx));
                }
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
        loadExpress(slot, l, 0xFF00838F);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener l) {
        loadExpress(slot, l, 0xFF2E7D32);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener l, final int color) {
        StandInAds.answer(NET, new Runnable() {
            @Override
            public void run() {
                Object[] no = refusal(slot);
                if (no != null) {
                    l.onError((Integer) no[0], (String) no[1]);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < (StandInAds.answersEmpty(NET, slot.codeId) ? 0 : Math.max(1, slot.adCount)); i++) {
                    ads.add(new TTNativeExpressAd(ctx, slot, color));
                }
                l.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener l) {
        StandInAds.answer(NET, new Runnable() {
            @Override
            public void run() {
                Object[] no = refusal(slot);
                if (no != null) {
                    l.onError((Integer) no[0], (String) no[1]);
                    return;
                }
                l.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                l.onRewardVideoCached();
            }
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
