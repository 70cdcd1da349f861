/*
 * Callbacks for a Messenger-based media browser exchange: a connect request, its result carrying a
 * service string, session token and extras, and a request to load a parent id's children.
 */
package unnamed;

import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.media.session.MediaSessionCompat;

public interface MediaServiceCallbacks {
    void onConnect(Messenger messenger);

    void onConnectResult(Messenger messenger, String service, MediaSessionCompat.Token token1, Bundle extras);

    void onLoadChildren(Messenger messenger, String parentId, Bundle extras);
}
