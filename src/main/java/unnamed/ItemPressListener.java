package unnamed;

/**
 * Told when a grid tile is long pressed (the start of a drag) and when that press is over.
 */
interface ItemPressListener {
    boolean onLongPress(FavoriteItem target);

    void onFinished();
}
