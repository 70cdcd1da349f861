/*
 * Sends a one-time feedback event on entering discover and holds callers until it completes.
 * Callers register through requestFeedback. Once the event is submitted or fails, every pending
 * callback fires and later callers are answered at once. Sending needs a content locale from
 * config changes, so a request made before the first config is sent from onValueChanged.
 */
package unnamed;

import java.util.HashSet;

public final class DiscoverFeedbackPresenter extends ValueObserver implements FeedbackListener {
    private final HashSet<FeedbackCallback> pendingCallbacks = new HashSet<>();
    private final ArticleRequestFactory articleStore;
    private boolean acknowledged;
    private boolean requested;
    private boolean submitting;
    private KeyValue contentLocale;

    @Override
    protected final void onValueChanged(Object object) {
        contentLocale = ((DiscoverConfig) object).locale;
        // A requested send that has not started goes out as soon as a locale is known.
        if (requested && !submitting) {
            sendFeedback();
        }
    }

    DiscoverFeedbackPresenter(ArticleRequestFactory requestFactory,
            ObservableValue<DiscoverConfig> configs) {
        super(configs);
        configs.addObserver(this);
        articleStore = requestFactory;
        acknowledged = AppServices.getSharedPreferences(PrefsKey.DISCOVER_SETTINGS).getBoolean(
                "entering.feedback.acknowledged", false);
    }

    public final void requestFeedback(FeedbackCallback callback, boolean requestImmediately) {
        if (acknowledged) {
            callback.onFeedbackReady();
        } else {
            pendingCallbacks.add(callback);
            // Only the first immediate request triggers a send; others wait in pendingCallbacks.
            if (!requested && requestImmediately) {
                requested = true;
                if (contentLocale != null) {
                    sendFeedback();
                }
            }
        }
    }

    @Override
    public final void onFeedbackSubmitted() {
        AppServices.getSharedPreferences(PrefsKey.DISCOVER_SETTINGS).edit().putBoolean(
                "entering.feedback.acknowledged", true).apply();
        notifyPending();
    }

    @Override
    public final void onFeedbackFailed() {
        notifyPending();
    }

    private void notifyPending() {
        requested = false;
        submitting = false;
        // A failure also marks the event acknowledged, but only in memory; the preference is
        // written only on success.
        acknowledged = true;
        // Callbacks run from a copy, so one that registers again does not change the set being
        // iterated.
        HashSet<FeedbackCallback> hashSet = new HashSet<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (FeedbackCallback feedbackCallback : hashSet) {
            feedbackCallback.onFeedbackReady();
        }
    }

    private void sendFeedback() {
        submitting = true;
        FeedAddRequest feedAddRequest = new FeedAddRequest(new StoreNetworkClient(articleStore, (byte) 0),
                FeedbackKind.EnteringDiscover, contentLocale, null);
        // FeedAddRequest.send uses this as the attempt count, here 3.
        feedAddRequest.pageNumber = 3;
        feedAddRequest.send(this);
    }
}
