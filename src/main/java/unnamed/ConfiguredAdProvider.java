/*
 * Wraps another provider so that every ad it yields carries provider info built from this
 * AdDelivery config. Ads loaded under an SdkAd config also get that config's rank. Targeting,
 * availability and pending state pass straight through to the inner provider.
 */
package unnamed;

final class ConfiguredAdProvider extends BaseAdProvider {
    final AdDelivery config;
    private final AdProvider inner;

    ConfiguredAdProvider(AdProvider inner, AdDelivery config) {
        this.inner = inner;
        this.config = config;
    }

    @Override
    public final Advertisement getContent() {
        Advertisement ad = inner.getContent();
        return (ad != null) ? wrap(ad) : null;
    }

    final Advertisement wrap(Advertisement ad) {
        AdProviderInfo info = new AdProviderInfo(config);
        // A copy is made through withProviderInfo only when the info differs; otherwise the same
        // ad object is returned.
        if (!info.equals(ad.providerInfo)) {
            ad = ad.withProviderInfo(info);
        }

        return ad;
    }

    @Override
    public final void setTargeting(AdTracker tracker) {
        inner.setTargeting(tracker);
    }

    @Override
    public final void load(final AdCallback callback) {
        inner.load(new AdCallback() {
            @Override
            public void onError(String message) {
                callback.onError(message);
            }

            @Override
            public boolean onAdReady(Advertisement ad) {
                if (config instanceof SdkAd) {
                    // The rank is stamped on the loaded ad before wrap, and only for SdkAd
                    // configs.
                    ad.rank = ((SdkAd) config).rank;
                }

                return callback.onAdReady(wrap(ad));
            }
        });
    }

    @Override
    public final boolean isAvailable() {
        return inner.isAvailable();
    }

    @Override
    protected final boolean isPending() {
        return inner instanceof BaseAdProvider && ((BaseAdProvider) inner).isPending();
    }
}
