// Stand-in for the Pangle (TT) ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    String codeId = "";
    int width;
    int height;
    int adCount = 1;

    /**
     * setSupportDeepLink and setNativeAdType ignore their values here; the Pangle AdSlot keeps
     * them.
     */
    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setNativeAdType(int type) {
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
