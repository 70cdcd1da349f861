/*
 * Passes event bus events on to DataMigrationFragment. A failed push-state event, or any sign-in
 * flow event, re-shows the prompt with a slide-in.
 */
package unnamed;

/**
 * Event callback object
 */
final class MigrationEventSubscriber {
    final DataMigrationFragment fragment;
    MigrationEventSubscriber(DataMigrationFragment f) {
        fragment = f;
    }
    //EventBus bus subscription methods:
    @Subscribe public final void onConfigEvent (PushStateEvent e) {
        if (!e.succeeded) {
            fragment.showPrompt(true);
        }
    }
    @Subscribe public final void onLoginEvent (SignInFlowEvent e) {
        fragment.showPrompt(true);
    }
}
