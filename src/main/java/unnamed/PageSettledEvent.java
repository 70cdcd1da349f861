package unnamed;

/**
 * Posted when the start page pager settles, with the last selected position.
 */
public final class PageSettledEvent {
    public final int position;

    PageSettledEvent(int position) {
        this.position = position;
    }
}
