package unnamed;

final class AdMobBannerLoader$1 extends ber {
    /**
     * Only the first load or fail callback is reported; later ones are ignored, giving one result
     * per request.
     */
    private boolean loaded;

    final AdMobBannerLoader loader;

    final bex builder;

    final AdFlags flags;

    AdMobBannerLoader$1(final AdMobBannerLoader loader, final bex bex, final AdFlags flags) {
        super();
        this.loader = loader;
        this.builder = bex;
        this.flags = flags;
    }

    @Override
    public final void onAdLoaded() {
        if (!this.loaded) {
            this.loaded = true;
            final AdmobNativeAd ad =
                    AdmobNativeAd.create(
                            this.builder, this.loader.adapter.slot, this.loader.adapter.tag,
                            ++AdMobAd.requestCount, this.flags);
            // The listener is swapped before publishing, so events after delivery go to
            // AdMobBannerLoader.LoadedBannerListener.
            this.builder.a(new AdMobBannerLoader.LoadedBannerListener(this));
            this.loader.publishAd(ad);
        }
    }

    @Override
    public final void onAdFailedToLoad(final int errorCode) {
        if (!this.loaded) {
            this.loaded = true;
            this.loader.onLoadFailed(errorCode);
        }
    }
}
