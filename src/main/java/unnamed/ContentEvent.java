package unnamed;

/**
 * Posted when the shown content changes, so hints over it are dismissed.
 */
public final class ContentEvent {
}
