package unnamed;

/**
 * Event bus subscriber registered once by UnsentEventTracker.init. It forwards new tokens and push
 * requests to the tracker.
 */
final class TrackingEventSubscriber {

    /**
     * Stores a newly received FCM token.
     *
     * @param event event carrying the token
     */
    @Subscribe
    public final void onTokenEvent(TokenEvent event) {
        UnsentEventTracker tracker = UnsentEventTracker.getInstance();
        UnsentEventTracker.saveFcmToken(tracker, event.token);
    }

    @Subscribe
    public final void onPushRequest(RequestParams event) {
        UnsentEventTracker tracker = UnsentEventTracker.getInstance();
        UnsentEventTracker.sendPushEvent(tracker, event);
    }
}
