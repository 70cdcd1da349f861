/*
 * Describes one thing to play, tied to its DownloadItem, and reports how long it played. One
 * constructor derives the stream from the download itself and leaves mediaType unset; the other
 * builds a stream from a URL, referer and MIME type and fixes mediaType to AUDIO. setPlaying times
 * each play span and posts an event chosen by sourceType.
 */
package unnamed;

import android.os.SystemClock;

public final class PlaybackItem {
    public final DownloadItem source;
    public final StreamRequest mediaSource;
    public final int sourceType;
    public final ViewMode sourceInfo;

    boolean playing;
    long playStartTime;

    // Used to store the media type. Different with source's.
    MediaType mediaType;

    public PlaybackItem(DownloadItem item, int type, ViewMode info) {
        this.source = item;
        this.sourceType = type;
        this.sourceInfo = info;
        this.mediaSource = StreamRequest.fromItem(item);
        // Left null so the reported type falls back to mediaSource's type.
        this.mediaType = null;
    }

    public PlaybackItem(DownloadItem item, String url, String referer, String mimeType, int type, ViewMode info) {
        this.source = item;
        this.sourceType = type;
        this.sourceInfo = info;
        this.mediaSource = StreamRequest.fromUrl(url).
                setReferer(referer).setMimeType(mimeType);
        this.mediaType = MediaType.AUDIO;
    }

    // Records when playing starts and reports the played duration when it stops.
    void setPlaying(boolean isPlaying) {
        // Repeated calls with the same value do nothing, so a running start time is never
        // overwritten.
        if (playing != isPlaying) {
            playing = isPlaying;
            final long currentTime = SystemClock.uptimeMillis();
            if (isPlaying) {
                playStartTime = currentTime;
            } else {
                // uptimeMillis does not advance in deep sleep; starting at 10000 and stopping at
                // 25000 gives a duration of 15000 ms.
                long duration = currentTime - playStartTime;
                MediaType type =
                        mediaType != null ?
                                mediaType : mediaSource.getType();
                switch (sourceType) {
                    case PlaybackOrigin.VIEW:
                        EventBus.postToMainThread(new ViewPlaybackEvent(
                                sourceInfo,
                                type, duration));
                        break;
                    case PlaybackOrigin.PLAYER:
                        EventBus.postToMainThread(new PlayerPlaybackEvent(type, duration));
                        break;
                    case PlaybackOrigin.PAGE:
                        EventBus.postToMainThread(new PagePlaybackEvent(type, duration));
                        break;
                    // Any other sourceType posts no event.
                    default:
                        break;
                }
            }
        }
    }

}
