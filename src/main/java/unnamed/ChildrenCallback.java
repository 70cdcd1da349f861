/*
 * Adapts MediaBrowser subscription callbacks to a PagingCallback target, passing on each loaded
 * child list without its parent ID.
 */
package unnamed;

import android.media.browse.MediaBrowser;

import java.util.List;

public class ChildrenCallback<T extends PagingCallback> extends MediaBrowser.SubscriptionCallback {
    protected final T target;

    public ChildrenCallback(T target) {
        this.target = target;
    }

    @Override
    public void onChildrenLoaded(String parentId, List<MediaBrowser.MediaItem> children) {
        target.onChildrenLoaded(children);
    }

    /**
     * Load errors are swallowed, so the target hears nothing on failure.
     */
    @Override
    public void onError(String parentId) {
    }
}
