/*
 * Adapts a media browser subscription to a paging callback: loaded children go to the delegate
 * without their parent id, and errors are ignored.
 */
package unnamed;

import android.media.browse.MediaBrowser;

import java.util.List;

public class BrowseCallback<T extends PagingCallback>
        extends MediaBrowser.SubscriptionCallback {
    protected final T delegate;

    public BrowseCallback(T delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onChildrenLoaded(String parentId, List<MediaBrowser.MediaItem> children) {
        delegate.onChildrenLoaded(children);
    }

    @Override
    public void onError(String id) {
    }
}
