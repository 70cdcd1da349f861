package unnamed;

/** What a ToggleEvent shows or hides: the saved (offline) pages. */
public enum ToggleType {
    OFFLINE_PAGES
}
