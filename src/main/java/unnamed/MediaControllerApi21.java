/*
 * Media controller whose getControls wraps the platform MediaController's transport controls in an
 * ObjectHolder, or returns null when there are none.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaController;
import android.os.RemoteException;
import android.support.v4.media.session.MediaSessionCompat;

class MediaControllerApi21 extends MediaControllerBase {

    public MediaControllerApi21(Context context, MediaSessionCompat.Token token) throws RemoteException {
        super(context, token);
    }

    public MediaControllerApi21(Context context, MediaSessionCompat mediaSessionCompat) {
        super(context, mediaSessionCompat);
    }

    @Override
    public ActionCallbacks getControls() {
        ObjectHolder controls = null;
        // The cast expects controllerObj to hold a platform MediaController; anything else throws
        // ClassCastException.
        MediaController.TransportControls transportControls = ((MediaController) this.controllerObj).getTransportControls();
        if (transportControls != null) {
            controls = new ObjectHolder(transportControls);
        }
        return controls;
    }
}
