package unnamed;

/**
 * Posted when a tab drops the scroll position it was to restore.
 */
public final class PendingScrollResetEvent extends TabWrapper {

    public PendingScrollResetEvent(Tab tab) {
        super(tab);
    }
}
