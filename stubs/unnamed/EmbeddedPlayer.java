// Stand-in for the YouTube Android Player API, which no Maven Central package serves (see README).
// No player is made by this stand-in (PlayerHostFragment.initialize fails), so this only keeps
// what it is told.
package unnamed;

import android.os.RemoteException;

/** An embedded player and the service behind it. */
public final class EmbeddedPlayer {
    public final Service service = new Service();
    private boolean fullscreen;
    private boolean released;
    PlayerStyle style = PlayerStyle.DEFAULT;
    boolean controlsVisible = true;

    /** The remote player service; every call may fail with a RemoteException. */
    public final class Service {
        String videoId;
        int positionMillis;
        boolean playing;
        int fullscreenControlFlags;
        FullscreenListenerProxy fullscreenListener;
        PlaybackListenerProxy playbackListener;
        StateListenerProxy stateListener;

        public void loadVideo(String id, int position) throws RemoteException {
            cueVideo(id, position);
            play();
        }

        public void cueVideo(String id, int position) throws RemoteException {
            videoId = id;
            positionMillis = position;
        }

        public void play() throws RemoteException {
            playing = videoId != null && !released;
        }

        public void setFullscreenControlFlags(int flags) throws RemoteException {
            fullscreenControlFlags = flags;
        }

        public void setOnFullscreenListener(FullscreenListenerProxy listener) throws RemoteException {
            fullscreenListener = listener;
        }

        public void setPlaybackEventListener(PlaybackListenerProxy listener) throws RemoteException {
            playbackListener = listener;
        }

        public void setPlayerStateChangeListener(StateListenerProxy listener) throws RemoteException {
            stateListener = listener;
        }
    }

    public boolean isPlaying() {
        return service.playing;
    }

    public void pause() {
        service.playing = false;
    }

    public void release(boolean finishing) {
        released = true;
        service.playing = false;
    }

    public int getCurrentTimeMillis() {
        return service.positionMillis;
    }

    public void setFullscreen(boolean fullscreen) {
        if (this.fullscreen != fullscreen && service.fullscreenListener != null) {
            this.fullscreen = fullscreen;
            service.fullscreenListener.callback.onFullscreenChanged(fullscreen);
        }
    }

    public void setPlayerStyle(PlayerStyle style) {
        this.style = style;
    }

    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
    }
}
