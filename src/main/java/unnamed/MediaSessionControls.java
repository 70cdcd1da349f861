/*
 * Media controller for API 21 and later that exposes the session's transport controls. It can be
 * built from a session token, which may throw RemoteException, or from the session itself.
 * getControls wraps the framework transport controls in an ObjectHolder, or returns null when
 * there are none.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaController;
import android.os.RemoteException;
import android.support.v4.media.session.MediaSessionCompat;

final class MediaSessionControls extends MediaControllerApi21 {

    public MediaSessionControls(Context context, MediaSessionCompat.Token sessionToken)
            throws RemoteException {
        super(context, sessionToken);
    }

    public MediaSessionControls(Context context, MediaSessionCompat session) {
        super(context, session);
    }

    @Override
    public final ActionCallbacks getControls() {
        // Casts the controller object to the framework MediaController. Null transport controls yield null
        // rather than a wrapper.
        MediaController.TransportControls transportControls =
                ((MediaController) this.controllerObj).getTransportControls();
        return transportControls != null ? new ObjectHolder(transportControls) : null;
    }
}
