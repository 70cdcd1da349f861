package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;

/**
 * A media browser over the platform's MediaBrowser (API 21 and later), as the support library's
 * browser implementation holds it: the browser of the given media browser service, reporting its
 * connection to the callback's platform callback.
 */
public class ConnectionBase {
    protected final MediaBrowser browser;

    public ConnectionBase(Context context, ComponentName service, LifecycleCallback callback) {
        browser = new MediaBrowser(context, service, (MediaBrowser.ConnectionCallback) callback.platformObject, null);
    }
}
