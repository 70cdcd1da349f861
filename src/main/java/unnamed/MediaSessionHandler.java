/*
 * Handler that delivers media session messages on a chosen looper to its MediaSessionCallback.
 * sendMessage attaches a bundle and queues the message to this handler. handleMessage drops every
 * message while the callback is inactive; otherwise it dispatches on the message code. Codes 2, 3
 * and 8 call onPlaybackStateChanged, onMetadataChanged and onSessionDestroyed.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

final class MediaSessionHandler extends Handler {
    final MediaSessionCallback callback;

    public MediaSessionHandler(MediaSessionCallback callback, Looper looper) {
        super(looper);
        this.callback = callback;
    }

    /**
     * obtainMessage targets this handler, so sendToTarget queues the message on its own looper.
     */
    public final void sendMessage(int what, Object obj, Bundle data) {
        Message message = obtainMessage(what, obj);
        message.setData(data);
        message.sendToTarget();
    }

    @Override
    public final void handleMessage(Message msg) {
        // The check runs when the message is handled, not when it is sent, so messages queued
        // before the callback goes inactive are dropped too.
        if (this.callback.active) {
            switch (msg.what) {
                case 1: {
                    Object obj = msg.obj;
                    msg.getData();
                    return;
                }
                case 2:
                    // msg.obj must be a PlaybackStateCompat for code 2 and a MediaMetadataCompat
                    // for code 3, or the cast throws.
                    this.callback.onPlaybackStateChanged((PlaybackStateCompat) msg.obj);
                    return;
                case 3:
                    this.callback.onMetadataChanged((MediaMetadataCompat) msg.obj);
                    return;
                case 4: {
                    Object obj = msg.obj;
                    return;
                }
                case 5: {
                    Object obj = msg.obj;
                    return;
                }
                case 6: {
                    Object obj = msg.obj;
                    return;
                }
                case 7: {
                    Object obj = msg.obj;
                    return;
                }
                case 8:
                    this.callback.onSessionDestroyed();
                    return;
                default:
                    return;
            }
        }
    }
}
