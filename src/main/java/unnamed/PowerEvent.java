package unnamed;

/**
 * The charger was plugged in or out; the lock screen shows whether the phone charges.
 */
public enum PowerEvent {
    POWER_CONNECTED, POWER_DISCONNECTED
}
