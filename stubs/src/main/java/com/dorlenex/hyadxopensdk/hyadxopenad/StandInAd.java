package com.dorlenex.hyadxopensdk.hyadxopenad;

import com.dorlenex.hyadxopensdk.HyAdXOpenSdk;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenMultiThirdSdkCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import stub.ads.StandInAds;

/**
 * Stand-in for the common part of the maker's ad SDK ads. It has no creative of its own: each load is
 * answered (on the main thread) with needRequestMultiSdk naming the third-party slots for the code id,
 * in the stand-in's priority order (or those set by StandInAds.setChannels). Tracking URLs point at the
 * ad tracking stand-in server (property hyadx.track.url, set by stub.server.AdTracking); without it the
 * lists are empty.
 */
abstract class StandInAd {

    private static final AtomicInteger SEARCH = new AtomicInteger();
    private final String codeId;
    private final String[] networks;
    private HyAdXOpenMultiThirdSdkCallback callback;

    StandInAd(String codeId, String... networks) {
        this.codeId = codeId;
        this.networks = networks;
    }

    public void setHyAdXOpenMultiThirdSdkCallback(HyAdXOpenMultiThirdSdkCallback cb) {
        this.callback = cb;
    }

    public void load() {
        if (HyAdXOpenSdk.getInstance().getContext() == null) {
            failed(-1, "HyAdXOpenSdk未初始化");
            return;
        }
        final String searchId = codeId + "-" + SEARCH.incrementAndGet();
        final String[] named = StandInAds.channels(codeId, networks);
        final ArrayList<HyAdXOpenThirdSdk> list = named == null ? null : new ArrayList<HyAdXOpenThirdSdk>();
        for (String network : named == null ? new String[0] : named) {
            HyAdXOpenThirdSdk sdk = new HyAdXOpenThirdSdk();
            sdk.sdk = "SDK_" + network;
            // The Kuaishou slot id must be a number.
            sdk.sdkAdslotId = network.equals("KS") && !codeId.matches("\\d+")
                    ? String.valueOf(codeId.hashCode() & 0x7fffffff) : codeId;
            String base = System.getProperty("hyadx.track.url");
            if (base != null) {
                String q = "?sdk=" + network + "&slot=" + sdk.sdkAdslotId + "&search=" + searchId;
                sdk.fillUrls.add(base + "fill" + q);
                sdk.impUrls.add(base + "imp" + q);
                sdk.clkUrls.add(base + "clk" + q);
                sdk.allUrls.put("downloadStartUrls", new ArrayList<>(Collections.singletonList(base + "downloadStart" + q)));
                sdk.allUrls.put("downloadEndUrls", new ArrayList<>(Collections.singletonList(base + "downloadEnd" + q)));
                sdk.allUrls.put("installEndUrls", new ArrayList<>(Collections.singletonList(base + "installEnd" + q)));
            }
            list.add(sdk);
        }
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.needRequestMultiSdk(200, searchId, list, null);
                } else {
                    failed(204, "广告为空");
                }
            }
        }, 0);
    }

    /** No own creative is ever loaded, so there is nothing of its own to show. */
    public boolean show() {
        return false;
    }

    abstract void failed(int code, String msg);
}
