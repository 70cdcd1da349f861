package unnamed;

/**
 * Opens the page of a tapped favorite, the way the speed dial's other links are opened.
 * FavoriteStateEvent is posted for favorites only; a folder posts FolderEvent instead.
 */
final class FavoriteOpenListener {
    @Subscribe
    public void onFavoriteTapped(FavoriteStateEvent event) {
        NavigationRequestBuilder builder = NavigationRequest.forUrl(event.item.getUrl());
        builder.source = NavigationSource.Favorite;
        EventBus.post(builder.build());
    }
}
