package unnamed;

/** Where a search was entered. */
public enum SearchOrigin {
    ADDRESS_BAR, OMNIBAR
}
