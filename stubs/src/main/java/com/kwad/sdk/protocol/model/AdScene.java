/* Stand-in for the Kuaishou (KS) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.kwad.sdk.protocol.model;

public class AdScene {
    public final long posId;
    public int adNum = 1;

    public AdScene(long posId) {
        this.posId = posId;
    }
}
