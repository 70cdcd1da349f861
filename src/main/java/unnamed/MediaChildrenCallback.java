/*
 * Media browser subscription callback that passes each loaded child list to its delegate's
 * setItems. On an error nothing is called, so the delegate keeps its previous items.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Bundle;

import java.util.List;

public final class MediaChildrenCallback<T extends ListListener>
        extends BrowseCallback<T> {

    public MediaChildrenCallback(final T delegate) {
        super(delegate);
    }

    @Override
    public final void onError(final String parentId, final Bundle options) {
        // Errors are ignored.
    }

    @Override
    public final void onChildrenLoaded(
            final String parentId,
            final List<MediaBrowser.MediaItem> children,
            final Bundle options) {
        delegate.setItems(children);
    }
}
