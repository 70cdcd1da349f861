package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.MediaType;

/**
 * Name and media type of one ad asset.
 */
public interface AssetInfo {

    /**
     * Returns the name of the asset.
     */
    String getName();

    /**
     * Returns the media type of the asset.
     */
    MediaType getMediaType();
}
