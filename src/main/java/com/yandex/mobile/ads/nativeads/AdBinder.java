package com.yandex.mobile.ads.nativeads;

/**
 * Binds a native ad to the views of an ad view holder.
 */
interface AdBinder {

    /**
     * Binds the ad to the views of the holder.
     */
    void bind(AdViewHolder nativeAdViewHolder);
    /**
     * Besides binding, implementations report validity and describe their assets.
     */
    boolean isValid();
    AssetInfo getAssetInfo();
}
