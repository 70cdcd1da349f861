/*
 * Wraps an AdListener with a deadline. The constructor schedules a main-thread task after
 * timeoutSecs; if that task runs first, it asks the loader to pick an ad with the selector and
 * delivers it, or reports errorMessage when none is picked. Whichever of accepts, onAdFailed or
 * the timeout comes first cancels the task and reaches the delegate once. The delegate is then
 * cleared, so later accepts calls return false.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

final class TimeoutResponder implements AdListener {

    AdInstance loader;

    private AdListener delegate;
    private Runnable timeoutTask;

    TimeoutResponder(AdListener delegate, final AdSelector selector, int timeoutSecs,
                     final String errorMessage) {
        this.delegate = delegate;
        this.timeoutTask = new Runnable() {
            @Override
            public void run() {
                AdEvent ad = null;
                if (loader != null) {
                    // loader is assigned after construction; if it is still null when the timeout
                    // fires, the result is a failure.
                    ad = loader.pick(selector);
                }
                if (ad != null) {
                    if (!accepts(ad)) {
                        // An ad the delegate declines is released here.
                        ad.release();
                    }
                } else {
                    onAdFailed(errorMessage);
                }
            }
        };
        MainThread.postDelayed(this.timeoutTask, TimeUnit.SECONDS.toMillis(timeoutSecs));
    }

    static ProviderConfig getSettings() {
        // Reads the requestTimeout ProviderConfig from the ad manager's current ad configuration.
        return AppServices.getAdManager().getAdConfig().requestTimeout;
    }

    @Override
    public boolean accepts(AdEvent ad) {
        if (timeoutTask != null) {
            MainThread.cancelCallbacks(timeoutTask);
            timeoutTask = null;
        }
        if (delegate != null) {
            boolean result = delegate.accepts(ad);
            delegate = null;
            return result;
        }
        return false;
    }

    @Override
    public void onAdFailed(String errorMessage) {
        if (timeoutTask != null) {
            MainThread.cancelCallbacks(timeoutTask);
            timeoutTask = null;
        }
        if (delegate != null) {
            delegate.onAdFailed(errorMessage);
            delegate = null;
        }
    }
}
