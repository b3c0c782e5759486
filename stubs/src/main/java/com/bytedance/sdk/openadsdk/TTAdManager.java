/* Stand-in for the ByteDance (CSJ/Pangolin) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context ctx) {
        return new TTAdNative(ctx);
    }

    /** The stand-in needs no phone permission. */
    public void requestPermissionIfNecessary(Context ctx) {
    }
}
