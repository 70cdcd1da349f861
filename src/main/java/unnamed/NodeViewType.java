package unnamed;

/**
 * All different types of views used to display nodes.
 */
public enum NodeViewType {
    /**
     * The ordinal is used as the adapter's view type, so reordering changes the view types.
     */
    SINGLE_FAVORITE_VIEW_TYPE(true),
    SYNCED_FAVORITE_VIEW_TYPE(true),
    FOLDER_VIEW_TYPE(true),
    PLUS_BUTTON_VIEW_TYPE(false),
    RSS_BUTTON_VIEW_TYPE(true);

    public final boolean hapticEnabled;

    NodeViewType(final boolean hapticEnabled) {
        this.hapticEnabled = hapticEnabled;
    }
}
