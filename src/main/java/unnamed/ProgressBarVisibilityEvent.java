package unnamed;

/**
 * Posted by the page progress bar when it is shown or hidden.
 */
public final class ProgressBarVisibilityEvent {
    public final boolean visible;

    public ProgressBarVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
