/*
 * Converts a loaded child list to MediaBrowserCompat media items, then walks the parent ids and
 * their options bundles kept on the owner, computing each page's slice. parentIds and options are
 * read at the same index, so options must be at least as long. If owner.owner is null or its get()
 * gives null, only the conversion runs.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;

import java.util.Collections;
import java.util.List;

class MediaBrowserPagingCallback implements PagingCallback {
    final CardHost owner;

    MediaBrowserPagingCallback(CardHost pager) {
        this.owner = pager;
    }

    @Override
    public final void onChildrenLoaded(List<?> children) {
        c anim = null;
        if (this.owner.owner != null) {
            anim = (c) this.owner.owner.get();
        }
        if (anim == null) {
            MediaBrowserCompat.MediaItem.fromMediaItemList(children);
            return;
        }
        List<MediaBrowserCompat.MediaItem> onResultCompat = MediaBrowserCompat.MediaItem.fromMediaItemList(children);
        List parentIds = anim.children;
        List options = anim.options;
        for (int i = 0; i < parentIds.size(); i++) {
            Bundle pageOptions = (Bundle) options.get(i);
            int pageNum;
            if (!(pageOptions == null || onResultCompat == null)) {
                // A missing extra reads as -1, and only when both are missing is the bundle
                // skipped.
                pageNum = pageOptions.getInt("android.media.browse.extra.PAGE", -1);
                int pageSize = pageOptions.getInt("android.media.browse.extra.PAGE_SIZE", -1);
                if (!(pageNum == -1 && pageSize == -1)) {
                    // Page number times page size gives the start; e.g. page 2 of size 10 over 25
                    // items starts at 20, and its end of 30 is clipped to 25.
                    pageNum *= pageSize;
                    int toIndex = pageNum + pageSize;
                    // A single missing extra fails this check; e.g. page 1 with no size gives
                    // start -1 and size -1, giving an empty page.
                    if (pageNum >= 0 && pageSize > 0 && pageNum < onResultCompat.size()) {
                        if (toIndex > onResultCompat.size()) {
                            toIndex = onResultCompat.size();
                        }
                        onResultCompat.subList(pageNum, toIndex);
                    } else {
                        Collections.emptyList();
                    }
                }
            }
        }
    }
}
