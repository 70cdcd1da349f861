package unnamed;

/**
 * Posted when the start page pager comes to rest, with the page it settled on (0 is the first).
 */
public final class ScrollStateEvent {
    public final int state;

    public ScrollStateEvent(int state) {
        this.state = state;
    }
}
