package unnamed;

/** Why the network changed as seen by the app (NetworkChangeReporter). */
public enum NetworkEventReason {
    /** The system reported another network state. */
    SYSTEM,
    /** The network sits behind a captive portal. */
    CAPTIVE_PORTAL
}
