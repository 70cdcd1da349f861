package unnamed;

/**
 * Where the links opened from a list (bookmarks, history) go: a tab in front, a tab behind, or a
 * private tab. SettingsManager.getNewTabMode() gives the user's choice.
 */
public enum NewTabMode {
    FOREGROUND,
    BACKGROUND,
    PRIVATE
}
