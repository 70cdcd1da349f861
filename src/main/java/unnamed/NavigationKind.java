package unnamed;

/** Direction of a history step (BackForwardEvent). */
public enum NavigationKind {
    BACK, FORWARD
}
