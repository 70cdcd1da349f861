package unnamed;

/**
 * FacebookPushManager's bus subscriber, registered once the manager starts: a finished page load
 * may reveal a Facebook session.
 */
final class PushEventSubscriber {
    final FacebookPushManager owner;

    private PushEventSubscriber(FacebookPushManager owner) {
        this.owner = owner;
    }

    PushEventSubscriber(FacebookPushManager owner, byte unused) {
        this(owner);
    }

    @Subscribe
    public final void onTabLoaded(TabLoadStateEvent event) {
        if (!event.loading) {
            FacebookPushManager.onTabLoaded(owner, event.tab);
        }
    }
}
