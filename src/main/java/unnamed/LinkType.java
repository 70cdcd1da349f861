package unnamed;

/**
 * Which document a link in the sync sign-in text points to.
 */
public enum LinkType {
    EULA
}
