/*
 * Turns media session transport controls into AudioPlayerService requests through its static
 * helpers. Play and play-from-id clear play-all mode, and the PLAY_ALL custom action sets it. The
 * skip methods choose a queue index before requesting playback, with next and previous wrapping
 * around the queue. Seeking is applied directly to the service's AudioPlaybackController.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.opera.android.mediaplayer.audio.AudioPlayerService;

import java.util.Iterator;

public final class SessionCallback extends MediaSessionCompat.Callback {

    final AudioPlayerService service;

    private SessionCallback(final AudioPlayerService service) {
        this.service = service;
    }

    public SessionCallback(final AudioPlayerService service, final byte marker) {
        this(service);
    }

    @Override
    public final void onPlay() {
        // Play-all is cleared before the queue check, so it is off even when an empty queue
        // prevents playback from starting.
        AudioPlayerService.setPlayAll(service, false);
        if (AudioPlayerService.getPlayingQueue(service) == null
                || AudioPlayerService.getPlayingQueue(service).isEmpty()) {
            return;
        }
        AudioPlayerService.handlePlayRequest(service);
    }

    @Override
    public final void onSkipToQueueItem(final long queueId) {
        if (AudioPlayerService.getPlayingQueue(service) == null
                || AudioPlayerService.getPlayingQueue(service).isEmpty()) {
            return;
        }

        // Queue position of the item with this id, -1 if there is none.
        final Iterator<?> iterator = AudioPlayerService.getPlayingQueue(service).iterator();
        // For queue ids [10, 20, 30] and queueId 20, the loop stops at index 1. An unknown id
        // leaves -1, and playback is still requested with that index.
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (queueId == ((MediaSessionCompat.QueueItem) iterator.next()).getQueueId()) {
                break;
            }
            index++;
        }
        AudioPlayerService.setCurrentIndex(service, index);
        AudioPlayerService.handlePlayRequest(service);
    }

    @Override
    public final void onPlayFromMediaId(final String mediaId, final Bundle extras) {
        AudioPlayerService.setPlayAll(service, false);
        if (AudioPlayerService.getPlayingQueue(service) == null
                || AudioPlayerService.getPlayingQueue(service).isEmpty()) {
            return;
        }

        // Queue position of the item with this media id, -1 if there is none.
        final Iterator<?> iterator = AudioPlayerService.getPlayingQueue(service).iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            // Items are matched by the media id in their description, and the first match wins.
            if (mediaId.equals(((MediaSessionCompat.QueueItem) iterator.next()).getDescription().getMediaId())) {
                break;
            }
            index++;
        }
        // Unlike onSkipToQueueItem, playback is requested only when the media id was found.
        AudioPlayerService.setCurrentIndex(service, index);
        if (AudioPlayerService.getCurrentIndex(service) >= 0) {
            AudioPlayerService.handlePlayRequest(service);
        }
    }

    @Override
    public final void onPause() {
        AudioPlayerService.handlePauseRequest(service);
    }

    @Override
    public final void onSeekTo(final long position) {
        final AudioPlaybackController playback = AudioPlayerService.getPlayback(service);
        // The long position is cast to int milliseconds; values above Integer.MAX_VALUE wrap
        // around.
        final int seekPosition = (int) position;
        // Without a player, only the stored resume position changes.
        if (playback.mediaPlayer == null) {
            playback.seekPosition = seekPosition;
        } else {
            // A playing stream is marked BUFFERING so that onSeekComplete restarts it. A paused
            // stream stays paused, and the seek only moves its resume point.
            if (playback.mediaPlayer.isPlaying()) {
                playback.playbackState = PlaybackStateCompat.STATE_BUFFERING;
            }
            playback.mediaPlayer.seekTo(seekPosition);
            playback.notifyStateChanged();
        }
    }

    @Override
    public final void onCustomAction(final String action, final Bundle extras) {
        // Only the "PLAY_ALL" action turns play-all on; any other action is ignored.
        if ("PLAY_ALL".equals(action)) {
            AudioPlayerService.setPlayAll(service, true);
            AudioPlayerService.handlePlayRequest(service);
        }
    }

    @Override
    public final void onSkipToNext() {
        // Moving past the end wraps to the first item: with 3 items, moving from index 2 gives 3,
        // which becomes 0.
        AudioPlayerService.moveToNextIndex(service);
        if (AudioPlayerService.getPlayingQueue(service) != null
                && AudioPlayerService.getCurrentIndex(service) >= AudioPlayerService.getPlayingQueue(service).size()) {
            AudioPlayerService.setCurrentIndex(service, 0);
        }
        // If the index is still not valid for the queue, playback stops with a message taken from
        // a string resource.
        if (AppUtils.isValidIndex(AudioPlayerService.getCurrentIndex(service), AudioPlayerService.getPlayingQueue(service))) {
            AudioPlayerService.handlePlayRequest(service);
        } else {
            AudioPlayerService.handleStopRequest(service, service.getResources().getString(2131297102));
        }
    }

    @Override
    public final void onSkipToPrevious() {
        AudioPlayerService.moveToPreviousIndex(service);
        // Moving before the start wraps to the last item: with 3 items, index 0 moves to -1, which
        // becomes 2.
        if (AudioPlayerService.getPlayingQueue(service) != null && AudioPlayerService.getCurrentIndex(service) < 0) {
            AudioPlayerService.setCurrentIndex(service, AudioPlayerService.getPlayingQueue(service).size() - 1);
        }
        if (AppUtils.isValidIndex(AudioPlayerService.getCurrentIndex(service), AudioPlayerService.getPlayingQueue(service))) {
            AudioPlayerService.handlePlayRequest(service);
        } else {
            AudioPlayerService.handleStopRequest(service, service.getResources().getString(2131297102));
        }
    }

    @Override
    public final void onStop() {
        // Passes no message, unlike the failed skips above.
        AudioPlayerService.handleStopRequest(service, null);
    }
}
