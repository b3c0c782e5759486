/* Stand-in for the ByteDance (CSJ/Pangolin) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import stub.ads.StandInAds;

/** Splash: shown when attached; the person skips (跳过) or it times over after 5 s. */
public class TTSplashAd extends StandInCreative {
    static final long SHOW_MS = 5000;
    private final FrameLayout view;
    private AdInteractionListener listener;
    private boolean ended;

    TTSplashAd(Context ctx) {
        view = view(ctx, 0xFF1565C0, "跳过", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ended && listener != null) {
                    ended = true;
                    listener.onAdSkip();
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(view, getInteractionType());
                }
                download();
            }
        });
        StandInAds.onFirstShow(view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(view, getInteractionType());
                }
                StandInAds.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ended && listener != null) {
                            ended = true;
                            listener.onAdTimeOver();
                        }
                    }
                }, SHOW_MS);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
