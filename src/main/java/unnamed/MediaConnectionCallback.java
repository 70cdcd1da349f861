/*
 * Forwards MediaBrowser connection events to the listener: connected calls onStart, suspended
 * calls onStop, and failed calls onRetry.
 */
package unnamed;

import android.media.browse.MediaBrowser;

public final class MediaConnectionCallback<T extends NewsFeedListener> extends MediaBrowser.ConnectionCallback {
    protected final T listener;

    public MediaConnectionCallback(T listener) {
        this.listener = listener;
    }

    @Override
    public final void onConnected() {
        listener.onStart();
    }

    @Override
    public final void onConnectionSuspended() {
        listener.onStop();
    }

    @Override
    public final void onConnectionFailed() {
        listener.onRetry();
    }
}
