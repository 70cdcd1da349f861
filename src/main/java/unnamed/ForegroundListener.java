package unnamed;

/**
 * Turns the ad item's visibility changes into onStart (visible) or onStop (hidden) on the loader's
 * events.
 */
final class ForegroundListener implements ItemVisibilityListener {

    private final AbstractAdLoader loader;

    @Override
    public final void onVisibilityChanged(boolean visible) {
        final AbstractAdLoader loader = this.loader;
        if (visible) {
            loader.events.onStart(loader);
        } else {
            loader.events.onStop(loader);
        }
    }

    ForegroundListener(AbstractAdLoader loader) {
        this.loader = loader;
    }
}
