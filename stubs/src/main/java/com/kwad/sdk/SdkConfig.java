/* Stand-in for the Kuaishou (KS) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.kwad.sdk;

public class SdkConfig {
    final String appId;

    SdkConfig(Builder b) {
        appId = b.appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String v) {
            appId = v;
            return this;
        }

        /**
         * Ignored here, like the next two; the real builder keeps them.
         */
        public Builder appName(String v) {
            return this;
        }

        public Builder showNotification(boolean v) {
            return this;
        }

        public Builder debug(boolean v) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
