/*
 * Media player listener for a VideoItem: an error shows a toast, releases the player and returns
 * the page to idle, and a prepared player starts playing only while the page is visible.
 */
package unnamed;

import android.media.MediaPlayer;

final class VideoFragmentPlayerListener implements MediaPlayer.OnErrorListener,
    MediaPlayer.OnPreparedListener {
    final VideoItem fragment;

    VideoFragmentPlayerListener(final VideoItem fragment) {
        this.fragment = fragment;
    }
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        fragment.showError();
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (fragment.visible) {
            fragment.startPlayback();
        }
    }
}
