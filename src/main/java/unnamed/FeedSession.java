/*
 * Feed presenter whose lifecycle host is one ListenerList. The list holds the factory's item
 * listeners and this session, with the holder and click handler registered on it.
 */
package unnamed;

public final class FeedSession extends FeedPresenter {
    private final ListenerList listeners = new ListenerList();

    public FeedSession(NewsFeedFactory factory, FeedSourceHost holder, ClickHandler clickHandler) {
        super(factory);
        this.listeners.add(factory.itemListeners);
        this.listeners.add(this);
        this.listeners.register(holder);
        this.listeners.register(clickHandler);
    }

    @Override
    public final FeedSourceHost asLifecycle() {
        return this.listeners;
    }
}
