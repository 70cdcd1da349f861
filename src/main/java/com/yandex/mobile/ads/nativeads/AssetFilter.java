/*
 * Accepts or rejects a whole list of assets at once.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.nativeads.model.Asset;

import java.util.List;

public interface AssetFilter {

    boolean accept(List<Asset> assets);
}
