/*
 * Base class for media session listeners. The constructor picks a platform callback object by SDK
 * level and wraps this instance in it. Messages handed to the MediaSessionHandler reach the three
 * empty hook methods only while active is true. binderDied also reports the session as destroyed.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

public abstract class MediaSessionCallback implements IBinder.DeathRecipient {

    public MediaSessionCallback() {
        Object internalVar;
        // API 21 and above wraps an adapter; older versions use a proxy, and both forward to this
        // instance.
        if (Build.VERSION.SDK_INT >= 21) {
            MediaSessionCallbackAdapter callbackApi21 = new MediaSessionCallbackAdapter(this);
            internalVar = new PlatformCallbackWrapper<MediaSessionCallbackAdapter>(callbackApi21);
        }
        else {
            internalVar = new ControllerCallbackProxy(this);
        }
        callbackObject = internalVar;
    }
    
    final Object callbackObject;
    boolean active = false;
    public boolean connected;
    MediaSessionHandler handler;

    /**
     * The handler runs on the given handler's looper, so the callback methods run on that looper's
     * thread.
     */
    void setHandler(Handler handler) {
        this.handler = new MediaSessionHandler(this, handler.getLooper());
    }
    
    public void onSessionDestroyed() {}
    public void onMetadataChanged(MediaMetadataCompat metadata) {}
    public void onPlaybackStateChanged(PlaybackStateCompat state) {}

    @Override
    public void binderDied() {
        onSessionDestroyed();
    }
}
