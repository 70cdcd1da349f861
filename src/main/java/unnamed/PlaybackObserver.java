package unnamed;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/** Follows one download's playback through the media session: started, track, playing, paused, stopped. */
abstract class PlaybackObserver extends MediaControllerCompat.Callback {
    MediaControllerCompat controller;

    abstract void onPlaybackStarted();

    abstract void onTrackChanged(int index);

    abstract void onPlaying();

    abstract void onPaused();

    abstract void onStopped();

    /** Playback position in ms, 0 while no state is known. */
    final int getPosition() {
        PlaybackStateCompat state = controller == null ? null : controller.getPlaybackState();
        return state == null ? 0 : (int) state.getPosition();
    }

    final void attach(MediaControllerCompat controller) {
        if (this.controller == controller) {
            return;
        }
        detach();
        this.controller = controller;
        controller.registerCallback(this);
        onPlaybackStarted();
        if (controller.getPlaybackState() != null) {
            onPlaybackStateChanged(controller.getPlaybackState());
        }
    }

    /** Stops following; a followed playback ends with onStopped. */
    final void detach() {
        if (controller != null) {
            controller.unregisterCallback(this);
            controller = null;
            onStopped();
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        if (state.getActiveQueueItemId() >= 0) {
            // Queue ids count from 0; the row shows tracks from 1.
            onTrackChanged((int) state.getActiveQueueItemId() + 1);
        }
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                onPlaying();
                break;
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_BUFFERING:
                onPaused();
                break;
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_ERROR:
                detach();
                break;
        }
    }
}
