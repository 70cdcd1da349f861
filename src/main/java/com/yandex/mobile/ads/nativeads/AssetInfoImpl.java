/*
 * Immutable pair of an asset name and its media type; the constructor takes the type first, then
 * the name.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.MediaType;

final class AssetInfoImpl implements AssetInfo {

    private final String assetName;
    private final MediaType value;

    @Override
    public String getName() {
        return assetName;
    }

    @Override
    public MediaType getMediaType() {
        return value;
    }

    AssetInfoImpl(MediaType value, String assetName) {
        this.assetName = assetName;
        this.value = value;
    }
}
