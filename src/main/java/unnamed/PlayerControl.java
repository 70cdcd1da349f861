/*
 * Adapts MediaPlayerWrapper to MediaController's control interface, reading the buffer percentage
 * and seek target straight from the wrapper's fields. Duration, position and isPlaying report 0 or
 * false until the wrapper is PREPARED. start and pause act only while canPlay holds.
 */
package unnamed;

import android.widget.MediaController;

final class PlayerControl implements MediaController.MediaPlayerControl {
    final MediaPlayerWrapper owner;

    PlayerControl(MediaPlayerWrapper owner) {
        this.owner = owner;
    }

    @Override
    public final int getBufferPercentage() {
        return this.owner.bufferPercentage;
    }

    @Override
    public final boolean canPause() {
        return true;
    }

    @Override
    public final boolean canSeekBackward() {
        return true;
    }

    @Override
    public final boolean canSeekForward() {
        return true;
    }

    @Override
    public final int getAudioSessionId() {
        return 0;
    }

    @Override
    public final void start() {
        if (this.owner.canPlay()) {
            // startAt(0) resumes from the current position without seeking.
            this.owner.startAt(0);
        }
    }

    @Override
    public final void pause() {
        if (this.owner.canPlay()) {
            this.owner.pauseOrStop(true);
        }
    }

    @Override
    public final int getDuration() {
        return !this.owner.isPrepared() ? 0 : this.owner.player.getDuration();
    }

    @Override
    public final int getCurrentPosition() {
        // While a seek is in flight, its target is reported instead of the player's position, so a
        // seek bar does not jump back before the seek finishes.
        return !this.owner.isPrepared() ? 0 : (
                this.owner.seekTarget != Integer.MAX_VALUE ? this.owner.seekTarget :
                this.owner.player.getCurrentPosition());
    }

    @Override
    public final void seekTo(int i) {
        if (this.owner.isPrepared()) {
            // The target is stored before seeking; PlayerEventListener resets it to
            // Integer.MAX_VALUE when the seek completes.
            this.owner.seekTarget = i;
            this.owner.player.seekTo(i);
        }
    }

    @Override
    public final boolean isPlaying() {
        return this.owner.isPrepared() && this.owner.player.isPlaying();
    }
}
