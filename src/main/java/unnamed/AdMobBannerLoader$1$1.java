package unnamed;

/**
 * Listener attached to a banner after it loads. Close and leave-application events are ignored.
 */
final class AdMobBannerLoader$1$1 extends ber {
    final AdMobBannerLoader$1 listener;

    AdMobBannerLoader$1$1(final AdMobBannerLoader$1 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onAdOpened() {
        this.listener.flags.onDismissed();
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdLeftApplication() {
    }
}
