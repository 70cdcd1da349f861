/*
 * Hands each RequestConfig posted on the event bus to the tracking store singleton, which records
 * it as a push event.
 */
package unnamed;

final class PushEventReceiver {

    @Subscribe
    public void onPushEvent(RequestConfig config) {
        UnsentTrackingStore.getInstance().recordPushEvent(config);
    }

    PushEventReceiver() {}

}
