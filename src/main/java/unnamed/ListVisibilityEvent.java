package unnamed;

/**
 * Posted when a synced list is shown (state 0) or hidden (any other state).
 */
final class ListVisibilityEvent {
    final int state;

    ListVisibilityEvent(int state) {
        this.state = state;
    }
}
