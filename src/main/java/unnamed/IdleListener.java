package unnamed;

/**
 * Interface definition for a callback to be invoked when the device idle mode changes (also known as device Doze).
 * See also {@link PowerIdleMonitor}.
 */
public interface IdleListener {
    /**
     * This is called when the idle state changes.
     */
    void onIdleStateChanged();
}
