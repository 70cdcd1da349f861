package unnamed;

/**
 * Whether the page a tab shows came over a secure connection.
 */
public enum SecurityLevel {
    INSECURE,
    SECURE
}
