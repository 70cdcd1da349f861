package unnamed;

/** Where a counted notice came from (Attribute slot 2). */
public enum StatRange {
    LOCAL, REMOTE
}
