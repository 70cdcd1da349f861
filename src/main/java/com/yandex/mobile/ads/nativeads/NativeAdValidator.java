/*
 * Checks a native ad's required assets against the views of the AdViewHolder set by bind. Each
 * check runs one AssetFilter over the asset list: isValid only needs a view for each required
 * asset, while getAssetInfo reports the first problem among visible area, hidden views and
 * inconsistent values, with the asset name that the filters write into failedAssetType. With a
 * holder bound and the settings disabled, every check passes.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.yandex.mobile.ads.AdValidator;
import com.yandex.mobile.ads.nativeads.assets.NativeAdAsset;
import com.yandex.mobile.ads.nativeads.binding.AssetValueChecker;

import java.util.List;

class NativeAdValidator implements AdBinder {

    final AdSettings config;
    /**
     * Null until bind is called, and while it is null every checkAssets call returns false.
     */
    AdViewHolder view;
    String failedAssetType;
    private final List<NativeAdAsset> assets;

    @Override
    public void bind(final AdViewHolder holder) {
        this.view = holder;
    }

    @Override
    public AssetInfo getAssetInfo() {

        // The visible-area check is only consulted when a required asset exists, because
        // VisibleAreaChecker rejects a list with no required assets.
        boolean hasRequired = false;
        if (this.assets != null) {
            for (final NativeAdAsset asset : this.assets) {
                if (asset.isRequired()) {
                    hasRequired = true;
                    break;
                }
            }
        }
        // Example: two required assets, one with visible area and one hidden, pass the first check
        // and fail the second, giving REQUIRED_ASSET_CAN_NOT_BE_VISIBLE; later checks do not run.
        final AdValidator.Status status =
                hasRequired && this.hasNoVisibleRequiredAssets()
                            ? AdValidator.Status.NO_VISIBLE_REQUIRED_ASSETS
                            : isAssetHidden()
                                ? AdValidator.Status.REQUIRED_ASSET_CAN_NOT_BE_VISIBLE
                                : isValueInconsistent()
                                    ? AdValidator.Status.INCONSISTENT_ASSET_VALUE
                                    : AdValidator.Status.SUCCESS;

        return new AssetInfoImpl(status, failedAssetType);
    }

    @Override
    public boolean isValid() {
        return this.checkAssets(new MissingAssetChecker(this));
    }

    public boolean hasNoVisibleRequiredAssets() {
        return !this.checkAssets(new VisibleAreaChecker(this));
    }

    public boolean isAssetHidden() {
        return !this.checkAssets(new HiddenAssetChecker(this));
    }

    public boolean isValueInconsistent() {
        return !this.checkAssets(new InconsistentValueChecker(this));
    }

    private boolean checkAssets(final AssetFilter filter) {
        return this.view != null && this.checkAssetsOf(filter, this.assets);
    }

    protected boolean checkAssetsOf(final AssetFilter filter, final List<NativeAdAsset> assets) {
        // A null asset list fails every filter unless the settings are disabled.
        return !this.config.isEnabled() || assets != null && filter.accept(assets);
    }

    final boolean isAssetValid(final NativeAdAsset asset, final View view) {
        // False for a null asset, a null value, or an asset with no AssetValueChecker; otherwise
        // the checker decides for this view.
        if (asset != null) {
            final Object value = asset.getValue();
            if (value != null) {
                final AssetValueChecker checker = AssetValueChecker.forAsset(asset);
                if (checker != null) {
                    return checker.isValid(view, value);
                }
            }
        }
        return false;
    }

    NativeAdValidator(final List<NativeAdAsset> adAssets,
                      final AdSettings settings) {
        this.assets = adAssets;
        this.config = settings;
    }

}
