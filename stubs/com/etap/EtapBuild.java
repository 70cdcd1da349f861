package com.etap;

import android.content.Context;

/** Stand-in for the etap ad SDK's load request: placement, ad type, listener, count and size. */
public final class EtapBuild {
    final String placementId;
    final int adType;
    final IAdListener listener;
    final int adsNum;
    final String creatives;

    EtapBuild(Builder builder) {
        placementId = builder.placementId;
        adType = builder.adType;
        listener = builder.listener;
        adsNum = builder.adsNum;
        creatives = builder.creatives;
    }

    /** Builds a load request. */
    public static final class Builder {
        final String placementId;
        final int adType;
        final IAdListener listener;
        int adsNum = 1;
        String creatives;

        public Builder(Context context, String placementId, int adType, IAdListener listener) {
            this.placementId = placementId;
            this.adType = adType;
            this.listener = listener;
        }

        public Builder setAdsNum(int adsNum) {
            this.adsNum = adsNum;
            return this;
        }

        public Builder setCreatives(String creatives) {
            this.creatives = creatives;
            return this;
        }

        public EtapBuild build() {
            return new EtapBuild(this);
        }
    }
}
