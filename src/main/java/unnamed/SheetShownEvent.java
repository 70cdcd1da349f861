package unnamed;

/**
 * Posted when a bottom sheet is shown.
 */
public final class SheetShownEvent {
}
