/*
 * Wraps a media controller implementation chosen by API level, built from either a session token
 * or a session, and forwards playback state, metadata and callback calls to it. A null token,
 * session or callback is rejected with IllegalArgumentException.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.MediaSessionCompat$Token;

public final class MediaController2 {

    public final MediaControllerImpl impl;
    private final MediaSessionCompat$Token sessionToken;

    public MediaController2(Context context, MediaSessionCompat$Token token) throws RemoteException {
        if (token == null) {
            throw new IllegalArgumentException("sessionToken must not be null");
        }
        sessionToken = token;
        // API 24 and up get MediaControllerApi24, 23 gets MediaControllerApi21, 21 and 22 get
        // MediaControllerApi19, and older levels get MediaControllerLegacy; for example, a device
        // on API 22 gets MediaControllerApi19.
        if (Build.VERSION.SDK_INT >= 24) {
            impl = new MediaControllerApi24(context, token);
        } else if (Build.VERSION.SDK_INT >= 23) {
            this.impl = new MediaControllerApi21(context, token);
        } else if (Build.VERSION.SDK_INT >= 21) {
            this.impl = new MediaControllerApi19(context, token);
        } else {
            // The legacy controller is built from the sessionToken field, which is assigned above
            // this branch.
            this.impl = new MediaControllerLegacy(sessionToken);
        }
    }

    public MediaController2(Context context, MediaSessionCompat mediaSessionCompat) {
        if (mediaSessionCompat == null) {
            throw new IllegalArgumentException("session must not be null");
        }
        // The token is taken from the session first, because the legacy branch below is built from
        // it.
        sessionToken = mediaSessionCompat.getSessionToken();
        if (Build.VERSION.SDK_INT >= 24) {
            this.impl = new MediaControllerApi24(context, mediaSessionCompat);
        } else if (Build.VERSION.SDK_INT >= 23) {
            this.impl = new MediaControllerApi21(context, mediaSessionCompat);
        } else if (Build.VERSION.SDK_INT >= 21) {
            this.impl = new MediaControllerApi19(context, mediaSessionCompat);
        } else {
            this.impl = new MediaControllerLegacy(sessionToken);
        }
    }

    public final ActionCallbacks getPlaybackState() {
        return impl.getPlaybackState();
    }

    public final void registerCallback(MediaSessionCallback mediaSessionCallback) {
        if (mediaSessionCallback == null) {
            throw new IllegalArgumentException("callback cannot be null");
        }
        // A Handler made with no arguments is bound to the calling thread's Looper, so callbacks
        // run on the registering thread, and that thread must have a Looper or this throws.
        Handler handler = new Handler();
        this.impl.registerCallback(mediaSessionCallback, handler);
    }

    public final MediaMetadataCompat getMetadata() {
        return this.impl.getMetadata();
    }

    public final void unregisterCallback(MediaSessionCallback mediaSessionCallback) {
        if (mediaSessionCallback == null) {
            throw new IllegalArgumentException("callback cannot be null");
        }
        this.impl.unregisterCallback(mediaSessionCallback);
    }

}
