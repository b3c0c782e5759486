/* Stand-in for the ByteDance (CSJ/Pangolin) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import stub.ads.StandInAds;

/** What every stand-in CSJ creative shares: a download-type ad whose click "downloads and installs" its app at once. */
abstract class StandInCreative {
    TTAppDownloadListener downloadListener;

    /**
     * Fixed in this stub; in the CSJ SDK the type comes from each served ad.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    public void setDownloadListener(TTAppDownloadListener l) {
        downloadListener = l;
    }

    void download() {
        final TTAppDownloadListener l = downloadListener;
        if (l == null) {
            return;
        }
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                l.onDownloadActive(1000, 500, "standin.apk", "广告应用");
                l.onDownloadFinished(1000, "standin.apk", "广告应用");
                l.onInstalled("standin.apk", "广告应用");
            }
        }, 0);
    }

    static FrameLayout view(Context ctx, int color, String corner, View.OnClickListener onCorner) {
        return StandInAds.placeholder(ctx, color, corner, onCorner);
    }
}
