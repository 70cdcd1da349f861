package unnamed;

/** What a network change was (NetworkChangeReporter). */
public enum NetworkEventType {
    CONNECTED,
    DISCONNECTED,
    /** Still connected, over another kind of network. */
    CHANGED
}
