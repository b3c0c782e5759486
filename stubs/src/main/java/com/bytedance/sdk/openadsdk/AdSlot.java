/* Stand-in for the ByteDance (CSJ/Pangolin) ad SDK, not rebuilt: called members only; ads fill with a placeholder (see stub.ads.StandInAds). */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    int adCount = 1;
    String rewardName;
    float expressWidth;
    float expressHeight;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String v) {
            slot.codeId = v;
            return this;
        }

        /**
         * Ignored here, as are setImageAcceptedSize and setOrientation; the CSJ builder keeps
         * these on the slot.
         */
        public Builder setSupportDeepLink(boolean v) {
            return this;
        }

        public Builder setImageAcceptedSize(int w, int h) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float w, float h) {
            slot.expressWidth = w;
            slot.expressHeight = h;
            return this;
        }

        public Builder setAdCount(int v) {
            slot.adCount = v;
            return this;
        }

        public Builder setRewardName(String v) {
            slot.rewardName = v;
            return this;
        }

        public Builder setOrientation(int v) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
