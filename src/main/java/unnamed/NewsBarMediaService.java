/*
 * Adapts a BrowserRootProvider to the platform MediaBrowserService by forwarding each browse
 * request to the provider and converting its answer into platform types.
 */
package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

import java.util.List;

public class NewsBarMediaService extends MediaBrowserService {

    final BrowserRootProvider rootProvider;

    /**
     * The context is attached directly through attachBaseContext instead of coming from the system
     * when the service is created.
     */
    public NewsBarMediaService(Context context, BrowserRootProvider rootProvider) {
        super();
        attachBaseContext(context);
        this.rootProvider = rootProvider;
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        BrowserRootProvider cache = rootProvider;
        BrowserRootData root = cache.onGetRoot(clientPackageName, clientUid, rootHints);
        // A null root from the provider is passed through as null, which MediaBrowserService
        // treats as refusing the client.
        return root == null ? null : new BrowserRoot(root.action, root.extras);
    }

    @Override
    public void onLoadChildren(String action, Result<List<MediaBrowser.MediaItem>> args) {
        BrowserRootProvider cache = rootProvider;
        // The platform result is wrapped so the provider can answer with a list of Parcel items.
        ResultWrapper<List<Parcel>> result = new ResultWrapper<List<Parcel>>(args);
        cache.onLoadChildren(action, result);
    }
}
