package unnamed;

import java.lang.ref.WeakReference;

/** FeedAdManager's first ad listener: remembers the last ad to start (lastAd), which the selector preloads after. */
final class LastAdTracker implements AdEvents {
    private final FeedAdManager manager;

    LastAdTracker(FeedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart(AbstractAdLoader loader) {
        manager.lastAd = new WeakReference<>(loader);
    }

    @Override
    public void onStop(AbstractAdLoader loader) {
    }

    @Override
    public void onShow(AbstractAdLoader loader) {
    }

    @Override
    public void onPrepared(AbstractAdLoader loader) {
    }

    @Override
    public void onResume(AbstractAdLoader loader) {
    }

    @Override
    public void onError(AbstractAdLoader loader) {
    }

    @Override
    public void onClose(AbstractAdLoader loader) {
    }
}
