/* Stand-in for the Kuaishou (KS) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.kwad.sdk.export.i;

import android.content.Context;
import android.view.View;

import stub.ads.StandInAds;

/** Feed ad, as wide as its container (the scene asks no size): shown when attached, clicked when tapped; × is the dislike. */
public class KsFeedAd {
    private AdInteractionListener listener;
    private View view;

    /**
     * Empty in this stub, whereas the real ad switches its video sound.
     */
    public void setVideoSoundEnable(boolean enable) {
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    public View getFeedView(Context ctx) {
        if (view == null) {
            view = StandInAds.placeholder(ctx, 0xFFEF6C00, "×", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDislikeClicked();
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
            StandInAds.size(view, 0, 0);
            StandInAds.onFirstShow(view, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            });
        }
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
