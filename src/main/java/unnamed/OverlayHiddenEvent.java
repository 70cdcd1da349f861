package unnamed;

/**
 * Posted when an overlay over the browser is hidden.
 */
public final class OverlayHiddenEvent {
}
