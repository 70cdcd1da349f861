/*
 * Takes a loaded list of items and converts it to MediaBrowserCompat media items. It looks up a
 * target through the holder's reference. If the reference is null or its referent is gone, it
 * converts the items and returns. Otherwise it walks the target's entries together with its
 * options list, and for each options bundle that has paging extras it works out the part of the
 * converted list that page covers.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;

import java.util.Collections;
import java.util.List;

public class PagedBrowseCallback implements PageItemsListener
{
    final BrowseHolder holder;

    public PagedBrowseCallback(BrowseHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onPageItems(List<?> items)
    {
        IoUtils wrapper;
        if (holder.callbackRef == null)
        {
            wrapper = null;
        }
        else
        {
            wrapper = (IoUtils) holder.callbackRef.get();
        }
        if (wrapper == null)
        {
            MediaBrowserCompat.MediaItem.fromMediaItemList(items);
            return;
        }
        List<MediaBrowserCompat.MediaItem> mediaItems = MediaBrowserCompat.MediaItem.fromMediaItemList(items);
        List source = wrapper.entries;
        List destination = wrapper.optionsList;
        // entries and optionsList are read at the same index, so optionsList must be at least as
        // long as entries, or get throws.
        for (int i = 0; i < source.size(); i++)
        {
            Bundle options = (Bundle) destination.get(i);
            if (options != null && mediaItems != null)
            {
                int page = options.getInt(MediaBrowserCompat.EXTRA_PAGE, -1);
                int pageSize = options.getInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, -1);
                // Missing paging extras read as -1. A bundle with either value set is treated as a
                // paged request.
                if (page != -1 || pageSize != -1)
                {
                    // Bounds of the requested page within the loaded items
                    int fromIndex = pageSize * page;
                    int toIndex = fromIndex + pageSize;
                    // A negative page or a pageSize below 1 also gives an empty page, including
                    // the case where only one of the two extras was set.
                    if (page < 0 || pageSize < 1 || fromIndex >= mediaItems.size())
                    {
                        List<MediaBrowserCompat.MediaItem> emptyPage = Collections.emptyList();
                    }
                    else
                    {
                        if (toIndex > mediaItems.size())
                        {
                            toIndex = mediaItems.size();
                        }
                        mediaItems.subList(fromIndex, toIndex);
                    }
                }
            }
        }
    }
}
