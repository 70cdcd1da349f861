package unnamed;

/**
 * Posted when a bottom sheet is hidden.
 */
public final class SheetHiddenEvent {
}
