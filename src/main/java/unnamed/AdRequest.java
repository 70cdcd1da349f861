/*
 * Base for one ad load. start records a timing entry and calls the subclass's startLoad, and the
 * subclass then reports back through deliverAd or retryLoad. The loading flag makes the first
 * outcome win: later deliveries are released and later failures ignored. The responder and the
 * load listener are each told at most once and then cleared.
 */
package unnamed;

import android.text.TextUtils;

public abstract class AdRequest implements Request {

    final AdLoader provider;

    private RequestLoadListener loadListener;
    AdSelector ranker;
    private AdListener responder;

    /**
     * Total attempts allowed: with the default of 1, the first retryLoad call already ends the
     * request with no retry.
     */
    private final int maxRetries;
    private int retryCount;
    private boolean loading;

    protected AdRequest(AdLoader provider, AdListener responder) {
        this(provider, responder, 1);
    }

    protected AdRequest(AdLoader provider, AdListener responder, int maxRetries) {
        this.provider = provider;
        this.responder = responder;
        this.maxRetries = maxRetries;
    }

    protected abstract void startLoad();

    protected final void deliverAd(AdEvent output) {
        if (ranker != null) {
            // The ranker sees every delivered ad, even a late one that is about to be released
            // below.
            ranker.select(output);
        }
        if (!loading) {
            output.release();
            return;
        } else {
            loading = false;
        }
        if (provider.cache != null) {
            provider.cache.finishTimer(this, LoadOutcome.SUCCESS);
            String key = output.getKey();
            // Set.add returns false for a key already present, so the ContextAdEvent is posted
            // only when the same key shows up again; the first sighting just records it.
            if (!TextUtils.isEmpty(key) && !provider.cache.loggedKeys.add(key)) {
                if (output.details != null) {
                    EventBus.post(new ContextAdEvent(output.details));
                }
            }
        }
        // An ad ends up with one of three outcomes: released when there is no responder, released
        // with a failure when its adjusted rank is below zero, or released when the responder
        // declines it; an accepted ad stays with the responder.
        if (responder == null) {
            output.release();
        } else if (ranker != null && ranker.rank(output) < 0) {
            output.release();
            responder.onAdFailed(provider.formatMessage("adjusted rank is negative"));
        } else if (!responder.accepts(output)) {
            output.release();
        }
        responder = null;

        if (loadListener != null) {
            // The listener is cleared before the callback, so it fires once and any listener that
            // start sets during the callback is not wiped.
            RequestLoadListener l = loadListener;
            loadListener = null;
            l.onCompleted(this);
        }
    }

    protected final void retryLoad(final boolean timeout, final String errorMessage,
                                   boolean immediate) {
        retryCount++;
        // Example with maxRetries 3 and immediate true: calls one and two post a failure with
        // willRetry true, and call three reaches 3 >= 3 and fails for good. A failure that is not
        // immediate is always final.
        if (!immediate || retryCount >= maxRetries) {
            onLoadFailed(timeout, errorMessage, false);
            return;
        }
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                onLoadFailed(timeout, errorMessage, true);
            }
        });
    }

    void onLoadFailed(boolean timeout, String errorMessage, boolean willRetry) {
        if (!loading) {
            return;
        } else {
            loading = false;
        }
        if (provider.cache != null) {
            provider.cache.finishTimer(this, timeout ? LoadOutcome.TIMEOUT : LoadOutcome.ERROR);
        }
        // While a retry is pending the responder stays attached, so a later attempt can still
        // deliver to it.
        if (!willRetry && responder != null) {
            responder.onAdFailed(provider.formatMessage(errorMessage));
            responder = null;
        }
        if (loadListener != null) {
            RequestLoadListener l = loadListener;
            loadListener = null;
            l.onFailed(this, willRetry);
        }
    }

    @Override
    public final void start(RequestLoadListener listener) {
        this.loadListener = listener;
        // Calling start while a load is running only replaces the listener and never starts a
        // second load.
        if (!this.loading) {
            if (provider.cache != null) {
                String name = provider.name;
                AdNetwork sdk = provider.config;
                TimingEntry timer = new TimingEntry(name, sdk);
                // The timer is keyed by this request's hashCode.
                provider.cache.pendingTimers.put(hashCode(), timer);
            }
            this.loading = true;
            startLoad();
        }
    }
}
