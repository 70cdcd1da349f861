package unnamed;

/**
 * Posted when the dimmer behind a bottom sheet has come up (dimmed true) or gone.
 */
public final class SheetStateEvent {
    public final boolean dimmed;

    public SheetStateEvent(boolean dimmed) {
        this.dimmed = dimmed;
    }
}
