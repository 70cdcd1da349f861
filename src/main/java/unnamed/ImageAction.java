package unnamed;

/** An action picked from an image's context menu. */
public enum ImageAction {
    SAVE
}
