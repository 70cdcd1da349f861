package unnamed;

/**
 * The active state that the holders of one feed list follow: a list's controller activates it
 * while the list is shown. Subclasses say how the list's items are laid out.
 */
public class EventSource {
    private boolean active;

    public final boolean isActive() {
        return this.active;
    }

    public final void activate() {
        this.active = true;
    }

    public final void deactivate() {
        this.active = false;
    }

    /** Whether the items span the full width of the list. */
    public boolean isFullWidth() {
        return false;
    }
}
