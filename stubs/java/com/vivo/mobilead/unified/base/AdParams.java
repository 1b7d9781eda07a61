// Stand-in for vivo's ad SDK (an ad service, not rebuilt here): it serves no real ad. An ad request's position id and options.
package com.vivo.mobilead.unified.base;

public class AdParams {
    public final String posId;
    public int refreshIntervalSeconds;
    public int videoPolicy;
    public int nativeExpressWidth;

    private AdParams(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final AdParams params;

        public Builder(String posId) {
            params = new AdParams(posId);
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            params.refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setVideoPolicy(int policy) {
            params.videoPolicy = policy;
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            params.nativeExpressWidth = width;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
