/*
 * Debounced click on a cool-dial tile. It looks for a favorite with the tile's URL in the current
 * favorites folder and opens that favorite's URL, or else the SnowCache search-page URL for the
 * site. It then posts a SiteInfo with the site, the chosen URL and the holder's adapter position.
 */
package unnamed;

import android.view.View;

final class ThumbnailClickListener extends DebouncedClickListener {

    final CoolDialViewHolder owner;

    ThumbnailClickListener(CoolDialViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick(View v) {
        FavoriteManager info = FavoriteManager.getInstance();
        FavoriteItem favorite = findFavorite(info);
        String url = favorite == null ? SnowCache.getSearchPageUrl(owner.item.url) : favorite
                .getUrl();
        EventBus.post(new SiteInfo(owner.item, url, owner.getAdapterPosition()));
    }

    final FavoriteItem findFavorite(FavoriteManager info) {
        String u = owner.item.url;
        FavoriteItem item;
        // A site without a URL has no favorite, so the click falls back to the search-page URL.
        if (u == null) {
            item = null;
        } else {
            String url = u;
            if (u.equals("http://facebook.com") || u.equals(
                    "https://facebook.com")) {
                url = "https://m.facebook.com/";
            }
            item = info.findFirst(new FavoriteUrlFilter(info, url), info.getCurrentFolder());
        }
        return item;
    }
}
