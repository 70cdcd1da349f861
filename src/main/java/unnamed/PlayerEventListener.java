/*
 * Receives every MediaPlayer callback for one MediaPlayerWrapper and writes the results back into
 * its fields. Buffering start and end go to the buffering listener, and the buffer percentage and
 * completion flag are stored. A finished seek clears the pending seek target, and a finished
 * preparation moves PREPARING to PREPARED. Errors set a flag that setDataSource checks, and are
 * handed to the wrapper's task runner; if the runner refuses them, the wrapper enters ERROR.
 */
package unnamed;

import android.media.MediaPlayer;

final class PlayerEventListener implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener {
    final MediaPlayerWrapper owner;
    /**
     * Set on every error callback; setDataSource clears it before loading a source and checks it
     * afterwards.
     */
    boolean errored;
    private boolean handlingError;

    PlayerEventListener(MediaPlayerWrapper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, final int what, final int extra) {
        boolean result = false;

        // Returns true only for buffering events that a listener actually received; other info
        // codes are reported as unhandled.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (owner.bufferingListener != null) {
                    owner.bufferingListener.onBuffering(true);
                    result = true;
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (owner.bufferingListener != null) {
                    owner.bufferingListener.onBuffering(false);
                    result = true;
                }
                break;
        }

        return result;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        this.owner.seekTarget = Integer.MAX_VALUE;
        // If the wrapper still counts itself as playing, playback is started again after the seek.
        if (this.owner.playing) {
            mediaPlayer.start();
        }
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        this.owner.bufferPercentage = percent;

    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // The buffer percentage drops to 0 and the completed flag is set before the completion
        // listener runs.
        this.owner.bufferPercentage = 0;
        this.owner.completed = true;
        if (this.owner.completionListener != null) {
            this.owner.completionListener.onCompletion(mp);
        }
    }

    @Override
    public final boolean onError(final MediaPlayer player, final int what, final int extra) {
        boolean result = false;

        this.errored = true;

        if (this.owner.state != PlayerState.RELEASED) {
            this.handlingError = true;

            // re-delivers the error once the task runner runs it
            CancelableTask task = new CancelableTask() {
                @Override
                public void run() {
                    // super.run marks the task done before the error is delivered again.
                    super.run();
                    onError(player, what, extra);
                }
            };

            // The error counts as handled when the runner accepts the task.
            result = this.owner.taskRunner.post(task);

            // the task was not accepted
            if (!result) {
                // A refused task is marked not accepted, and the wrapper enters ERROR, which tells
                // the state callback whether the player had been prepared.
                task.accepted = false;
                this.owner.setState(PlayerState.ERROR);
            }

            this.handlingError = false;
        }

        return result;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        // Only a wrapper that is still PREPARING is advanced, so a late prepared callback after a
        // reset or an error leaves the state alone.
        if (this.owner.state == PlayerState.PREPARING) {
            this.owner.setState(PlayerState.PREPARED);
        }
    }
}
