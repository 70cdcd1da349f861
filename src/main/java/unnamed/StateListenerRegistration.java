/*
 * Ties a CommentCountListener to a lifecycle: start adds it to the news feed's comment manager,
 * and stop removes it.
 */
package unnamed;

public final class StateListenerRegistration extends LifecycleComponent {
    private final CommentCountListener listener;

    public StateListenerRegistration(CommentCountListener listener) {
        this.listener = listener;
    }

    @Override
    public final void start() {
        AppServices.getNewsFeeds().getNewsFeed().commentManager.addListener(this.listener);
    }

    @Override
    public final void stop() {
        CommentManager info = AppServices.getNewsFeeds().getNewsFeed().commentManager;
        CommentCountListener listener = this.listener;
        // Removed straight from the listeners collection of a manager looked up again, which has
        // to be the same instance used in start for the removal to take effect.
        info.listeners.remove(listener);
    }
}
