package unnamed;

/**
 * Tells the main activity that a bottom sheet was dismissed.
 */
public class SheetDismissEvent {
}
