/* Stand-in for the ByteDance (CSJ/Pangolin) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    /**
     * The SDK's RitScenes holds more scene values than this one.
     */
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
