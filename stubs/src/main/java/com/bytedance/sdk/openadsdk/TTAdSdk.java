/* Stand-in for the ByteDance (CSJ/Pangolin) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    static volatile Context context;
    static volatile TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context ctx, TTAdConfig cfg) {
        context = ctx.getApplicationContext();
        config = cfg;
    }

    public static boolean isInitSuccess() {
        return context != null && config != null && config.appId != null && !config.appId.isEmpty();
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
