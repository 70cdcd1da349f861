package unnamed;

import android.media.browse.MediaBrowser;

/**
 * Forwards each MediaBrowser connection event to the matching handler method. It keeps no other
 * state.
 */
public final class MediaConnectionCallback<T extends ConnectionHandler> extends MediaBrowser.ConnectionCallback {
    protected final T listener;

    public MediaConnectionCallback(T listener) {
        this.listener = listener;
    }

    @Override
    public final void onConnected() {
        listener.connected();
    }

    @Override
    public final void onConnectionSuspended() {
        listener.suspended();
    }

    @Override
    public final void onConnectionFailed() {
        listener.failed();
    }
}
