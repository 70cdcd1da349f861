package unnamed;

/**
 * Posted when a page enters (enabled) or leaves fullscreen: the main screen hides or shows its
 * toolbars.
 */
public final class PageFullscreenEvent {
    public final boolean enabled;

    public PageFullscreenEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
