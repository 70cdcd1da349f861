/*
 * Holds a NullValueSource of pending work; runPending runs its value as a Runnable only when one
 * is present.
 */
package unnamed;

final class PendingActionHolder {
    private final SettingsRegistry tracker;
    final AppboyFragment fragment;
    private final NullValueSource pendingActions;

    public PendingActionHolder(AppboyFragment fragment, SettingsRegistry tracker) {
        this.fragment = fragment;
        this.pendingActions = new NullValueSource();
        this.tracker = tracker;
    }

    final void runPending() {
        if (pendingActions.hasValue()) {
            // The stored value must be a Runnable for this cast to succeed.
            final Runnable action = (Runnable) pendingActions.getValue();
            action.run();
        }
    }
}
