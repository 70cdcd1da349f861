/*
 * Keeps one dimmer listener registered on the start page's dimmer while shows outnumber hides,
 * across two event pairs that share one counter. A favorite-sync show registers a listener that
 * posts FavoriteToggleEvent(true) when applied, and a bookmark-attach show registers one that does
 * nothing. Only the show that raises the count from zero registers its listener, and later shows
 * are only counted.
 */
package unnamed;

import com.opera.android.Dimmer;

final class DimmerPageHolder
{

    private DimmerPageHolder(StartPageController _newspage)
    {
        refCount = 0;
        page = _newspage;
    }

    DimmerPageHolder(StartPageController _newspage, byte byte0)
    {
        this(_newspage);
    }

    private void acquire(DimmerListener dimmerlistener)
    {
        refCount++;
        if(refCount > 1)
            return;
        listener = dimmerlistener;
        page.dimmer.addListener(listener, 0, 0);
    }

    private void release()
    {
        // The listener stays registered until the count falls back to zero; for example, two shows
        // and one hide leave it in place.
        refCount--;
        if(refCount > 0)
            return;
        page.dimmer.removeListener(listener);
        listener = null;
    }

    @Subscribe
    public final void onDimmerShow(FavoriteSyncEvent we)
    {
        acquire(new DimmerListener() {

            @Override
            public final void apply(Dimmer dimmer)
            {
                EventBus.post(new FavoriteToggleEvent(true));
            }
        });
    }

    @Subscribe
    public final void onDimmerHide(FavoriteSentinel xe)
    {
        release();
    }

    @Subscribe
    public final void onSecondaryShow(BookmarkAttachEvent bookmarkattachevent)
    {
        acquire(new DimmerListener() {

            @Override
            public final void apply(Dimmer dimmer)
            {
            }
        });
    }

    @Subscribe
    public final void onSecondaryHide(BookmarkDetachEvent bookmarkdetachevent)
    {
        release();
    }

    final StartPageController page;
    private int refCount;
    private DimmerListener listener;
}
