package unnamed;

/**
 * Keeps the listener registered only between start and stop.
 */
public final class StateListenerRegistration extends LifecycleComponent {
    private final StateListener3 listener;

    public StateListenerRegistration(StateListener3 listener) {
        this.listener = listener;
    }

    @Override
    public final void start() {
        AppServices.getNewsFeeds().getNewsFeed().commentManager.addListener(this.listener);
    }

    @Override
    public final void stop() {
        CommentManager info = AppServices.getNewsFeeds().getNewsFeed().commentManager;
        StateListener3 listener = this.listener;
        // Removes the same instance that start added.
        info.listeners.remove(listener);
    }
}
