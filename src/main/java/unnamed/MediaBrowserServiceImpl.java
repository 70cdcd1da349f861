/*
 * Overrides the three-argument onLoadChildren to pass the parent id, and a gq wrapping the
 * framework result, to field a cast to gr; the options bundle is not passed on.
 */
package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

import java.util.List;

final class MediaBrowserServiceImpl extends gm {
    MediaBrowserServiceImpl(Context context, gr result) {
        super(context, result);
    }

    @Override
    public void onLoadChildren(final String parent,
            final MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result, final Bundle options) {
        ((gr) a).a(parent, new gq(result));
    }
}
