/*
 * Receives ForegroundTracker events that EventDispatcher has translated from bus codes; the source
 * and mode arguments may be null.
 */
package unnamed;

public interface TrackerListener {
    void onAction(ActionType type);

    void onActionWithSource(ActionType type, ActionSource source);

    void onCount(int count);

    void onDuration(long duration);

    void onFlag(boolean enabled);

    void onFlagWithMode(boolean enabled, FlagMode flagMode);

    void onPhase(Phase phase);

    void onState(EventAction eventAction);

    void onStateRemoved(EventAction eventAction);
}
