package unnamed;

/**
 * Posted when the browser UI changes under a shown hint, so the hint is dismissed.
 */
public final class UiChangeEvent {
}
