/* Stand-in for the ByteDance (CSJ/Pangolin) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    final String appId;
    final String appName;

    TTAdConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
    }

    public static class Builder {
        private String appId;
        private String appName;

        public Builder appId(String v) {
            appId = v;
            return this;
        }

        /**
         * Ignored, like every setter here except appId and appName; the CSJ builder keeps these
         * settings.
         */
        public Builder useTextureView(boolean v) {
            return this;
        }

        public Builder appName(String v) {
            appName = v;
            return this;
        }

        public Builder titleBarTheme(int v) {
            return this;
        }

        public Builder allowShowNotify(boolean v) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean v) {
            return this;
        }

        public Builder debug(boolean v) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean v) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
