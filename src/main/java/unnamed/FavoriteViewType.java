/*
 * Tile kinds for favorites; FavoriteAdapter uses the ordinals as view-type ids and hapticFeedback
 * per tile, while typeId is a separate number starting at 1.
 */
package unnamed;

public enum FavoriteViewType {
    SINGLE_FAVORITE_VIEW_TYPE(true, 1),
    SYNCED_FAVORITE_VIEW_TYPE(true, 2),
    FOLDER_VIEW_TYPE(true, 3),
    PLUS_BUTTON_VIEW_TYPE(false, 4),
    RSS_BUTTON_VIEW_TYPE(true, 5),
    FEATURED_FAVORITE_VIEW_TYPE(true, 6);

    public final int typeId;
    public final boolean hapticFeedback;

    FavoriteViewType(boolean hapticFeedback, int typeId) {
        this.hapticFeedback = hapticFeedback;
        this.typeId = typeId;
    }
}
