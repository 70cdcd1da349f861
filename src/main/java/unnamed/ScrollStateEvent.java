package unnamed;

/**
 * Posted when the news feed's scroll state changes; 0 means it came to rest.
 */
public final class ScrollStateEvent {
    public final int state;

    public ScrollStateEvent(int state) {
        this.state = state;
    }
}
