package unnamed;

import android.os.RemoteException;

final class MediaPlaybackController$1 extends ConnectionCallback {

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
            owner.mediaController = new MediaController2(
                    owner.activity, owner.mediaBrowser.b.g());
            owner.mediaController.registerCallback(owner.controllerCallback);
            owner.mediaController.getPlaybackState().sendCommand("PLAY_ALL");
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
