package com.dorlenex.hyadxopensdk;

import android.content.Context;

/**
 * Stand-in for the maker's ad SDK entry point (closed aggregator SDK with its own server, not rebuilt):
 * keeps the media id; its ads answer every load by naming third-party slots (see hyadxopenad.StandInAd).
 */
public class HyAdXOpenSdk {

    private static final HyAdXOpenSdk INSTANCE = new HyAdXOpenSdk();
    private Context context;
    private String mediaId;

    public static HyAdXOpenSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context appContext, String mediaId, int logLevel) {
        this.context = appContext.getApplicationContext();
        this.mediaId = mediaId;
    }

    public Context getContext() {
        return context;
    }

    public String getMediaId() {
        return mediaId;
    }
}
