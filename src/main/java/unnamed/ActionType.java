package unnamed;

/**
 * A cricket hub action as ForegroundTracker's listeners get it (TrackerListener.onAction and
 * onActionWithSource): EventDispatcher makes FIRST to FOURTH, EIGHTH and NINTH from the hub screen
 * shown (a SizeHolder's HubAction) and FIFTH to SEVENTH from the match page's tab (an
 * IndexedEntry's IndexKind).
 */
public enum ActionType {
    FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH, NINTH
}
