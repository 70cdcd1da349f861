package unnamed;

/**
 * Posted when an overlay is shown over the browser.
 */
public final class OverlayShownEvent {
}
