/*
 * Bus subscriber that FavoritesController registers to route favorite menu actions and folder
 * openings. Trash requests go back to the controller's onEvent, while edit requests and opened
 * folders become fragment transitions posted on the EventBus.
 */
package unnamed;

final class FavoriteEventHandler {
    final FavoritesController owner;

    private FavoriteEventHandler(FavoritesController owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; FavoritesController.registerBus calls this form with 0.
     */
    FavoriteEventHandler(FavoritesController owner, byte b) {
        this(owner);
    }

    @Subscribe
    public final void onFavoriteAction(FavoriteActionEvent event) {
        // Payloads that are not items are dropped; PEN also requires a NativeFavoriteItem, because
        // the cast throws otherwise.
        if (event.payload instanceof FavoriteItem) {
            switch (event.action) {
                case TRASH_CAN:
                    owner.onEvent(event.payload);
                    break;

                case PEN:
                    NativeFavoriteItem favorite = (NativeFavoriteItem) event.payload;
                    FavoriteEditFragment fragment = FavoriteEditFragment.newInstance(favorite);
                    FragmentTransitionBuilder builder = FragmentTransitionOptions.builder(fragment);
                    EventBus.post(builder.build());
                    break;
            }
        }
    }

    /** A tapped folder opens in the folder view, shown the way PEN shows the editor. */
    @Subscribe
    public final void onFolderOpened(FolderEvent event) {
        EventBus.post(FragmentTransitionOptions.builder(FolderEditFragment.newInstance(event.folder.getId())).build());
    }

    @Subscribe
    public final void onFavoriteUpdate(FavoriteUpdateEvent event) {
    }
}
