/* Stand-in for the Kuaishou (KS) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.kwad.sdk;

import android.content.Context;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFeedAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.ArrayList;
import java.util.List;

import stub.ads.StandInAds;

/**
 * Loads answer on the main thread after the network's delay (StandInAds): an error when the SDK was not
 * initialised with an app id or the slot has no fill, else placeholder ads (an empty list for a slot set
 * to answer empty).
 */
public final class KsAdSDK {
    private static final String NET = "KS";
    private static volatile Context context;
    private static volatile SdkConfig config;

    private KsAdSDK() {
    }

    public static void init(Context ctx, SdkConfig cfg) {
        context = ctx.getApplicationContext();
        config = cfg;
    }

    private static String refusal(AdScene scene) {
        if (context == null || config == null || config.appId == null || config.appId.isEmpty()) {
            return "SDK未初始化";
        }
        return StandInAds.hasFill(NET, String.valueOf(scene.posId)) ? null : "没有广告";
    }

    public static IAdRequestManager getAdManager() {
        return new IAdRequestManager() {
            @Override
            public void loadFeedAd(final AdScene scene, final FeedAdListener l) {
                StandInAds.answer(NET, new Runnable() {
                    @Override
                    public void run() {
                        String no = refusal(scene);
                        if (no != null) {
                            l.onError(40003, no);
                            return;
                        }
                        List<KsFeedAd> ads = new ArrayList<>();
                        for (int i = 0; i < (StandInAds.answersEmpty(NET, String.valueOf(scene.posId)) ? 0 : Math.max(1, scene.adNum)); i++) {
                            ads.add(new KsFeedAd());
                        }
                        l.onFeedAdLoad(ads);
                    }
                });
            }

            @Override
            public void loadRewardVideoAd(final AdScene scene, final RewardVideoAdListener l) {
                StandInAds.answer(NET, new Runnable() {
                    @Override
                    public void run() {
                        String no = refusal(scene);
                        if (no != null) {
                            l.onError(40003, no);
                            return;
                        }
                        List<KsRewardVideoAd> ads = new ArrayList<>();
                        if (!StandInAds.answersEmpty(NET, String.valueOf(scene.posId))) {
                            ads.add(new KsRewardVideoAd());
                        }
                        l.onRewardVideoAdLoad(ads);
                    }
                });
            }
        };
    }
}
