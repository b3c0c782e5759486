/* Stand-in for the ByteDance (CSJ/Pangolin) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
