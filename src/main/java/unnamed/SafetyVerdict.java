package unnamed;

/** The safe-browsing verdict on a site. */
public enum SafetyVerdict {
    SAFE, UNSAFE
}
