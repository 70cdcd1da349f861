/*
 * Paged browse callback for a browser service host that also acts as an item list view. setItems
 * passes the list to fromMediaItemList.
 */
package unnamed;

import android.support.v4.media.MediaBrowserCompat;

import java.util.List;

public final class MediaItemListBridge
    extends PagedBrowseCallback
    implements ItemListView
{
    public MediaItemListBridge(BrowserServiceHost host)
    {
        super(host);
        this.host = host;
    }

    @Override
    public final void setItems(List<?> items)
    {
        MediaBrowserCompat.MediaItem.fromMediaItemList(items);
    }

    final BrowserServiceHost host;
}
