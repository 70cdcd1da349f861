/*
 * Favorites-bar entry for a saved favorite, identified by id and URL. Running it posts a reset
 * event, then searches the top folder tree for the id and notifies the favorite it finds. If there
 * is no such favorite, it falls back to opening the URL in the foreground.
 */
package unnamed;

import android.os.Bundle;

public final class FavoriteBarBookmarkItem extends FavoriteBarItem
{
    public final long favoriteId;
    public final String url;

    public FavoriteBarBookmarkItem(long l, String s, IntentOrigin intentorigin)
    {
        super(intentorigin);
        favoriteId = l;
        url = s;
    }

    @Override
    final FavoriteBarType getType()
    {
        return FavoriteBarType.SHOW_FAVORITE;
    }

    @Override
    public final Bundle toBundle()
    {
        Bundle bundle = super.toBundle();
        bundle.putLong("fav_bar_id", favoriteId);
        bundle.putString("fav_bar_url", url);
        return bundle;
    }

    @Override
    public final boolean execute()
    {
        EventBus.post(new ResetEvent((byte) 0));
        // -1 means no id, so the lookup is skipped and the URL is opened.
        if (favoriteId != -1L)
        {
            FavoriteItem favoriteitem = FavoriteManager.getInstance().getTopFolder().findByIdRecursive(favoriteId);
            if (favoriteitem != null)
            {
                favoriteitem.notifyStateChange(true);
                return true;
            }
        }
        // Reached when the id is -1 or matches no favorite.
        NavigationRequestBuilder task = NavigationRequest.forUrl(url);
        task.source = NavigationSource.External;
        task.browserMode = BrowserModeChoice.DEFAULT;
        EventBus.postToMainThread(task.setForeground(true).build());
        // Both paths return true, so perform always reports success for this item.
        return true;
    }
}
