/*
 * Adds an AssetKey built from the asset binding to the equality of NativeAdAssets. equals needs
 * the exact same class, a true super.equals and equal keys, where two null keys count as equal;
 * hashCode mixes the same key into the parent hash, so equal objects hash alike.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.nativeads.assets.AssetBinding;

public final class NativeAdAssetsImpl extends NativeAdAssets {

    private AssetKey binding;

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        else if (obj == null || getClass() != obj.getClass() ) {
            return false;
        }
        else if (!super.equals(obj)) {
            return false;
        }

        final NativeAdAssetsImpl that = (NativeAdAssetsImpl) obj;

        return this.binding != null ? this.binding.equals(that.binding) : that.binding == null;

    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.binding != null ? this.binding.hashCode() : 0);
        return result;
    }

    final void setBinding(final AssetBinding binding) {
        // setBinding(null) clears the key.
        this.binding = binding != null ? new AssetKey(binding) : null;
    }

    NativeAdAssetsImpl() {
    }

}
