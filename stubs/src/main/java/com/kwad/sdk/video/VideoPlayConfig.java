/* Stand-in for the Kuaishou (KS) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.kwad.sdk.video;

public class VideoPlayConfig {
    public final boolean landscape;

    VideoPlayConfig(boolean landscape) {
        this.landscape = landscape;
    }

    public static class Builder {
        private boolean landscape;

        public Builder showLandscape(boolean v) {
            landscape = v;
            return this;
        }

        public VideoPlayConfig build() {
            return new VideoPlayConfig(landscape);
        }
    }
}
