/*
 * Identifies an asset by its name and type, with value equality so it can serve as a hash-map key.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.nativeads.model.AssetDescriptor;

/**
 * {@see AssetKey} используется для идентификации ассета по его имени и типу.
 */
public final class AssetKey {

    private final String assetName;
    private final AssetType assetType;

    AssetKey(AssetDescriptor assets) {
        assetName = assets.getName();
        assetType = assets.getType();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AssetKey assetKey = (AssetKey) o;

        // Names are compared null-safely; types are compared by identity, which is enough for enum
        // constants.
        return (assetName != null ? assetName.equals(assetKey.assetName) : assetKey.assetName == null)
                && assetType == assetKey.assetType;

    }

    @Override
    public int hashCode() {
        int result = assetName != null ? assetName.hashCode() : 0;
        // Uses the usual 31 multiplier; for example, a null name contributes 0, giving 31*0 plus
        // the type's hash.
        result = 31 * result + assetType.hashCode();
        return result;
    }
}
