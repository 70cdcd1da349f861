/*
 * Loads a banner for the slot and hands the result to AdMobLoader once. startLoad sets up a bex
 * with a size, the tag and a BannerLoadListener, then sends the request. Whichever load or failure
 * callback comes first decides the result. On a load, the listener is swapped for
 * LoadedBannerListener before the ad is published.
 */
package unnamed;

final class AdMobBannerLoader extends AdMobLoader {

    final AdMobAd adapter;

    AdMobBannerLoader(final AdMobAd adapter, final AdListener listener) {
        super(adapter, listener);
        this.adapter = adapter;
    }

    @Override
    protected final void startLoad() {
        // These flags are shared by the published ad and LoadedBannerListener, so open events
        // after delivery reach the same AdFlags.
        final AdFlags flags = new AdFlags(false, true);

        bew size;
        switch (this.adapter.slot) {
            case BANNER_SMALL: {
                size = bew.a;
                break;
            }
            case BANNER_MEDIUM: {
                size = bew.e;
                break;
            }
            default: {
                // Code 1 reads as "invalid request", which onLoadFailed treats as not retryable.
                this.onLoadFailed(1);
                return;
            }
        }

        final bex builder = new bex(this.adapter.context);
        builder.a(size);
        builder.a(this.adapter.tag);
        builder.a(new BannerLoadListener(this, builder, flags));
        try {
            builder.a(AdMobAd.buildRequest());
        } catch (final IllegalStateException ex) {
            // If the request throws IllegalStateException, e() is called on the builder before the
            // non-retryable failure is reported.
            builder.e();
            this.onLoadFailed(1);
        }
    }

    static final class LoadedBannerListener extends ber {
        final BannerLoadListener listener;

        LoadedBannerListener(final BannerLoadListener listener) {
            super();
            this.listener = listener;
        }

        @Override
        public final void onAdOpened() {
            // An open event on a delivered banner goes to the shared flags' onDismissed.
            this.listener.flags.onDismissed();
        }

        @Override
        public final void onAdClosed() {
        }

        @Override
        public final void onAdLeftApplication() {
        }
    }

    static final class BannerLoadListener extends ber {
        /**
         * The first of onAdLoaded or onAdFailedToLoad sets this, and later callbacks are ignored,
         * so the loader hears one result per request.
         */
        private boolean loaded;

        final AdMobBannerLoader loader;

        final bex builder;

        final AdFlags flags;

        BannerLoadListener(final AdMobBannerLoader loader, final bex bex, final AdFlags flags) {
            super();
            this.loader = loader;
            this.builder = bex;
            this.flags = flags;
        }

        @Override
        public final void onAdLoaded() {
            if (!this.loaded) {
                this.loaded = true;
                // The pre-increment gives this ad the next serial in the process, e.g. 5 when four
                // AdMob ads were made before it.
                final AdmobNativeAd ad =
                        AdmobNativeAd.create(
                                this.builder, this.loader.adapter.slot, this.loader.adapter.tag,
                                ++AdMobAd.requestCount, this.flags);
                // The listener is swapped before publishing, so events after delivery go to
                // LoadedBannerListener.
                this.builder.a(new LoadedBannerListener(this));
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
}
