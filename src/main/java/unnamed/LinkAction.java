package unnamed;

/** An action picked from a link's context menu. */
public enum LinkAction {
    OPEN_IN_NEW_TAB, COPY
}
