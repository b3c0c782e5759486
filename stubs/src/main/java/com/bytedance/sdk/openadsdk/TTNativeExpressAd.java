/* Stand-in for the ByteDance (CSJ/Pangolin) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import stub.ads.StandInAds;

/** Express (banner or feed) ad, of the slot's express size: render() renders the placeholder; shown when attached; × is the dislike (close). */
public class TTNativeExpressAd extends StandInCreative {
    private final FrameLayout view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context ctx, AdSlot slot, int color) {
        this.slot = slot;
        // Tapping × reports onSelected at once with position 0 and a fixed reason, where the SDK
        // first shows a dislike dialog for the person to choose from.
        view = view(ctx, color, "×", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislike != null) {
                    dislike.onSelected(0, "不感兴趣");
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
        StandInAds.size(view, slot.expressWidth, slot.expressHeight);
        StandInAds.onFirstShow(view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(view, getInteractionType());
                }
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) {
        listener = l;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback cb) {
        dislike = cb;
    }

    /**
     * Rendering here always succeeds in a posted task with the slot's express size, where the SDK
     * may call onRenderFail instead.
     */
    public void render() {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
                }
            }
        }, 0);
    }

    public View getExpressAdView() {
        return view;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
