package unnamed;

import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

final class MediaPlaybackController$1 extends MediaBrowserCompat.ConnectionCallback {

    final MediaPlaybackController owner;

    MediaPlaybackController$1(MediaPlaybackController owner) {
        this.owner = owner;
    }

    /**
     * Creates the controller, registers for state changes and asks the service to play everything
     * queued.
     */
    @Override
    public void onConnected() {
        try {
            owner.mediaController = new MediaControllerCompat(
                    owner.activity, owner.mediaBrowser.getSessionToken());
            owner.mediaController.registerCallback(owner.controllerCallback);
            DownloadItem playing = owner.currentItem();
            if (playing != null && playing.playbackObserver != null) {
                playing.playbackObserver.attach(owner.mediaController);
            }
            owner.mediaController.getTransportControls().sendCustomAction("PLAY_ALL", null);
        } catch (RemoteException e) {
            // Failure, suspension and connection loss all end the same way: disconnect, then
            // report completion.
            MediaPlaybackController.disconnectAndReset(owner);
        }
    }

    @Override
    public void onConnectionSuspended() {
        MediaPlaybackController.disconnectAndReset(owner);
    }

    @Override
    public void onConnectionFailed() {
        MediaPlaybackController.disconnectAndReset(owner);
    }

}
