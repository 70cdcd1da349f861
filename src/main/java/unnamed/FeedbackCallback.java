/*
 * Notified by DiscoverFeedbackPresenter once feedback is acknowledged, submitted or failed.
 */
package unnamed;

public interface FeedbackCallback {
    void onFeedbackReady();
}
