/* Stand-in for the ByteDance (CSJ/Pangolin) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import stub.ads.StandInAds;

/** Plain (non-express) banner: shown when attached. */
public class TTBannerAd extends StandInCreative {
    private final FrameLayout view;
    private AdInteractionListener listener;

    TTBannerAd(Context ctx) {
        view = view(ctx, 0xFF00838F, null, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(view, getInteractionType());
                }
            }
        });
        StandInAds.onFirstShow(view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(view, getInteractionType());
                }
            }
        });
    }

    public View getBannerView() {
        return view;
    }

    public void setBannerInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
