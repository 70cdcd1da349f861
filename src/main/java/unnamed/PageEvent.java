package unnamed;

/** A page action: the statistics count each action under its own counter. */
public final class PageEvent {
    public final PageAction action;

    public PageEvent(PageAction action) {
        this.action = action;
    }
}
