package unnamed;

/**
 * Hears from a Scheduler when the service becomes reachable or unreachable.
 */
public interface GateListener {
    void onTick(boolean serviceAvailable);
}
